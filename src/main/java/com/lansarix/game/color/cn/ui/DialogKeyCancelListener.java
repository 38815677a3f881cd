/*
 * Dialog key listener: the first Back press dismisses the dialog and calls onExit on the optional
 * ControlCallback. All keys are consumed.
 */
package com.lansarix.game.color.cn.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.lansarix.game.color.cn.callback.ControlCallback;

final class DialogKeyCancelListener
        implements DialogInterface.OnKeyListener {
    private ControlCallback callback;

    DialogKeyCancelListener(ControlCallback controlCallback) {
        this.callback = controlCallback;
    }

    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Repeat count 0 limits this to the initial press of Back.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            dialog.dismiss();
            if (this.callback != null)
                this.callback.onExit();
        }
        return true;
    }

}
