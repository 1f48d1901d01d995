// Stand-in for Fast Android Networking (com.androidnetworking.common.ANResponse): the outcome of a request run synchronously.
package com.androidnetworking.common;

import com.androidnetworking.error.ANError;

public class ANResponse<T> {
    /** getResult(): the parsed body, null when the request failed. */
    public final T a;
    private final ANError error;

    ANResponse(T result, ANError error) {
        this.a = result;
        this.error = error;
    }

    /** isSuccess() */
    public boolean a() {
        return error == null;
    }
}
