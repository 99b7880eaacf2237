package app.base.common.net.http;

import app.base.common.net.http.task.DownloadRequest;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Hands out one download request per owner; a request lives as long as its owner is referenced.
 */
public class DownloadManager {
    private static final Map<Object, DownloadRequest> requests = new WeakHashMap<>();

    public static synchronized DownloadRequest create(Object owner) {
        DownloadRequest request = requests.get(owner);
        if (request == null) {
            request = new DownloadRequest(owner);
            requests.put(owner, request);
        }
        return request;
    }
}
