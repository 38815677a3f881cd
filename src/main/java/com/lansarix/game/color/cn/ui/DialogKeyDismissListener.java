package com.lansarix.game.color.cn.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DialogKeyDismissListener
        implements DialogInterface.OnKeyListener {
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the first Back press dismisses. All keys are consumed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
            dialog.dismiss();
        return true;
    }
}
