package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.lenovo.legionzone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The start: brings up the game-service and account stand-ins (the account server holds player@example.com with the
 * password secret1), the engine app with its PC, the phone's storage, hardware-info provider, battery, memory and storage
 * cleaners and engine core API service, makes the emulated device a target device,
 * launches the app from the manifest's launcher entry as Android would, plays the intro to its end, then prints what
 * the screen shows and writes a PNG of it to target/start-screen.png. Run with `mvn test -Dtest=Start`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = HostStorageManager.class, qualifiers = "w960dp-h540dp-land-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        GameServiceServer server = new GameServiceServer();
        server.start(18080);
        server.addApp("com.example.starminer", "Star Miner", "Arcade", 1, 1048576, "5", 80000);
        AccountServer.start().addAccount("player@example.com", "secret1", "Player", "1");
        ProcessExits.install();
        LenovoOneEngineService.install(RuntimeEnvironment.getApplication());
        HardwareInfoProvider.install();
        HostBattery.report(RuntimeEnvironment.getApplication(), 80, false);
        MemoryCleaner.install(RuntimeEnvironment.getApplication(), 1_000_000_000L);
        CleanManager.install(RuntimeEnvironment.getApplication());
        EngineCoreApiService.install(RuntimeEnvironment.getApplication());
        for (String app : new String[]{"com.example.skyracer", "com.example.castlesiege", "com.example.puzzlegarden", "com.example.photonotes"}) {
            installApp(app);
        }
        try {
            // Robolectric lets this read-only ro. property be overridden mid-run, while on a
            // device an ro. property keeps the value it was given at boot.
            ShadowSystemProperties.override("ro.zui.product.gamephone", "true");
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> entries = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
            String name = entries.get(0).activityInfo.name;
            launcher.setClassName(RuntimeEnvironment.getApplication(), name);
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<Activity>) Class.forName(name), launcher).setup().get();
            VideoView intro = activity.findViewById(R.id.video_view);
            // The completion listener is called directly with a null player, where Android would
            // pass the MediaPlayer that finished.
            shadowOf(intro).getOnCompletionListener().onCompletion(null);
            for (int i = 0; i < 20; i++) {
                // idleFor moves Robolectric's simulated clock on 50 ms and runs the main-looper
                // tasks then due, so the twenty rounds cover one simulated second, while the real
                // sleep gives other threads time to answer.
                shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
                Thread.sleep(50);
            }

            System.out.println("== Screen: " + activity.getClass().getName());
            print(activity.getWindow().getDecorView(), "  ");
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("== Dialog");
                print(dialog.getWindow().getDecorView(), "  ");
            }
            File png = new File("target/start-screen.png");
            writePng(activity, dialog, png);
            System.out.println("== Picture: " + png.getAbsolutePath());
        } finally {
            server.stop();
            AccountServer.stop();
        }
    }

    /** Installs a package with a launcher activity, as the device's package manager would list it. */
    public static void installApp(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // A device's package manager stamps firstInstallTime itself at install; here it is set by
        // hand to seven days back, 7 × 86,400,000 ms.
        info.firstInstallTime = System.currentTimeMillis() - 7 * 86_400_000L;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }

    private static void writePng(Activity activity, Dialog dialog, File file) throws Exception {
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            canvas.drawARGB(0x80, 0, 0, 0);
            canvas.save();
            canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, Math.max(0, bitmap.getHeight() - window.getHeight()));
            window.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
