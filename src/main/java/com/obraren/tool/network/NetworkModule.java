package com.obraren.tool.network;

import android.annotation.SuppressLint;
import android.app.Application;
import android.provider.Settings;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** The HTTP client the app's requests share, and who the requests speak for. */
public final class NetworkModule {
    private static Application application;
    private static OkHttpClient client;

    private NetworkModule() { }

    public static void init(Application app) {
        application = app;
    }

    /** A request to a path of the app's server. */
    public static NetRequest request(String url) {
        return NetRequest.build(url);
    }

    static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    /** The device the server keeps this user's data under. */
    @SuppressLint("HardwareIds")
    static String deviceId() {
        String id = application == null ? null
                : Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null || id.isEmpty() ? "unknown" : id;
    }
}
