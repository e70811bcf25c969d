/*
 * When the OUT-row dialog is confirmed, calls the host activity's updateStatus with the listener's
 * goods id and status "0". A declined dialog changes nothing.
 */
package com.zentaria.iportal.secondhandmarket;

import com.zentaria.iportal.secondhandmarket.view.MineUpdateStatusDialog;

class OutUpdateStatusDialogCallback implements MineUpdateStatusDialog.ConfirmCallback {
	final OutUpdateStatusClickListener listener;

	OutUpdateStatusDialogCallback(OutUpdateStatusClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onResult(boolean confirmed) {
		if (confirmed) {
			this.listener.adapter.getHostActivity().updateStatus(this.listener.bean.getGoodsId(), "0");
		}
	}
}
