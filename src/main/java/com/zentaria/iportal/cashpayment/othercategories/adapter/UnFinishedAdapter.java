/*
 * Shows the unfinished orders held in a GetUnfinishOrderListBean in a RecyclerView, one row per
 * list entry. Each row shows apply time, employee name, employee number and unfinish reason. The
 * reason string also colours the fourth text and the top strip. A tap on the details text is
 * forwarded with the row position to the listener set through setOnItemClickListener.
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

import com.zentaria.iportal.cashpayment.othercategories.bean.GetUnfinishOrderListBean;
import com.zentaria.iportal.utils.ViewBackgroundUtils;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class UnFinishedAdapter extends RecyclerView.Adapter<UnFinishedAdapter.ViewHolder> {
    private Context context;

    private GetUnfinishOrderListBean unfinishOrderListBean;

    private UnFinishedItemClickListener itemClickListener;

    public UnFinishedAdapter(Context context, GetUnfinishOrderListBean unfinishOrderListBean) {
        this.context = context;
        this.unfinishOrderListBean = unfinishOrderListBean;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        // The position indexes the bean's list directly and must stay below getItemCount.
        GetUnfinishOrderListBean.ListDTO listDTO = (GetUnfinishOrderListBean.ListDTO) unfinishOrderListBean.getList().get(position);

        viewHolder.tv_values.get(0).setText(listDTO.getApplyTime());
        viewHolder.tv_values.get(1).setText(listDTO.getEmpName());
        viewHolder.tv_values.get(2).setText(listDTO.getEmpNo());
        viewHolder.tv_values.get(3).setText(listDTO.getUnfinishReason());

        // Only the fourth value gets a text colour. Both it and the top strip take their colour
        // from the unfinish reason string.
        viewHolder.tv_values.get(3).setTextColor(ViewBackgroundUtils.parseColorOrDefault(listDTO.getUnfinishReason()));

        ViewBackgroundUtils.setBackgroundColor(viewHolder.top_color, listDTO.getUnfinishReason());

        // The position captured at bind time is what onItemClick receives, and itemClickListener
        // must be set before any tap.
        viewHolder.tv_check_the_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows use the item_completed_adapter layout, so this ViewHolder finds the same view ids
        // as the CompletedAdapter holder.
        View view = LayoutInflater.from(context).inflate(R.layout.item_completed_adapter, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        try {
            // If the bean or its list is null, the exception is caught and the adapter reports
            // zero rows.
            return unfinishOrderListBean.getList().size();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Bound in id order, so tv_values index 3 is tv_04_value, the reason field.
     */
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

    public interface UnFinishedItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(UnFinishedItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
