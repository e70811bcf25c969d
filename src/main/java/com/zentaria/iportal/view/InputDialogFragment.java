/*
 * A dialog fragment that shows a title, a prefilled text field and confirm/cancel buttons, and
 * hands the trimmed text to a listener on confirm. newInstance stores the title, default text and
 * listener in static fields. onCreateDialog reads those fields when it builds an AlertDialog from
 * a custom layout. onStart and onResume then size the window, and onDestroy clears the listener.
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
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.zentaria.iportal.listener.ViewActionListener;
import com.zentaria.iportal.utils.DensityUtils;
import com.zentaria.iportalandroid.R;

public class InputDialogFragment extends AppCompatDialogFragment {
    /**
     * Static and shared by all instances: a second newInstance call overwrites what any existing
     * instance reads on its next onCreateDialog.
     */
    static String title;
    static String defaultText;
    static ViewActionListener confirmListener;

    public static InputDialogFragment newInstance(String title, String defaultText, ViewActionListener confirmListener) {
        InputDialogFragment inputDialog = new InputDialogFragment();
        InputDialogFragment.title = title;
        InputDialogFragment.defaultText = defaultText;
        InputDialogFragment.confirmListener = confirmListener;

        return inputDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View view = View.inflate(getActivity(), R.layout.input_dialog_layout, null);

        TextView titleView = view.findViewById(R.id.tv_name_dialog);
        final ClearEditText input = view.findViewById(R.id.clear_et);
        final Button confirmButton = view.findViewById(R.id.confirm);

        //设置默认text
        input.setText(defaultText);
        titleView.setText(title);

        builder.setView(view);

        final Dialog dialog = builder.create();

        View cancel = view.findViewById(R.id.cancel);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the callback runs. The listener receives the
                // confirm button and the trimmed input, so "  abc " arrives as "abc".
                dialog.dismiss();

                if(null != confirmListener) {
                    confirmListener.onAction(confirmButton, input.getText().toString().trim());
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // DialogFragment builds its dialog through onCreateDialog before onCreateView, so
        // getDialog already returns it here.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Because the field is static, this also clears the listener for any other live instance.
        if(null != confirmListener) {
            confirmListener = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // -2 is WRAP_CONTENT for both dimensions. onResume follows onStart, so this replaces the
        // 200dp width that onStart set each time the fragment resumes.
        Window dialogWindow = getDialog().getWindow();

        //强制设置宽高
        dialogWindow.setLayout(-2, -2);

        //设置dialog位置
        dialogWindow.setGravity(Gravity.CENTER);
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();

        if(dialog != null) {
            // The 200dp width goes through DensityUtils to get pixels; -2 keeps the height
            // wrapping its content.
            int width = DensityUtils.dpToPx(getActivity(), 200.0F);

            dialog.getWindow().setLayout(width, -2);
        }
    }
}
