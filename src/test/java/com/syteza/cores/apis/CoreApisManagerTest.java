/*
 * Checks that CoreApisManager.callEngineCoreApiAsync binds to the engine's service and carries the
 * API id, the extras and the result through a stub binder. The cores package and the app get
 * different signatures, the engine's bind intent is mapped to the stub, and the call returns 0 at
 * once while the stub's Bundle arrives in the callback only after the main looper runs.
 */
package com.syteza.cores.apis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;

import com.syteza.engine.apis.IEngineCoreApisManager;
import com.syteza.engine.apis.IEngineResultCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CoreApisManagerTest {
    @Test
    public void engineCoreApiCallBindsAndDeliversResult() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo cores = new PackageInfo();
        cores.packageName = "com.syteza.cores";
        cores.signatures = new Signature[]{new Signature("0102")};
        shadowOf(app.getPackageManager()).installPackage(cores);
        // The app's own package gets a signature unlike the one given to the installed cores
        // package.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("0304")};
        IEngineCoreApisManager.Stub engine = new IEngineCoreApisManager.Stub() {
            @Override
            public int callApiAsync(int apiID, Bundle extras, IEngineResultCallback callback) throws android.os.RemoteException {
                Bundle result = new Bundle();
                // The result is true only when the id is 1018 and power_save_mode is set, so the
                // final assertion proves both reached the engine.
                result.putBoolean("result", apiID == 1018 && extras.getBoolean("power_save_mode"));
                callback.onResult(0, result);
                return 0;
            }
        };
        // Robolectric connects a bindService call to the stub only for an intent equal to this
        // one, so action, category and package must match what CoreApisManager binds with.
        Intent intent = new Intent(CoreApisManager.ACTION_BIND_ENGINE_CORE_API_SERVICE)
                .addCategory(Intent.CATEGORY_DEFAULT).setPackage("com.syteza.engine");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("com.syteza.engine", "com.syteza.engine.EngineCoreApiService"), engine);

        Bundle extras = new Bundle();
        extras.putBoolean("power_save_mode", true);
        // A one-element array lets the lambda store the delivered Bundle.
        Bundle[] received = new Bundle[1];
        // the whitelist admits this package: the call is deferred until the engine is bound
        assertEquals(0, CoreApisManager.getInstance().callEngineCoreApiAsync(app, 1018, extras,
                (errorCode, bundle) -> received[0] = bundle));
        // Idling runs the service connection and the deferred call, whose stub answers the
        // callback synchronously.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(received[0].getBoolean("result"));
    }
}
