/*
 * Runs DownloadManager against a local HTTP server under Robolectric and checks the listener
 * events and the file on disk. setUp serves a fixed byte array at /LegionZone.apk. download builds
 * a resumable, non-overwriting request into the app's external files directory, then waits for the
 * disconnected event. One test passes the content's real MD5 and expects the same bytes on disk.
 * The other expects a final stop with MD5_MISMATCH and no file left.
 */
package app.base.common.net.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.base.common.net.http.task.DownloadListener;
import app.base.common.net.http.task.DownloadRequest;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    private static final byte[] APK = "package bytes".getBytes(StandardCharsets.UTF_8);
    private HttpServer server;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which download reads back with
        // getAddress().getPort(). A backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/LegionZone.apk", exchange -> {
            // The Content-Length equals the body length, so the client receives a complete, sized
            // response.
            exchange.sendResponseHeaders(200, APK.length);
            exchange.getResponseBody().write(APK);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private File download(String md5) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getExternalFilesDir(null), "LegionZone.apk");
        DownloadRequest request = DownloadManager.create(new Object());
        request.setAppName("app");
        request.setTitle("update");
        request.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/LegionZone.apk");
        request.setAllowMobile(true);
        request.setFile(file);
        request.setResumable(true);
        request.setMd5(md5);
        request.setOverwrite(false);
        request.start(context, new DownloadListener() {
            public void onConnected(DownloadRequest r) { events.add("connected"); }
            public void onDisconnected(Object r) { events.add("disconnected"); }
            public void onStart(Object r) { events.add("start"); }
            public void onStop(Object r, DownloadError e) { events.add("stop " + e.getCode()); }
            public void onPause(Object r) { events.add("pause"); }
            public void onProgress(long max, long progress) { }
            public void onComplete(Object r) { events.add("complete"); }
            public void onCompleteInstall(Object r) { events.add("install"); }
            public void onErrorInstall(Object r, DownloadError e) { events.add("install error"); }
        });
        // Waits up to 100 rounds of 50 ms, about 5 s. Each round idles the main looper, so tasks
        // queued on it run, until disconnected has been recorded.
        for (int i = 0; i < 100 && !events.contains("disconnected"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A further pause and idle let events that follow disconnected, such as complete or the
        // MD5 stop, arrive before the assertions.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        return file;
    }

    @Test
    public void downloadsAndChecksMd5() throws Exception {
        File file = download(md5Of(APK));
        // Only the first four events are compared, so later ones such as install don't affect the
        // result.
        assertEquals(List.of("connected", "start", "disconnected", "complete"), events.subList(0, 4));
        assertArrayEquals(APK, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void md5MismatchStopsAndKeepsNoFile() throws Exception {
        File file = download("00000000000000000000000000000000");
        assertEquals("stop " + DownloadError.MD5_MISMATCH, events.get(events.size() - 1));
        assertFalse(file.exists());
    }

    private static String md5Of(byte[] bytes) throws Exception {
        // Reads the digest as a positive BigInteger and prints it as 32 lower-case hex digits,
        // zero-padded so a digest with leading zero bytes keeps its full length.
        return String.format("%032x", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(bytes)));
    }
}
