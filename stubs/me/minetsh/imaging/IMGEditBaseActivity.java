// Stand-in for the image editor "imaging" (me.minetsh.imaging, a fork with share modes), which no registry serves.
// The editor shows the picture and keeps mode and pen colour; drawing, mosaic and clip gestures are not there.
// Its bar has the fork's buttons under the library's view ids (cancel, done, and the share modes: WeChat, mail,
// the chat app, each with its spacer), which call the editor's handlers as the library's layout does.
package me.minetsh.imaging;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import me.minetsh.imaging.core.IMGMode;
import me.minetsh.imaging.core.IMGText;
import me.minetsh.imaging.view.IMGView;

public abstract class IMGEditBaseActivity extends Activity {
    public static final int OP_HIDE = -1;
    public static final int OP_NORMAL = 0;
    public static final int OP_CLIP = 1;

    protected IMGView mImgView;
    private int opDisplay = OP_NORMAL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap bitmap = getBitmap();
        if (bitmap == null) {
            finish();
            return;
        }
        mImgView = new IMGView(this);
        mImgView.setImageBitmap(bitmap);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(mImgView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(this);
        bar.addView(button(new TextView(this), "tv_cancel", v -> onCancelClick()));
        bar.addView(space("space_btn_share"));
        bar.addView(button(new ImageButton(this), "btn_share", v -> onModeClick(IMGMode.Share)));
        bar.addView(button(new ImageButton(this), "btn_email", v -> onModeClick(IMGMode.Email)));
        bar.addView(space("space_btn_share_xxt"));
        bar.addView(button(new ImageButton(this), "btn_share_xxt", v -> onModeClick(IMGMode.ShareXXT)));
        bar.addView(button(new TextView(this), "tv_done", v -> onDoneClick()));
        root.addView(bar);
        setContentView(root);
        onCreated();
    }

    private View button(View button, String idName, View.OnClickListener click) {
        button.setId(id(idName));
        button.setOnClickListener(click);
        return button;
    }

    private View space(String idName) {
        Space space = new Space(this);
        space.setId(id(idName));
        return space;
    }

    /** The id the library's layout gives the view (its resources are merged into the app's). */
    private int id(String name) {
        int id = getResources().getIdentifier(name, "id", getPackageName());
        return id != 0 ? id : View.generateViewId();
    }

    public void onCreated() {
    }

    public void onText(IMGText text) {
        mImgView.addStickerText(text);
    }

    public void setOpDisplay(int op) {
        opDisplay = op;
    }

    public int getOpDisplay() {
        return opDisplay;
    }

    public void updateModeUI() {
    }

    public abstract Bitmap getBitmap();
    public abstract void onModeClick(IMGMode mode);
    public abstract void onUndoClick();
    public abstract void onCancelClick();
    public abstract void onDoneClick();
    public abstract void onCancelClipClick();
    public abstract void onDoneClipClick();
    public abstract void onResetClipClick();
    public abstract void onRotateClipClick();
    public abstract void onColorChanged(int checkedColor);
}
