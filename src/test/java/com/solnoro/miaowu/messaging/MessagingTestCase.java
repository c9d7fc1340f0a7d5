package com.solnoro.miaowu.messaging;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.solnoro.miaowu.AppTestCase;
import com.solnoro.miaowu.data.MyUser;
import com.solnoro.miaowu.data.bean.MessageInboxBean;

import java.util.Collections;
import java.util.List;

import library.download.MapUtils;

import org.robolectric.RuntimeEnvironment;

/**
 * Two signed-up users: the peer, whose IM client the test drives, and the current user, whose
 * client the app opens as its main screen does.
 */
public abstract class MessagingTestCase extends AppTestCase {
    /**
     * The peer only sends, through its own IM client. The app is never signed in as this user.
     */
    protected MyUser peer;
    /**
     * The current user, whose client receives what the peer sends.
     */
    protected MyUser me;
    protected AVIMConversation peerConversation;

    /**
     * Signs both up (the current user last), opens the peer's client and conversation, and the
     * current user's client when openMine (else the app is left to open it).
     */
    protected void setUpPair(boolean openMine) {
        peer = signUp("Peer" + newPhone().substring(7), false);
        me = signUp("Me", true);
        if (openMine) {
            IMManager.openClient();
        }
        // The callback can only write through an effectively final reference, so the client is
        // passed back in a one-element array.
        final AVIMClient[] opened = new AVIMClient[1];
        AVIMClient.getInstance("" + peer.getUid()).open(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient client, AVIMException e) {
                opened[0] = client;
            }
        });
        // The open error is ignored. A failed open leaves opened[0] null, and this wait never sees
        // a client.
        waitFor(() -> opened[0] != null);
        // The conversation has me as its only other member. It becomes the peer's channel for
        // peerSends.
        opened[0].createConversation(Collections.singletonList("" + me.getUid()), "对话", null, false, true,
                new AVIMConversationCreatedCallback() {
                    @Override
                    public void done(AVIMConversation conversation, AVIMException e) {
                        peerConversation = conversation;
                    }
                });
        waitFor(() -> peerConversation != null);
    }

    /** The peer sends a text carrying its nickname, as the app's own sendText does. */
    protected void peerSends(String text) {
        AVIMTextMessage message = new AVIMTextMessage();
        message.setText(text);
        // The receiving side stores this nickname with the message, which MessagingReceiveTest
        // checks.
        message.setAttrs(MapUtils.mapOf("nickname", peer.getNickName()));
        final boolean[] done = new boolean[1];
        peerConversation.sendMessage(message, new AVIMConversationCallback() {
            @Override
            public void done(AVIMException e) {
                // done is set only after a send that came back without an error.
                assertNull(e);
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
    }

    /** The inbox row an inbox tap hands to the chat. */
    protected MessageInboxBean peerInbox() {
        MessageInboxBean inbox = new MessageInboxBean();
        inbox.setUserId("" + peer.getUid());
        // userId and fromUserId are both the peer, as on a row for a message the peer sent.
        inbox.setFromUserId("" + peer.getUid());
        inbox.setNickName(peer.getNickName());
        return inbox;
    }

    /** The notifications the app has posted. */
    protected static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }
}
