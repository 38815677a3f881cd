/*
 * Shrinks an image file into a low-quality JPEG at a given path. It reads only the bounds, picks a
 * sample size against an 800 by 480 limit, decodes, rotates by the EXIF orientation and writes the
 * result. compressFile wraps this and falls back to the input file when no output file exists.
 */
package com.lansarix.game.color.cn.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageFileUtil {

    private static ImageFileUtil instance;

    public static ImageFileUtil getInstance() {
        if (instance == null) {
            instance = new ImageFileUtil();
        }
        return instance;
    }

    public static File compressFile(File file, String targetPath) {
        String newPath = compressAndSave(file.getPath(), targetPath, 30);
        File newFile = new File(newPath);
        // The input file is returned whenever compressAndSave leaves no file at the target path.
        return newFile.exists() ? newFile : file;
    }

    private static String compressAndSave(String filePath, String targetPath, int quality) {
        String imagePath = filePath;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true; // Obtain the size of the image, without loading it in memory
        BitmapFactory.decodeFile(imagePath, options);

        // Calculate a proper value for inSampleSize
        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;
        int maxHeight = 800;
        int maxWidth = 480;

        // Example: a 3000x4000 photo gives 4000/800 = 5 and 3000/480 = 6.25, rounded to 6, so
        // inSampleSize is 5. BitmapFactory rounds that down to the power of two, 4. A 400x600
        // image fits and decodes at full size.
        if (actualHeight > maxHeight || actualWidth > maxWidth) {
            float widthRatio = (float) actualHeight / (float) maxHeight;
            float heightRatio = (float) actualWidth / (float) maxWidth;

            options.inSampleSize = Math.min(Math.round(widthRatio), Math.round(heightRatio));

        } else {
            options.inSampleSize = 1;
        }

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // If the file isn't a decodable image, bmp is null here, rotation is skipped, and the
        // compress call below throws into the catch, which deletes the target.
        Bitmap bmp = BitmapFactory.decodeFile(imagePath, options);
        int rotate = readRotation(imagePath);
        if (rotate != 0 && bmp != null) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotate);
            // Rotating creates a new filtered bitmap, so a 90 or 270 degree turn swaps width and
            // height before compression.
            bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
        }

        File targetFile = new File(targetPath);
        try {
            // An existing target is deleted, and the output stream creates it again. Any exception
            // deletes the target, so compressFile returns the original file.
            if (!targetFile.exists()) {
                targetFile.getParentFile().mkdirs();
                targetFile.createNewFile();
            } else {
                targetFile.delete();
            }
            try (FileOutputStream out = new FileOutputStream(targetFile)) {
                bmp.compress(Bitmap.CompressFormat.JPEG, 30, out);
            }
        } catch (Exception e) {
            targetFile.delete();
        }

        return targetFile.getPath();
    }

    private static int readRotation(String filePath) {
        // 使用ExifInterface读取图片信息
        try {
            ExifInterface exifInterface = new ExifInterface(filePath);
            // 获取旋转角度
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            int rotationAngle = 0;
            // Only the three rotation tags map to angles; normal, flipped or transposed
            // orientations give 0, and a read failure also returns 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotationAngle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotationAngle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotationAngle = 270;
                default:
                    break;
            }
            return rotationAngle;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
