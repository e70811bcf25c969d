/*
 * Lists food filter groups, each row holding an optional group heading and a nested list of that
 * group's items. Binding a row gives its nested list a new FoodItemAdapter and a click listener
 * tied to the row's group index. Picking a child item writes its price into the shared
 * PopupButton, registers a dismiss listener that toasts the item's price and icon, and hides the
 * popup.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentaria.iportal.food.bean.FoodFilterLocationChild;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.DialogListener;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportal.view.PopupButton;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class FoodGroupAdapter extends BaseAdapter {
    private List<FoodFilterLocationChild> groups;
    private Context context;
    private int layoutRes;
    private PopupButton popupButton;
    private int normalBg;
    private int pressBg;
    private int selectedPosition;

    private LayoutInflater inflater;

    /**
     * The inflater is fetched once here and reused for every row.
     */
    public FoodGroupAdapter(Context context, int tvLayoutRes, List<FoodFilterLocationChild> group, PopupButton btn) {
        this.context = context;
        this.groups = group;
        this.layoutRes = tvLayoutRes;
        this.popupButton = btn;
        initDrawables();
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private void initDrawables() {
        this.normalBg = R.drawable.food_popu_normal;
        this.pressBg = R.drawable.food_popu_press;
        this.selectedPosition = 0;
    }

    /**
     * Replaces the groups without refreshing, so the view updates only after notifyDataSetChanged.
     */
    public void setGroups(List<FoodFilterLocationChild> groups) {
        this.groups = groups;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int arg0) {
        return groups.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyListView listView = null;
        TextView text = null;
        View view = null;
        if (convertView == null) {
            // Inflated without a parent, so the root layout parameters from the row layout are not
            // applied.
            view = inflater.inflate(layoutRes, null);
            listView = (MyListView) view.findViewById(R.id.lv_view_child);
            text = (TextView) view.findViewById(R.id.tv_group_name);
            // 给view添加属性
            view.setTag(new ViewHolder2(listView, text));
        } else {
            view = convertView;
            ViewHolder2 holder = (ViewHolder2) convertView.getTag();
            listView = holder.getListView();
            text = holder.getGroupName();
        }
        // 加入适配器
        listView.setAdapter(
                new FoodItemAdapter(context, R.layout.food_popupbtn_view02_item_child_item, groups.get(position).getFoodBaseItem()));
        // 点击事件
        listView.setOnItemClickListener(new ChildItemClickListener(position));
        // An empty or null group name hides the heading, so the row shows only its nested list.
        if (TextUtils.isEmpty(groups.get(position).getGroup())) {
            text.setVisibility(View.GONE);
        } else {
            text.setVisibility(View.VISIBLE);
            text.setText(groups.get(position).getGroup());
        }
        return view;
    }


    /**
     * Holds the nested list and heading found at inflation, so recycled rows reuse them instead of
     * searching the layout again.
     */
    class ViewHolder2 {
        /**
         * groupName, listview
         */
        MyListView listView;
        TextView groupName;

        public ViewHolder2(MyListView lv, TextView tv) {
            setListView(lv);
            setGroupName(tv);
        }

        public MyListView getListView() {
            return listView;
        }

        public TextView getGroupName() {
            return groupName;
        }

        public void setListView(MyListView listView) {
            this.listView = listView;
        }

        public void setGroupName(TextView groupName) {
            this.groupName = groupName;
        }

    }

    /**
     * Keeps the group index of the row it was bound with, while the click supplies the child's
     * index within that group.
     */
    public class ChildItemClickListener implements AdapterView.OnItemClickListener {

        private int groupPosition = 0;

        public ChildItemClickListener(int groupPosition) {
            this.groupPosition = groupPosition;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            groups.get(groupPosition).getFoodBaseItem().get(position).getIcon();
            // The child's price becomes the button text. The listener set next replaces any
            // earlier one, so its toast reports the most recent pick.
            popupButton.setText(groups.get(groupPosition).getFoodBaseItem().get(position).getPrice());
            popupButton.setListener(new DialogListener() {
                @Override
                public void onShow() {
                }

                @Override
                public void onDismiss() {
                    ToastUtils2.showShortTextToast(context, groups.get(groupPosition).getFoodBaseItem().get(position).getPrice() + "===========" + groups.get(groupPosition).getFoodBaseItem().get(position).getIcon());
                }
            });
            // The popup closes after every pick, once the text and listener are in place.
            popupButton.hidePopup();
        }
    }
}
