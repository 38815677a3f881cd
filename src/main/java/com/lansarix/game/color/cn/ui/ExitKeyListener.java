/*
 * Dialog key listener: the first Back press dismisses the dialog and calls onFinish on the
 * optional StepCallback. Every key returns true, so none passes through.
 */
package com.lansarix.game.color.cn.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.lansarix.game.color.cn.callback.StepCallback;

final class ExitKeyListener
        implements DialogInterface.OnKeyListener {
    private StepCallback callback;

    ExitKeyListener(StepCallback callback) {
        this.callback = callback;
    }

    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Repeats are skipped, so onFinish fires once per Back press.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            dialog.dismiss();
            if (this.callback != null)
                this.callback.onFinish();
        }
        return true;
    }

}
