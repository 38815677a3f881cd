/*
 * Starts MainActivity against the game server and checks the session it sets up. A first start
 * makes a guest whose uid and token are saved in AppPrefs, and a later start reuses them and loads
 * the server's player data into GameData. A token the server rejects brings up a dialog whose
 * button clears the user and restarts MainActivity. An unreachable server shows the network-error
 * toast.
 */
package com.lansarix.game.color.cn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lansarix.game.color.cn.AppTestBase;
import com.lansarix.game.color.cn.R;
import com.lansarix.game.color.cn.ui.AppPrefs;
import com.lansarix.game.color.cn.ui.GameData;

import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J2: the session MainActivity starts against the game-server stand-in. */
public class SessionTest extends AppTestBase {

    /**
     * The single application the activities run in; login state and intents started from the
     * application context are read from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private MainActivity startMain() {
        // An explicit intent for MainActivity, like the one a launch gives.
        return Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
    }

    @Test
    public void newPlayerGetsGuestAccountAndReturningOneGetsInfo() throws Exception {
        MainActivity main = startMain();
        // The guest account is saved only after the server answers, so the test waits for the
        // login.
        idleUntil(() -> AppPrefs.isLoggedIn(app));
        assertFalse(main.loadingDialog.isShowing());
        Bundle user = AppPrefs.getUser(app);
        int uid = user.getInt(AppPrefs.userIdKey);
        assertEquals(server.player(uid).token, user.getString(AppPrefs.userTokenKey));

        // Changing the server's record shows that a second start loads data for the saved uid
        // instead of making a new guest.
        server.player(uid).diamond = 77;
        startMain();
        idleUntil(() -> GameData.getInstance().getDiamond() == 77);
        assertEquals(uid, AppPrefs.getUser(app).getInt(AppPrefs.userIdKey));
    }

    @Test
    public void wrongTokenShowsSessionDialogWhoseButtonClearsUserAndGoesBack() throws Exception {
        startMain();
        idleUntil(() -> AppPrefs.isLoggedIn(app));
        // The server now holds a different token, so the saved one fails on the next start.
        server.player(AppPrefs.getUser(app).getInt(AppPrefs.userIdKey)).token = "other";
        startMain();
        // The loading dialog may be the latest one for a while; waiting for a dialog with the
        // dialog_img_web button finds the session dialog.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_img_web) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.dialog_login_invalid),
                ((TextView) dialog.findViewById(R.id.dialog_img_string)).getText().toString());
        tap(dialog.findViewById(R.id.dialog_img_web));
        assertFalse(dialog.isShowing());
        assertFalse(AppPrefs.isLoggedIn(app));
        // The restart is started from the application context, so it is read from the
        // application's shadow.
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());

        // Started again, MainActivity makes a new guest.
        Robolectric.buildActivity(MainActivity.class, back).setup();
        idleUntil(() -> AppPrefs.isLoggedIn(app));
    }

    @Test
    public void unreachableServerToastsNetworkError() throws Exception {
        int closedPort;
        // Binding port 0 picks a free port, and closing the socket at once leaves nothing
        // listening there, so connecting to it is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("server.url", "http://127.0.0.1:" + closedPort + "/funnyTuBeWeb/");
        try {
            startMain();
            idleUntil(() -> app.getString(R.string.errorNetwork).equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(AppPrefs.isLoggedIn(app));
        } finally {
            System.setProperty("server.url", server.url());
        }
    }
}
