/*
 * Response model adding a single long coin amount, with getter and setter, to BaseResponse.
 */
package com.soldalix.module_live_game.model;

import com.soldalix.live.module.http.model.BaseResponse;

public class App_banker_applyActModel extends BaseResponse
{
    private long coin;

    public long getCoin()
    {
        return coin;
    }

    public void setCoin(long coin)
    {
        this.coin = coin;
    }
}
