// Stand-in for com.sd.lib.webview.FWebViewManager: holds the FWebViewHandler every FWebView uses.
package com.sd.lib.webview;

public class FWebViewManager
{
    private static FWebViewManager sInstance;

    private FWebViewHandler mWebViewHandler;

    public static synchronized FWebViewManager getInstance()
    {
        if (sInstance == null)
            sInstance = new FWebViewManager();
        return sInstance;
    }

    public void setWebViewHandler(FWebViewHandler handler)
    {
        mWebViewHandler = handler;
    }

    public FWebViewHandler getWebViewHandler()
    {
        return mWebViewHandler;
    }
}
