/*
 * Supplies the square image cells of an emotion grid: getView turns each name in the list into its
 * icon through EmotionIconMap, except the final position, which always shows the delete icon.
 * EmotionClickListener reads the same adapter back, using getItem for the name to insert and
 * treating the last position as a delete key press.
 */
package com.zentaria.iportal.secondhandmarket.message.keyboard.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.secondhandmarket.message.keyboard.emotion.EmotionIconMap;
import com.zentaria.dallas_core.util.msgutil.emoji.EmotionType;

import java.util.List;

public class EmotionGridAdapter extends BaseAdapter {
    private Context context;
    private List<String> emotions;
    private int itemSize;
    private EmotionType emotionType;

    public EmotionGridAdapter(Context context, List<String> emotions, int itemSize, EmotionType emotionType) {
        this.context = context;
        this.emotions = emotions;
        this.itemSize = itemSize;
        this.emotionType = emotionType;
    }

    @Override
    public int getCount() {
        return emotions.size();
    }

    @Override
    public String getItem(int position) {
        return emotions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the cell's ImageView in the view's tag, so a recycled convertView is reused without
     * building a new ImageView.
     */
    class ImageHolder {
        ImageView icon;
        public ImageHolder(ImageView imageView) {
            this.icon = imageView;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageHolder viewHolder;
        if (convertView == null){
            ImageView imageView = new ImageView(context);
            // A padding of one eighth on each side keeps the icon inside the cell; an itemSize of
            // 96 gives 12 pixels per side and a 72-pixel icon area.
            imageView.setPadding(itemSize / 8, itemSize / 8, itemSize / 8, itemSize / 8);
            imageView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
            viewHolder = new ImageHolder(imageView);
            imageView.setTag(viewHolder);
        } else {
            viewHolder = (ImageHolder) convertView.getTag();
        }
        // The last entry's own string is never looked up; that cell is the delete key that
        // EmotionClickListener answers.
        if (position == getCount()-1){
            viewHolder.icon.setImageResource(R.drawable.vector_keyboard_emotion_delete);
        } else {
            String s = emotions.get(position);
            viewHolder.icon.setImageResource(EmotionIconMap.getEmotionIcon(emotionType, s));
        }
        return viewHolder.icon;
    }
}
