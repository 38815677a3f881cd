/*
 * Listener for the login screen's first button. Its clicks go through the same LoginActivity
 * onClick as the other two login buttons, identified by the view passed.
 */
package com.lansarix.game.color.cn.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards clicks on the first login button to onClick. Rapid repeat clicks are dropped.
 */
final class LoginWechatClickListener extends DebouncingOnClickListener

{

 private LoginActivity activity;

 LoginWechatClickListener(LoginActivity activity)

 {

  this.activity = activity;

 }

 @Override

 public final void doClick(View view)

 {

  this.activity.onClick(view);

 }

}
