/*
 * Binds workstation tiles. Each item's txt field is split on "##" into title, count, icon and
 * date, its style id decides which count view and tip appear, and a tap routes by link type to a
 * menu screen, a web view or another installed app. Backgrounds come from the item's own picture,
 * or else cycle through the "##"-separated list taken from the title item. Each ItemViewHolder
 * records its layout defaults when created, and every bind restores them first, because later
 * steps and posted runnables shrink text and change margins and padding on recycled views. When
 * the five-argument constructor gets an empty list and a non-empty empty text, it adds one
 * placeholder, and every position renders the empty-text layout.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.bean.FormCodesApi;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.TMenuGuide;
import com.zentaria.iportal.bean.workstation.ExtendParams;
import com.zentaria.iportal.bean.workstation.WorkStaticonItem;
import com.zentaria.iportal.bean.workstation.WorkStationTitleItem;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ImageLoader2;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class HomeWorkRVAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<WorkStaticonItem> items;
    private int screenWidth;
    private WorkStationTitleItem titleItem;
    /**
     * Background image URLs from the title item's bgPic split on "##"; it stays empty when bgPic
     * is empty, and then tiles without their own picture get no background load.
     */
    private String[] bgPics = {};
    /**
     * Optional callback run at the start of every tile tap, before any navigation.
     */
    private RefreshListener refreshListener;
    /**
     * Anonymous AtyGridView with an empty initData, kept so that taps on tiles of link type M can
     * call its clickStartAty.
     */
    private AtyGridView gridView;
    private String emptyText = "";
    /**
     * Set only by the five-argument constructor when the given list was empty; together with a
     * non-empty emptyText it turns every position into the no-value view type.
     */
    private boolean emptyMode = false;
    /**
     * View type for the empty-text row; other positions use the default type 0 and get an
     * ItemViewHolder.
     */
    private static final int VIEW_TYPE_NO_VALUE = 0x10;

    /**
     * The list is kept by reference, so changes to it show after a notify; titleItem must be
     * non-null because its bgPic is read here.
     */
    public HomeWorkRVAdapterNew(Context context, List<WorkStaticonItem> items, int screenWidth, WorkStationTitleItem titleItem) {
        this.context = context;
        this.items = items;
        this.screenWidth = screenWidth;
        this.titleItem = titleItem;
        if (!TextUtils.isEmpty(titleItem.getBgPic())) {
            bgPics = titleItem.getBgPic().split("##");
        }
        gridView = new AtyGridView() {
            @Override
            protected void initData() {

            }
        };
    }

    /**
     * Swaps in the new list by reference and redraws all rows.
     */
    public void updateItems(List<WorkStaticonItem> items) {
        this.items = items;

        notifyDataSetChanged();
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Works like the four-argument constructor plus an empty text; the placeholder goes into the
     * caller's own list, so the caller sees its size become 1.
     */
    public HomeWorkRVAdapterNew(Context context, List<WorkStaticonItem> items, int screenWidth, WorkStationTitleItem titleItem, String emptyText) {
        this.context = context;
        this.items = items;
        this.screenWidth = screenWidth;
        this.titleItem = titleItem;
        this.emptyText = emptyText;
        // an empty list gets one placeholder item so the empty text can be shown
        if (items.size() == 0) {
            emptyMode = true;
            items.add(new WorkStaticonItem());
        }
        if (!TextUtils.isEmpty(titleItem.getBgPic())) {
            bgPics = titleItem.getBgPic().split("##");
        }
        gridView = new AtyGridView() {
            @Override
            protected void initData() {

            }
        };
    }

    @Override
    public int getItemViewType(int position) {
        // Neither condition depends on position, so in empty mode the single placeholder row is
        // the only row and uses the empty layout.
        if (emptyMode && !TextUtils.isEmpty(emptyText)) {
            return VIEW_TYPE_NO_VALUE;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ItemViewHolder) {
            final WorkStaticonItem item = items.get(position);
            // The item's own bgPic wins; otherwise backgrounds cycle by position, so with three
            // URLs position 4 uses bgPics[1].
            if (!StringUtils2.isEmpty(item.getBgPic())) {
                ImageLoader2.getInstance().loadContext(context, item.getBgPic(), ((ItemViewHolder) viewHolder).bgImage);
            } else {
                if (bgPics.length > 0) {
                    ImageLoader2.getInstance().loadContext(context, bgPics[position % bgPics.length], ((ItemViewHolder) viewHolder).bgImage);
                }
            }
            String title = "";
            String count = "";
            String icon = "";
            String date = "";
            // Txt holds up to four "##"-separated parts: title, count, icon, date. Missing parts
            // stay empty, so "Leave##5" gives title "Leave", count "5" and no icon or date.
            String[] s = item.getTxt().split("##");
            if (s.length > 0) {
                title = s[0];
            }
            if (s.length > 1) {
                count = s[1];
            }
            if (s.length > 2) {
                icon = s[2];
            }
            if (s.length > 3) {
                date = s[3];
            }
            ((ItemViewHolder) viewHolder).titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((ItemViewHolder) viewHolder).titleTextSize);
            ((ItemViewHolder) viewHolder).countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((ItemViewHolder) viewHolder).countTextSize);
            ((LinearLayout.LayoutParams) ((ItemViewHolder) viewHolder).titleView.getLayoutParams()).topMargin = ((ItemViewHolder) viewHolder).titleTopMargin;
            // Text sizes, title top margin and padding are reset to the values captured when the
            // holder was created. This undoes changes that the posted runnables or the style 1
            // padding made during an earlier bind of this recycled holder.
            int[] padding = ((ItemViewHolder) viewHolder).defaultPadding;
            ((ItemViewHolder) viewHolder).contentLayout.setPadding(padding[0], padding[1], padding[2], padding[3]);
            ((ItemViewHolder) viewHolder).titleView.setText(title);
            ((ItemViewHolder) viewHolder).titleView.post(new Runnable() {
                @Override
                public void run() {
                    // Runs after layout, so getLineCount reflects the new text; a title that wraps
                    // past two lines drops to 12sp.
                    if (((ItemViewHolder) viewHolder).titleView.getLineCount() > 2) {
                        ((ItemViewHolder) viewHolder).titleView.setTextSize(12);
                    }
                }
            });
            // Starts from a default ExtendParams, so an empty extendParams string still yields an
            // object.
            ExtendParams extendParams = new ExtendParams();
            if (!TextUtils.isEmpty(item.getExtendParams())) {
                extendParams = JSON.parseObject(item.getExtendParams(), ExtendParams.class);
            }
            // Style 0 shows the count in the large count view and hides the person count with
            // INVISIBLE, which keeps its space; style 1 does the reverse with the person count
            // view.
            if (item.getStyleId().equals("0")) {
                ((ItemViewHolder) viewHolder).personCountView.setVisibility(View.INVISIBLE);
                if (!TextUtils.isEmpty(count)) {
                    ((ItemViewHolder) viewHolder).countView.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) viewHolder).countView.setText(count);
                } else {
                    ((ItemViewHolder) viewHolder).countView.setVisibility(View.GONE);
                }
                // The tip text is the third txt part, the same value that is also loaded as an
                // icon image below, and it shows only when isAkdSupport is "N". With a tip, a
                // title of two or more lines moves to a 3px top margin, and the title and count
                // shrink to 12sp and 26sp.
                if (extendParams != null && extendParams.getIsAkdSupport().equals("N") && !TextUtils.isEmpty(icon)) {
                    ((ItemViewHolder) viewHolder).tipView.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) viewHolder).tipView.setText(icon);
                    ((ItemViewHolder) viewHolder).titleView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (((ItemViewHolder) viewHolder).titleView.getLineCount() >= 2) {
                                ((LinearLayout.LayoutParams) ((ItemViewHolder) viewHolder).titleView.getLayoutParams()).topMargin = 3;
                                ((ItemViewHolder) viewHolder).titleView.setTextSize(12);
                                ((ItemViewHolder) viewHolder).countView.setTextSize(26);
                            }
                        }
                    });
                } else {
                    ((ItemViewHolder) viewHolder).tipView.setVisibility(View.GONE);
                }

            } else if (item.getStyleId().equals("1")) {
                ((ItemViewHolder) viewHolder).countView.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(count)) {
                    ((ItemViewHolder) viewHolder).personCountView.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) viewHolder).personCountView.setText(count);
                } else {
                    ((ItemViewHolder) viewHolder).personCountView.setVisibility(View.INVISIBLE);
                }
                // In style 1, a date or count sets the content padding to zero on every side
                // except a 6dp bottom.
                if (!TextUtils.isEmpty(date) || !TextUtils.isEmpty(count)) {
                    ((ItemViewHolder) viewHolder).contentLayout.setPadding(0, 0, 0,
                            CommonUtils.dpToPx(context, 6));
                }
            }
            // The icon and date views collapse with GONE when their part is empty.
            if (!TextUtils.isEmpty(icon)) {
                ((ItemViewHolder) viewHolder).iconView.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().loadContext(context, icon, ((ItemViewHolder) viewHolder).iconView);
            } else {
                ((ItemViewHolder) viewHolder).iconView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(date)) {
                ((ItemViewHolder) viewHolder).dateView.setVisibility(View.VISIBLE);
                ((ItemViewHolder) viewHolder).dateView.setText(date);
            } else {
                ((ItemViewHolder) viewHolder).dateView.setVisibility(View.GONE);
            }
            // Tile width fits a little over two tiles across after 65dp of margins, and height
            // keeps a 0.61 ratio. For example, with a 1080px screen and dpToPx returning 195 for
            // 65dp, width is (1080-195)/2.1 = 421 and height is 256.
            int width = (int) ((screenWidth - CommonUtils.dpToPx(context, 65)) / 2.1);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ((ItemViewHolder) viewHolder).rootLayout.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = (int) (width * 0.61);
            RecyclerView.LayoutParams layoutParams1 = (RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams();
            // Only the last entry gets a 15dp right margin; the others return to the layout's own
            // margin, since this holder may have shown the last entry before.
            if (items.indexOf(item) == items.size() - 1) {
                layoutParams1.rightMargin = CommonUtils.dpToPx(context, 15);
            } else {
                layoutParams1.rightMargin = ((ItemViewHolder) viewHolder).defaultRightMargin;
            }
            (((ItemViewHolder) viewHolder).countView).setTag(item);
            // The item is stored as countView's tag just above, so the tap handler reads back
            // whichever item is bound at tap time; the title is kept so M links can pass it on.
            final String itemTitle = title;
            (((ItemViewHolder) viewHolder).rootLayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The refresh callback runs on every tap, whatever the link type, before any
                    // screen is opened.
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                    WorkStaticonItem workStaticonItem = (WorkStaticonItem) (((ItemViewHolder) viewHolder).countView).getTag();
                    // Link type M looks up the menu entry whose id is linkTo in the offline
                    // database and marks it as a workstation entry when found. It then opens the
                    // entry through clickStartAty, passing the parsed extend params with the tile
                    // title; a null lookup result is passed on as is.
                    if (workStaticonItem.getLinkType().equals("M")) {
                        GridViewItemInfo gridViewItemInfo = new OfflineDBHelper(context).queryMenuGuideByMenuId(workStaticonItem.getLinkTo());
                        if (gridViewItemInfo != null) {
                            gridViewItemInfo.setWorkStation(true);
                        }
                        FormCodesApi formCodesApi = new ExtendParams();
                        if (!TextUtils.isEmpty(workStaticonItem.getExtendParams())) {
                            formCodesApi = JSON.parseObject(item.getExtendParams(), ExtendParams.class);
                            ((ExtendParams) formCodesApi).setTitle(itemTitle);
                        }
                        gridView.clickStartAty(gridViewItemInfo, context, 0, formCodesApi);
                    } else if (workStaticonItem.getLinkType().equals("W")) {
                        // Link type W opens AtyWebViewTBS with linkTo as the web URL, carried in a
                        // GridViewItemInfo under the itemInfo extra.
                        TMenuGuide menuGuide = new GridViewItemInfo();
                        Intent it = new Intent(context, AtyWebViewTBS.class);
                        menuGuide.setWebURL(workStaticonItem.getLinkTo());
                        it.putExtra("itemInfo", menuGuide);
                        context.startActivity(it);
                    } else if (workStaticonItem.getLinkType().equals("APP")) {
                        ExtendParams extendParams1 = new ExtendParams();
                        if (!TextUtils.isEmpty(workStaticonItem.getExtendParams())) {
                            extendParams1 = JSON.parseObject(item.getExtendParams(), ExtendParams.class);
                        }
                        // LinkTo may carry more after a pipe; only the part before the first pipe
                        // is the package name, so "com.example.app|x" launches com.example.app.
                        String packageName = workStaticonItem.getLinkTo();
                        if (workStaticonItem.getLinkTo().contains("|")) {
                            packageName = packageName.split("\\|")[0];
                        }
                        // If the app is installed, its launch intent gets the user token as
                        // LoginId and the item type as Type. Otherwise the download URL opens
                        // through a VIEW intent, and when there is no download URL the download
                        // message is shown as a toast.
                        if (CommonUtils.isPackageInstalled(context, packageName)) {
                            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            Bundle bundle = new Bundle();
                            bundle.putString("LoginId", App.getInstance().getUserToken());
                            bundle.putString("Type", extendParams1.getItemType());
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if (!TextUtils.isEmpty(extendParams1.getDownloadUrl())) {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(extendParams1.getDownloadUrl());
                            intent.setData(content_url);
                            context.startActivity(intent);
                        } else {
                            ToastUtils2.showLongTextToast(context, extendParams1.getDownloadMsg());
                        }
                    }
                }
            });
        } else if (viewHolder instanceof EmptyViewHolder) {
            // The placeholder row shows only emptyText.
            EmptyViewHolder holder22 = (EmptyViewHolder) viewHolder;
            holder22.titleView.setText(emptyText);
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_NO_VALUE) {
            return new EmptyViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.home_work_place_item_novalue_new, parent, false));
        } else {
            return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.home_work_place_item_new, parent, false));

        }

    }

    /**
     * Implemented by the host to be told of each tile tap.
     */
    public interface RefreshListener {
        void onRefresh();
    }

    /**
     * Holds the tile views plus layout defaults read once at creation, which onBindViewHolder
     * restores before each bind.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView countView;
        ImageView bgImage;
        TextView dateView;
        RelativeLayout rootLayout;
        ImageView iconView;
        TextView personCountView;
        LinearLayout contentLayout;
        View itemView;
        TextView tipView;
        float titleTextSize;
        float countTextSize;
        int titleTopMargin;
        int[] defaultPadding;
        int defaultRightMargin;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.tv_title);
            this.bgImage = itemView.findViewById(R.id.iv_bg);
            this.iconView = itemView.findViewById(R.id.img_icon);
            this.dateView = itemView.findViewById(R.id.tv_date);
            this.countView = itemView.findViewById(R.id.tv_count);
            this.rootLayout = itemView.findViewById(R.id.rl);
            this.personCountView = itemView.findViewById(R.id.tv_person_count);
            this.contentLayout = itemView.findViewById(R.id.ly_content);
            this.tipView = itemView.findViewById(R.id.tv_tip);
            this.itemView = itemView;
            this.titleTextSize = titleView.getTextSize();
            this.countTextSize = countView.getTextSize();
            this.titleTopMargin = ((LinearLayout.LayoutParams) titleView.getLayoutParams()).topMargin;
            this.defaultPadding = new int[]{contentLayout.getPaddingLeft(), contentLayout.getPaddingTop(),
                    contentLayout.getPaddingRight(), contentLayout.getPaddingBottom()};
            // The item view already carries RecyclerView.LayoutParams here, because
            // onCreateViewHolder inflates it with the RecyclerView as parent and attachToRoot
            // false.
            this.defaultRightMargin = ((RecyclerView.LayoutParams) itemView.getLayoutParams()).rightMargin;

        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        View itemView;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.tv_title);
            this.itemView = itemView;

        }
    }
}
