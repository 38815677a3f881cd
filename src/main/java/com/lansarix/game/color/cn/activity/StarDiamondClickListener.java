/*
 * Listener for the star screen's diamond view. It hands the tapped view to StarActivity's shared
 * onClick, which the setting button also uses.
 */
package com.lansarix.game.color.cn.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends tv_diamond clicks to onClick, and the debouncing base drops rapid repeat clicks.
 */
final class StarDiamondClickListener extends DebouncingOnClickListener {
    private StarActivity activity;

    StarDiamondClickListener(StarActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.onClick(view);
    }
}
