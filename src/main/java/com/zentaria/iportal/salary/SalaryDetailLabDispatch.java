/*
 * Shows one month of a salary slip picked from a list of monthly results that comes in through the
 * launching intent. It fills a fixed set of TextViews from that month's SalaryDetailInfo, and
 * items that have extra detail in the result's addition list are drawn underlined and open that
 * detail in a dialog. Two buttons move the index forward or back through the list, but only into
 * months whose confirm flag is "Y". Any other month first goes through a password sign-off
 * activity, and onActivityResult commits the move. The index, the static list, its length and the
 * current addition list are shared by every method, and the window is marked secure so its content
 * is kept out of screenshots.
 */
package com.zentaria.iportal.salary;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.SalaryAdditionInfo;
import com.zentaria.iportal.bean.SalaryDetailInfo;
import com.zentaria.iportal.bean.SalaryLoginResult;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.DialogOnlyShowContent;
import com.zentaria.iportal.view.WatermarkView;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

public class SalaryDetailLabDispatch extends AtyBase implements OnClickListener {
	private Button btn_back;
	private TextView title,tv_show_month,
	A018,
	A046,
	A148,
	A049,
	A240,
	A106,
	A070,
	A043,
	A013,
	A045,
	A014,
	A015,
	A044,
	A016,
	C001,
	A033,
	A036,
	A034,
	A041,
	C004,
	C005,
	C006,
	A019,
	C007,
	A026,
	A054,
	A144,
	A028,
	A061,
	A020,
	A150,
	A029,
	A105,
	
	tv_water_mark1,tv_water_mark2,tv_water_mark3,tv_water_mark4,tv_water_mark5,
	tv_water_mark6,tv_water_mark7,tv_water_mark8,tv_water_mark9,tv_water_mark10;

	private WatermarkView water_view1,water_view2,water_view3;
	private Button bt_up_month,bt_next_month;
	
	/**
	 * Watermark text, the user's name and number joined by one space, built once in initeView and
	 * written into all ten watermark TextViews on each redraw.
	 */
	private String waterDefault;
	
	/**
	 * Result for the month opened from the intent; only showDefault sets and reads it.
	 */
	private SalaryLoginResult saResult;
	
	/**
	 * Static, so the list read from the intent is shared by every instance of this activity. The
	 * confirm flags set on its entries while the screen is open are what onSaveInstanceState
	 * stores.
	 */
	public static List<SalaryLoginResult> list;
	
	/**
	 * Index into list of the month now on screen. It starts from the intent extra, up-month raises
	 * it and next-month lowers it, and it only changes for good once the target month is
	 * confirmed.
	 */
	private int month = 0;
	
	/**
	 * Size of list at the time showDefault ran. The month buttons only act when it is 1, 2 or 3;
	 * for any other size their clicks change nothing.
	 */
	private int length = 0;
	
	/**
	 * Addition items of the month being drawn. isneedShowDialog searches it, so initData must
	 * replace it before the field checks run.
	 */
	private List<SalaryAdditionInfo> additionInfos = new ArrayList<SalaryAdditionInfo>();
	
	/**
	 * The one detail dialog that may be open; showDialog dismisses it before it opens another.
	 */
	private DialogOnlyShowContent myDialog = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dispatcher_salary_detail);
		
		// The views must be looked up before showDefault runs, because showDefault may call
		// initData, which writes into them.
		initeView();
		showDefault();
		// On re-creation showDefault has already reloaded list and month from the intent. This
		// block then puts back the saved month index and confirm flags, which would otherwise be
		// lost.
		if (savedInstanceState != null && list != null) {
			month = savedInstanceState.getInt("month", month);
			String[] confirms = savedInstanceState.getStringArray("confirms");
			// Flags are restored only when the saved array matches the list size, so a list that
			// changed size does not get flags shifted onto the wrong months.
			if (confirms != null && confirms.length == length) {
				for (int i = 0; i < length; i++) {
					if (list.get(i).getSalaryDetailInfo() != null) {
						list.get(i).getSalaryDetailInfo().setIsConfirm(confirms[i]);
					}
				}
			}
			// The restored month is redrawn only if it is confirmed; otherwise the screen keeps
			// what showDefault drew.
			if (length != 0 && list.get(month).getSalaryDetailInfo() != null
					&& "Y".equals(list.get(month).getSalaryDetailInfo().getIsConfirm())) {
				initData(list.get(month));
			}
		}
		// FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("month", month);
		// Confirm flags live only on the in-memory entries, so they are copied out by index. An
		// entry without detail info leaves a null slot in the array.
		if (list != null) {
			String[] confirms = new String[list.size()];
			for (int i = 0; i < confirms.length; i++) {
				if (list.get(i).getSalaryDetailInfo() != null) {
					confirms[i] = list.get(i).getSalaryDetailInfo().getIsConfirm();
				}
			}
			outState.putStringArray("confirms", confirms);
		}
	}
	
	private void initeView(){
		
		// Built here because initData reuses it on every month change.
		waterDefault = app.getUserName()+" "+app.getUserNo();
		
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		title.setText(mContext.getResources().getString(R.string.salary_slip));
		
		tv_show_month = (TextView) findViewById(R.id.tv_show_month);
		bt_up_month = (Button) findViewById(R.id.bt_up_month);
		bt_next_month = (Button) findViewById(R.id.bt_next_month);
		bt_up_month.setOnClickListener(this);
		bt_next_month.setOnClickListener(this);
		
		A018 = (TextView) findViewById(R.id.A018);
		A046 = (TextView) findViewById(R.id.A046);
		A148 = (TextView) findViewById(R.id.A148);
		A049 = (TextView) findViewById(R.id.A049);
		A240 = (TextView) findViewById(R.id.A240);
		A106 = (TextView) findViewById(R.id.A106);
		A070 = (TextView) findViewById(R.id.A070);
		A043 = (TextView) findViewById(R.id.A043);
		A013 = (TextView) findViewById(R.id.A013);
		A045 = (TextView) findViewById(R.id.A045);
		A015 = (TextView) findViewById(R.id.A015);
		A044 = (TextView) findViewById(R.id.A044);
		A014 = (TextView) findViewById(R.id.A014);
		A016 = (TextView) findViewById(R.id.A016);
		C001 = (TextView) findViewById(R.id.C001);
		A033 = (TextView) findViewById(R.id.A033);
		A036 = (TextView) findViewById(R.id.A036);
		A034 = (TextView) findViewById(R.id.A034);
		A041 = (TextView) findViewById(R.id.A041);
		C004 = (TextView) findViewById(R.id.C004);
		C005 = (TextView) findViewById(R.id.C005);
		C006 = (TextView) findViewById(R.id.C006);
		A019 = (TextView) findViewById(R.id.A019);
		C007 = (TextView) findViewById(R.id.C007);
		A026 = (TextView) findViewById(R.id.A026);
		A054 = (TextView) findViewById(R.id.A054);
		A144 = (TextView) findViewById(R.id.A144);
		A028 = (TextView) findViewById(R.id.A028);
		A061 = (TextView) findViewById(R.id.A061);
		A020 = (TextView) findViewById(R.id.A020);
		A150 = (TextView) findViewById(R.id.A150);
		A029 = (TextView) findViewById(R.id.A029);
		A105 = (TextView) findViewById(R.id.A105);
		
		tv_water_mark1 = (TextView) findViewById(R.id.tv_water_mark1);
		tv_water_mark2 = (TextView) findViewById(R.id.tv_water_mark2);
		tv_water_mark3 = (TextView) findViewById(R.id.tv_water_mark3);
		tv_water_mark4 = (TextView) findViewById(R.id.tv_water_mark4);
		tv_water_mark5 = (TextView) findViewById(R.id.tv_water_mark5);
		tv_water_mark6 = (TextView) findViewById(R.id.tv_water_mark6);
		tv_water_mark7 = (TextView) findViewById(R.id.tv_water_mark7);
		tv_water_mark8 = (TextView) findViewById(R.id.tv_water_mark8);
		tv_water_mark9 = (TextView) findViewById(R.id.tv_water_mark9);
		tv_water_mark10 = (TextView) findViewById(R.id.tv_water_mark10);
		
		water_view1 = (WatermarkView) findViewById(R.id.water_view1);
		water_view2 = (WatermarkView) findViewById(R.id.water_view2);
		water_view3 = (WatermarkView) findViewById(R.id.water_view3);
	} 
	
	private void showDefault(){
		Intent intentFromH = getIntent();
		Bundle bundle = intentFromH.getBundleExtra("salary_bundle");
		Bundle bundleMonth = getIntent().getExtras();
		
		// Reads the starting index under the key "mouth"; Bundle.getInt gives 0 when the key is
		// absent. The value must be a valid index into list, or list.get(month) below throws.
		month = bundleMonth.getInt("mouth");
		
		// the first element of the parcelable list holds the salary results
		list = (List<SalaryLoginResult>) bundle.getParcelableArrayList("salary_list").get(0);
		
		// The size is fixed here and used later as the navigation bound, even if list is changed
		// afterwards.
		length = list.size();
		
		if(length != 0){
			
			saResult = list.get(month);
			// Only a result whose isOk is "1" is shown; it is marked confirmed at once, so the
			// restore path and the month buttons treat it as already signed. Any other result
			// shows its message in a toast and leaves the fields empty.
			if("1".equals(saResult.getIsOk())){
				saResult.getSalaryDetailInfo().setIsConfirm("Y");
				additionInfos = saResult.getItems();
				initData(saResult);
			}else{
				ToastUtils2.showShortTextToast(this,saResult.getMsg());
			}
		}
		
		else{
			// An empty list draws nothing and only shows a toast.
			CommonUtils.showToast(SalaryDetailLabDispatch.this, "您在A事业群还未领到薪资");
		}
	}
	
	/**
	 * Redraws every field for one month. The month must have non-null detail info, and its stage
	 * must be at least four characters long for the heading.
	 */
	private void initData(SalaryLoginResult result){
		SalaryDetailInfo salaryDetailInfo = result.getSalaryDetailInfo();
		additionInfos = result.getItems();
		// Each field follows the same pattern. isneedShowDialog stores the item's detail text as
		// the view's tag, or "" when there is none. A field with detail is shown underlined in
		// blue through Html.fromHtml and gets this activity as its click listener. The else branch
		// does not remove a listener set for an earlier month, but the tag is reset to "", so such
		// a click only closes an open dialog.
		if(isneedShowDialog(A018, "A018")){
			A018.setText(Html.fromHtml("<u>"+"<font color='#174f85'>"+salaryDetailInfo.getA018()+"</font >"+"</u>"));
			A018.setOnClickListener(this);
		}else{
			A018.setText(salaryDetailInfo.getA018());
		}
		if(isneedShowDialog(A046, "A046")){
			A046.setText(Html.fromHtml("<u>"+"<font color='#174f85'>"+salaryDetailInfo.getA046()+"</font >"+"</u>"));
			A046.setOnClickListener(this);
		}else{
			A046.setText(salaryDetailInfo.getA046());
		}
		if(isneedShowDialog(A148, "A148")){
			A148.setText(Html.fromHtml("<u>"+"<font color='#174f85'>"+salaryDetailInfo.getA148()+"</font >"+"</u>"));
			A148.setOnClickListener(this);
		}else{
			A148.setText(salaryDetailInfo.getA148());
		}
		if(isneedShowDialog(A049, "A049")){
			A049.setText(Html.fromHtml("<u>"+"<font color='#174f85'>"+salaryDetailInfo.getA049()+"</font >"+"</u>"));
			A049.setOnClickListener(this);
		}else{
			A049.setText(salaryDetailInfo.getA049());
		}
		if(isneedShowDialog(A240, "A240")){
			A240.setText(Html.fromHtml("<u>"+"<font color='#174f85'>"+salaryDetailInfo.getA240()+"</font >"+"</u>"));
			A240.setOnClickListener(this);
		}else{
			A240.setText(salaryDetailInfo.getA240());
		}
		if(isneedShowDialog(A106, "A106")){
			A106.setText(Html.fromHtml("<u>"+"<font color='#174f85'>"+salaryDetailInfo.getA106()+"</font >"+"</u>"));
			A106.setOnClickListener(this);
		}else{
			A106.setText(salaryDetailInfo.getA106());
		}
		if(isneedShowDialog(A070, "A070")){
			A070.setText(Html.fromHtml("<u>"+"<font color='#174f85'>"+salaryDetailInfo.getA070()+"</font >"+"</u>"));
			A070.setOnClickListener(this);
		}else{
			A070.setText(salaryDetailInfo.getA070());
		}
		if(isneedShowDialog(A043, "A043")){
			A043.setText(Html.fromHtml("<u>"+"<font color='#174f85'>"+salaryDetailInfo.getA043()+"</font >"+"</u>"));
			A043.setOnClickListener(this);
		}else{
			A043.setText(salaryDetailInfo.getA043());
		}
		if(isneedShowDialog(A013, "A013")){
			A013.setText(Html.fromHtml("<u>"+"<font color='#174f85'>"+salaryDetailInfo.getA013()+"</font >"+"</u>"));
			A013.setOnClickListener(this);
		}else{
			A013.setText(salaryDetailInfo.getA013());
		}
		if(isneedShowDialog(A045, "A045")){
			A045.setText(Html.fromHtml("<u>"+"<font color='#174f85'>"+salaryDetailInfo.getA045()+"</font >"+"</u>"));
			A045.setOnClickListener(this);
		}else{
			A045.setText(salaryDetailInfo.getA045());
		}
		if(isneedShowDialog(A015, "A015")){
			A015.setText(Html.fromHtml("<u>"+"<font color='#174f85'>"+salaryDetailInfo.getA015()+"</font >"+"</u>"));
			A015.setOnClickListener(this);
		}else{
			A015.setText(salaryDetailInfo.getA015());
		}
		if(isneedShowDialog(A044, "A044")){
			A044.setText(Html.fromHtml("<u>"+"<font color='#174f85'>"+salaryDetailInfo.getA044()+"</font >"+"</u>"));
			A044.setOnClickListener(this);
		}else{
			A044.setText(salaryDetailInfo.getA044());
		}
		if(isneedShowDialog(A014, "A014")){
			A014.setText(Html.fromHtml("<u>"+"<font color='#174f85'>"+salaryDetailInfo.getA014()+"</font >"+"</u>"));
			A014.setOnClickListener(this);
		}else{
			A014.setText(salaryDetailInfo.getA014());
		}
		if(isneedShowDialog(A016, "A016")){
			A016.setText(Html.fromHtml("<u>"+"<font color='#174f85'>"+salaryDetailInfo.getA016()+"</font >"+"</u>"));
			A016.setOnClickListener(this);
		}else{
			A016.setText(salaryDetailInfo.getA016());
		}
		if(isneedShowDialog(C001, "C001")){
			C001.setText(Html.fromHtml("<u>"+"<font color='#174f85'>"+salaryDetailInfo.getC001()+"</font >"+"</u>"));
			C001.setOnClickListener(this);
		}else{
			C001.setText(salaryDetailInfo.getC001());
		}
		if(isneedShowDialog(A033, "A033")){
			A033.setText(Html.fromHtml("<u>"+"<font color='#174f85'>"+salaryDetailInfo.getA033()+"</font >"+"</u>"));
			A033.setOnClickListener(this);			
		}else{
			A033.setText(salaryDetailInfo.getA033());
		}
		if(isneedShowDialog(A036, "A036")){
			A036.setText(Html.fromHtml("<u>"+"<font color='#174f85'>"+salaryDetailInfo.getA036()+"</font >"+"</u>"));
			A036.setOnClickListener(this);			
		}else{
			A036.setText(salaryDetailInfo.getA036());
		}
		if(isneedShowDialog(A034, "A034")){
			A034.setText(Html.fromHtml("<u>"+"<font color='#174f85'>"+salaryDetailInfo.getA034()+"</font >"+"</u>"));
			A034.setOnClickListener(this);			
		}else{
			A034.setText(salaryDetailInfo.getA034());
		}
		if(isneedShowDialog(A041, "A041")){
			A041.setText(Html.fromHtml("<u>"+"<font color='#174f85'>"+salaryDetailInfo.getA041()+"</font >"+"</u>"));
			A041.setOnClickListener(this);
		}else{
			A041.setText(salaryDetailInfo.getA041());
		}
		if(isneedShowDialog(C004, "C004")){
			C004.setText(Html.fromHtml("<u>"+"<font color='#174f85'>"+salaryDetailInfo.getC004()+"</font >"+"</u>"));
			C004.setOnClickListener(this);
		}else{
			C004.setText(salaryDetailInfo.getC004());
		}
		if(isneedShowDialog(C005, "C005")){
			C005.setText(Html.fromHtml("<u>"+"<font color='#174f85'>"+salaryDetailInfo.getC005()+"</font >"+"</u>"));
			C005.setOnClickListener(this);
		}else{
			C005.setText(salaryDetailInfo.getC005());
		}
		if(isneedShowDialog(C006, "C006")){
			C006.setText(Html.fromHtml("<u>"+"<font color='#174f85'>"+salaryDetailInfo.getC006()+"</font >"+"</u>"));
			C006.setOnClickListener(this);
		}else{
			C006.setText(salaryDetailInfo.getC006());
		}
		if(isneedShowDialog(A105, "A105")){
			A105.setText(Html.fromHtml("<u>"+"<font color='#174f85'>"+salaryDetailInfo.getA105()+"</font >"+"</u>"));
			A105.setOnClickListener(this);
		}else{
			A105.setText(salaryDetailInfo.getA105());
		}
		if(isneedShowDialog(A019, "A019")){
			A019.setText(Html.fromHtml("<u>"+"<font color='#174f85'>"+salaryDetailInfo.getA019()+"</font >"+"</u>"));
			A019.setOnClickListener(this);
		}else{
			A019.setText(salaryDetailInfo.getA019());
		}
		if(isneedShowDialog(C007, "C007")){
			C007.setText(Html.fromHtml("<u>"+"<font color='#174f85'>"+salaryDetailInfo.getC007()+"</font >"+"</u>"));
			C007.setOnClickListener(this);
		}else{
			C007.setText(salaryDetailInfo.getC007());
		}
		if(isneedShowDialog(A026, "A026")){
			A026.setText(Html.fromHtml("<u>"+"<font color='#174f85'>"+salaryDetailInfo.getA026()+"</font >"+"</u>"));
			A026.setOnClickListener(this);			
		}else{
			A026.setText(salaryDetailInfo.getA026());
		}
		if(isneedShowDialog(A054, "A054")){
			A054.setText(Html.fromHtml("<u>"+"<font color='#174f85'>"+salaryDetailInfo.getA054()+"</font >"+"</u>"));
			A054.setOnClickListener(this);			
		}else{
			A054.setText(salaryDetailInfo.getA054());
		}
		if(isneedShowDialog(A144, "A144")){
			A144.setText(Html.fromHtml("<u>"+"<font color='#174f85'>"+salaryDetailInfo.getA144()+"</font >"+"</u>"));
			A144.setOnClickListener(this);			
		}else{
			A144.setText(salaryDetailInfo.getA144());
		}
		if(isneedShowDialog(A028, "A028")){
			A028.setText(Html.fromHtml("<u>"+"<font color='#174f85'>"+salaryDetailInfo.getA028()+"</font >"+"</u>"));
			A028.setOnClickListener(this);			
		}else{
			A028.setText(salaryDetailInfo.getA028());
		}
		if(isneedShowDialog(A061, "A061")){
			A061.setText(Html.fromHtml("<u>"+"<font color='#174f85'>"+salaryDetailInfo.getA061()+"</font >"+"</u>"));
			A061.setOnClickListener(this);		
		}else{
			A061.setText(salaryDetailInfo.getA061());
		}
		if(isneedShowDialog(A020, "A020")){
			A020.setText(Html.fromHtml("<u>"+"<font color='#174f85'>"+salaryDetailInfo.getA020()+"</font >"+"</u>"));
			A020.setOnClickListener(this);
		}else{
			A020.setText(salaryDetailInfo.getA020());
		}
		if(isneedShowDialog(A150, "A150")){
			A150.setText(Html.fromHtml("<u>"+"<font color='#174f85'>"+salaryDetailInfo.getA150()+"</font >"+"</u>"));
			A150.setOnClickListener(this);
		}else{
			A150.setText(salaryDetailInfo.getA150());
		}
		if(isneedShowDialog(A029, "A029")){
			A029.setText(Html.fromHtml("<u>"+"<font color='#174f85'>"+salaryDetailInfo.getA029()+"</font >"+"</u>"));
			A029.setOnClickListener(this);
		}else{
			A029.setText(salaryDetailInfo.getA029());
		}
		
		String salaryStage = result.getSalaryStage();
		// The heading splits the stage after four characters: for "123456" it shows "1234", the
		// year string, "56", then the fixed Chinese suffix. A stage shorter than four characters
		// throws.
		tv_show_month.setText(salaryStage.substring(0,4)+mContext.getResources().getString(R.string.year)+salaryStage.substring(4,salaryStage.length())+"月份薪资单");
		
		// All ten watermark texts get the same name-and-number string on every redraw.
		tv_water_mark1.setText(waterDefault);
		tv_water_mark2.setText(waterDefault);
		tv_water_mark3.setText(waterDefault);
		tv_water_mark4.setText(waterDefault);
		tv_water_mark5.setText(waterDefault);
		tv_water_mark6.setText(waterDefault);
		tv_water_mark7.setText(waterDefault);
		tv_water_mark8.setText(waterDefault);
		tv_water_mark9.setText(waterDefault);
		tv_water_mark10.setText(waterDefault);
		
		// The three watermark views get the send date of the month being shown.
		water_view1.setDate(salaryDetailInfo.getSalary_send_date());
		water_view2.setDate(salaryDetailInfo.getSalary_send_date());
		water_view3.setDate(salaryDetailInfo.getSalary_send_date());
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
			case R.id.btn_back:
				// Back runs the normal back handling, then calls finish as well.
				onBackPressed();
				finish();
				break;
			case R.id.A018:
				showDialog(A018);
				break;
			case R.id.A046:
				showDialog(A046);
				break;
			case R.id.A148:
				showDialog(A148);
				break;
			case R.id.A049:
				showDialog(A049);
				break;
			case R.id.A240:
				showDialog(A240);
				break;
			case R.id.A106:
				showDialog(A106);
				break;
			case R.id.A070:
				showDialog(A070);
				break;
			case R.id.A043:
				showDialog(A043);
				break;
			case R.id.A013:
				showDialog(A013);
				break;
			case R.id.A045:
				showDialog(A045);
				break;
			case R.id.A015:
				showDialog(A015);
				break;
			case R.id.A044:
				showDialog(A044);
				break;
			case R.id.A014:
				showDialog(A014);
				break;	
			case R.id.A016:
				showDialog(A016);
				break;	
			case R.id.C001:
				showDialog(C001);
			break;	
			case R.id.A033:
				showDialog(A033);
				break;
			case R.id.A036:
				showDialog(A036);
				break;
			case R.id.A034:
				showDialog(A034);
				break;
			case R.id.A041:
				showDialog(A041);
				break;
			case R.id.C004:
				showDialog(C004);
				break;
			case R.id.C005:
				showDialog(C005);
				break;
			case R.id.C006:
				showDialog(C006);
				break;
			case R.id.A105:
				showDialog(A105);
			break;
			case R.id.A019:
				showDialog(A019);
			break;
			case R.id.C007:
				showDialog(C007);
			break;
			case R.id.A026:
				showDialog(A026);
			break;
			case R.id.A054:
				showDialog(A054);
				break;
			case R.id.A144:
				showDialog(A144);
				break;
			case R.id.A028:
				showDialog(A028);
				break;
			case R.id.A061:
				showDialog(A061);
				break;
			case R.id.A020:
				showDialog(A020);
				break;
			case R.id.A150:
				showDialog(A150);
				break;
			case R.id.A029:
				showDialog(A029);
				break;
			// Up-month raises the index. The upper bound depends on length: no move when length is
			// 1, stop at index 1 when length is 2, stop at index 2 when length is 3. Each blocked
			// case shows its own toast.
			case R.id.bt_up_month:
				if(length == 1){
					CommonUtils.showToast(getApplicationContext(), "您目前只发过一个月的薪资");
					return ;
				}else if(length == 2){
					if(month == 1){
						CommonUtils.showToast(getApplicationContext(), "您目前只发过两个月的薪资");
						return ;
					}
					// Moves first so the target's confirm flag can be read. If the target is not
					// "Y", the index is put back and goToManualSign reads the target as month+1.
					// For example, with length 3 and month 0, the index goes to 1 and finds no
					// "Y", drops back to 0, and sign-off is requested for list[1] with code 10. A
					// null confirm flag here would throw on equals.
					month = month+1;
					if(list.get(month).getSalaryDetailInfo().getIsConfirm().equals("Y")){
						initData(list.get(month));
					}else{
						month--;
						goToManualSign();
					}
				}else if(length == 3){
					if(month == 2){
						CommonUtils.showToast(getApplicationContext(), "您只能查看近三个月的薪资单");
						return ;
					}
					else{
						month = month+1;
						if(list.get(month).getSalaryDetailInfo().getIsConfirm().equals("Y")){
							initData(list.get(month));
						}else{
							month--;
							goToManualSign();
						}
					}
				}
				break;
			// Next-month mirrors up-month, lowering the index and stopping at 0 for lengths 2 and
			// 3. An unconfirmed target is reached through goToManualSignNext with request code 12.
			case R.id.bt_next_month:
				if(length == 1){
					CommonUtils.showToast(getApplicationContext(), "您还查看不到下个月的的薪资单");
					return ;
				}else if(length == 2){
					if(month == 0){
						CommonUtils.showToast(getApplicationContext(), "您还查看不到下个月的薪资单");
						return ;
					}
					// Same move, check and undo as up-month, but toward index 0.
					// goToManualSignNext reads the target as month-1.
					month = month-1;
					if(list.get(month).getSalaryDetailInfo().getIsConfirm().equals("Y")){
						initData(list.get(month));
					}
					else{
						month++;
						goToManualSignNext();
					}
				}else if(length == 3){
					if(month == 0){
						CommonUtils.showToast(getApplicationContext(), "您还查看不到下个月的的薪资单");
						return ;
					}
					else{
						month = month-1;
						if(list.get(month).getSalaryDetailInfo().getIsConfirm().equals("Y")){
							initData(list.get(month));
						}else{
							month++;
							goToManualSignNext();
						}
					}
				}
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Sign-off results arrive here. Code 10 comes from goToManualSign, code 12 from
		// goToManualSignNext, and only result code 11 with a CommonResult extra is handled.
		if(requestCode == 10){
			if(resultCode == 11){
				CommonResult mResult = (CommonResult) data.getSerializableExtra("CommonResult");
				if(mResult.getIsOk().equals("1")){
					// month was put back before the sign-off started, so adding 1 reaches the
					// signed target. The target is then marked "Y" so the buttons and
					// onSaveInstanceState treat it as confirmed.
					month = month+1;
					list.get(month).getSalaryDetailInfo().setIsConfirm("Y");
					initData(list.get(month));
				}else if(mResult.getIsOk().equals("0")){
					// Failure shows the server message and the current month stays on screen. An
					// isOk value other than "1" or "0" does nothing.
					ToastUtils2.showShortTextToast(this,mResult.getMsg());
				}
			}
		}else if(requestCode == 12){
			if(resultCode == 11){
				CommonResult mResult = (CommonResult) data.getSerializableExtra("CommonResult");
				if(mResult.getIsOk().equals("1")){
					// The next-month case: month was raised back before sign-off, so subtracting 1
					// reaches the signed target.
					month = month-1;
					list.get(month).getSalaryDetailInfo().setIsConfirm("Y");
					initData(list.get(month));
				}else if(mResult.getIsOk().equals("0")){
					ToastUtils2.showShortTextToast(this,mResult.getMsg());
				}
			}
		}
	}
	
	/**
	 * Returns true when the current addition list has an item with this code, and stores that
	 * item's values as the view's tag. On no match, or an empty list, the tag is set to "" and it
	 * returns false, so every call leaves a tag that showDialog can read.
	 */
	private boolean isneedShowDialog(TextView text,String itemCode){
		boolean isneed = false;
		int size = additionInfos.size();
		
		if (size == 0) {
			text.setTag("");
			return isneed;
		}
		// Linear scan: the first item with a matching code wins, and later duplicates are ignored.
		for(int i  = 0; i < size; i++){
			if(additionInfos.get(i).getItemCode().equals(itemCode)){
				isneed = true;
				text.setTag(additionInfos.get(i).getValues());
				return isneed;
			}else{
				
				text.setTag("");
			}
			
		}
		return isneed;
	}
	
	/**
	 * Called from onClick with the field that was tapped; the tag it reads was set by
	 * isneedShowDialog in the last initData run.
	 */
	private void showDialog(View v){
		if (myDialog != null) {
			myDialog.dismiss();
		}
		// The previous dialog is already dismissed, so an empty tag leaves no dialog showing; only
		// a non-empty tag opens a new one with that content.
		if (!v.getTag().equals("")) {
			myDialog = new DialogOnlyShowContent(SalaryDetailLabDispatch.this, v.getTag());
			myDialog.show();
		}
	}
	
	/**
	 * Starts the password sign-off for the month after the current index, passing that month's
	 * stage as "Pro1". Request code 10 tells onActivityResult to move the index up.
	 */
	private void goToManualSign(){
		String salaryStage = list.get(month+1).getSalaryDetailInfo().getSalary_stage();
		Intent intentToManual = new Intent(SalaryDetailLabDispatch.this, SalaryPwdLoginActivity.class);
		intentToManual.putExtra("FLAG", "薪资单口令码签核");
		intentToManual.putExtra("Pro1",salaryStage);
		startActivityForResult(intentToManual, 10);
	}
	
	/**
	 * Counterpart for the month before the current index. Request code 12 makes onActivityResult
	 * move the index down on success.
	 */
	private void goToManualSignNext(){
		String salaryStage = list.get(month-1).getSalaryDetailInfo().getSalary_stage();
		Intent intentToManual = new Intent(SalaryDetailLabDispatch.this, SalaryPwdLoginActivity.class);
		intentToManual.putExtra("FLAG", "薪资单口令码签核");
		intentToManual.putExtra("Pro1",salaryStage);
		startActivityForResult(intentToManual, 12);
	}
}
