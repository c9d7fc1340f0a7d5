/*
 * First registration step: takes a nickname and, if it is non-blank after trimming, opens
 * CompleteUserInfoActivity with it under KEY_NICKNAME. The regist button click calls
 * submitNickname, and an editor-action listener and a text watcher, both bound to this activity,
 * are attached to the input.
 */
package com.solnoro.miaowu.ui.activityImpl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.solnoro.miaowu.helper.IntentKeys;
import com.solnoro.miaowu.ui.widgt.NavigationBar;

import im.liansheng.xyz.R;

import library.analytics.ZhugeTracker;
import library.ui.BaseActivity;

public class RegistNicknameActivity extends BaseActivity implements View.OnClickListener{

    private EditText nicknameInput;
    View registButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nickname);
        registButton=findViewById(R.id.regist);
        nicknameInput=(EditText)findViewById(R.id.nickname);
        nicknameInput.setOnEditorActionListener(new RegistNicknameEditorListener(this));
        nicknameInput.addTextChangedListener(new NicknameTextWatcher(this));
        findViewById(R.id.regist).setOnClickListener(this);
        ((NavigationBar)findViewById(R.id.navigation)).setDefaultBackListener(this);
        ZhugeTracker.trackEvent("注册-2昵称");
    }

    final void submitNickname() {
        nicknameInput.setError(null);

        // Trimming means a nickname of only spaces counts as empty and gets the inline error.
        String nickname=nicknameInput.getText().toString().trim();

        boolean cancel=false;
        View focusView=null;

        // Check for a non-empty nickname.
        if (TextUtils.isEmpty(nickname)) {
            nicknameInput.setError("输入昵称");
            focusView=nicknameInput;
            cancel=true;
        }
        if(cancel){
            focusView.requestFocus();
        }
        else {
            Intent intent=new Intent(getApplicationContext(), CompleteUserInfoActivity.class);
            intent.putExtra(IntentKeys.KEY_NICKNAME,nickname);
            // This screen stays on the back stack behind the next step.
            startActivity(intent);
        }
    }
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.regist:
                submitNickname();
            break;
        }
    }
}
