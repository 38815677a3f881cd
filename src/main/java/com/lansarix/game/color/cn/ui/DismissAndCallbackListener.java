/*
 * Click listener that dismisses the dialog and then calls onFinish on the StepCallback.
 */
package com.lansarix.game.color.cn.ui;

import android.app.AlertDialog;
import android.view.View;

import com.lansarix.game.color.cn.callback.StepCallback;

final class DismissAndCallbackListener
        implements View.OnClickListener {
    private AlertDialog dialog;
    private StepCallback callback;

    DismissAndCallbackListener(AlertDialog dialog, StepCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    public final void onClick(View view) {
        if (this.dialog != null) {
            this.dialog.dismiss();
            // onFinish sits inside the dialog check, so a null dialog also suppresses the
            // callback.
            if (callback != null)
                callback.onFinish();
        }
    }
}
