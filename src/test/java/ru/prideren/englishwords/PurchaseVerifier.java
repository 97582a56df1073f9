package ru.prideren.englishwords;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.rules.ExternalResource;

/**
 * A test's own purchase verification: the replacement server never verifies a purchase (billing is
 * not rebuilt), so a test that needs a paid user answers the app's android/verify_* calls itself
 * with {@link #verified}, and 404 to anything else. All three base URLs point at it.
 */
public class PurchaseVerifier extends ExternalResource {
    public volatile boolean verified = true;
    private HttpServer server;

    @Override
    protected void before() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/", exchange -> {
            boolean verify = exchange.getRequestURI().getPath().startsWith("/api/android/verify_");
            byte[] body = (verify ? "{\"success\":true,\"verified\":" + verified + "}" : "{}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(verify ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty("app.api.url", base + "api/");
        System.setProperty("app.pixabay.url", base + "pixabay/");
        System.setProperty("app.drive.url", base);
    }

    @Override
    protected void after() {
        server.stop(0);
        System.clearProperty("app.api.url");
        System.clearProperty("app.pixabay.url");
        System.clearProperty("app.drive.url");
    }
}
