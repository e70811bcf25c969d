/*
 * Fills a read-only organization-details screen that is already part of the given activity's
 * layout. The constructor looks up nineteen row layouts, takes a title label and a content label
 * from each, and writes fixed Chinese captions into the titles. initUserInfo later copies the
 * matching fields of a UserBaseInfoResult into the content labels. The three field groups are
 * parallel: a row, its title and its content share a name stem, so adding a row means editing all
 * three declarations and every method below.
 */
package com.zentaria.iportal.view;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.iportal.bean.UserBaseInfoResult;
import com.zentaria.iportalandroid.R;

public class OrganizeView {
	/**
	 * Host activity. Its content view must already be set, because every lookup in initView
	 * searches it.
	 */
	private Activity activity;
	/**
	 * Row containers found by id in the activity. Every row holds its own title and content label,
	 * so the two child ids repeat across all nineteen rows.
	 */
	private LinearLayout corporation_include, dept_name_include,
			work_factory_include, in_zentaria_date_include,
			in_group_date_include, in_years_include, post_ability_include,
			employee_type_include, post_rank_include, committee_include,
			head_ship_include, technology_include, professional_include,
			post_level_include, sui_xian_include, is_key_include,
			overtime_mode_include, control_system_include, dlidl_include;
	/**
	 * Caption label of each row. initData fills it once and nothing changes it afterwards.
	 */
	private TextView corporation_tv, dept_name_tv, work_factory_tv,
			in_zentaria_date_tv, in_group_date_tv, in_years_tv,
			post_ability_tv, employee_type_tv, post_rank_tv, committee_tv,
			head_ship_tv, technology_tv, professional_tv, post_level_tv,
			sui_xian_tv, is_key_tv, overtime_mode_tv, control_system_tv,
			dlidl_tv;
	/**
	 * Value label of each row, written only by initUserInfo.
	 */
	private TextView corporation, dept_name, work_factory, in_zentaria_date,
			in_group_date, in_years, post_ability, employee_type, post_rank,
			committee, head_ship, technology, professional, post_level,
			sui_xian, is_key, overtime_mode, control_system, dlidl;

	/**
	 * Must run after the activity has set its content view. All lookups happen here, once, and the
	 * captions are written before any user data arrives.
	 */
	public OrganizeView(Activity mActivity) {
		activity = mActivity;
		// initView has to run first, because initData dereferences the title labels that initView
		// assigns.
		initView();
		initData();
	}

	/**
	 * Finds the rows in the activity, then finds each label inside its own row. Searching the row
	 * instead of the activity matters because all rows use the same two child ids; an
	 * activity-wide search would return the first row's labels for every row. A missing row id
	 * yields null, and the scoped lookup on that row then throws NullPointerException.
	 */
	private void initView() {
		corporation_include = (LinearLayout) activity
				.findViewById(R.id.corporation_include);
		dept_name_include = (LinearLayout) activity
				.findViewById(R.id.dept_name_include);
		work_factory_include = (LinearLayout) activity
				.findViewById(R.id.work_factory_include);
		in_zentaria_date_include = (LinearLayout) activity
				.findViewById(R.id.in_zentaria_date_include);
		in_group_date_include = (LinearLayout) activity
				.findViewById(R.id.in_group_date_include);
		in_years_include = (LinearLayout) activity
				.findViewById(R.id.in_years_include);
		post_ability_include = (LinearLayout) activity
				.findViewById(R.id.post_ability_include);
		employee_type_include = (LinearLayout) activity
				.findViewById(R.id.employee_type_include);
		post_rank_include = (LinearLayout) activity
				.findViewById(R.id.post_rank_include);
		committee_include = (LinearLayout) activity
				.findViewById(R.id.committee_include);
		head_ship_include = (LinearLayout) activity
				.findViewById(R.id.head_ship_include);
		technology_include = (LinearLayout) activity
				.findViewById(R.id.technology_include);
		professional_include = (LinearLayout) activity
				.findViewById(R.id.professional_include);
		post_level_include = (LinearLayout) activity
				.findViewById(R.id.post_level_include);
		sui_xian_include = (LinearLayout) activity
				.findViewById(R.id.sui_xian_include);
		is_key_include = (LinearLayout) activity
				.findViewById(R.id.is_key_include);
		overtime_mode_include = (LinearLayout) activity
				.findViewById(R.id.overtime_mode_include);
		control_system_include = (LinearLayout) activity
				.findViewById(R.id.control_system_include);
		dlidl_include = (LinearLayout) activity
				.findViewById(R.id.dlidl_include);

		// Titles: tv_info_title, looked up inside each row.
		corporation_tv = (TextView) corporation_include
				.findViewById(R.id.tv_info_title);
		dept_name_tv = (TextView) dept_name_include
				.findViewById(R.id.tv_info_title);
		work_factory_tv = (TextView) work_factory_include
				.findViewById(R.id.tv_info_title);
		in_zentaria_date_tv = (TextView) in_zentaria_date_include
				.findViewById(R.id.tv_info_title);
		in_group_date_tv = (TextView) in_group_date_include
				.findViewById(R.id.tv_info_title);
		in_years_tv = (TextView) in_years_include
				.findViewById(R.id.tv_info_title);
		post_ability_tv = (TextView) post_ability_include
				.findViewById(R.id.tv_info_title);
		employee_type_tv = (TextView) employee_type_include
				.findViewById(R.id.tv_info_title);
		post_rank_tv = (TextView) post_rank_include
				.findViewById(R.id.tv_info_title);
		committee_tv = (TextView) committee_include
				.findViewById(R.id.tv_info_title);
		head_ship_tv = (TextView) head_ship_include
				.findViewById(R.id.tv_info_title);
		technology_tv = (TextView) technology_include
				.findViewById(R.id.tv_info_title);
		professional_tv = (TextView) professional_include
				.findViewById(R.id.tv_info_title);
		post_level_tv = (TextView) post_level_include
				.findViewById(R.id.tv_info_title);
		sui_xian_tv = (TextView) sui_xian_include
				.findViewById(R.id.tv_info_title);
		is_key_tv = (TextView) is_key_include.findViewById(R.id.tv_info_title);
		overtime_mode_tv = (TextView) overtime_mode_include
				.findViewById(R.id.tv_info_title);
		control_system_tv = (TextView) control_system_include
				.findViewById(R.id.tv_info_title);
		dlidl_tv = (TextView) dlidl_include.findViewById(R.id.tv_info_title);

		// Contents: tv_info_content, looked up inside each row and paired with the title found
		// above in the same row.
		corporation = (TextView) corporation_include
				.findViewById(R.id.tv_info_content);
		dept_name = (TextView) dept_name_include
				.findViewById(R.id.tv_info_content);
		work_factory = (TextView) work_factory_include
				.findViewById(R.id.tv_info_content);
		in_zentaria_date = (TextView) in_zentaria_date_include
				.findViewById(R.id.tv_info_content);
		in_group_date = (TextView) in_group_date_include
				.findViewById(R.id.tv_info_content);
		in_years = (TextView) in_years_include
				.findViewById(R.id.tv_info_content);
		post_ability = (TextView) post_ability_include
				.findViewById(R.id.tv_info_content);
		employee_type = (TextView) employee_type_include
				.findViewById(R.id.tv_info_content);
		post_rank = (TextView) post_rank_include
				.findViewById(R.id.tv_info_content);
		committee = (TextView) committee_include
				.findViewById(R.id.tv_info_content);
		head_ship = (TextView) head_ship_include
				.findViewById(R.id.tv_info_content);
		technology = (TextView) technology_include
				.findViewById(R.id.tv_info_content);
		professional = (TextView) professional_include
				.findViewById(R.id.tv_info_content);
		post_level = (TextView) post_level_include
				.findViewById(R.id.tv_info_content);
		sui_xian = (TextView) sui_xian_include
				.findViewById(R.id.tv_info_content);
		is_key = (TextView) is_key_include.findViewById(R.id.tv_info_content);
		overtime_mode = (TextView) overtime_mode_include
				.findViewById(R.id.tv_info_content);
		control_system = (TextView) control_system_include
				.findViewById(R.id.tv_info_content);
		dlidl = (TextView) dlidl_include.findViewById(R.id.tv_info_content);
	}

	/**
	 * Writes the fixed captions. They are never rewritten, so a refresh only needs to touch the
	 * content labels.
	 */
	private void initData() {
		corporation_tv.setText("法人");
		dept_name_tv.setText("部门");
		work_factory_tv.setText("厂区");
		in_zentaria_date_tv.setText("入厂日期");
		in_group_date_tv.setText("入事业群日期");
		in_years_tv.setText("年资");
		post_ability_tv.setText("职能");
		employee_type_tv.setText("用工类型");
		post_rank_tv.setText("职系");
		committee_tv.setText("技委会");
		head_ship_tv.setText("管理职");
		technology_tv.setText("工程技术职");
		professional_tv.setText("专案行政职");
		post_level_tv.setText("资位");
		sui_xian_tv.setText("随线性质");
		is_key_tv.setText("是否关键工站人员");
		overtime_mode_tv.setText("加班类别");
		control_system_tv.setText("管制系统");
		dlidl_tv.setText("直间接关系");
	}

	/**
	 * Copies one result object into the value labels, in the same row order as the captions. The
	 * argument must be non-null. If a field on it is null, TextView shows empty text for that row.
	 * Calling this again refreshes the screen, since it only overwrites text.
	 */
	public void initUserInfo(UserBaseInfoResult userBaseInfo) {
		corporation.setText(userBaseInfo.getCorporation());
		dept_name.setText(userBaseInfo.getDeptName());
		work_factory.setText(userBaseInfo.getWorkFactory());
		in_zentaria_date.setText(userBaseInfo.getInZentariaDate());
		in_group_date.setText(userBaseInfo.getInGroupDate());
		in_years.setText(userBaseInfo.getInYears());
		post_ability.setText(userBaseInfo.getPostAbility());
		employee_type.setText(userBaseInfo.getEmployeeType());
		post_rank.setText(userBaseInfo.getPostRank());
		committee.setText(userBaseInfo.getCommittee());
		head_ship.setText(userBaseInfo.getHeadShip());
		technology.setText(userBaseInfo.getTechnologyName());
		professional.setText(userBaseInfo.getProfessionalName());
		post_level.setText(userBaseInfo.getPostLevel());
		sui_xian.setText(userBaseInfo.getSuiXian());
		is_key.setText(userBaseInfo.getIsKey());
		overtime_mode.setText(userBaseInfo.getOvertimeMode());
		control_system.setText(userBaseInfo.getControlSystem());
		dlidl.setText(userBaseInfo.getdLIDL());
	}
}
