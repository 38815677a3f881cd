/*
 * A login answer: the uid and token, added to the profile fields UserInfo carries.
 */
package com.lansarix.game.color.cn.net.bean;

public class LoginInfo extends UserInfo {

	private int uid;
	private String token;

	public int getUid() {
		return uid;
	}

	public String getToken() {
		return token;
	}
}
