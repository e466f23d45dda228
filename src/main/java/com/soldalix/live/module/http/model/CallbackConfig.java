package com.soldalix.live.module.http.model;

/**
 * 请求回调的配置
 */
public class CallbackConfig {
    /**
     * 请求的tag
     */
    public String tag;
    /**
     * 是否显示返回的提示信息
     */
    public boolean showResponseMsg = true;
    /**
     * 是否检测返回的登录状态
     */
    public boolean checkResponseLoginState = true;
}
