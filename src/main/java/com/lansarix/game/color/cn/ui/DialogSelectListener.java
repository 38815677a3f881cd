package com.lansarix.game.color.cn.ui;

import android.app.AlertDialog;
import android.view.View;

import com.lansarix.game.color.cn.callback.StepCallback;

final class DialogSelectListener implements View.OnClickListener {
    private AlertDialog dialog;
    private StepCallback callback;
    private int index;

    DialogSelectListener(AlertDialog paramAlertDialog, StepCallback paramStepCallback, int paramInt) {
        this.dialog = paramAlertDialog;
        callback = paramStepCallback;
        index = paramInt;
    }

    /**
     * The index is fixed at construction. onStep receives it after the dismissal; a null dialog or
     * callback is skipped.
     */
    public final void onClick(View paramView) {
        if (this.dialog != null)
            this.dialog.dismiss();
        if (this.callback != null)
            callback.onStep(this.index);
    }
}
