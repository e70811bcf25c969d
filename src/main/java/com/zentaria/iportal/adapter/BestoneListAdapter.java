/*
 * Shows phone numbers in an expandable list, where groups are the categories from a
 * TelNumberFactory and children are each category's entries, drawn with alternating backgrounds.
 * Tapping a child's number or dial icon opens a DialDialog showing a formatted number, and its
 * dial button starts an ACTION_CALL intent for the raw number. refresh routes through a Handler,
 * so notifyDataSetChanged runs on the thread whose looper that Handler took when the adapter was
 * built.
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

public class BestoneListAdapter extends BaseExpandableListAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<TelNumberCategories> tel_cates;
	DialDialog dialog;

	public BestoneListAdapter(Context context, TelNumberFactory tel_factory) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		// The category list is taken once here; refresh redraws from this same list reference.
		tel_cates = tel_factory.getTelCategories();
	}
	
	@SuppressLint("HandlerLeak") 
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			notifyDataSetChanged();
		}
	};
	
	public void refresh(){
		handler.sendMessage(new Message());
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
	
	@Override
	public int getGroupCount() {
		return tel_cates.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A category with a null details list counts as having zero children.
		return tel_cates.get(groupPosition).getTelDetails() == null ? 0
				: tel_cates.get(groupPosition).getTelDetails().size();
	}

	@Override
	public TelNumberCategories getGroup(int groupPosition) {
		return tel_cates.get(groupPosition);
	}

	@Override
	public TelNumberDetails getChild(int groupPosition, int childPosition) {
		// Assumes a non-null details list, which holds for any position that getChildrenCount
		// allowed.
		return tel_cates.get(groupPosition).getTelDetails().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are unique only within one group, which fits hasStableIds returning false.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		GroupHolder holder;
		if (convertView == null) {
			holder = new GroupHolder();
			convertView = inflater.inflate(R.layout.group_parent_view, null);
			holder.tv_number_type = (TextView) convertView
					.findViewById(R.id.tv_number_type);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}
		holder.tv_number_type.setText(tel_cates.get(groupPosition)
				.getCategory());
		return convertView;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getChildView(final int groupPosition,
			final int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		final TelNumberDetails detail = getChild(groupPosition, childPosition);
		// Even children get a white background and odd ones get #EDEDED, so children 0, 1 and 2
		// are white, grey and white.
		int colorPos = childPosition % 2;
		ItemHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.number_child_view, null);
			holder = new ItemHolder();
			holder.tv_tel_key = (TextView) convertView
					.findViewById(R.id.tv_tel_key);
			holder.tv_tel_val = (TextView) convertView
					.findViewById(R.id.tv_tel_val);
			holder.icon_dial = (ImageView) convertView
					.findViewById(R.id.icon_dial);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		if (colorPos == 0) {
			convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
		} else {
			convertView.setBackgroundColor(Color.parseColor("#EDEDED"));
		}
		holder.tv_tel_key.setText(detail.getTel_name());
		holder.tv_tel_val.setText(detail.getTel_number());
		// One listener per bind is shared by the number text and the dial icon, so both open the
		// same dialog.
		DialListener listener = new DialListener(groupPosition, childPosition);
		holder.tv_tel_val.setOnClickListener(listener);
		holder.icon_dial.setOnClickListener(listener);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children are not selectable, so taps are handled only by the click listeners set in
		// getChildView.
		return false;
	}

	class ItemHolder {
		TextView tv_tel_key;
		TextView tv_tel_val;
		ImageView icon_dial;

	}

	class GroupHolder {
		TextView tv_number_type;
	}

	class DialListener implements View.OnClickListener {
		String formatTelNum = null;
		int groupPos;
		int childPos;
		TelNumberDetails detail;

		public DialListener(int groupPos, int childPos) {
			this.groupPos = groupPos;
			this.childPos = childPos;
			// The entry and its formatted number are fixed when the row is bound.
			detail = tel_cates.get(groupPos).getTelDetails().get(childPos);
			formatTelNum = telNumFormat(detail.getCall_tel_number());
		}

		@Override
		public void onClick(View v) {
			// An empty call number makes the tap do nothing.
			if (!TextUtils.isEmpty(detail.getCall_tel_number())) {
				showTipsDialog(detail.getCall_tel_number());
			}
		}

		private void showTipsDialog(final String number) {
			dialog = new DialDialog(context, number);
			// The dialog displays the formatted number, while the call itself uses the raw number
			// passed in.
			dialog.setNumber(formatTelNum);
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

		// Groups the digits before the comma in blocks of four
		private String telNumFormat(String number) {
			if (number != null && !number.equals("")) {
				if (number.contains(",")) {
					// Example: "12345678,901" splits into "12345678" and "901", the loop builds
					// "1234 5678", and the result is "1234 5678,901"; the -1 limit keeps a
					// trailing empty part, so "1234," still has a numbers[1].
					String[] numbers = number.split(",", -1);

					char[] telArr = numbers[0].toCharArray();
					StringBuilder sb = new StringBuilder();
					for (int i = 0; i < telArr.length; i++) {
						if (i % 4 == 0 && i > 0) {
							sb.append(" ");
						}
						sb.append(telArr[i]);
					}
					sb.append(",").append(numbers[1]);
					number = sb.toString();
				}
			} else {
				// Null or empty input becomes ""; a number with no comma is returned unchanged.
				number = "";
			}
			return number;
		}
	}
}
