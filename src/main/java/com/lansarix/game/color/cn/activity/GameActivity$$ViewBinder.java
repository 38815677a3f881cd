/*
 * Binds GameActivity's views by id. Each required view is looked up, cast where the field has a
 * specific type, and stored on the target. The hint and back buttons get debounced click listeners
 * that forward to target.onClick. unbind clears the view fields only and leaves the listeners set.
 */
package com.lansarix.game.color.cn.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lansarix.game.color.cn.R;

public class GameActivity$$ViewBinder<T extends GameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the inflated layout, so every one of these ids
    // must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.color_view, "field 'cvColor'");
    target.cvColor = finder.castView(view, R.id.color_view, "field 'cvColor'");
    view = finder.findRequiredView(source, R.id.tv_step, "field 'tvStep'");
    target.tvStep = finder.castView(view, R.id.tv_step, "field 'tvStep'");
    view = finder.findRequiredView(source, R.id.rl_container, "field 'rlContainer'");
    target.rlContainer = view;
    view = finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
    target.rlTop = view;
    view = finder.findRequiredView(source, R.id.v_shadow, "field 'vShadow'");
    target.vShadow = view;
    view = finder.findRequiredView(source, R.id.fl_banner, "field 'flBanner'");
    target.flBanner = finder.castView(view, R.id.fl_banner, "field 'flBanner'");
    view = finder.findRequiredView(source, R.id.btn_hint, "method 'onClick'");
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.cvColor = null;
    target.tvStep = null;
    target.rlContainer = null;
    target.rlTop = null;
    target.vShadow = null;
    target.flBanner = null;
  }
}
