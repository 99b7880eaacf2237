/*
 * Request kinds that HttpRequest.prepareCall branches on; toString returns the same upper-case
 * name kept in value.
 */
package net.jalvovia;

/**
 * 介绍：请求的方式
 */

public enum  HttpMethod {

    GET("GET"),
    UPLOAD("UPLOAD"),
    MULTI("MULTI"),
    POST("POST");

    public final String value;

    HttpMethod(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

}
