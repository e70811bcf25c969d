/*
 * Hosts two fragments from its layout, a home tab and a mine tab, and switches between them when
 * the bottom tab layouts are clicked. Each switch shows one fragment, hides the other, swaps the
 * tab icons and text colors, and asks the shown fragment to refresh its data. Lifecycle callbacks
 * are forwarded to the fragments: a restart refreshes both, while stopping or going back calls
 * stopLocation on the home fragment. The casts assume the layout's fragments are
 * FrgPersonalTailorHome and FrgPersonalTailorMine.
 */
package com.zentaria.iportal.food.aty;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportalandroid.R;

public class AtyPersonalTailor extends AtyBase implements View.OnClickListener {
	private LinearLayout ll_home;
	private LinearLayout ll_mine;
	private ImageView img_home;
	private ImageView img_mine;
	private Fragment frg_food_home;
	private Fragment frg_food_mine;
	private FragmentManager fragmentManager;
	private TextView tv_home;
	private TextView tv_mine;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_personal_tailor);
		app=App.getInstance();
		app.registerActivity(this);

		initView();
		// Home is the starting tab, so showHome also loads its messages on first display.
		showHome();
	}

	private void initView() {
		// Both fragments are looked up by id, which works only after setContentView has inflated
		// the layout.
		frg_food_home = getSupportFragmentManager().findFragmentById(R.id.frg_food_home);
		frg_food_mine = getSupportFragmentManager().findFragmentById(R.id.frg_food_mine);
		ll_home = (LinearLayout) findViewById(R.id.ll_home);
		ll_mine = (LinearLayout) findViewById(R.id.ll_mine);
		img_home = (ImageView) findViewById(R.id.img_home);
		img_mine = (ImageView) findViewById(R.id.img_mine);
		tv_home = (TextView) findViewById(R.id.tv_home);
		tv_mine = (TextView) findViewById(R.id.tv_mine);

		ll_home.setOnClickListener(this);
		ll_mine.setOnClickListener(this);
		fragmentManager = getSupportFragmentManager();

	}

	/**
	 * commit() schedules the transaction, so the visibility change takes effect after this method
	 * returns, while loadInstantMessages is called right away.
	 */
	private void showHome() {
		fragmentManager.beginTransaction().show(frg_food_home).hide(frg_food_mine).commit();

		img_home.setImageDrawable((AtyPersonalTailor.this.getResources().getDrawable(R.drawable.personal_tailor_home_pressed)));
		img_mine.setImageDrawable((AtyPersonalTailor.this.getResources().getDrawable(R.drawable.personal_tailor_mine)));
		tv_home.setTextColor(getResources().getColor(R.color.personal_tailor));
		tv_mine.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.gray));
		((FrgPersonalTailorHome) frg_food_home).loadInstantMessages();

	}

	/**
	 * Mirror of showHome: it shows the mine tab, highlights its icon and text, greys out the home
	 * tab and asks the mine fragment for fresh info.
	 */
	private void showMine() {
		fragmentManager.beginTransaction().show(frg_food_mine).hide(frg_food_home).commit();

		img_home.setImageDrawable((AtyPersonalTailor.this.getResources().getDrawable(R.drawable.personal_tailor_home)));
		img_mine.setImageDrawable((AtyPersonalTailor.this.getResources().getDrawable(R.drawable.personal_tailor_mine_pressed)));
		tv_home.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.gray));
		tv_mine.setTextColor(getResources().getColor(R.color.personal_tailor));
		((FrgPersonalTailorMine) frg_food_mine).requestMineInfo();
	}
	
	@Override
	public void onBackPressed() {
		// Runs the default back handling, then unregisters from App and stops location in the home
		// fragment.
		super.onBackPressed();
		app.unregisterActivity(this);
		((FrgPersonalTailorHome) frg_food_home).stopLocation();
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ll_home:
				showHome();
				break;
			case R.id.ll_mine:
				showMine();
				break;
			default:
				break;
		}

	}
	
	
	@Override
	protected void onRestart() {
		// Returning to this activity refreshes both tabs, including the hidden one.
		super.onRestart();
		((FrgPersonalTailorMine) frg_food_mine).requestMineInfo();
		((FrgPersonalTailorHome) frg_food_home).loadInstantMessages();
	}

	/**
	 * Location is stopped on every stop, not only when the user goes back.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		((FrgPersonalTailorHome) frg_food_home).stopLocation();
	}
	/**
	 * Passes the flag straight to the home fragment's running-man view toggle.
	 */
	public void showApply(Boolean isApply) {
		((FrgPersonalTailorHome) frg_food_home).setApplyRunningManVisible(isApply);
	}
}
