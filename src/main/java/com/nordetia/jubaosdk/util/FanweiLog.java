/*
 * Writes error messages to the Android log under the tag FanweiLog.
 */
package com.nordetia.jubaosdk.util;

import android.util.Log;

public class FanweiLog {
    public static void error(String msg) {
        Log.e("FanweiLog", msg);
    }
}
