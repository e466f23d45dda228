// Stand-in for com.sd.lib.utils.json.FJson: JSON conversion on fastjson, and the Gson instance the
// response parser uses.
package com.sd.lib.utils.json;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;

public class FJson
{
    public static final Gson GSON = new Gson();

    public static String objectToJson(Object object)
    {
        return JSON.toJSONString(object);
    }

    public static <T> T jsonToObject(String json, Class<T> clazz)
    {
        return JSON.parseObject(json, clazz);
    }
}
