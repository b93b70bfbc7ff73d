/*
 * Drives the launch screen under Robolectric against the shared stub news server. Each test resets
 * the static version list, starts the splash activity and advances the main looper's clock to see
 * which screen starts next. The three cases are a matching version (main screen after a delay), a
 * different version (update screen and its store link) and no network (a snackbar whose retry
 * carries on the launch).
 */
package com.talroro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Clears the static SplashActivity.versionList first because it outlives each activity, and
     * the tests take its becoming non-null as the sign that the version reply arrived; setup()
     * runs the create, start and resume steps.
     */
    private SplashActivity startSplash() {
        SplashActivity.versionList = null;
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void sameVersionOpensMainScreenAfterTwoSeconds() throws Exception {
        // Called for its side effect: it starts the server if needed and resets its reported
        // version to the app's own, so a version set by another test does not carry over.
        StubServer.get();
        SplashActivity splash = startSplash();
        // The version reply comes from a background request, so the delay is timed only after the
        // static list is set.
        StubServer.waitFor(() -> SplashActivity.versionList != null);
        // 1900 ms of looper time must start nothing and 200 ms more (2100 in all) must start
        // MainActivity, so the launch delay lies between those two bounds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void otherVersionOpensUpdateScreenWhichOpensStorePage() throws Exception {
        // A version that differs from the app's own sends the splash screen to the update screen
        // instead.
        StubServer.get().version = "9.9";
        SplashActivity splash = startSplash();
        // peek leaves the intent queued so that getNextStartedActivity can take it on the next
        // line.
        StubServer.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Update_version.class.getName(), next.getComponent().getClassName());

        // The update screen is built from the very intent the splash screen started, so any extras
        // it carries reach it.
        Update_version update = Robolectric.buildActivity(Update_version.class, next).setup().get();
        update.findViewById(R.id.btn_update).performClick();
        Intent store = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.talroro", store.getDataString());
    }

    @Test
    public void offlineShowsSnackbarWhoseRetryGoesOn() throws Exception {
        StubServer.get();
        // The current network info is kept before being cleared, so it can be put back for the
        // retry.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashActivity splash = startSplash();
        // idle() runs the posted work without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
        TextView message = splash.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("No Internet Connection !", message.getText().toString());
        // Offline, no version reply arrives, so the list stays null.
        assertNull(SplashActivity.versionList);

        shadowOf(connectivity).setActiveNetworkInfo(online);
        splash.findViewById(android.support.design.R.id.snackbar_action).performClick();
        // Once the network is restored, retry goes on with the launch, and 2100 ms covers the same
        // two-second delay as in the first test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
