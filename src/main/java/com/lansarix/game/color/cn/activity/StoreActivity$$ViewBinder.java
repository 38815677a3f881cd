package com.lansarix.game.color.cn.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class StoreActivity$$ViewBinder<T extends com.lansarix.game.color.cn.activity.StoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131427498, "field 'tvPrice1'");
    target.tvPrice1 = finder.castView(view, 2131427498, "field 'tvPrice1'");
    view = finder.findRequiredView(source, 2131427501, "field 'tvPrice2'");
    target.tvPrice2 = finder.castView(view, 2131427501, "field 'tvPrice2'");
    view = finder.findRequiredView(source, 2131427504, "field 'tvPrice3'");
    target.tvPrice3 = finder.castView(view, 2131427504, "field 'tvPrice3'");
    view = finder.findRequiredView(source, 2131427507, "field 'tvPrice4'");
    target.tvPrice4 = finder.castView(view, 2131427507, "field 'tvPrice4'");
    view = finder.findRequiredView(source, 2131427496, "field 'tvDiamondCount'");
    target.tvDiamondCount = finder.castView(view, 2131427496, "field 'tvDiamondCount'");
    view = finder.findRequiredView(source, 2131427466, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131427497, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131427499, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131427502, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131427505, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131427508, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvPrice1 = null;
    target.tvPrice2 = null;
    target.tvPrice3 = null;
    target.tvPrice4 = null;
    target.tvDiamondCount = null;
  }
}
