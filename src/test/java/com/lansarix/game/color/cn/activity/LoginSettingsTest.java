/*
 * Runs the log-in and settings screens end to end through Robolectric, with the server object from
 * the base class answering their calls. starMap makes a guest session and a star map. open taps a
 * view, checks the class of the activity it queued and builds that activity from the queued
 * intent. Assertions read saved prefs, GameData, the server's player records, toasts and dialogs.
 * Some tests change UMShareAPI's next answer and the server.url system property to produce cancel,
 * error and unreachable cases, and the @After method puts both back. leaveAndReturn cycles
 * settings through stop and resume to see whether a reward request started.
 */
package com.lansarix.game.color.cn.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansarix.game.color.cn.AppTestBase;
import com.lansarix.game.color.cn.MyApplication;
import com.lansarix.game.color.cn.R;
import com.lansarix.game.color.cn.event.NoticeEvent;
import com.lansarix.game.color.cn.ui.AppPrefs;
import com.lansarix.game.color.cn.ui.GameData;
import com.umeng.socialize.UMShareAPI;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** J10 (log in) and J11 (settings), reached from the star map's diamond total and setting icon. */
public class LoginSettingsTest extends AppTestBase {

    /**
     * Collects the message of each NoticeEvent in posting order, so a duplicate notice shows up in
     * the list; it gets nothing until registered on the default EventBus.
     */
    public static class Notices {
        final List<String> got = new ArrayList<>();

        /**
         * With EventBus's default posting thread mode, this runs on whichever thread posts the
         * event.
         */
        @Subscribe
        public void on(NoticeEvent e) {
            got.add(e.getMessage());
        }
    }

    @After
    public void resetStandIns() {
        // Tests switch the share answer to cancel or error and point server.url at an address
        // nothing answers; resetting both after every test keeps a test that failed before
        // restoring them from affecting the next one.
        UMShareAPI.setNextAnswer(UMShareAPI.ANSWER_COMPLETE);
        System.setProperty("server.url", server.url());
    }

    /** A new player's guest session (MainActivity), then the star map. */
    private static Activity starMap() throws Exception {
        // guestSession from the base class logs a new guest in first, so the map opens with a
        // saved uid.
        guestSession();
        return Robolectric.buildActivity(StarActivity.class).setup().get();
    }

    /** Taps the view and starts the activity it opened, with the app's intent. */
    private static <T extends Activity> ActivityController<T> open(Activity from, int viewId, Class<T> type) {
        // The id is looked up in the layout of the from activity.
        return open(from, from.findViewById(viewId), type);
    }

    private static <T extends Activity> ActivityController<T> open(Activity from, View view, Class<T> type) {
        tap(view);
        // The intent is taken from the queue of starts: a tap that started nothing gives null and
        // fails here, and a wrong screen fails the class check.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup();
    }

    private static int uid(Activity a) {
        // Reads the uid saved under AppPrefs.userIdKey; after login it is expected to still be the
        // guest's uid, not a new one.
        return AppPrefs.getUser(a).getInt(AppPrefs.userIdKey);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String dialogText(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns null instead of throwing when there is no dialog, the latest one is dismissed,
        // or the id is missing or not a TextView, so idleUntil can poll it before the dialog
        // appears.
        View v = d == null || !d.isShowing() ? null : d.getWindow().findViewById(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    /** Leaves settings for another screen and comes back, and tells whether a reward was asked for. */
    private static boolean leaveAndReturn(ActivityController<SettingActivity> c) {
        // The stop and resume match leaving for another app and coming back; settings are expected
        // to start a reward request on resume only after a share or comment tap, and a showing
        // loading dialog is the sign of it.
        c.pause().stop().restart().resume();
        Dialog loading = c.get().loadingDialog;
        return loading != null && loading.isShowing();
    }

    @Test
    public void guestLogsInWithWechatAndSettingsShowTheSavedName() throws Exception {
        Activity map = starMap();
        int guest = uid(map);
        Notices notices = new Notices();
        EventBus.getDefault().register(notices);
        // Registered before login starts, so the notice posted during login is caught.
        LoginActivity login = open(map, R.id.tv_diamond, LoginActivity.class).get();
        tap(login.findViewById(R.id.ivWechat));
        // Login finishes only after the server answers, so the test waits for it instead of
        // checking at once.
        idleUntil(login::isFinishing);

        // the guest's account is bound to the WeChat profile (type 5) under the uid the server answered
        assertEquals(guest, uid(login));
        assertTrue(server.player(guest).account.startsWith("5:"));
        String name = AppPrefs.getUser(login).getString(AppPrefs.userNameKey);
        assertTrue(name.startsWith("weixin_"));
        assertEquals(server.player(guest).name, name);
        assertFalse(AppPrefs.isNotLoggedIn(login));
        // The diamond total in GameData is expected to equal the server's record after login.
        assertEquals(server.player(guest).diamond, GameData.getInstance().getDiamond());
        // Exactly one notice: a second login_success would fail this.
        assertEquals(List.of("login_success"), notices.got);
        assertEquals(login.getString(R.string.login_successful), ShadowToast.getTextOfLatestToast());

        SettingActivity settings = open(map, R.id.iv_setting, SettingActivity.class).get();
        assertEquals(name, text(settings, R.id.tv_username));
        assertEquals("ID:" + guest, text(settings, R.id.tv_userid));
    }

    @Test
    public void cancelDoesNothingSignInErrorAndServerFailureToastAndWeiboBindsType6() throws Exception {
        Activity map = starMap();
        int guest = uid(map);
        LoginActivity login = open(map, R.id.tv_diamond, LoginActivity.class).get();
        String failed = login.getString(R.string.login_failed_try_later);
        // Clears the toasts left from opening the map and login, so the cancel step can assert
        // that none was shown.
        ShadowToast.reset();

        UMShareAPI.setNextAnswer(UMShareAPI.ANSWER_CANCEL);
        tap(login.findViewById(R.id.ivWechat));
        // A cancel gives nothing to wait for, so the test idles a fixed 100 ms and then checks
        // that no toast came.
        idle(100);
        assertNull(ShadowToast.getLatestToast());

        UMShareAPI.setNextAnswer(UMShareAPI.ANSWER_ERROR);
        tap(login.findViewById(R.id.ivQQ));
        idleUntil(() -> failed.equals(ShadowToast.getTextOfLatestToast()));

        ShadowToast.reset();
        // With no server answering, the account call fails after sign-in succeeds: the screen
        // stays open, the guest stays a guest and the server account stays unset.
        System.setProperty("server.url", "http://127.0.0.1:1/funnyTuBeWeb/");
        tap(login.findViewById(R.id.ivQQ));
        idleUntil(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertTrue(AppPrefs.isNotLoggedIn(login));
        assertNull(server.player(guest).account);

        // Restored inside the test so the ivWeibo step reaches the server again.
        System.setProperty("server.url", server.url());
        tap(login.findViewById(R.id.ivWeibo));
        idleUntil(login::isFinishing);
        // ivWeibo binds with account type 6, where ivWechat gave 5.
        assertTrue(server.player(guest).account.startsWith("6:"));
    }

    @Test
    public void settingsOfAGuestWorkAndCommentEarnsItsReward() throws Exception {
        Activity map = starMap();
        int guest = uid(map);
        // Music is turned off before settings open, so its switch starts unchecked.
        AppPrefs.setBgMusic(map, false);
        // ShadowMediaPlayer needs media info for a data source before it can be prepared; this
        // gives every source a length of 1000 ms, so turning music on can play.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ActivityController<SettingActivity> c = open(map, R.id.iv_setting, SettingActivity.class);
        SettingActivity s = c.get();

        assertEquals(s.getString(R.string.Guest) + " " + guest, text(s, R.id.tv_username));
        assertEquals("ID:" + guest, text(s, R.id.tv_userid));
        // idle(200) lets the photo load before its drawable is checked; a guest is expected to get
        // the R.mipmap.ava picture.
        idle(200);
        ImageView photo = s.findViewById(R.id.iv_photo);
        assertEquals(R.mipmap.ava, shadowOf(photo.getDrawable()).getCreatedFromResId());
        SwitchCompat music = s.findViewById(R.id.sc_music);
        assertFalse(music.isChecked());
        assertTrue(((SwitchCompat) s.findViewById(R.id.sc_sound)).isChecked());
        // Turning music on saves the choice and starts the application's background player;
        // turning it off saves that and leaves the field null.
        tap(music);
        assertTrue(AppPrefs.isBgMusicOn(s));
        assertTrue(((MediaPlayer) bgMusic()).isPlaying());
        tap(music);
        assertFalse(AppPrefs.isBgMusicOn(s));
        assertNull(bgMusic());
        tap(s.findViewById(R.id.sc_sound));
        assertFalse(AppPrefs.isSoundOn(s));

        // A guest tapping the photo is sent to log in.
        open(s, R.id.iv_photo, LoginActivity.class);
        tap(s.findViewById(R.id.ll_follow));
        assertEquals("com.instagram.android", shadowOf(s).getNextStartedActivity().getPackage());
        // Following earns no reward, so coming back starts no request.
        assertFalse(leaveAndReturn(c));

        tap(s.findViewById(R.id.ll_comment));
        assertEquals("market://details?id=" + s.getPackageName(), shadowOf(s).getNextStartedActivity().getDataString());
        // After a comment tap, coming back asks the server for the reward, and the dialog texts
        // are checked once it answers.
        assertTrue(leaveAndReturn(c));
        idleUntil(() -> s.getString(R.string.rate_msg).equals(dialogText(R.id.dialog_img_string)));
        assertEquals(String.format(s.getString(R.string.rate_diamond), 10), dialogText(R.id.dialog_img_sub));
        // After the reward the local diamond total is expected to match the server's, with the
        // player's comment field still reading 0.
        assertEquals(server.player(guest).diamond, GameData.getInstance().getDiamond());
        assertEquals(0, server.player(guest).comment);
        // The comment badge is hidden while the share badge still shows, so each reward is tracked
        // on its own.
        assertEquals(View.GONE, s.findViewById(R.id.tv_diamond_comment).getVisibility());
        assertEquals(View.VISIBLE, s.findViewById(R.id.tv_diamond_share).getVisibility());

        tap(s.findViewById(R.id.ll_feedback));
        assertEquals(FeedbackActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        tap(s.findViewById(R.id.ll_privacy));
        Dialog privacy = ShadowDialog.getLatestDialog();
        // The privacy dialog loads an https page into its WebView, and its protocol_got button
        // closes it.
        WebView page = privacy.getWindow().findViewById(R.id.protocol_web);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://"));
        privacy.getWindow().findViewById(R.id.protocol_got).performClick();
        assertFalse(privacy.isShowing());
        tap(s.findViewById(R.id.iv_back));
        assertTrue(s.isFinishing());
    }

    @Test
    public void shareRewardComesOnceAndFollowFallsBackToTheWeb() throws Exception {
        Activity map = starMap();
        int guest = uid(map);
        ActivityController<SettingActivity> c = open(map, R.id.iv_setting, SettingActivity.class);
        SettingActivity s = c.get();
        // no tap: coming back asks for nothing
        assertFalse(leaveAndReturn(c));

        // Read before sharing so the reward can be checked as exactly 10 more.
        int before = server.player(guest).diamond;
        tap(s.findViewById(R.id.ll_share));
        // The share goes out as a chooser that wraps the send intent, whose text is the download
        // string.
        Intent chooser = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(s.getString(R.string.download), send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(leaveAndReturn(c));
        idleUntil(() -> s.getString(R.string.rate_share).equals(dialogText(R.id.dialog_img_string)));
        assertEquals(before + 10, GameData.getInstance().getDiamond());
        assertEquals(View.GONE, s.findViewById(R.id.tv_diamond_share).getVisibility());

        // taken: a second share earns nothing
        tap(s.findViewById(R.id.ll_share));
        // The second share starts no request, and the server total stays at the first reward.
        assertFalse(leaveAndReturn(c));
        assertEquals(before + 10, server.player(guest).diamond);

        // without the Instagram app the page opens in the browser
        shadowOf(s.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("web.browser", "web.browser.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        // A browser registered for VIEW with http data in the default category lets the fallback
        // intent resolve.
        shadowOf(s.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(s.getPackageManager()).addIntentFilterForActivity(browser, filter);
        tap(s.findViewById(R.id.ll_follow));
        Intent web = shadowOf(s).getNextStartedActivity();
        assertNull(web.getPackage());
        assertTrue(web.getDataString().startsWith("http://www.instagram.com/"));
    }

    private static Object bgMusic() throws Exception {
        // Reads MyApplication's private bgMusic field by reflection on the running instance; the
        // tests expect a playing MediaPlayer there while music is on and null once it is off.
        Field f = MyApplication.class.getDeclaredField("bgMusic");
        f.setAccessible(true);
        return f.get(MyApplication.getInstance());
    }
}
