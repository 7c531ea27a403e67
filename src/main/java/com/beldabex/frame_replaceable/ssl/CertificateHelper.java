package com.beldabex.frame_replaceable.ssl;

import android.app.Application;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;

/**
 * Lets the HTTP client trust the certificate shipped as an asset of that name.
 */
public class CertificateHelper {

    /**
     * A client that trusts the asset's certificate; the client as it was when the app ships no such asset.
     */
    public static OkHttpClient applyCertificate(OkHttpClient client, Application application, String assetName) {
        try (InputStream certificate = application.getAssets().open(assetName)) {
            SslHelper.SslConfig config = SslHelper.createSslConfig(new InputStream[]{certificate}, null, null);
            return client.newBuilder().sslSocketFactory(config.sslSocketFactory, config.trustManager).build();
        } catch (IOException e) {
            return client;
        }
    }
}
