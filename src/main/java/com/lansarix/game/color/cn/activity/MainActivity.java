/*
 * Start screen that makes sure a user exists before play. initData shows loading and asks the
 * server for a visitor account under request code 10001 when no login is stored, or for the stored
 * user's profile under 10002. onCompleted tells the replies apart by request code, casts each to
 * its bean and hands a good one to GameData. The enter button opens StarActivity and closes this
 * screen.
 */
package com.lansarix.game.color.cn.activity;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.lansarix.game.color.cn.R;
import com.lansarix.game.color.cn.net.RequestCallback;
import com.lansarix.game.color.cn.net.RequestUtil;
import com.lansarix.game.color.cn.net.bean.LoginInfo;
import com.lansarix.game.color.cn.net.bean.UserInfo;
import com.lansarix.game.color.cn.ui.AppPrefs;
import com.lansarix.game.color.cn.ui.AppUtil;
import com.lansarix.game.color.cn.ui.GameData;

public class MainActivity extends BaseActivity implements RequestCallback {

    @Override
    protected void initViews() {
        setTransparentStatusBar();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity;
    }

    @Override
    protected void initData() {

        // Both onCompleted and onError dismiss this indicator, so every reply clears it.
        showLoading(false);
        if(!AppPrefs.getInstance().isLoggedIn(this)){
            RequestUtil.getInstance().getVisitor(10001,this);
        }else {
            RequestUtil.getInstance().getUserInfo(this,10002,this);
        }
    }

    @OnClick(R.id.enter)
    public void onClick(View view){
        switch (view.getId()){
            case R.id.enter:
                startActivity(new Intent(this,StarActivity.class));
                // Finishing here keeps back navigation from StarActivity from returning to the
                // start screen.
                finish();
                break;
        }
    }

    @Override
    public void onCompleted(Object result, int requestCode) {
        dismissLoading();
        if(requestCode == 10001){
            // The cast holds only while code 10001 is used just for getVisitor; reusing the code
            // for another request would throw ClassCastException.
            LoginInfo loginInfo = (LoginInfo) result;
            if(loginInfo.getStat() == 10000){
                // Only the visitor path saves uid and token, since the 10002 path runs when a
                // login is already stored.
                AppPrefs.getInstance().saveTempUser(this,loginInfo.getUid(),loginInfo.getToken());
                GameData.getInstance().applyUserInfo(loginInfo);
            }else if(loginInfo.getStat() == 10006){
                showRetryDialog();
            }else {
                AppUtil.showToast(this, R.string.errorNetwork);
            }
        }else if(requestCode == 10002){
            UserInfo userInfo = (UserInfo) result;
            if(userInfo.getStat() == 10000){
                GameData.getInstance().applyUserInfo(userInfo);
            }else if(userInfo.getStat() == 10006){
                showRetryDialog();
            }else {
                AppUtil.showToast(this, R.string.errorNetwork);
            }
        }
    }

    @Override
    public void onError(int requestCode) {
        dismissLoading();
        AppUtil.showToast(this, R.string.errorNetwork);
    }
}
