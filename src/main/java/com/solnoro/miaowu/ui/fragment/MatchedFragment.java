/*
 * Shows the in-call screen after a match: a three-minute countdown text, a like button and a
 * four-item action grid. The countdown starts as soon as the layout is inflated and is driven by a
 * ChatCountDownTimer that holds this fragment. restartTimer and cancelTimer replace or stop that
 * timer, and updateProgress writes the remaining time to the screen. Grid icons are rebuilt from
 * RtcEngineMgr's mute and speaker state whenever the adapter redraws, and clicks go to listener
 * classes that receive this fragment.
 */
package com.solnoro.miaowu.ui.fragment;

import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnoro.miaowu.databinding.MatchedBinding;
import com.solnoro.miaowu.ui.activityImpl.MatchActivity;

import im.liansheng.xyz.R;
import io.agora.model.RtcEngineMgr;

import library.download.AppUtils;
import library.download.Logger;
import library.download.SelectorDrawables;
import library.download.TimeFormatUtils;
import library.ui.fragment.BaseFragment;

public class MatchedFragment extends BaseFragment {

    long duration;
    MatchedAdapter adapter;
    MatchedBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = (MatchedBinding) inflateBinding(R.layout.f_matched);
        // Starts the countdown as soon as the layout is inflated, before onViewCreated.
        restartTimer(false);
        return binding.getRoot();
    }

    public void updateProgress(long milliseconds) {
        // Logs the elapsed time in parts per thousand of 180000 ms; with 90000 ms left, (180000 -
        // 90000) / 180000 × 1000 = 500.
        Logger.debug(TAG, "progress  " + (int)((180000L - milliseconds)/  180000.0f * 1000));
        updateCountdownText(milliseconds);
    }

    private void updateCountdownText(long milliseconds) {
        // A tick that arrives with no binding, or with no time text view, is dropped.
        if(binding == null || binding.timeText == null) {
            return ;
        }
        // Integer division gives whole seconds: 59999 ms shows as 59 seconds.
        binding.timeText.setText(TimeFormatUtils.formatDuration(milliseconds / 1000));
    }

    public void restartTimer(boolean debug) {
        // Any running timer is cancelled first, so the old countdown stops before a new one
        // replaces it.
        cancelTimer();
        // In debug mode the old timer is stopped and none is started, so the countdown text stays
        // where it was.
        if(debug) {
            return;
        }
        // three-minute chat countdown, ticking every second
        timer = new ChatCountDownTimer(this, 180000L, 1000).start();
    }
    /**
     * Null when no countdown runs; set by restartTimer and cleared by cancelTimer.
     */
    CountDownTimer timer;

    public void cancelTimer() {
        if(timer != null) {
            timer.cancel();
            // Clearing the field makes a second call do nothing.
            timer = null;
        }
    }
    /**
     * Set by setMatchActivity and null until then.
     */
    MatchActivity activity;

    public void setMatchActivity(MatchActivity activity) {
        this.activity = activity;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        adapter = new MatchedAdapter();
        // The adapter is made here, after the view exists, so a setUserMuted call before this
        // point only stores the flag.
        binding.likeButton.setOnClickListener(new LikeClickListener(this));
        binding.actionGrid.setAdapter(adapter);
        binding.actionGrid.setOnItemClickListener(new ActionMenuItemClickListener(this));
    }

    class MatchedAdapter extends BaseAdapter {

        /**
         * Like state for the grid, set through setSelected and read back by isSelected.
         */
        private boolean liked;
        public void setSelected(boolean liked) {
            this.liked = liked;
        }
        public boolean isSelected() {
            return liked;
        }

        @Override public int getCount() {
            // Four grid cells, at positions 0 to 3.
            return 4;
        }

        @Override public Object getItem(int position) {
            return null;
        }

        @Override public long getItemId(int position) {
            return 0;
        }

        @Override public View getView(int position, View convertView, ViewGroup parent) {
            // Builds a new vertical cell with the icon over the label on every call instead of
            // reusing convertView, so each redraw reads the current engine state.
            LinearLayout layout = new LinearLayout(AppUtils.getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER_HORIZONTAL);
            ImageView icon = new ImageView(AppUtils.getContext());
            TextView label = new TextView(AppUtils.getContext());
            label.setTextColor(AppUtils.getColorStateList(R.drawable.selector_text_matched));
            label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
            icon.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // 10 dp gap between the icon and the label.
            params.topMargin = AppUtils.dpToPx(10);
            label.setLayoutParams(params);
            layout.addView(icon);
            layout.addView(label);

            switch (position) {
                case 0:// 静音
                    // Position 0 shows the pressed mute icon while RtcEngineMgr reports the voice
                    // muted, and the normal icon otherwise; position 1 does the same for the
                    // speaker.
                    if(RtcEngineMgr.getInstance().isMuteVoice()) {
                        icon.setImageResource(R.drawable.ic_mute_p);
                    }else {
                        icon.setImageResource(R.drawable.ic_mute_n);
                    }
                    label.setText("静音");
                    break;
                case 1:
                    if(RtcEngineMgr.getInstance().isSpeakerOn()) {
                        icon.setImageResource(R.drawable.hands_free_p);
                    }else {
                        icon.setImageResource(R.drawable.hands_free_n);
                    }
                    label.setText("免提");
                    break;
                case 2:
                    // Positions 2 and 3 have fixed icons that do not depend on engine state.
                    icon.setImageResource(R.drawable.icon_qiangbi);
                    label.setText("枪毙");
                    break;
                case 3:
                    icon.setImageResource(R.drawable.icon_huanren);
                    label.setText("换人");
                    break;
                case 4:
                    // The like icon uses a normal/pressed selector; when liked, both states use
                    // the pressed image so it stays lit.
                    StateListDrawable drawable = SelectorDrawables.createSelector(AppUtils.getDrawable(R.drawable.icon_anonymous_like_n),
                            AppUtils.getDrawable(R.drawable.icon_anonymous_like_p));
                    icon.setImageDrawable(liked ? SelectorDrawables.createSelector(AppUtils.getDrawable(R.drawable.icon_anonymous_like_p),
                            AppUtils.getDrawable(R.drawable.icon_anonymous_like_p)) : drawable);
                    label.setText("喜欢");
                    break;
            }
            return layout;
        }
    }


    /**
     * Last value passed to setUserMuted.
     */
    boolean muted;
    /**
     * The uid argument is not stored; only muted is kept before the grid redraws.
     */
    public void setUserMuted(int uid, boolean muted) {
        this.muted = muted;
        if(adapter != null ) {
            adapter.notifyDataSetChanged();
        }
    }
}
