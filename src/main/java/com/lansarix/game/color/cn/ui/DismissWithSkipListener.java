package com.lansarix.game.color.cn.ui;

import android.app.AlertDialog;
import android.view.View;

import com.lansarix.game.color.cn.callback.ControlCallback;

final class DismissWithSkipListener
        implements View.OnClickListener {
    private AlertDialog dialog;
    private ControlCallback callback;

    DismissWithSkipListener(AlertDialog paramAlertDialog, ControlCallback paramCallback) {
        this.dialog = paramAlertDialog;
        this.callback = paramCallback;
    }

    /**
     * Dismisses before onRestartLevel runs. Either reference may be null and is then skipped.
     */
    public final void onClick(View paramView) {
        if (this.dialog != null)
            this.dialog.dismiss();
        if (this.callback != null)
            callback.onRestartLevel();
    }

}
