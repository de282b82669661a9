/*
 * Wraps a list of RoomBean items, read through getRoomList although the field is named list.
 */
package com.calnovia.ehome.entity.result;

import com.calnovia.ehome.entity.RoomBean;

import java.io.Serializable;
import java.util.List;

public class RormListResult implements Serializable {
	List<RoomBean> list;

	public List<RoomBean> getRoomList() {
		return list;
	}
}
