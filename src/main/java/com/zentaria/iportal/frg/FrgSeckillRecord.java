/*
 * Lists the user's seckill gift records and lets a record not yet received be claimed.
 * onCreateView only inflates the layout and finds the ListView; nothing is fetched until a caller
 * invokes loadRecords. LoadRecordsTask builds the request from the user token, passed through
 * AesUtils.encrypt, and the device id, and its onPostExecute fills the records list that
 * RecordAdapter shares. Each unclaimed row's button starts a GetGiftTask, which on success calls
 * loadRecords again so the row switches to its claim time. onDestroy cancels the latest task of
 * each kind.
 */
package com.zentaria.iportal.frg;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.ActivityLogResult;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.SeckillRecord;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class FrgSeckillRecord extends FrgBase {
    private View rootView;
    private ListView listView;

    /**
     * The same list object is handed to RecordAdapter, so refreshes clear and refill it in place
     * instead of replacing it.
     */
    private List<SeckillRecord> records = new ArrayList();
    /**
     * Null until the first successful load; whether it is set decides between building an adapter
     * and refreshing the existing one.
     */
    private RecordAdapter recordAdapter;
    /**
     * Holds only the most recently started load, which is the one onDestroy cancels.
     */
    private LoadRecordsTask loadRecordsTask;
    private GetGiftTask getGiftTask;

    /**
     * Supplies the URL format strings that the tasks fill in with String.format.
     */
    private UrlConstants apiUrls = new UrlConstants();

    /** 初始化ListView */
    private void initListView() {
        listView = rootView.findViewById(R.id.listView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(com.zentaria.iportalandroid.R.layout.frg_my_equities_view, container, false);
        initListView();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // cancel(true) interrupts a running worker and keeps onPostExecute from being called, so
        // neither task touches views after the fragment is destroyed.
        super.onDestroy();
        if (loadRecordsTask != null) {
            loadRecordsTask.cancel(true);
        }
        if (getGiftTask != null) {
            getGiftTask.cancel(true);
        }
    }

    public void loadRecords() {
        // A new task each time because an AsyncTask instance can be executed only once.
        loadRecordsTask = new LoadRecordsTask();
        loadRecordsTask.execute();
    }

    protected class LoadRecordsTask extends AsyncTask<String, Integer, ActivityLogResult> {
        @Override
        protected ActivityLogResult doInBackground(String... params) {
            // If an exception is thrown, null is returned so that the network-error dialog
            // shows, as it does when the parser itself returns null.
            ActivityLogResult logResult = new ActivityLogResult();
            try {
                // The format receives, in order, the encrypted and URL-encoded user token and the
                // URL-encoded device id.
                String url = String.format(apiUrls.seckillRecordListUrl, URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())),
                        URLEncoder.encode(CommonUtils.getEncodedDeviceId(getActivity())));
                logResult = new ResponseParser().parseActivityLog(url);
            } catch (Exception e) {
                e.printStackTrace();
                logResult = null;
            }
            return logResult;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void onPostExecute(ActivityLogResult result) {
            if (result != null) {
                String isOk = result.getIsOk();
                // TextUtils.isEmpty treats null as empty, so a result without a status ends here
                // with no toast, dialog or list change.
                if (TextUtils.isEmpty(isOk)) {
                    return;
                }

                // Status "0" shows the server message, "1" carries the list, "2" shows a
                // no-records toast; any other status does nothing.
                if ("0".equals(isOk)) {
                    CommonUtils.showToast(getActivity(), result.getMsg());
                } else if ("1".equals(isOk)) {
                    // First successful load: the fetched rows are appended to records and wrapped
                    // in a new adapter.
                    if (recordAdapter == null) {
                        if (records != null) {
                            records.addAll(result.getList());
                        } else {
                            records = new ArrayList<>();
                        }
                        recordAdapter = new RecordAdapter(getActivity(), records);

                        if (listView != null) {
                            listView.setAdapter(recordAdapter);
                        } else {
                            initListView();
                            loadRecords();
                        }
                    } else {
                        // Later loads replace the contents in place; notifyDataSetChanged then
                        // makes the adapter, which holds this same list, redraw the rows.
                        if (records != null) {
                            records.clear();
                            records.addAll(result.getList());
                        }
                        recordAdapter.notifyDataSetChanged();
                    }
                } else if ("2".equals(isOk)) {
                    ToastUtils2.showTextToast(getActivity(), "暂无记录", 0);
                }
            } else {
                NetworkErrorDialog errorDialog = new NetworkErrorDialog(getActivity());
                errorDialog.show();
            }
        }
    }

    /**
     * Binds each SeckillRecord to a row through a cached view holder; one DisplayImageOptions is
     * built per adapter and reused for every row image.
     */
    protected class RecordAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<SeckillRecord> records;
        private Context context;
        private DisplayImageOptions imageOptions;

        public RecordAdapter(Context context, List<SeckillRecord> records) {
            this.context = context;
            this.records = records;
            inflater = LayoutInflater.from(context);
            // Rows show the banner_default drawable for an empty URL or a failed load, clear the
            // image before each load so a recycled row never flashes its previous picture, cache
            // files on disk, decode at RGB_565 and fade in over 300 ms.
            imageOptions = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(com.zentaria.iportalandroid.R.drawable.banner_default)
                    .showImageOnFail(com.zentaria.iportalandroid.R.drawable.banner_default)
                    .resetViewBeforeLoading(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .considerExifParams(true)
                    .displayer(new FadeInBitmapDisplayer(300))
                    .build();
        }

        @Override
        public int getCount() {
            return records.size();
        }

        @Override
        public Object getItem(int position) {
            return records.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, so ids follow list order rather than record identity.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder2 holder = null;
            // Inflate and look up child views only when no recycled view is offered; the holder is
            // stored as the tag so later binds skip findViewById.
            if (convertView == null) {
                convertView = inflater.inflate(com.zentaria.iportalandroid.R.layout.seckill_record_item, null);
                ImageView icon = convertView.findViewById(com.zentaria.iportalandroid.R.id.img_icon);
                TextView nameView = convertView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
                TextView giftNameView = convertView.findViewById(com.zentaria.iportalandroid.R.id.tv_gift_name);
                TextView successTimeView = convertView.findViewById(com.zentaria.iportalandroid.R.id.tv_success_time);
                TextView getTimeView = convertView.findViewById(com.zentaria.iportalandroid.R.id.tv_get_time);
                LinearLayout getLayout = convertView.findViewById(com.zentaria.iportalandroid.R.id.ly_get_time);
                Button getButton = convertView.findViewById(com.zentaria.iportalandroid.R.id.btn_get_gift);
                TextView addressView = convertView.findViewById(com.zentaria.iportalandroid.R.id.tv_address);
                holder = new ViewHolder2(icon, nameView, giftNameView, successTimeView,
                        getTimeView, getLayout, getButton, addressView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder2) convertView.getTag();
            }
            SeckillRecord record = records.get(position);
            holder.nameView.setText(record.getName());
            holder.giftNameView.setText(record.getGiftName());
            holder.successTimeView.setText(record.getSuccessTime());
            // isGet "0" shows the claim button and hides the claim-time row; "1" does the reverse
            // and fills in the claim time. Other values change neither view.
            if (record.getIsGet().equals("0")) { //未领奖
                holder.getButton.setVisibility(View.VISIBLE);
                holder.getTimeLayout.setVisibility(View.GONE);
                // A fresh listener is set on every bind so a recycled button claims the record now
                // shown in this row.
                holder.getButton.setOnClickListener(new GetGiftClickListener(record.getId()));
            } else if (record.getIsGet().equals("1")) {
                holder.getButton.setVisibility(View.GONE);
                holder.getTimeLayout.setVisibility(View.VISIBLE);
                holder.getTimeView.setText(record.getGetTime());
            }
            ImageLoader.getInstance().displayImage(record.getPicURL(), holder.icon, imageOptions);
            holder.addressView.setText(record.getAddress());
            return convertView;
        }

        class ViewHolder2 {
            ImageView icon = null;
            TextView nameView = null;
            TextView giftNameView = null;
            TextView successTimeView = null;
            TextView getTimeView = null;
            LinearLayout getTimeLayout = null;
            Button getButton = null;
            TextView addressView = null;

            public ViewHolder2(ImageView icon, TextView nameView, TextView giftNameView, TextView successTimeView,
                              TextView getTimeView, LinearLayout getTimeLayout, Button getButton, TextView addressView) {
                this.icon = icon;
                this.nameView = nameView;
                this.giftNameView = giftNameView;
                this.successTimeView = successTimeView;
                this.getTimeView = getTimeView;
                this.getTimeLayout = getTimeLayout;
                this.getButton = getButton;
                this.addressView = addressView;
            }
        }

        /**
         * Captures the record id when the row is bound; each tap starts a new GetGiftTask and
         * stores it in the fragment so onDestroy can cancel it.
         */
        class GetGiftClickListener implements View.OnClickListener {
            private String giftId;

            public GetGiftClickListener(String giftId) {
                this.giftId = giftId;
            }

            @Override
            public void onClick(View v) {
                getGiftTask = new GetGiftTask();
                getGiftTask.execute(giftId);
            }
        }
    }

    /**
     * Claims one gift; params[0] is the record id, which goes through AesUtils.encrypt and URL
     * encoding like the token.
     */
    protected class GetGiftTask extends AsyncTask<String, Integer, CommonResult> {

        @Override
        protected CommonResult doInBackground(String... params) {
            // Unlike LoadRecordsTask, this result is not set to null on an exception, so a failure
            // reaches onPostExecute as the freshly constructed CommonResult rather than null and
            // the network-error dialog is not shown for it.
            CommonResult result = new CommonResult();
            try {
                String userToken = URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken()));
                String id = URLEncoder.encode(AesUtils.encrypt(params[0]));
                String deviceId = URLEncoder.encode(CommonUtils.getEncodedDeviceId(getActivity()));
                // Format order: token, record id, device id.
                String requestUrl = String.format(apiUrls.receiveSeckillGiftUrl, userToken, id, deviceId);
                result = new ResponseParser().parseActivityGift(requestUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(CommonResult result) {
            // Null only when parseActivityGift itself returns null.
            if (result == null) {
                NetworkErrorDialog errorDialog = new NetworkErrorDialog(getActivity());
                errorDialog.show();
                return;
            }
            if ("0".equals(result.getIsOk())) { //失败
                CommonUtils.showToast(getActivity(), result.getMsg());
            } else if ("1".equals(result.getIsOk())) { //成功
                // Reloading makes the claimed row show its claim time in place of the button.
                loadRecords();

                CommonUtils.showToast(getActivity(), getActivity().getResources().getString(com.zentaria.iportalandroid.R.string.received_successfully));
            }
        }
    }
}
