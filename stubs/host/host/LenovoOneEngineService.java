package host;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syteza.wifip2p.ILOEngine;
import com.syteza.wifip2p.ILOEngineCallback;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stands in for the phone's engine app (com.syteza.wifip2p/.LenovoOneEngineService), which holds the link to one PC
 * and speaks JSON over ILOEngine. It simulates one PC: a name, AC or DC power, CPU, GPU, fan, temperature and memory
 * figures that move on every report, the supported modes [1,2,3,255] and a current mode that change_mode sets (3 and
 * 255 refused on DC). show_device_list connects the PC (the user picks it), disconnect_device drops it; while
 * start_hardware_info is in force a device_status is pushed every second. Replies to registered callbacks go out on
 * the main looper, as a binder thread would hand them over later. install(app) registers it with Robolectric so the
 * app's bindService reaches it.
 */
public final class LenovoOneEngineService extends Service {
    public static final String PACKAGE = "com.syteza.wifip2p";
    public static final String CLASS = "com.syteza.wifip2p.LenovoOneEngineService";
    public static final long PERIOD_MS = 1000;

    public String pcName = "DESKTOP-1";
    public String powerStatus = "AC";
    public int curMode = 2;
    public boolean connected;
    public boolean streaming;
    public int tick;
    public JsonObject lastStatus;

    private final RemoteCallbackList<ILOEngineCallback> callbacks = new RemoteCallbackList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            // Unlike a real remote app, this report runs as a task on the app's main looper, so
            // pushes only arrive when the test lets that looper run; with Robolectric's simulated
            // clock, each idle of 1000 ms gives one more device_status.
            if (!streaming || !connected) return;
            push(deviceStatus());
            handler.postDelayed(this, PERIOD_MS);
        }
    };

    private final ILOEngine.Stub binder = new ILOEngine.Stub() {
        @Override
        public String sendMessage(String message) {
            return handle(message);
        }

        @Override
        public void registerMessageCallback(ILOEngineCallback cb) {
            callbacks.register(cb);
            push(connectStatus());
        }

        @Override
        public void unregisterMessageCallback(ILOEngineCallback cb) {
            callbacks.unregister(cb);
            if (callbacks.getRegisteredCallbackCount() == 0) streaming = false;
        }
    };

    /** Makes bindService on the engine's component reach this service's binder. */
    public static LenovoOneEngineService install(Application app) {
        // The engine is made with new rather than by the framework, so unlike a real bound service
        // it gets no Context and no onCreate call, and bindService hands out engine.binder
        // directly without ever calling onBind.
        LenovoOneEngineService engine = new LenovoOneEngineService();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent().setClassName(PACKAGE, CLASS), new ComponentName(PACKAGE, CLASS), engine.binder);
        return engine;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public synchronized String handle(String message) {
        JsonObject request = JsonParser.parseString(message).getAsJsonObject();
        switch (request.get("action").getAsString()) {
            case "get_connect_status":
                return connectStatus();
            case "show_device_list":
                connected = true;
                push(connectStatus());
                return result("show_device_list", 0);
            case "disconnect_device":
                setConnected(false);
                return result("disconnect_device", 0);
            case "start_hardware_info":
                if (!connected) return result("start_hardware_info", 1);
                if (!streaming) {
                    streaming = true;
                    handler.post(report);
                }
                return result("start_hardware_info", 0);
            case "stop_hardware_info":
                streaming = false;
                handler.removeCallbacks(report);
                return result("stop_hardware_info", 0);
            case "change_mode":
                int mode = request.getAsJsonObject("extra").get("smart_mode").getAsInt();
                boolean refused = !connected || "DC".equals(powerStatus) && (mode == 3 || mode == 255)
                        || mode != 1 && mode != 2 && mode != 3 && mode != 255;
                if (refused) return result("change_mode", 1);
                curMode = mode;
                JsonObject changed = new JsonObject();
                changed.addProperty("action", "mode_changed");
                changed.addProperty("type", "msg_response");
                JsonObject extra = new JsonObject();
                extra.addProperty("smart_mode", mode);
                changed.add("extra", extra);
                push(changed.toString());
                return result("change_mode", 0);
            default:
                return result(request.get("action").getAsString(), 0);
        }
    }

    /** The PC going on or off the link; callbacks learn it at once. */
    public synchronized void setConnected(boolean on) {
        connected = on;
        if (!on) streaming = false;
        push(connectStatus());
    }

    /** Unplugging the PC: on DC a beast or custom mode falls back to balance. */
    public synchronized void setPower(String status) {
        powerStatus = status;
        if ("DC".equals(status) && (curMode == 3 || curMode == 255)) curMode = 2;
    }

    private String connectStatus() {
        JsonObject json = new JsonObject();
        json.addProperty("action", "get_connect_status");
        json.addProperty("code", 0);
        JsonObject extra = new JsonObject();
        extra.addProperty("message", "");
        extra.addProperty("d_name", connected ? pcName : "");
        extra.addProperty("state", connected ? "connected" : "disconnected");
        extra.addProperty("mqtt", "");
        extra.addProperty("d_type", "pc");
        json.add("extra", extra);
        return json.toString();
    }

    private String deviceStatus() {
        tick++;
        int load = 20 + tick * 7 % 60;
        JsonObject extra = new JsonObject();
        extra.add("CPUInfo", unit(2400 + tick * 131 % 2400, load, 4800, 2000 + load * 30, 5000, 45 + load / 3));
        extra.add("GPUInfo", unit(900 + tick * 97 % 1200, load / 2 + 10, 2100, 1500 + load * 25, 4000, 40 + load / 4));
        JsonObject mem = new JsonObject();
        mem.addProperty("CurFreq", 4800);
        mem.addProperty("LoadPercent", 30 + tick % 20);
        extra.add("MEMInfo", mem);
        extra.addProperty("MTM", "MTM-0001");
        extra.addProperty("PowerStatus", powerStatus);
        JsonObject smart = new JsonObject();
        smart.addProperty("CurMode", curMode);
        JsonArray supported = new JsonArray();
        for (int m : new int[]{1, 2, 3, 255}) supported.add(m);
        smart.add("SupportedMode", supported);
        extra.add("SmartMode", smart);
        JsonObject json = new JsonObject();
        json.addProperty("action", "device_status");
        json.addProperty("id", "1");
        json.addProperty("result_code", 0);
        json.addProperty("timestamp", System.currentTimeMillis());
        json.addProperty("type", "msg_response");
        json.add("extra", extra);
        lastStatus = json;
        return json.toString();
    }

    private static JsonObject unit(int freq, int load, int maxFreq, int fan, int maxFan, int temp) {
        JsonObject json = new JsonObject();
        json.addProperty("CurFanSpeed", fan);
        json.addProperty("CurFreq", freq);
        json.addProperty("LoadPercent", load);
        json.addProperty("MaxFanSpeed", maxFan);
        json.addProperty("MaxFreq", maxFreq);
        json.addProperty("Temperature", temp);
        return json;
    }

    private static String result(String action, int code) {
        JsonObject json = new JsonObject();
        json.addProperty("action", action);
        json.addProperty("result_code", code);
        json.addProperty("type", "msg_response");
        return json.toString();
    }

    private void push(String message) {
        handler.post(() -> {
            int n = callbacks.beginBroadcast();
            for (int i = 0; i < n; i++) {
                try {
                    callbacks.getBroadcastItem(i).onMessageReceived(message);
                } catch (RemoteException ignored) {
                }
            }
            callbacks.finishBroadcast();
        });
    }
}
