/*
 * Holds the reply to the vehicle list request: the shared BaseResponse fields plus a list of
 * CarVehicleItemModel entries.
 */
package com.soldalix.carmall.model;

import com.soldalix.live.module.http.model.BaseResponse;

import java.util.List;

public class CarVehicleResponse extends BaseResponse
{
    private List<CarVehicleItemModel> list;

    public List<CarVehicleItemModel> getList()
    {
        return list;
    }

    public void setList(List<CarVehicleItemModel> list)
    {
        this.list = list;
    }
}
