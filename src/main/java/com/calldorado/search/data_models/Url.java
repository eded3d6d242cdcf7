/*
 * Holds one web address of a search result, read by Item.getAgentUrl.
 */
package com.calldorado.search.data_models;

public class Url {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
