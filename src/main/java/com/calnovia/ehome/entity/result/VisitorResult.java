/*
 * Wraps a list of VisitorBo items, read through getVisitorList; it has no setter.
 */
package com.calnovia.ehome.entity.result;

import com.calnovia.ehome.entity.VisitorBo;

import java.io.Serializable;
import java.util.List;

public class VisitorResult implements Serializable{
	List<VisitorBo> list;

	public List<VisitorBo> getVisitorList() {
		return list;
	}
	
}
