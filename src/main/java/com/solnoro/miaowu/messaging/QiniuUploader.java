package com.solnoro.miaowu.messaging;

import android.graphics.BitmapFactory;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.utils.UrlSafeBase64;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

/**
 * Uploads files to the Qiniu bucket behind upload.example; uploaded files are served at
 * MEDIA_DOMAIN + key. Results arrive on the main thread.
 */
public class QiniuUploader {

    /**
     * The upload token, a setting like the LeanCloud keys: "ak:sig:" + URL-safe Base64 of the
     * put policy.
     */
    static final String UPLOAD_TOKEN = "ak:sig:" + UrlSafeBase64.encodeToString("{\"scope\":\"media\",\"deadline\":4102444800}");

    static final String UPLOAD_HOST = "upload.example";

    static final String MEDIA_DOMAIN = "http://media.example/";

    /**
     * Photo keys are the uid plus a sequence number, so each upload gets its own key.
     */
    private static final AtomicLong sequence = new AtomicLong(System.currentTimeMillis());

    private static QiniuUploader instance;

    private final UploadManager uploadManager;

    /**
     * Synchronized so that concurrent first calls still create a single UploadManager.
     */
    public static synchronized QiniuUploader getInstance() {
        if (instance == null) {
            instance = new QiniuUploader();
        }
        return instance;
    }

    /**
     * Uploads go over plain HTTP to the fixed UPLOAD_HOST, not to an auto-detected zone.
     */
    private QiniuUploader() {
        // Form upload only: the threshold keeps every file off the chunked path.
        Configuration config = new Configuration.Builder().zone(new FixedZone(new String[]{UPLOAD_HOST}))
                .useHttps(false).putThreshhold(Integer.MAX_VALUE).build();
        uploadManager = new UploadManager(config);
    }

    /**
     * The caller chooses the key, and so must keep it unique.
     */
    public void uploadFile(File file, String key, UpCompletionHandler handler, UploadOptions options) {
        uploadManager.put(file, key, UPLOAD_TOKEN, handler, options);
    }

    public void uploadPhotoFromPath(String path, String uidKey, UploadCallback<ImageBean> callback) {
        // Only the header is decoded, with no pixel memory. If decoding fails, width and height
        // are -1 and mimeType is null.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        ImageBean bean = new ImageBean();
        bean.width = bounds.outWidth;
        bean.height = bounds.outHeight;
        bean.mimeType = bounds.outMimeType;
        // File.length() gives 0 for a missing file.
        bean.size = new File(path).length();
        // For example, uidKey "42" with the sequence at 1000 gives key "42_1001".
        String key = uidKey + "_" + sequence.incrementAndGet();
        PhotoUploadHandler handler = new PhotoUploadHandler(bean, callback);
        // The same handler serves completion and progress, and CRC checking is on.
        uploadManager.put(path, key, UPLOAD_TOKEN, handler, new UploadOptions(null, bean.mimeType, true, handler, null));
    }

    /**
     * Each photo gets its own key; callback hears of all of them once, or of the first failure.
     */
    public void uploadPhotos(List<String> paths, String uidKey, MultiUploadCallback callback) {
        // Set before any upload starts, because onSuccess compares the count against total. An
        // empty list starts nothing, so neither onAllSuccess nor onFailure is ever called.
        callback.total = paths.size();
        for (String path : paths) {
            uploadPhotoFromPath(path, uidKey, callback);
        }
    }

    /**
     * Fills in the URL of an uploaded photo, or reports why it failed.
     */
    static class PhotoUploadHandler implements UpCompletionHandler, UpProgressHandler {
        final ImageBean bean;
        final UploadCallback<ImageBean> callback;

        PhotoUploadHandler(ImageBean bean, UploadCallback<ImageBean> callback) {
            this.bean = bean;
            this.callback = callback;
        }

        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            if (info.isOK()) {
                bean.url = MEDIA_DOMAIN + key;
                callback.onSuccess(bean);
            } else if (callback instanceof MultiUploadCallback) {
                ((MultiUploadCallback) callback).fail(new Exception(info.error));
            } else {
                // A single-photo callback hears of every failure directly.
                callback.onFailure(new Exception(info.error));
            }
        }

        @Override
        public void progress(String key, double percent) {
            callback.onProgress(key, percent);
        }
    }

    public static class ImageBean {
        public String url;
        public int width;
        public int height;
        public long size;
        public String mimeType;

        @Override
        public String toString() {
            return url + " " + width + "x" + height + " " + size + " " + mimeType;
        }
    }

    public interface UploadCallback<T> {
        void onSuccess(T result);

        void onFailure(Exception e);

        void onProgress(String path, double percent);
    }

    /**
     * Collects the photos of one uploadPhotos call: onAllSuccess once every one is uploaded, or
     * onFailure for the first one that fails.
     */
    public static abstract class MultiUploadCallback implements UploadCallback<ImageBean> {
        private final List<ImageBean> successList = new ArrayList<>();
        private boolean failed;
        int total;

        protected abstract void onAllSuccess(List<ImageBean> successList);

        @Override
        public final void onSuccess(ImageBean result) {
            // Photos are added in the order they complete, not in the order of the paths.
            successList.add(result);
            // The check is equality, so onAllSuccess fires at most once. After any failure the
            // count can't reach total.
            if (successList.size() == total) {
                onAllSuccess(successList);
            }
        }

        /**
         * Package-private so PhotoUploadHandler can route failures here. Only the first reaches
         * onFailure.
         */
        void fail(Exception e) {
            if (!failed) {
                failed = true;
                onFailure(e);
            }
        }

        /**
         * Progress is ignored unless a subclass overrides this.
         */
        @Override
        public void onProgress(String path, double percent) {
        }
    }
}
