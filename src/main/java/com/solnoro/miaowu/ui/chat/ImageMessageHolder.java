/*
 * Chat row for AVIMImageMessage. initViews adds an image view with a side-specific bubble
 * background and a click that opens the full image. bindMessage sizes the view from the message's
 * dimensions and loads the local file or the remote URL.
 */
package com.solnoro.miaowu.ui.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;

import im.liansheng.xyz.R;

import library.download.ImageLoaderUtils;

public class ImageMessageHolder extends ChatViewHolder {
    protected ImageView imageView;

    public ImageMessageHolder(Context context, ViewGroup root, boolean isLeft) {
        super(context, root, isLeft);
    }

    @Override
    public void initViews() {
        super.initViews();
        contentLayout.addView(View.inflate(getContext(), R.layout.lcim_chat_item_image_layout, null));
        imageView = (ImageView) itemView.findViewById(R.id.chat_item_image_view);
        if (isLeft) {
            imageView.setBackgroundResource(R.drawable.chat_left_bg);
        } else {
            imageView.setBackgroundResource(R.drawable.chat_right_bg);
        }
        imageView.setOnClickListener(new ImageClickListener(this));

    }

    @Override
    public void bindMessage(Object o) {
        super.bindMessage(o);
        // Clears the recycled row's old picture before the new one loads.
        imageView.setImageResource(0);
        if (o instanceof AVIMImageMessage) {
            AVIMImageMessage imageMessage = (AVIMImageMessage) o;
            String localUrl = imageMessage.getLocalFilePath();
            final double maxHeight = 400;
            final double maxWidth = 300;

            double height = imageMessage.getHeight();
            double width = imageMessage.getWidth();

            // 利用高宽来缩小图片
            if (0 != height && 0 != width) {
                // Fits the image into a box 300 wide by 400 high, keeping the aspect ratio and
                // only shrinking. An image 1200 high by 800 wide has ratio 1.5, above 4/3, so
                // height becomes 400 and width 400 / 1.5 = 266.7. An image 100 high by 50 wide
                // stays 100 by 50.
                double ratio = height / width;
                double maxRatio = maxHeight / maxWidth;
                if (ratio > maxRatio) {
                    if (height > maxHeight) {
                        height = maxHeight;
                    }
                    width = height / ratio;
                } else {
                    // Wider images cap the width instead: 600 high by 900 wide has ratio 0.67, so
                    // width becomes 300 and height 200.
                    if (width > maxWidth) {
                        width = maxWidth;
                    }
                    height = width * ratio;
                }
            } else {
                // Without both dimensions, the full 400 by 300 box is used.
                height = maxHeight;
                width = maxWidth;
            }
            // Casting to int drops the fraction, so 266.7 becomes 266 pixels.
            imageView.getLayoutParams().height = (int) height;
            imageView.getLayoutParams().width = (int) width;

            // Loads the local file first, then the remote URL, and otherwise leaves the view
            // empty.
            if (!TextUtils.isEmpty(localUrl)) {
                ImageLoaderUtils.displayImage(imageView, localUrl);
            } else {
                if (!TextUtils.isEmpty(imageMessage.getFileUrl())) {
                    ImageLoaderUtils.displayImage(imageView, imageMessage.getFileUrl());
                } else {
                    imageView.setImageResource(0);
                }
            }
        }
    }
}
