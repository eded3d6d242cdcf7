/*
 * Gathers one search result for a number: identity fields, flags, and lists of web addresses,
 * categories, postal addresses, phones and emails. The lists start empty, so getters return a
 * usable list until a setter replaces it. The setters store the given list itself, so later
 * changes to that list show through the item. getAgentUrl reads only the first Url entry, and
 * toString summarises the item for logs.
 */
package com.calldorado.search.data_models;

import java.util.ArrayList;

/** A person or business found for a number. */
public class Item {
    private String agentId;
    private String type;
    private String source;
    private boolean business;
    private String name;
    private boolean verified;
    private boolean fromContacts;
    /**
     * The lists are initialised empty so getAgentUrl and toString's size calls work on an item
     * never given lists.
     */
    private ArrayList<Url> urls = new ArrayList<>();
    private ArrayList<String> categories = new ArrayList<>();
    private ArrayList<Address> addresses = new ArrayList<>();
    private ArrayList<Phone> phones = new ArrayList<>();
    private ArrayList<Email> emails = new ArrayList<>();

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /** The first web address of the item, or null. */
    public String getAgentUrl() {
        // Returns null both when there are no urls and when the first Url has no address set.
        return urls.isEmpty() ? null : urls.get(0).getUrl();
    }

    public void setIsBusiness(boolean business) {
        this.business = business;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIsVerified(boolean verified) {
        this.verified = verified;
    }

    public boolean isFromContacts() {
        return fromContacts;
    }

    public void setFromContacts(boolean fromContacts) {
        this.fromContacts = fromContacts;
    }

    public void setUrls(ArrayList<Url> urls) {
        this.urls = urls;
    }

    public ArrayList<String> getCategories() {
        return categories;
    }

    public void setCategories(ArrayList<String> categories) {
        this.categories = categories;
    }

    public ArrayList<Address> getAddresses() {
        return addresses;
    }

    public void setAddresses(ArrayList<Address> addresses) {
        this.addresses = addresses;
    }

    public ArrayList<Phone> getPhones() {
        return phones;
    }

    public void setPhones(ArrayList<Phone> phones) {
        this.phones = phones;
    }

    public void setEmails(ArrayList<Email> emails) {
        this.emails = emails;
    }

    @Override
    public String toString() {
        // Categories are printed in full, phones, addresses and emails only as counts, and urls
        // not at all.
        return "Item{agentId=" + agentId + ", name=" + name + ", type=" + type + ", source=" + source
                + ", business=" + business + ", verified=" + verified + ", contact=" + fromContacts
                + ", categories=" + categories + ", phones=" + phones.size() + ", addresses=" + addresses.size()
                + ", emails=" + emails.size() + "}";
    }
}
