/*
 * Click handler that closes the dialog shared through DialogHelper and then notifies the screen,
 * with a flag fixed at construction deciding whether onPrevious runs.
 */
package com.lansarix.game.color.cn.ui;

import android.view.View;

import com.lansarix.game.color.cn.callback.ScreenCallback;

final class ConditionalConfirmListener
        implements View.OnClickListener {
    private ScreenCallback target;
    private boolean callbackEnabled;

    ConditionalConfirmListener(ScreenCallback target, boolean callbackEnabled) {
        this.target = target;
        this.callbackEnabled = callbackEnabled;
    }

    public final void onClick(View view) {
        // Dismiss and clear DialogHelper's reference before the callbacks, so they see no current
        // dialog.
        if (DialogHelper.dialog != null)
            DialogHelper.dialog.dismiss();
        DialogHelper.setCurrentDialog(null);
        if (this.target != null) {
            // With the flag false only onFinish runs; with it true, onPrevious runs first.
            if (this.callbackEnabled)
                this.target.onPrevious();
            this.target.onFinish();
        }
    }

}
