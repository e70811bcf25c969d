/*
 * Fills a screen of labelled user-profile rows. Each row is an included layout in the activity
 * that holds a title and a content TextView under the shared ids tv_info_title and
 * tv_info_content. The constructor first resolves all nineteen rows and their two text views, then
 * writes the fixed labels. After that, bindUserInfo copies one UserBaseInfoResult's fields into
 * the content views. The activity's content view must already hold every include id when this
 * object is built.
 */
package com.zentaria.iportal.view;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.iportal.bean.UserBaseInfoResult;
import com.zentaria.iportalandroid.R;

public class UserInfoView {

	/**
	 * Label views, one per row, written once by bindLabels.
	 */
	private TextView corporationTitle;
	private TextView deptNameTitle;
	private TextView workFactoryTitle;
	private TextView inZentariaDateTitle;
	private TextView inGroupDateTitle;
	private TextView inYearsTitle;
	private TextView postAbilityTitle;
	private TextView employeeTypeTitle;
	private TextView postRankTitle;
	private TextView committeeTitle;
	private TextView headShipTitle;
	private TextView professionalTitle;
	private TextView technologyTitle;
	private TextView postLevelTitle;
	private TextView suiXianTitle;
	private TextView isKeyTitle;
	private TextView overtimeModeTitle;
	private TextView controlSystemTitle;
	private TextView dlidlTitle;

	/**
	 * Value views, one per row, rewritten on each bindUserInfo call.
	 */
	private TextView corporationContent;
	private TextView deptNameContent;
	private TextView workFactoryContent;
	private TextView inZentariaDateContent;
	private TextView inGroupDateContent;
	private TextView inYearsContent;
	private TextView postAbilityContent;
	private TextView employeeTypeContent;
	private TextView postRankContent;
	private TextView committeeContent;
	private TextView headShipContent;
	private TextView technologyContent;
	private TextView professionalContent;
	private TextView postLevelContent;
	private TextView suiXianContent;
	private TextView isKeyContent;
	private TextView overtimeModeContent;
	private TextView controlSystemContent;
	private TextView dlidlContent;

	/**
	 * Row containers; each one scopes the lookup of its own title and content.
	 */
	private LinearLayout corporationRow;
	private LinearLayout deptNameRow;
	private LinearLayout workFactoryRow;
	private LinearLayout inZentariaDateRow;
	private LinearLayout inGroupDateRow;
	private LinearLayout inYearsRow;
	private LinearLayout postAbilityRow;
	private LinearLayout employeeTypeRow;
	private LinearLayout postRankRow;
	private LinearLayout committeeRow;
	private LinearLayout headShipRow;
	private LinearLayout technologyRow;
	private LinearLayout professionalRow;
	private LinearLayout postLevelRow;
	private LinearLayout suiXianRow;
	private LinearLayout isKeyRow;
	private LinearLayout overtimeModeRow;
	private LinearLayout controlSystemRow;
	private LinearLayout dlidlRow;

	/**
	 * Host activity; it supplies both the view hierarchy and the resources for the one label read
	 * from strings.
	 */
	private Activity activity;

	/**
	 * findViews must run before bindLabels, because bindLabels writes into the title views that
	 * findViews assigns; reversed, every setText would hit a null field. Building this before the
	 * activity has set its content view makes findViewById return null, and the row lookups then
	 * fail.
	 */
	public UserInfoView(Activity activity) {
		this.activity = activity;
		findViews();
		bindLabels();
	}

	/**
	 * Labels are fixed Chinese text, except the qualification-level row, which reads
	 * R.string.qualification_level through the activity's resources.
	 */
	private void bindLabels() {
		corporationTitle.setText("法人");
		deptNameTitle.setText("部门");
		workFactoryTitle.setText("厂区");
		inZentariaDateTitle.setText("入厂日期");
		inGroupDateTitle.setText("入事业群日期");
		inYearsTitle.setText("年资");
		postAbilityTitle.setText("职能");
		employeeTypeTitle.setText("用工类型");
		postRankTitle.setText("职系");
		committeeTitle.setText("技委会");
		headShipTitle.setText("管理职");
		technologyTitle.setText("工程技术职");
		professionalTitle.setText("专案行政职");
		postLevelTitle.setText(activity.getResources().getString(R.string.qualification_level));
		suiXianTitle.setText("随线性质");
		isKeyTitle.setText("是否关键工站人员");
		overtimeModeTitle.setText("加班类别");
		controlSystemTitle.setText("管制系统");
		dlidlTitle.setText("直间接关系");
	}

	/**
	 * Resolves views in three passes: first each row by its include id on the activity, then the
	 * title and then the content inside each row.
	 */
	private void findViews() {
		// Each include id must resolve to a LinearLayout, or the cast throws ClassCastException.
		corporationRow = (LinearLayout) activity.findViewById(R.id.corporation_include);
		deptNameRow = (LinearLayout) activity.findViewById(R.id.dept_name_include);
		workFactoryRow = (LinearLayout) activity.findViewById(R.id.work_factory_include);
		inZentariaDateRow = (LinearLayout) activity.findViewById(R.id.in_zentaria_date_include);
		inGroupDateRow = (LinearLayout) activity.findViewById(R.id.in_group_date_include);
		inYearsRow = (LinearLayout) activity.findViewById(R.id.in_years_include);
		postAbilityRow = (LinearLayout) activity.findViewById(R.id.post_ability_include);
		employeeTypeRow = (LinearLayout) activity.findViewById(R.id.employee_type_include);
		postRankRow = (LinearLayout) activity.findViewById(R.id.post_rank_include);
		committeeRow = (LinearLayout) activity.findViewById(R.id.committee_include);
		headShipRow = (LinearLayout) activity.findViewById(R.id.head_ship_include);
		technologyRow = (LinearLayout) activity.findViewById(R.id.technology_include);
		professionalRow = (LinearLayout) activity.findViewById(R.id.professional_include);
		postLevelRow = (LinearLayout) activity.findViewById(R.id.post_level_include);
		suiXianRow = (LinearLayout) activity.findViewById(R.id.sui_xian_include);
		isKeyRow = (LinearLayout) activity.findViewById(R.id.is_key_include);
		overtimeModeRow = (LinearLayout) activity.findViewById(R.id.overtime_mode_include);
		controlSystemRow = (LinearLayout) activity.findViewById(R.id.control_system_include);
		dlidlRow = (LinearLayout) activity.findViewById(R.id.dlidl_include);

		// Every row reuses tv_info_title, so searching the whole activity would return only one
		// match. Searching within each row gives each label its own view.
		corporationTitle = (TextView) corporationRow.findViewById(R.id.tv_info_title);
		deptNameTitle = (TextView) deptNameRow.findViewById(R.id.tv_info_title);
		workFactoryTitle = (TextView) workFactoryRow.findViewById(R.id.tv_info_title);
		inZentariaDateTitle = (TextView) inZentariaDateRow.findViewById(R.id.tv_info_title);
		inGroupDateTitle = (TextView) inGroupDateRow.findViewById(R.id.tv_info_title);
		inYearsTitle = (TextView) inYearsRow.findViewById(R.id.tv_info_title);
		postAbilityTitle = (TextView) postAbilityRow.findViewById(R.id.tv_info_title);
		employeeTypeTitle = (TextView) employeeTypeRow.findViewById(R.id.tv_info_title);
		postRankTitle = (TextView) postRankRow.findViewById(R.id.tv_info_title);
		committeeTitle = (TextView) committeeRow.findViewById(R.id.tv_info_title);
		headShipTitle = (TextView) headShipRow.findViewById(R.id.tv_info_title);
		technologyTitle = (TextView) technologyRow.findViewById(R.id.tv_info_title);
		professionalTitle = (TextView) professionalRow.findViewById(R.id.tv_info_title);
		postLevelTitle = (TextView) postLevelRow.findViewById(R.id.tv_info_title);
		suiXianTitle = (TextView) suiXianRow.findViewById(R.id.tv_info_title);
		isKeyTitle = (TextView) isKeyRow.findViewById(R.id.tv_info_title);
		overtimeModeTitle = (TextView) overtimeModeRow.findViewById(R.id.tv_info_title);
		controlSystemTitle = (TextView) controlSystemRow.findViewById(R.id.tv_info_title);
		dlidlTitle = (TextView) dlidlRow.findViewById(R.id.tv_info_title);

		// Same per-row scoping for the value views through the shared tv_info_content id.
		corporationContent = (TextView) corporationRow.findViewById(R.id.tv_info_content);
		deptNameContent = (TextView) deptNameRow.findViewById(R.id.tv_info_content);
		workFactoryContent = (TextView) workFactoryRow.findViewById(R.id.tv_info_content);
		inZentariaDateContent = (TextView) inZentariaDateRow.findViewById(R.id.tv_info_content);
		inGroupDateContent = (TextView) inGroupDateRow.findViewById(R.id.tv_info_content);
		inYearsContent = (TextView) inYearsRow.findViewById(R.id.tv_info_content);
		postAbilityContent = (TextView) postAbilityRow.findViewById(R.id.tv_info_content);
		employeeTypeContent = (TextView) employeeTypeRow.findViewById(R.id.tv_info_content);
		postRankContent = (TextView) postRankRow.findViewById(R.id.tv_info_content);
		committeeContent = (TextView) committeeRow.findViewById(R.id.tv_info_content);
		headShipContent = (TextView) headShipRow.findViewById(R.id.tv_info_content);
		technologyContent = (TextView) technologyRow.findViewById(R.id.tv_info_content);
		professionalContent = (TextView) professionalRow.findViewById(R.id.tv_info_content);
		postLevelContent = (TextView) postLevelRow.findViewById(R.id.tv_info_content);
		suiXianContent = (TextView) suiXianRow.findViewById(R.id.tv_info_content);
		isKeyContent = (TextView) isKeyRow.findViewById(R.id.tv_info_content);
		overtimeModeContent = (TextView) overtimeModeRow.findViewById(R.id.tv_info_content);
		controlSystemContent = (TextView) controlSystemRow.findViewById(R.id.tv_info_content);
		dlidlContent = (TextView) dlidlRow.findViewById(R.id.tv_info_content);
	}

	/**
	 * data must be non-null, since every line calls a getter on it. Each getter feeds the content
	 * view of the row with the matching title; the technology and professional rows read
	 * getTechnologyName and getProfessionalName.
	 */
	public void bindUserInfo(UserBaseInfoResult data) {
		// Values are written in the same row order as in findViews and bindLabels. Adding a row
		// therefore means adding its three fields, its three lookups, a label and a line here.
		corporationContent.setText(data.getCorporation());
		deptNameContent.setText(data.getDeptName());
		workFactoryContent.setText(data.getWorkFactory());
		inZentariaDateContent.setText(data.getInZentariaDate());
		inGroupDateContent.setText(data.getInGroupDate());
		inYearsContent.setText(data.getInYears());
		postAbilityContent.setText(data.getPostAbility());
		employeeTypeContent.setText(data.getEmployeeType());
		postRankContent.setText(data.getPostRank());
		committeeContent.setText(data.getCommittee());
		headShipContent.setText(data.getHeadShip());
		technologyContent.setText(data.getTechnologyName());
		professionalContent.setText(data.getProfessionalName());
		postLevelContent.setText(data.getPostLevel());
		suiXianContent.setText(data.getSuiXian());
		isKeyContent.setText(data.getIsKey());
		overtimeModeContent.setText(data.getOvertimeMode());
		controlSystemContent.setText(data.getControlSystem());
		dlidlContent.setText(data.getdLIDL());
	}

}
