/*
 * Builds a Retrofit instance over an OkHttp client and creates service proxies from it. Callers
 * set the base URL and interceptors through the chained setters, then call build2. create only
 * works after build2, since retrofit is null until then.
 */
package com.beldabex.frame_replaceable.provider;

import android.app.Application;

import com.beldabex.frame_replaceable.ssl.CertificateHelper;
import com.beldabex.frame_replaceable.ssl.SslHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    private Application application;

    public ApiClient(Application application) {
        this.application = application;
    }

    private Retrofit retrofit;

    private OkHttpClient okHttpClient;

    private List<Interceptor> interceptors;

    private String baseUrl;

    public void build2() {
        SslHelper.SslConfig sslConfig = SslHelper.createSslConfig(null, null, null);

        // Connect, write and read timeouts are 60 seconds each, and failed connections are
        // retried. The SSL socket factory and trust manager come from the config that SslHelper
        // returns.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .sslSocketFactory(sslConfig.sslSocketFactory, sslConfig.trustManager)
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true);
        // Interceptors are added in list order. addInterceptors must have been called before this,
        // even with no arguments, because the list stays null until then.
        if (!interceptors.isEmpty()) {
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
        }
        okHttpClient = builder.build();

        //为okhttpClient 添加证书
        okHttpClient = CertificateHelper.applyCertificate(okHttpClient, application, "hisir.net.crt");

        // NullableBodyConverterFactory is registered before Gson, so Retrofit asks it first and it
        // wraps the Gson converter. The RxJava2 adapter lets service methods return RxJava2 types.
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(new NullableBodyConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(baseUrl)
                .build();
    }

    public ApiClient setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public ApiClient addInterceptors(Interceptor... interceptor) {
        if (interceptors == null) {
            interceptors = new ArrayList<>();
        }
        Collections.addAll(interceptors, interceptor);
        return this;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
