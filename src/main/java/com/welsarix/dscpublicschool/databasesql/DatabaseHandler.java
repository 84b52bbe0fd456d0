/*
 * Keeps received push messages in one SQLite table. addContact inserts a row, getAllContacts reads
 * every row back ordered by id, and updateData rewrites one row's three text columns. Both writes
 * build their columns through values(), so the column names are spelled in one place. Each call
 * opens the database through the helper, which creates the table on first use.
 */
package com.welsarix.dscpublicschool.databasesql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

// Local store of the push messages that MyFirebaseMessagingService receives
public class DatabaseHandler extends SQLiteOpenHelper {
    private static final String TABLE = "contacts";

    public DatabaseHandler(Context context) {
        // This gives the database file name and schema version 1; raising the version runs
        // onUpgrade, which drops every stored message before recreating the table.
        super(context, "notificationManager", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY, name TEXT, phone_number TEXT, keyread TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public void addContact(Contact contact) {
        // The Contact's id is not written, so SQLite assigns the next integer key to the new row.
        getWritableDatabase().insert(TABLE, null, values(contact.getName(), contact.getPhoneNumber(), contact.getkeyread()));
    }

    public List<Contact> getAllContacts() {
        List<Contact> contacts = new ArrayList<Contact>();
        // Null columns select all four in table order, which the index-based reads below rely on
        // (0 id, 1 name, 2 phone_number, 3 keyread).
        Cursor cursor = getReadableDatabase().query(TABLE, null, null, null, null, null, "id");
        while (cursor.moveToNext())
            contacts.add(new Contact(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
        cursor.close();
        return contacts;
    }

    public void updateData(String id, String name, String phone_number, String keyread) {
        // This matches on id; an id that matches no row changes nothing and raises no error.
        getWritableDatabase().update(TABLE, values(name, phone_number, keyread), "id = ?", new String[]{id});
    }

    private static ContentValues values(String name, String phone_number, String keyread) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("phone_number", phone_number);
        values.put("keyread", keyread);
        return values;
    }
}
