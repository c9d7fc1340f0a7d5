package library.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Builds the intent that asks the camera app to write a photo into a given file.
 */
public class CameraHelper {

    public static Intent createCaptureIntent(Context context, File file) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full-size image into this file instead of returning a thumbnail in
        // the result.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        intent.putExtra("return-data", false);
        return intent;
    }
}
