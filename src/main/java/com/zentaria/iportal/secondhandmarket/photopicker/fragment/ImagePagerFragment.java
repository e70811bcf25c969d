/*
 * Shows a fixed list of photo files as full-screen pages in a ViewPager built in code. The paths
 * and start page come from the arguments made by newInstance and are copied once in onCreate.
 * getCurrentItem reads the live pager when a view exists and otherwise falls back to the start
 * page.
 */
package com.zentaria.iportal.secondhandmarket.photopicker.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * Full-screen preview of photos (swipe between them), opened from the picker grid. getCurrentPaths
 * gives the previewed photos, which PhotoPickerActivity returns when nothing is selected in the
 * grid.
 */
public class ImagePagerFragment extends Fragment {

    private static final String ARG_PATH = "PATHS";
    private static final String ARG_CURRENT_ITEM = "ARG_CURRENT_ITEM";

    /**
     * Filled once in onCreate and not changed afterwards, so the page count stays fixed.
     */
    private final ArrayList<String> paths = new ArrayList<>();
    private ViewPager viewPager;
    /**
     * Start page from the arguments, also returned by getCurrentItem before the view exists.
     */
    private int currentItem;

    public static ImagePagerFragment newInstance(ArrayList<String> paths, int currentItem) {
        ImagePagerFragment fragment = new ImagePagerFragment();
        Bundle args = new Bundle();
        args.putStringArrayList(ARG_PATH, paths);
        args.putInt(ARG_CURRENT_ITEM, currentItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments the pager is empty and opens at page 0.
        if (args != null) {
            ArrayList<String> list = args.getStringArrayList(ARG_PATH);
            if (list != null) {
                paths.addAll(list);
            }
            currentItem = args.getInt(ARG_CURRENT_ITEM, 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new pager and adapter are made each time the view is created.
        viewPager = new ViewPager(inflater.getContext());
        viewPager.setBackgroundColor(0xFF000000);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key object is its ImageView, returned by instantiateItem.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Glide loads the file into the view asynchronously; the page shows before the
                // image arrives.
                Glide.with(container.getContext()).load(new File(paths.get(position))).into(imageView);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removes the page view the pager no longer keeps, so off-screen images are
                // released.
                container.removeView((View) object);
            }
        });
        // Called after setAdapter so the index applies to the loaded pages; ViewPager clamps it to
        // the page range.
        viewPager.setCurrentItem(currentItem);
        return viewPager;
    }

    public ArrayList<String> getCurrentPaths() {
        // The fragment's own list, not a copy.
        return paths;
    }

    public int getCurrentItem() {
        return viewPager != null ? viewPager.getCurrentItem() : currentItem;
    }
}
