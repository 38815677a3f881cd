/*
 * An answer that carries the player's diamond total next to the stat code.
 */
package com.lansarix.game.color.cn.net.bean;

public class Diamond extends BaseResponse {

	private int diamond;

	public int getDiamond() {
		return diamond;
	}
}
