/*
 * Tests APIClient.requestPOST against a local server that records each request's method and
 * URL-decoded body and answers JSON: an "error" object when the form contains key=bad, otherwise
 * {"result":1}. postAndWait sends one form and waits until the "honeyscreen-sdk" log tag holds a
 * given number of entries, so the two posts finish one after the other and their log lines line up
 * with the posts: success first, then fail.
 */
package com.zenvitec.sdk.honeyscreen;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import kr.co.draralia.m.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** requestPOST sends the form and logs success or fail from the JSON answer. */
@RunWith(RobolectricTestRunner.class)
public class APIClientTest {
    /**
     * Copy-on-write because the handler thread appends while the test thread reads.
     */
    private final List<String> forms = new CopyOnWriteArrayList<String>();
    private HttpServer server;

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                // Reads the body one byte at a time until end of stream; after UTF-8 and URL
                // decoding the recorded form shows spaces and Korean text as plain characters.
                for (int b; (b = in.read()) != -1; ) body.write(b);
                String form = URLDecoder.decode(body.toString("UTF-8"), "UTF-8");
                forms.add(exchange.getRequestMethod() + " " + form);
                // Only the form decides the answer: a body containing key=bad gets the error JSON.
                byte[] answer = (form.contains("key=bad") ? "{\"error\":\"bad key\"}" : "{\"result\":1}")
                        .getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                // The declared length is the byte count of the encoded answer, matching what is
                // written next.
                exchange.sendResponseHeaders(200, answer.length);
                exchange.getResponseBody().write(answer);
                exchange.close();
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * logs is the total count expected for the tag, not the new entries, so the second call passes
     * 2.
     */
    private void postAndWait(APIClient client, String key, final int logs) throws Exception {
        Map<String, String> params = new HashMap<String, String>();
        params.put("key", key);
        client.requestPOST("http://127.0.0.1:" + server.getAddress().getPort() + "/event", params);
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowLog.getLogsForTag("honeyscreen-sdk").size() == logs;
            }
        });
    }

    @Test
    public void postSendsFormAndLogsAnswer() throws Exception {
        APIClient client = new APIClient(RuntimeEnvironment.getApplication(), "app-key");
        postAndWait(client, "알바 1", 1);
        postAndWait(client, "bad", 2);

        // With one parameter each body is just key=value; the list keeps arrival order.
        assertEquals("[POST key=알바 1, POST key=bad]", forms.toString());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("honeyscreen-sdk");
        assertEquals("success", logs.get(0).msg);
        assertEquals("fail", logs.get(1).msg);
    }
}
