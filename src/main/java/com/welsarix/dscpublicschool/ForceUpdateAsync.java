/*
 * Checks for a newer app version in the background and, if one exists, shows an update dialog that
 * cannot be dismissed. doInBackground posts the school's database credentials to the version
 * endpoint and returns the "version" string, or null on any failure. onPostExecute compares that
 * string with the running version through isNewer. When a newer version is reported, the dialog's
 * button opens the store page for this package.
 */
package com.welsarix.dscpublicschool;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

// Asks the school server for the latest published version and offers the update when it is newer than the app's
public class ForceUpdateAsync extends AsyncTask<Void, Void, String> {
    private final String currentVersion;
    /**
     * Must be an Activity: onPostExecute casts it to check isFinishing.
     */
    private final Context context;

    public ForceUpdateAsync(String currentVersion, Context context) {
        this.currentVersion = currentVersion;
        this.context = context;
    }

    @Override
    protected String doInBackground(Void... voids) {
        // Offline returns null, so no dialog appears.
        if (!CheckNetwork.isInternetAvailable(context))
            return null;
        SharedPreferences school = context.getSharedPreferences("SchoolID", Context.MODE_PRIVATE);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(school.getString("SchoolUrl[position]", "") + Comman_file.APP_VERSION).openConnection();
            // Requesting output makes HttpURLConnection send a POST instead of a GET.
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            // The body is form-encoded, with each value URL-encoded in UTF-8.
            out.write(("Database_User_name=" + URLEncoder.encode(school.getString("database_user", ""), "UTF-8")
                    + "&Database_Password=" + URLEncoder.encode(school.getString("database_pass", ""), "UTF-8")
                    + "&Database_name=" + URLEncoder.encode(school.getString("database_name", ""), "UTF-8")).getBytes("UTF-8"));
            out.close();
            // The "\A" delimiter makes next() return the whole stream as one token. An empty body
            // throws NoSuchElementException, which the catch turns into null.
            Scanner reply = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
            return new JSONObject(reply.next()).getString("version");
        } catch (Exception e) {
            Log.e("ForceUpdateAsync", e.toString());
            return null;
        }
    }

    @Override
    protected void onPostExecute(String latestVersion) {
        // Skipped when the check failed, when the version is not newer, or when the activity is
        // closing, since showing a dialog on a finishing activity fails.
        if (latestVersion == null || !isNewer(latestVersion, currentVersion) || ((Activity) context).isFinishing())
            return;
        new AlertDialog.Builder(context)
                .setTitle("Update available")
                .setMessage("A new version " + latestVersion + " of the app is available. Please update to continue.")
                .setCancelable(false)
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String id = context.getPackageName();
                        try {
                            // The market: scheme opens the store app. Without one,
                            // ActivityNotFoundException falls through to the web page.
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
                        } catch (ActivityNotFoundException e) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
                        }
                    }
                })
                .show();
    }

    // compares dotted versions part by part as numbers: 2.10 is newer than 2.9
    static boolean isNewer(String latest, String current) {
        // Missing parts count as 0, so "1.2" against "1.2.0" is false. "3" against "2.9.1" gives 3
        // > 2 at the first part, so it is true. A part that is not an integer throws
        // NumberFormatException.
        String[] l = latest.split("\\."), c = current.split("\\.");
        for (int i = 0; i < Math.max(l.length, c.length); i++) {
            int a = i < l.length ? Integer.parseInt(l[i].trim()) : 0, b = i < c.length ? Integer.parseInt(c[i].trim()) : 0;
            if (a != b)
                return a > b;
        }
        return false;
    }
}
