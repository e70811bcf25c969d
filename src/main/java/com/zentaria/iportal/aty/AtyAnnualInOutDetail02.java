/*
 * Shows a screen of up to ten panels of yearly income and expense details, built from a
 * GetYearIncomeResult passed in the launching intent under the key "YEAR". onCreate inflates the
 * layout and reads that result. initView then looks up the ten panels and their title/content
 * TextViews and sizes each panel to the screen. initData walks the result's page list: each
 * entry's page number picks one panel, and its show flag either hides and removes that panel or
 * shows it and fills its slots. The view fields set in initView are the state initData writes to,
 * so initView must run first.
 */
package com.zentaria.iportal.aty;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.iportal.bean.GetYear;
import com.zentaria.iportal.bean.GetYearInCome;
import com.zentaria.iportal.bean.GetYearIncomeResult;
import com.zentaria.iportal.view.MyScrollView;
import com.zentaria.iportalandroid.R;

import java.util.List;

/**
 * Activity for the yearly detail pages; click handling is shared with AtyBase, and the back
 * button's listener is attached in initView.
 */
public class AtyAnnualInOutDetail02 extends AtyBase{

	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		// Only the back button is handled here; any other clicked view falls through with just the
		// base class handling.
		if (v.getId() == R.id.btn_back) {
			onBackPressed();
		}
		
	}
	
	/** scrollview */
	private MyScrollView my_scrool_view;
	/** title */
	private TextView title;
	/** 返回 */
	private Button btn_back;
	
	/**
	 * The ten page panels, matched to page numbers 1 to 10 in initData; each is sized to nearly a
	 * full screen in initView.
	 */
	private RelativeLayout ll_yearly_bill01,ll_yearly_bill02,ll_yearly_bill03,
	ll_yearly_bill04,ll_yearly_bill05,ll_yearly_bill06,
	ll_yearly_bill07,ll_yearly_bill08,ll_yearly_bill09,
	ll_yearly_bill10;
	
	/** 01 标题+内容 */
	private TextView tv_titile01,tv_content01;
	/** 02 标题+内容 */
	private TextView tv_titile02_1,tv_content02_1,tv_titile02_2,tv_content02_2;
	/** 03 标题+内容 */
	private TextView tv_titile03_1,tv_content03_1,tv_titile03_2,tv_content03_2;
	/** 04 标题+内容 */
	private TextView tv_titile04_1,tv_content04_1,tv_titile04_2,tv_content04_2;
	/** 05 标题+内容 */
	private TextView tv_titile05,tv_content05;
	/** 06 标题+内容 */
	private TextView tv_titile06_1,tv_content06_1,tv_titile06_2,tv_content06_2,tv_titile06_3,tv_content06_3;
	/** 07 标题+内容 */
	private TextView tv_titile07,tv_content07;
	/** 08 标题+内容 */
	private TextView tv_titile08_1,tv_content08_1,tv_titile08_2,tv_content08_2;
	/** 09 标题+内容 */
	private TextView tv_titile09_1,tv_content09_1,tv_titile09_2,tv_content09_2,tv_titile09_3,tv_content09_3,tv_titile09_4,tv_content09_4;
	/** 10 标题+内容 */
	private TextView tv_titile10_1,tv_content10_1,tv_titile10_2,tv_content10_2,tv_titile10_3,tv_content10_3,tv_titile10_4,tv_content10_4,
	tv_titile10_5,tv_content10_5;
	
	/**
	 * Data received from the launching intent; initData reads only its page list, so the extra
	 * must be present and of this type.
	 */
	private GetYearIncomeResult gYear;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_yearly_bill02);
		
		// The cast fails with ClassCastException if the "YEAR" extra holds another type; if the
		// extra is missing, gYear is null and initData fails on getList().
		gYear = (GetYearIncomeResult) getIntent().getSerializableExtra("YEAR");
		
		// Order matters: initView fills the view fields that initData writes into, so swapping
		// these calls would leave every TextView and panel null.
		initView();
		
		initData();
	}

	private void initData() {
		// Pages are handled in list order, not by page number, so if two entries share a page
		// number the later one overwrites the texts and visibility set by the earlier one.
		List<GetYear> list = gYear.getList();
		for (int i = 0; i < list.size(); i++) {
			
			// pageNO is a string parsed with Integer.valueOf, so a non-numeric value such as "a"
			// throws NumberFormatException; numbers outside 1 to 10 reach the default case and
			// change nothing.
			switch (Integer.valueOf(list.get(i).getPageNO())) {
			
			case 1:
				// The show flag is compared as a string: "0" hides the panel and "1" shows and
				// fills it; any other value leaves the panel as the layout defined it.
				if (list.get(i).getIsShow().equals("0")) {//0为消失
					ll_yearly_bill01.setVisibility(View.GONE);
					// Besides being set to GONE, the panel is also removed from the scroll view's
					// children.
					my_scrool_view.removeView(ll_yearly_bill01);
				} else if (list.get(i).getIsShow().equals("1")) {//1为可见
					ll_yearly_bill01.setVisibility(View.VISIBLE);
					// Single-slot pages (1, 5 and 7) read entry 0 directly, so their entry list
					// must hold at least one item or get(0) throws IndexOutOfBoundsException.
					List<GetYearInCome> listCome = list.get(i).getListCome();
					tv_titile01.setText(listCome.get(0).getTitile());
					tv_content01.setText(listCome.get(0).getContent());
				}
				break;

			case 2:
				if (list.get(i).getIsShow().equals("0")) {
					ll_yearly_bill02.setVisibility(View.GONE);
					my_scrool_view.removeView(ll_yearly_bill02);
				} else if (list.get(i).getIsShow().equals("1")) {
					ll_yearly_bill02.setVisibility(View.VISIBLE);
					List<GetYearInCome> listCome = list.get(i).getListCome();
					// Multi-slot pages copy entries by index into fixed slots; extra entries are
					// ignored, and missing ones leave the remaining slots with their layout text.
					// Example: page 2 with three entries fills slots 1 and 2 and drops the third;
					// with one entry, slot 2 keeps its layout text.
					for (int j = 0; j < listCome.size(); j++) {
						switch (j) {
						case 0:
							tv_titile02_1.setText(listCome.get(j).getTitile());
							tv_content02_1.setText(listCome.get(j).getContent());
							break;
						case 1:
							tv_titile02_2.setText(listCome.get(j).getTitile());
							tv_content02_2.setText(listCome.get(j).getContent());
							break;
						}
					}
					
				}
				break;

			case 3:
				if (list.get(i).getIsShow().equals("0")) {
					ll_yearly_bill03.setVisibility(View.GONE);
					 my_scrool_view .removeView(ll_yearly_bill03);
				} else if (list.get(i).getIsShow().equals("1")) {
					// Page 3 has two title/content slots, filled the same way as page 2.
					ll_yearly_bill03.setVisibility(View.VISIBLE);
					List<GetYearInCome> listCome = list.get(i).getListCome();
					for (int j = 0; j < listCome.size(); j++) {
						switch (j) {
						case 0:
							tv_titile03_1.setText(listCome.get(j).getTitile());
							tv_content03_1.setText(listCome.get(j).getContent());
							break;
						case 1:
							tv_titile03_2.setText(listCome.get(j).getTitile());
							tv_content03_2.setText(listCome.get(j).getContent());
							break;
						}
					}
				}
				break;

			case 4:
				if (list.get(i).getIsShow().equals("0")) {
					ll_yearly_bill04.setVisibility(View.GONE);
					my_scrool_view .removeView(ll_yearly_bill04);
				} else if (list.get(i).getIsShow().equals("1")) {
					// Page 4 also has two slots; an empty entry list shows the panel with all of
					// its layout texts unchanged.
					ll_yearly_bill04.setVisibility(View.VISIBLE);
					List<GetYearInCome> listCome = list.get(i).getListCome();
					for (int j = 0; j < listCome.size(); j++) {
						switch (j) {
						case 0:
							tv_titile04_1.setText(listCome.get(j).getTitile());
							tv_content04_1.setText(listCome.get(j).getContent());
							break;
						case 1:
							tv_titile04_2.setText(listCome.get(j).getTitile());
							tv_content04_2.setText(listCome.get(j).getContent());
							break;
						}
					}
				}
				break;

			case 5:
				if (list.get(i).getIsShow().equals("0")) {
					ll_yearly_bill05.setVisibility(View.GONE);
					my_scrool_view .removeView(ll_yearly_bill05);
				} else if (list.get(i).getIsShow().equals("1")) {
					// Page 5 has a single slot and, like page 1, needs a non-empty entry list.
					ll_yearly_bill05.setVisibility(View.VISIBLE);
					List<GetYearInCome> listCome = list.get(i).getListCome();
					tv_titile05.setText(listCome.get(0).getTitile());
					tv_content05.setText(listCome.get(0).getContent());
				}
				break;

			case 6:
				if (list.get(i).getIsShow().equals("0")) {
					ll_yearly_bill06.setVisibility(View.GONE);
					my_scrool_view .removeView(ll_yearly_bill06);
				} else if (list.get(i).getIsShow().equals("1")) {
					ll_yearly_bill06.setVisibility(View.VISIBLE);
					List<GetYearInCome> listCome = list.get(i).getListCome();
					// Page 6 has three slots; for example, four entries fill slots 1 to 3, and the
					// fourth is not shown.
					for (int j = 0; j < listCome.size(); j++) {
						switch (j) {
						case 0:
							tv_titile06_1.setText(listCome.get(j).getTitile());
							tv_content06_1.setText(listCome.get(j).getContent());
							break;
						case 1:
							tv_titile06_2.setText(listCome.get(j).getTitile());
							tv_content06_2.setText(listCome.get(j).getContent());
							break;
						case 2:
							tv_titile06_3.setText(listCome.get(j).getTitile());
							tv_content06_3.setText(listCome.get(j).getContent());
							break;
						}
					}
				}
				break;

			case 7:
				if (list.get(i).getIsShow().equals("0")) {
					ll_yearly_bill07.setVisibility(View.GONE);
					my_scrool_view .removeView(ll_yearly_bill07);
				} else if (list.get(i).getIsShow().equals("1")) {
					ll_yearly_bill07.setVisibility(View.VISIBLE);
					List<GetYearInCome> listCome = list.get(i).getListCome();
					// Page 7 has a single slot filled from entry 0.
					tv_titile07.setText(listCome.get(0).getTitile());
					tv_content07.setText(listCome.get(0).getContent());
				}
				break;

			case 8:
				if (list.get(i).getIsShow().equals("0")) {
					ll_yearly_bill08.setVisibility(View.GONE);
					my_scrool_view .removeView(ll_yearly_bill08);
				} else if (list.get(i).getIsShow().equals("1")) {
					ll_yearly_bill08.setVisibility(View.VISIBLE);
					List<GetYearInCome> listCome = list.get(i).getListCome();
					// Page 8 has two slots, filled like pages 2 to 4.
					for (int j = 0; j < listCome.size(); j++) {
						switch (j) {
						case 0:
							tv_titile08_1.setText(listCome.get(j).getTitile());
							tv_content08_1.setText(listCome.get(j).getContent());
							break;
						case 1:
							tv_titile08_2.setText(listCome.get(j).getTitile());
							tv_content08_2.setText(listCome.get(j).getContent());
							break;
						}
					}
				}
				break;

			case 9:
				if (list.get(i).getIsShow().equals("0")) {
					ll_yearly_bill09.setVisibility(View.GONE);
					my_scrool_view .removeView(ll_yearly_bill09);
				} else if (list.get(i).getIsShow().equals("1")) {
					ll_yearly_bill09.setVisibility(View.VISIBLE);
					List<GetYearInCome> listCome = list.get(i).getListCome();
					// Page 9 has four slots, indexes 0 to 3; further entries are dropped.
					for (int j = 0; j < listCome.size(); j++) {
						switch (j) {
						case 0:
							tv_titile09_1.setText(listCome.get(j).getTitile());
							tv_content09_1.setText(listCome.get(j).getContent());
							break;
						case 1:
							tv_titile09_2.setText(listCome.get(j).getTitile());
							tv_content09_2.setText(listCome.get(j).getContent());
							break;
						case 2:
							tv_titile09_3.setText(listCome.get(j).getTitile());
							tv_content09_3.setText(listCome.get(j).getContent());
							break;
						case 3:
							tv_titile09_4.setText(listCome.get(j).getTitile());
							tv_content09_4.setText(listCome.get(j).getContent());
							break;
						}
					}
				}
				break;

			case 10:
				if (list.get(i).getIsShow().equals("0")) {
					ll_yearly_bill10.setVisibility(View.GONE);
					my_scrool_view .removeView(ll_yearly_bill10);
				} else if (list.get(i).getIsShow().equals("1")) {
					ll_yearly_bill10.setVisibility(View.VISIBLE);
					List<GetYearInCome> listCome = list.get(i).getListCome();
					// Page 10 has the most slots, five, indexes 0 to 4.
					for (int j = 0; j < listCome.size(); j++) {
						switch (j) {
						case 0:
							tv_titile10_1.setText(listCome.get(j).getTitile());
							tv_content10_1.setText(listCome.get(j).getContent());
							break;
						case 1:
							tv_titile10_2.setText(listCome.get(j).getTitile());
							tv_content10_2.setText(listCome.get(j).getContent());
							break;
						case 2:
							tv_titile10_3.setText(listCome.get(j).getTitile());
							tv_content10_3.setText(listCome.get(j).getContent());
							break;
						case 3:
							tv_titile10_4.setText(listCome.get(j).getTitile());
							tv_content10_4.setText(listCome.get(j).getContent());
							break;
						case 4:
							tv_titile10_5.setText(listCome.get(j).getTitile());
							tv_content10_5.setText(listCome.get(j).getContent());
							break;
						}
					}
				}
				break;

			// Page numbers the layout has no panel for are skipped without error.
			default:
				break;
			}
			
		}
		
	}

	private void initView() {
		
		//拿到屏幕宽和高
		 DisplayMetrics dm = new DisplayMetrics();
        // Screen size in pixels from the default display; it is used to make each panel nearly as
        // tall as the screen.
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        //得到宽FenBianLv、高FenBianLv
        int width = dm.widthPixels;
        // Each panel gets the full width and the height minus 30 pixels. Example: on a 1080 by
        // 1920 screen, every panel becomes 1080 by 1890 pixels.
        int height = dm.heightPixels;
		//重写布局
		 ViewGroup.LayoutParams params = new android.widget.LinearLayout.LayoutParams(width, height - 30);
		
		// The title text is fixed here rather than taken from the received data.
		title = (TextView) findViewById(R.id.title);
		title.setText("年度收支明细");
		btn_back = (Button) findViewById(R.id.btn_back);
		// The scroll view is kept so initData can remove hidden panels from it.
		my_scrool_view = (MyScrollView) findViewById(R.id.my_scrool_view);

		
		
		 ll_yearly_bill01 = (RelativeLayout) findViewById(R.id.ll_yearly_bill01);
		 // All ten panels receive the same LayoutParams instance, so any later change to params
		 // through one panel changes the size of all of them.
		 ll_yearly_bill01.setLayoutParams(params);
		 
		 ll_yearly_bill02 = (RelativeLayout) findViewById(R.id.ll_yearly_bill02);
		 ll_yearly_bill02.setLayoutParams(params);
		 
		 ll_yearly_bill03 = (RelativeLayout) findViewById(R.id.ll_yearly_bill03);
		 ll_yearly_bill03.setLayoutParams(params);
		 
		 ll_yearly_bill04 = (RelativeLayout) findViewById(R.id.ll_yearly_bill04);
		 ll_yearly_bill04.setLayoutParams(params);
		 
		 ll_yearly_bill05 = (RelativeLayout) findViewById(R.id.ll_yearly_bill05);
		 ll_yearly_bill05.setLayoutParams(params);
		 
		 ll_yearly_bill06 = (RelativeLayout) findViewById(R.id.ll_yearly_bill06);
		 ll_yearly_bill06.setLayoutParams(params);
		 
		 ll_yearly_bill07 = (RelativeLayout) findViewById(R.id.ll_yearly_bill07);
		 ll_yearly_bill07.setLayoutParams(params);
		 
		 ll_yearly_bill08 = (RelativeLayout) findViewById(R.id.ll_yearly_bill08);
		 ll_yearly_bill08.setLayoutParams(params);
		 
		 ll_yearly_bill09 = (RelativeLayout) findViewById(R.id.ll_yearly_bill09);
		 ll_yearly_bill09.setLayoutParams(params);
		 
		 ll_yearly_bill10 = (RelativeLayout) findViewById(R.id.ll_yearly_bill10);
		 ll_yearly_bill10.setLayoutParams(params);
		 
		 // Title views for every slot of every page; the ids must exist in aty_yearly_bill02 or
		 // findViewById returns null and initData fails when it sets text.
		 tv_titile01 = (TextView) findViewById(R.id.tv_titile01);
		 
		 tv_titile02_1 = (TextView) findViewById(R.id.tv_titile02_1);
		 tv_titile02_2 = (TextView) findViewById(R.id.tv_titile02_2);
		 
		 tv_titile03_1 = (TextView) findViewById(R.id.tv_titile03_1);
		 tv_titile03_2 = (TextView) findViewById(R.id.tv_titile03_2);
		 
		 tv_titile04_1 = (TextView) findViewById(R.id.tv_titile04_1);
		 tv_titile04_2 = (TextView) findViewById(R.id.tv_titile04_2);
		 
		 tv_titile05 = (TextView) findViewById(R.id.tv_titile05);
		 
		 tv_titile06_1 = (TextView) findViewById(R.id.tv_titile06_1);
		 tv_titile06_2 = (TextView) findViewById(R.id.tv_titile06_2);
		 tv_titile06_3 = (TextView) findViewById(R.id.tv_titile06_3);
		 
		 tv_titile07 = (TextView) findViewById(R.id.tv_titile07);
		 
		 tv_titile08_1 = (TextView) findViewById(R.id.tv_titile08_1);
		 tv_titile08_2 = (TextView) findViewById(R.id.tv_titile08_2);
		 
		 tv_titile09_1 = (TextView) findViewById(R.id.tv_titile09_1);
		 tv_titile09_2 = (TextView) findViewById(R.id.tv_titile09_2);
		 tv_titile09_3 = (TextView) findViewById(R.id.tv_titile09_3);
		 tv_titile09_4 = (TextView) findViewById(R.id.tv_titile09_4);
		 
		 tv_titile10_1 = (TextView) findViewById(R.id.tv_titile10_1);
		 tv_titile10_2 = (TextView) findViewById(R.id.tv_titile10_2);
		 tv_titile10_3 = (TextView) findViewById(R.id.tv_titile10_3);
		 tv_titile10_4 = (TextView) findViewById(R.id.tv_titile10_4);
		 tv_titile10_5 = (TextView) findViewById(R.id.tv_titile10_5);
		 
		 
		 //内容
		 tv_content01 = (TextView) findViewById(R.id.tv_content01);
		 // Content views, one for each title view above, using the same page and slot numbering.
		 tv_content02_1 = (TextView) findViewById(R.id.tv_content02_1);
		 tv_content02_2 = (TextView) findViewById(R.id.tv_content02_2);
		 tv_content03_1 = (TextView) findViewById(R.id.tv_content03_1);
		 tv_content03_2 = (TextView) findViewById(R.id.tv_content03_2);
		 tv_content04_1 = (TextView) findViewById(R.id.tv_content04_1);
		 tv_content04_2 = (TextView) findViewById(R.id.tv_content04_2);
		 tv_content05 = (TextView) findViewById(R.id.tv_content05);
		 tv_content06_1 = (TextView) findViewById(R.id.tv_content06_1);
		 tv_content06_2 = (TextView) findViewById(R.id.tv_content06_2);
		 tv_content06_3 = (TextView) findViewById(R.id.tv_content06_3);
		 tv_content07 = (TextView) findViewById(R.id.tv_content07);
		 tv_content08_1 = (TextView) findViewById(R.id.tv_content08_1);
		 tv_content08_2 = (TextView) findViewById(R.id.tv_content08_2);
		 tv_content09_1 = (TextView) findViewById(R.id.tv_content09_1);
		 tv_content09_2 = (TextView) findViewById(R.id.tv_content09_2);
		 tv_content09_3 = (TextView) findViewById(R.id.tv_content09_3);
		 tv_content09_4 = (TextView) findViewById(R.id.tv_content09_4);
		 tv_content10_1 = (TextView) findViewById(R.id.tv_content10_1);
		 tv_content10_2 = (TextView) findViewById(R.id.tv_content10_2);
		 tv_content10_3 = (TextView) findViewById(R.id.tv_content10_3);
		 tv_content10_4 = (TextView) findViewById(R.id.tv_content10_4);
		 tv_content10_5 = (TextView) findViewById(R.id.tv_content10_5);
		
		// The activity itself is the listener; its onClick calls onBackPressed for this button.
		btn_back.setOnClickListener(this);
		
	}
	
}
