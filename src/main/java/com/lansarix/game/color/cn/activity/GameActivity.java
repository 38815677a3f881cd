/*
 * Plays one level. The level and the screen bounds of its thumbnail arrive as intent extras, and
 * the color view zooms from those bounds to full size on entry and back to them on exit. The
 * activity is the callback for the color view, for each dialog it opens and for each request, so
 * dialog buttons return through onStep with a dialog id and network results return through
 * onCompleted with a request type. A finished level is submitted to the server and then the rank
 * dialog opens; a hint needs at least 10 diamonds.
 */
package com.lansarix.game.color.cn.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lansarix.game.color.cn.AppState;
import com.lansarix.game.color.cn.MyApplication;
import com.lansarix.game.color.cn.R;
import com.lansarix.game.color.cn.bean.Level;
import com.lansarix.game.color.cn.bean.Location;
import com.lansarix.game.color.cn.callback.ControlCallback;
import com.lansarix.game.color.cn.callback.ScreenCallback;
import com.lansarix.game.color.cn.callback.StepCallback;
import com.lansarix.game.color.cn.event.MessageEvent;
import com.lansarix.game.color.cn.event.NoticeEvent;
import com.lansarix.game.color.cn.net.RequestCallback;
import com.lansarix.game.color.cn.net.RequestUtil;
import com.lansarix.game.color.cn.net.bean.Diamond;
import com.lansarix.game.color.cn.net.bean.UserInfo;
import com.lansarix.game.color.cn.ui.AppPrefs;
import com.lansarix.game.color.cn.ui.AppUtil;
import com.lansarix.game.color.cn.ui.BitmapLoader;
import com.lansarix.game.color.cn.ui.DialogHelper;
import com.lansarix.game.color.cn.ui.FontManager;
import com.lansarix.game.color.cn.ui.GameData;
import com.lansarix.game.color.cn.view.ColorView;
import com.lansarix.game.color.cn.view.OnViewListener;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.comm.util.AdError;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameActivity extends BaseActivity implements StepCallback, ControlCallback, ScreenCallback, RequestCallback, OnViewListener {

    @Bind(R.id.color_view)
    ColorView cvColor;
    @Bind(R.id.tv_step)
    TextView tvStep;
    @Bind(R.id.rl_container)
    View rlContainer;
    @Bind(R.id.rl_top)
    View rlTop;
    @Bind(R.id.v_shadow)
    View vShadow;
    @Bind(R.id.fl_banner)
    FrameLayout flBanner;
    /**
     * Read from the intent in initData; its star id and id identify the level in every request.
     */
    private Level level;
    /**
     * Posted when the screen exits. It starts as the refresh message, and onPrevious switches it
     * to the next-level message before exiting.
     */
    private MessageEvent eventMessage;
    /**
     * Thumbnail size divided by the color view size, used for the entry zoom and again for the
     * exit. Example: a 180 px wide thumbnail over a 720 px wide view gives scaleX 0.25.
     */
    float scaleX;
    float scaleY;
    /**
     * Pixel offset from the color view's top-left corner to the thumbnail's, applied as a
     * translation.
     */
    int offsetX;
    int offsetY;
    BitmapDrawable background;
    /**
     * Set on the first exit so that repeated Back presses do not restart the exit animation.
     */
    private boolean exiting;
    private boolean loggedIn;
    /**
     * While true, a login_success notice reopens the rank dialog; any dialog reporting onFinish
     * clears it.
     */
    private boolean waitingForLogin;
    private BannerView bannerView;
    @Override
    protected final void initViews() {
        enableImmersiveMode();
        //步数字体
        tvStep.setTypeface(FontManager.getInstance().getMediumTypeface());

        // banner广告
        bannerView = new BannerView(this, ADSize.BANNER, "YOUR_GDT_APP_ID", "YOUR_GDT_BANNER_POS_ID");
        bannerView.setRefresh(30);
        bannerView.setADListener(new AbstractBannerADListener() {

            @Override
            public void onNoAD(AdError adError) {
            }

            @Override
            public void onADReceiv() {

            }
        });
        // The container stays hidden until the entry animation ends.
        flBanner.addView(bannerView);
        bannerView.loadAD();

    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_game;
    }

    @Override
    protected final void initData() {
        // 关卡刷新消息
        eventMessage = new MessageEvent("msg_refresh");
        level = (Level) getIntent().getSerializableExtra("extra_level");
        final Location location = (Location) getIntent().getSerializableExtra("extra_location");
        cvColor.setOnViewListener(this);
        cvColor.setLevel(level, false, false);
        Resources resources = getResources();
        Bitmap bg = DialogHelper.getInstance().loadBitmap(this, R.mipmap.bg_game);
        background = new BitmapDrawable(resources,bg);
        rlContainer.setBackground(background);
        // Size and screen position are only valid after layout, so the math waits for the first
        // pre-draw; the listener removes itself so the zoom runs once.
        cvColor.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                cvColor.getViewTreeObserver().removeOnPreDrawListener(this);
                final int[] colorLocation = new int[2];
                cvColor.getLocationOnScreen(colorLocation);
                // 计算offset
                offsetX = location.getLeft() - colorLocation[0];
                offsetY = location.getTop() - colorLocation[1];
                // 计算缩放比
                scaleX = (float) location.getWidth() / cvColor.getWidth();
                scaleY = (float) location.getHeight() / cvColor.getHeight();
                // Runs when the zoom ends: it shows the top bar and the banner, then lets the
                // color view update its order.
                final Runnable finish = new Runnable() {

                    @Override
                    public void run() {
                        rlTop.setVisibility(View.VISIBLE);
                        flBanner.setVisibility(View.VISIBLE);
                        cvColor.updateOrder();
                    }
                };
                // 启动入场动画
                cvColor.setPivotX(0);
                cvColor.setPivotY(0);
                cvColor.setScaleX(scaleX);
                cvColor.setScaleY(scaleY);
                cvColor.setTranslationX(offsetX);
                cvColor.setTranslationY(offsetY);
                cvColor.animate().scaleX(1).scaleY(1).translationX(0).translationY(0).withEndAction(finish).setDuration(1000).setInterpolator(new DecelerateInterpolator()).start();
                // The background fades from alpha 0 to 255 over the same 1000 ms as the zoom.
                final ObjectAnimator animator = ObjectAnimator.ofInt(background, "alpha", 0, 255);
                animator.setInterpolator(new DecelerateInterpolator());
                animator.setDuration(1000);
                animator.start();
                return true;
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Acts only while cvColor.isAnimating() is true and no exit has started. super is not
        // called, so Back never closes the screen directly; the animation's end action does.
        if (!exiting && cvColor.isAnimating()) {
            exiting = true;
            rlTop.setVisibility(View.INVISIBLE);
            flBanner.setVisibility(View.INVISIBLE);
            cvColor.dropSelected();
            // Posted before the exit animation starts, as the refresh message or as the next-level
            // message set by onPrevious.
            EventBus.getDefault().post(eventMessage);
            final Runnable finish = new Runnable() {

                @Override
                public void run() {
                    finish();
                    // A zero transition keeps the window change from adding a second animation on
                    // top of the zoom.
                    overridePendingTransition(0, 0);
                }
            };
            cvColor.setPivotX(0);
            cvColor.setPivotY(0);
            cvColor.animate().scaleX(scaleX).scaleY(scaleY).translationX(offsetX).translationY(offsetY).withEndAction(finish).setDuration(1000).setInterpolator(new DecelerateInterpolator()).start();
            ObjectAnimator animator = ObjectAnimator.ofInt(background,"alpha",255,0);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(1000);
            animator.start();
        }
    }

    @Override
    public void onCompleted(final Object data, final int requestType) {
        // Both requests open the loading dialog, so every result closes it first.
        dismissLoading();
        switch (requestType) {
            // Level-done result: stat 10000 stores the user info and opens the rank dialog, 10006
            // asks for relogin, and any other value offers a retry through dialog 10004.
            case 10001:
                UserInfo userInfo = (UserInfo) data;
                if (userInfo.getStat() == 10000) {
                    GameData.getInstance().applyUserInfo(userInfo);
                    loggedIn = true;
                    waitingForLogin = true;
                    DialogHelper.showRankDialog(this, loggedIn, level, this);
                } else if(userInfo.getStat() == 10006){
                    showRetryDialog();
                }else {
                    DialogHelper.showImageDialog(this, 10004, R.mipmap.ic_dialog_tip, getString(R.string.dialog_done_error), null, getString(R.string.dialog_retry), this);
                }
                break;
            // Hint result: stat 10000 plays sound 2, shows the hint through selectSecond and
            // stores the diamond count sent back by the server.
            case 10002:
                Diamond diamond = (Diamond) data;
                if (diamond.getStat() == 10000) {
                    MyApplication.getInstance().playSound(2);
                    cvColor.selectSecond();
                    GameData.getInstance().setDiamond(diamond.getDiamond());
                } else if(diamond.getStat() == 10006) {
                    showRetryDialog();
                }else {
                    AppUtil.showToast(this, R.string.network_error);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(final int errorCode) {
        dismissLoading();
        // Code 10001 is the level-done request, so a failed submit offers the retry dialog; any
        // other failure only shows a toast.
        if (errorCode == 10001) {
            DialogHelper.showImageDialog(this, 10004, R.mipmap.ic_dialog_tip, getString(R.string.dialog_done_error), null, getString(R.string.dialog_retry), this);
        } else {
            AppUtil.showToast(this, R.string.network_error);
        }
    }

    @OnClick({ R.id.btn_hint, R.id.btn_back })
    public void onClick(final View view) {
        // Buttons use the same isAnimating gate as Back.
        if (cvColor.isAnimating()) {
            switch (view.getId()) {
                case R.id.btn_hint:
                    // Example: 12 diamonds opens confirm dialog 10002; 5 diamonds while logged in
                    // opens store dialog 10003; 5 diamonds while logged out opens the login
                    // screen.
                    cvColor.dropSelected();
                    // 判断钻石数
                    if (GameData.getInstance().getDiamond() >= 10) {
                        // 钻石够，弹窗确认购买提示
                        DialogHelper.showImageDialog(this, 10002, R.mipmap.ic_diamond_hint, String.format(getString(R.string.dialog_hint_diamond_enough), 10), null, getString(R.string.dialog_use), this);
                    } else if (!AppPrefs.getInstance().isNotLoggedIn(this)) {
                        // 钻石不够但登录了，弹窗提示去商店
                        DialogHelper.showImageDialog(this, 10003, R.mipmap.ic_diamond_hint, String.format(getString(R.string.dialog_hint_diamond_not_enough), 10), null, getString(R.string.dialog_buy), this);
                    } else {
                        // 未登录就跳转登录
                        startActivity(new Intent(this, LoginActivity.class));
                    }
                    break;
                case R.id.btn_back:
                    cvColor.dropSelected();
                    // The shadow dims the board while the menu is open; each menu callback hides
                    // it again.
                    vShadow.setVisibility(View.VISIBLE);
                    DialogHelper.showMenuDialog(this, this);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final void onLevelCompleted() {
        MyApplication.getInstance().playSound(3);
        showLoading(false);
        // Submits the step count with the level's star id and id as request 10001; the reply
        // arrives in onCompleted or onError.
        RequestUtil.getInstance().levelDone(this, level.getStarId(), level.getId(), cvColor.getStep(), 10001, this);
    }

    @Override
    public final void onStepChanged(final int newStep) {
        tvStep.setText(getString(R.string.game_step) + newStep);
    }

    @Override
    public final void onUndo() {
        vShadow.setVisibility(View.GONE);
        onBackPressed();
    }

    @Override
    public final void onRestartLevel() {
        vShadow.setVisibility(View.GONE);
        // Dialog 10001 asks before a reset; its confirm comes back through onStep, which calls
        // cvColor.reset().
        DialogHelper.showImageDialog(this, 10001, -1, getString(R.string.game_more_reset), getString(R.string.dialog_reset_level), getString(R.string.dialog_ok), this);
    }

    @Override
    public final void onHint() {
        vShadow.setVisibility(View.GONE);
        // Opens the rank dialog with loggedIn false and arms the login notice, so the dialog
        // reopens after a login.
        loggedIn = false;
        waitingForLogin = true;
        DialogHelper.showRankDialog(this, loggedIn, level, this);
    }

    @Override
    public final void onExit() {
        vShadow.setVisibility(View.GONE);
    }

    @Override
    public final void onFinish() {
        waitingForLogin = false;
    }

    @Override
    public final void onRetry() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    /**
     * Builds the share image: it captures the board from its drawing cache, fits it inside the
     * share background, saves it under the game folder and sends it with a send intent.
     */
    @Override
    public final void onNext() {
        showLoading(false);
        cvColor.setDrawingCacheEnabled(true);
        cvColor.buildDrawingCache(true);
        final Bitmap drawingCache = cvColor.getDrawingCache();
        Bitmap shot = null;
        if (drawingCache != null) {
            // The cache is copied before caching is turned off, because turning it off releases
            // the cached bitmap.
            shot = Bitmap.createBitmap(drawingCache);
            cvColor.setDrawingCacheEnabled(false);
        } else {
            // Without a screenshot there is nothing to share.
            dismissLoading();
            return;
        }
        final String path = AppState.gameDir + "/share.png";
        // 将游戏截图绘制到分享背景上
        final Bitmap background = DialogHelper.getInstance().loadBitmap(this, R.mipmap.bg_share).copy(Bitmap.Config.ARGB_8888, true);
        // The usable area leaves 60 px on every side and uses the top 79% of the height. Example:
        // a 1080x1920 background gives 960 by 1396.8.
        final float bgWidth = background.getWidth() - 120;
        final float bgHeight = background.getHeight() * 0.79f - 120;
        final float screenRatio = (float) shot.getWidth() / shot.getHeight();
        final float bgRatio = bgWidth / bgHeight;
        float shotWidth;
        float shotHeight;
        // Fits the shot to the tighter side and keeps its aspect ratio. Example: a 720x1280 shot
        // has ratio 0.5625, below 960/1396.8 ≈ 0.687, so its height becomes 1396.8 and its width
        // 785.7.
        if (screenRatio > bgRatio) {
            shotWidth = bgWidth;
            shotHeight = shotWidth / screenRatio;
        } else {
            shotHeight = bgHeight;
            shotWidth = shotHeight * screenRatio;
        }
        // Centers the fitted shot and adds the 60 px margin; in the example the left edge is 60 +
        // (960 − 785.7)/2 ≈ 147.2.
        final float shotLeft = 60 + (bgWidth - shotWidth) / 2;
        final float shotRight = shotLeft + shotWidth;
        final float shotTop = 60 + (bgHeight - shotHeight) / 2;
        final float shotBottom = shotTop + shotHeight;
        final Canvas canvas = new Canvas(background);
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawBitmap(shot, new Rect(0, 0, shot.getWidth(), shot.getHeight()), new RectF(shotLeft, shotTop, shotRight, shotBottom), paint);
        if (shot != null && !shot.isRecycled()) {
            shot.recycle();
        }
        // 保存分享图片
        BitmapLoader.saveBitmap(this, path, background);
        if (shot != null && !shot.isRecycled()) {
            shot.recycle();
        }
        dismissLoading();

        final Uri imageUri = Uri.fromFile(new File(path));

        try {
            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);

            //文字
            intent.putExtra(Intent.EXTRA_TEXT, this.getResources().getString(com.desirephoto.stappsdk.R.string.download));

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Read permission lets the receiving app open the attached image Uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // A non-empty package name limits the share to that app, and sharing is skipped if
            // that app is not installed.
            final String packageName = "";
            if (!TextUtils.isEmpty(packageName)) {
                if (!AppUtil.isInstalled(this, packageName)) {
                    return;
                }
                intent.setPackage(packageName);
            }

            //图片
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            this.startActivity(intent);
        } catch (final Throwable e) {
            e.printStackTrace();
        }
    }


    @Override
    public final void onPrevious() {
        // Switches the exit message to the next-level message, then leaves through the normal exit
        // animation.
        eventMessage.setMessage("msg_next_Level");
        onBackPressed();
    }

    @Override
    public final void onBack() {
        showRetryDialog();
    }

    @Override
    public final void onStep(final int action) {
        // Dialog ids: 10003 opens the store, 10002 requests a hint, 10004 submits level-done
        // again, and 10001 resets the board.
        switch (action) {
            case 10003:
                startActivity(new Intent(this, StoreActivity.class));
                break;
            case 10002:
                // This one is cancelable, so Back during the hint request closes the dialog and
                // finishes the activity.
                showLoading(true);
                RequestUtil.getInstance().hint(this, level.getStarId(), level.getId(), 10002, this);
                break;
            case 10004:
                showLoading(false);
                RequestUtil.getInstance().levelDone(this, level.getStarId(), level.getId(), cvColor.getStep(), 10001, this);
                break;
            case 10001:
                cvColor.reset();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate, so the views and data are set up before any notice
        // arrives; it is unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // 释放banner资源
        if (bannerView != null) {
            // Destroys the banner so it stops refreshing, and clears the field so a second call
            // does nothing.
            bannerView.destroy();
            bannerView = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NoticeEvent event) {
        String msg = event.getMessage();
        // Reopens the rank dialog with the last loggedIn value, and only while waitingForLogin is
        // set.
        if (waitingForLogin && msg.equals("login_success")) {
            DialogHelper.showRankDialog(this, loggedIn, level, this);
        }
    }

}
