/*
 * Click handler that dismisses and clears DialogHelper's shared dialog, then calls onPrevious
 * followed by onFinish on the target if one is set.
 */
package com.lansarix.game.color.cn.ui;

import android.view.View;

import com.lansarix.game.color.cn.callback.ScreenCallback;

final class DialogConfirmListener
        implements View.OnClickListener {
    private ScreenCallback target;

    DialogConfirmListener(ScreenCallback target) {
        this.target = target;
    }

    public final void onClick(View view) {
        if (DialogHelper.dialog != null)
            DialogHelper.dialog.dismiss();
        DialogHelper.setCurrentDialog(null);
        if (this.target != null) {
            // Unlike ConditionalConfirmListener, onPrevious is not optional here.
            this.target.onPrevious();
            this.target.onFinish();
        }
    }

}
