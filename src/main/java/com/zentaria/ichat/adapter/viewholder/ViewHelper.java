/*
 * Finds child views of a list row and sets text or images on them. Each lookup is cached in a
 * SparseArray stored as the row's tag, so repeated binds of a recycled view skip findViewById.
 */
package com.zentaria.ichat.adapter.viewholder;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * View lookups for list rows (GroupExpandableAdapter): the child views of a row are cached in a
 * SparseArray kept in the row's tag, so each id is looked up once per row.
 */
public class ViewHelper {
    /**
     * One shared instance; it holds no state, since the caches live on the views.
     */
    private static final ViewHelper INSTANCE = new ViewHelper();

    private ViewHelper() {
    }

    public static ViewHelper getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(View convertView, int id) {
        SparseArray<View> views;
        if (convertView.getTag() instanceof SparseArray) {
            views = (SparseArray<View>) convertView.getTag();
        } else {
            views = new SparseArray<>();
            convertView.setTag(views);
        }
        View view = views.get(id);
        // A missing id is stored as null, and so it is looked up again on every call.
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        // Unchecked cast: the caller's target type must match the view, or the assignment throws
        // ClassCastException.
        return (T) view;
    }

    public void setText2(View convertView, int id, CharSequence text) {
        TextView textView = findView(convertView, id);
        // This setter and the two image setters below do nothing when the id is not in the row.
        if (textView != null) {
            textView.setText(text);
        }
    }

    public void setImageDrawable2(View convertView, int id, Drawable drawable) {
        ImageView imageView = findView(convertView, id);
        if (imageView != null) {
            imageView.setImageDrawable(drawable);
        }
    }

    public void setImageBitmap2(View convertView, int id, Bitmap bitmap) {
        ImageView imageView = findView(convertView, id);
        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
