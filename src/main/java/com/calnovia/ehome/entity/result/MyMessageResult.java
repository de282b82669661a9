/*
 * Wraps a list of MyMessageBo items, read through getMyMessageList; it has no setter.
 */
package com.calnovia.ehome.entity.result;

import com.calnovia.ehome.entity.MyMessageBo;

import java.io.Serializable;
import java.util.List;

public class MyMessageResult implements Serializable {
	List<MyMessageBo> list;

	public List<MyMessageBo> getMyMessageList() {
		return list;
	}
}
