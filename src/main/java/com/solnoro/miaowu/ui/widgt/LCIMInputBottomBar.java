package com.solnoro.miaowu.ui.widgt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import im.liansheng.xyz.R;

import library.download.KeyboardUtils;

/**
 * Chat input bar: a text field with its send button, a hold-to-talk record button, and a panel
 * with the picture actions (1 gallery, 2 camera). The panel frame is actionPanel and the actions
 * in it are morePanel. Everything is reported through the InputListener.
 */
public class LCIMInputBottomBar extends LinearLayout {
    EditText contentEditText;
    View voiceButton;
    View sendButton;
    View keyboardButton;
    View actionPanel;
    View morePanel;
    LCIMRecordButton recordButton;
    /**
     * Set through setInputListener; events reach the host only through it.
     */
    InputListener inputListener;

    public LCIMInputBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflated into this bar itself, so the ids below are found among its own children.
        inflate(context, R.layout.lcim_input_bottom_bar, this);
        contentEditText = (EditText) findViewById(R.id.input_bar_et_content);
        voiceButton = findViewById(R.id.input_bar_btn_voice);
        sendButton = findViewById(R.id.input_bar_btn_send);
        keyboardButton = findViewById(R.id.input_bar_btn_keyboard);
        actionPanel = findViewById(R.id.input_bar_layout_panel);
        morePanel = findViewById(R.id.input_bar_layout_more);
        recordButton = (LCIMRecordButton) findViewById(R.id.input_bar_btn_record);

        // All listeners get this bar and call back into it.
        contentEditText.addTextChangedListener(new InputTextWatcher(this));
        contentEditText.setOnClickListener(new PanelHideListener(this));
        sendButton.setOnClickListener(new SendClickListener(this));
        voiceButton.setOnClickListener(new VoiceButtonListener(this));
        keyboardButton.setOnClickListener(new KeyboardButtonListener(this));
        findViewById(R.id.input_bar_btn_action).setOnClickListener(new InputToggleListener(this));
        findViewById(R.id.input_bar_btn_image).setOnClickListener(new PickImageClickListener(this));
        findViewById(R.id.input_bar_btn_camera).setOnClickListener(new TakePhotoClickListener(this));
        recordButton.setRecordListener(new RecordAdapterListener(this));
    }

    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    /**
     * The voice button: the record button takes the text field's place.
     */
    void onVoiceButtonClick() {
        setVoiceMode(true);
        // The keyboard is hidden because the text field is gone in voice mode.
        KeyboardUtils.hideSoftInput(getContext(), contentEditText);
    }

    /**
     * The keyboard button: back from recording to typing.
     */
    void onKeyboardButtonClick() {
        setVoiceMode(false);
        // Shown only after setVoiceMode has made the field visible again.
        KeyboardUtils.showSoftInput(getContext(), contentEditText);
    }

    private void setVoiceMode(boolean voice) {
        // The send button replaces the voice button only when there is text. With "hi" typed, send
        // shows and voice hides. With an empty field, voice shows.
        boolean hasText = !voice && contentEditText.length() > 0;
        recordButton.setVisibility(voice ? VISIBLE : GONE);
        keyboardButton.setVisibility(voice ? VISIBLE : GONE);
        contentEditText.setVisibility(voice ? GONE : VISIBLE);
        voiceButton.setVisibility(voice || hasText ? GONE : VISIBLE);
        sendButton.setVisibility(hasText ? VISIBLE : GONE);
        // Switching mode always closes the picture panel.
        actionPanel.setVisibility(GONE);
    }

    /**
     * What the bar reports: a text to send, a picture action (1 gallery, 2 camera), a recording.
     */
    public interface InputListener {
        void onSendText(String text);

        void onActionClick(int action);

        void onSendAudio(String audioPath, int duration);
    }
}
