/*
 * Carries one visitor entry as a mutable, serializable bean: who the visitor is, how to reach
 * them, the visit window and an optional photo. Callers fill it through setters and read it back
 * through getters. Only some fields have accessors; the rest stay null unless something sets them
 * reflectively.
 */
package com.calnovia.ehome.entity.request;

import java.io.File;
import java.io.Serializable;

public class AddVisitorRequest implements Serializable {
	/**
	 * The visit window's start and end are plain strings, so nothing here checks their format or
	 * that start comes before end.
	 */
	String endTime;
	String address;
	String startTime;
	String mobile;
	String name;
	String num;
	String type;
	
	/**
	 * Being a java.io.File, this is serialized as a path, not as the image's bytes.
	 */
	File image;
	String housed;
	String identity;
	String visitTime;
	String visitorId;
	String remarks;
	String sex;

	public String getAddress() {
		return address;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getType() {
		return type;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public File getImage() {
		return image;
	}

	public String getMobile() {
		return mobile;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setImage(File image) {
		this.image = image;
	}
}
