/*
 * Stores call events in an SQLite table through one shared helper per application context.
 * onCreate makes the events table the first time the database is opened. insertEvent maps an
 * EventModel's fields to its columns, writing enums by name, and returns the new row id.
 */
package com.calldorado.ui.aftercall.reengagement.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The call events, in a table of the app's database. */
public class EventDao extends SQLiteOpenHelper {
    public static final String DATABASE = "cdo_events.db";
    private static EventDao instance;
    private final Context context;

    private EventDao(Context context) {
        super(context, DATABASE, null, 1);
        this.context = context;
    }

    public static synchronized EventDao getInstance(Context context) {
        // A new helper is made when none exists or the application context differs. Only the
        // application context is kept, so no activity is held.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new EventDao(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Booleans are kept in INTEGER columns, and the timestamp as whatever text the event
        // carries.
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, status TEXT, business INTEGER,"
                + " spam INTEGER, contact INTEGER, type TEXT, timestamp TEXT, name TEXT, phone TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public long insertEvent(EventModel event) {
        ContentValues values = new ContentValues();
        // Enums are stored by name(), so renaming a constant changes what is written for new rows.
        values.put("status", event.status.name());
        // SQLite keeps the boolean values as 1 or 0.
        values.put("business", event.business);
        values.put("spam", event.spam);
        values.put("contact", event.contact);
        values.put("type", event.type.name());
        values.put("timestamp", event.timestamp);
        values.put("name", event.name);
        values.put("phone", event.phoneNumber);
        // insert returns -1 when the row could not be written, instead of throwing.
        return getWritableDatabase().insert("events", null, values);
    }
}
