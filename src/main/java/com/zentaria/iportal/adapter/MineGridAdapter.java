/*
 * Builds the sections of a menu screen as rows of a list, each row chosen by the numeric tag of a
 * GridViewItemInfo. Tags 1 and 4 show a single-row grid of menu cells, and tag 2 shows a
 * four-column grid with a link to a pocket manager screen. Tag 3 shows a vertical list that falls
 * back to built-in Settings and About entries. Entries come from OfflineDBHelper queries, or for
 * tag 4 from the static FrgMine.mineMenuItems, and a tap records the section on the AtyGridView
 * with setMineType before asking it to open the item with clickStartAty.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.aty.mine.MinePocketmanagerActivity;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.frg.FrgMine;
import com.zentaria.iportal.utils.FileImageUtils;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.view.LinearLayoutManagerWrapper;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class MineGridAdapter extends android.widget.BaseAdapter {

    private List<GridViewItemInfo> menuItems;
    private LayoutInflater inflater;
    private Context context;
    /**
     * These are the row view types. getViewTypeCount returns 5 so that the values 1 to 4 all stay
     * below the count, as the Adapter contract requires of type ids.
     */
    private static final int VIEW_TYPE_1 = 1;
    private static final int VIEW_TYPE_2 = 2;
    private static final int VIEW_TYPE_3 = 3;
    private static final int VIEW_TYPE_4 = 4;
    private AtyGridView gridActivity;

    private DisplayImageOptions imageOptions;

    /**
     * A fixed entry used when the database returns no tag-3 children. Its name comes from string
     * resources, so it needs context, which the constructor sets before any row is bound.
     */
    private GridViewItemInfo createSettingItem() {
        GridViewItemInfo settingInfo = new GridViewItemInfo();
        settingInfo.setMenuName(context.getResources().getString(R.string.set_up));
        settingInfo.setAndroidClass("com.zentaria.iportal.aty.AtySetting");
        settingInfo.setIsLogin("Y");
        settingInfo.setWaterMark("N");
        settingInfo.setType("Native");
        settingInfo.setMenuID("5007");
        settingInfo.setIconName("5007.1");
        settingInfo.setParentMenuId("197");
        return settingInfo;
    }

    /**
     * Like createSettingItem, except that the name is given directly rather than read from
     * resources.
     */
    private GridViewItemInfo createAboutItem() {
        GridViewItemInfo aboutInfo = new GridViewItemInfo();
        aboutInfo.setMenuName("关于");
        aboutInfo.setAndroidClass("com.zentaria.iportal.aty.AtyAbout");
        aboutInfo.setIsLogin("Y");
        aboutInfo.setWaterMark("N");
        aboutInfo.setType("Native");
        aboutInfo.setMenuID("5008");
        aboutInfo.setIconName("5008.1");
        aboutInfo.setParentMenuId("197");
        return aboutInfo;
    }

    /**
     * The order of this list is the order shown on screen: Settings first, then About.
     */
    private List<GridViewItemInfo> buildDefaultItems() {
        List<GridViewItemInfo> defaultItems = new ArrayList<>();
        defaultItems.add(createSettingItem());
        defaultItems.add(createAboutItem());
        return defaultItems;
    }



    /**
     * gridActivity receives every tap from the nested grids and lists. menuItems is read by
     * position on each call and must not be null.
     */
    public MineGridAdapter(Context context, List<GridViewItemInfo> menuItems, AtyGridView gridActivity) {
        this.context = context;
        this.menuItems = menuItems;
        this.gridActivity = gridActivity;
        inflater = LayoutInflater.from(context);
        imageOptions = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
    }


    @Override
    public int getCount() {
        return menuItems.size();
    }


    @Override
    public Object getItem(int position) {
        return menuItems.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The tag must parse as an integer, or Integer.valueOf throws NumberFormatException. A number
     * outside 1 to 4, such as 7, falls back to type 1.
     */
    @Override
    public int getItemViewType(int position) {
        GridViewItemInfo item = menuItems.get(position);
        if (Integer.valueOf(item.getTag()) == 1) {
            return VIEW_TYPE_1;
        } else if (Integer.valueOf(item.getTag()) == 2) {
            return VIEW_TYPE_2;
        } else if (Integer.valueOf(item.getTag()) == 3) {
            return VIEW_TYPE_3;
        } else if (Integer.valueOf(item.getTag()) == 4) {
            return VIEW_TYPE_4;
        }
        return VIEW_TYPE_1;
    }

    @Override
    public int getViewTypeCount() {
        return 5;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewItemInfo info = menuItems.get(position);
        final MineViewHolder holder;
        // A fresh view gets its layout by type, and type 4 reuses the type 1 layout. The holder
        // only travels on the tag; its fields are looked up again on each bind below.
        if (convertView == null) {
            holder = new MineViewHolder();
            if (getItemViewType(position) == VIEW_TYPE_1) {
                convertView = inflater.inflate(R.layout.item_minelist_type1, null);
            } else if (getItemViewType(position) == VIEW_TYPE_2) {
                convertView = inflater.inflate(R.layout.item_minelist_type2, null);
            } else if (getItemViewType(position) == VIEW_TYPE_3) {
                convertView = inflater.inflate(R.layout.item_minelist_type3, null);
            } else if (getItemViewType(position) == VIEW_TYPE_4) {
                convertView = inflater.inflate(R.layout.item_minelist_type1, null);
            }
            if (convertView != null) {
                convertView.setTag(holder);
            }
        } else {
            holder = (MineViewHolder) convertView.getTag();
        }
        // Besides the view type, each branch also tests the literal tag. A row whose tag is 7 gets
        // the type 1 layout but fails equals("1"), so nothing is bound into it.
        if (getItemViewType(position) == VIEW_TYPE_1) {
            if (info.getTag().equals("1")) {
                final List<GridViewItemInfo> items = new OfflineDBHelper(context).queryMenuGuidesByParentId(info.getTag(), info.getMenuID());
                holder.typeOneList = convertView.findViewById(R.id.mRecyclerView_type1);
                if(!ListUtils.isEmpty(items)) {
                    // The span count equals the number of items, which puts all of them in one
                    // row; 3 items give 3 columns.
                    holder.typeOneList.setLayoutManager(new GridLayoutManager(context, items.size()));
                    MenuItemAdapter adapter = new MenuItemAdapter(R.layout.item_type1,items,VIEW_TYPE_1);
                    holder.typeOneList.setAdapter(adapter);
                    // items is final so the listener can read it; i is the tapped index within it.
                    adapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                            gridActivity.setMineType("TYPE_1");
                            gridActivity.clickStartAty(items.get(i), context, 0);
                        }
                    });
                }
            }
        } else if (getItemViewType(position) == VIEW_TYPE_2) {
            if (info.getTag().equals("2")) {
                // Type 2 queries visible menus by the menu id alone, while types 1 and 3 query by
                // both tag and menu id.
                final List<GridViewItemInfo> items = new OfflineDBHelper(context).queryVisibleMenusByParent(info.getMenuID());
                holder.typeTwoList  = convertView.findViewById(R.id.mRecyclerView_type2);
                holder.moreIcon = convertView.findViewById(R.id.img_more);
                holder.moreTitle = convertView.findViewById(R.id.tv_more_title);
                holder.emptyLayout = convertView.findViewById(R.id.type2_empty);
                holder.moreTitle.setText(info.getMenuName());
                // Four columns are fixed here, so 6 items fill one row of 4 and a second row of 2.
                holder.typeTwoList.setLayoutManager(new GridLayoutManager(context,4));
                // With items, the grid shows and the empty layout hides; with none, the empty
                // layout shows and opens the pocket manager for this row's MenuID. Both branches
                // set both views' visibility because a recycled row may arrive in either state.
                if(!ListUtils.isEmpty(items)) {
                    holder.emptyLayout.setVisibility(View.GONE);
                    holder.typeTwoList.setVisibility(View.VISIBLE);
                    MenuItemAdapter adapter = new MenuItemAdapter(R.layout.item_type1,items,VIEW_TYPE_2);
                    holder.typeTwoList.setAdapter(adapter);
                    adapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                            gridActivity.setMineType("TYPE_2");
                            gridActivity.clickStartAty(items.get(i), context, 0);
                        }
                    });
                }else{
                    holder.emptyLayout.setVisibility(View.VISIBLE);
                    holder.typeTwoList.setVisibility(View.GONE);
                    holder.emptyLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context,MinePocketmanagerActivity.class);
                            intent.putExtra("MenuID",info.getMenuID()+"");
                            context.startActivity(intent);
                        }
                    });
                }
                // The icon makes itself unclickable before launching, which blocks a repeated tap.
                // setOnClickListener on the next bind makes the view clickable again.
                holder.moreIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        holder.moreIcon.setClickable(false);
                        Intent intent = new Intent(context,MinePocketmanagerActivity.class);
                        intent.putExtra("MenuID",info.getMenuID()+"");
                        context.startActivity(intent);
                    }
                });
            }
        } else if (getItemViewType(position) == VIEW_TYPE_3) {
            holder.typeThreeList = convertView.findViewById(R.id.mRecyclerView_type3);
            holder.typeThreeList.setLayoutManager(new LinearLayoutManagerWrapper(context,LinearLayoutManager.VERTICAL,false));
            final List<GridViewItemInfo> items = new ArrayList<>();
            if (info.getTag().equals("3")) {
                final List<GridViewItemInfo> localItems = new OfflineDBHelper(context).queryMenuGuidesByParentId(info.getTag(),info.getMenuID());
                // A null or empty database result swaps in the two built-in entries, so this
                // section always lists at least Settings and About.
                if(localItems==null||localItems.size()==0){
                    items.clear();
                    items.addAll(buildDefaultItems());
                }else{
                    items.clear();
                    items.addAll(localItems);
                }
                if(items.size()>0){
                    MyInfoAdapterRecycleview adapter = new MyInfoAdapterRecycleview(R.layout.frg_myinfo_v, items,context);
                    holder.typeThreeList.setAdapter(adapter);
                    adapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                            gridActivity.setMineType("TYPE_3");
                            gridActivity.clickStartAty(items.get(i), context, 0);
                        }
                    });
                }
            }
        }
        if (getItemViewType(position) == VIEW_TYPE_4) {
            if (info.getTag().equals("4")) {
                holder.typeOneList = convertView.findViewById(R.id.mRecyclerView_type1);
                // FrgMine.mineMenuItems is a static list shared with that fragment, and the row
                // shows whatever it holds at bind time.
                final List<GridViewItemInfo> items = FrgMine.mineMenuItems;
                if (!ListUtils.isEmpty(items)) {
                    holder.typeOneList.setLayoutManager(new GridLayoutManager(context, items.size()));
                    MenuItemAdapter adapter = new MenuItemAdapter(R.layout.item_type1, items, VIEW_TYPE_4);
                    holder.typeOneList.setAdapter(adapter);
                    adapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                            gridActivity.setMineType("TYPE_4");
                            // The tapped cell's item is used only for its menu id. The full record
                            // is re-read from the database, and clickStartAty receives that
                            // query's result.
                            GridViewItemInfo grid = new OfflineDBHelper(context).queryMenuGuideByMenuId(items.get(i).getMenuID());
                            gridActivity.clickStartAty(grid, context, 0);
                        }
                    });
                }
            }
        }
        return convertView;
    }
    /**
     * Fields are filled per type on each bind, so for a given row only the ones belonging to its
     * type are set.
     */
    class MineViewHolder {
        ListView listView;
        RecyclerView typeOneList;
        RecyclerView typeTwoList;
        ImageView moreIcon;
        TextView moreTitle;
        LinearLayout emptyLayout;
        RecyclerView typeThreeList;
    }

    /**
     * Renders one menu cell inside the type 1, 2 and 4 grids. menuType decides whether the cell
     * draws a divider and whether a count replaces the icon.
     */
    private class MenuItemAdapter extends QuickAdapter<GridViewItemInfo> {
        private int menuType;
        public MenuItemAdapter(int layoutResId, List<GridViewItemInfo> data,int menuType) {
            super(layoutResId, data);
            this.menuType = menuType;
        }

        @Override
        protected void convert(BaseViewHolder holder, GridViewItemInfo item) {
            final TextView nameView = holder.getView(R.id.textView);
            final ImageView iconView = holder.getView(R.id.iconImageView);
            final TextView tvCount = holder.getView(R.id.tv_count);
            FileImageUtils.loadImage(context,item.getIconName(), iconView);
            nameView.setText(item.getMenuName());
            View lineView = holder.getView(R.id.deive_line);
            // Types 1 and 4 draw a divider after every cell except the one whose position equals
            // the data size minus one.
            if(menuType!=VIEW_TYPE_1&&menuType!=VIEW_TYPE_4){
                lineView.setVisibility(View.GONE);
            }else{
                lineView.setVisibility(View.VISIBLE);
                if(this.getItemPosition(item)==this.getData().size()-1){
                    lineView.setVisibility(View.GONE);
                }
            }
            // Type 4 cells show the item's count text in place of the icon, and other types hide
            // the count and show the icon. Both branches set both views because cells are
            // recycled.
            if(menuType==VIEW_TYPE_4){
                tvCount.setVisibility(View.VISIBLE);
                tvCount.setText(item.getMyxuefenCount());
                iconView.setVisibility(View.GONE);
            }else{
                tvCount.setVisibility(View.GONE);
                iconView.setVisibility(View.VISIBLE);
            }
        }
    }
}
