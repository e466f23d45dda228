// Stand-in for com.sd.lib.webview.FWebViewHandler: sets up each FWebView and exchanges cookies between the web view and the HTTP client.
package com.sd.lib.webview;

import android.webkit.WebView;

import java.net.HttpCookie;
import java.util.List;

public abstract class FWebViewHandler
{
    public abstract void onInitWebView(WebView webView);

    /**
     * The HTTP client's cookies to give the web view for the url; null for none.
     */
    public abstract List<HttpCookie> getHttpCookieForUrl(String webViewUrl);

    public abstract void synchronizeWebViewCookieToHttp(String webViewUrl, List<HttpCookie> cookies);
}
