/*
 * Holds one string, familyUrl, and returns it unchanged and read-only.
 */
package com.calnovia.ehome.entity.result;

import java.io.Serializable;

public class H5Result implements Serializable{
	private String familyUrl;

	public String getFamilyUrl() {
		return familyUrl;
	}

}
