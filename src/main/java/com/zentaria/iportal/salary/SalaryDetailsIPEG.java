/*
 * Shows one month's salary slip, picked from a list of SalaryLoginResult entries handed over in
 * the launching Intent, and lets the user step between months. showDefault reads the list and the
 * starting index, and initData fills every value field, watermark and month label from the chosen
 * entry. Moving to an entry whose isConfirm flag is not "Y" first opens SalaryPwdLoginActivity.
 * onActivityResult then moves the index and renders only when that screen reports success. Value
 * fields that carry an extra note are drawn underlined and clickable, and onClick routes them to
 * showDialog, which shows the note text kept in the view's tag.
 */
package com.zentaria.iportal.salary;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.SalaryAdditionInfo;
import com.zentaria.iportal.bean.SalaryDetailInfoIPEG;
import com.zentaria.iportal.bean.SalaryLoginResult;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.DialogOnlyShowContent;
import com.zentaria.iportal.view.WatermarkView;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One OnClickListener, this activity, serves the back button, both month buttons and every value
 * field that has a note, and dispatches on the view id.
 */
public class SalaryDetailsIPEG extends AtyBase implements View.OnClickListener{

	private Button btn_back;
	private TextView title;
	//月份
	private TextView tv_show_month;
	private Button bt_up_month,bt_next_month;
	
	/**
	 * Index into the static list, not a calendar month. It starts from the "mouth" Intent extra,
	 * and only a confirmed move in onClick or onActivityResult changes it.
	 */
	private int month=0;
	/**
	 * Size of list, set once in showDefault. The "up month" button uses it as the upper bound for
	 * month.
	 */
	private int length=0;
	/**
	 * Notes for the entry on screen, taken from getItems(). initData replaces it on every render,
	 * so isneedShowDialog always searches the notes of the month being drawn.
	 */
	private List<SalaryAdditionInfo> additionInfos = new ArrayList<SalaryAdditionInfo>();
	/**
	 * Holds the note dialog currently open. showDialog dismisses it before opening another, so
	 * only one note is ever on screen.
	 */
	private DialogOnlyShowContent myDialog = null;
	
	/**
	 * Value fields named after the item codes used in the layout ids, the SalaryDetailInfoIPEG
	 * getters and the note lookup.
	 */
	private TextView IP31,IP32,IP33,IP34,IP35,
	A046,A148,A049,A142,
	IP01,IP02,IP03,IP04,IP05,
	A070,
	IP06,
	A043,
	A013,
	A045,
	A015,
	A044,
	A014,
	A016,
	C001,
	IP07,IP08,IP09,
	IP10,A138,A030,A031,
	IP11,
	A036,IP12,
	A041,IP13,
	C005,
	IP14,IP15,
	C006,
	A105,
	A019,C007,
	C026,
	IP16,A054,A144,A028,
	IP17,A061,
	A020,
	IP18,
	A150,A029,
	C008,
	A027,
	A064,
	IP36,
	IP37,
	IP38,
	IP39,
	IP40,
	IP41,
	IP42,
	IP43,
	IP44,
	IP45;
	
	//水印
	private TextView tv_water_mark1,tv_water_mark2,tv_water_mark3,
	tv_water_mark4,tv_water_mark5,tv_water_mark6,tv_water_mark7,
	tv_water_mark8,tv_water_mark9,tv_water_mark10,tv_water_mark11,tv_water_mark12,tv_water_mark13,
	tv_water_mark14,tv_water_mark15,tv_water_mark16,tv_water_mark17,
	tv_water_mark18,tv_water_mark19,tv_water_mark20,
	tv_water_mark21,tv_water_mark22;
	/**
	 * Watermark views that receive the salary send date of the entry on screen.
	 */
	private WatermarkView water_view1,water_view2,water_view3,water_view4,water_view5;
	
	/**
	 * The user's name and number joined by one space, drawn into every tv_water_mark field.
	 */
	private String waterDefault;
	private SalaryLoginResult saResult;
	//接收跳转过来的值
	public static List<SalaryLoginResult> list;
	
	/**
	 * The order matters: the layout must be set before initeView can find views, and initeView
	 * must run before showDefault because initData writes into those views and reads waterDefault.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.salary_persion_detail_ipeg);
		initeView();
		showDefault();
		//禁止截屏
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
	}
	/**
	 * Binds every view field to its layout id and builds the watermark text. It has to run before
	 * any call to initData, because initData uses these fields without null checks.
	 */
	private void initeView(){
		waterDefault = app.getUserName()+" "+app.getUserNo();
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		// The title view is looked up through butterknife.R, not the app's own R class.
		title = (TextView) findViewById(butterknife.R.id.title);
		title.setText(mContext.getResources().getString(R.string.salary_slip));
		
		tv_show_month = (TextView) findViewById(R.id.tv_show_month);
		bt_up_month=(Button) findViewById(R.id.bt_up_month);
		bt_next_month=(Button) findViewById(R.id.bt_next_month);
		// Both month buttons share this activity as listener. onClick tells them apart by id.
		bt_up_month.setOnClickListener(this);
		bt_next_month.setOnClickListener(this);
		
		// IP31 to IP35 get plain text only. initData never checks them for notes, and onClick has
		// no case for them.
		IP31=(TextView) findViewById(R.id.IP31);
		IP32=(TextView) findViewById(R.id.IP32);
		IP33=(TextView) findViewById(R.id.IP33);
		IP34=(TextView) findViewById(R.id.IP34);
		IP35=(TextView) findViewById(R.id.IP35);
		
		A046=(TextView) findViewById(R.id.A046);
		A148=(TextView) findViewById(R.id.A148);
		A049=(TextView) findViewById(R.id.A049);
		A142=(TextView) findViewById(R.id.A142);
		IP02=(TextView) findViewById(R.id.IP02);
		IP03=(TextView) findViewById(R.id.IP03);
		IP04=(TextView) findViewById(R.id.IP04);
		IP05=(TextView) findViewById(R.id.IP05);
		A070=(TextView) findViewById(R.id.A070);
		IP06=(TextView) findViewById(R.id.IP06);
		A043=(TextView) findViewById(R.id.A043);
		A013=(TextView) findViewById(R.id.A013);
		
		A045=(TextView) findViewById(R.id.A045);
		A015=(TextView) findViewById(R.id.A015);
		A044=(TextView) findViewById(R.id.A044);
		A014=(TextView) findViewById(R.id.A014);
		A016=(TextView) findViewById(R.id.A016);
		C001=(TextView) findViewById(R.id.C001);
		IP07=(TextView) findViewById(R.id.IP07);
		IP08=(TextView) findViewById(R.id.IP08);
		IP09=(TextView) findViewById(R.id.IP09);
		IP10=(TextView) findViewById(R.id.IP10);
		A138=(TextView) findViewById(R.id.A138);
		A030=(TextView) findViewById(R.id.A030);
		A031=(TextView) findViewById(R.id.A031);
		IP11=(TextView) findViewById(R.id.IP11);
		A036=(TextView) findViewById(R.id.A036);
		IP12=(TextView) findViewById(R.id.IP12);
		A041=(TextView) findViewById(R.id.A041);
		IP13=(TextView) findViewById(R.id.IP13);
		C005=(TextView) findViewById(R.id.C005);
		IP14=(TextView) findViewById(R.id.IP14);
		IP15=(TextView) findViewById(R.id.IP15);
		C006=(TextView) findViewById(R.id.C006);
		A105=(TextView) findViewById(R.id.A105);
		A019=(TextView) findViewById(R.id.A019);
		C007=(TextView) findViewById(R.id.C007);
		C026=(TextView) findViewById(R.id.C026);
		IP16=(TextView) findViewById(R.id.IP16);
		A054=(TextView) findViewById(R.id.A054);
		A144=(TextView) findViewById(R.id.A144);
		A028=(TextView) findViewById(R.id.A028);
		IP17=(TextView) findViewById(R.id.IP17);
		A061=(TextView) findViewById(R.id.A061);
		A020=(TextView) findViewById(R.id.A020);
		A150=(TextView) findViewById(R.id.A150);
		A029=(TextView) findViewById(R.id.A029);
		IP18=(TextView) findViewById(R.id.IP18);
		C008=(TextView) findViewById(R.id.C008);
		A027=(TextView) findViewById(R.id.A027);
		A064=(TextView) findViewById(R.id.A064);
		IP36=(TextView) findViewById(R.id.IP36);
		IP37=(TextView) findViewById(R.id.IP37);
		IP38=(TextView) findViewById(R.id.IP38);
		IP39=(TextView) findViewById(R.id.IP39);
		IP40=(TextView) findViewById(R.id.IP40);
		IP41=(TextView) findViewById(R.id.IP41);
		IP42=(TextView) findViewById(R.id.IP42);
		IP43=(TextView) findViewById(R.id.IP43);
		IP44=(TextView) findViewById(R.id.IP44);
		IP45=(TextView) findViewById(R.id.IP45);
		
		//水印
		tv_water_mark1=(TextView) findViewById(R.id.tv_water_mark1);
		tv_water_mark2=(TextView) findViewById(R.id.tv_water_mark2);
		tv_water_mark3=(TextView) findViewById(R.id.tv_water_mark3);
		tv_water_mark4=(TextView) findViewById(R.id.tv_water_mark4);
		tv_water_mark5=(TextView) findViewById(R.id.tv_water_mark5);
		tv_water_mark6=(TextView) findViewById(R.id.tv_water_mark6);
		tv_water_mark7=(TextView) findViewById(R.id.tv_water_mark7);
		tv_water_mark8=(TextView) findViewById(R.id.tv_water_mark8);
		tv_water_mark9=(TextView) findViewById(R.id.tv_water_mark9);
		tv_water_mark10=(TextView) findViewById(R.id.tv_water_mark10);
		tv_water_mark11=(TextView) findViewById(R.id.tv_water_mark11);
		tv_water_mark12=(TextView) findViewById(R.id.tv_water_mark12);
		tv_water_mark13=(TextView) findViewById(R.id.tv_water_mark13);
		tv_water_mark14=(TextView) findViewById(R.id.tv_water_mark14);
		tv_water_mark15=(TextView) findViewById(R.id.tv_water_mark15);
		tv_water_mark16=(TextView) findViewById(R.id.tv_water_mark16);
		tv_water_mark17=(TextView) findViewById(R.id.tv_water_mark17);
		tv_water_mark18=(TextView) findViewById(R.id.tv_water_mark18);
		tv_water_mark19=(TextView) findViewById(R.id.tv_water_mark19);
		tv_water_mark20=(TextView) findViewById(R.id.tv_water_mark20);
		tv_water_mark21=(TextView) findViewById(R.id.tv_water_mark21);
		tv_water_mark22=(TextView) findViewById(R.id.tv_water_mark22);
		
		
		// initData sets a date on each of these five watermark views. The date comes from
		// getSalary_send_date() of the entry shown.
		water_view1 = (WatermarkView) findViewById(R.id.water_view1);
		water_view2 = (WatermarkView) findViewById(R.id.water_view2);
		water_view3 = (WatermarkView) findViewById(R.id.water_view3);
		water_view4 = (WatermarkView) findViewById(R.id.water_view4);
		water_view5 = (WatermarkView) findViewById(R.id.water_view5);
		
	}
	/**
	 * 该项有附加说明时把说明存入控件的tag并返回true，否则tag置空
	 */
   private boolean isneedShowDialog(TextView mTextView,String itemCode){
	   // Linear scan by item code. When more than one note has the same code, the first match wins
	   // and its values become the tag.
	   int length=additionInfos.size();
	   if(length!=0){
		   // Each miss resets the tag to "", and a later match overwrites it. So after the call
		   // the tag holds the matching note, or "" when no code matched.
		   for (int i = 0; i < length; i++) {
			   String itemCode1=additionInfos.get(i).getItemCode();
			   // Calls equals on each entry's code, so every item in additionInfos is expected to
			   // have a non-null item code.
			   if(itemCode1.equals(itemCode)){
				   // The tag holds the note text. showDialog later reads it back, so a clicked
				   // field always shows the note of the month that drew it last.
				   mTextView.setTag(additionInfos.get(i).getValues());
				   return true;
			   }else{
				   mTextView.setTag("");
			   }
		   }
	   }else if(length==0){
			// An empty note list still clears the tag. A field that had a note in a previous month
			// therefore stops opening a dialog, even though its click listener stays attached.
			mTextView.setTag("");
	   }
		// Reached when the list is empty or no code matched. The caller then sets plain text and
		// attaches no listener.
		return false;
   }
	/**
	 * Renders one entry. It swaps in the entry's notes, fills each value field, sets the month
	 * label from getSalaryStage(), and fills all watermarks. It runs on the first display and
	 * again after every move between months.
	 */
	private void initData(SalaryLoginResult saResult) {
		SalaryDetailInfoIPEG info = saResult.getSalaryDetailInfoIPEG();	
		// This must be assigned before the first isneedShowDialog call below, or the lookups would
		// use the previous month's notes.
		additionInfos=saResult.getItems();
		
		// Every item follows the same pattern: with a note, the value is wrapped in underline and
		// font-colour HTML and made clickable; without one, the raw value is set as plain text.
		if(isneedShowDialog(A046, "A046")){
			// The value is concatenated into HTML without escaping. A value containing markup
			// characters would be parsed as HTML, not shown as text.
			A046.setText(Html.fromHtml("<u><font color='#174f85'>" + info.getA046() + "</font ></u>"));
			A046.setOnClickListener(this);
		}else{
			A046.setText(info.getA046());
		}
		if(isneedShowDialog(A148, "A148")){
			A148.setText(Html.fromHtml("<u><font color='#174f85'>" + info.getA148() + "</font ></u>"));
			A148.setOnClickListener(this);
		}else{
			A148.setText(info.getA148());
		}
		if(isneedShowDialog(IP02, "IP02")){
			IP02.setText(Html.fromHtml("<u><font color='#174f85'>" + info.getIP02() + "</font ></u>"));
			IP02.setOnClickListener(this);
		}else{
			IP02.setText(info.getIP02());
		}
		if(isneedShowDialog(IP03, "IP03")){
			IP03.setText(Html.fromHtml("<u><font color='#174f85'>" + info.getIP03() + "</font ></u>"));
			IP03.setOnClickListener(this);
		}else{
			IP03.setText(info.getIP03());
		}
		if(isneedShowDialog(IP04, "IP04")){
			IP04.setText(Html.fromHtml("<u><font color='#174f85'>" + info.getIP04() + "</font ></u>"));
			IP04.setOnClickListener(this);
		}else{
			IP04.setText(info.getIP04());
		}
		if(isneedShowDialog(IP05, "IP05")){
			IP05.setText(Html.fromHtml("<u><font color='#174f85'>" + info.getIP05() + "</font ></u>"));
			IP05.setOnClickListener(this);
		}else{
			IP05.setText(info.getIP05());
		}
		if(isneedShowDialog(A049, "A049")){
			A049.setText(Html.fromHtml("<u><font color='#174f85'>" + info.getA049() + "</font ></u>"));
			A049.setOnClickListener(this);
		}else{
			A049.setText(info.getA049());
		}
		if(isneedShowDialog(A142, "A142")){
			A142.setText(Html.fromHtml("<u><font color='#174f85'>" + info.getA142() + "</font ></u>"));
			A142.setOnClickListener(this);
		}else{
			A142.setText(info.getA142());
		}
		if(isneedShowDialog(IP06, "IP06")){
			IP06.setText(Html.fromHtml("<u><font color='#174f85'>" + info.getIP06() + "</font ></u>"));
			IP06.setOnClickListener(this);
		}else{
			IP06.setText(info.getIP06());
		}
		if(isneedShowDialog(IP07, "IP07")){
			IP07.setText(Html.fromHtml("<u><font color='#174f85'>" + info.getIP07() + "</font ></u>"));
			IP07.setOnClickListener(this);
		}else{
			IP07.setText(info.getIP07());
		}
		if(isneedShowDialog(IP08, "IP08")){
			IP08.setText(Html.fromHtml("<u><font color='#174f85'>" + info.getIP08() + "</font ></u>"));
			IP08.setOnClickListener(this);
		}else{
			IP08.setText(info.getIP08());
		}
		if(isneedShowDialog(IP09, "IP09")){
			IP09.setText(Html.fromHtml("<u><font color='#174f85'>" + info.getIP09() + "</font ></u>"));
			IP09.setOnClickListener(this);
		}else{
			IP09.setText(info.getIP09());
		}
		if(isneedShowDialog(IP10, "IP10")){
			IP10.setText(Html.fromHtml("<u><font color='#174f85'>" + info.getIP10() + "</font ></u>"));
			IP10.setOnClickListener(this);
		}else{
			IP10.setText(info.getIP10());
		}
		if(isneedShowDialog(IP11, "IP11")){
			IP11.setText(Html.fromHtml("<u><font color='#174f85'>" + info.getIP11() + "</font ></u>"));
			IP11.setOnClickListener(this);
		}else{
			IP11.setText(info.getIP11());
		}
		if(isneedShowDialog(IP12, "IP12")){
			IP12.setText(Html.fromHtml("<u><font color='#174f85'>" + info.getIP12() + "</font ></u>"));
			IP12.setOnClickListener(this);
		}else{
			IP12.setText(info.getIP12());
		}
		if(isneedShowDialog(IP13, "IP13")){
			IP13.setText(Html.fromHtml("<u><font color='#174f85'>" + info.getIP13() + "</font ></u>"));
			IP13.setOnClickListener(this);
		}else{
			IP13.setText(info.getIP13());
		}
		if(isneedShowDialog(IP14, "IP14")){
			IP14.setText(Html.fromHtml("<u><font color='#174f85'>" + info.getIP14() + "</font ></u>"));
			IP14.setOnClickListener(this);
		}else{
			IP14.setText(info.getIP14());
		}
		if(isneedShowDialog(IP15, "IP15")){
			IP15.setText(Html.fromHtml("<u><font color='#174f85'>" + info.getIP15() + "</font ></u>"));
			IP15.setOnClickListener(this);
		}else{
			IP15.setText(info.getIP15());
		}
		if(isneedShowDialog(IP16, "IP16")){
			IP16.setText(Html.fromHtml("<u><font color='#174f85'>" + info.getIP16() + "</font ></u>"));
			IP16.setOnClickListener(this);
		}else{
			IP16.setText(info.getIP16());
		}
		if(isneedShowDialog(IP17, "IP17")){
			IP17.setText(Html.fromHtml("<u><font color='#174f85'>" + info.getIP17() + "</font ></u>"));
			IP17.setOnClickListener(this);
		}else{
			IP17.setText(info.getIP17());
		}
		if(isneedShowDialog(IP18, "IP18")){
			IP18.setText(Html.fromHtml("<u><font color='#174f85'>" + info.getIP18() + "</font ></u>"));
			IP18.setOnClickListener(this);
		}else{
			IP18.setText(info.getIP18());
		}
		if(isneedShowDialog(A070, "A070")){
			A070.setText(Html.fromHtml("<u><font color='#174f85'>" + info.getA070() + "</font ></u>"));
			A070.setOnClickListener(this);
		}else{
			A070.setText(info.getA070());
		}
		if(isneedShowDialog(A043, "A043")){
			A043.setText(Html.fromHtml("<u><font color='#174f85'>" + info.getA043() + "</font ></u>"));
			A043.setOnClickListener(this);
		}else{
			A043.setText(info.getA043());
		}
		if(isneedShowDialog(A013, "A013")){
			A013.setText(Html.fromHtml("<u><font color='#174f85'>" + info.getA013() + "</font ></u>"));
			A013.setOnClickListener(this);
		}else{
			A013.setText(info.getA013());
		}
		if(isneedShowDialog(A045, "A045")){
			A045.setText(Html.fromHtml("<u><font color='#174f85'>" + info.getA045() + "</font ></u>"));
			A045.setOnClickListener(this);
		}else{
			A045.setText(info.getA045());
		}
		if(isneedShowDialog(A015, "A015")){
			A015.setText(Html.fromHtml("<u><font color='#174f85'>" + info.getA015() + "</font ></u>"));
			A015.setOnClickListener(this);
		}else{
			A015.setText(info.getA015());
		}
		if(isneedShowDialog(A044, "A044")){
			A044.setText(Html.fromHtml("<u><font color='#174f85'>" + info.getA044() + "</font ></u>"));
			A044.setOnClickListener(this);
		}else{
			A044.setText(info.getA044());
		}
		if(isneedShowDialog(A014, "A014")){
			A014.setText(Html.fromHtml("<u><font color='#174f85'>" + info.getA014() + "</font ></u>"));
			A014.setOnClickListener(this);
		}else{
			A014.setText(info.getA014());
		}
		if(isneedShowDialog(A016, "A016")){
			A016.setText(Html.fromHtml("<u><font color='#174f85'>" + info.getA016() + "</font ></u>"));
			A016.setOnClickListener(this);
		}else{
			A016.setText(info.getA016());
		}
		if(isneedShowDialog(C001, "C001")){
			C001.setText(Html.fromHtml("<u><font color='#174f85'>" + info.getC001() + "</font ></u>"));
			C001.setOnClickListener(this);
		}else{
			C001.setText(info.getC001());
		}
		if(isneedShowDialog(A138, "A138")){
			A138.setText(Html.fromHtml("<u><font color='#174f85'>" + info.getA138() + "</font ></u>"));
			A138.setOnClickListener(this);
		}else{
			A138.setText(info.getA138());
		}
		if(isneedShowDialog(A030, "A030")){
			A030.setText(Html.fromHtml("<u><font color='#174f85'>" + info.getA030() + "</font ></u>"));
			A030.setOnClickListener(this);
		}else{
			A030.setText(info.getA030());
		}
		if(isneedShowDialog(A031, "A031")){
			A031.setText(Html.fromHtml("<u><font color='#174f85'>" + info.getA031() + "</font ></u>"));
			A031.setOnClickListener(this);
		}else{
			A031.setText(info.getA031());
		}
		if(isneedShowDialog(A036, "A036")){
			A036.setText(Html.fromHtml("<u><font color='#174f85'>" + info.getA036() + "</font ></u>"));
			A036.setOnClickListener(this);
		}else{
			A036.setText(info.getA036());
		}
		if(isneedShowDialog(A041, "A041")){
			A041.setText(Html.fromHtml("<u><font color='#174f85'>" + info.getA041() + "</font ></u>"));
			A041.setOnClickListener(this);
		}else{
			A041.setText(info.getA041());
		}
		if(isneedShowDialog(C005, "C005")){
			C005.setText(Html.fromHtml("<u><font color='#174f85'>" + info.getC005() + "</font ></u>"));
			C005.setOnClickListener(this);
		}else{
			C005.setText(info.getC005());
		}
		if(isneedShowDialog(C006, "C006")){
			C006.setText(Html.fromHtml("<u><font color='#174f85'>" + info.getC006() + "</font ></u>"));
			C006.setOnClickListener(this);
		}else{
			C006.setText(info.getC006());
		}
		if(isneedShowDialog(A105, "A105")){
			A105.setText(Html.fromHtml("<u><font color='#174f85'>" + info.getA105() + "</font ></u>"));
			A105.setOnClickListener(this);
		}else{
			A105.setText(info.getA105());
		}
		if(isneedShowDialog(A019, "A019")){
			A019.setText(Html.fromHtml("<u><font color='#174f85'>" + info.getA019() + "</font ></u>"));
			A019.setOnClickListener(this);
		}else{
			A019.setText(info.getA019());
		}
		if(isneedShowDialog(C007, "C007")){
			C007.setText(Html.fromHtml("<u><font color='#174f85'>" + info.getC007() + "</font ></u>"));
			C007.setOnClickListener(this);
		}else{
			C007.setText(info.getC007());
		}
		if(isneedShowDialog(C026, "C026")){
			C026.setText(Html.fromHtml("<u><font color='#174f85'>" + info.getC026() + "</font ></u>"));
			C026.setOnClickListener(this);
		}else{
			C026.setText(info.getC026());
		}
		if(isneedShowDialog(A054, "A054")){
			A054.setText(Html.fromHtml("<u><font color='#174f85'>" + info.getA054() + "</font ></u>"));
			A054.setOnClickListener(this);
		}else{
			A054.setText(info.getA054());
		}
		if(isneedShowDialog(A144, "A144")){
			A144.setText(Html.fromHtml("<u><font color='#174f85'>" + info.getA144() + "</font ></u>"));
			A144.setOnClickListener(this);
		}else{
			A144.setText(info.getA144());
		}
		if(isneedShowDialog(A028, "A028")){
			A028.setText(Html.fromHtml("<u><font color='#174f85'>" + info.getA028() + "</font ></u>"));
			A028.setOnClickListener(this);
		}else{
			A028.setText(info.getA028());
		}
		if(isneedShowDialog(A061, "A061")){
			A061.setText(Html.fromHtml("<u><font color='#174f85'>" + info.getA061() + "</font ></u>"));
			A061.setOnClickListener(this);
		}else{
			A061.setText(info.getA061());
		}
		if(isneedShowDialog(A020, "A020")){
			A020.setText(Html.fromHtml("<u><font color='#174f85'>" + info.getA020() + "</font ></u>"));
			A020.setOnClickListener(this);
		}else{
			A020.setText(info.getA020());
		}
		if(isneedShowDialog(A150, "A150")){
			A150.setText(Html.fromHtml("<u><font color='#174f85'>" + info.getA150() + "</font ></u>"));
			A150.setOnClickListener(this);
		}else{
			A150.setText(info.getA150());
		}
		if(isneedShowDialog(A029, "A029")){
			A029.setText(Html.fromHtml("<u><font color='#174f85'>" + info.getA029() + "</font ></u>"));
			A029.setOnClickListener(this);
		}else{
			A029.setText(info.getA029());
		}
		if(isneedShowDialog(C008, "C008")){
			C008.setText(Html.fromHtml("<u><font color='#174f85'>" + info.getC008() + "</font ></u>"));
			C008.setOnClickListener(this);
		}else{
			C008.setText(info.getC008());
		}
		if(isneedShowDialog(A027, "A027")){
			A027.setText(Html.fromHtml("<u><font color='#174f85'>" + info.getA027() + "</font ></u>"));
			A027.setOnClickListener(this);
		}else{
			A027.setText(info.getA027());
		}
		if(isneedShowDialog(A064, "A064")){
			A064.setText(Html.fromHtml("<u><font color='#174f85'>" + info.getA064() + "</font ></u>"));
			A064.setOnClickListener(this);
		}else{
			A064.setText(info.getA064());
		}
		if(isneedShowDialog(IP36, "IP36")){
			IP36.setText(Html.fromHtml("<u><font color='#174f85'>" + info.getIP36() + "</font ></u>"));
			IP36.setOnClickListener(this);
		}else{
			System.out.println(info.getIP36()+"----------36-------");
			IP36.setText(info.getIP36());
		}
		if(isneedShowDialog(IP37, "IP37")){
			IP37.setText(Html.fromHtml("<u><font color='#174f85'>" + info.getIP37() + "</font ></u>"));
			IP37.setOnClickListener(this);
		}else{
			IP37.setText(info.getIP37());
		}
		if(isneedShowDialog(IP38, "IP38")){
			IP38.setText(Html.fromHtml("<u><font color='#174f85'>" + info.getIP38() + "</font ></u>"));
			IP38.setOnClickListener(this);
		}else{
			IP38.setText(info.getIP38());
		}
		if(isneedShowDialog(IP39, "IP39")){
			IP39.setText(Html.fromHtml("<u><font color='#174f85'>" + info.getIP39() + "</font ></u>"));
			IP39.setOnClickListener(this);
		}else{
			IP39.setText(info.getIP39());
		}
		if(isneedShowDialog(IP40, "IP40")){
			IP40.setText(Html.fromHtml("<u><font color='#174f85'>" + info.getIP40() + "</font ></u>"));
			IP40.setOnClickListener(this);
		}else{
			IP40.setText(info.getIP40());
		}
		if(isneedShowDialog(IP41, "IP41")){
			IP41.setText(Html.fromHtml("<u><font color='#174f85'>" + info.getIP41() + "</font ></u>"));
			IP41.setOnClickListener(this);
		}else{
			IP41.setText(info.getIP41());
		}
		if(isneedShowDialog(IP42, "IP42")){
			IP42.setText(Html.fromHtml("<u><font color='#174f85'>" + info.getIP42() + "</font ></u>"));
			IP42.setOnClickListener(this);
		}else{
			IP42.setText(info.getIP42());
		}
		if(isneedShowDialog(IP43, "IP43")){
			IP43.setText(Html.fromHtml("<u><font color='#174f85'>" + info.getIP43() + "</font ></u>"));
			IP43.setOnClickListener(this);
		}else{
			IP43.setText(info.getIP43());
		}
		if(isneedShowDialog(IP44, "IP44")){
			IP44.setText(Html.fromHtml("<u><font color='#174f85'>" + info.getIP44() + "</font ></u>"));
			IP44.setOnClickListener(this);
		}else{
			IP44.setText(info.getIP44());
		}
		if(isneedShowDialog(IP45, "IP45")){
			IP45.setText(Html.fromHtml("<u><font color='#174f85'>" + info.getIP45() + "</font ></u>"));
			IP45.setOnClickListener(this);
		}else{
			IP45.setText(info.getIP45());
		}
		
		// The stage string is both the month label shown here and the Pro1 extra sent to
		// SalaryPwdLoginActivity.
		String stage = saResult.getSalaryStage();
		
		tv_show_month.setText(stage);

		// All 22 watermark fields get the same text, so the user's name and number show across the
		// whole slip.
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
		tv_water_mark11.setText(waterDefault);
		tv_water_mark12.setText(waterDefault);
		tv_water_mark13.setText(waterDefault);
		tv_water_mark14.setText(waterDefault);
		tv_water_mark15.setText(waterDefault);
		tv_water_mark16.setText(waterDefault);
		tv_water_mark17.setText(waterDefault);
		tv_water_mark18.setText(waterDefault);
		tv_water_mark19.setText(waterDefault);
		tv_water_mark20.setText(waterDefault);
		tv_water_mark21.setText(waterDefault);
		tv_water_mark22.setText(waterDefault);
		water_view1.setDate(info.getSalary_send_date());
		water_view2.setDate(info.getSalary_send_date());
		water_view3.setDate(info.getSalary_send_date());
		water_view4.setDate(info.getSalary_send_date());
		water_view5.setDate(info.getSalary_send_date());
		
		// These five fields are filled last and without note handling, unlike the fields above.
		IP31.setText(info.getIP31());
		IP32.setText(info.getIP32());
		IP33.setText(info.getIP33());
		IP34.setText(info.getIP34());
		IP35.setText(info.getIP35());
	}
	
	/**
	 * 跳转手工签核进入行
	 */
	private void goToManualSign(){
		// Reads month+1 because onClick has already put month back to the current index. Example:
		// with month at 2, the "up month" button tries 3, finds it unconfirmed, resets to 2, and
		// this sends the stage of entry 3.
		String Pro1=list.get(month+1).getSalaryStage();
		// The FLAG text and the stage in Pro1 are the only data passed. Which month is being
		// unlocked is tracked here by the request code, not by an extra.
		Intent intent = new Intent(SalaryDetailsIPEG.this,SalaryPwdLoginActivity.class);
		intent.putExtra("FLAG", ("薪资单口令码签核"));
		intent.putExtra("Pro1", Pro1);
		// Request code 10 tells onActivityResult to move month up by one on success.
		startActivityForResult(intent, 10);
	}
	/**
	 * 跳转手工签核进入行
	 */
	private void goToManualSignNext(){
		// Mirror of goToManualSign for the other direction. It reads month-1, the entry the "next
		// month" button was moving to.
		String Pro1=list.get(month-1).getSalaryStage();
		Intent intent = new Intent(SalaryDetailsIPEG.this,SalaryPwdLoginActivity.class);
		intent.putExtra("FLAG", ("薪资单口令码签核"));
		intent.putExtra("Pro1", Pro1);
		// Request code 12 tells onActivityResult to move month down by one on success.
		startActivityForResult(intent, 12);
	}
	/**
	 * Handles the return from SalaryPwdLoginActivity. The index moves only when resultCode is 11
	 * and the returned CommonResult has isOk "1". Any other result leaves month and the screen as
	 * they were.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Request codes come from the two goToManualSign methods: 10 means the target is month+1,
		// 12 means month-1.
		switch (requestCode) {
		case 10:
			// The resultCode is checked before the Intent is read, so the Intent is only touched
			// when 11 is returned.
			if (resultCode == 11) {
				// Expects a CommonResult under "CommonResult" whose isOk is non-null, since equals
				// is called on it directly.
				CommonResult cr = (CommonResult) intent.getSerializableExtra("CommonResult");
				if (cr.getIsOk().equals("1")) {
					/*月份差*/
					month=month+1;
					// month was restored to the old index before the sign-in screen opened, so
					// adding 1 here lands on the entry that was signed for.
					SalaryLoginResult salaryLoginResult = list.get(month);
					SalaryDetailInfoIPEG info=salaryLoginResult.getSalaryDetailInfoIPEG();
					// Marks the entry confirmed in the shared list, so later moves back to this
					// month render it directly without asking again.
					info.setIsConfirm("Y");
					initData(list.get(month));
				}else  if (cr.getIsOk().equals("0")) {
					ToastUtils2.showShortTextToast(this, cr.getMsg());
				}
			}
			break;
		case 12:
			if (resultCode == 11) {
				CommonResult cr = (CommonResult) intent.getSerializableExtra("CommonResult");
				if (cr.getIsOk().equals("1")) {
					/*月份差*/
					month=month-1;
					// Same as the request-10 branch, one index lower. Example: month 3 becomes 2,
					// entry 2 is marked "Y" and rendered.
					SalaryLoginResult salaryLoginResult = list.get(month);
					SalaryDetailInfoIPEG info=salaryLoginResult.getSalaryDetailInfoIPEG();
					info.setIsConfirm("Y");
					initData(list.get(month));
				}else if (cr.getIsOk().equals("0")) {
					ToastUtils2.showShortTextToast(this, cr.getMsg());
				}
			}
			break;
		}
	}
	/**
	 * Reads the starting state from the launching Intent and shows the first entry. It needs a
	 * "salary_bundle" Bundle and an int "mouth" extra, and "mouth" must be a valid index when the
	 * list is not empty.
	 */
	private void showDefault(){
		Bundle bundle=getIntent().getBundleExtra("salary_bundle");
		// The extra key is spelled "mouth". A sender using any other key gets the default 0 from
		// getInt.
		month=getIntent().getExtras().getInt("mouth");
		ArrayList<Parcelable> list1=bundle.getParcelableArrayList("salary_list");
		// The first element of the parcelable list is itself cast to the whole List, so the sender
		// is expected to wrap the list as that single element.
		list=(List<SalaryLoginResult>) list1.get(0);
		// Stored once. The month buttons check their bounds against this value, not against
		// list.size().
		length=list.size();
		// An empty list shows a toast and nothing is rendered. The month buttons then see length
		// 0, and both refuse to move.
		if(length!=0){	
			// No bounds check here: a "mouth" value outside 0..length-1 throws from list.get.
			saResult=list.get(month);
			String isOk=saResult.getIsOk();
			// Only isOk "1" renders. Any other value, including null, shows the entry's message
			// instead and leaves every field empty.
			if("1".equals(isOk)){
				SalaryDetailInfoIPEG info=saResult.getSalaryDetailInfoIPEG();
				// The entry opened from the Intent is marked confirmed, so returning to it later
				// skips the sign-in step.
				info.setIsConfirm("Y");
				additionInfos= saResult.getItems();
				initData(saResult);
			}else{
				ToastUtils2.showShortTextToast(this, saResult.getMsg());
			}
		}else{
			CommonUtils.showToast(this,"您在IPEG还未领到薪资");
		}
	}
	/**
	 * Opens a DialogOnlyShowContent with the view's tag. It is only reached from views whose click
	 * listener was attached in initData, and by then isneedShowDialog has set a non-null tag.
	 */
	private void showDialog(View view){
		// Any earlier note dialog is dismissed first, even when the new tag is empty and nothing
		// replaces it.
		if (myDialog != null) {
			myDialog.dismiss();
		}
		// An empty tag means the field had a note in an earlier month but not in the current one,
		// so the click is ignored.
		if (!view.getTag().equals("")) {
			myDialog = new DialogOnlyShowContent(SalaryDetailsIPEG.this, view.getTag());
			myDialog.show();
		}
	}
	/**
	 * Back closes the screen. The month buttons move through the list, and every other listed id
	 * opens that field's note through showDialog.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			// onBackPressed normally finishes the activity by itself, and finish() is called again
			// right after.
			this.onBackPressed();
			finish();
			break;
		case R.id.bt_up_month:
			// Higher indexes are treated as earlier months: at the last index the toast reports
			// that no previous month's salary exists. Example: with length 5, "up" works from
			// index 3 to 4, then stops at 4.
			if(month<length-1){
				month=month+1;
				SalaryLoginResult salaryLoginResult = list.get(month);
				SalaryDetailInfoIPEG info=salaryLoginResult.getSalaryDetailInfoIPEG();
				// Needs getIsConfirm() to be non-null, since equals is called on it. Only the
				// exact value "Y" counts as confirmed.
				if(info.getIsConfirm().equals("Y")){
					initData(list.get(month));
				}else {
					// The index is put back before going to sign-in, so an abandoned or failed
					// sign-in leaves the current month showing. goToManualSign adds 1 again to
					// find the target.
					month=month-1;
					goToManualSign();
				}
			}else{
				// Reached when month is already length-1, or length is 0.
				CommonUtils.showToast(getApplicationContext(), "查询不到上月薪资") ;
			}
			break;
		case R.id.bt_next_month:
			// Index 0 is the newest month, so "next month" stops there.
			if(month>0){
				month=month-1;
				SalaryLoginResult salaryLoginResult = list.get(month);
				SalaryDetailInfoIPEG info=salaryLoginResult.getSalaryDetailInfoIPEG();
				if(info.getIsConfirm().equals("Y")){
					initData(list.get(month));
				}else {
					// Same rollback as the "up" branch: the current month stays shown, and
					// goToManualSignNext reads month-1 for the target.
					month=month+1;
					goToManualSignNext();
				}
			}else{
				CommonUtils.showToast(getApplicationContext(), "查询不到下月薪资") ;
			}
			break;
		// The cases below map each value view's id to showDialog for that view. A field only gets
		// here once initData has attached the listener, which happens only when it had a note.
		case R.id.A046:
			showDialog(A046);
			break;
		case R.id.A148:
			showDialog(A148);
			break;
		case R.id.IP02:
			showDialog(IP02);
			break;
		case R.id.IP03:
			showDialog(IP03);
			break;
		case R.id.IP04:
			showDialog(IP04);
			break;
		case R.id.IP05:
			showDialog(IP05);
			break;
		case R.id.A049:
			showDialog(A049);
			break;
		case R.id.A142:
			showDialog(A142);
			break;
		case R.id.IP06:
			showDialog(IP06);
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
		case R.id.IP07:
			showDialog(IP07);
			break;
		case R.id.IP08:
			showDialog(IP08);
			break;
		case R.id.IP09:
			showDialog(IP09);
			break;
		case R.id.IP10:
			showDialog(IP10);
			break;
		case R.id.IP11:
			showDialog(IP11);
			break;
		case R.id.A138:
			showDialog(A138);
			break;
		case R.id.A030:
			showDialog(A030);
			break;
		case R.id.A031:
			showDialog(A031);
			break;
		case R.id.A036:
			showDialog(A036);
			break;
		case R.id.A041:
			showDialog(A041);
			break;
		case R.id.C005:
			showDialog(C005);
			break;
		case R.id.IP14:
			showDialog(IP14);
			break;
		case R.id.IP15:
			showDialog(IP15);
			break;
		case R.id.IP16:
			showDialog(IP16);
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
		case R.id.C026:
			showDialog(C026);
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
		case R.id.C008:
			showDialog(C008);
			break;
		case R.id.A027:
			showDialog(A027);
			break;
		case R.id.A064:
			showDialog(A064);
			break;
		case R.id.IP36:
			showDialog(IP36);
			break;
		case R.id.IP37:
			showDialog(IP37);
			break;
		case R.id.IP38:
			showDialog(IP38);
			break;
		case R.id.IP39:
			showDialog(IP39);
			break;
		case R.id.IP40:
			showDialog(IP40);
			break;
		case R.id.IP41:
			showDialog(IP41);
			break;
		case R.id.IP42:
			showDialog(IP42);
			break;
		case R.id.IP43:
			showDialog(IP43);
			break;
		case R.id.IP44:
			showDialog(IP44);
			break;
		case R.id.IP45:
			showDialog(IP45);
			break;
		case R.id.IP18:
			showDialog(IP18);
			break;
		case R.id.IP17:
			showDialog(IP17);
			break;
		case R.id.IP13:
			showDialog(IP13);
			break;
		case R.id.IP12:
			showDialog(IP12);
			break;
		}
	}
}
