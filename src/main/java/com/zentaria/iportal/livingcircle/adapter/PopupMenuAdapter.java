/*
 * Turns a list of SuspendMenuBean entries into popup menu rows, each showing the menu name and an
 * icon that Glide loads from the entry's icon name. Rows are inflated anew on every getView call
 * and tagged with a PopupMenuHolder.
 */
package com.zentaria.iportal.livingcircle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class PopupMenuAdapter extends BaseAdapter {


    private List<SuspendMenuBean> menuItems;
    private Context context;

    public PopupMenuAdapter(Context context, List<SuspendMenuBean> menuItems){
        this.context = context;
        this.menuItems = menuItems;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        return menuItems == null ? 0 : menuItems.size();
    }

    @Override
    public Object getItem(int position) {
        return menuItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PopupMenuHolder holder = new PopupMenuHolder();

        convertView = LayoutInflater.from(context).inflate(
                R.layout.popmenu_list_item, parent, false);
        // The name view's id comes from another module's R class, so popmenu_list_item must
        // contain a view with that id, or the setText call below fails.
        holder.name = (TextView) convertView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
        holder.icon = (ImageView) convertView.findViewById(R.id.img_icon);

        convertView.setTag(holder);

        SuspendMenuBean item = menuItems.get(position);
        holder.name.setText(item.getMenuName());

        // A null or empty icon name skips Glide entirely and leaves the icon as the layout defines
        // it; otherwise zwtb is shown until the image arrives.
        if(!TextUtils.isEmpty(item.getIconName())){
            Glide.with(context)
                    .load(item.getIconName())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.zwtb))
                    .into(holder.icon);
        }
        return convertView;
    }


    class PopupMenuHolder{
        TextView name;
        ImageView icon;
    }
}
