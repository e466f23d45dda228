/*
 * Describes an ongoing PK between two users, from_user_info and to_user_info, plus a time value.
 * getMyData and getOtherData resolve the two sides relative to a given user id, so display code
 * can show "me" and "opponent" without caring who started the PK.
 */
package com.soldalix.module_live_pk.model;

import android.text.TextUtils;

/**
 * PK进行中
 */
public class PKDuringData {
    private PKDuringUserData from_user_info;
    private PKDuringUserData to_user_info;
    private int time;

    /**
     * Returns the side whose user id equals myUserId; null for an empty id or when neither side
     * matches. Both sides must be set, since their ids are read directly.
     */
    public PKDuringUserData getMyData(String myUserId) {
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
     * Mirror of getMyData: when myUserId equals to_user_info's id, this returns from_user_info,
     * and the reverse; null on an empty id or no match.
     */
    public PKDuringUserData getOtherData(String myUserId) {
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

    public PKDuringUserData getFrom_user_info() {
        return from_user_info;
    }

    public void setFrom_user_info(PKDuringUserData from_user_info) {
        this.from_user_info = from_user_info;
    }

    public PKDuringUserData getTo_user_info() {
        return to_user_info;
    }

    public void setTo_user_info(PKDuringUserData to_user_info) {
        this.to_user_info = to_user_info;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
