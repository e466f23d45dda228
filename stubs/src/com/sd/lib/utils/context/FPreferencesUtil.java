// Stand-in for com.sd.lib.utils.context.FPreferencesUtil: values in the app's default SharedPreferences.
package com.sd.lib.utils.context;

import android.content.Context;
import android.content.SharedPreferences;

import com.sd.lib.context.FContext;

public class FPreferencesUtil
{
    private static SharedPreferences getPreferences()
    {
        final Context context = FContext.get();
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value)
    {
        getPreferences().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue)
    {
        return getPreferences().getString(key, defValue);
    }

    public static void putBoolean(String key, boolean value)
    {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue)
    {
        return getPreferences().getBoolean(key, defValue);
    }

    public static void putLong(String key, long value)
    {
        getPreferences().edit().putLong(key, value).apply();
    }

    public static long getLong(String key, long defValue)
    {
        return getPreferences().getLong(key, defValue);
    }

    public static void remove(String key)
    {
        getPreferences().edit().remove(key).apply();
    }
}
