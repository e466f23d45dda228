// Part of the app's backend stand-in: deal/pop_prop, a gift to the host of a live room: its diamonds
// go from the sender to the host's tickets (and the host's contribution ranking), and the gift
// message (the gift, the host's ticket total, the gift's animation of the data, a lucky gift's win)
// goes to the room's group as the server sends it, so every member, the sender too, gets it. A lucky
// gift (is_award 1) wins its price award_times over, paid back to the sender. A large gift (is_large 1)
// is told to every live room's group (the large-gift banner, type 50): the rooms show the messages
// of their own group only. A gift during the host's PK counts for its side (LivePKs.addTickets).
package com.soldalix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class DealPopPropHandler implements ActHandler
{
    /** 大礼物全站消息 */
    private static final int MSG_LARGE_GIFT = 50;

    @Override
    public JSONObject handle(ActRequest request)
    {
        final Store store = request.store();
        synchronized (store)
        {
            final JSONObject user = CookieUser.current(request);
            final JSONObject room = LiveRooms.room(request, request.param("room_id"));
            if (room.getIntValue("live_in") != 1)
                return request.error("直播已结束");
            final JSONObject prop = store.find("props", "id", request.param("prop_id"));
            if (prop == null)
                return request.error("礼物不存在");
            final int num = Math.max(1, request.intParam("num"));
            final long total = prop.getLongValue("diamonds") * num;
            if (user.getLongValue("diamonds") < total)
                return request.error("钻石不足");

            final JSONObject host = CookieUser.find(request, room.getString("user_id"));
            user.put("diamonds", user.getLongValue("diamonds") - total);
            host.put("ticket", host.getLongValue("ticket") + total);
            LivePKs.addTickets(store, room, total);
            final JSONObject contribution = new JSONObject();
            contribution.put("user_id", user.getString("user_id"));
            contribution.put("to_user_id", host.getString("user_id"));
            contribution.put("num", total);
            contribution.put("time", System.currentTimeMillis());
            store.table("contributions").add(contribution);

            final JSONObject fields = new JSONObject();
            fields.put("prop_id", prop.get("id"));
            fields.put("prop_name", prop.getString("name"));
            final String icon = prop.getString("icon");
            fields.put("prop_icon", icon != null && icon.startsWith("/") ? request.server().getBaseUrl() + icon : icon);
            fields.put("num", num);
            fields.put("total_ticket", host.getLongValue("ticket"));
            fields.put("anim_type", prop.get("anim_type"));
            fields.put("anim_cfg", prop.get("anim_cfg"));
            fields.put("top_title", user.getString("nick_name") + " 送出了" + prop.getString("name"));
            final int times = prop.getIntValue("award_times");
            if (prop.getIntValue("is_award") == 1 && times > 0)
            {
                user.put("diamonds", user.getLongValue("diamonds") + total * times);
                final JSONObject award = new JSONObject();
                award.put("winning_num", times);
                fields.put("award", award);
            }
            LiveRooms.sendGroupToAll(store, room, user.getString("user_id"), LiveRooms.MSG_GIFT, fields);
            if (prop.getIntValue("is_large") == 1)
            {
                final JSONObject banner = new JSONObject();
                banner.put("desc", user.getString("nick_name") + " 送给 " + host.getString("nick_name") + " " + num + "个" + prop.getString("name"));
                final JSONArray rooms = store.table("rooms");
                for (int i = 0; i < rooms.size(); i++)
                {
                    if (rooms.getJSONObject(i).getIntValue("live_in") == 1)
                        LiveRooms.sendGroupToAll(store, rooms.getJSONObject(i), user.getString("user_id"), MSG_LARGE_GIFT, banner);
                }
            }

            final JSONObject answer = request.ok();
            answer.put("diamonds", user.getLongValue("diamonds"));
            return answer;
        }
    }
}
