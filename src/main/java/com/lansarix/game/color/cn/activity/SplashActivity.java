/*
 * Shows a full-screen splash ad and then opens MainActivity. On Android 6.0 and above, initViews
 * first checks runtime permissions and only then creates the SplashAD, with this activity as its
 * listener. The ad callbacks drive the rest: onADPresent hides the placeholder image, onADTick
 * updates the skip countdown, and both onADDismissed and onNoAD go through jumpToMain. jumpToMain
 * works with onPause and onResume through the canJump flag, so MainActivity is started only once
 * the ad has ended and the activity is in the foreground. A permission denial instead sends the
 * user to the app's system settings page and closes the splash.
 */
package com.lansarix.game.color.cn.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lansarix.game.color.cn.R;
import com.lansarix.game.color.cn.ui.AppPrefs;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity implements SplashADListener {

    /**
     * 是否可以跳转到主页面
     */
    private boolean canJump = false;

    private ViewGroup adContainer;            //广告容器
    private TextView skipText;                //跳过
    private ImageView splashImage;            //背景图片

    @Override
    protected final void initViews() {

        /*------------------广告--------------------*/
        adContainer = (ViewGroup) this.findViewById(R.id.splash_container);
        skipText = (TextView) this.findViewById(R.id.skip_view);            //跳过
        splashImage = (ImageView) this.findViewById(R.id.splash_holder);    //背景图片

        /**
         * Android 6.0 及以上先申请运行时权限，权限齐全后再拉取开屏广告
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only permissions not yet granted are collected. For example, if only location is
            // missing, the request array holds just that one entry.
            List<String> needRequestPMList = new ArrayList<String>();
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                needRequestPMList.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                needRequestPMList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                needRequestPMList.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            // With nothing missing, the ad is fetched at once. Otherwise fetching waits for
            // onRequestPermissionsResult with request code 1024.
            if (needRequestPMList.size() == 0) {
                this.showSplashAd(this, adContainer, skipText, "YOUR_GDT_APP_ID", "YOUR_GDT_POS_ID", this, 0);
            } else {//请求权限方法
                String[] temp = new String[needRequestPMList.size()];
                needRequestPMList.toArray(temp);
                requestPermissions(temp, 1024);
            }
        } else {
            // Below API 23, permissions are granted at install time, so the ad is fetched
            // directly.
            this.showSplashAd(this, adContainer, skipText, "YOUR_GDT_APP_ID", "YOUR_GDT_POS_ID", this, 0);
        }

    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected final void initData() {
        // Resets the stored rate counter every time the splash is created.
        AppPrefs.getInstance().resetRateCount(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the 1024 request can lead to the ad. An empty grantResults array leaves
        // isAllGranted true, so the ad is shown in that case too.
        if (requestCode == 1024) {
            boolean isAllGranted = true;
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    isAllGranted = false;
                    break;
                }
            }
            if (isAllGranted) {
                // 所需的全部权限已经获取成功
                this.showSplashAd(this, adContainer, skipText, "YOUR_GDT_APP_ID", "YOUR_GDT_POS_ID", this, 0);
                return;
            }
        }
        // 权限未全部获取，引导用户到设置页打开权限
        Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG)
                .show();
        // Any denial, or a result for another request code, ends up here. The app's system
        // settings page is opened and the splash finishes without starting MainActivity.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
        finish();
    }

    /**
     * 拉取开屏广告
     *
     * @param activity   展示广告的activity
     * @param adListener 广告状态监听器
     * @param fetchDelay 未使用，拉取时固定传 0
     */
    private void showSplashAd(Activity activity, ViewGroup adContainer, View skipContainer,
                              final String appId, final String posId, final SplashADListener adListener, int fetchDelay) {
        // The last constructor argument is 0 whatever fetchDelay holds. No reference to the
        // SplashAD is kept; its callbacks reach adListener, which every caller passes as this
        // activity.
        new SplashAD(activity, adContainer, skipContainer, appId, posId, adListener, 0);
    }

    @Override
    public void onADPresent() {
        splashImage.setVisibility(View.INVISIBLE); // 广告展示后隐藏背景图片
    }

    @Override
    public void onADClicked() {//Do NOT jump to main, processing jump only after onADDismissed
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        // Rounds the remaining milliseconds to whole seconds. For example, 2600 ms shows 3 and
        // 2400 ms shows 2.
        skipText.setText(String.format("点击跳过 %d", Math.round(millisUntilFinished / 1000f)));
    }

    @Override
    public void onADDismissed() {
        jumpToMain();
    }

    @Override
    public void onNoAD(AdError adError) {
        // A failed fetch takes the same path as a dismissed ad, so the user still reaches
        // MainActivity once the activity is resumed.
        jumpToMain();
    }

    /**
     * 跳转到app主页面，第一次调用只标记为可跳转
     */
    private void jumpToMain() {
        // The second call starts MainActivity, whichever of onResume, onADDismissed or onNoAD
        // makes it. Finishing the splash keeps Back from returning here.
        if (canJump) {
            startActivity(new Intent(this, MainActivity.class));
            this.finish();
        } else {
            canJump = true;
        }
    }

    /**
     * Clearing the flag on pause changes what a later dismissal does. An ad dismissed while the
     * activity is in the background, for example after an ad click, only re-arms the flag, and the
     * jump then happens in the next onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        canJump = false;    //设置为 不允许跳转至app主页面
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.enableImmersiveMode();

        // On the first resume this only arms canJump. After the user returns from an ad
        // click-through, it performs the deferred jump.
        jumpToMain();       //跳转到app主页面（MainActivity）
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //屏蔽用户的返回和Home按键事件
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
