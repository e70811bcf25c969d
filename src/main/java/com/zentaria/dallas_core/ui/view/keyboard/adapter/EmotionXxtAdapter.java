/*
 * Grid adapter that shows one square ImageView for each emotion string, with the icon from
 * EmotionPageProvider by the adapter's EmotionXXTType. Both branches of showPlaceholder do the
 * same lookup, so the flag does not change what is drawn. Cells are recycled through a holder
 * stored as the ImageView's tag.
 */
package com.zentaria.dallas_core.ui.view.keyboard.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zentaria.dallas_core.ui.view.keyboard.emotion.EmotionPageProvider;
import com.zentaria.dallas_core.util.msgutil.emoji.EmotionXXTType;

import java.util.List;

public class EmotionXxtAdapter extends BaseAdapter {

    private Context context;

    private List<String> emotions;

    /**
     * Side length of each square cell in pixels; padding is an eighth of it on every side, so 80
     * gives 10 px padding.
     */
    private int itemWidth;

    /**
     * Picks the icon set that EmotionPageProvider looks each emotion string up in.
     */
    private EmotionXXTType emotionType;

    private boolean showPlaceholder;

    public EmotionXxtAdapter(Context context, List<String> emotions, int itemWidth, EmotionXXTType emotionType, boolean showPlaceholder) {

        this.context = context;
        this.emotions = emotions;
        this.itemWidth = itemWidth;
        this.emotionType = emotionType;
        this.showPlaceholder = showPlaceholder;
    }

    @Override
    public String getItem(int position) {

        return emotions.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public int getCount() {

        return emotions.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ImageViewHolder holder = null;

        // A fresh ImageView is built only when the grid supplies no view to reuse.
        if (convertView == null) {

            ImageView imageView = new ImageView(context);
            imageView.setPadding(itemWidth / 8, itemWidth / 8, itemWidth / 8, itemWidth / 8);
            imageView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
            holder = new ImageViewHolder(imageView);
            imageView.setTag(holder);
        }
        else {

            // Reused views are ImageViews built by this adapter, with their holder set as the tag.
            holder = (ImageViewHolder) convertView.getTag();
        }

        // Each position, including the last ones, is drawn from its own emotion string whether or
        // not the flag is set.
        if (showPlaceholder) {

            String emotion = emotions.get(position);
            holder.icon.setImageResource(EmotionPageProvider.getIconResId(emotionType, emotion));
        }
        else {

            String emotion = emotions.get(position);
            holder.icon.setImageResource(EmotionPageProvider.getIconResId(emotionType, emotion));
        }

        // The ImageView is both the holder's icon and the cell returned to the grid.
        return holder.icon;
    }

    class ImageViewHolder {

        ImageView icon;

        public ImageViewHolder(ImageView icon) {

            this.icon = icon;
        }
    }
}
