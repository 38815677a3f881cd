/*
 * Keeps the login screen as the toast's context, and the text to show, so the toast can be built
 * after the callback that created this runnable has returned.
 */
package com.lansarix.game.color.cn.activity;

import android.widget.Toast;

/**
 * Shows the message as a long toast. onError runs it on the UI thread.
 */
final class LoginToastRunnable implements Runnable

{

 private LoginActivity activity;

 private String message;

 LoginToastRunnable(LoginActivity activity, String message)

 {

  this.activity = activity;

  this.message = message;

 }

 @Override

 public final void run()

 {

  Toast.makeText(this.activity, this.message, Toast.LENGTH_LONG).show();

 }

}
