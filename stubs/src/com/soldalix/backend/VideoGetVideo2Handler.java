// Part of the app's backend stand-in: video/get_video2, a room as the room screens read it
// (Video_get_videoResponse). The host gets its push address and the share chosen at its creation (a
// private room is not shared); a viewer of a live room is added to its viewers (and, with the time,
// to the watches the daily tasks count) and the new viewer list goes to the room's group; a replay
// (is_vod 1) plays the room's recording. A room that is not live answers status 2 to its viewers.
// The room's settings come from its row, the app's (link-mic, join prompt, daily tasks) from
// app_init, the caller's sort number from its user row; a paid room tells its price and whether the
// caller paid for the show; a viewer gets the entrance of the vehicle in use.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class VideoGetVideo2Handler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final JSONObject caller = CookieUser.current(request);
        final String userId = caller.getString("user_id");
        final Store store = request.store();
        synchronized (store)
        {
            final JSONObject room = LiveRooms.room(request, request.param("room_id"));
            final String hostId = room.getString("user_id");
            final boolean isCreator = userId.equals(hostId);
            final boolean isVod = request.intParam("is_vod") == 1;
            final int liveIn = room.getIntValue("live_in");

            if (isVod && liveIn != 3)
                return request.error("回放不存在");
            if (!isVod && !isCreator && liveIn != 1)
            {
                final JSONObject answer = request.error("直播已结束");
                answer.put("status", 2);
                return answer;
            }
            if (!isCreator && room.getIntValue("is_private") == 1
                    && !LiveRooms.array(room, "private_users").contains(userId)
                    && !String.valueOf(room.get("private_key")).equals(request.param("private_key")))
                return request.error("这是私密直播间");

            if (!isCreator && !isVod)
            {
                final JSONArray viewers = LiveRooms.array(room, "viewers");
                if (!viewers.contains(userId))
                {
                    viewers.add(userId);
                    final JSONObject watch = new JSONObject();
                    watch.put("user_id", userId);
                    watch.put("room_id", room.getString("room_id"));
                    watch.put("time", System.currentTimeMillis());
                    store.table("watches").add(watch);
                    room.put("watch_number", room.getLongValue("watch_number") + 1);
                }
                LiveRooms.sendData(store, room, LiveRooms.SERVER, LiveRooms.DATA_VIEWER_LIST, LiveRooms.viewerList(store, room));
            }

            final JSONObject host = UserRelations.user(store, hostId);
            final JSONObject init = store.table("app_init").isEmpty() ? new JSONObject() : store.table("app_init").getJSONObject(0);
            final JSONObject answer = request.ok();
            answer.put("room_id", room.getIntValue("room_id"));
            answer.put("user_id", hostId);
            answer.put("group_id", LiveRooms.groupId(room));
            answer.put("create_type", room.getIntValue("create_type"));
            answer.put("is_private", room.getIntValue("is_private"));
            answer.put("live_in", liveIn);
            answer.put("online_status", room.containsKey("online_status") ? room.getIntValue("online_status") : 1);
            if (isCreator && !isVod)
                answer.put("push_rtmp", LiveRooms.rtmp(request, "room_" + room.getString("room_id")));
            answer.put("play_url", isVod ? replayUrl(request, room) : LiveRooms.rtmp(request, "room_" + room.getString("room_id")));
            answer.put("has_video_control", isVod ? 1 : 0);
            answer.put("is_del_vod", room.getIntValue("is_del_vod"));
            answer.put("has_lianmai", init.getIntValue("has_lianmai"));
            answer.put("join_room_prompt", init.getIntValue("join_room_prompt"));
            answer.put("sort_num", caller.getIntValue("sort_num"));
            answer.put("viewer_num", LiveRooms.array(room, "viewers").size());
            final boolean shareAtStart = isCreator && !isVod && room.getIntValue("is_private") == 0 && room.getString("share_type") != null;
            answer.put("share_type", shareAtStart ? room.getString("share_type") : "");
            answer.put("share", share(request, room, host));
            answer.put("open_daily_task", init.getIntValue("open_daily_task"));
            answer.put("daily_task_icon", init.getString("daily_task_icon"));
            if (!isVod)
            {
                answer.put("is_live_pay", room.getIntValue("is_live_pay"));
                answer.put("live_pay_type", room.getIntValue("live_pay_type"));
                answer.put("live_fee", room.getIntValue("live_fee"));
                answer.put("is_pay_over", LivePayRoomHandler.record(store, room, userId) != null && room.getIntValue("live_pay_type") == 1 ? 1 : 0);
            }
            final JSONObject podcast = new JSONObject();
            podcast.put("user", host == null ? new JSONObject() : UserRelations.userModel(store, host));
            podcast.put("has_admin", LiveRooms.array(room, "admins").contains(userId) ? 1 : 0);
            answer.put("podcast", podcast);
            answer.put("viewer", LiveRooms.viewerList(store, room));
            if (!isCreator && !isVod)
                answer.put("user_vehicle", VehicleHandler.entrance(request, caller));
            return answer;
        }
    }

    static String replayUrl(ActRequest request, JSONObject room)
    {
        return request.server().getBaseUrl() + "/vod/replay_" + room.getString("room_id") + ".mp4";
    }

    /**
     * The share of the room: its title, the host and the room's page.
     */
    static JSONObject share(ActRequest request, JSONObject room, JSONObject host)
    {
        final String nickName = host == null ? "" : host.getString("nick_name");
        final JSONObject share = new JSONObject();
        share.put("share_title", nickName + "的直播");
        share.put("share_content", room.getString("title") == null ? nickName + "正在直播" : room.getString("title"));
        share.put("share_imageUrl", host == null ? "" : host.getString("head_image"));
        share.put("share_url", request.server().getBaseUrl() + "?ctl=share&room_id=" + room.getString("room_id"));
        return share;
    }
}
