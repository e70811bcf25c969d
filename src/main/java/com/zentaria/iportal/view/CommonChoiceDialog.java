/*
 * Shows a list of key-value choices in a dialog and reports the item the user picks. onCreate
 * builds a CommonChoiceAdapter over the list passed in and attaches an item listener. A click
 * looks up the item by position in datas, calls the registered callback if there is one, then
 * dismisses.
 */
package com.zentaria.iportal.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zentaria.iportal.adapter.CommonChoiceAdapter;
import com.zentaria.iportal.bean.SimpleKeyValue;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class CommonChoiceDialog extends Dialog {
	private Context context;
	private ListView listView;
	private CommonChoiceAdapter choiceAdapter;
	private OnItemChoiceClick choiceItemClick;
	private List<SimpleKeyValue> datas;

	public CommonChoiceDialog(Context context, List<SimpleKeyValue> datas) {
		super(context, R.style.Theme_CustomDialog);
		this.context = context;
		this.datas = datas;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_simaple_dialog);
		initView();
	}

	private void initView() {
		listView = (ListView) findViewById(R.id.activity_application_simaple_lv);

		choiceAdapter = new CommonChoiceAdapter(context, datas);
		listView.setAdapter(choiceAdapter);
		listView.setOnItemClickListener(new MyOnItemClickListener());
	}

	public void setChoiceAdapter(CommonChoiceAdapter choiceAdapter) {
		this.choiceAdapter = choiceAdapter;
	}

	public void setDatas(List<SimpleKeyValue> datas) {
		// Call this before show: the adapter takes the list only in onCreate, while clicks index
		// this field at click time, so both must refer to the same list.
		this.datas = datas;
	}

	public void setChoiceItemClick(OnItemChoiceClick choiceItemClick) {
		this.choiceItemClick = choiceItemClick;
	}

	class MyOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// position is the tapped row's index in the adapter, so it matches datas only while
			// datas is the list the adapter displays.
			SimpleKeyValue obj = datas.get(position);
			if (choiceItemClick != null) {
				choiceItemClick.onItemChoiceClick(obj);
			}
			dismiss();
		}

	}

	public interface OnItemChoiceClick {
		public void onItemChoiceClick(SimpleKeyValue item);
	}

}
