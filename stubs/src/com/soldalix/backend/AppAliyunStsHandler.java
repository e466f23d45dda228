// Part of the app's backend stand-in: app/aliyun_sts answers OSS credentials whose endpoint is this server, so the OSS client's PUTs land in its /oss/ bucket.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

class AppAliyunStsHandler implements ActHandler
{
    static final String BUCKET = "oss";

    @Override
    public JSONObject handle(ActRequest request)
    {
        final String baseUrl = request.server().getBaseUrl();
        final JSONObject answer = request.ok();
        answer.put("accessKeyId", "STS." + UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        answer.put("accessKeySecret", UUID.randomUUID().toString().replace("-", ""));
        answer.put("securityToken", UUID.randomUUID().toString());
        answer.put("expiration", java.time.Instant.now().plusSeconds(3600).toString());
        answer.put("endpoint", baseUrl);
        answer.put("imgendpoint", baseUrl);
        answer.put("bucket", BUCKET);
        answer.put("dir", "image/");
        answer.put("oss_domain", baseUrl + "/" + BUCKET + "/");
        return answer;
    }
}
