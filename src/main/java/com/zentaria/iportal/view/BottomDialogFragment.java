/*
 * Shows a list from a caller-supplied adapter in a transparent, full-width dialog pinned to the
 * bottom of the screen, with a cancel button. newInstance stores the adapter and click listener in
 * static fields that onCreateDialog reads; picking an item forwards the click to that listener and
 * closes the dialog 200 ms later. The static owner field decides which instance may clear those
 * fields in onDestroy. onStart and onResume both stretch the window to full width, and onResume
 * also sets bottom gravity.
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
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.zentaria.iportal.utils.DensityUtils;
import com.zentaria.iportalandroid.R;

public class BottomDialogFragment extends AppCompatDialogFragment {

    /**
     * These are static, so the latest newInstance call sets them for every live instance. Only the
     * owning instance's onDestroy clears them, and not while its activity is being recreated.
     */
    static BaseAdapter adapter;
    static AdapterView.OnItemClickListener itemClickListener;
    private static BottomDialogFragment owner;


    public static BottomDialogFragment newInstance(BaseAdapter adater, AdapterView.OnItemClickListener listener) {
        BottomDialogFragment fragment = new BottomDialogFragment();
        // Claims ownership so that only this instance's onDestroy clears the shared fields.
        owner = fragment;
        adapter = adater;
        itemClickListener = listener;
        return fragment;
    }

    /** Create a Dialog
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
            // A fragment recreated after a configuration change never passes through newInstance;
            // the old owner gave up ownership in onDestroy but kept the fields, so the new
            // instance takes over here.
            if (owner == null) {
                owner = this;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            View view = View.inflate(getActivity(), R.layout.bottom_dialog_fragment, null);
            builder.setView(view);
            ListView listView = (ListView) view.findViewById(R.id.mListView);
            // Reads the static adapter, so the list shows whatever the latest newInstance call
            // supplied.
            listView.setAdapter(adapter);
            Dialog dialog = builder.create();
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The listener may already have been cleared by a destroyed owner; the dialog
                    // still closes either way.
                    if (itemClickListener!=null){
                        itemClickListener.onItemClick(parent, view, position, id);
                    }
                    // Dismissal is posted on the list 200 ms after the listener has run rather
                    // than done at once.
                    listView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    }, 200);
                }
            });
            view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            return dialog;
        }

        /**
         * Calls getDialog() without a null check; the transparent window background leaves only
         * the inflated layout's own drawing visible.
         */
        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            //设置dialog透明背景
           getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            return super.onCreateView(inflater, container, savedInstanceState);
        }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A newer instance has become owner, so its adapter and listener must stay.
        if (owner != this) {
            return;
        }
        owner = null;
        // During recreation the fields are kept for the replacement fragment, which reclaims
        // ownership in onCreateDialog.
        if (getActivity() != null && getActivity().isChangingConfigurations()) {
            return;
        }
        if (adapter != null){
            adapter = null;
        }
        if (itemClickListener!=null){
            itemClickListener = null;
        }
    }

    @Override
        public void onResume() {
            super.onResume();
            // Runs after onStart on every resume, repeating the full-width layout and adding
            // bottom gravity.
            Window win = getDialog().getWindow();

            // Dialog 宽度充满整个屏幕
            win.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            //底部显示
            win.setGravity(Gravity.BOTTOM);

        }

        @Override
        public void onStart() {
            super.onStart();
    //重新设置宽高
            Dialog dialog = getDialog();
            if (dialog!=null){
                DensityUtils.dpToPx(getActivity(), 300);
                // 设置宽度为屏宽
                Window window = dialog.getWindow();
                // Width is reset to match the parent each time the dialog starts.
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
}
