package com.avos.avoscloud;

import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

/**
 * Stand-in for the LeanCloud SDK push. When the query's installations include this process's
 * installation, the data JSON arrives as the broadcast "com.avos.avoscloud.PUSH" to this app,
 * with the JSON string in the extra "com.avos.avoscloud.Data".
 */
public class AVPush {
    private static final String ACTION = "com.avos.avoscloud.PUSH";
    private static final String EXTRA_DATA = "com.avos.avoscloud.Data";

    private AVQuery<? extends AVInstallation> query;
    private String data;

    public void setQuery(AVQuery<? extends AVInstallation> query) {
        this.query = query;
    }

    public void setData(JSONObject data) {
        this.data = data.toString();
    }

    public void sendInBackground() {
        String here = AVInstallation.getCurrentInstallation().getInstallationId();
        boolean found = false;
        for (AVInstallation installation : query.list()) {
            found |= here.equals(installation.getInstallationId());
        }
        // Other installations get nothing here; the SDK's server pushes to every match.
        if (!found) {
            return;
        }
        AVOSCloud.post(() -> {
            Context context = AVOSCloud.applicationContext;
            context.sendBroadcast(new Intent(ACTION).setPackage(context.getPackageName()).putExtra(EXTRA_DATA, data));
        });
    }
}
