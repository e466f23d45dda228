// Stand-in for com.sd.lib.http.Request: a request to baseUrl with parameters, sent with execute.
package com.sd.lib.http;

import com.sd.lib.http.callback.RequestCallback;
import com.sd.lib.http.cookie.ICookieStore;
import com.sd.lib.http.impl.HttpRequest;
import com.sd.lib.http.utils.HttpDataHolder;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class Request implements IRequest
{
    private final HttpDataHolder<String, Object> mParams = new HttpDataHolder<>();
    private String mBaseUrl;
    private String mTag;
    private volatile HttpRequest mHttpRequest;

    @Override
    public HttpDataHolder<String, Object> getParams()
    {
        return mParams;
    }

    @Override
    public String getBaseUrl()
    {
        return mBaseUrl;
    }

    @Override
    public void setBaseUrl(String baseUrl)
    {
        mBaseUrl = baseUrl;
    }

    @Override
    public String getTag()
    {
        return mTag;
    }

    @Override
    public void setTag(String tag)
    {
        mTag = tag;
    }

    /**
     * Sends the request on a background thread; the callback hears of it on the main thread.
     */
    public RequestHandler execute(RequestCallback callback)
    {
        return RequestManager.getInstance().execute(this, callback);
    }

    /**
     * Sends the request and returns the answer, on the calling thread.
     */
    protected abstract IResponse doExecute(HttpRequest.UploadListener listener) throws IOException;

    /**
     * Sends with the cookies kept for the url's host and keeps the ones the answer sets.
     */
    protected final IResponse send(HttpRequest request, byte[] body, HttpRequest.UploadListener listener) throws IOException
    {
        final ICookieStore store = RequestManager.getInstance().getCookieStore();
        final URI uri = URI.create(request.getUrl());
        if (store != null)
        {
            final StringBuilder sb = new StringBuilder();
            for (HttpCookie item : store.get(uri))
            {
                if (sb.length() > 0)
                    sb.append("; ");
                sb.append(item.getName()).append('=').append(item.getValue());
            }
            if (sb.length() > 0)
                request.header("Cookie", sb.toString());
        }

        mHttpRequest = request;
        final HttpRequest.Response response = request.send(body, listener);
        if (store != null && !response.getSetCookies().isEmpty())
        {
            final List<HttpCookie> cookies = new ArrayList<>();
            for (String item : response.getSetCookies())
            {
                cookies.addAll(HttpCookie.parse(item));
            }
            store.add(uri, cookies);
        }
        return response;
    }

    final void cancelHttp()
    {
        final HttpRequest request = mHttpRequest;
        if (request != null)
            request.disconnect();
    }

    /**
     * The parameters as application/x-www-form-urlencoded text.
     */
    protected final String encodeParams()
    {
        final StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> item : mParams.toMap().entrySet())
        {
            if (sb.length() > 0)
                sb.append('&');
            sb.append(encode(item.getKey())).append('=').append(encode(String.valueOf(item.getValue())));
        }
        return sb.toString();
    }

    private static String encode(String value)
    {
        try
        {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e)
        {
            throw new RuntimeException(e);
        }
    }

    @Override
    public String toString()
    {
        return getClass().getSimpleName() + " " + mBaseUrl + " " + mParams;
    }
}
