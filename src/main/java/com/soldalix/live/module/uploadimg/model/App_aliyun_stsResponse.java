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

    public void setAccessKeyId(String accessKeyId)
    {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeySecret()
    {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret)
    {
        this.accessKeySecret = accessKeySecret;
    }

    public String getSecurityToken()
    {
        return securityToken;
    }

    public void setSecurityToken(String securityToken)
    {
        this.securityToken = securityToken;
    }

    public String getExpiration()
    {
        return expiration;
    }

    public void setExpiration(String expiration)
    {
        this.expiration = expiration;
    }

    public String getEndpoint()
    {
        return endpoint;
    }

    public void setEndpoint(String endpoint)
    {
        this.endpoint = endpoint;
    }

    public String getImgendpoint()
    {
        return imgendpoint;
    }

    public void setImgendpoint(String imgendpoint)
    {
        this.imgendpoint = imgendpoint;
    }

    public String getBucket()
    {
        return bucket;
    }

    public void setBucket(String bucket)
    {
        this.bucket = bucket;
    }

    public String getDir()
    {
        return dir;
    }

    public void setDir(String dir)
    {
        this.dir = dir;
    }

    public String getOss_domain()
    {
        return oss_domain;
    }

    public void setOss_domain(String oss_domain)
    {
        this.oss_domain = oss_domain;
    }
}
