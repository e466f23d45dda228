/*
 * Holds the two PK participants, each as an id plus a play_rtmp_acc string. getPlayItem picks the
 * other side relative to the logged-in user, whose id it reads from UserModelDao.
 */
package com.soldalix.module_live_pk.model;

import android.text.TextUtils;

import com.soldalix.module_common.dao.UserModelDao;

public class PKParamsModel {

    private Item from_user_info;
    private Item to_user_info;

    /**
     * Returns the opposite participant's Item: logged in as from_user_info's id gives
     * to_user_info, and the reverse. Returns null when no user id is stored or neither side
     * matches. Both items must be non-null before calling.
     */
    public Item getPlayItem() {
        final String myUserId = UserModelDao.getUserId();
        if (TextUtils.isEmpty(myUserId)) {
            return null;
        }

        if (myUserId.equals(from_user_info.getId())) {
            return to_user_info;
        } else if (myUserId.equals(to_user_info.getId())) {
            return from_user_info;
        }
        return null;
    }

    public Item getFrom_user_info() {
        return from_user_info;
    }

    public void setFrom_user_info(Item from_user_info) {
        this.from_user_info = from_user_info;
    }

    public Item getTo_user_info() {
        return to_user_info;
    }

    public void setTo_user_info(Item to_user_info) {
        this.to_user_info = to_user_info;
    }

    public static class Item {
        private String id;
        private String play_rtmp_acc;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPlay_rtmp_acc() {
            return play_rtmp_acc;
        }

        public void setPlay_rtmp_acc(String play_rtmp_acc) {
            this.play_rtmp_acc = play_rtmp_acc;
        }
    }
}
