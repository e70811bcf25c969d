/*
 * Shows and edits the signed-in employee's list of skill specialities, then sends the edited list
 * back to the server. onCreate binds the views and posts a load request. Only when the reply has
 * IsOK "1" is a RecyclerView built, with a header row, one row per speciality and a footer row.
 * Picking a type, name or description on a row opens AtyHRMSelect; the chosen value comes back
 * through onActivityResult and is written into the shared list, using positionFlag to find the
 * row. The footer can add a blank row or submit the whole list, which is flattened into one string
 * by getValue.
 */
package com.zentaria.iportal.hrmsgcensus.atys;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyHRMSelect;
import com.zentaria.iportal.bean.HrmEmpGetSpecialityInfo;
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

/**
 * 技能专长认定
 *
 **/
public class AtySkillCertification extends AtyBase {

    /**
     * Created only in setDataToView after a successful load; onActivityResult and the row click
     * handlers use it to refresh rows.
     */
    private SkillAdapter adapter;
    private TextView title;
    private RecyclerView rl_skill_certification;

    private String userType;
    /**
     * Set from the user token in initView and shown in the header row, where it is also passed in
     * to look up the avatar image.
     */
    private String empNo;
    private String empName;
    /**
     * Shared by showDialog and hideDialog; null means no progress dialog is currently showing, so
     * at most one is shown at a time.
     */
    private ProgressDialog pDialog;
    /**
     * Adapter position of the row whose picker was opened last. Because the header takes position
     * 0, the list index is positionFlag - 1: clicking the second speciality stores 2 and updates
     * list element 1.
     */
    private int positionFlag = 0;
    /**
     * Request code for every picker launch; which field was picked is told apart by the result
     * code the selector returns (the three constants below).
     */
    public static final int HRM_SELECT = 1;
    public static final int HRM_SELECT_SKILL_TYPE = 18;
    public static final int HRM_SELECT_SKILL_DESCN = 19;
    public static final int HRM_SELECT_SKILL_NAME = 20;
    /**
     * Loaded speciality data; its list is edited in place by the pickers, the add button and
     * delete, and is read by getValue when submitting.
     */
    private HrmEmpGetSpecialityInfo hrmEmpGetSpecialityInfo;
    private HrmEmpSubmitData hrmEmpSubmitData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_skill_certification);
        app = App.getInstance();
        // Registered here and unregistered on back press or after a successful submit, so every
        // normal exit from this screen removes it from the app's activity registry.
        app.registerActivity(this);
        // initView must run first, because setDataToView, reached from the load callback, needs
        // rl_skill_certification to be bound.
        initView();
        createData();
    }

    private void createData() {
        // The dialog stays up until one of the three callbacks below calls hideDialog.
        showDialog();
        WeakHashMap<String, Object> param = new WeakHashMap<>();
        param.put("EmpNo", App.getInstance().getUserToken());
        param.put("Func", "HrmEmp-GetSpecialityInfo");
        RestCall.builder()
                .params(param)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        hideDialog();
                        // The raw response is reduced to its result text by CommonUtils before
                        // fastjson maps it to the bean; a null result is treated like a network
                        // fault.
                        hrmEmpGetSpecialityInfo = JSON.parseObject(CommonUtils.parseResultText(response), HrmEmpGetSpecialityInfo.class);
                        if (hrmEmpGetSpecialityInfo != null) {
                            // Only an IsOK of "1" builds the list, so the adapter can assume
                            // hrmEmpGetSpecialityInfo is already set; any other value shows the
                            // server's message and leaves the screen without rows.
                            if ("1".equals(hrmEmpGetSpecialityInfo.getIsOK())) {
                                setDataToView();
                            } else {
                                ToastUtils2.showShortTextToast(mContext, "" + hrmEmpGetSpecialityInfo.getMsg());
                            }
                        } else {
                            ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        // Failure and error are handled the same way: the dialog closes, a generic
                        // network message is shown, and no adapter is created.
                        hideDialog();
                        ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        hideDialog();
                        ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .createBytesCallback()
                .post();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for HRM_SELECT are handled; each inner case reads the picked
        // HrmSelectItemBean from the "ResultValue" extra.
        switch (requestCode) {
            case HRM_SELECT:
                switch (resultCode) {
                    // Picking a type also overwrites the row's name (remark) fields with the
                    // item's typeValue and parentValue, so a name chosen earlier under another
                    // type is replaced rather than left mismatched.
                    case HRM_SELECT_SKILL_TYPE://技能专长类型
                        HrmSelectItemBean skillTypeBean = (HrmSelectItemBean) data.getSerializableExtra("ResultValue");
                        hrmEmpGetSpecialityInfo.getList().get(positionFlag - 1).setSpecialityType(skillTypeBean.getText());
                        hrmEmpGetSpecialityInfo.getList().get(positionFlag - 1).setSpecialityTypeId(skillTypeBean.getValue());
                        hrmEmpGetSpecialityInfo.getList().get(positionFlag - 1).setSpecialityRemark(skillTypeBean.getTypeValue());
                        hrmEmpGetSpecialityInfo.getList().get(positionFlag - 1).setSpecialityRemarkId(skillTypeBean.getParentValue());
                        // notifyItemChanged takes the adapter position, which is positionFlag
                        // itself, not the list index positionFlag - 1.
                        adapter.notifyItemChanged(positionFlag);
                        break;
                    // Description only sets its own text and id; type and name stay as they were.
                    case HRM_SELECT_SKILL_DESCN://技能专长描述
                        HrmSelectItemBean skillDescnBean = (HrmSelectItemBean) data.getSerializableExtra("ResultValue");
                        hrmEmpGetSpecialityInfo.getList().get(positionFlag - 1).setSpecialityDesc(skillDescnBean.getText());
                        hrmEmpGetSpecialityInfo.getList().get(positionFlag - 1).setSpecialityDescId(skillDescnBean.getValue());
                        adapter.notifyItemChanged(positionFlag);
                        break;
                    // Name sets the remark text and id; the name picker can only be opened once a
                    // type is set.
                    case HRM_SELECT_SKILL_NAME://技能专长名称
                        HrmSelectItemBean skillNameBean = (HrmSelectItemBean) data.getSerializableExtra("ResultValue");
                        hrmEmpGetSpecialityInfo.getList().get(positionFlag - 1).setSpecialityRemark(skillNameBean.getText());
                        hrmEmpGetSpecialityInfo.getList().get(positionFlag - 1).setSpecialityRemarkId(skillNameBean.getValue());
                        adapter.notifyItemChanged(positionFlag);
                        break;
                    default:
                        break;
                }
        }
    }

    /**
     * Sends the edited list in one POST; the screen closes only on an IsOK of "1", otherwise it
     * stays open with the edits kept so the user can retry.
     */
    private void subMitData() {
        showDialog();
        WeakHashMap<String, Object> param = new WeakHashMap<>();
        param.put("EmpNo", App.getInstance().getUserToken());
        // getValue flattens the current list, including rows added or removed since loading.
        param.put("Data", getValue());
        param.put("DataType", "speciality");
        param.put("Func", "HrmEmp-SubmitData");
        RestCall.builder()
                .params(param)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        hideDialog();
                        hrmEmpSubmitData = JSON.parseObject(CommonUtils.parseResultText(response), HrmEmpSubmitData.class);
                        if (hrmEmpSubmitData != null) {
                            if ("1".equals(hrmEmpSubmitData.getIsOK())) {
                                ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.submitted_successfully));
                                // Unregistering before finish mirrors onBackPressed, so leaving by
                                // a successful submit also clears the registry entry.
                                app.unregisterActivity(AtySkillCertification.this);
                                finish();
                            } else {
                                ToastUtils2.showShortTextToast(mContext, "" + hrmEmpSubmitData.getMsg());
                            }
                        } else {
                            ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        hideDialog();
                        ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        hideDialog();
                        ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .createBytesCallback()
                .post();
    }

    /**
     * Builds one JSON-like object per row with id, specialityTypeId, specialityDescId and
     * specialityRemarkId, joined by semicolons rather than wrapped in an array. Two rows give
     * "{...};{...}", one row gives a single object, and a missing or empty list gives "".
     */
    private String getValue() {
        String value = "";
        if (hrmEmpGetSpecialityInfo != null) {
            if (hrmEmpGetSpecialityInfo.getList() != null && hrmEmpGetSpecialityInfo.getList().size() != 0) {
                for (int i = 0; i < hrmEmpGetSpecialityInfo.getList().size(); i++) {
                    // The last row gets no trailing semicolon, so separators fall only between
                    // objects.
                    if (i == hrmEmpGetSpecialityInfo.getList().size() - 1) {
                        value = value + "{\"id\":\"" + hrmEmpGetSpecialityInfo.getList().get(i).getId() + "\",\"specialityTypeId\":\""
                                + hrmEmpGetSpecialityInfo.getList().get(i).getSpecialityTypeId() + "\",\"specialityDescId\":\""
                                + hrmEmpGetSpecialityInfo.getList().get(i).getSpecialityDescId() + "\",\"specialityRemarkId\":\""
                                + hrmEmpGetSpecialityInfo.getList().get(i).getSpecialityRemarkId() + "\"}";
                    } else {
                        value = value + "{\"id\":\"" + hrmEmpGetSpecialityInfo.getList().get(i).getId() + "\",\"specialityTypeId\":\""
                                + hrmEmpGetSpecialityInfo.getList().get(i).getSpecialityTypeId() + "\",\"specialityDescId\":\""
                                + hrmEmpGetSpecialityInfo.getList().get(i).getSpecialityDescId() + "\",\"specialityRemarkId\":\""
                                + hrmEmpGetSpecialityInfo.getList().get(i).getSpecialityRemarkId() + "\"};";
                    }
                }
            }
        }
        return value;
    }

    /**
     * Called only after a successful load; the adapter reads hrmEmpGetSpecialityInfo directly
     * instead of taking a copy.
     */
    private void setDataToView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rl_skill_certification.setLayoutManager(manager);
        adapter = new SkillAdapter();
        rl_skill_certification.setAdapter(adapter);
    }

    private void initView() {
        // The title view id comes from the butterknife R class, so the shared title bar layout
        // must define that id.
        title = (TextView) findViewById(butterknife.R.id.title);
        title.setText(mContext.getResources().getString(R.string.skill_expertise));
        rl_skill_certification = (RecyclerView) findViewById(R.id.rl_skill_certification);
        userType = AppPrefs.getUserType(this);
        empNo = App.getInstance().getUserToken();
        empName = App.getInstance().getUserAccount();
        // The back button goes through onClick, which calls onBackPressed so the registry is
        // cleared the same way as the system back key.
        findViewById(R.id.btn_back).setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // super first closes the activity, then the app's registry entry is dropped.
        super.onBackPressed();
        app.unregisterActivity(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            onBackPressed();
        }
    }

    /**
     * Does nothing if a dialog already exists, so back-to-back requests share one dialog; the
     * listener is attached after show.
     */
    private void showDialog() {
        if (pDialog == null) {
            pDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            pDialog.setMessage(mContext.getResources().getString(R.string.attempting_to_load_please));
            pDialog.show();
            // Clears the field when the dialog is dismissed by any means, so the next showDialog
            // builds a new one instead of reusing a dismissed dialog.
            pDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    pDialog = null;
                }
            });
        }
    }

    /**
     * Safe to call when nothing is showing; both paths leave pDialog null.
     */
    private void hideDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    /**
     * Lays out one header at position 0, the list items at positions 1 to n, and one footer at
     * position n + 1, with item index = position - headerCount.
     */
    class SkillAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final static int TYPE_HEADER = 0;
        private final static int TYPE_ITEM = 1;
        private final static int TYPE_FOOTER = 2;
        private int headerCount = 1;
        private int footerCount = 1;

        @Override
        public int getItemViewType(int position) {
            // With three specialities the count is 5: position 0 is the header, 4 (count - 1) is
            // the footer, and 1 to 3 are items. With an empty list position 0 is the header and 1
            // the footer.
            if (headerCount != 0 && headerCount > position) {
                return TYPE_HEADER;
            } else if (footerCount != 0 && position >= (getItemCount() - 1)) {
                return TYPE_FOOTER;
            } else {
                return TYPE_ITEM;
            }
        }

        @Override
        public int getItemCount() {
            // Adds the header and footer rows to the list size, so an empty list still shows both
            // and the add button stays reachable.
            return hrmEmpGetSpecialityInfo.getList().size() + headerCount + footerCount;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            if (holder instanceof HeaderHolder) {
                HeaderHolder headerHolder = (HeaderHolder) holder;
                headerHolder.tvHeaderTitle.setText(mContext.getResources().getString(R.string.skill_expertise_information));
                headerHolder.tvName.setText(empName != null ? empName : "");
                headerHolder.tvEmpNo.setText(empNo != null ? empNo : "");
                // ResponseParser turns the employee number into an image URL that Glide then loads
                // into the header avatar.
                String imageUrl = new ResponseParser().downloadAndCacheImage(empNo);
                Glide.with(AtySkillCertification.this)
                        .load(imageUrl)
                        .into(headerHolder.ivHead);
            } else if (holder instanceof ItemHolder) {
                ItemHolder itemHolder = (ItemHolder) holder;
                // Subtracting headerCount maps adapter position 1 to list element 0.
                itemHolder.tvSpecialityType.setText(hrmEmpGetSpecialityInfo.getList().get(position - headerCount).getSpecialityType());
                itemHolder.tvSpecialityRemark.setText(hrmEmpGetSpecialityInfo.getList().get(position - headerCount).getSpecialityRemark());
                itemHolder.tvSpecialityDesc.setText(hrmEmpGetSpecialityInfo.getList().get(position - headerCount).getSpecialityDesc());
                // The shown number is the adapter position, which equals the 1-based index in the
                // list, so the first speciality is labelled with 1.
                itemHolder.tvSpecialtyNo.setText(mContext.getResources().getString(R.string.specialties) + position);
                // The last item swaps the full divider for the short one, so the divider style
                // depends on the row's place in the list and must be reset on rebind.
                if ((position - headerCount) == (hrmEmpGetSpecialityInfo.getList().size() - 1)) {
                    itemHolder.viewLineBottom.setVisibility(View.GONE);
                    itemHolder.viewLineLittleBottom.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.viewLineBottom.setVisibility(View.VISIBLE);
                    itemHolder.viewLineLittleBottom.setVisibility(View.GONE);
                }
                itemHolder.llSpecialityType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is captured when the row is bound; the full refresh after add
                        // or delete rebinds every row, so the captured value matches the current
                        // list.
                        positionFlag = position;
                        Intent intent = new Intent(AtySkillCertification.this, AtyHRMSelect.class);
                        intent.putExtra("TYPEID", "1");
                        intent.putExtra("Value", hrmEmpGetSpecialityInfo.getList().get(position - headerCount).getSpecialityTypeId());
                        intent.putExtra("TITLE", mContext.getResources().getString(R.string.specialty_categories1));
                        startActivityForResult(intent, HRM_SELECT);
                    }
                });
                itemHolder.llSpecialityRemark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        positionFlag = position;
                        // A name can only be chosen under a type, so without a type this shows a
                        // prompt instead of opening the picker.
                        if (TextUtils.isEmpty(hrmEmpGetSpecialityInfo.getList().get(position - headerCount).getSpecialityType())) {
                            ToastUtils2.showShortTextToast(AtySkillCertification.this, getResources().getString(R.string.please_select_a_category1));
                        } else {
                            Intent intent = new Intent(AtySkillCertification.this, AtyHRMSelect.class);
                            intent.putExtra("TYPEID", "00");
                            intent.putExtra("Value", hrmEmpGetSpecialityInfo.getList().get(position - headerCount).getSpecialityRemarkId());
                            // The selected type id is passed as ParentId, so the picker can offer
                            // names under that type.
                            intent.putExtra("ParentId", hrmEmpGetSpecialityInfo.getList().get(position - headerCount).getSpecialityTypeId());
                            intent.putExtra("TITLE", mContext.getResources().getString(R.string.specialty_name1));
                            startActivityForResult(intent, HRM_SELECT);
                        }
                    }
                });
                itemHolder.llSpecialityDesc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        positionFlag = position;
                        Intent intent = new Intent(AtySkillCertification.this, AtyHRMSelect.class);
                        intent.putExtra("TYPEID", "002");
                        // The current description id is sent as "Value" along with this picker's
                        // TYPEID and title; the result arrives as HRM_SELECT_SKILL_DESCN.
                        intent.putExtra("Value", hrmEmpGetSpecialityInfo.getList().get(position - headerCount).getSpecialityDescId());
                        intent.putExtra("TITLE", mContext.getResources().getString(R.string.description_of_strengths1));
                        startActivityForResult(intent, HRM_SELECT);
                    }
                });
                itemHolder.imgIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(AtySkillCertification.this);
                        builder.setTitle(mContext.getResources().getString(com.example.iddfacelibrary.R.string.prompt));
                        builder.setMessage(getResources().getString(R.string.confirm_deletion));
                        builder.setPositiveButton(getResources().getString(com.yc.video.R.string.confirm), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // position - 1 is the same list index as position - headerCount,
                                // because headerCount is 1.
                                hrmEmpGetSpecialityInfo.getList().remove(position - 1);
                                // A full refresh is used because removing a row shifts the
                                // numbers, dividers and captured positions of every row below it.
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
                footerHolder.tvAddType.setText(mContext.getResources().getString(R.string.add_skill_expertise));
                footerHolder.llAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The new row starts with no fields set and appears just above the footer;
                        // its fields are filled through the pickers before submitting.
                        hrmEmpGetSpecialityInfo.getList().add(new HrmEmpGetSpecialityInfo.ListBean());
                        adapter.notifyDataSetChanged();
                    }
                });
                footerHolder.btnGo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Submits every row as it stands now, including blank ones that were added
                        // and never filled in.
                        subMitData();
                    }
                });
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // getItemViewType only returns these three types, so every position gets one of the
            // three holders.
            if (viewType == TYPE_HEADER) {
                View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hrm_emp_header, parent, false);
                return new HeaderHolder(headerView);
            } else if (viewType == TYPE_ITEM) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_skill_certification, parent, false);
                return new ItemHolder(itemView);
            } else if (viewType == TYPE_FOOTER) {
                View footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hrm_emp_footer, parent, false);
                return new FooterHolder(footerView);
            }
            return null;
        }

        class HeaderHolder extends RecyclerView.ViewHolder {
            private TextView tvHeaderTitle, tvName, tvEmpNo;
            private ImageView ivHead;

            /**
             * Caches the header's title, name, employee number and avatar views once, so binding
             * only sets their contents.
             */
            public HeaderHolder(View itemView) {
                super(itemView);
                tvHeaderTitle = (TextView) itemView.findViewById(R.id.tv_header_title);
                tvName = (TextView) itemView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
                tvEmpNo = (TextView) itemView.findViewById(R.id.tv_emp_no);
                ivHead = (ImageView) itemView.findViewById(R.id.iv_head);
            }
        }

        class FooterHolder extends RecyclerView.ViewHolder {
            private Button btnGo;
            private LinearLayout llAdd;
            private TextView tvAddType;

            /**
             * The footer holds the add row (ly_add with its label) and the submit button.
             */
            public FooterHolder(View itemView) {
                super(itemView);
                btnGo = itemView.findViewById(R.id.btn_go);
                llAdd = itemView.findViewById(R.id.ly_add);
                tvAddType = itemView.findViewById(R.id.tv_add_type);
            }
        }

        class ItemHolder extends RecyclerView.ViewHolder {
            private TextView tvSpecialityType, tvSpecialityRemark, tvSpecialityDesc;
            private LinearLayout llSpecialityType, llSpecialityRemark, llSpecialityDesc;
            private TextView tvSpecialtyNo;
            private View viewLineLittleBottom, viewLineBottom;
            private ImageView imgIcon;

            /**
             * Row ids come from several R classes, so the item layout must hold views with each of
             * these ids.
             */
            public ItemHolder(View itemView) {
                super(itemView);
                imgIcon = itemView.findViewById(com.zentaria.dallas_mo.R.id.img_01);
                tvSpecialtyNo = itemView.findViewById(com.zentaria.dallas_mo.R.id.tv_01);
                viewLineLittleBottom = itemView.findViewById(R.id.view_line_little_bottom);
                viewLineBottom = itemView.findViewById(R.id.view_line_bottom);
                llSpecialityDesc = itemView.findViewById(R.id.ll_speciality_desc);
                llSpecialityRemark = itemView.findViewById(R.id.ll_speciality_remark);
                llSpecialityType = itemView.findViewById(R.id.ll_speciality_type);
                tvSpecialityType = itemView.findViewById(R.id.tv_speciality_type);
                tvSpecialityRemark = itemView.findViewById(R.id.tv_speciality_remark);
                tvSpecialityDesc = itemView.findViewById(R.id.tv_speciality_desc);
            }
        }
    }
}
