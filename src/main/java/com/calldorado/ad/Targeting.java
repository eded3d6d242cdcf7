/*
 * A mutable holder: each setPhoneNumber call replaces the stored number, null included.
 */
package com.calldorado.ad;

/** What ads are targeted by: the number of the call in progress. */
public class Targeting {
    private String phoneNumber;

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
