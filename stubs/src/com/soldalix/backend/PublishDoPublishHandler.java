// Part of the app's backend stand-in: publish/do_publish keeps the short video (uploaded through
// /vod/upload) with its text, cover, place, comment restriction and music in the videos table, for the
// session's user (cookie PHPSESSID) when there is one.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;

class PublishDoPublishHandler implements ActHandler
{
    private static final String[] FIELDS = {"title", "content", "photo_image", "province", "city", "address",
            "video_url", "comment_restrict", "video_width", "video_height", "goods_id", "is_podcast_goods", "audio_id"};

    @Override
    public JSONObject handle(ActRequest request)
    {
        final String videoUrl = request.param("video_url");
        if (videoUrl == null || videoUrl.isEmpty())
            return request.error("视频地址为空");
        if (request.store().find("vod_files", "url", videoUrl) == null)
            return request.error("视频未上传");

        final JSONObject row = new JSONObject();
        for (String item : FIELDS)
        {
            if (request.params().containsKey(item))
                row.put(item, request.param(item));
        }
        final JSONObject session = request.store().find("sessions", "sid", request.cookie("PHPSESSID"));
        if (session != null)
            row.put("user_id", session.getString("user_id"));
        row.put("create_time", System.currentTimeMillis() / 1000);
        synchronized (request.store())
        {
            row.put("weibo_id", request.store().table("videos").size() + 1);
            request.store().table("videos").add(row);
        }
        final JSONObject answer = request.ok();
        answer.put("error", "发布成功");
        return answer;
    }
}
