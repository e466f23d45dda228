// Part of the app's backend stand-in: a live room as the room screens see it (rows of the rooms
// table, with group_id, viewers, ticket and link_mic once the room runs) and the IM messages the
// server sends to a room's group: the app's custom messages as JSON, through the IM stand-in.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.imsdk.TIMServer;

final class LiveRooms
{
    /** 直播结束 */
    static final int MSG_STOP_LIVE = 17;
    /** 礼物 */
    static final int MSG_GIFT = 1;
    /** 弹幕 */
    static final int MSG_POP_MSG = 2;
    /** 点亮 */
    static final int MSG_LIGHT = 12;
    /** 数据消息 */
    static final int MSG_DATA = 42;
    /** 数据消息的类型：观众列表、连麦信息 */
    static final int DATA_VIEWER_LIST = 0;
    static final int DATA_LINK_MIC_INFO = 1;

    private static double sLastTimestamp;

    private LiveRooms()
    {
    }

    /**
     * The server time of a message in seconds, later than the one before it.
     */
    static synchronized double timestamp()
    {
        sLastTimestamp = Math.max(System.currentTimeMillis() / 1000d, sLastTimestamp + 0.001);
        return sLastTimestamp;
    }

    /**
     * A stream address of the room on the stand-in's host (the live SDK stand-ins do not connect).
     */
    static String rtmp(ActRequest request, String name)
    {
        return "rtmp://" + java.net.URI.create(request.server().getBaseUrl()).getHost() + "/live/" + name;
    }

    /**
     * The room of the id; throws (status 0) when there is none.
     */
    static JSONObject room(ActRequest request, Object roomId)
    {
        final JSONObject room = request.store().find("rooms", "room_id", roomId);
        if (room == null)
            throw new IllegalArgumentException("直播间不存在");
        return room;
    }

    /**
     * The live room that the user hosts, or null.
     */
    static JSONObject liveRoomOf(Store store, String userId)
    {
        final JSONArray rows = store.table("rooms");
        for (int i = 0; i < rows.size(); i++)
        {
            final JSONObject room = rows.getJSONObject(i);
            if (room.getIntValue("live_in") == 1 && userId.equals(room.getString("user_id")))
                return room;
        }
        return null;
    }

    static String groupId(JSONObject room)
    {
        String groupId = room.getString("group_id");
        if (groupId == null)
        {
            groupId = "live_group_" + room.getString("room_id");
            room.put("group_id", groupId);
        }
        return groupId;
    }

    /**
     * The user left the room of the group (the IM service's callback): no longer among its viewers,
     * the user's watch of it ends now.
     */
    static void leave(Store store, String groupId, String userId)
    {
        synchronized (store)
        {
            for (Object item : store.table("rooms"))
            {
                final JSONObject room = (JSONObject) item;
                if (!groupId.equals(room.getString("group_id")))
                    continue;
                array(room, "viewers").remove(userId);
                for (Object watch : store.table("watches"))
                {
                    final JSONObject row = (JSONObject) watch;
                    if (userId.equals(row.getString("user_id")) && room.getString("room_id").equals(row.getString("room_id")) && !row.containsKey("leave_time"))
                        row.put("leave_time", System.currentTimeMillis());
                }
            }
        }
    }

    static JSONArray array(JSONObject row, String field)
    {
        JSONArray array = row.getJSONArray(field);
        if (array == null)
        {
            array = new JSONArray();
            row.put(field, array);
        }
        return array;
    }

    /**
     * The user as a message's sender (the app's UserModel).
     */
    static JSONObject sender(Store store, String userId)
    {
        final JSONObject user = UserRelations.user(store, userId);
        return user == null ? new JSONObject() : UserRelations.userModel(store, user);
    }

    /**
     * The room's viewers as the app's LiveViewerListModel.
     */
    static JSONObject viewerList(Store store, JSONObject room)
    {
        final JSONArray users = new JSONArray();
        final JSONArray viewers = array(room, "viewers");
        for (int i = 0; i < viewers.size(); i++)
        {
            final JSONObject user = UserRelations.user(store, viewers.getString(i));
            if (user != null)
                users.add(UserRelations.userModel(store, user));
        }
        final JSONObject model = new JSONObject();
        model.put("watch_number", viewers.size());
        model.put("list", users);
        model.put("time", System.currentTimeMillis());
        return model;
    }

    /**
     * Sends a custom message of the type, with the fields, to the room's group in the sender's name.
     */
    static void sendGroup(Store store, JSONObject room, String senderId, int type, JSONObject fields)
    {
        TIMServer.sendGroup(groupId(room), senderId, message(store, senderId, type, fields));
    }

    /**
     * Sends a custom message in the sender's name as the server, so that every member, the sender
     * too, gets it.
     */
    static void sendGroupToAll(Store store, JSONObject room, String senderId, int type, JSONObject fields)
    {
        TIMServer.sendGroup(groupId(room), SERVER, message(store, senderId, type, fields));
    }

    private static String message(Store store, String senderId, int type, JSONObject fields)
    {
        final JSONObject msg = new JSONObject();
        if (fields != null)
            msg.putAll(fields);
        msg.put("type", type);
        msg.put("sender", sender(store, senderId));
        msg.put("timestamp", timestamp());
        return msg.toJSONString();
    }

    /**
     * The sender of the server's own messages: no member of any group, so every member gets them.
     */
    static final String SERVER = "admin";

    /**
     * Sends a data message (CustomMsgData) of the data type to the room's group.
     */
    static void sendData(Store store, JSONObject room, String senderId, int dataType, Object data)
    {
        final JSONObject fields = new JSONObject();
        fields.put("data_type", dataType);
        fields.put("data", data);
        sendGroup(store, room, senderId, MSG_DATA, fields);
    }
}
