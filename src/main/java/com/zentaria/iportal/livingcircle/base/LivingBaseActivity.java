/*
 * Base activity that gives subclasses shared post actions: praise and favorite toggles sent
 * through RestCall, opening a post's detail screen for commenting, and one reusable progress
 * dialog. Each toggle builds a parameter map with the server function name, the current user uid,
 * the post id and a flag string, then runs the call asynchronously. Only when the reply parses to
 * a CommonResult whose isOk is "1" does it set RESULT_OK and update the icon and text inside the
 * item view the caller passed in. The context field is set in onCreate, so the toasts and the
 * dialog rely on onCreate having run first.
 */
package com.zentaria.iportal.livingcircle.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.livingcircle.ui.PostDetailActivity;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

import java.util.WeakHashMap;

public class LivingBaseActivity extends AtyBase {

    private static final String TAG = "LivingBaseActivity";

    /**
     * Set to this activity in onCreate; the failure and error toasts and the progress dialog read
     * it, so it is null until onCreate runs.
     */
    private Context context;

    /**
     * Created lazily by showProgressDialog and then reused, so repeated show and hide calls share
     * one dialog instance.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    /**
     * 点赞
     * <p>
     * 0取消赞 1赞
     */
    protected void praisePost(final View view, String postId, final String status) {
        // The status string is sent unchanged as PraiseFlag and later compared with "1"; any other
        // non-null value takes the unpraise branch, and a null status throws in onSuccess.
        WeakHashMap mRawParams = new WeakHashMap();
        mRawParams.put("Func", "Posts-SubmitPraise");
        mRawParams.put("AccountId", App.getUserUid());
        mRawParams.put("MainId", postId);//主表id
        mRawParams.put("PraiseFlag", status);// 0取消赞 1赞
        RestCall.builder()
                .params(mRawParams)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // The raw response is unwrapped by CommonUtils.parseResultText before
                        // fastjson parsing; a null result or an isOk other than "1" returns
                        // silently, with no toast and no view change.
                        final String rlt = CommonUtils.parseResultText(response);
                        CommonResult commonResult = JSON.parseObject(rlt, CommonResult.class);
                        if (commonResult == null || !"1".equals(commonResult.getIsOk())) {
                            return;
                        }

                        // Marks this activity's result as OK so that an activity which started it
                        // for a result can tell a praise was changed; it runs before the view
                        // update.
                        setResult(Activity.RESULT_OK);

                        // 本地改变显示状态
                        TextView tvCount = (TextView) view.findViewById(R.id.praise_count);
                        // Both lookups run inside the passed item view, so that view must contain
                        // praise_count and iv_praise.
                        ImageView ivPraise = (ImageView) view.findViewById(R.id.iv_praise);
                        if (status.equals("1")) {
                            ivPraise.setImageResource(R.mipmap.praise_pressed);
                            // Empty count text counts as 0, so "" becomes "1" and "4" becomes "5";
                            // non-numeric text would make parseInt throw.
                            tvCount.setText(String.valueOf((TextUtils.isEmpty(tvCount.getText()) ? 0 : Integer.parseInt(tvCount.getText().toString())) + 1));
                        } else {
                            // Decrements only when the count is non-empty and above 0, e.g. "3"
                            // becomes "2"; with "0" or empty text neither the icon nor the count
                            // changes.
                            if (!TextUtils.isEmpty(tvCount.getText()) && Integer.parseInt(tvCount.getText().toString()) > 0) {
                                ivPraise.setImageResource(R.mipmap.praise_default);
                                tvCount.setText(String.valueOf(Integer.parseInt(tvCount.getText().toString()) - 1));
                            }
                        }

                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        // Failure and error both show the same network-abnormal toast; the error
                        // code and message are not used.
                        ToastUtils2.showShortTextToast(context,
                                context.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.showShortTextToast(context,
                                context.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .build()
                .execute();
    }

    /**
     * 收藏
     * <p>
     * view postId status
     */
    protected void favoritePost(final View view, String postId, final String status) {
        // Same request shape as praisePost, but with the collect function and the flag sent as
        // CollectFlag.
        WeakHashMap mRawParams = new WeakHashMap();
        mRawParams.put("Func", "Posts-SubmitCollect");
        mRawParams.put("AccountId", App.getUserUid());
        mRawParams.put("MainId", postId);//主表id
        mRawParams.put("CollectFlag", status);// 0取消收藏 1收藏
        RestCall.builder()
                .params(mRawParams)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        final String rlt = CommonUtils.parseResultText(response);

                        CommonResult commonResult = JSON.parseObject(rlt, CommonResult.class);
                        if (commonResult == null || !"1".equals(commonResult.getIsOk())) {
                            return;
                        }

                        setResult(Activity.RESULT_OK);

                        // 本地改变显示状态
                        TextView tvCount = (TextView) view.findViewById(R.id.favorite_state);
                        // Here the text view holds a state label rather than a count, and the else
                        // branch runs for any status other than "1" with no count check.
                        ImageView ivPraise = (ImageView) view.findViewById(R.id.iv_favorite);
                        if (status.equals("1")) {
                            ivPraise.setImageResource(R.mipmap.favorite_pressed);
                            tvCount.setText("已收藏");
                            // The highlight color comes from a different R class than the other
                            // resources in this file.
                            tvCount.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
                        } else {
                            ivPraise.setImageResource(R.mipmap.favorite_default);
                            tvCount.setText(getResources().getString(R.string.collection));
                            tvCount.setTextColor(getResources().getColor(R.color.defaultTextColor));
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(context,
                                context.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.showShortTextToast(context,
                                context.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .build()
                .execute();
    }

    /**
     * 评论
     * <p>
     * context postId
     */
    protected void commentPost(Context context, String postId) {
        // The passed context is used only to build the intent; the start goes through this
        // activity, with the post id and fromComment set to true as extras.
        Intent intent = new Intent();
        intent.setClass(context, PostDetailActivity.class);
        intent.putExtra("postId", postId);
        intent.putExtra("fromComment", true);
        startActivity(intent);
    }

    /**
     * The isShowing check keeps an already visible dialog from being shown a second time.
     */
    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Does nothing if the dialog was never created; dismiss keeps the instance for the next show.
     */
    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
