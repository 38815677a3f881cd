/*
 * Hosts the pager of stars, the star and diamond totals, and the unlock and payment flow. Tapping
 * a star does one of three things: it opens LevelActivity, it unlocks the star through RequestUtil
 * when enough stars are held, or, for a logged-in user, it shows a price dialog. The text
 * callbacks then request a type 1 or type 2 order. Every network reply arrives in onCompleted or
 * onError, keyed by request code, and successful user replies are merged into GameData and redrawn
 * by refreshUserInfo. EventBus messages, received between onCreate and onDestroy, either advance
 * the pager on the next resume or trigger a server check after a WeChat payment.
 */
package com.lansarix.game.color.cn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lansarix.game.color.cn.AppState;
import com.lansarix.game.color.cn.MyApplication;
import com.lansarix.game.color.cn.R;
import com.lansarix.game.color.cn.adapter.StarAdapter;
import com.lansarix.game.color.cn.bean.Star;
import com.lansarix.game.color.cn.callback.ItemCallback;
import com.lansarix.game.color.cn.callback.StepCallback;
import com.lansarix.game.color.cn.callback.TextCallback;
import com.lansarix.game.color.cn.event.MessageEvent;
import com.lansarix.game.color.cn.net.RequestCallback;
import com.lansarix.game.color.cn.net.RequestUtil;
import com.lansarix.game.color.cn.net.bean.Diamond;
import com.lansarix.game.color.cn.net.bean.OrderInfoBean;
import com.lansarix.game.color.cn.net.bean.UserInfo;
import com.lansarix.game.color.cn.ui.AppPrefs;
import com.lansarix.game.color.cn.ui.AppUtil;
import com.lansarix.game.color.cn.ui.DialogHelper;
import com.lansarix.game.color.cn.ui.FontManager;
import com.lansarix.game.color.cn.ui.GameData;
import com.lansarix.game.color.cn.view.CircleNavigator;
import com.lansarix.game.color.cn.view.MeteorView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StarActivity extends BaseActivity implements
        StepCallback, TextCallback, ItemCallback, RequestCallback {

    /**
     * Time of the last Back press that showed the exit toast; onBackPressed compares the next
     * press against it.
     */
    private long lastBackTime;
    /**
     * Set by the msg_next_Star event and consumed in onResume, so the pager moves only once this
     * activity is visible again.
     */
    private boolean pendingNext;
    /**
     * Star id chosen in onItemClick for a locked star, sent later with the order request.
     */
    private int selectedStarId;

    /**
     * Order type in flight, 1 or 2. It is read when the 10006 reply arrives to pick the payment
     * branch.
     */
    private int payType;
    /**
     * Price label shown in the purchase dialog.
     */
    private String priceText = "¥10.00";
    private IWXAPI wxApi;
    private StarAdapter adapter;

    @Bind(R.id.tv_star)
    TextView tvStar;

    /**
     * 显示钻石数
     */
    @Bind(R.id.tv_diamond)
    TextView tvDiamond;

    @Bind(R.id.vp_star)
    ViewPager vpStars;

    /**
     * 流星特效
     */
    @Bind(R.id.mv_meteor)
    MeteorView mvMeteor;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_star;
    }

    @Override
    protected final void initViews() {
        this.setTransparentStatusBar();

        adapter = new StarAdapter(this);
        adapter.setClickListener(this);
        vpStars.setAdapter(adapter);
        vpStars.addOnPageChangeListener(adapter);

        // One indicator circle is drawn per entry in GameData's star list.
        int count = GameData.getInstance().getStarList().size();
        MagicIndicator indicator = (MagicIndicator) this.findViewById(R.id.indicator);
        CircleNavigator navigator = new CircleNavigator(this);
        navigator.setCircleCount(count);
        navigator.setNormalCircleColor(this.getResources().getColor(R.color.color_CCCCCC));
        navigator.setSelectedCircleColor(this.getResources().getColor(R.color.color_E2453C));
        navigator.setMaxRadius(AppUtil.dp2px(this, 6.0D));
        navigator.setMinRadius(AppUtil.dp2px(this, 4.0D));
        navigator.setCircleSpacing(AppUtil.dp2px(this, 12.0D));
        navigator.setCircleClickListener(new StarCircleClickListener(vpStars));
        indicator.setNavigator(navigator);
        // ViewPagerHelper keeps the indicator in step with the pager's scrolling and page
        // selection.
        ViewPagerHelper.bind(indicator, vpStars);

        // Restores the page index stored in AppPrefs.
        vpStars.setCurrentItem(AppPrefs.getInstance().getStarIndex(this));

        this.tvStar.setTypeface(FontManager.getInstance().getMediumTypeface());
        this.tvDiamond.setTypeface(FontManager.getInstance().getMediumTypeface());
    }

    @Override
    protected final void initData() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // The diamond sign-in is requested only for a logged-in user; its reply comes back as
        // request code 10003.
        if (AppPrefs.getInstance().isLoggedIn(this)) {
            //签到领钻石
            RequestUtil.getInstance().signIn(this, 10003, this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mvMeteor.start();
        //每次显示都刷新
        refreshUserInfo(null);
        // Advances one page with smooth scrolling, for example from page 2 to page 3.
        if (pendingNext) {
            pendingNext = false;
            int count = vpStars.getCurrentItem() + 1;
            vpStars.setCurrentItem(count, true);
        }
    }

    /**
     * A null bean just redraws from the current GameData values, as onResume does; a non-null bean
     * is merged into GameData first. notifyDataSetChanged makes the pager pages re-render with the
     * new totals.
     */
    private void refreshUserInfo(UserInfo bean) {
        if (bean != null) {
            GameData.getInstance().applyUserInfo(bean);
        }
        tvStar.setText(String.valueOf(GameData.getInstance().getStars()));
        tvDiamond.setText("+  " + GameData.getInstance().getDiamond());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The meteor animation runs only between onResume and onStop.
        mvMeteor.stop();
    }

    @OnClick({R.id.iv_setting, R.id.tv_diamond})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_setting:
                Intent intent1 = new Intent(this, SettingActivity.class);
                startActivity(intent1);
                break;
            case R.id.tv_diamond:
                // The diamond counter opens the store for a logged-in user and the login screen
                // otherwise.
                if (AppPrefs.getInstance().isNotLoggedIn(this)) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, StoreActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public final void onItemClick(View v, Object item, int position) {
        Star star = (Star) item;
        // A star with id -1 does nothing when tapped.
        if (star.getId() == -1) {
            return;
        }
        // Unlocked stars open LevelActivity with the pager position, not the star id.
        if (star.isUnlocked()) {
            Intent intent = new Intent(this, LevelActivity.class);
            intent.putExtra("extra_star_position", position);
            this.startActivity(intent);
            return;
        }
        // Checks whether held stars cover star.getHeart(). For example, 12 stars against a cost of
        // 10 sends unlock request 10004, and the loading view stays up until onCompleted or
        // onError.
        if (GameData.getInstance().getStars() >= star.getHeart()) {      //数量足够时直接解锁
            showLoading(false);
            RequestUtil.getInstance().unlockStar(this, star.getId(), 10004, this);
            return;
        }
        if (AppPrefs.getInstance().isNotLoggedIn(this)) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            // The id is remembered because the order is requested later, from the text callbacks
            // that follow the dialog.
            this.selectedStarId = star.getId();
            DialogHelper.showImageDialog(this, 10001, R.mipmap.ic_issuing, this.getString(R.string.msg_dialog_star), null, priceText, this);
        }
    }

    @Override
    public final void onStep(int step) {
        // Step 10001 comes from the price dialog shown in onItemClick and opens the agreement
        // dialog; other steps do nothing.
        switch (step) {
            default:
                break;

            case 10001:
                DialogHelper.showAgreementDialog(this, "unlock", this);
                break;
        }
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onTextChanged(String text) {
        // Requests a type 1 order, handled by the AlipayPayOnSubscribe branch of onCompleted.
        this.requestOrder(1, text);
    }

    @Override
    public final void onTextSubmitted(String text) {
        // When wxApi.isWXAppInstalled() is false, no order is requested.
        if (!wxApi.isWXAppInstalled()) {
            AppUtil.showToast(this, R.string.pay_unsupport);
            return;
        }
        this.requestOrder(2, text);
    }

    /**
     * The type is stored before the request because onCompleted receives only the bean and needs
     * the type to choose the payment branch. Both order types use request code 10006.
     */
    private void requestOrder(int type, String mId) {
        this.payType = type;
        enableImmersiveMode();
        showLoading(false);
        RequestUtil.getInstance().getOrderInfo(this, type, mId, selectedStarId, 10006, this);
    }

    @Override
    public void onCompleted(Object object, int requestCode) {
        // Each request code implies the reply type, so the casts rely on RequestUtil returning the
        // matching bean. A stat of 10000 takes the success path and 10006 shows the retry dialog.
        // Unlock replies (10004) and payment-check replies (10005) are handled the same way.
        if (requestCode == 10004) {
            UserInfo bean = (UserInfo) object;
            if (bean.getStat() == 10000) {
                MyApplication.getInstance().setUserState(1);
                this.refreshUserInfo(bean);
            } else if (bean.getStat() == 10006) {
                showRetryDialog();
            } else {
                AppUtil.showToast(this, R.string.tip_network_normal);
            }
        } else if (requestCode == 10005) {
            UserInfo bean = (UserInfo) object;
            if (bean.getStat() == 10000) {
                MyApplication.getInstance().setUserState(1);
                this.refreshUserInfo(bean);
            } else if (bean.getStat() == 10006) {
                showRetryDialog();
            } else {
                AppUtil.showToast(this, R.string.tip_network_normal);
            }
        } else if (requestCode == 10006) {
            OrderInfoBean bean = (OrderInfoBean) object;
            if (bean.getStat() == 10000) {
                switch (payType) {
                    default:
                        break;

                    case 1:
                        // The payment call runs on an io thread, and its result is delivered on
                        // the main thread.
                        Observable.create(new AlipayPayOnSubscribe(this, bean)).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new AlipayResultSubscriber(this, bean));
                        break;

                    case 2:
                        // The order is kept in AppState because the WeChat result arrives later as
                        // a pay_success event, and onEvent uses this order to check the payment.
                        AppState.currentOrder = bean;
                        AppState.isSyncing = false;
                        wxApi.registerApp("YOUR_WECHAT_APP_ID");

                        PayReq request = new PayReq();
                        request.appId = "YOUR_WECHAT_APP_ID";
                        request.partnerId = "YOUR_WECHAT_PARTNER_ID";
                        request.prepayId = bean.getPrepayid();
                        request.nonceStr = bean.getNoncestr();
                        request.timeStamp = bean.getTimestamp();
                        request.sign = bean.getSign();
                        request.packageValue = "Sign=WXPay";
                        wxApi.sendReq(request);
                        break;
                }
            } else if (bean.getStat() == 10006) {
                showRetryDialog();
            } else {
                AppUtil.showToast(this, R.string.tip_network_normal);
            }
        } else if (requestCode == 10003) {
            Diamond bean = (Diamond) object;
            if (bean.getStat() == 10000) {
                // For the sign-in reply, updates the diamond total and shows a dialog with 10
                // filled into the message. Any stat other than 10000 or 10006 is silent.
                GameData.getInstance().setDiamond(bean.getDiamond());
                tvDiamond.setText("+  " + GameData.getInstance().getDiamond());

                DialogHelper.showImageDialog(this, 10002, -1, this.getString(R.string.msg_Diamond_title), String.format(
                        this.getString(R.string.msg_Diamond), 10), this.getString(R.string.msg_Diamond_ok), null);
            } else if (bean.getStat() == 10006) {
                showRetryDialog();
            }
        }
        // Runs after every branch, so the loading view shown by unlock, order or check requests is
        // cleared.
        dismissLoading();
    }

    @Override
    public void onError(int requestCode) {
        dismissLoading();
        // Sign-in failures (10003) show no toast, since sign-in is sent from initData without any
        // user action.
        if (requestCode != 10003) {
            AppUtil.showToast(this, R.string.tip_network_normal);
        }
    }

    /**
     * Asks the server to confirm the order by its trade number and prepay id; the reply comes back
     * as request code 10005.
     */
    void checkPayResult(int payType, OrderInfoBean bean) {
        showLoading(false);
        RequestUtil.getInstance().checkPayResult(this, bean.getOutTradeNo(), bean.getPrepayid(), payType, 10005, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration lasts until onDestroy, so events posted while another activity is on top
        // still reach this one on the main thread.
        super.onCreate(savedInstanceState);
        // 记得注册
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 记得注销
        EventBus.getDefault().unregister(this);
    }

    // 此方法用于接受消息，
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        //根据传递消息的MessageEvent的Message值进行判断
        String message = event.getMessage();
        // Only a flag is set here; the page change itself waits for onResume.
        if (message.equals("msg_next_Star")) {
            this.pendingNext = true;
            return;
        }
        //支付成功后，进行再次验证；
        if (message.equals("pay_success") && !AppState.isSyncing) {
            checkPayResult(2, AppState.currentOrder);
        }
    }

    @Override
    public void onBackPressed() {
        long now = System.currentTimeMillis();
        // Two presses within 2000 ms exit. A press at 5000 ms after one at 3500 ms finishes the
        // activity. A press at 6000 ms after one at 3500 ms only shows the toast again and
        // restarts the window.
        if (now - lastBackTime < 2000) {
            this.finish();
        } else {
            lastBackTime = now;
            AppUtil.showToast(this, this.getString(R.string.msg_exit));
        }
    }

}
