/*
 * Fragment that inflates aty_recharge_grame_for_frg into its container without attaching it and
 * returns it; initViews binds nothing, so the layout shows as inflated.
 */
package com.zentaria.iportal.aty;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentaria.iportal.frg.FrgBase;
import com.zentaria.iportalandroid.R;

public class AtyRechargeGrameForFrg extends FrgBase {

	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.aty_recharge_grame_for_frg,
				container, false);
		initViews();
		return rootView;
	}

	private void initViews() {
	}
}
