/*
 * Shows a dialog reporting a submission outcome, where the boolean given to the constructor picks
 * both the image and the message. onCreate inflates the layout, finds the two views and fills them
 * from submitSuccess. It calls setupWindow only after that, to make the window transparent and
 * undimmed. The Context kept from the constructor serves both the string resources and the window
 * service lookup.
 */
package com.zentaria.iportal.safe.aty;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zentaria.iportalandroid.R;

public class NdaSubmitResultDialog extends Dialog {
    private Context context;
    private ImageView resultImage;
    private TextView resultText;
    /**
     * The true default never shows, because the only constructor always overwrites it.
     */
    private boolean submitSuccess = true;

    public NdaSubmitResultDialog(@NonNull Context context, boolean submitSuccess) {
        super(context);
        this.context = context;
        this.submitSuccess = submitSuccess;
    }

    /**
     * Runs last in onCreate, once the content view is set. After setCancelable(false) the back key
     * and outside taps no longer close the dialog, so only an explicit dismiss ends it.
     */
    private void setupWindow() {
        setCancelable(false);
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        d.getMetrics(dm);
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // Clearing the dim flag leaves the screen behind at full brightness, and with the
        // transparent background only the layout's own views are drawn.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_nda_subimt);
        resultImage = findViewById(R.id.img_result);
        resultText = findViewById(R.id.tv_result);
        if (submitSuccess) {
            resultImage.setImageResource(R.mipmap.nda_submit_success);
            resultText.setText(context.getResources().getString(R.string.submitted_successfully));
        } else {
            resultImage.setImageResource(R.mipmap.nda_submit_error);
            resultText.setText(context.getResources().getString(R.string.submission_failed));
        }
        setupWindow();
    }
}
