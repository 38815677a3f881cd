// Stand-in for the social sign-in service: answers every sign-in on the main thread with a profile made on this
// device (same uid for the same platform), unless a test's own setNextAnswer made the next answer an error or a cancel.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    /** Answers a test can ask for with setNextAnswer. */
    public static final int ANSWER_COMPLETE = 0, ANSWER_ERROR = 1, ANSWER_CANCEL = 2;
    /** Action code passed to the listener (profile request). */
    public static final int ACTION_GET_PROFILE = 2;
    private static final String PREFS = "stand_in_social_signin", KEY_INSTALL = "install_id";
    private static int nextAnswer = ANSWER_COMPLETE;
    private final Context context;

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static UMShareAPI get(Context context) {
        // Makes a new instance on every call, unlike the library's get, which keeps and hands back
        // one shared instance.
        return new UMShareAPI(context);
    }

    /** For tests only: the next getPlatformInfo answers with ANSWER_ERROR or ANSWER_CANCEL (once), then completes again. */
    public static synchronized void setNextAnswer(int answer) {
        nextAnswer = answer;
    }

    private static synchronized int takeAnswer() {
        int a = nextAnswer;
        nextAnswer = ANSWER_COMPLETE;
        return a;
    }

    /**
     * The activity is ignored in this stub; the library uses it to open the platform's own
     * sign-in.
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) return;
        listener.onStart(platform);
        final int answer = takeAnswer();
        final Map<String, String> data = answer == ANSWER_COMPLETE ? profile(platform) : null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (answer == ANSWER_ERROR) {
                    listener.onError(platform, ACTION_GET_PROFILE, new RuntimeException("sign-in failed"));
                } else if (answer == ANSWER_CANCEL) {
                    listener.onCancel(platform, ACTION_GET_PROFILE);
                } else {
                    listener.onComplete(platform, ACTION_GET_PROFILE, data);
                }
            }
        });
    }

    /**
     * Empty in this stub, since answers come through the posted runnable; with the library, the
     * activity must pass its result here before the listener is called.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private Map<String, String> profile(SHARE_MEDIA platform) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String install = sp.getString(KEY_INSTALL, null);
        if (install == null) {
            install = UUID.randomUUID().toString();
            sp.edit().putString(KEY_INSTALL, install).commit();
        }
        String uid = hex(install + ":" + platform.name());
        Map<String, String> m = new HashMap<>();
        m.put("uid", uid);
        m.put("name", platform.name().toLowerCase() + "_" + uid.substring(0, 6));
        m.put("iconurl", "");
        m.put("access_token", hex(uid + ":token"));
        return m;
    }

    private static String hex(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) b.append(String.format("%02x", x & 0xff));
            return b.toString();
        } catch (Exception e) {
            return Integer.toHexString(s.hashCode());
        }
    }
}
