// Stand-in for the OAID client library com.syteza.opendeviceidlibrary (not served by any registry):
// the device's OAID service is replaced by an id kept on the device, so the callback gets a stable id.
package com.syteza.opendeviceidlibrary;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class OpenDeviceId {
    private static final String STORE = "open_device_id";

    public interface CallBack<T> {
        void serviceConnected(T status, OpenDeviceId service);
    }

    private String oaid;
    private boolean connected;

    /**
     * Connects to the id service; the callback runs on the main thread with the id and this client.
     */
    public int init(Context context, CallBack<String> callBack) {
        SharedPreferences store = context.getApplicationContext().getSharedPreferences(STORE, Context.MODE_PRIVATE);
        String id = store.getString("oaid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            store.edit().putString("oaid", id).apply();
        }
        String value = id;
        new Handler(Looper.getMainLooper()).post(() -> {
            oaid = value;
            connected = true;
            if (callBack != null) {
                callBack.serviceConnected(value, this);
            }
        });
        return 1;
    }

    public boolean isSupported() {
        return connected;
    }

    /**
     * The id, or null before the service connected or after shutdown.
     */
    public String getOAID() {
        return connected ? oaid : null;
    }

    public void shutdown() {
        connected = false;
        oaid = null;
    }
}
