/*
 * Drives the app by hand under Robolectric. It starts the splash activity and captures it, then
 * waits for the activity the splash launches. It starts that activity with the same intent and
 * captures it once its feed and pictures have had time to load. show prints the visible texts of a
 * screen's view tree through printTexts and writes the drawn screen to a PNG under target.
 */
package com.talroro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Not a test: the body of Launch. Runs the launcher activity and follows into the next screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppRun {
    @Test
    public void run() throws Exception {
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(screen, "target/screen-1-splash.png");
        Intent next = null;
        // Waits up to 20 real seconds. Each step advances the main looper clock by 100 ms so the
        // splash's delayed work runs, then sleeps 50 ms so background threads can progress.
        for (long end = System.currentTimeMillis() + 20000; next == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(screen).getNextStartedActivity();
        }
        if (next == null) {
            throw new AssertionError("the splash screen started nothing");
        }
        // The class comes from the intent's component name, so the screen the splash chose is
        // built with that intent's extras.
        screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        ListView feed = screen.findViewById(R.id.list_news);
        if (feed != null) {
            // A count above 2 means at least one row besides the list's refresh header and loading
            // footer.
            StubServer.waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getCount() > 2);
        }
        // lets the pictures come in
        for (int i = 0; i < 30; i++, Thread.sleep(100)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        show(screen, "target/screen-2-" + screen.getClass().getSimpleName() + ".png");
    }

    /** Prints the screen's visible texts and draws it to a PNG. */
    static void show(Activity activity, String file) throws Exception {
        System.out.println("== " + activity.getClass().getSimpleName());
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // The bitmap takes the decor view's laid-out size, which here is 360dp by 640dp at xhdpi,
        // that is, 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + file);
    }

    private static void printTexts(View view) {
        // A hidden view is skipped together with its whole subtree, so only what is on screen gets
        // printed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
