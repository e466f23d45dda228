// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent): an analytics service that can't be
// had here; errors reported are written to the log.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent
{
    /**
     * Does nothing here; Umeng's toggles its crash capture.
     */
    public static void setCatchUncaughtExceptions(boolean enable)
    {
    }

    public static void reportError(Context context, String error)
    {
        Log.e("MobclickAgent", "reportError: " + error);
    }
}
