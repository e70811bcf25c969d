/*
 * Receives the delete dialog's answer for InActionClickListener and, only when confirmed, asks the
 * host activity to set that goods item to status "0".
 */
package com.zentaria.iportal.secondhandmarket;

import com.zentaria.iportal.secondhandmarket.view.MineUpdateStatusDialog;

class InDeleteDialogCallback implements MineUpdateStatusDialog.ConfirmCallback {
	final InActionClickListener listener;

	InDeleteDialogCallback(InActionClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onResult(boolean confirmed) {
		if (confirmed) {
			this.listener.adapter.getHostActivity().updateStatus(this.listener.bean.getGoodsId(), "0");
		}
	}
}
