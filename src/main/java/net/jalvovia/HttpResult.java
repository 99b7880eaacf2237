/*
 * Carries one request's outcome from HttpRequest to its JsonCallback: the raw body text, the data,
 * which starts as that text and may be replaced by parse, and the error.
 */
package net.jalvovia;

/**
 * 介绍：请求回调的统一封装类
 */

public class HttpResult<T> {

    public String raw;
    public T data;
    /**
     * Set only by failure paths.
     */
    public Throwable error;

    public void setRaw(String raw) {
        this.raw = raw;
    }

    public String getRaw() {
        return raw;
    }

    public Throwable getError() {
        return error;
    }

    public void setData(T data) {
        this.data = data;
    }

    public T getData() {
        return this.data;
    }

    public void setError(Throwable error) {
        this.error = error;
    }
}
