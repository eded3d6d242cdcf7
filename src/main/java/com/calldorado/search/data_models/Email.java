/*
 * An email address with its type label, filled through setters; toString shows them as "address
 * (type)".
 */
package com.calldorado.search.data_models;

public class Email {
    private String address;
    private String type;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return address + " (" + type + ")";
    }
}
