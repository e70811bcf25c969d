/*
 * Shows the user's help records from a server in a list. loadRecords posts a RestCall carrying a
 * function name and the user token. On success it parses the text result with fastjson into
 * HeartRecordBean and, when rows come back, replaces the shared records list that RecordAdapter
 * displays. Server status "5" offers a logout, and other failures show toasts. onCreateView must
 * run before loadRecords, because the callbacks use context and listView set there.
 */
package com.zentaria.iportal.heart.aty;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.frg.FrgBase;
import com.zentaria.iportal.heart.bean.HeartRecordBean;
import com.zentaria.iportal.heart.bean.HeartRecordItemBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

public class FrgHeartRecord extends FrgBase {

    /**
     * 根視圖
     */
    private View rootView;

    /**
     * Activity captured in onCreateView; null before then.
     */
    private Context context;

    private ListView listView;

    /**
     * Same list object the adapter holds; updates replace its contents in place.
     */
    private List<HeartRecordItemBean> records = new ArrayList<>();

    /**
     * Created lazily on the first non-empty result; later loads only notify it.
     */
    private RecordAdapter adapter = null;

    private void initListView() {
        listView = (ListView) rootView.findViewById(R.id.listview_record);

    }

    /**
     * Func selects the HeartLink-getHelpRecord call, and EmpNo carries the user token as is,
     * unlike the encrypted token used in the decree list URL.
     */
    public void loadRecords() {

        RestCall.builder()
                .addParam("Func", "HeartLink-getHelpRecord")
                .addParam("EmpNo", App.getInstance().getUserToken())
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // The response passes through CommonUtils.parseResultText before fastjson
                        // maps it onto HeartRecordBean.
                        HeartRecordBean recordBean = JSON.parseObject(CommonUtils.parseResultText(result), HeartRecordBean.class);
                        if (TextUtils.equals(recordBean.getIsOk(), "1")) {

                            // Only a non-empty list makes the ListView visible and replaces the
                            // rows; an empty success leaves both as they were.
                            if (recordBean.getList() != null && recordBean.getList().size() > 0) {

                                listView.setVisibility(View.VISIBLE);

                                records.clear();
                                records.addAll(recordBean.getList());

                                if (adapter == null) {
                                    adapter = new RecordAdapter(context, records);
                                    listView.setAdapter(adapter);
                                } else
                                    adapter.notifyDataSetChanged();


                            }
                        } else if (TextUtils.equals(recordBean.getIsOk(), "5")) {
                            // Confirm finishes every activity; cancel just closes the dialog.
                            LogoutDialog dialog = new LogoutDialog(context, recordBean.getMsg());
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
                        } else {
                            // Any other status, including "2", toasts the server message for a
                            // long duration.
                            ToastUtils2.showTextToast(context, recordBean.getMsg(), Toast.LENGTH_LONG);
                        }

                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String errMsg) {
                        // The error callback receives a code and message, the failure callback
                        // none; both show the same abnormal-connection toast.
                        ToastUtils2.showResToast(context, R.string.network_connection_abnormal, Toast.LENGTH_LONG);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showResToast(context, R.string.network_connection_abnormal, Toast.LENGTH_LONG);
                    }
                })
                .createBytesCallback()
                .post();

    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){


        rootView = inflater.inflate(R.layout.frg_heart_record, container, false);

        context = getActivity();

        initListView();

        return rootView;
    }

    /**
     * Renders records; holds the fragment's list by reference, so getCount follows every clear and
     * addAll.
     */
    protected class RecordAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        private List<HeartRecordItemBean> records;
        private Context context;

        public RecordAdapter(Context context, List<HeartRecordItemBean> records){
            this.context = context;
            this.records = records;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount () {
            return records.size();
        }

        @Override
        public Object getItem ( int position){
            return records.get(position);
        }

        @Override
        public long getItemId ( int position){
            // Position serves as the id.
            return position;
        }

        @Override
        public View getView ( int position, View convertView, ViewGroup parent){
            ViewHolder2 viewHolder = null;

            // Inflates only when no recycled row is offered; otherwise the holder comes back from
            // the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.frg_heart_record_item, null);

                viewHolder = new ViewHolder2(
                        (TextView) convertView.findViewById(R.id.tv_empNo),
                        (TextView) convertView.findViewById(R.id.tv_empName),
                        (TextView) convertView.findViewById(R.id.tv_empSex),
                        (TextView) convertView.findViewById(R.id.tv_inStatus),
                        (TextView) convertView.findViewById(R.id.tv_matchStaus),
                        (TextView) convertView.findViewById(R.id.tv_helpTime),
                        (TextView) convertView.findViewById(R.id.tv_points),
                        (TextView) convertView.findViewById(R.id.tv_bonus)
                );

                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder2) convertView.getTag();
            }

            // The first four fields are always set, even when empty.
            HeartRecordItemBean recordItemBean = records.get(position);

            viewHolder.empNoView.setText(recordItemBean.getEmpNo());
            viewHolder.empNameView.setText(recordItemBean.getEmpName());
            viewHolder.empSexView.setText(recordItemBean.getEmpSex());
            viewHolder.inStatusView.setText(recordItemBean.getInStatus());


            // Each of the four optional fields is hidden with GONE when null or empty and shown
            // otherwise; setting visibility in both branches matters because a recycled row may
            // carry the previous row's hidden state.
            if (TextUtils.isEmpty(recordItemBean.getMatchStaus()))
                viewHolder.matchStatusView.setVisibility(View.GONE);
            else {
                viewHolder.matchStatusView.setVisibility(View.VISIBLE);
                viewHolder.matchStatusView.setText(recordItemBean.getMatchStaus());
            }

            if (TextUtils.isEmpty(recordItemBean.getHelpTime()))
                viewHolder.helpTimeView.setVisibility(View.GONE);
            else {
                viewHolder.helpTimeView.setVisibility(View.VISIBLE);
                viewHolder.helpTimeView.setText(recordItemBean.getHelpTime());
            }

            if (TextUtils.isEmpty(recordItemBean.getPoints()))
                viewHolder.pointsView.setVisibility(View.GONE);
            else {
                viewHolder.pointsView.setVisibility(View.VISIBLE);
                viewHolder.pointsView.setText(recordItemBean.getPoints());
            }

            if (TextUtils.isEmpty(recordItemBean.getBonus()))
                viewHolder.bonusView.setVisibility(View.GONE);
            else {
                viewHolder.bonusView.setVisibility(View.VISIBLE);
                viewHolder.bonusView.setText(recordItemBean.getBonus());
            }

            return convertView;
        }

        /**
         * Holds the eight TextViews found once per inflated row.
         */
        class ViewHolder2 {

            TextView empNoView = null;
            TextView empNameView = null;
            TextView empSexView = null;
            TextView inStatusView = null;
            TextView matchStatusView = null;
            TextView helpTimeView = null;
            TextView pointsView = null;
            TextView bonusView = null;

            public ViewHolder2(TextView empNoView, TextView empNameView, TextView empSexView, TextView inStatusView,

                               TextView matchStatusView, TextView helpTimeView, TextView pointsView, TextView bonusView
            ) {

                this.empNoView = empNoView;
                this.empNameView = empNameView;
                this.empSexView = empSexView;
                this.inStatusView = inStatusView;
                this.matchStatusView = matchStatusView;
                this.helpTimeView = helpTimeView;
                this.pointsView = pointsView;
                this.bonusView = bonusView;
            }
        }

    }
}
