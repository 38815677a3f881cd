// Stand-in for the analytics service's session tracker: only counts the open sessions, sends nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    private static int resumed;

    public static synchronized void onResume(Context context) { resumed++; }

    public static synchronized void onPause(Context context) { if (resumed > 0) resumed--; }
}
