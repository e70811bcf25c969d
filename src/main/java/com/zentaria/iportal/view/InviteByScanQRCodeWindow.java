/*
 * A full-screen popup that shows a QR code for an invite link over a dark, see-through backdrop.
 * The constructor does all the work. It inflates the layout and sizes the inner panel to three
 * fifths of a value read from App. It writes the QR image to savePath, decodes it back into the
 * ImageView, and then configures touch, focus, background and animation on the window. Lifting a
 * finger above the panel or tapping the cancel button dismisses it.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.zxing.tools.QrCodeGenerator;
import com.zentaria.iportalandroid.R;

public class InviteByScanQRCodeWindow extends PopupWindow implements View.OnClickListener {
    private Context context;
    private View contentView;

    private RelativeLayout popLayout;
    private Button cancelButton;

    private ImageView qrImageView;

    private int popHeight;

    private Bitmap qrBitmap;
    private boolean qrGenerated;

    public InviteByScanQRCodeWindow(Context context, String inviteLink, String savePath) {
        this.context = context;

        contentView = LayoutInflater.from(context).inflate(R.layout.invite_by_qrcode, null);

        cancelButton = contentView.findViewById(com.zentaria.dallas_mo.R.id.btn_cancel);
        cancelButton.setOnClickListener(this);

        qrImageView = contentView.findViewById(R.id.img_qrcode);

        popLayout = contentView.findViewById(com.zentaria.dallas_mo.R.id.pop_layout);

        // Takes index 1 of App's selected ids as an Integer and scales it with integer math: 1920
        // gives 1920 * 3 / 5 = 1152.
        popHeight = (Integer) App.getInstance().getSelectedIds().get(1) * 3 / 5;

        ViewGroup.LayoutParams layoutParams = popLayout.getLayoutParams();
        // -1 is MATCH_PARENT. The params object is changed in place without setLayoutParams, so
        // the size applies at the view's first layout.
        layoutParams.width = -1;
        layoutParams.height = popHeight;

        // The code is generated at 800x800 pixels. If generation fails, qrBitmap stays null and
        // the ImageView is given a null bitmap, so it shows nothing.
        qrGenerated = QrCodeGenerator.generate(inviteLink, 800, 800, null, savePath);
        if(qrGenerated) {
             qrBitmap = BitmapFactory.decodeFile(savePath);
        }

        qrImageView.setImageBitmap(qrBitmap);

        setOutsideTouchable(true);

        contentView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                // A release whose y lies above the panel's top dismisses the popup. Returning true
                // consumes every touch that reaches contentView.
                int height = contentView.findViewById(com.zentaria.dallas_mo.R.id.pop_layout).getTop();

                int y = (int) event.getY();

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }

                return true;
            }
        });
        //设置弹出窗体的View

        this.setContentView(contentView);

        //设置弹出窗体的高

        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        //设置弹出窗体的宽

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        this.setFocusable(true);

        //设置弹出窗体的背景
        ColorDrawable dw = new ColorDrawable(0xb0000000);

        this.setBackgroundDrawable(dw);

        //设置弹出窗体特效
        this.setAnimationStyle(com.zentaria.dallas_mo.R.style.take_photo_anim);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if(id == com.zentaria.dallas_mo.R.id.btn_cancel) {
            dismiss();
        }
    }

    /**
     * This constructor skips all the setup above, leaving contentView and the QR image unset.
     */
    public InviteByScanQRCodeWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
