package com.zentaria.iportal.bean;

import java.io.Serializable;

/* GENERATED-P2: fields and accessors are the ones the callers and parsers use. */
public class BookBean implements Serializable {
    private static final long serialVersionUID = 1L;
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
