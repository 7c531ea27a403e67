package com.beldabex.frame_bus;

import android.app.Application;

import com.beldabex.frame_bus.compress.MediaUploader;
import com.beldabex.frame_bus.data.PersistenceData;
import com.beldabex.frame_bus.data.db.BusinessDatabase;
import com.beldabex.frame_bus.data.file.FileManager;
import com.beldabex.frame_bus.net.ApiServices;
import com.beldabex.frame_bus.net.RequestHeaderInterceptor;
import com.beldabex.frame_bus.net.UrlConfig;
import com.beldabex.frame_replaceable.RetrofitManager;
import com.beldabex.frame_replaceable.factory.LocalDatabase;
import com.beldabex.frame_replaceable.provider.ApiClient;

import okhttp3.Interceptor;

/**
 * Process-wide singleton holding the shared HTTP client, API services, database and file manager.
 * init must run before the lazy getters, since they read apiClient, databaseFactory and
 * application.
 */
public class FrameBusManager {

    private Interceptor httpInterceptor;

    private ApiServices apiServices;

    private BusinessDatabase businessDatabase;

    private FileManager fileManager;

    private MediaUploader mediaUploader;

    private PersistenceData persistenceData;

    private Application application;

    private ApiClient apiClient;

    private LocalDatabase databaseFactory;

    public static final FrameBusManager getInstance() {

        return Holder.INSTANCE;
    }

    private FrameBusManager() {
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and JVM class
     * initialization makes that creation happen once.
     */
    private static class Holder {
        private static final FrameBusManager INSTANCE = new FrameBusManager();
    }

    public Interceptor getHttpInterceptor() {
        return httpInterceptor;
    }

    /**
     * Needs apiClient, which only init or initWithClient sets.
     */
    public ApiServices getApiClient() {
        if (apiServices == null) {
            apiServices = new ApiServices(apiClient);
        }
        return apiServices;
    }

    public BusinessDatabase getBusinessDatabase() {
        // databaseFactory is set only by init; calling this earlier throws NullPointerException.
        if (businessDatabase == null) {
            this.businessDatabase = (BusinessDatabase) databaseFactory.getRoomDatabase();
        }
        return businessDatabase;
    }

    public FileManager getFileManager() {
        return fileManager;
    }

    public MediaUploader getDataRepository() {
        if (mediaUploader == null) {
            // Bound to the ApiServices present at this call; initWithClient resets
            // mediaUploader, so the next call builds an uploader on the new client.
            this.mediaUploader = new MediaUploader(getApiClient().getUploadApi());
        }
        return mediaUploader;
    }

    /**
     * The uploader under the name the profile screens use.
     */
    public MediaUploader getFileUploader() {
        return getDataRepository();
    }

    /**
     * The request parameters (token, language, device id) under the name the settings use.
     */
    public PersistenceData getImManager() {
        return getPersistenceData();
    }

    public Application getApplication() {
        return application;
    }

    public void init(Application application, Interceptor httpInterceptor) {
        this.application = application;
        this.fileManager = FileManager.getFileManager(this.application);
        RetrofitManager.getInstance().setApplication(this.application);
        this.httpInterceptor = httpInterceptor;
        // baseUrl is read once so that setUrls and the API client below use the same value.
        String baseUrl = UrlConfig.baseUrl;
        UrlConfig.setUrls(baseUrl, UrlConfig.socketUrl, UrlConfig.imageBaseUrl);
        this.apiClient =
            RetrofitManager.getInstance().getApiClient(baseUrl, new RequestHeaderInterceptor(), this.httpInterceptor);
        this.databaseFactory =
            RetrofitManager.getInstance().getLocalDatabase(BusinessDatabase.class, "chuyan.db");
    }

    /**
     * 更新Http Client
     */
    public void initWithClient(Interceptor httpInterceptor) {
        // Rebuilds apiServices at once so that later getApiClient calls use the new client.
        // application, fileManager and databaseFactory are left as they are, so init must already
        // have run.
        this.httpInterceptor = httpInterceptor;
        this.apiClient =
            RetrofitManager.getInstance().createApiClient(UrlConfig.baseUrl, new RequestHeaderInterceptor(), httpInterceptor);
        this.apiServices = new ApiServices(this.apiClient);
        this.mediaUploader = null;
    }

    public PersistenceData getPersistenceData() {
        if (persistenceData == null) {
            // Reads application, so init must run before the first call.
            this.persistenceData = new PersistenceData(this.application);
        }
        return persistenceData;
    }
}
