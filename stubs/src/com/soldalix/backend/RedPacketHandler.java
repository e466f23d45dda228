// Part of the app's backend stand-in: video red packets (ctl red_packet): a video's packets with
// what is left and what the user took, receiving a packet's share once, adding packets to a video from the user's money and sharing a packet with users.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class RedPacketHandler implements ActHandler
{
    private final String mAct;

    RedPacketHandler(String act)
    {
        mAct = act;
    }

    @Override
    public JSONObject handle(ActRequest request)
    {
        final JSONObject user = Wallet.user(request);
        final JSONObject answer = request.ok();
        if (mAct.equals("list"))
        {
            final String weiboId = request.param("weibo_id");
            final JSONArray list = new JSONArray();
            for (Object item : request.store().table("red_packets"))
            {
                final JSONObject red = (JSONObject) item;
                if (Wallet.isEmpty(weiboId) || weiboId.equals(red.getString("weibo_id")))
                {
                    final JSONObject row = new JSONObject();
                    row.put("id", red.getString("id"));
                    row.put("is_remaining", receipts(request, red, null) < red.getIntValue("count") ? 1 : 0);
                    final JSONObject mine = receipt(request, red, user);
                    if (mine != null)
                    {
                        final JSONObject receive = new JSONObject();
                        receive.put("total_value", mine.getString("money"));
                        row.put("this_user_receive", receive);
                    }
                    list.add(row);
                }
            }
            answer.put("list", list);
            return answer;
        }
        if (mAct.equals("add"))
        {
            final int money = request.intParam("money");
            final int count = request.intParam("count");
            if (money <= 0 || count <= 0)
                return request.error("请填写红包金额和个数");
            synchronized (request.store())
            {
                if (user.getDoubleValue("money") < (double) money * count)
                    return request.error("余额不足");
                Wallet.add(request, user, "money", -(double) money * count);
                final JSONArray reds = request.store().table("red_packets");
                final JSONObject red = new JSONObject();
                red.put("id", String.valueOf(reds.size() + 1));
                red.put("weibo_id", request.param("weibo_id"));
                red.put("count", count);
                red.put("money", String.valueOf(money));
                reds.add(red);
            }
            return answer;
        }
        final JSONObject red = request.store().find("red_packets", "id", request.param("red_id"));
        if (red == null)
            return request.error("红包不存在");
        if (mAct.equals("share"))
        {
            if (Wallet.isEmpty(request.param("to_user_ids")))
                return request.error("请选择要分享的人");
            synchronized (request.store())
            {
                for (String toUserId : request.param("to_user_ids").split(","))
                {
                    final JSONObject share = new JSONObject();
                    share.put("red_id", red.getString("id"));
                    share.put("user_id", user.getString("user_id"));
                    share.put("to_user_id", toUserId);
                    request.store().table("red_shares").add(share);
                }
            }
            return answer;
        }
        synchronized (request.store())
        {
            if (receipt(request, red, user) != null)
                return request.error("已领取过该红包");
            if (receipts(request, red, null) >= red.getIntValue("count"))
                return request.error("红包已领完");
            final JSONObject receipt = new JSONObject();
            receipt.put("red_id", red.getString("id"));
            receipt.put("user_id", user.getString("user_id"));
            receipt.put("money", red.getString("money"));
            request.store().table("red_receipts").add(receipt);
            Wallet.add(request, user, "money", red.getDoubleValue("money"));
        }
        answer.put("money", red.getIntValue("money"));
        return answer;
    }

    private static int receipts(ActRequest request, JSONObject red, JSONObject user)
    {
        int count = 0;
        for (Object item : request.store().table("red_receipts"))
        {
            final JSONObject row = (JSONObject) item;
            if (row.getString("red_id").equals(red.getString("id")) && (user == null || row.getString("user_id").equals(user.getString("user_id"))))
                count++;
        }
        return count;
    }

    private static JSONObject receipt(ActRequest request, JSONObject red, JSONObject user)
    {
        for (Object item : request.store().table("red_receipts"))
        {
            final JSONObject row = (JSONObject) item;
            if (row.getString("red_id").equals(red.getString("id")) && row.getString("user_id").equals(user.getString("user_id")))
                return row;
        }
        return null;
    }
}
