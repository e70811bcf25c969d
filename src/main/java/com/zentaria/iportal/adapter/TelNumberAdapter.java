/*
 * Shows phone-number categories and their entries as an expandable list. Group rows show a
 * category name, and child rows show an entry's name and display number on alternating white and
 * light-grey backgrounds. The category list is taken once from the TelNumberFactory and read by
 * index on every call. Tapping a child's number or dial icon goes through DialClickListener, which
 * opens a DialDialog with a grouped form of the call number and starts a phone call when the
 * dialog's dial button is pressed. refresh posts a message so that notifyDataSetChanged runs on
 * the thread that created the adapter.
 */
package com.zentaria.iportal.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.iportal.bean.TelNumberCategories;
import com.zentaria.iportal.bean.TelNumberDetails;
import com.zentaria.iportal.bean.TelNumberFactory;
import com.zentaria.iportal.view.DialDialog;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class TelNumberAdapter extends BaseExpandableListAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Taken from the factory by reference; getChildrenCount reports 0 for a category whose details
	 * list is null.
	 */
	private List<TelNumberCategories> categories;

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the adapter, which
	 * decides where handleMessage runs.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			notifyDataSetChanged();
		}
	};
	/**
	 * Holds the most recently opened dial dialog, and each tap replaces it with a new one.
	 */
	DialDialog dialog;

	public TelNumberAdapter(Context context, TelNumberFactory telNumberFactory) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.categories = telNumberFactory.getTelCategories();
	}

	@Override
	public TelNumberDetails getChild(int groupPosition, int childPosition) {
		return categories.get(groupPosition).getTelDetails().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public TelNumberCategories getGroup(int groupPosition) {
		return categories.get(groupPosition);
	}

	/**
	 * Can be called off the UI thread, because the empty message makes the Handler call
	 * notifyDataSetChanged on its own thread.
	 */
	public void refresh() {
		Message msg = new Message();
		handler.sendMessage(msg);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildHolder viewHold;
		final TelNumberDetails telnum = getChild(groupPosition, childPosition);
		// The parity of the child index picks the row colour: even rows are white and odd rows
		// light grey. For example, child 3 gives 1 and is grey.
		int color = childPosition % 2;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.number_child_view, null);
			viewHold = new ChildHolder();
			viewHold.keyView = (TextView) convertView
					.findViewById(R.id.tv_tel_key);
			viewHold.valueView = (TextView) convertView
					.findViewById(R.id.tv_tel_val);
			viewHold.dialIcon = (ImageView) convertView.findViewById(R.id.icon_dial);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ChildHolder) convertView.getTag();
		}
		if ( color == 0 ) {
			convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
		} else
			convertView.setBackgroundColor(Color.parseColor("#EDEDED"));

		viewHold.keyView.setText(telnum.getTel_name());
		viewHold.valueView.setText(telnum.getTel_number());
		// One listener is shared by the number text and the icon, so both open the same dialog. It
		// is rebuilt on every bind so a recycled row dials its current entry.
		DialClickListener listener = new DialClickListener(groupPosition,
				childPosition);
		viewHold.valueView.setOnClickListener(listener);
		viewHold.dialIcon.setOnClickListener(listener);

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null details list counts as an empty group, so no child of that category is ever
		// requested.
		if (categories.get(groupPosition).getTelDetails() == null) {
			return 0;
		}
		List<TelNumberDetails> tmp = categories.get(
				groupPosition).getTelDetails();
		return tmp.size();
	}

	@Override
	public int getGroupCount() {
		return categories.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupHolder viewHold;
		if (convertView == null) {
			viewHold = new GroupHolder();
			convertView = inflater.inflate(R.layout.group_parent_view, null);
			viewHold.categoryView = (TextView) convertView
					.findViewById(R.id.tv_number_type);
			convertView.setTag(viewHold);
		} else {
			viewHold = (GroupHolder) convertView.getTag();
		}

		viewHold.categoryView.setText(categories.get(groupPosition)
				.getCategory());
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, which don't follow an item when the list changes.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children can't be selected, so dialing works only through the click listeners on the
		// number text and the icon.
		return false;
	}

	class DialClickListener implements View.OnClickListener {
		TelNumberDetails detail;
		int groupPosition;
		int childPosition;
		String formattedNumber = null;

		/**
		 * Looks up the entry and formats its call number once, when the row is bound.
		 */
		public DialClickListener(int groupPosition, int childPosition) {
			this.groupPosition = groupPosition;
			this.childPosition = childPosition;
			detail = categories.get(groupPosition).getTelDetails()
					.get(childPosition);
			String tel = detail.getCall_tel_number();
			formattedNumber = formatNumber(tel);
		}

		private void showDialDialog(final String number) {
			// The dialog is built with the raw number, and then its displayed number is replaced
			// by the formatted one. The tel: URI below uses the raw number, so the spaces added
			// for display never reach the call.
			dialog = new DialDialog(context, number);
			dialog.setNumber(formattedNumber);
			if (!dialog.isShowing()) {
				dialog.show();
			}
			dialog.setBtnListener(new DialDialog.DialButtonListener() {

				@Override
				public void onDial(View v) {
					if (!TextUtils.isEmpty(detail.getCall_tel_number())) {
						Intent intent = new Intent(Intent.ACTION_CALL,
								Uri.parse("tel:" + number));
						context.startActivity(intent);
					}
				}

				@Override
				public void onCancel(View v) {

				}
			});
		}

		// Groups the part before the comma in blocks of four digits
		private String formatNumber(String number) {
			// Null or empty input returns "", and a number without a comma comes back unchanged.
			// For example, "02012345678,123" splits into "02012345678" and "123" and becomes "0201
			// 2345 678,123".
			if (number == null || number.equals("")) {
				return "";
			}
			if (!number.contains(",")) {
				return number;
			}
			// A limit of -1 keeps trailing empty pieces, so "1234," still has a second element ""
			// and gives "1234,".
			String[] strs = number.split(",", -1);
			char[] chs = strs[0].toCharArray();
			StringBuilder sb = new StringBuilder();

			for (int i = 0; i < chs.length; i++) {
				if (i % 4 == 0 && i > 0) {
					sb.append(" ");
				}
				sb.append(chs[i]);
			}
			sb.append(",").append(strs[1]);
			return sb.toString();
		}

		@Override
		public void onClick(View v) {
			// A row whose call number is empty does nothing when tapped.
			if (!TextUtils.isEmpty(detail.getCall_tel_number())) {
				showDialDialog(detail.getCall_tel_number());
			}
		}

	}

	class GroupHolder {
		TextView categoryView;
	}

	class ChildHolder {
		TextView keyView;
		TextView valueView;

		ImageView dialIcon;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
