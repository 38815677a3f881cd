package com.lansarix.game.color.cn.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends tv_diamond clicks to onClick, and the debouncing base drops rapid repeat clicks.
 */
final class StarActivity$$ViewBinder$1 extends DebouncingOnClickListener {
    private StarActivity activity;

    StarActivity$$ViewBinder$1(StarActivity$$ViewBinder binder, StarActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.onClick(view);
    }
}
