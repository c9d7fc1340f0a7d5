/*
 * Resolves app storage directories. It prefers a Flyup folder under Android/data/<package> on
 * external storage when that storage is mounted, and otherwise falls back to the internal cache
 * directory. Both getAppDirFor and getExternalAppDir create the directory if it is missing.
 */
package library.download;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageUtils {
    private static final String TAG = StorageUtils.class.getSimpleName();


    public static File getAppDir(Context context) {
        return getAppDirFor(context, null);
    }

    /**
     * The chosen directory is created if missing before it is returned.
     */
    public static File getAppDirFor(Context context, String dirName) {
        String dirPath;
        if (isExternalStorageMounted()) {
            dirPath = getExternalAppDir(context).getPath();
        } else {
            dirPath = getInternalCachePath(context);
        }
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }


    /**
     * Checks whether external storage is mounted
     */
    public static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    public static File getExternalAppDir(Context context) {
        // The path is built from the external storage root, not from the context's own external
        // directories.
        final String baseName = "/Android/data/" + context.getPackageName() + "/Flyup";
        File appDir = new File(Environment.getExternalStorageDirectory().getPath() + baseName);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        return appDir;
    }

    /**
     * 优先获取sd卡上的应用目录，如果sd卡不可用，返回内部存储缓存目录
     *
     * @param context
     */
    public static File getBestCacheDir(Context context) {
        // Same test as isExternalStorageMounted, because MEDIA_MOUNTED is the string mounted. The
        // fallback is the context's internal cache directory, returned unchanged.
        if ("mounted".equalsIgnoreCase(Environment.getExternalStorageState())) {
            return getExternalAppDir(context);
        }
        return context.getCacheDir();
    }

    /**
     * 获取内部存储缓存目录
     *
     * @param context
     */
    public static String getInternalCachePath(Context context) {
        File internalCacheDir = context.getCacheDir();
        return internalCacheDir.getPath();
    }
}
