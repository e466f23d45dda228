/*
 * One small video's response, used for list items and details: detail info, share info, comments
 * and several integer flags. Equality is delegated to the info objects and needs both to be
 * non-null, while hashCode uses info's weibo id, 0 when info or the id is null.
 */
package com.soldalix.module_small_video.model;

import com.soldalix.live.module.http.model.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 小视频（列表项与详情接口共用）
 */
public class SMVideoInfoModel extends BaseResponse implements Serializable
{
    private SMVideoInfoDetailModel info;
    private SMVInviteInfoModel invite_info;
    private List<SMVideoCommentModel> comment_list;
    private int is_show_weibo_report;
    private int is_show_user_report;
    private int is_show_deal_weibo;
    private int is_reply_but;
    private int is_reply_comment_but;
    /**
     * Starts at -2, so -2 remains unless the field is filled.
     */
    private int is_audit = -2;

    public SMVideoInfoDetailModel getInfo() {
        return info;
    }

    public SMVInviteInfoModel getInvite_info() {
        return invite_info;
    }

    public void setInvite_info(SMVInviteInfoModel invite_info) {
        this.invite_info = invite_info;
    }

    public List<SMVideoCommentModel> getComment_list() {
        return comment_list;
    }

    public void setComment_list(List<SMVideoCommentModel> comment_list) {
        this.comment_list = comment_list;
    }

    public int getIs_show_weibo_report() {
        return is_show_weibo_report;
    }

    public int getIs_show_user_report() {
        return is_show_user_report;
    }

    public int getIs_show_deal_weibo() {
        return is_show_deal_weibo;
    }

    public int getIs_reply_but() {
        return is_reply_but;
    }

    public int getIs_reply_comment_but() {
        return is_reply_comment_but;
    }

    public int getIs_audit() {
        return is_audit;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof SMVideoInfoModel) {
            SMVideoInfoDetailModel oInfo = ((SMVideoInfoModel) o).getInfo();
            // hashCode hashes only the weibo id, so any change to how
            // SMVideoInfoDetailModel.equals compares must stay in line with it.
            return info != null && oInfo != null && info.equals(oInfo);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return info == null || info.getWeibo_id() == null ? 0 : info.getWeibo_id().hashCode();
    }
}
