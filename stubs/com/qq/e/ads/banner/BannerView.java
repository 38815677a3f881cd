// Stand-in for the ad service's banner: an empty view whose loadAD answers onNoAD on the main thread (no ad network).
package com.qq.e.ads.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

public class BannerView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AbstractBannerADListener listener;
    private boolean destroyed;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
    }

    /**
     * Ignored here; the ad service's banner reloads its ad at this interval.
     */
    public void setRefresh(int seconds) { }

    public void setADListener(AbstractBannerADListener l) { listener = l; }

    public void loadAD() {
        if (destroyed) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) listener.onNoAD(new AdError(5004, "no ad"));
            }
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
