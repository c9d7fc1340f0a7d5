package library.download;

import android.os.AsyncTask;

/**
 * @see FileDownloader
 */
final class DownloadTask extends AsyncTask<Void, Boolean, Exception> {
  final String url;
  final String localPath;

  DownloadTask(String url, String localPath) {
    this.url = url;
    this.localPath = localPath;
  }

  @Override
  protected Exception doInBackground(Void... params) {
    return downloadFile(params);
  }

  @Override
  protected void onPostExecute(Exception exception) {
    // onPostExecute runs on the main thread, so the callbacks fire there.
    onDownloadFinished(exception);
  }

  protected Exception downloadFile(Void... params) {
    return FileDownloader.downloadToFile(url, localPath);
  }

  protected void onDownloadFinished(Exception exception) {
    // The URL is freed before the callbacks run, so a callback that asks for the same URL again
    // starts a new download.
    FileDownloader.downloadingUrls.remove(url);
    FileDownloader.notifyCallbacks(url, exception);
  }
}
