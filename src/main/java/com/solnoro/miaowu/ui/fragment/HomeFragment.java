/*
 * Shows the home screen with a start button and, on the first launch only, blinks a guide text and
 * then hides it. A click on start asks the hosting MainActivity for the record-audio permission
 * and logs an analytics event. The blink runs as this fragment's own Runnable, reposted through
 * AppUtils.postDelayed until its counter ends it.
 */
package com.solnoro.miaowu.ui.fragment;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solnoro.miaowu.databinding.HomeBinding;
import com.solnoro.miaowu.ui.activityImpl.MainActivity;

import im.liansheng.xyz.R;
import library.analytics.ZhugeTracker;
import library.download.AppUtils;
import library.download.PrefsUtils;
import library.ui.fragment.BaseFragment;

public class HomeFragment extends BaseFragment implements View.OnClickListener, Runnable {

    private HomeBinding binding;
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = (HomeBinding) inflateBinding(R.layout.f_home);
        return binding.getRoot();
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        binding.start.setOnClickListener(this);
        // the guide only blinks on the first launch
        if(!PrefsUtils.getBooleanOrFalse("show_guide")) {
            // The flag is written before the first blink, so a later launch skips the guide even
            // if this one is left early.
            PrefsUtils.putBoolean("show_guide", true);
            AppUtils.postDelayed(this, 200L);
        }
    }
    /**
     * Counts runs of run(); starts at 0 on a new instance.
     */
    int blinkCount;
    // blinks the guide text a few times, then hides it
    @Override public void run() {
        // Even counts set the partly transparent colour and odd counts the opaque one, so the text
        // flickers between the two.
        if(blinkCount % 2 == 0) {
            binding.guideText.setTextColor(Color.parseColor("#7cc8c8c8"));
        }else {
            binding.guideText.setTextColor(Color.parseColor("#c8c8c8"));
        }
        blinkCount++;
        // Nine runs in all. The first comes 200 ms after the view is made and the rest 400 ms
        // apart, so the text is hidden about 200 + 8 × 400 = 3400 ms later, right after its fifth
        // faded step.
        if(blinkCount < 9) {
            AppUtils.postDelayed(this, 400L);
        }else {
            binding.guideText.setVisibility(View.GONE);
        }
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start:
                ((MainActivity) getActivity()).requestPermission(Manifest.permission.RECORD_AUDIO);
                ZhugeTracker.trackEventWithProps("点击匹配", "place", "home");
                break;
        }
    }
}
