/*
 * Listener for the login screen's third button. Every accepted click reaches LoginActivity's
 * common onClick handler along with the tapped view.
 */
package com.lansarix.game.color.cn.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards clicks on the third login button to onClick. Rapid repeat clicks are dropped.
 */
final class LoginWeiboClickListener extends DebouncingOnClickListener

{

 private LoginActivity activity;

 LoginWeiboClickListener(LoginActivity activity)

 {

  this.activity = activity;

 }

 @Override

 public final void doClick(View view)

 {

  this.activity.onClick(view);

 }

}
