/*
 * Shows a list of PocketMakterBean.ListBeanX type names in a SwipeMenuRecyclerView and lets the
 * rows be dragged. setData stores the list, and onBindViewHolder writes each name and picks the
 * selected or unselected colour and background from isClick. onCreateViewHolder gives every holder
 * the recycler view, so a press on a row's touch area starts a drag of that row.
 */
package com.zentaria.iportal.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTouch;

import com.zentaria.iportal.bean.pocketManager.PocketMakterBean;
import com.zentaria.iportal.literatureclub.adapter.BaseAdapter;
import com.zentaria.iportalandroid.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.List;

public class PocketmakterSelectTypeAdapter extends BaseAdapter<PocketmakterSelectTypeAdapter.ViewHolder> {

    private List<PocketMakterBean.ListBeanX> items;
    private Context context;
    private Activity activity;
    private SwipeMenuRecyclerView recyclerView;

    public PocketmakterSelectTypeAdapter(Context context, Activity activity, SwipeMenuRecyclerView recyclerView) {
        super(context);
        this.recyclerView = recyclerView;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void setData(List<?> data) {
        // This is an unchecked cast. Elements that are not ListBeanX fail later, in
        // onBindViewHolder, not here.
        items = (List<PocketMakterBean.ListBeanX>) data;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PocketMakterBean.ListBeanX item = items.get(position);
        holder.bind(item);
        // Both branches set the colour and the background, so a recycled holder never keeps the
        // look of its previous item.
        if (item.isClick()) {
            holder.tvClassifyName.setTextColor(context.getResources().getColor(R.color.arealife_theme));
            holder.linTouch.setBackgroundResource(R.drawable.pocketmakter_type_select_bg);
        } else {
            holder.tvClassifyName.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.text_333));
            holder.linTouch.setBackgroundResource(R.drawable.pocketmakter_type_noselect_bg);
        }


    }

    @Override
    public PocketmakterSelectTypeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PocketmakterSelectTypeAdapter.ViewHolder viewHolder = new ViewHolder(getInflater().inflate(R.layout.item_pocketmakter_selecttype, parent, false));
        // This must be set before any touch reaches the row, because onTouch calls startDrag on
        // it.
        viewHolder.swipeRecyclerView = recyclerView;
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // Until setData is called the list is null and the adapter reports zero rows.
        return items == null ? 0 : items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnTouchListener {
        @BindView(com.zentaria.dallas_core.R.id.tv_name)
        TextView tvClassifyName;
        @BindView(R.id.lin_touch)
        LinearLayout linTouch;

        SwipeMenuRecyclerView swipeRecyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        public void bind(PocketMakterBean.ListBeanX item) {
            tvClassifyName.setText(item.getTypeName());
        }

        /**
         * ButterKnife binds this method to the touch area. ACTION_DOWN starts a drag of this
         * holder at once, and returning false leaves the event unconsumed.
         */
        @OnTouch(R.id.lin_touch)
        boolean onTouch(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                swipeRecyclerView.startDrag(this);
            }
            return false;

        }

        /**
         * Gives the same drag-on-press behaviour as onTouch(MotionEvent), through the
         * View.OnTouchListener signature.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                swipeRecyclerView.startDrag(this);

            }
            return false;
        }


    }


}
