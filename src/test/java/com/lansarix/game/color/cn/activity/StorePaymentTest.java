/*
 * Buys diamonds and a locked star with the test's Alipay PayTask and WeChat factory, checking both
 * the app's toasts and the test game server's records. openMap signs a guest in, saves it again as
 * a logged-in user, and opens the star map after the daily ten diamonds; openStore goes on from
 * there through the diamond label. pay taps a way to pay and waits for the server to log a new
 * order. When a test wants success, it marks that order paid, and toast, assertSuccess or
 * assertVenusUnlocked wait for the app's reaction. Both payment classes keep a static paid flag,
 * which tests set and resetPayments clears.
 */
package com.lansarix.game.color.cn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.lansarix.game.color.cn.AppTestBase;
import com.lansarix.game.color.cn.R;
import com.lansarix.game.color.cn.ui.AppPrefs;
import com.lansarix.game.color.cn.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Objects;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J12 store, J4 unlock by purchase, J14 WeChat result: a logged-in player on the star map pays
 * through the Alipay and WeChat stand-ins, which stay unpaid unless a test's own call set them.
 */
public class StorePaymentTest extends AppTestBase {

    /**
     * The star map opened by openMap; venus and buyVenus work on it.
     */
    private StarActivity map;
    /**
     * Server uid of the player openMap signed in, used to read that player's diamonds and stars
     * back from the server.
     */
    private int uid;

    /**
     * The paid flags are static, so without this, one test setting them would make every later
     * test's payments succeed.
     */
    @After
    public void resetPayments() {
        PayTask.setPaid(false);
        WXAPIFactory.setPaid(false);
    }

    /** Star map of a player the server knows, logged in (type 2), after the daily sign-in. */
    private void openMap() throws Exception {
        MainActivity main = guestSession();
        Bundle u = AppPrefs.getUser(main);
        uid = u.getInt(AppPrefs.userIdKey);
        // Rewrites the saved user with the same uid and token plus "P" and "", so the app treats
        // the player as logged in while the server still knows the uid.
        AppPrefs.saveUser(main, uid, u.getString(AppPrefs.userTokenKey), "P", "");
        tap(main.findViewById(R.id.enter));
        map = Robolectric.buildActivity(StarActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TextView d = map.findViewById(R.id.tv_diamond);
        // The ten diamonds from the day's sign-in are the starting total that every test below
        // counts from.
        idleUntil(() -> d.getText().toString().equals("+  10"));
    }

    private StoreActivity openStore() throws Exception {
        openMap();
        // Tapping the diamond label starts StoreActivity, which is then built from that intent.
        tap(map.findViewById(R.id.tv_diamond));
        return Robolectric.buildActivity(StoreActivity.class, shadowOf(map).getNextStartedActivity()).setup().get();
    }

    private static View inDialog(int id) {
        return ShadowDialog.getLatestDialog().getWindow().findViewById(id);
    }

    /** Taps a way to pay in the agreement dialog; waits for the order without running the app's main looper. */
    private static String pay(int way) throws Exception {
        // The server's last order before the tap; a different value afterwards means the tap
        // created a new order.
        String before = server.lastOrder();
        inDialog(way).performClick();
        // Polls in real time for up to 2000 rounds of 5 ms, about ten seconds, and fails with "no
        // order" past that. Whatever the app posts to the main looper waits for a later idleUntil,
        // which lets the test mark the order paid on the server before the app checks it.
        for (int i = 0; Objects.equals(before, server.lastOrder()); i++) {
            assertTrue("no order", i < 2000);
            Thread.sleep(5);
        }
        return server.lastOrder();
    }

    private static void toast(Activity a, int id) throws Exception {
        // Waits for a toast with this text, then resets the toast record so that a later call
        // cannot match this toast again.
        idleUntil(() -> a.getString(id).equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    private static void installWeChat(Activity a) {
        // A package named com.tencent.mm is what the WeChat factory's isWXAppInstalled looks up.
        PackageInfo p = new PackageInfo();
        p.packageName = "com.tencent.mm";
        shadowOf(a.getPackageManager()).installPackage(p);
    }

    /** The WeChat stand-in's answer: WXPayEntryActivity built from the intent it started. */
    private WXPayEntryActivity wxAnswer(Activity a) throws Exception {
        // A one-slot array lets the lambda keep the intent it polled, because a lambda can only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        // setup starts WXPayEntryActivity on the intent that carries the answer code set by the
        // WeChat factory.
        return Robolectric.buildActivity(WXPayEntryActivity.class, next[0]).setup().get();
    }

    private void assertSuccess(StoreActivity store, String total, int amount) throws Exception {
        TextView count = store.findViewById(R.id.tv_diamond_count);
        // The store's total changes only after the app has checked the order, so this waits for
        // the whole check; the dialog must then show the amount bought.
        idleUntil(() -> count.getText().toString().equals(total));
        assertEquals(String.format(store.getString(R.string.pay_success_restore), amount),
                ((TextView) inDialog(R.id.dialog_img_sub)).getText().toString());
    }

    /** J4: the page of the second star (one star needed). */
    private View venus() {
        // setCurrentItem(1) scrolls smoothly, so the loop below finds the page by its name instead
        // of relying on the scroll or on child order.
        ViewPager pager = map.findViewById(R.id.vp_star);
        pager.setCurrentItem(1);
        idle(300);
        // The loop has no end condition: it stops at the child named Venus.
        for (int i = 0; ; i++) {
            View page = pager.getChildAt(i);
            TextView name = page.findViewById(R.id.text_name);
            if (name.getText().toString().equals(map.getString(R.string.VENUS))) return page;
        }
    }

    private void buyVenus() {
        // Tapping the locked star as a logged-in player opens a dialog, and its dialog_img_web
        // view leads on to the agreement dialog that pay and the tests tap next.
        tap(venus().findViewById(R.id.image_star));
        inDialog(R.id.dialog_img_web).performClick();
    }

    private void assertVenusUnlocked() throws Exception {
        idleUntil(() -> ((TextView) venus().findViewById(R.id.text_value)).getText().toString().equals("0/3"));
        // The unlock must be on the server too: the entry with id 2 and unlockType 1.
        assertTrue(server.player(uid).level.stream().anyMatch(s -> s.id == 2 && s.unlockType == 1));
    }

    @Test
    public void storeShowsTotalAndCreditsOnlyPaidAlipayOrder() throws Exception {
        StoreActivity store = openStore();
        // Ten diamonds, from the sign-in.
        assertEquals("10", ((TextView) store.findViewById(R.id.tv_diamond_count)).getText().toString());
        tap(store.findViewById(R.id.ll_package1));
        // dialog_reject is the Alipay way; unpaid, PayTask answers cancelled, so the app toasts
        // pay_error and credits nothing.
        pay(R.id.dialog_reject);
        toast(store, R.string.pay_error);
        assertEquals(10, server.player(uid).diamond);

        // Now Alipay answers paid and the server holds the order marked with 150, so the total
        // goes 10 + 150 = 160.
        PayTask.setPaid(true);
        tap(store.findViewById(R.id.ll_package2));
        server.markPaid(pay(R.id.dialog_reject), 150);
        assertSuccess(store, "160", 150);
    }

    @Test
    public void storeRefusesWithoutWeChatOrUnmarkedOrder() throws Exception {
        StoreActivity store = openStore();
        String before = server.lastOrder();
        tap(store.findViewById(R.id.ll_package1));
        // With no WeChat package installed, the app refuses before making any order, so the
        // server's last order is unchanged.
        inDialog(R.id.dialog_accept).performClick();
        toast(store, R.string.need_install_wechat);
        assertEquals(before, server.lastOrder());

        // Alipay answers paid, but the server holds the order unpaid: checkPay.do refuses it.
        PayTask.setPaid(true);
        tap(store.findViewById(R.id.ll_package4));
        pay(R.id.dialog_reject);
        // The server's refusal shows as request_serve_error, and both the store label and the
        // server keep 10 diamonds.
        toast(store, R.string.request_serve_error);
        assertEquals("10", ((TextView) store.findViewById(R.id.tv_diamond_count)).getText().toString());
        assertEquals(10, server.player(uid).diamond);
    }

    @Test
    public void storeWeChatCancelFailsAndPaidIsVerified() throws Exception {
        StoreActivity store = openStore();
        // WeChat now counts as installed, so the app sends the request.
        installWeChat(store);
        tap(store.findViewById(R.id.ll_package1));
        // Unpaid, the WeChat factory answers -2; the entry activity finishes, and the app toasts
        // pay_failed without adding diamonds.
        pay(R.id.dialog_accept);
        assertTrue(wxAnswer(store).isFinishing());
        toast(store, R.string.pay_failed);
        assertEquals(10, server.player(uid).diamond);

        // A paid answer plus an order marked with 300 gives 10 + 300 = 310 once the app has
        // checked it.
        WXAPIFactory.setPaid(true);
        tap(store.findViewById(R.id.ll_package3));
        String order = pay(R.id.dialog_accept);
        server.markPaid(order, 300);
        wxAnswer(store);
        assertSuccess(store, "310", 300);
    }

    @Test
    public void lockedStarIsBoughtWithAlipayOnlyWhenPaid() throws Exception {
        openMap();
        buyVenus();
        // dialog_accept on a star purchase gives pay_unsupport, as this test installs no WeChat
        // package.
        inDialog(R.id.dialog_accept).performClick();
        toast(map, R.string.pay_unsupport);

        buyVenus();
        pay(R.id.dialog_reject);
        toast(map, R.string.pay_failed);

        PayTask.setPaid(true);
        buyVenus();
        // Paid, and marked on the server with 0 as its amount, the purchase goes through and the
        // second star unlocks.
        server.markPaid(pay(R.id.dialog_reject), 0);
        assertVenusUnlocked();
    }

    @Test
    public void lockedStarBoughtWithWeChatIsVerifiedByStarMap() throws Exception {
        openMap();
        installWeChat(map);
        WXAPIFactory.setPaid(true);
        buyVenus();
        // Installed and paid, the order is marked before the entry activity delivers the answer,
        // and the star map then checks it.
        String order = pay(R.id.dialog_accept);
        server.markPaid(order, 0);
        wxAnswer(map);
        assertVenusUnlocked();
    }
}
