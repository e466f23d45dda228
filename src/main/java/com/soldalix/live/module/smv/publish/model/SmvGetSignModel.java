/*
 * Response body whose only payload is a sign string, null unless the body sets it.
 */
package com.soldalix.live.module.smv.publish.model;

import com.soldalix.live.module.http.model.BaseResponse;

public class SmvGetSignModel extends BaseResponse {
    private String sign;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
