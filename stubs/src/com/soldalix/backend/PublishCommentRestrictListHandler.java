// Part of the app's backend stand-in: publish/comment_restrict_list (SmvCommentRestrictModel), who
// may comment on a published video.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;

class PublishCommentRestrictListHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final JSONObject answer = request.ok();
        answer.put("list", request.store().table("comment_restricts"));
        return answer;
    }
}
