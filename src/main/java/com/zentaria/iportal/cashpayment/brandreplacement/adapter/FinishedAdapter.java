/*
 * Shows the entries of a GetBrandPaymentlistBean's list as RecyclerView rows. Each row binds four
 * text views and a color strip through ButterKnife, fills them from the ListDTO at that position,
 * and colors them from the entry's color strings. A tap on the details text passes the bound
 * position to the listener set with setOnItemClickListener.
 */
package com.zentaria.iportal.cashpayment.brandreplacement.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.zentaria.iportal.cashpayment.brandreplacement.bean.GetBrandPaymentlistBean;
import com.zentaria.iportal.utils.ViewBackgroundUtils;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class FinishedAdapter extends RecyclerView.Adapter<FinishedAdapter.ViewHolder> {
    private Context context;
    private GetBrandPaymentlistBean paymentList;
    private FinishedAdapter.OnFinishedItemClickListener itemClickListener;

    public FinishedAdapter(Context context, GetBrandPaymentlistBean paymentList) {
        this.context = context;
        // The whole bean is kept, not just its list, so getList() is read anew on each bind and
        // each count.
        this.paymentList = paymentList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_finished_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FinishedAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        GetBrandPaymentlistBean.ListDTO dto = paymentList.getList().get(position);
        holder.tv_values.get(0).setText(dto.getCreatetime());
        holder.tv_values.get(1).setText(dto.getEmpname());
        holder.tv_values.get(2).setText(dto.getEmpno());
        holder.tv_values.get(3).setText(dto.getStatus());
        // The first three values share othercolor, while the status text at index 3 and the top
        // strip both use statuscolor.
        holder.tv_values.get(0).setTextColor(ViewBackgroundUtils.parseColorOrDefault(dto.getOthercolor()));
        holder.tv_values.get(1).setTextColor(ViewBackgroundUtils.parseColorOrDefault(dto.getOthercolor()));
        holder.tv_values.get(2).setTextColor(ViewBackgroundUtils.parseColorOrDefault(dto.getOthercolor()));
        holder.tv_values.get(3).setTextColor(ViewBackgroundUtils.parseColorOrDefault(dto.getStatuscolor()));
        ViewBackgroundUtils.setBackgroundColor(holder.top_color, dto.getStatuscolor());
        // Captures position as it was when bound, unlike EssentialInformationAdapter, which reads
        // the holder's adapter position at tap time; a moved row passes its old number until it is
        // bound again.
        holder.tv_check_the_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 when the bean or its list is null, since the exception from either call is
        // caught.
        try {
            return paymentList.getList().size();
        } catch (Exception e) {
            return 0;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindViews({R.id.tv_01_value, R.id.tv_02_value, R.id.tv_03_value, R.id.tv_04_value})
        List<TextView> tv_values;
        @BindView(R.id.tv_check_the_details)
        TextView tv_check_the_details;
        @BindView(R.id.type_color)
        View top_color;

        public ViewHolder(View inflate) {
            super(inflate);
            ButterKnife.bind(this, inflate);
        }
    }

    public void setOnItemClickListener(OnFinishedItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public interface OnFinishedItemClickListener {
        void onItemClick(int position);
    }
}
