/*
 * Response holding the list of cities, each a SelectCityModel.
 */
package com.soldalix.live.model;

import com.soldalix.live.module.http.model.BaseResponse;
import java.util.List;

/**
 * 有直播的城市列表
 */
public class IndexSearch_areaActModel extends BaseResponse
{
    private List<SelectCityModel> list;

    public List<SelectCityModel> getList()
    {
        return list;
    }
}
