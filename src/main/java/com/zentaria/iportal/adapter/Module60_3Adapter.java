/*
 * Supplies the cells of a three-column image grid for one notice group from the HomeNotice60Result
 * model. Each list entry becomes a module_60_item cell, sized from the window width and loaded
 * with Glide, and rows are recycled through a tagged ViewHolder. A tap acts on the group notice
 * rather than the tapped entry. Event type "W" opens AtyWebViewTBS with a GridViewItemInfo extra,
 * then raises the notice's view count by one and shows it in the caller's TextView. Event type "N"
 * starts a screen found through the OfflineDBHelper menu guide.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.HomeNotice60Result;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class Module60_3Adapter extends BaseAdapter {
    private List<HomeNotice60Result.ListBeanX.ListBean> listItems;
    private LayoutInflater inflater;
    private Context context;
    private HomeNotice60Result.ListBeanX notice;
    private int rowCount,columnCount;
    private AtyGridView gridView;
    private TextView lookTimesView;

    /**
     * notice must be non-null since its list is read at once; lookTimesView is written only after
     * a "W" tap.
     */
    public Module60_3Adapter(Context context, HomeNotice60Result.ListBeanX notice, TextView lookTimesView) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.listItems = notice.getList();
        this.notice = notice;
        this.lookTimesView = lookTimesView;
        // An AtyGridView with an empty initData, used solely to reach clickStartAty in the "N"
        // branch.
        gridView = new AtyGridView() {

            @Override
            protected void initData() {

            }
        };
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public Object getItem(int position) {
        return listItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // module_60_item must hold views with the rl_root and iv_bg ids, because the
            // ViewHolder binds both as required views.
            convertView = inflater.inflate(R.layout.module_60_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // three columns across the screen, image kept at a 5.4 : 3.7 ratio
        int screenWidth = CommonUtils.getWindowWidth(context);
        // Example: a 720 px window where 60 dp is 120 px gives width 600, a 200 px column and a
        // height of (200 / 5.4) * 3.7 = 137.03, truncated to 137.
        int width = screenWidth - CommonUtils.dpToPx(context, 60);
        int column_width = (int) ((double) width / 3);
        // The cast needs iv_bg's parent to be a RelativeLayout; the size is set on every bind, so
        // recycled rows are resized as well.
        RelativeLayout.LayoutParams ivBgLp = (RelativeLayout.LayoutParams) holder.ivBg.getLayoutParams();
        ivBgLp.width = column_width;
        ivBgLp.height = (int) ((double) (ivBgLp.width / 5.4) * 3.7);
        Glide.with(context).load(listItems.get(position).getPicUrl()).into(holder.ivBg);
        holder.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the group notice for all cells, so every cell opens the same link.
                if (notice.getEventType().equals("W")) {
                    Intent intent = new Intent(context, AtyWebViewTBS.class);
                    GridViewItemInfo itemInfo = new GridViewItemInfo();
                    itemInfo.setFlag(1);
                    itemInfo.setStoredType(notice.getCollectType());
                    itemInfo.setMenuName("公告详情");
                    itemInfo.setSectionId(notice.getDataId());
                    itemInfo.setWebURL(notice.getLinkTo());
                    // The share fields are filled only when isShare is non-null.
                    if (notice.getIsShare() != null) {
                        itemInfo.setShare(notice.getIsShare());
                        itemInfo.setShareType(notice.getShareType());
                        itemInfo.setShareDes(notice.getSubject());
                        itemInfo.setShareIcon(notice.getTipUrl());
                        itemInfo.setShareTitle(notice.getChildType());
                    }
                    intent.putExtra("itemInfo", itemInfo);
                    context.startActivity(intent);
                    // Runs only after startActivity has been called. If parseInt rejects the
                    // stored count, the exception is caught and neither the notice nor the view
                    // changes.
                    try {
                        if (!StringUtils2.isEmpty(notice.getLookTimes())) {// 公告浏览量在客户端更新
                            int lookTimes = Integer.parseInt(notice.getLookTimes());
                            lookTimes += 1;
                            // At 10000 and above, the display is in ten-thousands plus the
                            // thousands digit, cut rather than rounded. For example, 25890 gives w
                            // = 2, digit '5' and "2.5w"; the full number is still stored on the
                            // notice.
                            if (lookTimes >= 10000) {
                                int w = lookTimes / 10000;
                                String s = String.valueOf(lookTimes);
                                notice.setLookTimes(String.valueOf(lookTimes));
                                String showTimes = w + "." + s.charAt(s.length() - 4) + "w";
                                lookTimesView.setText(showTimes);
                            } else {
                                notice.setLookTimes(String.valueOf(lookTimes));
                                lookTimesView.setText(String.valueOf(lookTimes));
                            }
                        }
                    } catch (Exception e) {

                    }

                } else if (notice.getEventType().equals("N")) {
                    // Each tap builds a new OfflineDBHelper and looks up the menu guide by the
                    // notice's menu id.
                    gridView.clickStartAty(new OfflineDBHelper(context).queryMenuGuideByMenuId(notice.getMenuId()), context, position);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.rl_root)
        RelativeLayout rlRoot;
        @BindView(com.zentaria.dallas_mo.R.id.iv_bg)
        ImageView ivBg;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
