/*
 * Wraps a list of BuildBean items, read through getBuildList; it has no setter or constructor.
 */
package com.calnovia.ehome.entity.result;

import com.calnovia.ehome.entity.BuildBean;

import java.io.Serializable;
import java.util.List;

public class BuildListResult implements Serializable {

	List<BuildBean> list;

	public List<BuildBean> getBuildList() {
		return list;
	}

}
