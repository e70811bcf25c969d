/*
 * Multi-select popup: each "key:text" entry in vals becomes a check row in a RecyclerView, and
 * rows whose key appears in the bean's "|"-separated selected value start checked. Tapping a row
 * flips its Y/N state. The popup and its adapter share one list of CheckItem objects, so the
 * confirm button reads the states the rows toggled. On confirm the checked texts are joined with
 * "," into the given TextView and the checked keys with "|" into the ListBean, the same format the
 * constructor parses, and then the popup closes.
 */
package com.zentaria.iportal.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.iportal.form.bean.ListBean;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择器
 */
public class CheckTypePopup extends PopupWindow {

	private TextView titleView;
	private View contentView;
	private Context context;
	private List<CheckItem> checkItems;

	private RecyclerView recyclerView;

	private LinearLayoutManager layoutManager;

	private CheckAdapter adapter;
	private Button dismissButton;
	private List<String> items;

	/**
	 * One selectable row: key is what gets written back to the bean, text is what is shown, and
	 * state holds "Y" or "N".
	 */
	public class CheckItem {
		private String key;

		private String text;
		private String state;// Y：选中 N：未选中

		public CheckItem(String key, String text, String state) {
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

	List<String> selectedValues = new ArrayList<>();
	List<String> preValues = new ArrayList<>();
	ListBean listBean;

	/**
	 * Each entry of vals must contain a ":"; the part before the first colon is the key and the
	 * next part is the text, so "03:Night:x" yields key "03" and text "Night". An entry with no
	 * colon makes split(":")[1] throw ArrayIndexOutOfBoundsException. listBean.getSelectedValue()
	 * is split directly, so it must not be null.
	 */
	public CheckTypePopup(String title, Context context, List<String> vals, List<String> preVals, List<String> preKeys, TextView valueView, final ListBean listBean) {
		contentView = LayoutInflater.from(context).inflate(R.layout.dlg_form_select_check_type, null);
		this.context = context;
		items = vals;
		preValues = preKeys;
		this.listBean = listBean;

		titleView = (TextView) contentView.findViewById(butterknife.R.id.title);
		titleView.setText(title);
		String preSelected = listBean.getSelectedValue();
		// A stored value of "01|03" gives ["01","03"]; an empty stored value gives [""], which
		// checks only an item whose key is empty.
		String strs[] = preSelected.split("\\|");
		selectedValues = new ArrayList<>();
		for (int i = 0; i < strs.length; i++) {
			selectedValues.add(strs[i]);
		}

		checkItems = new ArrayList<>();
		for (int i = 0; i < vals.size(); i++) {
			checkItems.add(new CheckItem(vals.get(i).split(":")[0], vals.get(i).split(":")[1], "N"));
			// An item is set to "Y" as soon as its key matches any stored key, and the break stops
			// the search at that first match.
			if (selectedValues != null && selectedValues.size() != 0) {
				for (int j = 0; j < selectedValues.size(); j++) {
					if (vals.get(i).split(":")[0].equals(selectedValues.get(j))) {
						checkItems.get(i).setState("Y");
						break;
					}
				}
			}
		}

		recyclerView = (RecyclerView) contentView.findViewById(R.id.rv);
		layoutManager = new LinearLayoutManager(context,
				LinearLayoutManager.VERTICAL, false);
		// The adapter receives the same list object as checkItems, so the toggles it makes are
		// what the confirm handler later reads.
		adapter = new CheckAdapter(checkItems);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);
		this.setOutsideTouchable(true);
		this.setContentView(contentView);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		this.setAnimationStyle(R.style.bottom_to_top);
		dismissButton = (Button) contentView
				.findViewById(R.id.btn_dismiss);
		dismissButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String values = ""; // 删除最后一个 ，
				String keys = "";
				// Example: with rows (01,Day) and (03,Night) checked, the loop builds "Day," then
				// "Day,Night," and "01|03|"; the trim below drops the trailing separators.
				for (int i = 0; i < checkItems.size(); i++) {
					if ("Y".equalsIgnoreCase(checkItems.get(i).getState())) {
						values = values + checkItems.get(i).getText() + ",";
						keys = keys + checkItems.get(i).getKey() + "|";
					}
				}
				// The trim runs only when something is checked. With nothing checked both strings
				// stay empty, which clears the TextView and stores an empty selected value.
				if (!values.equals("")) {
					values = values.substring(0, values.length() - 1);
					keys = keys.substring(0, keys.length() - 1); // 获得选中getKey
				}
				valueView.setText(values);// 选中Text
				listBean.setSelectedValue(keys); // getKey
				dismiss();
			}
		});

	}

	/**
	 * RecyclerView adapter over the shared CheckItem list; it uses the enclosing popup's context
	 * to look up the theme color.
	 */
	class CheckAdapter extends RecyclerView.Adapter<CheckAdapter.CheckViewHolder> {
		private List<CheckItem> items;

		CheckAdapter(List<CheckItem> items) {
			super();
			this.items = items;
		}

		/**
		 * Any state other than "N" (case-insensitive) renders as checked, with the theme color and
		 * the selected icon. The click listener captures the bound position and flips that item's
		 * state. notifyItemChanged then rebinds just that row to refresh its look.
		 */
		@Override
		public void onBindViewHolder(CheckViewHolder holder, @SuppressLint("RecyclerView") final int position) {
			holder.textView.setText(items.get(position).getText());
			if (items.get(position).getState().equalsIgnoreCase("N")) {
				holder.textView.setTextColor(Color.BLACK);
				holder.stateIcon
						.setBackgroundResource(R.drawable.ydqh_button_xzfang_normal);
			} else {
				holder.textView.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
				holder.stateIcon
						.setBackgroundResource(R.drawable.ydqh_button_xzfang_sel);
			}
			holder.touchArea.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (items.get(position).getState().equalsIgnoreCase("N")) {
						items.get(position).setState("Y");
					} else {
						items.get(position).setState("N");
					}
					notifyItemChanged(position);
				}
			});
		}

		@Override
		public CheckViewHolder onCreateViewHolder(ViewGroup parent,
												  int viewType) {
			View itemView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_dlg_form_select_check_type, parent, false);

			return new CheckViewHolder(itemView);
		}

		@Override
		public int getItemCount() {
			return items.size();
		}

		/**
		 * Caches the row's text, its clickable area and its state icon, looked up once when the
		 * row view is created.
		 */
		class CheckViewHolder extends RecyclerView.ViewHolder {
			TextView textView;
			LinearLayout touchArea;
			ImageView stateIcon;

			public CheckViewHolder(View itemView) {
				super(itemView);
				textView = (TextView) itemView.findViewById(R.id.tv_content);
				touchArea = (LinearLayout) itemView.findViewById(R.id.ll_touch);
				stateIcon = (ImageView) itemView.findViewById(R.id.iv_state);

			}

		}
	}

}
