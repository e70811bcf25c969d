package com.lib.core.helper.listener;

/** The address list (AddressAdapter) reports that the chosen address changed. */
public interface AddressSelectListener {
    void onRefresh();
}
