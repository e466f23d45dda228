// Stand-in for com.sd.lib.eventact.observer.ActivityObserver: registers itself for one activity's events.
package com.sd.lib.eventact.observer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.sd.lib.eventact.ActivityEventManager;

public abstract class ActivityObserver
{
    public final boolean register(Context context)
    {
        while (context instanceof ContextWrapper && !(context instanceof Activity))
            context = ((ContextWrapper) context).getBaseContext();
        if (!(context instanceof Activity))
            return false;
        ActivityEventManager.getInstance().register((Activity) context, this);
        return true;
    }

    public final void unregister()
    {
        ActivityEventManager.getInstance().unregister(this);
    }
}
