/*
 * Shows the translated text of each TransResultBean as one row, inflating a row once and reusing
 * it through a holder stored in the view's tag. Only the dst field of each result reaches the
 * screen; ids are the row positions.
 */
package com.zentaria.dallas_mo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.translate.TransResult;

import java.util.List;

import org.jivesoftware.smack.util.StringUtils;

public class TranslateAdapter extends BaseAdapter {

    List<TransResult.TransResultBean> items;

    private Context context;

    private boolean showOriginal;

    public TranslateAdapter(List<TransResult.TransResultBean> items, Context context, boolean showOriginal) {
        this.items = items;
        this.context = context;
        this.showOriginal = showOriginal;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TranslateViewHolder holder;
        // The bean is fetched before the holder is resolved, so an out-of-range position throws
        // before any view work.
        TransResult.TransResultBean bean = items.get(position);

        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.item_translate, null);

            holder = new TranslateViewHolder(convertView);

            convertView.setTag(holder);
        } else holder = (TranslateViewHolder) convertView.getTag();

        // An empty dst sets the text to "" explicitly, because a recycled row would otherwise
        // still show the translation of the item it held before.
        if (!StringUtils.isEmpty(bean.getDst())) {
            holder.contentView.setText(bean.getDst());
        } else {
            holder.contentView.setText("");
        }

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Looks up the row's text view and container once per inflated row.
     */
    class TranslateViewHolder {

        TextView contentView;
        LinearLayout translateItem;

        public TranslateViewHolder(View convertView) {

            contentView = convertView.findViewById(R.id.tv_chat_msg_content_translate_text);
            translateItem = convertView.findViewById(R.id.lin_translate_item);
        }
    }
}
