/*
 * Handles the Config query result. On success it logs the rows and reads the qq_wexin_share field
 * of the first row, if there is one. On failure it logs the error message together with the
 * exception.
 */
package com.solnoro.miaowu.messaging;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.FindCallback;

import java.util.List;

import library.download.Logger;
import library.download.StringUtils;

final class ConfigFetchCallback extends FindCallback<AVObject> {

    @Override
    public void done(List<AVObject> objects, AVException e) {
        if (e == null) {
            Logger.info("AvosApi", "updateConfig  " + objects);
            // A null or empty result is skipped, and only the first row is ever read.
            if (objects != null && objects.size() > 0) {
                final AVObject obj = objects.get(0);
                if (obj != null) {
                    final String share = obj.getString("qq_wexin_share");
                    if (!StringUtils.isBlank(share)) {
                    }
                }
            }
        } else {
            Logger.log("AvosApi", "开关 获取失败 " + e.getMessage(), e);
        }
    }
}
