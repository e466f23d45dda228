// Part of the app's backend stand-in: deal/pop_msg, a pop message (弹幕) in a live room: it costs
// the sender the price of the data (live_config pop_msg_price) in diamonds, which the host gets as
// tickets, and the message with the host's ticket total goes to the room's group as the server sends
// it, so every member, the sender too, gets it.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class DealPopMsgHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final Store store = request.store();
        final String msg = request.param("msg");
        if (Accounts.isEmpty(msg))
            return request.error("请输入内容");

        synchronized (store)
        {
            final JSONArray config = store.table("live_config");
            if (config.isEmpty())
                return request.error("未开启弹幕");
            final long price = config.getJSONObject(0).getLongValue("pop_msg_price");
            final JSONObject user = CookieUser.current(request);
            final JSONObject room = LiveRooms.room(request, request.param("room_id"));
            if (room.getIntValue("live_in") != 1)
                return request.error("直播已结束");
            if (user.getLongValue("diamonds") < price)
                return request.error("钻石不足");

            final JSONObject host = CookieUser.find(request, room.getString("user_id"));
            user.put("diamonds", user.getLongValue("diamonds") - price);
            host.put("ticket", host.getLongValue("ticket") + price);

            final JSONObject fields = new JSONObject();
            fields.put("desc", msg);
            fields.put("total_ticket", host.getLongValue("ticket"));
            LiveRooms.sendGroupToAll(store, room, user.getString("user_id"), LiveRooms.MSG_POP_MSG, fields);

            return Wallet.withDiamonds(request.ok(), user);
        }
    }
}
