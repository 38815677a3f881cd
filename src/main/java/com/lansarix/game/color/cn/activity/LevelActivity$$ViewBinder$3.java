package com.lansarix.game.color.cn.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards clicks on the third bound view to onClick. Rapid repeat clicks are dropped.
 */
final class LevelActivity$$ViewBinder$3 extends DebouncingOnClickListener

{

 private LevelActivity activity;

 LevelActivity$$ViewBinder$3(LevelActivity$$ViewBinder binder, LevelActivity activity)

 {

  this.activity = activity;

 }

 @Override

 public final void doClick(View view)

 {

  this.activity.onClick(view);

 }

}
