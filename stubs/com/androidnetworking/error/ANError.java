// Stand-in for Fast Android Networking (com.androidnetworking.error.ANError): why a request failed.
package com.androidnetworking.error;

/**
 * No getErrorCode() or getErrorBody() here, unlike the library's ANError.
 */
public class ANError extends Exception {
    /** The server answered with a status other than 2xx. */
    public ANError(int code) {
        super("HTTP " + code);
    }

    /** The request could not be made, or was cancelled. */
    public ANError(Throwable cause) {
        super(cause);
    }
}
