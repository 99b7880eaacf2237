package host;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.os.RemoteException;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syteza.engine.apis.IEngineCoreApisManager;
import com.syteza.engine.apis.IEngineResultCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stands in for the phone's engine core API service (package com.syteza.engine, action
 * com.syteza.engine.ENGINE_CORE_API_SERVICE) and puts the com.syteza.cores package on the emulated device, signed as
 * the platform, with the app signed by its own key. It answers callApiAsync on the main looper, as a binder thread
 * would hand the reply over later: 1016 app_usage_type gives "result", a JSON list of the device's usage records of
 * today and the six days before (addPlay); 1018 power_save_mode sets the device's power-save mode; 2000 with a "value" stores
 * the named setting (1 or 0), without one reads it; both answer "result" true when the setting is on. An API listed in
 * unanswered, or one it does not know, gets error -1 and no result. The device keeps one service, so a binding the app
 * already holds reaches it after a new install(), which clears its state.
 */
public final class EngineCoreApiService extends Service {
    public static final String PACKAGE = "com.syteza.engine";
    public static final String ACTION = "com.syteza.engine.ENGINE_CORE_API_SERVICE";

    public final Map<String, Integer> settings = new HashMap<>();
    /** The names of the settings written, in order. */
    public final List<String> written = new ArrayList<>();
    /** APIs the engine leaves without a result: it replies with error -1 and no bundle. */
    public final Set<Integer> unanswered = new HashSet<>();
    public boolean powerSave;
    private static final EngineCoreApiService INSTANCE = new EngineCoreApiService();
    private Application app;
    private final Map<String, String> labels = new LinkedHashMap<>();
    private final Map<String, List<long[]>> plays = new HashMap<>();

    private final IEngineCoreApisManager.Stub binder = new IEngineCoreApisManager.Stub() {
        @Override
        public int callApiAsync(int apiID, Bundle extras, IEngineResultCallback callback) {
            Bundle result = answer(apiID, extras);
            new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    callback.onResult(result == null ? -1 : 0, result);
                } catch (RemoteException ignored) {
                }
            });
            return result == null ? -1 : 0;
        }
    };

    /** Installs com.syteza.cores and the engine, and makes bindService on the engine's action reach this binder. */
    public static EngineCoreApiService install(Application app) {
        PackageInfo cores = new PackageInfo();
        cores.packageName = "com.syteza.cores";
        cores.signatures = new Signature[]{new Signature("0102")};
        shadowOf(app.getPackageManager()).installPackage(cores);
        PackageInfo engine = new PackageInfo();
        engine.packageName = PACKAGE;
        shadowOf(app.getPackageManager()).installPackage(engine);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("0304")};
        EngineCoreApiService service = INSTANCE;
        service.settings.clear();
        service.written.clear();
        service.unanswered.clear();
        service.labels.clear();
        service.plays.clear();
        service.powerSave = false;
        service.app = app;
        Intent intent = new Intent(ACTION).addCategory(Intent.CATEGORY_DEFAULT).setPackage(PACKAGE);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(PACKAGE, PACKAGE + ".EngineCoreApiService"), service.binder);
        return service;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** One play of an app on this device, started at startMillis and lasting seconds. */
    public synchronized void addPlay(String packageName, String label, long startMillis, long seconds) {
        labels.put(packageName, label);
        plays.computeIfAbsent(packageName, p -> new ArrayList<>()).add(new long[]{startMillis, seconds});
    }

    private synchronized Bundle answer(int apiID, Bundle extras) {
        Bundle result = new Bundle();
        switch (unanswered.contains(apiID) ? -1 : apiID) {
            case 1016:
                result.putString("result", usage().toString());
                return result;
            case 1018:
                powerSave = extras.getBoolean("power_save_mode");
                shadowOf(app.getSystemService(PowerManager.class)).setIsPowerSaveMode(powerSave);
                result.putBoolean("result", powerSave);
                return result;
            case 2000:
                String name = extras.getString("name");
                if (extras.containsKey("value")) {
                    settings.put(name, extras.getInt("value"));
                    written.add(name);
                }
                result.putBoolean("result", settings.getOrDefault(name, 0) == 1);
                return result;
            default:
                return null;
        }
    }

    private JsonArray usage() {
        JsonArray list = new JsonArray();
        labels.forEach((pkg, label) -> {
            long last = 0;
            JsonArray week = new JsonArray();
            for (int daysAgo = 6; daysAgo >= 0; daysAgo--) {
                long from = dayStart(daysAgo);
                long seconds = 0;
                for (long[] play : plays.get(pkg)) {
                    if (play[0] >= from && play[0] < from + 86_400_000L) {
                        seconds += play[1];
                    }
                    last = Math.max(last, play[0]);
                }
                JsonObject day = new JsonObject();
                day.addProperty("used_day_time", seconds);
                day.addProperty("date", from);
                week.add(day);
            }
            JsonObject app = new JsonObject();
            app.addProperty("app_id", pkg);
            app.addProperty("appType", 101);
            app.addProperty("app_label", label);
            app.addProperty("app_name", pkg);
            app.addProperty("install_status", 1);
            app.addProperty("used_day_time", week.get(6).getAsJsonObject().get("used_day_time").getAsLong());
            app.addProperty("lastStartTime", last);
            app.add("used_week_time_list", week);
            list.add(app);
        });
        return list;
    }

    private static long dayStart(int daysAgo) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return calendar.getTimeInMillis();
    }
}
