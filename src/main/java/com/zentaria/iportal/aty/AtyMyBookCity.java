/*
 * A book-city screen with three tabs: recommend, ranking and category. Each tab is a fragment
 * declared in the layout and found by id in initView. Each tab method hides the other two
 * fragments and shows its own, then greys the other tab icons and texts and highlights the
 * selected one. Finally it asks the shown fragment to load its content. initData opens the
 * recommend tab by default. onResume asks the recommend or ranking fragment to fetch again if it
 * is visible.
 */
package com.zentaria.iportal.aty;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.frg.FrgMyBookCategory;
import com.zentaria.iportal.frg.FrgMyBookRanking;
import com.zentaria.iportal.frg.FrgMyBookRecommend;
import com.zentaria.iportalandroid.R;

/**
 * 书城的Activity
 */
public class AtyMyBookCity extends AtyBase implements View.OnClickListener {
	private Button btn_back;// 返回按钮
	private Button btn_my_book_shelf;// 书架上的书
	private TextView title;
	private LinearLayout ly_book_recommend_info;// 图书推荐栏目
	private LinearLayout ly_book_ranking_info;// 图书排名栏目
	private LinearLayout ly_book_category_info;// 图书分类栏目
	private ImageView img_book_recommend_info;// 图片(推荐等)
	private ImageView img_book_ranking_info;// 图片(排名)
	private ImageView img_book_category_info;// 图片(分类)
	/**
	 * Found in initView and always set to GONE there.
	 */
	private ImageView love_read_book_city;
	private TextView tv_book_recommend_info;// 文本显示(推荐等)
	private TextView tv_book_ranking_info;// 文本显示(排名)
	private TextView tv_book_category_info;// 文本显示(分类)
	/**
	 * These come from the layout, not from new instances. The tab methods cast them to
	 * FrgMyBookRecommend, FrgMyBookRanking and FrgMyBookCategory, so the layout must hold those
	 * types.
	 */
	private Fragment frg_my_book_recommend;
	private Fragment frg_my_book_ranking;
	private Fragment frg_my_book_category;

	/**
	 * 一些控件的初始化
	 */
	private void initData() {
		// The title is set from a fixed string, not from a resource.
		title.setText("书城");
		showBookReconmmentInfo();// 默认显示推荐
	}

	private void initView() {
		// 推荐
		ly_book_recommend_info = (LinearLayout) findViewById(R.id.ly_book_recommend_info);
		// 排名
		ly_book_ranking_info = (LinearLayout) findViewById(R.id.ly_book_ranking_info);
		// 分类
		ly_book_category_info = (LinearLayout) findViewById(R.id.ly_book_category_info);
		// 推荐等的图片
		img_book_recommend_info = (ImageView) findViewById(R.id.img_book_recommend_info);
		// 排名图片
		img_book_ranking_info = (ImageView) findViewById(R.id.img_book_ranking_info);
		// 分类图片
		img_book_category_info = (ImageView) findViewById(R.id.img_book_category_info);
		// 推荐等文本
		tv_book_recommend_info = (TextView) findViewById(R.id.tv_book_recommend_info);
		// 排名文本
		tv_book_ranking_info = (TextView) findViewById(R.id.tv_book_ranking_info);
		// 分类文本
		tv_book_category_info = (TextView) findViewById(R.id.tv_book_category_info);
		// 标题头
		title = (TextView) findViewById(butterknife.R.id.title);
		// 返回按钮
		btn_back = (Button) findViewById(R.id.btn_back);
		// 爱读,屏蔽
		love_read_book_city = (ImageView) findViewById(R.id.love_read_book_city);
		// 书架
		btn_my_book_shelf = (Button) findViewById(R.id.btn_my_book_shelf);

		// Fragments declared in the layout already exist once setContentView has run, so they can
		// be found by id here.
		frg_my_book_recommend = getSupportFragmentManager()
				.findFragmentById(R.id.book_fragment1);
		frg_my_book_ranking = getSupportFragmentManager().findFragmentById(
				R.id.book_fragment2);
		frg_my_book_category = getSupportFragmentManager().findFragmentById(
				R.id.book_fragment3);

		btn_back.setOnClickListener(this);// 返回键
		ly_book_recommend_info.setOnClickListener(this);// 推荐栏目
		ly_book_ranking_info.setOnClickListener(this);// 排名栏目
		ly_book_category_info.setOnClickListener(this);// 分类栏目

		love_read_book_city.setVisibility(View.GONE);// 爱读
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Calls onBackPressed and then finish, to close the screen.
		case R.id.btn_back:// 返回
			onBackPressed();
			finish();
			break;
		case R.id.ly_book_recommend_info:// 推荐
			showBookReconmmentInfo();
			break;
		case R.id.ly_book_ranking_info:// 排名
			showBookRanking();
			break;
		case R.id.ly_book_category_info:// 分类
			showBookCategory();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_my_book_city_view);
		// initView must run first, because initData uses title and the fragments that initView
		// looks up.
		this.initView();
		this.initData();
	}

	/**
	 * 其他界面返回后重绘
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Only the recommend and ranking fragments are refreshed here. A visible category tab is
		// not reloaded on resume.
		if (frg_my_book_recommend.isVisible()) {
			((FrgMyBookRecommend) frg_my_book_recommend).fetchBooks();
		} else if (frg_my_book_ranking.isVisible()) {
			((FrgMyBookRanking) frg_my_book_ranking).fetchBooks();
		}
	}

	/**
	 * 分类
	 */
	private void showBookCategory() {
		// Each hide and show runs in its own committed transaction. Unlike the other two tabs,
		// this path does not set the MyBookClear flag before loading.
		getSupportFragmentManager().beginTransaction()
				.hide(frg_my_book_recommend).commit();
		getSupportFragmentManager().beginTransaction()
				.hide(frg_my_book_ranking).commit();
		getSupportFragmentManager().beginTransaction()
		.show(frg_my_book_category).commit();
		img_book_recommend_info.setImageResource(R.drawable.my_book_recommend1);
		tv_book_recommend_info.setTextColor(getResources().getColor(
				com.zentaria.dallas_mo.R.color.gray));
		img_book_ranking_info.setImageResource(R.drawable.my_book_ranking1);
		tv_book_ranking_info.setTextColor(getResources().getColor(
				com.zentaria.dallas_mo.R.color.gray));
		img_book_category_info.setImageResource(R.drawable.my_book_category2);
		tv_book_category_info.setTextColor(getResources().getColor(
				R.color.love_reading));
		((FrgMyBookCategory) frg_my_book_category).loadCategories();
	}

	/**
	 * 排名
	 */
	private void showBookRanking() {
		getSupportFragmentManager().beginTransaction()
				.hide(frg_my_book_recommend).commit();
		getSupportFragmentManager().beginTransaction()
				.show(frg_my_book_ranking).commit();
		getSupportFragmentManager().beginTransaction()
		.hide(frg_my_book_category).commit();
		img_book_recommend_info.setImageResource(R.drawable.my_book_recommend1);
		tv_book_recommend_info.setTextColor(getResources().getColor(
				com.zentaria.dallas_mo.R.color.gray));
		img_book_ranking_info.setImageResource(R.drawable.my_book_ranking2);
		tv_book_ranking_info.setTextColor(getResources().getColor(
				R.color.love_reading));
		img_book_category_info.setImageResource(R.drawable.my_book_category1);
		tv_book_category_info.setTextColor(getResources().getColor(
				com.zentaria.dallas_mo.R.color.gray));
		// MyBookClear is set to true before fetchBooks, and the recommend tab does the same.
		AppPrefs.setMyBookClear(this, true);
		((FrgMyBookRanking) frg_my_book_ranking).fetchBooks();
	}

	/**
	 * 推荐等
	 */
	private void showBookReconmmentInfo() {
		// This is also the first tab shown, because initData calls it. It sets MyBookClear before
		// fetchBooks, as the ranking tab does.
		getSupportFragmentManager().beginTransaction()
				.show(frg_my_book_recommend).commit();
		getSupportFragmentManager().beginTransaction()
				.hide(frg_my_book_ranking).commit();
		getSupportFragmentManager().beginTransaction()
				.hide(frg_my_book_category).commit();
		img_book_recommend_info.setImageResource(R.drawable.my_book_recommend2);
		tv_book_recommend_info.setTextColor(getResources().getColor(
				R.color.love_reading));
		img_book_ranking_info.setImageResource(R.drawable.my_book_ranking1);
		tv_book_ranking_info.setTextColor(getResources().getColor(
				com.zentaria.dallas_mo.R.color.gray));
		img_book_category_info.setImageResource(R.drawable.my_book_category1);
		tv_book_category_info.setTextColor(getResources().getColor(
				com.zentaria.dallas_mo.R.color.gray));
		AppPrefs.setMyBookClear(this, true);
		((FrgMyBookRecommend) frg_my_book_recommend).fetchBooks();
	}
}
