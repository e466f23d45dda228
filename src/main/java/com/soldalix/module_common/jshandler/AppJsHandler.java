package com.soldalix.module_common.jshandler;

import android.app.Activity;
import android.webkit.JavascriptInterface;

/**
 * 网页里的js调用app的方法，页面中以 App 访问
 */
public class AppJsHandler
{
    private final Activity mActivity;

    public AppJsHandler(Activity activity)
    {
        mActivity = activity;
    }

    public String getName()
    {
        return "App";
    }

    /**
     * 关闭当前页面
     */
    @JavascriptInterface
    public void close_page()
    {
        mActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                mActivity.finish();
            }
        });
    }
}
