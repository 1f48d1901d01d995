// Stand-in for Fast Android Networking (com.androidnetworking.common.ANRequest): a GET request made through OkHttp, run on the calling thread or in the background.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ANRequest<T> {
    private final GetRequestBuilder<T> builder;

    public ANRequest(GetRequestBuilder<T> builder) {
        this.builder = builder;
    }

    private Call newCall() {
        Request.Builder request = new Request.Builder().url(builder.url).tag(builder.b);
        for (Map.Entry<String, String> header : builder.headers.entrySet()) {
            request.addHeader(header.getKey(), header.getValue());
        }
        return AndroidNetworking.newCall(builder.j, request.build());
    }

    /** executeForString(): runs the request on this thread. */
    public ANResponse<String> i() {
        try (Response response = newCall().execute()) {
            if (!response.isSuccessful()) {
                return new ANResponse<>(null, new ANError(response.code()));
            }
            return new ANResponse<>(response.body().string(), null);
        } catch (IOException e) {
            return new ANResponse<>(null, new ANError(e));
        }
    }

    /** Runs the request in the background and hands the body, or the failure, to the listener on the main thread. */
    public void getAsString(final StringRequestListener listener) {
        Call call;
        try {
            call = newCall();
        } catch (IllegalArgumentException e) {
            // not a valid address: the listener hears of it like of any failed request
            deliver(listener, null, new ANError(e));
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(listener, null, new ANError(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (r.isSuccessful()) {
                        deliver(listener, r.body().string(), null);
                    } else {
                        deliver(listener, null, new ANError(r.code()));
                    }
                } catch (IOException e) {
                    deliver(listener, null, new ANError(e));
                }
            }
        });
    }

    private static void deliver(final StringRequestListener listener, final String body, final ANError error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    listener.onResponse(body);
                } else {
                    listener.onError(error);
                }
            }
        });
    }

    public static class GetRequestBuilder<T> {
        final String url;
        final Map<String, String> headers = new LinkedHashMap<>();
        /** setTag(tag): what AndroidNetworking.cancel(tag) matches. */
        public Object b;
        /** setOkHttpClient(client): this request's own client. */
        public OkHttpClient j;

        public GetRequestBuilder(String url) {
            this.url = url;
        }

        /** addHeaders(name, value) */
        public GetRequestBuilder<T> b(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public ANRequest<T> build() {
            return new ANRequest<>(this);
        }
    }
}
