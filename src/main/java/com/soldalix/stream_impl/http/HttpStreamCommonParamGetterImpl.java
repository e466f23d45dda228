/*
 * Builds the parameters sent with HTTP requests: screen size, platform and app version, and, when
 * available, location and a cached session id. A new HashMap is built on each call, so a caller
 * can add to or change it without affecting later requests.
 */
package com.soldalix.stream_impl.http;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.soldalix.live.module.common.map.baidu.BaiduMapManager;
import com.soldalix.live.module.http.stream.HttpStreamCommonParamGetter;
import com.sd.lib.cache.FCache;
import com.sd.lib.stream.FStream;
import com.sd.lib.utils.context.FPackageUtil;
import com.sd.lib.utils.context.FResUtil;

import java.util.HashMap;
import java.util.Map;

public class HttpStreamCommonParamGetterImpl implements HttpStreamCommonParamGetter
{
    @Override
    public Map<String, Object> httpGetCommonParam()
    {
        final Map<String, Object> map = new HashMap<>();
        map.put("screen_width", FResUtil.getScreenWidth());
        map.put("screen_height", FResUtil.getScreenHeight());

        final PackageInfo packageInfo = FPackageUtil.getPackageInfo();
        map.put("sdk_type", "android");
        map.put("sdk_version_name", packageInfo.versionName);
        map.put("sdk_version", packageInfo.versionCode);

        double xpoint = BaiduMapManager.getInstance().getLongitude();
        double ypoint = BaiduMapManager.getInstance().getLatitude();
        // Location is sent only when both values are strictly positive. For example, (0.0, 0.0) is
        // skipped, and so is longitude -74.0 with latitude 40.7, so points west of the prime
        // meridian or south of the equator are never sent.
        if (xpoint > 0 && ypoint > 0)
        {
            map.put("xpoint", xpoint);
            map.put("ypoint", ypoint);
        }

        // session_id is added only when the disk cache holds a non-empty string under
        // shopping_session_id; when the key is absent, the null default means the parameter is
        // left out.
        String sessionId = (String) FCache.disk().cacheString().get("shopping_session_id", null);
        if(!TextUtils.isEmpty(sessionId)) {
            map.put("session_id", sessionId);
        }
        return map;
    }

    @Override
    public Object getTagForStream(Class<? extends FStream> callbackClazz)
    {
        return null;
    }
}
