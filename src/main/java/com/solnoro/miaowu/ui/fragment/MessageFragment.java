/*
 * Lists the message inbox and opens a conversation screen for a tapped entry. A MessagePresenter
 * created in onCreate loads the inbox, and showMessages takes the resulting list, either filling a
 * paging adapter or showing an empty view. The list reloads when the fragment is shown again and
 * when contacts data changes at ContactsDao's insert or update URI, through an observer that lives
 * from onCreate to onDestroy.
 */
package com.solnoro.miaowu.ui.fragment;

import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.solnoro.miaowu.data.bean.MessageInboxBean;
import com.solnoro.miaowu.data.dao.ContactsDao;
import com.solnoro.miaowu.databinding.MessageBinding;
import com.solnoro.miaowu.helper.IntentKeys;
import com.solnoro.miaowu.presenter.MessagePresenter;
import com.solnoro.miaowu.ui.activityImpl.LCIMConversationActivity;
import com.solnoro.miaowu.ui.viewholder.MessageInboxViewHolder;

import java.util.List;

import im.liansheng.xyz.R;
import library.adapter.PagingAdapter;
import library.download.AppUtils;
import library.download.CollectionUtils;
import library.d.statusbar.StatusBarUtil;
import library.ui.fragment.BaseFragment;
import library.ui.holder.ItemViewHolder;

public class MessageFragment extends BaseFragment {

    private MessageAdapter adapter;
    private MessageBinding binding;
    private View emptyView;

    /**
     * Reloads the inbox when contacts are inserted or updated; it is registered in onCreate() and
     * unregistered in onDestroy().
     */
    private ContentObserver contactsObserver = new MessageInboxObserver(this, new Handler());

    MessagePresenter presenter;
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new MessagePresenter(this);
        // notifyForDescendants is false, so the observer fires only for these exact URIs and not
        // for URIs below them.
        getActivity().getContentResolver().registerContentObserver(ContactsDao.INSERT_URI,
                false, contactsObserver);
        getActivity().getContentResolver().registerContentObserver(ContactsDao.UPDATE_URI,
                false, contactsObserver);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = (MessageBinding) inflateBinding(R.layout.conversation_fragment);
        return binding.getRoot();
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        presenter.loadInbox();

    }

    private void initViews(View view) {

        StatusBarUtil.applyPaddingOffset(binding.header);
        // showMessages relies on emptyView being found here in the fragment's own view.
        emptyView = getView().findViewById(R.id.empty_layout);
        bindEmptyView(view);
        loadData();
    }

    private void bindEmptyView(View rootView) {
    }

    private void loadData() {
        presenter.loadInbox();
    }

    @Override public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads every time the fragment becomes visible again.
        if (!hidden) {
            loadData();
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        getActivity().getContentResolver().unregisterContentObserver(contactsObserver);
    }

    public void showMessages(List<MessageInboxBean> messages) {
        // A null or empty list shows the empty view instead of the list.
        if (CollectionUtils.isNotEmpty(messages)) {
            emptyView.setVisibility(View.GONE);
            binding.listView.setVisibility(View.VISIBLE);
            // The adapter is created for the first non-empty list and reused after that, with its
            // items replaced.
            if(adapter == null) {
                adapter = new MessageAdapter(binding.listView, messages);
                binding.listView.setAdapter(adapter);
            }else {
                adapter.setItems(messages);
                adapter.notifyDataSetChanged();
            }
            // Scrolls to the last entry, at index getCount() - 1.
            binding.listView.smoothScrollToPosition(adapter.getCount() -1);
        } else {
            binding.listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            // A tap on the empty view is handled by RecordPermissionClickListener.
            emptyView.setOnClickListener(new RecordPermissionClickListener(this));
        }
    }


    class MessageAdapter extends PagingAdapter<MessageInboxBean> {

        public MessageAdapter(ListView lv, List<MessageInboxBean> data) {
            super(lv, data);
        }

        @Override protected ItemViewHolder createViewHolder(int position) {
            return new MessageInboxViewHolder();
        }

        @Override public void onItemSelected(int pos) {
            // Positions outside the item list open nothing.
            if (pos < getItems().size()) {
                MessageInboxBean inbox = getItems().get(pos);
                Intent intent = new Intent(AppUtils.getContext(), LCIMConversationActivity.class);
                // The chosen entry travels to LCIMConversationActivity under EXTRA_INBOX, so
                // MessageInboxBean must be storable in an intent.
                intent.putExtra(IntentKeys.EXTRA_INBOX, inbox);
                MessageFragment.this.startActivity(intent);
            }
        }

    }

}
