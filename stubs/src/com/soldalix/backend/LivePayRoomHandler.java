// Part of the app's backend stand-in: a paid live room (ctl live_pay): start (the host charges its
// room by the minute, live_pay_type 0, or by the show, 1, at live_fee; the room's group gets the
// start message, 32 or 40), upgrade (the host raises the price by the minute; the group is told
// again) and pay (a viewer pays live_fee to the host's tickets, once a show or each minute; kept in
// live_pay_records, which live_pay/cont lists).
package com.soldalix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class LivePayRoomHandler implements ActHandler
{
    static final int MSG_START_PAY_MODE = 32;
    static final int MSG_START_SCENE_PAY_MODE = 40;

    private final String mAct;

    LivePayRoomHandler(String act)
    {
        mAct = act;
    }

    @Override
    public JSONObject handle(ActRequest request)
    {
        final JSONObject user = Wallet.user(request);
        final String userId = user.getString("user_id");
        final Store store = request.store();
        synchronized (store)
        {
            final JSONObject room = LiveRooms.room(request, request.param("room_id"));
            if (mAct.equals("pay"))
                return pay(request, room, user);

            if (!userId.equals(room.getString("user_id")))
                return request.error("不是你的直播间");
            final int fee = request.intParam("live_fee");
            if (fee <= 0)
                return request.error("请输入价格");
            if (mAct.equals("start"))
            {
                if (room.getIntValue("is_live_pay") == 1)
                    return request.error("付费直播已开启");
                room.put("is_live_pay", 1);
                room.put("live_pay_type", request.intParam("live_pay_type") == 1 ? 1 : 0);
            } else
            {
                if (room.getIntValue("is_live_pay") != 1 || room.getIntValue("live_pay_type") != 0)
                    return request.error("未开启按时付费");
                if (fee <= room.getIntValue("live_fee"))
                    return request.error("提档后的价格须高于" + room.getIntValue("live_fee"));
            }
            room.put("live_fee", fee);

            final JSONObject fields = new JSONObject();
            fields.put("live_fee", fee);
            LiveRooms.sendGroup(store, room, userId,
                    room.getIntValue("live_pay_type") == 1 ? MSG_START_SCENE_PAY_MODE : MSG_START_PAY_MODE, fields);
            return request.ok();
        }
    }

    private static JSONObject pay(ActRequest request, JSONObject room, JSONObject user)
    {
        if (room.getIntValue("is_live_pay") != 1)
            return request.error("不是付费直播间");
        final boolean scene = room.getIntValue("live_pay_type") == 1;
        JSONObject record = record(request.store(), room, user.getString("user_id"));
        if (scene && record != null)
            return request.ok();

        final long fee = room.getLongValue("live_fee");
        Wallet.pay(request, user, fee);
        final JSONObject host = CookieUser.find(request, room.getString("user_id"));
        host.put("ticket", host.getLongValue("ticket") + fee);
        if (record == null)
        {
            record = new JSONObject();
            record.put("room_id", room.getIntValue("room_id"));
            record.put("payer_id", user.getString("user_id"));
            record.put("anchor_id", room.getString("user_id"));
            record.put("live_pay_type", scene ? 1 : 0);
            record.put("start_time", Wallet.now());
            request.store().table("live_pay_records").add(record);
        }
        record.put("total_diamonds", record.getLongValue("total_diamonds") + fee);
        return Wallet.withDiamonds(request.ok(), user);
    }

    /**
     * The viewer's payment record of the room's current pay type, or null.
     */
    static JSONObject record(Store store, JSONObject room, String userId)
    {
        final JSONArray records = store.table("live_pay_records");
        for (int i = 0; i < records.size(); i++)
        {
            final JSONObject record = records.getJSONObject(i);
            if (record.getIntValue("room_id") == room.getIntValue("room_id") && userId.equals(record.getString("payer_id"))
                    && record.getIntValue("live_pay_type") == room.getIntValue("live_pay_type"))
                return record;
        }
        return null;
    }
}
