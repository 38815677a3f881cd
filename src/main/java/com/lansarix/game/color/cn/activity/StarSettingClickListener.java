/*
 * Listener for the star screen's setting button. Its clicks reach the same StarActivity onClick as
 * the diamond view, identified by the view passed along.
 */
package com.lansarix.game.color.cn.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends iv_setting clicks to StarActivity.onClick, with the same debouncing as tv_diamond.
 */
final class StarSettingClickListener extends DebouncingOnClickListener {
    private StarActivity activity;

    StarSettingClickListener(StarActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.onClick(view);
    }
}
