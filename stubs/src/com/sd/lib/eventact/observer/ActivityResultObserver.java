// Stand-in for com.sd.lib.eventact.observer.ActivityResultObserver: receives its activity's onActivityResult.
package com.sd.lib.eventact.observer;

import android.app.Activity;
import android.content.Intent;

public abstract class ActivityResultObserver extends ActivityObserver
{
    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
