package com.lansarix.game.color.cn.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends iv_setting clicks to StarActivity.onClick, with the same debouncing as tv_diamond.
 */
final class StarActivity$$ViewBinder$2 extends DebouncingOnClickListener {
    private StarActivity activity;

    StarActivity$$ViewBinder$2(StarActivity$$ViewBinder binder, StarActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.onClick(view);
    }
}
