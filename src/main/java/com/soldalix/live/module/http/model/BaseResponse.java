package com.soldalix.live.module.http.model;

/**
 * 接口返回的公共字段
 */
public class BaseResponse {
    /**
     * 1 表示成功
     */
    private int status;
    private String error;
    private int init_version;
    /**
     * 1 表示登录已失效
     */
    private int is_logout;
    /**
     * 用户公共信息（json）
     */
    private String common_user_info;

    public boolean isOk() {
        return status == 1;
    }

    public boolean isLogout() {
        return is_logout == 1;
    }

    public int getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public int getInit_version() {
        return init_version;
    }

    public int getIs_logout() {
        return is_logout;
    }

    public String getCommon_user_info() {
        return common_user_info;
    }
}
