/*
 * Downloads URLs to local files over OkHttp on AsyncTask threads and reports each outcome to
 * callbacks. download checks for an existing file, queues the callback under the URL, and starts a
 * DownloadTask only if the URL is not in downloadingUrls. That task runs downloadToFile in the
 * background; on completion it removes the URL and calls notifyCallbacks. The callback map and URL
 * set are static and shared by all callers.
 */
package library.download;

import android.text.TextUtils;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 轻量级文件下载器，使用okHttp
 *
 */
public class FileDownloader {

  /**
   * Pending callbacks per URL. Each list is removed before its callbacks run, so every queued
   * callback fires at most once.
   */
  private static Map<String, ArrayList<FileDownloadCallback>> callbacks = new HashMap<String, ArrayList<FileDownloadCallback>>();
  /**
   * URLs with a task in flight; DownloadTask removes its URL when it finishes.
   */
  static Set<String> downloadingUrls = new HashSet<String>();
  private static OkHttpClient client = new OkHttpClient();

  /**
   * Null callbacks are skipped, so a download without a callback still runs but notifies no one.
   */
  private static synchronized void addCallback(String url, FileDownloadCallback callback) {
    if (callback != null) {
      if (callbacks.containsKey(url)) {
        callbacks.get(url).add(callback);
      } else {
        callbacks.put(url, new ArrayList<FileDownloadCallback>(Arrays.asList(callback)));
      }
    }
  }

  static synchronized void notifyCallbacks(String url, Exception exception) {
    if (callbacks.containsKey(url)) {
      ArrayList<FileDownloadCallback> downloadCallbacks = callbacks.get(url);
      callbacks.remove(url);
      for (FileDownloadCallback downloadCallback : downloadCallbacks) {
        downloadCallback.done(exception);
      }
    }
  }

  /**
   * 将指定url的文件下载到localPath，等价于<br />
   * <code>download(url, localPath, false);
   * </code><br />
   * <code>download(url, localPath, false, null);</code><br />
   *
   * @param url       指定文件下载地址
   * @param localPath 指定下载到本地后的文件路径
   */
  public static void download(String url, String localPath) {
    download(url, localPath, false);
  }

  /**
   * 将指定url的文件下载到localPath，等价于<br />
   * <code>download(url, localPath, false, null);</code><br />
   *
   * @param url       指定文件下载地址
   * @param localPath 指定下载到本地后的文件路径
   * @param override  是否一定要下载
   */
  public static void download(String url, String localPath, boolean override) {
    download(url, localPath, override, null);
  }

  /**
   * 将指定url的文件下载到localPath
   *
   * @param url       指定文件下载地址
   * @param localPath 指定下载到本地后的文件路径
   * @param override  是否一定要下载
   * @param callback  下载结果回调
   */
  public static void download(String url, String localPath, boolean override, FileDownloadCallback callback) {
    // A null or empty url or localPath throws IllegalArgumentException before anything is queued.
    if (TextUtils.isEmpty(url) || TextUtils.isEmpty(localPath)) {
      throw new IllegalArgumentException("url or localPath can not be null");
    }

    // A file that already exists counts as success: done(null) is called at once, and the
    // callback is not queued.
    if (!override && fileExists(localPath)) {
      if (callback != null) {
        callback.done(null);
      }
    } else {
      // A second request for a URL already in flight only adds its callback, and the file goes to
      // the first request's localPath.
      addCallback(url, callback);
      if (!downloadingUrls.contains(url)) {
        downloadingUrls.add(url);
        DownloadTask downloadTask = new DownloadTask(url, localPath);
        downloadTask.execute();
      }
    }
  }

  /**
   * 将url的内容保存到文件
   *
   * @param url       需要下载的url
   * @param localPath 本地文件路径
   * @return 失败时的异常，成功时为null
   */
  static Exception downloadToFile(String url, String localPath) {
    File file = new File(localPath);
    Call call = client.newCall(new Request.Builder().url(url).get().build());
    Exception res = null;
    InputStream is = null;
    FileOutputStream fos = null;
    try {
      Response response = call.execute();
      // Any status other than 200, such as 404, yields an Exception reading "response code is
      // 404", and no file is opened.
      if (response.code() != 200) {
        res = new Exception("response code is " + response.code());
        response.body().close();
      } else {
        fos = new FileOutputStream(file);
        is = response.body().byteStream();

        // Copies the body in 4096-byte chunks until read returns -1.
        byte[] buffer = new byte[4096];
        int readLen;
        while ((readLen = is.read(buffer)) != -1) {
          fos.write(buffer, 0, readLen);
        }
      }
    } catch (IOException e) {
      // A partly written file is deleted so that a later call without override does not treat it
      // as a finished download.
      res = e;
      if(file.exists()){
        file.delete();
      }

    } finally {
      // closeQuietly also absorbs the NullPointerException raised for a stream that was never
      // opened.
      closeQuietly(is);
      closeQuietly(fos);
    }
    return res;
  }

  @SuppressWarnings("EmptyCatchBlock")
  private static void closeQuietly(Closeable closeable) {
    try {
      closeable.close();
    } catch (Exception ignored) {
    }
  }

  private static boolean fileExists(String localPath) {
    return new File(localPath).exists();
  }

  /**
   * Subclass and override done; the base version ignores the result.
   */
  public static class FileDownloadCallback {
    /**
     * 下载结束回调，exception为null时表示下载成功或本地文件已存在，不需要下载
     *
     * @param exception 具体的异常
     */
    public void done(Exception exception) {
    }
  }
}
