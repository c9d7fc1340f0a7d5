/*
 * Chat-message adapter that keeps its own message list, filled by setMessages, prependMessages and
 * addMessage after system messages sent by the current user are dropped. getItemViewType maps each
 * message to a view type from its message type and whether the current user sent it.
 * onCreateViewHolder turns that type into the matching holder, and onBindViewHolder binds the
 * message plus time, name and avatar settings. None of the list mutators notify the RecyclerView,
 * so callers must do so after changing the list. Avatars use whatever inbox setInbox last stored,
 * and setRecyclerView sizes the recycled-view pool per type.
 */
package com.solnoro.miaowu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMReservedMessageType;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.solnoro.miaowu.data.AVIMSystemMessage;
import com.solnoro.miaowu.data.IMessageType;
import com.solnoro.miaowu.data.bean.MessageInboxBean;
import com.solnoro.miaowu.messaging.UserApi;
import com.solnoro.miaowu.ui.chat.AudioMessageHolder;
import com.solnoro.miaowu.ui.chat.ChatSystemViewHolder;
import com.solnoro.miaowu.ui.chat.ChatTextViewHolder;
import com.solnoro.miaowu.ui.chat.ChatViewHolder;
import com.solnoro.miaowu.ui.chat.ImageMessageHolder;
import com.solnoro.miaowu.ui.chat.LocationMessageHolder;
import com.solnoro.miaowu.ui.chat.MessageViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import library.download.Logger;

public class ConversationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    MessageInboxBean messageInbox;
    /**
     * View types use 10x for messages from others and 20x for the user's own, with the same last
     * digit per content kind, so sender and kind together choose the layout.
     */
    private final int otherDefaultType = 100;
    private final int otherTextType = 101;
    private final int otherImageType = 102;
    private final int otherAudioType = 103;
    private final int otherLocationType = 104;

    private final int selfDefaultType = 200;
    private final int selfTextType = 201;
    private final int selfImageType = 202;
    private final int selfAudioType = 203;
    private final int selfLocationType = 204;

    /**
     * Marks messages that are not typed messages; onCreateViewHolder has no case for it, so these
     * get an others-side text holder.
     */
    private final int unknownType = 300;
    private final int systemType = 500;

    /**
     * Applied to every ChatViewHolder at bind time.
     */
    private boolean showUserName = true;

    /**
     * Owned by the adapter: incoming lists are copied in with addAll rather than stored.
     */
    protected List<AVIMMessage> messages;

    public ConversationAdapter() {
        messages = new ArrayList<>();
    }

    public void setMessages(List<AVIMMessage> messages) {
        // Clears first, so a null argument leaves the conversation empty.
        this.messages.clear();
        if (null != messages) {
            this.messages.addAll(filterSystemMessages(messages));
        }
    }

    public void prependMessages(List<AVIMMessage> messages) {
        // Inserts the batch at index 0 in its given order, ahead of everything already held.
        this.messages.addAll(0, filterSystemMessages(messages));
    }

    private List<AVIMMessage> filterSystemMessages(List<AVIMMessage> messages) {
        if (null == messages) {
            return null;
        }
        List<AVIMMessage> messagesFiltered = new ArrayList<AVIMMessage>();
        for (AVIMMessage message : messages) {
            // Sender ids are compared as strings, so the numeric uid is turned into its decimal
            // text first; matching messages never reach the list.
            if ((message instanceof AVIMSystemMessage) && message.getFrom().equals("" + UserApi.getUid())) {
                Logger.log("LCIMChatAdapter", "filterSystemMessage: 过滤当前用户发出的系统信 " + message.getContent());
            } else {
                messagesFiltered.add(message);
            }
        }
        return messagesFiltered;
    }

    public void addMessage(AVIMMessage message) {
        // Appends at the end, after any prepended messages.
        messages.addAll(Arrays.asList(message));
    }

    public AVIMMessage getOldestMessage() {
        if (null != messages && messages.size() > 0) {
            // Head of the list, where prependMessages inserts; null when the list is empty.
            return messages.get(0);
        } else {
            return null;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ChatViewHolder holder;
        switch (viewType) {
            case otherTextType:
            case selfTextType:
            case otherDefaultType:
            case selfDefaultType:
                // Default types reuse the text holder; the flag picks the layout for messages from
                // others.
                boolean isOtherType = viewType == otherTextType
                        || viewType == otherDefaultType;
                holder =
                        new ChatTextViewHolder(parent.getContext(), parent, isOtherType);
                break;
            case otherImageType:
            case selfImageType:
                isOtherType = viewType == otherImageType;
                holder =
                        new ImageMessageHolder(parent.getContext(), parent, isOtherType);
                break;
            case otherAudioType:
            case selfAudioType:
                isOtherType = viewType == otherAudioType;
                holder =
                        new AudioMessageHolder(parent.getContext(), parent, isOtherType);
                break;
            case otherLocationType:
            case selfLocationType:
                isOtherType = viewType == otherLocationType;
                holder =
                        new LocationMessageHolder(parent.getContext(), parent, isOtherType);
                break;
            case systemType:
                holder = new ChatSystemViewHolder(parent.getContext(), parent);
                break;
            default:
                // The unknown type (300) and any unlisted type fall back to an others-side text
                // holder.
                holder = new ChatTextViewHolder(parent.getContext(), parent, true);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((MessageViewHolder) holder).bindMessage(messages.get(position));
        if (holder instanceof ChatViewHolder) {
            ((ChatViewHolder) holder).setTimeVisible(shouldShowTime(position));
            ((ChatViewHolder) holder).setNameVisible(showUserName);
            ((ChatViewHolder) holder).setAvatar(messageInbox);
        }
    }

    public void setInbox(MessageInboxBean messageInbox) {
        this.messageInbox = messageInbox;
    }

    @Override
    public int getItemViewType(int position) {
        AVIMMessage message = this.messages.get(position);
        // Null entries and non-typed messages get unknownType.
        if (null != message && message instanceof AVIMTypedMessage) {
            AVIMTypedMessage msg = (AVIMTypedMessage) message;
            boolean isSelfType = isSelfMessage(msg);
            if (msg.getMessageType() == AVIMReservedMessageType.TextMessageType.getType()) {
                return isSelfType ? selfTextType : otherTextType;
            } else if (msg.getMessageType() == AVIMReservedMessageType.AudioMessageType.getType()) {
                return isSelfType ? selfAudioType : otherAudioType;
            } else if (msg.getMessageType() == AVIMReservedMessageType.ImageMessageType.getType()) {
                return isSelfType ? selfImageType : otherImageType;
            } else if (msg.getMessageType() == AVIMReservedMessageType.LocationMessageType.getType()) {
                return isSelfType ? selfLocationType : otherLocationType;
            } else if (msg.getMessageType() == IMessageType.IM_SYSTEM) {
                return systemType;
            } else {
                // Other typed messages use the default pair, which is drawn with the text holder.
                return isSelfType ? selfDefaultType : otherDefaultType;
            }
        } else {
            return unknownType;
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    private boolean shouldShowTime(int position) {
        // The time is shown on the first row and whenever the gap to the previous message exceeds
        // 180,000 (three minutes for millisecond timestamps). A gap of 180,001 shows it; exactly
        // 180,000 does not.
        if (position == 0) {
            return true;
        }
        long lastTime = messages.get(position - 1).getTimestamp();
        long curTime = messages.get(position).getTimestamp();
        return (curTime - lastTime) > 3 * 60 * 1000;
    }

    public void showUserName(boolean showUserName) {
        this.showUserName = showUserName;
    }

    /**
     * Raises how many detached holders of the text, image, audio, location and system types the
     * pool keeps, so scrolling back reuses them instead of creating new ones. The default and
     * unknown types keep the pool's standard limit.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        recyclerView.getRecycledViewPool().setMaxRecycledViews(otherTextType, 25);
        recyclerView.getRecycledViewPool().setMaxRecycledViews(otherImageType, 10);
        recyclerView.getRecycledViewPool().setMaxRecycledViews(otherAudioType, 15);
        recyclerView.getRecycledViewPool().setMaxRecycledViews(otherLocationType, 10);
        recyclerView.getRecycledViewPool().setMaxRecycledViews(systemType, 25);

        recyclerView.getRecycledViewPool().setMaxRecycledViews(selfTextType, 25);
        recyclerView.getRecycledViewPool().setMaxRecycledViews(selfImageType, 10);
        recyclerView.getRecycledViewPool().setMaxRecycledViews(selfAudioType, 15);
        recyclerView.getRecycledViewPool().setMaxRecycledViews(selfLocationType, 10);
    }

    protected boolean isSelfMessage(AVIMTypedMessage msg) {
        final String selfId = "" + UserApi.getUid();
        // A message with no sender never counts as the user's own.
        return msg.getFrom() != null && msg.getFrom().equals(selfId);
    }
}
