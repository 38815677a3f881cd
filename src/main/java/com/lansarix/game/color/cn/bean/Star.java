/*
 * Groups one planet's levels with its unlock state and completed-level count, both set later
 * through setters. Only unlockType 1 counts as unlocked.
 */
package com.lansarix.game.color.cn.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A planet page of the star map. name is a string resource name; heart is the number of stars
 * needed to unlock it. Id -1 is the trailing "more to come" page.
 */
public class Star {

    private int id;
    private String name;
    private int heart;
    private List<Level> levels;
    private int unlockType;
    /**
     * Not worked out from the levels here; it holds whatever the last setCompletedCount call gave.
     */
    private int completedCount;

    public Star(int id, String name, int heart, List<Level> levels) {
        this.id = id;
        this.name = name;
        this.heart = heart;
        this.levels = levels;
    }

    /**
     * Builds a placeholder with an empty name, zero heart and an empty, modifiable level list, so
     * loops over its levels need no null check.
     */
    public Star(int id) {
        this(id, "", 0, new ArrayList<Level>());
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getHeart() {
        return heart;
    }

    public List<Level> getLevels() {
        return levels;
    }

    public int getUnlockType() {
        return unlockType;
    }

    public void setUnlockType(int unlockType) {
        this.unlockType = unlockType;
    }

    public boolean isUnlocked() {
        return unlockType == 1;
    }

    public int getCompletedCount() {
        return completedCount;
    }

    public void setCompletedCount(int completedCount) {
        this.completedCount = completedCount;
    }
}
