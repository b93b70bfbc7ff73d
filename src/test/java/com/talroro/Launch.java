package com.talroro;

import java.nio.file.Paths;

import newsserver.NewsServer;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Not a test: starts the stub news server, then the app under Robolectric (AppRun).
 * -Dnews.version sets the version the server reports; empty means the app's own.
 */
public class Launch {
    public static void main(String[] args) throws Exception {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        String version = System.getProperty("news.version", "");
        NewsServer server = new NewsServer(Paths.get("stubs"),
                version.isEmpty() ? NewsServer.appVersionName(Paths.get("src/main/AndroidManifest.xml")) : version).start(80);
        System.out.println("news server on port 80, version " + server.version);
        Result r = JUnitCore.runClasses(AppRun.class);
        for (Failure f : r.getFailures()) System.out.println(f.getTrace());
        System.out.println(r.wasSuccessful() ? "app run OK" : "app run FAILED");
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
