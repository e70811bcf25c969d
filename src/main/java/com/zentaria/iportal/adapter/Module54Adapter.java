/*
 * Supplies the cells of a three-column image grid for one GetModule54Item. Each entry of the
 * item's picture list becomes a cell whose image is sized from the window width and loaded with
 * Glide, and rows are recycled through a ViewHolder kept as the view's tag. A tap on any cell acts
 * on the shared item rather than the tapped picture. Link type "W" opens AtyWebViewTBS with a
 * GridViewItemInfo extra, and "N" starts a screen through a local AtyGridView using the menu guide
 * from OfflineDBHelper. The optional listener is told afterwards.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.bean.GetModule54Item;
import com.zentaria.iportal.bean.GetModule54ItemPic;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class Module54Adapter extends BaseAdapter {
    private List<GetModule54ItemPic> picList;
    private LayoutInflater inflater;
    private Context context;
    private GetModule54Item item;
    private int rowCount,columnCount;
    private AtyGridView gridView;
    /**
     * Optional; while it is null, taps only run the built-in navigation.
     */
    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * item must be non-null, since getList is called on it at once; getCount and getItem then work
     * on that list.
     */
    public Module54Adapter(Context context, GetModule54Item item) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.picList = item.getList();
        this.item = item;
        // An AtyGridView with an empty initData, used here only for its clickStartAty in the "N"
        // branch.
        gridView = new AtyGridView() {

            @Override
            protected void initData() {

            }
        };
    }

    @Override
    public int getCount() {
        return picList.size();
    }

    @Override
    public Object getItem(int position) {
        return picList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface ItemClickListener {
        void onItemClick(GetModule54Item item);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and given a new holder only when no recycled view is passed in;
        // otherwise the holder stored in its tag is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.module_54_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // three columns across the screen, image kept at a 5.4 : 3.7 ratio
        int screenWidth = CommonUtils.getWindowWidth(context);
        // Example: with a 1080 px window where 60 dp is 180 px, width is 900, the column is 300
        // and the height is (300 / 5.4) * 3.7 = 205.55, truncated to 205.
        int width = screenWidth - CommonUtils.dpToPx(context, 60);
        int column_width = (int) ((double) width / 3);
        // The cast needs the image's parent in module_54_item to be a RelativeLayout; the params
        // are changed in place on every bind, so recycled rows are sized again.
        RelativeLayout.LayoutParams ivBgLp = (RelativeLayout.LayoutParams) holder.ivBg.getLayoutParams();
        ivBgLp.width = column_width;
        ivBgLp.height = (int) ((double) (ivBgLp.width / 5.4) * 3.7);
        Glide.with(context).load(picList.get(position).getPicUrl()).into(holder.ivBg);
        holder.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the adapter's single item, not picList.get(position), so every cell leads
                // to the same target.
                if (item.getLinkType().equals("W")) {
                    Intent intent = new Intent(context, AtyWebViewTBS.class);
                    GridViewItemInfo itemInfo = new GridViewItemInfo();
                    itemInfo.setFlag(1);
                    itemInfo.setWebURL(item.getLinkUrl());
                    itemInfo.setMenuName("公告详情");
                    itemInfo.setStoredType(item.getCollectType());
                    itemInfo.setSectionId(item.getDataId());
                    // The share fields are filled only when isShare is non-null; otherwise the
                    // GridViewItemInfo keeps its defaults.
                    if (item.getIsShare() != null) {
                        itemInfo.setShare(item.getIsShare());
                        itemInfo.setShareType(item.getShareType());
                        itemInfo.setShareDes(item.getTitle());
                        itemInfo.setShareIcon(item.getSmallPicUrl());
                        itemInfo.setShareTitle(item.getTypeName());
                    }

                    intent.putExtra("itemInfo", itemInfo);
                    context.startActivity(intent);
                } else if (item.getLinkType().equals("N")) {
                    // The menu guide is looked up by the item's menu id through a new
                    // OfflineDBHelper on each tap, and the tapped position is passed along.
                    gridView.clickStartAty(new OfflineDBHelper(context).queryMenuGuideByMenuId(item.getMenuId()), context, position);
                }
                // Runs after either branch, and also when the link type is neither "W" nor "N".
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(item);
                }
            }
        });
        return convertView;
    }

    /**
     * Holds the two views that ButterKnife finds once for each inflated row.
     */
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
