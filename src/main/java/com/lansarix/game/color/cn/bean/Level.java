/*
 * Describes one level's board and the player's standing on it. The constructor fixes the layout
 * data, and unlockType, doneType and bestNum are filled in later through setters. isUnlocked and
 * isCompleted count only the value 1 as true. Pins are kept as text and split again on every isPin
 * or getPinsSize call.
 */
package com.lansarix.game.color.cn.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One board: its four corner colours, size in tiles, pinned tiles and target moves. The player's
 * state (unlock, done, best) comes from the server.
 */
public class Level implements Serializable {

    private int id;
    private int starId;
    private int colorA;
    private int colorB;
    private int colorC;
    private int colorD;
    private int width;
    private int height;
    /**
     * Board indexes of the tiles that never move, comma separated, e.g. "0,4,20,24".
     */
    private String pins;
    private int moves;
    /**
     * The constructor doesn't set it, so it stays null until setLocationToIndex is called.
     */
    private List<Integer> locationToIndex;
    private int unlockType;
    private int doneType;
    private int bestNum;

    public Level(int id, int starId, int colorA, int colorB, int colorC, int colorD, int width, int height, String pins, int moves) {
        this.id = id;
        this.starId = starId;
        this.colorA = colorA;
        this.colorB = colorB;
        this.colorC = colorC;
        this.colorD = colorD;
        this.width = width;
        this.height = height;
        this.pins = pins;
        this.moves = moves;
    }

    /**
     * Null or blank text gives no pins; otherwise the text is split on commas. "0,4" gives two
     * entries, and a trailing comma adds none because split drops trailing empty strings.
     */
    private String[] pinList() {
        return pins == null || pins.trim().isEmpty() ? new String[0] : pins.split(",");
    }

    public boolean isPin(int index) {
        for (String pin : pinList()) {
            // Entries are trimmed, so "0, 4" also works, and a non-numeric entry throws
            // NumberFormatException. With pins "0,4,20,24", isPin(20) is true and isPin(5) is
            // false.
            if (Integer.parseInt(pin.trim()) == index) {
                return true;
            }
        }
        return false;
    }

    public int getPinsSize() {
        // Counts entries, not distinct values, so a repeated index is counted twice.
        return pinList().length;
    }

    public int getId() {
        return id;
    }

    public int getStarId() {
        return starId;
    }

    public int getColorA() {
        return colorA;
    }

    public int getColorB() {
        return colorB;
    }

    public int getColorC() {
        return colorC;
    }

    public int getColorD() {
        return colorD;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getMoves() {
        return moves;
    }

    public List<Integer> getLocationToIndex() {
        return locationToIndex;
    }

    public void setLocationToIndex(List<Integer> locationToIndex) {
        this.locationToIndex = locationToIndex;
    }

    public int getUnlockType() {
        return unlockType;
    }

    public void setUnlockType(int unlockType) {
        this.unlockType = unlockType;
    }

    public boolean isUnlocked() {
        // Any value other than 1, including the default 0, means locked.
        return unlockType == 1;
    }

    public int getDoneType() {
        return doneType;
    }

    public void setDoneType(int doneType) {
        this.doneType = doneType;
    }

    public boolean isCompleted() {
        return doneType == 1;
    }

    public int getBestNum() {
        return bestNum;
    }

    public void setBestNum(int bestNum) {
        this.bestNum = bestNum;
    }
}
