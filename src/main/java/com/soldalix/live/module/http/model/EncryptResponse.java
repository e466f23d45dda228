package com.soldalix.live.module.http.model;

/**
 * 加密的返回，output 为加密后的数据
 */
public class EncryptResponse {
    private String output;

    public String getOutput() {
        return output;
    }
}
