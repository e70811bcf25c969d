/*
 * Links a cancel-order popup to an OrderAdapter by giving the popup this item's order id and
 * reporting the outcome back.
 */
package com.l.c.h.labor.adapter;

import com.zentaria.iportal.laborsupplies.bean.OrderItemBean;
import com.zentaria.iportal.laborsupplies.view.CancelOrderPopup;

class OrderItemCallback implements CancelOrderPopup.CancelOrderCallback {

    final OrderItemBean item;
    final OrderAdapter owner;

    OrderItemCallback(OrderAdapter owner, OrderItemBean item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public String getOrderId() {
        return item.getId();
    }

    @Override
    public void onCancelResult(boolean success) {
        // onOrderConfirmed fires whether or not the cancel succeeded; a null listener just skips
        // it.
        if (owner.listener != null) {
            owner.listener.onOrderConfirmed();
        }
    }
}
