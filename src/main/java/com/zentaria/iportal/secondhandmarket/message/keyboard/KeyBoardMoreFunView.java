/*
 * Shows extra chat functions as a four-column grid built from two parallel resource arrays of
 * icons and names, and reports a tapped cell as a KeyBoardMoreFunType. Each item's function id is
 * its index in those arrays, so array order decides which type a cell maps to. Taps come from
 * MsgRecyclerView into onItemClick and are passed on only once a listener is set.
 */
package com.zentaria.iportal.secondhandmarket.message.keyboard;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.zentaria.iportal.secondhandmarket.message.msgrecyclerview.HeaderAndFooterAdapter;
import com.zentaria.iportal.secondhandmarket.message.msgrecyclerview.MsgRecyclerView;
import com.zentaria.iportal.secondhandmarket.message.msgrecyclerview.ViewHolder;
import com.zentaria.dallas_core.util.msgutil.KeyBoardMoreFunType;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A fake keyboard include message more function
 */

public class KeyBoardMoreFunView extends FrameLayout implements MsgRecyclerView.ItemClickListener {
    public KeyBoardMoreFunView(Context context) {
        this(context, null);
    }

    /**
     * Null until setOnMoreFunItemClickListener runs; taps before that are ignored.
     */
    OnMoreFunItemClickListener listener;

    public KeyBoardMoreFunView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    MoreFunAdapter adapter;
    MsgRecyclerView recyclerView;

    public KeyBoardMoreFunView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All three constructors end here, so the grid is built once per instance.
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.chat_keyboard_more_layout, this);
        recyclerView = (MsgRecyclerView) findViewById(com.zentaria.dallas_mo.R.id.moreFunGridView);
        GridLayoutManager lm = new GridLayoutManager(context, 4);
        recyclerView.setLayoutManager(lm);
        recyclerView.setOnItemClickListener(this);
        TypedArray iconIds = context.getResources().obtainTypedArray(R.array.keyboard_more_icons);
        TypedArray nameIds = context.getResources().obtainTypedArray(R.array.keyboard_more_names);
        // The arrays are paired by index, so unequal lengths are rejected before any item is
        // built; e.g. five icons and four names throw.
        if (iconIds.length() != nameIds.length()) {
            throw new IllegalArgumentException("array keyboard_more_icons's length must be equals to array keyboard_more_names");
        }
        int length = iconIds.length();
        int[] icons = new int[length];
        int[] names = new int[length];
        // Ids are copied out before the TypedArrays are recycled below, since a recycled array
        // must not be read; an entry that is not a resource reference yields 0.
        for (int i = 0; i < length; i++) {
            icons[i] = iconIds.getResourceId(i, 0);
            names[i] = nameIds.getResourceId(i, 0);
        }
        iconIds.recycle();
        nameIds.recycle();
        List<MoreFunItem> items = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            // The index doubles as funTypeId, e.g. the third entry gets 2 and a tap on it asks
            // getFunType(2).
            items.add(new MoreFunItem(icons[i], names[i], i));
        }
        adapter = new MoreFunAdapter(items);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(HeaderAndFooterAdapter headerAndFooterAdapter, int position, View itemView) {
        if (listener != null) {
            // The adapter's getItem turns the position into the MoreFunItem whose index picks the
            // type.
            int funId = ((MoreFunItem)adapter.getItem(position)).funTypeId;
            KeyBoardMoreFunType type = KeyBoardMoreFunType.getFunType(funId);
            listener.onMoreFunItemClick(type);
        }
    }

    public interface OnMoreFunItemClickListener {
        void onMoreFunItemClick(KeyBoardMoreFunType itemType);
    }

    public void setOnMoreFunItemClickListener(OnMoreFunItemClickListener listener) {
        this.listener = listener;
    }

    class MoreFunViewHolder extends ViewHolder {
        ImageView icon;
        TextView name;

        public MoreFunViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(com.zentaria.dallas_mo.R.id.more_fun_icon);
            name = (TextView) itemView.findViewById(com.zentaria.dallas_mo.R.id.more_fun_name);
        }
    }

    class MoreFunAdapter extends HeaderAndFooterAdapter<MoreFunItem> {

        public MoreFunAdapter(List<MoreFunItem> dataSet) {
            super(dataSet);
        }

        @Override
        public ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            // Inflated with the parent for its layout params but not attached, as the RecyclerView
            // attaches item views itself.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.chat_keyboard_more_item_layout, parent, false);
            return new MoreFunViewHolder(view);
        }

        @Override
        public void onBindDataViewHolder(ViewHolder holder, int position, MoreFunItem data, MoreFunItem currentSelectData) {
            // The cast holds because onCreateDataViewHolder only creates MoreFunViewHolder.
            MoreFunViewHolder myHolder = (MoreFunViewHolder) holder;
            myHolder.icon.setImageResource(data.iconResId);
            myHolder.name.setText(getResources().getString(data.nameResId));
        }
    }

    /**
     * Holds the icon and name resource ids and the array index used as function id.
     */
    public static class MoreFunItem {
        int iconResId;
        int nameResId;
        int funTypeId;

        public MoreFunItem(int iconResId, int nameResId, int funTypeId) {
            this.iconResId = iconResId;
            this.nameResId = nameResId;
            this.funTypeId = funTypeId;
        }
    }
}
