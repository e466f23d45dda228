/*
 * Response carrying one key string, with both a getter and a setter.
 */
package com.soldalix.live.model;

import com.soldalix.live.module.http.model.BaseResponse;

/**
 * 动态密钥
 */
public class App_aeskeyActModel extends BaseResponse
{
    private String aeskey;

    public String getAeskey()
    {
        return aeskey;
    }

    public void setAeskey(String aeskey)
    {
        this.aeskey = aeskey;
    }
}
