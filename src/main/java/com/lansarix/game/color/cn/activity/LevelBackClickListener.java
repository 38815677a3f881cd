/*
 * Listener for the level screen's back view. It passes every accepted click into the activity's
 * shared onClick, where the view argument is the only thing that identifies the control.
 */
package com.lansarix.game.color.cn.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards tvBack clicks to onClick. The debouncing base class drops rapid repeat clicks.
 */
final class LevelBackClickListener extends DebouncingOnClickListener

{

 private LevelActivity activity;

 LevelBackClickListener(LevelActivity activity)

 {

  this.activity = activity;

 }

 @Override

 public final void doClick(View view)

 {

  this.activity.onClick(view);

 }

}
