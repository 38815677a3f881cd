/*
 * A rank answer: the player's own place and the list of Rank rows, plus the stat code.
 */
package com.lansarix.game.color.cn.net.bean;

import com.lansarix.game.color.cn.bean.Rank;

import java.util.List;

public class UserRank extends BaseResponse {

	// the player's place, 0 when the player has none
	private int num;
	private List<Rank> rank;

	public int getNum() {
		return num;
	}

	public List<Rank> getRank() {
		return rank;
	}
}
