/*
 * Shows a chat room's notice and lets room admins edit it. onInitView reads the room id and admin
 * flag from the arguments, binds the views, and shows the edit label only for admin flags "1" or
 * "2". It then calls loadNotice, whose encrypted request fills the author's avatar, name, time and
 * notice text from the first returned entry. The edit label's own text holds the screen's mode:
 * tapping it while it reads the edit string enables typing. Tapping it while it reads the complete
 * string passes result code 1 or 2 with the text to returnResult. Back passes code 3.
 */
package com.zentaria.ichat.frg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zentaria.dallas_core.app.AppContextHolder;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.net.callback.ErrorCallback;
import com.zentaria.dallas_core.net.callback.FailureCallback;
import com.zentaria.dallas_core.net.callback.SuccessCallback;
import com.zentaria.dallas_core.util.BitmapUtils;
import com.zentaria.dallas_core.util.digest.ResponseDecoder;
import com.zentaria.dallas_core.util.prefs.AppPrefs;
import com.zentaria.dallas_core.util.storage.StoragePaths;
import com.zentaria.dallas_core.util.toast.ToastUtil;
import com.zentaria.ichat.bean.MucNotice;
import com.zentaria.iportalandroid.R;

import java.util.WeakHashMap;

/**
 * Muc 公告编辑
 */
public class EditMucNoticeFragment extends DallasFragment implements View.OnClickListener {

    private Button backButton;
    private ImageView photoView;
    private TextView nameView;
    private TextView timeView;
    private EditText noticeEdit;
    private TextView editView;
    private Context context;
    private LinearLayout msgLayout;
    private String roomId;
    /**
     * Flags "1" and "2" both count as admin everywhere in this class.
     */
    private String adminFlag;

    /**
     * 设置头像裁剪方式，这里是圆角
     */
    private RoundedCorners roundedTransform = new RoundedCorners(50);

    /**
     * Rounds corners with the radius-50 transform and sizes the loaded image to 300 by 300 pixels.
     */
    private RequestOptions requestOptions = RequestOptions
            .bitmapTransform(roundedTransform)
            .override(300, 300);

    private void onNoticeChanged(int resultCode, String noticeInfo) {

    }

    /**
     * onClick calls this with 3 for back, 1 for an empty notice and 2 for a non-empty one.
     */
    private void returnResult(int resultCode, String noticeInfo) {

    }

    private void loadNotice() {

        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", "框架-Muc-getMucNotice");
        // The request sends the signed-in employee number and the room id read in onInitView.
        params.put("EmpNo", AppPrefs.getEmpNo());
        params.put("RoomId", roomId);

        RestClient.builder()
                .params(params)
                .apiId("YOUR_API_KEY")
                .encrypt(true)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {


                        MucNotice notice = null;
                        try {
                            notice = JSON.parseObject(ResponseDecoder.decode(response), MucNotice.class);
                            if(notice != null) {
                                // Only "1" counts as success, and any other value shows the
                                // server's message. A null flag throws and lands in the catch
                                // below, which shows the network error toast.
                                if (notice.getIsOK().equals("1")) {

                                    if (notice.getList() != null && notice.getList().size() != 0) {

                                        // A cached file named by the lowercased employee number in
                                        // the avatar directory is tried first. If decoding returns
                                        // null, the file is missing or unreadable, and BitmapUtils
                                        // loads the avatar with the number in its original case.
                                        Bitmap bitmap = BitmapFactory.decodeFile(StoragePaths.getAvatarDir() + "/" + notice.getList().get(0).getEmpNo().toLowerCase());
                                        if (bitmap == null) {
                                            BitmapUtils.loadAvatar(notice.getList().get(0).getEmpNo(), photoView, requestOptions, context);
                                        } else {
                                            Glide.with(context)
                                                    .load(bitmap)
                                                    .apply(requestOptions)
                                                    .into(photoView);
                                        }

                                        // Always written as "name (English name)", even when both
                                        // parts are equal.
                                        nameView.setText(notice.getList().get(0).getEmpName() + " (" + notice.getList().get(0).getEnName() + ")");
                                        timeView.setText(notice.getList().get(0).getAddDt());
                                        noticeEdit.setText(notice.getList().get(0).getNoticeInfo());
                                    } else {
                                        // An empty list means the room has no notice yet. The
                                        // photo and name are hidden, and for admins the screen goes
                                        // straight into edit mode with the keyboard shown.
                                        photoView.setVisibility(View.GONE);
                                        nameView.setVisibility(View.GONE);
                                        if (TextUtils.equals(adminFlag, "1") || TextUtils.equals(adminFlag, "2")) {
                                            editView.setText(context.getResources().getString(com.zentaria.dallas_mo.R.string.ip_complete));
                                            noticeEdit.setEnabled(true);
                                            noticeEdit.requestFocus(noticeEdit.length());
                                            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                            inputManager.showSoftInput(noticeEdit, 0);
                                        }

                                    }
                                } else {
                                    // The server's message explains a non-success flag.
                                    ToastUtil.show(context, notice.getMsg());

                                }
                            }else {
                                // A null parse result gets the same toast as a network failure.
                                ToastUtil.show(context, AppContextHolder.getContext().getString(R.string.network_connection_abnormal));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.show(context, AppContextHolder.getContext().getString(R.string.network_connection_abnormal));
                        }
                    }
                })
                .failure(new FailureCallback() {
                        @Override
                        public void onFailure() {
                            // The request did not complete. The generic network message is shown.
                            ToastUtil.show(context, AppContextHolder.getContext().getString(R.string.network_connection_abnormal));
                        }
                })
                .error(new ErrorCallback() {
                       @Override
                       public void onError(int code, String msg) {
                           // The error message is shown as given by the callback.
                           ToastUtil.show(context, msg);
                       }
                })
                .build()
                .post();
    }

    @Override
    public void onInitView(@Nullable Bundle savedInstanceState, @NonNull View view) {

        // Requires arguments holding "roomId" and "isAdmin". They are read before any view is
        // bound.
        roomId = getArguments().getString("roomId");
        adminFlag = getArguments().getString("isAdmin");

        context = getContext();
        editView = (TextView) findView(com.zentaria.dallas_mo.R.id.tv_edit);
        editView.setOnClickListener(this);

        backButton = (Button) findView(R.id.btn_back);
        backButton.setOnClickListener(this);

        photoView = (ImageView) findView(R.id.iv_photo);
        nameView = (TextView) findView(com.zentaria.dallas_core.R.id.tv_name);
        timeView = (TextView) findView(R.id.tv_time);
        noticeEdit = (EditText) findView(R.id.et_muc_notice);

        msgLayout = (LinearLayout) findView(R.id.ll_msg);

        // Admins get the edit label, and msgLayout is made invisible, so it keeps its space.
        // Others get no edit label and a visible msgLayout.
        if (TextUtils.equals(adminFlag, "1") || TextUtils.equals(adminFlag, "2")) {
            editView.setVisibility(View.VISIBLE);
            msgLayout.setVisibility(View.INVISIBLE);
        } else {
            editView.setVisibility(View.GONE);
            msgLayout.setVisibility(View.VISIBLE);
        }

        // Called last, because its success callback writes into the views found above.
        loadNotice();
    }

    @Override
    public Object getLayoutId() {
        return R.layout.fragment_edit_muc_notice;
    }

    @Override
    public void onClick(View view) {

        // No separate mode flag exists. Which branch runs depends on comparing the label's current
        // text with the edit and complete strings.
        if(view.getId() == R.id.btn_back){

            returnResult(3, null);

        }else if(view.getId() == com.zentaria.dallas_mo.R.id.tv_edit && editView.getText().toString().equals(context.getResources().getString(com.zentaria.dallas_mo.R.string.ip_edit))){

            // Switches the label to complete, enables the field, and shows the soft keyboard for
            // it.
            editView.setText(context.getResources().getString(com.zentaria.dallas_mo.R.string.ip_complete));
            noticeEdit.setEnabled(true);
            noticeEdit.requestFocus(noticeEdit.length());
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(noticeEdit, 0);

        }else if(view.getId() == com.zentaria.dallas_mo.R.id.tv_edit && editView.getText().toString().equals(context.getResources().getString(com.zentaria.dallas_mo.R.string.ip_complete))){

            String noticeInfo = noticeEdit.getText().toString();

            // Empty text maps to code 1 and any other text to code 2. Both pass the text along.
            if(TextUtils.isEmpty(noticeInfo)){

                returnResult(1, noticeInfo);

            }else{

                returnResult(2, noticeInfo);

            }
        }
    }
}
