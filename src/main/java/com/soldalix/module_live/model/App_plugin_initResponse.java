/*
 * Holds the PluginModel list of a BaseResponse; the getter returns the stored list as is, without
 * copying or filtering.
 */
package com.soldalix.module_live.model;

import com.soldalix.live.module.http.model.BaseResponse;

import java.util.List;

/**
 * 主播插件列表
 */
public class App_plugin_initResponse extends BaseResponse
{
    private List<PluginModel> list;

    public List<PluginModel> getList()
    {
        return list;
    }

    public void setList(List<PluginModel> list)
    {
        this.list = list;
    }
}
