/*
 * Wraps a list of VisitorCodeBo items, read through getVisitorCodeList; it has no setter.
 */
package com.calnovia.ehome.entity.result;

import com.calnovia.ehome.entity.VisitorCodeBo;

import java.io.Serializable;
import java.util.List;

public class VisitorCodeResult implements Serializable {
	List<VisitorCodeBo> list;

	public List<VisitorCodeBo> getVisitorCodeList() {
		return list;
	}
}
