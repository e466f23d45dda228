// Part of the app's backend stand-in: society_app/join_check and out_check, the chairman agrees to or refuses
// (is_agree 1/0) a request to join or to leave.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;

class SocietyAppCheckHandler implements ActHandler
{
    private final int mState;

    SocietyAppCheckHandler(int state)
    {
        mState = state;
    }

    @Override
    public JSONObject handle(ActRequest request)
    {
        final Store store = request.store();
        synchronized (store)
        {
            final JSONObject user = CookieUser.current(request);
            final JSONObject society = Societies.society(request, "society_id");
            if (!String.valueOf(society.get("chairman_id")).equals(String.valueOf(user.get("user_id"))))
                return request.error("只有会长可以审核");
            final JSONObject row = Societies.member(store, society.get("id"), request.param("applyFor_id"));
            if (row == null || row.getIntValue("state") != mState)
                return request.error("申请不存在");
            final boolean agree = request.intParam("is_agree") == 1;
            final boolean leaves = mState == Societies.JOIN_APPLY ? !agree : agree;
            if (leaves)
                store.table("society_members").remove(row);
            else
                row.put("state", Societies.MEMBER);
            return request.ok();
        }
    }
}
