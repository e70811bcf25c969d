/*
 * A full-screen popup that asks whether to move the selected articles into one drafts folder and,
 * on confirmation, posts the change to the server. The constructor inflates and binds the layout,
 * fills the count button using the button's own text as a format template, and sets up dismissal:
 * touches above the panel close the popup, and so does cancel. The move button runs moveArticles,
 * which sends the account, the selected ids and the folder id. A server success shows a toast,
 * notifies the OnChangeSuccessListener and closes the popup, while a server refusal or a network
 * error only shows a toast.
 */
package com.zentaria.iportal.literatureclub.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.literatureclub.bean.DraftsBeanResult;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

/**
 * 选择文件到文件夹的弹窗
 */
public class SelectArticlePopWindow extends PopupWindow {
    private View contentView;
    private Context context;
    private DraftsBeanResult.DraftsBeanItem draftsItem;
    /**
     * Read as ids that are each followed by a comma, such as 12,34,. The count below counts the
     * commas, and the request drops the last character.
     */
    private String selectedIds;

    @BindView(com.zentaria.dallas_mo.R.id.pop_layout)LinearLayout popLayout;
    @BindView(R.id.btn_article_count)Button btnArticleCount;

    private OnChangeSuccessListener changeSuccessListener = null;
    public interface OnChangeSuccessListener {
        void changeSuccess();
    }

    public SelectArticlePopWindow(Context context, DraftsBeanResult.DraftsBeanItem draftsItem, String selectedIds) {
        this.context = context;
        this.draftsItem = draftsItem;
        this.selectedIds = selectedIds;

        contentView = LayoutInflater.from(context).inflate(R.layout.select_article_pop_window, null);
        ButterKnife.bind(this, contentView);

        // 以逗号个数作为所选文章数
        String articleCount = String.valueOf(selectedIds.length() - selectedIds.replaceAll(",", "").length());
        // The button's layout text is the format template, filled with the count and then the
        // folder name.
        String hint = String.format(btnArticleCount.getText().toString(), articleCount, draftsItem.getFolderName());
        btnArticleCount.setText(hint);

        setOutsideTouchable(true);         //设置外部可单击
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // popLayout's top marks the panel edge, so lifting a finger above it, on the
                // dimmed area, dismisses the popup. Returning true consumes every touch on the
                // content view.
                int height = popLayout.getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });

        this.setContentView(contentView);
        // The popup covers the whole window, so the translucent black background (alpha 0xb0)
        // spreads over everything behind the panel.
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);

        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        this.setAnimationStyle(com.zentaria.dallas_mo.R.style.take_photo_anim);
    }

    public void setOnChangeSuccessListener(OnChangeSuccessListener changeSuccessListener) {
        this.changeSuccessListener = changeSuccessListener;
    }

    @OnClick(R.id.btn_cancel)
    void onBtnCancelClick() {
        this.dismiss();
    }

    @OnClick(R.id.btn_move)
    void onBtnMoveClick() {
        moveArticles();
    }

    private void moveArticles() {
        RestCall.builder()
                .putParam("AccountId", AppPrefs.getUid(context))
                .putParam("ArticleId", selectedIds.substring(0, selectedIds.length() - 1))
                .putParam("FolderId", draftsItem.getId())
                .putParam("Func", "Ltrt-ChangeArticleFolder")
                .setResponseCallback(new SuccessCallback() { // 成功回调
                    @Override
                    public void onSuccess(String response) {
                        String result = CommonUtils.parseResultText(response);
                        CommonResult moveResult = JSON.parseObject(result, CommonResult.class);
                        // Only 1 and 0 are handled. Any other flag leaves the popup open with no
                        // message.
                        if(moveResult.getIsOk().equals("1")) {
                            ToastUtils2.showShortTextToast(context, "移动成功");
                            if(changeSuccessListener != null) { // 通知文章移动成功
                                changeSuccessListener.changeSuccess();
                            }
                            // Dismissal comes after the notification, so the listener runs while
                            // the popup is still showing.
                            dismiss();
                        } else if(moveResult.getIsOk().equals("0")) {
                            ToastUtils2.showShortTextToast(context, moveResult.getMsg());
                        }
                    }
                })
                .setResponseHandler(new ErrorCallback() { // 失败回调
                    @Override
                    public void onError(int i, String s) {
                        // The error and failure handlers show the same network message, and both
                        // leave the popup open.
                        ToastUtils2.showShortResToast(context, R.string.network_connection_abnormal);
                    }
                })
                .setResultHandler(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortResToast(context, R.string.network_connection_abnormal);
                    }
                })
                .build()
                .post();
    }
}
