package com.lansarix.game.color.cn.activity;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Attaches onClick to the three login buttons by numeric id. No fields are bound, so unbind has
 * nothing to clear.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity>

 implements ButterKnife.ViewBinder<T>

{

 @Override

 public void bind(ButterKnife.Finder finder, T target, Object source)

 {

  View view = (View)finder.findRequiredView(source, 2131427462, "method 'onClick'");

  view.setOnClickListener(new LoginWechatClickListener(target));

  ((View)finder.findRequiredView(source, 2131427463, "method 'onClick'"))

    .setOnClickListener(new LoginQQClickListener(target));

  ((View)finder.findRequiredView(source, 2131427464, "method 'onClick'"))

    .setOnClickListener(new LoginWeiboClickListener(target));

 }

 @Override

 public void unbind(T target)

 {

 }

}
