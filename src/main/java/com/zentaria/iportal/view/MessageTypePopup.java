/*
 * Shows message categories as a five-column grid in a full-width, transparent popup and forwards
 * taps to the owning notification fragment. The popup and its adapter read the same messageTypes
 * list directly, so selectItem, refresh and reloadItems change or redraw that shared list rather
 * than a copy. Each cell shows the category name, an icon chosen by its selected state, and an
 * unread badge. The last entry of the list is bound to a 1x1 placeholder instead of a cell.
 * Tapping a cell redraws the grid and hands the position and item to the fragment.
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
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zentaria.iportal.bean.MsgMainItemNew;
import com.zentaria.iportal.frg.FrgNotificationNew2;
import com.zentaria.iportal.utils.DensityUtils;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class MessageTypePopup extends NougatFixPopwindow implements View.OnClickListener {

    private View contentView;

    private MyGridViewByMaxHeight gridView;

    private LinearLayout container;

    private Context context;

    private List<MsgMainItemNew> messageTypes;

    private MessageTypeAdapter adapter;

    /**
     * Receives every cell tap through onTypeItemClick.
     */
    private FrgNotificationNew2 fragment;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public MessageTypePopup(Context context, List<MsgMainItemNew> messageTypes, FrgNotificationNew2 fragment) {
        this.context = context;
        this.messageTypes = messageTypes;
        this.fragment = fragment;

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // The popup is neither focusable nor outside-touchable, so touches outside it do not close
        // it; it stays open until the caller dismisses it.
        setOutsideTouchable(false);
        setFocusable(false);
        // 设置弹出窗体的背景
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_messages_by_type, null, false);
        setContentView(contentView);

        container = (LinearLayout) contentView.findViewById(R.id.ll_pop_messages_by_type);

        DisplayMetrics dm = new DisplayMetrics();
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        display.getRealMetrics(dm);

        findViews();
        setupAdapter();
    }

    private void setupAdapter() {
        Log.d("werwer", "list:" + messageTypes.size());
        // The grid has five cells per row, and the 1x1 placeholder for the last entry still takes
        // one grid slot.
        gridView.setLayoutManager(new GridLayoutManager(context, 5));
        adapter = new MessageTypeAdapter();
        gridView.setAdapter(adapter);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void findViews() {
        gridView = (MyGridViewByMaxHeight) contentView.findViewById(R.id.gridView_all_type);
    }

    @Override
    public void onClick(View v) {

    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    public void selectItem(int position) {
        // Exactly one entry ends up chosen: for example, position 2 in a list of 4 sets choose to
        // true only at index 2. A position outside the list clears every entry.
        for (int i = 0; i < messageTypes.size(); i++) {
            if (i == position) {
                messageTypes.get(i).setChoose(true);
            } else {
                messageTypes.get(i).setChoose(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void reloadItems() {
        adapter.notifyDataSetChanged();
    }

    class MessageTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return messageTypes.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The last position gets view type 0, which onCreateViewHolder turns into a 1x1 empty
            // view. With 6 entries, only positions 0 to 4 appear as cells.
            if (position == messageTypes.size() - 1) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
            // The placeholder holder has nothing to bind, so only item cells pass this check.
            if (viewHolder instanceof ItemViewHolder) {
                ItemViewHolder holder = (ItemViewHolder) viewHolder;
                final MsgMainItemNew item = messageTypes.get(position);
                // A category named "allType_zzy" is shown using the string resource whole instead
                // of its raw name.
                holder.title.setText(item.getBigTypeName().equals("allType_zzy") ? context.getResources().getString(R.string.whole) : item.getBigTypeName());
                if (item.isChoose()) {
                    // When the chosen-icon URL is "allType_zzy", bundled drawables are used for
                    // both states. Otherwise the chosen URL is loaded when the item is selected
                    // and the normal URL when it is not.
                    if ("allType_zzy".equals(item.getIconChooseUrl())) {
                        Glide.with(context).load(R.drawable.ic_message_all_choose).into(holder.icon);
                    } else {
                        Glide.with(context).load(item.getIconChooseUrl()).into(holder.icon);
                    }
                } else {
                    if ("allType_zzy".equals(item.getIconChooseUrl())) {
                        Glide.with(context).load(R.drawable.ic_message_all_normal).into(holder.icon);
                    } else {
                        Glide.with(context).load(item.getIconUrl()).into(holder.icon);
                    }
                }
                try {
                    // A count of 10 or more gets the wider badge background with 3dp side padding
                    // so two digits fit, while 1 to 9 gets the round badge with no padding. For
                    // example, "12" gives the wide badge and "5" the round one.
                    int unreadCount = Integer.parseInt(item.getNotReadNum());
                    if (unreadCount > 0) {
                        holder.unreadBackground.setVisibility(View.VISIBLE);
                        holder.unreadCount.setText(item.getNotReadNum());
                        if (unreadCount > 9) {
                            holder.unreadCount.setBackgroundResource(R.drawable.bg_circle_rec_message_unread);
                            holder.unreadCount.setPadding(DensityUtils.dp2px(context, 3), 0, DensityUtils.dp2px(context, 3), 0);
                        } else {
                            holder.unreadCount.setBackgroundResource(R.drawable.bg_circle_message_unread);
                            holder.unreadCount.setPadding(0, 0, 0, 0);
                        }
                    } else {
                        holder.unreadBackground.setVisibility(View.GONE);
                        holder.unreadCount.setText("");
                    }
                } catch (Exception e) {
                    // A count that is null or not a number hides the badge, the same as a zero
                    // count.
                    holder.unreadBackground.setVisibility(View.GONE);
                    holder.unreadCount.setText("");
                }

                holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The grid is redrawn before the fragment callback runs, and the position
                        // passed is the one captured when this cell was bound.
                        notifyDataSetChanged();
                        fragment.onTypeItemClick(position, item);
                    }
                });
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            if (viewType == 0) {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listview_notice_item_simple_new_empty, viewGroup, false);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                // Shrinking the placeholder to 1x1 pixels leaves the last entry effectively
                // invisible.
                params.width = 1;
                params.height = 1;
                view.setLayoutParams(params);
                return new EmptyViewHolder(view);
            } else {
                View view = LayoutInflater.from(context).inflate(R.layout.item_messages_all_type, viewGroup, false);
                return new ItemViewHolder(view);
            }
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {

            ImageView icon;
            TextView title;
            RelativeLayout itemLayout;
            RelativeLayout unreadBackground;
            TextView unreadCount;

            public ItemViewHolder(View view) {
                super(view);
                icon = (ImageView) view.findViewById(R.id.iv_icon);
                title = (TextView) view.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
                itemLayout = (RelativeLayout) view.findViewById(R.id.rl_item);
                unreadBackground = (RelativeLayout) view.findViewById(R.id.rl_un_read_bg);
                unreadCount = (TextView) view.findViewById(R.id.tv_un_read_count);
            }
        }


        class EmptyViewHolder extends RecyclerView.ViewHolder {

            public EmptyViewHolder(View view) {
                super(view);
            }
        }
    }
}
