/*
 * Shows and edits the current user's family members. onCreate wires the views and calls
 * createData, which posts a family-info request; on a successful reply it installs FamilyAdapter.
 * The adapter renders a header row for the user, one editable row per list entry, and a footer
 * with add and submit controls. Row edits write straight back into the shared hrmEmpGetFamilyInfo
 * list through TextWatchers, and relationship picks return through onActivityResult using
 * positionFlag. subMitData turns that same list into text with getValue, posts it, and finishes
 * the screen on success, while one ProgressDialog at a time covers each request.
 */
package com.zentaria.iportal.hrmsgcensus.atys;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyHRMSelect;
import com.zentaria.iportal.bean.HrmEmpGetFamilyInfo;
import com.zentaria.iportal.bean.HrmEmpSubmitData;
import com.zentaria.iportal.bean.HrmSelectItemBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

import java.util.WeakHashMap;

public class AtyFamily extends AtyBase {


    private TextView title;

    private RecyclerView rl_family;


    /**
     * The list in this object is what the adapter shows, what row edits change and what getValue
     * serializes. It stays null until the first reply parses, and the adapter is only created when
     * isOK is "1", so getItemCount does not run before then.
     */
    private HrmEmpGetFamilyInfo hrmEmpGetFamilyInfo;
    private HrmEmpSubmitData hrmEmpSubmitData;
    private String empName, empNo, userType;
    private ProgressDialog pDialog;

    private FamilyAdapter adapter;
    /**
     * Request code for the relationship picker; onActivityResult applies a result only when the
     * request code matches this value.
     */
    public static final int HRM_SELECT = 1;
    /**
     * Holds an adapter position, which counts the header row, so the matching list index is
     * positionFlag - 1.
     */
    private int positionFlag = 0;//item选择的位置


    /**
     * Posts the whole edited list under Data with DataType "family". If isOK is "1", it shows a
     * success toast and closes the screen. Any other isOK shows the server message. A null parse,
     * a failure or an error shows the network toast. Every path hides the dialog first.
     */
    private void subMitData() {
        showDialog();
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("EmpNo", App.getInstance().getUserToken());
        params.put("Data", getValue());
        params.put("DataType", "family");
        params.put("Func", "HrmEmp-SubmitData");
        RestCall.builder()
                .params(params)
                .onSuccess(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        hideDialog();
                        String result = CommonUtils.parseResultText(response);
                        hrmEmpSubmitData = JSON.parseObject(result, HrmEmpSubmitData.class);
                        if (hrmEmpSubmitData != null) {

                            // Putting the constant first means a null isOK goes to the else branch
                            // instead of throwing.
                            if ("1".equals(hrmEmpSubmitData.getIsOK())) {
                                ToastUtils2.showTextToast(mContext, mContext.getResources().getString(R.string.submitted_successfully));
                                finish();
                            } else {
                                // The "" + prefix turns a null message into the text null instead
                                // of throwing.
                                ToastUtils2.showTextToast(mContext, "" + hrmEmpSubmitData.getMsg());
                            }
                        } else {
                            ToastUtils2.showTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                        }
                    }

                }).onFailure(new FailureCallback() {
            @Override
            public void onFailure() {
                hideDialog();
                ToastUtils2.showTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
            }

        }).onError(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                hideDialog();
                ToastUtils2.showTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
            }

        }).createBytesCallback().post();
    }

    /**
     * Builds the submit payload as JSON-like objects joined by ";", not as a JSON array. Two
     * members give {"id":"..",...};{"id":"..",...}, with no ";" after the last one. A null or
     * empty list gives "". Name and phone are written as JSON string content, with ";" as \\u003B;
     * a null getter produces the text null inside the quotes.
     */
    private String getValue() {
        String data = "";
        if (hrmEmpGetFamilyInfo != null) {
            if (hrmEmpGetFamilyInfo.getList() != null) {
                if (hrmEmpGetFamilyInfo.getList().size() != 0) {
                    for (int i = 0; i < hrmEmpGetFamilyInfo.getList().size(); i++) {
                        if (i == hrmEmpGetFamilyInfo.getList().size() - 1) {
                            data += "{\"id\":\"" + hrmEmpGetFamilyInfo.getList().get(i).getId() +
                                    "\",\"memberShipId\":\"" + hrmEmpGetFamilyInfo.getList().get(i).getMemberShipId() +
                                    "\",\"memberName\":\"" + escapeValue(hrmEmpGetFamilyInfo.getList().get(i).getMemberName()) +
                                    "\",\"contactTel\":\"" + escapeValue(hrmEmpGetFamilyInfo.getList().get(i).getContactTel()) + "\"}";
                        } else {
                            data += "{\"id\":\"" + hrmEmpGetFamilyInfo.getList().get(i).getId() +
                                    "\",\"memberShipId\":\"" + hrmEmpGetFamilyInfo.getList().get(i).getMemberShipId() +
                                    "\",\"memberName\":\"" + escapeValue(hrmEmpGetFamilyInfo.getList().get(i).getMemberName()) +
                                    "\",\"contactTel\":\"" + escapeValue(hrmEmpGetFamilyInfo.getList().get(i).getContactTel()) + "\"};";
                        }

                    }
                }
            }
        }
        return data;
    }

    private static String escapeValue(Object value) {
        String quoted = JSON.toJSONString(String.valueOf(value));
        return quoted.substring(1, quoted.length() - 1).replace(";", "\\u003B");
    }

    /**
     * Loads the family list into hrmEmpGetFamilyInfo, replacing it even when isOK is not "1". Only
     * an isOK of "1" builds the adapter. Any other reply, a failure or an error only shows a
     * toast, so the list stays empty on screen.
     */
    private void createData() {
        showDialog();
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("EmpNo", App.getInstance().getUserToken());
        params.put("Func", "HrmEmp-GetFamilyInfo");
        RestCall.builder()
                .params(params)
                .onSuccess(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        hideDialog();
                        String result = CommonUtils.parseResultText(response);
                        hrmEmpGetFamilyInfo = JSON.parseObject(result, HrmEmpGetFamilyInfo.class);
                        if (hrmEmpGetFamilyInfo != null) {

                            if ("1".equals(hrmEmpGetFamilyInfo.getIsOK())) {
                                setDataToView();
                            } else {
                                ToastUtils2.showTextToast(mContext, "" + hrmEmpGetFamilyInfo.getMsg());
                            }
                        } else {
                            ToastUtils2.showTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                        }
                    }

                }).onFailure(new FailureCallback() {
            @Override
            public void onFailure() {
                hideDialog();
                ToastUtils2.showTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
            }

        }).onError(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                hideDialog();
                ToastUtils2.showTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
            }

        }).createBytesCallback().post();
    }

    /**
     * Creates a dialog only when none exists, so overlapping requests share one dialog. The
     * dismiss listener clears the field, so the next call builds a fresh dialog.
     */
    private void showDialog() {
        if (pDialog == null) {
            pDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            pDialog.setMessage(mContext.getResources().getString(R.string.attempting_to_load_please));
            pDialog.show();

            pDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface arg0) {
                    pDialog = null;
                }
            });
        }

    }

    /**
     * 隐藏
     */
    private void hideDialog() {
        // Dismisses only a dialog that is showing, and clears the field at once. It does not wait
        // for the dismiss listener.
        if (pDialog != null) {
            if (pDialog.isShowing()) {
                pDialog.dismiss();
                pDialog = null;
            }
        }
    }

    /**
     * Each call builds a new vertical layout manager and a new adapter. Rows are then drawn from
     * the list as it is at that moment.
     */
    private void setDataToView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rl_family.setLayoutManager(layoutManager);
        adapter = new FamilyAdapter();
        rl_family.setAdapter(adapter);

    }

    /**
     * Caches the user token as empNo and the account as empName for the header row. title and
     * rl_family must be found here before createData's callback can use rl_family.
     */
    private void initView() {
        title = findViewById(butterknife.R.id.title);
        title.setText(mContext.getResources().getString(R.string.family_members));
        rl_family = findViewById(R.id.rl_family);
        userType = AppPrefs.getUserType(this);
        empNo = App.getInstance().getUserToken();
        empName = App.getInstance().getUserAccount();

        // The back button goes to this activity's onClick(View), which calls onBackPressed.
        findViewById(R.id.btn_back).setOnClickListener(this);
    }

    /**
     * The content view must be set before initView looks up views. initView must run before
     * createData, because the request's success path uses rl_family.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_family);
        app = App.getInstance();
        app.registerActivity(this);
        initView();
        createData();
    }


    /**
     * Lays out one header at position 0, the list entries at positions 1 to n, and a footer at n +
     * 1. For example, with 3 entries the count is 5: positions 1 to 3 map to list indexes 0 to 2,
     * and position 4 is the footer.
     */
    class FamilyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        //声明常量
        private static final int TYPE_HEADER = 0;  //头
        private static final int TYPE_ITEM = 1;    //主体内容
        private static final int TYPE_FOOTER = 2;  //尾

        //返回头、尾、真实数据的个数
        private int headerCount = 1; // 头部个数 有头时基数为1，无头时基数为0
        private int footerCount = 1; // 尾部个数 有尾时基数为1，无尾时基数为0

        /**
         * Maps each of the three view types to its layout. Any other type returns null, and
         * getItemViewType never produces one.
         */
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hrm_emp_header, parent, false);
                HeaderHolder area_headerHolder = new HeaderHolder(view);
                return area_headerHolder;
            } else if (viewType == TYPE_ITEM) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_family_people_info, parent, false);
                PeopleInfoHolder productHolder = new PeopleInfoHolder(view);
                return productHolder;
            } else if (viewType == TYPE_FOOTER) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hrm_emp_footer, parent, false);
                FooterHolder footerHolder = new FooterHolder(view);
                return footerHolder;
            }
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            if (holder instanceof HeaderHolder) {
                HeaderHolder headerHolder = (HeaderHolder) holder;
                headerHolder.tv_Header_Title.setText(mContext.getResources().getString(R.string.family_members));
                headerHolder.tv_name.setText(empName != null ? empName : "");
                headerHolder.tv_Emp_no.setText( empNo != null ? empNo : "");
                ResponseParser responseParser = new ResponseParser();
                // The header picture is loaded by Glide from whatever downloadAndCacheImage
                // returns for the employee number.
                String pic = responseParser.downloadAndCacheImage(empNo);
                Glide.with(AtyFamily.this).load(pic).into(headerHolder.iv_head);
            } else if (holder instanceof PeopleInfoHolder) {
                PeopleInfoHolder peopleInfoHolder = (PeopleInfoHolder) holder;
                // A null membership shows as the text null, because of the "" + concatenation.
                peopleInfoHolder.tv_memberShip.setText("" + hrmEmpGetFamilyInfo.getList().get(position - headerCount).getMemberShip());
                // The label uses the adapter position, so the first entry is numbered 1, since the
                // header takes position 0.
                peopleInfoHolder.tv_01.setText(mContext.getResources().getString(R.string.member) + position);

                // Only the last entry gets the short divider. Both branches set both views,
                // because recycled holders keep the visibility from their previous row.
                if (position - headerCount == hrmEmpGetFamilyInfo.getList().size() - 1) {
                    peopleInfoHolder.view_line_bottom.setVisibility(View.GONE);
                    peopleInfoHolder.view_line_little_bottom.setVisibility(View.VISIBLE);
                } else {
                    peopleInfoHolder.view_line_bottom.setVisibility(View.VISIBLE);
                    peopleInfoHolder.view_line_little_bottom.setVisibility(View.GONE);
                }
                // A recycled EditText still has the watcher from its old row, stored in its tag.
                // Removing it before setText stops the new text from being written into the old
                // row's entry. The new watcher is added after setText, so filling the field does
                // not trigger it.
                if (peopleInfoHolder.et_member_name.getTag() instanceof TextWatcher) {
                    peopleInfoHolder.et_member_name.removeTextChangedListener((TextWatcher) peopleInfoHolder.et_member_name.getTag());
                }
                peopleInfoHolder.et_member_name.setText("" + hrmEmpGetFamilyInfo.getList().get(position - headerCount).getMemberName());
                TextWatcher familyNameTextWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The watcher captures the bind-time position. Non-empty text is trimmed
                        // before it is stored, so "  Ann " becomes Ann. Cleared text is stored as
                        // "".
                        if (!TextUtils.isEmpty(s)) {
                            hrmEmpGetFamilyInfo.getList().get(position - headerCount).setMemberName(s.toString().trim());
                        } else {
                            hrmEmpGetFamilyInfo.getList().get(position - headerCount).setMemberName("");
                        }

                    }
                };
                peopleInfoHolder.et_member_name.addTextChangedListener(familyNameTextWatcher);
                peopleInfoHolder.et_member_name.setTag(familyNameTextWatcher);

                // Same remove-then-set order as the name field, for the same reason.
                if (peopleInfoHolder.et_contact_tel.getTag() instanceof TextWatcher) {
                    peopleInfoHolder.et_contact_tel.removeTextChangedListener((TextWatcher) peopleInfoHolder.et_contact_tel.getTag());
                }
                peopleInfoHolder.et_contact_tel.setText("" + hrmEmpGetFamilyInfo.getList().get(position - headerCount).getContactTel());
                TextWatcher contactTelTextWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (!TextUtils.isEmpty(s)) {
                            hrmEmpGetFamilyInfo.getList().get(position - headerCount).setContactTel(s.toString().trim());
                        } else {
                            hrmEmpGetFamilyInfo.getList().get(position - headerCount).setContactTel("");
                        }

                    }
                };
                peopleInfoHolder.et_contact_tel.addTextChangedListener(contactTelTextWatcher);
                peopleInfoHolder.et_contact_tel.setTag(contactTelTextWatcher);

                // Stores this row's adapter position in positionFlag, then opens AtyHRMSelect with
                // type id "13" and the entry's current membership id. The chosen item comes back
                // in onActivityResult.
                peopleInfoHolder.ll_member_ship.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        positionFlag = position;
                        Intent intent = new Intent(AtyFamily.this, AtyHRMSelect.class);
                        intent.putExtra("TYPEID", "13");
                        intent.putExtra("Value", hrmEmpGetFamilyInfo.getList().get(position - headerCount).getMemberShipId());
                        intent.putExtra("TITLE", mContext.getResources().getString(R.string.relationship_with_myself1));
                        AtyFamily.this.startActivityForResult(intent, HRM_SELECT);

                    }
                });
                peopleInfoHolder.img_01.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(AtyFamily.this);
                        builder.setTitle(mContext.getResources().getString(com.example.iddfacelibrary.R.string.prompt));
                        builder.setMessage(getResources().getString(R.string.confirm_deletion));
                        builder.setPositiveButton(getResources().getString(com.yc.video.R.string.confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Index position - 1 equals position - headerCount while
                                // headerCount is 1. notifyDataSetChanged rebinds every row, which
                                // gives the remaining rows new watchers and listeners with their
                                // shifted positions.
                                hrmEmpGetFamilyInfo.getList().remove(position - 1);
                                adapter.notifyDataSetChanged();
                            }
                        });
                        builder.setNegativeButton(getResources().getString(R.string.close_win), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        builder.show();

                    }
                });

            } else if (holder instanceof FooterHolder) {
                FooterHolder footerHolder = (FooterHolder) holder;
                footerHolder.tv_add_type.setText(mContext.getResources().getString(R.string.add_family_members));
                footerHolder.ly_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Appends a blank entry, which appears as a new row just above the footer
                        // after the full refresh.
                        hrmEmpGetFamilyInfo.getList().add(new HrmEmpGetFamilyInfo.ListBean());
                        adapter.notifyDataSetChanged();
                    }
                });
                footerHolder.btn_Go.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the list as it stands, including edits the watchers have already
                        // written into it.
                        subMitData();

                    }
                });

            }
        }


        /**
         * Always two more than the list size. An empty list gives 2, the header and footer only.
         */
        @Override
        public int getItemCount() {
            return hrmEmpGetFamilyInfo.getList().size() + headerCount + footerCount;
        }

        /**
         * With 2 entries the count is 4. Position 0 returns the header, position 3 returns the
         * footer, and positions 1 and 2 return items.
         */
        @Override
        public int getItemViewType(int position) {
            int p = position;
            if (headerCount != 0 && headerCount > p) {
                return TYPE_HEADER;
            } else {
                if (footerCount != 0) {
                    if (position >= (getItemCount() - 1)) {  //最后一个,应该加载Footer
                        return TYPE_FOOTER;
                    }
                }
            }
            return TYPE_ITEM;
        }

        class HeaderHolder extends RecyclerView.ViewHolder {
            private TextView tv_Header_Title, tv_name, tv_Emp_no;
            private ImageView iv_head;

            public HeaderHolder(@NonNull View itemView) {
                super(itemView);
                tv_Header_Title = itemView.findViewById(R.id.tv_header_title);
                tv_name = itemView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
                tv_Emp_no = itemView.findViewById(R.id.tv_emp_no);
                iv_head = itemView.findViewById(R.id.iv_head);
            }
        }

        /**
         * The two EditText tags hold the TextWatcher currently attached to each field, so the next
         * bind can remove it.
         */
        class PeopleInfoHolder extends RecyclerView.ViewHolder {
            private ImageView img_01;
            private TextView tv_01;
            private View view_line_little_bottom, view_line_bottom;
            private LinearLayout ll_member_ship;
            private EditText et_member_name, et_contact_tel;
            private TextView tv_memberShip;

            public PeopleInfoHolder(@NonNull View itemView) {
                super(itemView);
                img_01 = itemView.findViewById(com.zentaria.dallas_mo.R.id.img_01);
                tv_01 = itemView.findViewById(com.zentaria.dallas_mo.R.id.tv_01);
                view_line_little_bottom = itemView.findViewById(R.id.view_line_little_bottom);
                view_line_bottom = itemView.findViewById(R.id.view_line_bottom);
                ll_member_ship = itemView.findViewById(R.id.ll_member_ship);
                et_member_name = itemView.findViewById(R.id.et_member_name);
                tv_memberShip = itemView.findViewById(R.id.tv_member_ship);
                et_contact_tel = itemView.findViewById(R.id.et_contact_tel);
            }
        }

        class FooterHolder extends RecyclerView.ViewHolder {
            private Button btn_Go;
            private LinearLayout ly_add;
            private TextView tv_add_type;

            public FooterHolder(@NonNull View itemView) {
                super(itemView);
                btn_Go = itemView.findViewById(R.id.btn_go);
                ly_add = itemView.findViewById(R.id.ly_add);
                tv_add_type = itemView.findViewById(R.id.tv_add_type);
            }
        }
    }


    /**
     * Only the back button is handled; any other view id falls through the switch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Applies a pick only when the request code is HRM_SELECT and the result code is 15. data is
     * read without a null check. The text and value are stored on the entry at positionFlag - 1,
     * and that row is rebound so tv_memberShip shows the new label. getValue sends the stored
     * memberShipId.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == HRM_SELECT && resultCode == 15) {
            HrmSelectItemBean item = (HrmSelectItemBean) data.getSerializableExtra("ResultValue");
            hrmEmpGetFamilyInfo.getList().get(positionFlag - 1).setMemberShip(item.getText());
            hrmEmpGetFamilyInfo.getList().get(positionFlag - 1).setMemberShipId(item.getValue());

            adapter.notifyItemChanged(positionFlag);
        }


    }
}
