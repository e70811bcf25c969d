/*
 * A full-screen bottom sheet popup that offers three sources (take a photo, pick a gallery image,
 * pick a file) plus cancel. initView inflates the sheet, attaches this class as the click handler
 * for all four buttons, and may hide the camera or gallery button depending on mode. Each source
 * button first runs a runtime permission check, and only when it is granted does it call the
 * matching PhotoSourceListener method and close the popup. Cancel and a tap above the sheet call
 * the DismissListener and then close. Both listeners are read when the event happens, so they can
 * be set at any time before the user acts.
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

/**
 * 包含选文件的选择框
 */
public class TakePhotoPopWindow2 extends PopupWindow implements View.OnClickListener {

    private Context context;
    private View contentView;
    /**
     * Null is allowed; a granted request then only closes the popup.
     */
    private PhotoSourceListener photoSourceListener;
    private DismissListener dismissListener;
    public Button takePictureButton;
    public Button pickPictureButton;
    public Button pickFileButton;
    public Button cancelButton;
    /**
     * initView matches it exactly and case-sensitively. Any other value, including the default
     * empty string, shows every button, and mode never hides the file button. A null mode throws
     * there because of mode.equals.
     */
    private String mode = "";//两个值：onlyPhotos（隐藏拍照）、onlyCamera（隐藏选图片）

    /**
     * Keeps the empty mode, so all three source buttons show.
     */
    public TakePhotoPopWindow2(Context context) {
        this.context = context;
        initView();
    }

    /**
     * mode is stored before initView() because initView reads it once, and nothing changes it
     * afterwards.
     */
    public TakePhotoPopWindow2(Context context, String mode) {
        this.context = context;
        this.mode = mode;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);

        contentView = inflater.inflate(com.zentaria.iportalandroid.R.layout.poppage_from_bottom2, null);

        takePictureButton = (Button) contentView.findViewById(R.id.btn_take_picture);
        pickPictureButton = (Button) contentView.findViewById(R.id.btn_pick_picture);
        pickFileButton = (Button) contentView.findViewById(com.zentaria.iportalandroid.R.id.btn_pick_file);
        cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);

        cancelButton.setOnClickListener(this);
        takePictureButton.setOnClickListener(this);
        pickPictureButton.setOnClickListener(this);
        pickFileButton.setOnClickListener(this);

        // 不允许点击外部消失
        this.setOutsideTouchable(false);

        // 点击弹出布局上方的区域时关闭窗体
        contentView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The top of the sheet within the full-screen content view; everything above it is
                // the dimmed backdrop. It is measured on every event, so it follows the current
                // layout.
                int height = contentView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                // Closes only on a finger-up above the sheet. With the sheet top at 900 px,
                // releasing at y=250 dismisses the popup, while releasing at y=1100 is ignored.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        if (dismissListener != null) {
                            dismissListener.onDismiss();
                        }
                        dismiss();
                    }
                }
                // Returning true claims the down event, which is required for the up event to
                // reach this listener.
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

        // GONE leaves no gap where the button was; the file button stays visible in every mode.
        if(mode.equals("onlyCamera")) {
            pickPictureButton.setVisibility(View.GONE);
        }else if(mode.equals("onlyPhotos")) {
            takePictureButton.setVisibility(View.GONE);
        }
    }

    /**
     * Read only inside the permission-granted callbacks, so a listener set while the permission
     * prompt is open is still used.
     */
    public void setPhotoSourceListener(PhotoSourceListener photoSourceListener) {
        this.photoSourceListener = photoSourceListener;
    }

    /**
     * It is called only on cancel and on backdrop taps, not when the popup closes after a granted
     * take, pick or file request.
     */
    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Each callback runs after its permission is granted, immediately before the popup dismisses
     * itself.
     */
    public interface PhotoSourceListener {
        void onTakePhoto();

        void onPickPhoto();

        void onPickFile();
    }

    public interface DismissListener {
        void onDismiss();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_take_picture:

                // Taking a photo requires storage write plus camera. The listener is called and
                // the window closed only in onPermissionGranted(); onPermissionDenied() just shows a message and the window stays
                // open.
                new TedPermission(context)
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .setDeniedMessage(context.getString(com.zentaria.iportalandroid.R.string.rationale_storage))
                        .setDeniedCloseButtonText(context.getResources().getString(R.string.cancel))
                        .setGotoSettingButtonText(context.getResources().getString(com.zentaria.iportalandroid.R.string.set_up))
                        .setPermissionListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                if (photoSourceListener != null) {
                                    photoSourceListener.onTakePhoto();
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

                // The gallery uses the same pattern with read access only. onPermissionDenied() is empty, so on
                // that path the window stays open silently.
                final TedPermission tedPermission = new TedPermission(context);
                tedPermission
                        .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .setDeniedMessage(context.getString(com.zentaria.iportalandroid.R.string.rationale_photo))
                        .setDeniedCloseButtonText(context.getResources().getString(R.string.cancel))
                        .setGotoSettingButtonText(context.getResources().getString(com.zentaria.iportalandroid.R.string.set_up))
                        .setPermissionListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                if (photoSourceListener != null) {
                                    photoSourceListener.onPickPhoto();
                                }

                                dismiss();
                            }

                            @Override
                            public void onPermissionDenied(ArrayList<String> deniedPermissions) {

                            }
                        })
                        .check();

                break;
            // The file picker asks for the same read permission as the gallery but shows the
            // storage rationale. Its denial callback is empty, so the window stays open with no
            // message.
            case com.zentaria.iportalandroid.R.id.btn_pick_file:

                new TedPermission(context)
                        .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .setDeniedMessage(context.getString(com.zentaria.iportalandroid.R.string.rationale_storage))
                        .setDeniedCloseButtonText(context.getResources().getString(R.string.cancel))
                        .setGotoSettingButtonText(context.getResources().getString(com.zentaria.iportalandroid.R.string.set_up))
                        .setPermissionListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                if (photoSourceListener != null) {
                                    photoSourceListener.onPickFile();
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
