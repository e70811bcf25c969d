/*
 * Shows one page of a paged list of functions in a RecyclerView, with one item drawn larger as the
 * selected one. page and pageSize map each row on this page to an absolute index into the shared
 * funcItems list. selectedPosition holds such an absolute index. In onBindViewHolder, the card
 * sizes and margins are worked out from the window width. The selected item gets the full card
 * size, the theme background and a visible icon. Every other item gets a smaller, vertically
 * centred card with a white outlined background. Tapping a card records its absolute index and
 * reports it together with the item to the listener.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zentaria.iportal.bean.ScanFuncList;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class FuncListAdapter extends RecyclerView.Adapter<FuncListAdapter.ViewHolder> {

    /**
     * An absolute index across all pages, not a row on this page; it can point at an item on
     * another page.
     */
    private int selectedPosition = 0;
    private OnFuncItemClickListener itemClickListener;
    private Context context;
    private List<ScanFuncList.FuncItem> funcItems;
    private int page = 0;
    private int pageSize = 0;

    public FuncListAdapter(final Context context, List<ScanFuncList.FuncItem> funcItems, int page, int pageSize, int selectedPosition) {
        this.context = context;
        this.funcItems = funcItems;
        this.page = page;
        this.pageSize = pageSize;
        this.selectedPosition = selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinds every row, so the old and new selected cards both change size and style.
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnFuncItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(final FuncListAdapter.ViewHolder holder, int position) {
        // Converts the row to an absolute index; with pageSize 8 on page 1, row 2 maps to item 10.
        final int index = position + page * pageSize;
        ScanFuncList.FuncItem item = funcItems.get(index);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.flRoot.getLayoutParams();
        // This is one third of the width left after 10 dp and 58 px are taken away. If the window
        // is 1080 px and 10 dp comes to 30 px, the result is (1080 - 30 - 58) / 3 = 330.
        int marginLR = (int) ((CommonUtils.getWindowWidth(context) - CommonUtils.dpToPx(context, 10.0F) - 58) / 3.0);
        // Sizes are scaled against a base width of 234. With marginLR 330, scale is about 1.41,
        // height becomes 238, selectedWidth becomes 277 and temp becomes (330 - 277) / 2 = 26.
        double scale = (double) marginLR / 234.0;
        int height = (int) (169.0 * scale);
        int selectedWidth = (int) (197.0 * scale);
        int temp = (int) ((double) (marginLR - selectedWidth) / 2);

        // narrower side margins when the selected item lies on this page
        if (selectedPosition >= page * pageSize && selectedPosition < page * pageSize + pageSize) {
            // This keeps two thirds of the side margin, so a margin of 26 becomes 17.
            temp = (int) (((double) temp / 3) * 2);
        }

        if (index != this.selectedPosition) {
            // Despite its name, selectedWidth sizes the cards that are not selected. Their height
            // follows a 197:138 ratio, so a width of 277 gives a height of 194.
            params.width = selectedWidth;
            params.height = (int) ((double) selectedWidth / 197.0 * 138.0);
            // The top and bottom margins split the difference from the full height so the smaller
            // card is centred; (238 - 194) / 2 gives 22.
            int tempHeight = (int) ((double) (height - params.height) / 2);
            params.setMargins(temp, tempHeight, temp, tempHeight);
            holder.tvTitle.setTextSize(16);
            holder.ivIcon.setVisibility(View.GONE);
            holder.flRoot.setBackgroundResource(R.drawable.bg_white_line_corner_5);
        } else {
            params.width = marginLR;
            params.height = height;
            params.setMargins(temp, 0, temp, 0);
            holder.tvTitle.setTextSize(18);
            holder.ivIcon.setVisibility(View.VISIBLE);
            holder.flRoot.setBackgroundResource(R.drawable.bg_theme_5);
        }
        holder.tvTitle.setText(item.getFuncName());

        holder.flRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is stored without a notify call, so cards are not redrawn here;
                // setSelectedPosition is the call that triggers a redraw.
                selectedPosition = index;
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(selectedPosition, item);
                }

            }
        });
    }

    @Override
    public FuncListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FuncListAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.grid_view_item_func_item, parent, false));
    }

    @Override
    public int getItemCount() {
        // On the last page this returns only the items left over. With 10 items and pageSize 8,
        // page 0 has 8 rows and page 1 has 2.
        return funcItems.size() <= (page + 1) * pageSize ? funcItems.size() - page * pageSize : pageSize;
    }

    @Override
    public long getItemId(int i) {
        // The id is the absolute index, so it matches the index reported to the click listener.
        return i + page * pageSize;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fl_root)
        FrameLayout flRoot;
        @BindView(com.zentaria.dallas_mo.R.id.iv_bg)
        ImageView ivIcon;
        @BindView(com.zentaria.dallas_mo.R.id.tv_title)
        TextView tvTitle;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnFuncItemClickListener {
        void onItemClick(int pos, ScanFuncList.FuncItem item);
    }
}
