// Part of the app's backend stand-in: the viewers linked to a room's host (the room's link_mic:
// user_id, push_rtmp2, play_rtmp2_acc, layout_params) and the link-mic data message
// (DataLinkMicInfoModel) that tells the room's group about them.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class LinkMics
{
    static final int MAX_COUNT = 3;

    private LinkMics()
    {
    }

    static JSONObject find(JSONObject room, String userId)
    {
        final JSONArray list = LiveRooms.array(room, "link_mic");
        for (int i = 0; i < list.size(); i++)
        {
            if (userId.equals(list.getJSONObject(i).getString("user_id")))
                return list.getJSONObject(i);
        }
        return null;
    }

    /**
     * The small views on the right side, one under the other.
     */
    static void layout(JSONObject room)
    {
        final JSONArray list = LiveRooms.array(room, "link_mic");
        for (int i = 0; i < list.size(); i++)
        {
            final JSONObject params = new JSONObject();
            params.put("location_x", 0.7);
            params.put("location_y", 0.45 + 0.17 * i);
            params.put("image_width", 0.25);
            params.put("image_height", 0.15);
            list.getJSONObject(i).put("layout_params", params);
        }
    }

    static void sendInfo(ActRequest request, JSONObject room)
    {
        final JSONObject data = new JSONObject();
        data.put("list_lianmai", LiveRooms.array(room, "link_mic"));
        data.put("play_rtmp_acc", LiveRooms.rtmp(request, "room_" + room.getString("room_id") + "_acc"));
        LiveRooms.sendData(request.store(), room, LiveRooms.SERVER, LiveRooms.DATA_LINK_MIC_INFO, data);
    }
}
