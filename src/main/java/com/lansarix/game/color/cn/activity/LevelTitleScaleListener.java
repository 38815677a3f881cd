/*
 * Makes the selected level number larger than the others while the pager scrolls. The navigator
 * gives the old title onLeave and the new one onEnter, each with a progress from 0 to 1. Both map
 * that progress linearly across the 0.8 to 1.3 scale range.
 */
package com.lansarix.game.color.cn.activity;

import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

final class LevelTitleScaleListener implements CommonPagerTitleView.OnPagerTitleChangeListener
 {
 
 /**
  * Scaled by the same factor on both axes, so the number keeps its shape.
  */
 private TextView titleView;

 LevelTitleScaleListener(TextView view)

 {

  this.titleView = view;

 }

 // Scales the title down from 1.3 to 0.8

 @Override

 public final void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight)

 {

  // leavePercent 0 gives 1.3 and 1 gives 0.8. For example, 0.5 gives 1.05.
  this.titleView.setScaleX(-(1.3F - 0.8F) * leavePercent + 1.3F);

  this.titleView.setScaleY(-(1.3F - 0.8F) * leavePercent + 1.3F);

 }

 // Scales the title up from 0.8 to 1.3

 @Override

 public final void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight)

 {

  // enterPercent 0.5 also gives 1.05, so the leaving and entering titles meet halfway.
  this.titleView.setScaleX((1.3F - 0.8F) * enterPercent + 0.8F);

  this.titleView.setScaleY((1.3F - 0.8F) * enterPercent + 0.8F);

 }

}
