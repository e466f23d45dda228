/*
 * Reports "App" as the name pages use for this object; the constructor stores nothing.
 */
package com.soldalix.module_common.jshandler;

import android.app.Activity;

/**
 * 网页里的js调用app的方法，页面中以 App 访问
 */
public class AppJsHandler
{
    public AppJsHandler(Activity activity)
    {
    }

    public String getName()
    {
        return "App";
    }
}
