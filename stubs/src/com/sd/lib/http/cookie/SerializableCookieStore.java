// Stand-in for com.sd.lib.http.cookie.SerializableCookieStore: cookies per host, kept in the
// app's preferences so they outlive the process.
package com.sd.lib.http.cookie;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Each host's cookies are kept as one JSON array in private preferences. add drops any stored
 * cookie with the same name as a new one, appends the new cookie unless it has expired, and writes
 * the list back. Max-age is saved as an absolute expiry, or 0 when it is negative, and is rebuilt
 * on read, where expired entries are skipped.
 */
public class SerializableCookieStore implements ICookieStore
{
    private final SharedPreferences mPreferences;

    public SerializableCookieStore(Context context)
    {
        mPreferences = context.getSharedPreferences("f_http_cookie", Context.MODE_PRIVATE);
    }

    @Override
    public synchronized void add(URI uri, List<HttpCookie> cookies)
    {
        if (uri == null || uri.getHost() == null || cookies == null)
            return;
        final List<HttpCookie> list = read(uri.getHost());
        for (HttpCookie cookie : cookies)
        {
            final Iterator<HttpCookie> it = list.iterator();
            while (it.hasNext())
            {
                if (it.next().getName().equals(cookie.getName()))
                    it.remove();
            }
            if (!cookie.hasExpired())
                list.add(cookie);
        }
        write(uri.getHost(), list);
    }

    @Override
    public synchronized List<HttpCookie> get(URI uri)
    {
        if (uri == null || uri.getHost() == null)
            return new ArrayList<>();
        return read(uri.getHost());
    }

    private List<HttpCookie> read(String host)
    {
        final List<HttpCookie> list = new ArrayList<>();
        final JSONArray array = JSON.parseArray(mPreferences.getString(host, "[]"));
        final long now = System.currentTimeMillis();
        for (int i = 0; i < array.size(); i++)
        {
            final JSONObject item = array.getJSONObject(i);
            final long expiry = item.getLongValue("expiry");
            if (expiry > 0 && expiry <= now)
                continue;
            final HttpCookie cookie = new HttpCookie(item.getString("name"), item.getString("value"));
            cookie.setPath(item.getString("path"));
            cookie.setDomain(item.getString("domain"));
            if (expiry > 0)
                cookie.setMaxAge((expiry - now) / 1000);
            list.add(cookie);
        }
        return list;
    }

    private void write(String host, List<HttpCookie> list)
    {
        final long now = System.currentTimeMillis();
        final JSONArray array = new JSONArray();
        for (HttpCookie cookie : list)
        {
            final JSONObject item = new JSONObject();
            item.put("name", cookie.getName());
            item.put("value", cookie.getValue());
            item.put("path", cookie.getPath());
            item.put("domain", cookie.getDomain());
            item.put("expiry", cookie.getMaxAge() < 0 ? 0 : now + cookie.getMaxAge() * 1000);
            array.add(item);
        }
        mPreferences.edit().putString(host, array.toJSONString()).apply();
    }
}
