/*
 * Handles taps on the second action label of an IN-section goods row, and picks the action from
 * the text that InAdapter bound on that label. A delete label opens a confirm dialog whose answer
 * goes to InDeleteDialogCallback, and an edit label opens PostEditAty for this goods item.
 */
package com.zentaria.iportal.secondhandmarket;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.zentaria.dallas_core.R;
import com.zentaria.iportal.secondhandmarket.bean.MinePublishItemBean;
import com.zentaria.iportal.secondhandmarket.view.MineUpdateStatusDialog;

class InActionClickListener implements View.OnClickListener {
	final MinePublishAty.InAdapter adapter;
	final MinePublishItemBean bean;
	final MinePublishAty.InAdapter.GoodsViewHolder holder;

	InActionClickListener(MinePublishAty.InAdapter adapter, MinePublishAty.InAdapter.GoodsViewHolder holder, MinePublishItemBean bean) {
		this.adapter = adapter;
		this.holder = holder;
		this.bean = bean;
	}

	@Override
	public void onClick(View view) {
		// The label text decides the action, not the item's status, so it must match exactly the
		// resource string InAdapter set. Any other label, including an emptied one, does nothing.
		if (TextUtils.equals(this.holder.status2Text.getText().toString(), this.adapter.getHostActivity().mContext.getResources().getString(R.string.delete))) {
			MineUpdateStatusDialog dialog = new MineUpdateStatusDialog(this.adapter.context);
			dialog.setCallback(new InDeleteDialogCallback(this));
			dialog.show();
		} else {
			if (TextUtils.equals(this.holder.status2Text.getText().toString(), this.adapter.getHostActivity().mContext.getResources().getString(com.zentaria.iportalandroid.R.string.edit))) {
				Intent intent = new Intent(this.adapter.context, PostEditAty.class);
				intent.putExtra("GoodsId", this.bean.getGoodsId());
				intent.putExtra("Status", this.bean.getStatus());
				this.adapter.getHostActivity().startActivity(intent);
			}
		}
	}
}
