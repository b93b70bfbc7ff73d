/*
 * Exercises the Public Eye page end to end against the shared stub server: registration with its
 * field checks, then sending a news item with a picture picked from a fake gallery, plus the
 * fragment's static field-check helpers. A small ContentProvider inside the test resolves the
 * picked content URI to a real temp file, so its bytes can be compared with what the server
 * received. Progress is observed through the server's users and submissions, the app's Preferences
 * and the latest toast.
 */
package com.talroro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talroro.Fragments.PublicEye_Fragment;
import com.talroro.Utils.Preferences;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import newsserver.NewsServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PublicEyeTest {

    /** The gallery a picture is picked from: one picture, served with its file path. */
    public static class Gallery extends ContentProvider {
        /**
         * Static so that the test can set the file before the provider is asked. query reads it on
         * every call, so it must be set before the picked URI is resolved.
         */
        static File picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Every query, whatever its URI or projection, answers one row with a single _data
            // column holding the picture's path, and this is the path the page later shows.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{picture.getPath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports image/png.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Sets the text of a view found under root; the cast requires the id to name an EditText.
     */
    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    @Test
    public void registerThenSendNewsWithAPickedPicture() throws Exception {
        NewsServer server = StubServer.get();
        // Counts are taken first because the server is shared by every test in the JVM and may
        // already hold users and submissions.
        int usersBefore = server.users.size();
        int submissionsBefore = server.submissions.size();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Calls the activity's drawer handler with the Public Eye menu item to show that section's
        // pager.
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_publiceye));
        // Page 0 of the Public Eye pager: a user who has not registered sees the register form and
        // not the news form.
        Fragment page = StubServer.page(main.findViewById(R.id.viewpager_publiceye), 0);
        View root = page.getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.registerLayout).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.public_eye).getVisibility());

        // names are required, and an email or phone that is given must be well formed
        root.findViewById(R.id.submit).performClick();
        // A submit with every field empty marks the first name as required.
        assertEquals("Required field", ((EditText) root.findViewById(R.id.first_name)).getError().toString());
        type(root, R.id.first_name, "Ram");
        type(root, R.id.last_name, "Kumar");
        root.findViewById(R.id.submit).performClick();
        type(root, R.id.email, "ram@");
        root.findViewById(R.id.submit).performClick();
        // The malformed email blocks the submit with an error on the email field.
        assertEquals("Enter correct email", ((EditText) root.findViewById(R.id.email)).getError().toString());
        // A fixed sleep plus one looper pass gives any registration that was wrongly started time
        // to reach the server, so an unchanged user count shows none was sent.
        Thread.sleep(300);
        StubServer.waitFor(() -> true);
        assertEquals(usersBefore, server.users.size());

        // a phone alone will do, and names may hold spaces
        type(root, R.id.email, "");
        type(root, R.id.last_name, "Kumar Singh");
        type(root, R.id.phone, "9876543210");
        root.findViewById(R.id.submit).performClick();
        Preferences prefs = Preferences.getInstance(main);
        // Registration ends on a background request, and the stored IS_REGISTERED flag signals it
        // is done; after that the page swaps the register form for the news form.
        StubServer.waitFor(() -> prefs.getBoolean("IS_REGISTERED"));
        assertEquals(View.GONE, root.findViewById(R.id.registerLayout).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.public_eye).getVisibility());
        Map<String, String> user = server.users.get(prefs.getString("USER_ID"));
        assertEquals("Kumar Singh", user.get("LAST_NAME"));
        // With no email given, the phone number is what the server records as USER_NAME.
        assertEquals("9876543210", user.get("USER_NAME"));
        assertEquals("Ram", prefs.getString("FIRST_NAME"));

        // A small temp file whose exact bytes are compared with the uploaded copy later.
        Gallery.picture = File.createTempFile("picked", ".png");
        Files.write(Gallery.picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        // Registers the gallery under the authority gallery.test so that the content URI below
        // resolves to it.
        Robolectric.setupContentProvider(Gallery.class, "gallery.test");
        // Hands the picker result straight to the fragment, as if the user had chosen a picture;
        // the fragment resolves the URI through the gallery and shows the path.
        page.onActivityResult(PublicEye_Fragment.SELECT_PICTURE, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery.test/images/1")));
        assertEquals(Gallery.picture.getPath(), ((TextView) root.findViewById(R.id.filepath)).getText().toString());
        type(root, R.id.news_title, "Road closed");
        type(root, R.id.description, "Main road closed today");
        root.findViewById(R.id.submit_news).performClick();
        // The send runs in the background, and the success toast marks its end.
        StubServer.waitFor(() -> "News added Successfully".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(submissionsBefore + 1, server.submissions.size());
        Map<String, String> sent = server.submissions.get(submissionsBefore);
        assertEquals("Road closed", sent.get("NEWS_TITLE"));
        assertEquals("Main road closed today", sent.get("NEWS_LONG_DESCRIPTION"));
        assertEquals(prefs.getString("USER_ID"), sent.get("CREATED_BY"));
        assertEquals("4", sent.get("CITY_ID"));
        assertEquals("image/png", sent.get("FILE_TYPE"));
        // The server keeps the upload as a file whose path comes back under the file key, and its
        // bytes must match the picked picture exactly.
        assertArrayEquals(Files.readAllBytes(Gallery.picture.toPath()), Files.readAllBytes(new File(sent.get("file")).toPath()));
        // A successful send clears the title field.
        assertEquals("", ((EditText) root.findViewById(R.id.news_title)).getText().toString());

        // the picked file was used up: a second send without one goes nowhere
        type(root, R.id.news_title, "Again");
        type(root, R.id.description, "Again");
        root.findViewById(R.id.submit_news).performClick();
        // Another fixed wait: the count stays at one more than before, so the second send, with no
        // picked file, never reached the server.
        Thread.sleep(300);
        StubServer.waitFor(() -> true);
        assertEquals(submissionsBefore + 1, server.submissions.size());
    }

    @Test
    public void fieldChecks() {
        // Each helper returns false for a null field instead of throwing.
        assertFalse(PublicEye_Fragment.validate(null));
        assertFalse(PublicEye_Fragment.isValidEmail(null));
        assertFalse(PublicEye_Fragment.isValidPhone(null));
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        // An empty field fails validate but passes the email and phone checks, which apply only to
        // text that is given.
        assertFalse(PublicEye_Fragment.validate(field));
        assertTrue(PublicEye_Fragment.isValidEmail(field));
        assertTrue(PublicEye_Fragment.isValidPhone(field));
        // Dashes are accepted: "98-7654-3210" passes both checks and leaves no error on the field.
        field.setText("98-7654-3210");
        assertTrue(PublicEye_Fragment.validate(field));
        assertTrue(PublicEye_Fragment.isValidPhone(field));
        assertNull(field.getError());
        // With a country prefix the phone check fails and puts the ten-digit message on the field.
        field.setText("+91 9876543210");
        assertFalse(PublicEye_Fragment.isValidPhone(field));
        assertEquals("Must be 10 digits", field.getError().toString());
        assertFalse(PublicEye_Fragment.isValidEmail(field));
    }
}
