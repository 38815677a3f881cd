/*
 * Runs the store screen where diamond packages are bought with Alipay or WeChat Pay. A package
 * click records its amount and opens an agreement dialog with this activity as callback. The text
 * callbacks then request an order from the server, tagged 10001, and onCompleted either runs the
 * Alipay task off the main thread or hands a pay request to the WeChat app. Both paths end in a
 * server check tagged 10002, whose reply stores and shows the new diamond count. The WeChat result
 * arrives later through EventBus, so the pending order waits in AppState between the two steps.
 */
package com.lansarix.game.color.cn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.lansarix.game.color.cn.AppState;
import com.lansarix.game.color.cn.R;
import com.lansarix.game.color.cn.bean.AlipayResult;
import com.lansarix.game.color.cn.callback.StepCallback;
import com.lansarix.game.color.cn.callback.TextCallback;
import com.lansarix.game.color.cn.event.MessageEvent;
import com.lansarix.game.color.cn.net.RequestCallback;
import com.lansarix.game.color.cn.net.RequestUtil;
import com.lansarix.game.color.cn.net.bean.OrderInfoBean;
import com.lansarix.game.color.cn.net.bean.UserInfo;
import com.lansarix.game.color.cn.ui.AppUtil;
import com.lansarix.game.color.cn.ui.DialogHelper;
import com.lansarix.game.color.cn.ui.GameData;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the callback for its own dialogs and network requests, so every server reply funnels
 * into onCompleted and is told apart only by its request type.
 */
public class StoreActivity extends BaseActivity implements StepCallback, TextCallback, RequestCallback {

    @Bind(R.id.tv_price1)
    TextView tvPrice1;

    @Bind(R.id.tv_price2)
    TextView tvPrice2;

    @Bind(R.id.tv_price3)
    TextView tvPrice3;

    @Bind(R.id.tv_price4)
    TextView tvPrice4;

    @Bind(R.id.tv_diamond_count)
    TextView tvDiamondCount;

    /**
     * Package size set by the last package click (60, 150, 300 or 800); it is formatted into the
     * success message after verification.
     */
    private int amount;

    // 1 = Alipay, 2 = WeChat Pay
    private int payType;

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy; only between the two calls can onEvent receive
        // payment messages.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // A finished WeChat payment is reported here; verify the pending order with the server.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        String message = messageEvent.getMessage();
        // AppState.isSyncing is set in the WeChat branch of onCompleted together with
        // currentOrder, so without it a pay_success message has no parked order to verify and is
        // ignored.
        if (message.equals("pay_success") && AppState.isSyncing) {
            checkPayResult(2, AppState.currentOrder);
        }
    }

    @Override
    protected final void initViews() {
        enableImmersiveMode();
        // -1 keeps the stored count, so the label starts from GameData's value rather than from a
        // server reply.
        refreshDiamondCount(-1);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_store;
    }

    @Override
    protected final void initData() {
        // Created here so onTextSubmitted can check for the WeChat app and the WeChat branch of
        // onCompleted can send its pay request.
        wxApi = WXAPIFactory.createWXAPI(this, "", false);
    }

    @OnClick({R.id.iv_back, R.id.ll_package1, R.id.ll_package2, R.id.ll_package3, R.id.ll_package4, R.id.ll_complaint})
    public void onClick(View view) {
        // Each package case sets amount before the dialog opens, so later callbacks use the
        // matching size; for example a click on the second package sets amount to 150.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_package1:
                amount = 60;
                DialogHelper.showAgreementDialog(this, "", this);
                break;
            case R.id.ll_package2:
                amount = 150;
                DialogHelper.showAgreementDialog(this, "", this);
                break;
            case R.id.ll_package3:
                amount = 300;
                DialogHelper.showAgreementDialog(this, "", this);
                break;
            case R.id.ll_package4:
                amount = 800;
                DialogHelper.showAgreementDialog(this, "", this);
                break;
            case R.id.ll_complaint:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
        }
        // Copies amount into AppState on every click; for back and complaint, amount keeps its
        // value from the previous click.
        AppState.retryCount = amount;
    }

    /**
     * Step and finish notifications are accepted but not acted on.
     */
    @Override
    public final void onStep(int step) {
    }

    @Override
    public final void onFinish() {

    }

    @Override
    public final void onTextChanged(String text) {
        // Type 1 selects the Alipay path in onCompleted; the text is sent on as the pay id of the
        // order request.
        requestOrder(1, text);
    }

    @Override
    public final void onTextSubmitted(String text) {
        // The WeChat path stops before any server call when the app is missing, so no order is
        // requested in that case.
        if (!wxApi.isWXAppInstalled()) {
            AppUtil.showToast(this, R.string.need_install_wechat);
            return;
        }
        requestOrder(2, text);
    }

    /**
     * payType must be saved before the request, because onCompleted reads it to choose the payment
     * path; 10001 tags the reply for the order branch.
     */
    private void requestOrder(int type, String payId) {
        enableImmersiveMode();
        showLoading(false);
        payType = type;
        RequestUtil.getInstance().getOrderInfo(this, type, payId, 0, 10001, this);
    }

    private void checkPayResult(int type, OrderInfoBean orderInfoBean) {
        showLoading(false);
        // On the Alipay path the prepay id holds the trade number copied in from the Alipay
        // result; on the WeChat path it is the prepay id from the order reply. 10002 tags the
        // reply for the diamond-update branch.
        RequestUtil.getInstance().checkPayResult(this, orderInfoBean.getOutTradeNo(), orderInfoBean.getPrepayid(), type, 10002, this);
    }

    @Override
    public void onCompleted(final Object object, int requestType) {
        // Loading is dismissed for both request types; the Alipay path shows it again later
        // through checkPayResult.
        dismissLoading();
        if (requestType == 10001) {
            final OrderInfoBean orderInfoBean = (OrderInfoBean) object;
            // Stat 10000 counts as success and 10006 opens the retry dialog; any other stat only
            // shows a server error toast.
            if (orderInfoBean.getStat() == 10000) {
                switch (payType) {
                    case 1:
                        // payV2 blocks until the Alipay flow ends, so it runs on the io scheduler,
                        // and its result is delivered on the main thread where the toasts and the
                        // next request touch the UI.
                        Observable.create(new Observable.OnSubscribe<Object>() {
                            @Override
                            public void call(Subscriber<? super Object> target) {
                                Subscriber<? super Object> subscriber = target;
                                PayTask alipay = new PayTask(StoreActivity.this);
                                subscriber.onNext(new AlipayResult(alipay.payV2(orderInfoBean.getSign(), true)));
                                subscriber.onCompleted();
                            }
                        })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<Object>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onNext(Object result) {
                                        AlipayResult alipayResult = (AlipayResult) result;
                                        String resultStatus = alipayResult.getResult();
                                        // Only result status 9000 is treated as paid; the trade
                                        // number is then stored as the prepay id so checkPayResult
                                        // sends it to the server.
                                        if (TextUtils.equals(alipayResult.getResultStatus(), "9000")) {
                                            Toast.makeText(StoreActivity.this, getString(R.string.pay_success),
                                                    Toast.LENGTH_SHORT).show();
                                            orderInfoBean.setPrepayid(String.valueOf(alipayResult.getTradeNo()));
                                            checkPayResult(1, orderInfoBean);
                                        } else {
                                            Toast.makeText(StoreActivity.this, getString(R.string.pay_error),
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                        break;
                    case 2:
                        // The order and the syncing flag are parked in AppState because the WeChat
                        // result comes back later through onEvent, not as a return from sendReq.
                        AppState.currentOrder = orderInfoBean;
                        AppState.isSyncing = true;
                        wxApi.registerApp("");
                        PayReq req = new PayReq();
                        req.appId = "";
                        req.partnerId = "";
                        req.packageValue = "Sign=WXPay";
                        req.nonceStr = orderInfoBean.getNoncestr();
                        req.timeStamp = orderInfoBean.getTimestamp();
                        req.prepayId = orderInfoBean.getPrepayid();
                        req.sign = orderInfoBean.getSign();
                        wxApi.sendReq(req);
                        break;
                }
            } else if (orderInfoBean.getStat() == 10006) {
                showRetryDialog();
            } else {
                AppUtil.showToast(this, R.string.request_serve_error);
            }
        } else if (requestType == 10002) {
            // The verification reply carries the user's diamond total, which replaces the local
            // count before the success dialog reports amount.
            UserInfo userInfo = (UserInfo) object;
            if (userInfo.getStat() == 10000) {
                refreshDiamondCount(userInfo.getDiamond());
                DialogHelper.showImageDialog(this, 10001, R.drawable.buy_success,
                        getString(R.string.pay_success_title), String.format(getString(R.string.pay_success_restore), amount),
                        getString(R.string.ok_this_time), this);
            } else if (userInfo.getStat() == 10006) {
                showRetryDialog();
            } else {
                AppUtil.showToast(this, R.string.request_serve_error);
            }
        }
    }

    @Override
    public void onError(int requestType) {
        // Any failed request, whether order or verification, clears loading and shows the same
        // error toast.
        dismissLoading();
        AppUtil.showToast(this, R.string.request_serve_error);
    }

    /**
     * Passing -1 only refreshes the label from GameData; any other value, such as 120 from the
     * server, is stored first and then shown.
     */
    private void refreshDiamondCount(int diamondCount) {
        if (diamondCount != -1) {
            GameData.getInstance().setDiamond(diamondCount);
        }
        tvDiamondCount.setText(String.valueOf(GameData.getInstance().getDiamond()));
    }
}
