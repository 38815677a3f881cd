package com.lansarix.game.color.cn.activity;

import android.view.View;

import com.lansarix.game.color.cn.R;

import butterknife.ButterKnife;

/**
 * Attaches onClick to the three login buttons by id. No fields are bound, so unbind has
 * nothing to clear.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity>

 implements ButterKnife.ViewBinder<T>

{

 @Override

 public void bind(ButterKnife.Finder finder, T target, Object source)

 {

  View view = finder.findRequiredView(source, R.id.ivWechat, "method 'onClick'");

  view.setOnClickListener(new LoginWechatClickListener(target));

  ((View)finder.findRequiredView(source, R.id.ivQQ, "method 'onClick'"))

    .setOnClickListener(new LoginQQClickListener(target));

  ((View)finder.findRequiredView(source, R.id.ivWeibo, "method 'onClick'"))

    .setOnClickListener(new LoginWeiboClickListener(target));

 }

 @Override

 public void unbind(T target)

 {

 }

}
