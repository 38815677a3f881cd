package com.lansarix.game.color.cn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;

import com.google.gson.Gson;
import com.lansarix.game.color.cn.AppTestBase;
import com.lansarix.game.color.cn.bean.Level;
import com.lansarix.game.color.cn.bean.Star;
import com.lansarix.game.color.cn.net.bean.UserInfo;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The rules the jobs rest on: level data, the player's info, the rate prompt count. */
public class ModelRulesTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    /** GameData as the app loaded it at start from assets/datas.json. */
    @Test
    public void loadLevelsReadsStarsLevelsOrderAndPins() {
        List<Star> stars = GameData.getInstance().getStarList();
        assertEquals(4, stars.size());
        assertEquals(-1, stars.get(3).getId());
        Star first = stars.get(0);
        assertEquals("MERCURY", first.getName());
        assertEquals(3, stars.get(2).getHeart());
        assertTrue(first.isUnlocked());
        assertFalse(stars.get(1).isUnlocked());

        Level l101 = first.getLevels().get(0);
        Level l102 = first.getLevels().get(1);
        assertEquals(101, l101.getId());
        assertTrue(l101.isUnlocked());
        assertFalse(l102.isUnlocked());
        assertFalse(stars.get(1).getLevels().get(0).isUnlocked());
        assertEquals(Arrays.asList(8, 2, 1, 3, 4, 5, 6, 7, 0), l101.getLocationToIndex());
        assertNull(l102.getLocationToIndex());
        assertEquals(1, l102.getStarId());
        assertEquals(Color.parseColor("#FF7043"), l102.getColorA());
        assertEquals(3, l102.getWidth());
        assertEquals(4, l102.getHeight());
        assertEquals(10, l102.getMoves());

        assertEquals(4, l102.getPinsSize());
        assertTrue(l102.isPin(9));
        assertFalse(l102.isPin(1));
        assertEquals(0, l101.getPinsSize());
        assertFalse(l101.isPin(0));
    }

    @Test
    public void applyUserInfoUnlocksAndCountsFromTheAnswer() {
        GameData data = GameData.getInstance();
        data.applyUserInfo(new Gson().fromJson("{stat:10000,stars:5,diamond:30,share:1,comment:0,level:["
                + "{id:2,unlockType:1,levels:[{id:201,unlockType:1,doneType:1,bestNum:7},{id:202,unlockType:1}]}]}",
                UserInfo.class));
        assertEquals(5, data.getStars());
        assertEquals(30, data.getDiamond());
        assertFalse(data.isShareLocked());
        assertTrue(data.isCommentLocked());

        Star venus = data.getStar(1);
        assertTrue(venus.isUnlocked());
        assertEquals(1, venus.getCompletedCount());
        List<Level> levels = venus.getLevels();
        assertTrue(levels.get(0).isCompleted());
        assertEquals(7, levels.get(0).getBestNum());
        assertTrue(levels.get(1).isUnlocked());
        assertFalse(levels.get(1).isCompleted());
        assertFalse(levels.get(2).isUnlocked());
        // Stars the answer leaves out keep their loaded state.
        assertTrue(data.getStar(0).isUnlocked());
        assertTrue(data.getStar(0).getLevels().get(0).isUnlocked());
        assertFalse(data.getStar(2).isUnlocked());
    }

    @Test
    public void rateCountIsTrueOnTheSecondCountOnlyAndNotOnceRated() {
        assertFalse(AppPrefs.incrementRateCount(app));
        assertTrue(AppPrefs.incrementRateCount(app));
        assertFalse(AppPrefs.incrementRateCount(app));

        AppPrefs.resetRateCount(app);
        AppPrefs.markRated(app);
        assertFalse(AppPrefs.incrementRateCount(app));
        assertFalse(AppPrefs.incrementRateCount(app));
    }
}
