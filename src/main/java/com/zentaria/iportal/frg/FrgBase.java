/*
 * Base fragment that applies the saved app language on attach, sets the host's watermark views on
 * start, and offers two AsyncTask bases that turn a CommonResult into callbacks. The host activity
 * must be an AtyBase, since onStart casts to it. BaseTask and RequestAsyncTask both run a
 * subclass's request in the background and branch on the result's IsOk code. The task stored in
 * currentTask is cancelled in onStop.
 */
package com.zentaria.iportal.frg;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zentaria.dallas_core.util.LocaleUtil;
import com.zentaria.dallas_core.util.prefs.SpUtils;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.tools.NetworkUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.xxt.MainActivity;

public class FrgBase extends Fragment implements View.OnClickListener {

    /**
     * Subclasses store their running BaseTask here so onStop can cancel it; a cancelled AsyncTask
     * does not get onPostExecute.
     */
    protected BaseTask currentTask = null;
    protected App app;
    /**
     * Read from the arguments on each onStart; it stays as it was when the fragment has no
     * arguments.
     */
    protected GridViewItemInfo itemInfo;

    /**
     * Reports whether the network is available, using the host activity, despite the method's
     * name.
     */
    public boolean isActivityAvailable() {
        return NetworkUtils.isNetworkAvailable(getActivity());
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public boolean isActivityDestroyed() {
        Activity activity = getActivity();
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return activity == null || activity.isDestroyed();
        } else {
            return activity == null || ((MainActivity) activity).isDestroyed();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Passes on the context returned by LocaleUtil.applyLanguage for the language saved under
        // user_language in the setting preferences.
        super.onAttach(LocaleUtil.applyLanguage(context, SpUtils.getInstance("setting").getInt("user_language")));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        app = App.getInstance();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {

        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        // The blind watermark is turned on when the BlindWatermark menu code contains "1".
        if (AppPrefs.getMenuCode(AppContants.MenuKey.BlindWatermark.toString()).contains("1")) {
            ((AtyBase) getActivity()).setTransparentWaterMark();
        }
        if (getArguments() != null) {
            // A WaterMark of "Y" on the itemInfo argument adds the watermark root view, and
            // anything else, or no itemInfo, removes it; nothing changes when there are no
            // arguments.
            itemInfo = (getArguments().getSerializable("itemInfo") != null ? (GridViewItemInfo) getArguments().getSerializable("itemInfo") : null);
            if (itemInfo != null && itemInfo.getWaterMark().equals("Y"))
                ((AtyBase) getActivity()).setRootView();
            else
                ((AtyBase) getActivity()).removeRootView();
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (currentTask != null)
        {
            currentTask.cancel(true);
            currentTask = null;
        }
    }

    /**
     * Runs requestInBackground off the main thread, then on the main thread calls onRequestDone.
     * For a non-null CommonResult it calls onResponseReceived and the callback for IsOk "1", "0",
     * "2" or "5", and finally onFinished. A null result calls onNoResult instead of those branch
     * callbacks.
     */
    public abstract class BaseTask extends AsyncTask<String, Integer, Object> {

        private ProgressDialog progressDialog;
        private Context context;

        public BaseTask(Context context) {
            this.context = context;
        }

        @Override
        protected Object doInBackground(String... params) {
            return requestInBackground(params);
        }

        public abstract Object requestInBackground(String... params);

        public void onRequestDone() {
        }

        public void onResponseReceived() {
        }

        // 弹出确认取消窗口
        public void showConfirmCancelDialog(String msg) {
            LogoutDialog confirmCancelDialog = new LogoutDialog(context, msg);
            confirmCancelDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                @Override
                public void onConfirm() {
                     App.getInstance().finishAllActivities();
                }

                @Override
                public void onCancel() {

                }
            });
            confirmCancelDialog.show();
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            // The background result must be a CommonResult or null.
            CommonResult jo = (CommonResult) result;
            onRequestDone();
            if (jo == null)
                onNoResult();
            else {
                onResponseReceived();
                // Other codes run no branch callback, but onFinished still runs.
                if (jo.getIsOk().equals("1"))
                    onSuccess(result);
                else if (jo.getIsOk().equals("0"))
                    onFailure(jo.getMsg());
                else if (jo.getIsOk().equals("2"))
                    onWarning(jo.getMsg());
                else if (jo.getIsOk().equals("5"))
                    showConfirmCancelDialog(jo.getMsg());
            }
            onFinished();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        public void onNoResult() {
        }

        public abstract void onSuccess(Object result);

        public void onFailure(String msg) {
        }

        public void onWarning(String msg) {
        }

        public void onFinished() {
        }

    }

    /**
     * The request task of the older tabs (FrgMine, FrgMyInfo, FrgHome1, FrgCustomerService); they
     * keep the running one here.
     */
    protected RequestAsyncTask requestAsyncTask;

    /**
     * Loads in the background with doLoadUrl, which must return a CommonResult (or null). Then
     * initFlag runs, and for a result showData and, by IsOk, onSuccess ("1"), onFail ("0"),
     * onNoValues ("2") or the log-out dialog ("5"); a null result gives onServerError.
     */
    public abstract class RequestAsyncTask extends AsyncTask<String, Integer, Object> {
        private Context context;

        public RequestAsyncTask(Context context) {
            this.context = context;
        }

        public abstract Object doLoadUrl(String... params);

        public abstract void onSuccess(Object result);

        public void initFlag() {
        }

        public void showData() {
        }

        /**
         * The default handlers show the server message as a short toast; subclasses override them
         * to do more.
         */
        public void onFail(String msg) {
            ToastUtils2.showShortTextToast(context, msg);
        }

        public void onNoValues(String msg) {
            ToastUtils2.showShortTextToast(context, msg);
        }

        public void onServerError() {
            ToastUtils2.showShortTextToast(context, context.getString(R.string.server_error));
        }

        public void logOut(String msg) {
            // Confirming finishes every activity through App; cancelling only closes the dialog.
            LogoutDialog dialog = new LogoutDialog(context, msg);
            dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                @Override
                public void onConfirm() {
                    App.getInstance().finishAllActivities();
                }

                @Override
                public void onCancel() {

                }
            });
            dialog.show();
        }

        @Override
        protected Object doInBackground(String... params) {
            return doLoadUrl(params);
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            CommonResult commonResult = (CommonResult) result;
            // initFlag runs before the null check, so it is reached for server errors too.
            initFlag();
            if (commonResult == null) {
                onServerError();
            } else {
                showData();
                // Unmatched IsOk codes, null included, fall through with only initFlag and
                // showData run.
                if ("1".equals(commonResult.getIsOk())) {
                    onSuccess(result);
                } else if ("0".equals(commonResult.getIsOk())) {
                    onFail(commonResult.getMsg());
                } else if ("2".equals(commonResult.getIsOk())) {
                    onNoValues(commonResult.getMsg());
                } else if ("5".equals(commonResult.getIsOk())) {
                    logOut(commonResult.getMsg());
                }
            }
        }
    }

    /**
     * Does nothing; subclasses that register this fragment as a click listener override it.
     */
    @Override
    public void onClick(View v) {

    }

}
