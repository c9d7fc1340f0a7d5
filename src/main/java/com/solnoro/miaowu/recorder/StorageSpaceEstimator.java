/*
 * Estimates the seconds of recording left at the byte rate from setBitRate. The limit is free
 * external storage and, when a target file is set, the gap between the file's length and a size
 * limit. The last readings are kept with the time each one changed, and elapsed seconds are
 * subtracted while a reading stays the same; getStatus reports which limit was tighter.
 */
package com.solnoro.miaowu.recorder;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageSpaceEstimator {

    public static final int FILE_SIZE_LIMIT = 1;
    public static final int DISK_SPACE_LIMIT = 2;

    private long lastFileLength;
    private long fileChangedAt;
    private long lastAvailable;
    private long availableChangedAt;

    private int status = 0;
    private int bytesPerSecond;

    private File file;
    private long limit;

    public void setTarget(File file, long limit) {
        this.file = file;
        this.limit = limit;
    }

    /**
     * Call this before the first estimate, since -1 marks both timestamps as unset.
     */
    public void reset() {
        status = 0;
        availableChangedAt = fileChangedAt = -1;
    }

    /**
     * 计算当前文件能够继续录制的秒数
     */
    public long estimateRemainingSeconds() {
        long now = System.currentTimeMillis();

        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        long available = stat.getAvailableBlocks() - 32;
        long blockSize = stat.getBlockSize();
        if (available < 0) {
            available = 0;
        }
        if (availableChangedAt == -1 || available != lastAvailable) {
            availableChangedAt = now;
            lastAvailable = available;
        }
        // This needs setBitRate of at least 8 bps first, or it divides by zero. For example, 1000
        // blocks of 4096 bytes at 12200 bps (1525 bytes/s) give 2685 s, before elapsed time is
        // subtracted.
        long secLeft = lastAvailable * blockSize / bytesPerSecond
                - (now - availableChangedAt) / 1000;

        if (file == null) {
            status = DISK_SPACE_LIMIT;
        } else {
            file = new File(file.getAbsolutePath());
            long len = file.length();
            if (fileChangedAt == -1 || len != lastFileLength) {
                fileChangedAt = now;
                lastFileLength = len;
            }

            // 保留一秒
            long roomSec = (limit - len) / bytesPerSecond
                    - (now - fileChangedAt) / 1000 - 1;
            status = (secLeft < roomSec) ? DISK_SPACE_LIMIT : FILE_SIZE_LIMIT;
            secLeft = Math.min(secLeft, roomSec);
        }

        return secLeft;
    }

    public int getStatus() {
        return status;
    }

    public void setBitRate(int bps) {
        bytesPerSecond = bps / 8;
    }
}
