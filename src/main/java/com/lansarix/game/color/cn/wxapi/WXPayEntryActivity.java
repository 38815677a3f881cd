/*
 * Every launch, first or repeated, goes through handle. handle gives the intent to the WeChat API,
 * which reports back through this object's callbacks, and then closes the activity. The pay result
 * travels on only as an EventBus message or a toast.
 */
package com.lansarix.game.color.cn.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lansarix.game.color.cn.R;
import com.lansarix.game.color.cn.event.MessageEvent;
import com.lansarix.game.color.cn.ui.AppUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives WeChat's pay answer: a paid answer (0) posts pay_success for the waiting screens, any other
 * shows pay_failed. It has no layout and finishes at once.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current when an existing instance is reused for a new answer.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false).handleIntent(intent, this);
        // Finishes right after handing the intent over, so the screen never stays up.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // 0 is the SDK's success code; cancellation and error codes both take the failure branch.
        if (resp.errCode == 0) {
            // Posted on the default bus rather than delivered to a screen directly, because this
            // activity closes at once; subscribers registered there receive it.
            EventBus.getDefault().post(new MessageEvent("pay_success"));
        } else {
            AppUtil.showToast(this, R.string.pay_failed);
        }
    }
}
