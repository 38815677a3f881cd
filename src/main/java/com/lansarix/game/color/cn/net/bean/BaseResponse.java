/*
 * Base of every server answer bean here: holds the stat code shared by all answers.
 */
package com.lansarix.game.color.cn.net.bean;

public class BaseResponse {

	private int stat;

	public int getStat() {
		return stat;
	}
}
