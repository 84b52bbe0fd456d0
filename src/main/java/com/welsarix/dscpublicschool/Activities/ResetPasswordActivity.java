/*
 * Changes the logged-in user's password. onCreate loads the school's database triple, the base URL
 * and the Login id. The button then validates the three fields and, if online, POSTs the old and
 * new passwords to RESET_PASSWORD. The server's message is toasted, and only a "success" status
 * closes the screen.
 */
package com.welsarix.dscpublicschool.Activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.welsarix.dscpublicschool.CheckNetwork;
import com.welsarix.dscpublicschool.Comman_file;
import com.welsarix.dscpublicschool.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class ResetPasswordActivity extends AppCompatActivity {
    EditText oldPassText, newPassText, confirmPassText;
    /**
     * Read once in onCreate; id defaults to null, not an empty string, when Login holds no id.
     */
    String id, database_user, database_name, database_pass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        SharedPreferences school = getSharedPreferences("SchoolID", MODE_PRIVATE);
        database_name = school.getString("database_name", "");
        database_user = school.getString("database_user", "");
        database_pass = school.getString("database_pass", "");
        // Sets the shared base URL so resetPassword() targets the school stored in SchoolID.
        Comman_file.local = school.getString("SchoolUrl[position]", "");
        id = getSharedPreferences("Login", MODE_PRIVATE).getString("id", null);

        oldPassText = (EditText) findViewById(R.id.old_password);
        newPassText = (EditText) findViewById(R.id.new_password);
        confirmPassText = (EditText) findViewById(R.id.confirm_password);
        ((Button) findViewById(R.id.reset_password)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and only the first failure is flagged: empty old password,
                // empty new password, confirmation different from new, then no connection. An
                // empty confirmation with a non-empty new password fails the match check.
                if (oldPassText.getText().toString().equals(""))
                    oldPassText.setError("Please Enter your Old Password");
                else if (newPassText.getText().toString().equals(""))
                    newPassText.setError("Please Enter your New Password");
                else if (!confirmPassText.getText().toString().equals(newPassText.getText().toString()))
                    confirmPassText.setError("Password does not match");
                else if (CheckNetwork.isInternetAvailable(ResetPasswordActivity.this))
                    resetPassword();
                else
                    Toast.makeText(getApplicationContext(), "Ooops !!! No Internet Connection ", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private void resetPassword() {
        // The URL is the shared base URL with the RESET_PASSWORD path appended.
        StringRequest request = new StringRequest(Request.Method.POST, Comman_file.local + Comman_file.RESET_PASSWORD, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject reply = new JSONObject(response);
                    // The message is shown before the status is read, so success and failure both
                    // show the server's text; a reply without a message throws before the status
                    // is checked.
                    Toast.makeText(getApplicationContext(), reply.getString("message"), Toast.LENGTH_SHORT).show();
                    // Case is ignored, so "Success" also closes the screen; any other status keeps
                    // the fields for another try.
                    if (reply.getString("status").equalsIgnoreCase("success"))
                        finish();
                } catch (JSONException e) {
                    Log.e("JSONException", e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures are only logged; the user gets no toast and the screen stays
                // open.
                Log.d("Error.Response", error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", id);
                // The confirmation field is checked only on the device and never sent; the server
                // receives just the old and new passwords.
                params.put("old_password", oldPassText.getText().toString());
                params.put("new_password", newPassText.getText().toString());
                params.put("Database_User_name", database_user);
                params.put("Database_Password", database_pass);
                params.put("Database_name", database_name);
                return params;
            }
        };
        Comman_file.queue(getApplicationContext()).add(request);
    }
}
