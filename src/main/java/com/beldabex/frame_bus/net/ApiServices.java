/*
 * Hands out one cached service proxy per API interface, each created by ApiClient.create on the
 * first call to its getter and reused on every later call. Six getters own a field each; the
 * others are aliases that delegate to them, so getUserApi, getSessionApi and getContactsApi all
 * return the same ContactsApi instance.
 */
package com.beldabex.frame_bus.net;

import com.beldabex.frame_replaceable.provider.ApiClient;

public class ApiServices {

    /**
     * Every proxy below comes from this factory, so it must be non-null before any getter runs, or
     * the first getter call throws.
     */
    private ApiClient serviceCreator;

    /**
     * Each service field stays null until its getter first runs; nothing else assigns it.
     */
    private AuthApi authApi;

    private ContactsApi contactsApi;

    private UploadApi uploadApi;

    private ConfigApi configApi;

    private UserAccountApi walletApi;

    private TranslateApi chatApi;

    public ApiServices(ApiClient serviceCreator) {
        this.serviceCreator = serviceCreator;
    }


    public ContactsApi getContactsApi() {
        if (contactsApi == null) {
            contactsApi = serviceCreator.create(ContactsApi.class);
        }
        return contactsApi;
    }

    public AuthApi getAuthApi() {
        if (authApi == null) {
            authApi = serviceCreator.create(AuthApi.class);
        }
        return authApi;
    }


    public ConfigApi getConfigApi() {
        if (this.configApi == null) {
            this.configApi = serviceCreator.create(ConfigApi.class);
        }
        return this.configApi;
    }

    public UploadApi getUploadApi() {
        if (this.uploadApi == null) {
            this.uploadApi = serviceCreator.create(UploadApi.class);
        }
        return this.uploadApi;
    }

    public UserAccountApi getWalletApi() {
        if (walletApi == null) {
            walletApi = serviceCreator.create(UserAccountApi.class);
        }
        return walletApi;
    }


    public TranslateApi getChatApi() {
        if (chatApi == null) {
            chatApi = serviceCreator.create(TranslateApi.class);
        }
        return chatApi;
    }

    // The names the repositories reach the same services by.

    public ContactsApi getUserApi() {
        // Delegating keeps one proxy per interface, so calling an alias never leads to a second
        // create call.
        return getContactsApi();
    }

    public ContactsApi getSessionApi() {
        return getContactsApi();
    }

    public UploadApi getSystemApi() {
        return getUploadApi();
    }

    public UploadApi getDownloadService() {
        return getUploadApi();
    }

    public TranslateApi getTranslateApi() {
        return getChatApi();
    }

    public TranslateApi getTranslateService() {
        return getChatApi();
    }
}
