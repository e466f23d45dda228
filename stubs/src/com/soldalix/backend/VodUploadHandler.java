// Part of the app's backend stand-in: the video cloud that TXUGCPublish uploads to. POST
// /vod/upload?signature=&name= with the file's bytes keeps the file when the signature came from
// publish/get_sign and answers its url; GET /vod/file/<id> serves it back. /vod/music/<file> serves
// the tracks of music/music_list: silence in a WAV file as long as the track's time_len;
// /vod/replay_<room_id>.mp4 the recording of an ended room, as long as the room was live;
// /vod/video_<weibo_id>.mp4 a video of the data file, as long as its duration (ms).
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class VodUploadHandler implements HttpHandler
{
    private final BackendServer mServer;
    private final Map<String, byte[]> mFiles = new ConcurrentHashMap<>();

    VodUploadHandler(BackendServer server)
    {
        mServer = server;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException
    {
        final String path = exchange.getRequestURI().getPath();
        try
        {
            final JSONObject track = path.startsWith("/vod/music/") ? mServer.getStore().find("smv_music", "file", path.substring(11)) : null;
            if (track != null)
            {
                answer(exchange, 200, "audio/wav", silence(track.getIntValue("time_len")));
            } else if (path.equals("/vod/upload") && "POST".equals(exchange.getRequestMethod()))
            {
                upload(exchange);
            } else if (path.startsWith("/vod/replay_") && replay(path) != null)
            {
                answer(exchange, 200, "application/octet-stream", replay(path));
            } else if (path.startsWith("/vod/video_") && seeded(path) != null)
            {
                answer(exchange, 200, "application/octet-stream", seeded(path));
            } else if (path.startsWith("/vod/file/") && mFiles.containsKey(path.substring(10)))
            {
                answer(exchange, 200, "application/octet-stream", mFiles.get(path.substring(10)));
            } else
            {
                answer(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally
        {
            exchange.close();
        }
    }

    /**
     * The recording of an ended room (/vod/replay_<room_id>.mp4): a video file, as the UGC stand-ins write it,
     * as long as the room was live; null for a room that did not end.
     */
    private byte[] replay(String path)
    {
        final String roomId = path.substring("/vod/replay_".length()).replace(".mp4", "");
        synchronized (mServer.getStore())
        {
            final JSONObject room = mServer.getStore().find("rooms", "room_id", roomId);
            if (room == null || room.getIntValue("live_in") != 3)
                return null;
            final long duration = room.getLongValue("end_time") - room.getLongValue("begin_time");
            return ("#TXUGC-VIDEO\nduration=" + duration + "\nwidth=720\nheight=1280\nfps=20\n")
                    .getBytes(StandardCharsets.ISO_8859_1);
        }
    }

    /**
     * A video of the data file (/vod/video_<weibo_id>.mp4) as the UGC stand-ins write one, of its duration.
     */
    private byte[] seeded(String path)
    {
        final String weiboId = path.substring("/vod/video_".length()).replace(".mp4", "");
        final JSONObject video = mServer.getStore().find("videos", "weibo_id", weiboId);
        if (video == null || video.getLongValue("duration") <= 0)
            return null;
        return ("#TXUGC-VIDEO\nduration=" + video.getLongValue("duration") + "\nwidth=" + video.getIntValue("video_width")
                + "\nheight=" + video.getIntValue("video_height") + "\nfps=20\n").getBytes(StandardCharsets.ISO_8859_1);
    }

    private void upload(HttpExchange exchange) throws IOException
    {
        String signature = null;
        String name = "file";
        final String query = exchange.getRequestURI().getRawQuery();
        if (query != null)
        {
            for (String item : query.split("&"))
            {
                final int index = item.indexOf('=');
                if (index < 0)
                    continue;
                final String value = URLDecoder.decode(item.substring(index + 1), StandardCharsets.UTF_8);
                if (item.startsWith("signature="))
                    signature = value;
                else if (item.startsWith("name="))
                    name = value.replaceAll("[^A-Za-z0-9._-]", "_");
            }
        }
        final byte[] body = exchange.getRequestBody().readAllBytes();
        if (signature == null || mServer.getStore().find("vod_signs", "sign", signature) == null)
        {
            answer(exchange, 403, "text/plain", "signature invalid".getBytes(StandardCharsets.UTF_8));
            return;
        }
        final String id = mFiles.size() + 1 + "-" + name;
        mFiles.put(id, body);
        final String url = mServer.getBaseUrl() + "/vod/file/" + id;
        final JSONObject row = new JSONObject();
        row.put("url", url);
        row.put("size", body.length);
        synchronized (mServer.getStore())
        {
            mServer.getStore().table("vod_files").add(row);
        }
        final JSONObject answer = new JSONObject();
        answer.put("url", url);
        answer(exchange, 200, "application/json", answer.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] silence(int seconds)
    {
        final int rate = 8000;
        final int size = rate * seconds;
        final ByteBuffer buffer = ByteBuffer.allocate(44 + size).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + size).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        buffer.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8);
        buffer.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(size);
        for (int i = 0; i < size; i++)
        {
            buffer.put((byte) 128);
        }
        return buffer.array();
    }

    private static void answer(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException
    {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(bytes);
        }
    }
}
