/*
 * Each test starts a guest session, optionally with diamonds, and opens the first star's level
 * list. play then taps a level cell and builds GameActivity from the intent the list started. The
 * board is driven by synthetic touches at tile centres, computed from the level's width and
 * height. Tile order is read back from the progress the board saves, so order() reflects only what
 * was saved. Results are checked on screen, in dialogs and in the server's per-player records.
 */
package com.lansarix.game.color.cn.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lansarix.game.color.cn.AppState;
import com.lansarix.game.color.cn.AppTestBase;
import com.lansarix.game.color.cn.R;
import com.lansarix.game.color.cn.bean.Level;
import com.lansarix.game.color.cn.ui.AppPrefs;
import com.lansarix.game.color.cn.ui.DialogHelper;
import com.lansarix.game.color.cn.ui.GameData;
import com.lansarix.game.color.cn.view.ColorView;
import com.qq.e.ads.banner.BannerView;

import gameserver.GameServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * J6-J9: the game screen, opened by a tap on a level cell of the level list, played by touches on
 * the board, against the game-server stand-in.
 */
public class GameTest extends AppTestBase {

    /**
     * Controllers are kept so tests can drive lifecycle steps. game and board are fetched again
     * after a recreate.
     */
    private ActivityController<LevelActivity> list;
    private ActivityController<GameActivity> gameScreen;
    private GameActivity game;
    private ColorView board;
    private Level level;
    private int uid;

    /** A new guest's session (holding the given diamonds), then the first star's level list. */
    private void session(int diamonds) throws Exception {
        MainActivity main = guestSession();
        uid = AppPrefs.getUser(main).getInt(AppPrefs.userIdKey);
        if (diamonds > 0) {
            // A returning player's session (info.do) brings the diamonds to the game.
            server.player(uid).diamond = diamonds;
            // Building MainActivity again fetches the profile once more, which brings in the new
            // diamond count.
            Robolectric.buildActivity(MainActivity.class).setup();
            idleUntil(() -> GameData.getInstance().getDiamond() == diamonds);
        }
        list = Robolectric.buildActivity(LevelActivity.class, new Intent().putExtra("extra_star_position", 0)).setup();
    }

    /** Taps the level's cell in the list and plays the game it starts, once the board is playable. */
    private void play(int index) throws Exception {
        level = GameData.getInstance().getStar(0).getLevels().get(index);
        ViewPager pager = list.get().findViewById(R.id.vpLevels);
        // setCurrentItem without a smooth scroll. The pager keeps neighbouring pages as children
        // too, so the cell is picked by its move count.
        pager.setCurrentItem(index, false);
        idle(100);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (text(page.findViewById(R.id.text_moves)).equals("" + level.getMoves())) tap(page.findViewById(R.id.view_color));
        }
        // The list goes into the background as it would behind a new screen; leave brings it back.
        list.pause().stop();
        gameScreen = Robolectric.buildActivity(GameActivity.class, shadowOf(list.get()).getNextStartedActivity()).setup();
        game = gameScreen.get();
        board = game.findViewById(R.id.color_view);
        idleUntil(() -> board.isAnimating());
    }

    /** Waits for the game to close, then the level list is in front again. */
    private void leave() throws Exception {
        idleUntil(() -> game.isFinishing());
        // Bringing the list back to resumed runs its resume-time handling, such as moving on to
        // the next level.
        list.restart().start().resume();
        idle(100);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The step count the game shows after its game_step label. */
    private int steps() {
        String shown = text(game.findViewById(R.id.tv_step)), label = game.getString(R.string.game_step);
        assertTrue(shown.startsWith(label));
        // A shown text made of the label followed by "12" gives 12; any other prefix fails the
        // test.
        return Integer.parseInt(shown.substring(label.length()));
    }

    private List<Integer> order() {
        // A copy, because solve swaps entries in it locally.
        return new ArrayList<>(AppPrefs.getInstance().getProgress(game, level.getId()).getLocationToIndex());
    }

    private void touch(int action, int index, float dx) {
        // Tile centre in view pixels: column plus one half, plus dx as a fraction of a tile, times
        // the tile width. On a board 3 tiles wide and 300 px wide, index 5 is column 2, so x = 2.5
        // * 100 = 250. dx 0.3 on index 3 gives 0.8 * 100 = 80.
        float x = (index % level.getWidth() + 0.5f + dx) * board.getWidth() / level.getWidth();
        // The row is the index divided by the board width, centred the same way.
        float y = (index / level.getWidth() + 0.5f) * board.getHeight() / level.getHeight();
        long t = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    private void tapTile(int index) {
        // A tap is a DOWN and an UP at the same point; the 500 ms idle lets the swap animation
        // finish.
        touch(MotionEvent.ACTION_DOWN, index, 0);
        touch(MotionEvent.ACTION_UP, index, 0);
        idle(500);
    }

    /** Sorts the board by tapping tile pairs, from the order the board saved. */
    private void solve() {
        List<Integer> o = order();
        for (int i = 0; i < o.size(); i++) {
            if (o.get(i) != i) {
                // Swaps tiles into place one slot at a time: for each slot i not holding tile i,
                // it taps where tile i sits, then slot i, and mirrors the swap locally. For
                // [0,2,1,...], slot 1 holds 2, so j = 2, and tapping 2 then 1 sorts the board in
                // one step.
                int j = o.indexOf(i);
                tapTile(j);
                tapTile(i);
                Collections.swap(o, i, j);
            }
        }
    }

    private Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private void tapIn(int id) {
        tap(dialog().findViewById(id));
    }

    /** The rank dialog, once its rank answer has arrived. */
    private Dialog rankDialog() throws Exception {
        // A one-element array, because the lambda cannot assign to a local variable.
        Dialog[] rank = new Dialog[1];
        idleUntil(() -> {
            // Scans every shown dialog, because the latest one may be a different dialog.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                View status = d.findViewById(R.id.rank_bar_status);
                // Until then the status reads rank_loading, or rank_mark for a guest.
                if (status != null && d.isShowing() && (status.getVisibility() == View.GONE
                        || !Arrays.asList(game.getString(R.string.rank_loading), game.getString(R.string.rank_mark)).contains(text(status)))) rank[0] = d;
            }
            return rank[0] != null;
        });
        return rank[0];
    }

    private GameServer.Level served(int id) {
        // level.get(0) is the first star, whose levels the list shows.
        for (GameServer.Level l : server.player(uid).level.get(0).levels) if (l.id == id) return l;
        return null;
    }

    @Test
    public void j6SolvedBoardIsReportedAndRanked() throws Exception {
        session(0);
        play(0);
        ViewGroup banner = game.findViewById(R.id.fl_banner);
        // The game screen puts the ad banner view into its banner frame.
        assertTrue(banner.getChildAt(0) instanceof BannerView);
        // Level 101's preset order [8,2,1,...,0], after the demo swap of its first and last tiles.
        assertEquals(Arrays.asList(0, 2, 1, 3, 4, 5, 6, 7, 8), order());
        solve();
        Dialog rank = rankDialog();
        // The level done went out with the steps shown, and its key was accepted.
        assertEquals(steps(), served(101).bestNum);
        assertTrue(GameData.getInstance().getStar(0).getLevels().get(0).isCompleted());
        // For a guest, the status line asks the player to log in instead of showing a place.
        assertEquals(game.getString(R.string.warn_login), text(rank.findViewById(R.id.rank_bar_status)));
        // The rows as the list binds them: names and best moves, fewest first.
        RecyclerView view = rank.findViewById(R.id.rank_level);
        RecyclerView.Adapter rows = view.getAdapter();
        List<String> names = new ArrayList<>();
        int last = 0;
        for (int i = 0; i < rows.getItemCount(); i++) {
            // Every position is created and bound by hand, which covers rows the RecyclerView has
            // not laid out.
            RecyclerView.ViewHolder row = rows.createViewHolder(view, 0);
            rows.bindViewHolder(row, i);
            names.add(text(row.itemView.findViewById(R.id.text_name)));
            int moves = Integer.parseInt(text(row.itemView.findViewById(R.id.text_score)));
            // Best move counts must not decrease down the list.
            assertTrue(moves >= last);
            last = moves;
        }
        // The guest's own row appears under the name "Guest " followed by the uid.
        assertTrue(names.contains("Guest " + uid));
    }

    @Test
    public void stepsCountRealSwapsOnlyAndProgressIsRestored() throws Exception {
        session(0);
        play(0);
        int start = steps();
        // A tile tapped twice goes back without a step.
        tapTile(3);
        tapTile(3);
        assertEquals(start, steps());
        // A drag from tile 3 onto tile 4 swaps them.
        touch(MotionEvent.ACTION_DOWN, 3, 0);
        // Moves of 0.3 and 0.7 tile widths make this a drag; the UP lands on tile 4's centre.
        touch(MotionEvent.ACTION_MOVE, 3, 0.3f);
        touch(MotionEvent.ACTION_MOVE, 3, 0.7f);
        touch(MotionEvent.ACTION_UP, 4, 0);
        idle(500);
        // Compared with the starting [0,2,1,3,...], slots 3 and 4 have traded tiles.
        assertEquals(Arrays.asList(0, 2, 1, 4, 3, 5, 6, 7, 8), order());
        // A swap that leaves the board unsorted opens no rank dialog.
        assertFalse(rankDialogShown());
        // Leaving by back and replaying the level shows whether the saved progress is restored.
        game.onBackPressed();
        leave();
        play(0);
        assertEquals(start + 1, steps());
        // On the restored board, a long press released in place puts the tile back without a step.
        touch(MotionEvent.ACTION_DOWN, 3, 0);
        // Holding for a second turns the touch into a long press.
        idle(1000);
        touch(MotionEvent.ACTION_UP, 3, 0);
        idle(500);
        assertEquals(start + 1, steps());
        solve();
        // All the moves ran on one move animation, which keeps one frame listener.
        Field mover = ColorView.class.getDeclaredField("moveAnimator"), frames = ValueAnimator.class.getDeclaredField("mUpdateListeners");
        mover.setAccessible(true);
        frames.setAccessible(true);
        // One update listener on the shared animator means the moves reused it instead of adding a
        // listener for each move.
        assertEquals(1, ((List<?>) frames.get(mover.get(board))).size());
        rankDialog();
        // start + 3: the one drag plus the two swaps solve needs on [0,2,1,4,3,...], slots 1-2 and
        // then 3-4.
        assertEquals(start + 3, served(101).bestNum);
        // Progress is cleared once the level is solved.
        assertNull(AppPrefs.getInstance().getProgress(game, 101));
    }

    /** Level 102's pins 0, 2, 9 and 11 stay home. */
    private void assertPinsHome() {
        for (int pin : new int[] {0, 2, 9, 11}) assertEquals(pin, (int) order().get(pin));
    }

    private boolean rankDialogShown() {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.rank_level) != null) return true;
        return false;
    }

    @Test
    public void j7HintPlacesATileForTenDiamonds() throws Exception {
        // 10 diamonds is exactly the hint's price.
        session(10);
        play(0);
        tapTile(3);
        // Swapping 3 and 4 leaves [0,2,1,4,3,...], with tile 1 the first misplaced tile.
        tapTile(4);
        tap(game.findViewById(R.id.btn_hint));
        assertEquals(String.format(game.getString(R.string.dialog_hint_diamond_enough), 10), text(dialog().findViewById(R.id.dialog_img_string)));
        tapIn(R.id.dialog_img_web);
        // The diamond total is read back from the server's answer to the hint.
        idleUntil(() -> GameData.getInstance().getDiamond() == 0);
        idle(500);
        // Tile 1, the first misplaced one, has gone home.
        assertEquals(Arrays.asList(0, 1, 2, 4, 3, 5, 6, 7, 8), order());
        // The server's record was charged as well.
        assertEquals(0, server.player(uid).diamond);
    }

    @Test
    public void hintWithTooFewDiamondsSendsGuestToLoginAndUserToStore() throws Exception {
        // 9 diamonds is one short of the price.
        session(9);
        play(0);
        tap(game.findViewById(R.id.btn_hint));
        // A guest who cannot pay is sent to log in first.
        assertEquals(LoginActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        // Saving a user name makes the app treat the player as logged in rather than as a guest.
        AppPrefs.saveUser(game, uid, AppPrefs.getUser(game).getString(AppPrefs.userTokenKey), "Ann", "");
        tap(game.findViewById(R.id.btn_hint));
        assertEquals(game.getString(R.string.dialog_buy), text(dialog().findViewById(R.id.dialog_img_web)));
        tapIn(R.id.dialog_img_web);
        assertEquals(StoreActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        // Sending the player to the store spends no diamonds.
        assertEquals(9, server.player(uid).diamond);
    }

    @Test
    public void failedLevelDoneOffersResend() throws Exception {
        session(0);
        AppPrefs.saveUser(list.get(), uid, AppPrefs.getUser(list.get()).getString(AppPrefs.userTokenKey), "Ann", "");
        play(0);
        String url = System.getProperty("server.url");
        // A wrong base path makes the level-done request fail once the board is solved.
        System.setProperty("server.url", url + "missing/");
        try {
            solve();
            idleUntil(() -> dialog() != null && dialog().findViewById(R.id.dialog_img_web) != null);
        } finally {
            // Restored in finally, so the resend below and later tests reach the server again.
            System.setProperty("server.url", url);
        }
        assertEquals(game.getString(R.string.dialog_done_error), text(dialog().findViewById(R.id.dialog_img_string)));
        // doneType 0 shows that the failed request recorded nothing.
        assertEquals(0, served(101).doneType);
        // The resend goes to the restored address and is recorded as doneType 1.
        tapIn(R.id.dialog_img_web);
        Dialog rank = rankDialog();
        assertEquals(1, served(101).doneType);
        // A logged-in player's place shows.
        assertEquals(View.VISIBLE, rank.findViewById(R.id.rank_bar_group).getVisibility());
        assertTrue(Integer.parseInt(text(rank.findViewById(R.id.rank_order))) > 0);
    }

    @Test
    public void j8MenuNextRestartRankAndUndo() throws Exception {
        session(0);
        play(0);
        solve();
        tap(rankDialog().findViewById(R.id.rank_game));
        leave();
        // "next" moved the list on to level 102, which the level done unlocked.
        assertEquals(1, ((ViewPager) list.get().findViewById(R.id.vpLevels)).getCurrentItem());
        play(1);
        // The pins start in their home slots on a fresh board.
        assertPinsHome();
        tapTile(1);
        // One swap is made, so the restart has progress to discard.
        tapTile(4);
        tap(game.findViewById(R.id.btn_back));
        tapIn(R.id.dialog_menu_restart);
        assertEquals(game.getString(R.string.dialog_reset_level), text(dialog().findViewById(R.id.dialog_img_sub)));
        tapIn(R.id.dialog_img_web);
        assertEquals(0, steps());
        // Waits until the board is animating again and its saved progress is back to 0 steps.
        idleUntil(() -> board.isAnimating() && AppPrefs.getInstance().getProgress(game, 102).getStepNum() == 0);
        assertPinsHome();
        // A pin can't be picked up, nor a tile dropped on it.
        List<Integer> shuffled = order();
        tapTile(0);
        tapTile(1);
        // Tap pin 0, then tile 1, then pin 2. A pin cannot be picked up, and tile 1 cannot be
        // dropped on pin 2, so nothing changes.
        tapTile(2);
        assertEquals(shuffled, order());
        assertEquals(0, steps());
        tap(game.findViewById(R.id.btn_back));
        tapIn(R.id.dialog_menu_hint);
        Dialog rank = rankDialog();
        // The share control stays hidden while the level is unsolved.
        assertEquals(View.GONE, rank.findViewById(R.id.rank_record).getVisibility());
        // Turning the device recreates the game under the open rank dialog; asked for again, it opens on the new screen.
        gameScreen.recreate();
        game = gameScreen.get();
        board = game.findViewById(R.id.color_view);
        tap(game.findViewById(R.id.btn_back));
        tapIn(R.id.dialog_menu_hint);
        rank = rankDialog();
        // The dialog's context wraps the recreated activity, not the destroyed one.
        assertSame(game, ((ContextWrapper) rank.getContext()).getBaseContext());
        tap(rank.findViewById(R.id.tv_close));
        tap(game.findViewById(R.id.btn_back));
        // Undo closes the game, and the list comes back without moving on.
        tapIn(R.id.dialog_menu_undo);
        leave();
        // Undo went back without advancing; its msg_refresh is the list's second, which asks for a rating.
        assertEquals(1, ((ViewPager) list.get().findViewById(R.id.vpLevels)).getCurrentItem());
        assertEquals(game.getString(R.string.title_enjoying), text(dialog().findViewById(R.id.dialog_img_string)));
    }

    @Test
    public void rankDialogLoginReopensItAndLostSessionOffersLogin() throws Exception {
        session(0);
        play(0);
        tap(game.findViewById(R.id.btn_back));
        tapIn(R.id.dialog_menu_hint);
        // For a guest, a tap on the status line leads to the login screen.
        tap(rankDialog().findViewById(R.id.rank_bar_status));
        List<Integer> before = order();
        // The login screen covers the game, which Android pauses and stops, and restarts once it closes.
        gameScreen.pause();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        gameScreen.stop();
        // The WeChat button completes the login and closes the login screen.
        tap(login.findViewById(R.id.ivWechat));
        idleUntil(() -> login.isFinishing());
        gameScreen.restart().start().resume();
        // Reopened for the player now logged in, who has no place yet, on the same board, with no restart asked.
        Dialog rank = rankDialog();
        assertEquals(game.getString(R.string.rank_none), text(rank.findViewById(R.id.rank_bar_status)));
        assertEquals(before, order());
        // No restart confirmation dialog is open, which is the one that shows dialog_img_sub.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertNull(d.isShowing() ? d.findViewById(R.id.dialog_img_sub) : null);
        tap(rank.findViewById(R.id.tv_close));
        // A rank answer 10006 (the session has gone stale) closes the dialog and offers a new session.
        server.player(AppPrefs.getUser(game).getInt(AppPrefs.userIdKey)).token = "stale";
        tap(game.findViewById(R.id.btn_back));
        tapIn(R.id.dialog_menu_hint);
        idleUntil(() -> dialog().findViewById(R.id.dialog_img_web) != null);
        assertFalse(rankDialogShown());
        assertEquals(game.getString(R.string.dialog_login_invalid), text(dialog().findViewById(R.id.dialog_img_string)));
        tapIn(R.id.dialog_img_web);
        // Accepting the offer clears the saved session.
        assertFalse(AppPrefs.isLoggedIn(game));
        // MainActivity is started through the application context rather than the game activity.
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void j9ShareComposesImageAndSendsIt() throws Exception {
        session(0);
        play(0);
        solve();
        // The record control starts the share.
        tap(rankDialog().findViewById(R.id.rank_record));
        Intent send = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the share SDK's download string.
        assertEquals(game.getString(com.desirephoto.stappsdk.R.string.download), send.getStringExtra(Intent.EXTRA_TEXT));
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The composed image is written to share.png in the game folder.
        assertEquals(AppState.gameDir + "/share.png", image.getPath());
        // Composed on the share background, at its size.
        Bitmap shared = BitmapFactory.decodeFile(image.getPath());
        Bitmap background = DialogHelper.loadBitmap(game, R.mipmap.bg_share);
        assertEquals(background.getWidth(), shared.getWidth());
        assertEquals(background.getHeight(), shared.getHeight());
    }
}
