/*
 * Connects StoreActivity's layout to the activity. bind looks up each view id in source through
 * the finder, stores the four price labels and the diamond label in the target's fields, and wires
 * the back, four package and complaint views to the target's single onClick. unbind later clears
 * the label fields again.
 */
package com.lansarix.game.color.cn.activity;

import android.view.View;

import com.lansarix.game.color.cn.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class StoreActivity$$ViewBinder<T extends StoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each result is either cast into a field or given a
    // listener before the next lookup overwrites it.
    View view;
    // The description string names the field or method being bound, so if an id is missing from
    // the layout the failure reports which binding broke.
    view = finder.findRequiredView(source, R.id.tv_price1, "field 'tvPrice1'");
    target.tvPrice1 = finder.castView(view, R.id.tv_price1, "field 'tvPrice1'");
    view = finder.findRequiredView(source, R.id.tv_price2, "field 'tvPrice2'");
    target.tvPrice2 = finder.castView(view, R.id.tv_price2, "field 'tvPrice2'");
    view = finder.findRequiredView(source, R.id.tv_price3, "field 'tvPrice3'");
    target.tvPrice3 = finder.castView(view, R.id.tv_price3, "field 'tvPrice3'");
    view = finder.findRequiredView(source, R.id.tv_price4, "field 'tvPrice4'");
    target.tvPrice4 = finder.castView(view, R.id.tv_price4, "field 'tvPrice4'");
    view = finder.findRequiredView(source, R.id.tv_diamond_count, "field 'tvDiamondCount'");
    target.tvDiamondCount = finder.castView(view, R.id.tv_diamond_count, "field 'tvDiamondCount'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // All package views share one handler, and onClick tells them apart only by view id.
    view = finder.findRequiredView(source, R.id.ll_package1, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_package2, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_package3, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_package4, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_complaint, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the five TextView fields are reset to null; the click listeners set in bind are not
   * removed here.
   */
  @Override
  public void unbind(T target) {
    target.tvPrice1 = null;
    target.tvPrice2 = null;
    target.tvPrice3 = null;
    target.tvPrice4 = null;
    target.tvDiamondCount = null;
  }
}
