/*
 * Binds a list of repair items to RecyclerView rows, each showing a category, a location built
 * from several place fields and a required date. The list is given at construction or swapped
 * through setItems, which redraws every row. getItemCount reads the same list, so it must not be
 * null. A click on a row's head layout is passed to an optional listener as that row's bound
 * position.
 */
package com.zentaria.iportal.iddfacelibrary.zhongwuweixiu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.iddfacelibrary.R;
import com.zentaria.iportal.iddfacelibrary.bean.XianMuBean;

import java.util.ArrayList;

public class RepairAllAdapter extends RecyclerView.Adapter<RepairAllAdapter.ViewHolder> {

    ArrayList<XianMuBean.MyContentBean> items = new ArrayList<>();
    private OnItemClickListener listener;

    Context context;

    public RepairAllAdapter(Context context, ArrayList<XianMuBean.MyContentBean> items){
        this.context = context;
        this.items = items;
    }

    @Override
    @SuppressLint("RecyclerView")
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.categoryView.setText(TextUtils.isEmpty(items.get(position).getCATEGORY()) ? "---" : "" + items.get(position).getCATEGORY());
        // Factory, area and build are joined with no separator, and floor and position each get a
        // leading dash only when non-empty; for example factory "A", area null, build "B1", floor
        // "3" and position "" give "AB1-3".
        holder.locationView.setText(nz(items.get(position).getFACTORY()) + nz(items.get(position).getAREA()) + nz(items.get(position).getBUILD()) +
                (TextUtils.isEmpty(items.get(position).getFLOOR()) ? "" : "-") + nz(items.get(position).getFLOOR()) +
                (TextUtils.isEmpty(items.get(position).getPOSITION()) ? "" : "-") + nz(items.get(position).getPOSITION()));
        // Both localized half-day markers are removed before the text reaches
        // DateUtils2.getDatePart; a null or empty date shows "---" instead.
        holder.dateView.setText(TextUtils.isEmpty(items.get(position).getREQUIRE_DATE()) ? "---" : DateUtils2.getDatePart(items.get(position).getREQUIRE_DATE().replace(context.getResources().getString(R.string.morning_1), "").replace(context.getResources().getString(R.string.afternoon_1),"")));

        holder.headLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still receives
                // clicks; the position reported is the one captured when this row was bound.
                if (listener != null)
                    listener.onItemClick(position);
            }
        });

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Layout and view ids come from com.zentaria.iportalandroid.R, while the strings used in
        // binding come from the imported R.
        View itemView = LayoutInflater.from(context).inflate(com.zentaria.iportalandroid.R.layout.item_repair_my, parent, false);
        return new ViewHolder(itemView);
    }

    public void setItems(ArrayList<XianMuBean.MyContentBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView categoryView;
        public TextView locationView;
        public TextView dateView;
        public RelativeLayout headLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            headLayout = itemView.findViewById(com.zentaria.iportalandroid.R.id.rl_head);
            categoryView = itemView.findViewById(com.zentaria.iportalandroid.R.id.tv_kaishu);
            locationView = itemView.findViewById(com.zentaria.iportalandroid.R.id.tv_canpi);
            dateView = itemView.findViewById(com.zentaria.iportalandroid.R.id.tv_kaishi);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListenter(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Turns null into an empty string so the concatenated location never shows the word "null".
     */
    private static String nz(Object value) {
        return value == null ? "" : String.valueOf(value);
    }
}
