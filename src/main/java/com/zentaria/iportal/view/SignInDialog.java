/*
 * A dialog in the Theme_CustomDialog style whose content, set in onCreate, holds a close image and
 * a confirm button. Tapping either one dismisses the dialog.
 */
package com.zentaria.iportal.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.zentaria.dallas_mo.R;

public class SignInDialog extends Dialog implements View.OnClickListener {
    private ImageView closeImage;
    private Button confirmButton;

    public SignInDialog(@NonNull Context context) {
        // The style comes from the dallas_mo resource class, while the layout and view ids come
        // from the iportalandroid one.
        super(context, R.style.Theme_CustomDialog);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both ids lead to the same dismiss, and clicks from any other view are ignored.
        if (id == com.zentaria.iportalandroid.R.id.btn_confirm
                || id == com.zentaria.iportalandroid.R.id.img_close) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zentaria.iportalandroid.R.layout.sign_in_dialog);

        // These views exist only after setContentView, so the lookups and listener wiring must
        // come after it.
        closeImage = findViewById(com.zentaria.iportalandroid.R.id.img_close);
        confirmButton = findViewById(com.zentaria.iportalandroid.R.id.btn_confirm);

        closeImage.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }
}
