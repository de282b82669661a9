package com.calnovia.ehome.entity;

import com.calnovia.ehome.utils.StringUtils;

import java.io.Serializable;

public class RoomBean implements Serializable {
    //    unitName	单元名称
//    name	房间名称
//    id	房间id
//    buildingName	楼栋名称
//    unitId	单元id
//    villageId	小区id
//    callId	呼叫地址
	private String unitName;
	private String name;
	private String id;
	private String buildingName;
	private String unitId;
	private String villageId;
	private String callId;
	private String houseType;
	private String buildingId;
	public String getBuildingName() {
		return buildingName;
	}
	/**
	 * Returns the first char of name, or "" when name is null or empty.
	 */
	public String getNameInitial(){//返回名称首字
		if(!StringUtils.isEmpty(name)) {
			// substring(0,1) takes one UTF-16 unit, so a character outside the BMP would be split
			// in half.
			return name.substring(0,1);
		}
		return "";
	}

	public String getId() {
		return id;
	}

	/**
	 * 名称，用于显示
	 */
	public String getName() {
		return name;
	}


	public String getUnitName() {
		return unitName;
	}
}
