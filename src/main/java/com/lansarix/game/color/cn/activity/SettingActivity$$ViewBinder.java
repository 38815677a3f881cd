package com.lansarix.game.color.cn.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * This binder wires SettingActivity's views to its fields and routes the bound clicks to its
 * onClick.
 */
public class SettingActivity$$ViewBinder<T extends com.lansarix.game.color.cn.activity.SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required view fails the whole bind if it is absent from the inflated layout. The ids
    // here must match the ones the activity switches on.
    view = finder.findRequiredView(source, 2131427471, "field 'tvMusic'");
    target.tvMusic = finder.castView(view, 2131427471, "field 'tvMusic'");
    view = finder.findRequiredView(source, 2131427474, "field 'tvSound'");
    target.tvSound = finder.castView(view, 2131427474, "field 'tvSound'");
    view = finder.findRequiredView(source, 2131427477, "field 'tvFollow'");
    target.tvFollow = finder.castView(view, 2131427477, "field 'tvFollow'");
    view = finder.findRequiredView(source, 2131427480, "field 'tvComment'");
    target.tvComment = finder.castView(view, 2131427480, "field 'tvComment'");
    view = finder.findRequiredView(source, 2131427484, "field 'tvShare'");
    target.tvShare = finder.castView(view, 2131427484, "field 'tvShare'");
    view = finder.findRequiredView(source, 2131427488, "field 'tvFeedback'");
    target.tvFeedback = finder.castView(view, 2131427488, "field 'tvFeedback'");
    view = finder.findRequiredView(source, 2131427490, "field 'tvPrivacy'");
    target.tvPrivacy = finder.castView(view, 2131427490, "field 'tvPrivacy'");
    view = finder.findRequiredView(source, 2131427485, "field 'tvDiamondShare'");
    target.tvDiamondShare = finder.castView(view, 2131427485, "field 'tvDiamondShare'");
    view = finder.findRequiredView(source, 2131427481, "field 'tvDiamondComment'");
    target.tvDiamondComment = finder.castView(view, 2131427481, "field 'tvDiamondComment'");
    view = finder.findRequiredView(source, 2131427472, "field 'scMusic'");
    target.scMusic = finder.castView(view, 2131427472, "field 'scMusic'");
    view = finder.findRequiredView(source, 2131427475, "field 'scSound'");
    target.scSound = finder.castView(view, 2131427475, "field 'scSound'");
    // ivPhoto is both a field and a click source. The other click-only views are not kept in
    // fields.
    view = finder.findRequiredView(source, 2131427467, "field 'ivPhoto' and method 'onClick'");
    target.ivPhoto = finder.castView(view, 2131427467, "field 'ivPhoto'");
    // Debounced listeners drop rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131427468, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, 2131427468, "field 'tvUserName'");
    view = finder.findRequiredView(source, 2131427469, "field 'tvUserId'");
    target.tvUserId = finder.castView(view, 2131427469, "field 'tvUserId'");
    view = finder.findRequiredView(source, 2131427466, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131427476, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131427479, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131427483, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131427487, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131427489, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled. The click listeners set in bind are left in place on their views.
   */
  @Override public void unbind(T target) {
    target.tvMusic = null;
    target.tvSound = null;
    target.tvFollow = null;
    target.tvComment = null;
    target.tvShare = null;
    target.tvFeedback = null;
    target.tvPrivacy = null;
    target.tvDiamondShare = null;
    target.tvDiamondComment = null;
    target.scMusic = null;
    target.scSound = null;
    target.ivPhoto = null;
    target.tvUserName = null;
    target.tvUserId = null;
  }
}
