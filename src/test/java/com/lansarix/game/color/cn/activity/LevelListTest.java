/*
 * Drives the level list through Robolectric the way a player reaches it. Each test builds a guest
 * star map with StarMapTest's helpers, taps its first star and starts the list from the intent
 * that tap queued. It then taps pages, indicator titles and dialog buttons, and checks views,
 * diamond totals and the next started intent. No game is run: returnFromGame stops the list, posts
 * the game's MessageEvent on the default EventBus and brings the list back. Changes to player()
 * are made before the map opens, so those are the values the screens load.
 */
package com.lansarix.game.color.cn.activity;

import static com.lansarix.game.color.cn.activity.StarMapTest.newGuestMap;
import static com.lansarix.game.color.cn.activity.StarMapTest.openMap;
import static com.lansarix.game.color.cn.activity.StarMapTest.page;
import static com.lansarix.game.color.cn.activity.StarMapTest.player;
import static com.lansarix.game.color.cn.activity.StarMapTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.lansarix.game.color.cn.AppTestBase;
import com.lansarix.game.color.cn.R;
import com.lansarix.game.color.cn.event.MessageEvent;
import com.lansarix.game.color.cn.ui.AppPrefs;

import gameserver.GameServer;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J5 level list, its unlock by diamonds, the rating prompt and the way on to the next star. */
public class LevelListTest extends AppTestBase {

    /** Taps the star map's first star, as a player does, and opens the level list it starts. */
    static ActivityController<LevelActivity> openLevels(StarActivity map) {
        // Building the list from the intent the tap queued, not a new one, passes along any extras
        // the map put on it; the tap must start an activity for there to be an intent at all.
        tap(page(map.vpStars, 0).findViewById(R.id.image_star));
        return Robolectric.buildActivity(LevelActivity.class, shadowOf(map).getNextStartedActivity()).setup();
    }

    /** The indicator's title that shows level number i + 1. */
    static TextView title(LevelActivity list, int i) {
        // findViewsWithText matches any text that contains the number, ignoring case, so with more
        // than nine levels "1" would also find "10". The first match in layout order is returned,
        // and no match throws IndexOutOfBoundsException.
        ArrayList<View> found = new ArrayList<>();
        list.findViewById(R.id.indicator).findViewsWithText(found, String.valueOf(i + 1), View.FIND_VIEWS_WITH_TEXT);
        return (TextView) found.get(0);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call reads the next start in
     * order; when none is left it returns null and this throws NullPointerException.
     */
    static String started(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    static void tapLevel(LevelActivity list, int i) {
        tap(page(list.vpLevels, i).findViewById(R.id.view_color));
    }

    /** Leaves for a game and comes back with the game's event. */
    static void returnFromGame(ActivityController<? extends Activity> c, String event) {
        // The event is posted between stop and restart, while the list is in the background as it
        // would be during a game; idle(500) then gives queued work time to finish before the
        // caller asserts.
        c.pause().stop();
        EventBus.getDefault().post(new MessageEvent(event));
        c.restart().start().resume();
        idle(500);
    }

    @Test
    public void levelListShowsLevelsTitlesAndTotals() throws Exception {
        newGuestMap();
        GameServer.Level first = player().level.get(0).levels.get(0);
        // Marks the first level done with a best of 9, so the totals read one done of three and
        // page 0 shows that best and no lock.
        first.doneType = 1;
        first.bestNum = 9;
        LevelActivity list = openLevels(openMap().get()).get();
        assertEquals(list.getString(R.string.MERCURY), list.tvBack.getText().toString());
        assertEquals("1/3", list.tvCount.getText().toString());
        assertEquals("+  10", list.tvDiamond.getText().toString());
        View p0 = page(list.vpLevels, 0);
        assertEquals("5", text(p0, R.id.text_moves));
        assertEquals("9", text(p0, R.id.text_best));
        assertEquals(View.GONE, p0.findViewById(R.id.image_lock).getVisibility());
        assertEquals(list.getResources().getColor(R.color.colorAccent), title(list, 0).getCurrentTextColor());
        assertEquals(list.getResources().getColor(R.color.colorNormal), title(list, 1).getCurrentTextColor());
        // Tapping the third title's parent moves the pager to item 2 and scales that title to 1.3,
        // while the locked level 3 shows its lock and hides the best count.
        tap((View) title(list, 2).getParent());
        assertEquals(2, list.vpLevels.getCurrentItem());
        assertEquals(1.3f, title(list, 2).getScaleX(), 0.01f);
        View p2 = page(list.vpLevels, 2);
        assertEquals(View.VISIBLE, p2.findViewById(R.id.image_lock).getVisibility());
        assertEquals(View.GONE, p2.findViewById(R.id.text_best).getVisibility());

        tap(list.findViewById(R.id.ivSetting));
        assertEquals(SettingActivity.class.getName(), started(list));
        // A guest tapping the diamond total is sent to log in.
        tap(list.tvDiamond);
        assertEquals(LoginActivity.class.getName(), started(list));
        tap(list.tvBack);
        assertTrue(list.isFinishing());
        // A list opened again from a new map starts on item 2, the page last shown, so the chosen
        // level is kept between visits.
        assertEquals(2, openLevels(openMap().get()).get().vpLevels.getCurrentItem());
    }

    @Test
    public void lockedLevelUnlocksForTwentyDiamonds() throws Exception {
        newGuestMap();
        // Exactly the price of one unlock, so after paying the total reads "+  0".
        player().diamond = 20;
        LevelActivity list = openLevels(openMap().get()).get();
        // Tapping a locked level asks first; the diamonds are spent only after the dialog's button
        // is tapped.
        tapLevel(list, 1);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(String.format(list.getString(R.string.diamond_to_unlock), 20),
                text(confirm.getWindow().getDecorView(), R.id.dialog_img_string));
        tap(confirm.getWindow().findViewById(R.id.dialog_img_web));
        // The lock is hidden only once the unlock is done, which can come after the tap returns,
        // so the test waits for it instead of checking at once.
        idleUntil(() -> page(list.vpLevels, 1).findViewById(R.id.image_lock).getVisibility() == View.GONE);
        assertEquals("+  0", list.tvDiamond.getText().toString());
    }

    @Test
    public void tooFewDiamondsSendGuestToLoginAndPlayerToStore() throws Exception {
        // The new guest holds fewer than the 20-diamond price, so tapping locked level 2 goes
        // straight to log in, with no dialog.
        LevelActivity list = openLevels(newGuestMap().get()).get();
        tapLevel(list, 1);
        assertEquals(LoginActivity.class.getName(), started(list));
        // Saving a uid, token and name makes the same player count as logged in; now the dialog
        // appears, and its button opens the store.
        AppPrefs.saveUser(list, player().uid, player().token, "Ann", "");
        tapLevel(list, 1);
        tap(ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.dialog_img_web));
        assertEquals(StoreActivity.class.getName(), started(list));
    }

    @Test
    public void secondReturnAsksForRatingOnce() throws Exception {
        ActivityController<LevelActivity> c = openLevels(newGuestMap().get());
        // Whatever dialog is latest before any return, possibly none, is the baseline: the first
        // return must not show a new one.
        Dialog before = ShadowDialog.getLatestDialog();
        returnFromGame(c, "msg_refresh");
        assertSame(before, ShadowDialog.getLatestDialog());
        returnFromGame(c, "msg_refresh");
        Dialog rate = ShadowDialog.getLatestDialog();
        assertEquals(c.get().getString(R.string.title_enjoying), text(rate.getWindow().getDecorView(), R.id.dialog_img_string));
        assertEquals(c.get().getString(R.string.setting_comment), text(rate.getWindow().getDecorView(), R.id.dialog_img_web));
        // The dialog's button opens the store's details page for this app's package.
        tap(rate.getWindow().findViewById(R.id.dialog_img_web));
        assertEquals("market://details?id=" + c.get().getPackageName(), shadowOf(c.get()).getNextStartedActivity().getDataString());
        // Rated: a new session (the splash resets the count) asks no more.
        AppPrefs.resetRateCount(c.get());
        // Had the rating tap not been remembered, these two returns would reach the count again
        // and show a new dialog; assertSame proves none came.
        returnFromGame(c, "msg_refresh");
        returnFromGame(c, "msg_refresh");
        assertSame(rate, ShadowDialog.getLatestDialog());
    }

    @Test
    public void nextPastLastLevelGoesToNextStar() throws Exception {
        ActivityController<StarActivity> map = newGuestMap();
        ActivityController<LevelActivity> c = openLevels(map.get());
        // The map is stopped as it would be behind the list, so it can be restarted at the end and
        // show the star the list moved it to.
        map.pause().stop();
        returnFromGame(c, "msg_next_Level");
        // The first next-level event moves the list from level 1 to level 2, item 1.
        assertEquals(1, c.get().vpLevels.getCurrentItem());
        page(c.get().vpLevels, 2);
        // With page 2 requested, the last of the three levels, a further next-level event has no
        // level to go to and finishes the list instead.
        returnFromGame(c, "msg_next_Level");
        assertTrue(c.get().isFinishing());
        map.restart().start().resume();
        // Back on the map, the pager shows item 1, the second star.
        assertEquals(1, map.get().vpStars.getCurrentItem());
    }
}
