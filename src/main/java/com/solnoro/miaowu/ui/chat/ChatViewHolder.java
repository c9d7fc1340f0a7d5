/*
 * Base chat row shared by the audio, image and location holders. The constructor inflates the left
 * or right layout, records the side and calls initViews, which subclasses extend to add their
 * content into contentLayout. bindMessage shows the message time and, when a name view exists,
 * switches the status area by message status. setAvatar stores the inbox bean and loads a
 * portrait. The click listeners this class attaches read the message and inboxBean fields.
 */
package com.solnoro.miaowu.ui.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.avos.avoscloud.im.v2.AVIMMessage;
import com.solnoro.miaowu.messaging.UserApi;
import com.solnoro.miaowu.data.bean.MessageInboxBean;

import im.liansheng.xyz.R;

import library.download.ImageLoaderUtils;
import library.download.TimeFormatUtils;

public class ChatViewHolder extends MessageViewHolder {
    protected ImageView avatarView;
    protected TextView timeView;
    protected TextView nameView;
    protected LinearLayout contentLayout;
    protected FrameLayout statusLayout;
    protected ProgressBar progressBar;
    protected TextView statusView;
    protected ImageView errorView;
    /**
     * Set by bindMessage; ErrorClickListener and ImageClickListener read it on click.
     */
    protected AVIMMessage message;
    /**
     * Null until setAvatar runs; AvatarClickListener reads the sender id from it.
     */
    MessageInboxBean inboxBean;

    /**
     * True selects the left layouts and ids. Left rows show the inbox's portrait and open a
     * profile when the avatar is clicked.
     */
    protected boolean isLeft;

    public ChatViewHolder(Context context, ViewGroup root, boolean isLeft) {
        super(context, root, isLeft ? R.layout.lcim_chat_item_left_layout : R.layout.lcim_chat_item_right_layout);
        // Must be set before initViews, since initViews and the subclass overrides branch on it.
        this.isLeft = isLeft;
        initViews();
    }

    /**
     * Neither sets isLeft nor calls initViews, so every view field stays null.
     */
    public ChatViewHolder(View itemView) {
        super(itemView);
    }

    public void initViews() {
        if (isLeft) {
            avatarView = (ImageView) itemView.findViewById(R.id.chat_left_iv_avatar);
            // Both sides share one time view id.
            timeView = (TextView) itemView.findViewById(R.id.chat_tv_time);
            nameView = (TextView) itemView.findViewById(R.id.chat_left_tv_name);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.chat_left_layout_content);
            statusLayout = (FrameLayout) itemView.findViewById(R.id.chat_left_layout_status);
            statusView = (TextView) itemView.findViewById(R.id.chat_left_tv_status);
            progressBar = (ProgressBar) itemView.findViewById(R.id.chat_left_progressbar);
            errorView = (ImageView) itemView.findViewById(R.id.chat_left_tv_error);
        } else {

            avatarView = (ImageView) itemView.findViewById(R.id.chat_right_iv_avatar);
            timeView = (TextView) itemView.findViewById(R.id.chat_tv_time);
            nameView = (TextView) itemView.findViewById(R.id.chat_right_tv_name);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.chat_right_layout_content);
            statusLayout = (FrameLayout) itemView.findViewById(R.id.chat_right_layout_status);
            progressBar = (ProgressBar) itemView.findViewById(R.id.chat_right_progressbar);
            errorView = (ImageView) itemView.findViewById(R.id.chat_right_tv_error);
            statusView = (TextView) itemView.findViewById(R.id.chat_right_tv_status);
        }
        // Runs after the lookups because both methods attach listeners to views found above.
        setupAvatarClick();
        setupErrorClick();
    }

    @Override
    public void bindMessage(Object o) {
        // Throws ClassCastException for anything that is not an AVIMMessage.
        message = (AVIMMessage) o;
        timeView.setText(formatTime(message.getTimestamp()));

        // Status handling is skipped when the layout has no name view.
        if (null != nameView) {
            // Each status sets visibilities explicitly because rows are recycled; a status that
            // reaches default keeps whatever the previous binding left.
            switch (message.getMessageStatus()) {
                // Failed shows only the error icon, which posts a resend event when clicked.
                case AVIMMessageStatusFailed:
                    statusLayout.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                    break;
                case AVIMMessageStatusSent:
                    statusLayout.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                    statusView.setVisibility(View.GONE);
                    errorView.setVisibility(View.GONE);
                    break;
                // Sending shows only the progress bar.
                case AVIMMessageStatusSending:
                    statusLayout.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    statusView.setVisibility(View.GONE);
                    errorView.setVisibility(View.GONE);
                    break;
                // Receipt and None hide the whole status area.
                case AVIMMessageStatusReceipt:
                case AVIMMessageStatusNone:
                    statusLayout.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    public void setTimeVisible(boolean visible) {
        timeView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setNameVisible(boolean visible) {
        // Layouts without a name view ignore this call.
        if (null != nameView) {
            nameView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setAvatar(MessageInboxBean inbox) {
        // Stored even when null, replacing any earlier bean; the portrait loads only when both the
        // view and the bean exist.
        this.inboxBean = inbox;
        if (null != avatarView && null != inbox) {
            // Right rows use UserApi.getPortrait() instead of the inbox's portrait.
            if (!isLeft) {
                ImageLoaderUtils.displayCircleImage(avatarView, UserApi.getPortrait());
            } else {
                ImageLoaderUtils.displayCircleImage(avatarView, inbox.getPortrait());
            }
        }
    }

    private void setupAvatarClick() {
        avatarView.setOnClickListener(new AvatarClickListener(this));
    }

    private void setupErrorClick() {
        errorView.setOnClickListener(new ErrorClickListener(this));
    }

    protected static String formatTime(long time) {
        return TimeFormatUtils.formatRelativeTime(time);
    }
}
