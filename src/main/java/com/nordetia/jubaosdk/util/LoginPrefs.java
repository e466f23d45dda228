/*
 * Stores and reads login strings in one private SharedPreferences file shared by all keys. Saves
 * use apply, which updates memory at once and writes to disk in the background.
 */
package com.nordetia.jubaosdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 登录用户数据的本地存储
 */
public class LoginPrefs {

    /**
     * 获取登录用户数据
     */
    public static String getLoginValue(Context context, String key) {
        // A key that was never saved gives null.
        return loadLoginValue(context, key, null);
    }

    /**
     * 保存用户信息
     */
    public static void saveLoginValue(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(
                "fanwei_login", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Putting a null value removes the key.
        editor.putString(key, value);
        editor.apply();
    }


    public static String loadLoginValue(Context context, String key, String defValue) {
        SharedPreferences sp = context.getSharedPreferences("fanwei_login",
                Context.MODE_PRIVATE);
        return sp.getString(key, defValue);
    }
}
