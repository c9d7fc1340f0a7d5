/*
 * Shows a user's profile space: a header with portrait, name, sign and voice sign, then that
 * user's photos grouped by day under a title bar that fades in as the list scrolls. Without
 * setUser it shows the current user, subscribes to EventBus to rebind header parts on profile
 * changes, and offers photo upload from the title bar and header popups. Chosen paths come back
 * through onActivityResult and go through QiniuUploader, PhotosUploadCallback and
 * PhotosSaveCallback, ending in a reload from page 0. The first page is loaded through
 * ImagesFindCallback and later pages through SpaceAdapter.fetchMoreData, both sharing the page
 * counter.
 */
package com.solnoro.miaowu.ui.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solnoro.miaowu.data.Image;
import com.solnoro.miaowu.data.MyUser;
import com.solnoro.miaowu.data.VoiceSign;
import com.solnoro.miaowu.databinding.FSpaceBinding;
import com.solnoro.miaowu.databinding.ItemSpaceBinding;
import com.solnoro.miaowu.databinding.ItemSpaceEmptyBinding;
import com.solnoro.miaowu.databinding.ItemSpaceHeaderBinding;
import com.solnoro.miaowu.helper.DialogHelper;
import com.solnoro.miaowu.helper.GenderUtil;
import com.solnoro.miaowu.helper.ImageDisplayHelper;
import com.solnoro.miaowu.helper.IntentKeys;
import com.solnoro.miaowu.helper.PlayViewHelper;
import com.solnoro.miaowu.message.PortraitChangedEvent;
import com.solnoro.miaowu.message.ProfileTextChangedEvent;
import com.solnoro.miaowu.message.VoiceSignChangedEvent;
import com.solnoro.miaowu.messaging.CloudApi;
import com.solnoro.miaowu.messaging.QiniuUploader;
import com.solnoro.miaowu.messaging.UserApi;
import com.solnoro.miaowu.ui.activityImpl.ImageBrowserActivity;
import com.solnoro.miaowu.ui.chat.BaseViewHolder;
import im.liansheng.xyz.R;
import library.download.AppUtils;
import library.download.CollectionUtils;
import library.download.Logger;
import library.download.MediaPlayerController;
import library.d.statusbar.StatusBarUtil;
import library.ui.fragment.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class SpaceFragment extends BaseFragment implements View.OnClickListener {

    /**
     * True when showing the current user. It decides bus registration, the title bar buttons, the
     * fetch limit, the empty holder type and header voice visibility.
     */
    boolean isSelf;
    /**
     * Header height in pixels. It sizes the header row and sets the distance over which
     * SpaceScrollListener fades in the title bar.
     */
    int headerHeight;
    /**
     * Read by the header bind methods and by image fetches. The EventBus handlers replace it with
     * a fresh current user before rebinding.
     */
    MyUser user;
    SpaceAdapter spaceAdapter;
    FSpaceBinding binding;
    private HeaderHolder headerHolder;
    private MediaPlayerController voicePlayer;

    /**
     * The last page requested. loadImages(true) resets it to 0, and fetchMoreData pre-increments
     * it.
     */
    private int page = 0;

    public SpaceFragment() {
        // The 330 dp height is converted to pixels when the fragment is constructed.
        headerHeight = AppUtils.dpToPx(330);
    }

    // Lets the upload callbacks outside this class reload the images.
    static void reloadImages(SpaceFragment fragment, boolean reset) {
        fragment.loadImages(reset);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The player is created here, passed to PlayViewHelper by bindVoice and stopped in onStop.
        voicePlayer = new MediaPlayerController();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = (FSpaceBinding) inflateBinding(R.layout.f_space);
        // A user passed in through setUser marks someone else's page. Only the self page registers
        // on the bus, so onDestroyView() unregisters only when isSelf.
        if (user == null) {
            isSelf = true;
            user = UserApi.getCurrentUser();
            EventBus.getDefault().register(this);
        }

        return binding.getRoot();
    }

    @Subscribe
    public void onVoiceEvent(VoiceSignChangedEvent event) {
        // The user is reloaded because the header reads the user field, not the event.
        user = UserApi.getCurrentUser();
        Logger.log(tag, "onVoiceEvent: " + user.getVoiceSign());
        headerHolder.bindVoice();
    }

    @Subscribe
    public void onEditTextEvent(ProfileTextChangedEvent event) {
        user = UserApi.getCurrentUser();
        headerHolder.bindUser();
    }

    @Subscribe
    public void onPortraitEvent(PortraitChangedEvent event) {
        user = UserApi.getCurrentUser();
        Logger.log(tag, "头像修改事件");
        // A portrait event can arrive while the header is not yet built, so a missing header is
        // skipped.
        if (headerHolder != null) {
            headerHolder.bindPortrait();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isSelf) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters: the adapter needs the RecyclerView, the header holder must exist before
        // it is set on the adapter, and loading starts once user and isSelf are fixed.
        initTitleBar();
        binding.recyclerview.addOnScrollListener(new SpaceScrollListener(this));
        LinearLayoutManager layoutManager = new LinearLayoutManager(AppUtils.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerview.setLayoutManager(layoutManager);
        // The adapter starts with no data, so until the first fetch the list shows the header plus
        // one empty row.
        spaceAdapter = new SpaceAdapter(binding.recyclerview, null);
        headerHolder = new HeaderHolder(AppUtils.inflateView(R.layout.item_space_header, binding.recyclerview));
        spaceAdapter.setHeaderHolder(headerHolder);
        binding.recyclerview.setAdapter(spaceAdapter);
        loadImages(true);
    }

    private void initTitleBar() {
        StatusBarUtil.applyPaddingOffset(binding.navigation);
        // mutate() gives this title bar its own drawable state, so setting its alpha here and in
        // SpaceScrollListener does not affect other views that share the background resource.
        binding.navigation.getBackground().mutate().setAlpha(0);

        // The user's own page hides the back button and shows a more icon that opens the picture
        // popup. Another user's page gets a default back action instead.
        if (isSelf) {//相册
            binding.navigation.setLeftVisiable(false);
            binding.navigation.addRightIcon(R.drawable.ic_more);
            binding.navigation.setRightBtnOnClickListener(new PictureChooseClickListener(this));
        } else {
            binding.navigation.setDefaultBackListener(getActivity());
        }
    }

    /**
     * reset starts again from page 0. Your own page asks for a limit of 99 and someone else's for
     * 1; the same split is used in SpaceAdapter.fetchMoreData.
     */
    private void loadImages(boolean reset) {
        if (reset) {
            // Without reset the current page is fetched again, and ImagesFindCallback replaces the
            // adapter data with it.
            page = 0;
        }
        int limit = isSelf ? 99 : 1;
        CloudApi.fetchImagesInBackground(user, page, SpaceAdapter.pageSize, limit, new ImagesFindCallback(this));
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * The header row is sized to headerHeight and fully bound once in its constructor from the
     * fragment's user. EventBus handlers then rebind voice, portrait or text separately.
     * bind(data, pos) is empty, so adapter binding never changes it.
     */
    class HeaderHolder extends BaseViewHolder<MyUser> {
        ItemSpaceHeaderBinding binding;

        protected HeaderHolder(View itemView) {
            super(itemView);

            // The height is forced to headerHeight, the value SpaceScrollListener uses to compute
            // its fade distance.
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.height = headerHeight;
            itemView.setLayoutParams(params);

            binding = DataBindingUtil.bind(itemView);

            binding.edit.setOnClickListener(new HeaderPictureClickListener(this, SpaceFragment.this));

            bindVoice();
            bindPortrait();
            bindUser();
        }

        private void bindUser() {
            // When the binding, its name view or the user is missing, the text is left untouched
            // without an error.
            if (binding == null || binding.username == null || user == null) {
                return;
            }
            binding.username.setText(user.getNickName());
            binding.sign.setText(user.getSign());
        }

        private void bindPortrait() {
            if (user == null) {
                return;
            }
            Logger.log(tag, "setPortraitUI: " + user.getPortrait());
            ImageDisplayHelper.displayPortrait(binding.spaceUser, user.getPortrait(), true);
            // The listener is attached again on each rebind, which replaces the previous one.
            binding.spaceUser.setOnClickListener(new PortraitClickListener(this));
        }

        /**
         * Opens the image browser on a one-item list holding the portrait URL, starting at index
         * 0.
         */
        void showPortrait() {
            ArrayList<String> images = new ArrayList<>();
            images.add(user.getPortrait());
            ImageBrowserActivity.start(SpaceFragment.this.getActivity(), images, 0);
        }

        public void bindVoice() {
            if (user == null) {
                binding.voiceSign.setVisibility(View.GONE);
                return;
            }
            VoiceSign voiceSign = user.getVoiceSign();
            if (voiceSign == null) {
                binding.voiceSign.setVisibility(View.GONE);
                return;
            }
            // The voice sign is shown whenever the page is the user's own. For other users it is
            // shown only when GenderUtil.isMale accepts the voice sign's audit state, and hidden
            // otherwise.
            if (isSelf || GenderUtil.isMale(voiceSign.getAuditState())) {
                binding.voiceSign.setVisibility(View.VISIBLE);
                // This wires the voice panel to play the voice sign's URL through the fragment's
                // shared voicePlayer, with a VoicePlayCallback for this holder.
                PlayViewHelper.playVoice(binding.voicePanel, binding.voiceSign, voiceSign.getUrl(), R.anim.voice, R.drawable.u1, voicePlayer, new VoicePlayCallback(this));
            } else {
                binding.voiceSign.setVisibility(View.GONE);
            }
        }

        @Override
        public void bind(MyUser data, int pos) {
        }
    }

    /**
     * One row per ImageGroup: the group's title above a grid of its images. The grid adapter is
     * built once per holder and gets a new list on each bind.
     */
    class ImageRowHolder extends BaseViewHolder<ImageGroup> {
        ItemSpaceBinding binding;
        ImageGridAdapter imageAdapter;

        protected ImageRowHolder(View itemView) {
            super(itemView);

            binding = DataBindingUtil.bind(itemView);
            imageAdapter = new ImageGridAdapter();
            binding.gridview.setAdapter(imageAdapter);
            // Grid taps go to ImageItemClickListener with this holder and the fragment.
            binding.gridview.setOnItemClickListener(new ImageItemClickListener(this, SpaceFragment.this));
        }

        @Override
        public void bind(ImageGroup data, int pos) {
            Logger.log(tag, "bindData2View: " + data + " pos " + pos);
            if (data == null) {
                return;
            }

            binding.date.setText(data.title);
            imageAdapter.setImages(data.images);
            imageAdapter.notifyDataSetChanged();
        }
    }

    class EmptyHolder extends BaseViewHolder<Object> {
        ItemSpaceEmptyBinding binding;

        protected EmptyHolder(View itemView, boolean loaded) {
            super(itemView);
            Logger.log(tag, "EmptyHolder construct: " + loaded);
            // loaded is read when the holder is built, so visibility reflects the load state at
            // that moment. When it is false the view is invisible and binding stays null, so the
            // camera button is never wired.
            if (loaded) {
                itemView.setVisibility(View.VISIBLE);
                binding = DataBindingUtil.bind(itemView);
                binding.camera.setOnClickListener(new CameraClickListener(this, SpaceFragment.this));
            } else {
                itemView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void bind(Object data, int pos) {

        }
    }

    class HerEmptyHolder extends BaseViewHolder<Object> {
        /**
         * Same load-state visibility as EmptyHolder, but the other user's empty layout has no
         * buttons to bind.
         */
        protected HerEmptyHolder(View itemView, boolean loaded) {
            super(itemView);
            Logger.log(tag, "HerEmptyHolder construct: " + loaded);
            if (loaded) {
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void bind(Object data, int pos) {

        }
    }

    /**
     * Grid adapter for one date group's images. It holds only the list it was given; setImages
     * replaces it without copying.
     */
    class ImageGridAdapter extends BaseAdapter {

        List<Image> images;

        public ImageGridAdapter() {
        }

        public void setImages(List<Image> images) {
            this.images = images;
        }

        public List<Image> getImages() {
            return images;
        }

        @Override
        public int getCount() {
            return images != null ? images.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // getItem returns null and getItemId returns 0, so code that reacts to a grid tap must
            // take the image from getImages() by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call builds a new full-width ImageView, 119 dp tall with center crop, and
            // convertView is ignored.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(119));
            ImageView imageView = new ImageView(AppUtils.getContext());
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageDisplayHelper.displayCircleOrDefault(images.get(position).getUrl(), imageView, AppUtils.dpToPx(130), 0);
            return imageView;
        }
    }

    /**
     * Images created on one calendar day. title is the year-and-month text set by
     * ImagesFindCallback from the first image of the run.
     */
    class ImageGroup {
        public String title;

        public List<Image> images;
    }

    /**
     * Recycler adapter for the image groups. When there is no data, it adds one empty row whose
     * holder depends on isSelf. loaded starts false, and ImagesFindCallback sets it to true once a
     * fetch returns data or returns nothing without an error.
     */
    class SpaceAdapter extends com.solnoro.miaowu.adapter.BaseRecyclerAdapter<ImageGroup> {
        /**
         * 是否加载过
         */
        public boolean loaded;

        public SpaceAdapter(RecyclerView recyclerView, List<ImageGroup> data) {
            super(recyclerView, data);
        }

        @Override
        protected List fetchMoreData() {
            int limit = isSelf ? 99 : 1;
            // Pre-incrementing means the first call after loadImages(true), which fetched page 0,
            // asks for page 1, then 2, and so on. The limit follows the same split as loadImages.
            return CloudApi.fetchImages(user, ++page, SpaceAdapter.pageSize, limit);
        }

        @Override
        protected BaseViewHolder createItemViewHolder(int type, ViewGroup parent) {
            Logger.log(tag, "onCreateViewHolder: " + type);
            // Type 4 is the empty row created by getItemViewType. Every other type gets an image
            // row holder.
            return 4 == type ? (isSelf ? new EmptyHolder(AppUtils.inflateView(R.layout.item_space_empty, parent), loaded) :
                    new HerEmptyHolder(AppUtils.inflateView(R.layout.item_space_empty_her, parent), loaded)) :
                    new ImageRowHolder(AppUtils.inflateView(R.layout.item_space, parent));
        }

        @Override
        public int getItemViewType(int position) {
            int superType = super.getItemViewType(position);
            // With no data, getItemCount adds one row and this maps its base type 0 to 4, making
            // it the empty row. When data exists, base types pass through unchanged.
            return 0 == superType && CollectionUtils.isEmpty(getData()) ? 4 : superType;
        }

        @Override
        public int getItemCount() {
            // An empty or null data list adds exactly one extra row for the empty holder.
            return super.getItemCount() + (CollectionUtils.isEmpty(getData()) ? 1 : 0);
        }
    }


    /**
     * Must be called before onCreateView. A non-null user there leaves isSelf false and skips
     * EventBus registration.
     */
    public void setUser(MyUser user) {
        this.user = user;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Playback is stopped in onStop() so a voice sign does not keep playing after the page leaves.
        voicePlayer.stop();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 770://图片
                // The chosen paths are read from the static IntentKeys.selectedPaths list, not
                // from the result Intent, and an empty list starts no upload.
                if (IntentKeys.selectedPaths.size() > 0) {
                    uploadPictures(IntentKeys.selectedPaths);
                }
                break;
            default:
                break;
        }
    }

    private void uploadPictures(List<String> paths) {
        DialogHelper.showProgressDialog("正在上传...", getFragmentManager());

        // Files are stored under the current uid as a string; PhotosUploadCallback closes the
        // loading dialog on both success and failure.
        QiniuUploader.getInstance().uploadPhotos(paths, UserApi.getUid() + "", new PhotosUploadCallback(this));
    }
}
