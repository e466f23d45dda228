/*
 * Temporary credentials for direct uploads to object storage: key id, secret, security token and
 * expiry, plus the upload endpoint, a separate image endpoint, the bucket, a directory and a
 * public domain. All values are plain strings as received. The expiration is not parsed here, so
 * nothing in this class tells whether the credentials are still valid.
 */
package com.soldalix.live.module.uploadimg.model;

import com.soldalix.live.module.http.model.BaseResponse;

/**
 * STS credentials and the bucket, dir and domain for direct uploads to OSS.
 */
public class App_aliyun_stsResponse extends BaseResponse
{
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String expiration;
    private String endpoint;
    private String imgendpoint;
    private String bucket;
    private String dir;
    private String oss_domain;

    public String getAccessKeyId()
    {
        return accessKeyId;
    }

    public String getAccessKeySecret()
    {
        return accessKeySecret;
    }

    public String getSecurityToken()
    {
        return securityToken;
    }

    public String getExpiration()
    {
        return expiration;
    }

    public String getEndpoint()
    {
        return endpoint;
    }

    public String getImgendpoint()
    {
        return imgendpoint;
    }

    public String getBucket()
    {
        return bucket;
    }

    public String getDir()
    {
        return dir;
    }

    public String getOss_domain()
    {
        return oss_domain;
    }
}
