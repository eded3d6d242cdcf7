/*
 * An immutable record of one call event, read field by field by EventDao in the same package.
 * dateFormat is a shared pattern whose trailing Z is literal text; the formatter uses the default
 * time zone unless it is changed.
 */
package com.calldorado.ui.aftercall.reengagement.database.dao;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** A call event kept for re-engaging the user. */
public class EventModel {
    public enum Status { UNKNOWN }

    public enum Type { PHONECALL }

    public static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);

    /**
     * The fields are package-private so EventDao can read them directly.
     */
    final Status status;
    final boolean business;
    final boolean spam;
    final boolean contact;
    final Type type;
    final String timestamp;
    final String name;
    final String phoneNumber;

    public EventModel(Status status, boolean business, boolean spam, boolean contact, Type type, String timestamp,
                      String name, String phoneNumber) {
        this.status = status;
        this.business = business;
        this.spam = spam;
        this.contact = contact;
        this.type = type;
        this.timestamp = timestamp;
        this.name = name;
        this.phoneNumber = phoneNumber;
    }
}
