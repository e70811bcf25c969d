/*
 * Shows the signed-in employee's certificates in two vertical lists: items to be updated and
 * certificates already held. onCreate binds the views, registers with EventBus, builds both
 * adapters in initview and then calls getCardMessage. That method posts one request, turns the
 * response into text with the user key, parses it with Gson and appends its two lists into mList
 * and mList2, which the adapters display directly. Tapping a row opens CertificateDetailsActivity
 * with the row's type code and the name of its list. A MessageEvent2 whose action is "refush"
 * clears both lists, rebuilds both adapters and fetches again.
 */
package com.zentaria.iportal.aty.certificate;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.iportal.adapter.QuickAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CertificateBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DialogUtils;
import com.zentaria.iportal.utils.ImageLoader2;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LinearLayoutManagerWrapper;
import com.zentaria.iportalandroid.R;
import com.zentaria.iportal.event.MessageEvent2;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class
CertificateCenterActivity extends AtyBase  {
    /**
     * These fields are package-private so that the binding class in the same package can assign
     * them when ButterKnife.bind runs in onCreate.
     */
    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(R.id.mRecyclerView_tobeupdated)
    RecyclerView mRecyclerViewTobeupdated;
    @BindView(R.id.mRecyclerView_mycertificate)
    RecyclerView mRecyclerViewMycertificate;


    /**
     * mList is the backing list of messageAdapter, and mList2 is the backing list of
     * myCertificateAdapter. The click listeners index these lists by row position, so each list
     * must stay in the same order as its adapter's rows.
     */
    private List<CertificateBean.ListBean> mList = new ArrayList<>();
    private List<CertificateBean.ListBean> mList2 = new ArrayList<>();
    private CertificateAdapter messageAdapter, myCertificateAdapter;
    /**
     * Holds the loading dialog of the latest fetch. Every callback dismisses it, and so does
     * onDestroy.
     */
    private Dialog commitDialog;

    private String sftpType;


    /**
     * Appends the server data to mList and mList2 without clearing them first, so a caller must
     * clear both lists beforehand. In onCreate both lists are still empty, and getResufsh clears
     * them before calling. The adapters must already exist, because the callbacks use them.
     */
    private void getCardMessage() {
        commitDialog = DialogUtils.showLoadingDialog(this, mContext.getResources().getString(R.string.loading1));
        String url = new UrlConstants().microserviceRequestUrl;
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        // The EmpNo parameter is filled with the user token.
        params.put("EmpNo", App.getInstance().getUserToken());
        params.put("Func", "檔案E化-獲取員工證件列表");
        RestCall.builder().setUrl(url).setApiId("YOUR_API_ID").
                setToken("YOUR_API_TOKEN").setUserKey("YOUR_USER_KEY").
                setParams(params).setSuccessCallback(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                DialogUtils.dismissDialog(commitDialog);
                // The raw response is first turned into text using the user key, and Gson then
                // parses that text.
                String s = CommonUtils.parseResultTextWithKey(response, "YOUR_USER_KEY");
                Log.e("檔案e化-獲取員工證件列表信息test", s);
                CertificateBean certificateBean = new Gson().fromJson(s, CertificateBean.class);
                // When the parsed bean is null, the only effect is the dismissed dialog. No toast
                // is shown and neither list changes.
                if (certificateBean != null) {
                    String status = certificateBean.getIsOK();
                    // Only the status "1" leads to filling the lists. Any other status shows the
                    // server's message, and the lists keep whatever they held.
                    if (status.equals("1")) {
                        // A non-empty list is appended and then handed back to the adapter.
                        // Otherwise this adapter gets an inflated empty view with the no-data
                        // image.
                        if (!ListUtils.isEmpty(certificateBean.getList())) {
                            List<CertificateBean.ListBean> cardList = certificateBean.getList();
                            mList.addAll(cardList);
                            messageAdapter.setNewInstance(mList);
                            messageAdapter.notifyDataSetChanged();
                        } else {
                            View emptyView = View.inflate(mContext, R.layout.listview_empty, null);
                            LinearLayout linearLayout = emptyView.findViewById(R.id.linearlayout);
                            WindowManager wm = (WindowManager) mContext.getSystemService(WINDOW_SERVICE);
                            int width = wm.getDefaultDisplay().getWidth();
                            int height = wm.getDefaultDisplay().getHeight();
                            LinearLayout.LayoutParams paramsl = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
                            // on tall screens the empty view takes a quarter of the screen height
                            if (height > 800) {
                                // For example, a display 1920 px tall gives the empty view a
                                // height of 480 px. A display of 800 px or less keeps the height
                                // set in the layout.
                                paramsl.height = height / 4;
                                linearLayout.setLayoutParams(paramsl);
                            }
                            TextView tv_reason = emptyView.findViewById(R.id.tv_reason);
                            ImageView iv_pic = emptyView.findViewById(R.id.iv_pic_no);
                            iv_pic.setBackgroundResource(R.drawable.bg_pocket_emport);
                            messageAdapter.setEmptyView(emptyView);
                        }



                        // The second list is handled on its own, so one section can show rows
                        // while the other shows its empty view.
                        if (!ListUtils.isEmpty(certificateBean.getList2())) {
                            List<CertificateBean.ListBean> cardList = certificateBean.getList2();
                            mList2.addAll(cardList);
                            myCertificateAdapter.setNewInstance(mList2);
                            myCertificateAdapter.notifyDataSetChanged();
                        } else {
                            View emptyView = View.inflate(mContext, R.layout.listview_empty, null);
                            LinearLayout linearLayout = emptyView.findViewById(R.id.linearlayout);
                            WindowManager wm = (WindowManager) mContext.getSystemService(WINDOW_SERVICE);
                            int width = wm.getDefaultDisplay().getWidth();
                            int height = wm.getDefaultDisplay().getHeight();
                            LinearLayout.LayoutParams paramsl = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
                            // on tall screens the empty view takes a quarter of the screen height
                            if (height > 800) {
                                paramsl.height = height / 4;
                                linearLayout.setLayoutParams(paramsl);
                            }
                            TextView tv_reason = emptyView.findViewById(R.id.tv_reason);
                            ImageView iv_pic = emptyView.findViewById(R.id.iv_pic_no);
                            iv_pic.setBackgroundResource(R.drawable.bg_pocket_emport);
                            myCertificateAdapter.setEmptyView(emptyView);
                        }
                    } else {
                        ToastUtils2.showShortTextToast(mContext, certificateBean.getMsg());
                    }
                }
            }
        }).setFailureCallback(new FailureCallback() {
            @Override
            public void onFailure() {
                DialogUtils.dismissDialog(commitDialog);
                // Failure means the request itself failed, so a generic network message is shown.
                // onError instead shows the message that comes with the error code.
                ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
            }
        }).setErrorCallback(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                DialogUtils.dismissDialog(commitDialog);
                ToastUtils2.showShortTextToast(mContext, msg);
            }
        }).createBytesCallback().post();
    }

    /**
     * Must run before getCardMessage, because the response callbacks call methods on both
     * adapters.
     */
    private void initview() {
        title.setText(mContext.getResources().getString(R.string.certificate_center));


        messageAdapter = new CertificateAdapter(R.layout.item_certificatemessage, mList);
        mRecyclerViewTobeupdated.setLayoutManager(new LinearLayoutManagerWrapper(mContext, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                // Turns off vertical scrolling inside this list.
                return false;
            }
        });
        mRecyclerViewTobeupdated.setAdapter(messageAdapter);
        messageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Intent intent = new Intent(mContext, CertificateDetailsActivity.class);
                // The type code is concatenated with an empty string, so a null code is sent as
                // the text "null". The "type" extra tells the details screen which list was
                // tapped.
                intent.putExtra("TypeCode",""+ mList.get(position).getTypecode());
                intent.putExtra("type","Tobeupdated");
                startActivity(intent);
            }
        });

        myCertificateAdapter = new CertificateAdapter(R.layout.item_certificatemessage, mList2);
        mRecyclerViewMycertificate.setLayoutManager(new LinearLayoutManagerWrapper(mContext, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRecyclerViewMycertificate.setAdapter(myCertificateAdapter);
        myCertificateAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Intent intent = new Intent(mContext, CertificateDetailsActivity.class);
                intent.putExtra("TypeCode",""+ mList2.get(position).getTypecode());
                intent.putExtra("type","Mycertificate");
                startActivity(intent);
            }
        });
    }

    @Subscribe
    public void getResufsh(MessageEvent2 messageEvent) {
        if (messageEvent == null){
            return;
        }
        if (messageEvent.action.equals("refush")){
            // The list is cleared before the new adapter is built, so the next fetch starts from
            // empty. The new adapter also starts without the empty view set on the old one.
            mList.clear();
            messageAdapter = new CertificateAdapter(R.layout.item_certificatemessage, mList);
            mRecyclerViewTobeupdated.setAdapter(messageAdapter);
            messageAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    Intent intent = new Intent(mContext, CertificateDetailsActivity.class);
                    intent.putExtra("TypeCode",""+ mList.get(position).getTypecode());
                    intent.putExtra("type","Tobeupdated");
                    startActivity(intent);
                }
            });

            mList2.clear();
            myCertificateAdapter = new CertificateAdapter(R.layout.item_certificatemessage, mList2);
            mRecyclerViewMycertificate.setAdapter(myCertificateAdapter);
            myCertificateAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    Intent intent = new Intent(mContext, CertificateDetailsActivity.class);
                    intent.putExtra("TypeCode",""+ mList2.get(position).getTypecode());
                    intent.putExtra("type","Mycertificate");
                    startActivity(intent);
                }
            });

            getCardMessage(); //獲取憑證信息
        }

    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_certificate_center);
        ButterKnife.bind(this);
        // Registration happens before the first fetch, and onDestroy undoes it. Without the
        // unregister call, EventBus would keep a reference to the destroyed activity.
        EventBus.getDefault().register(this);
        initview();
        getCardMessage(); //獲取憑證信息
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog in case the activity is destroyed while a request is still pending.
        DialogUtils.dismissDialog(commitDialog);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Binds one ListBean to an item_certificatemessage row for both lists: the masked number, the
     * name, an image, a background loaded from the item's color value, and the right-hand text and
     * icon.
     */
    private class CertificateAdapter extends QuickAdapter<CertificateBean.ListBean> {
        public CertificateAdapter(int layoutResId, List<CertificateBean.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CertificateBean.ListBean item) {
            TextView tv_num = helper.getView(R.id.tv_certificate_num);

            // show only the first and last character of the certificate number
            String certificateNumber = item.getCertificatenumber();
            if (!StringUtils2.isEmpty(certificateNumber)){
                // The masked number always uses eleven asterisks, whatever the real length. For
                // example, "A1234567Z" becomes "A***********Z", and a one-character value "A"
                // becomes "A***********A".
                String startNumber = certificateNumber.substring(0, 1);
                String endNumber = certificateNumber.substring(certificateNumber.length() - 1, certificateNumber.length());
                tv_num.setText(startNumber + "***********" + endNumber);
            }else {
                tv_num.setText("");
            }

            helper.setText(R.id.tv_certificate_name,item.getVTypeName());
            ImageLoader2.getInstance().loadContext(CertificateCenterActivity.this.mContext, item.getUrl(), helper.getView(R.id.img_certificate));
            ImageLoader2.getInstance().loadContext(CertificateCenterActivity.this.mContext, item.getColor(), helper.getView(R.id.item_background));
            helper.setText(R.id.tv_update,item.getRightTxt());
            // The color is applied only when a value is present. Color.parseColor throws
            // IllegalArgumentException on text it cannot parse.
            if (!StringUtils2.isEmpty(item.getRightTxtColor())){
                helper.setTextColor(R.id.tv_update, Color.parseColor(item.getRightTxtColor()));
            }
            // The right icon is loaded only when the item supplies one.
            if (!StringUtils2.isEmpty(item.getRightIcon())){
                ImageLoader2.getInstance().loadContext(CertificateCenterActivity.this.mContext, item.getRightIcon(), helper.getView(R.id.img_tonext));
            }
        }
    }


    /**
     * The back button closes this screen. The binding class routes the click here.
     */
    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        this.finish();
    }

}
