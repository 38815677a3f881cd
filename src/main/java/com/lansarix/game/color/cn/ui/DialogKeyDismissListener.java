package com.lansarix.game.color.cn.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DialogKeyDismissListener
        implements DialogInterface.OnKeyListener {
    public final boolean onKey(DialogInterface paramDialogInterface, int paramInt, KeyEvent paramKeyEvent) {
        // Key code 4 is Back; only the first press dismisses. All keys are consumed.
        if ((paramInt == 4) && (paramKeyEvent.getRepeatCount() == 0))
            paramDialogInterface.dismiss();
        return true;
    }
}
