/*
 * Reads device identifiers through system services on the app Context: the telephony device id and
 * the Wi-Fi MAC address. Each method returns null when the Context is null or when any exception
 * is thrown. The exception is passed to Logger.e instead of propagating.
 */
package library.download;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

public class DeviceUtils {
    public static String getImei() {
        Context ctx = AppUtils.getContext();
        String imei = null;
        if (ctx != null) {
            try {
                // The cast and the call are both inside the try, so a missing permission or a null
                // service ends in the catch and a null result.
                TelephonyManager tm = (TelephonyManager) ctx.getSystemService
                        (Context
                                .TELEPHONY_SERVICE);
                imei = tm.getDeviceId();
            } catch (Exception e) {
                Logger.e(e);
            }
        }
        return imei;
    }

    public static String getMacAddress() {
        Context ctx = AppUtils.getContext();
        String mac = null;

        if (ctx != null) {
            try {
                WifiManager wifi = (WifiManager) ctx
                        .getSystemService(Context.WIFI_SERVICE);

                WifiInfo info = wifi.getConnectionInfo();

                mac = info.getMacAddress();
            } catch (Exception e) {
                Logger.e(e);
            }
        }
        return mac;
    }
}
