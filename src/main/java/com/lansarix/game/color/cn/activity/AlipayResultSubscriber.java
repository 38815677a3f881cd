/*
 * Acts on the Alipay answer for one order. A paid status shows a success toast, copies the trade
 * number into the order bean and asks StarActivity to verify the payment. Any other status shows a
 * failure toast.
 */
package com.lansarix.game.color.cn.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.lansarix.game.color.cn.R;
import com.lansarix.game.color.cn.bean.AlipayResult;
import com.lansarix.game.color.cn.net.bean.OrderInfoBean;

import rx.Subscriber;

/**
 * Runs on the main thread because StarActivity observes on it, so showing Toasts here is allowed.
 */
final class AlipayResultSubscriber extends Subscriber<AlipayResult> {
    private StarActivity activity;        //持有的Activity引用
    /**
     * The same order bean the payment was made for. It is changed in place before it is sent for
     * checking.
     */
    private OrderInfoBean bean;

    AlipayResultSubscriber(StarActivity activity, OrderInfoBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public final void onError(Throwable throwable) {

    }

    @Override
    public final void onNext(AlipayResult result) {
        String resultStatus = result.getResultStatus();
        // Only status "9000" counts as paid. The trade number then replaces prepayid before the
        // server check with pay type 1.
        if (TextUtils.equals(resultStatus, "9000")) {
            Toast.makeText(this.activity, this.activity.getString(R.string.pay_success), Toast.LENGTH_SHORT).show();
            bean.setPrepayid(String.valueOf(result.getTradeNo()));
            this.activity.checkPayResult(1, this.bean);
        } else {
            // Any other status only shows a toast, and no verification request is sent.
            Toast.makeText(this.activity, this.activity.getString(R.string.pay_failed), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onCompleted() {

    }
}
