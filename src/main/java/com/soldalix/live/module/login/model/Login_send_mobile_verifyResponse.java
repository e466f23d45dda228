/*
 * Response to a code request. Only time is read, and it is multiplied by 1000 for the send
 * button's countdown.
 */
package com.soldalix.live.module.login.model;

import com.soldalix.live.module.http.model.BaseResponse;

/**
 * 发送短信验证码
 */
public class Login_send_mobile_verifyResponse extends BaseResponse
{
    /**
     * 再次发送前要等的秒数
     */
    private int time;

    public int getTime()
    {
        return time;
    }

    public void setTime(int time)
    {
        this.time = time;
    }
}
