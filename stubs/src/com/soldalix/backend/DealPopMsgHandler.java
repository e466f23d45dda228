// Part of the app's backend stand-in: deal/pop_msg, a pop message (弹幕) in a live room: it costs
// the sender one diamond, which the host gets as a ticket, and the room's group gets the message
// with the host's ticket total.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;

class DealPopMsgHandler implements ActHandler
{
    static final long PRICE = 1;

    @Override
    public JSONObject handle(ActRequest request)
    {
        final Store store = request.store();
        final String msg = request.param("msg");
        if (Accounts.isEmpty(msg))
            return request.error("请输入内容");

        synchronized (store)
        {
            final JSONObject user = CookieUser.current(request);
            final JSONObject room = LiveRooms.room(request, request.param("room_id"));
            if (room.getIntValue("live_in") != 1)
                return request.error("直播已结束");
            if (user.getLongValue("diamonds") < PRICE)
                return request.error("钻石不足");

            final JSONObject host = CookieUser.find(request, room.getString("user_id"));
            user.put("diamonds", user.getLongValue("diamonds") - PRICE);
            host.put("ticket", host.getLongValue("ticket") + PRICE);

            final JSONObject fields = new JSONObject();
            fields.put("desc", msg);
            fields.put("total_ticket", host.getLongValue("ticket"));
            LiveRooms.sendGroup(store, room, user.getString("user_id"), LiveRooms.MSG_POP_MSG, fields);

            final JSONObject answer = request.ok();
            answer.put("diamonds", user.getLongValue("diamonds"));
            return answer;
        }
    }
}
