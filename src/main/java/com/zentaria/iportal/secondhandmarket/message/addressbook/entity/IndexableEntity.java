package com.zentaria.iportal.secondhandmarket.message.addressbook.entity;

/**
 * An address-book row that an indexed (A-Z) list can sort and group: getIndexField gives the text
 * whose first letter places it.
 */
public interface IndexableEntity {
    String getIndexField();
}
