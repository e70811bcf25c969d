/*
 * Shows one image from a URL as a tap-to-dismiss dialog. newInstance stores the URL in a static
 * field, so every instance loads whichever URL was passed last. onCreateDialog then builds an
 * AlertDialog around the inflated layout and lets Glide load that URL into its image view. The
 * later lifecycle callbacks give the window a transparent background and resize it to fill the
 * screen.
 */
package com.zentaria.iportal.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.bumptech.glide.Glide;
import com.zentaria.iportal.utils.DensityUtils;
import com.zentaria.iportalandroid.R;

public class AllFillPicDialogFragment extends AppCompatDialogFragment {
    /**
     * Static rather than per instance: a second newInstance call before the first dialog is
     * created changes the image both dialogs show.
     */
    static String imageUrl;

    public static AllFillPicDialogFragment newInstance(String imageUrl1) {

        imageUrl = imageUrl1;
        AllFillPicDialogFragment allFillPicDialogFragment = new AllFillPicDialogFragment();
        return allFillPicDialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(), R.layout.dialog_allpic, null);
        builder.setView(view);
        ImageView imageView = (ImageView) view.findViewById(R.id.img_pic);
        // Glide loads asynchronously and is tied to the activity's lifecycle, so the dialog can
        // appear before the picture arrives.
        Glide.with(getActivity()).load(imageUrl).into(imageView);
        Dialog dialog = builder.create();
        // Tapping anywhere on the picture closes the dialog, since the layout offers no close
        // button of its own.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // By the time onCreateView runs, the DialogFragment has already created the dialog in
        // onCreateDialog, so getDialog() has a window to make transparent.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onStart, so this full-width, wrap-content height replaces the
        // full-screen size set in onStart each time the fragment resumes.
        Window window = getDialog().getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.FILL);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // The null check skips resizing when no dialog exists for this fragment.
        if (dialog != null) {
            DensityUtils.dip2px(getActivity(), 300.0F);
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);

        }
    }
}
