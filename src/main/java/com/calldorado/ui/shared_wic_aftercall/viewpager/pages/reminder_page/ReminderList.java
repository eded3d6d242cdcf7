/*
 * Loads the reminders from a private preferences file once, when built, and rewrites the whole
 * JSON array under the key after each indexed insert, removal or replacement. Other ways of
 * changing the list, and edits made to a Reminder in place, are not written until one of those
 * three runs.
 */
package com.calldorado.ui.shared_wic_aftercall.viewpager.pages.reminder_page;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** The reminders, kept as JSON under a key of the caller-ID settings; each change is saved. */
public class ReminderList extends ArrayList<Reminder> {
    private final SharedPreferences prefs;
    private final String key;

    public ReminderList(Context context, String key) {
        prefs = context.getSharedPreferences("cdo_reminders", Context.MODE_PRIVATE);
        this.key = key;
        try {
            // A key never saved reads as an empty array, so a first run gives an empty list.
            JSONArray saved = new JSONArray(prefs.getString(key, "[]"));
            for (int i = 0; i < saved.length(); i++) {
                JSONObject r = saved.getJSONObject(i);
                // The parent's add is used so that loading does not write the same data back.
                super.add(new Reminder(r.getString("content"), r.getLong("time"), r.getInt("color"), r.getInt("id")));
            }
        } catch (JSONException e) {
            // Stored text that is not the expected JSON makes the constructor throw rather than
            // give a partial list.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void add(int index, Reminder reminder) {
        super.add(index, reminder);
        save();
    }

    @Override
    public Reminder remove(int index) {
        Reminder removed = super.remove(index);
        save();
        return removed;
    }

    @Override
    public Reminder set(int index, Reminder reminder) {
        Reminder old = super.set(index, reminder);
        save();
        return old;
    }

    private void save() {
        JSONArray all = new JSONArray();
        try {
            for (Reminder r : this) {
                all.put(new JSONObject().put("content", r.getContent()).put("time", r.getTime())
                        .put("color", r.getColor()).put("id", r.getId()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // apply writes in the background, so a save does not block the caller.
        prefs.edit().putString(key, all.toString()).apply();
    }
}
