/*
 * Paged small-video list response holding the videos, an invite record, and a has_next int flag
 * rather than a boolean.
 */
package com.soldalix.module_small_video.model;

import com.soldalix.live.module.http.model.BaseResponse;

import java.util.List;

/**
 * 小视频列表
 */
public class SMVideoListActModel extends BaseResponse
{
    /**
     * Int flag from the response telling whether another page follows; its values are not
     * interpreted in this class.
     */
    private int has_next;
    private List<SMVideoInfoModel> list;

    private SMVInviteInfoModel invite_info;

    public int getHas_next() {
        return has_next;
    }

    public void setHas_next(int has_next) {
        this.has_next = has_next;
    }

    public List<SMVideoInfoModel> getList() {
        return list;
    }

    public void setList(List<SMVideoInfoModel> list) {
        this.list = list;
    }

    public SMVInviteInfoModel getInvite_info() {
        return invite_info;
    }

    public void setInvite_info(SMVInviteInfoModel invite_info) {
        this.invite_info = invite_info;
    }
}
