// Stand-in for the WeChat SDK's API factory (billing stand-in): a pay request is answered through the app's own
// <package>.wxapi.WXPayEntryActivity with code -2 (cancelled) unless a test's own setPaid(true) made it 0 (paid).
package com.tencent.mm.opensdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WXAPIFactory {
    /** Intent extra: the answer code, 0 paid, -2 cancelled. */
    private static final String EXTRA_CODE = "wx_pay_resp_code";
    private static final int CODE_OK = 0, CODE_CANCEL = -2, CODE_NONE = -1;
    private static volatile boolean paid;

    /** For tests only: true makes every later pay request answer paid (0); false (the default) cancelled (-2). */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                    return true;
                } catch (PackageManager.NameNotFoundException ex) {
                    return false;
                }
            }

            @Override
            public boolean registerApp(String id) {
                // Always true here without contacting WeChat, whose SDK registers the app id with
                // the WeChat app.
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (req == null || !isWXAppInstalled()) return false;
                String pkg = context.getPackageName();
                // Starts the app's own entry activity directly with the answer code and skips
                // WeChat, which would show its payment page and send the answer itself.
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

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                BaseResp resp = new BaseResp();
                resp.errCode = intent == null ? CODE_NONE : intent.getIntExtra(EXTRA_CODE, CODE_NONE);
                handler.onResp(resp);
                return resp.errCode != CODE_NONE;
            }
        };
    }
}
