package com.lansarix.game.color.cn.ui;

import android.app.AlertDialog;
import android.view.View;

import com.lansarix.game.color.cn.callback.StepCallback;

final class DialogCancelListener
        implements View.OnClickListener {
    private AlertDialog dialog;
    private StepCallback callback;

    DialogCancelListener(AlertDialog paramAlertDialog, StepCallback paramStepCallback) {
        this.dialog = paramAlertDialog;
        this.callback = paramStepCallback;
    }

    /**
     * The dialog is dismissed first, then onFinish runs. Either may be null and is then skipped.
     */
    public final void onClick(View paramView) {
        if (this.dialog != null)
            this.dialog.dismiss();
        if (this.callback != null)
            this.callback.onFinish();
    }
}
