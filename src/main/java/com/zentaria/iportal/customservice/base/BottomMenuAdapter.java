/*
 * Turns a list of ChatMessage2 items into a menu of image-and-caption cells for an AdapterView.
 * getView reuses a holder kept as the cell's tag, loads each item's extra value as an image with
 * Glide, shows its title, and stores the item on the image view under that view's own id. One
 * shared click listener reads the item back: a non-empty content value is loaded as a class and
 * started as an activity; otherwise an item whose time field equals "PICTURE" is handed to the
 * optional OnItemClickListener.
 */
package com.zentaria.iportal.customservice.base;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zentaria.iportal.customservice.bean.ChatMessage2;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class BottomMenuAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<ChatMessage2> items;
    private View.OnClickListener clickListener;

    public BottomMenuAdapter(Context context, List<ChatMessage2> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        // Built once and shared by every cell; it relies on getView having stored the item as a
        // tag keyed by the image view's id, and a click on a view without that tag does nothing.
        this.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChatMessage2 imgChat = (ChatMessage2) view.getTag(view.getId());
                if (imgChat != null) {
                    String className = imgChat.getContent();
                    if (!TextUtils.isEmpty(className)) {
                        context.startActivity(new Intent(context,
                                CommonUtils.loadClassByName(className)));
                    } else {
                        // The time field serves as a type marker here; an item with empty content
                        // and any other time value is ignored.
                        if (TextUtils.equals(imgChat.getTime(), "PICTURE")) {
                            if (itemClickListener != null)
                                itemClickListener.onItemClick(view);
                        }
                    }
                }
            }
        };
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public ChatMessage2 getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_bottom_menu, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Image, caption, tag and listener are all set again on every call, because a recycled
        // convertView still carries the previous item's values.
        ChatMessage2 item = items.get(position);
        //1. load image
        Glide.with(context).load(item.getExtra()).into(vh.imageView);
        //2. bind title
        vh.textView.setText(item.getTitle());
        //3. bind tag
        vh.imageView.setTag(vh.imageView.getId(), item);
        //4. bind click
        vh.imageView.setOnClickListener(clickListener);

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.menu_image)
        AppCompatImageView imageView;
        @BindView(R.id.menu_desc)
        AppCompatTextView textView;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 点击图片的监听
     */
    public interface OnItemClickListener {
        void onItemClick(View v);
    }
}
