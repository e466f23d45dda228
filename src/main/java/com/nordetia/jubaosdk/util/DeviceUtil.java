/*
 * Collects phone identifiers and build details, and checks whether a package is installed. The
 * identifier getters catch every exception and return "" on failure or when no telephony service
 * exists, but pass on a null from the platform call.
 */
package com.nordetia.jubaosdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 获取设备ID 相关信息
 */
public class DeviceUtil {

    public static String getSubscriberId(Context context) {
        String imsi = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                // A missing phone-state permission surfaces here as a SecurityException, which the
                // catch turns into "".
                imsi = telephonyManager.getSubscriberId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imsi;
    }

    /**
     * Empty or null names return false without a lookup; an absent package throws
     * NameNotFoundException, which maps to false.
     */
    public static boolean isPackageInstalled(Context context, String pkg) {
        if (TextUtils.isEmpty(pkg)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(
                    pkg, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String getDeviceId(Context context) {
        String deviceInfo = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                deviceInfo = telephonyManager.getDeviceId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceInfo;
    }

    public static String getDeviceInfo(Context context) {
        // Joins six fields with "|", e.g. "id|sub|10|29|maker|model"; a null identifier shows up
        // as the text "null".
        return getDeviceId(context) + "|" + getSubscriberId(context) + "|"
                + Build.VERSION.RELEASE + "|" + Build.VERSION.SDK_INT + "|"
                + Build.MANUFACTURER + "|" + Build.MODEL;
    }
}
