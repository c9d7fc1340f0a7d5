package com.solnoro.miaowu.messaging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solnoro.miaowu.data.IMessageType;
import com.solnoro.miaowu.helper.AnonymousManager;
import com.solnoro.miaowu.message.IntHolder;

import library.download.Logger;

/**
 * Receives the pushes PushManager sends: an anonymous like carries the sender's uid, and a like
 * from a user liked back opens the conversation.
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // LeanCloud delivers the push's data object as JSON text under this extra.
        JSONObject push = JSON.parseObject(intent.getStringExtra("com.avos.avoscloud.Data"));
        Logger.info("PushReceiver", "onReceive " + push);
        // Only anonymous likes are handled, and every other type is ignored.
        if (IMessageType.ANONYMOUS_LIKE.equals(push.getString("type"))) {
            // "data" is itself JSON text, as PushManager nests it, so it is parsed again into
            // IntHolder.
            IntHolder sender = JSON.parseObject(push.getString("data"), IntHolder.class);
            AnonymousManager.getInstance().onReceiveLike(sender.value);
        }
    }
}
