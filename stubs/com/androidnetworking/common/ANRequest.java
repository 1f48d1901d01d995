// Stand-in for Fast Android Networking (com.androidnetworking.common.ANRequest): a GET or form POST request made through OkHttp, run on the calling thread or in the background.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ANRequest<T> {
    private final RequestBuilder<T> builder;
    /** How execute() reads the body: text (the default), a JSON object or a JSON array. */
    public ResponseType responseType = ResponseType.STRING;

    public ANRequest(RequestBuilder<T> builder) {
        this.builder = builder;
    }

    /** The call of this request; an address OkHttp can't read (an empty one too) throws IllegalArgumentException. */
    private Call newCall() {
        HttpUrl.Builder url = HttpUrl.get(builder.url).newBuilder();
        for (Map.Entry<String, String> param : builder.query.entrySet()) {
            url.addQueryParameter(param.getKey(), param.getValue());
        }
        Request.Builder request = new Request.Builder().url(url.build()).tag(builder.tag);
        for (Map.Entry<String, String> header : builder.headers.entrySet()) {
            request.addHeader(header.getKey(), header.getValue());
        }
        if (builder instanceof FormRequestBuilder) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> field : ((FormRequestBuilder<T>) builder).params.entrySet()) {
                form.add(field.getKey(), field.getValue());
            }
            request.post(form.build());
        }
        return AndroidNetworking.newCall(builder.client, request.build());
    }

    /** Runs the request on this thread; a failure (no answer, a status other than 2xx, a body that isn't the JSON asked for) is in the response. */
    @SuppressWarnings("unchecked")
    public ANResponse<T> execute() {
        try (Response response = newCall().execute()) {
            if (!response.isSuccessful()) {
                // The body of a non-2xx answer is dropped here; the library keeps it in the error
                // for getErrorBody().
                return new ANResponse<>(null, new ANError(response.code()));
            }
            String text = response.body().string();
            Object body = text;
            if (responseType == ResponseType.JSON_OBJECT) {
                body = new JSONObject(text);
            } else if (responseType == ResponseType.JSON_ARRAY) {
                body = new JSONArray(text);
            }
            return new ANResponse<>((T) body, null);
        } catch (IOException | JSONException | IllegalArgumentException e) {
            return new ANResponse<>(null, new ANError(e));
        }
    }

    public ANResponse<T> executeForJSONObject() {
        responseType = ResponseType.JSON_OBJECT;
        return execute();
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

    /** What GET and form POST requests share: address, query parameters, headers, tag and client. */
    public abstract static class RequestBuilder<T> {
        final String url;
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> headers = new LinkedHashMap<>();
        /** What AndroidNetworking.cancel(tag) matches. */
        public Object tag;
        /** This request's own client; null means the shared one. */
        public OkHttpClient client;

        RequestBuilder(String url) {
            this.url = url;
        }

        public RequestBuilder<T> addParam(String name, String value) {
            query.put(name, value);
            return this;
        }

        public RequestBuilder<T> addHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public ANRequest<T> build() {
            return new ANRequest<>(this);
        }
    }

    public static class GetRequestBuilder<T> extends RequestBuilder<T> {
        public GetRequestBuilder(String url) {
            super(url);
        }
    }

    /** A POST of form fields (PostRequestBuilder with body parameters). */
    public static class FormRequestBuilder<T> extends RequestBuilder<T> {
        public final Map<String, String> params = new LinkedHashMap<>();

        public FormRequestBuilder(String url) {
            super(url);
        }

        public FormRequestBuilder<T> addField(String name, String value) {
            params.put(name, value);
            return this;
        }
    }
}
