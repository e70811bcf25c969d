/*
 * Shows a full-width grid popup placed just below an anchor view so the user can pick an entry.
 * newInstance stores the adapter, column count, item listener and anchor views in static fields.
 * onCreateDialog and onResume read those fields, so the most recent newInstance call sets them for
 * every instance. Tapping a cell forwards to the supplied listener and closes the dialog 200 ms
 * later. onDestroy resets the anchor's background and icon, and it drops the static references
 * except during a configuration change.
 */
package com.zentaria.iportal.secondhandmarket.frg;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.zentaria.iportal.utils.DensityUtils;
import com.zentaria.iportalandroid.R;

public class selectTypeDialogFragment extends AppCompatDialogFragment {
    /**
     * These static fields are shared by all instances rather than stored per fragment, and a
     * recreated fragment reads whatever is stored here.
     */
    static BaseAdapter adapter;
    static AdapterView.OnItemClickListener itemClickListener;

    static int columnCount;
    static View anchorView;
    static TextView anchorTextView;


    /**
     * Must be called before the dialog is shown. The values go into static fields, not fragment
     * arguments, so each call replaces the previous ones.
     */
    public static selectTypeDialogFragment newInstance(BaseAdapter baseAdapter, View view,TextView textView,int columnCount, AdapterView.OnItemClickListener itemClickListener) {
        selectTypeDialogFragment selectDialog = new selectTypeDialogFragment();
        adapter = baseAdapter;
        selectTypeDialogFragment.itemClickListener = itemClickListener;
        selectTypeDialogFragment.columnCount = columnCount;
        selectTypeDialogFragment.anchorView = view;
        selectTypeDialogFragment.anchorTextView = textView;
        return selectDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(), R.layout.selecttype_dialog_fragment, null);
        builder.setView(view);
        final GridView gridView = (GridView) view.findViewById(R.id.mGridView);
        gridView.setNumColumns(columnCount);
        gridView.setAdapter(adapter);
        RelativeLayout rel = (RelativeLayout) view.findViewById(R.id.rel);
        final Dialog dialog = builder.create();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is optional; with none set, a tap only closes the dialog.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(parent, view, position, id);
                }
                // The close is delayed 200 ms after the listener runs.
                gridView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                }, 200);
            }
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter, listener and anchor references are dropped on destroy, unless the activity
        // is being recreated.
        boolean changingConfigurations = getActivity() != null && getActivity().isChangingConfigurations();
        // During a configuration change the adapter and listener are kept, so the recreated
        // fragment can rebuild its grid from them.
        if(adapter!=null && !changingConfigurations){
            adapter = null;
        }
        if(itemClickListener!=null && !changingConfigurations){
            itemClickListener = null;
        }
        // Runs on every destroy, including configuration changes, and needs anchorView and
        // anchorTextView to have been set by newInstance.
        anchorView.setBackgroundResource(com.zentaria.dallas_mo.R.color.white);
        Drawable drawable=getResources().getDrawable(R.drawable.makter_icon_close);
        anchorTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        if (!changingConfigurations) {
            anchorView = null;
            anchorTextView = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // A zero dim amount leaves the screen behind the popup undimmed.
        lp.dimAmount = 0f;
        //获取状态栏高度
        int statusbar = Resources.getSystem().getDimensionPixelSize(Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android"));
        int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        // getLocationOnScreen writes into the same array, so location[1] holds the anchor's top on
        // screen.
        anchorView.getLocationOnScreen(location);
        lp.x = 0; // 新位置X坐标
        // The status bar height is subtracted so the popup starts at the anchor's bottom edge; for
        // example, a top of 300, a height of 120 and a status bar of 60 give y = 360.
        lp.y = location[1] + anchorView.getHeight() - statusbar; // 新位置Y坐标
        lp.gravity = Gravity.FILL;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
        window.setAttributes(lp);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DensityUtils.dp2px(getActivity(), 300.0F);
            // The dialog spans the full width and is only as tall as the grid content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

}
