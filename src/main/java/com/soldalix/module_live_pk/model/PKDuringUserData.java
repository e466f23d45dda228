/*
 * One side's data during a PK: user id, nickname, head image and the current ticket score.
 */
package com.soldalix.module_live_pk.model;

/**
 * PK中一方的数据
 */
public class PKDuringUserData {
    private String user_id;
    private String nick_name;
    private String head_image;
    /**
     * The side's score during the PK; PKResultUserData inherits it as the final score.
     */
    private int ticket;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getHead_image() {
        return head_image;
    }

    public void setHead_image(String head_image) {
        this.head_image = head_image;
    }

    public int getTicket() {
        return ticket;
    }

    public void setTicket(int ticket) {
        this.ticket = ticket;
    }
}
