/*
 * Runs anonymous voice matching on top of AgoraVoiceActivity. It asks the cloud matcher for a
 * partner, joins the returned voice channel, and swaps a matching fragment and a matched fragment
 * in one container. onCreate adds a media handler to the shared RtcEngineMgr and schedules
 * MatchSetupTask 200 ms later, while initViews builds both fragments and registers for EventBus
 * events. onDestroy undoes both and cancels the pending match. CloudApi.startMatch reports back
 * through this class's ResultListener methods, and endChat returns to the matching fragment,
 * leaves the channel and asks for a new match.
 */
package com.solnoro.miaowu.ui.activityImpl;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.solnoro.miaowu.data.MyUser;
import com.solnoro.miaowu.data.response.RoomResponse;
import com.solnoro.miaowu.databinding.MatchBinding;
import com.solnoro.miaowu.helper.AnonymousManager;
import com.solnoro.miaowu.message.AnonymousMatchEvent;
import com.solnoro.miaowu.messaging.CloudApi;
import com.solnoro.miaowu.messaging.api.ApiException;
import com.solnoro.miaowu.messaging.api.ResultListener;
import com.solnoro.miaowu.ui.fragment.MatchedFragment;
import com.solnoro.miaowu.ui.fragment.MatchingFragment;

import im.liansheng.xyz.R;

import io.agora.model.AgoraVoiceActivity;
import io.agora.model.MediaHandler;
import io.agora.model.RtcEngineMgr;

import java.util.Map;

import library.download.AppUtils;
import library.download.Logger;
import library.d.statusbar.StatusBarUtil;
import library.ui.fragment.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MatchActivity extends AgoraVoiceActivity implements ResultListener<String>{
    private MatchingFragment matchingFragment;
    MatchedFragment matchedFragment;
    int currentUserId;
    /**
     * Peer profiles keyed by user id; onAction and onMatchEvent look entries up here, and a
     * missing entry makes onAction log and return.
     */
    Map<Integer, MyUser> users = new android.support.v4.util.ArrayMap<>();
    private MediaHandler mediaHandler = new MatchMediaHandler(this);
    private MatchBinding binding;

    @Override
    protected void initViews() {
        binding = bindContentView(R.layout.activity_match);
        StatusBarUtil.setTranslucent(this);
        StatusBarUtil.applyMarginOffset(binding.trackedView, true);
        matchingFragment = new MatchingFragment();
        matchedFragment = new MatchedFragment();
        matchedFragment.setMatchActivity(this);
        showFragment(matchingFragment);
        EventBus.getDefault().register(this);
    }


    /**
     * Clears chatEnded before swapping content. endChat calls this first and sets the flag
     * afterwards, so after endChat it is true. If the transaction throws, the activity finishes.
     */
    void showFragment(BaseFragment fragment){
        chatEnded = false;
        try {
            android.support.v4.app.FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.content,fragment,fragment.getFragmentTag());
            transaction.commit();
        }catch (Exception e){
            e.printStackTrace();
            finish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RtcEngineMgr.getInstance().getMediaHandlerMgr().add(mediaHandler);
        AppUtils.postDelayed(new MatchSetupTask(this),200);
    }

    @Subscribe
    public void onMatchEvent(AnonymousMatchEvent matchMessage) {
        Logger.info(TAG, "onMatchEvent: 收到互相喜欢事件，" + matchMessage);
        matched = true;
        MyUser user = users.get(matchMessage.uid);
        if (user != null) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removing the handler stops the shared engine manager from delivering media callbacks to
        // this closed screen; the pending match is then cancelled.
        RtcEngineMgr.getInstance().getMediaHandlerMgr().remove(mediaHandler);
        CloudApi.cancelMatch();
    }

    public void onClickQuit(View view) {
        if (matchedFragment != null) {
            matchedFragment.cancelTimer();
        }
        finish();
    }

    /**
     * Volatile so values written from EventBus or API callbacks are seen by other threads without
     * locking.
     */
    volatile boolean matched;
    volatile int readyCount;
    /** Set when a chat ends, so it is not ended twice; cleared when the next peer joins. */
    private boolean chatEnded;
    public void endChat(String message){
        // readyCount is bumped inside the log call, so the value before the increment is logged: 0
        // on the first endChat, 1 on the second.
        Logger.info(TAG, "cout >> "+ (readyCount++ )+" readyMatch: " + message);
        showFragment(matchingFragment);
        RtcEngineMgr.getInstance().leaveChannel();
        // Starts a fresh match request, so ending a chat loops back into matching instead of
        // closing the screen.
        registMatchCallback();
        chatEnded = true;
    }
    public boolean isChatEnded(){
        return chatEnded;
    }
    public boolean isInChat(){
        // Only the shared engine's RUNNING state counts as being in a chat.
        RtcEngineMgr.State state=RtcEngineMgr.getInstance().getState();
        return state== RtcEngineMgr.State.RUNNING;
    }
    protected void registMatchCallback() {
        CloudApi.startMatch(this);
    }

    @Override
    public boolean onSuccess(String tag) {
        return false;
    }

    @Override
    public boolean onData(String tag, String data) {
        // Only a non-null body is parsed. Codes 200 and 201 both lead to joining
        // resp.user.channel, other codes are ignored, and if the screen is already finishing the
        // match is cancelled instead.
        if (data != null) try {
            RoomResponse resp = JSON.parseObject(data,RoomResponse.class);
            if (resp.code == 200 || resp.code == 201) {
                if (!isFinishing()) {
                    joinChannel(resp.user.channel);
                }else {
                    CloudApi.cancelMatch();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (!isFinishing()) {
                AppUtils.showToast("匹配失败");
                finish();
            }
        }
        return false;
    }

    @Override
    public boolean onFailure(String tag, ApiException e) {
        if (!isFinishing()) {
            AppUtils.showToast("匹配失败");
            finish();
        }
        return false;
    }

    public void onAction() {
        // currentUserId must already have a loaded profile in users, or nothing is added.
        MyUser user = users.get(currentUserId);
        if (user == null) {
            Logger.warn(TAG, "onClickLike: 对方资料没加载出来");
            return;
        }
        AnonymousManager.getInstance().addUser(user);
    }
}
