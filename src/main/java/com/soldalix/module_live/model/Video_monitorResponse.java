/*
 * Response body that adds live monitoring details, in a VideoMonitorLiveModel, and an integer
 * is_lianmai_pk flag to the base response fields.
 */
package com.soldalix.module_live.model;

import com.soldalix.live.module.http.model.BaseResponse;

public class Video_monitorResponse extends BaseResponse
{
    private VideoMonitorLiveModel live;
    private int is_lianmai_pk;

    public VideoMonitorLiveModel getLive()
    {
        return live;
    }

    public void setLive(VideoMonitorLiveModel live)
    {
        this.live = live;
    }

    public int getIs_lianmai_pk()
    {
        return is_lianmai_pk;
    }

    public void setIs_lianmai_pk(int is_lianmai_pk)
    {
        this.is_lianmai_pk = is_lianmai_pk;
    }
}
