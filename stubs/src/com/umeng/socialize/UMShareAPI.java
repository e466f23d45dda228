// Stand-in for Umeng share's com.umeng.socialize.UMShareAPI: its sign-in
// answers with the platform's user of this install (an id kept per platform) and a fresh token.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI
{
    private static UMShareAPI sInstance;

    public static synchronized UMShareAPI get(Context context)
    {
        if (sInstance == null)
            sInstance = new UMShareAPI();
        return sInstance;
    }

    public void setShareConfig(UMShareConfig config)
    {
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener)
    {
        listener.onStart(platform);
        final String name = platform.name().toLowerCase(Locale.ROOT);
        final SharedPreferences preferences = activity.getSharedPreferences("umeng_auth", Context.MODE_PRIVATE);
        String uid = preferences.getString(name, null);
        if (uid == null)
        {
            uid = name + UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(name, uid).apply();
        }
        final Map<String, String> data = new HashMap<>();
        data.put("uid", uid);
        data.put("openid", uid);
        data.put("access_token", UUID.randomUUID().toString().replace("-", ""));
        data.put("name", name + "_" + uid.substring(name.length(), name.length() + 6));
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                listener.onComplete(platform, 2, data);
            }
        });
    }
}
