/*
 * Runs one caller search from request to result. sendSearchRequest raises both search flags in
 * ReceiverState and queues the request on ApiClient's network thread. There the answer is turned
 * into a Search and posted to the main thread, where searchEnded stores it as the session's
 * search, broadcasts it, lowers the flags and wakes the threads waiting on ReceiverState.lock. A
 * failed request ends the same way, with no Search and an error text.
 */
package com.calldorado.receivers.chain;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ads.Logger;

import com.calldorado.CalldoradoApplication;
import com.calldorado.network.ApiClient;
import com.calldorado.network.SearchApi;
import com.calldorado.search.Search;
import com.calldorado.search.data_models.Address;
import com.calldorado.search.data_models.Item;
import com.calldorado.search.data_models.Phone;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Sends a caller search for a number that is not a contact. The answer becomes the session's search, shown where
 * the caller is shown; then the threads waiting for it are woken.
 */
public final class SearchRequestSender {
    private static final String TAG = SearchRequestSender.class.getSimpleName();

    private SearchRequestSender() {
    }

    public static void sendSearchRequest(Context context, String number, boolean outgoing) {
        Logger.debug(TAG, "search " + number + (outgoing ? " (outgoing)" : " (incoming)"));
        // Both flags go up before the request is queued, so a thread that checks them right after
        // this call sees a search in progress.
        ReceiverState.searchRequestActive = true;
        ReceiverState.searchActive = true;
        // Created on the calling thread but bound to the main looper, so searchEnded always runs
        // on the main thread.
        Handler main = new Handler(Looper.getMainLooper());
        SearchApi api = ApiClient.create(context, SearchApi.class);
        ApiClient.runInBackground(() -> {
            // Blocks the network thread until the server answers or fails; null stands for either
            // a failure or a non-2xx code.
            JSONObject answer = ApiClient.execute(api.search(new JSONObject(Collections.singletonMap("number", number))));
            main.post(() -> searchEnded(context, answer == null ? null : toSearch(answer)));
        });
    }

    private static void searchEnded(Context context, Search search) {
        ArrayList<Object> results = new ArrayList<>();
        // With no answer, the session keeps whatever search it held before.
        if (search != null) {
            CalldoradoApplication.getInstance(context).getConfigs().getSessionConfig().setSearch(search, TAG);
            results.add(search);
        }
        // The error text is "no answer" only when there is no Search; a Search with no items still
        // goes out without an error.
        new SearchBroadcaster(context).broadcast("server", results, search == null ? "no answer" : null);
        // The flags drop only after the search is stored and broadcast, so a woken thread already
        // finds the session's search set.
        ReceiverState.searchActive = false;
        ReceiverState.searchRequestActive = false;
        // notifyAll requires holding the monitor of lock, hence the synchronized block; it wakes
        // threads waiting on that monitor, not holders of the ReentrantLock itself.
        synchronized (ReceiverState.lock) {
            ReceiverState.lock.notifyAll();
        }
    }

    /** No items for an unknown number. */
    private static Search toSearch(JSONObject answer) {
        ArrayList<Item> items = new ArrayList<>();
        JSONArray found = answer.optJSONArray("items");
        // A missing or empty "items" array gives a Search with no items, which isUnknownCaller
        // reports as an unknown caller.
        for (int i = 0; found != null && i < found.length(); i++) {
            JSONObject json = found.optJSONObject(i);
            Item item = new Item();
            item.setName(json.optString("name"));
            item.setType(json.optString("type"));
            // The type is stored and also tested: {"name":"A","type":"business","phone":"123"}
            // becomes a business item named A with one phone "123" of type business.
            item.setIsBusiness("business".equals(json.optString("type")));
            item.setSource("server");
            Phone phone = new Phone();
            phone.setNumber(json.optString("phone"));
            phone.setType(json.optString("type"));
            item.setPhones(new ArrayList<>(Collections.singletonList(phone)));
            // At most one address, and none unless the entry has an "address" object; a field
            // missing inside it becomes an empty string.
            JSONObject where = json.optJSONObject("address");
            if (where != null) {
                Address address = new Address();
                address.setStreet(where.optString("street"));
                address.setZipCode(where.optString("zipCode"));
                address.setCity(where.optString("city"));
                address.setCountry(where.optString("country"));
                item.setAddresses(new ArrayList<>(Collections.singletonList(address)));
            }
            ArrayList<String> categories = new ArrayList<>();
            JSONArray names = json.optJSONArray("categories");
            // Categories keep the array's order; an absent array gives an empty list, not null.
            for (int c = 0; names != null && c < names.length(); c++) categories.add(names.optString(c));
            item.setCategories(categories);
            items.add(item);
        }
        Search search = Search.newInstance();
        search.setItems(items);
        return search;
    }
}
