// Part of the app's backend stand-in: the live rooms the store holds (rooms table: room_id, user_id,
// title, city, live_image, watch_number, live_in 1 live / 3 replay, classified_id, recommend,
// begin_time in ms, live_fee, the place xpoint/ypoint) and a room as the app's LiveRoomModel reads it.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class Rooms
{
    private Rooms()
    {
    }

    /**
     * The rooms that are live now; sex 1 or 2 keeps the hosts of that sex, a city keeps that city.
     */
    static List<JSONObject> live(Store store, int sex, String city)
    {
        final List<JSONObject> list = new ArrayList<>();
        final JSONArray rows = store.table("rooms");
        for (int i = 0; i < rows.size(); i++)
        {
            final JSONObject room = rows.getJSONObject(i);
            if (room.getIntValue("live_in") != 1)
                continue;
            final JSONObject host = UserRelations.user(store, room.getString("user_id"));
            if (sex > 0 && (host == null || host.getIntValue("sex") != sex))
                continue;
            if (!Accounts.isEmpty(city) && !city.equals(room.getString("city")))
                continue;
            list.add(room);
        }
        return list;
    }

    /**
     * The user's room: the live one, else the latest replay; null when none.
     */
    static JSONObject ofUser(Store store, String userId)
    {
        JSONObject result = null;
        final JSONArray rows = store.table("rooms");
        for (int i = 0; i < rows.size(); i++)
        {
            final JSONObject room = rows.getJSONObject(i);
            if (!userId.equals(room.getString("user_id")))
                continue;
            if (room.getIntValue("live_in") == 1)
                return room;
            if (result == null || room.getLongValue("begin_time") > result.getLongValue("begin_time"))
                result = room;
        }
        return result;
    }

    static JSONObject roomModel(Store store, JSONObject room)
    {
        final JSONObject model = new JSONObject();
        model.putAll(room);
        model.put("watch_number", String.valueOf(room.getLongValue("watch_number")));
        final JSONObject host = UserRelations.user(store, room.getString("user_id"));
        if (host != null)
        {
            model.put("nick_name", host.getString("nick_name"));
            model.put("head_image", host.getString("head_image"));
            model.put("sex", host.getIntValue("sex"));
            model.put("user_level", host.getIntValue("user_level"));
        }
        if (!Accounts.isEmpty(room.getString("live_fee")))
            model.put("live_state", "付费直播");
        return model;
    }

    /**
     * Puts each room's distance in metres from the caller (the request's xpoint/ypoint), for the
     * rooms whose xpoint/ypoint the store keeps.
     */
    static void putDistance(ActRequest request, JSONArray models)
    {
        final JSONObject params = request.params();
        if (!params.containsKey("xpoint") || !params.containsKey("ypoint"))
            return;
        final double lat = Math.toRadians(params.getDoubleValue("ypoint"));
        final double lng = Math.toRadians(params.getDoubleValue("xpoint"));
        for (int i = 0; i < models.size(); i++)
        {
            final JSONObject model = models.getJSONObject(i);
            if (!model.containsKey("xpoint") || !model.containsKey("ypoint"))
                continue;
            final double roomLat = Math.toRadians(model.getDoubleValue("ypoint"));
            final double roomLng = Math.toRadians(model.getDoubleValue("xpoint"));
            final double h = Math.pow(Math.sin((roomLat - lat) / 2), 2)
                    + Math.cos(lat) * Math.cos(roomLat) * Math.pow(Math.sin((roomLng - lng) / 2), 2);
            model.put("distance", 2 * 6371000 * Math.asin(Math.sqrt(h)));
        }
    }

    static JSONArray roomModels(Store store, List<JSONObject> rooms)
    {
        final JSONArray list = new JSONArray();
        for (JSONObject room : rooms)
        {
            list.add(roomModel(store, room));
        }
        return list;
    }
}
