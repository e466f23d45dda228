/*
 * Sends info and error messages to Logcat under one shared tag.
 */
package com.nordetia.jubaosdk.util;

import android.util.Log;

public class SdkLog {
    public static void info(String msg) {
        Log.i("paysdk", msg);
    }

    public static void error(String msg) {
        Log.e("paysdk", msg);
    }
}
