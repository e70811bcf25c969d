/*
 * Lists OpitonsPopBean options, each row showing the option key and a selected or unselected icon
 * taken from the bean's select flag. Row taps are forwarded, with the row's current adapter
 * position, to an ItemClickListener. The adapter never changes the flags itself, so the listener
 * has to update the beans and notify the adapter before the icons change.
 */
package com.zentaria.iportal.cashpayment.brandreplacement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zentaria.iportal.cashpayment.brandreplacement.bean.OpitonsPopBean;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class OptionsPopAdapter extends RecyclerView.Adapter<OptionsPopAdapter.ViewHolder> {

    private Context context;
    private List<OpitonsPopBean> options;
    private ItemClickListener itemClickListener;

    public OptionsPopAdapter(Context c, List<OpitonsPopBean> options) {
        this.context = c;
        this.options = options;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_options_pop, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OpitonsPopBean opitonsPopBean = options.get(position);
        holder.tv_key.setText(opitonsPopBean.getKey());
        holder.iv_select.setBackgroundResource(opitonsPopBean.isSelect() ? R.drawable.ic_select_pop_brand_replacement : R.drawable.ic_unselect_pop_brand_replacement);

        // The listener is read at click time, so it may be set after binding. getAdapterPosition()
        // gives the row's current position, which can be NO_POSITION (-1) if the row was removed
        // before the tap is handled.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null options list makes size() throw; this is caught and reported as zero rows.
        try {
            return options.size();
        } catch (Exception e) {
            return 0;
        }
    }

    //ViewHolder(内部类)
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_key)
        TextView tv_key;
        @BindView(R.id.iv_select)
        ImageView iv_select;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
