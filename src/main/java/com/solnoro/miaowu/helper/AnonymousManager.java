/*
 * Records users who were sent an anonymous like and, when one of them likes back, gets or creates
 * the conversation with them.
 */
package com.solnoro.miaowu.helper;

import com.solnoro.miaowu.data.MyUser;
import com.solnoro.miaowu.message.IntHolder;
import com.solnoro.miaowu.messaging.IMManager;
import com.solnoro.miaowu.messaging.PushManager;
import com.solnoro.miaowu.messaging.UserApi;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class AnonymousManager {

    private static AnonymousManager instance = new AnonymousManager();

    public static AnonymousManager getInstance() {
        return instance;
    }

    private ConcurrentMap<Integer, MyUser> users = new ConcurrentHashMap<>();

    private AnonymousManager() {}

    public void addUser(MyUser user) {
        // A repeated uid replaces the stored user, and the push carries the current user's uid to
        // that user's installation.
        users.put(user.getUid(), user);
        IntHolder holder = new IntHolder(UserApi.getUid());
        PushManager.sendPush(user.getInstallationId(), PushManager.PushEvent.ANONYMOUS_LIKE, holder);
    }

    public void onReceiveLike(int opponentId) {
        // Likes from users never added here are ignored.
        if (users.containsKey(opponentId)) {
            // The id is passed as its decimal string.
            IMManager.getOrCreateConversation(opponentId + "", new ConversationCreatedHandler(this, opponentId));
        }
    }
}
