/*
 * Turns a confirmed answer from the first-label dialog into updateStatus(goodsId, "0") on the host
 * activity, reached through the listener's adapter. A declined dialog changes nothing.
 */
package com.zentaria.iportal.secondhandmarket;

import com.zentaria.iportal.secondhandmarket.view.MineUpdateStatusDialog;

class InUpdateStatusDialogCallback implements MineUpdateStatusDialog.ConfirmCallback {
	final InUpdateStatusClickListener listener;

	InUpdateStatusDialogCallback(InUpdateStatusClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onResult(boolean confirmed) {
		if (confirmed) {
			this.listener.adapter.getHostActivity().updateStatus(this.listener.bean.getGoodsId(), "0");
		}
	}
}
