/*
 * Opens a MineUpdateStatusDialog in OutAdapter's context when an OUT row's first action label is
 * tapped, and routes its answer to OutUpdateStatusDialogCallback. That callback reads the adapter
 * and goods item back through this listener.
 */
package com.zentaria.iportal.secondhandmarket;

import android.view.View;

import com.zentaria.iportal.secondhandmarket.bean.MinePublishItemBean;
import com.zentaria.iportal.secondhandmarket.view.MineUpdateStatusDialog;

class OutUpdateStatusClickListener implements View.OnClickListener {
	final MinePublishAty.OutAdapter adapter;
	final MinePublishItemBean bean;

	OutUpdateStatusClickListener(MinePublishAty.OutAdapter adapter, MinePublishItemBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void onClick(View view) {
		MineUpdateStatusDialog dialog = new MineUpdateStatusDialog(this.adapter.context);
		dialog.setCallback(new OutUpdateStatusDialogCallback(this));
		dialog.show();
	}
}
