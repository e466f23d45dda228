// Stand-in for com.sd.lib.http.impl.PostRequest: a POST of the parameters as a form, or as
// multipart/form-data when files are added.
package com.sd.lib.http.impl;

import com.sd.lib.http.IResponse;
import com.sd.lib.http.Request;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Without parts, the encoded parameters go as a UTF-8 form body. With parts, a multipart body
 * under a random UUID boundary holds each parameter, then each file read fully into memory, then
 * the closing boundary.
 */
public class PostRequest extends Request
{
    private final Map<String, File> mParts = new LinkedHashMap<>();

    public PostRequest addPart(String name, File file)
    {
        mParts.put(name, file);
        return this;
    }

    @Override
    protected IResponse doExecute(HttpRequest.UploadListener listener) throws IOException
    {
        final HttpRequest request = new HttpRequest(getBaseUrl(), "POST");
        if (mParts.isEmpty())
        {
            request.header("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            return send(request, encodeParams().getBytes(StandardCharsets.UTF_8), listener);
        }

        final String boundary = UUID.randomUUID().toString();
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<String, Object> item : getParams().toMap().entrySet())
        {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + item.getKey() + "\"\r\n\r\n"
                    + item.getValue() + "\r\n").getBytes(StandardCharsets.UTF_8));
        }
        for (Map.Entry<String, File> item : mParts.entrySet())
        {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + item.getKey()
                    + "\"; filename=\"" + item.getValue().getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                    .getBytes(StandardCharsets.UTF_8));
            out.write(Files.readAllBytes(item.getValue().toPath()));
            out.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        request.header("Content-Type", "multipart/form-data; boundary=" + boundary);
        return send(request, out.toByteArray(), listener);
    }
}
