/*
 * Holds the query text of the last caller search, stored and read back unchanged.
 */
package com.calldorado.search;

/** The last caller search: what was searched for. */
public class SearchInfo {
    private String query;

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
