/*
 * Runs the star map screen under Robolectric against the shared test game server. openMap reaches
 * it the way a player does: guestSession's MainActivity, then its enter button. newGuestMap also
 * waits for the first daily sign-in to add ten diamonds, and every test starts from one of these
 * two. page, largestCircle and text read what is on screen. player() reads the server's record for
 * the uid the app saved, and a test may change that record before it reopens the map. Within one
 * test, state carries over between openings, so a second openMap the same day sees the remembered
 * page and the day's sign-in already done.
 */
package com.lansarix.game.color.cn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansarix.game.color.cn.AppTestBase;
import com.lansarix.game.color.cn.R;
import com.lansarix.game.color.cn.ui.AppPrefs;

import gameserver.GameServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J3 star map, J4 unlock by stars, J15 leave. */
public class StarMapTest extends AppTestBase {

    /** MainActivity as the app starts it (login.do for a new player, info.do after), then its enter. */
    static ActivityController<StarActivity> openMap() throws Exception {
        MainActivity main = guestSession();
        tap(main.findViewById(R.id.enter));
        // getNextStartedActivity hands back the intent that the enter tap queued and removes it
        // from the queue, so each opening builds from its own intent; setup then takes the new
        // StarActivity through create, start and resume.
        return Robolectric.buildActivity(StarActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    /** A new guest's star map, once its first sign-in (+10 diamonds) has come back. */
    static ActivityController<StarActivity> newGuestMap() throws Exception {
        ActivityController<StarActivity> c = openMap();
        // The diamond label reads "+  10", with two spaces, only once the sign-in answer has come
        // back, so the sign-in dialog is already the latest dialog when this returns.
        idleUntil(() -> c.get().tvDiamond.getText().toString().equals("+  10"));
        return c;
    }

    static GameServer.Player player() {
        // The uid comes from the user Bundle the app saved, so this is the record of whoever the
        // last openMap signed in; the unlock test sets its stars field before reopening the map.
        return server.player(AppPrefs.getUser(RuntimeEnvironment.getApplication()).getInt(AppPrefs.userIdKey));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The page in view after moving to index i (a smooth scroll ends on draw, which Robolectric skips). */
    static View page(ViewPager pager, int i) {
        // Jumps without smooth scrolling; idle(400) lets the looper run, and the two computeScroll
        // calls settle a scroll that would otherwise finish only on a draw.
        pager.setCurrentItem(i, false);
        idle(400);
        pager.computeScroll();
        pager.computeScroll();
        // The page in view is the child whose left edge equals the pager's scroll offset: with
        // 1080 px pages, index 2 sits at left 2160 and is shown once scrollX is 2160. Children are
        // searched rather than indexed because their order need not follow the adapter's.
        for (int c = 0; c < pager.getChildCount(); c++) {
            if (pager.getChildAt(c).getLeft() == pager.getScrollX()) return pager.getChildAt(c);
        }
        // Reached when no child lines up with the scroll offset, for example when the scroll has
        // not settled.
        throw new AssertionError("no page " + i);
    }

    /** The circle the indicator draws largest: the page the player sees selected. */
    static int largestCircle(View nav) {
        // Draws the indicator into a blank Canvas so that ShadowCanvas records each circle with
        // its radius.
        Canvas canvas = new Canvas();
        nav.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        int largest = 0;
        // Index 0 is the first candidate, and a later circle replaces it only with a strictly
        // larger radius; a tie keeps the earlier circle, and no circles at all gives 0.
        for (int i = 1; i < drawn.getCirclePaintHistoryCount(); i++) {
            if (drawn.getDrawnCircle(i).radius > drawn.getDrawnCircle(largest).radius) largest = i;
        }
        return largest;
    }

    @Test
    public void starMapShowsStarsTotalsSignInCirclesAndMeteors() throws Exception {
        ActivityController<StarActivity> c = newGuestMap();
        StarActivity map = c.get();
        Dialog signIn = ShadowDialog.getLatestDialog();
        // The latest dialog is the sign-in one; its title is checked before its dialog_img_web
        // view is tapped.
        assertEquals(map.getString(R.string.msg_Diamond_title), text(signIn.getWindow().getDecorView(), R.id.dialog_img_string));
        tap(signIn.getWindow().findViewById(R.id.dialog_img_web));
        // A new guest holds no stars, which is why every page below shows zero progress.
        assertEquals("0", map.tvStar.getText().toString());
        // Four pages: three stars plus the trailing placeholder, which page 3 shows with an empty
        // name and its info hidden.
        assertEquals(4, map.vpStars.getAdapter().getCount());
        View p0 = page(map.vpStars, 0);
        assertEquals(map.getString(R.string.MERCURY), text(p0, R.id.text_name));
        // An unlocked star shows completed over total levels in text_value; the locked second star
        // hides that and shows stars held over stars needed, 0/1, in text_heart.
        assertEquals("0/3", text(p0, R.id.text_value));
        assertNotNull(((ImageView) p0.findViewById(R.id.image_star)).getDrawable());
        View p1 = page(map.vpStars, 1);
        assertEquals(map.getString(R.string.VENUS), text(p1, R.id.text_name));
        assertEquals("0/1", text(p1, R.id.text_heart));
        assertEquals(View.GONE, p1.findViewById(R.id.text_value).getVisibility());
        View p3 = page(map.vpStars, 3);
        assertEquals("", text(p3, R.id.text_name));
        assertEquals(View.GONE, p3.findViewById(R.id.layout_info).getVisibility());
        assertNotNull(((ImageView) p3.findViewById(R.id.image_star)).getDrawable());

        // The circles follow the pager; a tap on the third circle moves it there.
        View nav = ((ViewGroup) map.findViewById(R.id.indicator)).getChildAt(0);
        // The page(…, 3) call above left the pager on its last page, so the indicator draws circle
        // 3 largest.
        assertEquals(3, largestCircle(nav));
        // Half of a 24 dp step right of the middle, which is 12 px at a density of 1.0, is where
        // the test expects the third of the four circles; scaling by density keeps the point the
        // same on any screen.
        float x = nav.getWidth() / 2f + 0.5f * 24 * map.getResources().getDisplayMetrics().density;
        // A DOWN and an UP at the same point make one tap.
        nav.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        nav.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 10, 0));
        // After the tap, both the pager and the indicator must have moved to index 2.
        idle(500);
        assertEquals(2, map.vpStars.getCurrentItem());
        assertEquals(2, largestCircle(nav));

        // Meteors are drawn while the map is in front, and not after onStop.
        shadowOf(map.mvMeteor).clearWasInvalidated();
        idleUntil(() -> shadowOf(map.mvMeteor).wasInvalidated());
        // Pause comes before stop, in lifecycle order; after stop, ten idle seconds must pass with
        // no redraw asked for.
        c.pause().stop();
        shadowOf(map.mvMeteor).clearWasInvalidated();
        idle(10000);
        assertFalse(shadowOf(map.mvMeteor).wasInvalidated());

        // A second start the same day: back on the remembered page, and no sign-in dialog.
        StarActivity again = openMap().get();
        assertEquals(2, again.vpStars.getCurrentItem());
        // The sleep gives other threads half a second of real time before the looper is run.
        Thread.sleep(500);
        idle(100);
        // The latest dialog lacks the sign-in dialog's dialog_img_web view, so no second sign-in
        // dialog came up, and the diamonds stay at 10 rather than 20.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_img_web));
        assertEquals("+  10", again.tvDiamond.getText().toString());
    }

    @Test
    public void lockedStarUnlocksWithEnoughStarsElseGuestLogsIn() throws Exception {
        StarActivity map = newGuestMap().get();
        // A guest who taps the locked second star is sent to LoginActivity instead of unlocking
        // it.
        tap(page(map.vpStars, 1).findViewById(R.id.image_star));
        assertEquals(LoginActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
        // One star on the server is enough for the second star; reopening the map loads it, and
        // the tap then unlocks.
        player().stars = 1;
        StarActivity again = openMap().get();
        tap(page(again.vpStars, 1).findViewById(R.id.image_star));
        // The page switches to level progress, 0/3, once the unlock answer has come back.
        idleUntil(() -> text(page(again.vpStars, 1), R.id.text_value).equals("0/3"));
        // The server records the unlock on the player's second star entry with unlockType 1.
        assertEquals(1, player().level.get(1).unlockType);
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() throws Exception {
        StarActivity map = newGuestMap().get();
        // The two presses come with no idle between them, so the second falls inside the
        // two-second window the first one opened.
        map.onBackPressed();
        assertEquals(map.getString(R.string.msg_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(map.isFinishing());
        map.onBackPressed();
        assertTrue(map.isFinishing());
    }
}
