// Stand-in for the WeChat SDK's API object (billing stand-in): a pay request is answered through the app's own
// <package>.wxapi.WXPayEntryActivity with code -2 (cancelled) unless a test's own setPaid(true) made it 0 (paid).
package com.tencent.mm.opensdk.f;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class a_2 {
    /** Intent extra: the answer code, 0 paid, -2 cancelled. */
    public static final String EXTRA_CODE = "wx_pay_resp_code";
    public static final int CODE_OK = 0, CODE_CANCEL = -2;
    private static volatile boolean paid;
    private final Context context;
    private String appId;

    a_2(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    /** For tests only: true makes every later pay request answer paid (0); false (the default) cancelled (-2). */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /** Whether WeChat (package com.tencent.mm) is installed. */
    public boolean a() {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException ex) {
            return false;
        }
    }

    /** Registers the app id. */
    public boolean a(String id) {
        appId = id;
        return true;
    }

    /** Sends a pay request; the answer arrives at the app's WXPayEntryActivity. */
    public boolean a(com.tencent.mm.opensdk.e.a_2 req) {
        if (req == null || !a()) return false;
        String pkg = context.getPackageName();
        Intent i = new Intent().setComponent(new ComponentName(pkg, pkg + ".wxapi.WXPayEntryActivity"))
                .putExtra(EXTRA_CODE, paid ? CODE_OK : CODE_CANCEL)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(i);
            return true;
        } catch (ActivityNotFoundException ex) {
            return false;
        }
    }

    /** The answer code carried by the intent WXPayEntryActivity was started with (-1 when there is none). */
    public static int a(Intent intent) {
        return intent == null ? -1 : intent.getIntExtra(EXTRA_CODE, -1);
    }
}
