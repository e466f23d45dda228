/*
 * Follow toggle response; has_focus gives the state after the request.
 */
package com.soldalix.live.model;

import com.soldalix.live.module.http.model.BaseResponse;

/**
 * 关注或取消关注的结果，has_focus 1：已关注
 */
public class App_followActModel extends BaseResponse
{
    private int has_focus;

    public int getHas_focus()
    {
        return has_focus;
    }
}
