/*
 * Holds the flag ApiClient reads once when it builds its HTTP client.
 */
package com.nordetia.jubaosdk.api;

/**
 * 网络请求相关配置
 */
public final class NetworkConfig {
    public static volatile boolean useCustomSsl = true;
}
