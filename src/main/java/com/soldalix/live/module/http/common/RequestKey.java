/*
 * Parameter names shared by the interceptor, the callback and the identifier provider;
 * ENCRYPT_TYPE is "i_type" while ITYPE is "itype", two separate params.
 */
package com.soldalix.live.module.http.common;

public class RequestKey {
    /**
     * 请求的类名=>控制器
     */
    public static final String CTL = "ctl";
    /**
     * 请求的方法名=>操作方法
     */
    public static final String ACT = "act";
    /**
     * 加密参数
     */
    public static final String REQUESTDATA = "requestData";
    /**
     * 加密类型，标识，目前约定为1
     */
    public static final String ENCRYPT_TYPE = "i_type";
    /**
     * 业务类型
     */
    public static final String ITYPE = "itype";
}
