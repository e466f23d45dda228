// Stand-in for com.sd.lib.eventact.observer.ActivityKeyEventObserver: sees its activity's key events first.
package com.sd.lib.eventact.observer;

import android.app.Activity;
import android.view.KeyEvent;

public abstract class ActivityKeyEventObserver extends ActivityObserver
{
    /**
     * Returns true to consume the event.
     */
    public abstract boolean onActivityDispatchKeyEvent(Activity activity, KeyEvent event);
}
