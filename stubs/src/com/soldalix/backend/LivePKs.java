// Part of the app's backend stand-in: PK battles between two live hosts (the rooms' pk: from, to,
// time, begin, the tickets each host got from gifts during it as ticket_<user_id>) and the PK
// messages the server sends to both rooms' groups: the PK parameters (data message, type 2), PK
// during (95, at the start and after each gift), PK result (96), PK finish (97).
package com.soldalix.backend;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class LivePKs
{
    static final int MSG_PK_DURING = 95;
    static final int MSG_PK_RESULT = 96;
    static final int MSG_PK_FINISH = 97;
    static final int DATA_PK_INFO = 2;
    /** 惩罚时间，秒 */
    static final int PUNISH_TIME = 3;

    private LivePKs()
    {
    }

    /**
     * The hosts of live rooms but the user, not in a PK.
     */
    static List<String> freeHosts(Store store, String userId)
    {
        final List<String> ids = new ArrayList<>();
        final JSONArray rows = store.table("rooms");
        for (int i = 0; i < rows.size(); i++)
        {
            final JSONObject room = rows.getJSONObject(i);
            final String hostId = room.getString("user_id");
            if (room.getIntValue("live_in") == 1 && room.getJSONObject("pk") == null && !hostId.equals(userId) && !ids.contains(hostId))
                ids.add(hostId);
        }
        return ids;
    }

    static JSONObject side(Store store, JSONObject room)
    {
        final JSONObject host = UserRelations.user(store, room.getString("user_id"));
        final JSONObject side = new JSONObject();
        side.put("user_id", room.getString("user_id"));
        side.put("nick_name", host == null ? "" : host.getString("nick_name"));
        side.put("head_image", host == null ? "" : host.getString("head_image"));
        side.put("ticket", room.getJSONObject("pk").getIntValue("ticket_" + room.getString("user_id")));
        return side;
    }

    /**
     * Both sides with their tickets and the seconds left, to both rooms' groups.
     */
    static void sendDuring(Store store, JSONObject from, JSONObject to, JSONObject pk)
    {
        final JSONObject data = new JSONObject();
        data.put("from_user_info", side(store, from));
        data.put("to_user_info", side(store, to));
        data.put("time", Math.max(0, pk.getIntValue("time") - (SystemClock.uptimeMillis() - pk.getLongValue("begin")) / 1000));
        final JSONObject fields = new JSONObject();
        fields.put("data", data);
        sendBoth(store, from, to, MSG_PK_DURING, fields);
    }

    /**
     * A gift to the host of the room while its PK runs, both rooms still live in it, counts for the
     * host's side.
     */
    static void addTickets(Store store, JSONObject room, long tickets)
    {
        final JSONObject pk = room.getJSONObject("pk");
        if (pk == null || pk.getBooleanValue("ended"))
            return;
        final JSONObject from = LiveRooms.liveRoomOf(store, pk.getString("from"));
        final JSONObject to = LiveRooms.liveRoomOf(store, pk.getString("to"));
        if (from == null || from.get("pk") != pk || to == null || to.get("pk") != pk)
            return;
        final String key = "ticket_" + room.getString("user_id");
        pk.put(key, pk.getLongValue(key) + tickets);
        sendDuring(store, from, to, pk);
    }

    static void sendBoth(Store store, JSONObject from, JSONObject to, int type, JSONObject fields)
    {
        LiveRooms.sendGroup(store, from, LiveRooms.SERVER, type, fields);
        LiveRooms.sendGroup(store, to, LiveRooms.SERVER, type, fields);
    }

    /**
     * The PK ends: the host with more tickets in the PK wins (result 1, the other 0; 2 both on a
     * draw); both rooms' groups get the result, and the PK finish message once the punishment time
     * is over, timed on the main looper's clock as the IM hub delivers (the app reads the result
     * before the finish can come).
     */
    static void end(final Store store, JSONObject pk)
    {
        final JSONObject from = LiveRooms.liveRoomOf(store, pk.getString("from"));
        final JSONObject to = LiveRooms.liveRoomOf(store, pk.getString("to"));
        final JSONObject fromSide = side(store, from);
        final JSONObject toSide = side(store, to);
        final int compare = Integer.compare(fromSide.getIntValue("ticket"), toSide.getIntValue("ticket"));
        fromSide.put("result", compare == 0 ? 2 : (compare > 0 ? 1 : 0));
        toSide.put("result", compare == 0 ? 2 : (compare < 0 ? 1 : 0));
        pk.put("ended", true);

        final JSONObject data = new JSONObject();
        data.put("desc", compare == 0 ? "平局" : (compare > 0 ? fromSide.getString("nick_name") : toSide.getString("nick_name")) + "获胜");
        data.put("punish_time", PUNISH_TIME);
        data.put("from_user_info", fromSide);
        data.put("to_user_info", toSide);
        final JSONObject result = new JSONObject();
        result.put("data", data);
        sendBoth(store, from, to, MSG_PK_RESULT, result);

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                synchronized (store)
                {
                    sendBoth(store, from, to, MSG_PK_FINISH, new JSONObject());
                    from.remove("pk");
                    to.remove("pk");
                }
            }
        }, PUNISH_TIME * 1000L);
    }

    /**
     * Ends the PK when its time (seconds) is over, on the main looper's clock, unless it ended
     * before or one of its rooms is no longer live in it.
     */
    static void endAfter(final Store store, final JSONObject pk, int seconds)
    {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                synchronized (store)
                {
                    final JSONObject from = LiveRooms.liveRoomOf(store, pk.getString("from"));
                    final JSONObject to = LiveRooms.liveRoomOf(store, pk.getString("to"));
                    if (!pk.getBooleanValue("ended") && from != null && from.get("pk") == pk && to != null && to.get("pk") == pk)
                        end(store, pk);
                }
            }
        }, seconds * 1000L);
    }
}
