/*
 * Holds the items a caller search found and answers questions about them. A search comes either
 * from the phone's contacts, built by createContactSearch with at most one item, or from the
 * server through SearchRequestSender. The first item decides the name and whether the caller is a
 * contact, and no items means an unknown caller.
 */
package com.calldorado.search;

import android.content.Context;
import android.text.TextUtils;

import com.calldorado.CalldoradoApplication;
import com.calldorado.receivers.chain.SearchBroadcaster;
import com.calldorado.search.contact.Contact;
import com.calldorado.search.contact.ContactApi;
import com.calldorado.search.data_models.Item;
import com.calldorado.search.data_models.Phone;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The result of a caller search: the people or businesses found for a number. */
public class Search {
    /**
     * Starts empty rather than null; setItems can still set null, which hasItems allows for.
     */
    private ArrayList<Item> items = new ArrayList<>();
    private int personId;
    private int resultCode;
    private boolean manualSearch;

    public static Search newInstance() {
        return new Search();
    }

    /** A search answered from the phone's contacts: one item for the contact of the number, if any. */
    public static Search createContactSearch(Context context, String number, String rawNumber, boolean manualSearch) {
        Search search = new Search();
        search.manualSearch = manualSearch;
        // The query is recorded even when no contact matches.
        CalldoradoApplication.getInstance(context).getSearchInfo().setQuery(number);
        Contact contact = ContactApi.getApi().getContact(context, number);
        if (contact != null) {
            Item item = new Item();
            item.setName(contact.getName());
            item.setFromContacts(true);
            Phone phone = new Phone();
            // The raw number is preferred; a null or empty raw number falls back to the number
            // that was looked up.
            phone.setNumber(TextUtils.isEmpty(rawNumber) ? number : rawNumber);
            ArrayList<Phone> phones = new ArrayList<>();
            phones.add(phone);
            item.setPhones(phones);
            search.items.add(item);
            // personId stays 0 when no contact matched.
            search.personId = contact.getId();
        }
        return search;
    }

    /** Shows the session's contact search where the caller is shown. */
    public static void broadcastContactSearch(Context context) {
        // Broadcasts whatever search the session holds, whether from contacts or the server,
        // labelled "contacts"; nothing happens while none is set.
        Search search = CalldoradoApplication.getInstance(context).getConfigs().getSessionConfig().getSearch();
        if (search != null) {
            new SearchBroadcaster(context).broadcast("contacts", new ArrayList<>(Collections.singletonList(search)), null);
        }
    }

    public static boolean hasItems(Search search) {
        // False for a null search, null items or an empty list.
        return search != null && search.items != null && !search.items.isEmpty();
    }

    public void setPersonId(int personId) {
        this.personId = personId;
    }

    public void setItems(ArrayList<Item> items) {
        this.items = items;
    }

    public List<Item> getItems() {
        return items;
    }

    public int getResultCode() {
        return resultCode;
    }

    /** Nobody was found for the number. */
    public boolean isUnknownCaller() {
        return !hasItems(this);
    }

    /** The name of the first one found, or null. */
    public String getName(Context context) {
        // An empty name on the first item gives null, even when a later item has a name.
        return hasItems(this) && !TextUtils.isEmpty(items.get(0).getName()) ? items.get(0).getName() : null;
    }

    /** Searched by the user, not for a call. */
    public boolean isManualSearch() {
        return manualSearch;
    }

    public boolean isContact() {
        // Only the first item counts: a server item first gives false even if a contact item
        // follows it.
        return hasItems(this) && items.get(0).isFromContacts();
    }

    @Override
    public String toString() {
        return "Search{personId=" + personId + ", resultCode=" + resultCode + ", items=" + items + "}";
    }
}
