// Part of the app's backend stand-in: video/private_drop_user, the host removes users (user_ids,
// comma separated) from its private room: they may no longer enter it, a viewer among them is told
// the room is over for them (a stop message, type 17, to that user) and leaves the viewer list.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.imsdk.TIMServer;

class VideoPrivateDropUserHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final String userId = CookieUser.current(request).getString("user_id");
        final String userIds = request.param("user_ids");
        if (Accounts.isEmpty(userIds))
            return request.error("请选择要踢出的观众");

        synchronized (request.store())
        {
            final Store store = request.store();
            final JSONObject room = LiveRooms.room(request, request.param("room_id"));
            if (!userId.equals(room.getString("user_id")))
                return request.error("不是你的直播间");

            final JSONArray invited = LiveRooms.array(room, "private_users");
            final JSONArray viewers = LiveRooms.array(room, "viewers");
            for (String id : userIds.split(","))
            {
                invited.remove(id);
                if (viewers.remove(id))
                {
                    final JSONObject msg = new JSONObject();
                    msg.put("type", LiveRooms.MSG_STOP_LIVE);
                    msg.put("desc", "你已被主播请出私密直播间");
                    msg.put("sender", LiveRooms.sender(store, userId));
                    msg.put("timestamp", LiveRooms.timestamp());
                    TIMServer.sendC2C(id, userId, msg.toJSONString());
                }
            }
            LiveRooms.sendData(store, room, LiveRooms.SERVER, LiveRooms.DATA_VIEWER_LIST, LiveRooms.viewerList(store, room));
        }
        return request.ok();
    }
}
