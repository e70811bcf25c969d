package com.zentaria.iportal.customservice.base;

/* SKEL-P2 */
public interface ViewHolderFactory {
}
