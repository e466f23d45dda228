/*
 * Response model extending BaseResponse that bundles share info, the comment restriction options,
 * a sign string and a show_goods flag, each behind a getter and setter. Nothing is computed or
 * checked, so each field holds whatever was last set and otherwise defaults to null or 0.
 */
package com.soldalix.live.module.smv.publish.model;

import com.soldalix.live.module.http.model.BaseResponse;

import java.util.List;

public class SmvPublishInitModel extends BaseResponse {
    private SmvShareInfoModel share_info;
    private List<RestrictBean> comment_restrict_list;
    private String sign;
    /**
     * Defaults to 0, which is neither of the two listed values, until a setter or mapper assigns
     * it.
     */
    private int show_goods;//1：显示，2：不显示

    public SmvShareInfoModel getShare_info() {
        return share_info;
    }

    public void setShare_info(SmvShareInfoModel share_info) {
        this.share_info = share_info;
    }

    public List<RestrictBean> getComment_restrict_list() {
        return comment_restrict_list;
    }

    public void setComment_restrict_list(List<RestrictBean> comment_restrict_list) {
        this.comment_restrict_list = comment_restrict_list;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getShow_goods() {
        return show_goods;
    }

    public void setShow_goods(int show_goods) {
        this.show_goods = show_goods;
    }
}
