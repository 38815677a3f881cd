/*
 * Wires SettingActivity to its layout for ButterKnife. bind looks up each view by id in the
 * source, casts it to the type of the matching target field and assigns it, so the activity can
 * use the fields once binding has run. Seven views get a debouncing listener, and each listener
 * forwards to the single target.onClick, which switches on the view id. unbind nulls the same
 * fourteen fields and leaves the listeners in place.
 */
package com.lansarix.game.color.cn.activity;

import android.view.View;

import com.lansarix.game.color.cn.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the given description if the layout has no view with this id,
    // so a missing id fails at bind time rather than as a later null field.
    view = finder.findRequiredView(source, R.id.tv_music, "field 'tvMusic'");
    // castView casts to the field's declared type; if the layout uses an incompatible widget, it
    // fails here and names the field in the error.
    target.tvMusic = finder.castView(view, R.id.tv_music, "field 'tvMusic'");
    view = finder.findRequiredView(source, R.id.tv_sound, "field 'tvSound'");
    target.tvSound = finder.castView(view, R.id.tv_sound, "field 'tvSound'");
    view = finder.findRequiredView(source, R.id.tv_follow, "field 'tvFollow'");
    target.tvFollow = finder.castView(view, R.id.tv_follow, "field 'tvFollow'");
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment'");
    target.tvComment = finder.castView(view, R.id.tv_comment, "field 'tvComment'");
    view = finder.findRequiredView(source, R.id.tv_share, "field 'tvShare'");
    target.tvShare = finder.castView(view, R.id.tv_share, "field 'tvShare'");
    view = finder.findRequiredView(source, R.id.tv_feedback, "field 'tvFeedback'");
    target.tvFeedback = finder.castView(view, R.id.tv_feedback, "field 'tvFeedback'");
    view = finder.findRequiredView(source, R.id.tv_privacy, "field 'tvPrivacy'");
    target.tvPrivacy = finder.castView(view, R.id.tv_privacy, "field 'tvPrivacy'");
    view = finder.findRequiredView(source, R.id.tv_diamond_share, "field 'tvDiamondShare'");
    target.tvDiamondShare = finder.castView(view, R.id.tv_diamond_share, "field 'tvDiamondShare'");
    view = finder.findRequiredView(source, R.id.tv_diamond_comment, "field 'tvDiamondComment'");
    target.tvDiamondComment = finder.castView(view, R.id.tv_diamond_comment, "field 'tvDiamondComment'");
    view = finder.findRequiredView(source, R.id.sc_music, "field 'scMusic'");
    target.scMusic = finder.castView(view, R.id.sc_music, "field 'scMusic'");
    view = finder.findRequiredView(source, R.id.sc_sound, "field 'scSound'");
    target.scSound = finder.castView(view, R.id.sc_sound, "field 'scSound'");
    // The photo view is both a bound field and a click target, so the lookup and the listener
    // share one view reference.
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto' and method 'onClick'");
    target.ivPhoto = finder.castView(view, R.id.iv_photo, "field 'ivPhoto'");
    // ButterKnife's debouncing listener drops a click that arrives while a previous one is still
    // being handled, which keeps a quick double tap from opening two screens or counting a reward
    // click twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_username, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_userid, "field 'tvUserId'");
    target.tvUserId = finder.castView(view, R.id.tv_userid, "field 'tvUserId'");
    // Back and the five row containers have no field, only a listener; the same lookup is reused,
    // so each listener must be set before the next findRequiredView replaces the view.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_follow, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_comment, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_share, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_feedback, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_privacy, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only fields are cleared here; the listeners stay on the views and still point at the target
   * until the views themselves go away.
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
