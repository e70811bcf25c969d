/*
 * A serializable type with no fields, so every instance holds the same empty state.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class BookCategoryBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
