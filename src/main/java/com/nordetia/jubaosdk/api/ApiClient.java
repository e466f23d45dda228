/*
 * Lazily builds one Retrofit service for the payment API and shares it. The constructor uses a
 * client with the custom TLS factory and hostname check when the network config flag is on. It
 * falls back to a plain client if that factory comes back null. The base address comes from a
 * system property with a built-in default, so set it before the first getInstance call.
 */
package com.nordetia.jubaosdk.api;

import com.nordetia.jubaosdk.util.SslUtil;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * JubaoPay SDK API客户端
 */
public final class ApiClient {

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built client to other
     * threads.
     */
    private static volatile ApiClient instance;
    private final ApiService apiService;

    private ApiClient() {
        OkHttpClient okHttpClient = null;
        if (NetworkConfig.useCustomSsl) {
            okHttpClient = createSslHttpClient();
        }
        final String baseUrl = System.getProperty("jubaopay.base_url", "https://sdk.jubaopay.com");
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    private OkHttpClient createSslHttpClient() {
        final SSLSocketFactory sslSocketFactory = SslUtil.getSslSocketFactory();
        return sslSocketFactory != null ? new OkHttpClient.Builder()
                .sslSocketFactory(sslSocketFactory).hostnameVerifier(SslUtil.getHostnameVerifier()).build() : null;
    }

    public ApiService getApiService() {
        return apiService;
    }

    public void reset() {
        // The next getInstance call builds a new client, rereading the flag and the base address
        // property.
        instance = null;
    }
}
