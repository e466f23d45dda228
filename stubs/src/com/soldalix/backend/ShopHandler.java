// Part of the app's backend stand-in: the store (ctl shop): the user's store state with the
// conditions to apply, applying, which needs the conditions met and leaves the store in review, and
// a user's store page with the goods, the goods of a store and saving one of my store's goods.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class ShopHandler implements ActHandler
{
    private final String mAct;

    ShopHandler(String act)
    {
        mAct = act;
    }

    @Override
    public JSONObject handle(ActRequest request)
    {
        final JSONObject user = Wallet.user(request);
        final JSONObject answer = request.ok();
        synchronized (request.store())
        {
            if (mAct.equals("store_index"))
                return storeIndex(request, user, answer);
            if (mAct.equals("mystore"))
            {
                answer.put("list", goods(request, request.param("podcast_user_id")));
                return answer;
            }
            if (mAct.equals("save_goods"))
                return saveGoods(request, user, answer);
            final JSONArray conditions = conditions(request, user);
            if (mAct.equals("store_check"))
            {
                if (user.getIntValue("store_status") == 1 || user.getIntValue("store_status") == 2)
                    return request.error("已提交过申请");
                for (Object item : conditions)
                {
                    if (((JSONObject) item).getIntValue("status") == 0)
                        return request.error("未满足入驻条件");
                }
                user.put("store_status", 1);
                return answer;
            }
            final int status = user.getIntValue("store_status");
            answer.put("store_status", status);
            answer.put("status_str", status == 3 ? user.getString("store_refuse_reason") : "");
            final JSONObject statusArray = new JSONObject();
            statusArray.put("title", "申请开通小店需满足以下条件");
            statusArray.put("list", conditions);
            answer.put("status_array", statusArray);
            return answer;
        }
    }

    /**
     * The store page of a user: the owner, the signed-in user, the owner's goods.
     */
    private static JSONObject storeIndex(ActRequest request, JSONObject user, JSONObject answer)
    {
        final JSONObject owner = request.store().find("users", "user_id", request.param("podcast_user_id"));
        if (owner == null)
            return request.error("店铺不存在");
        final JSONArray list = goods(request, owner.getString("user_id"));
        final JSONObject podcast = new JSONObject();
        podcast.put("user", person(owner));
        final int page = Math.max(1, request.intParam("page"));
        answer.put("podcast_info", podcast);
        answer.put("cuser", person(user));
        answer.put("title_desc", "共" + list.size() + "件商品");
        answer.put("list", new JSONArray(Societies.slice(list, page)));
        answer.put("page", Societies.page(page, list.size()));
        return answer;
    }

    private static JSONArray goods(ActRequest request, String userId)
    {
        final JSONArray list = new JSONArray();
        for (Object item : request.store().table("goods"))
        {
            final JSONObject goods = (JSONObject) item;
            if (goods.getString("user_id").equals(userId))
                list.add(goods);
        }
        return list;
    }

    /**
     * Adds a goods of the user's store, or changes one of them when an id is given.
     */
    private static JSONObject saveGoods(ActRequest request, JSONObject user, JSONObject answer)
    {
        for (String item : new String[]{"name", "price", "url"})
        {
            if (Wallet.isEmpty(request.param(item)))
                return request.error("请填写完整的商品信息");
        }
        JSONObject goods;
        if (Wallet.isEmpty(request.param("id")))
        {
            goods = new JSONObject();
            goods.put("id", String.valueOf(request.store().table("goods").size() + 1));
            goods.put("user_id", user.getString("user_id"));
            request.store().table("goods").add(goods);
        } else
        {
            goods = request.store().find("goods", "id", request.param("id"));
            if (goods == null || !goods.getString("user_id").equals(user.getString("user_id")))
                return request.error("商品不存在");
        }
        goods.put("name", request.param("name"));
        goods.put("price", request.param("price"));
        goods.put("url", request.param("url"));
        return answer;
    }

    private static JSONObject person(JSONObject user)
    {
        final JSONObject row = new JSONObject();
        row.put("user_id", user.getString("user_id"));
        row.put("nick_name", user.getString("nick_name"));
        row.put("head_image", user.getString("head_image"));
        return row;
    }

    /**
     * Each condition of the store_conditions table, status 1 when the user's field of it is set.
     */
    private static JSONArray conditions(ActRequest request, JSONObject user)
    {
        final JSONArray list = new JSONArray();
        for (Object item : request.store().table("store_conditions"))
        {
            final JSONObject condition = (JSONObject) item;
            final JSONObject row = new JSONObject();
            row.put("type", condition.getIntValue("type"));
            row.put("title", condition.getString("title"));
            row.put("status", user.getIntValue(condition.getString("field")) > 0 ? 1 : 0);
            list.add(row);
        }
        return list;
    }
}
