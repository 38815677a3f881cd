/*
 * Supplies the MagicIndicator navigator with one title per level. Each title inflates
 * indicator_nav, shows its number in the medium font and is coloured by completion. It scales as
 * the pager moves through LevelTitleScaleListener and changes page on tap through
 * LevelTitleClickListener. The pager field is package-visible so that click listener can reach it.
 */
package com.lansarix.game.color.cn.activity;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lansarix.game.color.cn.R;
import com.lansarix.game.color.cn.bean.Level;
import com.lansarix.game.color.cn.ui.FontManager;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * Builds the numbered title strip over the level pages from the same level list.
 */
final class LevelTitleAdapter extends CommonNavigatorAdapter

{

 private LevelActivity activity;

 final ViewPager pager;

 /**
  * getCount and getTitleView both index into this list, so a title's position must match its
  * page's position.
  */
 private List<Level> levels;

 LevelTitleAdapter(LevelActivity activity, List<Level> levels, ViewPager pager)

 {

  this.activity = activity;

  this.levels = levels;

  this.pager = pager;

 }

 @Override

 public final int getCount()

 {

  // A null list gives an empty strip.
  return this.levels == null ? 0 : this.levels.size();

 }

 @Override

 public final IPagerTitleView getTitleView(Context context, int index)

 {

  CommonPagerTitleView titleView = new CommonPagerTitleView(context);

  // Inflated with no parent because the view is handed to CommonPagerTitleView through
  // setContentView just below.
  View view = LayoutInflater.from(context).inflate(R.layout.indicator_nav, null);

  TextView textView = (TextView) view.findViewById(R.id.tvNavTitle);

  textView.setTypeface(FontManager.getInstance().getMediumTypeface());

  // Titles are 1-based: index 0 shows "1".
  textView.setText(String.valueOf(index + 1));

  // Completed levels use the accent colour. The colour is set only when the title is created.
  if (this.levels.get(index).isCompleted())

  {

   textView.setTextColor(this.activity.getResources().getColor(R.color.colorAccent));

  }

  else

  {

   textView.setTextColor(this.activity.getResources().getColor(R.color.colorNormal));

  }

  titleView.setContentView(view);

  // Each title gets its own scale listener bound to its own TextView, so only that number grows or
  // shrinks.
  titleView.setOnPagerTitleChangeListener(new LevelTitleScaleListener(textView));

  // The captured index is the page this title leads to.
  titleView.setOnClickListener(new LevelTitleClickListener(this, index));

  return titleView;

 }

}
