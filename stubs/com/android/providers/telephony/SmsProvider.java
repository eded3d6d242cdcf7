// Stand-in for the phone's SMS provider (content://sms), a host part Robolectric lacks; rows are kept in SQLite.
package com.android.providers.telephony;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * content://sms, content://sms/{inbox,sent,draft,outbox,failed,queued}[/id], content://sms/id and
 * content://sms/conversations (thread_id, snippet, msg_count, date of each thread's newest message).
 * A row inserted without thread_id joins the thread of its address, or starts a new one.
 */
public class SmsProvider extends ContentProvider {
    public static final String AUTHORITY = "sms";
    private static final List<String> BOXES =
            Arrays.asList("all", "inbox", "sent", "draft", "outbox", "failed", "queued");

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER,"
                        + " address TEXT, person INTEGER, date INTEGER, date_sent INTEGER DEFAULT 0,"
                        + " read INTEGER DEFAULT 0, seen INTEGER DEFAULT 0, status INTEGER DEFAULT -1,"
                        + " type INTEGER DEFAULT 1, subject TEXT, body TEXT, service_center TEXT,"
                        + " locked INTEGER DEFAULT 0, sub_id INTEGER DEFAULT -1, error_code INTEGER DEFAULT 0,"
                        + " protocol INTEGER, reply_path_present INTEGER, creator TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        return true;
    }

    /** The uri's box and id as a where clause, ANDed with the caller's selection; fills args in order. */
    private static String where(Uri uri, String selection, String[] selectionArgs, List<String> args) {
        List<String> clauses = new ArrayList<>();
        for (String segment : uri.getPathSegments()) {
            if (TextUtils.isDigitsOnly(segment)) {
                clauses.add("_id = ?");
                args.add(segment);
            } else if (BOXES.indexOf(segment) > 0) {
                clauses.add("type = ?");
                args.add(String.valueOf(BOXES.indexOf(segment)));
            }
        }
        if (!TextUtils.isEmpty(selection)) {
            clauses.add("(" + selection + ")");
            if (selectionArgs != null) args.addAll(Arrays.asList(selectionArgs));
        }
        return clauses.isEmpty() ? null : TextUtils.join(" AND ", clauses);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> args = new ArrayList<>();
        String where = where(uri, selection, selectionArgs, args);
        String table = "sms";
        if (uri.getPathSegments().contains("conversations")) {
            table = "(SELECT thread_id, body AS snippet, COUNT(*) AS msg_count, MAX(date) AS date FROM sms GROUP BY thread_id)";
        }
        Cursor cursor = db.query(table, projection, where, args.toArray(new String[0]), null, null,
                sortOrder == null ? "date DESC" : sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        int box = uri.getPathSegments().isEmpty() ? -1 : BOXES.indexOf(uri.getPathSegments().get(0));
        if (box > 0) row.put("type", box);
        if (!row.containsKey("date")) row.put("date", System.currentTimeMillis());
        if (!row.containsKey("thread_id")) row.put("thread_id", threadId(row.getAsString("address")));
        long id = db.insert("sms", null, row);
        notifyChange();
        return ContentUris.withAppendedId(Uri.parse("content://sms"), id);
    }

    /** The thread of the address's earlier messages, else the next free thread id. */
    private long threadId(String address) {
        if (address != null) {
            Cursor c = db.rawQuery("SELECT thread_id FROM sms WHERE address = ? LIMIT 1", new String[]{address});
            try {
                if (c.moveToFirst()) return c.getLong(0);
            } finally {
                c.close();
            }
        }
        return DatabaseUtils.longForQuery(db, "SELECT IFNULL(MAX(thread_id), 0) + 1 FROM sms", null);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        String where = where(uri, selection, selectionArgs, args);
        int count = db.update("sms", values, where, args.toArray(new String[0]));
        notifyChange();
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        String where = where(uri, selection, selectionArgs, args);
        int count = db.delete("sms", where, args.toArray(new String[0]));
        notifyChange();
        return count;
    }

    private void notifyChange() {
        getContext().getContentResolver().notifyChange(Uri.parse("content://sms"), null);
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/sms";
    }
}
