package com.welsarix.dscpublicschool;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import schoolserver.SchoolServer;

/**
 * Base of the app's tests: the replacement school server (stubs/school-server) started afresh from its seed for each
 * test class, the JVM's HTTP proxy
 * pointed at it (so the app's fixed host and the school's site_url host reach it), the seeded school and user stored
 * as the app stores them, and a bounded wait for Volley replies.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SchoolTestBase {
    public static final String SITE = "http://dsc.school-portal.example/";
    public static final String STUDENT = "21", STUDENT_IN_OTHER_CLASS = "22", TEACHER = "11", PARENT = "31";

    protected static SchoolServer server;

    @BeforeClass
    public static void startServer() {
        if (server != null) server.stop();
        server = SchoolServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        // Spinner.setSelection as on a device: the listener runs once, at layout (Robolectric's default also calls it at once)
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @Before
    public void clearSharedState() {
        Comman_file.local = "";
        Comman_file.stetus = "";
        Comman_file.User_id = "";
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Steps of a test that may throw. */
    protected interface Steps {
        void run() throws Exception;
    }

    /** Runs the steps with the school server stopped, then starts it again from its seed. */
    protected static void offline(Steps steps) throws Exception {
        server.stop();
        try {
            steps.run();
        } finally {
            startServer();
        }
    }

    /** Stores the school as SchoolSelectActivity does. */
    protected static void storeSchool() {
        context().getSharedPreferences("SchoolID", 0).edit()
                .putString("SchoolName", "DSC Public School")
                .putString("SchoolUrl[position]", SITE)
                .putString("database_name", "dsc_portal")
                .putString("database_user", "dsc_app")
                .putString("database_pass", "dsc_pass_2024")
                .commit();
    }

    /** Stores the school and a seeded user as the login screen does. */
    protected static void signIn(String id, String displayName, String role) {
        storeSchool();
        context().getSharedPreferences("Login", 0).edit()
                .putString("id", id)
                .putString("display_name", displayName)
                .putString("user_role", role)
                .putString("user_image", "")
                .putString("cover_image", "")
                .commit();
        context().getSharedPreferences("User_Role", 0).edit().putString("user_role", role).commit();
    }

    /** The server's reply to a POST of the given form fields and the school's database triple, as the app sends them. */
    protected static String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(SITE + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write((form + "&Database_User_name=dsc_app&Database_Password=dsc_pass_2024&Database_name=dsc_portal")
                .getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream(); Scanner reply = new Scanner(in, "UTF-8")) {
            return reply.useDelimiter("\\A").next();
        }
    }

    /** Runs the main looper until the condition holds (Volley and Picasso replies arrive there), at most ten seconds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                if (condition.getAsBoolean()) return;
            } catch (RuntimeException notYet) {
                // a view or value that is not there yet
            }
            if (System.currentTimeMillis() > end) fail("timed out waiting for the server's reply to reach the screen");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Once the dialog is gone, its screen's progress thread (which posts to the handler once a period) posts no more:
     *  a spinner's progress stays 0, so the thread never saw its max and posted for ever. */
    protected static void threadEnds(Dialog dialog, Handler handle, long period) throws InterruptedException {
        waitFor(() -> !dialog.isShowing());
        Thread.sleep(period + 100);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(period + 100);
        assertFalse(handle.hasMessages(0));
    }
}
