/*
 * Click listener that dismisses the dialog, then calls onHint on the ControlCallback. Either step
 * is skipped independently when its reference is null.
 */
package com.lansarix.game.color.cn.ui;

import android.app.AlertDialog;
import android.view.View;

import com.lansarix.game.color.cn.callback.ControlCallback;

final class DismissWithRetryListener
        implements View.OnClickListener {
    private AlertDialog dialog;
    private ControlCallback callback;

    DismissWithRetryListener(AlertDialog dialog, ControlCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    public final void onClick(View view) {
        if (this.dialog != null)
            this.dialog.dismiss();
        if (this.callback != null)
            callback.onHint();
    }

}
