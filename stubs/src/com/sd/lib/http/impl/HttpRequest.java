// Stand-in for com.sd.lib.http.impl.HttpRequest: one HTTP exchange over HttpURLConnection.
package com.sd.lib.http.impl;

import com.sd.lib.http.IResponse;
import com.sd.lib.http.utils.TransmitParam;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * send opens a fresh connection and stores it so that disconnect can abort it from another thread.
 * It applies fixed 15 s connect and 30 s read timeouts and the headers, then streams any body in 8
 * KB chunks, reporting the bytes written after each chunk. The whole answer is buffered in memory,
 * taken from the error stream when the code is 400 or more, together with every Set-Cookie value.
 * The connection is disconnected whether or not send succeeds.
 */
public class HttpRequest
{
    private final String mUrl;
    private final String mMethod;
    private final Map<String, String> mHeaders = new LinkedHashMap<>();
    private volatile HttpURLConnection mConnection;

    public HttpRequest(String url, String method)
    {
        mUrl = url;
        mMethod = method;
    }

    public String getUrl()
    {
        return mUrl;
    }

    public HttpRequest header(String name, String value)
    {
        mHeaders.put(name, value);
        return this;
    }

    /**
     * Sends the request with the body (none when null) and reads the whole answer.
     */
    public Response send(byte[] body, UploadListener listener) throws IOException
    {
        final HttpURLConnection connection = (HttpURLConnection) new URL(mUrl).openConnection();
        mConnection = connection;
        try
        {
            connection.setRequestMethod(mMethod);
            connection.setConnectTimeout(15 * 1000);
            connection.setReadTimeout(30 * 1000);
            for (Map.Entry<String, String> item : mHeaders.entrySet())
            {
                connection.setRequestProperty(item.getKey(), item.getValue());
            }
            if (body != null)
            {
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(body.length);
                final TransmitParam param = new TransmitParam();
                try (OutputStream out = connection.getOutputStream())
                {
                    int offset = 0;
                    while (offset < body.length)
                    {
                        final int count = Math.min(8 * 1024, body.length - offset);
                        out.write(body, offset, count);
                        offset += count;
                        if (listener != null)
                        {
                            param.transmit(offset, body.length);
                            listener.onProgress(param);
                        }
                    }
                }
            }

            final int code = connection.getResponseCode();
            final InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null)
            {
                try (InputStream input = in)
                {
                    final byte[] buffer = new byte[8 * 1024];
                    int count;
                    while ((count = input.read(buffer)) != -1)
                    {
                        bytes.write(buffer, 0, count);
                    }
                }
            }
            final List<String> cookies = new ArrayList<>();
            for (Map.Entry<String, List<String>> item : connection.getHeaderFields().entrySet())
            {
                // header names are case-insensitive: "Set-Cookie", "Set-cookie", ...
                if ("Set-Cookie".equalsIgnoreCase(item.getKey()))
                    cookies.addAll(item.getValue());
            }
            return new Response(code, bytes.toByteArray(), cookies);
        } finally
        {
            connection.disconnect();
        }
    }

    public void disconnect()
    {
        final HttpURLConnection connection = mConnection;
        if (connection != null)
            connection.disconnect();
    }

    public interface UploadListener
    {
        void onProgress(TransmitParam param);
    }

    public static final class Response implements IResponse
    {
        private final int mCode;
        private final byte[] mBody;
        private final List<String> mSetCookies;

        Response(int code, byte[] body, List<String> setCookies)
        {
            mCode = code;
            mBody = body;
            mSetCookies = setCookies;
        }

        @Override
        public int getCode()
        {
            return mCode;
        }

        @Override
        public String getAsString()
        {
            return new String(mBody, StandardCharsets.UTF_8);
        }

        public List<String> getSetCookies()
        {
            return mSetCookies;
        }
    }
}
