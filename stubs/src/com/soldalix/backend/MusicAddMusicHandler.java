// Part of the app's backend stand-in: music/add_music, adds the song the app sends to the signed-in user's music.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class MusicAddMusicHandler implements ActHandler
{
    private static final String[] FIELDS = {"audio_id", "audio_name", "audio_link", "lrc_link", "lrc_content", "artist_name", "time_len"};

    @Override
    public JSONObject handle(ActRequest request)
    {
        final String id = request.param("audio_id");
        if (id == null || id.isEmpty())
            return request.error("音乐id为空");

        final String userId = CookieUser.current(request).getString("user_id");
        synchronized (request.store())
        {
            final JSONArray rows = request.store().table("user_music");
            if (MusicUserMusicHandler.find(request.store(), userId, id) == null)
            {
                final JSONObject row = new JSONObject();
                row.put("user_id", userId);
                for (String item : FIELDS)
                {
                    row.put(item, request.params().get(item));
                }
                rows.add(row);
            }
        }
        return request.ok();
    }
}
