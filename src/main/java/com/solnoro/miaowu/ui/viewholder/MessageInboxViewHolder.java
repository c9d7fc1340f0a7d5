package com.solnoro.miaowu.ui.viewholder;

import android.view.View;

import com.solnoro.miaowu.data.bean.MessageInboxBean;
import com.solnoro.miaowu.databinding.MsgboxListItemBinding;

import im.liansheng.xyz.R;

import library.download.ImageLoaderUtils;
import library.download.TimeFormatUtils;
import library.ui.holder.ItemViewHolder;

/**
 * Inbox row: the peer's portrait and nickname, the last message with its time, and the unread
 * count (hidden at 0).
 */
public class MessageInboxViewHolder extends ItemViewHolder<MessageInboxBean> {
    /**
     * No initializer: createView sets it from the superclass constructor.
     */
    private MsgboxListItemBinding binding;

    @Override
    protected View createView() {
        // Called from the superclass constructor.
        binding = inflateBinding(R.layout.msgbox_list_item);
        return binding.getRoot();
    }

    @Override
    public void bindData() {
        ImageLoaderUtils.displayCircleImage(binding.icon, data.getPortrait());
        binding.nickname.setText(data.getNickName());
        binding.content.setText(data.getContent());
        // sendTime is shown as a relative time.
        binding.time.setText(TimeFormatUtils.formatRelativeTime(data.getSendTime()));
        // The text is set even at 0; the line below hides it then.
        binding.unreadMsgNum.setText(String.valueOf(data.getUnreadCount()));
        // A count of zero or less hides the badge.
        binding.unreadMsgNum.setVisibility(data.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
