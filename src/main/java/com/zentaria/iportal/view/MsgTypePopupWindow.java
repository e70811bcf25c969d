/*
 * Shows message types as a five-column grid in a full-width popup; each cell has an icon, a title
 * and an unread badge, and taps go to the FrgMsgNotification passed in. The list is held by
 * reference, so the fragment and the popup share the same items, and selectItem, notifyDataChanged
 * and refreshList rebind the grid after changes. The adapter renders the last list entry as a 1x1
 * placeholder instead of a cell. The constructor builds the view and the adapter at once, and its
 * cast requires the context to be an Activity.
 */
package com.zentaria.iportal.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zentaria.iportal.bean.MsgMainItemNew;
import com.zentaria.iportal.frg.msg.FrgMsgNotification;
import com.zentaria.iportal.utils.DensityUtils;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class MsgTypePopupWindow extends NougatFixPopwindow implements View.OnClickListener {

    private Context context;

    // 填充内容的view
    private View contentView;

    private FrgMsgNotification notification;

    private List<MsgMainItemNew> items;

    private LinearLayout typeContainer;

    private MyGridViewByMaxHeight gridView;

    private MsgTypeAdapter adapter;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public MsgTypePopupWindow(Context context, List<MsgMainItemNew> list, FrgMsgNotification notification) {

        this.context = context;
        this.items = list;
        this.notification = notification;

        // 基本配置
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Because the popup is neither outside-touchable nor focusable, outside touches and the
        // back key do not dismiss it; closing is left to the caller.
        this.setOutsideTouchable(false);
        this.setFocusable(false);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 填充内容
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_messages_by_type, null,false);
        this.setContentView(contentView);

        typeContainer = contentView.findViewById(R.id.ll_pop_messages_by_type);

        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        ((Activity) MsgTypePopupWindow.this.context).getWindowManager().getDefaultDisplay().getRealMetrics(realDisplayMetrics);
        // initViews must run before setupAdapter, which uses gridView.
        initViews();
        setupAdapter();
    }

    private void setupAdapter() {
        Log.d("werwer", "list:" + items.size());
        // 平均分成5列
        gridView.setLayoutManager(new GridLayoutManager(context, 5));
        adapter = new MsgTypeAdapter();
        gridView.setAdapter(adapter);

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void initViews() {
        gridView = contentView.findViewById(R.id.gridView_all_type);
    }

    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    public void selectItem(int position) {
        // Marks only the given position as chosen and clears every other flag. selectItem(2) on
        // four items leaves only index 2 true, and a position outside the list clears them all.
        for (int i = 0; i < items.size(); i++) {
            if (i == position) {
                items.get(i).setChoose(true);
            } else {
                items.get(i).setChoose(false);
            }
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
    }

    public void refreshList(){
       adapter.notifyDataSetChanged();
    }

    class MsgTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        // 最后一项为占位的空视图
        @Override
        public int getItemViewType(int position) {
            // With six items, positions 0 to 4 fill the first row as cells and position 5 becomes
            // the placeholder.
            if (position==items.size()-1)
                return 0;
            return 1;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType==0){
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_notice_item_simple_new_empty,parent,false);
                ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                // At 1 by 1 pixel, the placeholder is practically invisible while still taking a
                // grid position.
                layoutParams.width = 1;
                layoutParams.height = 1;
                view.setLayoutParams(layoutParams);
                return new EmptyViewHolder(view);
            }
            View view = LayoutInflater.from(context).inflate(R.layout.item_messages_all_type,parent,false);
            return new MsgTypeViewHolder(view);
        }
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            if (holder instanceof MsgTypeViewHolder){
                final MsgTypeViewHolder msgTypeViewHolder = (MsgTypeViewHolder)holder;
                // position is fixed at bind time and captured by the click handler below.
                final MsgMainItemNew item = items.get(position);

                // A type name of allType_zzy shows the whole string resource instead.
                msgTypeViewHolder.title.setText(item.getBigTypeName().equals("allType_zzy")?context.getResources().getString(R.string.whole):item.getBigTypeName());
                if (item.isChoose()) {

                    // Both branches test the choose URL for allType_zzy to pick a bundled
                    // drawable. Otherwise the chosen state loads the choose URL and the normal
                    // state loads the plain icon URL.
                    if ("allType_zzy".equals(item.getIconChooseUrl())) {
                        Glide.with(context).load(R.drawable.ic_message_all_choose).into(msgTypeViewHolder.icon);
                    } else {
                        Glide.with(context).load(item.getIconChooseUrl()).into(msgTypeViewHolder.icon);
                    }

                } else {
                    if ("allType_zzy".equals(item.getIconChooseUrl())) {
                        Glide.with(context).load(R.drawable.ic_message_all_normal).into(msgTypeViewHolder.icon);
                    } else {
                        Glide.with(context).load(item.getIconUrl()).into(msgTypeViewHolder.icon);
                    }

                }

                // 未读消息提示
                try {

                    // A null or non-numeric count throws here, and the catch hides the badge.
                    int notReadNum = Integer.parseInt(item.getNotReadNum());

                    // Each branch sets both badge visibility and text, because holders are
                    // recycled and may still show an earlier item's badge.
                    if (notReadNum > 0) {
                        msgTypeViewHolder.unreadBackground.setVisibility(View.VISIBLE);
                        msgTypeViewHolder.unreadCount.setText(item.getNotReadNum());

                        // Counts above 9, such as 12, get the rounded-rectangle background and 3dp
                        // of side padding; 1 to 9 get the circle with no padding. The badge shows
                        // the original string, not the parsed number.
                        if (notReadNum > 9)
                            msgTypeViewHolder.unreadCount.setBackgroundResource(R.drawable.bg_circle_rec_message_unread);
                        else
                            msgTypeViewHolder.unreadCount.setBackgroundResource(R.drawable.bg_circle_message_unread);

                        if (notReadNum > 9) {
                            msgTypeViewHolder.unreadCount.setPadding(DensityUtils.dpToPx(context,3.0f),0,
                                    DensityUtils.dpToPx(context,3.0f),0);
                        } else {
                            msgTypeViewHolder.unreadCount.setPadding(0, 0, 0, 0);
                        }

                    } else {
                        msgTypeViewHolder.unreadBackground.setVisibility(View.GONE);
                        msgTypeViewHolder.unreadCount.setText("");
                    }

                } catch (Exception e) {
                    msgTypeViewHolder.unreadBackground.setVisibility(View.GONE);
                    msgTypeViewHolder.unreadCount.setText("");
                }
                msgTypeViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The grid is rebound first, and then the fragment applies the selection
                        // for this position and item.
                        notifyDataSetChanged();
                        notification.selectType(position, item);
                    }
                });
            }
        }


        @Override
        public int getItemCount() {
            // The count includes the trailing placeholder entry.
            return items.size();
        }

        class MsgTypeViewHolder extends RecyclerView.ViewHolder{
            ImageView icon;
            TextView title;
            RelativeLayout itemLayout;
            RelativeLayout unreadBackground;
            TextView unreadCount;
            public MsgTypeViewHolder(@NonNull View view) {
                super(view);
                icon = view.findViewById(R.id.iv_icon);
                title = view.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
                itemLayout = view.findViewById(R.id.rl_item);
                unreadBackground = view.findViewById(R.id.rl_un_read_bg);
                unreadCount = view.findViewById(R.id.tv_un_read_count);
            }

        }
        class EmptyViewHolder extends RecyclerView.ViewHolder{
            public EmptyViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }
    }



}
