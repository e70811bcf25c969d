package com.zentaria.iportal.customservice.base;

/** An item of MultiTypeAdapter: names its row layout (the view type) through the factory. */
public interface Typeable {
    int type(ViewHolderFactory factory);
}
