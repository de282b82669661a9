/*
 * Holds one raw visitorPermission string and returns it unchanged through its getter.
 */
package com.calnovia.ehome.entity.result;

import java.io.Serializable;

public class VisitorOpenTypeResult implements Serializable{
	String visitorPermission;

	public String getVisitorPermission() {
		return visitorPermission;
	}

}
