/*
 * A full-screen bottom sheet popup that offers taking a photo, picking a gallery image, or
 * cancelling. initView inflates the sheet, attaches this class as the click handler for all three
 * buttons, and may hide one of the two source buttons depending on mode. Take and pick first run a
 * runtime permission check, and only after the permission is granted do they call the
 * PhotoActionListener and close the popup. Cancel and a tap above the sheet call the
 * DismissListener and then close. Both listeners are read when the event happens, so they can be
 * set at any time before the user acts.
 */
package com.zentaria.iportal.view;

import android.Manifest;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.zentaria.dallas_mo.R;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.evvavio.utlis.MessageUtils;

import java.util.ArrayList;

public class TakePhotoPopWindow extends PopupWindow implements View.OnClickListener {

    private Context context;
    private View contentView;
    private PhotoActionListener photoActionListener;
    private DismissListener dismissListener;
    public Button takePictureButton;
    public Button pickPictureButton;
    public Button cancelButton;
    /**
     * Only the exact, case-sensitive strings onlyCamera and onlyPhotos change anything. Any other
     * value, including the default empty string, shows both source buttons. A null mode throws in
     * initView, which calls mode.equals.
     */
    private String mode = "";//两个值：onlyPhotos、onlyCamera

    /**
     * mode is assigned before initView() because initView reads it once to decide which button to
     * hide, and nothing changes it afterwards.
     */
    public TakePhotoPopWindow(Context context, String mode) {
        this.context = context;
        this.mode = mode;
        initView();
    }

    /**
     * Leaves mode empty, so both the take and pick buttons stay visible.
     */
    public TakePhotoPopWindow(Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);

        contentView = inflater.inflate(R.layout.poppage_from_bottom, null);

        takePictureButton = (Button) contentView.findViewById(R.id.btn_take_picture);
        pickPictureButton = (Button) contentView.findViewById(R.id.btn_pick_picture);
        cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);

        cancelButton.setOnClickListener(this);
        takePictureButton.setOnClickListener(this);
        pickPictureButton.setOnClickListener(this);

        // 不允许点击外部消失
        this.setOutsideTouchable(false);

        // 点击弹出布局上方的区域时关闭窗体
        contentView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The top of the sheet inside the full-screen content view; touches above it land
                // on the dimmed backdrop. It is read on every event, so it follows the current
                // layout.
                int height = contentView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                // Only a finger-up above the sheet closes it. With the sheet top at 1200 px, a
                // release at y=300 closes the window and a release at y=1500 does nothing.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        if (dismissListener != null) {
                            dismissListener.onDismiss();
                        }
                        dismiss();
                    }
                }
                // Returning true also claims the down event, which is what lets the later up event
                // reach this listener at all.
                return true;
            }
        });

        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可获得焦点
        this.setFocusable(true);
        // 设置弹出窗体的背景和动画效果
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        this.setAnimationStyle(R.style.take_photo_anim);

        // GONE makes the hidden button take no space in the sheet.
        if(mode.equals("onlyCamera")) {
            pickPictureButton.setVisibility(View.GONE);
        }else if(mode.equals("onlyPhotos")) {
            takePictureButton.setVisibility(View.GONE);
        }
    }

    /**
     * The listener is read only inside the permission-granted callbacks. If it is null, a granted
     * take or pick just closes the window.
     */
    public void setPhotoActionListener(PhotoActionListener photoActionListener) {
        this.photoActionListener = photoActionListener;
    }

    /**
     * It is called on cancel and on a tap above the sheet, but not when the window closes after a
     * granted take or pick.
     */
    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Each method runs only after its permission is granted, and the popup dismisses itself as
     * soon as the call returns.
     */
    public interface PhotoActionListener {
        void onTakePhoto();

        void onPickPhoto();
    }

    public interface DismissListener {
        void onDismiss();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_take_picture:

                // Taking a photo asks for both storage write and camera. The photo listener is
                // called and the window closed only inside onPermissionGranted(); onPermissionDenied() only shows a message and
                // leaves the window open.
                new TedPermission(context)
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .setDeniedMessage(context.getString(com.zentaria.iportalandroid.R.string.rationale_storage))
                        .setDeniedCloseButtonText(context.getResources().getString(R.string.cancel))
                        .setGotoSettingButtonText(context.getResources().getString(com.zentaria.iportalandroid.R.string.set_up))
                        .setPermissionListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                if (photoActionListener != null) {
                                    photoActionListener.onTakePhoto();
                                }

                                dismiss();
                            }

                            @Override
                            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                                MessageUtils.showMessage(context, "权限被拒绝！");
                            }
                        })
                        .check();


                break;
            case R.id.btn_pick_picture:

                // The gallery asks for read access only. Here onPermissionDenied() is empty, so the window stays
                // open with no message.
                new TedPermission(context)
                        .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .setDeniedMessage(context.getString(com.zentaria.iportalandroid.R.string.rationale_photo))
                        .setDeniedCloseButtonText(context.getResources().getString(R.string.cancel))
                        .setGotoSettingButtonText(context.getResources().getString(com.zentaria.iportalandroid.R.string.set_up))
                        .setPermissionListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                if (photoActionListener != null) {
                                    photoActionListener.onPickPhoto();
                                }

                                dismiss();
                            }

                            @Override
                            public void onPermissionDenied(ArrayList<String> deniedPermissions) {

                            }
                        })
                        .check();

                break;
            // Same order as the backdrop tap: the dismiss listener is told first, then the window
            // closes.
            case R.id.btn_cancel:
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
                dismiss();
                break;
            default:
                break;
        }

    }
}
