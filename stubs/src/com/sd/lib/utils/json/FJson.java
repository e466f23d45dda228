// Stand-in for com.sd.lib.utils.json.FJson: JSON conversion with one Gson, which the response parser also
// uses; fields are mapped, transient ones left out.
package com.sd.lib.utils.json;

import com.google.gson.Gson;

public class FJson
{
    public static final Gson GSON = new Gson();

    public static String objectToJson(Object object)
    {
        return GSON.toJson(object);
    }

    public static <T> T jsonToObject(String json, Class<T> clazz)
    {
        return GSON.fromJson(json, clazz);
    }
}
