/*
 * HTTP response listing both PK participants as StartPKInfoModel. Unlike PKDuringData and
 * PKResultData, it has no helper to pick the current user's side, so callers choose it themselves.
 */
package com.soldalix.module_live_pk.model;

import com.soldalix.live.module.http.model.BaseResponse;

public class StartPKResponse extends BaseResponse {
    private StartPKInfoModel from_user_info;
    private StartPKInfoModel to_user_info;

    public StartPKInfoModel getFrom_user_info() {
        return from_user_info;
    }

    public void setFrom_user_info(StartPKInfoModel from_user_info) {
        this.from_user_info = from_user_info;
    }

    public StartPKInfoModel getTo_user_info() {
        return to_user_info;
    }

    public void setTo_user_info(StartPKInfoModel to_user_info) {
        this.to_user_info = to_user_info;
    }
}
