/*
 * Dialog key listener that dismisses on Back and returns true for every key, so the dialog
 * consumes all key events.
 */
package com.lansarix.game.color.cn.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyDismissListener implements DialogInterface.OnKeyListener {
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Auto-repeat events of Back do not dismiss again.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
            dialog.dismiss();
        return true;
    }
}
