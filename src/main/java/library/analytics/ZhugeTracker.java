/*
 * Static wrappers around the Zhuge analytics SDK singleton. init and flush take a Context, event
 * tracking uses the context from AppUtils, and identifyUser attaches profile fields to a user id.
 * Where a try block is present, JSON or SDK errors are printed rather than thrown.
 */
package library.analytics;

import android.content.Context;

import com.solnoro.miaowu.data.MyUser;
import com.zhuge.analysis.stat.ZhugeSDK;

import library.download.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhugeTracker {

    public static void init(Context context) {
        try {
            ZhugeSDK.getInstance().init(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void flush(Context context) {
        try {
            ZhugeSDK.getInstance().flush(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackEvent(String eventName) {
        JSONObject properties = new JSONObject();
        ZhugeSDK.getInstance().track(AppUtils.getContext(), eventName, properties);
    }

    public static void trackEventWithProps(String eventName, String... props) {
        try {
            JSONObject properties = new JSONObject();
            // Arguments are read as key, value pairs, and with an odd count the last key is
            // dropped; three arguments give one property.
            for (int i = 0; i < props.length / 2; ++i) {
                properties.put(props[i * 2], props[i * 2 + 1]);
            }
            ZhugeSDK.getInstance().track(AppUtils.getContext(), eventName, properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void identifyUser(Context context, MyUser user) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("avatar", user.getPortrait());
            properties.put("name", user.getNickName());
            properties.put("birthday", user.getBirthday());
            properties.put("gender", user.isMale() ? "男" : "女");
            properties.put("sign", user.getSign());
            // The numeric uid becomes a string that serves as the user's identity. Gender is sent
            // as the Chinese label for male or female.
            ZhugeSDK.getInstance().identify(context, user.getUid()+"", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
