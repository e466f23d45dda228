/*
 * Response body that adds a single integer enable flag for a plugin status request to the base
 * response fields.
 */
package com.soldalix.module_live.model;

import com.soldalix.live.module.http.model.BaseResponse;

public class App_plugin_statusResponse extends BaseResponse
{
    private int is_enable;

    public int getIs_enable()
    {
        return is_enable;
    }

    public void setIs_enable(int is_enable)
    {
        this.is_enable = is_enable;
    }
}
