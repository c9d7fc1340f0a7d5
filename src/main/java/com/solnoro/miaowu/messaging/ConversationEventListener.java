/*
 * Conversation event handler installed by IMManager.registerHandlers. It logs member joins and
 * leaves with the local client id and the acting user, and does nothing for kicks or invitations.
 */
package com.solnoro.miaowu.messaging;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMConversationEventHandler;

import java.util.List;

import library.download.Logger;

final class ConversationEventListener extends AVIMConversationEventHandler {
    @Override
    public void onMemberLeft(AVIMClient client, AVIMConversation conversation, List<String> members, String kickedBy) {
        // A null members list is logged as the word null rather than causing a failure.
        Logger.log("IMManager", "onMemberLeft: " + client.getClientId() + " list: "
                + (members == null ? "null" : members) + " s=" + kickedBy);
    }

    @Override
    public void onMemberJoined(AVIMClient client, AVIMConversation conversation, List<String> members, String invitedBy) {
        // Uses the same log format as onMemberLeft, with the inviter in place of the user who
        // kicked.
        Logger.log("IMManager", "onMemberJoined: " + client.getClientId() + " list: "
                + (members == null ? "null" : members) + " s=" + invitedBy);
    }

    @Override
    public void onKicked(AVIMClient client, AVIMConversation conversation, String kickedBy) {
    }

    @Override
    public void onInvited(AVIMClient client, AVIMConversation conversation, String operator) {
    }


}
