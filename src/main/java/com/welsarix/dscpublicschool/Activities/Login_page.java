/*
 * The entry screen. It applies the saved language, skips straight to Home_Page when a login id is
 * already stored, and otherwise validates the user name and password fields and POSTs them with
 * the school's database triple to the login endpoint. A successful reply is saved to the Login and
 * User_Role prefs before Home_Page opens, and openHome() finishes this activity so back doesn't
 * return here.
 */
package com.welsarix.dscpublicschool.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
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
import java.util.Locale;
import java.util.Map;

public class Login_page extends AppCompatActivity {
    /**
     * Bound in onCreate and read again in getParams when Volley builds the request body.
     */
    EditText userNameText, passwordText;
    /**
     * Copied from SchoolID only when the form is shown; the redirect path returns before setting
     * them, and login() can't run then.
     */
    String database_user, database_name, database_pass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Language/language picks the locale, defaulting to "en"; it is applied before
        // setContentView so the login layout inflates with those strings.
        Locale locale = new Locale(getSharedPreferences("Language", MODE_PRIVATE).getString("language", "en"));
        // Both the application's and this activity's Resources get the locale, so strings read
        // through either context match.
        for (Resources resources : new Resources[]{getApplicationContext().getResources(), getResources()}) {
            Configuration config = resources.getConfiguration();
            config.setLocale(locale);
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
        // The default is null, not empty, so any stored id, even an empty string, counts as logged
        // in and skips the form.
        if (getSharedPreferences("Login", MODE_PRIVATE).getString("id", null) != null) {
            openHome();
            return;
        }
        // The layout is set only after the redirect check, so a logged-in user never sees the
        // form.
        setContentView(R.layout.activity_login);

        SharedPreferences school = getSharedPreferences("SchoolID", MODE_PRIVATE);
        database_name = school.getString("database_name", "");
        database_user = school.getString("database_user", "");
        database_pass = school.getString("database_pass", "");
        // The base URL that login() uses comes from the school stored earlier in SchoolID.
        Comman_file.local = school.getString("SchoolUrl[position]", "");

        userNameText = (EditText) findViewById(R.id.user_name);
        passwordText = (EditText) findViewById(R.id.password);
        ((Button) findViewById(R.id.login)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure: empty user name, then empty
                // password, then no connection. A request is sent only when all of them pass.
                // Whitespace-only input counts as filled.
                if (userNameText.getText().toString().equals(""))
                    userNameText.setError("Please Enter your User Name");
                else if (passwordText.getText().toString().equals(""))
                    passwordText.setError("Please Enter your Password");
                else if (CheckNetwork.isInternetAvailable(Login_page.this))
                    login();
                else
                    Toast.makeText(getApplicationContext(), "Ooops !!! No Internet Connection ", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void login() {
        StringRequest request = new StringRequest(Request.Method.POST, Comman_file.local + Comman_file.LOGIN, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject user = new JSONObject(response);
                    // Any status other than "success" (case ignored) shows the server's message
                    // and leaves the user on the form.
                    if (!user.getString("status").equalsIgnoreCase("success")) {
                        Toast.makeText(getApplicationContext(), user.getString("message"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // getString throws for a missing id, display_name or user_role before commit()
                    // runs, so nothing is saved. The images use optString, so a missing one is
                    // stored as an empty string. commit() writes synchronously, so the prefs are
                    // on disk before openHome().
                    getSharedPreferences("Login", MODE_PRIVATE).edit()
                            .putString("id", user.getString("id"))
                            .putString("display_name", user.getString("display_name"))
                            .putString("user_role", user.getString("user_role"))
                            .putString("user_image", user.optString("user_image"))
                            .putString("cover_image", user.optString("cover_image"))
                            .commit();
                    // The role is also copied into its own User_Role prefs, separately from Login.
                    getSharedPreferences("User_Role", MODE_PRIVATE).edit().putString("user_role", user.getString("user_role")).commit();
                    openHome();
                } catch (JSONException e) {
                    Log.e("JSONException", e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley failure, whether a timeout, no connection or an HTTP error, gets
                // this same toast; the form stays for another try.
                Toast.makeText(getApplicationContext(), "Connectivity error please try again later !!", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The field text is read when Volley calls getParams, not when the button is
                // tapped.
                params.put("user_name", userNameText.getText().toString());
                params.put("password", passwordText.getText().toString());
                params.put("Database_User_name", database_user);
                params.put("Database_Password", database_pass);
                params.put("Database_name", database_name);
                return params;
            }
        };
        Comman_file.queue(getApplicationContext()).add(request);
    }

    private void openHome() {
        startActivity(new Intent(Login_page.this, Home_Page.class));
        finish();
    }
}
