// Part of the app's backend stand-in: answers one ctl/act pair of the app's API.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;

public interface ActHandler
{
    /**
     * The answer's fields, as the app's response model reads them; an exception answers status 0
     * with its message.
     */
    JSONObject handle(ActRequest request) throws Exception;
}
