/*
 * Holds the parts of a postal address, filled through setters. It renders them two ways: a display
 * line that skips missing parts, and a debug string that prints every field.
 */
package com.calldorado.search.data_models;

public class Address {
    private String street;
    private String houseNumber;
    private String zipCode;
    private String city;
    private String country;
    private String countryCode;

    public void setStreet(String street) {
        this.street = street;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /** The address on one line, leaving out what is not known. */
    public String getDisplayAddress() {
        StringBuilder sb = new StringBuilder();
        // Parts join in street, house number, zip code, city, country order with single spaces,
        // and countryCode is never included. Example: street "Main St", no house number, zip
        // "1000" and city "Town" give "Main St 1000 Town".
        for (String part : new String[]{street, houseNumber, zipCode, city, country}) {
            if (part != null && !part.isEmpty()) sb.append(sb.length() == 0 ? "" : " ").append(part);
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        // Unlike getDisplayAddress, null fields appear here as the word null.
        return street + " " + houseNumber + ", " + zipCode + " " + city + ", " + country + " (" + countryCode + ")";
    }
}
