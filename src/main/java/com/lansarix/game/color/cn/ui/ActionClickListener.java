/*
 * Click listener that forwards each click to onNext of the ScreenCallback given at construction;
 * the target is not null-checked, so it must be set.
 */
package com.lansarix.game.color.cn.ui;

import android.view.View;

import com.lansarix.game.color.cn.callback.ScreenCallback;

final class ActionClickListener
        implements View.OnClickListener {
    private ScreenCallback target;

    ActionClickListener(ScreenCallback target) {
        this.target = target;
    }

    public final void onClick(View view) {
        this.target.onNext();
    }
}
