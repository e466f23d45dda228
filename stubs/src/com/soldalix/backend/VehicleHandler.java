// Part of the app's backend stand-in: the vehicle mall (ctl vehicle): the vehicles on sale, buying
// one for a period with diamonds, the user's vehicles with their expiry and the one in use, which
// the room answer (video/get_video2) gives as the viewer's entrance.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class VehicleHandler implements ActHandler
{
    private final String mAct;

    VehicleHandler(String act)
    {
        mAct = act;
    }

    @Override
    public JSONObject handle(ActRequest request)
    {
        final JSONObject answer = request.ok();
        if (mAct.equals("vehicle_list"))
        {
            final JSONArray list = new JSONArray();
            for (Object item : request.store().table("vehicles"))
            {
                final JSONObject vehicle = (JSONObject) item;
                final JSONObject row = brief(vehicle);
                row.put("money", vehicle.getJSONArray("open_time").getJSONObject(0).getString("money"));
                list.add(row);
            }
            answer.put("list", list);
            return answer;
        }
        final JSONObject user = Wallet.user(request);
        if (mAct.equals("user_vehicle"))
        {
            final JSONArray list = new JSONArray();
            for (Object item : request.store().table("user_vehicles"))
            {
                final JSONObject owned = (JSONObject) item;
                if (owned.getString("user_id").equals(user.getString("user_id")))
                {
                    final JSONObject row = brief(vehicle(request, owned.getString("vehicle_id")));
                    row.put("expire_time", owned.getString("expire_time"));
                    row.put("current_vehicle", owned.getString("vehicle_id").equals(user.getString("vehicle_id")) ? 1 : 0);
                    list.add(row);
                }
            }
            answer.put("list", list);
            return answer;
        }
        final JSONObject vehicle = vehicle(request, request.param("vehicle_id"));
        switch (mAct)
        {
            case "vehicle_show":
                answer.putAll(brief(vehicle));
                answer.put("open_time", vehicle.getJSONArray("open_time"));
                return answer;
            case "pay":
                final JSONObject time = openTime(vehicle, request.param("money"));
                Wallet.pay(request, user, time.getLongValue("money"));
                synchronized (request.store())
                {
                    JSONObject owned = owned(request, user, vehicle);
                    // a second purchase of the same vehicle extends it from its current expiry
                    java.time.LocalDate from = java.time.LocalDate.now();
                    if (owned == null)
                    {
                        owned = new JSONObject();
                        owned.put("user_id", user.getString("user_id"));
                        owned.put("vehicle_id", vehicle.getString("vehicle_id"));
                        request.store().table("user_vehicles").add(owned);
                    } else if (java.time.LocalDate.parse(owned.getString("expire_time")).isAfter(from))
                    {
                        from = java.time.LocalDate.parse(owned.getString("expire_time"));
                    }
                    owned.put("expire_time", from.plusDays(time.getIntValue("days")).toString());
                }
                return Wallet.withDiamonds(answer, user);
            case "employ_vehicle":
                if (owned(request, user, vehicle) == null)
                    return request.error("未购买该座驾");
                user.put("vehicle_id", vehicle.getString("vehicle_id"));
                return answer;
            default:
                return request.error("未知操作");
        }
    }

    /**
     * The user's entrance with the vehicle in use, as the app's CustomMsgViewerJoin (the vehicle's
     * animation, served by VehicleAnimHandler, and the title above it), or null without one or when
     * it expired.
     */
    static JSONObject entrance(ActRequest request, JSONObject user)
    {
        final String vehicleId = user.getString("vehicle_id");
        if (vehicleId == null)
            return null;
        final JSONObject vehicle = vehicle(request, vehicleId);
        final JSONObject owned = owned(request, user, vehicle);
        if (owned == null || !java.time.LocalDate.parse(owned.getString("expire_time")).isAfter(java.time.LocalDate.now()))
            return null;
        final JSONArray animCfg = new JSONArray();
        for (Object item : vehicle.getJSONArray("anim_cfg"))
        {
            final JSONObject cfg = (JSONObject) ((JSONObject) item).clone();
            cfg.put("url", request.server().getBaseUrl() + VehicleAnimHandler.PATH + vehicleId);
            animCfg.add(cfg);
        }
        final JSONObject entrance = new JSONObject();
        entrance.put("anim_cfg", animCfg);
        entrance.put("top_title", user.getString("nick_name") + " 驾着" + vehicle.getString("name") + "进场");
        return entrance;
    }

    private static JSONObject vehicle(ActRequest request, String id)
    {
        final JSONObject vehicle = request.store().find("vehicles", "vehicle_id", id);
        if (vehicle == null)
            throw new IllegalStateException("座驾不存在");
        return vehicle;
    }

    private static JSONObject owned(ActRequest request, JSONObject user, JSONObject vehicle)
    {
        for (Object item : request.store().table("user_vehicles"))
        {
            final JSONObject row = (JSONObject) item;
            if (row.getString("user_id").equals(user.getString("user_id")) && row.getString("vehicle_id").equals(vehicle.getString("vehicle_id")))
                return row;
        }
        return null;
    }

    private static JSONObject openTime(JSONObject vehicle, String money)
    {
        for (Object item : vehicle.getJSONArray("open_time"))
        {
            if (((JSONObject) item).getString("money").equals(money))
                return (JSONObject) item;
        }
        throw new IllegalStateException("价格错误");
    }

    private static JSONObject brief(JSONObject vehicle)
    {
        final JSONObject row = new JSONObject();
        row.put("vehicle_id", vehicle.getString("vehicle_id"));
        row.put("name", vehicle.getString("name"));
        row.put("icon", vehicle.getString("icon"));
        return row;
    }
}
