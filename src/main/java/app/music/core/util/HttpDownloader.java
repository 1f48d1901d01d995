/*
 * Builds one OkHttp client from a builder the caller supplies; the static instance slot is left
 * for other code to assign.
 */
package app.music.core.util;

import org.schabi.newpipe.extractor.downloader.Downloader;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** The downloader NewPipe is given: its requests go through OkHttp. */
public class HttpDownloader extends Downloader {

    public static HttpDownloader instance;

    public final OkHttpClient client;

    public HttpDownloader(OkHttpClient.Builder builder) {
        // Any read timeout already set on the builder is replaced by 30 seconds.
        client = builder.readTimeout(30, TimeUnit.SECONDS).build();
    }
}
