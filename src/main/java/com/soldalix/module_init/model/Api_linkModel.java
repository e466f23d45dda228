/*
 * Serializable bean that stores one ctl_act string, one api string and a has_cookie int. It only
 * holds and returns these three values and checks none of them.
 */
package com.soldalix.module_init.model;

import java.io.Serializable;

public class Api_linkModel implements Serializable {
    static final long serialVersionUID = 0L;

    private String ctl_act;
    private String api;
    /**
     * The cookie flag is an int rather than a boolean, and it stays 0 until setHas_cookie is
     * called.
     */
    private int has_cookie;

    public String getCtl_act() {
        return ctl_act;
    }

    public void setCtl_act(String ctl_act) {
        this.ctl_act = ctl_act;
    }

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public int getHas_cookie() {
        return has_cookie;
    }

    public void setHas_cookie(int has_cookie) {
        this.has_cookie = has_cookie;
    }

}
