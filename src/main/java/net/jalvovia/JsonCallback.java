/*
 * Base callback for HttpRequest, with empty lifecycle hooks and Gson parsing into the Class given
 * to the constructor.
 */
package net.jalvovia;

import com.google.gson.Gson;

public abstract class JsonCallback<T> {

    public Class type;

    public JsonCallback(Class type) {
        this.type = type;
    }

    public void onStart() { }

    public void onBefore(HttpRequest request) {}

    public void onProgress(long raw, long total) {}

    public void onSuccess(HttpResult result) {}

    public void onError(HttpResult result) {}

    /**
     * For String.class, data stays the raw body text. Otherwise Gson parses that text into type
     * and stores it back; the returned value is not used by HttpRequest.onSuccess.
     */
    public Object parse(HttpResult result) {
        if (type == String.class) {
            return null;
        }
        Gson parser = new Gson();
        result.setData(parser.fromJson((String) result.getData(), type));
        return result.getData();
    }

}
