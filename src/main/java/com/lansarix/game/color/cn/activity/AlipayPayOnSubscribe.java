/*
 * Runs an Alipay payment for one order as an RxJava source. On subscribe it opens the pay task
 * over the activity, waits for the answer and passes it on as an AlipayResult.
 */
package com.lansarix.game.color.cn.activity;

import com.alipay.sdk.app.PayTask;
import com.lansarix.game.color.cn.bean.AlipayResult;
import com.lansarix.game.color.cn.net.bean.OrderInfoBean;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * Runs on the io scheduler set in StarActivity, so the blocking payV2 call stays off the main
 * thread. It emits one AlipayResult and then completes.
 */
final class AlipayPayOnSubscribe implements Observable.OnSubscribe<AlipayResult> {
    private StarActivity activity;
    private OrderInfoBean bean;

    AlipayPayOnSubscribe(StarActivity activity, OrderInfoBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public final void call(Subscriber<? super AlipayResult> subscriber) {
        PayTask alipay = new PayTask(this.activity);
        // The order string passed to payV2 is the bean's sign field.
        Map<String, String> result = alipay.payV2(this.bean.getSign(), true);
        // Exactly one result is emitted whatever its status, and the subscriber decides between
        // success and failure.
        subscriber.onNext(new AlipayResult(result));
        subscriber.onCompleted();
    }
}
