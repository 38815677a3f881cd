package com.lansarix.game.color.cn.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyDismissListener implements DialogInterface.OnKeyListener {
    public final boolean onKey(DialogInterface paramDialogInterface, int paramInt, KeyEvent paramKeyEvent) {
        // Key code 4 is Back; auto-repeat events do not dismiss again.
        if ((paramInt == 4) && (paramKeyEvent.getRepeatCount() == 0))
            paramDialogInterface.dismiss();
        // Every key is consumed, including non-Back keys.
        return true;
    }
}
