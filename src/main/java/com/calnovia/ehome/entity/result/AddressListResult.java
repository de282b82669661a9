/*
 * Wraps a list of name/code beans. Callers read it through getAddressList; no setter exists.
 */
package com.calnovia.ehome.entity.result;

import com.calnovia.ehome.entity.CommNameCodeBean;

import java.io.Serializable;
import java.util.List;

public class AddressListResult implements Serializable{
	private List<CommNameCodeBean> list;

	public List<CommNameCodeBean> getAddressList() {
		return list;
	}
}
