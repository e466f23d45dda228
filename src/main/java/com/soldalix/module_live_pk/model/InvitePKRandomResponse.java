/*
 * HTTP response for a random PK invite; list holds a single UserModel, not a collection.
 */
package com.soldalix.module_live_pk.model;

import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.http.model.BaseResponse;

public class InvitePKRandomResponse extends BaseResponse {
    private UserModel list;

    public UserModel getList() {
        return list;
    }

    public void setList(UserModel list) {
        this.list = list;
    }
}
