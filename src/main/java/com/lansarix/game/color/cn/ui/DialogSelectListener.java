/*
 * Click listener for one choice in a dialog: it dismisses the dialog, then reports the stored
 * index through onStep.
 */
package com.lansarix.game.color.cn.ui;

import android.app.AlertDialog;
import android.view.View;

import com.lansarix.game.color.cn.callback.StepCallback;

final class DialogSelectListener implements View.OnClickListener {
    private AlertDialog dialog;
    private StepCallback callback;
    private int index;

    DialogSelectListener(AlertDialog dialog, StepCallback callback, int index) {
        this.dialog = dialog;
        this.callback = callback;
        // The index is fixed per instance, so each option needs its own listener.
        this.index = index;
    }

    public final void onClick(View view) {
        if (this.dialog != null)
            this.dialog.dismiss();
        if (this.callback != null)
            callback.onStep(this.index);
    }
}
