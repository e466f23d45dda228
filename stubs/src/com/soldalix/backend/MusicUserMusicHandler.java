// Part of the app's backend stand-in: music/user_music, a page of the songs the signed-in user added (add_music).
package com.soldalix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class MusicUserMusicHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final String userId = CookieUser.current(request).getString("user_id");
        final JSONArray rows = new JSONArray();
        synchronized (request.store())
        {
            for (Object item : request.store().table("user_music"))
            {
                if (userId.equals(((JSONObject) item).getString("user_id")))
                    rows.add(item);
            }
        }
        return MusicSearchHandler.page(request, rows);
    }

    /**
     * The user's row of the song, or null.
     */
    static JSONObject find(Store store, String userId, String audioId)
    {
        for (Object item : store.table("user_music"))
        {
            final JSONObject row = (JSONObject) item;
            if (userId.equals(row.getString("user_id")) && audioId.equals(row.getString("audio_id")))
                return row;
        }
        return null;
    }
}
