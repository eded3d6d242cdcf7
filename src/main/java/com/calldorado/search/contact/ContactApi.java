/*
 * Looks a phone number up through the contacts provider's phone-lookup filter and keeps the first
 * match as the current contact in one shared instance. getContact returns null for an empty
 * number, a missing READ_CONTACTS permission, no match or a provider failure. A match is stored
 * through setContact with the set flag true. Other callers can store or clear the contact directly
 * with setContact, and getHasContactBeenSet reports the flag last stored.
 */
package com.calldorado.search.contact;

import android.Manifest;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import ads.Logger;

import com.calldorado.permissions.PermissionChecker;

/** Looks numbers up in the phone's contacts; the contact of the call in progress is kept. */
public final class ContactApi {
    private static final ContactApi API = new ContactApi();
    private Contact contact;
    /**
     * Holds the flag passed with the last setContact call. It is not derived from whether contact
     * is null, so a caller can store null with true.
     */
    private boolean contactSet;

    private ContactApi() {
    }

    public static ContactApi getApi() {
        return API;
    }

    public boolean getHasContactBeenSet() {
        return contactSet;
    }

    /**
     * The tag only goes into the debug log, naming which caller stored the contact.
     */
    public synchronized void setContact(Contact contact, boolean set, String tag) {
        Logger.debug("ContactApi", "setContact " + (contact == null ? null : contact.getName()) + " from " + tag);
        this.contact = contact;
        contactSet = set;
    }

    /** The contact with the number, or null (also without READ_CONTACTS); a found contact is kept. */
    public Contact getContact(Context context, String number) {
        if (TextUtils.isEmpty(number) || !PermissionChecker.hasPermission(context, Manifest.permission.READ_CONTACTS)) {
            return null;
        }
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        // Column order matters: the cursor reads the id at index 0 and the name at index 1.
        String[] columns = {ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.DISPLAY_NAME};
        // try-with-resources closes the cursor on every path, including the early null returns
        // inside.
        try (Cursor cursor = context.getContentResolver().query(uri, columns, null, null, null)) {
            // Only the first matching row is used when several contacts share the number.
            if (cursor == null || !cursor.moveToFirst()) return null;
            Contact found = new Contact(cursor.getInt(0), cursor.getString(1));
            setContact(found, true, "getContact");
            return found;
        } catch (RuntimeException e) {
            Logger.warn("ContactApi", "contact lookup failed: " + e);
            return null;
        }
    }
}
