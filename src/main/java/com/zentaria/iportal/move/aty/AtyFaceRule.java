/*
 * An attendance-rule screen that binds its views, then loads the rule once from the server and
 * shows it. initData opens a progress dialog and works out the request target: Func, URL,
 * encryption key, api id and user key. It takes these from the stored request-URL JSON, or from
 * built-in values when nothing is stored. It then sends one RestCall whose success, error and
 * failure callbacks each close that dialog. On success the first rule entry fills the time and
 * flag views, and the address list goes to RuleAddressAdapter. showDialog and closeDialog share
 * pDialog, which is null whenever no dialog is open.
 */
package com.zentaria.iportal.move.aty;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.APPRequestUrl;
import com.zentaria.iportal.move.bean.RuleAddressBean;
import com.zentaria.iportal.move.bean.RuleBean;
import com.zentaria.iportal.move.bean.RuleInfoBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class AtyFaceRule extends AtyBase{

    private TextView tv_starttime;
    private TextView tv_endtime;
    private TextView tv_isoutcard;
    private TextView tv_isneedface;
    private TextView tv_01;
    private MyListView listview;
    private Button btn_back;
    private TextView title;
    /**
     * Non-null only while a dialog is open; showDialog creates it only when it is null, and
     * closeDialog dismisses it and resets it to null.
     */
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_face_rule);
        // initView must run first, because the request callbacks write into the view fields it
        // assigns.
        initView();
        initData();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first; the back button then goes through onBackPressed like the
        // system back key.
        super.onClick(v);
        if(v.getId() == R.id.btn_back){
            onBackPressed();
        }
    }

    private void initView(){
        btn_back = (Button)findViewById(R.id.btn_back);
        title = findViewById(R.id.title);
        tv_starttime = findViewById(R.id.tv_starttime);
        tv_endtime = findViewById(R.id.tv_endtime);
        listview = findViewById(R.id.listview);
        tv_isoutcard = findViewById(R.id.tv_isoutcard);
        tv_isneedface = findViewById(R.id.tv_isneedface);
        tv_01 = findViewById(R.id.tv_01);
        title.setText(getResources().getString(R.string.calendar_attendance_rule));
        btn_back.setOnClickListener(this);
    }

    /**
     * Looks up the endpoint for the entry with id 9 in the stored request-URL list. If nothing is
     * stored, it falls back to built-in function names, then requests the rule. The dialog opened
     * here is closed by the success, error and failure callbacks.
     */
    private void initData(){
        // The dialog opens before the request is sent. Whichever callback fires closes it.
        showDialog();
        String requestUrlJson = AppPrefs.getRequestUrl(mContext);
        String url = null;
        String apiId = "YOUR_API_ID";
        String key = null;
        String userKey = null;
        String func;
        // With stored JSON, the values come from its list. Without it, the values are chosen from
        // the menu code below.
        if(!StringUtils2.isEmpty(requestUrlJson)){
            APPRequestUrl urlentity = JSON.parseObject(requestUrlJson, APPRequestUrl.class);
            // In this branch Func starts empty and url stays null, so if no entry has id 9 the
            // request is built with an empty Func and a null url.
            func = "";
            if (urlentity!=null && urlentity.getIsOK().equals("1")) {
                List<APPRequestUrl.ListBean> list = urlentity.getList();
                // The loop never breaks, so if several entries have id 9 the values of the last
                // one are kept.
                for(int i = 0; i < list.size(); i++){
                    if (list.get(i).getId()==9) {
                        func = list.get(i).getFunc();
                        url = list.get(i).getRequestUrl();
                        key = list.get(i).getEncrpt();
                        // The api id and user key are replaced only when IsIwx is exactly "Y".
                        // Otherwise apiId keeps its initial value and userKey stays null, while
                        // func, url and key are still taken.
                        if(!StringUtils2.isEmpty(list.get(i).getIsIwx())){
                            if(list.get(i).getIsIwx().equals("Y")) {
                                userKey = list.get(i).getUserKey();
                                apiId = list.get(i).getApiId();
                            }
                        }
                    }
                }
            }
        }else{
            // The flag is true when the stored UseAwxInterface menu code contains "0". In that
            // case only the short Func is set and url stays null; otherwise the prefixed Func and
            // a fixed gateway URL are used.
            boolean userAwxInterface = AppPrefs.getMenuCode(AppContants.MenuKey.UseAwxInterface.toString()).contains("0");
            if (!userAwxInterface) {
                func = "移动打卡-MobileCard-GetMyCardRegular";
                url = "https://api.example/api/gateway/v2/request";
            }else{
                func = "MobileCard-GetMyCardRegular";
            }
        }

        // The account id and user token identify whose rule is requested. keyUrl, userKey and the
        // encryption key are handed to RestCall unchanged.
        RestCall.create().url(url)
                .apiId(apiId)
                .param("Func", func)
                .param("AccountId", AppPrefs.getUid(this))
                .param("EmpNo", app.getUserToken())
                .keyUrl(keyUrl)
                .userKey(userKey)
                .encrypt(key)
                .successCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        closeDialog();
                        // The decoding mode follows keyUrl: with no keyUrl it is 0, otherwise it
                        // is that object's key. The raw text is decoded in that mode before JSON
                        // parsing.
                        int mode = keyUrl == null ? 0 : keyUrl.getKey();
                        String treated = CommonUtils.parseResultTextByMode(result, mode);
                        RuleBean data = JSON.parseObject(treated, RuleBean.class);
                        // Only IsOk equal to "1" counts as success; any other value, including
                        // null, shows the server's message as a toast.
                        if (TextUtils.equals(data.getIsOk(),"1")) {
                            // Only the first element of the list is displayed. An empty or missing
                            // list leaves the time and flag views as they are.
                            if (data.getList()!=null && data.getList().size()>0) {
                                tv_starttime.setText(data.getList().get(0).getStartTime());
                                tv_endtime.setText(data.getList().get(0).getEndTime());
                                tv_isoutcard.setText(data.getList().get(0).getIsOutCard());
                                tv_isneedface.setText(data.getList().get(0).getIsNeedFace());
                                // A colour flag of "Y" selects move_03; anything else, including
                                // null, selects move_02. The two flags are checked independently.
                                if (TextUtils.equals(data.getList().get(0).getIsNeedFaceColor(),"Y")) {
                                    tv_isneedface.setTextColor(getResources().getColor(R.color.move_03));
                                } else {
                                    tv_isneedface.setTextColor(getResources().getColor(R.color.move_02));
                                }
                                if (TextUtils.equals(data.getList().get(0).getIsOutCardColor(),"Y")) {
                                    tv_isoutcard.setTextColor(getResources().getColor(R.color.move_03));
                                } else {
                                    tv_isoutcard.setTextColor(getResources().getColor(R.color.move_02));
                                }
                            }
                            // The address header tv_01 is shown only when List2 has entries, and
                            // the adapter is set only in that case.
                            if (data.getList2()!=null && data.getList2().size()>0) {
                                tv_01.setVisibility(View.VISIBLE);
                                RuleAddressAdapter adapter = new RuleAddressAdapter(AtyFaceRule.this,data.getList2());
                                listview.setAdapter(adapter);
                            } else {
                                tv_01.setVisibility(View.GONE);
                            }
                        } else {
                            ToastUtils2.showShortTextToast(AtyFaceRule.this, data.getMsg());
                        }
                    }
                })
                .errorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        // Errors and failures only close the dialog; no message is shown and the
                        // views keep their layout defaults.
                        closeDialog();
                    }
                })
                .failureCallback(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        closeDialog();
                    }
                })
                .build()
                .execute();
    }

    /**
     * The annotation lets the HOLO_LIGHT theme constant be referenced while the runtime check
     * below keeps it to SDK 11 and later.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void showDialog(){
        // Repeated calls while a dialog is open do nothing, so dialogs never stack.
        if(pDialog == null){
            if(Build.VERSION.SDK_INT >= 11)
                pDialog = new ProgressDialog(AtyFaceRule.this, ProgressDialog.THEME_HOLO_LIGHT);
            else
                pDialog = new ProgressDialog(AtyFaceRule.this);
            pDialog.setMessage(mContext.getResources().getString(R.string.attempting_to_load_please));
            pDialog.show();
        }
    }

    private void closeDialog(){
        if(pDialog != null){
            pDialog.dismiss();
            // Clearing the field lets a later showDialog create a fresh dialog, and makes a second
            // closeDialog call a no-op.
            pDialog = null;
        }
    }

    /**
     * Lists the rule's check-in sites, one row per RuleAddressBean, each showing the site address
     * and the allowed range around it.
     */
    class RuleAddressAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private List<RuleAddressBean> addresses;

        public RuleAddressAdapter(Context context,List<RuleAddressBean> addresses){
            this.inflater = LayoutInflater.from(context);
            this.addresses = addresses;
        }

        @Override
        public int getCount() {
            // The list is used as passed in, so it must be non-null. The caller only builds the
            // adapter for a non-empty List2.
            return addresses.size();
        }

        @Override
        public Object getItem(int position) {
            return addresses.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, since the beans carry no id of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder2 holder;
            TextView titleView = null;
            TextView valueView = null;
            // A new row is inflated only when there is no recycled view. A recycled row already
            // carries its ViewHolder2 as its tag, so its two text views are reused without another
            // lookup.
            if(convertView == null){
                // Inflating with a null parent means the item layout's own layout parameters are
                // not applied against the list.
                convertView = inflater.inflate(R.layout.aty_face_rule_item, null);
                titleView = convertView.findViewById(R.id.tv_title);
                valueView = convertView.findViewById(R.id.tv_value);
                holder = new ViewHolder2(titleView, valueView);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder2)convertView.getTag();
                titleView = holder.titleView;
                valueView = holder.valueView;
            }
            RuleAddressBean data = addresses.get(position);
            titleView.setText(data.getSiteAddress());
            valueView.setText(data.getAroundRange());
            return convertView;
        }

        class ViewHolder2{
            TextView titleView = null;
            TextView valueView = null;
            public ViewHolder2(TextView titleView, TextView valueView){
                this.titleView = titleView;
                this.valueView = valueView;
            }
        }
    }
}
