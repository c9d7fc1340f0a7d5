/*
 * Taps on the birthday text, the portrait and the submit button all go through onClick. Gender
 * changes go to GenderCheckListener and the picked date goes to BirthdayPickListener, each built
 * with this activity. The portrait follows the same pick, crop and upload chain as in
 * CompletePortraitActivity, with UserPortraitUploadCallback receiving the result. Submit forwards
 * the collected values as extras to RegistActivity, which is started without finishing this
 * screen.
 */
package com.solnoro.miaowu.ui.activityImpl;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solnoro.miaowu.databinding.CompleteUserInfoBinding;
import com.solnoro.miaowu.helper.DialogHelper;
import com.solnoro.miaowu.helper.IntentKeys;
import com.solnoro.miaowu.messaging.QiniuUploader;
import com.solnoro.miaowu.messaging.UserApi;

import im.liansheng.xyz.R;

import io.togoto.imagezoomcrop.ImageCropActivity;

import java.util.Calendar;

import library.download.ImageLoaderUtils;
import library.ui.BaseActivity;

/**
 * Registration step 3: gender, birthday and an optional portrait. They are passed on to
 * RegistActivity together with the nickname of step 2.
 */
public class CompleteUserInfoActivity extends BaseActivity implements View.OnClickListener {
    CompleteUserInfoBinding binding;
    /** yyyy-MM-dd, null until picked. */
    String birthday;
    /** URL of the uploaded portrait, null when none is uploaded. */
    String portraitUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = bindContentView(R.layout.activity_complete_user_info);
        binding.genderGroup.setOnCheckedChangeListener(new GenderCheckListener(this));
        binding.birthdayText.setOnClickListener(this);
        binding.portrait.setOnClickListener(this);
        binding.submitButton.setOnClickListener(this);
        // Enabled by the gender and birthday listeners once both are set.
        binding.submitButton.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.birthday_text:
                // The picker opens on today's date. Calendar.MONTH is zero-based, which is what
                // DatePickerDialog expects.
                Calendar c = Calendar.getInstance();
                new DatePickerDialog(this, new BirthdayPickListener(this), c.get(Calendar.YEAR),
                        c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.portrait:
                IntentKeys.selectedPaths.clear();
                ImagePicker.start(this, 1);
                break;
            case R.id.submit_button:
                Intent intent = new Intent(getApplicationContext(), RegistActivity.class);
                // KEY_NICKNAME is the same literal "nickname", so the nickname from step 2 passes
                // through under its own key.
                intent.putExtra("nickname", getIntent().getStringExtra(IntentKeys.KEY_NICKNAME));
                // True only when the male button is checked. With no button checked the id is -1,
                // and this sends false.
                intent.putExtra("male", binding.genderGroup.getCheckedRadioButtonId() == R.id.male);
                intent.putExtra("birthday", birthday);
                intent.putExtra("photo", portraitUrl);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 770:
                // As on the portrait screen, the first path of the fresh selection goes to the
                // cropper, and an empty selection does nothing.
                if (IntentKeys.selectedPaths.size() > 0) {
                    ImageCropActivity.start(this, IntentKeys.selectedPaths.get(0));
                }
                break;
            case 730:
                if (resultCode == Activity.RESULT_OK) {
                    String path = data.getStringExtra(IntentKeys.EXTRA_CROPPED_PATH);
                    // The cropped file is shown in the circle view at once, before the upload
                    // finishes and even if it fails.
                    ImageLoaderUtils.displayCircleImage(binding.portrait, path);
                    DialogHelper.showProgressDialog("正在上传头像...", getSupportFragmentManager());
                    QiniuUploader.getInstance().uploadPhotoFromPath(path, UserApi.getUid() + "",
                            new UserPortraitUploadCallback(this));
                }
                break;
        }
    }
}
