/*
 * Collects a problem report and sends it. initViews wires the type group, text fields, a
 * horizontal photo list with an add footer, and the back and submit buttons. Photo-list taps come
 * back through onRemove, which removes a photo or opens the system picker. A picked image is
 * copied into the cache, compressed to a JPEG and added to the adapter, and the tip is refreshed
 * after every change. submit sends the request; the answer arrives in onCompleted or onError, and
 * the success dialog closes the screen.
 */
package com.lansarix.game.color.cn.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lansarix.game.color.cn.R;
import com.lansarix.game.color.cn.adapter.PhotoAdapter;
import com.lansarix.game.color.cn.adapter.PhotoRemoveListener;
import com.lansarix.game.color.cn.callback.StepCallback;
import com.lansarix.game.color.cn.net.RequestCallback;
import com.lansarix.game.color.cn.net.RequestUtil;
import com.lansarix.game.color.cn.net.bean.BaseResponse;
import com.lansarix.game.color.cn.ui.AppUtil;
import com.lansarix.game.color.cn.ui.DialogHelper;
import com.lansarix.game.color.cn.ui.ImageFileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Problem report: a type, a description, an email and up to two photos go to the server in one
 * multipart request.
 */
public class FeedbackActivity extends BaseActivity implements PhotoRemoveListener, RequestCallback, StepCallback {

    /**
     * onActivityResult compares against this code, so results from other launches are ignored.
     */
    private static final int PICK_PHOTO = 1;
    /**
     * The limit is checked before the picker opens, not when its result arrives.
     */
    private static final int MAX_PHOTOS = 2;

    private RadioGroup rgType;
    private EditText etContent;
    private EditText etEmail;
    private TextView tvPhotoTip;
    private PhotoAdapter adapter;
    /**
     * Grows with every accepted pick and never goes down. The third pick writes picked_3 and
     * feedback_3.jpg even if earlier photos were removed, so names never collide.
     */
    private int pickCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initViews() {
        rgType = (RadioGroup) findViewById(R.id.feedback_type);
        etContent = (EditText) findViewById(R.id.et_content);
        etEmail = (EditText) findViewById(R.id.et_email);
        tvPhotoTip = (TextView) findViewById(R.id.tv_photo_tip);
        RecyclerView rvPhoto = (RecyclerView) findViewById(R.id.rv_photo);
        rvPhoto.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapter = new PhotoAdapter(this);
        adapter.setRemoveListener(this);
        rvPhoto.setAdapter(adapter);
        // The footer sits after the photos, so its position equals the photo count. onRemove
        // relies on this to tell the add button from a photo.
        adapter.addFooterView(LayoutInflater.from(this).inflate(R.layout.item_photo_add, rvPhoto, false));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // Shows the tip for an empty list before any photo is picked.
        refreshPhotoTip();
    }

    @Override
    protected void initData() {
    }

    /**
     * A tap on a photo removes it; a tap on the "add" footer after the photos picks another one.
     */
    @Override
    public void onRemove(int pos) {
        // Positions below the photo count are photos. With one photo, position 0 removes it and
        // position 1 is the footer.
        if (pos < adapter.getPhotos().size()) {
            adapter.removePhoto(pos);
            refreshPhotoTip();
        } else if (adapter.getPhotos().size() >= MAX_PHOTOS) {
            AppUtil.showToast(this, R.string.feedback_photo_enough);
        } else {
            // ACTION_GET_CONTENT with an image type lets any app that offers images answer. The
            // result returns to onActivityResult under PICK_PHOTO.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, PICK_PHOTO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one without a content URI, does nothing and leaves pickCount
        // unchanged.
        if (requestCode != PICK_PHOTO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try {
            // Pre-increment, so the first pick uses index 1.
            int index = ++pickCount;
            File picked = copyToCache(data.getData(), "picked_" + index);
            // Compression writes a separate file, and the adapter keeps that compressed file,
            // which submit later sends.
            File compressed = ImageFileUtil.compressFile(picked, new File(getCacheDir(), "feedback_" + index + ".jpg").getPath());
            adapter.addPhoto(compressed);
            refreshPhotoTip();
        } catch (Exception e) {
            AppUtil.showToast(this, R.string.feedback_error);
        }
    }

    /**
     * Copies the picked content into the cache directory under the given name, so the following
     * steps work on a plain file instead of the content URI.
     */
    private File copyToCache(Uri uri, String name) throws Exception {
        File file = new File(getCacheDir(), name);
        // Both streams are closed even when a read or write fails, and the exception then reaches
        // the catch in onActivityResult.
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }

    private void refreshPhotoTip() {
        int count = adapter.getPhotos().size();
        // Zero photos, one photo, and two or more each get their own tip text.
        tvPhotoTip.setText(count == 0 ? R.string.feedback_photo_1 : count == 1 ? R.string.feedback_photo_2 : R.string.feedback_photo_enough);
    }

    /**
     * The problem type is the place of the checked option, 1 to 5.
     */
    private void submit() {
        // Only the description is required. The email is trimmed and sent even when it is empty.
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            AppUtil.showToast(this, R.string.feedback_empty);
            return;
        }
        // indexOfChild gives the checked button's place among the group's children, so the second
        // option sends 2.
        int type = rgType.indexOfChild(findViewById(rgType.getCheckedRadioButtonId())) + 1;
        showLoading(false);
        // The callbacks receive 10001 back as the request code.
        RequestUtil.getInstance().feedback(this, type, etEmail.getText().toString().trim(), content,
                adapter.getPhotos(), 10001, this);
    }

    @Override
    public void onCompleted(Object result, int requestCode) {
        dismissLoading();
        // Only stat 10000 counts as success. Any other stat shows the same error toast as a
        // network failure.
        if (((BaseResponse) result).getStat() == 10000) {
            // The dialog reports its key 10001 back through onStep. Both of its exits close the
            // screen.
            DialogHelper.showImageDialog(this, 10001, -1, getString(R.string.feedback_result_title),
                    getString(R.string.feedback_result_content), getString(R.string.dialog_ok), this);
        } else {
            AppUtil.showToast(this, R.string.feedback_error);
        }
    }

    @Override
    public void onError(int requestCode) {
        dismissLoading();
        AppUtil.showToast(this, R.string.feedback_error);
    }

    @Override
    public void onStep(int step) {
        // The success dialog is the only dialog this screen opens, so any step closes the screen.
        finish();
    }

    @Override
    public void onFinish() {
        finish();
    }
}
