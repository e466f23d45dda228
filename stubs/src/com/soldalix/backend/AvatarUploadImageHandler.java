// Part of the app's backend stand-in: avatar/uploadImage keeps the uploaded file and answers its path and URL.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.atomic.AtomicInteger;

class AvatarUploadImageHandler implements ActHandler
{
    private final UploadedFiles mFiles;
    private final AtomicInteger mCount = new AtomicInteger();

    AvatarUploadImageHandler(UploadedFiles files)
    {
        mFiles = files;
    }

    @Override
    public JSONObject handle(ActRequest request)
    {
        final byte[] bytes = request.file("file");
        if (bytes == null || bytes.length == 0)
            return request.error("请选择图片");
        final String path = "public/attachment/" + System.currentTimeMillis() + "_" + mCount.incrementAndGet() + extension(bytes);
        mFiles.put("/" + path, bytes);

        final JSONObject answer = request.ok();
        answer.put("path", "./" + path);
        answer.put("server_full_path", request.server().getBaseUrl() + "/" + path);
        return answer;
    }

    private static String extension(byte[] bytes)
    {
        if (bytes.length > 2 && (bytes[0] & 0xFF) == 0xFF && (bytes[1] & 0xFF) == 0xD8)
            return ".jpg";
        if (bytes.length > 4 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G')
            return ".png";
        return ".bin";
    }
}
