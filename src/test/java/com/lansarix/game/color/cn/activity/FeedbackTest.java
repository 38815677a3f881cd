/*
 * open starts a guest session, then reaches FeedbackActivity the way a player does: it taps the
 * complaint row in the store and builds the activity from the intent the store started. Each test
 * fills in the form and adds photos through the pick helpers. submit waits for the result dialog
 * and then reads the newest report the server recorded.
 */
package com.lansarix.game.color.cn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansarix.game.color.cn.AppTestBase;
import com.lansarix.game.color.cn.R;
import com.lansarix.game.color.cn.ui.AppPrefs;

import gameserver.GameServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J13: the feedback screen, opened by the store's complaint row, sends type, text, email and
 * picked photos to report.do in one multipart request.
 */
public class FeedbackTest extends AppTestBase {

    /**
     * Both are set by open for each test.
     */
    private FeedbackActivity fb;
    private RecyclerView photos;

    private void open() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> AppPrefs.isLoggedIn(main));
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class).setup().get();
        // Robolectric records the started intent instead of opening the screen, so the next line
        // reads it back with getNextStartedActivity.
        tap(store.findViewById(R.id.ll_complaint));
        fb = Robolectric.buildActivity(FeedbackActivity.class, shadowOf(store).getNextStartedActivity()).setup().get();
        photos = fb.findViewById(R.id.rv_photo);
        ((EditText) fb.findViewById(R.id.et_content)).setText("Tiles do not swap");
    }

    /** Taps the "add" footer and answers the picker with a PNG of that size. */
    private void pick(int w, int h) throws Exception {
        File png = new File(fb.getCacheDir(), "shot" + w + ".png");
        // ImageIO writes real PNG bytes, so the app's decoding and compression work on a genuine
        // image of w by h.
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", png);
        pick(png);
    }

    private void pick(File photo) throws Exception {
        idle(100);
        int n = photos.getChildCount();
        // The photo list ends with the add cell, so the last child is the one tapped.
        tap(photos.getChildAt(n - 1));
        Intent pick = shadowOf(fb).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // receiveResult answers the picker as the system would, with the photo's file Uri as the
        // data.
        shadowOf(fb).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The add cell stays in place, so one accepted photo raises the child count by exactly
        // one.
        idleUntil(() -> photos.getChildCount() == n + 1);
    }

    private GameServer.Report submit() throws Exception {
        tap(fb.findViewById(R.id.tv_submit));
        idleUntil(() -> {
            TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_img_string);
            // The result dialog is recognised by its title text; any other dialog, or one without
            // that view, keeps the wait going.
            return title != null && title.getText().toString().equals(fb.getString(R.string.feedback_result_title));
        });
        List<GameServer.Report> reports = server.reports();
        // The newest report is the one this submit sent.
        return reports.get(reports.size() - 1);
    }

    @Test
    public void reportWithPhotoReachesServer() throws Exception {
        open();
        // Option 3 picks the feedback type, which the report must carry as 3.
        tap(fb.findViewById(R.id.rb_option_3));
        ((EditText) fb.findViewById(R.id.et_email)).setText("p@example.invalid");
        pick(960, 1600);
        assertNotNull(((ImageView) photos.getChildAt(0).findViewById(R.id.image_photo)).getDrawable());
        // With one photo added, the tip changes to feedback_photo_2.
        assertEquals(fb.getString(R.string.feedback_photo_2), ((TextView) fb.findViewById(R.id.tv_photo_tip)).getText().toString());

        GameServer.Report r = submit();
        // The report carries the uid saved for the guest session.
        assertEquals(AppPrefs.getUser(fb).getInt(AppPrefs.userIdKey), r.uid);
        assertEquals(3, r.type);
        assertEquals("Tiles do not swap", r.content);
        assertEquals("p@example.invalid", r.email);
        assertEquals(1, r.pics);
        // Compressed by ImageFileUtil: sampled down by 2 to 480x800 and sent as that JPEG.
        File jpg = new File(fb.getCacheDir(), "feedback_1.jpg");
        assertEquals(480, ImageIO.read(jpg).getWidth());
        // The server received exactly the compressed JPEG's byte count, not the original PNG's.
        assertEquals(jpg.length(), (long) r.picSizes.get(0));
    }

    @Test
    public void twoPhotosAtMostAndATapRemovesOne() throws Exception {
        open();
        pick(400, 300);
        // Two photos fill the list, so child 2 is now the add cell.
        pick(300, 200);
        tap(photos.getChildAt(2));
        assertEquals(fb.getString(R.string.feedback_photo_enough), ShadowToast.getTextOfLatestToast());
        // At the limit, a tap on the add cell only shows a toast and starts no picker.
        assertNull(shadowOf(fb).getNextStartedActivity());

        // A tap on a photo cell removes that photo.
        tap(photos.getChildAt(0));
        idleUntil(() -> photos.getChildCount() == 2);
        pick(200, 100);
        GameServer.Report r = submit();
        assertEquals(2, r.pics);
        // the kept photo and the new one, not one file twice
        assertNotEquals(r.picSizes.get(0), r.picSizes.get(1));
    }

    @Test
    public void photoThatCannotBeDecodedGoesAsPicked() throws Exception {
        // As on a device, data that is no image decodes to no bitmap.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        open();
        File broken = new File(fb.getCacheDir(), "broken.jpg");
        Files.write(broken.toPath(), "not an image".getBytes("UTF-8"));
        pick(broken);
        // A file that cannot be decoded is sent byte for byte, so its size matches what was
        // picked.
        assertEquals(broken.length(), (long) submit().picSizes.get(0));
    }

    @Test
    public void emptyTextIsRefusedAndNothingSent() throws Exception {
        open();
        int before = server.reports().size();
        ((EditText) fb.findViewById(R.id.et_content)).setText("   ");
        tap(fb.findViewById(R.id.tv_submit));
        // A fixed wait, since nothing should arrive. The report count then shows that no request
        // went out.
        idle(500);
        assertEquals(fb.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.reports().size());
    }
}
