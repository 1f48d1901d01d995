// Stand-in for Fast Android Networking (com.androidnetworking.common.ANResponse): the outcome of a request run synchronously.
package com.androidnetworking.common;

import com.androidnetworking.error.ANError;

public class ANResponse<T> {
    /** The body read as the request's response type; null when the request failed. */
    public final T body;
    /**
     * No getError() reads this here, unlike the library's ANResponse.
     */
    private final ANError error;

    ANResponse(T body, ANError error) {
        this.body = body;
        this.error = error;
    }

    public boolean isSuccessful() {
        return error == null;
    }
}
