package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.RemoteException;

import com.syteza.engine.apis.IEngineCoreApisManager;
import com.syteza.engine.apis.IEngineResultCallback;

/**
 * Stands in for the engine's core API service (com.syteza.engine, action com.syteza.engine.ENGINE_CORE_API_SERVICE)
 * with the com.syteza.cores package beside it: API 1018 sets the device's power-save mode (PowerManager) from
 * "power_save_mode" and answers "result" true. The device keeps one service, so a binding the app already holds
 * reaches it after a new install(), which puts the packages in place (signed, as every installed package is).
 */
public final class EngineCoreApiService extends IEngineCoreApisManager.Stub {
    public static final String ACTION = "com.syteza.engine.ENGINE_CORE_API_SERVICE";
    private static final EngineCoreApiService INSTANCE = new EngineCoreApiService();

    private Application app;

    public static EngineCoreApiService install(Application app) {
        PackageInfo cores = new PackageInfo();
        cores.packageName = "com.syteza.cores";
        cores.signatures = new Signature[]{new Signature("0102")};
        shadowOf(app.getPackageManager()).installPackage(cores);
        PackageInfo own = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        if (own.signatures == null) {
            own.signatures = new Signature[]{new Signature("0304")};
        }
        Intent intent = new Intent(ACTION).addCategory(Intent.CATEGORY_DEFAULT).setPackage("com.syteza.engine");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("com.syteza.engine", "com.syteza.engine.EngineCoreApiService"), INSTANCE);
        INSTANCE.app = app;
        return INSTANCE;
    }

    @Override
    public int callApiAsync(int apiID, Bundle extras, IEngineResultCallback callback) throws RemoteException {
        if (apiID != 1018) {
            return -1;
        }
        shadowOf(app.getSystemService(PowerManager.class)).setIsPowerSaveMode(extras.getBoolean("power_save_mode"));
        if (callback != null) {
            Bundle result = new Bundle();
            result.putBoolean("result", true);
            callback.onResult(0, result);
        }
        return 0;
    }
}
