/*
 * Hosts a chat screen for one instant-messaging conversation. onCreateView builds the list, input
 * bar and adapter and registers for EventBus events; showConversation, which needs that view,
 * binds the conversation, loads its history and decides whether sender names show. Outgoing text,
 * images and audio from the input bar all go through sendMessage, which adds the message to the
 * adapter first and then sends it, while failed messages come back as ResendMessageEvent and are
 * sent again without a second add. Incoming messages arrive as ConversationMessage events and are
 * shown only when their conversation id matches the bound one.
 */
package com.solnoro.miaowu.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.messages.AVIMAudioMessage;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.solnoro.miaowu.adapter.ConversationAdapter;
import com.solnoro.miaowu.data.bean.MessageInboxBean;
import com.solnoro.miaowu.message.ConversationMessage;
import com.solnoro.miaowu.message.ResendMessageEvent;
import com.solnoro.miaowu.messaging.UserApi;
import com.solnoro.miaowu.ui.widgt.LCIMInputBottomBar;
import com.solnoro.miaowu.ui.widgt.NavigationBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import im.liansheng.xyz.R;
import library.download.FilePathUtils;
import library.download.Logger;
import library.download.MapUtils;
import library.download.NotificationHelper;

public class LCIMConversationFragment extends Fragment implements LCIMInputBottomBar.InputListener {
    protected RecyclerView recyclerView;
    protected LinearLayoutManager layoutManager;
    protected SwipeRefreshLayout refreshLayout;
    protected LCIMInputBottomBar inputBottomBar;

    protected ConversationAdapter adapter;

    protected AVIMConversation conversation;
    protected String photoPath;

    /**
     * Inbox entry handed to the adapter; set by showConversation and read by createAdapter.
     */
    MessageInboxBean inbox;
    private NavigationBar navigationBar;
    /**
     * Kept so that a title set before onCreateView is still applied to the navigation bar.
     */
    String title;

    // lets the callback classes of this package reach the private error handling
    static boolean checkResult(LCIMConversationFragment fragment, Exception e) {
        // Returns true when e is null; otherwise the error is logged and shown, and the result is
        // false.
        return fragment.handleError(e);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lcim_conversation_fragment, container, false);
        navigationBar = (NavigationBar) view.findViewById(R.id.navigation);
        navigationBar.setDefaultBackListener(getActivity());
        navigationBar.setLeftText(title);
        recyclerView = (RecyclerView) view.findViewById(R.id.fragment_chat_rv_chat);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.fragment_chat_srl_pullrefresh);
        refreshLayout.setEnabled(false);// 取消下拉刷新

        inputBottomBar = (LCIMInputBottomBar) view.findViewById(R.id.fragment_chat_inputbottombar);
        inputBottomBar.setInputListener(this);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // A subclass can supply its own adapter here; inbox may still be null at this point, and
        // showConversation sets it again.
        adapter = createAdapter();
        adapter.setRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        // Registered here and unregistered in onDestroyView(), so events reach only a fragment whose view was
        // built.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        // Pull-to-refresh stays disabled until showConversation enables it, so this listener can
        // only fire once a conversation is bound.
        refreshLayout.setOnRefreshListener(new MessageRefreshListener(this));
    }

    protected ConversationAdapter createAdapter() {
        ConversationAdapter adapter = new ConversationAdapter();
        adapter.setInbox(inbox);
        return adapter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // conversation is null until showConversation runs. While visible, NotificationHelper
        // holds the open conversation id, and onPause removes it.
        if (conversation != null) {
            NotificationHelper.register(conversation.getConversationId());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (conversation != null) {
            NotificationHelper.unregister(conversation.getConversationId());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Must be called after onCreateView, because it uses adapter, refreshLayout and
     * inputBottomBar; conversation must not be null.
     */
    public void showConversation(AVIMConversation conversation, MessageInboxBean inbox) {
        this.inbox = inbox;
        adapter.setInbox(inbox);
        this.conversation = conversation;
         // 启用下拉刷新
        refreshLayout.setEnabled(true);
        inputBottomBar.setTag(this.conversation.getConversationId());
        loadMessages();

        NotificationHelper.register(conversation.getConversationId());
        // Transient conversations always show sender names. Otherwise, with no member list yet,
        // the info is fetched in the background and handled by ConversationJoinCallback. With
        // members known, names show only for more than two members: 2 members hides them and 3
        // shows them.
        if (!conversation.isTransient()) {
            if (conversation.getMembers().size() == 0) {
                conversation.fetchInfoInBackground(new ConversationJoinCallback(this, conversation));
            } else {
                adapter.showUserName(conversation.getMembers().size() > 2);
            }
        } else {
            adapter.showUserName(true);
        }
    }

    private void loadMessages() {
        // The queried history is handed to InitialMessagesCallback, which holds this fragment.
        conversation.queryMessages(new InitialMessagesCallback(this));
    }

    @Subscribe
    public void onEvent(ConversationMessage event) {
        // Events for other conversations, or events that arrive before a conversation is bound,
        // are ignored.
        if (null != conversation && null != event
                && conversation.getConversationId().equals(event.conversation.getConversationId())) {
            adapter.addMessage(event.message);
            adapter.notifyDataSetChanged();
            scrollToBottom();
        }
    }

    @Subscribe
    public void onEvent(ResendMessageEvent event) {
        if (null != conversation && event != null && event.message != null
                && conversation.getConversationId().equals(event.message.getConversationId())) {

            // Only messages whose status is failed are resent; doUpdate false keeps the adapter
            // from adding a copy of a message it already lists.
            if (AVIMMessage.AVIMMessageStatus.AVIMMessageStatusFailed == event.message.getMessageStatus()) {
                if (conversation.getConversationId().equals(event.message.getConversationId())) {
                    sendMessage(event.message, false);
                }
            }
        }
    }

    private void takePhoto() {
        // The path is kept in a field because the camera writes the picture there and
        // onActivityResult reads it back under request code 1.
        photoPath = FilePathUtils.newPicturePath(getContext());
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri = Uri.fromFile(new File(photoPath));
        openCameraIntent.putExtra("return-data", false);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // If no app can handle the capture intent, nothing starts and no result arrives.
        if (openCameraIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(openCameraIntent, 1);
        }
    }

    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Request code 2 marks a gallery pick for onActivityResult.
        startActivityForResult(intent, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results send nothing.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 1:
                    sendImage(photoPath);
                    break;
                case 2:
                    // A picked image with no readable file path is dropped.
                    String picked = getImagePath(getActivity(), data.getData());
                    if (picked != null) {
                        sendImage(picked);
                    }
                    break;
            }
        }
    }

    final void scrollToBottom() {
        // Positions the last item, at index getItemCount() - 1, with offset 0.
        layoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, 0);
    }

    /**
     * Reads the file path of a picked image from the media store's DATA column, or null when the
     * query gives no row or no such column; the cursor is always closed.
     */
    private String getImagePath(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            String[] projection = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            return columnIndex < 0 ? null : cursor.getString(columnIndex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    protected void sendText(String text) {
        AVIMTextMessage message = new AVIMTextMessage();
        message.setText(text);
        // The current user's nickname and portrait travel with the text as message attributes.
        Map<String,Object> map = MapUtils.mapOf("nickname", UserApi.getCurrentUser().getNickName());
        map.put("portrait", UserApi.getCurrentUser().getPortrait());
        message.setAttrs(map);
        sendMessage(message);
    }

    protected void sendImage(String path) {
        try {
            // Building the message can throw IOException for the file at path; in that case the
            // exception is only logged and nothing is sent.
            AVIMImageMessage message = new AVIMImageMessage(path);
            sendMessage(message);
        } catch (IOException e) {
            Logger.logException(e);
        }
    }

    protected void sendAudio(String audioPath) {
        try {
            AVIMAudioMessage message = new AVIMAudioMessage(audioPath);
            sendMessage(message);
        } catch (IOException e) {
            Logger.logException(e);
        }
    }

    public void sendMessage(AVIMMessage message) {
        sendMessage(message, true);
    }

    /**
     * doUpdate false is for a message already in the adapter; the list is still refreshed and
     * scrolled so that its changed status shows. The send result goes to
     * ConversationUpdateCallback.
     */
    public void sendMessage(AVIMMessage message, boolean doUpdate) {
        if (doUpdate) {
            adapter.addMessage(message);
        }
        adapter.notifyDataSetChanged();
        scrollToBottom();
        conversation.sendMessage(message, new ConversationUpdateCallback(this));
    }

    private boolean handleError(Exception e) {
        if (null != e) {
            Logger.logException(e);
            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        // Returns true only when there is no error; a non-null error is logged and its message
        // shown as a short toast.
        return null == e;
    }

    @Override
    public void onSendText(String text) {
        // Null or empty text is not sent.
        if (!TextUtils.isEmpty(text)) {
            sendText(text);
        }
    }

    @Override
    public void onActionClick(int position) {
        switch (position) {
            // Action 0x01 opens the gallery and 0x02 the camera; other positions do nothing.
            case 0x01:
                pickImage();
                break;
            case 0x02:
                takePhoto();
                break;
        }
    }

    @Override
    public void onSendAudio(String audioPath, int time) {
        // The recorded length time is not used; only the file is sent.
        sendAudio(audioPath);
    }

    public void setTitle(String title) {
        this.title = title;
        // Before onCreateView the title is only stored, and onCreateView applies it.
        if(navigationBar != null) {
            navigationBar.setLeftText(title);
        }
    }
}
