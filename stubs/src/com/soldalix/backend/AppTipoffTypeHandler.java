// Part of the app's backend stand-in: app/tipoff_type, the report reasons (seed tipoff_types).
package com.soldalix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

class AppTipoffTypeHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final JSONObject answer = request.ok();
        answer.put("list", new JSONArray(new ArrayList<Object>(request.store().table("tipoff_types"))));
        return answer;
    }
}
