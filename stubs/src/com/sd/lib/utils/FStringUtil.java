// Stand-in for com.sd.lib.utils.FStringUtil: builds a url with encoded query parameters.
package com.sd.lib.utils;

import android.net.Uri;

import java.util.Map;

public class FStringUtil
{
    public static String buildUrl(String url, Map<String, ?> params)
    {
        final Uri.Builder builder = Uri.parse(url).buildUpon();
        if (params != null)
        {
            for (Map.Entry<String, ?> item : params.entrySet())
                builder.appendQueryParameter(item.getKey(), String.valueOf(item.getValue()));
        }
        return builder.build().toString();
    }
}
