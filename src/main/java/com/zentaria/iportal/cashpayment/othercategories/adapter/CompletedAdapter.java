/*
 * Shows the payment list held in a GetOtherPaymentlistBean in a RecyclerView, one row per list
 * entry. onCreateViewHolder inflates the item layout, and its ViewHolder binds the views with
 * ButterKnife. onBindViewHolder then fills the four value texts, colours them and the top strip,
 * and wires the details link to the listener given through setOnItemClickListener. The bean is
 * read on every bind and every count, so the list it holds is the adapter's only data.
 */
package com.zentaria.iportal.cashpayment.othercategories.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.zentaria.iportal.cashpayment.othercategories.bean.GetOtherPaymentlistBean;
import com.zentaria.iportal.utils.ViewBackgroundUtils;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class CompletedAdapter extends RecyclerView.Adapter<CompletedAdapter.ViewHolder> {
    private Context context;
    private GetOtherPaymentlistBean paymentListBean;

    private CompletedItemClickListener itemClickListener;

    public CompletedAdapter(Context context, GetOtherPaymentlistBean paymentListBean) {
        this.context = context;
        this.paymentListBean = paymentListBean;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        // The position indexes straight into the bean's list, so it must stay below getItemCount.
        GetOtherPaymentlistBean.ListDTO listDTO = (GetOtherPaymentlistBean.ListDTO) paymentListBean.getList().get(position);

        viewHolder.tv_values.get(0).setText(listDTO.getCreatetime());
        viewHolder.tv_values.get(1).setText(listDTO.getEmpname());
        viewHolder.tv_values.get(2).setText(listDTO.getEmpno());
        viewHolder.tv_values.get(3).setText(listDTO.getPaystatus());

        // The first three values share othercolor, while the status text and the top strip both
        // use fontcolor. Each colour string goes through parseColorOrDefault to become a colour
        // int.
        viewHolder.tv_values.get(0).setTextColor(ViewBackgroundUtils.parseColorOrDefault(listDTO.getOthercolor()));
        viewHolder.tv_values.get(1).setTextColor(ViewBackgroundUtils.parseColorOrDefault(listDTO.getOthercolor()));
        viewHolder.tv_values.get(2).setTextColor(ViewBackgroundUtils.parseColorOrDefault(listDTO.getOthercolor()));
        viewHolder.tv_values.get(3).setTextColor(ViewBackgroundUtils.parseColorOrDefault(listDTO.getFontcolor()));

        ViewBackgroundUtils.setBackgroundColor(viewHolder.top_color, listDTO.getFontcolor());

        // The listener reports the position captured at bind time. itemClickListener must be set
        // before a tap arrives.
        viewHolder.tv_check_the_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_completed_adapter, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null bean or a null list throws inside the try and is reported as zero rows.
        try {
            return paymentListBean.getList().size();
        } catch (Exception e) {
            return 0;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_check_the_details)
        TextView tv_check_the_details;

        @BindViews({R.id.tv_01_value, R.id.tv_02_value, R.id.tv_03_value, R.id.tv_04_value})
        List<TextView> tv_values;

        @BindView(R.id.type_color)
        View top_color;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface CompletedItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(CompletedItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
