package com.zentaria.iportal.aty;

import android.support.v4.app.Fragment;
import android.view.View;

import com.b.a.b_2;

public class FrgBase extends Fragment implements View.OnClickListener {

	/**
	 * Subclasses that override onClick without calling super skip this call.
	 */
	@Override
	public void onClick(View v) {

		b_2.a(getActivity(), "click",
				getClass().getSimpleName() + "f>>" + v.getId());

	}

	@Override
	public void onPause() {
		super.onPause();
		b_2.b(getClass().getSimpleName());

	}

	@Override
	public void onResume() {

		super.onResume();
		b_2.a(getClass().getSimpleName());
	}

}
