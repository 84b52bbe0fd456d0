/*
 * Shows the contacts stored through DatabaseHandler in reverse of the order getAllContacts()
 * returns them. It copies each contact's id, name, phone number and getkeyread value into four
 * parallel arrays and hands them to listadaptor for the inbox list.
 */
package com.welsarix.dscpublicschool.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.Toast;

import com.welsarix.dscpublicschool.Adapters.listadaptor;
import com.welsarix.dscpublicschool.R;
import com.welsarix.dscpublicschool.databasesql.Contact;
import com.welsarix.dscpublicschool.databasesql.DatabaseHandler;

import java.util.List;

public class Notification extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inbox1);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        List<Contact> contacts = new DatabaseHandler(this).getAllContacts();
        int n = contacts.size();
        String[] id = new String[n], name = new String[n], number = new String[n], status = new String[n];
        // Index i takes the contact at n-1-i: with n = 3, i = 0, 1, 2 read contacts 2, 1, 0, so
        // the arrays stay aligned while the order flips.
        for (int i = 0; i < n; i++) { // newest first
            Contact contact = contacts.get(n - 1 - i);
            id[i] = contact.getID();
            name[i] = contact.getName();
            number[i] = contact.getPhoneNumber();
            status[i] = contact.getkeyread();
        }
        // With nothing stored, the toast appears and the adapter is still set with empty arrays.
        if (n == 0)
            Toast.makeText(getApplicationContext(), "No data available !!", Toast.LENGTH_SHORT).show();
        ((ListView) findViewById(R.id.inboxl)).setAdapter(new listadaptor(this, id, name, number, status));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
