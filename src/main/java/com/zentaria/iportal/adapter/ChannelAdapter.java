/*
 * Splits a shared list of channels into fixed-size grid pages: page and pageSize select a window
 * of items, getView sizes each cell from the screen width and fills its title and icon, and a
 * click either opens a menu screen through an AtyGridView helper or loads the link in
 * AtyWebViewTBS.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.bean.ChannelResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportalandroid.R;

import java.util.List;

/**
 * 功能描述: 频道列表adapter
 */
public class ChannelAdapter extends android.widget.BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<ChannelResult.ListBean> items;
    private int page;
    private int pageSize;
    private AtyGridView gridView;

    public ChannelAdapter(Context context, List<ChannelResult.ListBean> items, int page, int pageSize) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
        this.page = page;
        this.pageSize = pageSize;
        // Anonymous AtyGridView with an empty initData, held so that row clicks can call its
        // clickStartAty.
        gridView = new AtyGridView() {
            @Override
            protected void initData() {

            }
        };
    }

    @Override
    public int getCount() {
        // A page is full unless it is the last one: with 10 items and pageSize 8, page 0 shows 8
        // and page 1 shows 10 - 8 = 2.
        return items.size() > (page + 1) * pageSize ? pageSize : items.size() - page * pageSize;
    }

    @Override
    public Object getItem(int position) {
        // Position counts from the start of the page, so it is shifted by page * pageSize to index
        // the whole list.
        return items.get(position + page * pageSize);
    }

    @Override
    public long getItemId(int position) {
        return position + page * pageSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.moudle_66_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Absolute list index, captured as final so the click listener reads the same channel that
        // this row shows.
        final int index = position + page * pageSize;

        RelativeLayout.LayoutParams bgLp = (RelativeLayout.LayoutParams) holder.ivBg.getLayoutParams();

        int windowWidth = CommonUtils.getWindowWidth(context);
        // The cell background is a quarter of the window width less 20dp, and its height is
        // 1.5/2.3 of that width; in a 1080px window where 20dp is 60px, the width is 255 and the
        // height is 166.
        bgLp.width = (int) ((windowWidth - CommonUtils.dpToPx(context, 20)) / 4.0);
        int bgItemHeight = (int) (bgLp.width / 2.3 * 1.5);
        bgLp.height = bgItemHeight;

        LinearLayout.LayoutParams iconLP = (LinearLayout.LayoutParams) holder.ivIcon.getLayoutParams();
        // Square icon sized at half the background height plus 5dp, so 83px plus 5dp in the
        // example above.
        iconLP.width = iconLP.height = bgItemHeight / 2 + CommonUtils.dpToPx(context, 5);

        holder.tvTitle.setText(items.get(index).getChannelName());
        Glide.with(context).load(items.get(index).getIcon()).into(holder.ivIcon);

        holder.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Link type "M" looks up the menu guide by the linkTo id through OfflineDBHelper
                // and passes it to clickStartAty; other types open AtyWebViewTBS with flag 1, but
                // only when linkTo is not empty.
                if (TextUtils.equals(items.get(index).getLinkType(), "M")) {
                    gridView.clickStartAty(new OfflineDBHelper(context).queryMenuGuideByMenuId(items.get(index).getLinkTo()), context, index);
                } else {
                    if (!TextUtils.isEmpty(items.get(index).getLinkTo())) {
                        GridViewItemInfo item = new GridViewItemInfo();
                        Intent intent = new Intent(context, AtyWebViewTBS.class);
                        item.setWebURL(items.get(index).getLinkTo());
                        item.setFlag(1);
                        intent.putExtra("itemInfo", item);
                        context.startActivity(intent);
                    }
                }
            }
        });

        return convertView;
    }

    static class ViewHolder {
        @BindView(com.zentaria.dallas_mo.R.id.iv_bg)
        ImageView ivBg;
        @BindView(R.id.rl_root)
        RelativeLayout rlRoot;
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(com.zentaria.dallas_mo.R.id.tv_title)
        TextView tvTitle;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
