/*
 * Process-wide game state: the level catalogue parsed from the datas.json asset, plus the player's
 * stars, diamonds and share/comment flags merged in from a server UserInfo. loadLevels appends
 * parsed stars to the list. applyUserInfo then copies unlock, best and done state onto matching
 * catalogue entries, so it has effect only after loadLevels. applyReward and setDiamond update the
 * counters afterwards.
 */
package com.lansarix.game.color.cn.ui;

import android.content.Context;
import android.graphics.Color;

import com.lansarix.game.color.cn.bean.Level;
import com.lansarix.game.color.cn.bean.Star;
import com.lansarix.game.color.cn.net.bean.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GameData {

    private static GameData instance;

    public final int getStars() {
        return stars;
    }

    public final int getDiamond() {
        return diamond;
    }

    public static GameData getInstance() {
        if (instance == null) {
            instance = new GameData();
        }
        return instance;
    }

    private List<Star> starList = new ArrayList<>();

    private int stars;

    private int diamond;

    private boolean shareLocked;

    private boolean commentLocked;

    /**
     * Expects a JSON object with a stars array whose entries each carry a levels array, since both
     * loops call length() on the optJSONArray results. Every color string must be accepted by
     * Color.parseColor, whose IllegalArgumentException is not caught here. A JSONException stops
     * parsing, keeping the stars added so far and skipping the sentinel.
     */
    public final void loadLevels(Context context) {
        String datas = AppUtil.readAsset(context, "datas.json");
        JSONObject object;
        try {
            object = new JSONObject(datas);
            JSONArray stars = object.optJSONArray("stars");
            for (int i = 0; i < stars.length(); i++) {
                JSONObject star = stars.getJSONObject(i);
                int starId = star.optInt("id");
                String starName = star.optString("name");
                int heart = star.optInt("heart");
                JSONArray levels = star.optJSONArray("levels");
                List<Level> levelList = new ArrayList<>();
                for (int j = 0; j < levels.length(); j++) {
                    JSONObject level = levels.getJSONObject(j);
                    int levelId = level.optInt("id");
                    int levelColorA = Color.parseColor(level.optString("colorA"));
                    int levelColorB = Color.parseColor(level.optString("colorB"));
                    int levelColorC = Color.parseColor(level.optString("colorC"));
                    int levelColorD = Color.parseColor(level.optString("colorD"));
                    int levelWidth = level.optInt("width");
                    int levelHeight = level.optInt("height");
                    String levelPins = level.optString("pins");
                    int levelMoves = level.optInt("moves");
                    Level levelItem = new Level(levelId, starId, levelColorA, levelColorB, levelColorC, levelColorD, levelWidth, levelHeight, levelPins, levelMoves);
                    // Level 101 and star 1 start with unlock type 1 before any user data is
                    // applied; all other entries keep their constructor defaults.
                    if (levelId == 101) {
                        levelItem.setUnlockType(1);
                    }
                    JSONArray order = level.optJSONArray("order");
                    // order is optional: a missing or empty array leaves the level's
                    // location-to-index list unset; otherwise, for example, [2,0,1] is copied as
                    // Integers in the same order.
                    if (order != null && order.length() > 0) {
                        List<Integer> indexToView = new ArrayList<>();
                        for (int z = 0; z < order.length(); z++) {
                            indexToView.add(order.optInt(z));
                        }
                        levelItem.setLocationToIndex(indexToView);
                    }
                    levelList.add(levelItem);
                }
                Star starItem = new Star(starId, starName, heart, levelList);
                if (starId == 1) {
                    starItem.setUnlockType(1);
                }
                starList.add(starItem);
            }
            // The sentinel Star(-1) makes the list one longer than the stars in the file, so
            // getStar returns it for the last index.
            starList.add(new Star(-1));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final List<Star> getStarList() {
        return starList;
    }

    public final void applyUserInfo(UserInfo info) {
        stars = info.getStars();
        diamond = info.getDiamond();
        // The flags are inverted: a value of 1 leaves the task unlocked, and anything else, such
        // as 0, locks it.
        shareLocked = info.isShare() != 1;
        commentLocked = info.isComment() != 1;
        List<Star> userStars = info.getLevel();
        HashMap<Integer, Star> starHashMap = new HashMap<>();
        HashMap<Integer, Level> levelHashMap = new HashMap<>();
        // The first pass counts completed levels per user star. For example, a star whose levels
        // 101 and 102 are done and 103 is not gets 2. It also indexes levels by id across all
        // stars, so a repeated id keeps the last one seen.
        for (Star star : userStars) {
            int progress = 0;
            for (Level level : star.getLevels()) {
                if (level.isCompleted()) {
                    progress++;
                }
                levelHashMap.put(level.getId(), level);
            }
            star.setCompletedCount(progress);
            starHashMap.put(star.getId(), star);
        }
        // Only catalogue stars whose id appears in the user data are updated; the others, and
        // levels absent from the user data, keep their loaded state.
        for (Star star : starList) {
            if (starHashMap.containsKey(star.getId())) {
                // 如果存在

                Star userCurrent = starHashMap.get(star.getId());
                star.setUnlockType(userCurrent.getUnlockType());
                star.setCompletedCount(userCurrent.getCompletedCount());

                for (Level level : star.getLevels()) {
                    if (levelHashMap.containsKey(level.getId())) {
                        Level userCurrentLevel = levelHashMap.get(level.getId());
                        level.setUnlockType(userCurrentLevel.getUnlockType());
                        level.setBestNum(userCurrentLevel.getBestNum());
                        level.setDoneType(userCurrentLevel.getDoneType());
                    }
                }

            }
        }
    }

    public final Star getStar(int x) {
        return starList.get(x);
    }

    public final void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public final boolean isCommentLocked() {
        return commentLocked;
    }

    public final boolean isShareLocked() {
        return shareLocked;
    }

    public final void applyReward(int diamond, int taskId) {
        this.diamond = diamond;
        // Task 1 locks share and task 2 locks comment; any other id only sets the diamond total,
        // which replaces the stored count rather than adding to it.
        switch (taskId) {
            case 1:
                shareLocked = true;
                break;
            case 2:
                commentLocked = true;
                break;
        }
    }
}
