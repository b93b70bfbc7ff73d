package com.talroro;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import newsserver.NewsServer;

/** The stub news server, started once on port 80 for every test in this JVM, and waiting helpers. */
public final class StubServer {
    private static NewsServer server;

    /** The server, set to report the app's own version. */
    public static synchronized NewsServer get() throws Exception {
        if (server == null) {
            server = new NewsServer(Paths.get("stubs"), null).start(80);
        }
        server.version = NewsServer.appVersionName(Paths.get("src/main/AndroidManifest.xml"));
        return server;
    }

    /** Runs the main looper, letting background tasks finish, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Shows the pager's page at position and returns its fragment. */
    public static Fragment page(ViewPager pager, int position) {
        pager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position);
    }
}
