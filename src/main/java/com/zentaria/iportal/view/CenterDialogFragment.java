/*
 * Shows a list from a caller-supplied adapter in a transparent, centered dialog 250 dp wide with a
 * cancel button, reusing the bottom dialog's layout. newInstance places the adapter and click
 * listener in static fields read by onCreateDialog; choosing an item calls the listener and closes
 * the dialog 200 ms later. onStart and onResume both set the window size, and onResume also
 * centers it.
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

public class CenterDialogFragment extends AppCompatDialogFragment {

        /**
         * These are static, so the latest newInstance call wins for every live instance, and any
         * instance's onDestroy clears both, unless the activity is changing configurations.
         */
        static BaseAdapter adapter;

        static AdapterView.OnItemClickListener itemClickListener;


        public static CenterDialogFragment newInstance(BaseAdapter adater, AdapterView.OnItemClickListener listener){
            CenterDialogFragment fragment = new CenterDialogFragment();
            adapter = adater;
            itemClickListener = listener;
            return fragment;
        }


    /** Create a Dialog
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

            AlertDialog.Builder builder  = new AlertDialog.Builder(getActivity());
            View view = View.inflate(getActivity(), R.layout.bottom_dialog_fragment, null);
            builder.setView(view);
            ListView listView = (ListView) view.findViewById(R.id.mListView);
            // The list shows whichever adapter the most recent newInstance call stored.
            listView.setAdapter(adapter);
            Dialog dialog = builder.create();
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The listener may be null if an onDestroy has already cleared it; the dialog
                    // still closes.
                    if (itemClickListener!=null){
                        itemClickListener.onItemClick(parent, view, position, id);
                    }
                    // Closing is posted 200 ms after the listener returns.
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
         * Calls getDialog() without a null check and clears the window background so only the
         * layout's own background shows.
         */
        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            //设置dialog透明背景
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            return super.onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Kept across recreation so the rebuilt fragment, whose onCreateDialog reads the
            // statics, still has its adapter and listener.
            if (getActivity() != null && getActivity().isChangingConfigurations()) {
                return;
            }
            if (adapter != null) {
                adapter = null;
            }
            if (itemClickListener != null) {
                itemClickListener = null;
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            // A fixed 250 dp width converted to pixels by DensityUtils; the dialog does not follow
            // the screen width.
            int screenWidth = DensityUtils.dpToPx(getActivity(), 250);

            Window win = getDialog().getWindow();

            win.setLayout(screenWidth,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            //居中显示
            win.setGravity(Gravity.CENTER);

        }

        @Override
        public void onStart() {
            super.onStart();
            //重新设置宽高
            Dialog dialog = getDialog();
            if (dialog!=null){
                // The same 250 dp width as in onResume, applied earlier, when the dialog starts.
                int screenWidth = DensityUtils.dpToPx(getActivity(), 250);
                Window window = dialog.getWindow();
                window.setLayout(screenWidth,
                        WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }



}
