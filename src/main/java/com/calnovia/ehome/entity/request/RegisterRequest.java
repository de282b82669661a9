/*
 * Holds the form values for creating an account as a mutable, serializable bean: name, password,
 * type, mobile, msgCode and the house to bind. Only those six fields have getters and setters.
 */
package com.calnovia.ehome.entity.request;

import java.io.Serializable;

public class RegisterRequest implements Serializable {
	String name;
	String password;
	String type;
	String mobile;
	String msgCode;
	/**
	 * code, codeType, identity, userId, pushToken and imageUuid have no accessors, so only
	 * reflective code such as a deserializer can fill them.
	 */
	String code;
	String codeType;
	String houseId;
	String identity;
	String userId;
	String pushToken;
	String imageUuid;

	public void setHouseId(String houseId) {
		this.houseId = houseId;
	}

	public String getMobile() {
		return mobile;
	}

	public String getMsgCode() {
		return msgCode;
	}

	public String getName() {
		return name;
	}

	public String getPassword() {
		return password;
	}

	public String getType() {
		return type;
	}

	public String getHouseId() {
		return houseId;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setMsgCode(String msgCode) {
		this.msgCode = msgCode;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setType(String type) {
		this.type = type;
	}


}
