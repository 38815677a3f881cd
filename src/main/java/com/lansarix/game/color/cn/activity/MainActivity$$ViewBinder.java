/*
 * Connects the layout's enter view to MainActivity.onClick: bind looks the view up in the source,
 * failing if it is missing, and wraps the call in ButterKnife's debouncing click listener.
 */
package com.lansarix.game.color.cn.activity;

import android.view.View;

import com.lansarix.game.color.cn.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.enter, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Left empty because bind stores no field on the target, only a listener.
   */
  @Override public void unbind(T target) {
  }
}
