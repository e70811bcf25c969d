/*
 * Shows one access-gate form for approval and sends the approver's decision. onCreate reads a form
 * id from the intent, and GateFetchTask loads the form's detail in the background. The result
 * fills up to three collapsible lists: applicants, gates, and a removal list that appears only
 * when the form type is "1". Each list shows at most maxRowCnt rows until its header row is
 * tapped, which flips a per-list flag that the adapter's getCount reads. Confirmed deletions in
 * the applicant and gate lists remove the row locally and record its id; refuse or agree then
 * sends those ids with the comment and a decision code through GateSubmitTask. A successful submit
 * sets submitFlag, which onBackPressed turns into result code 2 instead of 3.
 */
package com.zentaria.iportal.pz.aty;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.pz.bean.Gate;
import com.zentaria.iportal.pz.bean.GateDetailApplyList;
import com.zentaria.iportal.pz.bean.GateDetailDeleteList;
import com.zentaria.iportal.pz.bean.GateDetailGateList;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.ExitDialog;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;
import com.norratec.parser.PortalResponseParser;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 门禁 表单审批详情
 */

public class AtyGateDetail extends AtyBase implements
        View.OnClickListener {

    private EditText edit_content;
    private TextView tv_num;
    private Button btn_refuse;
    private Button btn_agree;
    private Button btn_back;
    private TextView title;
    private MyListView listview_apply, listview_gate, listview_delete;
    private RelativeLayout rl_apply;
    private RelativeLayout rl_gate;
    private ImageView img_apply, img_gate, img_delete;
    private TextView tv_apply;
    private TextView tv_gate;
    private TextView tv_reason;
    /**
     * Number of rows a collapsed list shows, taken from the fetch response. It stays 0 until that
     * response arrives, so every adapter reports zero rows before then.
     */
    private int maxRowCnt = 0;
    /**
     * Form type from the fetch response; only "1" lets the removal list section appear.
     */
    private String type = "0";
    /**
     * Ids of applicant rows deleted on this screen, each followed by a comma, for example
     * "12,15,". The submit handlers strip the final comma on a copy before sending.
     */
    private String strPid = "";
    /**
     * Ids of gate rows deleted on this screen, kept in the same comma-terminated form as strPid.
     */
    private String strGid = "";
    /**
     * Form id from the "formId" intent extra; it is sent encrypted in both the detail request and
     * the submit request.
     */
    private String formId = "";

    private TextView tv_apply_delete;
    private TextView tv_gate_delete;
    private TextView tv_delete;
    private LinearLayout ly_delete;
    private RelativeLayout rl_delete;
    private ApplyListAdapter applyAdapter = null;
    private List<GateDetailApplyList> applyList = new ArrayList<GateDetailApplyList>();
    /**
     * applyFlag is true while the applicant list is expanded, so getCount returns the full size.
     * applyDelete is true when the server marked the first applicant row as deletable, and it
     * decides whether every row shows its delete text.
     */
    private boolean applyFlag = false;
    private boolean applyDelete = false;
    private GateListAdapter gateAdapter = null;
    private List<GateDetailGateList> gateList = new ArrayList<GateDetailGateList>();
    /**
     * Same pair of expand and deletable states as applyFlag and applyDelete, for the gate list.
     */
    private boolean gateFlag = false;
    private boolean gateDelete = false;
    private DeleteListAdapter deleteAdapter = null;
    private List<GateDetailDeleteList> deleteList = new ArrayList<GateDetailDeleteList>();
    /**
     * Expanded state of the removal list; that list has no delete state because its rows cannot be
     * deleted.
     */
    private boolean deleteFlag = false;
    /**
     * Set only after a successful submit, and read by onBackPressed to pick the result code.
     */
    private boolean submitFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_gate_detail);
        app = App.getInstance();
        // Registered here and unregistered in onBackPressed, so the app-level activity registry
        // holds this screen only while it is open.
        app.registerActivity(this);
        formId = getIntent().getStringExtra("formId");
        // initView must run first, because initData hides ly_delete and the fetch result writes
        // into the views that initView looks up.
        initView();
        initData();
    }

    /**
     * Builds the detail URL by filling the format string with URL-encoded device fields, the
     * encrypted platform name, the encrypted user token and the encrypted form id. The argument
     * order must match the placeholders in gateDetailUrl.
     */
    private void initData() {
        // The removal section stays hidden until a response arrives with type "1" and a non-empty
        // removal list.
        ly_delete.setVisibility(View.GONE);
        try {
            String url = new UrlConstants().gateDetailUrl;
            url = String.format(
                    url,
                    URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
                    URLEncoder.encode(AesUtils.encrypt("Android")),
                    URLEncoder.encode(CommonUtils.getEncodedDeviceModel()),
                    URLEncoder.encode(CommonUtils.getEncodedOsVersion()),
                    URLEncoder.encode(CommonUtils.getEncodedVersionName(this)),
                    URLEncoder.encode(AesUtils.encrypt(app.getUserToken())),
                    URLEncoder.encode(AesUtils.encrypt(formId)));

            // When offline, only the error dialog is shown and no retry happens, so the lists stay
            // empty.
            if (getNetworkstate()) {
                new GateFetchTask().execute(url);
            } else {
                new NetworkErrorDialog(this).show();
            }
        } catch (Exception e1) {
            // Any failure while encoding or encrypting is only printed, and no request is started.
            e1.printStackTrace();
        }
    }

    /**
     * Uses the same six leading fields as the detail request, followed by the encrypted form id,
     * the decision type, the comment and the two id lists. An empty id list is still encrypted and
     * sent in its place.
     */
    private void initSubmit(String id, String type, String content, String idList, String idList2) {
        try {
            String url = new UrlConstants().gateSubmitUrl;
            url = String.format(
                    url,
                    URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
                    URLEncoder.encode(AesUtils.encrypt("Android")),
                    URLEncoder.encode(CommonUtils.getEncodedDeviceModel()),
                    URLEncoder.encode(CommonUtils.getEncodedOsVersion()),
                    URLEncoder.encode(CommonUtils.getEncodedVersionName(this)),
                    URLEncoder.encode(AesUtils.encrypt(app.getUserToken())),
                    URLEncoder.encode(AesUtils.encrypt(id)), URLEncoder.encode(AesUtils.encrypt(type)),
                    URLEncoder.encode(AesUtils.encrypt(content)), URLEncoder.encode(AesUtils.encrypt(idList)),
                    URLEncoder.encode(AesUtils.encrypt(idList2)));

            if (getNetworkstate()) {
                new GateSubmitTask().execute(url);
            } else {
                // When offline, no task will run to re-enable the buttons the caller disabled, so
                // they are re-enabled here before the dialog shows.
                btn_agree.setClickable(true);
                btn_refuse.setClickable(true);
                new NetworkErrorDialog(this).show();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    private void initView() {
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_refuse = (Button) findViewById(R.id.btn_refuse);
        btn_agree = (Button) findViewById(R.id.btn_agree);
        title = (TextView) findViewById(butterknife.R.id.title);
        tv_num = (TextView) findViewById(R.id.tv_num);
        edit_content = (EditText) findViewById(R.id.edit_content);
        tv_reason = (TextView) findViewById(R.id.tv_reason);
        listview_apply = (MyListView) findViewById(R.id.listview_apply);
        rl_apply = (RelativeLayout) findViewById(R.id.rl_apply);
        tv_apply = (TextView) findViewById(com.zentaria.dallas_mo.R.id.tv_apply);
        img_apply = (ImageView) findViewById(R.id.img_apply);
        tv_apply_delete = (TextView) findViewById(R.id.tv_apply_delete);
        listview_gate = (MyListView) findViewById(R.id.listview_gate);
        tv_gate_delete = (TextView) findViewById(R.id.tv_gate_delete);
        rl_gate = (RelativeLayout) findViewById(R.id.rl_gate);
        tv_gate = (TextView) findViewById(R.id.tv_gate);
        img_gate = (ImageView) findViewById(R.id.img_gate);
        listview_delete = (MyListView) findViewById(R.id.listview_delete);
        rl_delete = (RelativeLayout) findViewById(com.zentaria.dallas_mo.R.id.rl_delete);
        tv_delete = (TextView) findViewById(com.zentaria.dallas_mo.R.id.tv_delete);
        img_delete = (ImageView) findViewById(R.id.img_delete);
        ly_delete = (LinearLayout) findViewById(R.id.ly_delete);

        // The title is fixed text; none of the form data changes it.
        title.setText(getResources().getString(R.string.form_approval));
        btn_back.setOnClickListener(this);
        btn_refuse.setOnClickListener(this);
        btn_agree.setOnClickListener(this);

        rl_apply.setOnClickListener(this);
        rl_gate.setOnClickListener(this);
        rl_delete.setOnClickListener(this);

        // Keeps the counter in step with the comment box.
        edit_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole text rather than the change arguments, so typing 12 characters
                // shows "12/400". The counter only displays the length.
                tv_num.setText(edit_content.getText().toString().length() + "/400");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Result code 2 tells the caller the form was submitted, and 3 means the user left without
        // submitting. Both the back button and the success path of GateSubmitTask end up here.
        if (submitFlag) {
            AtyGateDetail.this.setResult(2);
        } else {
            AtyGateDetail.this.setResult(3);
        }

        // Unregisters before super.onBackPressed finishes the activity, matching the registration
        // in onCreate.
        app.unregisterActivity(AtyGateDetail.this);
        super.onBackPressed();
    }

    /**
     * Adapter over the activity's own applyList instance. Because the fetch result refills that
     * list in place and deletions remove from it, notifyDataSetChanged is enough to show changes.
     */
    protected class ApplyListAdapter extends BaseAdapter {
        private Context context;
        private List<GateDetailApplyList> items;
        private LayoutInflater inflater;

        public ApplyListAdapter(Context context, List<GateDetailApplyList> items) {
            this.context = context;
            this.items = items;
            this.inflater = LayoutInflater.from(this.context);
        }

        /**
         * Collapsed, this returns the smaller of the size and maxRowCnt: with 7 rows and maxRowCnt
         * 3 it returns 3, and once expanded it returns 7.
         */
        @Override
        public int getCount() {
            if (applyFlag) {
                return items.size();
            } else {
                if (items.size() > maxRowCnt) {
                    return maxRowCnt;
                } else {
                    return items.size();
                }
            }
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id; the row's server id is read from the item itself
            // when it is deleted.
            return position;
        }

        /**
         * Caches the row's text views in the view tag so recycled rows skip the findViewById
         * lookups.
         */
        class ApplyViewHolder {
            TextView numView = null;
            TextView cardNoView = null;
            TextView nameView = null;
            TextView companyView = null;
            TextView deleteView = null;

            public ApplyViewHolder(TextView numView, TextView cardNoView, TextView nameView, TextView companyView,
                                   TextView deleteView) {
                this.numView = numView;
                this.cardNoView = cardNoView;
                this.nameView = nameView;
                this.companyView = companyView;
                this.deleteView = deleteView;
            }
        }

        /**
         * Reuses the cached holder when the list recycles a row, then binds the item at this
         * position. The shown number is 1-based, so the first row reads "1".
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            TextView numView;
            TextView cardNoView;
            TextView nameView;
            TextView companyView;
            TextView deleteView;

            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.pz_aty_gate_apply_item, null);
                numView = (TextView) convertView.findViewById(R.id.tv_num);
                cardNoView = (TextView) convertView.findViewById(R.id.tv_card_no);
                nameView = (TextView) convertView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
                companyView = (TextView) convertView.findViewById(R.id.tv_company);
                deleteView = (TextView) convertView.findViewById(com.zentaria.dallas_mo.R.id.tv_delete);

                convertView.setTag(new ApplyViewHolder(numView, cardNoView, nameView, companyView, deleteView));

            } else {
                ApplyViewHolder viewHolder = (ApplyViewHolder) convertView.getTag();
                numView = viewHolder.numView;
                cardNoView = viewHolder.cardNoView;
                nameView = viewHolder.nameView;
                companyView = viewHolder.companyView;
                deleteView = viewHolder.deleteView;
            }

            GateDetailApplyList item = this.items.get(position);

            numView.setText(Integer.toString(position + 1));
            cardNoView.setText(item.getIdCardNO());
            nameView.setText(item.getName());
            companyView.setText(item.getCompany());

            // Visibility is set on every bind because a recycled row may have come from a state
            // with the other setting.
            if (applyDelete) {
                deleteView.setVisibility(View.VISIBLE);
                deleteView.setText(mContext.getResources().getString(com.zentaria.dallas_core.R.string.delete));
            } else {
                deleteView.setVisibility(View.GONE);
            }


            // A new listener is attached on each bind so the position it holds matches the row now
            // shown, not the row the view was first created for.
            deleteView.setOnClickListener(new ApplyDeleteClickListener(position, deleteView));

            return convertView;
        }

        /**
         * Handles a tap on a row's delete text, using the position captured when the row was
         * bound.
         */
        private class ApplyDeleteClickListener implements View.OnClickListener {
            private int position;
            private TextView view;

            public ApplyDeleteClickListener(int position, TextView view) {
                this.position = position;
                this.view = view;
            }

            @Override
            public void onClick(View v) {
                // Only the delete text view's id is handled; any other id falls through and does
                // nothing.
                switch (v.getId()) {
                    case com.zentaria.dallas_mo.R.id.tv_delete:
                        // Deletion stops at the last remaining row: with one row left the toast
                        // shows and no dialog opens.
                        if (items.size() == 1) {
                            ToastUtils2.showShortTextToast(context, "不可删除全部数据!");
                        } else {
                            ExitDialog exitDialog = new ExitDialog(AtyGateDetail.this, "您确认删除吗？");
                            exitDialog.setConfirmCancelDialogListener(new ExitDialog.ConfirmCancelListener() {
                                @Override
                                public void onConfirm() {
                                    // The id is read and recorded before the remove, because after
                                    // removal the same position would point at the next row.
                                    strPid += items.get(position).getId() + ",";

                                    items.remove(position);
                                    // Once the remaining rows fit in a collapsed list, the
                                    // more/less row is hidden. For example, with maxRowCnt 3,
                                    // deleting one of 4 rows leaves 3 and hides it.
                                    if (items != null && items.size() <= maxRowCnt) {
                                        rl_apply.setVisibility(View.GONE);
                                    }

                                    // Refreshing rebinds every row, so the numbers after the
                                    // removed row shift down by one.
                                    applyAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });

                            exitDialog.show();
                        }
                        break;
                }
            }
        }
    }

    /**
     * Same pattern as ApplyListAdapter, over the shared gateList and driven by gateFlag and
     * gateDelete.
     */
    protected class GateListAdapter extends BaseAdapter {
        private Context context;
        private List<GateDetailGateList> items;
        private LayoutInflater inflater;

        public GateListAdapter(Context context, List<GateDetailGateList> items) {
            this.context = context;
            this.items = items;
            this.inflater = LayoutInflater.from(this.context);
        }

        /**
         * Collapsed, this returns the smaller of the size and maxRowCnt; expanded, it returns the
         * full size.
         */
        @Override
        public int getCount() {
            if (gateFlag) {
                return items.size();
            } else {
                if (items.size() > maxRowCnt) {
                    return maxRowCnt;
                } else {
                    return items.size();
                }
            }
        }


        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class GateViewHolder {
            TextView numView = null;
            TextView nameView = null;
            TextView dateRangeView = null;
            TextView deleteView = null;

            public GateViewHolder(TextView numView, TextView nameView, TextView dateRangeView, TextView deleteView) {
                this.numView = numView;
                this.nameView = nameView;
                this.dateRangeView = dateRangeView;
                this.deleteView = deleteView;
            }
        }

        /**
         * Binds the gate name and date range with a 1-based number, reusing the cached holder for
         * recycled rows.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            TextView numView;
            TextView nameView;
            TextView dateRangeView;
            TextView deleteView;

            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.pz_aty_gate_gate_item, null);
                numView = (TextView) convertView.findViewById(R.id.tv_num);
                nameView = (TextView) convertView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
                dateRangeView = (TextView) convertView.findViewById(R.id.tv_date_range);
                deleteView = (TextView) convertView.findViewById(com.zentaria.dallas_mo.R.id.tv_delete);
                convertView.setTag(new GateViewHolder(numView, nameView, dateRangeView, deleteView));
            } else {
                GateViewHolder viewHolder = (GateViewHolder) convertView.getTag();
                numView = viewHolder.numView;
                nameView = viewHolder.nameView;
                dateRangeView = viewHolder.dateRangeView;
                deleteView = viewHolder.deleteView;
            }

            GateDetailGateList item = this.items.get(position);

            numView.setText(Integer.toString(position + 1));
            nameView.setText(item.getName());
            dateRangeView.setText(item.getDateRange());


            // Re-applied on every bind so recycled rows reflect the current gateDelete value.
            if (gateDelete) {
                deleteView.setVisibility(View.VISIBLE);
                deleteView.setText(mContext.getResources().getString(com.zentaria.dallas_core.R.string.delete));
            } else {
                deleteView.setVisibility(View.GONE);
            }


            // Rebinding the listener keeps the captured position in step with the row now shown.
            deleteView.setOnClickListener(new GateDeleteClickListener(position, deleteView));

            return convertView;
        }

        /**
         * Handles a tap on a gate row's delete text, using the position captured at bind time.
         */
        private class GateDeleteClickListener implements View.OnClickListener {
            private int position;
            private TextView view;

            public GateDeleteClickListener(int position, TextView view) {
                this.position = position;
                this.view = view;
            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case com.zentaria.dallas_mo.R.id.tv_delete:
                        // With one gate row left, deletion is refused with a toast.
                        if (items.size() == 1) {
                            ToastUtils2.showShortTextToast(context, "不可删除全部数据!");
                        } else {
                            ExitDialog exitDialog = new ExitDialog(AtyGateDetail.this, "您确认删除吗？");
                            exitDialog.setConfirmCancelDialogListener(new ExitDialog.ConfirmCancelListener() {

                                @Override
                                public void onConfirm() {
                                    // The id is recorded into strGid before removal, because the
                                    // remove shifts later rows into this position.
                                    strGid += items.get(position).getId() + ",";

                                    items.remove(position);
                                    // With maxRowCnt 3, dropping from 4 to 3 gate rows hides the
                                    // more/less row.
                                    if (items != null && items.size() <= maxRowCnt) {
                                        rl_gate.setVisibility(View.GONE);
                                    }

                                    gateAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });

                            exitDialog.show();
                        }
                        break;
                }
            }
        }
    }

    /**
     * Read-only adapter over the shared deleteList; its rows carry no delete action and no click
     * listener.
     */
    protected class DeleteListAdapter extends BaseAdapter {
        private Context context;
        private List<GateDetailDeleteList> items;
        private LayoutInflater inflater;

        public DeleteListAdapter(Context context, List<GateDetailDeleteList> items) {
            this.context = context;
            this.items = items;
            this.inflater = LayoutInflater.from(this.context);
        }

        /**
         * Collapsed, this shows at most maxRowCnt rows; deleteFlag switches it to the full size.
         */
        @Override
        public int getCount() {
            if (deleteFlag) {
                return items.size();
            } else {
                if (items.size() > maxRowCnt) {
                    return maxRowCnt;
                } else {
                    return items.size();
                }
            }
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class DeleteViewHolder {
            TextView numView = null;
            TextView nameView = null;
            TextView cardNoView = null;
            TextView infoView = null;

            public DeleteViewHolder(TextView numView, TextView nameView, TextView cardNoView, TextView infoView) {
                this.numView = numView;
                this.nameView = nameView;
                this.cardNoView = cardNoView;
                this.infoView = infoView;
            }
        }

        /**
         * Binds name, card number and gate info with a 1-based row number, reusing the cached
         * holder when recycled.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            TextView numView;
            TextView nameView;
            TextView cardNoView;
            TextView infoView;

            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.pz_aty_gate_delete_item, null);
                numView = (TextView) convertView.findViewById(R.id.tv_num);
                nameView = (TextView) convertView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
                cardNoView = (TextView) convertView.findViewById(R.id.tv_card_no);
                infoView = (TextView) convertView.findViewById(R.id.tv_gate_info);
                convertView.setTag(new DeleteViewHolder(numView, nameView, cardNoView, infoView));
            } else {
                DeleteViewHolder viewHolder = (DeleteViewHolder) convertView.getTag();
                numView = viewHolder.numView;
                nameView = viewHolder.nameView;
                cardNoView = viewHolder.cardNoView;
                infoView = viewHolder.infoView;
            }

            GateDetailDeleteList item = this.items.get(position);

            numView.setText(Integer.toString(position + 1));
            cardNoView.setText(item.getIdCardNO());
            nameView.setText(item.getName());
            infoView.setText(item.getGateInfo());

            return convertView;
        }

    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first, then this switch handles the ids it knows; unknown
        // ids reach the default branch and do nothing.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            // Tapping the applicant header row toggles between collapsed and expanded. Each state
            // sets its own label and arrow icon, then refreshes the adapter or creates it if the
            // fetch has not yet made one.
            case R.id.rl_apply:

                if (applyFlag) {
                    applyFlag = false;
                    // The header row stays visible in both states so the user can toggle back.
                    rl_apply.setVisibility(View.VISIBLE);
                    tv_apply.setText("更多信息");
                    img_apply.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.goods_downs));
                    if (this.applyAdapter == null) {
                        this.applyAdapter = new ApplyListAdapter(this, applyList);
                        listview_apply.setAdapter(this.applyAdapter);
                    } else {
                        this.applyAdapter.notifyDataSetChanged();
                    }

                } else {
                    applyFlag = true;
                    rl_apply.setVisibility(View.VISIBLE);
                    tv_apply.setText(mContext.getResources().getString(R.string.put_it_away));
                    img_apply.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.goods_ups));
                    if (this.applyAdapter == null) {
                        this.applyAdapter = new ApplyListAdapter(this, applyList);
                        listview_apply.setAdapter(this.applyAdapter);
                    } else {
                        this.applyAdapter.notifyDataSetChanged();
                    }

                }

                break;

            // The same toggle for the removal list, flipping deleteFlag and refreshing or creating
            // its adapter.
            case com.zentaria.dallas_mo.R.id.rl_delete:

                if (deleteFlag) {
                    deleteFlag = false;
                    rl_delete.setVisibility(View.VISIBLE);
                    tv_delete.setText("更多信息");
                    img_delete.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.goods_downs));
                    if (this.deleteAdapter == null) {
                        this.deleteAdapter = new DeleteListAdapter(this, deleteList);
                        listview_delete.setAdapter(this.deleteAdapter);
                    } else {
                        this.deleteAdapter.notifyDataSetChanged();
                    }

                } else {
                    deleteFlag = true;
                    rl_delete.setVisibility(View.VISIBLE);
                    tv_delete.setText(mContext.getResources().getString(R.string.put_it_away));
                    img_delete.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.goods_ups));
                    if (this.deleteAdapter == null) {
                        this.deleteAdapter = new DeleteListAdapter(this, deleteList);
                        listview_delete.setAdapter(this.deleteAdapter);
                    } else {
                        this.deleteAdapter.notifyDataSetChanged();
                    }

                }

                break;

            // The same toggle for the gate list, flipping gateFlag so GateListAdapter.getCount
            // switches between the collapsed and full counts.
            case R.id.rl_gate:
                if (gateFlag) {
                    gateFlag = false;
                    rl_gate.setVisibility(View.VISIBLE);
                    tv_gate.setText("更多信息");
                    img_gate.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.goods_downs));
                    if (this.gateAdapter == null) {
                        this.gateAdapter = new GateListAdapter(this, gateList);
                        listview_gate.setAdapter(this.gateAdapter);
                    } else {
                        this.gateAdapter.notifyDataSetChanged();
                    }

                } else {
                    gateFlag = true;
                    rl_gate.setVisibility(View.VISIBLE);
                    tv_gate.setText(mContext.getResources().getString(R.string.put_it_away));
                    img_gate.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.goods_ups));
                    if (this.gateAdapter == null) {
                        this.gateAdapter = new GateListAdapter(this, gateList);
                        listview_gate.setAdapter(this.gateAdapter);
                    } else {
                        this.gateAdapter.notifyDataSetChanged();
                    }
                }

                break;

            // Refusing hides the keyboard first so the toast and progress dialog are not covered.
            case R.id.btn_refuse:
                InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(edit_content.getWindowToken(), 0);

                // A refusal requires a non-blank comment; whitespace alone counts as empty because
                // of the trim.
                if (edit_content.getText().toString().trim().equals("")) {
                    ToastUtils2.showShortTextToast(this, getResources().getString(R.string.please_enter_your_approval));
                } else {

                    // drop the trailing comma only for this request, the collected ids stay intact
                    String refusePid = strPid;
                    if (!refusePid.equals("")) {
                        // For example, "12,15," becomes "12,15"; an empty string is left empty.
                        refusePid = refusePid.substring(0, refusePid.length() - 1);
                    }

                    String refuseGid = strGid;
                    if (!refuseGid.equals("")) {
                        refuseGid = refuseGid.substring(0, refuseGid.length() - 1);
                    }

                    // The type argument is "0" for a refusal. The comment is sent trimmed.
                    // Both buttons stay disabled until the submit task ends or cannot start,
                    // which blocks a second submit while one is running.
                    btn_agree.setClickable(false);
                    btn_refuse.setClickable(false);
                    // The id lists reflect every deletion confirmed on this screen so far.
                    initSubmit(formId, "0", edit_content.getText().toString().trim(), refusePid, refuseGid);
                }
                break;
            // Agreeing has no comment check, so the trimmed comment may be sent empty.
            case R.id.btn_agree:
                InputMethodManager inputMethodManager2 = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager2.hideSoftInputFromWindow(edit_content.getWindowToken(), 0);

                // drop the trailing comma only for this request, the collected ids stay intact
                String agreePid = strPid;
                if (!agreePid.equals("")) {
                    // Strips the trailing comma from the copy, for example "7," becomes "7".
                    agreePid = agreePid.substring(0, agreePid.length() - 1);
                }

                String agreeGid = strGid;
                if (!agreeGid.equals("")) {
                    agreeGid = agreeGid.substring(0, agreeGid.length() - 1);
                }

                // Both buttons are disabled before the request starts, as in the refusal branch.
                btn_refuse.setClickable(false);
                btn_agree.setClickable(false);
                // The decision type "1" marks an approval.
                initSubmit(formId, "1", edit_content.getText().toString().trim(), agreePid, agreeGid);
                break;
            default:
                break;
        }
    }

    /**
     * Loads the form detail off the main thread, with a blocking progress dialog and a countdown
     * timer that cancels the task when it runs out.
     */
    class GateFetchTask extends AsyncTask<String, Void, Gate> {
        FetchTimer timer;
        ProgressDialog progressDialog;

        @Override
        protected Gate doInBackground(String... urls) {
            String url = urls[0];
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            // Runs on the background thread. A null result from here is reported as a connection
            // problem in onPostExecute.
            return new PortalResponseParser().parseGateSubList(url);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // 10 * 60 * 1000 is 600000 ms, so the timer gives the task ten minutes and ticks once
            // a second.
            timer = new FetchTimer(10 * 60 * 1000, 1000);
            timer.start();
            progressDialog = new ProgressDialog(AtyGateDetail.this, ProgressDialog.THEME_HOLO_LIGHT);
            String message = mContext.getResources().getString(R.string.loading_please_wait);
            progressDialog.setMessage(message);
            // The dialog cannot be dismissed by the user, so the screen stays blocked until the
            // task ends or the timer fires.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        /**
         * AsyncTask calls this instead of onPostExecute once the task is cancelled, so the timer
         * and dialog are cleaned up here.
         */
        @Override
        protected void onCancelled(Gate result) {
            timer.cancel();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        /**
         * Dispatches on the isOk code: "1" fills the lists, "5" offers a logout, and any other
         * code shows the server message. A null result shows the connection-error text.
         */
        @Override
        protected void onPostExecute(Gate result) {
            super.onPostExecute(result);
            timer.cancel();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (result != null) {
                if (TextUtils.equals(result.getIsOk(), "1")) {
                    // maxRowCnt must be set before the lists are built, because the more-row
                    // decisions below and every getCount read it.
                    maxRowCnt = Integer.parseInt(result.getMaxRowCnt());
                    tv_reason.setText(result.getReason());
                    type = result.getType();

                    // A null or empty applicant list in the response leaves the current list and
                    // adapter as they were.
                    if (result.getApplyList() != null && result.getApplyList().size() > 0) {
                        applyList.clear();
                        applyList.addAll(result.getApplyList());

                        // Only the first row's flag is read; it decides deletability for the whole
                        // list.
                        if (result.getApplyList().get(0).getIsDeleteShow().equals("1")) {
                            tv_apply_delete.setVisibility(View.VISIBLE);
                            applyDelete = true;
                        } else {
                            tv_apply_delete.setVisibility(View.GONE);
                            applyDelete = false;
                        }

                        if (!applyFlag) {
                            // The more row appears only when rows exceed the collapsed count, for
                            // example 5 rows with maxRowCnt 3; with 3 rows it stays hidden.
                            if (applyList.size() > maxRowCnt) {
                                rl_apply.setVisibility(View.VISIBLE);
                                tv_apply.setText("更多信息");
                                img_apply.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.goods_downs));
                            } else {
                                rl_apply.setVisibility(View.GONE);
                            }

                            if (applyAdapter == null) {
                                applyAdapter = new ApplyListAdapter(AtyGateDetail.this, applyList);
                                listview_apply.setAdapter(applyAdapter);
                            } else {
                                applyAdapter.notifyDataSetChanged();
                            }
                        }

                    }

                    // The gate list follows the same rules as the applicant list: only a non-empty
                    // list replaces the data, and the first row decides deletability.
                    if (result.getGateList() != null && result.getGateList().size() > 0) {
                        gateList.clear();
                        gateList.addAll(result.getGateList());

                        if (result.getGateList().get(0).getIsDeleteShow().equals("1")) {
                            tv_gate_delete.setVisibility(View.VISIBLE);
                            gateDelete = true;
                        } else {
                            tv_gate_delete.setVisibility(View.GONE);
                            gateDelete = false;
                        }

                        if (!gateFlag) {
                            // As with applicants, the more row for gates is shown only when there
                            // are more rows than maxRowCnt.
                            if (gateList.size() > maxRowCnt) {
                                rl_gate.setVisibility(View.VISIBLE);
                                tv_gate.setText("更多信息");
                                img_gate.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.goods_downs));
                            } else {
                                rl_gate.setVisibility(View.GONE);
                            }

                            if (gateAdapter == null) {
                                gateAdapter = new GateListAdapter(AtyGateDetail.this, gateList);
                                listview_gate.setAdapter(gateAdapter);
                            } else {
                                gateAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    // The removal section needs both type "1" and a non-empty list; otherwise it
                    // stays hidden as set in initData.
                    if (type.equals("1") && result.getDeleteList() != null && result.getDeleteList().size() > 0) {
                        ly_delete.setVisibility(View.VISIBLE);
                        deleteList.clear();
                        deleteList.addAll(result.getDeleteList());
                        if (!deleteFlag) {
                            // The removal list gets a more row under the same maxRowCnt rule as
                            // the other two lists.
                            if (deleteList.size() > maxRowCnt) {
                                rl_delete.setVisibility(View.VISIBLE);
                                tv_delete.setText("更多信息");
                                img_delete.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.goods_downs));
                            } else {
                                rl_delete.setVisibility(View.GONE);
                            }

                            if (deleteAdapter == null) {
                                deleteAdapter = new DeleteListAdapter(AtyGateDetail.this, deleteList);
                                listview_delete.setAdapter(deleteAdapter);
                            } else {
                                deleteAdapter.notifyDataSetChanged();
                            }
                        }

                    }

                } else if (TextUtils.equals(result.getIsOk(), "5")) {
                    // Code "5" shows the server message in a logout dialog, and confirming
                    // finishes every activity the App holds.
                    LogoutDialog mLogoutDialog = new LogoutDialog(AtyGateDetail.this, result.getMsg());
                    mLogoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

                        @Override
                        public void onConfirm() {
                            App.getInstance().finishAllActivities();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    mLogoutDialog.show();
                } else if (TextUtils.equals(result.getIsOk(), "2")) {
                    // Codes "2" and any other value both just show the server message.
                    ToastUtils2.showTextToast(AtyGateDetail.this, result.getMsg(), 0);
                } else {
                    ToastUtils2.showTextToast(AtyGateDetail.this, result.getMsg(), 0);
                }
            } else {
                // A null result comes from an empty URL or a null parser result, and is shown as a
                // connection problem.
                ToastUtils2.showTextToast(AtyGateDetail.this, getString(R.string.network_connection_abnormal), 0);
            }
        }

        /**
         * Safety timer for the fetch. When it runs out it dismisses the dialog and cancels the
         * task, so onCancelled runs instead of onPostExecute.
         */
        class FetchTimer extends CountDownTimer {
            public FetchTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // cancel(false) does not interrupt the background thread; it only stops the result
                // from reaching onPostExecute.
                GateFetchTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Converts the remaining time to whole seconds for the debug log; 599500 ms logs
                // 599.
                long leftTime = millisUntilFinished / 1000;
                AppLog.debugTagged(FetchTimer.class, "left time : " + leftTime);
            }
        }
    }


    /**
     * Sends the decision off the main thread, with the same dialog and ten-minute timer pattern as
     * GateFetchTask. It also owns re-enabling the two buttons.
     */
    class GateSubmitTask extends AsyncTask<String, Void, Gate> {
        SubmitTimer timer;
        ProgressDialog progressDialog;

        @Override
        protected Gate doInBackground(String... urls) {
            String url = urls[0];
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            // A null result here is shown as a connection problem, the same as in the fetch task.
            return new PortalResponseParser().parseSubmitGateResult(url);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Ten minutes (600000 ms) with one-second ticks, as in the fetch task.
            timer = new SubmitTimer(10 * 60 * 1000, 1000);
            timer.start();
            progressDialog = new ProgressDialog(AtyGateDetail.this, ProgressDialog.THEME_HOLO_LIGHT);
            String message = mContext.getResources().getString(R.string.loading_please_wait);
            progressDialog.setMessage(message);
            // The dialog cannot be dismissed by the user while the submit runs.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        /**
         * On a cancel or timeout the buttons are re-enabled so the user can submit again.
         */
        @Override
        protected void onCancelled(Gate result) {
            timer.cancel();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            btn_agree.setClickable(true);
            btn_refuse.setClickable(true);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(Gate result) {
            super.onPostExecute(result);
            timer.cancel();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The buttons are re-enabled before the result is handled, so every outcome, including
            // failures, leaves them usable.
            btn_agree.setClickable(true);
            btn_refuse.setClickable(true);

            if (result != null) {
                if (TextUtils.equals(result.getIsOk(), "1")) {
                    // On success the comment is cleared, and submitFlag is set before
                    // onBackPressed so the caller receives result code 2.
                    edit_content.setText("");
                    ToastUtils2.showShortTextToast(AtyGateDetail.this, result.getMsg());
                    submitFlag = true;
                    onBackPressed();

                } else if (TextUtils.equals(result.getIsOk(), "5")) {
                    // Code "5" offers the same logout dialog as the fetch task, finishing all
                    // activities on confirm.
                    LogoutDialog mLogoutDialog = new LogoutDialog(AtyGateDetail.this, result.getMsg());
                    mLogoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

                        @Override
                        public void onConfirm() {
                            App.getInstance().finishAllActivities();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    mLogoutDialog.show();
                } else if (TextUtils.equals(result.getIsOk(), "2")) {
                    // Codes "2" and any other value leave the screen open with the server message,
                    // so the user can try again.
                    ToastUtils2.showTextToast(AtyGateDetail.this, result.getMsg(), 0);
                } else {
                    ToastUtils2.showTextToast(AtyGateDetail.this, result.getMsg(), 0);
                }
            } else {
                ToastUtils2.showTextToast(AtyGateDetail.this, getString(R.string.network_connection_abnormal), 0);
            }
        }

        /**
         * Submit-side timer. On finish it dismisses the dialog and cancels the task, which sends
         * control to onCancelled, where the buttons are re-enabled.
         */
        class SubmitTimer extends CountDownTimer {
            public SubmitTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                GateSubmitTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Remaining milliseconds divided by 1000 gives whole seconds, which are logged
                // once per tick.
                long leftTime = millisUntilFinished / 1000;
                AppLog.debugTagged(SubmitTimer.class, "left time : " + leftTime);
            }
        }
    }
}
