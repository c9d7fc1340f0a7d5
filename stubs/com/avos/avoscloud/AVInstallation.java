package com.avos.avoscloud;

import java.util.UUID;

/**
 * Stand-in for the LeanCloud SDK installation ("_Installation"): this process is one install,
 * with an id made once and stored so pushes can be addressed to it.
 */
public class AVInstallation extends AVObject {
    private static AVInstallation current;

    public static synchronized AVInstallation getCurrentInstallation() {
        if (current == null) {
            current = new AVInstallation();
            // A new id in each process; the SDK keeps the installation id across restarts.
            current.put("installationId", UUID.randomUUID().toString().replace("-", ""));
            current.store();
        }
        return current;
    }

    public static AVQuery<AVInstallation> getQuery() {
        return AVQuery.getQuery(AVInstallation.class);
    }

    public String getInstallationId() {
        return getString("installationId");
    }
}
