/*
 * Shows and edits the current user's nickname, sign and portrait. Text edits go through
 * EditeTextActivity and return to onActivityResult, which rereads the field from the user object
 * and posts a ProfileTextChangedEvent. A portrait change runs as a chain: SelectPictureActivity
 * fills the shared IntentKeys.selectedPaths, the first path goes to ImageCropActivity, the cropped
 * path from the 730 result is uploaded with PortraitUploadCallback, and this activity, as the
 * update's ResultCallback, redraws the image. Any save sets RESULT_OK for the caller that started
 * it with request code 708.
 */
package com.solnoro.miaowu.ui.activityImpl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnoro.miaowu.data.MyUser;
import com.solnoro.miaowu.helper.DialogHelper;
import com.solnoro.miaowu.helper.ImageDisplayHelper;
import com.solnoro.miaowu.helper.IntentKeys;
import com.solnoro.miaowu.message.ProfileTextChangedEvent;
import com.solnoro.miaowu.messaging.QiniuUploader;
import com.solnoro.miaowu.messaging.ResultCallback;
import com.solnoro.miaowu.messaging.UserApi;
import com.solnoro.miaowu.ui.widgt.NavigationBar;

import im.liansheng.xyz.R;

import io.togoto.imagezoomcrop.ImageCropActivity;

import library.download.AppUtils;
import library.ui.BaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the ResultCallback for UserApi.updatePortrait; PortraitUploadCallback passes it in.
 */
public class ResumeEditActivity extends BaseActivity implements ResultCallback<Object> {

	private TextView nicknameView;
	private TextView signView;
	private ImageView portraitView;
	/**
	 * Fetched in onCreate; the click handlers and result cases read nickname, sign and portrait
	 * from it.
	 */
	private MyUser user;
	/**
	 * Cropped image path from the 730 result, read by uploadPortrait.
	 */
	private String portraitPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_resume);
		NavigationBar nb = (NavigationBar) findViewById(R.id.navigation);
		nb.setDefaultBackListener(this);
		signView = (TextView) findViewById(R.id.sign);
		nicknameView = (TextView) findViewById(R.id.nickname);
		portraitView = (ImageView) findViewById(R.id.portrait);
		user = UserApi.getCurrentUser();
		// finish() does not stop onCreate, so the else branch is what keeps the views from being
		// filled from a null user.
		if (user == null) {
			AppUtils.showToast("登录已失效");
			finish();
		}
		else {
			signView.setText(user.getSign());
			nicknameView.setText(user.getNickName());
			ImageDisplayHelper.displayPortrait(portraitView, user.getPortrait(), false);
		}
    }

	/**
	 * 点击修改头像
	 */
	public void onClickPortrait(View v) {
		// Clears earlier picks so the 770 result sees only paths chosen this time; the Activity
		// overload of SelectPictureActivity.start does not clear them itself.
		IntentKeys.selectedPaths.clear();
		// 跳转到选择图片界面
		SelectPictureActivity.start(this, 1);
	}

	/**
	 * 点击修改昵称
	 */
	public void onClickNickname(View v) {
		// 710 is the request code matched in onActivityResult; the editor starts with the current
		// nickname.
		EditeTextActivity.start(this, user.getNickName(), 710);
	}

	/**
	 * 点击修改个性签名
	 */
	public void onClickSign(View v) {
		// 740 is the request code matched in onActivityResult; the editor starts with the current
		// sign.
		EditeTextActivity.start(this, user.getSign(), 740);
	}

	/**
	 * 点击录制语音签名
	 */
	public void onClickVoiceSign(View v) {
		RecordActivity.launch(this, RecordActivity.class);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// 回调修改昵称界面
		case 710:
			if (resultCode == Activity.RESULT_OK) {
				// The new value is read from the user object, not from the returned Intent.
				nicknameView.setText(user.getNickName());
				setResult(Activity.RESULT_OK);
				EventBus.getDefault().post(new ProfileTextChangedEvent());
			}
			break;
		// 回调修改个性签名界面
		case 740:
			if (resultCode == Activity.RESULT_OK) {
				signView.setText(user.getSign());
				setResult(Activity.RESULT_OK);
				EventBus.getDefault().post(new ProfileTextChangedEvent());
			}
			break;
		// 回调裁剪头像界面
		case 730:
			// data is read only on RESULT_OK.
			if (resultCode == Activity.RESULT_OK) {
				portraitPath = data.getStringExtra(IntentKeys.EXTRA_CROPPED_PATH);
				Log.i(TAG, "裁剪图片  >>>>>" + portraitPath);
				uploadPortrait();
			}
			break;
		// 回调选择图片界面
		case 770:
			// SelectPictureActivity always returns result code 2, so a pick is detected by a
			// non-empty selectedPaths; only the first path is cropped, matching the limit of 1
			// passed in onClickPortrait.
			if (IntentKeys.selectedPaths.size() > 0) {
				ImageCropActivity.start(ResumeEditActivity.this, IntentKeys.selectedPaths.get(0));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Shows a progress dialog, then uploads portraitPath, passing the uid as a string; the dialog
	 * is closed by onSuccess or onError here, or by PortraitUploadCallback.onFailure.
	 */
	private void uploadPortrait() {
		// 显示上传进度对话框
		DialogHelper.showProgressDialog("正在上传头像...", getSupportFragmentManager());
		QiniuUploader.getInstance().uploadPhotoFromPath(portraitPath,
				UserApi.getUid() + "", new PortraitUploadCallback(this));
	}

	@Override
	public void onSuccess(Object result, int code) {
		// Redraws from user.getPortrait() rather than from the result object.
		ImageDisplayHelper.displayPortrait(portraitView, user.getPortrait(), false);
		DialogHelper.dismissLoading();
		AppUtils.showMessage("上传成功");
		// Tells the caller that started this screen with 708 that the profile changed.
		setResult(RESULT_OK);
	}
	

	@Override
	public void onError(Exception e, int code) {
		DialogHelper.dismissLoading();
		AppUtils.showToast("上传失败,请重新选择图片");
	}

	/**
	 * Started for result with request code 708, so the caller learns of changes through
	 * setResult(RESULT_OK).
	 */
	public static void start(Activity from) {
		from.startActivityForResult(new Intent(from, ResumeEditActivity.class), 708);
	}
}
