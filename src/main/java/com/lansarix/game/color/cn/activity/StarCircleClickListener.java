/*
 * Turns the index reported through IntCallback into a page change on the star pager. The index is
 * passed on unchanged, so circle i selects page i.
 */
package com.lansarix.game.color.cn.activity;

import android.support.v4.view.ViewPager;

import com.lansarix.game.color.cn.callback.IntCallback;

/**
 * Moves the pager to the tapped indicator circle. It keeps the pager only, not the activity.
 */
final class StarCircleClickListener implements IntCallback {
    private ViewPager pager;

    StarCircleClickListener(ViewPager vpStars) {
        this.pager = vpStars;
    }

    @Override
    public final void accept(int i) {
        this.pager.setCurrentItem(i);
    }
}
