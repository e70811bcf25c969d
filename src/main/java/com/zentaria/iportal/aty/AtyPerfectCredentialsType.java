/*
 * Lets the user pick one credential type from a list fetched from the server and returns the pick
 * to the calling screen as an activity result. onCreate reads the earlier choice from the intent
 * and then starts the request. A successful response fills the shared list, marks the entry whose
 * ID matches the earlier choice, and binds or refreshes CardTypeAdapter. Tapping a row marks only
 * that row and closes the screen with result 601, with the bean stored under "CREDENTIALS". The
 * back button returns the bean that is marked at that moment with 601, or returns 602 when no bean
 * is marked. A second loading path, an AsyncTask with a countdown timeout, handles a parsed
 * response the same way.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.PerfectBean;
import com.zentaria.iportal.bean.PerfectCommonTypeBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * @description 选择证件类型页面
 */
public class AtyPerfectCredentialsType extends AtyBase implements View.OnClickListener{
    private Button btn_back;
    private ListView listview_company;
    private TextView title;
    // 适配器
    private List<PerfectCommonTypeBean> list = new ArrayList<PerfectCommonTypeBean>();
    private CardTypeAdapter adapter = null;
    /**
     * Read from the "TYPEID" extra; its only use is as a format argument for the URL built in
     * initData.
     */
    private String typeId;
    /**
     * ID of the earlier chosen type, read from the "CARDTYPEID" extra. When it is null or empty,
     * no row is preselected from it and the server's isSelect values are kept.
     */
    private String cardTypeID;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_perfect_credentials_type);
        typeId = getIntent().getStringExtra("TYPEID");
        cardTypeID = getIntent().getStringExtra("CARDTYPEID");
        initView();
        // Runs after initView so that listview_company exists when the success callback binds the
        // adapter.
        accountGetCardTypeList();
    }

    private void initView() {
        title = (TextView) findViewById(butterknife.R.id.title);
        btn_back = (Button) findViewById(R.id.btn_back);
        listview_company = (ListView) findViewById(R.id.listview_company);
        title.setText("选择证件类型");
        btn_back.setOnClickListener(this);
    }
    // 获取证件类型列表
    private void accountGetCardTypeList() {
        // Without a connection, only a NetworkErrorDialog is shown and no request is sent.
        if (getNetworkstate()){
            // The dialog is final so that all three callbacks can dismiss it. Because it is
            // cancelable, the user can close it while the request keeps running.
            final ProgressDialog progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage(mContext.getResources().getString(R.string.loading_please_wait));
            progressDialog.setCancelable(true);
            progressDialog.show();
            // Sends the stored uid as AccountId and "Account-GetCardTypeList" as Func to the
            // account endpoint. The reply is handled by the success, error or failure callback
            // below.
            RestCall.builder().url(UrlConstants.ACCOUNT_URL)
                    .params("AccountId", AppPrefs.getUid(AtyPerfectCredentialsType.this))
                    .params("Func","Account-GetCardTypeList")
                    .success(new SuccessCallback() {
                        @Override
                        public void onSuccess(String success) {
                            // Any exception thrown while dismissing is swallowed so that the
                            // response handling below still runs.
                            try {
                                if (progressDialog.isShowing()){
                                    progressDialog.dismiss();
                                }
                            } catch (Exception e) {
                            }
                            try {
                                // If the extracted text is empty, nothing happens: there is no
                                // toast and the list keeps its current rows.
                                String success1 = CommonUtils.parseResultText(success);
                                if (!TextUtils.isEmpty(success1)){
                                    PerfectBean messageBean = JSON.parseObject(success1, PerfectBean.class);
                                    if (messageBean != null){
                                        // IsOk "1" means success. "5" shows a logout dialog. "2"
                                        // and any other code show a toast with the server's
                                        // message.
                                        if (TextUtils.equals(messageBean.getIsOk(),"1")){
                                            // A success reply with a missing or empty list leaves
                                            // the shown rows untouched.
                                            if (messageBean.getList() != null && messageBean.getList().size()>0){
                                                list.clear();
                                                list.addAll(messageBean.getList());
                                                // Example: with cardTypeID "3" and types whose IDs
                                                // are "1", "3" and "5", isSelect becomes "0", "1"
                                                // and "0".
                                                if (cardTypeID != null && !cardTypeID.equals("")){
                                                    for (int i = 0; i < list.size(); i++) {
                                                        if (cardTypeID.equals(list.get(i).getTypeID())){
                                                            list.get(i).setIsSelect("1");
                                                        }else {
                                                            list.get(i).setIsSelect("0");
                                                        }
                                                    }
                                                }
                                                // The adapter is created on the first filled
                                                // response only. Later responses just notify it,
                                                // because it already holds this same list.
                                                if (adapter == null){
                                                    adapter = new CardTypeAdapter(AtyPerfectCredentialsType.this,list);
                                                    listview_company.setAdapter(adapter);
                                                }else {
                                                    adapter.notifyDataSetChanged();
                                                }
                                            }
                                        }else if (TextUtils.equals(messageBean.getIsOk(),"5")){
                                            // The dialog shows the server's message. Confirming
                                            // calls App.getInstance().finishAllActivities(), and
                                            // cancelling leaves the screen as it is.
                                            LogoutDialog logoutDialog = new LogoutDialog(AtyPerfectCredentialsType.this, messageBean.getMsg());
                                            logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                                                @Override
                                                public void onConfirm() {
                                                    App.getInstance().finishAllActivities();
                                                }

                                                @Override
                                                public void onCancel() {

                                                }
                                            });
                                            logoutDialog.show();
                                        }else if (TextUtils.equals(messageBean.getIsOk(),"2")){
                                            ToastUtils2.showTextToast(AtyPerfectCredentialsType.this, messageBean.getMsg(), 0);
                                        }else {
                                            ToastUtils2.showTextToast(AtyPerfectCredentialsType.this, messageBean.getMsg(), 0);
                                        }
                                    }else {
                                        ToastUtils2.showTextToast(AtyPerfectCredentialsType.this,getString(R.string.network_connection_abnormal), 0);
                                    }
                                }
                            }catch (Exception e){
                                // Any exception thrown while parsing or applying the response is
                                // reported with the same generic network toast.
                                ToastUtils2.showTextToast(AtyPerfectCredentialsType.this, getString(R.string.network_connection_abnormal), 0);
                            }

                        }
                    })
                    .error(new ErrorCallback() {
                        @Override
                        public void onError(int statusCode, String error) {
                            // Called with an HTTP status and body. Neither is shown to the user;
                            // only the generic toast appears.
                            try {
                                if (progressDialog.isShowing()){
                                    progressDialog.dismiss();
                                }
                            }catch (Exception e){}
                            ToastUtils2.showTextToast(AtyPerfectCredentialsType.this, getString(R.string.network_connection_abnormal), 0);
                        }
                    })
                    .failure(new FailureCallback() {
                        @Override
                        public void onFailure() {
                            // Takes no arguments, so this path also ends with the generic network
                            // toast.
                            try {
                                if (progressDialog.isShowing()){
                                    progressDialog.dismiss();
                                }
                            }catch (Exception e){}
                            ToastUtils2.showTextToast(AtyPerfectCredentialsType.this, getString(R.string.network_connection_abnormal), 0);
                        }
                    })
                    .build().execute();
        }else {
            new NetworkErrorDialog(AtyPerfectCredentialsType.this).show();
        }

    }
    // 获取证件类型列表任务
    class LoadCardTypesTask extends AsyncTask<String, Void, PerfectBean> {
        /**
         * Created in onPreExecute. When it runs out, it cancels this task.
         */
        TimeoutTimer timeoutTimer;
        ProgressDialog progressDialog;
        @Override
        protected PerfectBean doInBackground(String... params) {
            // Runs off the main thread and parses the string passed as the first argument. An
            // empty argument returns null, which onPostExecute reports with the network toast.
            String jsonstring = params[0];
            if (TextUtils.isEmpty(jsonstring)) return null;
            return new ResponseParser().parseCardTypeList(jsonstring);
        }
        @Override
        protected void onCancelled(PerfectBean messageBeandata) {
            // After cancel, the framework calls this method instead of onPostExecute. It stops the
            // timer and hides the dialog, and the list is not touched.
            timeoutTimer.cancel();
            if (progressDialog.isShowing()){
                progressDialog.dismiss();
            }
        }
        @Override
        protected void onPostExecute(PerfectBean messageBeandata) {
            super.onPostExecute(messageBeandata);
            // The timer is stopped first so that it cannot cancel a task that has already
            // finished.
            timeoutTimer.cancel();
            if (progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            // Uses the same IsOk branches and the same list-marking rules as the success callback
            // in accountGetCardTypeList.
            if (messageBeandata != null){
                if (TextUtils.equals(messageBeandata.getIsOk(),"1")){
                    if (messageBeandata.getList() != null && messageBeandata.getList().size()>0){
                        list.clear();
                        list.addAll(messageBeandata.getList());
                        if (cardTypeID != null && !cardTypeID.equals("")){
                            for (int i = 0; i < list.size(); i++) {
                                if (cardTypeID.equals(list.get(i).getTypeID())){
                                    list.get(i).setIsSelect("1");
                                }else {
                                    list.get(i).setIsSelect("0");
                                }
                            }
                        }
                        if (adapter == null){
                            adapter = new CardTypeAdapter(AtyPerfectCredentialsType.this,list);
                            listview_company.setAdapter(adapter);
                        }else {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }else if (TextUtils.equals(messageBeandata.getIsOk(),"5")){
                    LogoutDialog logoutDialog = new LogoutDialog(AtyPerfectCredentialsType.this, messageBeandata.getMsg());
                    logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                        @Override
                        public void onConfirm() {
                            App.getInstance().finishAllActivities();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    logoutDialog.show();
                }else if (TextUtils.equals(messageBeandata.getIsOk(),"2")){
                    ToastUtils2.showTextToast(AtyPerfectCredentialsType.this, messageBeandata.getMsg(), 0);
                }else {
                    ToastUtils2.showTextToast(AtyPerfectCredentialsType.this, messageBeandata.getMsg(), 0);
                }
            }else {
                ToastUtils2.showTextToast(AtyPerfectCredentialsType.this,getString(R.string.network_connection_abnormal), 0);
            }
            return;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // 10 * 60 * 1000 = 600000 ms, which is ten minutes, with a tick every second. The
            // dialog is shown after the timer has started.
            timeoutTimer = new TimeoutTimer(10 * 60 * 1000, 1000);
            timeoutTimer.start();
            progressDialog = new ProgressDialog(AtyPerfectCredentialsType.this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage(mContext.getResources().getString(R.string.loading_please_wait));
            progressDialog.setCancelable(true);
            progressDialog.show();
        }
        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        /**
         * Counts down the task's time limit. When it finishes it calls cancel(false), which does
         * not interrupt doInBackground but makes onCancelled run instead of onPostExecute.
         */
        class TimeoutTimer extends CountDownTimer {

            public TimeoutTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                LoadCardTypesTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Turns the remaining milliseconds into whole seconds for the log. For example,
                // 599400 becomes 599.
                long left = millisUntilFinished / 1000;
                AppLog.debugTagged(TimeoutTimer.class, "left time : " + left);
            }
        }
    }
    /**
     * Fills cardTypeListUrl with the AES-encrypted, URL-encoded uid and typeId, then passes the
     * result to LoadCardTypesTask. If encryption or formatting throws, the exception is printed
     * and nothing is loaded.
     */
    private void initData(){
        try {
            UrlConstants mUrlConstants = new UrlConstants();
            String cardTypesURL = String.format(mUrlConstants.cardTypeListUrl, URLEncoder.encode(AesUtils.encrypt(AppPrefs.getUid(this))), typeId);
            if (getNetworkstate()){
                LoadCardTypesTask loadCardTypesTask = new LoadCardTypesTask();
                loadCardTypesTask.execute(cardTypesURL);
            }else {
                new NetworkErrorDialog(AtyPerfectCredentialsType.this).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // 选择证件类型adapter
    protected class CardTypeAdapter extends BaseAdapter {

        private Context context;
        /**
         * This is the activity's own list instance, so selections made here are the ones the back
         * button reads.
         */
        private List<PerfectCommonTypeBean> cardTypes;
        private LayoutInflater inflater;

        public CardTypeAdapter(Context context, List<PerfectCommonTypeBean> cardTypes) {
            super();
            this.context = context;
            this.cardTypes = cardTypes;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return cardTypes.size();
        }

        @Override
        public Object getItem(int position) {
            return cardTypes.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item ID.
            return position;
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            RelativeLayout rowLayout;
            ImageView selectIcon;
            TextView nameText;

            // Views are looked up only when a row is first inflated and are then kept in a
            // ViewHolder2 tag. Recycled rows take their views from the tag.
            if (convertView == null) {
                // With a null parent, the layout_* attributes on the item's root view are not
                // applied.
                convertView = inflater.inflate(R.layout.aty_perfect_credentials_type_item, null);
                rowLayout = (RelativeLayout) convertView.findViewById(R.id.rl_01);
                selectIcon = (ImageView) convertView.findViewById(R.id.img_select);
                nameText = (TextView) convertView.findViewById(com.zentaria.dallas_core.R.id.tv_name);

                convertView.setTag(new ViewHolder2(rowLayout, selectIcon, nameText));
            } else {
                ViewHolder2 holder = (ViewHolder2) convertView.getTag();
                rowLayout = holder.rowLayout;
                selectIcon = holder.selectIcon;
                nameText = holder.nameText;
            }
            PerfectCommonTypeBean card = cardTypes.get(position);
            nameText.setText(card.getTypeName());
            // Both branches set the icon and the text colour. This keeps a recycled row from
            // carrying over the look of the row it showed before.
            if (card.getIsSelect().equals("1")) {
                selectIcon.setVisibility(View.VISIBLE);
                nameText.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
            } else {
                selectIcon.setVisibility(View.GONE);
                nameText.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.black));
            }
            // A fresh listener is set on every bind so that a recycled row reports its current
            // position, not its old one.
            rowLayout.setOnClickListener(new ItemClickListener(position));

            return convertView;
        }
        /**
         * Carries one row's position and, when tapped, ends the screen with that row as the
         * result.
         */
        private class ItemClickListener implements View.OnClickListener {

            private int position;

            public ItemClickListener(int position) {
                super();
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                // Keeps a single selection. For example, tapping position 2 of 4 rows leaves
                // isSelect as "0", "0", "1", "0".
                for (int i = 0; i < cardTypes.size(); i++) {
                    if (i == position) {
                        cardTypes.get(i).setIsSelect("1");
                    } else {
                        cardTypes.get(i).setIsSelect("0");
                    }
                }
                // Refers to the activity's adapter field, which is this same adapter. The redraw
                // shows the new mark before the screen closes.
                adapter.notifyDataSetChanged();
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("CREDENTIALS", cardTypes.get(position));
                intent.putExtras(bundle);
                // Result code 601 with the bean under "CREDENTIALS", the same format as the back
                // button's result when a bean is marked.
                setResult(601,intent);
                onBackPressed();
                return;
            }

        }

        /**
         * Keeps one row's three views so getView can skip findViewById on recycled rows.
         */
        class ViewHolder2 {
            RelativeLayout rowLayout = null;
            ImageView selectIcon = null;
            TextView nameText = null;

            public ViewHolder2(RelativeLayout rowLayout, ImageView selectIcon, TextView nameText) {
                super();
                this.rowLayout = rowLayout;
                this.selectIcon = selectIcon;
                this.nameText = nameText;
            }


        }

    }
    @Override
    public void onBackPressed() {
        // super finishes the activity. After that, the app is asked to stop tracking this
        // activity.
        super.onBackPressed();
        app.unregisterActivity(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.btn_back) {
            PerfectCommonTypeBean card = null;
            // Takes the last entry marked "1". Row taps leave at most one row marked.
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).getIsSelect().equals("1")) {
                    card =  list.get(j);
                }
            }
            if (card != null){
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("CREDENTIALS", card);
                intent.putExtras(bundle);
                setResult(601,intent);
            }else {
                // Result code 602 with no data means nothing is marked, for example when the list
                // never loaded or cardTypeID matched no entry.
                setResult(602);
            }

            onBackPressed();
        }
    }
}
