// Part of the app's backend stand-in: music/search, a page of the songs whose name or singer contains the
// keyword (LiveMusicInterface.requestMusic_search).
package com.soldalix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class MusicSearchHandler implements ActHandler
{
    static final int PAGE_SIZE = 20;

    @Override
    public JSONObject handle(ActRequest request)
    {
        final String keyword = request.param("keyword") == null ? "" : request.param("keyword");
        final JSONArray found = new JSONArray();
        synchronized (request.store())
        {
            final JSONArray songs = request.store().table("music");
            for (int i = 0; i < songs.size(); i++)
            {
                final JSONObject song = songs.getJSONObject(i);
                if (song.getString("audio_name").contains(keyword) || song.getString("artist_name").contains(keyword))
                    found.add(song);
            }
        }
        return page(request, found);
    }

    /**
     * Page p (from 1) of the rows as list and has_next.
     */
    static JSONObject page(ActRequest request, JSONArray rows)
    {
        final int page = Math.max(1, request.intParam("p"));
        final int from = Math.min(rows.size(), (page - 1) * PAGE_SIZE);
        final int to = Math.min(rows.size(), from + PAGE_SIZE);
        final JSONObject answer = request.ok();
        answer.put("list", new JSONArray(rows.subList(from, to)));
        answer.put("has_next", to < rows.size() ? 1 : 0);
        return answer;
    }
}
