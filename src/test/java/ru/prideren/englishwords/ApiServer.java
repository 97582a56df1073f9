package ru.prideren.englishwords;

import org.junit.rules.ExternalResource;

import stubs.server.ReplacementServer;

/** The replacement server for a test class, with the app's API base URL (app.api.url) pointed at it. */
public class ApiServer extends ExternalResource {
    public ReplacementServer server;

    @Override
    protected void before() throws Exception {
        server = new ReplacementServer();
        System.setProperty("app.api.url", "http://127.0.0.1:" + server.start(0) + "/api/");
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("app.api.url");
    }
}
