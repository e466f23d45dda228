// Stand-in for com.sd.lib.webview.FWebView: a WebView set up by the manager's handler, that takes the HTTP client's cookies for the page and gives back the page's.
package com.sd.lib.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.List;

public class FWebView extends WebView
{
    public FWebView(Context context)
    {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public FWebView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
                synchronizeCookieToHttp(url);
            }
        });
        final FWebViewHandler handler = FWebViewManager.getInstance().getWebViewHandler();
        if (handler != null)
            handler.onInitWebView(this);
    }

    /**
     * Loads the url with the HTTP client's cookies for it.
     */
    public void get(String url)
    {
        if (TextUtils.isEmpty(url))
            return;
        final FWebViewHandler handler = FWebViewManager.getInstance().getWebViewHandler();
        if (handler != null)
        {
            final List<HttpCookie> cookies = handler.getHttpCookieForUrl(url);
            if (cookies != null)
            {
                final CookieManager manager = CookieManager.getInstance();
                for (HttpCookie item : cookies)
                    manager.setCookie(url, item.getName() + "=" + item.getValue());
            }
        }
        loadUrl(url);
    }

    private void synchronizeCookieToHttp(String url)
    {
        final FWebViewHandler handler = FWebViewManager.getInstance().getWebViewHandler();
        if (handler == null || TextUtils.isEmpty(url))
            return;
        final String cookie = CookieManager.getInstance().getCookie(url);
        if (TextUtils.isEmpty(cookie))
            return;
        final List<HttpCookie> list = new ArrayList<>();
        for (String item : cookie.split(";"))
        {
            final int index = item.indexOf('=');
            if (index > 0)
                list.add(new HttpCookie(item.substring(0, index).trim(), item.substring(index + 1).trim()));
        }
        handler.synchronizeWebViewCookieToHttp(url, list);
    }
}
