/*
 * Reports page start on resume and page end on pause to MobclickAgent under the class's simple
 * name, and logs clicks as "click" events labelled with the class name, "f>>" and the view id.
 */
package com.zentaria.iportal.aty;

import androidx.fragment.app.Fragment;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

public class FrgBase extends Fragment implements View.OnClickListener {

	@Override
	public void onClick(View v) {

		MobclickAgent.onEvent(getActivity(), "click",
				getClass().getSimpleName() + "f>>" + v.getId());

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName());

	}

	@Override
	public void onResume() {

		super.onResume();
		MobclickAgent.onPageStart(getClass().getSimpleName());
	}

}
