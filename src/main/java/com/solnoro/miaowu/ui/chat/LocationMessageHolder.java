/*
 * Chat row for AVIMLocationMessage. initViews adds the location layout into contentLayout, gives
 * contentLayout the side's bubble background and attaches LocationClickListener; bindMessage shows
 * the message's text.
 */
package com.solnoro.miaowu.ui.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.avos.avoscloud.im.v2.messages.AVIMLocationMessage;

import im.liansheng.xyz.R;

public class LocationMessageHolder extends ChatViewHolder {
    protected TextView locationView;

    public LocationMessageHolder(Context context, ViewGroup root, boolean isLeft) {
        super(context, root, isLeft);
    }

    @Override
    public void initViews() {
        super.initViews();
        contentLayout.addView(View.inflate(getContext(), R.layout.lcim_chat_item_location, null));
        locationView = (TextView) itemView.findViewById(R.id.locationView);
        if (isLeft) {
            // Unlike the image row, the bubble goes on the whole content area rather than on the
            // inflated view.
            contentLayout.setBackgroundResource(R.drawable.chat_left_bg);
        } else {
            contentLayout.setBackgroundResource(R.drawable.chat_right_bg);
        }
        locationView.setOnClickListener(new LocationClickListener(this));
    }

    @Override
    public void bindMessage(Object o) {
        super.bindMessage(o);
        // Other message types keep whatever text the recycled row had.
        if (o instanceof AVIMLocationMessage) {
            AVIMLocationMessage locationMessage = (AVIMLocationMessage) o;
            locationView.setText(locationMessage.getText());
        }
    }
}
