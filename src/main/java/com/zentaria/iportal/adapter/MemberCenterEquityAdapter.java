/*
 * Binds a list of MemberEquityInfo to rows with one TextView each, showing the entry's content
 * text. getView finds that TextView by id only when it inflates a new row, and keeps it in a
 * DataWrapper tag that reused rows read back.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentaria.iportal.bean.MemberEquityInfo;
import com.zentaria.iportalandroid.R;

import java.util.List;

/**
 * 功能描述：会员权益适配器
 */
public class MemberCenterEquityAdapter extends BaseAdapter
{

	/**
	 * 加载xml文件的解析器
	 */
	private LayoutInflater	inflater;

	/**
	 * 上下文
	 */
	private Context			context;

	/**
	 * 数据集合列表
	 */
	private List<MemberEquityInfo>itemMemberEquityInfos;

	/**
	 * 被适配的item xml文件
	 */
	private int				item;

	public MemberCenterEquityAdapter(Context context,
			List<MemberEquityInfo> itemInfos, int item)
	{
		this.context = context;
		this.itemMemberEquityInfos = itemInfos;
		this.item = item;
		// The inflater is taken once from the context and used for every row.
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount()
	{
		return this.itemMemberEquityInfos.size();
	}

	@Override
	public Object getItem(int position)
	{
		return this.itemMemberEquityInfos.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{

		TextView tv_member_equity = null;
		// Only rows inflated here get a DataWrapper tag, and reused rows are read through that
		// tag, so convertView must come from this adapter.
		if (null == convertView)
		{
			convertView = inflater.inflate(item, null);
			tv_member_equity = (TextView) convertView.findViewById(R.id.tv_member_equity);
			convertView.setTag(new DataWrapper(tv_member_equity));
		}
		else
		{
			DataWrapper wrapper = (DataWrapper) convertView.getTag();

			tv_member_equity = wrapper.gettv_member_equity();
		}
		//赋值操作
		MemberEquityInfo memberEquityInfo = itemMemberEquityInfos.get(position);
		// Null content clears the TextView, so a recycled row does not keep another item's text.
		if (null != memberEquityInfo.getContent())
		{
			tv_member_equity.setText(memberEquityInfo.getContent());
		}
		else
		{
			tv_member_equity.setText("");
		}

		return convertView;
	}

	/**
	 * 功能描述：创建封装集合，所有视图封装在一个类中，然后getTag()，走缓存流程
	 */
	private class DataWrapper
	{
		/**
		 * getView calls this to get the cached TextView of a reused row.
		 */
		public TextView gettv_member_equity()
		{
			return tv_member_equity;
		}

		public void settv_member_equity(TextView tv_member_equity)
		{
			this.tv_member_equity = tv_member_equity;
		}

		/**
		 * The single view each row binds, stored once when the row is inflated.
		 */
		private TextView tv_member_equity;

		public DataWrapper(TextView tv_member_equity)
		{
			this.tv_member_equity = tv_member_equity;
		}
	}
}
