/*
 * Holds two strings, a hit count and a book identifier, through plain getters and setters that do
 * no checks.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class BookBean implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Kept as text, so callers must parse it before doing any arithmetic with it.
     */
    private String hits;
    private String bookId;

    public String getHits() {
        return hits;
    }

    public void setHits(String hits) {
        this.hits = hits;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }
}
