/*
 * Pairs a contact's row id with its display name; both are fixed at construction and only read
 * afterwards.
 */
package com.calldorado.search.contact;

/** A contact of the phone found for a number. */
public class Contact {
    private final int id;
    private final String name;

    public Contact(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
