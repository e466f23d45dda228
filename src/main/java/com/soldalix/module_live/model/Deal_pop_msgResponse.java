package com.soldalix.module_live.model;

import com.soldalix.live.module.http.model.BaseResponse;

/**
 * 发送弹幕的结果：扣费后的钻石余额
 */
public class Deal_pop_msgResponse extends BaseResponse
{
    private long diamonds;

    public long getDiamonds()
    {
        return diamonds;
    }

    public void setDiamonds(long diamonds)
    {
        this.diamonds = diamonds;
    }
}
