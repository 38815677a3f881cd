/*
 * Signs the player in through a social platform and then with the game server. A button click
 * calls UMShareAPI.getPlatformInfo; the platform's answer arrives in onComplete, which keeps the
 * nickname and avatar, sets loginType from the platform and sends bindUser with request key 10001.
 * onCompleted then saves the user, applies the info to GameData, posts a "login_success"
 * NoticeEvent and closes. onActivityResult hands results to UMShareAPI, which then delivers them
 * to this listener.
 */
package com.lansarix.game.color.cn.activity;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.lansarix.game.color.cn.R;
import com.lansarix.game.color.cn.event.NoticeEvent;
import com.lansarix.game.color.cn.net.RequestCallback;
import com.lansarix.game.color.cn.net.RequestUtil;
import com.lansarix.game.color.cn.net.bean.LoginInfo;
import com.lansarix.game.color.cn.ui.AppPrefs;
import com.lansarix.game.color.cn.ui.AppUtil;
import com.lansarix.game.color.cn.ui.GameData;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity implements RequestCallback, UMAuthListener

{

 /**
  * Filled in onComplete and reused in onCompleted when saving the user, so they hold the latest
  * platform reply.
  */
 private String nickname;

 private String avatarUrl;

 /**
  * Set per button and set again from the platform in onComplete before bindUser sends it.
  */
 private int loginType;

 @Override

 protected final void initViews()

 {

  setTransparentStatusBar();

 }

 @Override

 protected final int getLayoutId()

 {

  return R.layout.activity_login;

 }

 @Override

 protected final void initData()

 {

 }

 @OnClick({R.id.ivWechat, R.id.ivQQ, R.id.ivWeibo})

 public void onClick(View view)

 {

  switch (view.getId())

  {

   case R.id.ivWechat:

    loginType = 5;

    UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, this);

    break;

   case R.id.ivQQ:

    loginType = 4;

    UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, this);

    break;

   case R.id.ivWeibo:

    loginType = 6;

    UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.SINA, this);

    break;

   default:

    break;

  }

 }

 @Override

 public void onCompleted(Object data, int key)

 {

  // The loading shown in onComplete is dismissed first, for any key.
  dismissLoading();

  switch (key)

  {

   case 10001:

    LoginInfo info = (LoginInfo) data;

    // Stat 10000 completes the login, 10006 offers a retry, and other stats show the failure
    // toast.
    if (info.getStat() == 10000)

    {

     AppUtil.showToast(this, getResources().getString(R.string.login_successful));

     AppPrefs.getInstance().saveUser(this, info.getUid(),

       info.getToken(), nickname, avatarUrl);

     GameData.getInstance().applyUserInfo(info);

     // Other screens learn of the login through this event before this activity finishes.
     EventBus.getDefault().post(new NoticeEvent("login_success"));

     finish();

    }

    else if (info.getStat() == 10006)

    {

     showRetryDialog();

    }

    else

    {

     AppUtil.showToast(this, getResources().getString(R.string.login_failed_try_later));

    }

    break;

   default:

    break;

  }

 }

 // 网络或服务器出错，失败

 @Override

 public void onError(int key)

 {

  dismissLoading();

  AppUtil.showToast(this, getResources().getString(R.string.login_failed_try_later));

 }

 @Override

 protected void onActivityResult(int requestCode, int resultCode, Intent data)

 {

  super.onActivityResult(requestCode, resultCode, data);

  UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

 }

 @Override

 public void onStart(SHARE_MEDIA share_media)

 {

 }

 @Override

 public void onComplete(SHARE_MEDIA platform, int action, final Map<String, String> data)

 {

  showLoading(true);

  // A key missing from the platform map gives null, which is passed on to bindUser unchanged.
  String unionId = data.get("uid");

  String name = data.get("name");

  String avatar = data.get("iconurl");

  String accessToken = data.get("access_token");

  nickname = name;

  avatarUrl = avatar;

  // Any platform other than WEIXIN and QQ is treated as type 6.
  if (platform == SHARE_MEDIA.WEIXIN)

  {

   loginType = 5;

  }

  else if (platform == SHARE_MEDIA.QQ)

  {

   loginType = 4;

  }

  else

  {

   loginType = 6;

  }

  RequestUtil.getInstance().bindUser(LoginActivity.this, unionId,

    accessToken, nickname, avatarUrl, loginType, 10001, LoginActivity.this);

 }

 @Override

 public void onError(SHARE_MEDIA platform, int action, Throwable t)

 {

  String message = getResources().getString(R.string.login_failed_try_later);

  // The auth error may arrive off the main thread, so the toast goes through runOnUiThread.
  runOnUiThread(new LoginToastRunnable(this, message));

 }

 @Override

 public void onCancel(SHARE_MEDIA platform, int action)

 {

 }

}
