/*
 * Listener for the level screen's diamond view. It shares one onClick with the other level
 * controls, so that method must tell them apart by the view it receives.
 */
package com.lansarix.game.color.cn.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards tvDiamond clicks to onClick. The debouncing base class drops rapid repeat clicks.
 */
final class LevelDiamondClickListener extends DebouncingOnClickListener

{

 private LevelActivity activity;

 LevelDiamondClickListener(LevelActivity activity)

 {

  this.activity = activity;

 }

 @Override

 public final void doClick(View view)

 {

  this.activity.onClick(view);

 }

}
