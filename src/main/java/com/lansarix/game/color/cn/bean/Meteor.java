/*
 * Tracks one meteor's head position and step size for a falling animation. resetPosition places it
 * and sets its speed, updataPosition advances it one frame, and isMeteorVisible reports when it
 * has left the view.
 */
package com.lansarix.game.color.cn.bean;

/**
 * A meteor falling from top right to bottom left: each frame it moves speed pixels left and down.
 */
public class Meteor {

    private float x;
    private float y;
    /**
     * Zero until resetPosition is called, so a meteor made only with the constructor never moves.
     */
    private float speed;

    public Meteor(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Visible while its head is right of limitX (limitX may be negative, so the tail can leave the
     * screen) and above the bottom of the view.
     */
    public boolean isMeteorVisible(int limitX, int viewHeight) {
        return x > limitX && y < viewHeight;
    }

    public void resetPosition(float x, float y, float speed) {
        this.x = x;
        this.y = y;
        this.speed = speed;
    }

    public void updataPosition() {
        // Equal steps on both axes give a 45-degree path. With speed 5, a meteor at (100, 0) moves
        // to (95, 5).
        x -= speed;
        y += speed;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
