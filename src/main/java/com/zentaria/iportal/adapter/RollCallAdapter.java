/*
 * Shows a list of NameRoll entries in one of two row layouts, chosen once for the whole adapter by
 * the viewType passed to the constructor. getItemViewType returns that mode for every position,
 * and onCreateViewHolder inflates the bus or the analysis layout to match. Each holder's bind
 * fills in its text and colours the state. Clicks on the state text, and on the call view in
 * analysis rows, all reach this adapter's onClick, which hands the view to the
 * OnItemActionListener. The row position is stored as the clicked view's tag.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zentaria.iportal.bean.NameRoll;
import com.zentaria.iportal.literatureclub.adapter.BaseAdapter;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class RollCallAdapter extends BaseAdapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * These are the mode values the constructor's viewType is compared against, and they are also
     * returned as RecyclerView view types.
     */
    private static final int VIEW_TYPE_ANALYSIS = 0xB;
    private static final int VIEW_TYPE_BUS = 0x1;
    /**
     * The list is held by reference and never replaced. setData leaves it unchanged, so data
     * changes go through the list passed to the constructor.
     */
    private final List<NameRoll> rolls;
    private final int viewType;
    private OnItemActionListener listener;
    private Context context;
    private RecyclerView recyclerView;

    public RollCallAdapter(Context context, RecyclerView recyclerView, List<NameRoll> rolls, OnItemActionListener listener, int viewType) {
        super(context);
        this.recyclerView = recyclerView;
        this.context = context;
        this.rolls = rolls;
        this.viewType = viewType;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return rolls == null ? 0 : rolls.size();
    }

    @Override
    public int getItemViewType(int position) {
        int itemViewType = 0;
        // The type does not depend on position: every row shares the constructor's mode, and any
        // other mode value yields 0.
        if (viewType == VIEW_TYPE_BUS) {
            itemViewType = VIEW_TYPE_BUS;
        } else if (viewType == VIEW_TYPE_ANALYSIS) {
            itemViewType = VIEW_TYPE_ANALYSIS;
        }

        return itemViewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BusViewHolder) {
            BusViewHolder busViewHolder = (BusViewHolder) holder;
            busViewHolder.bind(rolls.get(position));
            // The listener and tag are reset on every bind, so a recycled holder reports its
            // current position as an Integer tag rather than an earlier one.
            busViewHolder.tv_state.setOnClickListener(this);
            busViewHolder.tv_state.setTag(position);

        } else if (holder instanceof AnalysisViewHolder) {
            AnalysisViewHolder analysisViewHolder = (AnalysisViewHolder) holder;
            analysisViewHolder.bind(rolls.get(position));
            analysisViewHolder.tv_state.setOnClickListener(this);
            analysisViewHolder.tv_state.setTag(position);
            // Analysis rows have a second clickable view. The listener receives the clicked view
            // itself, so it tells tv_state and tv_call apart by the view and reads the position
            // from its tag.
            analysisViewHolder.tv_call.setOnClickListener(this);
            analysisViewHolder.tv_call.setTag(position);

        }
    }

    @Override
    public void onClick(View v) {
        // The listener is not null-checked, so a null listener passed to the constructor fails on
        // the first click.
        listener.onItemAction(v);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot set to false keeps the row's layout params from parent
        // without adding the view, because RecyclerView attaches it itself.
        if (viewType == VIEW_TYPE_BUS) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.roll_call_bus_item, parent, false);
            BusViewHolder busViewHolder = new BusViewHolder(itemView);
            busViewHolder.recyclerView = recyclerView;
            return busViewHolder;
        } else if (viewType == VIEW_TYPE_ANALYSIS) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.roll_call_analysis_item, parent, false);
            AnalysisViewHolder analysisViewHolder = new AnalysisViewHolder(itemView);
            analysisViewHolder.recyclerView = recyclerView;
            return analysisViewHolder;
        }
        return null;
    }

    @Override
    public void setData(List<?> data) {

    }

    /**
     * This is a non-static inner class, so bind can use the adapter's context to resolve colours.
     */
    public class AnalysisViewHolder extends RecyclerView.ViewHolder {
        @BindView(com.zentaria.dallas_core.R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_id)
        TextView tv_id;
        @BindView(R.id.tv_car_num)
        TextView tv_car_num;
        @BindView(R.id.tv_seat_num)
        TextView tv_seat_num;
        @BindView(R.id.tv_state)
        TextView tv_state;
        @BindView(R.id.tv_call)
        View tv_call;
        @BindView(R.id.tv_detail)
        TextView tv_detail;
        public RecyclerView recyclerView;

        ColorStateList stateColors;

        public AnalysisViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The layout's own text colours are captured once, before bind changes them, so that
            // rows with other status flags get them back after recycling.
            stateColors = tv_state.getTextColors();
        }

        public void bind(NameRoll roll) {
            tv_id.setText(roll.getEmpNo());
            tv_name.setText(roll.getEmpName());
            tv_car_num.setText(roll.getTravelNo());
            tv_seat_num.setText(roll.getSetNo());
            // getStatusFlag must be non-null. Flags other than "1" and "2" use the layout's text
            // colour.
            if (roll.getStatusFlag().equals("1")) {
                tv_state.setTextColor(ContextCompat.getColor(context, R.color.yellow_my_page));
            } else if (roll.getStatusFlag().equals("2")) {
                tv_state.setTextColor(ContextCompat.getColor(context, com.zentaria.dallas_mo.R.color.red));
            } else {
                tv_state.setTextColor(stateColors);
            }
            // getRemark must be non-null. An empty remark hides the detail line.
            if (roll.getRemark().equals("")) {
                tv_detail.setVisibility(View.GONE);
            } else {
                tv_detail.setVisibility(View.VISIBLE);
                tv_detail.setText("备注: " + roll.getRemark());
            }
            // An empty or null status description is shown as four spaces rather than as empty
            // text.
            tv_state.setText(TextUtils.isEmpty(roll.getStatusDesc()) ? "    " : roll.getStatusDesc());
        }

    }

    public class BusViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        @BindView(R.id.tv_detail)
        TextView tv_detail;
        @BindView(com.zentaria.dallas_core.R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_id)
        TextView tv_id;
        @BindView(R.id.tv_gender)
        TextView tv_gender;
        @BindView(R.id.tv_carrier)
        TextView tv_carrier;
        @BindView(R.id.tv_seat)
        TextView tv_seat;
        @BindView(R.id.tv_state)
        TextView tv_state;

        ColorStateList stateColors;

        public BusViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            stateColors = tv_state.getTextColors();
        }

        public void bind(NameRoll roll) {
            tv_name.setText(roll.getEmpName());
            tv_id.setText(roll.getEmpNo());
            tv_gender.setText(roll.getEmpSex());
            tv_carrier.setText(roll.getTravelNo());
            tv_seat.setText(roll.getSetNo());
            // getStatusFlag must be non-null. Other flags use the layout's text colour.
            if (roll.getStatusFlag().equals("1")) {
                tv_state.setTextColor(ContextCompat.getColor(context, R.color.yellow_my_page));
            } else if (roll.getStatusFlag().equals("2")) {
                tv_state.setTextColor(ContextCompat.getColor(context, com.zentaria.dallas_mo.R.color.red));
            } else {
                tv_state.setTextColor(stateColors);
            }
            tv_state.setText(TextUtils.isEmpty(roll.getStatusDesc()) ? "    " : roll.getStatusDesc());
            // The detail line is hidden first and shown only for a non-empty remark. Here
            // TextUtils.isEmpty also accepts a null remark.
            tv_detail.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(roll.getRemark())) {
                tv_detail.setText("备注：" + roll.getRemark());
                tv_detail.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * body item View的响应回调，界面操作的相应事件最终都应该回调到这里来，由具体的界面去实现
     */
    public interface OnItemActionListener {
        void onItemAction(View v);
    }
}
