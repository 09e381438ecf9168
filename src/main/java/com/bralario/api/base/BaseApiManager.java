/*
 * Gives subclasses an OkHttpClient with 15-second connect, read and write timeouts. A phase that
 * stalls for longer fails the request.
 */
package com.bralario.api.base;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Builds the HTTP client the API managers hand to Retrofit.
 */
public class BaseApiManager {
    private static final int TIMEOUT_SECONDS = 15;

    /**
     * Each call builds a fresh client; nothing is cached here.
     */
    protected OkHttpClient getOkHttpClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
    }
}
