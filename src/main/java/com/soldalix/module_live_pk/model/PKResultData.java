/*
 * Outcome of a PK: a desc text, an int punish_time and each side's result data. getMyData and
 * getOtherData let a caller pick its own result and the opponent's by user id, in the same way as
 * PKDuringData does for an ongoing PK.
 */
package com.soldalix.module_live_pk.model;

import android.text.TextUtils;

public class PKResultData {

    private String desc;
    private int punish_time;
    private PKResultUserData from_user_info;
    private PKResultUserData to_user_info;

    /**
     * Matches myUserId against from_user_info first, then to_user_info; returns null for an empty
     * id or when neither matches. Both sides must be set.
     */
    public PKResultUserData getMyData(String myUserId) {
        if (TextUtils.isEmpty(myUserId)) {
            return null;
        }

        if (myUserId.equals(from_user_info.getUser_id())) {
            return from_user_info;
        } else if (myUserId.equals(to_user_info.getUser_id())) {
            return to_user_info;
        }
        return null;
    }

    /**
     * Returns the side opposite to myUserId: matching from_user_info yields to_user_info and the
     * reverse; null on an empty id or no match.
     */
    public PKResultUserData getOtherData(String myUserId) {
        if (TextUtils.isEmpty(myUserId)) {
            return null;
        }

        if (myUserId.equals(from_user_info.getUser_id())) {
            return to_user_info;
        } else if (myUserId.equals(to_user_info.getUser_id())) {
            return from_user_info;
        }
        return null;
    }

    public PKResultUserData getFrom_user_info() {
        return from_user_info;
    }

    public void setFrom_user_info(PKResultUserData from_user_info) {
        this.from_user_info = from_user_info;
    }

    public PKResultUserData getTo_user_info() {
        return to_user_info;
    }

    public void setTo_user_info(PKResultUserData to_user_info) {
        this.to_user_info = to_user_info;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getPunish_time() {
        return punish_time;
    }

    public void setPunish_time(int punish_time) {
        this.punish_time = punish_time;
    }
}
