/*
 * Stores stats events in the "reports" table of an SQLite database and reads them back as a list
 * of JSON objects. add inserts one row at once. load reads every row in id order and keeps each
 * row's id beside its JSON object. After sending, deleteAccepted removes the rows of the first so
 * many events, which needs the ids that only load fills.
 */
package com.calldorado.network.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** Recorded stats events, each {"event","extra","time"}; kept in a table of the app's database until the server accepts them. */
public class CustomReportingList extends ArrayList<JSONObject> {
    /**
     * ids.get(i) is the database id of get(i); load fills both lists in the same order.
     */
    private final ArrayList<Long> ids = new ArrayList<>();

    /**
     * Writes straight to the database, not to any list object; "time" is the wall-clock
     * milliseconds at insert.
     */
    public static void add(Context context, String event, String extra) {
        ContentValues values = new ContentValues();
        values.put("event", event);
        values.put("extra", extra);
        values.put("time", System.currentTimeMillis());
        Database.get(context).getWritableDatabase().insert("reports", null, values);
    }

    /** The stored events, oldest first. */
    public static CustomReportingList load(Context context) {
        CustomReportingList list = new CustomReportingList();
        try (Cursor cursor = Database.get(context).getReadableDatabase()
                .query("reports", new String[]{"_id", "event", "extra", "time"}, null, null, null, null, "_id")) {
            while (cursor.moveToNext()) {
                list.ids.add(cursor.getLong(0));
                list.add(new JSONObject().put("event", cursor.getString(1))
                        .put("extra", cursor.isNull(2) ? JSONObject.NULL : cursor.getString(2)).put("time", cursor.getLong(3)));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    /** Deletes the first events of this list, those the server accepted, from the database. */
    public void deleteAccepted(Context context, int accepted) {
        // Nothing is deleted when no events were accepted or the list is empty.
        if (accepted <= 0 || isEmpty()) return;
        // Deletes by id range rather than row by row. With ids [5, 7, 9] and 2 accepted, rows up
        // to id 7 go; 10 accepted is capped at the list size and removes rows up to id 9. Rows
        // added after load have higher ids and stay.
        Database.get(context).getWritableDatabase().delete("reports", "_id <= ?",
                new String[]{String.valueOf(ids.get(Math.min(accepted, size()) - 1))});
    }

    private static final class Database extends SQLiteOpenHelper {
        private static Database instance;
        private final Context context;

        private Database(Context context) {
            super(context, "cdo_reports.db", null, 1);
            this.context = context;
        }

        static synchronized Database get(Context context) {
            // Holds only the application context, so an activity passed in is not kept alive; a
            // different application context gets a new helper.
            if (instance == null || instance.context != context.getApplicationContext()) {
                instance = new Database(context.getApplicationContext());
            }
            return instance;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // AUTOINCREMENT keeps ids from being reused after deletes, which the range delete in
            // deleteAccepted relies on.
            db.execSQL("CREATE TABLE reports (_id INTEGER PRIMARY KEY AUTOINCREMENT, event TEXT, extra TEXT, time INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
