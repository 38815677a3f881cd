/*
 * Click listener that calls onRetry on the ScreenCallback, and does nothing when that callback is
 * null.
 */
package com.lansarix.game.color.cn.ui;

import android.view.View;

import com.lansarix.game.color.cn.callback.ScreenCallback;

final class NullCheckClickListener implements View.OnClickListener {
    private ScreenCallback target;

    NullCheckClickListener(ScreenCallback target) {
        this.target = target;
    }

    public final void onClick(View view) {
        if (this.target != null)
            this.target.onRetry();
    }

}
