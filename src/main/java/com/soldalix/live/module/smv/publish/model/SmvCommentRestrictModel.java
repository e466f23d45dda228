/*
 * Response model that extends BaseResponse and adds one list of RestrictBean entries behind a
 * plain getter and setter; the list stays null until it is set.
 */
package com.soldalix.live.module.smv.publish.model;

import com.soldalix.live.module.http.model.BaseResponse;

import java.util.List;

public class SmvCommentRestrictModel extends BaseResponse {
    private List<RestrictBean> list;

    public List<RestrictBean> getList() {
        return list;
    }

    public void setList(List<RestrictBean> list) {
        this.list = list;
    }
}
