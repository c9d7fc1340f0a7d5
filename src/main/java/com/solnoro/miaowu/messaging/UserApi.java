/*
 * Static entry points for account work on LeanCloud: sign-up, login, portrait updates, publishing
 * a voice sign and looking users up by uid. Each server call runs in the background and finishes
 * in one of this package's callback classes, which persist credentials, update the user and report
 * to the caller. Users fetched by uid are kept in userCache, which UserFetchCallback fills and
 * loadUser reads.
 */
package com.solnoro.miaowu.messaging;

import android.text.TextUtils;

import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.GetCallback;
import com.solnoro.miaowu.data.MyUser;
import com.solnoro.miaowu.data.VoiceSign;
import library.download.AppUtils;
import library.download.DeviceUtils;
import library.download.Logger;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class UserApi {
    /**
     * Maps uid to fetched user. UserFetchCallback adds entries after a successful fetch, and
     * nothing here removes or refreshes them, so a cached user keeps the state it had when
     * fetched.
     */
    static ConcurrentMap<Integer, MyUser> userCache = new ConcurrentHashMap<>();

    public static MyUser getCurrentUser() {
        return MyUser.getCurrentUser(MyUser.class);
    }

    public static int getUid() {
        // Reads the uid stored by login or sign-up; until one has been stored this returns 1.
        return PrefsStore.getInt("uid", 1);
    }


    public static String getPortrait() {
        MyUser user = MyUser.getCurrentUser(MyUser.class);
        if (user == null)
            return "";
        else return user.getPortrait();
    }

    public static String getDeviceId() {
        String deviceid = DeviceUtils.getImei();
        // Falls back to the MAC address when the IMEI is empty or equals either of the two zero
        // strings checked here.
        if (TextUtils.isEmpty(deviceid) || deviceid.equals("000000000000000") || deviceid.equals("0")) {
            deviceid = DeviceUtils.getMacAddress();
        }
        Logger.info("UserApi", "GET getDeviceid >> " + deviceid);
        return deviceid;
    }

    public static void signUp(String username, String psw, String nickname, boolean male, String birthday, String avatar, ResultCallback<MyUser> callback) {
        MyUser user = new MyUser();
        user.setUsername(username);
        user.setPassword(psw);
        user.setNickName(nickname);
        user.setDeviceId(getDeviceId());
        user.setInstallationId(AVInstallation.getCurrentInstallation().getInstallationId());
        user.setMale(male);
        user.setBirthday(birthday);
        if (avatar != null) {
            user.setPortrait(avatar);
        }
        // With fetchWhenSave on, values the server writes during sign-up are copied back into this
        // same user object, which SignUpHandler then reads.
        user.setFetchWhenSave(true);
        user.signUpInBackground(new SignUpHandler(user, username, psw, callback));
    }

    public static void logIn(String username, String password, ResultCallback<MyUser> callback) {
        MyUser.logInInBackground(username, password,
                new LoginCallback(username, password, callback),
                MyUser.class);
    }

    public static void updatePortrait(String portrait, ResultCallback<Object> callback) {
        MyUser user = getCurrentUser();
        if (user != null) {
            user.setPortrait(portrait);
            user.saveInBackground(new PortraitUpdateCallback(callback));
        } else {
            callback.onError(new Exception("用户未登录"), 377);
            Logger.error("UserApi", "  用户未登陆");
        }
    }

    public static void putAnonymousTopic(final String audioUrl, final int time, final ResultCallback<VoiceSign> callback) {
        try {
            Logger.info("UserApi", " suputAnonymousTopicInbackgroundd  》》audioUrl》》" + audioUrl + ", time =" + time);
            final MyUser user = MyUser.getCurrentUser(MyUser.class);
            if (user == null) {
                // A missing user is reported here with code 0, whereas updatePortrait uses 377 for
                // the same case.
                AppUtils.showToast("登录已失效,请重新登录");
                callback.onError(new RuntimeException("登录失效"), 0);
            } else {
                final VoiceSign voiceSign = new VoiceSign();
                voiceSign.setPubUser(user);
                voiceSign.setUrl(audioUrl);
                voiceSign.setDuration(time);
                voiceSign.setMime("audio/AMR");
                voiceSign.setSource(0);
                voiceSign.setFetchWhenSave(true);
                // The user is linked to the voice sign only in PutTopicCallback, after this save
                // succeeds.
                voiceSign.saveInBackground(new PutTopicCallback(callback, user, voiceSign));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null)
                callback.onError(e, 500);
        }

    }

    public static void fetchUser(final int uid, GetCallback<MyUser> callback) {
        AVQuery<MyUser> query = MyUser.getQuery(MyUser.class);
        // Matches on the uid field, not objectId, takes the first result and includes the
        // voiceSign pointer so it arrives filled in.
        query.whereEqualTo("uid", uid);
        query.include("voiceSign");
        query.getFirstInBackground(new UserFetchCallback(callback, uid));
    }

    /***
     * 从LeanCloud中加载用户
     */
    public static void loadUser(int userId, GetCallback<MyUser> callback) {
        // A cache hit answers at once on the calling thread with a null error; a miss answers
        // later, from UserFetchCallback.
        MyUser user = userCache.get(userId);
        if (user == null) {
            fetchUser(userId, callback);
        } else {
            callback.done(user, null);
        }
    }
}
