/*
 * Follows a cold start end to end under Robolectric. SplashActivity is built as the launcher would
 * build it, and its next intent becomes MainActivity. That screen's guest login and enter tap lead
 * on to StarActivity, and each step's intent is taken from the previous activity's shadow.
 * Permissions are granted first, and idle or idleUntil runs queued main-thread work between steps,
 * such as the splash ad's answer and the login. Printed lines record the star page count, the
 * guest uid, and the map's first page with its star and diamond labels.
 */
package com.lansarix.game.color.cn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.lansarix.game.color.cn.AppTestBase;
import com.lansarix.game.color.cn.R;
import com.lansarix.game.color.cn.ui.AppPrefs;
import com.lansarix.game.color.cn.ui.GameData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * J1, and the README's start command: the launcher, as a player starts it, through the splash
 * and the session screen to the star map; prints what each screen shows.
 */
public class StartTest extends AppTestBase {

    @Test
    public void launcherReachesStarMapWithLevelsLoaded() throws Exception {
        // Granting these before the splash is created means the splash finds them already allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash ad's answer is posted to the main looper, so it arrives only once the looper
        // runs here.
        idle(100);
        // The ad stand-in answers "no ad", and the splash goes on to MainActivity.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself as it hands over, so Back from MainActivity does not return
        // to it.
        assertTrue(splash.isFinishing());
        // The count includes the trailing placeholder page, so four here means three stars.
        System.out.println("Splash: no ad, levels loaded: " + GameData.getInstance().getStarList().size() + " star pages");

        final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Enter is tapped only once the guest user has been saved.
        idleUntil(() -> AppPrefs.isLoggedIn(main));
        System.out.println("Main: guest session uid " + AppPrefs.getUser(main).getInt(AppPrefs.userIdKey));
        tap(main.findViewById(R.id.enter));
        Intent star = shadowOf(main).getNextStartedActivity();
        assertEquals(StarActivity.class.getName(), star.getComponent().getClassName());

        Activity map = Robolectric.buildActivity(StarActivity.class, star).setup().get();
        // Half a second of looper time lets the pager lay out its pages before the labels are
        // read.
        idle(500);
        ViewPager pager = map.findViewById(R.id.vp_star);
        assertEquals(4, pager.getAdapter().getCount());
        // The pager starts on index 0 and nothing has scrolled, so child 0 is taken as the first
        // page without the child search that StarMapTest's page helper needs.
        TextView name = pager.getChildAt(0).findViewById(R.id.text_name);
        System.out.println("Star map: " + pager.getAdapter().getCount() + " pages, first: " + name.getText()
                + ", stars " + ((TextView) map.findViewById(R.id.tv_star)).getText()
                + ", diamonds " + ((TextView) map.findViewById(R.id.tv_diamond)).getText());
        assertEquals(map.getString(R.string.MERCURY), name.getText().toString());
    }
}
