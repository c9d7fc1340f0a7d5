/*
 * Shows a loading dialog with no title, an optional hint text and a transparent window background.
 * Its show and dismiss use the same fallbacks as MyDialogFragment, under the tag
 * "ProgressDialogFragment". hide and isShowing are thin wrappers over dismiss and isAdded.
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
import android.widget.TextView;

import im.liansheng.xyz.R;
import library.download.Logger;
import library.download.StringUtils;

@SuppressLint("ValidFragment")
public class ProgressDialogFragment extends DialogFragment {

    private TextView messageView;
    /**
     * Hint passed to the constructor and applied when the view is bound.
     */
    private String message;

    public ProgressDialogFragment(String message) {
        this.message = message;
    }

    public ProgressDialogFragment() {

    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_loading, container,false);
        bindViews(v);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return v;
    }

    private void bindViews(View v) {
        messageView = (TextView) v.findViewById(R.id.dialog_loading_hint);
        // Applies the constructor message once the text view exists.
        setMessage(message);
    }

    public void show(FragmentManager manager) {
        try {
            show(manager, "ProgressDialogFragment");
        } catch (IllegalStateException e) {
            // showing failed, so replace any previous dialog through a fresh transaction
            FragmentTransaction ft = manager.beginTransaction();
            // Looks up an earlier dialog under the same tag in this fragment's own manager, then
            // removes it and adds this one in a single committed transaction.
            Fragment prev = getFragmentManager().findFragmentByTag("ProgressDialogFragment");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.add(this, "ProgressDialogFragment");
            ft.commit();
            Logger.error("ProgressDialogFragment", "", e);
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            super.dismiss();
        }
    }

    public void setMessage(String message) {
        // Needs a bound view and a non-blank message. The message field is not updated, so a call
        // before onCreateView changes nothing, and a blank message leaves the current text and
        // visibility unchanged.
        if(messageView != null && !StringUtils.isBlank(message)){
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        }
    }

    public boolean isShowing() {
        // Reports the fragment's own state as returned by isAdded().
        return super.isAdded();
    }

    public void hide() {
        // Goes through dismiss, so the same fallback applies.
        dismiss();
    }

}
