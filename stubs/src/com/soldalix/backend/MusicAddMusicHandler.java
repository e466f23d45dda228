// Part of the app's backend stand-in: music/add_music keeps a track in the session's user's (or the
// guest's) music list.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;

class MusicAddMusicHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final String audioId = request.param("audio_id");
        if (request.store().find("music", "audio_id", audioId) == null)
            return request.error("音乐不存在");
        final JSONObject session = request.store().find("sessions", "sid", request.cookie("PHPSESSID"));
        final JSONObject row = new JSONObject();
        row.put("audio_id", audioId);
        row.put("user_id", session == null ? null : session.getString("user_id"));
        synchronized (request.store())
        {
            request.store().table("user_music").add(row);
        }
        final JSONObject answer = request.ok();
        answer.put("error", "收藏成功");
        return answer;
    }
}
