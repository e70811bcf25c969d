/*
 * Fills a profile screen of twelve label/value rows inside an existing Activity. Each row is an
 * included layout that reuses the same two child ids, one for the label and one for the value. The
 * constructor looks up every row and its two text views, then writes the fixed labels.
 * initUserInfo later copies the matching fields of a UserBaseInfoResult into the value views and
 * can be called again to refresh them. The Activity's content view must already be set before this
 * class is constructed.
 */
package com.zentaria.iportal.view;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.iportal.bean.UserBaseInfoResult;
import com.zentaria.iportalandroid.R;

/**
 * Holds view references only. It keeps nothing from the info object passed to initUserInfo.
 */
public class BaseInfoView {
    private Activity activity;
    /**
     * Row containers, one per included row, used to scope the lookups of each row's child views.
     */
    private LinearLayout card_end_date_include, work_factory_include,
            in_zentaria_date_include, in_group_date_include, in_years_include,
            employee_type_include, is_marry_include, education_include,
            political_aspect_include, recruitment_address_include,
            rpr_type_include, rpr_address_include;

    /**
     * Label views, one per row, each found by the shared tv_info_title id inside its own row.
     */
    private TextView card_end_date_tv, work_factory_tv, in_zentaria_date_tv,
            in_group_date_tv, in_years_tv, employee_type_tv,
            is_marry_tv, education_tv, political_aspect_tv,
            recruitment_address_tv, rpr_type_tv,
            rpr_address_tv;

    /**
     * Value views, one per row, each found by the shared tv_info_content id and written by
     * initUserInfo.
     */
    private TextView card_end_date, work_factory, in_zentaria_date,
            in_group_date, in_years, employee_type,
            is_marry, education, political_aspect,
            recruitment_address, rpr_type,
            rpr_address;

    /**
     * initView must run before initData, since initData writes into the label views that initView
     * finds.
     */
    public BaseInfoView(Activity activity) {
        this.activity = activity;
        initView();
        initData();
    }

    private void initView() {
        // activity.findViewById returns null if the content view is not set yet or lacks a row id.
        // The child lookups on that row below would then throw.
        card_end_date_include = (LinearLayout) activity.findViewById(R.id.card_end_date_include);
        work_factory_include = (LinearLayout) activity.findViewById(R.id.work_factory_include);
        in_zentaria_date_include = (LinearLayout) activity.findViewById(R.id.in_zentaria_date_include);
        in_group_date_include = (LinearLayout) activity.findViewById(R.id.in_group_date_include);
        in_years_include = (LinearLayout) activity.findViewById(R.id.in_years_include);
        employee_type_include = (LinearLayout) activity.findViewById(R.id.employee_type_include);
        education_include = (LinearLayout) activity.findViewById(R.id.education_include);
        political_aspect_include = (LinearLayout) activity.findViewById(R.id.political_aspect_include);
        recruitment_address_include = (LinearLayout) activity.findViewById(R.id.recruitment_address_include);
        rpr_type_include = (LinearLayout) activity.findViewById(R.id.rpr_type_include);
        rpr_address_include = (LinearLayout) activity.findViewById(R.id.rpr_address_include);
        is_marry_include = (LinearLayout) activity.findViewById(R.id.is_marry_include);

        // Each lookup goes through its row container because every row reuses the same child ids.
        // Searching from the activity would return the first matching view for all twelve rows.
        card_end_date_tv = (TextView) card_end_date_include.findViewById(R.id.tv_info_title);
        work_factory_tv = (TextView) work_factory_include.findViewById(R.id.tv_info_title);
        in_zentaria_date_tv = (TextView) in_zentaria_date_include.findViewById(R.id.tv_info_title);
        in_group_date_tv = (TextView) in_group_date_include.findViewById(R.id.tv_info_title);
        in_years_tv = (TextView) in_years_include.findViewById(R.id.tv_info_title);
        employee_type_tv = (TextView) employee_type_include.findViewById(R.id.tv_info_title);
        education_tv = (TextView) education_include.findViewById(R.id.tv_info_title);
        political_aspect_tv = (TextView) political_aspect_include.findViewById(R.id.tv_info_title);
        recruitment_address_tv = (TextView) recruitment_address_include.findViewById(R.id.tv_info_title);
        rpr_type_tv = (TextView) rpr_type_include.findViewById(R.id.tv_info_title);
        rpr_address_tv = (TextView) rpr_address_include.findViewById(R.id.tv_info_title);
        is_marry_tv = (TextView) is_marry_include.findViewById(R.id.tv_info_title);
        
        card_end_date = (TextView) card_end_date_include.findViewById(R.id.tv_info_content);
        work_factory = (TextView) work_factory_include.findViewById(R.id.tv_info_content);
        in_zentaria_date = (TextView) in_zentaria_date_include.findViewById(R.id.tv_info_content);
        in_group_date = (TextView) in_group_date_include.findViewById(R.id.tv_info_content);
        in_years = (TextView) in_years_include.findViewById(R.id.tv_info_content);
        employee_type = (TextView) employee_type_include.findViewById(R.id.tv_info_content);
        education = (TextView) education_include.findViewById(R.id.tv_info_content);
        political_aspect = (TextView) political_aspect_include.findViewById(R.id.tv_info_content);
        recruitment_address = (TextView) recruitment_address_include.findViewById(R.id.tv_info_content);
        rpr_type = (TextView) rpr_type_include.findViewById(R.id.tv_info_content);
        rpr_address = (TextView) rpr_address_include.findViewById(R.id.tv_info_content);
        is_marry = (TextView) is_marry_include.findViewById(R.id.tv_info_content);

    }

    private void initData() {
        // The labels are fixed strings written once during construction. Only the value views
        // change afterwards.
        card_end_date_tv.setText("身份证迄止日");
        work_factory_tv.setText("厂区");
        in_zentaria_date_tv.setText("入厂日期");
        in_group_date_tv.setText("入事业群日期");
        in_years_tv.setText("年资");
        employee_type_tv.setText("用工类型");
        education_tv.setText("学历信息");
        political_aspect_tv.setText("政治面貌");
        recruitment_address_tv.setText("籍贯");
        rpr_type_tv.setText("户口类型");
        rpr_address_tv.setText("户籍所在地");
        is_marry_tv.setText("婚姻状况");
    }
    
    /**
     * userBaseInfo must be non-null. Each getter's result replaces the previous text of its row,
     * so calling this again with a new object redraws every value.
     */
    public void initUserInfo(UserBaseInfoResult userBaseInfo){
        card_end_date.setText(userBaseInfo.getCardEndDate());
        work_factory.setText(userBaseInfo.getWorkFactory());
        in_zentaria_date.setText(userBaseInfo.getInZentariaDate());
        in_group_date.setText(userBaseInfo.getInGroupDate());
        in_years.setText(userBaseInfo.getInYears());
        employee_type.setText(userBaseInfo.getEmployeeType());
        education.setText(userBaseInfo.getEducation());
        political_aspect.setText(userBaseInfo.getPoliticalAspect());
        recruitment_address.setText(userBaseInfo.getRecruitmentAddress());
        rpr_type.setText(userBaseInfo.getRprType());
        rpr_address.setText(userBaseInfo.getRprAddress());
        is_marry.setText(userBaseInfo.getMarryState());
    }

}
