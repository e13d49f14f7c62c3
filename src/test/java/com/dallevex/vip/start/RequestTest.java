/*
 * Checks the HTTP request builder end to end. Each test builds a request and enqueues it with a
 * ResponseConverter. The converter's two callbacks store the reply body or the error in the shared
 * fields and then open a one-count latch, and the test asserts on those fields. A local
 * MockWebServer answers each request and records what arrived, so the method, headers and form
 * body can be checked.
 */
package com.dallevex.vip.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dallevex.vip.utils.ResponseConverter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import http.ControlTitleView;
import http.HttpRequest;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class RequestTest {
    /**
     * JUnit creates a new instance for each test method, so every test starts with empty
     * references and an unopened latch. The first callback of either kind opens the latch.
     */
    private final AtomicReference<Object> body = new AtomicReference<>();
    private final AtomicReference<Exception> failure = new AtomicReference<>();
    private final CountDownLatch done = new CountDownLatch(1);

    /**
     * The mode is passed to ResponseConverter unchanged; the tests use 1 and 0.
     */
    private ResponseConverter callback(int mode) {
        return new ResponseConverter(mode) {
            @Override
            public void onSuccess(Object response) {
                body.set(response);
                done.countDown();
            }

            @Override
            public void onFailure(Exception e) {
                failure.set(e);
                done.countDown();
            }
        };
    }

    @Test
    public void aRequestWithoutAddressEndsInOnFailureOnTheMainThread() {
        // No url is set. The test expects the failure not to arrive synchronously: it is still
        // null before the main looper runs, so the callback must be posted to the main thread.
        new HttpRequest().build().enqueue(callback(1));
        assertNull(failure.get());
        ShadowLooper.idleMainLooper();
        // Idling the main looper delivers the posted callback. The expected error is an
        // IllegalArgumentException, and no body is set.
        assertTrue(failure.get() instanceof IllegalArgumentException);
        assertNull(body.get());
    }

    @Test
    public void paramsGoAsAFormPostAndTheReplyBodyComesBack() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("{\"ok\":1}"));
            server.start();
            // The request's url field is assigned directly and read when build runs.
            HttpRequest request = new ControlTitleView();
            request.url = server.url("/q").toString();
            request.addParam("word", "天").addHeader("X-Test", "1");
            request.build().enqueue(callback(0));
            // The reply comes back on another thread, so the test waits up to ten seconds. A false
            // result means neither callback ran.
            assertTrue(done.await(10, TimeUnit.SECONDS));
            assertEquals("{\"ok\":1}", body.get());
            RecordedRequest recorded = server.takeRequest();
            assertEquals("POST", recorded.getMethod());
            assertEquals("1", recorded.getHeader("X-Test"));
            // The single parameter must arrive as a form body, with its value in UTF-8
            // percent-encoded form: the one character becomes the three escaped bytes shown.
            assertEquals("word=%E5%A4%A9", recorded.getBody().readUtf8());
        }
    }

    @Test
    public void anHttpErrorIsAFailure() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setResponseCode(500));
            server.start();
            HttpRequest request = new HttpRequest();
            request.url = server.url("/").toString();
            request.build().enqueue(callback(0));
            assertTrue(done.await(10, TimeUnit.SECONDS));
            // A 500 status goes to onFailure rather than onSuccess, and the status code must
            // appear in the exception message.
            assertTrue(failure.get().getMessage().contains("500"));
        }
    }
}
