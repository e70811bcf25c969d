/*
 * Opens a MineUpdateStatusDialog in the adapter's context when an IN row's first action label is
 * tapped. The dialog's answer goes to InUpdateStatusDialogCallback, which reaches the adapter and
 * bean through this listener.
 */
package com.zentaria.iportal.secondhandmarket;

import android.view.View;

import com.zentaria.iportal.secondhandmarket.bean.MinePublishItemBean;
import com.zentaria.iportal.secondhandmarket.view.MineUpdateStatusDialog;

class InUpdateStatusClickListener implements View.OnClickListener {
	final MinePublishAty.InAdapter adapter;
	final MinePublishItemBean bean;

	InUpdateStatusClickListener(MinePublishAty.InAdapter adapter, MinePublishItemBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void onClick(View view) {
		MineUpdateStatusDialog dialog = new MineUpdateStatusDialog(this.adapter.context);
		dialog.setCallback(new InUpdateStatusDialogCallback(this));
		dialog.show();
	}
}
