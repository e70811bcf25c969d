/*
 * Shows a list of EssentialInformationBean entries as key and value rows in a RecyclerView.
 * onCreateViewHolder inflates item_essential_information, the ViewHolder binds its views through
 * ButterKnife, and onBindViewHolder fills them from the bean at that position. Rows whose bean
 * reports isArrow show an arrow and a select hint and accept clicks, which go to the listener
 * given to setOnItemClickListener.
 */
package com.zentaria.iportal.cashpayment.brandreplacement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.example.iddfacelibrary.R;
import com.zentaria.iportal.cashpayment.brandreplacement.bean.EssentialInformationBean;

import java.util.List;

public class EssentialInformationAdapter extends RecyclerView.Adapter<EssentialInformationAdapter.ViewHolder> {
    private Context context;
    private List<EssentialInformationBean> beans;
    private EssentialInformationAdapter.OnItemClickListener itemClickListener;

    public EssentialInformationAdapter(Context context, List<EssentialInformationBean> beans) {
        this.context = context;
        // Keeps the caller's list itself, not a copy; a null list is allowed and counts as zero
        // rows.
        this.beans = beans;
    }

    @Override
    public EssentialInformationAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EssentialInformationAdapter.ViewHolder(LayoutInflater.from(context).inflate(com.zentaria.iportalandroid.R.layout.item_essential_information, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EssentialInformationAdapter.ViewHolder holder, int position) {
        EssentialInformationBean bean = beans.get(position);
        holder.keyValues.get(0).setText(bean.getKey());
        holder.keyValues.get(1).setText(bean.getValue());
        // A hint shows only while the value text is empty, so an arrow row with no value shows the
        // select prompt and other rows show nothing.
        holder.keyValues.get(1).setHint(bean.isArrow() ? context.getResources().getString(R.string.please_select) : "");
        holder.iv_arrow.setVisibility(bean.isArrow() ? View.VISIBLE : View.GONE);
        // The listener field and the holder's adapter position are read when tapped, not at bind
        // time, so a listener set later or a moved row still gets current values.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != itemClickListener) {
                    itemClickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
                }
            }
        });
        // Must follow setOnClickListener, which makes the view clickable; setting it afterwards
        // makes rows without an arrow ignore taps.
        holder.itemView.setClickable(bean.isArrow());
    }


    @Override
    public int getItemCount() {
        // A null beans list throws on size() and is reported as zero rows.
        try {
            return beans.size();
        } catch (Exception e) {
            return 0;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindViews({com.zentaria.iportalandroid.R.id.tv_key, com.zentaria.iportalandroid.R.id.tv_value})
        List<TextView> keyValues;
        @BindView(com.zentaria.iportalandroid.R.id.iv_arrow)
        ImageView iv_arrow;

        public ViewHolder(View inflate) {
            super(inflate);
            ButterKnife.bind(this, inflate);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int pos);
    }
}
