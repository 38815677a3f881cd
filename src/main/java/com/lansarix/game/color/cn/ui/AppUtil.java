/*
 * Stateless static helpers that work through the Context they are given. Nothing is cached, so
 * every call asks the platform again.
 */
package com.lansarix.game.color.cn.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * The app's small helpers: toasts, dp to pixels, rating in a store, resource ids by name, installed
 * packages and asset text.
 */
public final class AppUtil {
    /**
     * A private constructor, so the class is used only through its static methods.
     */
    private AppUtil() {
    }

    /** Shows the string resource as a short toast. */
    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /** dp to pixels, rounded. */
    public static int dp2px(Context context, double dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.0, so 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }

    /** Opens the store page of pkg (in the market app when one is named); falls back to the web page, else does nothing. */
    public static void openStorePage(Context context, String pkg, String market) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
        // Pinning a market package makes startActivity throw ActivityNotFoundException when that
        // app is absent, which sends control to the web fallback.
        if (!TextUtils.isEmpty(market)) intent.setPackage(market);
        // NEW_TASK lets a non-Activity context, such as the application, start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            try {
                Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkg));
                web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(web);
            } catch (ActivityNotFoundException ignored) {
                // nothing can open it
            }
        }
    }

    /** A resource id by name and type in this app's package (0 when missing). */
    public static int getResId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /** Whether the package is installed. */
    public static boolean isInstalled(Context context, String pkg) {
        try {
            // Flags 0 ask for no extra package details; only whether the lookup throws matters.
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The whole text of an asset (UTF-8), "" on failure. */
    public static String readAsset(Context context, String file) {
        InputStream in = null;
        try {
            in = context.getAssets().open(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            for (int r; (r = in.read(buf)) != -1; ) out.write(buf, 0, r);
            // The bytes are decoded only once all are read, so a multi-byte character split across
            // two chunks still decodes correctly.
            return out.toString("UTF-8");
        } catch (Exception e) {
            return "";
        } finally {
            // A failure while closing is swallowed, so it cannot replace the value already
            // returned.
            if (in != null) try {
                in.close();
            } catch (Exception ignored) {
            }
        }
    }

    /** A string resource id by name (0 when missing). */
    public static int getStringId(Context context, String name) {
        return getResId(context, name, "string");
    }

    /** Shows the text as a short toast. */
    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
