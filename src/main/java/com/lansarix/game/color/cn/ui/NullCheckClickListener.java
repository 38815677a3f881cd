package com.lansarix.game.color.cn.ui;

import android.view.View;

import com.lansarix.game.color.cn.callback.ScreenCallback;

final class NullCheckClickListener implements View.OnClickListener {
    private ScreenCallback target;

    NullCheckClickListener(ScreenCallback paramScreenCallback) {
        this.target = paramScreenCallback;
    }

    /**
     * Without a callback the click does nothing, and no dialog is dismissed here.
     */
    public final void onClick(View paramView) {
        if (this.target != null)
            this.target.onRetry();
    }

}
