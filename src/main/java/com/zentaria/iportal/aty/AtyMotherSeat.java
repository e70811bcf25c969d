/*
 * Loads a list of beds for the current employee from the "Bed-GetBedList" service and shows them
 * as a grid of tiles. The user selects one tile and submits it through the "Bed-AddRecordDetail"
 * service. Each onResume refetches the list into seatList. That list object is shared by reference
 * with MotherSeatAdapter, which colours each tile by its TimeRangeFlag. A tile click toggles that
 * flag, clears any other selection, stores seatId and roomNo, and enables the submit button.
 * Submit either sends at once or opens a password or face check screen first; onActivityResult
 * passes the returned credential to submitData, and a successful submit reloads the list.
 */
package com.zentaria.iportal.aty;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.MotherSeatBean;
import com.zentaria.iportal.bean.MotherSeatItemBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.salary.SalaryPwdLoginActivity;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

public class AtyMotherSeat extends AtyBase {
    private TextView title,tv_name_suspend,tv_show_result,tv_desc;
    private Button btn_back,btn_submit;
    private GridView gridview;
    private ProgressDialog pDialog;
    private ImageView img_ic;
    private MotherSeatAdapter motherSeatAdapter = null;
    /**
     * The adapter keeps this same list object, so initData clears and refills it in place rather
     * than replacing it; notifyDataSetChanged then shows the new rows.
     */
    private List<MotherSeatItemBean> seatList = new ArrayList<>();
    /**
     * Used as the request code for the password screen and also as the result code that screen
     * must return before a submit happens.
     */
    private static final int RESULT_AVS = 1;
    /**
     * seatId and roomNo hold the BedId and RoomNo of the selected tile. Every tile click first
     * resets them to empty, and they are filled only when that click selects a tile; submitData
     * sends them unchanged.
     */
    private String seatId="";
    private String roomNo="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_mother_seat);
        initView();
    }

    @Override
    protected void onResume() {
        // Reloading here means the list is refreshed on first show and again after any screen
        // started from here closes. Android calls onActivityResult before onResume, so a reload
        // can start right after a submit request.
        super.onResume();
        initData();
    }

    /**
     * Resets the screen to a no-selection state before the request: description cleared, submit
     * disabled and dimmed, and all result views hidden until the response decides which to show.
     */
    private void initData() {
        tv_desc.setText("");
        btn_submit.setClickable(false);
        btn_submit.setAlpha(0.5f);
        img_ic.setVisibility(View.GONE);
        tv_show_result.setVisibility(View.GONE);
        gridview.setVisibility(View.GONE);
        showDialog();
        RestCall.builder().
                addParam("Func", "Bed-GetBedList").
                addParam("EmpNo", app.getEmpNo()).setSuccessCallback(new SuccessCallback() {
            @Override
            public void onSuccess(String results) {
                hideDialog();
                // The raw text goes through CommonUtils.parseResultText before fastjson parses it.
                // IsOk "1" fills the grid or shows the empty state, "0" toasts the server message,
                // and any other value leaves every result view hidden.
                results = CommonUtils.parseResultText(results);
                MotherSeatBean bean = JSON.parseObject(results, MotherSeatBean.class);
                if (TextUtils.equals(bean.getIsOk(), "1")) {
                    // A null or empty list shows the placeholder icon and the no-information text
                    // instead of the grid.
                    if( bean.getList()!= null && bean.getList().size()>0){
                        img_ic.setVisibility(View.GONE);
                        tv_show_result.setVisibility(View.GONE);
                        gridview.setVisibility(View.VISIBLE);
                        seatList.clear();
                        seatList.addAll(bean.getList());
                        // The adapter is built and attached only on the first non-empty load;
                        // later loads reuse it and just notify.
                        if (motherSeatAdapter == null) {
                            motherSeatAdapter = new MotherSeatAdapter(AtyMotherSeat.this, seatList);
                            gridview.setAdapter(motherSeatAdapter);
                        } else {
                            motherSeatAdapter.notifyDataSetChanged();
                        }
                    }else{
                        img_ic.setVisibility(View.VISIBLE);
                        tv_show_result.setVisibility(View.VISIBLE);
                        tv_show_result.setText(mContext.getResources().getString(R.string.no_information_available_at));
                        gridview.setVisibility(View.GONE);
                    }
                }else if (TextUtils.equals(bean.getIsOk(), "0")) {
                    ToastUtils2.showShortTextToast(AtyMotherSeat.this, bean.getMsg());
                }
            }
        }).setErrorCallback(new ErrorCallback() {
            // Both the error and the failure callbacks dismiss the progress dialog and show the
            // same network toast, so the screen never stays blocked.
            @Override
            public void onError(int errno, String error) {
                hideDialog();
                ToastUtils2.showShortTextToast(AtyMotherSeat.this, getResources().getString(R.string.network_connection_abnormal));
            }
        }).setFailureCallback(new FailureCallback() {
            @Override
            public void onFailure() {
                hideDialog();
                ToastUtils2.showShortTextToast(AtyMotherSeat.this, getResources().getString(R.string.network_connection_abnormal));
            }
        }).build().start();
    }

    /**
     * The title comes from itemInfo's menu name. All three clickable views send clicks to this
     * activity's onClick.
     */
    private void initView() {
        title = findViewById(butterknife.R.id.title);
        btn_back = findViewById(R.id.btn_back);
        gridview = findViewById(R.id.gridview);
        tv_desc = findViewById(R.id.tv_desc);
        btn_submit = findViewById(R.id.btn_submit);
        tv_name_suspend = findViewById(R.id.tv_name_suspend);
        tv_show_result = findViewById(R.id.tv_show_result);
        img_ic = findViewById(R.id.img_ic);
        title.setText(itemInfo.getMenuName());
        tv_name_suspend.setText(mContext.getResources().getString(R.string.application_record));
        btn_back.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        tv_name_suspend.setOnClickListener(this);
    }

    /**
     * Adapts seatList to grid tiles. It reads the same list the click listener changes, so each
     * notifyDataSetChanged redraws tiles from the current flags.
     */
    class MotherSeatAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<MotherSeatItemBean> seats;
        private Context context;

        public MotherSeatAdapter(Context context, List<MotherSeatItemBean> items) {
            this.inflater = LayoutInflater.from(context);
            this.seats = items;
            this.context = context;
        }
        @Override
        public int getCount() {
            return seats.size();
        }
        @Override
        public Object getItem(int position) {
            return seats.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder2 holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.aty_mother_seat_item, null);
                holder = new ViewHolder2();
                holder.parent = convertView.findViewById(R.id.ly_parent);
                holder.roomTitle = convertView.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
                holder.roomArea = convertView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder2) convertView.getTag();
            }
            final MotherSeatItemBean item = seats.get(position);
            holder.roomTitle.setText(item.getRoomNo());
            holder.roomArea.setText(item.getRoomArea());
            // mutate() gives this tile its own drawable state, so setting the colour does not
            // change other tiles that share the same background resource. The cast requires
            // ly_parent's background to be a GradientDrawable.
            GradientDrawable background = (GradientDrawable)holder.parent.getBackground().mutate();
            if(TextUtils.equals(item.getTimeRangeFlag(),"0")){
                background.setColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
                holder.roomTitle.setTextColor(getResources().getColor(R.color.move_04));
                holder.roomArea.setTextColor(getResources().getColor(R.color.move_02));
            }else if(TextUtils.equals(item.getTimeRangeFlag(),"1")){
                background.setColor(getResources().getColor(R.color.mother_bg_01));
                holder.roomTitle.setTextColor(getResources().getColor(R.color.move_04));
                holder.roomArea.setTextColor(getResources().getColor(R.color.move_02));
            }else if(TextUtils.equals(item.getTimeRangeFlag(),"2") || TextUtils.equals(item.getTimeRangeFlag(),"3")){
                background.setColor(getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
                holder.roomTitle.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
                holder.roomArea.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
            }

            // A new listener is made on every bind so it captures the position currently shown in
            // this recycled view.
            holder.parent.setOnClickListener(new SeatClickListener(position,item));
            return convertView;
        }

        class ViewHolder2 {
            TextView roomTitle;
            TextView roomArea;
            LinearLayout parent;
        }
        /**
         * Handles a tile tap as a single-choice toggle over the whole seatList.
         */
        class SeatClickListener implements View.OnClickListener {
            private int position;
            private MotherSeatItemBean item;

            public SeatClickListener(int position, MotherSeatItemBean item) {
                this.position = position;
                this.item = item;
            }

            @Override
            public void onClick(View view) {
                // Cleared first so a deselecting tap leaves no stale bed or room to submit.
                seatId="";
                roomNo="";
                boolean isHaveSelect=false;
                for (int i = 0; i < seatList.size(); i++) {
                    if (position == i) {
                        if (TextUtils.equals(seatList.get(i).getTimeRangeFlag(),"0")){
                            seatId=seatList.get(i).getBedId();
                            roomNo=seatList.get(i).getRoomNo();
                            seatList.get(position).setTimeRangeFlag("2");
                            isHaveSelect=true;
                        }else if (TextUtils.equals(seatList.get(i).getTimeRangeFlag(),"1")) {
                            seatId=seatList.get(i).getBedId();
                            roomNo=seatList.get(i).getRoomNo();
                            seatList.get(position).setTimeRangeFlag("3");
                            isHaveSelect=true;
                        }else if (TextUtils.equals(seatList.get(i).getTimeRangeFlag(),"2")) {
                            seatList.get(position).setTimeRangeFlag("0");
                        }else if (TextUtils.equals(seatList.get(i).getTimeRangeFlag(),"3")) {
                            seatList.get(position).setTimeRangeFlag("1");
                        }
                        tv_desc.setText(seatList.get(position).getEndDate());
                    } else {
                        if (TextUtils.equals(seatList.get(i).getTimeRangeFlag(),"2")) {
                            seatList.get(i).setTimeRangeFlag("0");
                        }else if (TextUtils.equals(seatList.get(i).getTimeRangeFlag(),"3")) {
                            seatList.get(i).setTimeRangeFlag("1");
                        }
                    }
                }
                if(isHaveSelect){
                    btn_submit.setClickable(true);
                    btn_submit.setBackgroundResource(R.drawable.btn_corner_theme);
                    btn_submit.setAlpha(1f);
                }else{
                    btn_submit.setClickable(false);
                    btn_submit.setAlpha(0.5f);
                    tv_desc.setText("");
                }
                // Needed because flags may have changed on several rows, not only the tapped one.
                motherSeatAdapter.notifyDataSetChanged();
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void showDialog() {
        if (pDialog == null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
                pDialog = new ProgressDialog(this,
                        AlertDialog.THEME_HOLO_LIGHT);
            else
                pDialog = new ProgressDialog(this);
            pDialog.setMessage(mContext.getResources().getString(R.string.attempting_to_load_please));
            pDialog.show();
        }
    }

    private void hideDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    /**
     * Sends the selected bed and room with the verification credential. Callers pass an empty
     * password with type "0" when no check is needed, the password screen's "PWD" with "1", or the
     * face check's own password and type. On IsOk "1", initData reloads the list and resets the
     * selection UI before the message is shown.
     */
    private void submitData(final String passward, final String type) {

        showDialog();
        RestCall.builder()
                .addParam("Func", "Bed-AddRecordDetail")
                .addParam("EmpNo", app.getEmpNo())
                .addParam("AccountId", AppPrefs.getUid(this))
                .addParam("BedId", seatId)
                .addParam("RoomNo", roomNo)
                .addParam("AccountPwd", passward)
                .addParam("PwdType", type)
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String results) {
                        hideDialog();
                        results = CommonUtils.parseResultText(results);
                        CommonResult commonResult = JSON.parseObject(results, CommonResult.class);
                        if (TextUtils.equals(commonResult.getIsOk(), "1")) {
                            initData();
                            ToastUtils2.showShortTextToast(AtyMotherSeat.this, commonResult.getMsg());
                        } else if (TextUtils.equals(commonResult.getIsOk(), "0")) {
                            ToastUtils2.showShortTextToast(AtyMotherSeat.this, commonResult.getMsg());
                        }
                    }
                })
                .setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int errno, String error) {
                        hideDialog();
                        ToastUtils2.showShortTextToast(AtyMotherSeat.this, getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        hideDialog();
                        ToastUtils2.showShortTextToast(AtyMotherSeat.this, getResources().getString(R.string.network_connection_abnormal));
                    }
                }).build().start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case RESULT_AVS:
                if (resultCode == RESULT_AVS) {
                    // When the result code matches, the returned Intent and its extras are read
                    // without a null check.
                    Bundle extras = data.getExtras();
                    String msg = extras.getString("PWD");
                    submitData(msg, "1");
                }
                break;
            case 178://活体检测验证返回结果
                if (resultCode == AtyCheckFaceLiving.RESULT_SUCCESS) {
                    String PwdValue = data.getStringExtra("password");
                    String type = data.getStringExtra("type");
                    submitData(PwdValue, type);
                }
                break;
        }
    }
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                finish();
                break;
            case R.id.btn_submit:
                // IsValidClk picks the check before submitting. 0 submits at once, 1 opens the
                // password screen, 2 opens the face check, and 3 opens the face check with
                // NATIVEONLYFACE set. Any other value does nothing.
                if (itemInfo.getIsValidClk() == 0) {
                    submitData("","0");
                } else if (itemInfo.getIsValidClk() == 1) {
                    Intent intent = new Intent();
                    intent.setClass(AtyMotherSeat.this, SalaryPwdLoginActivity.class);
                    intent.putExtra("FLAG", "AtyVacateSubmit");
                    startActivityForResult(intent, RESULT_AVS);
                } else if (itemInfo.getIsValidClk() == 2) {
                    Intent intent = new Intent();
                    intent.putExtra("TYPEFACE", "F-ZMM");
                    intent.setClass(AtyMotherSeat.this, AtyCheckFaceLiving.class);
                    startActivityForResult(intent, 178);
                    // Replaces the default activity transition with the face screen's slide
                    // animations; the call must follow startActivityForResult to take effect.
                    overridePendingTransition(R.anim.face_bottom_in, R.anim.face_top_out);
                } else if (itemInfo.getIsValidClk() == 3) {
                    Intent intent = new Intent();
                    intent.putExtra("TYPEFACE", "F-ZMM");
                    intent.setClass(AtyMotherSeat.this, AtyCheckFaceLiving.class);
                    intent.putExtra("NATIVEONLYFACE", true);
                    startActivityForResult(intent, 178);
                    overridePendingTransition(R.anim.face_bottom_in, R.anim.face_top_out);
                }
                break;
            case R.id.tv_name_suspend://查看记录
                // Opens the records screen without expecting a result; returning from it still
                // triggers a reload through onResume.
                Intent intent = new Intent(this, AtyMotherQuery.class);
                startActivity(intent);
                break;
        }
    }
}
