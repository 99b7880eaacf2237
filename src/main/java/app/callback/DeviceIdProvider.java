package app.callback;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import app.legion.shared.hardware.DeviceInfo;
import app.thread.Priority;
import app.thread.TaskManager;

/**
 * Device id sent with upgrade and strategy requests: the IMEI where the system hands it out, else
 * the ANDROID_ID. getDeviceId is "" until init has finished.
 */
public enum DeviceIdProvider {
    INIT;

    private volatile String deviceId = "";

    /**
     * Reads the ids on a worker thread, then calls callback there.
     */
    public void init(Context context, Callback callback) {
        TaskManager.getInstance().execute(Priority.LOW, () -> {
            DeviceInfo.readImei(context);
            String id = DeviceInfo.getImei();
            if (TextUtils.isEmpty(id)) {
                id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            deviceId = id == null ? "" : id;
            callback.onComplete();
        });
    }

    public String getDeviceId() {
        return deviceId;
    }
}
