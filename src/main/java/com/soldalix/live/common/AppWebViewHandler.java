/*
 * Sets up a WebView and moves cookies between its pages and the app's HTTP cookie store. On init
 * it appends app version and screen size tokens to the browser user agent. Reading and writing
 * cookies both parse the page URL and the server URL from HostManager, and act only when the two
 * hosts match, using the server URI as the store key. A malformed URL prints its stack trace and
 * counts as no cookies.
 */
package com.soldalix.live.common;

import android.content.pm.PackageInfo;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.soldalix.live.module.log.AppLogger;
import com.sd.lib.http.RequestManager;
import com.sd.lib.log.FLogger;
import com.sd.lib.utils.context.FPackageUtil;
import com.sd.lib.utils.context.FResUtil;
import com.sd.lib.webview.FWebViewHandler;

import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

public class AppWebViewHandler extends FWebViewHandler
{
    @Override
    public void onInitWebView(WebView webView)
    {
        WebSettings settings = webView.getSettings();
        PackageInfo packageInfo = FPackageUtil.getPackageInfo();

        //在浏览器userAgent后追加app参数
        StringBuilder sb = new StringBuilder();
        // Starting from the current user agent keeps the default browser tokens, so the app tokens
        // are only appended after them.
        sb.append(settings.getUserAgentString());

        sb.append(" raltedex_app_sdk");
        sb.append(" sdk_type" + "/" + "android");
        sb.append(" sdk_version_name" + "/" + packageInfo.versionName);
        sb.append(" sdk_version" + "/" + packageInfo.versionCode);
        sb.append(" sdk_guid" + "/" + "android_id");
        sb.append(" screen_width" + "/" + FResUtil.getScreenWidth());
        sb.append(" screen_height" + "/" + FResUtil.getScreenHeight());

        settings.setUserAgentString(sb.toString());
    }

    @Override
    public List<HttpCookie> getHttpCookieForUrl(String webViewUrl)
    {
        try
        {
            URI webviewUri = new URI(webViewUrl);
            URI httpUri = new URI(HostManager.getInstance().getServerUrl());
            FLogger.get(AppLogger.class).info("getHttpCookieForUrl webview:" + webviewUri.getHost() + " http:" + httpUri.getHost());

            if (httpUri.getHost().equals(webviewUri.getHost()))
            {
                List<HttpCookie> list = RequestManager.getInstance().getCookieStore().get(httpUri);
                return list;
            } else
            {
                // A page on another host gets null rather than an empty list.
                return null;
            }
        } catch (URISyntaxException e)
        {
            e.printStackTrace();
        }
        // Reached only after a URISyntaxException, so a malformed URL also returns null.
        return null;
    }

    @Override
    public void synchronizeWebViewCookieToHttp(String webViewUrl, List<HttpCookie> cookies)
    {
        // A null or empty list skips URL parsing, leaving the store unchanged.
        if (cookies != null && !cookies.isEmpty())
        {
            try
            {
                URI webviewUri = new URI(webViewUrl);
                URI httpUri = new URI(HostManager.getInstance().getServerUrl());
                // Page cookies are filed under the server URI only when the page host matches the
                // configured server host exactly.
                if (httpUri.getHost() != null && httpUri.getHost().equals(webviewUri.getHost()))
                {
                    RequestManager.getInstance().getCookieStore().add(httpUri, cookies);
                }
            } catch (URISyntaxException e)
            {
                e.printStackTrace();
            }
        }
    }
}
