/*
 * Lists an author's articles in a ListView and lets the user tick rows while in edit mode. The
 * selection is one string of ids, each followed by a comma, such as "3,7,". bindItem reads that
 * string to set each row's button, and the row click handler adds or removes ids. selectAll and
 * setEditMode rebuild or clear the string and then redraw. Outside edit mode, a row click opens
 * the editing screen with the article id and the folder id. An optional listener is told when the
 * selection becomes full or when a row is deselected.
 */
package com.zentaria.iportal.literatureclub.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentaria.iportal.literatureclub.aty.AtyLiteratureClubEdit;
import com.zentaria.iportal.literatureclub.bean.ManageArticleResult;
import com.zentaria.iportal.literatureclub.bean.ManageArticleResult.ManageArticleItem;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

public class ManageArticleAdapter extends android.widget.BaseAdapter {

	private Context context;
	private List<ManageArticleItem> items = new ArrayList<ManageArticleResult.ManageArticleItem>();
	/**
	 * Each id is followed by a comma. Matching puts a comma in front of both sides, so "2," is not
	 * found inside "12,".
	 */
	private String selectedIds = "";
	private String folderId = "";

	private boolean allSelected = false;
	private boolean editMode = false;
	private OnSelectedChangeListener listener = null;

	public ManageArticleAdapter(Context context, List<ManageArticleItem> datas, String folderId) {
		this.context = context;
		this.items = datas;
		this.folderId = folderId;
	}

	/**
	 * The button's selected state is set from the picks recorded in selectedIds.
	 */
	private void bindItem(Object itemData, ViewHolder viewHolder) {
		ManageArticleItem item = (ManageArticleItem) itemData;
		viewHolder.tvArticleTitle.setText(item.getTitle());
		viewHolder.tvLastEditDate.setText(item.getLastEditDt());
		viewHolder.tvArticleTitle.setTag(item.getId());
		if (editMode) {
			viewHolder.btnSelected.setVisibility(View.VISIBLE);
			// With selectedIds "3,7,", the search text becomes ",3,7,", which contains ",7,", so
			// row 7 shows as selected.
			if (("," + selectedIds).contains("," + item.getId() + ",")) {
				viewHolder.btnSelected.setSelected(true);
			} else {
				viewHolder.btnSelected.setSelected(false);
			}
		} else {
			viewHolder.btnSelected.setVisibility(View.GONE);
		}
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.literature_club_manage_art_item, null);
			viewHolder = new ViewHolder(convertView);
			// The holder is kept in the view's tag so that a recycled convertView reuses its bound
			// fields instead of binding again.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		bindItem(getItem(position), viewHolder);

		// A new listener is set on every bind, so it captures this row's position and holder and
		// replaces the one left on a recycled view.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (editMode) {
					String id = items.get(position).getId() + ",";
					if (viewHolder.btnSelected.isSelected()) {
						viewHolder.btnSelected.setSelected(false);
						// The leading comma makes the match start at an id boundary. For example,
						// removing "3," from "3,7," turns ",3,7," into ",7,", and substring(1)
						// gives "7,".
						selectedIds = ("," + selectedIds).replace("," + id, ",").substring(1);
						if (listener != null) {
							listener.onSelectedChange(false);
						}

					} else {
						viewHolder.btnSelected.setSelected(true);
						// Appending keeps the trailing-comma form, so the number of commas equals
						// the number of picked ids. With two items and "3,7,", that count is 2 and
						// the listener receives true.
						selectedIds += id;
						// every item is selected once the number of separators matches the item count
						if (selectedIds.length() - selectedIds.replaceAll(",", "").length() == items.size()) {
							if (listener != null) {
								listener.onSelectedChange(true);
							}
						}
					}
				} else {
					context.startActivity(new Intent(context, AtyLiteratureClubEdit.class)
							.putExtra("ARTICLE_ID", items.get(position).getId().toString())
							.putExtra("FOLDER_ID", folderId));
				}
			}
		});

		return convertView;
	}

	/**
	 * Switching mode in either direction drops all picks, so no stale selection is shown or
	 * returned.
	 */
	public void setEditMode(boolean isEdit) {
		editMode = isEdit;
		selectedIds = "";
		notifyDataSetChanged();
	}

	/**
	 * Selecting sets the string to every item's id, and deselecting clears it. With an empty list the
	 * loop never runs, so allSelected keeps its old value.
	 */
	public void selectAll(boolean selected) {
		selectedIds = "";
		for (int i = 0; i < getCount(); i++) {
			String id = items.get(i).getId() + ",";
			allSelected = selected;
			if (selected) {
				selectedIds += id;
			} else {
				selectedIds = "";
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Unlike selectAll and setEditMode, this does not call notifyDataSetChanged, so the rows keep
	 * their ticked look until they are redrawn.
	 */
	public void clearSelection() {
		selectedIds = "";
	}

	public String getSelectedIds() {
		return selectedIds;
	}

	public void setOnSelectedChangeListener(OnSelectedChangeListener listener) {
		this.listener = listener;
	}

	class ViewHolder {

		@BindView(R.id.btn_selected)
		Button btnSelected;
		@BindView(R.id.tv_article_title)
		TextView tvArticleTitle;
		@BindView(R.id.tv_last_edit_date)
		TextView tvLastEditDate;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

		/**
		 * The body is empty, so the debounced click on the selection area does nothing else.
		 */
		@OnClick(R.id.rl_selected)
		void onSelected() {
		}
	}

	/**
	 * Called with true when a row click completes the selection, and with false when a row is
	 * deselected.
	 */
	public interface OnSelectedChangeListener {
		public void onSelectedChange(boolean isAllSelected);
	}

}
