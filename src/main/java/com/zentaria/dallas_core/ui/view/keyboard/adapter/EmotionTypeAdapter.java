/*
 * Grid adapter that shows one square ImageView for each emotion string, with the icon looked up in
 * EmotionIconRegistry by the adapter's EmotionType. When showPlaceholder is set, the last seven
 * positions show an empty placeholder drawable instead of an icon. Cells are recycled through a
 * holder stored as the view's tag, and the ImageView itself is the cell returned to the grid.
 */
package com.zentaria.dallas_core.ui.view.keyboard.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zentaria.dallas_core.R;
import com.zentaria.dallas_core.ui.view.keyboard.emotion.EmotionIconRegistry;
import com.zentaria.dallas_core.util.msgutil.emoji.EmotionType;

import java.util.List;

public class EmotionTypeAdapter extends BaseAdapter {

    private Context context;

    private List<String> emotions;

    /**
     * Side length of each square cell in pixels; padding on every side is an eighth of it, so 96
     * gives 12 px padding and a 72 px icon area.
     */
    private int itemWidth;

    private EmotionType emotionType;

    /**
     * When true, the last seven positions are drawn as empty placeholders rather than as icons.
     */
    private boolean showPlaceholder;

    public EmotionTypeAdapter(Context context, List<String> emotions, int itemWidth, EmotionType emotionType, boolean showPlaceholder) {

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

        // A new cell is built only when the grid has no view to reuse; reused cells keep their
        // size and padding from when they were built.
        if (convertView == null) {

            ImageView imageView = new ImageView(context);

            imageView.setPadding(itemWidth / 8, itemWidth / 8, itemWidth / 8, itemWidth / 8);

            imageView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));

            holder = new ImageViewHolder(imageView);

            imageView.setTag(holder);
        }
        else {

            // A recycled view is expected to be an ImageView built by this adapter, carrying its
            // holder as the tag.
            holder = (ImageViewHolder) convertView.getTag();
        }

        if (showPlaceholder) {

            // With 28 items, positions 21 to 27 get the placeholder and their strings are never
            // looked up; with fewer than seven items every position is a placeholder.
            if (position >= getCount() - 7) {

                holder.icon.setImageResource(R.drawable.vector_keyboard_emotion_null);
            }
            else {

                String emotion = emotions.get(position);
                holder.icon.setImageResource(EmotionIconRegistry.getIconResId(emotionType, emotion));
            }
        }
        else {

            String emotion = emotions.get(position);
            holder.icon.setImageResource(EmotionIconRegistry.getIconResId(emotionType, emotion));
        }

        // The holder's icon is the cell's root view, so it is returned directly.
        return holder.icon;
    }

    class ImageViewHolder {

        ImageView icon;

        public ImageViewHolder(ImageView icon) {

            this.icon = icon;
        }
    }
}
