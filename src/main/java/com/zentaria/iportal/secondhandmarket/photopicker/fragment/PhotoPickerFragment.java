/*
 * Loads the device's image paths from MediaStore, shows them in a square-cell grid and keeps the
 * selection in an ordered list inside PhotoGridAdapter. The selection's order decides the number
 * drawn on each selected cell and the order the paths come back in. Each change goes through
 * toggle, which refreshes the grid, the count on the done bar and the activity's title item. The
 * grid adapter is created in onCreate, with the originals already selected, before onCreateView
 * fills it with photos.
 */
package com.zentaria.iportal.secondhandmarket.photopicker.fragment;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zentaria.iportal.secondhandmarket.photopicker.PhotoPickerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The photo grid of PhotoPickerActivity: the device's images, newest first (GIFs only when
 * showGif), in `column` columns. A tap on the corner mark selects or clears a photo (at most
 * maxCount; the originally selected ones start selected); with previewEnabled a tap on the photo
 * opens the selected photos, or the tapped one, in ImagePagerFragment. The done bar returns the
 * selection through PhotoPickerActivity.returnPhoto.
 */
public class PhotoPickerFragment extends Fragment {

    /**
     * Argument keys read only by this class; they are separate from the intent keys in
     * PhotoPicker.
     */
    private static final String EXTRA_CAMERA = "camera";
    private static final String EXTRA_GIF = "gif";
    private static final String EXTRA_PREVIEW_ENABLED = "PREVIEW_ENABLED";
    private static final String EXTRA_COLUMN = "column";
    private static final String EXTRA_COUNT = "count";
    private static final String EXTRA_ORIGIN = "origin";

    private PhotoGridAdapter photoGridAdapter;
    /**
     * Null until onCreateView runs, so updateDone checks it first.
     */
    private TextView doneView;

    public static PhotoPickerFragment newInstance(boolean showCamera, boolean showGif, boolean previewEnabled,
                                                  int column, int maxCount, ArrayList<String> originalPhotos) {
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_CAMERA, showCamera);
        args.putBoolean(EXTRA_GIF, showGif);
        args.putBoolean(EXTRA_PREVIEW_ENABLED, previewEnabled);
        args.putInt(EXTRA_COLUMN, column);
        args.putInt(EXTRA_COUNT, maxCount);
        args.putStringArrayList(EXTRA_ORIGIN, originalPhotos);
        PhotoPickerFragment fragment = new PhotoPickerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public PhotoGridAdapter getPhotoGridAdapter() {
        return photoGridAdapter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments fall back to the defaults used below: 9 photos, preview on, 3 columns,
        // no GIFs.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        photoGridAdapter = new PhotoGridAdapter(args.getInt(EXTRA_COUNT, 9), args.getBoolean(EXTRA_PREVIEW_ENABLED, true));
        ArrayList<String> origin = args.getStringArrayList(EXTRA_ORIGIN);
        if (origin != null) {
            // Originals start selected in their given order, so they take the first numbers; they
            // count toward maxCount even when they are not in the grid, and with more originals
            // than maxCount only clearing works until the count drops below the limit.
            photoGridAdapter.selected.addAll(origin);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        RecyclerView recyclerView = new RecyclerView(context);
        // GridLayoutManager rejects a span count below 1, so 0 or a negative column count becomes
        // 1.
        recyclerView.setLayoutManager(new GridLayoutManager(context, Math.max(1, args.getInt(EXTRA_COLUMN, 3))));
        recyclerView.setAdapter(photoGridAdapter);
        // Height 0 with weight 1 lets the grid take all the height the done bar leaves.
        root.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        doneView = new TextView(context);
        doneView.setGravity(Gravity.CENTER);
        doneView.setTextColor(Color.WHITE);
        doneView.setBackgroundColor(0xFF333333);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        doneView.setPadding(pad, pad, pad, pad);
        doneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof PhotoPickerActivity) {
                    ((PhotoPickerActivity) getActivity()).returnPhoto();
                }
            }
        });
        root.addView(doneView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The photo list is queried again each time the view is created.
        photoGridAdapter.setPhotos(loadPhotos(context, args.getBoolean(EXTRA_GIF, false)));
        updateDone();
        return root;
    }

    private void updateDone() {
        if (doneView != null) {
            // Example: two selected with maxCount 9 shows the localized OK text followed by
            // "(2/9)".
            doneView.setText(getString(android.R.string.ok) + " (" + photoGridAdapter.selected.size() + "/"
                    + photoGridAdapter.maxCount + ")");
        }
    }

    /** Paths of the device's images, newest first. */
    private static List<String> loadPhotos(Context context, boolean showGif) {
        List<String> photos = new ArrayList<>();
        // Without showGif only rows whose MIME type is not image/gif are returned; with it there
        // is no filter.
        String selection = showGif ? null : MediaStore.Images.Media.MIME_TYPE + "!=?";
        String[] selectionArgs = showGif ? null : new String[]{"image/gif"};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, selection, selectionArgs,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Column 0 is DATA, the only projected column, holding the file path.
                    String path = cursor.getString(0);
                    // Rows with no path or whose file is gone are skipped.
                    if (path != null && new File(path).exists()) {
                        photos.add(path);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return photos;
    }

    /**
     * Inner class so it can reach updateDone and the fragment's activity.
     */
    public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.PhotoHolder> {

        private final List<String> photos = new ArrayList<>();
        /**
         * Order matters: a path's index plus one is the number drawn on its cell.
         */
        private final ArrayList<String> selected = new ArrayList<>();
        private final int maxCount;
        private final boolean previewEnabled;

        PhotoGridAdapter(int maxCount, boolean previewEnabled) {
            this.maxCount = maxCount;
            this.previewEnabled = previewEnabled;
        }

        void setPhotos(List<String> list) {
            photos.clear();
            photos.addAll(list);
            notifyDataSetChanged();
        }

        /**
         * The live list; getSelectedPhotoPaths below returns a copy instead.
         */
        public List<String> getSelectedPhotos() {
            return selected;
        }

        public ArrayList<String> getSelectedPhotoPaths() {
            return new ArrayList<>(selected);
        }

        @NonNull
        @Override
        public PhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            RecyclerView.LayoutManager layoutManager = parent instanceof RecyclerView
                    ? ((RecyclerView) parent).getLayoutManager() : null;
            // Cells are square: e.g. a 1080 px wide grid with 3 spans gives 360 px; before the
            // grid is measured the height falls back to wrap content.
            int size = parent.getMeasuredWidth() > 0 && layoutManager instanceof GridLayoutManager
                    ? parent.getMeasuredWidth() / ((GridLayoutManager) layoutManager).getSpanCount()
                    : ViewGroup.LayoutParams.WRAP_CONTENT;
            FrameLayout cell = new FrameLayout(context);
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView mark = new TextView(context);
            mark.setGravity(Gravity.CENTER);
            mark.setTextColor(Color.WHITE);
            int markSize = (int) (24 * context.getResources().getDisplayMetrics().density);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(markSize, markSize, Gravity.TOP | Gravity.END);
            cell.addView(mark, lp);
            return new PhotoHolder(cell, image, mark);
        }

        @Override
        public void onBindViewHolder(@NonNull final PhotoHolder holder, int position) {
            final String path = photos.get(position);
            Glide.with(holder.image.getContext()).load(new File(path))
                    .apply(new RequestOptions().centerCrop()).into(holder.image);
            // Example: selected [a, b] shows "2" on b's cell and an empty mark on any unselected
            // cell.
            int index = selected.indexOf(path);
            holder.mark.setText(index >= 0 ? String.valueOf(index + 1) : "");
            holder.mark.setBackgroundColor(index >= 0 ? 0xFF1AAD19 : 0x66000000);
            holder.mark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(path, v.getContext());
                }
            });
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (previewEnabled && getActivity() instanceof PhotoPickerActivity) {
                        // Previews the selection, opened at the tapped photo when it is selected.
                        ArrayList<String> paths = selected.isEmpty() ? new ArrayList<String>() : new ArrayList<>(selected);
                        int current = paths.indexOf(path);
                        // A tapped photo outside the selection is previewed on its own.
                        if (current < 0) {
                            paths.clear();
                            paths.add(path);
                            current = 0;
                        }
                        ((PhotoPickerActivity) getActivity()).addImagePagerFragment(
                                ImagePagerFragment.newInstance(paths, current));
                    } else {
                        // With preview off, or outside PhotoPickerActivity, tapping the photo
                        // selects or clears it like the mark.
                        toggle(path, v.getContext());
                    }
                }
            });
        }

        /**
         * Clears a selected path; otherwise adds it, or refuses with a "selected/max" toast when
         * the limit is reached.
         */
        private void toggle(String path, Context context) {
            if (selected.contains(path)) {
                selected.remove(path);
            } else if (selected.size() >= maxCount) {
                Toast.makeText(context, selected.size() + "/" + maxCount, Toast.LENGTH_SHORT).show();
                return;
            } else {
                selected.add(path);
            }
            // A full refresh is needed because removing one path renumbers every later selected
            // cell.
            notifyDataSetChanged();
            updateDone();
            if (getActivity() instanceof PhotoPickerActivity) {
                ((PhotoPickerActivity) getActivity()).updateTitleDoneItem();
            }
        }

        @Override
        public int getItemCount() {
            return photos.size();
        }

        class PhotoHolder extends RecyclerView.ViewHolder {
            final ImageView image;
            final TextView mark;

            PhotoHolder(View itemView, ImageView image, TextView mark) {
                super(itemView);
                this.image = image;
                this.mark = mark;
            }
        }
    }
}
