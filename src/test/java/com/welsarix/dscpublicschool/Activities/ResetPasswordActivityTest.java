/*
 * Drives the reset-password screen, opened through the dashboard drawer's Intent before each test:
 * a server-accepted change checked by a fresh login with the new password, the server's refusal of
 * a wrong old password, and the two field errors shown before anything is sent. submit fills all
 * three fields and taps the button the way a user would.
 */
package com.welsarix.dscpublicschool.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.welsarix.dscpublicschool.R;
import com.welsarix.dscpublicschool.SchoolTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ResetPasswordActivityTest extends SchoolTestBase {
    private ResetPasswordActivity reset;

    // started from the dashboard drawer's nav_reset_pass
    @Before
    public void openFromTheDrawer() {
        // The drawer helper returns the Intent that the drawer item starts, and the screen is
        // built from it.
        Intent toReset = HomePageTest.drawer(HomePageTest.openDashboard(), R.id.nav_reset_pass);
        reset = Robolectric.buildActivity(ResetPasswordActivity.class, toReset).setup().get();
    }

    private EditText field(int id) {
        return reset.findViewById(id);
    }

    /**
     * The fields are set and then the button is clicked, so the screen's checks run on the click
     * just as they do for a user.
     */
    private void submit(String oldPassword, String newPassword, String confirm) {
        field(R.id.old_password).setText(oldPassword);
        field(R.id.new_password).setText(newPassword);
        field(R.id.confirm_password).setText(confirm);
        reset.findViewById(R.id.reset_password).performClick();
    }

    @Test
    public void theServerChangesThePasswordAndTheNextLoginNeedsTheNewOne() {
        submit("student123", "newpass1", "newpass1");
        waitFor(() -> "Password changed successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The screen finishes itself only after the server accepts the change; the wrong-password
        // test expects it to stay open.
        assertTrue(reset.isFinishing());

        // Clears the stored sign-in, so the id checked below can only come from this new login.
        context().getSharedPreferences("Login", 0).edit().clear().commit();
        Login_page login = Robolectric.buildActivity(Login_page.class).setup().get();
        ((EditText) login.findViewById(R.id.user_name)).setText("student1");
        ((EditText) login.findViewById(R.id.password)).setText("newpass1");
        login.findViewById(R.id.login).performClick();
        // The stored id becomes "21" only if the server accepted the new password.
        waitFor(() -> "21".equals(context().getSharedPreferences("Login", 0).getString("id", null)));
    }

    @Test
    public void aWrongOldPasswordShowsTheServersMessage() {
        submit("wrong", "newpass1", "newpass1");
        waitFor(() -> "Old password is wrong".equals(ShadowToast.getTextOfLatestToast()));
        // When the server refuses, its message is shown and the screen stays open so the user can
        // try again.
        assertFalse(reset.isFinishing());
    }

    @Test
    public void anEmptyFieldShowsAFieldError() {
        submit("student123", "", "");
        // The error is set on the new-password field, and its text must match exactly.
        assertEquals("Please Enter your New Password", field(R.id.new_password).getError().toString());
    }

    @Test
    public void aMismatchShowsAFieldError() {
        submit("student123", "newpass1", "newpass2");
        assertEquals("Password does not match", field(R.id.confirm_password).getError().toString());
    }
}
