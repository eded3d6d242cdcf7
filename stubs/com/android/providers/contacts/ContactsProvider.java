// Stand-in for the phone's contacts provider (com.android.contacts), a host part Robolectric lacks; rows are kept in SQLite.
package com.android.providers.contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;

import java.util.List;

/**
 * Contacts with one phone number each. Inserting into content://com.android.contacts/contacts with
 * display_name and data1 (the number) adds one. Queries: contacts, data/phones (Phone.CONTENT_URI),
 * data/phones/filter/text (name or number containing the text) and phone_lookup/number (numbers that
 * PhoneNumberUtils.compare matches).
 */
public class ContactsProvider extends ContentProvider {
    private static final String PHONES = "(SELECT p._id AS _id, p.contact_id AS contact_id, c.display_name AS display_name,"
            + " p.number AS data1, p.number AS number, 2 AS data2, 2 AS type, NULL AS label, c._id AS lookup,"
            + " 1 AS has_phone_number FROM phones p JOIN contacts c ON c._id = p.contact_id)";

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, display_name TEXT)");
                db.execSQL("CREATE TABLE phones (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER, number TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> path = uri.getPathSegments();
        if (path.get(0).equals("phone_lookup")) return lookup(path.get(1), projection);
        if (path.get(0).equals("contacts")) {
            return db.query("contacts", projection, selection, selectionArgs, null, null, sortOrder);
        }
        if (path.size() > 3 && path.get(2).equals("filter")) {
            String like = "%" + path.get(3) + "%";
            return db.query(PHONES, projection, "display_name LIKE ? OR number LIKE ?", new String[]{like, like},
                    null, null, sortOrder);
        }
        return db.query(PHONES, projection, selection, selectionArgs, null, null, sortOrder);
    }

    private Cursor lookup(String number, String[] projection) {
        Cursor phones = db.query(PHONES, null, null, null, null, null, "_id");
        String[] columns = projection != null ? projection : phones.getColumnNames();
        MatrixCursor result = new MatrixCursor(columns);
        while (phones.moveToNext()) {
            if (!PhoneNumberUtils.compare(number, phones.getString(phones.getColumnIndex("number")))) continue;
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                int column = phones.getColumnIndex(columns[i].equals(ContactsContract.PhoneLookup._ID) ? "contact_id" : columns[i]);
                row[i] = column < 0 ? null : phones.getString(column);
            }
            result.addRow(row);
        }
        phones.close();
        return result;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues contact = new ContentValues();
        contact.put("display_name", values.getAsString("display_name"));
        long id = db.insert("contacts", null, contact);
        ContentValues phone = new ContentValues();
        phone.put("contact_id", id);
        phone.put("number", values.getAsString("data1"));
        db.insert("phones", null, phone);
        getContext().getContentResolver().notifyChange(ContactsContract.AUTHORITY_URI, null);
        return ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/contact";
    }
}
