/*
 * Renders a vertical timeline of handling steps, one row per List2DTO. Each row shows a step name,
 * a time, an optional explanation and an optional action button. Text colours come from each
 * item's own color value. Connector lines are toned by whether the step has a time and, when
 * colorByStatus is set, by whether the step matches the status given at construction. Tapping the
 * button maps the step's status to a new status code and passes it to the StatusClickListener.
 */
package com.zentaria.iportal.cashpayment.brandreplacement.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zentaria.iportal.cashpayment.brandreplacement.bean.GetBrandPaymentDBean;
import com.zentaria.iportal.utils.ViewBackgroundUtils;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class HandlingDetailsAdapter extends RecyclerView.Adapter<HandlingDetailsAdapter.ViewHolder> {

    private Context context;
    private List<GetBrandPaymentDBean.List2DTO> items;
    private StatusClickListener clickListener;
    /**
     * Status of the whole record; it is compared with each step's status to decide which row's
     * lower connector is lightened.
     */
    private String status;
    /**
     * When false, every connector is drawn in #999999 regardless of the step data.
     */
    private boolean colorByStatus;

    public HandlingDetailsAdapter(Context c, List<GetBrandPaymentDBean.List2DTO> items, String status, boolean k) {
        this.context = c;
        this.items = items;
        this.status = status;
        this.colorByStatus = k;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_handling_details, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        GetBrandPaymentDBean.List2DTO item = items.get(position);
        holder.tv_step_name.setText(item.getStatusname());
        holder.tv_opt_time.setText(item.getCreatetime());
        // An empty explanation hides the view and clears its text, so a recycled row does not keep
        // the previous item's explanation.
        if (TextUtils.isEmpty(item.getStatusInform())) {
            holder.tv_opt_explain.setVisibility(View.GONE);
            holder.tv_opt_explain.setText("");
        } else {
            holder.tv_opt_explain.setText(item.getStatusInform());
            holder.tv_opt_explain.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(item.getCreatetime())) {
            holder.tv_opt_time.setVisibility(View.GONE);
        } else {
            holder.tv_opt_time.setVisibility(View.VISIBLE);
        }
        // A button list value of "0" means no button. The container becomes INVISIBLE so it still
        // reserves its space, and tv_click itself is set GONE further down. The border is applied
        // in both branches, so recycled rows always get this item's colour.
        if ("0".equals(item.getBtnlist())) {
            holder.ll_button.setVisibility(View.INVISIBLE);
            holder.tv_click.setText("");
            ViewBackgroundUtils.setBorder(holder.tv_click, item.getColor(), context);
        } else {
            holder.ll_button.setVisibility(View.VISIBLE);
            holder.tv_click.setText(item.getBtnname());
            holder.tv_click.setTextColor(ViewBackgroundUtils.parseColorOrDefault(item.getColor()));
            ViewBackgroundUtils.setBorder(holder.tv_click, item.getColor(), context);
        }

        // Connector lines join neighbouring rows. The first row has no upper line (INVISIBLE keeps
        // the alignment), and the last row has no lower line or bottom spacer. For 3 rows, row 0
        // hides viewUp, and row 2 hides viewDown and bottom.
        holder.viewDown.setVisibility(position == items.size() - 1 ? View.GONE : View.VISIBLE);
        holder.viewUp.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        holder.bottom.setVisibility(position == items.size() - 1 ? View.GONE : View.VISIBLE);
        holder.tv_click.setVisibility("0".equals(item.getBtnlist()) ? View.GONE : View.VISIBLE);

        if (colorByStatus) {
            // Steps with a time are drawn in #999999 and steps without one in #D0D0D0. After that,
            // the row whose status equals the record status gets only its lower line lightened.
            // For example, with record status "4", a timed step "4" has a dark dot and upper line
            // but a light line below it.
            if (!TextUtils.isEmpty(item.getCreatetime())) {
                ViewBackgroundUtils.setBackgroundColor(holder.viewMiddle, "#999999");
                holder.viewDown.setBackgroundColor(ViewBackgroundUtils.parseColorOrDefault("#999999"));
                holder.viewUp.setBackgroundColor(ViewBackgroundUtils.parseColorOrDefault("#999999"));
            } else {
                ViewBackgroundUtils.setBackgroundColor(holder.viewMiddle, "#D0D0D0");
                holder.viewDown.setBackgroundColor(ViewBackgroundUtils.parseColorOrDefault("#D0D0D0"));
                holder.viewUp.setBackgroundColor(ViewBackgroundUtils.parseColorOrDefault("#D0D0D0"));
            }

            if (status.equals(item.getStatus())) {
                holder.viewDown.setBackgroundColor(ViewBackgroundUtils.parseColorOrDefault("#D0D0D0"));
            }
        } else {
            ViewBackgroundUtils.setBackgroundColor(holder.viewMiddle, "#999999");
            holder.viewDown.setBackgroundColor(ViewBackgroundUtils.parseColorOrDefault("#999999"));
            holder.viewUp.setBackgroundColor(ViewBackgroundUtils.parseColorOrDefault("#999999"));
        }

        holder.tv_step_name.setTextColor(ViewBackgroundUtils.parseColorOrDefault(item.getColor()));
        holder.tv_opt_time.setTextColor(ViewBackgroundUtils.parseColorOrDefault(item.getColor()));
        holder.tv_opt_explain.setTextColor(ViewBackgroundUtils.parseColorOrDefault(item.getColor()));

        // The listener is attached only if it was set before this row was bound.
        if (clickListener != null) {
            holder.tv_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Step status "1" sends "6" and "4" sends "5"; any other step status sends an
                    // empty string.
                    String status = "";
                    if ("1".equals(item.getStatus())) {
                        status = "6";
                    } else if ("4".equals(item.getStatus())) {
                        status = "5";
                    }
                    clickListener.onStatusSelected(status);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // A null items list makes size() throw; this is caught and reported as zero rows.
        try {
            return items.size();
        } catch (Exception e) {
            return 0;
        }
    }

    // ViewHolder(内部类)
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_step_name)
        TextView tv_step_name;
        @BindView(R.id.tv_opt_time)
        TextView tv_opt_time;
        @BindView(R.id.tv_opt_explain)
        TextView tv_opt_explain;
        @BindView(R.id.viewDown)
        View viewDown;
        @BindView(R.id.viewUp)
        View viewUp;
        @BindView(R.id.viewMiddle)
        View viewMiddle;
        @BindView(R.id.bottom)
        View bottom;
        @BindView(R.id.ll_button)
        LinearLayout ll_button;
        @BindView(R.id.tv_click)
        TextView tv_click;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * The listener is read in onBindViewHolder, so it must be set before rows are bound for their
     * buttons to respond.
     */
    public void setOnClickListener(StatusClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface StatusClickListener {
        void onStatusSelected(String id);
    }
}
