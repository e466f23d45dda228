/*
 * Response model adding a single int field, auto_start, with plain getter and setter, to
 * BaseResponse.
 */
package com.soldalix.module_live_game.model;

import com.soldalix.live.module.http.model.BaseResponse;

public class Games_autoStartActModel extends BaseResponse
{
    private int auto_start;

    public int getAuto_start()
    {
        return auto_start;
    }

    public void setAuto_start(int auto_start)
    {
        this.auto_start = auto_start;
    }
}
