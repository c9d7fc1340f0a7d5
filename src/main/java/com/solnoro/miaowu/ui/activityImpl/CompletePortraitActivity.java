/*
 * A tap on the portrait clears the shared IntentKeys.selectedPaths and starts ImagePicker.
 * onActivityResult then chains two results: the one with request code 770 sends the first selected
 * path to ImageCropActivity. The one with code 730 takes the cropped path, shows a progress dialog
 * and uploads the file under the user's uid. PortraitSaveCallback is built with this activity,
 * which implements ResultCallback.
 */
package com.solnoro.miaowu.ui.activityImpl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.solnoro.miaowu.helper.DialogHelper;
import com.solnoro.miaowu.helper.IntentKeys;
import com.solnoro.miaowu.messaging.QiniuUploader;
import com.solnoro.miaowu.messaging.ResultCallback;
import com.solnoro.miaowu.messaging.UserApi;

import im.liansheng.xyz.R;

import io.togoto.imagezoomcrop.ImageCropActivity;

import library.download.AppUtils;
import library.ui.BaseActivity;

/**
 * Sets the portrait of a logged-in user: pick, crop, upload, then update the profile, whose
 * result comes back to onSuccess / onError.
 */
public class CompletePortraitActivity extends BaseActivity implements View.OnClickListener, ResultCallback<Object> {
    ImageView portraitView;
    String croppedImagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_portrait);
        portraitView = (ImageView) findViewById(R.id.portrait);
        portraitView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Cleared first, so a path left by an earlier pick is never sent to the cropper.
        IntentKeys.selectedPaths.clear();
        ImagePicker.start(this, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 770:
                // With nothing selected, no crop starts and the screen stays as it is.
                if (IntentKeys.selectedPaths.size() > 0) {
                    ImageCropActivity.start(this, IntentKeys.selectedPaths.get(0));
                }
                break;
            case 730:
                if (resultCode == Activity.RESULT_OK) {
                    croppedImagePath = data.getStringExtra(IntentKeys.EXTRA_CROPPED_PATH);
                    DialogHelper.showProgressDialog("正在上传头像...", getSupportFragmentManager());
                    // Each call yields a fresh key made of the uid, an underscore and a sequence
                    // number, so a retry uploads to a new key.
                    QiniuUploader.getInstance().uploadPhotoFromPath(croppedImagePath,
                            UserApi.getUid() + "", new PortraitSaveCallback(this));
                }
                break;
        }
    }

    @Override
    public void onSuccess(Object result, int code) {
        DialogHelper.dismissLoading();
        AppUtils.showMessage("上传成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onError(Exception e, int code) {
        DialogHelper.dismissLoading();
        // The activity stays open so the user can pick again.
        AppUtils.showToast("上传失败,请重新选择图片");
    }
}
