/*
 * Holds the reply to the user's vehicle request: the shared BaseResponse fields plus a list of
 * UserVehicleModel entries.
 */
package com.soldalix.carmall.model;

import com.soldalix.live.module.http.model.BaseResponse;

import java.util.List;

public class UserVehicleResponse extends BaseResponse
{
    private List<UserVehicleModel> list;

    public List<UserVehicleModel> getList()
    {
        return list;
    }

    public void setList(List<UserVehicleModel> list)
    {
        this.list = list;
    }
}
