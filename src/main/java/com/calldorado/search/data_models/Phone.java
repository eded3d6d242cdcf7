/*
 * A phone number with its type label, filled through setters; only the number can be read back,
 * and toString shows "number (type)".
 */
package com.calldorado.search.data_models;

public class Phone {
    private String number;
    private String type;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return number + " (" + type + ")";
    }
}
