/*
 * Sets up the process-wide Application: on start it configures the shared HTTP client with
 * 30-second connect and read timeouts, publishes itself through the static instance and
 * AppContext, requests an open device id, resets a settings flag and registers lifecycle tracking.
 * It also serves as a Kodein container, built lazily from the Android core module bound to this
 * app and the account module. The oaid field stays empty until the asynchronous OpenDeviceId
 * callback fills it, and that callback then starts DeviceIdProvider with logImei as its completion
 * action.
 */
package com.syteza.legion;

import app.legion.AppLifecycleTracker;
import app.callback.DeviceIdProvider;
import app.core.AppContext;
import app.core.PrefStore;
import app.legion.shared.hardware.DeviceInfo;
import app.hardware.Logger;
import net.jalvovia.OkHttpManager;

import com.syteza.account.di.DiKt;
import com.syteza.opendeviceidlibrary.OpenDeviceId;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.kodein.di.Kodein;
import org.kodein.di.KodeinAware;
import org.kodein.di.KodeinContext;
import org.kodein.di.KodeinTrigger;
import org.kodein.di.LazyKodein;
import org.kodein.di.android.ModuleKt;

public final class App extends Hilt_App implements KodeinAware {

    public OpenDeviceId openDeviceId;
    /**
     * Empty means no id has been obtained yet; the callback in initOpenDeviceId turns a null OAID
     * into "" so this field is never null.
     */
    public String oaid = "";
    public final LazyKodein kodeinContainer;

    /**
     * Assigned in onCreate through Companion.setInstance; Companion.getInstance throws while it is
     * still null.
     */
    public static App instance;
    public static final KProperty<Object>[] kodeinDelegates;
    static {
        // One property reference for "kodein", passed to LazyKodein.getValue in getKodein as the
        // descriptor of the delegated property.
        KProperty[] delegates = new KProperty[1];
        PropertyReference1Impl kodeinProperty = new PropertyReference1Impl(App.class,
                "kodein",
                "getKodein()Lorg/kodein/di/Kodein;",
                0);
        Reflection.property1(kodeinProperty);
        delegates[0] = kodeinProperty;
        kodeinDelegates = delegates;
    }

    public App() {
        // The builder lambda runs only when the container is first resolved, so the modules are
        // not imported at construction time.
        kodeinContainer = Kodein.Companion.lazy(
                false,
                new Function1<Kodein.MainBuilder, Unit>() {
                    @Override
                    public Unit invoke(Kodein.MainBuilder v) {
                        Intrinsics.checkNotNullParameter(v, "$this$lazy");
                        v.importAll(new Kodein.Module[]{ModuleKt.androidCoreModule(App.this)},
                                false);
                        v.importAll(new Kodein.Module[]{DiKt.getAccountModule()},
                                false);
                        return Unit.INSTANCE;
                    }
                });
    }


    public static final void logImei() {
        Logger.logVerbose$default("imei ::: " + DeviceInfo.getImei(), null, 2, null);
    }

    @Override
    public Kodein getKodein() {
        LazyKodein kodein = kodeinContainer;
        // getValue forces the lazy container to build on first use; the container itself is then
        // returned as the Kodein.
        kodein.getValue(this, kodeinDelegates[0]);
        return kodein;
    }

    @Override
    public KodeinTrigger getKodeinTrigger() {
        return KodeinAware.DefaultImpls.getKodeinTrigger(this);
    }

    @Override
    public KodeinContext<?> getKodeinContext() {
        return KodeinAware.DefaultImpls.getKodeinContext(this);
    }


    /**
     * Returns the stored id, or "" before the device-id callback has run.
     */
    public final String getOaid() {
        if (oaid.length() > 0) {
            return oaid;
        }
        return "";
    }


    public static final class Companion {
        public Companion() {
        }

        public final App getInstance() {
            App app = instance;
            // Calling this before onCreate has run setInstance throws, reporting the property as
            // "mInstance".
            if (app == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mInstance");
            }

            return app;
        }

        public final void setInstance(App app) {
            Intrinsics.checkNotNullParameter(app, "<set-?>");
            instance = app;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }

    public static final App.Companion companion = new App.Companion();

    /**
     * Synchronized so overlapping calls do not start two lookups at once. For example, the first
     * call sees openDeviceId null and starts a lookup; once the callback stores a non-empty OAID,
     * later calls return at once. If the OAID came back null, oaid is "", so the next call shuts
     * down the old instance and starts again.
     */
    public final synchronized void initOpenDeviceId() {
        if (openDeviceId != null && oaid.length() > 0) {
            return;
        }

        if (openDeviceId != null) {
            openDeviceId.shutdown();
        }
        OpenDeviceId openDeviceId = new OpenDeviceId();
        // The new instance is kept only through the callback's oi; openDeviceId stays unchanged
        // until the callback runs.
        openDeviceId.init(App.this, (id, oi) -> {
            this.openDeviceId = oi;
            String oaid = oi.getOAID();
            if (oaid == null) {
                oaid = "";
            }
            this.oaid = oaid;
            Logger.logVerbose$default("initOaid ::: " + oaid, null, 2, null);
            DeviceIdProvider.INIT.init(App.this, App::logImei);
        });
    }

    public final void clearDownloading() {
        // Cleared on every process start, so a true value never outlives the process that wrote
        // it.
        PrefStore.openSettings().putBoolean("isDownloading", Boolean.valueOf(false));
    }

    @Override
    public void onCreate() {
        Logger.logVerbose$default("App ::: life onCreate", null, 2, null);
        // Runs Hilt_App.onCreate, which initializes the dependency component, before the steps
        // below.
        super.onCreate();
        OkHttpManager okHttpManager = OkHttpManager.init(this);
        okHttpManager.setConnectTimeout(30);
        okHttpManager.setReadTimeout(30);
        // Set before initOpenDeviceId and the lifecycle registration, so getInstance no longer
        // throws while they run.
        companion.setInstance(this);
        AppContext.INSTANCE.setApplication(this);
        initOpenDeviceId();
        clearDownloading();
        AppLifecycleTracker.INIT.registerLifecycle(this);
    }
}
