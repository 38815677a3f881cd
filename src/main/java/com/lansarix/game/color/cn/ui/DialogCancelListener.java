/*
 * Click listener that dismisses the given dialog, then calls onFinish on the StepCallback. Each
 * reference may be null and is then skipped.
 */
package com.lansarix.game.color.cn.ui;

import android.app.AlertDialog;
import android.view.View;

import com.lansarix.game.color.cn.callback.StepCallback;

final class DialogCancelListener
        implements View.OnClickListener {
    private AlertDialog dialog;
    private StepCallback callback;

    DialogCancelListener(AlertDialog dialog, StepCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    public final void onClick(View view) {
        // Dismissal comes first, so onFinish runs with the dialog already closing.
        if (this.dialog != null)
            this.dialog.dismiss();
        if (this.callback != null)
            this.callback.onFinish();
    }
}
