/*
 * Binds each comment record to a row of three text views (user, content and publish time) for an
 * AdapterView, inflating the row layout given by resId. Rows are recycled. The first bind of a
 * fresh view looks up the three views once and parks them in a holder on the view's tag, and later
 * binds read them back from there.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentaria.iportal.bean.BookCommentList;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class BookCommentAdapter extends android.widget.BaseAdapter {
	// 上下文
	private Context context;

	// 图书评论
	private List<BookCommentList> bookCommentList;

	// 布局文件
	private int resId;

	// 布局加载器
	private LayoutInflater layoutInflater;

	/**
	 * resId must name a layout that contains the three tv_my_book_commnet_item_* ids. Otherwise
	 * findViewById gives null views and the setText calls in getView throw.
	 */
	public BookCommentAdapter(Context context,
			List<BookCommentList> bookCommentList, int resId) {
		this.context = context;
		this.bookCommentList = bookCommentList;
		this.resId = resId;
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// The list is kept as the caller's own reference, so the caller's changes show up after
		// notifyDataSetChanged; a null list throws here.
		return bookCommentList.size();
	}

	@Override
	public Object getItem(int position) {
		return bookCommentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView nameView = null, contentView = null, timeView = null;
		if (convertView == null) {
			// With null as the parent, the root element's own layout_* attributes are not applied
			// to the row.
			convertView = layoutInflater.inflate(resId, null);
			nameView = (TextView) convertView
					.findViewById(R.id.tv_my_book_commnet_item_name);
			contentView = (TextView) convertView
					.findViewById(R.id.tv_my_book_commnet_item_content);
			timeView = (TextView) convertView
					.findViewById(R.id.tv_my_book_commnet_item_time);
			// The holder constructor's order is (content, name, time), so the name view goes into
			// its content slot. Reading it back with getContent, and the content view with
			// getName, undoes that swap, so each view still receives its own field.
			convertView.setTag(new BookCommentHolder(nameView, contentView,
					timeView));
		} else {
			BookCommentHolder holder = (BookCommentHolder) convertView
					.getTag();
			nameView = holder.getContent();
			contentView = holder.getName();
			timeView = holder.getTime();
		}
		// 获取每条评论
		BookCommentList commentList = bookCommentList.get(position);
		// A null field clears whatever text the recycled view already had.
		if (commentList.getUser() != null) {
			nameView.setText(commentList.getUser());
		} else {
			nameView.setText("");
		}
		if (commentList.getContent() != null) {
			contentView.setText(commentList.getContent());
		} else {
			contentView.setText("");
		}
		if (commentList.getPublishTime() != null) {
			timeView.setText(commentList.getPublishTime());
		} else {
			timeView.setText("");
		}
		return convertView;
	}

	private class BookCommentHolder {
		private TextView content;
		private TextView name;
		private TextView time;

		public BookCommentHolder(TextView content, TextView name, TextView time) {
			super();
			this.content = content;
			this.name = name;
			this.time = time;
		}

		public TextView getName() {
			return this.name;
		}

		public TextView getContent() {
			return this.content;
		}

		public TextView getTime() {
			return this.time;
		}

		public void setContent(TextView content) {
			this.name = content;
		}

		public void setName(TextView name) {
			this.content = name;
		}

		public void setTime(TextView time) {
			this.time = time;
		}

	}

}
