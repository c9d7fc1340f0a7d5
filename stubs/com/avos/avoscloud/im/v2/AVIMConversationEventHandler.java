package com.avos.avoscloud.im.v2;

import java.util.List;

/**
 * Stand-in for the LeanCloud IM SDK: conversation events. The relay tells the open clients of this
 * process when they are invited to a new conversation and joined to it.
 */
public abstract class AVIMConversationEventHandler {
    public abstract void onMemberLeft(AVIMClient client, AVIMConversation conversation, List<String> members, String kickedBy);

    public abstract void onMemberJoined(AVIMClient client, AVIMConversation conversation, List<String> members, String invitedBy);

    public abstract void onKicked(AVIMClient client, AVIMConversation conversation, String kickedBy);

    public abstract void onInvited(AVIMClient client, AVIMConversation conversation, String operator);
}
