/*
 * Read-only login options: a head image address plus hasFaceLogin and needMsgLogin, which are kept
 * as raw strings rather than booleans.
 */
package com.calnovia.ehome.entity.result;

import java.io.Serializable;

public class LoginWayResult implements Serializable {

	private String headImage;
	private String hasFaceLogin;
	private String needMsgLogin;

	public String getHasFaceLogin() {
		return hasFaceLogin;
	}

	public String getHeadImage() {
		return headImage;
	}

	public String getNeedMsgLogin() {
		return needMsgLogin;
	}

}
