/*
 * Holds one application on an ad, as the applicant's user id and creation time Strings. It is
 * Serializable, so it travels inside the AdBean extra and as an FEventBus event.
 */
package com.soldalix.star_ad;

import java.io.Serializable;

/**
 * 广告的一条申请
 */
public class AdChildBean implements Serializable {
    private String user_id;
    private String created_at;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
}
