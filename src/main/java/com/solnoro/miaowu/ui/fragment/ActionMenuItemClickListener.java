/*
 * Handles taps on the chat action menu by position. Positions 0 and 1 toggle voice mute and audio
 * output on the RtcEngineMgr singleton. Positions 2 and 3 end the chat with reason "killed" or
 * "exchange". Position 4 marks the adapter selected and reports an action to the activity.
 * Positions 0 to 3 each log one analytics event, and every tap, including unknown positions, ends
 * with an adapter refresh.
 */
package com.solnoro.miaowu.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import io.agora.model.RtcEngineMgr;
import library.analytics.ZhugeTracker;

class ActionMenuItemClickListener implements AdapterView.OnItemClickListener {
    final MatchedFragment fragment;

    ActionMenuItemClickListener(MatchedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                RtcEngineMgr.getInstance().toggleMuteVoice();
                ZhugeTracker.trackEventWithProps("聊天","action","静音");
                break;

            case 1:
                RtcEngineMgr.getInstance().toggleAudioOutput();
                ZhugeTracker.trackEventWithProps("聊天","action","外放切换");
                break;

            case 2:
                // The fragment's countdown is cancelled before the chat is ended, so it stops
                // ticking for a chat that is being torn down.
                fragment.cancelTimer();
                fragment.activity.endChat("killed");
                ZhugeTracker.trackEventWithProps("聊天","action","枪毙");
                break;

            case 3:
                fragment.cancelTimer();
                fragment.activity.endChat("exchange");
                ZhugeTracker.trackEventWithProps("聊天","action","换人");
                break;


            case 4:
                // Only the first selection triggers onAction; later taps on position 4 change
                // nothing apart from the final refresh.
                if (!fragment.adapter.isSelected()) {
                    fragment.adapter.setSelected(true);
                    fragment.adapter.notifyDataSetChanged();
                    fragment.activity.onAction();
                }
                break;

            default:
                break;
        }

        // This runs for every position, including the default branch, so the menu redraws after
        // toggles that change no adapter data.
        fragment.adapter.notifyDataSetChanged();
    }
}
