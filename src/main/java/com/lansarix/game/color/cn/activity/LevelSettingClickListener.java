/*
 * Listener for the level screen's setting control. Like the back and diamond listeners, it hands
 * the tapped view to the same LevelActivity onClick.
 */
package com.lansarix.game.color.cn.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards clicks on the third bound view to onClick. Rapid repeat clicks are dropped.
 */
final class LevelSettingClickListener extends DebouncingOnClickListener

{

 private LevelActivity activity;

 LevelSettingClickListener(LevelActivity activity)

 {

  this.activity = activity;

 }

 @Override

 public final void doClick(View view)

 {

  this.activity.onClick(view);

 }

}
