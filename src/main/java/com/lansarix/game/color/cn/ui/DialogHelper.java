/*
 * Static helpers that build and show the game's modal dialogs on an Activity context. Each show
 * method gets its dialog from createDialog, which builds an AlertDialog that ignores outside
 * touches, shows it unless the activity is finishing and hides navigation. showRankDialog calls
 * createDialog only when it can't reuse its shared dialog. The method then replaces the window's
 * content view, sets typefaces and attaches listener objects that are built with the dialog and
 * the caller's callback. Only showRankDialog keeps its dialog in the static field, so repeated
 * rank calls on one activity reuse one window.
 */
package com.lansarix.game.color.cn.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansarix.game.color.cn.R;
import com.lansarix.game.color.cn.adapter.RankAdapter;
import com.lansarix.game.color.cn.bean.Level;
import com.lansarix.game.color.cn.callback.ControlCallback;
import com.lansarix.game.color.cn.callback.IndexCallback;
import com.lansarix.game.color.cn.callback.ScreenCallback;
import com.lansarix.game.color.cn.callback.StepCallback;
import com.lansarix.game.color.cn.callback.TextCallback;
import com.lansarix.game.color.cn.net.RequestUtil;

import java.io.IOException;
import java.io.InputStream;

public class DialogHelper {

    private static DialogHelper instance;

    /**
     * Lazily creates the instance on first call, with no synchronization; showImageDialog reaches
     * the static loadBitmap through it.
     */
    public static DialogHelper getInstance() {
        if (instance == null) {
            instance = new DialogHelper();
        }
        return instance;
    }

    /**
     * Shared by showRankDialog only. It is created once per activity and reused on that activity's
     * later calls, and each call replaces its content view.
     */
    static AlertDialog dialog;

    /**
     * Sets the shared rank dialog; null makes the next showRankDialog create a new one.
     */
    static void setCurrentDialog(AlertDialog currentDialog) {
        dialog = currentDialog;
    }

    /**
     * Decodes a raw resource as RGB_565, two bytes per pixel with no alpha channel, so any
     * transparency in the image is lost. A failure to close the stream is ignored and the bitmap
     * is still returned; decodeStream yields null for data it can't decode.
     */
    public static Bitmap loadBitmap(Context mContext, int resID) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        InputStream in = mContext.getResources().openRawResource(resID);
        Bitmap icon = BitmapFactory.decodeStream(in, null, options);
        try {
            in.close();
        } catch (IOException e) {
        }
        return icon;
    }

    /**
     * A resId of -1 selects the default dialog theme; any other value is used as the theme
     * resource. The context must be an Activity, since it is cast for the isFinishing check.
     */
    private static AlertDialog createDialog(Context context, int resId) {
        AlertDialog dialog;
        if (resId != -1) {
            dialog = new AlertDialog.Builder(context, resId).create();
        } else {
            dialog = new AlertDialog.Builder(context).create();
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogKeyDismissListener());
        // Showing here matters because AlertDialog installs its own layout when first shown, so
        // the callers' later setContentView calls replace it. When the activity is finishing, the
        // dialog stays hidden but is still configured and returned.
        if (!((Activity) context).isFinishing()) {
            dialog.show();
        }

        // Navigation is hidden on the decor view after show, and the visibility-change listener is
        // given the dialog itself.
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        dialog.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new ImmersiveModeListener(dialog));
        return dialog;
    }


    public static void showPrivacyDialog(Context context) {
        final AlertDialog dialog = createDialog(context, -1);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        lp.width = (int) (d.getWidth() * 0.9F);// 宽度为屏幕的0.9
        // Size is a fraction of the default display: on a 1080x1920 screen the window is 972 wide
        // and 1632 high.
        lp.height = (int) (d.getHeight() * 0.85F);
        window.setAttributes(lp);
        window.setContentView(R.layout.dialog_privacy);
        // AlertDialog sets FLAG_ALT_FOCUSABLE_IM when its own layout has no text fields; clearing
        // it lets views in this custom layout, such as the web page, raise the soft keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WebView pWeb = (WebView) window.findViewById(R.id.protocol_web);
        // JavaScript is enabled before loading, so the page's scripts run.
        pWeb.getSettings().setJavaScriptEnabled(true);
        pWeb.loadUrl("https://static.app.example/html/privacy.html");
        window.findViewById(R.id.protocol_got).setOnClickListener(new DismissClickListener(dialog));
    }

    public static void showItemDialog(Context context, final int index, final IndexCallback callback) {
        final AlertDialog dialog = createDialog(context, -1);

        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_item);
        // A dialog holds one key listener, so this replaces the one createDialog installed; every
        // show method below does the same.
        dialog.setOnKeyListener(new BackKeyDismissListener());

        window.findViewById(R.id.dialog_item_close).setOnClickListener(new NullSafeDismissListener(dialog));
        TextView itemShare = window.findViewById(R.id.dialog_item_share);
        // The index given to this call is captured in the share listener together with the
        // callback and dialog, while the close view's listener gets only the dialog.
        itemShare.setOnClickListener(new IndexSelectListener(callback, index, dialog));
    }

    public static void showConfirmDialog(Context context, final StepCallback callback) {
        final AlertDialog dialog = createDialog(context, R.style.TransparentDialog);

        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_confirm);
        TextView title = window.findViewById(R.id.dialog_img_string);
        TextView content = window.findViewById(R.id.dialog_confirm_content);
        TextView exit = window.findViewById(R.id.dialog_confirm_exit);

        title.setTypeface(FontManager.getInstance().getMediumTypeface());
        content.setTypeface(FontManager.getInstance().getLightTypeface());
        exit.setTypeface(FontManager.getInstance().getMediumTypeface());

        dialog.setOnKeyListener(new ExitKeyListener(callback));
        exit.setOnClickListener(new DismissAndCallbackListener(dialog, callback));
    }

    public static void showRankDialog(Context context, final boolean isNeedShare, final Level level, final ScreenCallback callback) {
        // A dialog left from another (for example a recreated) activity is not reused.
        if (dialog == null || ((ContextWrapper) dialog.getContext()).getBaseContext() != context) {
            // A themed dialog's context is a wrapper around the activity, so its base context is
            // what gets compared with the caller's context.
            dialog = createDialog(context, R.style.TransparentDialog);
        }

        // A reused dialog may no longer be showing, so it is shown again here; a new one from
        // createDialog is already showing and skips this.
        if (!dialog.isShowing()) {
            if (!((Activity) context).isFinishing()) {
                dialog.show();
            }
        }

        Window window = dialog.getWindow();
        // Each call inflates dialog_rank again into the same window, so the views, listeners and
        // adapter below are fresh on every call and none from an earlier call remain attached.
        window.setContentView(R.layout.dialog_rank);
        dialog.setOnKeyListener(new KeyDismissListener(callback, isNeedShare));
        window.findViewById(R.id.tv_close).setOnClickListener(new ConditionalConfirmListener(callback, isNeedShare));
        RecyclerView recyclerView = window.findViewById(R.id.rank_level);
        TextView rankTitle = window.findViewById(R.id.dialog_img_string);
        TextView status = window.findViewById(R.id.rank_bar_status);
        TextView share = window.findViewById(R.id.rank_game);
        TextView record = window.findViewById(R.id.rank_record);
        TextView rankOrder = window.findViewById(R.id.rank_order);
        TextView rankTime = window.findViewById(R.id.rank_time);
        TextView rankName = window.findViewById(R.id.rank_name);
        TextView levelSign = window.findViewById(R.id.level_item_num);
        TextView levelScore = window.findViewById(R.id.level_item_score);

        rankTitle.setTypeface(FontManager.getInstance().getMediumTypeface());
        levelSign.setTypeface(FontManager.getInstance().getMediumTypeface());
        levelScore.setTypeface(FontManager.getInstance().getMediumTypeface());

        status.setTypeface(FontManager.getInstance().getMediumTypeface());
        share.setTypeface(FontManager.getInstance().getMediumTypeface());
        record.setTypeface(FontManager.getInstance().getMediumTypeface());
        rankName.setTypeface(FontManager.getInstance().getMediumTypeface());
        rankTime.setTypeface(FontManager.getInstance().getMediumTypeface());
        rankOrder.setTypeface(FontManager.getInstance().getMediumTypeface());
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        RankAdapter adapter = new RankAdapter(context);
        recyclerView.setAdapter(adapter);

        // Share and record are shown and wired only when isNeedShare is true; otherwise they are
        // GONE, and the reinflated views carry no click listeners.
        if (isNeedShare) {
            share.setVisibility(View.VISIBLE);
            record.setVisibility(View.VISIBLE);
            share.setOnClickListener(new DialogConfirmListener(callback));
            record.setOnClickListener(new ActionClickListener(callback));
        } else {
            share.setVisibility(View.GONE);
            record.setVisibility(View.GONE);
        }
        final LinearLayout rankGroup = window.findViewById(R.id.rank_bar_group);
        // The login state is read once and used both for the status text here and by the request
        // callback, so the two stay consistent even if it changes before the response.
        final boolean notLoggedIn = AppPrefs.isNotLoggedIn(context);
        if (notLoggedIn) {
            status.setText(context.getString(R.string.rank_mark));
            status.setOnClickListener(new NullCheckClickListener(callback));
        }
        levelScore.setText(String.valueOf(level.getMoves()));
        // The rank request goes through RequestUtil with this context and level.
        // RankRequestCallback is handed the status text, rank group, order view, adapter and
        // callback, and the dialog is already showing when the request is made.
        RequestUtil.getInstance().getRank(context, 10001, level, new RankRequestCallback(notLoggedIn, status, context, rankGroup, rankOrder, adapter, callback));
    }

    public static void showMenuDialog(Context context, final ControlCallback callback) {
        final AlertDialog dialog = createDialog(context, R.style.MainMenuDialog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // The MenuDialogAnimation style and top, horizontally centred gravity place the menu at
        // the top of the screen.
        wl.windowAnimations = R.style.MenuDialogAnimation;
        window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        window.setContentView(R.layout.dialog_menu);
        TextView undo = window.findViewById(R.id.dialog_menu_undo);
        TextView restart = window.findViewById(R.id.dialog_menu_restart);
        TextView hint = window.findViewById(R.id.dialog_menu_hint);


        undo.setTypeface(FontManager.getInstance().getMediumTypeface());
        restart.setTypeface(FontManager.getInstance().getMediumTypeface());
        hint.setTypeface(FontManager.getInstance().getMediumTypeface());
        dialog.setOnKeyListener(new DialogKeyCancelListener(callback));
        // Close, undo, restart and hint each get their own listener class, all built with this
        // dialog and the one ControlCallback.
        window.findViewById(R.id.tv_close).setOnClickListener(new DismissWithCallbackListener(dialog, callback));
        undo.setOnClickListener(new DismissWithConfirmListener(dialog, callback));
        restart.setOnClickListener(new DismissWithSkipListener(dialog, callback));
        hint.setOnClickListener(new DismissWithRetryListener(dialog, callback));
    }

    public static void showImageDialog(Context context, final int requestCode, final int img, final String confirmString, final String secondString, final String clickString, final StepCallback callback) {
        final AlertDialog dialog = createDialog(context, R.style.TransparentDialog);

        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_img);
        dialog.setOnKeyListener(new CancelKeyListener(callback));
        ImageView mImageView = window.findViewById(R.id.dialog_img_bg);
        TextView mTextTip = window.findViewById(R.id.dialog_img_string);
        TextView mTextSub = window.findViewById(R.id.dialog_img_sub);
        TextView mTextWeb = window.findViewById(R.id.dialog_img_web);
        mTextTip.setTypeface(FontManager.getInstance().getMediumTypeface());
        mTextSub.setTypeface(FontManager.getInstance().getMediumTypeface());
        mTextWeb.setTypeface(FontManager.getInstance().getMediumTypeface());

        // An img of -1 leaves the image view unset; any other value is decoded as a raw resource
        // through loadBitmap.
        if (img != -1) {
            Bitmap bm = DialogHelper.getInstance().loadBitmap(context, img);
            mImageView.setImageBitmap(bm);
        }

        // A null or empty string hides its text view, because TextUtils.isEmpty covers both;
        // clickString, by contrast, is set unconditionally.
        if (TextUtils.isEmpty(confirmString)) {
            mTextTip.setVisibility(View.GONE);
        } else {
            mTextTip.setText(confirmString);
        }

        if (TextUtils.isEmpty(secondString)) {
            mTextSub.setVisibility(View.GONE);
        } else {
            mTextSub.setText(secondString);
        }
        mTextWeb.setText(clickString);
        window.findViewById(R.id.tv_close).setOnClickListener(new DialogCancelListener(dialog, callback));
        // requestCode is captured only by the clickable text's listener, along with the dialog and
        // callback.
        mTextWeb.setOnClickListener(new DialogSelectListener(dialog, callback, requestCode));
    }

    public static void showAgreementDialog(Context context, final String id, final TextCallback callback) {
        final AlertDialog dialog = createDialog(context, R.style.TransparentDialog);

        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_agreement);
        // Removing the decor padding and setting MATCH_PARENT after the content view make the
        // agreement dialog fill the window instead of the themed dialog size.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setOnKeyListener(new CloseKeyListener(callback));
        // Accept and reject both receive this call's id with the callback and dialog; only the
        // listener class differs.
        window.findViewById(R.id.dialog_accept).setOnClickListener(new PrimaryStringClickListener(callback, id, dialog));
        window.findViewById(R.id.dialog_reject).setOnClickListener(new SecondaryStringClickListener(callback, id, dialog));
    }
}
