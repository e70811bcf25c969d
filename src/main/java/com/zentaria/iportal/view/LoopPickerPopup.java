/*
 * Single-choice wheel popup: each "key:text" entry in vals is split, and its text is shown in the
 * LoopView. The wheel starts on the entry whose key equals the bean's selected value. The wheel's
 * selection callback keeps selectedIndex and currentValue in step. On confirm, the key at
 * selectedIndex goes to the optional listener and to the ListBean, the text goes to the TextView,
 * and the popup closes.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zentaria.iportal.form.bean.ListBean;
import com.zentaria.iportal.view.loopview.LoopView;
import com.zentaria.iportal.view.loopview.OnItemScrollListener;
import com.zentaria.iportal.view.loopview.OnItemSelectedListener;
import com.zentaria.iportalandroid.R;
import com.l.c.e.listener.OnTextClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动选择器
 */
public class LoopPickerPopup extends PopupWindow {

	private View contentView;
	private Context context;

	private Button dismissButton;
	private List<String> items;

	public class PickerItem {
		private String key;

		private String text;
		private String state;// Y：选中 N：未选中

		public PickerItem(String key, String text, String state) {
			super();
			this.key = key;
			this.text = text;
			this.state = state;
		}

		public String getKey() {
			return key;
		}

		public String getState() {
			return state;
		}

		public String getText() {
			return text;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public void setState(String state) {
			this.state = state;
		}

		public void setText(String text) {
			this.text = text;
		}

	}

	private OnTextClickListener listener;

	private String title;
	private LoopView loopView;
	private int selectedIndex;

	private List<PickerItem> pickerItems;
	private List<String> displayValues;
	private String currentValue = "";

	/**
	 * vals must be non-empty, since the end of the constructor reads
	 * displayValues.get(selectedIndex). Each entry also needs a ":", or the split throws.
	 */
	public LoopPickerPopup(
			Context context,
			List<String> vals,
			String title,
			TextView valueView,
			final ListBean listBean,
			OnTextClickListener listener) {

		contentView = LayoutInflater.from(context).inflate(
				R.layout.dlg_form_select_type, null);
		this.context = context;
		items = vals;
		this.title = title;
		this.listener = listener;

		// 设置选择项
		selectedIndex = 0;

		dismissButton = (Button) contentView
				.findViewById(R.id.btn_dismiss);
		loopView = (LoopView) contentView.findViewById(R.id.loopView);


		pickerItems = new ArrayList<>();
		displayValues = new ArrayList<>();
		// There is no break, so if several keys match the stored value the last one wins; if none
		// matches, selectedIndex stays 0.
		for (int i = 0; i < vals.size(); i++) {
			pickerItems.add(new PickerItem(vals.get(i).split(":")[0], vals.get(i).split(":")[1], "N"));
			displayValues.add(vals.get(i).split(":")[1]);

			if (vals.get(i).split(":")[0].equals(listBean.getSelectedValue())) { // 当前value
				selectedIndex = i;
			}
		}

		this.setOutsideTouchable(true);
		this.setContentView(contentView);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		this.setAnimationStyle(R.style.bottom_to_top);

		// The confirm handler reads selectedIndex and currentValue at click time, so it reflects
		// the wheel's latest selection.
		dismissButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) {
					// 回传选择值Key
					listener.onTextClick(view, vals.get(selectedIndex).split(":")[0]);
				}
				listBean.setSelectedValue(vals.get(selectedIndex).split(":")[0]);
				valueView.setText("" + currentValue);
				dismiss();
			}
		});

		// Example: with vals ["01:Day","02:Night"], stopping on index 1 sets currentValue to
		// "Night" and selectedIndex to 1, so confirm stores key "02".
		loopView.setListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				currentValue = displayValues.get(index);
				selectedIndex = index;
			}
		});
		// Both scroll callbacks are empty; only selection changes affect the popup's state.
		loopView.setOnItemScrollListener(new OnItemScrollListener() {
			@Override
			public void onItemScrollStateChanged(LoopView loopView, int screenPos,
						  int topItemPos, int touchPos, int topItemOffset) {
			}

			@Override
			public void onItemScrolling(LoopView loopView, int screenPos,
						  int topItemPos, int touchPos) {
			}
		});
		loopView.setItems(displayValues);
		loopView.setInitPosition(selectedIndex);
		// Seeds currentValue from the start index, so confirming without scrolling still shows the
		// preselected text rather than the empty default.
		currentValue = displayValues.get(selectedIndex);
	}
}
