/*
 * sendPush builds a small JSON body and targets the one installation whose installationId matches.
 * It sends the push in the background without waiting for a result.
 */
package com.solnoro.miaowu.messaging;

import com.alibaba.fastjson.JSON;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.AVPush;
import com.solnoro.miaowu.data.IMessageType;

import org.json.JSONException;
import org.json.JSONObject;

import library.download.Logger;

/**
 * Pushes an event to one installation; PushReceiver handles it on the other side. The data is
 * {"type": event value, "data": JSON of the payload}.
 */
public class PushManager {

    public enum PushEvent {
        ANONYMOUS_LIKE(IMessageType.ANONYMOUS_LIKE);

        private final String value;

        PushEvent(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public static void sendPush(String installationId, PushEvent event, Object data) {
        try {
            JSONObject json = new JSONObject();
            json.put("type", event.getValue());
            // The payload is serialized by fastjson into a string nested inside the body, so
            // PushReceiver parses the body and then parses the data string a second time.
            json.put("data", JSON.toJSONString(data));
            AVPush push = new AVPush();
            push.setQuery(AVInstallation.getQuery().whereEqualTo("installationId", installationId));
            push.setData(json);
            push.sendInBackground();
            Logger.info("PushManager", "sendPush " + json + " to " + installationId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
