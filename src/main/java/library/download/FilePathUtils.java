/*
 * Builds file paths in a cache directory: the external cache when shared storage is mounted, the
 * internal cache otherwise. No files are created.
 */
package library.download;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * 文件目录工具类
 *
 */
public class FilePathUtils {

    /**
     * sd卡是否可用
     */
    private static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 获取cache文件夹
     * sd卡可用时，获取sd卡上的cache文件夹
     * sd卡不可用时，返回app的cache文件夹
     * @param context
     * @return 可用的cache文件夹
     */
    private static File getCacheDirectory(Context context) {
        if (isSdCardMounted()) {
            return context.getExternalCacheDir();
        } else {
            return context.getCacheDir();
        }
    }

    /**
     * 获取缓存文件路径
     * @param context
     * @param fileName 文件名
     */
    public static String getCachedFilePath(Context context, String fileName) {
        // A null or empty name returns null rather than the path of the directory itself.
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        File file = new File(getCacheDirectory(context), fileName);
        return file.getAbsolutePath();
    }

    /**
     * 新的录音存储路径
     * @param context
     */
    public static String newRecordPath(Context context) {
        // The name is record_ plus the current time in milliseconds, so two calls in the same
        // millisecond return the same path.
        File file = new File(getCacheDirectory(context), "record_" + System.currentTimeMillis());
        return file.getAbsolutePath();
    }

    /**
     * 新的图片存储路径
     * @param context
     */
    public static String newPicturePath(Context context) {
        // Same naming scheme with the picture_ prefix.
        File file = new File(getCacheDirectory(context), "picture_" + System.currentTimeMillis());
        return file.getAbsolutePath();
    }
}
