/*
 * Lets the user pick local images up to a limit, or take a new photo, and returns them through the
 * static IntentKeys.selectedPaths list rather than the result Intent. loadImages runs
 * LoadImagesTask on the default executor, and the directory popup chooses a directory whose images
 * fill a three-column grid headed by a camera cell. Each grid cell toggles its path in
 * selectedPaths, capped at limit, and with a limit of 1 a single tap finishes the screen. A camera
 * shot is written to capturedFile, which is kept across recreation; a successful shot is added and
 * finishes the screen. Every exit sets result code 2.
 */
package com.solnoro.miaowu.ui.activityImpl;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnoro.miaowu.adapter.BaseRecyclerAdapter;
import com.solnoro.miaowu.helper.IntentKeys;
import com.solnoro.miaowu.helper.ImageDisplayHelper;
import com.solnoro.miaowu.ui.chat.BaseViewHolder;
import com.solnoro.miaowu.ui.widgt.DirPopupWindow;
import com.solnoro.miaowu.ui.widgt.ImageDirectory;
import com.solnoro.miaowu.ui.widgt.ImageDirectory.ImageItem;
import com.solnoro.miaowu.ui.widgt.NavigationBar;

import im.liansheng.xyz.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import library.download.AppUtils;
import library.download.CameraHelper;
import library.download.ImageLoaderUtils;
import library.download.Logger;
import library.download.StorageUtils;
import library.download.StringUtils;
import library.manager.ThreadPoolManager;
import library.ui.BaseActivity;
import library.ui.fragment.BaseFragment;

/**
 * 选择图片界面
 */
public class SelectPictureActivity extends BaseActivity implements
		DirPopupWindow.DirSelectListener {

	private NavigationBar navigationBar;
	private RecyclerView gridView;
	private LinearLayout chooseDirLayout;
	RelativeLayout bottomLayout;
	private TextView selectDirText;

	/**
	 * Directories shown by the popup; initDirPopup hands this same list object to DirPopupWindow.
	 */
	List<ImageDirectory> dirList = new ArrayList<ImageDirectory>();

	/**
	 * onDirSelected dismisses it, so initDirPopup must have run before a directory can be chosen.
	 */
	DirPopupWindow dirPopup;

	private PictureAdapter adapter;
	private File capturedFile;
	/**
	 * Maximum number of selections, from the KEY_SELECTPIC_LIMIT extra with 9 as the default; 1
	 * hides the finish button and makes a single tap finish.
	 */
	int limit = 9;

	/**
	 * 更新图片列表
	 */
	void updateItems(List<ImageItem> items) {
		adapter.setData(items);
		adapter.refresh();
	}

	/**
	 * 创建照相机条目
	 */
	public CameraViewHolder createCameraItem() {
		// The cell's click opens the camera through CameraClickListener, which is set in the
		// CameraViewHolder constructor.
		ImageView view = new ImageView(getApplicationContext());
		view.setImageResource(R.drawable.camera);
		return new CameraViewHolder(view);
	}

	final void initDirPopup() {
		// The popup spans the full width and 70% of the screen height; e.g. on a 1920 px tall
		// screen it is (int)(1920 * 0.7) = 1344 px.
		dirPopup = new DirPopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
				(int) (AppUtils.getScreenHeight() * 0.7), dirList,
				LayoutInflater.from(getApplicationContext()).inflate(
						R.layout.list_dir, null));
		dirPopup.setOnDismissListener(new PopupDismissListener(this));
		dirPopup.setSelectListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectpic);
		// Read before initViews, because updateSelectedCount and the limit == 1 check there use
		// it.
		limit = getIntent().getIntExtra("KEY_SELECTPIC_LIMIT", 9);
		// A screen made again while the camera was open gets back the file the photo goes to.
		String captured = savedInstanceState == null ? null : savedInstanceState.getString("capturedFile");
		if (captured != null) {
			capturedFile = new File(captured);
		}
		// initViews must come before bindListeners, which uses the views it looks up; images load
		// last, into the adapter created there.
		initViews();
		bindListeners();
		loadImages();
	}

	/**
	 * 加载所有本地存储的图片
	 */
	private void loadImages() {
		// Runs LoadImagesTask on the shared default executor so the scan does not block the UI
		// thread.
		ThreadPoolManager.getDefaultExecutor().execute(new LoadImagesTask(this));
	}

	/**
	 * 初始化界面控件
	 */
	private void initViews() {
		navigationBar = (NavigationBar) findViewById(R.id.navigation);
		gridView = (RecyclerView) findViewById(R.id.id_gridView);
		chooseDirLayout = (LinearLayout) findViewById(R.id.id_choose_dir);
		bottomLayout = (RelativeLayout) findViewById(R.id.id_bottom_ly);
		selectDirText = (TextView) findViewById(R.id.a_select_dir);
		// Shows the count at once, since selectedPaths can already hold paths when the Activity
		// overload of start is used.
		updateSelectedCount();

		if (limit == 1) {
			navigationBar.setRightBtnVisiable(View.INVISIBLE);
		}

		final GridLayoutManager layoutManager = new GridLayoutManager(
				getApplicationContext(), 3);
		layoutManager
				.setOrientation(GridLayoutManager.VERTICAL);
		gridView.setLayoutManager(layoutManager);
		// Starts empty; updateItems fills it once a directory is chosen.
		adapter = new PictureAdapter(gridView, Collections.emptyList());
		// The header holder puts the camera cell first in the grid.
		adapter.setHeaderHolder(createCameraItem());
		gridView.setAdapter(adapter);
	}

	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		chooseDirLayout.setOnClickListener(new ShowDirPopupListener(this));

		navigationBar.setBackListener(new CloseClickListener(this));

		// 选择完毕
		navigationBar.setRightBtnOnClickListener(new FinishSelectionListener(this));
	}

	@Override
	public void onDirSelected(ImageDirectory dir) {
		// Shows the chosen directory's name and its images, then closes the popup.
		selectDirText.setText(dir.getName());
		updateItems(dir.images);
		dirPopup.dismiss();
	}

	/**
	 * 打开照相机拍照
	 */
	public void openCamera() {
		// 准备接收拍照图片的文件
		capturedFile = new File(StorageUtils.getAppDirFor(
				getApplicationContext(), null),
				System.currentTimeMillis() + ".jpg");
		// The photo file is named by the current time in milliseconds plus .jpg; 760 is matched in
		// onActivityResult, where that file is checked.
		startActivityForResult(
				CameraHelper
						.createCaptureIntent(getApplicationContext(), capturedFile),
				760);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved so onCreate can rebuild capturedFile if the activity is recreated while the camera
		// is open.
		if (capturedFile != null) {
			outState.putString("capturedFile", capturedFile.getAbsolutePath());
		}
	}

	public void updateSelectedCount() {
		// e.g. 2 picks with limit 9 shows "已选  2/9".
		navigationBar.setLeftText("已选  " + IntentKeys.selectedPaths.size()
				+ "/" + limit);
	}

	/**
	 * 界面结束时设置返回结果
	 */
	@Override
	public void finish() {
		// Every way of leaving sets result code 2, before finishing so that the caller receives
		// it. Callers therefore judge success by the shared selectedPaths, not by the code.
		setResult(2);
		super.finish();
	}

	/**
	 * 完成选择（即 点击 完成 按钮）
	 */
	public void finishSelection() {
		// Goes through finish(), so result code 2 is set.
		finish();
	}

	/**
	 * 数据回调方法
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		Log.e(TAG, "-result onActivityResult-->");
		switch (requestCode) {
		case 760:
			// capturedFile is read here; it survives recreation through onSaveInstanceState.
			if (resultCode == Activity.RESULT_OK) {
				Log.e(TAG,
						"-result mCaptuePhotoFile.exists()-->"
								+ capturedFile.exists());
				// The path is added only if the camera actually wrote the file.
				if (capturedFile.exists()) {
					IntentKeys.selectedPaths.add(capturedFile.getAbsolutePath());
					// A camera shot ends the selection at once, whatever the limit.
					finishSelection();
				}
			} else if (resultCode == Activity.RESULT_CANCELED) {
				Log.e(TAG, "-result cancle-->");
			}
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void onBackPressed() {
		// Calls finish first so result code 2 is set before the default back handling.
		finish();
		super.onBackPressed();
	}

	/**
	 * This overload does not clear selectedPaths, so earlier picks stay selected unless the caller
	 * clears them, as ResumeEditActivity does; callers match request code 770.
	 */
	public final static void start(Activity activity, int howMany) {
		Intent intent = new Intent(activity, SelectPictureActivity.class);
		intent.putExtra("KEY_SELECTPIC_LIMIT", howMany);
		activity.startActivityForResult(intent, 770);
	}

	/**
	 * Clears selectedPaths first, then starts through the fragment with request code 770.
	 */
	public final static void start(BaseFragment fragment, int howMany) {
		IntentKeys.selectedPaths.clear();
		Intent intent = new Intent(fragment.getHostActivity(), SelectPictureActivity.class);
		intent.putExtra("KEY_SELECTPIC_LIMIT", howMany);
		fragment.startForResult(intent, 770);
	}

	/**
	 * Grid cell for one image: a thumbnail plus a check button whose look follows whether the path
	 * is in selectedPaths.
	 */
	class PictureViewHolder extends BaseViewHolder<ImageItem> {

		private final ImageView thumbnailView;
		private final ImageButton checkBox;

		protected PictureViewHolder(View itemView) {
			super(itemView);
			thumbnailView = (ImageView) itemView
					.findViewById(R.id.item_pic_select_photo);
			checkBox = (ImageButton) itemView
					.findViewById(R.id.item_pic_select_checkbox);
		}

		/**
		 * A null color removes the tint; otherwise the hex string is parsed, e.g. "#77000000" lays
		 * a semi-transparent black over the thumbnail.
		 */
		public void setCheckStyle(int drawableId, String color) {
			checkBox.setImageResource(drawableId);
			if (color == null) {
				thumbnailView.setColorFilter(null);
			} else {
				thumbnailView.setColorFilter(Color.parseColor(color));
			}
		}

		@Override
		public void bind(ImageItem data, int position) {
			String[] thumbColumn = new String[] {
			MediaStore.Images.Thumbnails.DATA,
			};
			Cursor thumbCursor = MediaStore.Images.Thumbnails
					.queryMiniThumbnail(AppUtils.getContentResolver(),
							data.dateAdded,
							MediaStore.Images.Thumbnails.MINI_KIND,
							thumbColumn);

			String imagePath = data.path;
			// Defaults to the full image and is replaced only by a non-blank thumbnail path read
			// from the cursor.
			String thumbPath = imagePath;
			if (thumbCursor != null && thumbCursor.moveToFirst()) {
				thumbPath = thumbCursor.getString(thumbCursor
						.getColumnIndex(MediaStore.Images.Thumbnails.DATA));
				Logger.debug("turl", "turl=" + imagePath);
				if (StringUtils.isBlank(thumbPath)) {
					thumbPath = imagePath;
				}
			}
			// The cursor is closed whether or not a row was found.
			if (thumbCursor != null) {
				thumbCursor.close();
			}
			ImageLoaderUtils.displayImage(thumbnailView, thumbPath);
			// 如果当前条目被选择了
			if (IntentKeys.selectedPaths.contains(data.path)) {
				setCheckStyle(R.drawable.select_photo, "#77000000");
			} else {// 未选中
				setCheckStyle(R.drawable.unselect_photo, null);
			}
			// A new listener is set on each bind, so a recycled view carries its current item and
			// position.
			itemView.setOnClickListener(new ImageItemClickListener(this, data,
					position));
		}

		/**
		 * Removing a selected path always works; adding is refused with a toast at the limit or
		 * for a non-image file. For example, with limit 9 and 9 already chosen, a tenth tap only
		 * shows the toast.
		 */
		public void onItemClick(String path, int position) {
			Log.e(tagName, "onItemClick data>>>>> " + path);

			if (IntentKeys.selectedPaths.contains(path)) {// 如果当前条目被选择了
				IntentKeys.selectedPaths.remove(path);
				updateSelectedCount();
				setCheckStyle(R.drawable.unselect_photo, null);
			}// 未选中
			else {
				if (IntentKeys.selectedPaths.size() == limit) {
					AppUtils.showToast("至多选择 " + limit + " 张");
					return;
				}
				if (!ImageDisplayHelper.isImageFile(path)) {
					AppUtils.showToast("不支持的图片类型");
					return;
				}
				IntentKeys.selectedPaths.add(path);
				updateSelectedCount();
				setCheckStyle(R.drawable.select_photo, "#77000000");
			}
			// With a single-pick limit, any tap that gets this far ends the selection, including
			// one that unselects.
			if (limit == 1) {
				finishSelection();
			}
		}

	}

	/**
	 * 照相机条目
	 */
	class CameraViewHolder extends BaseViewHolder<String> {

		/**
		 * Header cell with no data; its click is bound once here, so bind does nothing.
		 */
		protected CameraViewHolder(View itemView) {
			super(itemView);
			itemView.setOnClickListener(new CameraClickListener(this,
					SelectPictureActivity.this));
		}

		@Override
		public void bind(String data, int position) {

		}

	}

	/**
	 * 选择图片列表的适配器
	 */
	class PictureAdapter extends BaseRecyclerAdapter<ImageItem> {

		public PictureAdapter(RecyclerView recyclerView, List<ImageItem> data) {
			super(recyclerView, data);
			// Hides the footer and load-more rows.
			setFooterVisibility(View.GONE);
			setLoadMoreVisibility(View.GONE);
			// Set for the camera header that initViews supplies.
			hasHeader = true;
		}
		
		@Override
		protected BaseViewHolder createItemViewHolder(int viewType,
				ViewGroup parent) {
			return new PictureViewHolder(AppUtils.inflateView(
					R.layout.item_pic_select, parent));
		}

		/**
		 * Left empty because each PictureViewHolder sets its own click listener in bind.
		 */
		@Override
		protected void onItemClick(View itemView, int position) {
		}

		@Override
		protected boolean showEmptyView() {
			// Returns false so no empty view is shown when there are no images.
			return false;
		}

	}

}
