/*
 * Hosts the photo picker: it reads options from its launching Intent, shows a picker grid
 * fragment, and can swap in an image pager fragment on the back stack for previews. When the user
 * confirms through the done menu item or returnPhoto, the selected paths come from the grid, or
 * else from the pager. They are returned as the SELECTED_PHOTOS extra with RESULT_OK. Back
 * navigation pops the pager first and only then leaves the activity.
 */
package com.zentaria.iportal.secondhandmarket.photopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.secondhandmarket.photopicker.fragment.ImagePagerFragment;
import com.zentaria.iportal.secondhandmarket.photopicker.fragment.PhotoPickerFragment;

import java.util.ArrayList;
import java.util.List;

public class PhotoPickerActivity extends AtyBase {

    private TextView tv_album, tv_back;

    private ImageView iv_back;

    private Activity aty;

    private Context context;

    private Button btn_done;
    private MenuItem menuDoneItem;

    /**
     * Replaced in onCreate by the MAX_COUNT extra when it is present.
     */
    private int maxCount = PhotoPicker.DEFAULT_MAX_COUNT;
    private boolean menuIsInflated = false;
    private boolean showGif = false;

    /**
     * On API 23 and later, setting SYSTEM_UI_FLAG_LIGHT_STATUS_BAR asks for dark status bar icons
     * and clearing it restores light ones. Only that bit of the current flags changes. Older
     * versions are left untouched.
     */
    public static void setDarkStatusIcon(boolean dark, Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            if (decorView != null) {
                int vis = decorView.getSystemUiVisibility();
                if (dark) {
                    vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                decorView.setSystemUiVisibility(vis);
            }
        }
    }

    private ArrayList<String> originalPhotos = null;
    private PhotoPickerFragment pickerFragment;
    private ImagePagerFragment imagePagerFragment;

    public PhotoPickerActivity() {
    }

    /**
     * Replacing the container and adding to the back stack lets a later popBackStack bring back
     * the picker grid.
     */
    public void addImagePagerFragment(ImagePagerFragment imagePagerFragment) {
        this.imagePagerFragment = imagePagerFragment;
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, this.imagePagerFragment)
                .addToBackStack(null)
                .commit();
    }

    public boolean isShowGif() {
        return showGif;
    }

    @Override
    public void onBackPressed() {

        // While the pager is shown, back pops it instead of finishing; otherwise the default
        // behavior applies.
        if (imagePagerFragment != null && imagePagerFragment.isVisible()) {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStack();
            }
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The image back button finishes at once. The text back button goes through
            // onBackPressed and so closes a shown pager first.
            case com.zentaria.iportalandroid.R.id.iv_back:
                finish();
                break;
            case com.zentaria.iportalandroid.R.id.tv_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app.addActivity(this);
        context = this;
        aty = this;
        // Defaults when extras are absent: camera shown, GIFs hidden, preview enabled, 3 columns
        // and PhotoPicker.DEFAULT_MAX_COUNT photos.
        boolean showCamera = getIntent().getBooleanExtra("SHOW_CAMERA", true);
        boolean showGif = getIntent().getBooleanExtra("SHOW_GIF", false);
        boolean previewEnabled = getIntent().getBooleanExtra("PREVIEW_ENABLED", true);
        setShowGif(showGif);

        setContentView(com.zentaria.iportalandroid.R.layout.recover_picker_activity_photo_picker);
        setDarkStatusIcon(true, aty);

        setTitle(com.zentaria.iportalandroid.R.string.__picker_title);

        tv_back = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_back);
        iv_back = (ImageView) findViewById(com.zentaria.iportalandroid.R.id.iv_back);

        tv_back.setOnClickListener(this);
        iv_back.setOnClickListener(this);

        maxCount = getIntent().getIntExtra("MAX_COUNT", PhotoPicker.DEFAULT_MAX_COUNT);
        int column = getIntent().getIntExtra("column", 3);
        originalPhotos = getIntent().getStringArrayListExtra("ORIGINAL_PHOTOS");
        // After recreation the fragment manager already holds the grid under "tag", so the
        // existing instance is reused instead of adding a second one.
        if ((pickerFragment = (PhotoPickerFragment) getSupportFragmentManager().findFragmentByTag("tag")) == null) {
            pickerFragment = PhotoPickerFragment
                    .newInstance(showCamera, showGif, previewEnabled, column, maxCount, originalPhotos);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, pickerFragment, "tag")
                    .commit();
            // Runs the commit at once so the grid fragment is attached before onCreate returns.
            getSupportFragmentManager().executePendingTransactions();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button calls the superclass back handling directly, skipping the pager pop done
        // in onBackPressed.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        if (item.getItemId() == com.zentaria.iportalandroid.R.id.done) {

            Intent intent = new Intent();
            ArrayList<String> selectedPhotos = null;
            if (pickerFragment != null) {
                selectedPhotos = pickerFragment.getPhotoGridAdapter().getSelectedPhotoPaths();
            }
            // An empty grid selection falls back to the pager's current paths, but only when the
            // pager is resumed.
            if (selectedPhotos.size() <= 0) {
                if (imagePagerFragment != null && imagePagerFragment.isResumed()) {
                    selectedPhotos = imagePagerFragment.getCurrentPaths();
                }
            }

            // When nothing is selected the result is left unset and the activity stays open. The
            // item is still reported as handled.
            if (selectedPhotos != null && selectedPhotos.size() > 0) {
                intent.putStringArrayListExtra("SELECTED_PHOTOS", selectedPhotos);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Same selection and result logic as the done menu item, for callers that confirm outside the
     * options menu.
     */
    public void returnPhoto() {
        Intent intent = new Intent();
        ArrayList<String> selectedPhotos = null;
        if (pickerFragment != null) {
            selectedPhotos = pickerFragment.getPhotoGridAdapter().getSelectedPhotoPaths();
        }
        if (selectedPhotos.size() <= 0) {
            if (imagePagerFragment != null && imagePagerFragment.isResumed()) {
                selectedPhotos = imagePagerFragment.getCurrentPaths();
            }
        }

        if (selectedPhotos != null && selectedPhotos.size() > 0) {
            intent.putStringArrayListExtra("SELECTED_PHOTOS", selectedPhotos);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    public void setShowGif(boolean showGif) {
        this.showGif = showGif;
    }

    public void updateTitleDoneItem() {
        if (menuIsInflated) {
            if (pickerFragment != null && pickerFragment.isResumed()) {
                int size = 0;
                final List<String> photos = pickerFragment.getPhotoGridAdapter().getSelectedPhotos();
                size = photos != null ? photos.size() : 0;
                if (size > 0) {
                }
            } else if (imagePagerFragment != null && imagePagerFragment.isResumed()) {

            }
        }
    }

    public PhotoPickerActivity getActivity() {
        return this;
    }
}
