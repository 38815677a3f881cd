/*
 * Switches the level pager to the page of the tapped title, reaching the pager through the adapter
 * that built the title rather than through the activity.
 */
package com.lansarix.game.color.cn.activity;

import android.view.View;

final class LevelTitleClickListener implements View.OnClickListener

{

 private int index;

 private LevelTitleAdapter owner;

 LevelTitleClickListener(LevelTitleAdapter outer, int position)

 {

  this.owner = outer;

  this.index = position;

 }

 @Override

 public final void onClick(View view)

 {

  // The captured index equals the page index, so tapping title n shows page n.
  this.owner.pager.setCurrentItem(this.index);

 }

}
