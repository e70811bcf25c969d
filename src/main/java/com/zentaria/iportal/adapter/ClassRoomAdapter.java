/*
 * Renders class-room entries from a HomeClassRoomBean list as rows and forwards taps to a
 * ClassRoomActionListener supplied by the caller. getView reuses rows through a
 * ClassRoomViewHolder tag. It fills in the text, loads the type icon through Glide, sets the
 * enroll button's label and colour from the entry, and hides optional parts when their data is
 * empty. Taps on the details area and on the enroll button report only the row position, so the
 * listener looks the entry up itself.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zentaria.iportal.bean.HomeClassRoomBean;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

public class ClassRoomAdapter extends android.widget.BaseAdapter {
    private List<HomeClassRoomBean.ListBean> classes =
            new ArrayList<HomeClassRoomBean.ListBean>();
    private Context context;

    /**
     * Receives both kinds of row tap. It is called without a null check, so it must be non-null
     * before any row is clicked.
     */
    private ClassRoomActionListener listener;

    public interface ClassRoomActionListener {
        public void onEnrollClick(int position);

        public void onDetailsClick(int position);
    }

    public List<HomeClassRoomBean.ListBean> getClasses() {
        return classes;
    }

    /**
     * Swaps the backing list only; the view redraws after notifyDataSetChanged is called.
     */
    public void setClasses(List<HomeClassRoomBean.ListBean> classes) {
        this.classes = classes;
    }

    public ClassRoomAdapter(Context context, List<HomeClassRoomBean.ListBean> classes, ClassRoomActionListener listener) {
        this.context = context;
        this.classes = classes;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the widget asks for no rows.
        return classes == null ? 0 : classes.size();
    }

    @Override
    public Object getItem(int position) {
        return classes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ClassRoomViewHolder holder;
        if (convertView == null) {
            holder = new ClassRoomViewHolder();
            convertView = View.inflate(this.context, R.layout.item_class_room, null);
            holder.detailsContainer =
                    (LinearLayout) convertView.findViewById(R.id.ll_class_details);
            holder.divider = convertView.findViewById(R.id.v_view);
            holder.typeIcon = (ImageView) convertView.findViewById(R.id.img_type);
            holder.name = (TextView) convertView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
            holder.subName01 = (TextView) convertView.findViewById(com.zentaria.dallas_mo.R.id.tv_01);
            holder.teacher = (TextView) convertView.findViewById(R.id.tv_teacher);
            holder.objectText = (TextView) convertView.findViewById(R.id.tv_object);
            holder.subName03 = (TextView) convertView.findViewById(R.id.tv_03);
            holder.code = (TextView) convertView.findViewById(R.id.tv_code);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.personCount = (TextView) convertView.findViewById(R.id.tv_person_count);
            holder.address = (TextView) convertView.findViewById(R.id.tv_address);
            holder.enrollButton = (Button) convertView.findViewById(R.id.btn_agree);
            holder.addressContainer = (LinearLayout) convertView.findViewById(R.id.lin_address);
            convertView.setTag(holder);
        } else {
            holder = (ClassRoomViewHolder) convertView.getTag();
        }
        // The divider is hidden only under the last row; with 5 entries that is position 4. The
        // else branch restores the divider on recycled views.
        if (classes.size() - 1 == position) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        Glide.with(this.context)
                .load(classes.get(position).getCourseTypeImg()).into(holder.typeIcon);
        holder.name.setText(classes.get(position).getName());
        // The teacher value and its label are shown or hidden together, depending on whether a
        // teacher name is present. The code value and its label at subName03 follow the same rule.
        if (!StringUtils2.isEmpty(classes.get(position).getTeacherName())) {
            holder.teacher.setVisibility(View.VISIBLE);
            holder.subName01.setVisibility(View.VISIBLE);
            holder.teacher.setText(classes.get(position).getTeacherName());
        } else {
            holder.subName01.setVisibility(View.GONE);
            holder.teacher.setVisibility(View.GONE);
        }
        holder.objectText.setText(classes.get(position).getApplyObject());

        if (!StringUtils2.isEmpty(classes.get(position).getCode())) {
            holder.code.setVisibility(View.VISIBLE);
            holder.subName03.setVisibility(View.VISIBLE);
            holder.code.setText(classes.get(position).getCode());
        } else {
            holder.subName03.setVisibility(View.GONE);
            holder.code.setVisibility(View.GONE);
        }
        holder.time.setText(classes.get(position).getStartTime() + "-" + classes.get(position).getEndTime());
        holder.personCount.setText(classes.get(position).getEnrollNum() + "/" + classes.get(position).getLimitNum());
        if (!StringUtils2.isEmpty(classes.get(position).getStudyAddress())) {
            holder.address.setVisibility(View.VISIBLE);
            holder.address.setText(classes.get(position).getStudyAddress());
        } else {
            holder.address.setVisibility(View.GONE);
        }

        // mutate gives this button its own drawable state, so recolouring it does not change other
        // buttons that share the background resource. The background must be a GradientDrawable
        // for the cast to succeed.
        GradientDrawable drawable = (GradientDrawable) holder.enrollButton.getBackground().mutate();

        // getBtnColor must hold hex digits without a leading '#', so "FF8800" becomes "#FF8800".
        // Any other text makes parseColor throw IllegalArgumentException.
        drawable.setColor(Color.parseColor("#" + classes.get(position).getBtnColor()));

        holder.enrollButton.setText(classes.get(position).getEnrollStatus());
        // Listeners are created on each bind so they capture the current final position, not the
        // position the view was first built for.
        holder.detailsContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDetailsClick(position);
            }
        });
        holder.enrollButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onEnrollClick(position);
            }
        });
        return convertView;
    }

    /**
     * The outer adapter reads these private fields directly, which Java allows between an outer
     * class and its inner class.
     */
    public class ClassRoomViewHolder {
        private LinearLayout detailsContainer;
        private View divider;
        private ImageView typeIcon;
        private TextView name;
        private TextView subName01;
        private TextView teacher;
        private TextView objectText;
        private TextView subName03;
        private TextView code;
        private TextView time;
        private TextView personCount;
        private TextView address;
        private Button enrollButton;
        private LinearLayout addressContainer;
    }
}
