/*
 * Server response model extending BaseResponse with a name, an icon and a list of open-time
 * entries, each pairing a time with a money value.
 */
package com.soldalix.carmall.model;

import com.soldalix.live.module.http.model.BaseResponse;
import java.util.List;

public class CarVehicleShowResponse extends BaseResponse
{
    private String name;
    private String icon;
    private List<OpenTimeModel> open_time;

    public String getName()
    {
        return name;
    }

    public String getIcon()
    {
        return icon;
    }

    public List<OpenTimeModel> getOpen_time()
    {
        return open_time;
    }
}
