/*
 * Keeps its own working list of paths and shows it through an ImagePagerFragment that it rebuilds
 * after every deletion. The list and page survive recreation through the saved-instance bundle,
 * which takes precedence over the intent extras. Back always sets the current list as the result
 * before finishing, so a caller sees the deletions even if none were made.
 */
package com.zentaria.iportal.secondhandmarket.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.secondhandmarket.photopicker.fragment.ImagePagerFragment;

import java.util.ArrayList;

/**
 * Full-screen viewer of the photos PhotoPagerLauncher passes (EXTRA_PHOTOS, opened at
 * EXTRA_CURRENT_ITEM). With EXTRA_SHOW_DELETE a delete bar removes the shown photo; on leaving,
 * the remaining photos go back as "SELECTED_PHOTOS" with RESULT_OK.
 */
public class PhotoPagerActivity extends AtyBase {

    /**
     * Replaced by showPager on each deletion; its getCurrentItem tells which photo is on screen.
     */
    private ImagePagerFragment pagerFragment;
    /**
     * Owned by the activity; the fragment gets a copy, so removals here do not change the pages
     * already built.
     */
    private final ArrayList<String> photos = new ArrayList<>();
    private static final String STATE_PHOTOS = "state_photos";
    private static final String STATE_CURRENT_ITEM = "state_current_item";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the saved list wins because it already reflects deletions.
        ArrayList<String> extraPhotos = savedInstanceState != null
                ? savedInstanceState.getStringArrayList(STATE_PHOTOS)
                : getIntent().getStringArrayListExtra(PhotoPagerLauncher.EXTRA_PHOTOS);
        if (extraPhotos != null) {
            photos.addAll(extraPhotos);
        }
        int currentItem = getIntent().getIntExtra(PhotoPagerLauncher.EXTRA_CURRENT_ITEM, 0);
        if (savedInstanceState != null) {
            currentItem = savedInstanceState.getInt(STATE_CURRENT_ITEM, currentItem);
        }
        // The delete bar is shown unless the caller passes false.
        boolean showDelete = getIntent().getBooleanExtra(PhotoPagerLauncher.EXTRA_SHOW_DELETE, true);

        FrameLayout root = new FrameLayout(this);
        // The container needs an id for the fragment transaction to replace into.
        root.setId(View.generateViewId());
        setContentView(root);
        showPager(root.getId(), currentItem);

        if (showDelete) {
            TextView delete = new TextView(this);
            delete.setText(com.zentaria.dallas_core.R.string.delete);
            delete.setTextColor(0xFFFFFFFF);
            delete.setBackgroundColor(0x99000000);
            delete.setGravity(Gravity.CENTER);
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            delete.setPadding(pad, pad, pad, pad);
            final int containerId = root.getId();
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (photos.isEmpty()) {
                        return;
                    }
                    // The pager's page index matches an index into photos, since each pager is
                    // built from a copy of this list.
                    int index = pagerFragment.getCurrentItem();
                    photos.remove(index);
                    if (photos.isEmpty()) {
                        // Deleting the last photo leaves at once and returns an empty list.
                        onBackPressed();
                    } else {
                        // Example: three photos, delete index 2 → two left, min(2, 1) shows the
                        // new last photo; delete index 0 → index 0 now shows the next photo.
                        showPager(containerId, Math.min(index, photos.size() - 1));
                    }
                }
            });
            root.addView(delete, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    private void showPager(int containerId, int currentItem) {
        pagerFragment = ImagePagerFragment.newInstance(new ArrayList<>(photos), currentItem);
        // commitNow makes pagerFragment current immediately, before the next delete tap can ask it
        // for its page.
        getSupportFragmentManager().beginTransaction().replace(containerId, pagerFragment).commitNow();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList(STATE_PHOTOS, photos);
        if (pagerFragment != null) {
            outState.putInt(STATE_CURRENT_ITEM, pagerFragment.getCurrentItem());
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Set before super.onBackPressed finishes the activity.
        intent.putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, photos);
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
    }
}
