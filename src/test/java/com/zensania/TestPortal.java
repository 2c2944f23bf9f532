package com.zensania;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * For the tests: an HTTP server on this machine that answers each path with the bytes put for it
 * and counts the requests, and the waits and looks that the screens' tests share.
 */
class TestPortal {
    static HttpServer server;
    static final Map<String, byte[]> answers = new HashMap<String, byte[]>();
    static int requests;
    static String query;

    static String url(String path) throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
            server.createContext("/", exchange -> {
                requests++;
                query = exchange.getRequestURI().getQuery();
                byte[] body = answers.get(exchange.getRequestURI().getPath());
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
                if (body != null) {
                    exchange.getResponseBody().write(body);
                }
                exchange.close();
            });
            server.start();
        }
        return "http://localhost:" + server.getAddress().getPort() + path;
    }

    /** The portal stand-in's sample data, with its addresses on this server. */
    static String sample() throws IOException {
        return new String(Files.readAllBytes(Paths.get("stubs/sample.json"))).replace("http://localhost:8080/", url("/"));
    }

    /** Runs the main Looper until done holds, for ten seconds at most. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("no answer in time");
    }

    /** A row as the view's adapter makes it. */
    static View row(AdapterView<?> view, int position) {
        return view.getAdapter().getView(position, null, view);
    }

    /** The text of each row's view with this id. */
    static List<String> texts(AdapterView<?> view, int id) {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            texts.add(((TextView) row(view, i).findViewById(id)).getText().toString());
        }
        return texts;
    }
}
