/*
 * Snapshot of one level's board, with no setters: the level id, the steps the player has made, and
 * a list that maps each board location to the tile index standing there.
 */
package com.lansarix.game.color.cn.bean;

import java.util.List;

/**
 * The saved board of a level: the steps taken and which tile stands at each place.
 */
public class GameProgress {

    private int levelId;
    private int stepNum;
    /**
     * Position i holds the index of the tile at location i. The list is kept as given, not copied.
     */
    private List<Integer> locationToIndex;

    public GameProgress(int levelId, int stepNum, List<Integer> locationToIndex) {
        this.levelId = levelId;
        this.stepNum = stepNum;
        this.locationToIndex = locationToIndex;
    }

    public int getLevelId() {
        return levelId;
    }

    public int getStepNum() {
        return stepNum;
    }

    public List<Integer> getLocationToIndex() {
        return locationToIndex;
    }
}
