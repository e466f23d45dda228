/*
 * Response holding the list of report types; list stays null until set.
 */
package com.soldalix.module_small_video.model;

import com.soldalix.live.module.http.model.BaseResponse;

import java.util.List;

public class SMVReportTypeActModel extends BaseResponse
{
    private List<SMVReportTypeModel> list;

    public List<SMVReportTypeModel> getList() {
        return list;
    }

    public void setList(List<SMVReportTypeModel> list) {
        this.list = list;
    }
}
