/*
 * A Runnable that performs one HTTP download for a DownloadInfo on a pool thread. It writes into a
 * sibling file ending in ".temp" and requests a byte range that starts at the recorded current
 * size. When the byte count equals the total, it renames the temp file to the final path. Every
 * state change and every written buffer is reported through the owning DownloadManager. On every
 * path, the finally block removes the task from activeTasks.
 */
package library.download.task;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.solnoro.miaowu.messaging.api.DefaultRequester;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import library.download.Logger;

public class DownloadTask implements Runnable {
    private DownloadManager manager;
    private DownloadInfo info;

    public DownloadTask(DownloadInfo info , DownloadManager manager) {
        this.info = info;
        this.manager = manager;
    }

    private Request buildRequest(DownloadInfo info){
        Request.Builder builder = new Request.Builder();
        // The request is tagged with the download id and always sends a Range header starting at
        // the current size. A fresh download sends bytes=0-, and a resumed one asks only for the
        // missing tail.
        builder.url(info.getUrl()).tag(info.getId());
        builder.header("RANGE", "bytes=" + info.getCurrentSize() + "-");
        return builder.build();
    }

    @Override
    public void run() {
        info.setState(DownloadInfo.DOWNLOAD_RUNNING);
        manager.notifyStateChanged(info);
        File tempFile = new File(info.getPath() + ".temp");
        Logger.d("DownloadTask" , "create temp download file : " + tempFile);
        InputStream is = null;
        FileOutputStream os = null;
        try {
            // A download resumes only when the temp file exists and its length equals the recorded
            // size. For example, a 4096-byte temp file with currentSize 4096 sends bytes=4096-;
            // every other case starts from zero.
            if(tempFile.exists()) {
                //临时文件与已记录的进度不符时，清零进度并删除临时文件，从头重新下载
                if (info.getCurrentSize() == 0 ||
                        tempFile.length() != info.getCurrentSize()) {
                    info.setCurrentSize(0);
                    File newTempFile = new File(tempFile.getAbsolutePath() + System.currentTimeMillis());
                    // The temp file is moved to a timestamped name and deleted there, which frees
                    // the .temp name for the new download.
                    tempFile.renameTo(newTempFile);
                    newTempFile.delete();
                }
            }else {
                info.setCurrentSize(0);
            }
            Request request = buildRequest(this.info);
            Response response = DefaultRequester.execute(request);
            if (response != null && response.isSuccessful() && response.body() != null ) {
                is = response.body().byteStream();
                if(is != null) {
                    // Only a 206 reply holds the requested range; any other carries the whole file.
                    if (response.code() != 206) info.setCurrentSize(0);
                    // contentLength counts the bytes still to come, or is -1 when unknown; then the
                    // end of the stream gives the total.
                    long length = response.body().contentLength();
                    // Example: resuming at 4096 with a contentLength of 1000 sets the total to
                    // 5096.
                    info.setTotalSize(length < 0 ? length : info.getCurrentSize() + length);

                    try {
                        // A range is appended to the temp file; the whole file replaces it.
                        os = new FileOutputStream(tempFile, info.getCurrentSize() > 0);
                        int readLen = -1;
                        byte[] buffer = new byte[1024];
                        // Checking the state lets another thread stop the loop by changing it, for
                        // example to WAITING. Each chunk of up to 1024 bytes is flushed and then
                        // reported, so listeners get one progress call per read.
                        while ((readLen = is.read(buffer)) != -1 && info.getState() == DownloadInfo.DOWNLOAD_RUNNING) {
                            os.write(buffer, 0, readLen);
                            os.flush();
                            info.setCurrentSize(info.getCurrentSize() + readLen);
                            manager.notifyProgress(info);
                        }
                        // An unknown total is set to the bytes received only when the stream
                        // reaches its end, which lets the completion check below succeed.
                        if (readLen == -1 && info.getTotalSize() < 0) info.setTotalSize(info.getCurrentSize());
                    } catch (Exception exception) {
                        Logger.e(exception);
                        // The state is set to ERROR here, so the last outcome branch below does
                        // not report the error a second time.
                        info.setState(DownloadInfo.DOWNLOAD_ERROR);
                        manager.notifyStateChanged(info);
                        //当磁盘写满等IO异常，清除当前的下载信息，包括临时下载的文件
                        info.setCurrentSize(0);
                        deleteTempFile(tempFile);
                    } finally {
                        IoUtils.closeSilently(os);
                        if(response.body() != null){
                            response.body().close();
                        }
                    }
                    // Success needs the byte count to equal the total. A stream that ended early,
                    // or a loop stopped by a state change, goes to the branches below.
                    if(info.getCurrentSize() == info.getTotalSize()){
                        Logger.i("DownloadTask", tempFile.renameTo(new File(this.info.getPath())) +
                                "下载完成 ,,, renameTo " + tempFile.getAbsolutePath());
                        info.setState(DownloadInfo.DOWNLOAD_SUCCESS);
                        manager.notifyStateChanged(info);
                    }else if(info.getState() == DownloadInfo.DOWNLOAD_WAITING){
                        manager.notifyStateChanged(info);
                    }else if(info.getState() != DownloadInfo.DOWNLOAD_ERROR){
                        info.setState(DownloadInfo.DOWNLOAD_ERROR);
                        manager.notifyStateChanged(info);
                        //清除begin记录，并删除本地文件
                        info.setCurrentSize(0);
                        deleteTempFile(tempFile);
                    }
                } else {
                    info.setState(DownloadInfo.DOWNLOAD_ERROR);
                    manager.notifyStateChanged(info);
                }
            } else {
                // The body of an unsuccessful reply is closed as well, so its connection is
                // released.
                if (response != null && response.body() != null) response.body().close();
                info.setState(DownloadInfo.DOWNLOAD_ERROR);
                manager.notifyStateChanged(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions from the request or the file setup end here and are reported as ERROR.
            info.setState(DownloadInfo.DOWNLOAD_ERROR);
            manager.notifyStateChanged(info);
        } finally {
            // Runs on every path, including success, so activeTasks holds only tasks that are
            // still running.
            manager.activeTasks.remove(info.getId());
        }
    }

    /**
     * 删除临时文件
     */
    public boolean deleteTempFile(File tempFile) {
        // Moves the file to a timestamp-named file in the same directory and deletes that file.
        // The result is whether the delete succeeded, and it is false for a null file.
        boolean flag = false;
        if (tempFile != null) {
            String dir = tempFile.getParent();
            String deleteName = dir + File.separator + System.currentTimeMillis();
            File newFile = new File(deleteName);
            tempFile.renameTo(newFile);
            flag = newFile.delete();
        } else {
            flag = false;
        }
        return flag;
    }
}
