/*
 * Backs an expandable list of recommendation records. Each group row shows a name, phone, status
 * and a 1-based sequence badge colored by status id, and its children are progress entries with a
 * date and a status. Each row has a "tiao" view whose margins are set by position: first, middle
 * and last rows differ, and a single record has its own cases, so the rows line up. State is
 * shared through flag: the expand and collapse callbacks set it to 1 or 2 for the last group.
 * getGroupView then re-inflates rows and picks margins from it, and resets it to 0 after drawing
 * the last group.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zentaria.iportal.bean.InternalRecommandDetailOneStatusEntity;
import com.zentaria.iportal.bean.InternalRecommandDetailTwoStatusEntity;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class InternalRecommendRecordsDetailAdapter extends
		BaseExpandableListAdapter {
	private Context context;
	private List<InternalRecommandDetailOneStatusEntity> oneList;
	private LayoutInflater inflater; // 布局装载器对象
	/**
	 * Replaced on every getGroupView call and never stored in a tag, so group rows always look
	 * their views up again.
	 */
	private GroupViewHolder holder;
	View convertView;
	/**
	 * 0 = no pending change, 1 = last group just expanded, 2 = last group just collapsed.
	 */
	private int flag;// 控制最后一个列表的显示

	public InternalRecommendRecordsDetailAdapter(Context context,
			List<InternalRecommandDetailOneStatusEntity> list) {
		this.context = context;
		this.oneList = list;
		flag = 0;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getGroupCount() {
		return oneList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null child list counts as zero children, so the group cannot expand.
		return oneList.get(groupPosition).getTwoList() == null ? 0 : oneList
				.get(groupPosition).getTwoList().size();
	}

	@Override
	public InternalRecommandDetailOneStatusEntity getGroup(int groupPosition) {
		return oneList.get(groupPosition);
	}

	@Override
	public InternalRecommandDetailTwoStatusEntity getChild(int groupPosition,
			int childPosition) {
		// Assumes the child list is non-null, which holds for any position allowed by
		// getChildrenCount.
		return oneList.get(groupPosition).getTwoList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups because only childPosition is used; hasStableIds reports
		// false.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		// Only the last group changes flag; expanding any other group leaves it unchanged.
		if (groupPosition == oneList.size() - 1) {
			flag = 1;
		}
	}

	@Override
	public void onGroupCollapsed(int groupPosition) {
		if (groupPosition == oneList.size() - 1) {
			flag = 2;
		}
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		holder = new GroupViewHolder();
		// While a change is pending, each group row is inflated fresh, so margins left on a
		// recycled row cannot carry over.
		if (flag != 0) {
			convertView = null;
		}
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.aty_internal_recommend_history_group_item, null);
		}

		holder.groupName = (TextView) convertView
				.findViewById(R.id.tv_internal_recommend_name);
		holder.groupTelephone = (TextView) convertView
				.findViewById(R.id.tv_internal_recommend_phone);
		holder.groupStatus = (TextView) convertView
				.findViewById(R.id.tv_internal_recommend_status);
		holder.tv_internal_recommend_sequence = (TextView) convertView
				.findViewById(R.id.tv_internal_recommend_sequence);
		holder.tv_internal_recommand_detail_group_tiao = (TextView) convertView
				.findViewById(R.id.tv_internal_recommand_detail_group_tiao);

		// The status id must parse as an int, or NumberFormatException is thrown; values other
		// than 0, 1 and 2 keep whatever background the row already had.
		switch (Integer.parseInt(oneList.get(groupPosition).getStatusID())) {
		case 0:
			holder.tv_internal_recommend_sequence
					.setBackgroundResource(R.drawable.track_yellow);
			break;
		case 1:
			holder.tv_internal_recommend_sequence
					.setBackgroundResource(R.drawable.track_green);
			break;
		case 2:
			holder.tv_internal_recommend_sequence
					.setBackgroundResource(R.drawable.track_red);
			break;
		default:
			break;
		}
		holder.groupName.setText(oneList.get(groupPosition).getName());
		holder.groupTelephone
				.setText(oneList.get(groupPosition).getTelephone());
		holder.groupStatus.setText(oneList.get(groupPosition).getStatus());
		// Badge shows position + 1, so the third group reads "3".
		holder.tv_internal_recommend_sequence.setText("" + (groupPosition + 1));
		// With one record, flag 0 falls back to isExpanded: expanded gives top 50 and bottom 0,
		// collapsed gives 100 and 100. Flags 1 and 2 force the expanded and collapsed values
		// (setMargins takes pixels).
		if (oneList.size() == 1) {// 处理只有一条记录时的距离间隔
			switch (flag) {
			case 0: {
				FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.tv_internal_recommand_detail_group_tiao
						.getLayoutParams();
				lp.setMargins(5, isExpanded ? 50 : 100, 5, isExpanded ? 0 : 100);
				holder.tv_internal_recommand_detail_group_tiao
						.setLayoutParams(lp);
				break;
			}

			case 1: {
				FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.tv_internal_recommand_detail_group_tiao
						.getLayoutParams();
				lp.setMargins(5, 50, 5, 0);
				holder.tv_internal_recommand_detail_group_tiao
						.setLayoutParams(lp);
				break;
			}

			case 2: {
				FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.tv_internal_recommand_detail_group_tiao
						.getLayoutParams();
				lp.setMargins(5, 100, 5, 100);
				holder.tv_internal_recommand_detail_group_tiao
						.setLayoutParams(lp);
				break;
			}
			}
		} else {
			// The first of several records gets a top offset of 50 and no bottom offset.
			if (groupPosition == 0) {// 处理第一条记录到下一条记录的间隔
				FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.tv_internal_recommand_detail_group_tiao
						.getLayoutParams();
				lp.setMargins(5, 50, 5, 0);
				holder.tv_internal_recommand_detail_group_tiao
						.setLayoutParams(lp);
			} else if (groupPosition == oneList.size() - 1) {// 处理最后一条记录
				// Last group: when expanded (flag 1, or flag 0 with isExpanded) the bottom margin
				// is 0 so its children follow on; when collapsed it is 50.
				switch (flag) {
				case 0:
					if (isExpanded) {
						FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.tv_internal_recommand_detail_group_tiao
								.getLayoutParams();
						lp.setMargins(5, 0, 5, 0);
						holder.tv_internal_recommand_detail_group_tiao
								.setLayoutParams(lp);
					} else {
						FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.tv_internal_recommand_detail_group_tiao
								.getLayoutParams();
						lp.setMargins(5, 0, 5, 50);
						holder.tv_internal_recommand_detail_group_tiao
								.setLayoutParams(lp);
					}
					break;

				case 1:
					FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) holder.tv_internal_recommand_detail_group_tiao
							.getLayoutParams();
					lp2.setMargins(5, 0, 5, 0);
					holder.tv_internal_recommand_detail_group_tiao
							.setLayoutParams(lp2);
					break;

				case 2:
					FrameLayout.LayoutParams lp3 = (FrameLayout.LayoutParams) holder.tv_internal_recommand_detail_group_tiao
							.getLayoutParams();
					lp3.setMargins(5, 0, 5, 50);
					holder.tv_internal_recommand_detail_group_tiao
							.setLayoutParams(lp3);
					break;
				}
			} else {// 处理中间的记录之间的间隔
				FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.tv_internal_recommand_detail_group_tiao
						.getLayoutParams();
				lp.setMargins(5, 0, 5, 0);
				holder.tv_internal_recommand_detail_group_tiao
						.setLayoutParams(lp);
			}
		}
		// Resetting here means a forced re-inflate lasts only until the last group has been drawn
		// once.
		if (groupPosition == oneList.size() - 1) {
			flag = 0;
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		InternalRecommandDetailTwoStatusEntity entity = getChild(groupPosition,
				childPosition);
		ChildViewHolder viewHolder;
		// The holder travels in the row's tag, which is set again before returning.
		if (convertView != null) {
			viewHolder = (ChildViewHolder) convertView.getTag();
		} else {
			viewHolder = new ChildViewHolder();
			convertView = inflater.inflate(
					R.layout.aty_internal_recommend_history_child_item, null);
			viewHolder.childDate = (TextView) convertView
					.findViewById(R.id.tv_internal_recommend_child_time);
			viewHolder.childStatus = (TextView) convertView
					.findViewById(R.id.tv_internal_recommend_child_status);
			viewHolder.tv_internal_recommand_detail_child_tiao = (TextView) convertView
					.findViewById(R.id.tv_internal_recommand_detail_child_tiao);
		}
		viewHolder.childDate.setText(entity.getProgressDate());
		viewHolder.childStatus.setText(entity.getStatus());
		// Only the very last child of the last group gets a bottom margin of 40; every other child
		// gets 0, which also undoes margins left on a recycled row.
		if (groupPosition == oneList.size() - 1
				&& childPosition == oneList.get(groupPosition).getTwoList()
						.size() - 1) {
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) viewHolder.tv_internal_recommand_detail_child_tiao
					.getLayoutParams();
			lp.setMargins(5, 0, 5, 40);
			viewHolder.tv_internal_recommand_detail_child_tiao
					.setLayoutParams(lp);
		} else {
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) viewHolder.tv_internal_recommand_detail_child_tiao
					.getLayoutParams();
			lp.setMargins(5, 0, 5, 0);
			viewHolder.tv_internal_recommand_detail_child_tiao
					.setLayoutParams(lp);
		}
		convertView.setTag(viewHolder);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children only display progress, so none can be selected.
		return false;
	}

	private class GroupViewHolder {
		public TextView groupName;
		public TextView groupTelephone;
		public TextView groupStatus;
		public TextView tv_internal_recommend_sequence;
		public TextView tv_internal_recommand_detail_group_tiao;
	}

	private class ChildViewHolder {
		public TextView childDate;
		public TextView childStatus;
		public TextView child_icon;
		public TextView tv_internal_recommand_detail_child_tiao;
	}
}
