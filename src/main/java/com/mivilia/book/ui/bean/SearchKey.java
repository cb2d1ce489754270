/*
 * Holds one past search's id and text, both read-only.
 */
package com.mivilia.book.ui.bean;

/**
 * A search history entry.
 */
public class SearchKey {

    private String id;
    private String search;

    public String getId() {
        return id;
    }

    public String getSearch() {
        return search;
    }
}
