/*
 * The player profile answer: star and diamond totals, the share and comment flags, and the level
 * list built from Star entries. The flags are ints even though their getters are named like
 * booleans.
 */
package com.lansarix.game.color.cn.net.bean;

import com.lansarix.game.color.cn.bean.Star;

import java.util.List;

public class UserInfo extends BaseResponse {

	private int stars;
	private int diamond;
	private int share;
	private int comment;
	private List<Star> level;

	public int getStars() {
		return stars;
	}

	public int getDiamond() {
		return diamond;
	}

	// 1 while the share reward is still to be had
	public int isShare() {
		return share;
	}

	// 1 while the comment reward is still to be had
	public int isComment() {
		return comment;
	}

	public List<Star> getLevel() {
		return level;
	}
}
