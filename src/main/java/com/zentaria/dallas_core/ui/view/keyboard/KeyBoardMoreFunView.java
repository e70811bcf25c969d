/*
 * Shows a four-column grid of extra functions built from two parallel resource arrays, one of
 * icons and one of names, and turns a tapped cell into a KeyBoardMoreFunType for the registered
 * listener. Each item's typeId is its index in the arrays, so the array order decides which type
 * KeyBoardMoreFunType.getFunType returns for a cell. removeExtraItems cuts the grid down to its
 * first two entries, and reloadItems rebuilds the full list with a new adapter.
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

import androidx.recyclerview.widget.GridLayoutManager;

import com.zentaria.dallas_core.R;
import com.zentaria.dallas_core.ui.view.msgrecyclerview.HeaderAndFooterAdapter;
import com.zentaria.dallas_core.ui.view.msgrecyclerview.MsgRecyclerView;
import com.zentaria.dallas_core.ui.view.msgrecyclerview.ViewHolder;
import com.zentaria.dallas_core.util.msgutil.KeyBoardMoreFunType;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多功能
 */
public class KeyBoardMoreFunView extends FrameLayout
        implements MsgRecyclerView.OnItemClickListener {

    /**
     * Grid of function cells; the adapter is replaced whenever reloadItems runs.
     */
    MsgRecyclerView moreFunGrid;

    MoreFunAdapter moreFunAdapter;
    OnMoreFunItemClickListener moreFunListener;
    public static boolean initialized;

    public KeyBoardMoreFunView(Context context) {
        this(context, null);
    }

    public KeyBoardMoreFunView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyBoardMoreFunView(Context context, AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Arrays of different lengths throw IllegalArgumentException while the view is constructed; an
     * entry that is not a resource reads as id 0.
     */
    private void initView(Context context) {
        inflate(context, R.layout.chat_keyboard_more_layout_mo, this);
        moreFunGrid = (MsgRecyclerView) findViewById(R.id.moreFunGridView);
        moreFunGrid.setLayoutManager(new GridLayoutManager(context, 4));
        moreFunGrid.setOnItemClickListener(this);
        TypedArray moreFunIcons = context.getResources().obtainTypedArray(
                R.array.keyboard_more_icons_mo);
        TypedArray moreFunNames = context.getResources().obtainTypedArray(
                R.array.keyboard_more_names_mo);
        if (moreFunIcons.length() != moreFunNames.length()) {
            throw new IllegalArgumentException(
                    "array keyboard_more_icons's length must be equals to array keyboard_more_names");
        }
        int length = moreFunIcons.length();
        int[] moreFunIconIds = new int[length];
        int[] moreFunNameIds = new int[length];
        for (int i = 0; i < length; i++) {
            moreFunIconIds[i] = moreFunIcons.getResourceId(i, 0);
            moreFunNameIds[i] = moreFunNames.getResourceId(i, 0);
        }
        // Both TypedArrays are recycled only after every id has been copied into the int arrays,
        // since they must not be read after recycle.
        moreFunIcons.recycle();
        moreFunNames.recycle();
        List<MoreFunItem> items = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            // The array index doubles as the function type id.
            items.add(new MoreFunItem(moreFunIconIds[i], moreFunNameIds[i], i));
        }
        moreFunAdapter = new MoreFunAdapter(items);
        moreFunGrid.setAdapter(moreFunAdapter);
    }

    public void setOnMoreFunItemClickListener(OnMoreFunItemClickListener listener) {
        this.moreFunListener = listener;
    }

    public interface OnMoreFunItemClickListener {
        void onItemSelected(KeyBoardMoreFunType type);
    }

    @Override
    public void onItemClick(HeaderAndFooterAdapter parent, int position, View view) {
        if (moreFunListener != null) {
            MoreFunItem item = (MoreFunItem) moreFunAdapter
                    .getItem(position);
            KeyBoardMoreFunType funType = KeyBoardMoreFunType
                    .getFunType(item.typeId);
            moreFunListener.onItemSelected(funType);
        }
    }

    /**
     * 只保留前两个item
     */
    public void removeExtraItems() {
        // Removes from the end down to index 2 so each removal leaves the indices still to be
        // removed unchanged; six items lose 5, 4, 3 and 2 and keep 0 and 1, and with two or fewer
        // items nothing runs.
        for (int i = moreFunAdapter.getData().size() - 1; i > 1; i--) {
            if (i > 1) {
                moreFunAdapter.getData().remove(i);
                moreFunAdapter.notifyItemRemoved(i);
            }
        }
    }

    /**
     * 重新加载item
     */
    public void reloadItems(Context context) {
        // Repeats the build from initView and installs a new adapter, which brings back any items
        // removed by removeExtraItems.
        TypedArray moreFunIcons = context.getResources().obtainTypedArray(
                R.array.keyboard_more_icons_mo);
        TypedArray moreFunNames = context.getResources().obtainTypedArray(
                R.array.keyboard_more_names_mo);
        if (moreFunIcons.length() != moreFunNames.length()) {
            throw new IllegalArgumentException(
                    "array keyboard_more_icons's length must be equals to array keyboard_more_names");
        }
        int length = moreFunIcons.length();
        int[] moreFunIconIds = new int[length];
        int[] moreFunNameIds = new int[length];
        for (int i = 0; i < length; i++) {
            moreFunIconIds[i] = moreFunIcons.getResourceId(i, 0);
            moreFunNameIds[i] = moreFunNames.getResourceId(i, 0);
        }
        moreFunIcons.recycle();
        moreFunNames.recycle();
        List<MoreFunItem> items = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            items.add(new MoreFunItem(moreFunIconIds[i], moreFunNameIds[i], i));
        }
        moreFunAdapter = new MoreFunAdapter(items);
        moreFunGrid.setAdapter(moreFunAdapter);
    }

    /**
     * One grid cell: the icon and name resource ids plus the typeId that maps the cell to a
     * function type.
     */
    public static class MoreFunItem {
        int iconRes;
        int nameRes;
        int typeId;

        public MoreFunItem(int iconRes, int nameRes, int typeId) {
            this.iconRes = iconRes;
            this.nameRes = nameRes;
            this.typeId = typeId;
        }

    }

    class MoreFunViewHolder extends ViewHolder {
        ImageView icon;
        TextView name;

        public MoreFunViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.more_fun_icon);
            name = (TextView) itemView.findViewById(R.id.more_fun_name);
        }
    }

    class MoreFunAdapter extends HeaderAndFooterAdapter<MoreFunItem> {

        public MoreFunAdapter(List<MoreFunItem> datas) {
            super(datas);
        }

        @Override
        public ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false because the RecyclerView adds the cell view itself.
            View view = LayoutInflater.from(getContext()).inflate(
                    R.layout.chat_keyboard_more_item_layout_mo, parent, false);
            MoreFunViewHolder holder = new MoreFunViewHolder(view);
            return holder;
        }

        /**
         * The payload is not used; each bind sets the icon and the name text from the item's
         * resource ids.
         */
        @Override
        public void onBindItemViewHolder(ViewHolder holder, int position, MoreFunItem item,
                                MoreFunItem payload) {
            MoreFunViewHolder itemHolder = (MoreFunViewHolder) holder;
            itemHolder.icon.setImageResource(item.iconRes);
            itemHolder
                    .name
                    .setText(getResources().getString(item.nameRes));
        }
    }
}
