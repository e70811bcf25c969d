/*
 * Enum with a single constant, Theme_Card_Info, and no fields or methods.
 */
package com.zentaria.iportal.send.blessings.delegate;

public enum SendCardData {
    Theme_Card_Info
}
