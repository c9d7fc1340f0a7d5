/*
 * start stores the request code both as the flag extra and as the request code, so onCreate knows
 * which field it edits and the caller gets its result under that code. onCreate picks the title
 * and the length limit from the flag, fills the field with the current text, and wires a text
 * watcher and a save listener built with this activity. updateNickname and updateSignature each
 * write one field of UserApi.getCurrentUser() and save it in the background with their own
 * callback.
 */
package com.solnoro.miaowu.ui.activityImpl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.solnoro.miaowu.data.MyUser;
import com.solnoro.miaowu.messaging.UserApi;
import com.solnoro.miaowu.ui.widgt.NavigationBar;

import im.liansheng.xyz.R;

import library.ui.BaseActivity;

/**
 * Edits one text of the current user: the nickname (request 710) or the signature (740). The
 * value is saved on the current user object and RESULT_OK is returned.
 */
public class EditeTextActivity extends BaseActivity {
    private static final String KEY_TEXT = "text";
    private static final String KEY_FLAG = "flag";

    EditText inputField;
    int fromFlag;
    int maxLength;

    public static void start(Activity from, String text, int requestCode) {
        Intent intent = new Intent(from, EditeTextActivity.class);
        intent.putExtra(KEY_TEXT, text);
        intent.putExtra(KEY_FLAG, requestCode);
        from.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_text);
        // A missing flag falls back to 710, so the screen then edits the nickname.
        fromFlag = getIntent().getIntExtra(KEY_FLAG, 710);
        // 昵称最多 10 个字，签名最多 30 个字
        maxLength = fromFlag == 740 ? 30 : 10;
        NavigationBar nb = (NavigationBar) findViewById(R.id.navigation);
        nb.setDefaultBackListener(this);
        nb.setTitle(fromFlag == 740 ? "个性签名" : "昵称");
        inputField = (EditText) findViewById(R.id.input);
        // Added before setText, so the watcher also sees the initial text.
        inputField.addTextChangedListener(new InputTextWatcher(this));
        inputField.setText(getIntent().getStringExtra(KEY_TEXT));
        // Puts the cursor after the last character.
        inputField.setSelection(inputField.length());
        findViewById(R.id.save).setOnClickListener(new SaveClickListener(this));
    }

    void updateNickname(String nickname) {
        MyUser user = UserApi.getCurrentUser();
        user.setNickName(nickname);
        user.saveInBackground(new NicknameSaveCallback(this));
    }

    void updateSignature(String sign) {
        MyUser user = UserApi.getCurrentUser();
        user.setSign(sign);
        user.saveInBackground(new SignSaveCallback(this));
    }
}
