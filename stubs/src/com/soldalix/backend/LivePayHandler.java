// Part of the app's backend stand-in: paid live records (ctl live_pay, act cont): what the user paid
// (type 0) or charged (type 1) for paid rooms of a pay type, 20 a page, newest first.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class LivePayHandler implements ActHandler
{
    private static final int PAGE_SIZE = 20;

    @Override
    public JSONObject handle(ActRequest request)
    {
        final JSONObject user = Wallet.user(request);
        final boolean charged = request.intParam("type") == 1;
        final JSONArray rows = new JSONArray();
        final JSONArray records = request.store().table("live_pay_records");
        for (int i = records.size() - 1; i >= 0; i--)
        {
            final JSONObject record = records.getJSONObject(i);
            final String mine = charged ? record.getString("anchor_id") : record.getString("payer_id");
            if (mine.equals(user.getString("user_id")) && record.getIntValue("live_pay_type") == request.intParam("live_pay_type"))
            {
                final JSONObject other = request.store().find("users", "user_id", charged ? record.getString("payer_id") : record.getString("anchor_id"));
                final JSONObject row = new JSONObject();
                row.put("user_id", other.getString("user_id"));
                row.put("nick_name", other.getString("nick_name"));
                row.put("head_image", other.getString("head_image"));
                row.put("total_diamonds", record.getLongValue("total_diamonds"));
                row.put("start_time", record.getString("start_time"));
                rows.add(row);
            }
        }
        final int page = Math.max(1, request.intParam("p"));
        final int from = Math.min(rows.size(), (page - 1) * PAGE_SIZE);
        final int to = Math.min(rows.size(), from + PAGE_SIZE);
        final JSONObject pageModel = new JSONObject();
        pageModel.put("page", page);
        pageModel.put("has_next", to < rows.size() ? 1 : 0);
        final JSONObject answer = request.ok();
        answer.put("data", new JSONArray(rows.subList(from, to)));
        answer.put("page", pageModel);
        return answer;
    }
}
