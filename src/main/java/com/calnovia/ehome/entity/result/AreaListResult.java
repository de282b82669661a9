/*
 * Wraps a list of name/code beans. Callers read it through getAreaList, and it stays null until
 * filled reflectively.
 */
package com.calnovia.ehome.entity.result;

import com.calnovia.ehome.entity.CommNameCodeBean;

import java.io.Serializable;
import java.util.List;

public class AreaListResult implements Serializable {
	List<CommNameCodeBean> list;

	public List<CommNameCodeBean> getAreaList() {
		return list;
	}
}
