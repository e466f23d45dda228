/*
 * Red packet data: its id, a remaining flag, and the current user's received total, with the value
 * kept as a string. AddRedActivity also posts an empty instance on the event bus as a reload
 * signal, so in that case every field is at its default.
 */
package com.soldalix.videopack;

public class RedBean {
    private String id;
    private int is_remaining;
    private ThisUserReceiveBean this_user_receive;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIs_remaining() {
        return is_remaining;
    }

    public void setIs_remaining(int is_remaining) {
        this.is_remaining = is_remaining;
    }

    public ThisUserReceiveBean getThis_user_receive() {
        return this_user_receive;
    }

    public void setThis_user_receive(ThisUserReceiveBean this_user_receive) {
        this.this_user_receive = this_user_receive;
    }

    public static class ThisUserReceiveBean {
        private String total_value;

        public String getTotal_value() {
            return total_value;
        }

        public void setTotal_value(String total_value) {
            this.total_value = total_value;
        }
    }
}
