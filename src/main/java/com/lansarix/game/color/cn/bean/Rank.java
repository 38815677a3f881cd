/*
 * Read-only leaderboard row; no code in this class ever sets its fields.
 */
package com.lansarix.game.color.cn.bean;

/**
 * One leaderboard row: a player's name and best moves.
 */
public class Rank {

    private String name;
    private int num;

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }
}
