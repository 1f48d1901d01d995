package app.music.core.util;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** The downloader NewPipe is given: its requests go through OkHttp. */
public class HttpDownloader extends l.e.a.a.m.a {

    public static HttpDownloader instance;

    public final OkHttpClient client;

    public HttpDownloader(OkHttpClient.Builder builder) {
        client = builder.readTimeout(30, TimeUnit.SECONDS).build();
    }
}
