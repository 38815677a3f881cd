/*
 * Both helpers are static and keep no state. saveBitmap encodes and writes a file; load decodes
 * twice, first the size only and then the pixels at the chosen sample size.
 */
package com.lansarix.game.color.cn.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes bitmaps as PNG files and reads image files back scaled down.
 */
public final class BitmapLoader {

    /**
     * Writes the bitmap to path as PNG, making its folder first.
     */
    public static void saveBitmap(Context context, String path, Bitmap bitmap) {
        File file = new File(path);
        // getParentFile is null for a bare file name, so path must name a folder. mkdirs returns
        // false when the folder already exists, and that result is ignored.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the encoder ignores the quality value of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A failed write is only printed; the caller gets no signal and the file may be
            // missing or partial.
            e.printStackTrace();
        }
    }

    /**
     * Decodes the file with the largest power-of-two sample size that keeps it at least width by
     * height. A 720x720 file asked for 180x180 decodes at 180x180.
     */
    public static Bitmap load(File file, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, the first decode fills only outWidth and outHeight and
        // allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int sampleSize = 1;
        // The size doubles while one more halving still stays at or above both targets. For 720
        // wide and a target of 180: 720/2 = 360 gives 2, 720/4 = 180 gives 4, and 720/8 = 90 stops
        // it at 4. An unreadable file leaves outWidth at -1, so the loop never runs and the second
        // decode returns null.
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }
}
