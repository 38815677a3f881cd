/*
 * Connects StarActivity's annotated views to the inflated layout. bind looks up each required view
 * by id, casts it into the matching field, and attaches click listeners to the diamond text and
 * the settings icon; these listeners forward to the activity. unbind clears the four view fields.
 */
package com.lansarix.game.color.cn.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lansarix.game.color.cn.R;

public class StarActivity$$ViewBinder<T extends StarActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.tvStar = finder.castView(finder.findRequiredView(source, R.id.tv_star, "field 'tvStar'"), R.id.tv_star, "field 'tvStar'");
        // The diamond view is held in a local so the same instance gets both the field and the
        // click listener. The description string names the field and method in the error
        // ButterKnife raises when the view is missing.
        View view = finder.findRequiredView(source, R.id.tv_diamond, "field 'tvDiamond' and method 'onClick'");
        target.tvDiamond = finder.castView(view, R.id.tv_diamond, "field 'tvDiamond'");
        view.setOnClickListener(new StarDiamondClickListener(target));
        target.vpStars = finder.castView(finder.findRequiredView(source, R.id.vp_star, "field 'vpStars'"), R.id.vp_star, "field 'vpStars'");
        target.mvMeteor = finder.castView(finder.findRequiredView(source, R.id.mv_meteor, "field 'mvMeteor'"), R.id.mv_meteor, "field 'mvMeteor'");
        ((View) finder.findRequiredView(source, R.id.iv_setting, "method 'onClick'")).setOnClickListener(new StarSettingClickListener(target));
    }

    /**
     * Only the field references are cleared; the listeners set in bind stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.tvStar = null;
        target.tvDiamond = null;
        target.vpStars = null;
        target.mvMeteor = null;
    }
}
