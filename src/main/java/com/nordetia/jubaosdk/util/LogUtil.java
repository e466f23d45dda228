/*
 * Writes error messages to the Android log under the tag LogUtil.
 */
package com.nordetia.jubaosdk.util;

import android.util.Log;

public class LogUtil {
    public static void error(String msg) {
        Log.e("LogUtil", msg);
    }
}
