/*
 * Runs the app's self-update flow end to end against a local GameServiceServer on port 18080,
 * whose release the tests set with a version, a release type, a title, a description and package
 * bytes. start launches the main screen past its intro, which triggers the update check, and
 * startWithRelease waits for the resulting UpdateDialog. await and install poll while draining the
 * main looper, because the download and check run on other threads. Each test gets a fresh server,
 * and setUp clears FileProvider's static cache so that content URIs are resolved against the
 * current test's files.
 */
package com.syteza.legion.ui.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import app.core.PrefStore;
import app.data.UpgradeManager;

import com.lenovo.legionzone.R;
import com.syteza.legion.ui.main.MainActivity;
import com.syteza.legion.ui.main.MainHelper;
import com.syteza.legion.ui.main.UpdateDialog;

import host.GameServiceServer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class SelfUpdateTest {
    /**
     * Package bytes served by the fake server; the downloaded file is compared with them byte for
     * byte.
     */
    private static final byte[] APK = "update package".getBytes(StandardCharsets.UTF_8);
    private Application app;
    private File apk;
    private GameServiceServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // FileProvider keeps each authority's roots for the life of the JVM; every test has its own files directory.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Where the downloaded package is expected to land; its presence or absence is what the
        // tests check.
        apk = new File(app.getExternalFilesDir(null), "LegionZone.apk");
        server = new GameServiceServer().start(18080);
    }

    @After
    public void tearDown() {
        // Stops the server so the next test can start its own on the same fixed port.
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about 5 seconds; on timeout it returns silently and the
        // caller's next assertion reports the failure.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void start() throws InterruptedException {
        ShadowSystemProperties.override("ro.zui.product.gamephone", "true");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        VideoView video = activity.findViewById(R.id.video_view);
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private UpdateDialog startWithRelease(int releaseType) throws InterruptedException {
        // Release type 2 gives a dialog with a cancel button, and type 3 a forced update without
        // one.
        server.setRelease("99.1", releaseType, "New release", "Fixes", APK);
        start();
        await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        return (UpdateDialog) ShadowDialog.getLatestDialog();
    }

    private Intent install() throws InterruptedException {
        Intent[] started = new Intent[1];
        // A one-slot array holds the result because the lambda cannot assign a local variable;
        // each poll also consumes the started activity it finds.
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void agreeingDownloadsVerifiesAndInstalls() throws Exception {
        UpdateDialog dialog = startWithRelease(2);
        assertEquals("New release", dialog.mTitle.getText().toString());
        assertEquals(View.VISIBLE, dialog.btnCancel.getVisibility());
        dialog.btnAgree.performClick();
        Intent intent = install();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The install intent points at the FileProvider content URI for the downloaded file, not
        // at a file path.
        assertEquals("content://com.lenovo.legionzone.downer.fileprovider/downloads/LegionZone.apk", intent.getDataString());
        assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
        // The server has recorded exactly one feedback entry after the update.
        assertEquals(1, server.feedback().size());
    }

    @Test
    public void theUpdatePageShowsTheCachedVersionAndDownloads() throws Exception {
        // Dismissing the dialog leaves the release cached, which is what the settings page then
        // reads.
        startWithRelease(2).dismiss();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("New release", ((TextView) activity.findViewById(R.id.title_update)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.version_content)).getText().toString().contains("99.1"));
        Button button = activity.findViewById(R.id.install_button);
        // While a download is in progress, broadcast with true, the install button is disabled;
        // the false broadcast makes it clickable again.
        MainHelper.broadcast2Check(activity, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(button.isEnabled());
        MainHelper.broadcast2Check(activity, false);
        shadowOf(Looper.getMainLooper()).idle();
        button.performClick();
        assertEquals("content://com.lenovo.legionzone.downer.fileprovider/downloads/LegionZone.apk", install().getDataString());
        assertTrue(button.isEnabled());
    }

    @Test
    public void theAboutPageShowsTheVersionAndCopiesTheQqText() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list);
        // Clicking item 1 in the settings list opens the about page.
        list.performItemClick(list.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1.0", ((TextView) activity.findViewById(R.id.version_name)).getText().toString());
        TextView qq = activity.findViewById(R.id.qq);
        qq.performClick();
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        // The clipboard's first item must equal the text shown in the clicked view.
        assertEquals(qq.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void noUpdateClearsTheCache() throws Exception {
        // Seeds a cached upgrade record, then launches with no release set on the server; the
        // check must then clear the cached version and URL.
        UpgradeManager.INIT.cacheUpgrade(app, "Old", "Old", "md5", "9.0", "url", 1);
        start();
        await(() -> PrefStore.openSettings().getString("version", "").isEmpty());
        assertEquals("", PrefStore.openSettings().getString("version", ""));
        assertEquals("", PrefStore.openSettings().getString("url", ""));
    }

    @Test
    public void aChangedPackageFailsTheMd5CheckAndIsNotInstalled() throws Exception {
        UpdateDialog dialog = startWithRelease(2);
        // The dialog was built from the first package, and the server now serves different bytes,
        // so the downloaded file no longer matches the expected checksum.
        server.setRelease("99.1", 2, "New release", "Fixes", "other bytes".getBytes(StandardCharsets.UTF_8));
        List<Boolean> states = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) { states.add(intent.getBooleanExtra("isDownloading", true)); }
        }, new IntentFilter("com.lenovo.legionzone.downloading"), Context.RECEIVER_NOT_EXPORTED);
        dialog.btnAgree.performClick();
        await(() -> states.contains(false));
        // Exactly one start and one end; after the failed check the file is gone and no installer
        // was started.
        assertEquals(List.of(true, false), states);
        assertFalse(apk.exists());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aForcedUpdateHasNoCancel() throws Exception {
        UpdateDialog dialog = startWithRelease(3);
        assertEquals(View.GONE, dialog.btnCancel.getVisibility());
        assertEquals(View.VISIBLE, dialog.btnForce.getVisibility());
    }
}
