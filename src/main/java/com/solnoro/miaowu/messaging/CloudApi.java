/*
 * Static gateway to the cloud backend. init sets up the SDK and the IM handlers. startMatch and
 * cancelMatch wrap the current user's sex and uid in an action payload and post it to the room
 * endpoint. The image methods share one paged query for both blocking and background fetches, and
 * they save ImageBean metadata as Image records, either on the calling thread or through
 * SaveImagesTask on the default executor. fetchConfig passes the Config query result to
 * ConfigFetchCallback.
 */
package com.solnoro.miaowu.messaging;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.im.v2.AVIMMessageManager;
import com.solnoro.miaowu.data.AVIMSystemMessage;
import com.solnoro.miaowu.data.AuditState;
import com.solnoro.miaowu.data.Colum;
import com.solnoro.miaowu.data.Image;
import com.solnoro.miaowu.data.MyUser;
import com.solnoro.miaowu.data.User;
import com.solnoro.miaowu.data.VoiceSign;
import com.solnoro.miaowu.messaging.api.RequesterProvider;
import com.solnoro.miaowu.messaging.api.ResultListener;
import com.solnoro.miaowu.messaging.QiniuUploader.ImageBean;

import java.util.ArrayList;
import java.util.List;

import library.download.Logger;
import library.manager.ThreadPoolManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Colum only so that its column constants, such as PUBUSER and AUDIT_STATE, can be used
 * unqualified in queries.
 */
public class CloudApi implements Colum {

    public static void init(Context context) {
        // The subclasses are registered before initialize so that query results come back typed as
        // Image and VoiceSign.
        AVObject.registerSubclass(Image.class);
        AVObject.registerSubclass(VoiceSign.class);
        // The timeout is in milliseconds, so 60000 is one minute.
        AVOSCloud.setNetworkTimeout(60000);
        AVOSCloud.useAVCloudCN();
        AVOSCloud.initialize(context, "YOUR_APP_ID", "YOUR_APP_KEY");
        IMManager.registerHandlers();
        AVIMMessageManager.registerAVIMMessageType(AVIMSystemMessage.class);
    }

    /**
     * Asks the matching server to put the current user online, and the listener gets the server's
     * reply. Any exception while building or posting is printed and swallowed, so in that case the
     * listener hears nothing from this method.
     */
    public static void startMatch(ResultListener listener) {
        try {
            Log.i("AvosApi", "mathch: 开始匹配");
            final MyUser me = UserApi.getCurrentUser();
            User u = new User();
            u.male = me.isMale();
            u.uid = me.getUid();
            // The payload looks like {"action":"online","user":"{...}"}, with the user JSON nested
            // as a string value rather than as an object.
            final String payload = buildPayload(MatchAction.ONLINE, JSON.toJSONString(u));
            RequesterProvider.getInstance().post(buildUrl("room"), "room", payload, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same request with the offline action and no listener, so the reply is ignored.
     */
    public static void cancelMatch() {
        try {
            Log.i("AvosApi", "offMatch: 下线配对");
            final MyUser me = UserApi.getCurrentUser();
            User u = new User();
            u.male = me.isMale();
            u.uid = me.getUid();
            final String payload = buildPayload(MatchAction.OFFLINE, JSON.toJSONString(u));
            RequesterProvider.getInstance().post(buildUrl("room"), "room", payload, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On a JSONException it returns the empty initial payload.
     */
    private static String buildPayload(MatchAction action, String user) {
        String payload = "";
        try {
            JSONObject body = new JSONObject();
            body.put("action", action.getValue());
            body.put("user", user);
            payload = body.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return payload;
    }

    public static String buildUrl(String part) {
        return "http://api.example/" + part;
    }

    /**
     * Blocking fetch that returns null when the query fails, which callers must tell apart from an
     * empty page.
     */
    public static List<Image> fetchImages(MyUser user, int page, int pageSize, int status) {
        try {
            return buildImageQuery(user, page, pageSize, status).find();
        } catch (AVException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void fetchImagesInBackground(MyUser user, int page, int pageSize, int status, FindCallback<Image> callback) {
        buildImageQuery(user, page, pageSize, status).findInBackground(callback);
    }

    /**
     * page is zero-based. For example, page 2 with pageSize 20 skips 40 rows and returns rows 41
     * to 60, newest first by createdAt.
     */
    static AVQuery<Image> buildImageQuery(MyUser user, int page, int pageSize, int status) {
        AVQuery<Image> q = AVQuery.getQuery(Image.class);
        q.whereEqualTo(PUBUSER, user);
        // AuditState.NONE matches any audit state
        if (status != AuditState.NONE) {
            q.whereEqualTo(AUDIT_STATE, status);
        }
        q.skip(page * pageSize);
        q.limit(pageSize);
        q.orderByDescending("createdAt");
        return q;
    }

    /**
     * Runs on the default executor; the callback fires from that worker thread.
     */
    public static void saveImagesInBackground(final MyUser user, final List<ImageBean> images, final ResultCallback callback) {
        ThreadPoolManager.getDefaultExecutor().execute(new SaveImagesTask(user, images, callback));
    }


    /**
     * Saves each bean in order on the calling thread. A null list gives null, and a null bean adds
     * a null entry. The first failing save throws, so earlier images stay saved and later ones are
     * never tried.
     */
    public static List<Image> saveImages(MyUser user, List<ImageBean> images, boolean syncFetch) throws AVException {
        List<Image> saved = null;
        if (images != null) {
            saved = new ArrayList<>();
            for (ImageBean i : images) {
                saved.add(saveImage(user, i, syncFetch));
            }
        }
        return saved;
    }

    public static Image saveImage(MyUser user, ImageBean bean, boolean syncFetch) throws AVException {
        Image image = null;
        if (bean != null) {
            image = new Image();
            image.setPubUser(user);
            image.setUrl(bean.url);
            image.setHeight(bean.height);
            image.setWidth(bean.width);
            image.setSize(bean.size);
            image.setMime(bean.mimeType);
            image.setSource(0);
            Logger.log("AvosApi", " Image save ing >> " + image);
            // When syncFetch is true, the save also refreshes this object with the server's stored
            // values.
            image.setFetchWhenSave(syncFetch);
            image.save();
            Logger.log("AvosApi", " Image save done");
        }
        return image;
    }

    /**
     * The result is handled in ConfigFetchCallback.
     */
    public static void fetchConfig() {
        final AVQuery<AVObject> query = new AVQuery<>("Config");
        query.findInBackground(new ConfigFetchCallback());
    }
}
