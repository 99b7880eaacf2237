/*
 * Builds and runs one OkHttp request, either on OkHttp's background thread through enqueue or on
 * the calling thread through executeSync. Both paths run prepareCall to build the Request from the
 * method, params, headers and cache flags, then dispatchStart, then send the call. The response
 * body is routed through onSuccess, which lets the JsonCallback parse it; errors and non-2xx
 * replies go through onFailure. The sync flag decides whether callback methods run directly or are
 * posted to the handler. Fields are set through the fluent setters before a run, and global
 * headers and query values from OkHttpManager are merged in while the request is built.
 */
package net.jalvovia;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 介绍：具体的一次请求
 */

@SuppressWarnings("unchecked")
public class HttpRequest<T> implements Serializable  {

    /**
     * Query parameters for GET, or form/JSON parameters for the other methods; global query values
     * are merged into this map during building.
     */
    public QueryParams params;
    /**
     * Headers sent with the request; addParam writes here, and buildHeaders merges the global
     * headers into it.
     */
    public HeaderParams headers;
    public String url;
    /**
     * Set by enqueue (false) or executeSync (true); true runs callbacks on the current thread,
     * false posts them to handler.
     */
    public boolean sync;
    public boolean noCache;
    /**
     * When true, buildCacheControl asks for a cached copy only, however stale.
     */
    public boolean useCache;
    /**
     * Thread that receives posted callbacks; it falls back to the main looper when the manager has
     * none.
     */
    public Handler handler;
    /**
     * Key-to-file parts added to MULTI requests as octet-stream form data.
     */
    public LinkedHashMap<String, File> files;
    public File uploadFile;
    /**
     * Running byte total of the upload body, passed to onProgress after each chunk.
     */
    public long bytesWritten;

    public OkHttpClient client;

    /**
     * The built OkHttp Request, not a Call; it stays null when building an UPLOAD request fails.
     */
    public Request call;
    public CacheControl cacheControl;

    public transient JsonCallback<T> callback;
    /**
     * Replaced by a fresh instance in each dispatchStart, then filled by onSuccess or onFailure
     * and handed to the callback.
     */
    public HttpResult<T> result;

    public HttpMethod method;
    public String jsonKey;
    /**
     * Raw JSON text; when non-empty it becomes the body for non-GET methods, with params merged
     * into it.
     */
    public String jsonBody;
    public boolean useJson;
    public final static MediaType multipartType = MediaType.parse("multipart/form-data;charset=utf-8");
    public final static MediaType octetStreamType = MediaType.parse("application/octet-stream");
    /**
     * Content type for url-encoded form posts, used by buildPostRequest when useJson is false.
     */
    private final static MediaType typeString = MediaType.parse("application/x-www-form-urlencoded;charset=utf-8");
    public final static MediaType jsonType = MediaType.parse("application/json;charset=utf-8");

    /**
     * Fetching the client here runs OkHttpManager.getClient, which rebuilds the shared client with
     * the current timeouts.
     */
    public HttpRequest(HttpMethod method, String url) {
        this.url = url;
        this.method = method;
        initFields();
    }

    /**
     * 介绍：构建缓存控制
     */
    public final CacheControl buildCacheControl() {
        // One builder collects both flags, so with useCache and noCache both set the result
        // carries only-if-cached, max-stale and no-cache together.
        CacheControl.Builder cacheBuilder = new CacheControl.Builder();
        if (useCache) {
            cacheBuilder.onlyIfCached();
            cacheBuilder.maxStale(Integer.MAX_VALUE, TimeUnit.SECONDS);
            cacheControl = cacheBuilder.build();
        }
        if (noCache) {
            cacheBuilder.noCache();
            cacheControl = cacheBuilder.build();
        }
        // With neither flag set this returns the field unchanged, null on a new request, and the
        // builders then add no cache control.
        return cacheControl;
    }

    /**
     * 初始化字段
     */
    public final void initFields() {
        client = OkHttpManager.INIT.getClient();
        handler = OkHttpManager.INIT.getHandler();
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        if (this.headers == null) {
            this.headers = new HeaderParams();
        }
        if (this.params == null) {
            this.params = new QueryParams();
        }
    }

    /**
     * 通过回调异步请求
     */
    public void enqueue(final JsonCallback<T> callback) {
        // sync must be set before prepareCall, because a failed UPLOAD build calls onFailure at
        // once and that call reads sync to pick a thread.
        this.sync = false;
        this.callback = callback;
        prepareCall();
        dispatchStart();
        // A failed UPLOAD build has already reported its error through onFailure, so there is no
        // Request to send.
        if (this.call == null && method == HttpMethod.UPLOAD) {
            return;
        }
        // These callbacks run on an OkHttp worker thread; onSuccess and onFailure post the user
        // callbacks to handler.
        client.newCall(call).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                HttpRequest.this.onFailure(e);
                call.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // string() reads the whole body into memory; a non-2xx reply is reported with
                    // the status message, and the body text is dropped.
                    String body = response.body().string();
                    if (!response.isSuccessful()) {
                        HttpRequest.this.onFailure(new Exception(response.message()));
                    } else {
                        onSuccess(body);
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                    HttpRequest.this.onFailure(ex);
                } finally {
                    call.cancel();
                }
            }
        });
    }

    public final void prepareCall() {
        // Cache control is built first, because each builder below reads the cacheControl field.
        // Exactly one branch matches a given method.
        buildCacheControl();
        if (method == HttpMethod.GET) {
            call = buildGetRequest().build();
        }
        if (method == HttpMethod.POST) {
            call = buildPostRequest().build();
        }
        if (method == HttpMethod.MULTI) {
            call = buildMultipartRequest().build();
        }
        if (method == HttpMethod.UPLOAD) {
            Request.Builder uploadBuilder = buildUploadRequest();
            // buildUploadRequest returns null when the file cannot be opened, and call is then
            // left null.
            call = uploadBuilder != null ? uploadBuilder.build() : null;
        }
    }

    public final void dispatchStart() {
        // A new HttpResult per run keeps data or errors from an earlier run out of this one.
        result = new HttpResult<>();
        if (sync) {
            if (callback != null) {
                callback.onBefore(this);
            }
        } else {
            // In async mode onBefore is queued on handler, so it runs on that thread after enqueue
            // has returned.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onBefore(HttpRequest.this);
                    }
                }
            });
        }
    }

    /**
     * 通过回调同步请求
     */
    public void executeSync(JsonCallback<T> callback) {
        this.sync = true;
        this.callback = callback;
        prepareCall();
        dispatchStart();
        if (this.call == null && method == HttpMethod.UPLOAD) {
            return;
        }
        // execute() blocks the current thread until the reply arrives or an IOException is thrown.
        Call call = client.newCall(this.call);
        try {
            Response response = call.execute();
            String body = response.body().string();
            if (!response.isSuccessful()) {
                onFailure(new Exception(response.message()));
            } else {
                onSuccess(body);
            }
        } catch (IOException ex) {
            // As in enqueue, a read error on this path reaches onFailure.
            onFailure(ex);
            ex.printStackTrace();
        } finally {
            call.cancel();
        }
    }

    public final Request.Builder buildGetRequest() {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.headers(buildHeaders());
        requestBuilder.tag((Object) url);
        if (cacheControl != null) {
            requestBuilder.cacheControl(cacheControl);
        }
        // 把查询参数拼接到url上
        buildBodyContent();
        requestBuilder.url(url);
        return requestBuilder;

    }

    public final Request.Builder buildPostRequest() {
        RequestBody body;
        if (useJson) {
            // The content comes from buildBodyContent; useJson chooses the JSON or form content
            // type, whatever text was built.
            body = RequestBody.create(jsonType, buildBodyContent());
        } else {
            body = RequestBody.create(typeString, buildBodyContent());
        }
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.tag((Object) url);
        requestBuilder.headers(buildHeaders());
        requestBuilder.url(url);
        requestBuilder.post(body);
        if (cacheControl != null) {
            requestBuilder.cacheControl(cacheControl);
        }
        return requestBuilder;
    }

    public final Request.Builder buildMultipartRequest() {
        MultipartBody.Builder multipartBody = new MultipartBody.Builder();
        multipartBody.setType(MultipartBody.FORM);

        // Only this request's params become form parts; global query values are not added on this
        // path, since buildBodyContent is not called.
        for(Map.Entry<String, String> entry : params.params.entrySet()) {
            multipartBody.addFormDataPart(entry.getKey(), entry.getValue());
        }

        LinkedHashMap<String, File> files = this.files;
        if(files != null) {
            for(Map.Entry<String, File> entry : files.entrySet()) {
                File file = entry.getValue();
                // Each file part takes its form name from the map key and its file name from
                // File.getName().
                multipartBody.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
            }
        }

        MultipartBody body = multipartBody.build();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.tag((Object) url);
        requestBuilder.headers(buildHeaders());
        requestBuilder.url(url);
        requestBuilder.post(body);
        if (cacheControl != null) {
            requestBuilder.cacheControl(cacheControl);
        }
        return requestBuilder;
    }

    public final Request.Builder buildUploadRequest() {
        Request.Builder requestBuilder = null;
        if (this.uploadFile == null) {
            Throwable throwable = new Throwable("UPLOAD the upload File is null");
        }

        try {
            // The stream is opened once, at build time, and read to its end on write. A second
            // write would fail, as the stream is closed after the first.
            final FileInputStream input = new FileInputStream(uploadFile);
            // The length is used only for progress totals; the body does not override
            // contentLength.
            final long length = uploadFile.length();
            RequestBody body = new RequestBody() {
                @Override
                public MediaType contentType() {
                    return octetStreamType;
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    try {
                    OutputStream out = sink.outputStream();
                    // The file is copied in 1024-byte chunks; a 2500-byte file reports progress as
                    // 1024, 2048, then 2500 of 2500.
                    byte[] arrayOfByte = new byte[1024];
                    while (true) {
                        int read = input.read(arrayOfByte);
                        if (read == -1) {
                            break;
                        }
                        bytesWritten += read;
                        out.write(arrayOfByte, 0, read);
                        onProgress(bytesWritten, length);
                    }
                    } finally {
                        input.close();
                    }
                }
            };
            requestBuilder = new Request.Builder();
            requestBuilder.tag((Object) url);
            requestBuilder.headers(buildHeaders());
            requestBuilder.url(url);
            requestBuilder.post(body);
            if (cacheControl != null) {
                requestBuilder.cacheControl(cacheControl);
            }
        } catch (Exception ex) {
            // Opening the file failed, so the error is logged and reported, and null tells
            // prepareCall there is no request.
            requestBuilder = null;
            Log.i("LeOKHttp", String.valueOf(ex.getMessage()));
            onFailure(ex);
        }
        return requestBuilder;

    }

    public final String buildJsonBody() {
        JSONObject jsonOject;
        String paramsContent = "";
        try {
            // The params are written into the parsed object, so a param overrides a jsonBody field
            // with the same name; invalid jsonBody is logged and the result stays empty.
            jsonOject = new JSONObject(this.jsonBody);
            for (Map.Entry<String, String> entry : params.params.entrySet()) {
                jsonOject.put(entry.getKey(), entry.getValue());
            }
            paramsContent = jsonOject.toString();
        } catch (Exception ex) {
            Log.e("LeOKHttp", ex.getMessage());
        }
        return paramsContent;
    }

    public final String buildBodyContent() {
        String paramsContent = "";
        try {
            // Global query values are merged into this request's own params, so a global key
            // replaces a same-named request value; new global keys come last.
            if (OkHttpManager.INIT.getGlobalQuery() != null && OkHttpManager.INIT.getGlobalQuery().size() > 0) {
                if (this.params != null) {
                    this.params.addAll(OkHttpManager.INIT.getGlobalQuery());
                }
            }
            if (method == HttpMethod.GET) {
                buildGetUrl();
            } else {
                // Non-empty jsonBody takes precedence over the params-only body built by
                // buildFormBody.
                if (!TextUtils.isEmpty(this.jsonBody)) {
                    paramsContent = buildJsonBody();
                } else {
                    paramsContent = buildFormBody();
                }
            }
        } catch (Exception ex) {
            Log.e("LeOKHttp", ex.getMessage());
        }
        return paramsContent;
    }

    public final String buildGetUrl() {
        try {
            String paramsContent = "";
            Set<Map.Entry<String, String>> set = params.params.entrySet();
            Iterator<Map.Entry<String, String>> iterator = set.iterator();

            // Counting entries against the set size lets the last pair be written without a
            // trailing "&".
            int count = 0;
            int size = set.size();
            while (iterator.hasNext()) {
                count += 1;
                Map.Entry<String, String> elem = iterator.next();
                if (count == size) {
                    // Keys are written as given and only values are URL-encoded; params {page:"1",
                    // q:"a b"} give "page=1&q=a+b".
                    paramsContent = paramsContent + elem.getKey() + "=" + URLEncoder.encode(elem.getValue(), "UTF-8");
                } else {
                    paramsContent = paramsContent + elem.getKey() + "=" + URLEncoder.encode(elem.getValue(), "UTF-8") + "&";
                }
            }
            // This changes the url field itself, so each call adds another query string; with no
            // params the url just gains a trailing "?".
            this.url += "?" + paramsContent;

        } catch (Exception ex) {
            Log.e("LeOKHttp", ex.getMessage());
        }
        return this.url;
    }

    public final String buildFormBody() {
        String paramsContent = "";
        JSONObject topObj;
        JSONObject moduleObj;
        try {
            // JSON mode puts every param into one object, which is wrapped under jsonKey when one
            // is set; {a:"1"} with key "data" becomes {"data":{"a":"1"}}.
            if (useJson) {
                topObj = new JSONObject();
                moduleObj = new JSONObject();
                for(Map.Entry<String, String> entry : params.params.entrySet()) {
                    moduleObj.put(entry.getKey(), entry.getValue());
                }
                paramsContent = !TextUtils.isEmpty(this.jsonKey) ? topObj.put(this.jsonKey, moduleObj).toString() :
                        moduleObj.toString();
            } else {
                // Form mode uses the same pair format as buildGetUrl, "k1=v1&k2=v2", with only the
                // values encoded.
                Set<Map.Entry<String, String>> set = params.params.entrySet();
                Iterator<Map.Entry<String, String>> iterator = set.iterator();
                int count = 0;
                int size = set.size();

                while(iterator.hasNext()) {
                    ++count;
                    Map.Entry<String, String> elem = iterator.next();
                    if (count == size) {
                        paramsContent = paramsContent + elem.getKey() + "=" + URLEncoder.encode(elem.getValue(), "UTF-8");
                    } else {
                        paramsContent = paramsContent + elem.getKey() + "=" + URLEncoder.encode(elem.getValue(), "UTF-8") + "&";
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("LeOKHttp", ex.getMessage());
        }
        return paramsContent;

    }

    public final Headers buildHeaders() {
        Headers.Builder headerBuilder = new Headers.Builder();
        // Global headers are merged into this request's headers and stay there; a global value
        // replaces a same-named per-request header.
        if (OkHttpManager.INIT.getGlobalHeaders() != null && OkHttpManager.INIT.getGlobalHeaders().size() > 0) {
            if (this.headers != null) {
                this.headers.addAll(OkHttpManager.INIT.getGlobalHeaders());
            }
        }
        if (this.headers.params.size() > 0) {
            for (Map.Entry<String, String> entry : headers.params.entrySet()) {
                headerBuilder.add(entry.getKey(), entry.getValue());
            }
        }
        return headerBuilder.build();
    }

    /**
     * Merges into the existing params, so later values win for repeated keys; null or empty input
     * changes nothing.
     */
    public HttpRequest<T> addParams(QueryParams params) {
        this.params.addAll(params);
        return this;
    }

    /**
     * Adds a request header, not a query or body parameter; a null key or value is ignored.
     */
    public HttpRequest<T> addParam(String key, String value) {
        this.headers.put(key, value);
        return this;
    }

    public HttpRequest<T> useJson() {
        this.useJson = true;
        return this;
    }

    /**
     * Setting a key also turns JSON mode on, so the body is sent as application/json.
     */
    public HttpRequest<T> setJsonKey(String jsonKey) {
        this.useJson = true;
        this.jsonKey = jsonKey;
        return this;
    }

    public HttpRequest<T> setNoCache(boolean noCache) {
        this.noCache = noCache;
        return this;
    }

    /**
     * This does not turn JSON mode on; unless useJson() is also called, the JSON text is sent with
     * the form content type.
     */
    public HttpRequest<T> setJsonBody(String jsonBody) {
        this.jsonBody = jsonBody;
        return this;
    }

    /**
     * Upload writes happen on an OkHttp thread, so in async mode progress is posted to handler
     * instead of being called directly.
     */
    public final void onProgress(final long raw, final long total) {
        if (sync) {
            if (callback != null) {
                callback.onProgress(raw, total);
            }
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onProgress(raw, total);
                    }
                }
            });
        }
    }

    /**
     * Does nothing without a callback. data first holds the raw body, and parse may replace it
     * with a parsed object.
     */
    public final void onSuccess(final String raw) {
        if (callback != null) {
            try {
                result.setRaw(raw);
                result.setData((T) raw);
                // Parsing runs on the thread that got the response, before anything is posted; a
                // parse exception is logged and sent to onFailure.
                callback.parse(result);
                if (sync) {
                    callback.onSuccess(result);
                    // onStart runs after onSuccess here, and after onError on the failure path, so
                    // it fires once at the end of either outcome.
                    callback.onStart();
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                            callback.onStart();
                        }
                    });
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                Log.e("LeOKHttp", ex.getMessage());
                onFailure(ex);
            }
        }
    }

    /**
     * result.error gets e.getCause(), or e itself when it has no cause.
     */
    public final void onFailure(final Exception e) {
        // In sync mode this writes into result; it is created here if dispatchStart has not run yet.
        if (result == null) {
            result = new HttpResult<>();
        }
        // In sync mode the error is set and delivered on the current thread.
        if (sync) {
            if (callback != null) {
                result.setError(e.getCause() != null ? e.getCause() : e);
                callback.onError(result);
                callback.onStart();
            }
        } else {
            // In async mode the error is set inside the posted task, on handler's thread, just
            // before onError reads it.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        result.setError(e.getCause() != null ? e.getCause() : e);
                        callback.onError(result);
                        callback.onStart();
                    }
                }
            });
        }
    }

}
