/*
 * Holds static state shared across the process: the game folder on external storage, a sync flag,
 * the current order and a retry count.
 */
package com.lansarix.game.color.cn;

import android.os.Environment;

import com.lansarix.game.color.cn.net.bean.OrderInfoBean;

public final class AppState {
    public static final String gameDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SolarMazeCN";
    public static boolean isSyncing;
    public static OrderInfoBean currentOrder;
    public static int retryCount;
}
