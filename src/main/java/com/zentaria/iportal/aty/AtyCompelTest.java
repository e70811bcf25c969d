/*
 * Test activity that opens AtyCompel for the MalfeasanceAgreeBean passed under the "COMPEL" extra,
 * taking name and account from the app's user. It finishes itself only after a successful submit.
 */
package com.zentaria.iportal.aty;

import android.os.Bundle;
import android.view.View;

import com.zentaria.iportal.bean.MalfeasanceAgreeBean;
import com.zentaria.iportalandroid.R;

public class AtyCompelTest extends AtyBase implements View.OnClickListener{

	private MalfeasanceAgreeBean bean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.aty_compel_test);
		bean=(MalfeasanceAgreeBean) getIntent().getSerializableExtra("COMPEL");
		// app.getSysUserID() fills the account slot, so the user ID is what AtyCompel encrypts and
		// sends.
		AtyCompel atyCompel = new AtyCompel(this, bean.getShowTitle(),app.getSysUserName() ,
				app.getSysUserID(), bean.getContentUrl(), bean.getButtonText(), bean.getId());
		atyCompel.setOnSignSubmitCompleteListener(new AtyCompel.OnSignSubmitCompleteListener() {
			
			@Override
			public void onSignSubmitComplete(boolean submitsuccess) {
				if(submitsuccess){
					AtyCompelTest.this.finish();
				}
			}
		});
		atyCompel.show();
	}

}
