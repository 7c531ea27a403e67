/*
 * Process-wide holder, created lazily through a static holder class, for one ApiClient and one
 * LocalDatabase. setApplication must be called first, because both objects are built with the
 * stored application. getApiClient and getLocalDatabase build their object on the first call and
 * ignore their arguments after that, while createApiClient always builds a new client and replaces
 * the shared one.
 */
package com.beldabex.frame_replaceable;

import android.app.Application;

import com.beldabex.frame_replaceable.factory.LocalDatabase;
import com.beldabex.frame_replaceable.provider.ApiClient;

import okhttp3.Interceptor;

public class RetrofitManager {

    private Application application;

    public static final RetrofitManager getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static final RetrofitManager instance = new RetrofitManager();
    }

    private ApiClient apiClient;

    public ApiClient getApiClient(String baseUrl,Interceptor... interceptor){

        // The arguments only matter on the first call: getApiClient("a") followed by
        // getApiClient("b") returns the client built for "a".
        if (apiClient == null) {
            apiClient = new ApiClient(application);
            apiClient.setBaseUrl(baseUrl)
                    .addInterceptors(interceptor);
            apiClient.build2();
        }
        return apiClient;
    }


    private LocalDatabase localDatabase;

    public LocalDatabase getLocalDatabase(Class cls, String dbName){

        if (localDatabase == null) {
            localDatabase = new LocalDatabase(application);
            localDatabase.initDatabase(cls,dbName);
        }
        return localDatabase;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    /**
     * 强制新建一个apiClient并且更新全局单例
     */
    public ApiClient createApiClient(String baseUrl,Interceptor... interceptor){
        // Uses the same build steps as getApiClient. Callers that already hold the previous client
        // keep their own reference to it.
        apiClient = new ApiClient(application);
        apiClient.setBaseUrl(baseUrl)
                .addInterceptors(interceptor);
        apiClient.build2();
        return apiClient;
    }

    private RetrofitManager() {
    }
}
