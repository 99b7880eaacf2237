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

import e.d0.e_2;
import e.s;
import e.z.c.l;
import e.z.d.g_2;
import e.z.d.r;
import e.z.d.x;

import i.b.a.m;
import i.b.a.n;
import i.b.a.q;
import i.b.a.v;

/**
 * Application entry point. It keeps the DI container, the OAID and a static instance that is only
 * available after onCreate has run.
 */
public final class App extends Hilt_App implements n {

    public OpenDeviceId openDeviceId;
    public String oaid = "";
    public final i.b.a.x kodeinContainer;

    public static App instance;
    public static final e_2<Object>[] kodeinDelegates;
    static {
        e_2[] delegates = new e_2[1];
        r kodeinProperty = new r(App.class,
                "kodein",
                "getKodein()Lorg/kodein/di/Kodein;",
                0);
        x.a(kodeinProperty);
        delegates[0] = kodeinProperty;
        kodeinDelegates = delegates;
    }

    public App() {
        // The container is given two modules, one made from this App and then the account module.
        kodeinContainer = m.c_2.a(m.f,
                false,
                new l() {
                    @Override
                    public Object invoke(Object o) {
                        m.g_2 v = (m.g_2) o;
                        e.z.d.l.c(v, "$this$lazy");
                        m.b_2.a.a(v,
                                i.b.a.j0.b.a.a(App.this),
                                false,
                                2,
                                null);
                        m.b_2.a.a(v,
                                DiKt.getAccountModule(),
                                false,
                                2,
                                null);
                        return s.a;
                    }
                },
                1,
                null);
    }


    public static final void logImei() {
        Logger.logVerbose("imei ::: " + DeviceInfo.getImei(), null, 2, null);
    }

    @Override
    public m a() {
        i.b.a.x kodein = kodeinContainer;
        // Every call passes this object and the kodein property reference from the static block
        // before returning the container.
        kodein.a(this, kodeinDelegates[0]);
        return kodein;
    }

    @Override
    public v c() {
        return n.a.b(this);
    }

    @Override
    public q<?> d() {
        return n.a.a(this);
    }


    /**
     * Returns "" until the OpenDeviceId callback stores a value. The callback maps a null OAID to
     * "", so this never returns null while only the callback writes the field.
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
            if (app == null) {
                e.z.d.l.e("mInstance");
            }

            return app;
        }

        public final void setInstance(App app) {
            e.z.d.l.c(app, "<set-?>");
            instance = app;
        }

        /**
         * Ignores its argument and delegates to the no-arg constructor.
         */
        public Companion(g_2 marker) {
            this();
        }

    }

    public static final App.Companion companion = new App.Companion();

    /**
     * Returns early only when a client exists and an OAID is already known. Otherwise the old
     * client is shut down and a new one started. The callback's field writes run later, outside
     * this lock.
     */
    public final synchronized void initOpenDeviceId() {
        if (openDeviceId != null && oaid.length() > 0) {
            return;
        }

        if (openDeviceId != null) {
            openDeviceId.shutdown();
        }
        OpenDeviceId openDeviceId = new OpenDeviceId();
        openDeviceId.init(App.this, (id, oi) -> {
            // The field is set only when the callback fires, to the client the callback passes in.
            this.openDeviceId = oi;
            String oaid = oi.getOAID();
            if (oaid == null) {
                oaid = "";
            }
            this.oaid = oaid;
            Logger.logVerbose("initOaid ::: " + oaid, null, 2, null);
            // The device-id provider starts only after the OAID lookup reports back, with logImei
            // as its completion callback.
            DeviceIdProvider.INIT.init(App.this, App::logImei);
        });
    }

    public final void clearDownloading() {
        PrefStore.openSettings().putBoolean("isDownloading", Boolean.valueOf(false));
    }

    @Override
    public void onCreate() {
        Logger.logVerbose("App ::: life onCreate", null, 2, null);
        // Hilt_App.onCreate initializes the generated component here, so everything below runs
        // with it ready.
        super.onCreate();
        OkHttpManager okHttpManager = OkHttpManager.init(this);
        okHttpManager.setReadTimeout(30);
        okHttpManager.setReadTimeout(30);
        // From here on Companion.getInstance can return this App. Before this point there is no
        // instance.
        companion.setInstance(this);
        AppContext.INSTANCE.setApplication(this);
        initOpenDeviceId();
        // Runs on every process start, so an "isDownloading" value left true by an earlier process
        // is reset.
        clearDownloading();
        AppLifecycleTracker.INIT.registerLifecycle(this);
    }
}
