/*
 * Finds the server base URL. A server_url saved in the private host preferences comes first, and
 * the server_url string resource is the fallback. The API endpoint is built from that base.
 */
package com.soldalix.live.common;

import android.content.Context;
import android.text.TextUtils;

import com.soldalix.live.R;
import com.sd.lib.context.FContext;

/**
 * 服务器地址。设置 host 里的 server_url 优先，没有时用资源 server_url。
 */
public class HostManager
{
    private static final HostManager INSTANCE = new HostManager();

    private HostManager()
    {
    }

    public static HostManager getInstance()
    {
        return INSTANCE;
    }

    /**
     * 服务器地址，例如 http://127.0.0.1:8080
     */
    public String getServerUrl()
    {
        final Context context = FContext.get();
        // Read on every call, so a newly saved value is used from the next call onward.
        return context.getSharedPreferences("host", Context.MODE_PRIVATE)
                .getString("server_url", context.getString(R.string.server_url));
    }

    /**
     * 接口地址，没有服务器地址时为空
     */
    public String getApiUrl()
    {
        final String serverUrl = getServerUrl();
        if (TextUtils.isEmpty(serverUrl))
            return "";
        return serverUrl + "/mapi/index.php";
    }
}
