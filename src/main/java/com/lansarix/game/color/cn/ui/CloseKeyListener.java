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

    /**
     * On the first Back press this dismisses, then calls onFinish if present. Every key, repeats
     * included, is consumed.
     */
    public final boolean onKey(DialogInterface paramDialogInterface, int paramInt, KeyEvent paramKeyEvent) {
        if ((paramInt == 4) && (paramKeyEvent.getRepeatCount() == 0)) {
            paramDialogInterface.dismiss();
            if (callback != null)
                callback.onFinish();
        }
        return true;
    }

}
