// Stand-in for Fast Android Networking (com.androidnetworking.AndroidNetworking): the shared OkHttp client and cancel-by-tag.
package com.androidnetworking;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class AndroidNetworking {
    private static OkHttpClient client;
    /** Calls made so far; a finished one drops out once collected, and cancelling it does nothing. */
    private static final Set<Call> calls = Collections.newSetFromMap(new WeakHashMap<Call, Boolean>());

    /** Requests without their own client go through this one. */
    public static void initialize(Context context, OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    /** Cancels the waiting and running requests made with this tag; their listeners get onError. */
    public static void cancel(Object tag) {
        ArrayList<Call> tagged = new ArrayList<>();
        synchronized (calls) {
            for (Call call : calls) {
                if (tag.equals(call.request().tag())) {
                    tagged.add(call);
                }
            }
        }
        for (Call call : tagged) {
            call.cancel();
        }
    }

    /** Used by ANRequest: a call on the request's own client, else the shared one, that cancel(tag) can reach. */
    public static Call newCall(OkHttpClient own, Request request) {
        OkHttpClient http = own;
        if (http == null) {
            synchronized (AndroidNetworking.class) {
                if (client == null) {
                    client = new OkHttpClient();
                }
                http = client;
            }
        }
        Call call = http.newCall(request);
        synchronized (calls) {
            calls.add(call);
        }
        return call;
    }
}
