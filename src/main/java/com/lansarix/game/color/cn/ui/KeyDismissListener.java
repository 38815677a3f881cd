/*
 * Dialog key listener that closes the dialog on Back and clears DialogHelper's current dialog. If
 * a presenter is set, it then calls onPrevious first when callbackFlag is set, and onFinish in
 * every case. It returns true for every key, so the dialog never handles any key itself.
 */
package com.lansarix.game.color.cn.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.lansarix.game.color.cn.callback.ScreenCallback;

final class KeyDismissListener implements DialogInterface.OnKeyListener {
    private ScreenCallback presenter;
    private boolean callbackFlag;

    KeyDismissListener(ScreenCallback presenter, boolean callbackFlag) {
        this.presenter = presenter;
        this.callbackFlag = callbackFlag;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

        // A repeat count of 0 skips the auto-repeats sent while Back is held.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            dialog.dismiss();
            DialogHelper.setCurrentDialog(null);

            if(this.presenter != null){
                if(this.callbackFlag) this.presenter.onPrevious();
                this.presenter.onFinish();
            }

        }

        // every key event is consumed
        return true;

    }
}
