package io.togoto.imagezoomcrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the image-zoom-crop library's screen: crops the centred square of a picture into
 * a JPEG at once and returns its path; without a readable picture it returns RESULT_CANCELED.
 */
public class ImageCropActivity extends Activity {
    private static final int REQUEST_CROP = 730;
    private static final String EXTRA_IMAGE_PATH = "imagePath";
    private static final String EXTRA_CROPPED_PATH = "croppedPath";
    /** Pictures are decoded at no less than this side and sampled down by powers of two. */
    private static final int MAX_SIDE = 1024;

    public static void start(Activity from, String imagePath) {
        from.startActivityForResult(new Intent(from, ImageCropActivity.class)
                .putExtra(EXTRA_IMAGE_PATH, imagePath), REQUEST_CROP);
    }

    /**
     * No layout is ever set and the user never picks the crop area. The library's screen lets the
     * user zoom and move the picture before confirming.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String cropped = crop(getIntent().getStringExtra(EXTRA_IMAGE_PATH));
        if (cropped == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_CROPPED_PATH, cropped));
        }
        finish();
    }

    private String crop(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(imagePath, options);
        int side = Math.min(options.outWidth, options.outHeight);
        if (side <= 0) {
            return null;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (side / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = decode(imagePath, options);
        if (bitmap == null) {
            return null;
        }
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2,
                (bitmap.getHeight() - size) / 2, size, size);
        File out = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream os = new FileOutputStream(out)) {
            square.compress(Bitmap.CompressFormat.JPEG, 90, os);
        } catch (IOException e) {
            return null;
        }
        return out.getAbsolutePath();
    }

    private static Bitmap decode(String path, BitmapFactory.Options options) {
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }
}
