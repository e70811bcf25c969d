/*
 * Supplies list rows for workflow-tracking messages, with each FormTrackMessageUp in the backing
 * list becoming one row that shows its title and content in two TextViews. getView inflates a row
 * from the caller's layout only when the list view offers none to reuse, so that layout must
 * contain both text view IDs.
 */
package com.norratec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentaria.iportal.pz.bean.FormTrackMessageUp;
import com.zentaria.iportalandroid.R;

import java.util.List;

/**
 * 流程跟踪适配器
 */
public class FormTrackAdapter2 extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Held by reference, not copied, so the count and rows follow changes to the caller's list
	 * once the owning view is told to refresh.
	 */
	private List<FormTrackMessageUp> items;
	private int layoutRes;

	public FormTrackAdapter2(Context context, List<FormTrackMessageUp> items, int layoutRes) {
		this.context = context;
		this.items = items;
		this.layoutRes = layoutRes;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row ID is the position itself, so IDs shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup container) {

		View view = null;
		TextView title = null;
		TextView content = null;
		ViewHolder2 holder2 = null;

		if (convertView == null) {
			// With a null parent, the root layout_* attributes of the row layout are not applied
			// against the container.
			view = inflater.inflate(layoutRes, null);
			title = (TextView) view.findViewById(R.id.form_finish_tx_title);
			content = (TextView) view.findViewById(R.id.form_finish_tx_content);
			holder2 = new ViewHolder2(title, content);
			// The holder kept as the tag lets recycled rows skip findViewById, and a convertView
			// without this tag would fail the cast above.
			view.setTag(holder2);
		} else {
			view = convertView;
			holder2 = (ViewHolder2) convertView.getTag();
			title = holder2.getTitle();
			content = holder2.getContent();
		}

		FormTrackMessageUp messageUp = items.get(position);

		if (messageUp.getTitle() != null) {
			title.setText(messageUp.getTitle());
		}

		if (messageUp.getContent() != null) {
			content.setText(messageUp.getContent());
		}

		return view;
	}

	/**
	 * Caches the two TextViews of one row so that they are looked up once per inflated view.
	 */
	private class ViewHolder2 {
		private TextView title;
		private TextView content;

		public ViewHolder2(TextView title, TextView content) {
			setTitle(title);
			setContent(content);
		}

		public TextView getContent() {
			return content;
		}

		public TextView getTitle() {
			return title;
		}

		public void setContent(TextView content) {
			this.content = content;
		}

		public void setTitle(TextView title) {
			this.title = title;
		}

	}
}
