/*
 * Draws a simple horizontal bar chart of daily salaries in a list, one row per DailyDetailInfo.
 * Each row's bar width is the salary scaled against the largest salary in the list and the given
 * width. Bars too narrow to hold the salary and date labels fall back to wrapping their content.
 * Rows whose scaled width is 0 show no bar colour and colour their text instead. The first row is
 * highlighted in orange in both cases.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.iportal.bean.DailyDetailInfo;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class SalaryDetailAdapter extends BaseAdapter {
	private static final int FLAG = 4;
	private Context context;
	private LayoutInflater inflater;
	private List<DailyDetailInfo> list;
	private int item;
	private int width;
	/**
	 * Default text colours taken from the first inflated row; they undo the orange or black set on
	 * zero-width rows when a recycled view is reused for a bar row.
	 */
	private ColorStateList salaryTextColors;
	private ColorStateList dateTextColors;

	public SalaryDetailAdapter(Context context, List<DailyDetailInfo> list, int item, int width) {
		this.context = context;
		this.list = list;
		this.item = item;
		this.width = width;
		inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {

		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout ly_detail_base_item;
		LinearLayout ly_detail_item;
		TextView tv_salary;
		TextView tv_work_date;
		if (convertView == null) {
			convertView = inflater.inflate(item, null);
			ly_detail_base_item = (LinearLayout) convertView
					.findViewById(R.id.ly_detail_base_item);
			ly_detail_item = (LinearLayout) convertView
					.findViewById(R.id.ly_detail_item);
			tv_salary = (TextView) convertView.findViewById(R.id.tv_salary);
			tv_work_date = (TextView) convertView
					.findViewById(R.id.tv_work_date);
			if (salaryTextColors == null) {
				salaryTextColors = tv_salary.getTextColors();
				dateTextColors = tv_work_date.getTextColors();
			}

			convertView.setTag(new DataWrapper(ly_detail_base_item,
					ly_detail_item, tv_work_date, tv_salary));

		} else {
			DataWrapper dataWrapper = (DataWrapper) convertView.getTag();
			ly_detail_base_item = dataWrapper.ly_detail_base_item;
			ly_detail_item = dataWrapper.ly_detail_item;
			tv_salary = dataWrapper.tv_salary;
			tv_work_date = dataWrapper.tv_work_date;

		}

		// The salary is a string parsed with Float.valueOf; getItemWidth scales it, and a result
		// of 0 selects the text-only branch below.
		int itme_width = getItemWidth(Float.valueOf(list.get(position).getSalary()));

		if (itme_width != 0) {
			tv_salary.setTextColor(salaryTextColors);
			tv_work_date.setTextColor(dateTextColors);
			// getWidth overwrites both labels with sample text to measure the bar; the real text
			// is set again at the end of this method.
			if (itme_width <= getWidth(ly_detail_item, tv_salary, tv_work_date)) {
				itme_width = LinearLayout.LayoutParams.WRAP_CONTENT;

			}
			LinearLayout.LayoutParams barLayoutParams = new LinearLayout.LayoutParams(
					itme_width, LinearLayout.LayoutParams.WRAP_CONTENT);
			ly_detail_item.setLayoutParams(barLayoutParams);
			if (position == 0) {
				ly_detail_item
						.setBackgroundColor(context.getResources().getColor(
								R.color.orange));
			} else {
				ly_detail_item
						.setBackgroundColor(context.getResources().getColor(
								R.color.vpi__bright_foreground_disabled_holo_light));
			}
			tv_salary.setText(list.get(position).getSalary() + "");

		} else {
			LinearLayout.LayoutParams barLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			ly_detail_item.setLayoutParams(barLayoutParams);

			if (position == 0) {
				tv_salary.setTextColor(context.getResources().getColor(
						R.color.orange));
				tv_work_date.setTextColor(context.getResources().getColor(
						R.color.orange));
			} else {
				tv_salary.setTextColor(context.getResources().getColor(
						R.color.black));
				tv_work_date.setTextColor(context.getResources().getColor(
						R.color.black));
			}

			ly_detail_item.setBackgroundColor(context.getResources().getColor(
					R.color.white));
		}
		tv_salary.setText(list.get(position).getSalary() + "");
		tv_work_date.setText(list.get(position).getWork_date());
		return convertView;
	}

	private int getMax() {
		// Salaries are truncated to int before comparison, so 99.9 counts as 99. The list must not
		// be empty; getView only reaches this for an existing position.
		int max = (int) (float) Float.valueOf(list.get(0).getSalary());
		for (int i = 1; i < list.size(); i++) {
			max = Math.max(max, (int) (float) Float.valueOf(list.get(i).getSalary()));
		}

		return max;
	}

	/*
	 * 获得长度
	 */
	private int getWidth(LinearLayout ly_detail_item, TextView tv_salary,
			TextView tv_work_date) {
		// Measures the bar with fixed sample labels and an unspecified width, so the result is the
		// width needed to fit them, whatever the actual salary and date. A height spec of 0 is
		// UNSPECIFIED with size 0.
		tv_salary.setText("10");
		tv_work_date.setText("2015/03/03");
		int widthM = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		ly_detail_item.measure(widthM, 0);
		return ly_detail_item.getMeasuredWidth();
	}

	/*
	 * 确定条形图的长度
	 */
	private int getItemWidth(float salary) {
		int itemWidth = 0;
		int max = 0;
		// getMax scans the whole list each time, so every getView call walks all items.
		max = getMax();
		if (salary != 0) {
			// The divisor adds a tenth of the maximum, so the largest bar gets about 91% of width.
			// Example: width 1000, max 500, salary 250 gives 250*1000/(50+500) = 454 after integer
			// division. Salaries below 1 truncate to 0 and so also get width 0.
			itemWidth = ((int)salary) * width / (max / 10 + max);
		}
		return itemWidth;
	}

	protected class DataWrapper {
		LinearLayout ly_detail_base_item = null;
		LinearLayout ly_detail_item = null;
		TextView tv_work_date = null;
		TextView tv_salary = null;

		public DataWrapper(LinearLayout ly_detail_base_item,
				LinearLayout ly_detail_item, TextView tv_work_date,
				TextView tv_salary) {
			this.ly_detail_base_item = ly_detail_base_item;
			this.ly_detail_item = ly_detail_item;
			this.tv_salary = tv_salary;
			this.tv_work_date = tv_work_date;
		}

	}
}
