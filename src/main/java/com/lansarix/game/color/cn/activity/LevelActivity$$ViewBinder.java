/*
 * Wires LevelActivity's views: bind looks up each view by id in source, casts it into the matching
 * field on target and, for tvBack, tvDiamond and ivSetting, attaches a click listener that wraps
 * target; unbind clears the fields afterwards.
 */
package com.lansarix.game.color.cn.activity;

import android.view.View;

import com.lansarix.game.color.cn.R;

import butterknife.ButterKnife;

/**
 * Binds LevelActivity's views by id. A missing required view makes bind fail, and the
 * quoted string names the field or method in the error.
 */
public class LevelActivity$$ViewBinder<T extends LevelActivity>

 implements ButterKnife.ViewBinder<T>

{

 @Override

 public void bind(ButterKnife.Finder finder, T target, Object source)

 {

  // A single lookup serves both the field and the click handler, so the same view instance is cast
  // and gets the listener.
  View view1 = finder.findRequiredView(source, R.id.tvBack, "field 'tvBack' and method 'onClick'");

  target.tvBack = finder.castView(view1, R.id.tvBack, "field 'tvBack'");

  view1.setOnClickListener(new LevelBackClickListener(target));

  target.tvCount = finder.castView(finder.findRequiredView(source,

    R.id.tvCount, "field 'tvCount'"), R.id.tvCount, "field 'tvCount'");

  target.vpLevels = finder.castView(finder.findRequiredView(source,

    R.id.vpLevels, "field 'vpLevels'"), R.id.vpLevels, "field 'vpLevels'");

  target.tvStar = finder.castView(finder.findRequiredView(source,

    R.id.tvStar, "field 'tvStar'"), R.id.tvStar, "field 'tvStar'");

  View view2 = finder.findRequiredView(source, R.id.tvDiamond,

    "field 'tvDiamond' and method 'onClick'");

  target.tvDiamond = finder.castView(view2, R.id.tvDiamond, "field 'tvDiamond'");

  view2.setOnClickListener(new LevelDiamondClickListener(target));

  ((View) finder.findRequiredView(source, R.id.ivSetting, "method 'onClick'"))

    .setOnClickListener(new LevelSettingClickListener(target));

 }

 /**
  * ivSetting has no field, so only the five bound fields are nulled here; listeners set in bind
  * stay on their views.
  */
 @Override

 public void unbind(T target)

 {

  target.tvBack = null;

  target.tvCount = null;

  target.vpLevels = null;

  target.tvStar = null;

  target.tvDiamond = null;

 }

}
