/*
 * Binds this app to remote services in two other packages and forwards API calls to them over
 * Binder. One shared instance holds four connection and interface pairs: the core APIs service,
 * the CoreService, the engine service and the engine core API service. Each call method checks its
 * pair and either calls the cached interface at once or starts a bind whose connection callback
 * makes the call later. The caller's signature type, from getSignatureType, decides whether any
 * bind intent is built. Connection callbacks and binder-death handlers write the shared fields,
 * and release(Context) unbinds and clears them.
 */
package com.syteza.cores.apis;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.syteza.cores.impl.ICoreService;
import com.syteza.engine.IReListener;
import com.syteza.engine.IWebCoreService;
import com.syteza.engine.apis.IEngineCoreApisManager;
import com.syteza.engine.apis.IEngineResultCallback;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Keeps every binding in mutable public fields on one shared instance. Connection callbacks on the
 * main thread and binder death notifications write these fields, and whichever thread calls the
 * API methods reads them, with no common lock around them.
 */
public final class CoreApisManager {
    /**
     * Monitor used only by callApi to hand the synchronous result from the connection callback to
     * the thread waiting for it. It is separate from the instance monitor that callApi itself is
     * synchronized on.
     */
    public final Object lock = new Object();
    /**
     * action for CoreApis binder service discover
     */
    public static final String ACTION_PLATFORM_SIGNATURE_OR_SYSTEM_APP = "com.syteza.cores.USE_CORE_APIS";

    /**
     * Action for the explicit bind to the CoreService class in the cores package, which
     * getCoreServiceIntent builds for any caller whose signature type is not -1.
     */
    public static final String ACTION_RELEASE_CORESERVICE = "com.syteza.cores.coreservice";

    /**
     * Action that getEngineIntent sets for the bind to the engine package; that bind backs
     * mIWebCoreApis.
     */
    public static final String ACTION_RELEASE_EGINE = "com.syteza.engine.bind_service";

    /**
     * Action that getEngineCoreIntent sets for the bind that backs mEngineCoreApis, the interface
     * used by callEngineCoreApiAsync.
     */
    public static final String ACTION_BIND_ENGINE_CORE_API_SERVICE = "com.syteza.engine.ENGINE_CORE_API_SERVICE";

    /**
     * action for CoreApis binder service discover
     */
    public static final String ACTION_RELEASE_SIGNATURE_OR_SYSTEM_APP = "com.syteza.cores.INVOKE_SYSTEM_API";

    /**
     * package signature type for CoreApis service
     */
    public final static int PLATFORM_SIGNATURE_TYPE = 1;

    /**
     * package signature type for CoreApis service
     */
    public final static int RELEASE_SIGNATURE_TYPE = 0;

    /**
     * core init success result
     */
    public final static int INIT_SUCCESS = 0;

    /**
     * core init need
     */
    public final static int INIT_NEED = 1;

    public final static String TAG = "CoreApis";

    /**
     * SHA-1 fingerprint of the release signing certificate
     */
    public final static String RELEASE_SIGN = "B772D88D38BF2A4AE221A51C5B624DA1714475BD";

    /**
     * Set in Connection.onServiceConnected and cleared by its death handler, by
     * onServiceDisconnected and by release(). A null mICoreApis is what makes the core API methods
     * start a new bind instead of calling through.
     */
    public Connection mConnection;
    public ICoreApisManager mICoreApis;

    /**
     * Same lifecycle as the pair above, driven by EngineConnection; mIWebCoreApis serves the
     * engine call, message and listener methods.
     */
    public EngineConnection mEngineConnection;
    public IWebCoreService mIWebCoreApis;

    /**
     * Same lifecycle, driven by CoreServiceConnection; only callApisInfo uses mICoreService.
     */
    public CoreServiceConnection mCoreServiceConnection;
    public ICoreService mICoreService;

    /**
     * Same lifecycle, driven by EngineCoreApiConnection. Unlike the other pairs, initEngineCoreApi
     * also treats a non-null connection with a null interface as a bind still in progress.
     */
    public EngineCoreApiConnection mEngineCoreApisConnection;
    public IEngineCoreApisManager mEngineCoreApis;

    public String mHavingWakelockPkgName;

    /**
     * Volatile so that the unsynchronized first null check in getInstance sees a fully built
     * instance once another thread has published it.
     */
    public static volatile CoreApisManager mCoreApisManager;

    /**
     * Bundle keys that setTimerNoTouchCommentTimeInterval sends to the core APIs service: the
     * interval as a long and the caller's uid as an int.
     */
    public static String KEY_TIMER_INTERVAL = "time_interval";
    public static String KEY_CALLINGID = "calling_id";

    /**
     * Package names that getSignatureType checks last. A match yields PLATFORM_SIGNATURE_TYPE even
     * when the caller's certificate matches neither the cores package nor RELEASE_SIGN.
     */
    public static String[] mWhitelist = new String[]{"com.syteza.launchersdk",
        "com.syteza.engine", "com.syteza.calendar", "com.lenovo.lsf.device", "com.lenovo.legionzone","com.example.test"
    };

    public boolean showMode;
    public static String KEY_TOUCH_EVENT = "global_touch_event";
    /**
     * getShowModeState reads KEY_SHOW_MODE, and getHavingWakeLockPkgName reads
     * KEY_HOLDING_WAKELOCK_PKG, from the Bundle that callApi returns.
     */
    public static String KEY_SHOW_MODE = "show_mode";
    public static String KEY_HOLDING_WAKELOCK_PKG = "holding_wakelock_pkg";

    /**
     * Receives the error code and Bundle forwarded by ResultCallback or EngineResultCallback. It
     * runs on whatever thread delivers the Binder callback, which is not necessarily the main
     * thread.
     */
    public interface OnResultCallbackListener {
        public void onResult(int errorCode, Bundle bundle);
    }

    /**
     * Receives each Bundle that the engine service sends through a ReCallback. Both
     * callEngineApiAsync and callEngineApiListener pass one.
     */
    public interface OnReCallbackListener {
        public void onResult(Bundle bundle);
    }

    /**
     * Receives the two ints that StateChangeCallback forwards after registerStateChangedListener
     * has registered it with the core APIs service.
     */
    public interface OnStateChangedListener {
        public void onStateChanged(int changedType, int changedMode);
    }

    /**
     * Double-checked locking. The outer check skips the class lock on every call after the first,
     * and the inner check stops two threads that both saw null from creating two instances.
     */
    public static CoreApisManager getInstance() {
        if (mCoreApisManager == null) {
            synchronized (CoreApisManager.class) {
                if (mCoreApisManager == null) {
                    mCoreApisManager = new CoreApisManager();
                }
            }
        }

        return mCoreApisManager;
    }

    /**
     * Returns null unless the signature type is RELEASE or PLATFORM; the empty branches only
     * filter out -1. PLATFORM callers bind with USE_CORE_APIS and RELEASE callers with
     * INVOKE_SYSTEM_API, both in com.syteza.cores.
     */
    public static Intent getIntent(Context context) {
        int type = getSignatureType(context);
        Log.d(TAG, "signatureType=" + type);
        if (type == RELEASE_SIGNATURE_TYPE) {

        } else if (type == PLATFORM_SIGNATURE_TYPE) {

        } else {
            return null;
        }
        // The DEFAULT category together with setPackage limits resolution to services in the cores
        // package that declare the chosen action. Android requires service intents to name a
        // package or component, and setPackage provides that.
        Intent i = new Intent();
        i.addCategory("android.intent.category.DEFAULT");
        i.setPackage("com.syteza.cores");
        if (type == PLATFORM_SIGNATURE_TYPE) {
            i.setAction(ACTION_PLATFORM_SIGNATURE_OR_SYSTEM_APP);
        } else if (type == RELEASE_SIGNATURE_TYPE) {
            i.setAction(ACTION_RELEASE_SIGNATURE_OR_SYSTEM_APP);
        } else {
            return null;
        }
        return i;
    }

    /**
     * Returns an explicit intent for the CoreService of the cores package for either signature
     * type. Only -1, which means no match or a failed lookup, yields null.
     */
    public static Intent getCoreServiceIntent(Context context) {
        int type = getSignatureType(context);
        Log.d(TAG, "signatureType=" + type);
        if (type == -1) {
            return null;
        }

        Intent i = new Intent();
        i.addCategory("android.intent.category.DEFAULT");
        i.setPackage("com.syteza.cores");
        // setClassName names the component outright, so the action is not needed to resolve the
        // service. It is still set and arrives in the Intent that the service receives.
        i.setClassName("com.syteza.cores", "com.syteza.cores.CoreService");
        i.setAction(ACTION_RELEASE_CORESERVICE);
        return i;
    }

    /**
     * Uses the same gate as getCoreServiceIntent, so any type except -1 passes. The intent names
     * only the engine package and the action, and Android resolves the service through its intent
     * filter.
     */
    public static Intent getEngineIntent(Context context) {
        int type = getSignatureType(context);
        Log.d(TAG, "signatureType=" + type);
        if (type == -1) {
            return null;
        }

        Intent i = new Intent();
        i.addCategory("android.intent.category.DEFAULT");
        i.setPackage("com.syteza.engine");
        i.setAction(ACTION_RELEASE_EGINE);
        return i;
    }

    /**
     * Like getIntent, this accepts only RELEASE or PLATFORM, but it targets the com.syteza.engine
     * package.
     */
    public static Intent getEngineCoreIntent(Context context) {
        int type = getSignatureType(context);
        Log.d(TAG, "signatureType=" + type);
        if (type == RELEASE_SIGNATURE_TYPE) {

        } else if (type == PLATFORM_SIGNATURE_TYPE) {

        } else {
            return null;
        }
        // No class name is set, so the bind succeeds only if the engine package declares a service
        // whose intent filter matches this action.
        Intent i = new Intent();
        i.addCategory("android.intent.category.DEFAULT");
        i.setPackage("com.syteza.engine");
        i.setAction(ACTION_BIND_ENGINE_CORE_API_SERVICE);
        return i;
    }

    /**
     * Checks run in a fixed order. The caller's first signer is compared first with the first
     * signer of com.syteza.cores, which gives PLATFORM. Next it is compared with RELEASE_SIGN, which
     * gives RELEASE. Last, the caller's package name is looked up in mWhitelist, which gives
     * PLATFORM whatever the signer is. Anything else returns -1, and so does a null context.
     */
    public static int getSignatureType(Context context) {
        // A null context returns -1 before the PackageManager is touched, which makes every intent
        // getter return null.
        if (context == null) {
            return -1;
        }
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        // Any failure here, such as com.syteza.cores not being installed, is logged and returned
        // as -1, so the intent getters return null and the init methods report failure.
        try {
            // GET_SIGNATURES fills PackageInfo.signatures. Only index 0 is compared below, so for
            // a package signed with several certificates the others are ignored.
            PackageInfo info = pm.getPackageInfo(
                    packageName, PackageManager.GET_SIGNATURES);
            PackageInfo infoCoreApis = pm.getPackageInfo(
                    "com.syteza.cores", PackageManager.GET_SIGNATURES);
            android.content.pm.Signature containSignature = info.signatures[0];
            Signature systemSignature = infoCoreApis.signatures[0];
            String signContainAPP = getSignature(containSignature);
            // Both sides are uppercase hex SHA-1 fingerprints from getSignature, so this compares
            // certificate digests as strings. Equality means the caller is signed with the same
            // certificate as the cores package.
            if (TextUtils.equals(signContainAPP, getSignature(systemSignature))) {
                return PLATFORM_SIGNATURE_TYPE;
            }
            // Checked only after the platform match, so a caller signed like the cores package is
            // PLATFORM even if its digest also equals RELEASE_SIGN.
            if (TextUtils.equals(signContainAPP, RELEASE_SIGN)) {
                return RELEASE_SIGNATURE_TYPE;
            } else {
                // Reached only when the certificate matched neither digest. The comparison is
                // exact and case-sensitive on the package name taken from the context.
                for (String whitePackageName : mWhitelist) {
                    if (whitePackageName.equals(packageName)) {
                        return PLATFORM_SIGNATURE_TYPE;
                    }
                }
            }
        } catch (Exception e) {
            // Catching Exception also covers a runtime exception from indexing signatures[0], so
            // that case also ends at -1.
            Log.w(TAG, "getSignatureType fail ", e);
        }
        return -1;
    }

    /**
     * Returns the SHA-1 digest of the certificate's encoded bytes as 40 uppercase hex digits with
     * no separators, the same form as RELEASE_SIGN. A null Signature returns null.
     */
    public static String getSignature(android.content.pm.Signature sig) {
        if (sig != null) {
            try {
                String hexBytes[] = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F"};
                byte[] cs = sig.toByteArray();
                MessageDigest md = MessageDigest.getInstance("SHA-1");
                byte[] digest = md.digest(cs);
                // Each digest byte gives two hex digits, so the buffer is sized exactly for the
                // 20-byte SHA-1 result.
                StringBuffer fingerprint = new StringBuffer(2 * digest.length);
                for (byte b : digest) {
                    // b is promoted to a sign-extended int before the shift, so the mask keeps
                    // only the high nibble. Example: byte 0xAB is the int -85, which is
                    // 0xFFFFFFAB. Shifting by >>> 4 gives 0x0FFFFFFA, and & 0x0f gives 10, so "A"
                    // is appended. Then 0xAB & 0x0f gives 11, so "B" follows.
                    fingerprint.append(hexBytes[(b >>> 4) & 0x0f]).append(hexBytes[b & 0x0f]);
                }
                return fingerprint.toString();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns 0 when a bind was started and the registration waits for the connection callback.
     * Returns the service's own value when a live binder is already cached. Otherwise it returns
     * -1, including when mICoreApis is cached but its binder is dead, and that case starts no new
     * bind.
     */
    private final int registerStateChangedListener(Context context, final int type, final OnStateChangedListener listener) {
        try {
            if (mICoreApis == null && context != null) {
                if (init(context, new OnInitCallbackListener() {
                    @Override
                    public void onResult(int errorCode) {
                        if (errorCode == INIT_SUCCESS && mICoreApis != null) {
                            try {
                                // Each registration wraps the listener in a new
                                // StateChangeCallback stub, so registering the same listener twice
                                // sends two distinct binder objects to the service.
                                mICoreApis.registerStateChange(type, new StateChangeCallback(listener));
                            } catch (RemoteException e) {
                                Log.w(TAG, "registerStateChangedListener: fail ", e);
                            }
                        }
                    }
                })) {
                    return 0;
                }
            } else if (mICoreApis != null && mICoreApis.asBinder().isBinderAlive()) {
                return mICoreApis.registerStateChange(type, new StateChangeCallback(listener));
            }
        } catch (RemoteException e) {
            Log.w(TAG, "registerStateChangedListener fail ", e);
        }
        return -1;
    }

    /**
     * Mirrors registerStateChangedListener. It returns 0 when the call waits for the bind, the
     * service's result when a live binder is cached, and -1 otherwise. Only the type identifies
     * what to remove.
     */
    private final int unregisterStateChangedListener(Context context, final int type) {
        try {
            if (mICoreApis == null && context != null) {
                if (init(context, new OnInitCallbackListener() {
                    @Override
                    public void onResult(int errorCode) {
                        if (errorCode == INIT_SUCCESS && mICoreApis != null) {
                            try {
                                mICoreApis.unregisterStateChange(type);
                            } catch (RemoteException e) {
                                Log.w(TAG, "unregisterStateChangedListener: fail ", e);
                            }
                        }
                    }
                })) {
                    return 0;
                }
            } else if (mICoreApis != null && mICoreApis.asBinder().isBinderAlive()) {
                return mICoreApis.unregisterStateChange(type);
            }
        } catch (RemoteException e) {
            Log.w(TAG, "unregisterStateChangedListener fail ", e);
        }
        return -1;
    }

    /**
     * Passes the caller's uid as the type argument, and unRegisterScreenTouchStateListener passes
     * the same value, so both must run in the same app to match. getUid returns 0 when its lookup
     * fails.
     */
    private final int registerScreenTouchListener(Context context, final OnStateChangedListener listener) {
        return registerStateChangedListener(context, getUid(context), listener);
    }

    private final int unRegisterScreenTouchStateListener(Context context) {
        return unregisterStateChangedListener(context, getUid(context));
    }

    // Binds the service if needed and, off the main thread, blocks until the synchronous call has returned
    private final synchronized Bundle callApi(Context context, final int apiID, final Bundle extras) {
        try {
            if (mICoreApis == null && context != null) {
                // One-element arrays let the anonymous listener write values that this method
                // reads after waiting. result[0] stays null when the remote call throws.
                final Bundle[] result = new Bundle[1];
                final boolean[] done = new boolean[1];
                // init returns as soon as the bind is accepted. The listener below runs later from
                // onServiceConnected, which Android delivers on the main thread.
                boolean bound = init(context, new OnInitCallbackListener() {
                    @Override
                    public void onResult(int errorCode) {
                        try {
                            if (errorCode == INIT_SUCCESS && mICoreApis != null) {
                                try {
                                    result[0] = mICoreApis.callApiSync(apiID, extras);
                                } catch (RemoteException e) {
                                    Log.w(TAG, "callApiAsync fail ", e);
                                }
                            }
                        } finally {
                            // result[0] is written before done is set under the same monitor,
                            // so the waiting thread reads the stored Bundle once it wakes.
                            synchronized (lock) {
                                done[0] = true;
                                lock.notifyAll();
                            }
                        }
                    }
                });
                // The bind was refused or no intent was built, so the listener will never run and
                // waiting would block for good.
                if (!bound) {
                    return null;
                }
                synchronized (lock) {
                    // On the main thread the connection callback cannot arrive while waiting.
                    if (!done[0] && Looper.myLooper() == Looper.getMainLooper()) {
                        return null;
                    }
                    // Looping on the flag rather than waiting once covers spurious wakeups and a
                    // callback that finished before this thread took the lock. Example: a worker
                    // thread binds and waits here. The main thread then runs onServiceConnected,
                    // calls callApiSync, sets done and notifies, and the worker returns that
                    // Bundle.
                    while (!done[0]) {
                        try {
                            lock.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            // An interrupt ends the wait early. The method then returns whatever
                            // result[0] holds, which is null if the callback has not run yet.
                            break;
                        }
                    }
                }
                return result[0];
            } else if (mICoreApis != null && mICoreApis.asBinder().isBinderAlive()) {
                // Already bound, so the call goes straight through on this thread without the lock
                // handshake.
                return mICoreApis.callApiSync(apiID, extras);
            }
        } catch (RemoteException e) {
            Log.w(TAG, "callApi fail ", e);
        }
        return null;
    }

    /**
     * Returns 0 when a bind was started and the call is deferred, the service's own value when a
     * live binder is cached, and -1 otherwise. The actual result arrives later through the
     * ResultCallback.
     */
    private final int callApiAsync(Context context, final int apiID, final Bundle extras, final OnResultCallbackListener onResultCallbackListener) {
        try {
            Log.d(TAG, "callApiAsync: mICoreApis is null? " + (mICoreApis == null) + ",context is null? " + (context == null));
            if (mICoreApis == null && context != null) {
                if (init(context, new OnInitCallbackListener() {
                    @Override
                    public void onResult(int errorCode) {
                        if (errorCode == INIT_SUCCESS && mICoreApis != null) {
                            try {
                                mICoreApis.callApiAsync(apiID, extras, new ResultCallback(onResultCallbackListener));
                                Log.w(TAG, "callApiAsync secuss ");
                            } catch (RemoteException e) {
                                Log.w(TAG, "callApiAsync fail ", e);
                            }
                        }
                    }
                })) {
                    return 0;
                }
            } else if (mICoreApis != null && mICoreApis.asBinder().isBinderAlive()) {
                return mICoreApis.callApiAsync(apiID, extras, new ResultCallback(onResultCallbackListener));
            }
        } catch (RemoteException e) {
            Log.w(TAG, "callApiAsync: fail ", e);
        }
        return -1;
    }

    /**
     * Passes a null listener. EngineResultCallback checks for null, so the service's reply is
     * dropped.
     */
    public final int callEngineCoreApiAsync(Context context, final int apiID, final Bundle extras) {
        return callEngineCoreApiAsync(context, apiID, extras, null);
    }

    /**
     * Same idea for the core APIs service: ResultCallback ignores the reply when its listener is
     * null.
     */
    private final int callApiAsync(Context context, final int apiID, final Bundle extras) {
        return callApiAsync(context, apiID, extras, null);
    }
    /**
     * Same contract as callApiAsync, but it goes to the com.syteza.cores CoreService binding held in
     * mICoreService.
     */
    private final int callApisInfo(Context context, final int apiID, final Bundle extras, final OnResultCallbackListener onResultCallbackListener) {
        try {
            Log.d(TAG, "callApisInfo: mICoreService is null? " + (mICoreService == null) + ",context is null? " + (context == null));
            // On the deferred path this returns 0, and the value returned by the remote
            // callApisInfo is discarded. Only the cached-binder path below hands the service's
            // value back to the caller.
            if (mICoreService == null && context != null) {
                if (initCoreService(context, new OnInitCallbackListener() {
                    @Override
                    public void onResult(int errorCode) {
                        if (errorCode == INIT_SUCCESS && mICoreService != null) {
                            try {
                                mICoreService.callApisInfo(apiID, extras, new ResultCallback(onResultCallbackListener));
                                Log.w(TAG, "callApiAsync secuss ");
                            } catch (RemoteException e) {
                                Log.w(TAG, "callApiAsync fail ", e);
                            }
                        }
                    }
                })) {
                    return 0;
                }
            } else if (mICoreService != null && mICoreService.asBinder().isBinderAlive()) {
                return mICoreService.callApisInfo(apiID, extras, new ResultCallback(onResultCallbackListener));
            }
        } catch (RemoteException e) {
            Log.w(TAG, "callApiAsync: fail ", e);
        }
        return -1;
    }

    /**
     * Engine counterpart of callApiAsync. It returns 0 when the call waits for initEngine's bind,
     * the engine's value when a live binder is cached, and -1 otherwise. Replies arrive through a
     * ReCallback that wraps the listener.
     */
    private final int callEngineApiAsync(Context context, final int apiID, final Bundle extras, final OnReCallbackListener onReCallbackListener) {
        try {
            Log.d(TAG, "callEngineApiAsync: mIWebCoreApis is null? " + (mIWebCoreApis == null) + ",context is null? " + (context == null));
            if (mIWebCoreApis == null && context != null) {
                if (initEngine(context, new OnInitCallbackListener() {
                    @Override
                    public void onResult(int errorCode) {
                        if (errorCode == INIT_SUCCESS && mIWebCoreApis != null) {
                            try {
                                mIWebCoreApis.callEngineApiAsync(apiID, extras, new ReCallback(onReCallbackListener));
                                Log.w(TAG, "callApiAsync secuss ");
                            } catch (RemoteException e) {
                                Log.w(TAG, "callApiAsync fail ", e);
                            }
                        }
                    }
                })) {
                    return 0;
                }
            } else if (mIWebCoreApis != null && mIWebCoreApis.asBinder().isBinderAlive()) {
                return mIWebCoreApis.callEngineApiAsync(apiID, extras, new ReCallback(onReCallbackListener));
            }
        } catch (RemoteException e) {
            Log.w(TAG, "callApiAsync: fail ", e);
        }
        return -1;
    }

    /**
     * Nothing is returned. When initEngine's bind is refused, the message is simply not sent, and
     * only exceptions are logged.
     */
    private final void callEngineApiSendMessage(Context context, final int apiID, final Bundle extras) {
        try {
            Log.d(TAG, "callEngineApiSendMessage: mIWebCoreApis is null? " + (mIWebCoreApis == null) + ",context is null? " + (context == null));
            if (mIWebCoreApis == null && context != null) {
                initEngine(context, new OnInitCallbackListener() {
                    @Override
                    public void onResult(int errorCode) {
                        if (errorCode == INIT_SUCCESS && mIWebCoreApis != null) {
                            try {
                                mIWebCoreApis.onSendMessage(apiID, extras);
                                Log.w(TAG, "callApiAsync secuss ");
                            } catch (RemoteException e) {
                                Log.w(TAG, "callApiAsync fail ", e);
                            }
                        }
                    }
                });
            } else if (mIWebCoreApis != null && mIWebCoreApis.asBinder().isBinderAlive()) {
                mIWebCoreApis.onSendMessage(apiID, extras);
            }
        } catch (RemoteException e) {
            Log.w(TAG, "callEngineApiSendMessage: fail ", e);
        }
    }

    /**
     * Gives the engine a ReCallback tied to pkgname, and callEngineApiUnListener later removes it
     * by the same package name. Each call creates a new stub.
     */
    private final void callEngineApiListener(Context context, final String pkgname, final OnReCallbackListener iResultListener) {
        try {
            Log.d(TAG, "callEngineApiListener: mIWebCoreApis is null? " + (mIWebCoreApis == null) + ",context is null? " + (context == null));
            if (mIWebCoreApis == null && context != null) {
                initEngine(context, new OnInitCallbackListener() {
                    @Override
                    public void onResult(int errorCode) {
                        if (errorCode == INIT_SUCCESS && mIWebCoreApis != null) {
                            try {
                                mIWebCoreApis.onResultListener(pkgname, new ReCallback(iResultListener));
                                Log.w(TAG, "callApiAsync secuss ");
                            } catch (RemoteException e) {
                                Log.w(TAG, "callApiAsync fail ", e);
                            }
                        }
                    }
                });
            } else if (mIWebCoreApis != null && mIWebCoreApis.asBinder().isBinderAlive()) {
                mIWebCoreApis.onResultListener(pkgname, new ReCallback(iResultListener));
            }
        } catch (RemoteException e) {
            Log.w(TAG, "callApiAsync: fail ", e);
        }
    }

    /**
     * Removal goes only by package name. Like the other engine methods, it binds first when no
     * interface is cached and does nothing when the cached binder is dead.
     */
    private final void callEngineApiUnListener(Context context, final String pkgname) {
        try {
            Log.d(TAG, "callEngineApiUnListener: mIWebCoreApis is null? " + (mIWebCoreApis == null) + ",context is null? " + (context == null));
            if (mIWebCoreApis == null && context != null) {
                initEngine(context, new OnInitCallbackListener() {
                    @Override
                    public void onResult(int errorCode) {
                        if (errorCode == INIT_SUCCESS && mIWebCoreApis != null) {
                            try {
                                mIWebCoreApis.unResultListener(pkgname);
                                Log.w(TAG, "callApiAsync secuss ");
                            } catch (RemoteException e) {
                                Log.w(TAG, "callApiAsync fail ", e);
                            }
                        }
                    }
                });
            } else if (mIWebCoreApis != null && mIWebCoreApis.asBinder().isBinderAlive()) {
                mIWebCoreApis.unResultListener(pkgname);
            }
        } catch (RemoteException e) {
            Log.w(TAG, "callApiAsync: fail ", e);
        }
    }

    /**
     * When not yet bound, returns the bindService result, so true only means the bind was accepted
     * and the listener will run from onServiceConnected. When already bound, the listener runs
     * synchronously on this thread and true is returned, but with a null listener this branch
     * returns false.
     */
    private final boolean init(Context context, OnInitCallbackListener onInitCallbackListener) {
        if (mICoreApis == null) {
            if (context != null) {
                Intent i = getIntent(context);
                try {
                    if (i != null) {
                        // Each call creates a new Connection and overwrites mConnection, so
                        // release(Context) can unbind only the newest connection.
                        mConnection = new Connection(onInitCallbackListener);

                        // The application context keeps the binding independent of the caller's
                        // Activity lifecycle. release(Context) unbinds through the same
                        // application context.
                        return context.getApplicationContext().bindService(i, mConnection, Context.BIND_AUTO_CREATE);
                    } else {
                        Log.v(TAG, "init fail, because of signature not match");
                    }
                } catch (Exception e) {
                    Log.w(TAG, "init: fail,", e);
                }
            } else {
                Log.v(TAG, "init fail, because of non-context");
            }
        } else {
            if (onInitCallbackListener != null) {
                onInitCallbackListener.onResult(INIT_SUCCESS);
                return true;
            }
        }
        return false;
    }

    /**
     * Same contract as init, for the engine binding: true means the bind was accepted or the
     * listener already ran with INIT_SUCCESS.
     */
    private final boolean initEngine(Context context, OnInitCallbackListener onInitCallbackListener) {
        if (mIWebCoreApis == null) {
            if (context != null) {
                Intent i = getEngineIntent(context);
                try {
                    if (i != null) {
                        mEngineConnection = new EngineConnection(onInitCallbackListener);

                        return context.getApplicationContext().bindService(i, mEngineConnection, Context.BIND_AUTO_CREATE);
                    } else {
                        Log.v(TAG, "init fail, because of signature not match");
                    }
                } catch (Exception e) {
                    Log.w(TAG, "init: fail,", e);
                }
            } else {
                Log.v(TAG, "init fail, because of non-context");
            }
        } else {
            if (onInitCallbackListener != null) {
                onInitCallbackListener.onResult(INIT_SUCCESS);
                return true;
            }
        }
        return false;
    }

    /**
     * Same contract as init, for CoreService, whose intent names the CoreService class directly.
     */
    private final boolean initCoreService(Context context, OnInitCallbackListener onInitCallbackListener) {
        if (mICoreService == null) {
            if (context != null) {
                Intent i = getCoreServiceIntent(context);
                try {
                    if (i != null) {
                        mCoreServiceConnection = new CoreServiceConnection(onInitCallbackListener);

                        return context.getApplicationContext().bindService(i, mCoreServiceConnection, Context.BIND_AUTO_CREATE);
                    } else {
                        Log.v(TAG, "init fail, because of signature not match");
                    }
                } catch (Exception e) {
                    Log.w(TAG, "init: fail,", e);
                }
            } else {
                Log.v(TAG, "init fail, because of non-context");
            }
        } else {
            if (onInitCallbackListener != null) {
                onInitCallbackListener.onResult(INIT_SUCCESS);
                return true;
            }
        }
        return false;
    }

    /**
     * Only drops references; it never unbinds. release(Context) calls it after unbinding; the
     * death and disconnect handlers clear only their own connection's references.
     */
    private final void release() {
        mConnection = null;
        mICoreApis = null;
        mEngineConnection = null;
        mIWebCoreApis = null;
        mCoreServiceConnection = null;
        mICoreService = null;
	mEngineCoreApisConnection=null;
	mEngineCoreApis=null;
    }

    /**
     * Unbinds each connection only if its interface is non-null, so a bind still waiting for
     * onServiceConnected is not unbound here. It then clears every field through release(). Each
     * step has its own try, so one failing unbind does not stop the rest.
     */
    public final void release(Context context) {
        try {
            if (mICoreApis != null) {
                if (mConnection != null && context != null) {
                    context.getApplicationContext().unbindService(mConnection);
                    // Clearing the listener stops a later death notification on this binder from
                    // sending INIT_NEED to the old listener.
                    mConnection.onRelease();
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "release fail,", e);
        }
        try {
            if (mICoreService != null) {
                if (mCoreServiceConnection != null && context != null) {
                    context.getApplicationContext().unbindService(mCoreServiceConnection);
                    mCoreServiceConnection.onRelease();
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "release fail,", e);
        }
        try {
            if (mIWebCoreApis != null) {
                if (mEngineConnection != null && context != null) {
                    context.getApplicationContext().unbindService(mEngineConnection);
                    mEngineConnection.onRelease();
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "release fail,", e);
        }
        try {
            if (mEngineCoreApis != null) {
                if (mEngineCoreApisConnection != null && context != null) {
                    context.getApplicationContext().unbindService(mEngineCoreApisConnection);
                    // EngineCoreApiConnection has no onRelease, so its listener field is cleared
                    // directly, with the same effect.
                    mEngineCoreApisConnection.onInitCallbackListener = null;
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "release fail,", e);
        }
        release();
    }

    /**
     * Reads the uid from this app's ApplicationInfo and returns 0 if the lookup throws
     * NameNotFoundException. context must not be null.
     */
    private int getUid(Context context) {
        int uid = 0;
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            uid = applicationInfo.uid;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return uid;
    }

    /**
     * Binding for the core APIs service. It stores the interface in the outer fields and reports
     * to the listener that was given to init.
     */
    public final class Connection implements ServiceConnection {
        /**
         * Read at connect time and again by the death handler when the binder dies, so onRelease
         * also silences that later INIT_NEED.
         */
        public OnInitCallbackListener onInitCallbackListener;

        public Connection(OnInitCallbackListener onInitCallbackListener) {
            this.onInitCallbackListener = onInitCallbackListener;
        }

        public void onRelease() {
            this.onInitCallbackListener = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface returns the local object when the service runs in this process and a
            // proxy otherwise.
            mICoreApis = ICoreApisManager.Stub.asInterface(service);
            try {
                // The death handler clears this connection's cached interface and then
                // reports INIT_NEED to the same listener that got INIT_SUCCESS. Listeners must
                // therefore act only on INIT_SUCCESS.
                service.linkToDeath(new IBinder.DeathRecipient() {
                    @Override
                    public void binderDied() {
                        Log.v(TAG, "binder Died");
                        mConnection = null;
                        mICoreApis = null;
                        if (onInitCallbackListener != null) {
                            onInitCallbackListener.onResult(INIT_NEED);
                        }
                    }
                }, 0);
            } catch (RemoteException e) {
                Log.w(TAG, "linkToDeath fail ", e);
            }
            // The interface is cached before this line runs, so the listener's mICoreApis != null
            // check passes and the deferred call goes through.
            if (onInitCallbackListener != null) {
                onInitCallbackListener.onResult(INIT_SUCCESS);
            }
        }

        /**
         * Clears the cache without notifying the listener. Android keeps the binding, and when the
         * service comes back it calls onServiceConnected again, which runs the same listener with
         * INIT_SUCCESS and repeats the deferred call.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mConnection = null;
            mICoreApis = null;
        }
    }

    /**
     * Binder stub that registerStateChangedListener hands to the service. Calls from another
     * process arrive on a binder thread of this app, and a null listener turns them into no-ops.
     */
    public static final class StateChangeCallback extends IStateChangeCallback.Stub {
        public OnStateChangedListener onStateChangedListener;

        public StateChangeCallback(OnStateChangedListener onStateChangedListener) {
            this.onStateChangedListener = onStateChangedListener;
        }

        @Override
        public void onStateChanged(int changedType, int changedMode) throws RemoteException {
            if (this.onStateChangedListener != null) {
                onStateChangedListener.onStateChanged(changedType, changedMode);
            }
        }
    }

    /**
     * Binder stub that the engine service calls back with a Bundle. It follows the same
     * null-listener rule and binder-thread delivery as StateChangeCallback.
     */
    public static final class ReCallback extends IReListener.Stub {
        public OnReCallbackListener onReCallbackListener;

        public ReCallback(OnReCallbackListener onReCallbackListener) {
            this.onReCallbackListener = onReCallbackListener;
        }

        @Override
        public void onResultListener(Bundle data) throws RemoteException {
            if (this.onReCallbackListener != null) {
                onReCallbackListener.onResult(data);
            }
        }
    }

    /**
     * Stub passed to the async calls of the core APIs service and CoreService. It forwards each
     * onResult unchanged, or drops it when no listener was given.
     */
    public static final class ResultCallback extends IResultCallback.Stub {
        public OnResultCallbackListener onResultCallbackListener;

        public ResultCallback(OnResultCallbackListener onResultCallbackListener) {
            this.onResultCallbackListener = onResultCallbackListener;
        }

        @Override
        public void onResult(int errorCode, Bundle bundle) throws RemoteException {
            if (this.onResultCallbackListener != null) {
                onResultCallbackListener.onResult(errorCode, bundle);
            }
        }
    }

    /**
     * Receives INIT_SUCCESS when a binding connects or is already present, and INIT_NEED from a
     * death handler after the binder died. The call methods act only on INIT_SUCCESS.
     */
    public interface OnInitCallbackListener {
        public void onResult(int initState);
    }

    /**
     * Connection for the engine binding behind mIWebCoreApis. It follows the same connect, death
     * and disconnect pattern as Connection.
     */
    public final class EngineConnection implements ServiceConnection {
        public OnInitCallbackListener onInitCallbackListener;

        public EngineConnection(OnInitCallbackListener onInitCallbackListener) {
            this.onInitCallbackListener = onInitCallbackListener;
        }

        public void onRelease() {
            this.onInitCallbackListener = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Logs whether asInterface produced an interface. A null still reaches the listener,
            // whose mIWebCoreApis != null check then skips the call.
            mIWebCoreApis = IWebCoreService.Stub.asInterface(service);
            if (mIWebCoreApis != null) {
                Log.v(TAG, "mIWebCoreApis !=null");
            } else {
                Log.v(TAG, "mIWebCoreApis ==null");
            }
            try {
                service.linkToDeath(new IBinder.DeathRecipient() {
                    @Override
                    public void binderDied() {
                        Log.v(TAG, "binder Died");
                        mEngineConnection = null;
                        mIWebCoreApis = null;
                        if (onInitCallbackListener != null) {
                            onInitCallbackListener.onResult(INIT_NEED);
                        }
                    }
                }, 0);
            } catch (RemoteException e) {
                Log.w(TAG, "linkToDeath fail ", e);
            }
            if (onInitCallbackListener != null) {
                onInitCallbackListener.onResult(INIT_SUCCESS);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mEngineConnection = null;
            mIWebCoreApis = null;
        }
    }

    /**
     * Connection for the explicit CoreService binding behind mICoreService, with the same death
     * and disconnect handling as Connection.
     */
    public final class CoreServiceConnection implements ServiceConnection {
        public OnInitCallbackListener onInitCallbackListener;

        public CoreServiceConnection(OnInitCallbackListener onInitCallbackListener) {
            this.onInitCallbackListener = onInitCallbackListener;
        }

        public void onRelease() {
            this.onInitCallbackListener = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mICoreService = ICoreService.Stub.asInterface(service);
            if (mICoreService != null) {
                Log.v(TAG, "mIWebCoreApis !=null");
            } else {
                Log.v(TAG, "mIWebCoreApis ==null");
            }
            try {
                service.linkToDeath(new IBinder.DeathRecipient() {
                    @Override
                    public void binderDied() {
                        Log.v(TAG, "binder Died");
                        mCoreServiceConnection = null;
                        mICoreService = null;
                        if (onInitCallbackListener != null) {
                            onInitCallbackListener.onResult(INIT_NEED);
                        }
                    }
                }, 0);
            } catch (RemoteException e) {
                Log.w(TAG, "linkToDeath fail ", e);
            }
            if (onInitCallbackListener != null) {
                onInitCallbackListener.onResult(INIT_SUCCESS);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mCoreServiceConnection = null;
            mICoreService = null;
        }
    }

    /**
     * Connection for the engine core API binding. It has no onRelease, and initEngineCoreApi may
     * replace its listener with a chain while the bind is pending.
     */
    public final class EngineCoreApiConnection implements ServiceConnection {

            public OnInitCallbackListener onInitCallbackListener;

            public EngineCoreApiConnection(OnInitCallbackListener onInitCallbackListener) {
                this.onInitCallbackListener = onInitCallbackListener;
            }

               @Override
    	       public void onServiceConnected(ComponentName name, IBinder service) {
                mEngineCoreApis = IEngineCoreApisManager.Stub.asInterface(service);
		if (mEngineCoreApis != null) {
                Log.v(TAG, "mEngineCoreApis !=null");
            } else {
                Log.v(TAG, "mEngineCoreApis ==null");
            }
                try {
                    service.linkToDeath(new IBinder.DeathRecipient() {
                        @Override
                        public void binderDied() {
                            Log.v(TAG, "binder Died");
                            // Clearing the connection as well lets the next initEngineCoreApi call
                            // start a fresh bind instead of chaining onto this dead one.
                            mEngineCoreApisConnection = null;
                            mEngineCoreApis = null;
                            if (onInitCallbackListener != null) {
                                onInitCallbackListener.onResult(INIT_NEED);
                            }
                        }
                    }, 0);
                } catch (RemoteException e) {
                    Log.w(TAG, "linkToDeath fail ", e);
                }
                if (onInitCallbackListener != null) {
                    onInitCallbackListener.onResult(INIT_SUCCESS);
                }
            }

            @Override
                    public void onServiceDisconnected(ComponentName name) {
                    mEngineCoreApisConnection = null;
                    mEngineCoreApis = null;
                }
            }

        /**
         * Starts the engine core API bind, or runs the listener at once with INIT_SUCCESS if the
         * interface is cached. Returns true when a bind was accepted, a bind is already pending or
         * the listener ran. Returns false otherwise, including for a null listener with a cached
         * interface.
         */
        public final boolean initEngineCoreApi(Context context, OnInitCallbackListener onInitCallbackListener){
            if(mEngineCoreApis==null)
            {
                if (context!=null)
                {
                    if (mEngineCoreApisConnection!=null){
                        // A bind is still pending; its connection runs this listener as well.
                        if (onInitCallbackListener!=null){
                            // Wraps the pending listener so both run, older first. Example: calls
                            // with listeners A, then B, then C before the connection arrives leave
                            // a chain that runs A, B, C in that order on INIT_SUCCESS, and again
                            // on INIT_NEED if the binder dies.
                            final OnInitCallbackListener previous=mEngineCoreApisConnection.onInitCallbackListener;
                            final OnInitCallbackListener next=onInitCallbackListener;
                            mEngineCoreApisConnection.onInitCallbackListener=new OnInitCallbackListener() {
                                @Override
                                public void onResult(int initState) {
                                    if (previous!=null){
                                        previous.onResult(initState);
                                    }
                                    next.onResult(initState);
                                }
                            };
                        }
                        return true;
                    }
                    Intent intent=getEngineCoreIntent(context);
                    try {
                        if (intent!=null){
                            mEngineCoreApisConnection =new EngineCoreApiConnection(onInitCallbackListener);
                            boolean bound=context.getApplicationContext().bindService(intent,mEngineCoreApisConnection,Context.BIND_AUTO_CREATE);
                            // A refused bind never calls back, so the connection is dropped.
                            // Otherwise later calls would keep chaining listeners onto it and
                            // returning true.
                            if (!bound){
                                mEngineCoreApisConnection=null;
                            }
                            return bound;
                        }else {
                            Log.v(TAG, "init fail, because of signature not match");
                        }
                    }catch (Exception e){
                        // Same reset when bindService throws, for example a SecurityException, so
                        // the next call can retry.
                        mEngineCoreApisConnection=null;
                        Log.w(TAG, "init: fail,", e);
                    }
                }else {
                Log.v(TAG, "init fail, because of non-context");
                }
            }else {
                if (onInitCallbackListener!=null){
                    onInitCallbackListener.onResult(INIT_SUCCESS);
                    return true;
                }
            }
            return false;
        }

        /**
         * Returns 0 when the call waits for a bind, new or already pending. Returns the service's
         * own value when a live binder is cached, and -1 otherwise.
         */
        public final int callEngineCoreApiAsync(Context context,final int apiID,final Bundle extras,final OnResultCallbackListener onResultCallbackListener){
            try {
                Log.d(TAG,"callEngineCoreApiAsync: mEngineAppApi is null? " + (mEngineCoreApis == null) + ",context is null? " + (context == null));
                // Reads the field once so that the null check, the liveness check and the call
                // below all use the same reference, even if a callback clears the field in the
                // meantime.
                final IEngineCoreApisManager engineCoreApis=mEngineCoreApis;
                if (engineCoreApis==null && context!=null){
                    if (initEngineCoreApi(context,new OnInitCallbackListener() {
                        @Override
                        public void onResult(int errorCode) {
                            // The callback reads the field again because the local copy was null
                            // when this listener was created.
                            if (errorCode == INIT_SUCCESS && mEngineCoreApis != null) {
                                try {
                                    mEngineCoreApis.callApiAsync(apiID, extras, new EngineResultCallback(onResultCallbackListener));
                                    Log.w(TAG,"callEngineCoreApiAsync secuss ");
                                } catch (RemoteException e) {
                                    Log.w(TAG, "callEngineCoreApiAsync fail ", e);
                                }
                            }
                        }
                    })){
                        return 0;
                    }
                }else if(engineCoreApis!=null && engineCoreApis.asBinder().isBinderAlive()){
                    return engineCoreApis.callApiAsync(apiID, extras, new EngineResultCallback(onResultCallbackListener));
                }
            } catch (RemoteException e) {
                Log.w(TAG, "callEngineCoreApiAsync: fail ", e);
            }
            return -1;
        }
    /**
     * Stub for engine core API replies. It uses the same forwarding and null-listener rule as
     * ResultCallback, but for the engine's callback interface.
     */
    public static final class EngineResultCallback extends IEngineResultCallback.Stub {
            public CoreApisManager.OnResultCallbackListener onResultCallbackListener;

            public EngineResultCallback(OnResultCallbackListener onResultCallbackListener) {
                this.onResultCallbackListener = onResultCallbackListener;
            }

            @Override
            public void onResult(int errorCode, Bundle bundle) throws RemoteException {
                if (this.onResultCallbackListener != null) {
                    onResultCallbackListener.onResult(errorCode, bundle);
                }
            }
        }

        /**
         * Sends the interval and this app's uid to the core APIs service as API 0x3ee through the
         * blocking callApi. Returns the reply's "result" int, or 0 when there is no reply or the
         * key is missing, so a failed call and a result of 0 look the same.
         */
        private final int setTimerNoTouchCommentTimeInterval(Context context, long interval){
            Bundle bundle = new Bundle();
            bundle.putLong(KEY_TIMER_INTERVAL,interval);
            bundle.putInt(KEY_CALLINGID,getUid(context));
            Bundle result=callApi(context,0x3ee,bundle);
            return result!=null?result.getInt("result"):0;
        }

        /**
         * Uses the next API id after setTimerNoTouchCommentTimeInterval. Returns true only when a
         * reply arrives and its KEY_SHOW_MODE value is exactly 1; a missing key reads as 0 and
         * gives false.
         */
        private final boolean getShowModeState(Context context){
            Bundle bundle=callApi(context,0x3ee+1,null);
            return bundle!=null && (bundle.getInt(KEY_SHOW_MODE)==1);
        }

        /**
         * Uses the API id two above 0x3ee. An empty string means no reply, while a reply that
         * lacks the key yields null from getString.
         */
        private String getHavingWakeLockPkgName(Context context){
            Bundle bundle=callApi(context,0x3ee+2,null);
            return bundle!=null?bundle.getString(KEY_HOLDING_WAKELOCK_PKG):"";
        }
    }
