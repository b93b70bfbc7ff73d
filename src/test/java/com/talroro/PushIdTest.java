/*
 * Checks that MainActivity registers a push token with the server when it starts, and that it
 * registers nothing before any token has been delivered; the static MainActivity.resList marks a
 * finished registration.
 */
package com.talroro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import newsserver.NewsServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushIdTest {

    @Test
    public void storedTokenIsRegisteredWhenMainScreenStarts() throws Exception {
        NewsServer server = StubServer.get();
        int before = server.pushIds.size();
        // Cleared because the static outlives activities; it stays null when no registration is
        // made.
        MainActivity.resList = null;
        Robolectric.buildActivity(MainActivity.class).setup();
        // A fixed wait and then one looper pass, after which neither the static nor the server's
        // list may have changed.
        Thread.sleep(500);
        StubServer.waitFor(() -> true);
        assertNull(MainActivity.resList);
        assertEquals(before, server.pushIds.size());

        // Delivering a token through the messaging service stores it for the next start of the
        // main screen.
        Robolectric.setupService(FirebaseTokenService.class).onNewToken("token-42");
        Robolectric.buildActivity(MainActivity.class).setup();
        StubServer.waitFor(() -> MainActivity.resList != null);
        assertEquals(before + 1, server.pushIds.size());
        // The new entry holds the token twice, followed by https.
        assertArrayEquals(new String[]{"token-42", "token-42", "https"}, server.pushIds.get(before));
    }
}
