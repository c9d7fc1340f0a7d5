/*
 * Shows a confirm/cancel dialog with a text message, with no title and a transparent window
 * background, and reports button presses to an ActionListener. show falls back to a manual
 * transaction when the normal show throws IllegalStateException, and dismiss tries
 * dismissAllowingStateLoss first.
 */
package com.solnoro.miaowu.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import im.liansheng.xyz.R;
import library.download.Logger;

@SuppressLint("ValidFragment")
public class MyDialogFragment extends DialogFragment implements View.OnClickListener{

    private TextView contentView;
    private Button confirmButton;
    private Button cancelButton;
    /**
     * Text from the constructor; it is null when the no-arg constructor is used, as when the
     * system recreates the fragment.
     */
    private String content;
    private ActionListener listener;

    public MyDialogFragment(String content) {
        this.content = content;
    }

    public MyDialogFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE with theme 0 keeps the default dialog theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getArguments();
        View v = inflater.inflate(R.layout.mydialog_layout, container,false);
        bindViews(v);
        // Clears the window background so that only the layout's own background shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return v;
    }

    private void bindViews(View v) {
        contentView = (TextView) v.findViewById(R.id.mydialog_content);
        cancelButton = (Button) v.findViewById(R.id.mydialog_cancel_btn);
        confirmButton = (Button) v.findViewById(R.id.mydialog_confirm_btn);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        contentView.setText(content);
    }

    public void show(FragmentManager manager) {
        try {
            show(manager, "dialog");
        } catch (IllegalStateException e) {
            e.printStackTrace();
            // showing failed, so replace any previous dialog through a fresh transaction
            FragmentTransaction ft = manager.beginTransaction();
            // Looks up an earlier dialog under the same "dialog" tag in this fragment's own
            // manager, then removes it and adds this one in a single committed transaction.
            Fragment prev = getFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.add(this, "dialog");
            ft.commit();
            Logger.error("MyDialogFragment", "", e);
        }
    }

    @Override
    public void dismiss() {
        try {
            // Dismissing while allowing state loss avoids an exception after the host has saved
            // its state; if it still throws, the plain dismiss is tried.
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            super.dismiss();
        }
    }

    public void setListener(ActionListener listener) {
        // A null listener is ignored, so a listener that has been set cannot be cleared this way.
        if (listener != null) {
            this.listener = listener;
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mydialog_cancel_btn:
                // Cancel closes the dialog before it notifies the listener.
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            case R.id.mydialog_confirm_btn:
                // Confirm does not dismiss the dialog, so the listener has to close it if it
                // should go.
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
        }
    }

    public interface ActionListener {
        void onCancel();

        void onConfirm();
    }
}
