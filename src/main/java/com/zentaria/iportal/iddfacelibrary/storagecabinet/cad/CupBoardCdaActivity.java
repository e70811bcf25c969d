/*
 * Shows the signed-in user's locker assignment and links to the open and change screens. Each time
 * the screen resumes, getData posts the encrypted user token to the locker service. When STATE is
 * "Y" it stores ChangeStatus and parses MESSAGE into one bean (status "0") or into an old and a
 * new bean (a change requested or done), and showNew then fills the views to match. The address
 * and addressnum fields that showNew sets are what the open button forwards, while the change
 * button forwards boardInfoBean's position, so both depend on a completed getData → showNew pass.
 */
package com.zentaria.iportal.iddfacelibrary.storagecabinet.cad;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zentaria.iportal.iddfacelibrary.log.Logger2;
import com.example.iddfacelibrary.R;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.iddfacelibrary.VolleyUtils;
import com.zentaria.iportal.iddfacelibrary.bean.CupBoardInfoBean;
import com.zentaria.iportal.iddfacelibrary.bean.CupBoardInfoOldBean;
import com.zentaria.iportal.iddfacelibrary.crypto.CipherUtils;
import com.zentaria.iportal.iddfacelibrary.metting.calendarview.utils.DateUtils;
import com.zentaria.iportal.iddfacelibrary.storagecabinet.CupBoardTwoDialog;
import com.zentaria.iportal.utils.DensityUtils2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 柜子界面
 * 
 */
public class CupBoardCdaActivity extends AtyBase  implements View.OnClickListener{

	private Button button;
	private LinearLayout myShoeCabin;
	private TextView tvChange;
	private TextView tvOpen;
	private LinearLayout llBottom;
	private TextView tvShoeNum;
	private TextView tvShoeAddress;
	private LinearLayout myShoeOld;
	private LinearLayout myShoeNew;
	private RelativeLayout llShoeNew;
	private LinearLayout llShoeOld;
	private TextView tvOldShow;
	private TextView tvShoeOldAddress;
	private TextView tvShoeOldNum;
	private TextView tvShoeNewAddress;
	private TextView tvShoeNum_new;
	private TextView tvShoeLh;
	private TextView tvShoeHy;
	private TextView tvWarn;
	private TextView tvShoeType;
	private TextView tvUseRule;
	private TextView tvUseRuleNew;
	private TextView tvShow;
	private LinearLayout llPhone;
	/**
	 * Starts as an empty bean, not null, so onClick can read its position before the first
	 * response arrives.
	 */
	private CupBoardInfoBean boardInfoBean=new CupBoardInfoBean();
	/**
	 * Filled only when ChangeStatus is not "0"; otherwise it stays the empty bean.
	 */
	private CupBoardInfoOldBean boardInfoOldBean=new CupBoardInfoOldBean();
	private TextView tvTel;
	private LinearLayout llWarn;
	private TextView tvShoeCd;
	// 是否换柜
	private String ChangeStatus="0";
	private Button btn_back;
	private TextView tveTitle;
	private TextView tvShoeNumNew;
	/**
	 * Locker the open button targets: the current one when no change is pending, the old one
	 * otherwise. Both stay "" until showNew runs.
	 */
	private String address="";
	private String addressnum="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.zentaria.iportalandroid.R.layout.activity_cup_board);
		llPhone = (LinearLayout) findViewById(com.zentaria.iportalandroid.R.id.ll_phone);
		// The phone row stays hidden for this screen.
		llPhone.setVisibility(View.GONE);
		tvShow = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_show);
		tvShow.setText(getResources().getString(R.string.shoe_use_litile_tile_two));
		llShoeNew = (RelativeLayout) findViewById(com.zentaria.iportalandroid.R.id.ll_shoe_new);
		llBottom = (LinearLayout) findViewById(com.zentaria.iportalandroid.R.id.ll_bottom);
		tvChange = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_change);
		tvOpen = (TextView) findViewById(com.zentaria.dallas_mo.R.id.tv_open);
		tvChange.setOnClickListener(this);
		tvOpen.setOnClickListener(this);
		// tvChange starts hidden; showNew restyles its text, icon and colour but never changes its
		// visibility.
		tvChange.setVisibility(View.GONE);
		tvUseRule = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_use_rule);
		tvUseRuleNew = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_use_rule_new);
		myShoeOld = (LinearLayout) findViewById(com.zentaria.iportalandroid.R.id.my_shoe_old);
		myShoeNew = (LinearLayout) findViewById(com.zentaria.iportalandroid.R.id.my_shoe_new);
		llShoeOld = (LinearLayout) findViewById(com.zentaria.iportalandroid.R.id.ll_shoe_old);
		tvOldShow = (TextView) findViewById(R.id.tv_old_show);
		tveTitle = (TextView) findViewById(butterknife.R.id.title);
		myShoeCabin = (LinearLayout) findViewById(com.zentaria.iportalandroid.R.id.my_shoe_cabin);
		button = (Button) findViewById(com.zentaria.iportalandroid.R.id.button);
		tvShoeNum = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_shoe_num);
		tvShoeAddress = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_shoe_address);
		tvShoeCd = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_shoe_cd);
		tvShoeLh = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_shoe_lh);
		tvShoeHy = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_shoe_hy);
		tveTitle = (TextView) findViewById(butterknife.R.id.title);
		btn_back = (Button) findViewById(com.zentaria.iportalandroid.R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	protected void onResume() {
		// Reloads on every resume, not just on creation, so the screen refreshes after returning
		// from the open or change screens.
		super.onResume();
		getData();
	}

	private void getData() {
		ArrayMap<String, String> m=new ArrayMap<String, String>();
		// emp_no carries the user token encrypted with the default key; only the key set is
		// logged, not the values.
		m.put("emp_no", CipherUtils.encryptWithDefaultKey(App.getInstance().getUserToken()));
		m.put("accessToken", "YOUR_ACCESS_TOKEN");
		Logger2.log("map==",m.keySet().toString());
		VolleyUtils.getInstance(this).postJson(" https://service.example/APPService/CDLockerService.asmx/GetEmpLokerData",m,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Logger2.log("response==",response.toString());
						try {
							// Only STATE "Y" changes anything. Any other state leaves the views as
							// the layout or the previous load left them.
							if (response.getString("STATE").equals("Y")){
								ChangeStatus = response.getString("ChangeStatus");
								// With status "0", MESSAGE is a JSON string holding one locker.
								// With any other status, MESSAGE is an object with "Old" and "New"
								// entries.
								if (ChangeStatus.equals("0")){
									String message=response.getString("MESSAGE");
								llShoeOld.setVisibility(View.GONE);
								tvOldShow.setVisibility(View.GONE);
								llShoeNew.setVisibility(View.VISIBLE);
								llBottom.setVisibility(View.VISIBLE);
								boardInfoBean= new Gson().fromJson(message.toString(), new TypeToken<CupBoardInfoBean>() {}.getType());
								showNew();
								}else {//已换柜或换柜申请中
									tvOldShow.setVisibility(View.VISIBLE);
									// A missing "MESSAGE", "Old" or "New" object throws
									// JSONException into the catch below. tvOldShow has already
									// been made visible by then, so the screen is left
									// half-updated.
									JSONObject oldm=response.getJSONObject("MESSAGE");
									JSONObject oldObject=oldm.getJSONObject("Old");
									JSONObject newObject=oldm.getJSONObject("New");
									boardInfoOldBean= new Gson().fromJson(oldObject.toString(), new TypeToken<CupBoardInfoOldBean>() {}.getType());
								    boardInfoBean= new Gson().fromJson(newObject.toString(), new TypeToken<CupBoardInfoBean>() {}.getType());
									showNew();
								}
							}
						} catch (JSONException e) {
							// Parse failures are only printed; no message reaches the user.
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Network errors are only logged, so the previous contents stay on screen.
						Logger2.log("error=data=",error.toString());

					}
				});
	}
    //获取后台换柜的状态
	private void getLuo() {
		// Asks the service to start a locker change. On "Y" it opens the change screen with the
		// current bean; otherwise it shows the server's MESSAGE in a dialog. This call passes no
		// error listener.
		ArrayMap<String, String> m=new ArrayMap<String, String>();
		m.put("emp_no", CipherUtils.encryptWithDefaultKey(App.getInstance().getUserToken()));
		m.put("accessToken", "YOUR_ACCESS_TOKEN");
		Logger2.log("map==",m.keySet().toString()+ "==CHANGELOKERSTA== https://service.example/APPService/CDLockerService.asmx/ChangeLokerStart");
		// strLang is added after the log line, so it does not appear in the logged key set.
		m.put("strLang", App.getLanguageCode()+"");
		VolleyUtils.getInstance(this).postJson(" https://service.example/APPService/CDLockerService.asmx/ChangeLokerStart",m,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Logger2.log("response==",response.toString()+"");
						try {
							if (response.getString("STATE").equals("Y")){
								Intent intent=new Intent(CupBoardCdaActivity.this,CupBoardChangeCdaActivity.class);
								intent.putExtra("boardInfoBean",boardInfoBean);
								startActivity(intent);
							}else {
								String message=response.getString("MESSAGE");
								CupBoardTwoDialog cupBoardTwoDialog = new CupBoardTwoDialog(CupBoardCdaActivity.this, message);
								cupBoardTwoDialog.show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
	}

	private void showNew() {
		tveTitle.setText(getResources().getString(R.string.cupboard_title));
		// These views are looked up here rather than in onCreate, so the fields stay null until
		// the first successful load calls showNew.
		llWarn = (LinearLayout) findViewById(R.id.ll_warn);
		tvWarn = (TextView) findViewById(R.id.tv_warn);
		tvShoeOldAddress = (TextView) findViewById(R.id.tv_shoe_old_address);
		tvShoeOldNum = (TextView) findViewById(R.id.tv_shoe_old_num);
		tvShoeType = (TextView) findViewById(R.id.tv_shoe_type);
		tvTel = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_tel);
		tvShoeNewAddress = (TextView) findViewById(R.id.tv_shoe_new_address);
		tvShoeNumNew = (TextView) findViewById(R.id.tv_shoe_numss);
		if (ChangeStatus.equals("0")){
			llWarn.setVisibility(View.GONE);
			myShoeNew.setVisibility(View.GONE);
			tvChange.setText(getResources().getString(R.string.cupboard_text_two));
			// setFlags replaces every paint flag with the underline flag, rather than adding it.
			tvChange.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			tvChange.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
			tvChange.setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(R.drawable.replace_icon_select), null, null, null);
			tvChange.setCompoundDrawablePadding(DensityUtils2.dpToPx(mContext, 10.0F));
			// With no change, the current locker fills the "old" slots and becomes the target of
			// the open button.
			tvShoeOldAddress.setText(boardInfoBean.getPosition());
			tvShoeOldNum.setText(boardInfoBean.getPositionNum());
			address=boardInfoBean.getPosition();
			addressnum=boardInfoBean.getPositionNum();
			tvShoeType.setVisibility(View.GONE);

		}else {
			llWarn.setVisibility(View.VISIBLE);
			myShoeNew.setVisibility(View.VISIBLE);
			tvChange.setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(R.drawable.replace_icon_unselect), null, null, null);
			tvChange.setCompoundDrawablePadding(DensityUtils2.dpToPx(mContext, 10.0F));
			tvChange.setText(getResources().getString(R.string.cupboard_changeing));
			tvChange.setTextColor(getResources().getColor(R.color.changeing_open));
			// Resetting the flags to anti-alias alone removes any underline left from an earlier
			// "0" load.
			tvChange.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
			// TextUtils.isEmpty is true for both null and "". In that case the raw value is
			// concatenated, so a null validity time shows as the text "null" between the two
			// strings.
			if (!TextUtils.isEmpty(boardInfoOldBean.getValidityTime())){
				tvWarn.setText(getResources().getString(R.string.cupboard_text_threeteen_one)+DateUtils.strToDateLong(boardInfoOldBean.getValidityTime()+"")+getResources().getString(R.string.cupboard_text_threeteen_two));
			}else {
				tvWarn.setText(getResources().getString(R.string.cupboard_text_threeteen_one)+boardInfoOldBean.getValidityTime()+getResources().getString(R.string.cupboard_text_threeteen_two));
			}

			tvShoeOldAddress.setText(boardInfoOldBean.getPosition());
			tvShoeOldNum.setText(boardInfoOldBean.getPositionNum());
			// While a change is pending, the open button still targets the old locker.
			address=boardInfoOldBean.getPosition();
			addressnum=boardInfoOldBean.getPositionNum();
			tvShoeType.setVisibility(View.GONE);
			// The new locker fills the "new" slots from boardInfoBean.
			tvShoeNewAddress.setText(boardInfoBean.getPosition());
			Logger2.log("NewgetPositionNum==",boardInfoBean.getPositionNum()+"");
			tvShoeNumNew.setText(boardInfoBean.getPositionNum());

		}
		Logger2.log("factoryCode==", AppPrefs.getWorkFactory(mContext)+"");
		// The phone and tvShoeHy rows receive text but are hidden in both branches.
		tvTel.setText("0000.000.0000-00000");
		tvShoeHy.setText(getResources().getString(R.string.cup_yue_text_four));
		tvTel.setVisibility(View.GONE);
		tvShoeHy.setVisibility(View.GONE);
		tvUseRuleNew.setText(getResources().getString(R.string.shoe_use_vn));
	}



	@Override
	public void onClick(View v) {
		// The extra keys "address" and "addreenum" must match what CupBoardOpenCdaActivity reads.
		if (v == tvOpen) {
			Intent intent=new Intent(CupBoardCdaActivity.this, CupBoardOpenCdaActivity.class);
			intent.putExtra("address",address);
			intent.putExtra("addreenum",addressnum);
			startActivity(intent);
		}else if (v == tvChange){
			// Sends boardInfoBean's position, which is the new locker while a change is pending.
			// The "" + prefix turns a null value into the text "null".
			Intent intent=new Intent(CupBoardCdaActivity.this, CupBoardRepairActivity.class);
			intent.putExtra("address",""+boardInfoBean.getPosition());
			intent.putExtra("addreenum",""+boardInfoBean.getPositionNum());
			startActivity(intent);
		}
	}
}
