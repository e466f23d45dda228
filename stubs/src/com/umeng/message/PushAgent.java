// Stand-in for Umeng push's com.umeng.message.PushAgent: register gives this install a device token,
// kept in preferences, that getRegistrationId answers ("" before registering).
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushAgent
{
    private final SharedPreferences mPreferences;

    private PushAgent(Context context)
    {
        mPreferences = context.getApplicationContext().getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
    }

    public static PushAgent getInstance(Context context)
    {
        return new PushAgent(context);
    }

    public void register()
    {
        if (getRegistrationId().isEmpty())
            mPreferences.edit().putString("device_token", UUID.randomUUID().toString().replace("-", "")).apply();
    }

    public String getRegistrationId()
    {
        return mPreferences.getString("device_token", "");
    }
}
