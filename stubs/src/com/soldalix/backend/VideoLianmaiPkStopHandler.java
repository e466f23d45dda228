// Part of the app's backend stand-in: video/lianmai_pk_stop, the caller's PK ends (LivePKs.end), unless it
// ended before (its punishment time).
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;

class VideoLianmaiPkStopHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final String userId = CookieUser.current(request).getString("user_id");
        final Store store = request.store();
        synchronized (store)
        {
            final JSONObject mine = LiveRooms.liveRoomOf(store, userId);
            final JSONObject pk = mine == null ? null : mine.getJSONObject("pk");
            if (pk == null)
                return request.error("没有在PK中");

            if (!pk.getBooleanValue("ended"))
                LivePKs.end(store, pk);
        }
        return request.ok();
    }
}
