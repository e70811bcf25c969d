/*
 * Shows one salary slip at a time from a list of monthly results passed in by the launching
 * screen, and lets the user step between the entries. showDefault unpacks the list and the
 * starting index, and initData fills every amount field and the watermarks for the chosen entry.
 * The up and next buttons move the shared month index, but an entry not yet marked confirmed is
 * shown only after a password sign-off screen reports success to onActivityResult. Amounts that
 * have extra item info are underlined and open a content dialog when tapped, and the window is
 * flagged secure.
 */
package com.zentaria.iportal.salary;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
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

/**
 * One click listener serves every amount field and both navigation buttons, dispatching on the
 * view id in onClick.
 */
public class SalaryDetails extends AtyBase implements View.OnClickListener {
	private Button btn_back;
	private TextView title;
	private TextView tv_tips, tv_show_month;
	/**
	 * Each of these is bound in initeView to the layout view with the same id and filled in
	 * initData from the SalaryDetailInfo getter of the same name.
	 */
	private TextView A018, A046, A148, A049, A142, A099, A143, A240, A106, A070, A043, A013, A045,
			A015, A044, A014, A016, C001, A138, C002, A120, C003, A030, A031, A033, A036, A034,
			A041, C004, C005, C006, A019, C007, A026, A054, A144, A028, A061, A020, A150, A029,
			A055, A066, C008, A027, A064, A105;
	private Button bt_up_month, bt_next_month;
	/**
	 * Watermark text built in initeView from the app's user number and name, then copied into all
	 * ten watermark text views by initData.
	 */
	private String waterDefault;
	private TextView tv_water_mark1, tv_water_mark2, tv_water_mark3, tv_water_mark4,
			tv_water_mark5, tv_water_mark6, tv_water_mark7, tv_water_mark8, tv_water_mark9,
			tv_water_mark10;
	/**
	 * These receive the slip's send date on every initData call, so they always match the entry on
	 * screen.
	 */
	private WatermarkView water_view1, water_view2, water_view3, water_view4;
	/**
	 * Holds the entry picked by showDefault; later navigation works on list and month instead of
	 * this field.
	 */
	private SalaryLoginResult saResult;
	/**
	 * Static, so it is shared by every instance of this activity and replaced each time
	 * showDefault runs; the sign-off helpers and onActivityResult index into it.
	 */
	public static List<SalaryLoginResult> list;

	/**
	 * Index into list of the entry currently shown. Button handlers move it one step before
	 * checking confirmation, and move it back if a sign-off is needed.
	 */
	private int month = 0;
	/**
	 * Size of list captured in showDefault; the navigation branches only handle the values 1, 2
	 * and 3.
	 */
	private int length = 0;
	/**
	 * Item extras for the entry being shown; isneedShowDialog searches it, so it must be replaced
	 * before the fields are filled.
	 */
	private List<SalaryAdditionInfo> additionInfos = new ArrayList<SalaryAdditionInfo>();
	/**
	 * The last dialog opened, kept so that showDialog can dismiss it before opening another.
	 */
	private DialogOnlyShowContent myDialog = null;

	// Opens the password sign-off screen for the previous month's salary slip
	private void goToManualSign() {
		// month still points at the shown entry here, because the up handler rolls it back before
		// calling, so month + 1 is the entry that needs sign-off.
		String salary_stage = list.get(month + 1).getSalaryDetailInfo().getSalary_stage();
		Intent intent = new Intent(this, SalaryPwdLoginActivity.class);
		intent.putExtra("FLAG", "薪资单口令码签核");
		intent.putExtra("Pro1", salary_stage);
		// Request code 10 tells onActivityResult to advance month by one on success.
		startActivityForResult(intent, 10);
	}

	// Opens the password sign-off screen for the next month's salary slip
	private void goToManualSignNext() {
		// Mirror of goToManualSign: the next handler rolls month back up first, so month - 1 is
		// the target entry.
		String salary_stage = list.get(month - 1).getSalaryDetailInfo().getSalary_stage();
		Intent intent = new Intent(this, SalaryPwdLoginActivity.class);
		intent.putExtra("FLAG", "薪资单口令码签核");
		intent.putExtra("Pro1", salary_stage);
		// Request code 12 makes onActivityResult step month down by one on success.
		startActivityForResult(intent, 12);
	}

	/**
	 * Renders one entry into the screen: tips, every amount field, the month heading and the
	 * watermarks. Callers decide which entry is shown; this method does not change month.
	 */
	private void initData(SalaryLoginResult saResult) {
		tv_tips.setText(saResult.getTips());
		SalaryDetailInfo saD = saResult.getSalaryDetailInfo();
		// Replaced first because isneedShowDialog reads this field to decide each field's style
		// and tag.
		additionInfos = saResult.getItems();
		// Every field follows this pattern. With extra info, the value is wrapped in underline and
		// colour markup and the field becomes clickable; without it, plain text is set. The else
		// branch leaves any listener from an earlier entry in place, but the tag is reset to "",
		// so such a click only dismisses an open dialog.
		if (isneedShowDialog(A018, "A018")) {
			A018.setText(Html.fromHtml("<u><font color='#174f85'>" + saD.getA018()
					+ "</font ></u>"));
			A018.setOnClickListener(this);
		} else {
			A018.setText(saD.getA018());
		}
		if (isneedShowDialog(A046, "A046")) {
			A046.setText(Html.fromHtml("<u><font color='#174f85'>" + saD.getA046()
					+ "</font ></u>"));
			A046.setOnClickListener(this);

		} else {
			A046.setText(saD.getA046());
		}
		if (isneedShowDialog(A148, "A148")) {
			A148.setText(Html.fromHtml("<u><font color='#174f85'>" + saD.getA148()
					+ "</font ></u>"));
			A148.setOnClickListener(this);
		} else {
			A148.setText(saD.getA148());
		}
		if (isneedShowDialog(A049, "A049")) {
			A049.setText(Html.fromHtml("<u><font color='#174f85'>" + saD.getA049()
					+ "</font ></u>"));
			A049.setOnClickListener(this);

		} else {
			A049.setText(saD.getA049());

		}
		if (isneedShowDialog(A142, "A142")) {
			A142.setText(Html.fromHtml("<u><font color='#174f85'>" + saD.getA142()
					+ "</font ></u>"));
			A142.setOnClickListener(this);

		} else {
			A142.setText(saD.getA142());
		}
		if (isneedShowDialog(A099, "A099")) {
			A099.setText(Html.fromHtml("<u><font color='#174f85'>" + saD.getA099()
					+ "</font ></u>"));
			A099.setOnClickListener(this);
		} else {
			A099.setText(saD.getA099());
		}
		if (isneedShowDialog(A143, "A143")) {
			A143.setText(Html.fromHtml("<u><font color='#174f85'>" + saD.getA143()
					+ "</font ></u>"));
			A143.setOnClickListener(this);

		} else {
			A143.setText(saD.getA143());
		}
		if (isneedShowDialog(A240, "A240")) {
			A240.setText(Html.fromHtml("<u><font color='#174f85'>" + saD.getA240()
					+ "</font ></u>"));
			A240.setOnClickListener(this);
		} else {
			A240.setText(saD.getA240());
		}
		if (isneedShowDialog(A106, "A106")) {
			A106.setText(Html.fromHtml("<u><font color='#174f85'>" + saD.getA106()
					+ "</font ></u>"));
			A106.setOnClickListener(this);
		} else {
			A106.setText(saD.getA106());
		}
		if (isneedShowDialog(A070, "A070")) {
			A070.setText(Html.fromHtml("<u><font color='#174f85'>" + saD.getA070()
					+ "</font ></u>"));
			A070.setOnClickListener(this);
		} else {
			A070.setText(saD.getA070());
		}
		if (isneedShowDialog(A043, "A043")) {
			A043.setText(Html.fromHtml("<u><font color='#174f85'>" + saD.getA043()
					+ "</font ></u>"));
			A043.setOnClickListener(this);
		} else {
			A043.setText(saD.getA043());
		}
		if (isneedShowDialog(A013, "A013")) {
			A013.setText(Html.fromHtml("<u><font color='#174f85'>" + saD.getA013()
					+ "</font ></u>"));
			A013.setOnClickListener(this);
		} else {
			A013.setText(saD.getA013());
		}
		if (isneedShowDialog(A045, "A045")) {
			A045.setText(Html.fromHtml("<u><font color='#174f85'>" + saD.getA045()
					+ "</font ></u>"));
			A045.setOnClickListener(this);
		} else {
			A045.setText(saD.getA045());
		}
		if (isneedShowDialog(A015, "A015")) {
			A015.setText(Html.fromHtml("<u><font color='#174f85'>" + saD.getA015()
					+ "</font ></u>"));
			A015.setOnClickListener(this);
		} else {
			A015.setText(saD.getA015());
		}
		if (isneedShowDialog(A044, "A044")) {
			A044.setText(Html.fromHtml("<u><font color='#174f85'>" + saD.getA044()
					+ "</font ></u>"));
			A044.setOnClickListener(this);
		} else {
			A044.setText(saD.getA044());
		}
		if (isneedShowDialog(A014, "A014")) {
			A014.setText(Html.fromHtml("<u><font color='#174f85'>" + saD.getA014()
					+ "</font ></u>"));
			A014.setOnClickListener(this);
		} else {
			A014.setText(saD.getA014());
		}
		if (isneedShowDialog(A016, "A016")) {
			A016.setText(Html.fromHtml("<u><font color='#174f85'>" + saD.getA016()
					+ "</font ></u>"));
			A016.setOnClickListener(this);
		} else {
			A016.setText(saD.getA016());
		}
		if (isneedShowDialog(C001, "C001")) {
			C001.setText(Html.fromHtml("<u><font color='#174f85'>" + saD.getC001()
					+ "</font ></u>"));
			C001.setOnClickListener(this);
		} else {
			C001.setText(saD.getC001());
		}
		if (isneedShowDialog(A138, "A138")) {
			A138.setText(Html.fromHtml("<u><font color='#174f85'>" + saD.getA138()
					+ "</font ></u>"));
			A138.setOnClickListener(this);
		} else {
			A138.setText(saD.getA138());
		}
		if (isneedShowDialog(C002, "C002")) {
			C002.setText(Html.fromHtml("<u><font color='#174f85'>" + saD.getC002()
					+ "</font ></u>"));
			C002.setOnClickListener(this);
		} else {
			C002.setText(saD.getC002());
		}
		if (isneedShowDialog(A120, "A120")) {
			A120.setText(Html.fromHtml("<u><font color='#174f85'>" + saD.getA120()
					+ "</font ></u>"));
			A120.setOnClickListener(this);
		} else {
			A120.setText(saD.getA120());
		}
		if (isneedShowDialog(C003, "C003")) {
			C003.setText(Html.fromHtml("<u><font color='#174f85'>" + saD.getC003()
					+ "</font ></u>"));
			C003.setOnClickListener(this);
		} else {
			C003.setText(saD.getC003());
		}
		if (isneedShowDialog(A030, "A030")) {
			A030.setText(Html.fromHtml("<u><font color='#174f85'>" + saD.getA030()
					+ "</font ></u>"));
			A030.setOnClickListener(this);
		} else {
			A030.setText(saD.getA030());
		}
		if (isneedShowDialog(A031, "A031")) {
			A031.setText(Html.fromHtml("<u><font color='#174f85'>" + saD.getA031()
					+ "</font ></u>"));
			A031.setOnClickListener(this);
		} else {
			A031.setText(saD.getA031());
		}
		if (isneedShowDialog(A033, "A033")) {
			A033.setText(Html.fromHtml("<u><font color='#174f85'>" + saD.getA033()
					+ "</font ></u>"));
			A033.setOnClickListener(this);
		} else {
			A033.setText(saD.getA033());
		}
		if (isneedShowDialog(A036, "A036")) {
			A036.setText(Html.fromHtml("<u><font color='#174f85'>" + saD.getA036()
					+ "</font ></u>"));
			A036.setOnClickListener(this);
		} else {
			A036.setText(saD.getA036());
		}
		if (isneedShowDialog(A034, "A034")) {
			A034.setText(Html.fromHtml("<u><font color='#174f85'>" + saD.getA034()
					+ "</font ></u>"));
			A034.setOnClickListener(this);
		} else {
			A034.setText(saD.getA034());
		}
		if (isneedShowDialog(A041, "A041")) {
			A041.setText(Html.fromHtml("<u><font color='#174f85'>" + saD.getA041()
					+ "</font ></u>"));
			A041.setOnClickListener(this);
		} else {
			A041.setText(saD.getA041());
		}
		if (isneedShowDialog(C004, "C004")) {
			C004.setText(Html.fromHtml("<u><font color='#174f85'>" + saD.getC004()
					+ "</font ></u>"));
			C004.setOnClickListener(this);
		} else {
			C004.setText(saD.getC004());
		}
		if (isneedShowDialog(C005, "C005")) {
			C005.setText(Html.fromHtml("<u><font color='#174f85'>" + saD.getC005()
					+ "</font ></u>"));
			C005.setOnClickListener(this);
		} else {
			C005.setText(saD.getC005());
		}
		if (isneedShowDialog(C006, "C006")) {
			C006.setText(Html.fromHtml("<u><font color='#174f85'>" + saD.getC006()
					+ "</font ></u>"));
			C006.setOnClickListener(this);
		} else {
			C006.setText(saD.getC006());
		}
		if (isneedShowDialog(A105, "A105")) {
			A105.setText(Html.fromHtml("<u><font color='#174f85'>" + saD.getA105()
					+ "</font ></u>"));
			A105.setOnClickListener(this);
		} else {
			A105.setText(saD.getA105());
		}

		if (isneedShowDialog(A019, "A019")) {
			A019.setText(Html.fromHtml("<u><font color='#174f85'>" + saD.getA019()
					+ "</font ></u>"));
			A019.setOnClickListener(this);
		} else {
			A019.setText(saD.getA019());
		}
		if (isneedShowDialog(C007, "C007")) {
			C007.setText(Html.fromHtml("<u><font color='#174f85'>" + saD.getC007()
					+ "</font ></u>"));
			C007.setOnClickListener(this);
		} else {
			C007.setText(saD.getC007());
		}
		if (isneedShowDialog(A026, "A026")) {
			A026.setText(Html.fromHtml("<u><font color='#174f85'>" + saD.getA026()
					+ "</font ></u>"));
			A026.setOnClickListener(this);
		} else {
			A026.setText(saD.getA026());
		}
		if (isneedShowDialog(A054, "A054")) {
			A054.setText(Html.fromHtml("<u><font color='#174f85'>" + saD.getA054()
					+ "</font ></u>"));
			A054.setOnClickListener(this);
		} else {
			A054.setText(saD.getA054());
		}
		if (isneedShowDialog(A144, "A144")) {
			A144.setText(Html.fromHtml("<u><font color='#174f85'>" + saD.getA144()
					+ "</font ></u>"));
			A144.setOnClickListener(this);
		} else {
			A144.setText(saD.getA144());
		}
		if (isneedShowDialog(A028, "A028")) {
			A028.setText(Html.fromHtml("<u><font color='#174f85'>" + saD.getA028()
					+ "</font ></u>"));
			A028.setOnClickListener(this);
		} else {
			A028.setText(saD.getA028());
		}
		if (isneedShowDialog(A061, "A061")) {
			A061.setText(Html.fromHtml("<u><font color='#174f85'>" + saD.getA061()
					+ "</font ></u>"));
			A061.setOnClickListener(this);
		} else {
			A061.setText(saD.getA061());
		}
		if (isneedShowDialog(A020, "A020")) {
			A020.setText(Html.fromHtml("<u><font color='#174f85'>" + saD.getA020()
					+ "</font ></u>"));
			A020.setOnClickListener(this);
		} else {
			A020.setText(saD.getA020());
		}
		if (isneedShowDialog(A150, "A150")) {
			A150.setText(Html.fromHtml("<u><font color='#174f85'>" + saD.getA150()
					+ "</font ></u>"));
			A150.setOnClickListener(this);
		} else {
			A150.setText(saD.getA150());
		}
		if (isneedShowDialog(A029, "A029")) {
			A029.setText(Html.fromHtml("<u><font color='#174f85'>" + saD.getA029()
					+ "</font ></u>"));
			A029.setOnClickListener(this);
		} else {
			A029.setText(saD.getA029());
		}
		if (isneedShowDialog(A055, "A055")) {
			A055.setText(Html.fromHtml("<u><font color='#174f85'>" + saD.getA055()
					+ "</font ></u>"));
			A055.setOnClickListener(this);
		} else {
			A055.setText(saD.getA055());
		}

		if (isneedShowDialog(A066, "A066")) {
			A066.setText(Html.fromHtml("<u><font color='#174f85'>" + saD.getA066()
					+ "</font ></u>"));
			A066.setOnClickListener(this);
		} else {
			A066.setText(saD.getA066());
		}
		if (isneedShowDialog(C008, "C008")) {
			C008.setText(Html.fromHtml("<u><font color='#174f85'>" + saD.getC008()
					+ "</font ></u>"));
			C008.setOnClickListener(this);
		} else {
			C008.setText(saD.getC008());
		}
		if (isneedShowDialog(A027, "A027")) {
			A027.setText(Html.fromHtml("<u><font color='#174f85'>" + saD.getA027()
					+ "</font ></u>"));
			A027.setOnClickListener(this);
		} else {
			A027.setText(saD.getA027());
		}
		if (isneedShowDialog(A064, "A064")) {
			A064.setText(Html.fromHtml("<u><font color='#174f85'>" + saD.getA064()
					+ "</font ></u>"));
			A064.setOnClickListener(this);
		} else {
			A064.setText(saD.getA064());
		}


		// The stage must have at least four characters. The first four are shown, then the
		// localized year word, then the remainder and the fixed suffix; a six-character stage
		// splits into 4 + 2.
		String stage = saResult.getSalaryStage();
		tv_show_month.setText(stage.substring(0, 4) + mContext.getResources().getString(R.string.year)
				+ stage.substring(4, stage.length()) + "月份薪资单");
		// The same user text goes into all ten overlays so the watermark covers the whole slip.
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
		// All four watermark views get the same send date from the detail record.
		water_view1.setDate(saD.getSalary_send_date());
		water_view2.setDate(saD.getSalary_send_date());
		water_view3.setDate(saD.getSalary_send_date());
		water_view4.setDate(saD.getSalary_send_date());
	}

	/**
	 * Binds every view and builds the watermark text. It must run before showDefault, because
	 * initData writes into these fields and reads waterDefault.
	 */
	private void initeView() {
		// 水印內容顯示
		waterDefault = app.getUserNo() + " " + app.getUserName();

		btn_back = (Button) findViewById(R.id.btn_back);
		// Handled in onClick by calling onBackPressed and then finish.
		btn_back.setOnClickListener(this);

		// This id is taken from the butterknife library's R class, not the app's own R.
		title = (TextView) findViewById(butterknife.R.id.title);
		title.setText(mContext.getResources().getString(R.string.salary_slip));
		tv_tips = (TextView) findViewById(R.id.tv_tips);
		tv_show_month = (TextView) findViewById(R.id.tv_show_month);
		bt_up_month = (Button) findViewById(R.id.bt_up_month);
		bt_next_month = (Button) findViewById(R.id.bt_next_month);
		// Both month buttons share the activity's click listener; their bounds checks rely on
		// length and month.
		bt_up_month.setOnClickListener(this);
		bt_next_month.setOnClickListener(this);

		// The amount fields get no listener here; initData adds one only to fields with extra item
		// info.
		A018 = (TextView) findViewById(R.id.A018);
		A046 = (TextView) findViewById(R.id.A046);
		A148 = (TextView) findViewById(R.id.A148);
		A049 = (TextView) findViewById(R.id.A049);
		A142 = (TextView) findViewById(R.id.A142);
		A099 = (TextView) findViewById(R.id.A099);
		A143 = (TextView) findViewById(R.id.A143);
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
		A138 = (TextView) findViewById(R.id.A138);
		C002 = (TextView) findViewById(R.id.C002);
		A120 = (TextView) findViewById(R.id.A120);
		C003 = (TextView) findViewById(R.id.C003);
		A030 = (TextView) findViewById(R.id.A030);
		A031 = (TextView) findViewById(R.id.A031);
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
		A055 = (TextView) findViewById(R.id.A055);
		A066 = (TextView) findViewById(R.id.A066);
		C008 = (TextView) findViewById(R.id.C008);
		A027 = (TextView) findViewById(R.id.A027);
		A064 = (TextView) findViewById(R.id.A064);
		A105 = (TextView) findViewById(R.id.A105);

		// The watermark views are bound here but filled per entry in initData.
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
		water_view4 = (WatermarkView) findViewById(R.id.water_view4);

	}

	// Stores the item's extra info as the view's tag; true if the item has any
	private boolean isneedShowDialog(TextView textview, String itemCode) {
		// Returns true only when an item with this exact code exists. As a side effect, the view's
		// tag is set to that item's values, or to "" when there is no match.
		boolean result = false;
		int size = additionInfos.size();
		if (size != 0) {
			// Each non-matching item before the match sets the tag to "", and the match then
			// overwrites it and breaks. With codes [X, A018] and a lookup of A018, the tag goes ""
			// and then the values. With no match, it ends as "".
			for (int i = 0; i < size; i++) {
				if (additionInfos.get(i).getItemCode().equals(itemCode)) {
					result = true;
					textview.setTag(additionInfos.get(i).getValues());
					break;
				} else {
					textview.setTag("");
				}
			}
		} else if (size == 0) {
			// An empty list still sets the tag, so showDialog never finds a null tag on a field
			// that initData has processed.
			textview.setTag("");
		}
		return result;
	}

	/**
	 * Reads the launch extras and shows the starting entry. A missing int extra reads as 0 through
	 * Bundle.getInt, so the first entry is the default.
	 */
	private void showDefault() {
		Bundle bundle = getIntent().getBundleExtra("salary_bundle");
		month = getIntent().getExtras().getInt("mouth");
		// The parcelable array list carries the whole result list as its first element, hence the
		// cast of get(0).
		list = (List<SalaryLoginResult>) bundle.getParcelableArrayList("salary_list").get(0);
		length = list.size();
		// With an empty list nothing is rendered, and the fields keep their layout defaults.
		if (length != 0) {
			saResult = list.get(month);
			// Only a result whose isOk is "1" is displayed; otherwise the result's own message is
			// toasted and the screen stays unfilled.
			if ("1".equals(saResult.getIsOk())) {
				// Marking the first entry confirmed lets the navigation handlers return to it
				// later without another sign-off.
				saResult.getSalaryDetailInfo().setIsConfirm("Y");
				additionInfos = saResult.getItems();
				initData(saResult);
			} else {
				ToastUtils2.showShortTextToast(this, saResult.getMsg());
			}
		} else {
			CommonUtils.showToast(this, "您在A事业群还未领到薪资");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.salary_persion_detail03);
		initeView();
		showDefault();
		// FLAG_SECURE keeps the window out of screenshots and screen recordings and off non-secure
		// displays.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
	}

	/**
	 * Opens a content dialog for a field's tag, replacing any dialog already open.
	 */
	private void showDialog(View view) {
		// Dismissed first so that at most one dialog is open, even when the new tag is empty.
		if (myDialog != null) {
			myDialog.dismiss();
		}
		// An empty tag means the field had no extra item info, so a click only closes the previous
		// dialog.
		if (!view.getTag().equals("")) {
			myDialog = new DialogOnlyShowContent(this, view.getTag());
			myDialog.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 10:// 输入口令码登入成功后的回调
			if (resultCode == 11) {
				CommonResult commonResult = (CommonResult) data.getSerializableExtra("CommonResult");
				// isOk "1" commits the move, "0" toasts the returned message, and any other value
				// changes nothing.
				if (commonResult.getIsOk().equals("1")) {
					// month was rolled back before the sign-off started, so it is advanced here,
					// marked confirmed and rendered. Later visits to this entry then skip the
					// password screen.
					month = month + 1;
					list.get(month).getSalaryDetailInfo().setIsConfirm("Y");
					initData(list.get(month));
				} else if (commonResult.getIsOk().equals("0")) {
					ToastUtils2.showShortTextToast(this, commonResult.getMsg());
				}
			}
			break;
		case 12:// 输入口令码登入成功后的回调
			if (resultCode == 11) {
				CommonResult commonResult = (CommonResult) data.getSerializableExtra("CommonResult");
				if (commonResult.getIsOk().equals("1")) {
					// Same as case 10 in the other direction: month goes down by one to the entry
					// that was signed off.
					month = month - 1;
					list.get(month).getSalaryDetailInfo().setIsConfirm("Y");
					initData(list.get(month));
				} else if (commonResult.getIsOk().equals("0")) {
					ToastUtils2.showShortTextToast(this, commonResult.getMsg());
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// These cases are reached only for fields that initData made clickable; the tag decides
		// whether a dialog actually opens.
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
		case R.id.A142:
			showDialog(A142);
			break;
		case R.id.A099:
			showDialog(A099);
			break;
		case R.id.A143:
			showDialog(A143);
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
		case R.id.A138:
			showDialog(A138);
			break;
		case R.id.C002:
			showDialog(C002);
			break;
		case R.id.A120:
			showDialog(A120);
			break;
		case R.id.C003:
			showDialog(C003);
			break;
		case R.id.A030:
			showDialog(A030);
			break;
		case R.id.A031:
			showDialog(A031);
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
		case R.id.A055:
			showDialog(A055);
			break;
		case R.id.A066:
			showDialog(A066);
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
		case R.id.btn_back:
			// finish is called after onBackPressed so that the activity closes even if the back
			// handling does not end it.
			onBackPressed();
			finish();
			break;
		case R.id.bt_up_month:
			// Bounds are checked per list size. Length 1 has nothing older, length 2 stops at
			// index 1 and length 3 at index 2; any other length matches no branch, and the click
			// does nothing.
			if (length == 1) {
				CommonUtils.showToast(getApplicationContext(), "只能查询最近一个月的薪资");
			} else if (length == 2) {
				if (month == 1) {
					CommonUtils.showToast(getApplicationContext(), "只能查询最近两个月的薪资");
				} else {
					// A tentative step: if the older entry is already confirmed it is shown.
					// Otherwise month is restored and sign-off is requested, and onActivityResult
					// redoes the step on success. For example, with length 3 and month 0, an
					// unconfirmed entry 1 leaves month at 0 and launches request 10.
					month = month + 1;
					if (list.get(month).getSalaryDetailInfo().getIsConfirm().equals("Y")) {
						initData(list.get(month));
					} else {
						month = month - 1;
						goToManualSign();
					}
				}
			} else if (length == 3) {
				// With three entries, index 2 is the last reachable one, so a further up press
				// only shows the localized limit message.
				if (month == 2) {
					CommonUtils.showToast(getApplicationContext(), mContext.getResources().getString(R.string.only_the_salary_of));
				} else {
					month = month + 1;
					if (list.get(month).getSalaryDetailInfo().getIsConfirm().equals("Y")) {
						initData(list.get(month));
					} else {
						month = month - 1;
						goToManualSign();
					}
				}
			}
			break;
		case R.id.bt_next_month:
			// Index 0 is the newest entry, so the next button refuses at month 0 and at any month
			// when only one entry exists.
			if (length == 1) {
				CommonUtils.showToast(getApplicationContext(), "您还查看不到下个月的的薪资单");
			} else if (length == 2) {
				if (month == 0) {
					CommonUtils.showToast(getApplicationContext(), "您还查看不到下个月的薪资单");
				} else {
					// Mirror of the up handler: step down, show the entry if it is confirmed, or
					// else restore month and launch request 12.
					month = month - 1;
					if (list.get(month).getSalaryDetailInfo().getIsConfirm().equals("Y")) {
						initData(list.get(month));
					} else {
						month = month + 1;
						goToManualSignNext();
					}
				}
			} else if (length == 3) {
				if (month == 0) {
					CommonUtils.showToast(getApplicationContext(), "您还查看不到下个月的的薪资单");
				} else {
					// Same tentative step as the two-entry case; from month 2, an unconfirmed
					// entry 1 leaves month at 2 until sign-off succeeds.
					month = month - 1;
					if (list.get(month).getSalaryDetailInfo().getIsConfirm().equals("Y")) {
						initData(list.get(month));
					} else {
						month = month + 1;
						goToManualSignNext();
					}
				}
			}
			break;
		default:
			break;
		}
	}

}
