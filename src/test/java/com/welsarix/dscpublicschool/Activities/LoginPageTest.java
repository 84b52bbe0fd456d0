/*
 * Tests of the login screen. fillIn stores the school, builds Login_page, types the user name and
 * password and presses login. The tests then read the Login preferences and the next started
 * activity. They cover a good login, a wrong password, an empty field, a stored login skipping the
 * form, and a language picked in the drawer reaching the dashboard.
 */
package com.welsarix.dscpublicschool.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import com.welsarix.dscpublicschool.R;
import com.welsarix.dscpublicschool.SchoolTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginPageTest extends SchoolTestBase {

    private Login_page fillIn(String userName, String password) {
        storeSchool();
        Login_page page = Robolectric.buildActivity(Login_page.class).setup().get();
        ((EditText) page.findViewById(R.id.user_name)).setText(userName);
        ((EditText) page.findViewById(R.id.password)).setText(password);
        page.findViewById(R.id.login).performClick();
        return page;
    }

    private static SharedPreferences login() {
        return context().getSharedPreferences("Login", 0);
    }

    @Test
    public void logInStoresTheUserAndOpensTheDashboard() {
        Login_page page = fillIn("student1", "student123");
        // Login completes asynchronously; once the stored id appears, the reply has been saved,
        // and the other values are read without waiting.
        waitFor(() -> "21".equals(login().getString("id", null)));
        assertEquals("Aarav Mehta", login().getString("display_name", null));
        assertEquals("student", login().getString("user_role", null));
        // The stored image is the server site address followed by the relative image path.
        assertEquals(SITE + "images/student.png", login().getString("user_image", null));
        // The role is also kept in a separate User_Role store.
        assertEquals("student", context().getSharedPreferences("User_Role", 0).getString("user_role", null));
        assertEquals(Home_Page.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        Login_page page = fillIn("student1", "nope");
        waitFor(() -> "Invalid user name or password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(login().getString("id", null));
        // A rejected login must store nothing and start no screen.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void emptyFieldShowsAFieldError() {
        Login_page page = fillIn("student1", "");
        // The field error is set on the click itself, before any request, so no wait is needed.
        assertEquals("Please Enter your Password", ((EditText) page.findViewById(R.id.password)).getError().toString());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void storedLoginOpensTheDashboardAtOnce() {
        signIn(STUDENT, "Aarav Mehta", "student");
        Login_page page = Robolectric.buildActivity(Login_page.class).setup().get();
        // With a login already stored, the form is skipped: the dashboard starts and the login
        // screen finishes.
        assertEquals(Home_Page.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    // the drawer's language item stores the language, Login_page applies it, the dashboard shows Hindi
    @Test
    public void hindiFromTheDrawerShowsTheDashboardInHindi() {
        // The Hindi drawer item stores the language and returns the intent that opens Login_page,
        // which is then built so it can apply the language.
        Intent toLogin = HomePageTest.drawer(HomePageTest.openDashboard(), R.id.nav_sub_hindi);
        assertEquals("hi", context().getSharedPreferences("Language", 0).getString("language", null));
        Login_page page = Robolectric.buildActivity(Login_page.class, toLogin).setup().get();
        Home_Page hindi = Robolectric.buildActivity(Home_Page.class, shadowOf(page).getNextStartedActivity()).setup().get();
        // The dashboard's title view must show the Hindi string once the language is applied.
        assertEquals("छात्र डैशबोर्ड", ((TextView) hindi.findViewById(R.id.parents_name)).getText().toString());
    }
}
