/*
 * Value holder set once through the constructor and never changed. Being Serializable, it can be
 * passed between screens as an extra.
 */
package com.lansarix.game.color.cn.bean;

import java.io.Serializable;

/**
 * On-screen bounds of the level cell a game was opened from.
 */
public class Location implements Serializable {

    private int left;
    private int top;
    private int width;
    private int height;

    public Location(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
