/*
 * An Android screen in a multi-step information census that collects close relatives and their
 * employee numbers. It receives the census HrmBean under "HRM". It shows the rows already stored
 * in that bean, or loads them with LoadHrmFourTask when the bean has none. HrmFourAdapter draws
 * each row; tapping a row opens AtyHRMSelect or AtyHRMText, and onActivityResult writes the answer
 * back into the row index held in positionFlag. checkData validates the rows before a new row is
 * added or the user moves on to AtyHRMFive. The screen closes with result 10030 to leave the
 * census, or 10031 carrying the updated bean.
 */
package com.zentaria.iportal.aty;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.HrmBean;
import com.zentaria.iportal.bean.HrmFourList;
import com.zentaria.iportal.bean.HrmSelectItemBean;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.ConfirmDialog3;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 基本信息普查页面  -- 近亲属关系及近亲属工号
 */
public class AtyHRMFour extends AtyBase implements View.OnClickListener {

    private Button btn_back;
    private Button btn_up;
    private Button btn_go;
    private TextView title;
    private MyListView mylistview;
    private LinearLayout ly_add;

    /**
     * Created lazily by whichever of onCreate, onPostExecute or addOne first has rows to show, so
     * it may stay null until then; the later two create it only if it is still null.
     */
    private HrmFourAdapter fourAdapter = null;
    /**
     * The adapter holds this same list object, so rows added, removed or edited here appear after
     * notifyDataSetChanged; replacing the reference would detach the adapter.
     */
    private List<HrmFourList> hrmFourList = new ArrayList<HrmFourList>();
    /**
     * Index of the row whose control was tapped last; ItemClickListener sets it before starting a
     * picker, and onActivityResult reads it to know which row to update.
     */
    private int positionFlag = 0;
    private HrmBean hrmBean = new HrmBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_hrm_four);
        app = App.getInstance();
        app.registerActivity(this);
        // The bean is read before initView so that onCreate can decide whether to reuse the stored
        // rows or fetch them.
        hrmBean = (HrmBean) (getIntent().getSerializableExtra("HRM"));

        initView();

        // A non-null list means the rows were entered or fetched earlier, for example when the
        // user returns to this step, so no request is made.
        if (hrmBean.getHrmFourList() == null) {
            initData();
        } else {
            hrmFourList = hrmBean.getHrmFourList();

            fourAdapter = new HrmFourAdapter(this, hrmFourList);
            mylistview.setAdapter(fourAdapter);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes: 1 is the relationship picker, 2 is the employee-number editor, and 1004
        // is the next census step.
        switch (requestCode) {
            case 1:
                // The picker answers with result 17 and an HrmSelectItemBean whose text and value
                // are both copied into the row at positionFlag.
                if (resultCode == 17) {
                    HrmSelectItemBean hrmSelect = (HrmSelectItemBean) data.getSerializableExtra("ResultValue");
                    hrmFourList.get(positionFlag).setKinshipText(hrmSelect.getText());
                    hrmFourList.get(positionFlag).setKinshipVal(hrmSelect.getValue());

                    fourAdapter.notifyDataSetChanged();
                }
                break;
            // The text editor answers with result 49 and the typed employee number under "VALUE".
            case 2:
                if (resultCode == 49) {
                    hrmFourList.get(positionFlag).setEmpNo(data.getStringExtra("VALUE"));

                    fourAdapter.notifyDataSetChanged();
                }
                break;
            case 1004:
                // Result 10040 from the next step means the whole census was left there, so this
                // screen passes 10030 up and closes too.
                if (resultCode == 10040) {
                    setResult(10030);
                    onBackPressed();
                } else if (resultCode == 10041) {
                    hrmBean = (HrmBean) (data.getSerializableExtra("HRMRESULT"));
                }
                break;

        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btn_back:
                // Leaving from here only happens after confirmation, and then 10030 tells the
                // previous step to exit the census as well.
                ConfirmDialog3 confirm = new ConfirmDialog3(this, "确认退出信息普查!");
                confirm.setOnSignTDKListener(new ConfirmDialog3.OnResultListener() {

                    @Override
                    public void onResult(boolean result) {
                        if (result) {
                            setResult(10030);
                            onBackPressed();
                        }
                    }
                });
                confirm.showDialog();
                break;
            // A new row is appended only when every existing row is complete; see checkList.
            case R.id.ly_add:
                checkList();
                break;
            case R.id.btn_up:
                // Going back saves the rows without validation, so incomplete rows travel back to
                // the previous step inside the bean.
                hrmBean.setHrmFourList(hrmFourList);
                setResult(10031, new Intent().putExtra("HRMRESULT", hrmBean));
                onBackPressed();
                break;
            case R.id.btn_go:
                // Rows are validated only when there are some; an empty list lets the user skip to
                // the next step with an empty relative list stored in the bean.
                if (hrmFourList != null && hrmFourList.size() > 0) {
                    if (checkData()) {
                        Intent intent = new Intent(this, AtyHRMFive.class);
                        hrmBean.setHrmFourList(hrmFourList);
                        intent.putExtra("HRM", hrmBean);
                        // Request code 1004 routes the next step's answer to the 1004 case of
                        // onActivityResult.
                        startActivityForResult(intent, 1004);
                    }
                } else {
                    Intent intent = new Intent(this, AtyHRMFive.class);
                    hrmBean.setHrmFourList(hrmFourList);
                    intent.putExtra("HRM", hrmBean);
                    startActivityForResult(intent, 1004);
                }
                break;

        }
    }

    private void initView() {
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_up = (Button) findViewById(R.id.btn_up);
        btn_go = (Button) findViewById(R.id.btn_go);
        title = (TextView) findViewById(R.id.title);
        mylistview = (MyListView) findViewById(R.id.mylistview);
        ly_add = (LinearLayout) findViewById(R.id.ly_add);

        title.setText(mContext.getResources().getString(R.string.information_census));

        btn_back.setOnClickListener(this);
        btn_up.setOnClickListener(this);
        btn_go.setOnClickListener(this);
        ly_add.setOnClickListener(this);
    }

    /**
     * Builds the request from the hrmFourUrl template with six URL-encoded values in order: device
     * id, the encrypted string "Android", device model, OS version, app version name and the
     * encrypted user token. Any exception is printed and swallowed, so neither the task nor the
     * error dialog appears.
     */
    private void initData() {
        try {
            String url = String.format(new UrlConstants().hrmFourUrl, URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
                    URLEncoder.encode(AesUtils.encrypt("Android")), URLEncoder.encode(CommonUtils.getEncodedDeviceModel()),
                    URLEncoder.encode(CommonUtils.getEncodedOsVersion()), URLEncoder.encode(CommonUtils.getEncodedVersionName(this)),
                    URLEncoder.encode(AesUtils.encrypt(app.getUserToken())));

            // Without a network the error dialog is shown and the list stays empty until the user
            // adds rows.
            if (getNetworkstate()) {
                new LoadHrmFourTask().execute(url);
            } else {
                new NetworkErrorDialog(this).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the relative rows off the main thread, shows a progress dialog meanwhile, and copies
     * the result into hrmFourList.
     */
    class LoadHrmFourTask extends AsyncTask<String, Void, HrmBean> {

        ProgressDialog progressDialog;
        LoadTimeoutTimer timer;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // 600 * 1000 ms gives a 10-minute limit with one tick per second; when it runs out,
            // the timer cancels this task.
            timer = new LoadTimeoutTimer(600 * 1000, 1000);
            timer.start();

            progressDialog = new ProgressDialog(AtyHRMFour.this, 3);
            progressDialog.setMessage(mContext.getResources().getString(R.string.loading_please_wait));
            // Dismissing the dialog by hand only hides it; the task and the timer keep running.
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        /**
         * Passes the first argument, the string built in initData, to
         * ResponseParser.parseHrmFourList. An empty argument yields null, which onPostExecute
         * reports as a connection problem.
         */
        @Override
        protected HrmBean doInBackground(String... uri) {
            HrmBean retMsg = null;
            String strResult = uri[0];

            if (TextUtils.isEmpty(strResult)) {
                return retMsg;
            } else {
                retMsg = new ResponseParser().parseHrmFourList(strResult);
            }

            return retMsg;
        }

        @Override
        protected void onPostExecute(HrmBean retMsg) {
            super.onPostExecute(retMsg);
            // The timer is stopped first so that it cannot cancel a task that has already
            // delivered its result.
            timer.cancel();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if (retMsg != null) {
                // isOk "1" is success; the rows are replaced only when the response holds at least
                // one row, otherwise the screen keeps what it had.
                if (TextUtils.equals(retMsg.getIsOk(), "1")) {
                    if (retMsg.getHrmFourList() != null && retMsg.getHrmFourList().size() > 0) {
                        hrmFourList.clear();
                        hrmFourList.addAll(retMsg.getHrmFourList());

                        if (fourAdapter == null) {
                            fourAdapter = new HrmFourAdapter(AtyHRMFour.this, hrmFourList);
                            mylistview.setAdapter(fourAdapter);
                        } else {
                            fourAdapter.notifyDataSetChanged();
                        }
                    }
                } else if (TextUtils.equals(retMsg.getIsOk(), "5")) {
                    // isOk "5" offers a logout, and confirming it finishes every registered
                    // activity.
                    LogoutDialog logoutDialog = new LogoutDialog(AtyHRMFour.this, retMsg.getMsg());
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

                } else if (TextUtils.equals(retMsg.getIsOk(), "0")) {
                    // isOk "0" shows the server message, and confirming it leaves the census with
                    // 10030.
                    ConfirmDialog3 confirm = new ConfirmDialog3(AtyHRMFour.this, retMsg.getMsg());
                    confirm.setOnSignTDKListener(new ConfirmDialog3.OnResultListener() {

                        @Override
                        public void onResult(boolean result) {
                            if (result) {
                                setResult(10030);
                                onBackPressed();
                            }
                        }
                    });
                    confirm.showDialog();
                } else {
                    // Any other isOk value only shows the server message in a toast.
                    ToastUtils2.showTextToast(AtyHRMFour.this, retMsg.getMsg(), 0);
                }
            } else {
                // A null result, from an empty argument or the parser, gets the generic connection
                // message.
                ToastUtils2.showTextToast(AtyHRMFour.this, getString(R.string.network_connection_abnormal), 0);
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();

        }

        /**
         * Under AsyncTask rules, after cancel(false) the running background work is not
         * interrupted; when it returns, this method runs instead of onPostExecute, so the result
         * is dropped and only the timer and dialog are cleaned up.
         */
        @Override
        protected void onCancelled(HrmBean result) {
            timer.cancel();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        /**
         * A countdown whose only job is to cancel the enclosing task when it expires.
         */
        class LoadTimeoutTimer extends CountDownTimer {

            public LoadTimeoutTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                LoadHrmFourTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, rounded down, e.g. 59,500 ms logs 59.
                long secondsLeft = millisUntilFinished / 1000;
                AppLog.debugTagged(LoadTimeoutTimer.class, "left time : " + secondsLeft);
            }

        }
    }

    /**
     * checkData returns true for an empty list anyway; the explicit branch also covers a null
     * list, which checkData would not.
     */
    private void checkList() {

        if (hrmFourList != null && hrmFourList.size() > 0) {
            if (checkData()) {
                addOne();
            }

        } else {
            addOne();
        }
    }

    private void addOne() {
        HrmFourList hrmFour = new HrmFourList();
        hrmFour.setEmpNo("");
        hrmFour.setId("");
        // itemCtrl "1" makes getView show the delete icon and wire the click handlers; the blank
        // number and relationship keep checkData failing until both are filled.
        hrmFour.setItemCtrl("1");
        hrmFour.setKinshipText("");
        hrmFour.setKinshipVal("");
        hrmFourList.add(hrmFour);

        if (fourAdapter == null) {
            fourAdapter = new HrmFourAdapter(AtyHRMFour.this, hrmFourList);
            mylistview.setAdapter(fourAdapter);
        } else {
            fourAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Scans the rows in order and stops at the first incomplete one, checking the employee number
     * before the relationship, so a fully blank row reports the missing number. It returns true
     * when the list is empty.
     */
    private boolean checkData() {
        for (int i = 0; i < hrmFourList.size(); i++) {
            if (TextUtils.isEmpty(hrmFourList.get(i).getEmpNo())) {
                ToastUtils2.showShortTextToast(AtyHRMFour.this, "请填写近亲亲属工号!");
                return false;
            } else if (TextUtils.isEmpty((hrmFourList.get(i).getKinshipText()))) {
                ToastUtils2.showShortTextToast(AtyHRMFour.this, "请选择近亲亲属关系!");
                return false;
            }
        }

        return true;
    }

    /**
     * Binds each HrmFourList row to a recycled item view and starts the pickers or the delete
     * dialog when row controls are tapped.
     */
    protected class HrmFourAdapter extends BaseAdapter {

        private Context context;// 运行上下文
        private List<HrmFourList> items;// 数据集合
        private LayoutInflater inflater;// 界面生成器

        // 构造方法(上下文,数据)
        public HrmFourAdapter(Context context, List<HrmFourList> objects) {
            this.context = context;
            this.items = objects;
            this.inflater = LayoutInflater.from(context);
        }

        // 取得个数
        @Override
        public int getCount() {
            return items.size();
        }

        // 取得对象
        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        // 取得id
        @Override
        public long getItemId(int position) {
            return position;
        }

        // 取得view
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A non-null convertView is a recycled row whose holder was stored as its tag when it
            // was first inflated.
            View view = convertView;
            ViewHolder2 holder = null;

            // 如果view为空
            if (view == null) {
                view = inflater.inflate(R.layout.aty_hrm_four_item, null);

                holder = new ViewHolder2(
                        (RelativeLayout) view.findViewById(R.id.rl_title), (TextView) view.findViewById(R.id.tv_01),
                        (ImageView) view.findViewById(R.id.img_01), (RelativeLayout) view.findViewById(R.id.rl_kin_ship),
                        (TextView) view.findViewById(R.id.tv_kin_ship), (RelativeLayout) view.findViewById(R.id.rl_emp_no),
                        (TextView) view.findViewById(R.id.tv_emp_no));

                view.setTag(holder);

            } else {
                holder = (ViewHolder2) view.getTag();
            }

            HrmFourList fourlist = items.get(position);
            // The title is the relatives label followed by a 1-based number, so position 0 shows
            // the label with 1 appended.
            holder.titleText.setText(AtyHRMFour.this.mContext.getResources().getString(R.string.group_close_relatives) + (position + 1));
            holder.empNoText.setText(fourlist.getEmpNo());
            holder.kinShipText.setText(fourlist.getKinshipText());

            // Rows with itemCtrl "0" hide the delete icon and have their click listeners cleared,
            // so they cannot be deleted or edited here.
            if (fourlist.getItemCtrl().equals("0")) {
                holder.deleteIcon.setVisibility(View.INVISIBLE);
                holder.deleteIcon.setOnClickListener(null);
                holder.kinShipLayout.setOnClickListener(null);
                holder.empNoLayout.setOnClickListener(null);
            } else {
                // Both branches set or clear all three listeners, because a recycled view may
                // still carry the listeners or visibility of the row it showed before.
                holder.deleteIcon.setVisibility(View.VISIBLE);

                holder.deleteIcon.setOnClickListener(new ItemClickListener(position, holder.deleteIcon, holder.kinShipLayout, holder.empNoLayout));
                holder.kinShipLayout.setOnClickListener(new ItemClickListener(position, holder.deleteIcon, holder.kinShipLayout, holder.empNoLayout));
                holder.empNoLayout.setOnClickListener(new ItemClickListener(position, holder.deleteIcon, holder.kinShipLayout, holder.empNoLayout));
            }

            return view;
        }

        /**
         * Remembers the adapter position the row was bound at, so one class serves the delete icon
         * and both edit areas.
         */
        protected class ItemClickListener implements View.OnClickListener {
            private int position;
            private ImageView deleteIcon;
            private RelativeLayout kinShipLayout;
            private RelativeLayout empNoLayout;

            public ItemClickListener(int position, ImageView img, RelativeLayout relativeLayout, RelativeLayout relativeLayout2) {
                this.position = position;
                this.deleteIcon = img;
                this.kinShipLayout = relativeLayout;
                this.empNoLayout = relativeLayout2;
            }

            @Override
            public void onClick(View v) {
                // Set before any branch, so the answer from the picker or the editor lands on this
                // row.
                positionFlag = position;
                HrmFourList fourlist = items.get(position);

                switch (v.getId()) {
                    case R.id.img_01:
                        ConfirmDialog3 confirm = new ConfirmDialog3(AtyHRMFour.this, "确认删除!");
                        confirm.setOnSignTDKListener(new ConfirmDialog3.OnResultListener() {

                            @Override
                            public void onResult(boolean result) {
                                if (result) {
                                    // Removing a row shifts later rows up; notifyDataSetChanged
                                    // rebinds the views, so each listener gets its new position.
                                    items.remove(position);
                                    fourAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                        confirm.showDialog();
                        break;
                    case R.id.rl_kin_ship:
                        Intent intent = new Intent(AtyHRMFour.this, AtyHRMSelect.class);
                        // Type "15" and the current value are handed to AtyHRMSelect; its answer
                        // returns through request code 1 and result 17.
                        intent.putExtra("TYPEID", "15");
                        intent.putExtra("Value", fourlist.getKinshipVal());
                        intent.putExtra("TITLE", "近亲亲属关系");

                        startActivityForResult(intent, 1);
                        break;
                    case R.id.rl_emp_no:
                        // The current number is handed to AtyHRMText as "CONTENT"; its answer
                        // returns through request code 2 and result 49.
                        Intent intent2 = new Intent(AtyHRMFour.this, AtyHRMText.class);
                        intent2.putExtra("TITLE", "近亲亲属工号");
                        intent2.putExtra("CONTENT", fourlist.getEmpNo());
                        startActivityForResult(intent2, 2);
                        break;

                }

            }
        }

        /**
         * Caches the views of one inflated row so that getView can skip findViewById when it
         * reuses the row.
         */
        class ViewHolder2 {
            RelativeLayout titleLayout = null;
            TextView titleText = null;
            ImageView deleteIcon = null;
            RelativeLayout kinShipLayout = null;
            TextView kinShipText = null;
            RelativeLayout empNoLayout = null;
            TextView empNoText = null;

            public ViewHolder2(RelativeLayout titleLayout, TextView titleText,
                               ImageView deleteIcon, RelativeLayout kinShipLayout,
                               TextView kinShipText, RelativeLayout empNoLayout, TextView empNoText) {
                super();
                this.titleLayout = titleLayout;
                this.titleText = titleText;
                this.deleteIcon = deleteIcon;
                this.kinShipLayout = kinShipLayout;
                this.kinShipText = kinShipText;
                this.empNoLayout = empNoLayout;
                this.empNoText = empNoText;
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is consumed by returning true, so the screen closes only through the
        // confirmation, which sends 10030 the same way as the back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ConfirmDialog3 confirm = new ConfirmDialog3(this, "确认退出信息普查!");
            confirm.setOnSignTDKListener(new ConfirmDialog3.OnResultListener() {

                @Override
                public void onResult(boolean result) {
                    if (result) {
                        setResult(10030);
                        onBackPressed();
                    }
                }
            });
            confirm.showDialog();
            return true;
        }

        // Other key events are passed on to the superclass.
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Every way this screen closes goes through here, so the activity is removed from the
        // app's registry each time it closes.
        app.unregisterActivity(this);

    }

}
