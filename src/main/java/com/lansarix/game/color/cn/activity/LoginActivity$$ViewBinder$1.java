package com.lansarix.game.color.cn.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards clicks on the first login button to onClick. Rapid repeat clicks are dropped.
 */
final class LoginActivity$$ViewBinder$1 extends DebouncingOnClickListener

{

 private LoginActivity activity;

 LoginActivity$$ViewBinder$1(LoginActivity$$ViewBinder binder, LoginActivity activity)

 {

  this.activity = activity;

 }

 @Override

 public final void doClick(View view)

 {

  this.activity.onClick(view);

 }

}
