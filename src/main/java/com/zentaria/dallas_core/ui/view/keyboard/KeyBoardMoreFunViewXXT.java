/*
 * Shows a four-column grid of extra keyboard functions built from two parallel resource arrays,
 * one of icons and one of names, paired by index. Each item keeps its original array index, and a
 * click turns that index into a KeyBoardMoreFunTypeXXT through getFunType before passing it to the
 * registered listener. The static keepFileItem flag is shared by every instance and is read only
 * when reloadItems rebuilds the list. removeExtraItems trims the current list in place until a
 * later reloadItems replaces the adapter.
 */
package com.zentaria.dallas_core.ui.view.keyboard;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.zentaria.dallas_core.R;
import com.zentaria.dallas_core.ui.view.msgrecyclerview.HeaderAndFooterAdapter;
import com.zentaria.dallas_core.ui.view.msgrecyclerview.MsgRecyclerView;
import com.zentaria.dallas_core.ui.view.msgrecyclerview.ViewHolder;
import com.zentaria.dallas_core.util.msgutil.KeyBoardMoreFunTypeXXT;

import java.util.ArrayList;
import java.util.List;

/**
 * describe：xxt多功能view
 */

public class KeyBoardMoreFunViewXXT extends FrameLayout implements MsgRecyclerView.OnItemClickListener {

    /**
     * 是否保留文件项
     */
    public static boolean keepFileItem;
    MsgRecyclerView recyclerView;
    FunAdapter adapter;
    OnMoreFunItemClickListener listener;

    public KeyBoardMoreFunViewXXT(@NonNull Context context) {
        this(context, null);
    }

    public KeyBoardMoreFunViewXXT(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyBoardMoreFunViewXXT(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        KeyBoardMoreFunViewXXT.inflate(context, R.layout.chat_keyboard_more_layout_xxt, this);
        recyclerView = findViewById(R.id.moreFunGridView);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setOnItemClickListener(this);
        // 初始化recyclerView
        TypedArray iconTypedArray = context.getResources().obtainTypedArray(R.array.keyboard_more_icons_xxt);
        TypedArray nameTypedArray = context.getResources().obtainTypedArray(R.array.keyboard_more_names_xxt);
        // The two arrays are matched slot by slot, so a length mismatch is rejected with an
        // exception while the view is being built.
        if (iconTypedArray.length() != nameTypedArray.length()) {
            throw new IllegalArgumentException("array keyboard_more_icons's length must be equals to array keyboard_more_names");
        }
        int size = iconTypedArray.length();
        int[] icons = new int[size];
        int[] names = new int[size];
        for (int index = 0; index < size; index++) {
            // A slot that holds no resource reference yields 0 here instead of failing.
            icons[index] = iconTypedArray.getResourceId(index, 0);
            names[index] = nameTypedArray.getResourceId(index, 0);
        }
        // Both TypedArrays are recycled only after every id has been copied out, because they must
        // not be read after recycling.
        iconTypedArray.recycle();
        nameTypedArray.recycle();
        List<MoreFunItem> moreFunList = new ArrayList<>();
        for (int j = 0; j < size; j++) {
            // The third argument keeps the original array index. If the item at index 2 is later
            // removed, the item from index 3 shows at adapter position 2 but still carries
            // position 3, so it maps to the same function type.
            moreFunList.add(new MoreFunItem(icons[j], names[j], j));
        }
        adapter = new FunAdapter(moreFunList);
        recyclerView.setAdapter(adapter);
    }

    public void reloadItems(@NonNull Context context) {
        // 重新加载recyclerView的功能项
        TypedArray iconTypedArray = context.getResources().obtainTypedArray(R.array.keyboard_more_icons_xxt);
        TypedArray nameTypedArray = context.getResources().obtainTypedArray(R.array.keyboard_more_names_xxt);
        if (iconTypedArray.length() != nameTypedArray.length()) {
            throw new IllegalArgumentException("array keyboard_more_icons's length must be equals to array keyboard_more_names");
        }
        int size = iconTypedArray.length();
        int[] icons = new int[size];
        int[] names = new int[size];
        for (int index = 0; index < size; index++) {
            icons[index] = iconTypedArray.getResourceId(index, 0);
            names[index] = nameTypedArray.getResourceId(index, 0);
        }
        iconTypedArray.recycle();
        nameTypedArray.recycle();
        List<MoreFunItem> moreFunList = new ArrayList<>();
        for (int j = 0; j < size; j++) {
            moreFunList.add(new MoreFunItem(icons[j], names[j], j));
        }
        //判断是否移除文件按钮
        for (int k = 0; k < moreFunList.size(); k++) {
            // Matches on the resolved text rather than the resource id. The break stops after the
            // first match, so at most one item is removed, and the loop never continues over the
            // indexes that shifted after the removal.
            if (!keepFileItem && getResources().getString(moreFunList.get(k).nameRes).equals(getResources().getString(R.string.keyboard_file))) {
                moreFunList.remove(k);
                break;
            }
        }
        // Installing a new adapter discards any trimming done earlier by removeExtraItems.
        adapter = new FunAdapter(moreFunList);
        recyclerView.setAdapter(adapter);
    }

    public void setOnMoreFunItemClickListener(OnMoreFunItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 移除前两项之外的功能项
     */
    public void removeExtraItems() {
        // Walks backwards so each removal leaves the lower indexes it has not yet visited in
        // place. With five items it removes indexes 4, 3 and 2 and keeps 0 and 1. With two or
        // fewer items the loop body never runs.
        for (int i = adapter.getData().size() - 1; i > 1; i--) {
            if (i <= 1) {
                continue;
            }
            adapter.getData().remove(i);
            // Reports each removal one at a time so the grid updates item by item instead of
            // rebinding everything.
            adapter.notifyItemRemoved(i);
        }
    }

    /**
     * Holds the icon and name resource ids plus the item's original index in the resource arrays.
     */
    public static class MoreFunItem {

        public MoreFunItem(int iconRes, int nameRes, int position) {
            this.iconRes = iconRes;
            this.nameRes = nameRes;
            this.position = position;
        }

        int iconRes;
        int nameRes;
        int position;

    }

    class FunAdapter extends HeaderAndFooterAdapter<MoreFunItem> {

        public FunAdapter(List<MoreFunItem> arr) {
            super(arr);
        }

        @Override
        public ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.chat_keyboard_more_item_layout_xxt, parent, false);
            return new ItemViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, MoreFunItem data, MoreFunItem oldData) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            itemHolder.iconView.setImageResource(data.iconRes);
            // The name is stored as a string resource id and is resolved to text only when the
            // item is bound.
            itemHolder.nameView.setText(getResources().getString(data.nameRes));
        }

    }

    class ItemViewHolder extends ViewHolder {

        ImageView iconView;
        TextView nameView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.more_fun_icon);
            nameView = itemView.findViewById(R.id.more_fun_name);
        }
    }

    @Override
    public void onItemClick(HeaderAndFooterAdapter adapter, int position, View view) {
        // When no listener is set, clicks are ignored.
        if (listener != null) {
            // The lookup goes through the adapter field and the item's stored original index, not
            // the clicked adapter position, so removed items do not shift which function type is
            // chosen.
            KeyBoardMoreFunTypeXXT type = KeyBoardMoreFunTypeXXT.getFunType(((MoreFunItem) this.adapter.getItem(position)).position);
            listener.onFunSelected(type);
        }
    }

    /**
     * describe：点击事件回调
     */
    public interface OnMoreFunItemClickListener {
        void onFunSelected(KeyBoardMoreFunTypeXXT mFunType);
    }

}
