/*
 * Checks GameData, the singleton the app fills from assets/datas.json at start, in two steps. The
 * first test covers what loading sets up on its own: the four star pages and the first levels'
 * unlock, order and pin data. The second feeds applyUserInfo a Gson-built UserInfo and checks the
 * totals, the share and comment flags, and per-level progress, including that what the answer
 * leaves out stays as loaded.
 */
package com.lansarix.game.color.cn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.lansarix.game.color.cn.AppTestBase;
import com.lansarix.game.color.cn.bean.Level;
import com.lansarix.game.color.cn.bean.Star;
import com.lansarix.game.color.cn.net.bean.UserInfo;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The rules the jobs rest on: level data and the player's info. */
public class ModelRulesTest extends AppTestBase {

    /** What loading assets/datas.json at start applies: unlocks, the order list, pins, the trailing star. */
    @Test
    public void loadLevelsUnlocksTheFirstLevelAndAddsThePlaceholderStar() {
        // Four entries: three stars and a placeholder at the end with id -1.
        List<Star> stars = GameData.getInstance().getStarList();
        assertEquals(4, stars.size());
        assertEquals(-1, stars.get(3).getId());
        // Only the first star and its first level start unlocked.
        assertTrue(stars.get(0).isUnlocked());
        assertFalse(stars.get(1).isUnlocked());

        Level l101 = stars.get(0).getLevels().get(0);
        Level l102 = stars.get(0).getLevels().get(1);
        assertTrue(l101.isUnlocked());
        assertFalse(l102.isUnlocked());
        assertFalse(stars.get(1).getLevels().get(0).isUnlocked());
        // Level 101 carries a location-to-index list of nine entries; 102 has none, so its getter
        // gives null.
        assertEquals(Arrays.asList(8, 2, 1, 3, 4, 5, 6, 7, 0), l101.getLocationToIndex());
        assertNull(l102.getLocationToIndex());
        // Level 102 has four pins, with 9 among them and 1 not; 101 has none, so isPin answers
        // false even for 0.
        assertEquals(4, l102.getPinsSize());
        assertTrue(l102.isPin(9));
        assertFalse(l102.isPin(1));
        assertEquals(0, l101.getPinsSize());
        assertFalse(l101.isPin(0));
    }

    @Test
    public void applyUserInfoUnlocksAndCountsFromTheAnswer() {
        GameData data = GameData.getInstance();
        // Gson reads the unquoted keys because its fromJson parses leniently. The answer gives
        // stars 5, diamond 30, share 1 and comment 0, and for star 2 marks level 201 done with
        // best 7 and level 202 as unlocked only.
        data.applyUserInfo(new Gson().fromJson("{stat:10000,stars:5,diamond:30,share:1,comment:0,level:["
                + "{id:2,unlockType:1,levels:[{id:201,unlockType:1,doneType:1,bestNum:7},{id:202,unlockType:1}]}]}",
                UserInfo.class));
        assertEquals(5, data.getStars());
        assertEquals(30, data.getDiamond());
        // share 1 leaves sharing unlocked, while comment 0 leaves commenting locked.
        assertFalse(data.isShareLocked());
        assertTrue(data.isCommentLocked());

        // Index 1 is the star with id 2 in the answer.
        Star venus = data.getStar(1);
        assertTrue(venus.isUnlocked());
        // One completed level, 201, out of the two the answer lists.
        assertEquals(1, venus.getCompletedCount());
        List<Level> levels = venus.getLevels();
        assertTrue(levels.get(0).isCompleted());
        assertEquals(7, levels.get(0).getBestNum());
        assertTrue(levels.get(1).isUnlocked());
        assertFalse(levels.get(1).isCompleted());
        // The third level is missing from the answer, so it keeps its loaded locked state.
        assertFalse(levels.get(2).isUnlocked());
        // Stars the answer leaves out keep their loaded state.
        assertTrue(data.getStar(0).isUnlocked());
        assertTrue(data.getStar(0).getLevels().get(0).isUnlocked());
        assertFalse(data.getStar(2).isUnlocked());
    }
}
