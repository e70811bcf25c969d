/*
 * Serves an endless sequence of full-size ImageViews over a list of bitmaps for BookPageView,
 * wrapping each page position onto the list. Clicks on a page are passed, with the unwrapped
 * position, to an optional listener.
 */
package com.zentaria.iportal.view.bookpage;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zentaria.iportal.aty.AtyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * The {@link PageAdapter} for {@link BookPageView} that collects bitmaps into pages
 */
public class BitmapPageAdapter implements PageAdapter {

    private List<Bitmap> bitmaps = new ArrayList<>();
    private int position = 0;
    private Context context;
    private AtyGridView gridView;
    private OnItemClickListener listener;
    public BitmapPageAdapter(Context context, AtyGridView gridView) {
        this.context = context;
        this.gridView = gridView;
    }

    @Override
    public int getCount() {
        // Reports Integer.MAX_VALUE pages so flipping never reaches an end; the content repeats
        // through the modulo in getView2.
        return Integer.MAX_VALUE;
    }

    @Override
    public View getView2(final int position) {
        ImageView mimageView = new ImageView(context);
        int size = bitmaps.size();
        // With 3 bitmaps, position 7 shows bitmap 1. At least one bitmap must have been added,
        // since a modulo by zero throws ArithmeticException.
        int index = position % size;
        mimageView.setImageBitmap(bitmaps.get(index));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mimageView.setLayoutParams(layoutParams);
        mimageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener gets the page position, not the wrapped index, and is read at click
                // time, so one set later still applies.
                if (listener!=null)
                listener.onItemClick(view,position);
            }
        });
        return mimageView;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public void addBitmaps(List<Bitmap> bitmaps) {
        this.bitmaps.addAll(bitmaps);
    }

    @Override
    public Bitmap getItem(int i) {
        // Indexes the list directly, without the wrap getView2 applies, so i must be below the
        // number of added bitmaps.
        return bitmaps.get(i);
    }

    public int getPosition() {
        return position;
    }
    public interface OnItemClickListener{
        void onItemClick(View view,int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
