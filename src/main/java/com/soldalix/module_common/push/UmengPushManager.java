/*
 * Registers the push agent for a given context, and returns the agent tied to the context that
 * FContext holds.
 */
package com.soldalix.module_common.push;

import android.content.Context;

import com.sd.lib.context.FContext;
import com.umeng.message.PushAgent;

public class UmengPushManager
{
    public static void init(Context context)
    {
        PushAgent.getInstance(context).register();
    }

    public static PushAgent getPushAgent()
    {
        return PushAgent.getInstance(FContext.get());
    }
}
