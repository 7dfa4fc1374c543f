/*
 * Tests the tracking SDK against a local HTTP server. setUp starts a server on a free loopback
 * port that records each request URI and answers 200 with no body, points
 * UploadTrackRunnable.baseUrl at it, and feeds an install-referrer broadcast to InstallReceiver.
 * Each test then tracks a page view or an event and searches the recorded URIs for the first one
 * with the expected path prefix, checking the query for app id, view, referrer, OS and stored user
 * settings. tearDown stops the server and clears baseUrl, so no later test posts to the stopped
 * server.
 */
package com.telriza.nstracker.android;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import kr.co.draralia.m.Wait;
import kr.co.draralia.m.common.SendViewPage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Tracking calls reach the upload endpoint with what the app and the SDK stored. */
@RunWith(RobolectricTestRunner.class)
public class NSTrackManagerTest {
    /**
     * Copy-on-write because the server's handler thread appends while the test thread iterates in
     * find.
     */
    private final List<String> uploads = new CopyOnWriteArrayList<String>();
    private HttpServer server;
    private Application app;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the OS pick a free port; getAddress().getPort() reads it back when baseUrl
        // is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                uploads.add(exchange.getRequestURI().toString());
                // A length of -1 sends the 200 status with no response body.
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
            }
        });
        server.start();
        UploadTrackRunnable.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        app = RuntimeEnvironment.getApplication();
        // The Play store's install broadcast stores the referrer and the install time.
        new InstallReceiver().onReceive(app, new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source%3Dwidget"));
    }

    @After
    public void tearDown() {
        server.stop(0);
        UploadTrackRunnable.baseUrl = null;
    }

    /** The first upload of the given kind; other tests may leave calls of other kinds queued. */
    private String awaitUpload(final String prefix) throws Exception {
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The uploader is done once its flag drops, so the next call schedules a new one.
                return find(prefix) != null && !NSTrackManager.isUploading;
            }
        });
        // Searched again because the polled value isn't kept; the list only grows and find returns
        // the first match, so this is the URI the wait saw.
        return find(prefix);
    }

    private String find(String prefix) {
        for (String uri : uploads) {
            // Matches on the raw URI, so a prefix such as "/track?" covers the path and the start
            // of the query.
            if (uri.startsWith(prefix)) return uri;
        }
        return null;
    }

    @Test
    public void pageViewIsUploadedWithReferrerAndDevice() throws Exception {
        String page = SendViewPage.setPageViewSetting("9.1.2", "이력서공개설정");
        // The page string comes from SendViewPage and is expected in the query URL-encoded by
        // Utils.urlEncode.
        NSTrackManager.getInstance().getTracker(app, "00000").track(page);

        String uri = awaitUpload("/track?");
        // startsWith requires tm to be the first query parameter.
        assertTrue(uri, uri.startsWith("/track?tm="));
        assertTrue(uri, uri.contains("&appid=00000&"));
        assertTrue(uri, uri.contains("&view=" + Utils.urlEncode(page) + "&"));
        // The referrer went into the broadcast already percent-encoded and must come back with
        // that same encoding.
        assertTrue(uri, uri.contains("&referrer=utm_source%3Dwidget&"));
        assertTrue(uri, uri.contains("&os=Android&"));
    }

    @Test
    public void userSettingsSurviveRestartAndGoWithEvents() throws Exception {
        NSTracker tracker = NSTrackManager.getInstance().getTracker(app, "00000");
        tracker.setAge(31);
        tracker.setGenderFemale();
        tracker.setAdvertisingID("ad-1", true);
        // A restart clears the in-memory values; a new tracker reads them back.
        NSTrackManager.setAge(0);
        NSTrackManager.setGender(0);
        NSTrackManager.setAdvertisingId(null);
        NSTrackManager.getInstance().getTracker(app, "00000").trackEvent("apply");

        String uri = awaitUpload("/event?");
        assertTrue(uri, uri.contains("&action=apply&"));
        // setGenderFemale is expected to go out as gen=2, directly followed by the age set before
        // the restart.
        assertTrue(uri, uri.contains("&gen=2&age=31&"));
        // endsWith requires the advertising id to be the last parameter.
        assertTrue(uri, uri.endsWith("&android_ad_id=1_ad-1"));
    }
}
