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
 * init must run before the lazy getters, since they read serviceProvider, databaseFactory and
 * application.
 */
public class FrameBusManager {

    private Interceptor httpClient;

    private ApiServices apiClient;

    private BusinessDatabase businessDatabase;

    private FileManager fileManager;

    private MediaUploader dataRepository;

    private PersistenceData persistenceData;

    private Application application;

    private ApiClient serviceProvider;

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

    public Interceptor getHttpClient() {
        return httpClient;
    }

    /**
     * Needs serviceProvider, which only init or initWithClient sets.
     */
    public ApiServices getApiClient() {
        if (apiClient == null) {
            apiClient = new ApiServices(serviceProvider);
        }
        return apiClient;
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
        if (dataRepository == null) {
            // Bound to the ApiServices present at this call; initWithClient resets
            // dataRepository, so the next call builds an uploader on the new client.
            this.dataRepository = new MediaUploader(getApiClient().getUploadApi());
        }
        return dataRepository;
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

    public void init(Application application, Interceptor httpClient) {
        this.application = application;
        this.fileManager = FileManager.getFileManager(this.application);
        RetrofitManager.getInstance().setApplication(this.application);
        this.httpClient = httpClient;
        // baseUrl is read once so that setUrls and the API client below use the same value.
        String baseUrl = UrlConfig.baseUrl;
        UrlConfig.setUrls(baseUrl, UrlConfig.socketUrl, UrlConfig.imageBaseUrl);
        this.serviceProvider =
            RetrofitManager.getInstance().getApiClient(baseUrl, new RequestHeaderInterceptor(), this.httpClient);
        this.databaseFactory =
            RetrofitManager.getInstance().getLocalDatabase(BusinessDatabase.class, "chuyan.db");
    }

    /**
     * 更新Http Client
     */
    public void initWithClient(Interceptor httpClient) {
        // Rebuilds apiClient at once so that later getApiClient calls use the new client.
        // application, fileManager and databaseFactory are left as they are, so init must already
        // have run.
        this.httpClient = httpClient;
        this.serviceProvider =
            RetrofitManager.getInstance().createApiClient(UrlConfig.baseUrl, new RequestHeaderInterceptor(), httpClient);
        this.apiClient = new ApiServices(this.serviceProvider);
        this.dataRepository = null;
    }

    public PersistenceData getPersistenceData() {
        if (persistenceData == null) {
            // Reads application, so init must run before the first call.
            this.persistenceData = new PersistenceData(this.application);
        }
        return persistenceData;
    }
}
