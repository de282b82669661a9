/*
 * One door-open log entry with door, village, time and an attached image. The raw status string
 * drives both the success flag and the result text.
 */
package com.calnovia.ehome.entity.result;

import java.io.Serializable;

public class OpenLogGetEntity implements Serializable {

	private String id;
	private String name;
	private String addtime;
	private String doorName;
	private String villageName;
	private String status;
	private String openType;
	private int isFollow;
	private ImageItemBean imageItem;
	private String type;

	private String identity;
	private String mobile;
	private String villageId;
	private String openDoorId;

	public String getAddtime() {
		return addtime;
	}

	public String getDoorName() {
		return doorName;
	}

	public ImageItemBean getImageItem() {
		return imageItem;
	}

	public String getName() {
		return name;
	}

	public String getOpenType() {
		return openType;
	}

	/**
	 * A null status stays null. "0" maps to the open-success text, and any other value, for
	 * example "1" or "", maps to the open-failed text.
	 */
	public String getOpenResultText() {
		String result = status;

		if (result != null) {
			if (status.equals("0")) {
				result = "开门成功";
			} else {
				result = "开门失败";
			}
		}

		return result;
	}

	public String getVillageName() {
		return villageName;
	}

	/**
	 * True only for status "0", matching the success branch of getOpenResultText.
	 */
	public boolean isSuccess() {
		return status != null && status.equals("0");
	}
}
