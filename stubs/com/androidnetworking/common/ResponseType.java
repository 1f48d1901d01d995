// Stand-in for Fast Android Networking (com.androidnetworking.common.ResponseType): how a request's body is read.
package com.androidnetworking.common;

/**
 * The library's ResponseType also has BITMAP, OK_HTTP_RESPONSE and other values.
 */
public enum ResponseType {
    STRING,
    JSON_OBJECT,
    JSON_ARRAY
}
