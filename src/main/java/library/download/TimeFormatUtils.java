/*
 * Formats times for display. formatRelativeTime turns a past epoch time in milliseconds into a
 * relative label, and formatDuration turns a count of seconds into an mm:ss string.
 */
package library.download;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeFormatUtils {

    public static String formatRelativeTime(long post_time) {
        String post_time_s = "";
        // Non-positive input, future times and anything under a minute old all get the just-now
        // label. After that come whole minutes under an hour, whole hours under a day, whole days
        // under eight days, and a month-day date beyond that. For example, 90 minutes ago gives 1
        // with the hours suffix.
        if (post_time <= 0)
            post_time_s = "刚刚";
        else {
            long current_time = System.currentTimeMillis();

            long delta_time = current_time - post_time;

            if (delta_time <= 0) {
                post_time_s = "刚刚";
            } else {
                if (delta_time < 1000 * 60) {
                    post_time_s = "刚刚";
                } else if (delta_time >= (1000 * 60) && delta_time < (1000 * 60 * 60)) {
                    post_time_s = (int) (delta_time / (1000 * 60)) + "分钟前";
                } else if (delta_time >= (1000 * 60 * 60) && delta_time < (1000 * 60 * 60 * 24)) {
                    post_time_s = (int) (delta_time / (1000 * 60 * 60)) + "小时前";
                } else if (delta_time >= (1000 * 60 * 60 * 24) && delta_time < (1000L * 60L * 60L * 24L * 8L)) {
                    int day = (int) (delta_time / (1000 * 60 * 60 * 24));
                    post_time_s = day + "天前";
                } else {
                    // The pattern uses the default time zone, so a time nine days ago is shown as
                    // that local day's MM-dd.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd");
                    post_time_s = simpleDateFormat.format(new Date(post_time));
                }
            }
        }
        return post_time_s;
    }

    /**
     * 支撑将秒转换成时长
     */
    public static String formatDuration(long duration) {
        // Minutes wrap at 60, so hours are dropped. For example, 3725 seconds gives sec 5 and min
        // 62 % 60 = 2, so the result is 02:05.
        int sec = (int) (duration % 60);
        int min = (int) (duration / 60) % 60;

        StringBuilder sb = new StringBuilder();
        if (min < 10) {
            sb.append("0" + min);
        } else {
            sb.append("" + min);
        }
        sb.append(":");
        if (sec < 10) {
            sb.append("0" + sec);
        } else {
            sb.append("" + sec);
        }

        return sb.toString();
    }
}
