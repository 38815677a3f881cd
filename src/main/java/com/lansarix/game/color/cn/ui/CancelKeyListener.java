/*
 * Dialog key listener: on the first Back press it dismisses the dialog, then calls onFinish on the
 * optional StepCallback. It reports every key as handled.
 */
package com.lansarix.game.color.cn.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.lansarix.game.color.cn.callback.StepCallback;

final class CancelKeyListener
        implements DialogInterface.OnKeyListener {
    private StepCallback callback;

    CancelKeyListener(StepCallback callback) {
        this.callback = callback;
    }

    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // The repeat count must be 0, so holding Back fires onFinish only once.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            dialog.dismiss();
            if (this.callback != null)
                this.callback.onFinish();
        }
        return true;
    }

}
