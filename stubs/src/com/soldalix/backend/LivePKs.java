// Part of the app's backend stand-in: PK battles between two live hosts (the rooms' pk: from, to,
// time, begin) and the PK messages the server sends to both rooms' groups: the PK parameters
// (data message, type 2), PK during (95), PK result (96), PK finish (97).
package com.soldalix.backend;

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

    static void sendBoth(Store store, JSONObject from, JSONObject to, int type, JSONObject fields)
    {
        LiveRooms.sendGroup(store, from, LiveRooms.SERVER, type, fields);
        LiveRooms.sendGroup(store, to, LiveRooms.SERVER, type, fields);
    }
}
