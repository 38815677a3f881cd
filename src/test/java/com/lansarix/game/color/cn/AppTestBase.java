/*
 * startServer runs before every test but starts the server only once per JVM and publishes its
 * url. clearSingletons resets static state by reflection after every test. The idle helpers
 * advance Robolectric's paused main looper so posted work, timers and animations run.
 */
package com.lansarix.game.color.cn;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.lansarix.game.color.cn.activity.MainActivity;
import com.lansarix.game.color.cn.ui.AppPrefs;
import com.lansarix.game.color.cn.ui.GameData;

import gameserver.GameServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs each test in Robolectric against the game-server stand-in on this machine, which the
 * server.url setting points the app at. Process-wide singletons are cleared after each test, as a
 * new app process would have them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Static, so one server handles every test in the run. It is not stopped in this class, so
     * players and reports left by earlier tests remain on it.
     */
    protected static GameServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = GameServer.start(0);
            // Set as a system property before any activity in the test is built.
            System.setProperty("server.url", server.url());
        }
    }

    @After
    public void clearSingletons() throws Exception {
        // Clearing these holders keeps game data, an open dialog and registered EventBus
        // subscribers from carrying over into the next test.
        setStatic(GameData.class, "instance", null);
        setStatic(Class.forName("com.lansarix.game.color.cn.ui.DialogHelper"), "dialog", null);
        setStatic(EventBus.class, "defaultInstance", null);
        AppState.isSyncing = false;
        AppState.currentOrder = null;
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        // setAccessible is needed because these fields are private.
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Lets the main looper run, clock included, until the condition holds; fails after 10 s.
     */
    protected static void idleUntil(Callable<Boolean> condition) throws Exception {
        // The deadline uses real time, independent of the looper's simulated clock.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not reached");
            }
            // Each round moves the looper's clock forward 50 ms, running due tasks and animations.
            // It then sleeps 5 ms of real time so work on other threads, such as requests to the
            // server, can finish and post back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    /**
     * A new player's first start: MainActivity makes the guest session.
     */
    protected static MainActivity guestSession() throws Exception {
        // setup takes the activity through create, start and resume.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> AppPrefs.isLoggedIn(main));
        return main;
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static void tap(View view) {
        // Butter Knife's debouncing listener drops a second click until the next frame.
        idle(20);
        // performClick calls the listener directly; the idles on either side let the debounce
        // clear.
        view.performClick();
        idle(20);
    }
}
