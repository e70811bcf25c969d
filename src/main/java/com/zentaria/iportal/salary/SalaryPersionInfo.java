/*
 * Fragment for the personal-info tab that only inflates its layout. bindViews and onClick have
 * empty bodies, so nothing is bound or handled.
 */
package com.zentaria.iportal.salary;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentaria.iportal.R;

public class SalaryPersionInfo extends Fragment implements View.OnClickListener {
	
	View contentView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
			contentView = inflater.inflate(R.layout.fragment_salary_personinfo, container,false); 


		bindViews();
		return  contentView;
	}

	private void bindViews() {
		
	}

	@Override
	public void onClick(View v) {
		
	}
}
