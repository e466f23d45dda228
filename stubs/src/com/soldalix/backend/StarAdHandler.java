// Part of the app's backend stand-in: the star ads marketplace (ctl star_ad): becoming an ad
// anchor, creating an ad, my ads, a user's ads and others' open ads, deleting and changing one of mine (keeping the
// applicant it was given to), applying for another's ad.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

class StarAdHandler implements ActHandler
{
    private final String mAct;

    StarAdHandler(String act)
    {
        mAct = act;
    }

    @Override
    public JSONObject handle(ActRequest request)
    {
        final JSONObject user = Wallet.user(request);
        final JSONObject answer = request.ok();
        final String userId = user.getString("user_id");
        synchronized (request.store())
        {
            final JSONArray ads = request.store().table("star_ads");
            switch (mAct)
            {
                case "apply_anchor":
                    user.put("is_start", 1);
                    return answer;
                case "create":
                    for (String item : new String[]{"title", "image", "content", "offer_price"})
                    {
                        if (Wallet.isEmpty(request.param(item)))
                            return request.error("请填写完整的广告信息");
                    }
                    final BigDecimal price = new BigDecimal(request.param("offer_price"));
                    final int proportion = request.store().table("star_ad_config").getJSONObject(0).getIntValue("platform_deduct_proportion");
                    final JSONObject ad = new JSONObject();
                    ad.put("id", String.valueOf(ads.size() + 1));
                    ad.put("user_id", userId);
                    ad.put("title", request.param("title"));
                    ad.put("image", request.param("image"));
                    ad.put("content", request.param("content"));
                    ad.put("offer_price", price.toPlainString());
                    ad.put("platform_deduct_proportion", String.valueOf(proportion));
                    ad.put("platform_deduct_price", price.multiply(BigDecimal.valueOf(proportion)).divide(BigDecimal.valueOf(100), 0, RoundingMode.DOWN).toPlainString());
                    ad.put("created_at", Wallet.now());
                    ad.put("status", 1);
                    ad.put("child", new JSONArray());
                    ads.add(ad);
                    return answer;
                case "my_list":
                    final JSONArray list = new JSONArray();
                    for (Object item : ads)
                    {
                        final JSONObject row = (JSONObject) item;
                        if (row.getString("user_id").equals(userId) && !row.getBooleanValue("deleted"))
                            list.add(row);
                    }
                    answer.put("data", list);
                    return answer;
                case "list":
                    final JSONArray open = new JSONArray();
                    for (Object item : ads)
                    {
                        final JSONObject row = (JSONObject) item;
                        if (!row.getString("user_id").equals(userId) && row.getIntValue("status") == 1 && !row.getBooleanValue("deleted"))
                            open.add(applied(row, userId));
                    }
                    answer.put("data", open);
                    return answer;
                case "user_list":
                    final JSONArray shown = new JSONArray();
                    for (Object item : ads)
                    {
                        final JSONObject row = (JSONObject) item;
                        if (row.getString("user_id").equals(request.param("to_user_id")) && !row.getBooleanValue("deleted"))
                            shown.add(applied(row, userId));
                    }
                    final JSONObject deduct = new JSONObject();
                    deduct.put("value", request.store().table("star_ad_config").getJSONObject(0).getString("platform_deduct_proportion"));
                    answer.put("data", shown);
                    answer.put("platform_deduct_proportion", deduct);
                    return answer;
                default:
                    break;
            }
            final JSONObject ad = request.store().find("star_ads", "id", request.param("id"));
            if (ad == null || ad.getBooleanValue("deleted"))
                return request.error("广告不存在");
            final boolean mine = ad.getString("user_id").equals(userId);
            switch (mAct)
            {
                case "del":
                    if (!mine)
                        return request.error("只能删除自己的广告");
                    ad.put("deleted", true);
                    return answer;
                case "change_status":
                    if (!mine)
                        return request.error("只能修改自己的广告");
                    ad.put("status", request.intParam("status"));
                    if (!Wallet.isEmpty(request.param("apply_user_id")))
                        ad.put("agree_user_id", request.param("apply_user_id"));
                    return answer;
                case "apply":
                    if (mine)
                        return request.error("不能申请自己的广告");
                    for (Object item : ad.getJSONArray("child"))
                    {
                        if (((JSONObject) item).getString("user_id").equals(userId))
                            return request.error("已申请过该广告");
                    }
                    final JSONObject child = new JSONObject();
                    child.put("user_id", userId);
                    child.put("created_at", Wallet.now());
                    ad.getJSONArray("child").add(child);
                    return answer;
                default:
                    return request.error("未知操作");
            }
        }
    }

    private static JSONObject applied(JSONObject row, String userId)
    {
        final JSONObject copy = (JSONObject) row.clone();
        boolean applied = false;
        for (Object child : row.getJSONArray("child"))
        {
            applied |= ((JSONObject) child).getString("user_id").equals(userId);
        }
        copy.put("is_apply", applied);
        return copy;
    }
}
