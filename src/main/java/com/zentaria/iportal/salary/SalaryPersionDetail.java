/*
 * Shows one employee's payslip inside a fragment and pages between the months handed over by the
 * hosting activity. onCreateView inflates the layout, caches every widget through bindViews and
 * reads the month list from the activity's intent through loadSalaryList. It then either binds
 * entry 0 or shows a toast when the list is empty. bindSalary copies one entry's 47 amount strings
 * into the matching text views, writes the month title, repeats the employee number and name on
 * every info label and passes the record's date to the four watermark views. onClick moves
 * monthIndex one step through the list and rebinds, and it checks the bounds separately for lists
 * of one, two or three months.
 */
package com.zentaria.iportal.salary;

import android.os.Bundle;
import android.os.Parcelable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zentaria.iportal.R;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.SalaryRecord;
import com.zentaria.iportal.bean.SalaryEntry;
import com.zentaria.dallas_core.util.toast.ToastUtil;
import com.zentaria.iportal.view.WatermarkView;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own click listener, so one onClick serves the back button and both month
 * buttons registered in bindViews.
 */
public class SalaryPersionDetail extends Fragment implements View.OnClickListener {

    private View contentView;
    /**
     * Each amount view is filled only from the SalaryRecord getter with the same number, in
     * bindSalary.
     */
    private TextView tvAmount1, tvAmount2, tvAmount3, tvAmount4, tvAmount5, tvAmount6, tvAmount7, tvAmount8, tvAmount9, tvAmount10;
    private TextView tvAmount11, tvAmount12, tvAmount13, tvAmount14, tvAmount15, tvAmount16, tvAmount17, tvAmount18, tvAmount19, tvAmount20;
    private TextView tvAmount21, tvAmount22, tvAmount23, tvAmount24, tvAmount25, tvAmount26, tvAmount27, tvAmount28, tvAmount29, tvAmount30;
    private TextView tvAmount31, tvAmount32, tvAmount33, tvAmount34, tvAmount35, tvAmount36, tvAmount37, tvAmount38, tvAmount39, tvAmount40;
    private TextView tvAmount41, tvAmount42, tvAmount43, tvAmount44, tvAmount45, tvAmount46, tvAmount47;
    /**
     * Built once per view creation from the App singleton, so a change of employee shows only
     * after the view is created again.
     */
    private String empNoAndName;//工号和姓名
    /**
     * All ten labels get the same empNoAndName text on every bind, so none of them shows data for
     * a particular month.
     */
    private TextView tvEmpInfo1, tvEmpInfo2, tvEmpInfo3, tvEmpInfo4, tvEmpInfo5, tvEmpInfo6, tvEmpInfo7, tvEmpInfo8,
            tvEmpInfo9, tvEmpInfo10;
    /**
     * Assigned only in onCreateView to list index 0. Month paging rebinds straight from salaryList
     * and does not update this field.
     */
    SalaryEntry currentSalary;
    /**
     * Set by loadSalaryList and read by index only after salaryCount has been checked.
     */
    List<SalaryEntry> salaryList;
    /**
     * Stays within 0..salaryCount-1. The previous-month button raises it, the next-month button
     * lowers it, and each change is followed by bindSalary.
     */
    private int monthIndex = 0;//显示哪个月的工资条
    /**
     * All four watermark views receive the same record date on every bind.
     */
    private WatermarkView watermarkView1;
    private WatermarkView watermarkView2;
    private WatermarkView watermarkView3;
    private WatermarkView watermarkView4;
    /**
     * Copy of salaryList.size(), taken once in loadSalaryList. The navigation branches compare it
     * only with 1, 2 and 3, so with a larger count both month buttons do nothing.
     */
    private int salaryCount = 0;
    Button btnBack, btnPrevMonth, btnNextMonth;
    private TextView tvMonthTitle, tvTitle;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        contentView = inflater.inflate(R.layout.salary_person_detail,
                container, false);
        empNoAndName = App.getInstance().getEmpNo() + " " + App.getInstance().getEmpName();
        // Must run before bindSalary, which writes into the fields filled here; unbound fields
        // would be null.
        bindViews();
        loadSalaryList();
        // With an empty list, every text view keeps its layout default and currentSalary stays
        // null. A toast then tells the user that no pay has been received yet.
        if (salaryCount != 0) {
            currentSalary = salaryList.get(0);
            bindSalary(currentSalary);
        } else {
            ToastUtil.showMessage(getActivity().getApplicationContext(),
                    "您在Contoso还未领到薪资");
        }
        return contentView;
    }

    /**
     * Looks every widget up in contentView, so it must run after inflation. The page title is set
     * once here, while the month title changes per entry in bindSalary.
     */
    private void bindViews() {
        btnBack = (Button) contentView.findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);
        tvTitle = (TextView)contentView.findViewById(R.id.tvTitle);
        tvTitle.setText("薪资单");
        tvMonthTitle = (TextView) contentView.findViewById(R.id.tvMonthTitle);
        btnPrevMonth = (Button) contentView.findViewById(R.id.btnPrevMonth);
        btnNextMonth = (Button) contentView.findViewById(R.id.btnNextMonth);
        btnPrevMonth.setOnClickListener(this);
        btnNextMonth.setOnClickListener(this);
        tvAmount1 = (TextView) contentView.findViewById(R.id.tvAmount1);
        tvAmount2 = (TextView) contentView.findViewById(R.id.tvAmount2);
        tvAmount3 = (TextView) contentView.findViewById(R.id.tvAmount3);
        tvAmount4 = (TextView) contentView.findViewById(R.id.tvAmount4);
        tvAmount5 = (TextView) contentView.findViewById(R.id.tvAmount5);
        tvAmount6 = (TextView) contentView.findViewById(R.id.tvAmount6);
        tvAmount7 = (TextView) contentView.findViewById(R.id.tvAmount7);
        tvAmount8 = (TextView) contentView.findViewById(R.id.tvAmount8);
        tvAmount9 = (TextView) contentView.findViewById(R.id.tvAmount9);
        tvAmount10 = (TextView) contentView.findViewById(R.id.tvAmount10);
        tvAmount11 = (TextView) contentView.findViewById(R.id.tvAmount11);
        tvAmount12 = (TextView) contentView.findViewById(R.id.tvAmount12);
        tvAmount13 = (TextView) contentView.findViewById(R.id.tvAmount13);
        tvAmount14 = (TextView) contentView.findViewById(R.id.tvAmount14);
        tvAmount15 = (TextView) contentView.findViewById(R.id.tvAmount15);
        tvAmount16 = (TextView) contentView.findViewById(R.id.tvAmount16);
        tvAmount17 = (TextView) contentView.findViewById(R.id.tvAmount17);
        tvAmount18 = (TextView) contentView.findViewById(R.id.tvAmount18);
        tvAmount19 = (TextView) contentView.findViewById(R.id.tvAmount19);
        tvAmount20 = (TextView) contentView.findViewById(R.id.tvAmount20);
        tvAmount21 = (TextView) contentView.findViewById(R.id.tvAmount21);
        tvAmount22 = (TextView) contentView.findViewById(R.id.tvAmount22);
        tvAmount23 = (TextView) contentView.findViewById(R.id.tvAmount23);
        tvAmount24 = (TextView) contentView.findViewById(R.id.tvAmount24);
        tvAmount25 = (TextView) contentView.findViewById(R.id.tvAmount25);
        tvAmount26 = (TextView) contentView.findViewById(R.id.tvAmount26);
        tvAmount27 = (TextView) contentView.findViewById(R.id.tvAmount27);
        tvAmount28 = (TextView) contentView.findViewById(R.id.tvAmount28);
        tvAmount29 = (TextView) contentView.findViewById(R.id.tvAmount29);
        tvAmount30 = (TextView) contentView.findViewById(R.id.tvAmount30);
        tvAmount31 = (TextView) contentView.findViewById(R.id.tvAmount31);
        tvAmount47 = (TextView) contentView.findViewById(R.id.tvAmount47);
        tvAmount32 = (TextView) contentView.findViewById(R.id.tvAmount32);
        tvAmount33 = (TextView) contentView.findViewById(R.id.tvAmount33);
        tvAmount34 = (TextView) contentView.findViewById(R.id.tvAmount34);
        tvAmount35 = (TextView) contentView.findViewById(R.id.tvAmount35);
        tvAmount36 = (TextView) contentView.findViewById(R.id.tvAmount36);
        tvAmount37 = (TextView) contentView.findViewById(R.id.tvAmount37);
        tvAmount38 = (TextView) contentView.findViewById(R.id.tvAmount38);
        tvAmount39 = (TextView) contentView.findViewById(R.id.tvAmount39);
        tvAmount40 = (TextView) contentView.findViewById(R.id.tvAmount40);
        tvAmount41 = (TextView) contentView.findViewById(R.id.tvAmount41);
        tvAmount42 = (TextView) contentView.findViewById(R.id.tvAmount42);
        tvAmount43 = (TextView) contentView.findViewById(R.id.tvAmount43);
        tvAmount44 = (TextView) contentView.findViewById(R.id.tvAmount44);
        tvAmount45 = (TextView) contentView.findViewById(R.id.tvAmount45);
        tvAmount46 = (TextView) contentView.findViewById(R.id.tvAmount46);
        tvEmpInfo1 = (TextView) contentView.findViewById(R.id.tvEmpInfo1);
        tvEmpInfo2 = (TextView) contentView.findViewById(R.id.tvEmpInfo2);
        tvEmpInfo3 = (TextView) contentView.findViewById(R.id.tvEmpInfo3);
        tvEmpInfo4 = (TextView) contentView.findViewById(R.id.tvEmpInfo4);
        tvEmpInfo5 = (TextView) contentView.findViewById(R.id.tvEmpInfo5);
        tvEmpInfo6 = (TextView) contentView.findViewById(R.id.tvEmpInfo6);
        tvEmpInfo7 = (TextView) contentView.findViewById(R.id.tvEmpInfo7);
        tvEmpInfo8 = (TextView) contentView.findViewById(R.id.tvEmpInfo8);
        tvEmpInfo9 = (TextView) contentView.findViewById(R.id.tvEmpInfo9);
        tvEmpInfo10 = (TextView) contentView.findViewById(R.id.tvEmpInfo10);
        watermarkView1 = (WatermarkView) contentView.findViewById(R.id.watermarkView1);
        watermarkView2 = (WatermarkView) contentView.findViewById(R.id.watermarkView2);
        watermarkView3 = (WatermarkView) contentView.findViewById(R.id.watermarkView3);
        watermarkView4 = (WatermarkView) contentView.findViewById(R.id.watermarkView4);
    }

    /**
     * Overwrites every amount, the month title, the info labels and the watermark dates, so after
     * switching months no value from the previous entry remains. The entry's record must be
     * non-null.
     */
    private void bindSalary(SalaryEntry salary) {
        SalaryRecord record = salary.getSalaryRecord();

        tvAmount1.setText(record.getAmount1());
        tvAmount2.setText(record.getAmount2());
        tvAmount3.setText(record.getAmount3());
        tvAmount4.setText(record.getAmount4());
        tvAmount5.setText(record.getAmount5());
        tvAmount6.setText(record.getAmount6());
        tvAmount7.setText(record.getAmount7());
        tvAmount8.setText(record.getAmount8());
        tvAmount9.setText(record.getAmount9());
        tvAmount10.setText(record.getAmount10());
        tvAmount11.setText(record.getAmount11());
        tvAmount12.setText(record.getAmount12());
        tvAmount13.setText(record.getAmount13());
        tvAmount14.setText(record.getAmount14());
        tvAmount15.setText(record.getAmount15());
        tvAmount16.setText(record.getAmount16());
        tvAmount17.setText(record.getAmount17());
        tvAmount18.setText(record.getAmount18());
        tvAmount19.setText(record.getAmount19());
        tvAmount20.setText(record.getAmount20());
        tvAmount21.setText(record.getAmount21());
        tvAmount22.setText(record.getAmount22());
        tvAmount23.setText(record.getAmount23());
        tvAmount24.setText(record.getAmount24());
        tvAmount25.setText(record.getAmount25());
        tvAmount26.setText(record.getAmount26());
        tvAmount27.setText(record.getAmount27());
        tvAmount28.setText(record.getAmount28());
        tvAmount29.setText(record.getAmount29());
        tvAmount30.setText(record.getAmount30());
        tvAmount31.setText(record.getAmount31());
        // Amount 47 is written between 31 and 32, in the same order as its lookup in bindViews.
        // The order has no effect on the result.
        tvAmount47.setText(record.getAmount47());
        tvAmount32.setText(record.getAmount32());
        tvAmount33.setText(record.getAmount33());
        tvAmount34.setText(record.getAmount34());
        tvAmount35.setText(record.getAmount35());
        tvAmount36.setText(record.getAmount36());
        tvAmount37.setText(record.getAmount37());
        tvAmount38.setText(record.getAmount38());
        tvAmount39.setText(record.getAmount39());
        tvAmount40.setText(record.getAmount40());
        tvAmount41.setText(record.getAmount41());
        tvAmount42.setText(record.getAmount42());
        tvAmount43.setText(record.getAmount43());
        tvAmount44.setText(record.getAmount44());
        tvAmount45.setText(record.getAmount45());
        tvAmount46.setText(record.getAmount46());
        // month needs at least four characters. The first four go before 年 and the rest before
        // 月份薪资单, so a yyyyMM value becomes yyyy年MM月份薪资单. A shorter string throws
        // StringIndexOutOfBoundsException.
        String month = salary.getMonth();
        tvMonthTitle.setText(month.substring(0, 4) + "年" +
                month.substring(4, month.length()) + "月份薪资单");
        tvEmpInfo1.setText(empNoAndName);
        tvEmpInfo2.setText(empNoAndName);
        tvEmpInfo3.setText(empNoAndName);
        tvEmpInfo4.setText(empNoAndName);
        tvEmpInfo5.setText(empNoAndName);
        tvEmpInfo6.setText(empNoAndName);
        tvEmpInfo7.setText(empNoAndName);
        tvEmpInfo8.setText(empNoAndName);
        tvEmpInfo9.setText(empNoAndName);
        tvEmpInfo10.setText(empNoAndName);
        // The watermark date comes from the record's own date field, not from the entry's month
        // string.
        watermarkView1.setDate(record.getDate());
        watermarkView2.setDate(record.getDate());
        watermarkView3.setDate(record.getDate());
        watermarkView4.setDate(record.getDate());
    }

    /**
     * 从intent中取出展示的工资列表
     */
    @SuppressWarnings("unchecked")
    private void loadSalaryList() {
        // Reads the bundle stored under salary_bundle in the activity's launching intent. If the
        // bundle or the list is missing, the following calls throw NullPointerException.
        Bundle bundle = getActivity().getIntent().getBundleExtra("salary_bundle");
        ArrayList<Parcelable> list =
                bundle.getParcelableArrayList("salary_list");
        // Element 0 of the parcelable list is itself the whole month list, cast without a check.
        // Any further elements are ignored, and an empty outer list throws
        // IndexOutOfBoundsException.
        salaryList = (List<SalaryEntry>) list.get(0);
        // Cached size used by onCreateView and by every navigation branch.
        salaryCount = salaryList.size();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back runs the activity's back handling and then calls finish, so the host activity
            // closes even if back handling alone did not end it.
            case R.id.btnBack:
                getActivity().onBackPressed();
                getActivity().finish();
                break;
            // Previous month means a higher index. With two entries the index goes 0 → 1, and a
            // toast appears at 1. With three entries it goes 0 → 1 → 2, and at 2 a toast says only
            // the recent three months can be viewed.
            case R.id.btnPrevMonth://查看上个月工资
                // With a single entry there is nowhere to move, so only a toast is shown and
                // monthIndex stays 0.
                if (salaryCount == 1) {
                    ToastUtil.showMessage(getActivity().getApplicationContext(),
                            "您目前只发过一个月的薪资");
                } else if (salaryCount == 2) {//如果有两个月的工资条
                    if (monthIndex == 1) {
                        ToastUtil.showMessage(getActivity().getApplicationContext(),
                                "您目前只发过两个月的薪资");
                    } else {
                        // The index is incremented before get so the new month is bound. The guard
                        // above keeps it below salaryCount.
                        monthIndex++;
                        SalaryEntry salaryEntry = salaryList.get(monthIndex);
                        bindSalary(salaryEntry);
                    }
                } else if (salaryCount == 3) {//如果有三个月的工资条
                    if (monthIndex == 2) {
                        ToastUtil.showMessage(getActivity().getApplicationContext(),
                                "您只能查看近三个月的薪资单");
                    } else {
                        monthIndex++;
                        SalaryEntry salaryEntry = salaryList.get(monthIndex);
                        bindSalary(salaryEntry);
                    }
                }
                break;
            // Next month means a lower index, and it stops at 0, where a toast is shown. With
            // three entries, starting from index 2, it steps 2 → 1 → 0.
            case R.id.btnNextMonth://查看下个月工资
                // A single entry shows the same toast as the index-0 cases.
                if (salaryCount == 1) {
                    ToastUtil.showMessage(getActivity().getApplicationContext(),
                            "您还查看不到下个月的的薪资单");
                } else if (salaryCount == 2) {//如果有两个月的工资条
                    if (monthIndex == 0) {
                        ToastUtil.showMessage(getActivity().getApplicationContext(),
                                "您还查看不到下个月的的薪资单");
                    } else {
                        // The index is decremented before get. The index-0 guard above keeps it
                        // non-negative.
                        monthIndex--;
                        SalaryEntry salaryEntry = salaryList.get(monthIndex);
                        bindSalary(salaryEntry);
                    }
                } else if (salaryCount == 3) {//如果有三个月的工资条
                    if (monthIndex == 0) {
                        ToastUtil.showMessage(getActivity().getApplicationContext(),
                                "您还查看不到下个月的的薪资单");
                    } else {
                        monthIndex--;
                        SalaryEntry salaryEntry = salaryList.get(monthIndex);
                        bindSalary(salaryEntry);
                    }
                }
                break;
        }
    }
}
