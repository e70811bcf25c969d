/*
 * Fills a profile screen of twelve label/value rows, first with fixed captions and then with the
 * fields of a UserBaseInfoResult. The constructor looks up every row in the activity and sets the
 * captions at once, so the activity's content view, with each include row, must already be set
 * before it is built. Each row is an included layout holding a tv_info_title view and a
 * tv_info_content view. setUserInfo writes only the content views and can be called again to
 * refresh them.
 */
package com.zentaria.iportal.view;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.iportal.bean.UserBaseInfoResult;
import com.zentaria.iportalandroid.R;

public class UserInfoBinder {


    private Activity activity;

    /**
     * Root view of each included row. The row's own title and content views are found inside it,
     * since every row reuses the same child ids.
     */
    private LinearLayout cardEndDateRow;
    private LinearLayout workFactoryRow;
    private LinearLayout inZentariaDateRow;
    private LinearLayout inGroupDateRow;
    private LinearLayout inYearsRow;
    private LinearLayout employeeTypeRow;
    private LinearLayout educationRow;
    private LinearLayout politicalRow;
    private LinearLayout recruitmentAddressRow;
    private LinearLayout rprTypeRow;
    private LinearLayout rprAddressRow;
    private LinearLayout marriageRow;

    /**
     * Caption views, filled once by setLabels.
     */
    private TextView cardEndDateLabel;
    private TextView workFactoryLabel;
    private TextView inZentariaDateLabel;
    private TextView inGroupDateLabel;
    private TextView inYearsLabel;
    private TextView employeeTypeLabel;
    private TextView educationLabel;
    private TextView politicalLabel;
    private TextView recruitmentAddressLabel;
    private TextView rprTypeLabel;
    private TextView rprAddressLabel;
    private TextView marriageLabel;

    //内容View
    private TextView cardEndDateText;
    /**
     * Each one pairs by name with the row and caption above it, and setUserInfo writes all twelve.
     */
    private TextView workFactoryText;
    private TextView inZentariaDateText;
    private TextView inGroupDateText;
    private TextView inYearsText;
    private TextView employeeTypeText;
    private TextView educationText;
    private TextView politicalText;
    private TextView recruitmentAddressText;
    private TextView rprTypeText;
    private TextView rprAddressText;
    private TextView marriageText;


    /**
     * bindViews must run before setLabels, because setLabels writes to the views that bindViews
     * finds.
     */
    public UserInfoBinder(Activity acitvity) {
        this.activity = acitvity;
        bindViews();
        setLabels();
    }

    /**
     * Nine captions are fixed Chinese strings; education, political aspect and marital status come
     * from string resources and so follow the app's locale.
     */
    private void setLabels() {
        cardEndDateLabel.setText("身份证迄止日");
        workFactoryLabel.setText("厂区");
        inZentariaDateLabel.setText("入厂日期");
        inGroupDateLabel.setText("入事业群日期");
        inYearsLabel.setText("年资");
        employeeTypeLabel.setText("用工类型");
        educationLabel.setText(activity.getResources().getString(R.string.educational_information));
        politicalLabel.setText(activity.getResources().getString(R.string.political_landscape));
        recruitmentAddressLabel.setText("籍贯");
        rprTypeLabel.setText("户口类型");
        rprAddressLabel.setText("户籍所在地");
        marriageLabel.setText(activity.getResources().getString(R.string.marital_status));
    }

    private void bindViews() {
        // Rows are looked up across the activity's whole view tree; a missing include id yields
        // null, and the child lookups below would then fail.
        cardEndDateRow = (LinearLayout) activity.findViewById(R.id.card_end_date_include);
        workFactoryRow = (LinearLayout) activity.findViewById(R.id.work_factory_include);
        inZentariaDateRow = (LinearLayout) activity.findViewById(R.id.in_zentaria_date_include);
        inGroupDateRow = (LinearLayout) activity.findViewById(R.id.in_group_date_include);
        inYearsRow = (LinearLayout) activity.findViewById(R.id.in_years_include);
        employeeTypeRow = (LinearLayout) activity.findViewById(R.id.employee_type_include);
        educationRow = (LinearLayout) activity.findViewById(R.id.education_include);
        politicalRow = (LinearLayout) activity.findViewById(R.id.political_aspect_include);
        recruitmentAddressRow = (LinearLayout) activity.findViewById(R.id.recruitment_address_include);
        rprTypeRow = (LinearLayout) activity.findViewById(R.id.rpr_type_include);
        rprAddressRow = (LinearLayout) activity.findViewById(R.id.rpr_address_include);
        marriageRow = (LinearLayout) activity.findViewById(R.id.is_marry_include);

        // Searching inside each row rather than the activity matters: every row contains the id
        // tv_info_title, so activity.findViewById would return only one of them.
        cardEndDateLabel = (TextView) cardEndDateRow.findViewById(R.id.tv_info_title);
        workFactoryLabel = (TextView) workFactoryRow.findViewById(R.id.tv_info_title);
        inZentariaDateLabel = (TextView) inZentariaDateRow.findViewById(R.id.tv_info_title);
        inGroupDateLabel = (TextView) inGroupDateRow.findViewById(R.id.tv_info_title);
        inYearsLabel = (TextView) inYearsRow.findViewById(R.id.tv_info_title);
        employeeTypeLabel = (TextView) employeeTypeRow.findViewById(R.id.tv_info_title);
        educationLabel = (TextView) educationRow.findViewById(R.id.tv_info_title);
        politicalLabel = (TextView) politicalRow.findViewById(R.id.tv_info_title);
        recruitmentAddressLabel = (TextView) recruitmentAddressRow.findViewById(R.id.tv_info_title);
        rprTypeLabel = (TextView) rprTypeRow.findViewById(R.id.tv_info_title);
        rprAddressLabel = (TextView) rprAddressRow.findViewById(R.id.tv_info_title);
        marriageLabel = (TextView) marriageRow.findViewById(R.id.tv_info_title);

        // Same approach for the value views, which all share the id tv_info_content.
        cardEndDateText = (TextView) cardEndDateRow.findViewById(R.id.tv_info_content);
        workFactoryText = (TextView) workFactoryRow.findViewById(R.id.tv_info_content);
        inZentariaDateText = (TextView) inZentariaDateRow.findViewById(R.id.tv_info_content);
        inGroupDateText = (TextView) inGroupDateRow.findViewById(R.id.tv_info_content);
        inYearsText = (TextView) inYearsRow.findViewById(R.id.tv_info_content);
        employeeTypeText = (TextView) employeeTypeRow.findViewById(R.id.tv_info_content);
        educationText = (TextView) educationRow.findViewById(R.id.tv_info_content);
        politicalText = (TextView) politicalRow.findViewById(R.id.tv_info_content);
        recruitmentAddressText = (TextView) recruitmentAddressRow.findViewById(R.id.tv_info_content);
        rprTypeText = (TextView) rprTypeRow.findViewById(R.id.tv_info_content);
        rprAddressText = (TextView) rprAddressRow.findViewById(R.id.tv_info_content);
        marriageText = (TextView) marriageRow.findViewById(R.id.tv_info_content);
    }

    public void setUserInfo(UserBaseInfoResult result) {
        // result must be non-null. Each getter's text replaces the row's content, and the captions
        // are left unchanged.
        cardEndDateText.setText(result.getCardEndDate());
        workFactoryText.setText(result.getWorkFactory());
        inZentariaDateText.setText(result.getInZentariaDate());
        inGroupDateText.setText(result.getInGroupDate());
        inYearsText.setText(result.getInYears());
        employeeTypeText.setText(result.getEmployeeType());
        educationText.setText(result.getEducation());
        politicalText.setText(result.getPoliticalAspect());
        recruitmentAddressText.setText(result.getRecruitmentAddress());
        rprTypeText.setText(result.getRprType());
        rprAddressText.setText(result.getRprAddress());
        marriageText.setText(result.getMarryState());
    }
}
