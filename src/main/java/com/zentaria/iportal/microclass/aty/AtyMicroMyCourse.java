/*
 * Shows the user's courses as four tabs over one fragment container. Each tab TextView carries its
 * index as a tag; a click reads that tag and calls changeTab, which restyles every tab in tvs and
 * swaps the matching entry of frgList into the container. tvs, frgList and mCurrentFrgment are
 * shared by these steps, so onCreate must build the views and the fragment list before the first
 * changeTab(0).
 */
package com.zentaria.iportal.microclass.aty;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的课程
 */
public class AtyMicroMyCourse extends AtyBase {
	private TextView title;
	private Button btn_back;
	private ImageView img_close;
	/**
	 * Tab views kept in the same order as frgList, so index i in tvs selects fragment i.
	 */
	private List<TextView> tvs;
	private TextView course_one, course_two, course_three, course_four,
			course_five;

	private List<Fragment> frgList;

	/**
	 * Null only before the first changeTab, so the first switch hides only the fragments the
	 * manager restored.
	 */
	private Fragment mCurrentFrgment = null;

	/**
	 * 获取网络状态
	 */
	@Override
	public boolean getNetworkstate() {
		return super.getNetworkstate();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		/* 将自己从Allpication管理列表里移除 */
		app.unregisterActivity(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The course cases pass the tag set in initView, 0 to 3, straight to changeTab.
		switch (v.getId()) {
			case R.id.btn_back:
				onBackPressed();
				break;
			case R.id.course_one:
				int position_one = (Integer) course_one.getTag();
				changeTab(position_one);
				break;
			case R.id.course_three:
				int position_three = (Integer) course_three.getTag();
				changeTab(position_three);
				break;
			case R.id.course_four:
				int four = (Integer) course_four.getTag();
				changeTab(four);
				break;
			case R.id.course_five:
				int five = (Integer) course_five.getTag();
				changeTab(five);
				break;
			case R.id.img_close:
				app.finishActivitiesByName("com.zentaria.iportal.microclass");
				break;
		}
	}

	/**
	 * Makes the selected tab unclickable and shaded and returns the others to clickable black on
	 * white. For example, position 2 highlights course_four and shows the fragment at frgList
	 * index 2.
	 */
	private void changeTab(int position) {
		for (int i = 0; i < tvs.size(); i++) {
			if (position == i) {
				tvs.get(i).setClickable(false);
				tvs.get(i).setTextColor(
						getResources().getColor(R.color.micro_purple));
				tvs.get(i).setBackgroundColor(
						getResources().getColor(com.zentaria.dallas_mo.R.color.micro_bg_gray));

			} else {
				tvs.get(i).setClickable(true);
				tvs.get(i).setTextColor(
						getResources().getColor(com.zentaria.dallas_mo.R.color.black));
				tvs.get(i).setBackgroundColor(
						getResources().getColor(com.zentaria.dallas_mo.R.color.white));
			}
		}

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if(mCurrentFrgment != null){
			transaction.hide(mCurrentFrgment);
		} else {
			for (Fragment f : frgList) {
				// Fragments are tagged with their class name, so any the manager recreated after a
				// configuration change can be found by that tag and hidden.
				Fragment restored = getSupportFragmentManager().findFragmentByTag(f.getClass().getName());
				if (restored != null) {
					transaction.hide(restored);
				}
			}
		}
		// Prefers the instance the manager already holds. The fresh one from frgList is used only
		// when none carries this tag, which avoids adding a second copy.
		Fragment to = getSupportFragmentManager().findFragmentByTag(frgList.get(position).getClass().getName());
		if (to == null) {
			to = frgList.get(position);
		}
		mCurrentFrgment = to;
		// A new fragment is added under its class-name tag so later lookups in this method find
		// it; one already added is just shown again.
		if (!to.isAdded()) {
			transaction.add(R.id.frg_course_status, to, to.getClass().getName());
		}else {
			transaction.show(to);
		}
		transaction.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_micro_my_course);
		app.registerActivity(this);

		// initView fills tvs and the tags, and initFrgList builds frgList; both must run before
		// changeTab(0) selects the first tab.
		initView();
		initFrgList();
		setListener();
		changeTab(0);
	}

	private void initFrgList() {
		frgList = new ArrayList<Fragment>();
		frgList.add(new FrgMyCourseToStart());
		frgList.add(new FrgMyCoursePendingExamination());
		frgList.add(new FrgMyCourseCompletion());
		frgList.add(new FrgMyCourseToEvaluate());
	}

	/**
	 * 初始化View对象
	 */
	private void initView() {
		btn_back = (Button) findViewById(R.id.btn_back);
		title = (TextView) findViewById(butterknife.R.id.title);
		img_close = (ImageView) findViewById(R.id.img_close);

		course_one = (TextView) findViewById(R.id.course_one);
		course_two = (TextView) findViewById(R.id.course_two);
		course_three = (TextView) findViewById(R.id.course_three);
		course_four = (TextView) findViewById(R.id.course_four);
		course_five = (TextView) findViewById(R.id.course_five);

		title.setText(mContext.getResources().getString(R.string.my_course));

		course_one.setTag(0);
		course_three.setTag(1);
		course_four.setTag(2);
		course_five.setTag(3);

		tvs = new ArrayList<TextView>();
		tvs.add(course_one);
		tvs.add(course_three);
		tvs.add(course_four);
		tvs.add(course_five);
	}

	/**
	 * 设置监听事件
	 */
	private void setListener() {
		btn_back.setOnClickListener(this);

		course_one.setOnClickListener(this);
		course_two.setOnClickListener(this);
		course_three.setOnClickListener(this);
		course_four.setOnClickListener(this);
		course_five.setOnClickListener(this);
		img_close.setOnClickListener(this);
	}

}
