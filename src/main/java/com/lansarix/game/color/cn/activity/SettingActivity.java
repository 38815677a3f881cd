/*
 * Settings screen for music and sound switches, the player's name, id and photo, and links out to
 * follow, store rating, sharing, feedback and privacy. Reward tracking runs across lifecycle
 * calls: a share or comment click and the following onStop each raise pendingReward, and onResume
 * treats a count of two as a return from that external screen and asks the server to add diamonds.
 * The reply goes to onCompleted, which passes the new total to refreshDiamondUi and shows a reward
 * dialog. refreshDiamondUi also runs on every resume with -1, which only updates which reward
 * labels are visible.
 */
package com.lansarix.game.color.cn.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lansarix.game.color.cn.MyApplication;
import com.lansarix.game.color.cn.R;
import com.lansarix.game.color.cn.callback.StepCallback;
import com.lansarix.game.color.cn.net.RequestCallback;
import com.lansarix.game.color.cn.net.RequestUtil;
import com.lansarix.game.color.cn.net.bean.Diamond;
import com.lansarix.game.color.cn.ui.AppPrefs;
import com.lansarix.game.color.cn.ui.AppUtil;
import com.lansarix.game.color.cn.ui.CircleCropTransformation;
import com.lansarix.game.color.cn.ui.DialogHelper;
import com.lansarix.game.color.cn.ui.FontManager;
import com.lansarix.game.color.cn.ui.GameData;

public class SettingActivity extends BaseActivity implements StepCallback ,RequestCallback{

    @Bind(R.id.tv_music)
    TextView tvMusic;
    @Bind(R.id.tv_sound)
    TextView tvSound;
    @Bind(R.id.tv_follow)
    TextView tvFollow;
    @Bind(R.id.tv_comment)
    TextView tvComment;
    @Bind(R.id.tv_share)
    TextView tvShare;
    @Bind(R.id.tv_feedback)
    TextView tvFeedback;
    @Bind(R.id.tv_privacy)
    TextView tvPrivacy;
    @Bind(R.id.tv_diamond_share)
    TextView tvDiamondShare;
    @Bind(R.id.tv_diamond_comment)
    TextView tvDiamondComment;
    @Bind(R.id.sc_music)
    SwitchCompat scMusic;
    @Bind(R.id.sc_sound)
    SwitchCompat scSound;
    @Bind(R.id.iv_photo)
    ImageView ivPhoto;
    @Bind(R.id.tv_username)
    TextView tvUserName;
    @Bind(R.id.tv_userid)
    TextView tvUserId;
    /**
     * Counts reward-eligible clicks plus stops since the last resume; onResume reads it and then
     * resets it to zero.
     */
    private int pendingReward;
    private int rewardType;// 1 分享 // 2 评论
    @Override
    protected int getLayoutId() {
        return R.layout.setting_activity;
    }
    @Override
    protected void initViews() {
        enableImmersiveMode();
        // Every label shares the medium typeface from FontManager.
        tvMusic.setTypeface(FontManager.getInstance().getMediumTypeface());
        tvSound.setTypeface(FontManager.getInstance().getMediumTypeface());
        tvFollow.setTypeface(FontManager.getInstance().getMediumTypeface());
        tvComment.setTypeface(FontManager.getInstance().getMediumTypeface());
        tvShare.setTypeface(FontManager.getInstance().getMediumTypeface());
        tvFeedback.setTypeface(FontManager.getInstance().getMediumTypeface());
        tvPrivacy.setTypeface(FontManager.getInstance().getMediumTypeface());
        tvDiamondShare.setTypeface(FontManager.getInstance().getMediumTypeface());
        tvDiamondComment.setTypeface(FontManager.getInstance().getMediumTypeface());
        tvUserName.setTypeface(FontManager.getInstance().getMediumTypeface());
        tvUserId.setTypeface(FontManager.getInstance().getMediumTypeface());
        // The switches take their stored state before the listeners are attached, so this initial
        // setChecked does not write preferences back or start or stop music.
        scMusic.setChecked(AppPrefs.getInstance().isBgMusicOn(this));
        scSound.setChecked(AppPrefs.getInstance().isSoundOn(this));
        scMusic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The new state is saved first, and then application-wide background music is
                // started or stopped to match it.
                AppPrefs.getInstance().setBgMusic(SettingActivity.this,b);
                if(b){
                    MyApplication.getInstance().startBgMusic();
                }else {
                    MyApplication.getInstance().stopBgMusic();
                }
            }
        });
        scSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
               // Only the preference changes; unlike music, no sound is started or stopped here.
               AppPrefs.getInstance().setSound(SettingActivity.this,b);
            }
        });
    }
    @Override
    protected void initData() {

    }
    @OnClick({R.id.iv_photo,R.id.iv_back,R.id.ll_follow,R.id.ll_comment,R.id.ll_share,R.id.ll_feedback,R.id.ll_privacy})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_photo:
                // A tap on the photo opens login only for a guest; a logged-in user's tap does
                // nothing.
                if(AppPrefs.getInstance().isNotLoggedIn(this)){
                   startActivity(new Intent(this,LoginActivity.class));
                }
                break;
            case R.id.ll_follow:
                String url = "http://instagram.com/_u/" + "examplestudio";
                Intent il = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // Restricting the intent to one package makes startActivityForResult throw
                // ActivityNotFoundException when that app is absent, which moves the flow to the
                // browser URL below.
                il.setPackage("com.instagram.android");
                try {
                    startActivityForResult(il, 0);
                } catch (ActivityNotFoundException e) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("http://www.instagram.com/"
                            + "examplestudio"));
                    try {
                        startActivityForResult(intent, 0);
                    } catch (Exception ep) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.ll_comment:
                // The store page opens whether or not a reward is available; a click counts toward
                // a reward only while comment is not locked.
                AppUtil.openStorePage(this, getPackageName(), "");
                if(!GameData.getInstance().isCommentLocked()){
                    pendingReward++;
                    rewardType = 2;
                }
                break;
            case R.id.ll_share:
                // The same download string is used as both the subject and the text of the share.
                String content = getString(com.desirephoto.stappsdk.R.string.download);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(com.desirephoto.stappsdk.R.string.download));
                intent.putExtra(Intent.EXTRA_TEXT, content);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(Intent.createChooser(intent, getTitle()));
                // As with comment, the chooser always opens, but the click counts only while share
                // is not locked, and rewardType records which action to reward.
                if(!GameData.getInstance().isShareLocked()){
                    pendingReward++;
                    rewardType = 1;
                }
                break;
            case R.id.ll_feedback:
                startActivity(new Intent(this,FeedbackActivity.class));
                break;
            case R.id.ll_privacy:
                DialogHelper.showPrivacyDialog(this);
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop, not only after share or comment: opening feedback, for example,
        // leaves the count at 1, so onResume sends no request and resets it.
        pendingReward++;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // counted once on the share/comment click and once in onStop: the user came back from that screen
        if(pendingReward == 2){
            // The reply is tagged 10001 and returns through onCompleted, which uses the rewardType
            // set by the last counted click.
            showLoading(true);
            RequestUtil.getInstance().addDiamond(this,rewardType,10001,this);
        }
        // Reset on every resume, so a count of 1 or an odd count from repeated clicks cannot carry
        // over into the next check.
        pendingReward = 0;
        Bundle bundle = AppPrefs.getInstance().getUser(this);
        int userId = bundle.getInt(AppPrefs.userIdKey);
        String userName = bundle.getString(AppPrefs.userNameKey);
        String userPhoto = bundle.getString(AppPrefs.userPhotoKey);
        // A guest is shown as the Guest label plus the stored id, for example Guest 42, while a
        // logged-in user sees the stored name.
        if(AppPrefs.getInstance().isNotLoggedIn(this)){
            tvUserName.setText(getString(R.string.Guest) + " " + userId);
        }else {
            tvUserName.setText(userName);
        }
        tvUserId.setText("ID:" + userId);
        // Glide shows the default avatar while loading and again if the stored photo address is
        // empty or fails, then crops the result to a circle.
        Glide.with(this)
                .load(userPhoto)
                .placeholder(R.mipmap.ava)
                .error(R.mipmap.ava)
                .transform(new CircleCropTransformation(this))
                .crossFade()
                .into(ivPhoto);
        // Passing -1 skips applying a reward and only refreshes the visibility of the two reward
        // labels.
        refreshDiamondUi(-1);
    }

    private void refreshDiamondUi(int diamond) {
        // -1 marks "no new total"; any other value is a diamond count from the server and is
        // credited to the action in rewardType before the labels update.
        if(diamond != -1){
            GameData.getInstance().applyReward(diamond,rewardType);
        }
        // A reward label is hidden once its action is locked, so after a successful reward
        // GameData's updated lock hides that label.
        if(GameData.getInstance().isShareLocked()){
            tvDiamondShare.setVisibility(View.GONE);
        }else {
            tvDiamondShare.setVisibility(View.VISIBLE);
        }
        if(GameData.getInstance().isCommentLocked()){
            tvDiamondComment.setVisibility(View.GONE);
        }else {
            tvDiamondComment.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStep(int progress) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onCompleted(Object result, int requestCode) {
        dismissLoading();
        // Only the addDiamond reply uses code 10001 here, so the result is always cast to Diamond.
        if(requestCode == 10001){
            Diamond diamond = (Diamond) result;
            // Stat 10000 applies the new total and shows the reward dialog, 10006 shows the retry
            // dialog, and any other value shows the network error toast.
            if(diamond.getStat() == 10000){
                refreshDiamondUi(diamond.getDiamond());
                // The dialog text follows rewardType: 1 takes the share message, any other value
                // the comment message, and the amount shown is the fixed 10 formatted into the
                // rate_diamond string.
                DialogHelper.showImageDialog(this, 10001,R.mipmap.logo,
                        rewardType == 1 ? getString(R.string.rate_share) : getString(R.string.rate_msg),
                        String.format(getString(R.string.rate_diamond), 10),getString(R.string.rate_me),this);
            }else if(diamond.getStat() == 10006){
                showRetryDialog();
            }else {
                AppUtil.showToast(this, R.string.errorNetwork);
            }
        }
    }

    @Override
    public void onError(int requestCode) {
        // A failed request dismisses the loading view and shows the same network error toast that
        // onCompleted uses for an unrecognised status.
        dismissLoading();
        AppUtil.showToast(this, R.string.errorNetwork);
    }
}
