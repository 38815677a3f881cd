/*
 * Dialog key listener: on the first Back press it dismisses the dialog, then calls onFinish on the
 * optional TextCallback. Every key returns true.
 */
package com.lansarix.game.color.cn.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.lansarix.game.color.cn.callback.TextCallback;

final class CloseKeyListener
        implements DialogInterface.OnKeyListener {
    private TextCallback callback;

    CloseKeyListener(TextCallback textCallback) {
        this.callback = textCallback;
    }

    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Auto-repeats are skipped, so a held Back key does not call onFinish again.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            dialog.dismiss();
            if (callback != null)
                callback.onFinish();
        }
        return true;
    }

}
