/*
 * Lists support entries in a RecyclerView, one card per entry showing an icon, title, registration
 * date, target head count and enrolment count. onCreateViewHolder inflates a card and hands it the
 * adapter's RecyclerView. onBindViewHolder fills the card from the entry at that position. It also
 * tags the details label with the position and routes its clicks to the adapter, which passes the
 * clicked view on to the OnItemClickListener. The listener can read the position back from the
 * view's tag.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zentaria.iportal.bean.DemandList;
import com.zentaria.iportal.literatureclub.adapter.BaseAdapter;
import com.zentaria.iportal.view.RoundAngleImageView;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class FactorySupportAdapter extends BaseAdapter<FactorySupportAdapter.ViewHolder> implements View.OnClickListener {
    private Context context;
    private List<DemandList> demandList;
    private RecyclerView recyclerView;
    /**
     * Receives every details-label click; it is called without a null check, so the constructor
     * must be given a non-null listener.
     */
    private final OnItemClickListener itemClickListener;

    public FactorySupportAdapter(Context context, RecyclerView recyclerView, List<DemandList> demandList, final OnItemClickListener itemClickListener) {
        super(context);
        this.recyclerView = recyclerView;
        this.context = context;
        this.demandList = demandList;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public FactorySupportAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FactorySupportAdapter.ViewHolder viewHolder = new FactorySupportAdapter.ViewHolder(getInflater().inflate(R.layout.factory_support_item, parent, false));
        // Each holder keeps a reference to the same RecyclerView that was passed to the
        // constructor.
        viewHolder.recyclerView = recyclerView;
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(FactorySupportAdapter.ViewHolder holder, int position) {
        holder.bind(demandList.get(position));
        // The adapter itself is the click listener, and the position is stored in the tag. A
        // listener can therefore recover which entry was tapped from the view it receives.
        holder.tvSupportDetail.setOnClickListener(this);
        // The tag is refreshed on every bind, so a recycled card reports its current position and
        // not the one it first showed.
        holder.tvSupportDetail.setTag(position);
    }

    @Override
    public void onBindViewHolder(FactorySupportAdapter.ViewHolder holder, int i, List<Object> list) {
        // The payload variant defers to the superclass, which for RecyclerView.Adapter falls back
        // to the full two-argument bind.
        super.onBindViewHolder(holder, i, list);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return demandList == null ? 0 : demandList.size();
    }

    @Override
    public void onClick(View v) {
        itemClickListener.onItemClick(v);
    }

    @Override
    public void setData(List<?> list) {

    }

    public interface OnItemClickListener {
        void onItemClick(View view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_support)
        RoundAngleImageView ivSupport;
        @BindView(com.zentaria.dallas_mo.R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_target)
        TextView tvTarget;
        @BindView(R.id.tv_support_detail)
        TextView tvSupportDetail;
        @BindView(R.id.tv_support_num)
        TextView tv_support_num;

        public RecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(DemandList demandList) {
            // Glide loads the icon into the rounded image view asynchronously, using the adapter's
            // context.
            Glide.with(context)
                    .load(demandList.getIconImg())
                    .into(ivSupport);
            tvTitle.setText(demandList.getSupportName());
            // The label text and the date are joined with a colon; for example, a label
            // "Registration time" and a date "2020-01-01" become "Registration time:2020-01-01".
            tvTime.setText(context.getResources().getString(R.string.registration_time) + ":" + demandList.getValidDate());
            // The head count is placed between the target label and the people unit string.
            tvTarget.setText(context.getResources().getString(R.string.support_target) + ":"
                    + demandList.getSupportNum()
                    + context.getResources().getString(R.string.people));
            tvSupportDetail.setText(context.getResources().getString(R.string.view_details));
            // The string holds six filler characters and a space, followed by the enrolment count,
            // so for a count of 12 it becomes seven characters plus "12".
            String str = "aaaaaa " +demandList.getEnrollNum() ;
            Drawable image = context.getResources().getDrawable(R.drawable.support_count);
            // ImageSpan draws the drawable within its bounds, so without setBounds the icon would
            // have zero size. The minimum width and height give it its natural size.
            image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
            SpannableString spanStr = new SpannableString(str);
            // ALIGN_BASELINE puts the bottom of the icon on the text baseline, so the icon sits
            // level with the digits that follow it.
            ImageSpan span = new ImageSpan(image, ImageSpan.ALIGN_BASELINE);
            // the first six placeholder characters are replaced by the icon
            spanStr.setSpan(span, 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_support_num.setText(spanStr);

        }
    }

}
