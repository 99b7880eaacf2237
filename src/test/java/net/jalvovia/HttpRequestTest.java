/*
 * Checks the HTTP wrapper over OkHttp against a MockWebServer: query encoding, JSON POST bodies
 * and headers, error paths, and behaviour under parallel use. Requests are built through
 * OkHttpManager and answered through a JsonCallback that parses into Reply. run enqueues a request
 * and polls while idling the main looper until Recorder sees a callback, then requires that it
 * arrived on the main thread. The two parallel tests instead call the client from plain threads
 * and collect their results in synchronized lists.
 */
package net.jalvovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

    /**
     * Its field names match the JSON keys the tests serve, so the parsed reply fills them.
     */
    public static class Reply {
        String name;
        int count;
    }

    /**
     * Keeps whichever result arrives, and the thread it arrived on, so run can tell when the
     * callback has fired and where it ran.
     */
    static class Recorder extends JsonCallback<Reply> {
        HttpResult success;
        HttpResult error;
        Thread thread;

        Recorder() {
            // The class passed up is the type the JSON body is parsed into.
            super(Reply.class);
        }

        @Override
        public void onSuccess(HttpResult result) {
            success = result;
            thread = Thread.currentThread();
        }

        @Override
        public void onError(HttpResult result) {
            error = result;
            thread = Thread.currentThread();
        }
    }

    @Rule
    public final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() {
        // The manager is initialised with the Robolectric application before any request is built.
        OkHttpManager.init(RuntimeEnvironment.getApplication());
    }

    private Recorder run(HttpRequest<Reply> request) throws InterruptedException {
        Recorder callback = new Recorder();
        request.enqueue(callback);
        // Up to 1000 rounds of 10 ms, about 10 seconds; idling is needed because the callback is
        // posted to the main looper. If none arrives, thread stays null and the assertSame below
        // fails.
        for (int i = 0; i < 1000 && callback.thread == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertSame(Looper.getMainLooper().getThread(), callback.thread);
        return callback;
    }

    @Test
    public void getSendsEncodedQueryAndParsesReply() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"name\":\"Racer\",\"count\":3}"));
        QueryParams params = new QueryParams();
        params.put("kw", "a b&c");
        params.put("si", "1");
        Recorder callback = run(OkHttpManager.<Reply>get(server.url("/search").toString()).addParams(params));

        Reply reply = (Reply) callback.success.getData();
        assertEquals("Racer", reply.name);
        assertEquals(3, reply.count);
        // A space is form-encoded as + and & as %26, so "a b&c" becomes a+b%26c, and the
        // parameters stay in insertion order.
        assertEquals("/search?kw=a+b%26c&si=1", server.takeRequest().getPath());
    }

    @Test
    public void postSendsJsonBodyAndHeaders() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"name\":\"ok\"}"));
        QueryParams params = new QueryParams();
        params.put("id", "7");
        params.put("nonce", "42");
        Recorder callback = run(OkHttpManager.<Reply>post(server.url("/remove").toString())
                .addParams(params).addParam("token", "tk").useJson());

        assertEquals("ok", ((Reply) callback.success.getData()).name);
        RecordedRequest request = server.takeRequest();
        assertEquals("tk", request.getHeader("token"));
        assertEquals("application/json;charset=utf-8", request.getHeader("Content-Type"));
        // With useJson, the params go into the body as a JSON object of strings, while the single
        // token param is sent as a header.
        assertEquals("{\"id\":\"7\",\"nonce\":\"42\"}", request.getBody().readUtf8());
    }

    @Test
    public void errorStatusReachesOnError() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        Recorder callback = run(OkHttpManager.<Reply>get(server.url("/list").toString()));

        assertNull(callback.success);
        // MockWebServer sends the reason phrase Server Error with a 5xx code, and that phrase is
        // the error's message.
        assertEquals("Server Error", callback.error.getError().getMessage());
    }

    @Test
    public void unreachableServerReachesOnError() throws Exception {
        // Binds a free loopback port and closes it at once, so nothing listens there and the
        // connection is refused.
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        socket.close();
        Recorder callback = run(OkHttpManager.<Reply>get("http://127.0.0.1:" + socket.getLocalPort() + "/list"));

        assertNull(callback.success);
        assertNotNull(callback.error.getError());
    }

    @Test
    public void clientsBuiltInParallelEachComeWhole() throws Exception {
        List<Throwable> errors = Collections.synchronizedList(new ArrayList<>());
        List<Thread> threads = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            threads.add(new Thread(() -> {
                for (int j = 0; j < 50; j++) {
                    try {
                        // Each of the 8 threads asks for the client 50 times, and every client
                        // must carry exactly one interceptor. Failures are collected, since an
                        // assertion thrown on a worker thread would not fail the test.
                        assertEquals(1, OkHttpManager.INIT.getClient().interceptors().size());
                    } catch (Throwable e) {
                        errors.add(e);
                    }
                }
            }));
        }
        threads.forEach(Thread::start);
        for (Thread thread : threads) {
            thread.join();
        }
        // Comparing against "[]" makes any collected failures show up in the assertion message.
        assertEquals("[]", errors.toString());
    }

    @Test
    public void parallelCachedRequestsAllReadTheirBodies() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Echoes the request path back as the name, so each reply can be matched to its
                // request.
                return new MockResponse().setBody("{\"name\":\"" + request.getPath() + "\"}");
            }
        });
        List<String> names = Collections.synchronizedList(new ArrayList<>());
        List<Thread> threads = new ArrayList<>();
        for (int i = 0; i < 64; i++) {
            // i % 8 gives 8 distinct paths, each requested by 8 of the 64 threads.
            String path = "/detail/" + i % 8;
            threads.add(new Thread(() -> OkHttpManager.<Reply>get(server.url(path).toString())
                    .executeSync(new Recorder() {
                        @Override
                        public void onSuccess(HttpResult result) {
                            names.add(((Reply) result.getData()).name);
                        }
                    })));
        }
        threads.forEach(Thread::start);
        for (Thread thread : threads) {
            thread.join();
        }
        // Every one of the 64 requests must have parsed its body and reached onSuccess.
        assertEquals(64, names.size());
    }
}
