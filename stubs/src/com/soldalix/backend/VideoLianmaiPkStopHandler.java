// Part of the app's backend stand-in: video/lianmai_pk_stop, the caller's PK ends: the host with
// more tickets in the PK wins (result 1, the other 0; 2 both on a draw); both rooms' groups get
// the result, and the PK finish message once the punishment time is over, timed on the main
// looper's clock as the IM hub delivers (the app reads the result before the finish can come).
package com.soldalix.backend;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

class VideoLianmaiPkStopHandler implements ActHandler
{
    /** 惩罚时间，秒 */
    static final int PUNISH_TIME = 3;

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

            final JSONObject from = LiveRooms.liveRoomOf(store, pk.getString("from"));
            final JSONObject to = LiveRooms.liveRoomOf(store, pk.getString("to"));
            final JSONObject fromSide = LivePKs.side(store, from);
            final JSONObject toSide = LivePKs.side(store, to);
            final int compare = Integer.compare(fromSide.getIntValue("ticket"), toSide.getIntValue("ticket"));
            fromSide.put("result", compare == 0 ? 2 : (compare > 0 ? 1 : 0));
            toSide.put("result", compare == 0 ? 2 : (compare < 0 ? 1 : 0));

            final JSONObject data = new JSONObject();
            data.put("desc", compare == 0 ? "平局" : (compare > 0 ? fromSide.getString("nick_name") : toSide.getString("nick_name")) + "获胜");
            data.put("punish_time", PUNISH_TIME);
            data.put("from_user_info", fromSide);
            data.put("to_user_info", toSide);
            final JSONObject result = new JSONObject();
            result.put("data", data);
            LivePKs.sendBoth(store, from, to, LivePKs.MSG_PK_RESULT, result);

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    synchronized (store)
                    {
                        LivePKs.sendBoth(store, from, to, LivePKs.MSG_PK_FINISH, new JSONObject());
                        from.remove("pk");
                        to.remove("pk");
                    }
                }
            }, PUNISH_TIME * 1000L);
        }
        return request.ok();
    }
}
