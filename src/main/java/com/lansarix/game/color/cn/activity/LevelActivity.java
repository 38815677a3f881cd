/*
 * Shows the levels of one star in a ViewPager paired with a MagicIndicator title strip, opens
 * unlocked levels, offers a diamond unlock for locked ones, and keeps the star, diamond and
 * completion counters in step with GameData. initData loads the star chosen by the intent position
 * and restores the saved level index; refreshViews redraws the counters and both adapters. A
 * locked-level click opens a dialog whose key returns through onStep, which sends the unlock
 * request answered in onCompleted. EventBus messages only set flags that onResume acts on, so
 * paging and the rating dialog happen once the activity is visible again.
 */
package com.lansarix.game.color.cn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lansarix.game.color.cn.MyApplication;
import com.lansarix.game.color.cn.R;
import com.lansarix.game.color.cn.adapter.LevelAdapter;
import com.lansarix.game.color.cn.bean.Level;
import com.lansarix.game.color.cn.bean.Location;
import com.lansarix.game.color.cn.bean.Star;
import com.lansarix.game.color.cn.callback.ItemCallback;
import com.lansarix.game.color.cn.callback.StepCallback;
import com.lansarix.game.color.cn.event.MessageEvent;
import com.lansarix.game.color.cn.net.RequestCallback;
import com.lansarix.game.color.cn.net.RequestUtil;
import com.lansarix.game.color.cn.net.bean.UserInfo;
import com.lansarix.game.color.cn.ui.AppPrefs;
import com.lansarix.game.color.cn.ui.AppUtil;
import com.lansarix.game.color.cn.ui.DialogHelper;
import com.lansarix.game.color.cn.ui.FontManager;
import com.lansarix.game.color.cn.ui.GameData;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LevelActivity extends BaseActivity implements StepCallback,

ItemCallback, RequestCallback {

 @Bind(R.id.tvBack)

    TextView tvBack;

 @Bind(R.id.tvCount)

    TextView tvCount;

 @Bind(R.id.vpLevels)

    ViewPager vpLevels;

 @Bind(R.id.tvStar)

    TextView tvStar;

 @Bind(R.id.tvDiamond)

    TextView tvDiamond;

    /**
     * Supplies the pager's pages and is also registered as its page-change listener; refreshViews
     * notifies it.
     */
    private LevelAdapter adapter;

 /**
  * Set in initData; refreshViews and onResume dereference it, so initData must have run before
  * them.
  */
 private Star star;

 private MagicIndicator indicator;

 private CommonNavigatorAdapter navigatorAdapter;

 /**
  * Set by a "msg_next_Level" event and consumed once in onResume, which moves to the next page or,
  * past the last level, ends the star.
  */
 private boolean advanceToNext;

 /**
  * Set when incrementRateCount returns true; onResume clears it and shows the rating dialog with
  * key 10003.
  */
 private boolean showRewardDialog;

 /**
  * The level last clicked; onStep's unlock request reads its star id and id, so it must be set
  * before that dialog's step fires.
  */
 private Level level;

 @Override

 protected final void initViews()

 {

  enableImmersiveMode();

  tvStar.setTypeface(FontManager.getInstance().getMediumTypeface());

  tvDiamond.setTypeface(FontManager.getInstance().getMediumTypeface());

  tvBack.setTypeface(FontManager.getInstance().getMediumTypeface());

  tvCount.setTypeface(FontManager.getInstance().getMediumTypeface());

 }

 @Override

 protected final int getLayoutId()

 {

  return R.layout.activity_level;

 }

 @Override

 protected final void initData()

 {

  // Falls back to position 0 when the caller passed no extra.
  int position = getIntent().getIntExtra("extra_star_position", 0);

  star = GameData.getInstance().getStar(position);

  // The star's name is resolved through AppUtil.getStringId and the resulting string resource is
  // shown.
  tvBack.setText(getString(AppUtil.getStringId(this, star.getName())));

  adapter = new LevelAdapter(this, star.getLevels(), star.getId());

  adapter.setClickListener(this);

  vpLevels.setAdapter(adapter);

  vpLevels.addOnPageChangeListener(adapter);

  List<Level> levels = star.getLevels();

  indicator = (MagicIndicator) findViewById(R.id.indicator);

  CommonNavigator commonNavigator = new CommonNavigator(this);

  commonNavigator.setSkimOver(true);

  // Half the screen width of padding on each side, so the first and last titles can sit at the
  // centre of the strip; e.g. a 1080px-wide screen gets 540px per side.
  int halfWidth = getResources().getDisplayMetrics().widthPixels / 2;

  commonNavigator.setRightPadding(halfWidth);

  commonNavigator.setLeftPadding(halfWidth);

  navigatorAdapter = new LevelTitleAdapter(this, levels, vpLevels);

  commonNavigator.setAdapter(navigatorAdapter);

  indicator.setNavigator(commonNavigator);

  ViewPagerHelper.bind(indicator, vpLevels);

  // Runs after the adapter and indicator are bound, so both jump to the saved index for this star.
  vpLevels.setCurrentItem(AppPrefs.getInstance().getLevelIndex(this, star.getId()));

 }

 @OnClick({R.id.tvBack, R.id.tvDiamond, R.id.ivSetting})

 public void onClick(View view)

 {

  switch (view.getId())

  {

   case R.id.tvBack: // 返回

    finish();

    break;

   case R.id.tvDiamond: // 钻石

    // The store needs a logged-in user; otherwise the login screen opens instead.
    if (AppPrefs.getInstance().isNotLoggedIn(this))

    {

     Intent i = new Intent(LevelActivity.this, LoginActivity.class);

     startActivity(i);

     return;

    }

    Intent intent = new Intent(LevelActivity.this, StoreActivity.class);

    startActivity(intent);

    break;

   case R.id.ivSetting: // 设置

    Intent setting = new Intent(LevelActivity.this, SettingActivity.class);

    startActivity(setting);

    break;

   default:

    break;

  }

 }

 @Override

 public final void onItemClick(View v, Object item, int position)

 {

  // Kept in a field for onStep's unlock request.
  level = (Level) item;

  if (level.isUnlocked())

  {

   Intent intent = new Intent(LevelActivity.this, GameActivity.class);

   intent.putExtra("extra_level", level);

   // The clicked view's screen position and size go to GameActivity as a Location, and
   // overridePendingTransition(0, 0) turns off the default animation.
   int[] location = new int[2];

   v.getLocationOnScreen(location);

   Location locationRect = new Location(location[0], location[1], v.getWidth(), v.getHeight());

   intent.putExtra("extra_location", locationRect);

   startActivity(intent);

   overridePendingTransition(0, 0);

  }

  else

  {

   // Unlocking costs 20 diamonds: 20 or more opens the unlock dialog with key 10001, while e.g. 19
   // falls to the charge path, which first requires a login.
   if (GameData.getInstance().getDiamond() >= 20)

   {

    DialogHelper.showImageDialog(this, 10001, R.drawable.ic_diamond_large,

      String.format(getString(R.string.diamond_to_unlock), 20),

      null, getString(R.string.unlock), this);

   }

   else

   {

    if (AppPrefs.getInstance().isNotLoggedIn(this))

    {

     Intent intent = new Intent(LevelActivity.this, LoginActivity.class);

     startActivity(intent);

     return;

    }

    // Key 10002 makes onStep open the store.
    DialogHelper.showImageDialog(this, 10002, R.drawable.ic_diamond_large,

      String.format(getString(R.string.diamond_insufficient), 20),

      null, getString(R.string.charge), this);

   }

  }

 }

 @Override

 public void onCompleted(Object data, int key)

 {

  // The loading shown in onStep is dismissed for every result, including keys not handled below.
  dismissLoading();

  switch (key)

  {

   case 10001:

    UserInfo info = (UserInfo) data;

    // Stat 10000 records event 1 and refreshes counters from the returned info, 10006 offers a
    // retry, and other stats show a network toast.
    if (info.getStat() == 10000)

    {

     MyApplication.getInstance().recordEvent(1);

     refreshViews(info);

    }

    else if (info.getStat() == 10006)

    {

     showRetryDialog();

    }

    else

    {

     AppUtil.showToast(this, R.string.network_failed_try_later);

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

  AppUtil.showToast(this, R.string.network_failed_try_later);

 }

 @Override

 protected void onCreate(Bundle savedInstanceState)

 {

  super.onCreate(savedInstanceState);

  // Registered for the activity's whole lifetime so events posted while GameActivity is on top
  // still arrive; onDestroy unregisters.
  EventBus.getDefault().register(this);

 }

 @Override

 protected void onDestroy()

 {

  super.onDestroy();

  EventBus.getDefault().unregister(this);

 }

 @Subscribe(threadMode = ThreadMode.MAIN)

 public void onEvent(MessageEvent event)

 {

  String msg = event.getMessage();

  StringBuilder builder = new StringBuilder();

  builder.append("收到了通知：").append(msg);

  // Counters refresh at once, while paging and the rating prompt wait for onResume through the
  // flags below.
  refreshViews(null);

  if (msg.equals("msg_next_Level"))

  {

   advanceToNext = true;

  }

  if (AppPrefs.getInstance().incrementRateCount(this))

  {

   showRewardDialog = true;

  }

 }

 private void refreshViews(UserInfo info)

 {

  if (info != null)

  {

   GameData.getInstance().applyUserInfo(info);

  }

  tvStar.setText(String.valueOf(GameData.getInstance().getStars()));

  // E.g. 20 diamonds shows "+  20".
  tvDiamond.setText("+  " + GameData.getInstance().getDiamond());

  // E.g. 3 completed out of 12 levels shows "3/12".
  tvCount.setText(star.getCompletedCount() + "/" + star.getLevels().size());

  adapter.notifyDataSetChanged();

  navigatorAdapter.notifyDataSetChanged();

 }

 @Override

 public final void onStep(int key)

 {

  switch (key)

  {

   case 10001:

    showLoading(true);

    // The dialog key 10001 is reused as the request key, so the reply lands in onCompleted's case
    // 10001.
    RequestUtil.getInstance().unlockLevel(LevelActivity.this, level.getStarId(),

      level.getId(), 10001, LevelActivity.this);

    break;

   case 10002:

    Intent intent = new Intent(LevelActivity.this, StoreActivity.class);

    startActivity(intent);

    break;

   case 10003:

    // Rating is recorded before the store page opens.
    AppPrefs.getInstance().markRated(this);

    AppUtil.openStorePage(this, getPackageName(), "");

    break;

   default:

    break;

  }

 }

 @Override

 public final void onFinish()

 {

 }

 @Override

 protected void onResume()

 {

  super.onResume();

  // Runs on every return, e.g. back from GameActivity, so the counts include newly finished
  // levels.
  refreshViews(null);

  if (advanceToNext)

  {

   advanceToNext = false;

   // With 10 levels and page 9 showing, index is 10, which equals the size, so msg_next_Star is
   // posted and the activity closes; a smaller index pages forward with animation.
   int index = vpLevels.getCurrentItem() + 1;

   if (index == star.getLevels().size())

   {

    EventBus.getDefault().post(new com.lansarix.game.color.cn.event.MessageEvent("msg_next_Star"));

    finish();

   }

   else

   {

    vpLevels.setCurrentItem(index, true);

   }

  }

  if (showRewardDialog)

  {

   showRewardDialog = false;

   // Image id -1 and key 10003, which onStep maps to marking the app rated and opening the store
   // page.
   DialogHelper.showImageDialog(this, 10003, -1,

     getString(R.string.title_enjoying), getString(R.string.message_rate_5_stars),

     getString(R.string.setting_comment), this);

  }

 }

}
