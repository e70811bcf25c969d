/*
 * Fills a ListView with notices, each shown as a square rounded image with its subject underneath.
 * getView reuses row views through a ViewHolder kept in the view tag, sizes the image from the
 * window width, and attaches a click listener. A notice whose event type is "N" opens a native
 * menu item looked up in the offline database. Any other notice opens AtyWebViewTBS with a
 * GridViewItemInfo built from the notice.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.HomeNoticeNewItemResult;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ImageLoader2;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class HomeNoticePicNewAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference, so changes the caller makes to this list show up after the next getView
     * pass.
     */
    private List<HomeNoticeNewItemResult> items;
    private LayoutInflater inflater;
    /**
     * This anonymous AtyGridView is never shown on screen; getView calls only its clickStartAty.
     */
    private AtyGridView gridView;

    public HomeNoticePicNewAdapter(Context context2, List<HomeNoticeNewItemResult> items2) {
        this.inflater = (LayoutInflater) context2.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items2;
        this.context = context2;
        // only used as a helper to open native menu items
        this.gridView = new AtyGridView() {
            @Override
            protected void initData() {
            }
        };
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int paramInt) {
        return this.items.get(paramInt);
    }

    @Override
    public long getItemId(int paramInt) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup paramViewGroup) {
        ViewHolder holder;
        // A null convertView means a new row: inflate it, bind a holder and store the holder in
        // the tag. A recycled row reuses the holder from its tag.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.home_notice_pic_item_new, paramViewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The cast requires imgBg's parent to be a ConstraintLayout; any other parent throws
        // ClassCastException.
        ViewGroup.MarginLayoutParams localLayoutParams = (ConstraintLayout.LayoutParams) holder.imgBg.getLayoutParams();
        // Three squares fit across the window after 70dp of margins. For example, with a 1080px
        // window and 70dp converting to 210px, (1080 - 210) / 3.0 = 290, so the image is 290 by
        // 290px.
        localLayoutParams.width = localLayoutParams.height = (int) ((CommonUtils.getWindowWidth(this.context) - CommonUtils.dpToPx(this.context, 70)) / 3.0);
        // The corner radius passed to the loader is 10.0f.
        ImageLoader2.getInstance().loadRoundedCorners(this.context, items.get(position).getTipUrl(), holder.imgBg, 10.0f);
        holder.tvTitle.setText(items.get(position).getSubject());
        // The listener is replaced on every bind, and it captures this bind's position, so a
        // recycled row opens its current notice.
        holder.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramAnonymousView) {
                // The event type must be non-null, or equals throws. Only the exact string "N"
                // takes the native path.
                if (items.get(position).getEventType().equals("N")) {
                    OfflineDBHelper localOfflineDBHelper = new OfflineDBHelper(context);
                    // The notice's linkTo is used as a menu id for the offline lookup, and the
                    // result goes to clickStartAty unchecked.
                    GridViewItemInfo localGridViewItemInfo = localOfflineDBHelper.queryMenuGuideByMenuId(items.get(position).getLinkTo());

                    gridView.clickStartAty(localGridViewItemInfo, context, 0);
                } else {
                    Intent localIntent = new Intent(context, AtyWebViewTBS.class);
                    GridViewItemInfo localGridViewItemInfo = new GridViewItemInfo();
                    // The web path builds its item info by hand: flag 1, a fixed menu name, the
                    // link as the URL and the data id as the section id.
                    localGridViewItemInfo.setFlag(1);
                    localGridViewItemInfo.setMenuName("公告详情");
                    localGridViewItemInfo.setWebURL(items.get(position).getLinkTo());
                    localGridViewItemInfo.setSectionId(items.get(position).getDataId());
                    // Share fields are copied only when isShare is non-null; otherwise the item
                    // info keeps its default share settings.
                    if (items.get(position).getIsShare() != null) {
                        localGridViewItemInfo.setShare(items.get(position).getIsShare());
                        localGridViewItemInfo.setShareType(items.get(position).getShareType());
                        localGridViewItemInfo.setShareDes(items.get(position).getSummary());
                        localGridViewItemInfo.setShareIcon(items.get(position).getTipUrl());
                        localGridViewItemInfo.setShareTitle(items.get(position).getSubject());
                    }
                    localIntent.setClass(context, AtyWebViewTBS.class);
                    localIntent.putExtra("itemInfo", localGridViewItemInfo);
                    context.startActivity(localIntent);
                }
            }
        });
        return convertView;
    }

    /**
     * tvTitle is looked up with an id from the com.zentaria.dallas_mo R class. The other views use
     * this app's R.
     */
    static class ViewHolder {
        @BindView(R.id.img_bg)
        ImageView imgBg;
        @BindView(R.id.rl_root)
        ConstraintLayout rlRoot;
        @BindView(com.zentaria.dallas_mo.R.id.tv_title)
        TextView tvTitle;

        ViewHolder(View view) {
            // Fills the three @BindView fields through
            // HomeNoticePicNewAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, view);
        }
    }
}
