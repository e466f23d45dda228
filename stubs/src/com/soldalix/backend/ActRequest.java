// Part of the app's backend stand-in: one call of the app's API as a handler sees it.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActRequest
{
    private final BackendServer mServer;
    private final JSONObject mParams;
    private final Map<String, byte[]> mFiles;
    private final Map<String, String> mCookies;
    final List<String> mSetCookies = new ArrayList<>();

    ActRequest(BackendServer server, JSONObject params, Map<String, byte[]> files, Map<String, String> cookies)
    {
        mServer = server;
        mParams = params;
        mFiles = files;
        mCookies = cookies;
    }

    /**
     * The parameters, decrypted from requestData when the app sent them encrypted.
     */
    public JSONObject params()
    {
        return mParams;
    }

    public String param(String name)
    {
        return mParams.getString(name);
    }

    public int intParam(String name)
    {
        return mParams.getIntValue(name);
    }

    /**
     * The bytes of an uploaded file part, or null.
     */
    public byte[] file(String name)
    {
        return mFiles.get(name);
    }

    public String cookie(String name)
    {
        return mCookies.get(name);
    }

    public void setCookie(String name, String value)
    {
        mSetCookies.add(name + "=" + value + "; Path=/");
    }

    public Store store()
    {
        return mServer.getStore();
    }

    public BackendServer server()
    {
        return mServer;
    }

    /**
     * A path of this server ("/...", or an upload's "./...") as its URL; anything else as it is.
     */
    public String url(String path)
    {
        if (path != null && path.startsWith("./"))
            path = path.substring(1);
        return path != null && path.startsWith("/") ? mServer.getBaseUrl() + path : path;
    }

    public JSONObject ok()
    {
        final JSONObject object = new JSONObject();
        object.put("status", 1);
        return object;
    }

    public JSONObject error(String error)
    {
        final JSONObject object = new JSONObject();
        object.put("status", 0);
        object.put("error", error);
        return object;
    }
}
