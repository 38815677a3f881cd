/*
 * Base for the app's screens. onCreate inflates the layout from getLayoutId, binds annotated
 * views, then calls initViews before initData, so subclasses can use bound views in both. It
 * reports resume and pause to the analytics agent. It also offers one reusable loading dialog, a
 * relogin prompt and helpers for full-screen or transparent system bars.
 */
package com.lansarix.game.color.cn.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.lansarix.game.color.cn.MyApplication;
import com.lansarix.game.color.cn.R;
import com.lansarix.game.color.cn.callback.StepCallback;
import com.lansarix.game.color.cn.ui.AppPrefs;
import com.lansarix.game.color.cn.ui.DialogHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * Activity的基类
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Created on the first showLoading call and reused afterwards; it stays null until then, which
     * dismissLoading allows for.
     */
    Dialog loadingDialog;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		// Binding must come after setContentView so the views exist, and before initViews so
		// subclass fields are set when it runs.
		ButterKnife.bind(this);
		initViews();
		initData();
	}

	/**
	 * 设置页面布局ID
	 * @return {int}
	 */
	protected abstract int getLayoutId();

	/**
	 * 初始化视图
	 */
	protected abstract void initViews();

	/**
	 * 初始化数据
	 */
	protected abstract void initData();

	protected final void showRetryDialog() {
		// The step callback and the finish callback both clear the saved user and return to login,
		// so either way the dialog ends at the login screen.
		DialogHelper.showImageDialog(this, 11111, R.mipmap.ic_dialog_tip, getString(R.string.dialog_login_invalid), null, getString(R.string.dialog_ok), new StepCallback() {

			@Override
			public final void onStep(final int action) {
				AppPrefs.getInstance().clearUser(BaseActivity.this);
				MyApplication.getInstance().backToLogin();
			}

			@Override
			public final void onFinish() {
                AppPrefs.getInstance().clearUser(BaseActivity.this);
                MyApplication.getInstance().backToLogin();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

    /**
     * 显示正在加载ProgressDialog
     * cancelable设置返回键是否可取消
     */
    public final void showLoading(boolean cancelable) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this, R.style.LoadingDialog);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        // A finishing activity shows nothing, but the dialog object is still kept for later calls.
        if (!isFinishing()) {
            loadingDialog.setCancelable(cancelable);
            if (cancelable) {
                // When cancelable, Back closes the dialog and also finishes the activity;
                // returning false lets the dialog handle the key as usual too.
                loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK && loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                            finish();
                        }
                        return false;
                    }
                });
            } else {
                // Clears a listener left over from an earlier cancelable call, because the same
                // dialog is reused.
                loadingDialog.setOnKeyListener(null);
            }
            loadingDialog.show();
            // The custom loading view is set after show(), replacing the progress dialog's own
            // content.
            loadingDialog.setContentView(getLayoutInflater().inflate(R.layout.view_loading, null));
        }
    }

    /**
     * 结束正在加载ProgressDialog
     */
    public final void dismissLoading() {
        // Skips a destroyed activity, for example when a network result arrives after the screen
        // has closed.
        if (!isDestroyed()) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * 设置全屏
     */
    public final void enableImmersiveMode() {
        hideSystemUi();
        // The bars can come back when the user interacts, so the listener hides them again on
        // every visibility change.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(final int uiOptions) {
                hideSystemUi();
            }
        });
    }

    /**
     * 全屏实现
     */
    public final void hideSystemUi() {
        // KitKat and above use sticky immersive mode; older versions use low-profile in place of
        // the immersive flags.
        int uiOptions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY : View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LOW_PROFILE;
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }

    /**
     * 设置透明状态栏和透明虚拟按键栏
     */
    public final void setTransparentStatusBar() {
        // On Lollipop and above the window draws its own bar backgrounds: a transparent status bar
        // and a black navigation bar at alpha 50 of 255. KitKat only gets the translucent flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.argb(50, 0, 0, 0));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }
}
