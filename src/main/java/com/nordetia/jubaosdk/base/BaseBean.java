/*
 * Carries the numeric code and text message common to server responses, each exposed through a
 * plain getter and setter.
 */
package com.nordetia.jubaosdk.base;

/**
 * 服务端响应的公共字段
 */
public class BaseBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
