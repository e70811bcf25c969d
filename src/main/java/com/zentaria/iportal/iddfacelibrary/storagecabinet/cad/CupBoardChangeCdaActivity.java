/*
 * Runs a five-step cascading picker on the tvDong, tvLou, tvFangxaing, tvZhu and tvHao labels,
 * then posts the chosen locker to a web service. getLuo loads the tvDong/tvLou options once at
 * start. Choosing tvLou triggers getCe for the tvFangxaing/tvZhu options, and choosing tvZhu
 * triggers getMark for the numbered cells. Each choice resets every level below it through the
 * clear* helpers, so the select* fields only describe a consistent path. setHao regroups the cells
 * into the three 16-cell grids, and tvSureOpen is enabled only after a number is picked;
 * confirming it calls getSummit.
 */
package com.zentaria.iportal.iddfacelibrary.storagecabinet.cad;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ToastUtils;
import com.zentaria.iportal.iddfacelibrary.log.Logger2;
import com.example.iddfacelibrary.R;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.iddfacelibrary.VolleyUtils;
import com.zentaria.iportal.iddfacelibrary.bean.CupBoardBean;
import com.zentaria.iportal.iddfacelibrary.bean.CupBoardInfoBean;
import com.zentaria.iportal.iddfacelibrary.bean.CupBoardbuildingBean;
import com.zentaria.iportal.iddfacelibrary.crypto.CipherUtils;
import com.zentaria.iportal.iddfacelibrary.storagecabinet.AddressWheelDialog;
import com.zentaria.iportal.iddfacelibrary.storagecabinet.CupBoardAdapter;
import com.zentaria.iportal.iddfacelibrary.storagecabinet.CupBoardThreeDialog;
import com.zentaria.iportal.iddfacelibrary.storagecabinet.CupBoardTwoDialog;
import com.zentaria.iportal.iddfacelibrary.storagecabinet.GridViewForScrollView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for all five picker labels and tvSureOpen through one onClick that compares the
 * clicked view against each field.
 */
public class CupBoardChangeCdaActivity extends AtyBase implements View.OnClickListener {
	private TextView tveTitle;
	private Button btn_back;
	private TextView tvDong;
	private TextView tvLou;
	private TextView tvShoeOldNum;
	private TextView tvFangxaing;
	private TextView tvZhu;
	private TextView tvHao;
	private GridViewForScrollView gdLeft;
	private GridViewForScrollView gdMiddle;
	private GridViewForScrollView gdRight;
	private TextView tvSureOpen;
	private CupBoardAdapter cupBoardAapterone;
	/**
	 * Backing lists for the left, middle and right grids; they are cleared and refilled in place,
	 * and setItems is then called on the matching adapter.
	 */
	private ArrayList<CupBoardBean> cupBoardBeanArrayListone;
	private ArrayList<CupBoardBean> cupBoardBeanArrayListtwo;
	private ArrayList<CupBoardBean> cupBoardBeanArrayListthree;
	/**
	 * Filled by getLuo: one entry per key of the response MESSAGE object, with that key's JSON
	 * array as the second-level option list. selectbuilding and selectfloor index into this list
	 * and into the entry's getArrayList().
	 */
	private ArrayList<CupBoardbuildingBean> cupBoardbuildingBeanArrayList = new ArrayList<>();
	/**
	 * Filled by getCe with the same key/array shape; selectce indexes this list and selectzu
	 * indexes the chosen entry's getArrayList(). clearce empties it.
	 */
	private ArrayList<CupBoardbuildingBean> cupBoardcegBeanArrayList = new ArrayList<>();
	/**
	 * Each select* int is the wheel position chosen at that level, or -1 when nothing is chosen;
	 * the paired String holds the chosen label with its resource suffix stripped, and these
	 * strings are what the requests send.
	 */
	private int selectbuilding = -1;
	private String selectbuildingName = "";
	private int selectfloor = -1;
	private String selectfloorName = "";
	private int selectce = -1;
	private String selectceName = "";
	private int selectzu = -1;
	private String selectzuName = "";
	private int selectHao = -1;
	private String selectzuHap = "";
	private CupBoardAdapter cupBoardAaptertwo;
	private CupBoardAdapter cupBoardAapterthree;
	/**
	 * Passed in through the intent; only its position is read, to fill tvShoeOldNum.
	 */
	private CupBoardInfoBean cupBoardInfoBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.zentaria.iportalandroid.R.layout.activity_cup_change_board);
		// The "boardInfoBean" extra must be present, because ininView calls getPosition on it and
		// runs right after this line.
		cupBoardInfoBean = (CupBoardInfoBean) getIntent().getSerializableExtra("boardInfoBean");
		// ininView must run before getLuo, since the response handlers and the click listeners use
		// the views and adapters it creates.
		ininView();
		getLuo();
	}

	private void ininView() {
		tveTitle = findViewById(butterknife.R.id.title);
		btn_back = findViewById(com.zentaria.iportalandroid.R.id.btn_back);
		tveTitle.setText(R.string.cupboard_text_twotenteen);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tvDong = findViewById(com.zentaria.iportalandroid.R.id.tv_dong);
		tvLou = findViewById(com.zentaria.iportalandroid.R.id.tv_lou);
		tvShoeOldNum = (TextView) findViewById(R.id.tv_shoe_old_num);
		tvFangxaing = findViewById(com.zentaria.iportalandroid.R.id.tv_fangxaing);
		tvZhu = findViewById(com.zentaria.iportalandroid.R.id.tv_zhu);
		tvHao = findViewById(com.zentaria.iportalandroid.R.id.tv_hao);
		gdLeft = findViewById(com.zentaria.iportalandroid.R.id.gd_left);
		gdMiddle = findViewById(com.zentaria.iportalandroid.R.id.gd_middle);
		gdRight = findViewById(com.zentaria.iportalandroid.R.id.gd_right);
		tvSureOpen = findViewById(com.zentaria.iportalandroid.R.id.tv_sure_open);
		// Kept disabled until a number is chosen in the tvHao wheel; clearhao disables it again
		// whenever the selection below tvZhu is reset.
		tvSureOpen.setEnabled(false);
		tvDong.setOnClickListener(this);
		tvLou.setOnClickListener(this);
		tvFangxaing.setOnClickListener(this);
		tvZhu.setOnClickListener(this);
		tvHao.setOnClickListener(this);
		tvSureOpen.setOnClickListener(this);
		// The empty string before the value turns any position type into text for setText.
		tvShoeOldNum.setText("" + cupBoardInfoBean.getPosition());
		cupBoardBeanArrayListone = new ArrayList<>();
		cupBoardBeanArrayListtwo = new ArrayList<>();
		cupBoardBeanArrayListthree = new ArrayList<>();

		// Placeholder content shown before any numbers are loaded: 16 cells per grid with type
		// "3", except index 5 of the middle grid, which gets type "4". clearxiangzhi rebuilds the
		// same layout.
		for (int i = 0; i < 16; i++) {
			CupBoardBean cupBoardBean = new CupBoardBean();
			cupBoardBean.setNum("" + i);
			cupBoardBean.setType("3");
			cupBoardBeanArrayListone.add(cupBoardBean);
		}
		for (int i = 0; i < 16; i++) {
			CupBoardBean cupBoardBean = new CupBoardBean();
			if (i == 5) {
				cupBoardBean.setNum("" + i);
				cupBoardBean.setType("4");
			} else {
				cupBoardBean.setNum("" + i);
				cupBoardBean.setType("3");
			}
			cupBoardBeanArrayListtwo.add(cupBoardBean);
		}
		for (int i = 0; i < 16; i++) {
			CupBoardBean cupBoardBean = new CupBoardBean();
			cupBoardBean.setNum("" + i);
			cupBoardBean.setType("3");
			cupBoardBeanArrayListthree.add(cupBoardBean);
		}
		// Each grid gets its own adapter over its own list, so setHao and clearxiangzhi can
		// refresh the three grids separately.
		cupBoardAapterone = new CupBoardAdapter(this, cupBoardBeanArrayListone);
		gdLeft.setAdapter(cupBoardAapterone);
		cupBoardAaptertwo = new CupBoardAdapter(this, cupBoardBeanArrayListtwo);
		gdMiddle.setAdapter(cupBoardAaptertwo);
		cupBoardAapterthree = new CupBoardAdapter(this, cupBoardBeanArrayListthree);
		gdRight.setAdapter(cupBoardAapterthree);
	}

	@Override
	public void onClick(View v) {
		// Each branch builds the wheel labels from the loaded data, picks a start position (the
		// previous choice, or poastation for a first open), and shows an AddressWheelDialog whose
		// listener stores the choice and resets the lower levels.
		if (v == tvDong) {
			com.zentaria.iportal.iddfacelibrary.storagecabinet.AddressWheelDialog.OnAddressSelectListener onAddressSelectListener = new com.zentaria.iportal.iddfacelibrary.storagecabinet.AddressWheelDialog.OnAddressSelectListener() {
				@Override
				public void onAddressSelected(String yearString, int postation) {
					Logger2.log("postation==", "" + postation);
					selectbuilding = postation;
					// The label shown in the wheel is the key plus the cupboard_new_text_one
					// suffix, so removing that suffix gives back the raw key that getCe and
					// getSummit send.
					selectbuildingName = yearString.replace(getResources().getString(R.string.cupboard_new_text_one), "");
					tvDong.setText("" + yearString);
					// A new first-level choice makes every lower choice invalid, so tvLou, tvZhu,
					// tvHao and tvFangxaing are reset and the grids return to their placeholder
					// layout.
					clearlou();
					clearzu();
					clearhao();
					clearce();
					clearxiangzhi();
				}
			};
			// Empty when getLuo failed or has not answered yet; the toast replaces the wheel in
			// that case.
			if (cupBoardbuildingBeanArrayList.size() == 0) {
				ToastUtils.showShort(getResources().getString(R.string.select_one));
				return;
			}
			int postation;
			ArrayList<String> stringArrayList = new ArrayList<>();
			for (int i = 0; i < cupBoardbuildingBeanArrayList.size(); i++) {
				stringArrayList.add(cupBoardbuildingBeanArrayList.get(i).getBulid() + getResources().getString(R.string.cupboard_new_text_one));
			}
			// A first open centers the wheel through poastation; a later open starts at the
			// previous choice.
			if (selectbuilding == -1) {
				postation = poastation(stringArrayList);
			} else {
				postation = selectbuilding;
			}
			AddressWheelDialog dialogFragment = AddressWheelDialog.newInstance(postation, getResources().getString(R.string.delect_one), stringArrayList);
			dialogFragment.setOnMonthSetListener(onAddressSelectListener);
			dialogFragment.show(getFragmentManager(), "");
		} else if (v == tvLou) {
			com.zentaria.iportal.iddfacelibrary.storagecabinet.AddressWheelDialog.OnAddressSelectListener onAddressSelectListener = new com.zentaria.iportal.iddfacelibrary.storagecabinet.AddressWheelDialog.OnAddressSelectListener() {
				@Override
				public void onAddressSelected(String yearString, int postation) {
					Logger2.log("postation==", "" + postation);
					selectfloor = postation;
					selectfloorName = yearString.replace(getResources().getString(R.string.cupboard_new_text_two), "");
					tvLou.setText("" + yearString);
					clearzu();
					clearhao();
					clearce();
					// clearce runs before getCe because getCe appends to cupBoardcegBeanArrayList;
					// without the clear, options from the previous tvLou choice would stay mixed
					// in with the new ones.
					getCe();
					clearxiangzhi();

				}
			};
			// The second-level options come from the chosen first-level entry, so a first-level
			// choice is required before this wheel can open.
			if (cupBoardbuildingBeanArrayList.size() == 0 || selectbuilding == -1) {
				ToastUtils.showShort(getResources().getString(R.string.select_one));
				return;
			}
			int postation;
			ArrayList<String> stringArrayList = new ArrayList<>();
			// Example: if the chosen entry's list is ["1","2","3"], the wheel shows those three
			// values, each followed by the cupboard_new_text_two text.
			for (int i = 0; i < cupBoardbuildingBeanArrayList.get(selectbuilding).getArrayList().size(); i++) {
				stringArrayList.add(cupBoardbuildingBeanArrayList.get(selectbuilding).getArrayList().get(i) + getResources().getString(R.string.cupboard_new_text_two));
			}
			if (selectfloor == -1) {
				postation = poastation(stringArrayList);
			} else {
				postation = selectfloor;
			}
			AddressWheelDialog dialogFragment = AddressWheelDialog.newInstance(postation, getResources().getString(R.string.delect_two), stringArrayList);
			dialogFragment.setOnMonthSetListener(onAddressSelectListener);
			dialogFragment.show(getFragmentManager(), "");
		} else if (v == tvFangxaing) {
			com.zentaria.iportal.iddfacelibrary.storagecabinet.AddressWheelDialog.OnAddressSelectListener onAddressSelectListener = new com.zentaria.iportal.iddfacelibrary.storagecabinet.AddressWheelDialog.OnAddressSelectListener() {
				@Override
				public void onAddressSelected(String yearString, int postation) {
					Logger2.log("postation==", "" + postation);
					selectce = postation;
					selectceName = yearString.replace(getResources().getString(R.string.cupboard_new_text_three), "");
					tvFangxaing.setText("" + yearString);
					clearzu();
					clearhao();
					clearxiangzhi();

				}
			};
			// Filled only after a tvLou choice triggers getCe, so this toast appears until that
			// response arrives.
			if (cupBoardcegBeanArrayList.size() == 0) {
				ToastUtils.showShort(getResources().getString(R.string.select_one));
				return;
			}
			int postation;
			ArrayList<String> stringArrayList = new ArrayList<>();
			for (int i = 0; i < cupBoardcegBeanArrayList.size(); i++) {
				// Keys are matched by the letters E, W, S and N in that order, and the first match
				// picks the localized label, so a key containing both E and W is shown as the
				// cupboard_e label. Any other key is shown unchanged and without the suffix.
				// getMark and getSummit reverse this mapping with the same checks in the same
				// order.
				if (cupBoardcegBeanArrayList.get(i).getBulid().contains("E")) {
					stringArrayList.add(getResources().getString(R.string.cupboard_e) + getResources().getString(R.string.cupboard_new_text_three));
				} else if (cupBoardcegBeanArrayList.get(i).getBulid().contains("W")) {
					stringArrayList.add(getResources().getString(R.string.cupboard_w) + getResources().getString(R.string.cupboard_new_text_three));

				} else if (cupBoardcegBeanArrayList.get(i).getBulid().contains("S")) {
					stringArrayList.add(getResources().getString(R.string.cupboard_s) + getResources().getString(R.string.cupboard_new_text_three));
				} else if (cupBoardcegBeanArrayList.get(i).getBulid().contains("N")) {
					stringArrayList.add(getResources().getString(R.string.cupboard_n) + getResources().getString(R.string.cupboard_new_text_three));
				} else {
					stringArrayList.add(cupBoardcegBeanArrayList.get(i).getBulid());
				}
			}
			if (selectce == -1) {
				postation = poastation(stringArrayList);
			} else {
				postation = selectce;
			}
			AddressWheelDialog dialogFragment = AddressWheelDialog.newInstance(postation, getResources().getString(R.string.delect_three), stringArrayList);
			dialogFragment.setOnMonthSetListener(onAddressSelectListener);
			dialogFragment.show(getFragmentManager(), "province");
		} else if (v == tvZhu) {
			com.zentaria.iportal.iddfacelibrary.storagecabinet.AddressWheelDialog.OnAddressSelectListener onAddressSelectListener = new com.zentaria.iportal.iddfacelibrary.storagecabinet.AddressWheelDialog.OnAddressSelectListener() {
				@Override
				public void onAddressSelected(String yearString, int postation) {
					Logger2.log("postation==", "" + postation);
					// Changing tvZhu only resets tvHao; getMark then loads the numbers for the new
					// choice, and its setHao call repaints the grids.
					selectzuName = yearString.replace(getResources().getString(R.string.cupboard_new_text_four), "");
					selectzu = postation;
					tvZhu.setText("" + yearString);
					// clearhao empties cupBoardhaoBeanArrayList before getMark appends the new
					// cells; without it, setHao would index into a list that still holds the old
					// cells at its front.
					clearhao();
					getMark();

				}
			};
			// tvZhu options come from the chosen tvFangxaing entry, so that choice must exist
			// first.
			if (cupBoardcegBeanArrayList.size() == 0 || selectce == -1) {
				ToastUtils.showShort(getResources().getString(R.string.select_one));
				return;
			}
			int postation;
			ArrayList<String> stringArrayList = new ArrayList<>();
			for (int i = 0; i < cupBoardcegBeanArrayList.get(selectce).getArrayList().size(); i++) {
				stringArrayList.add(cupBoardcegBeanArrayList.get(selectce).getArrayList().get(i) + getResources().getString(R.string.cupboard_new_text_four));
			}
			if (selectzu == -1) {
				postation = poastation(stringArrayList);
			} else {
				postation = selectzu;
			}
			AddressWheelDialog dialogFragment = AddressWheelDialog.newInstance(postation, getResources().getString(R.string.delect_four), stringArrayList);
			dialogFragment.setOnMonthSetListener(onAddressSelectListener);
			dialogFragment.show(getFragmentManager(), "");
		} else if (v == tvHao) {
			com.zentaria.iportal.iddfacelibrary.storagecabinet.AddressWheelDialog.OnAddressSelectListener onAddressSelectListener = new com.zentaria.iportal.iddfacelibrary.storagecabinet.AddressWheelDialog.OnAddressSelectListener() {
				@Override
				public void onAddressSelected(String yearString, int postation) {
					Logger2.log("postation==", "" + postation);
					selectHao = postation;
					// The chosen label loses both the "number" text and the cupboard_new_text_five
					// suffix, leaving only the digits; Integer.valueOf below needs exactly that.
					selectzuHap = yearString.replace("number", "").replace(getResources().getString(R.string.cupboard_new_text_five), "");
					tvHao.setText("" + yearString);
					tvSureOpen.setEnabled(true);
					CupBoardBean cupBoardBean = new CupBoardBean();
					cupBoardBean.setNum("number" + selectzuHap);
					cupBoardBean.setType("0");
					// The number is treated as 1-based, so label "7" replaces index 6 of
					// cupBoardhaoBeanArrayList with a type "0" cell. This holds only when getMark
					// received the cells in number order starting at 1.
					cupBoardhaoBeanArrayList.set(Integer.valueOf(selectzuHap) - 1, cupBoardBean);

					// The previously chosen cell is returned to type "1", so it appears in the
					// wheel again. The current choice is type "0" and is never offered, so the old
					// and new numbers cannot be the same cell.
					if (selectzuHapOld != -1) {
						CupBoardBean cupBoardBean1 = new CupBoardBean();
						cupBoardBean1.setNum("number" + selectzuHapOld);
						cupBoardBean1.setType("1");
						cupBoardhaoBeanArrayList.set(selectzuHapOld - 1, cupBoardBean1);

					}

					// setHao runs after both cells are replaced so the grids show the new choice
					// and the restored old one in a single refresh.
					setHao();
					selectzuHapOld = Integer.valueOf(selectzuHap);

				}
			};
			// Cleared by clearhao and filled only by a successful getMark response.
			if (cupBoardhaoBeanArrayList.size() == 0) {
				ToastUtils.showShort(getResources().getString(R.string.select_one));
				return;
			}
			int postation;
			ArrayList<String> stringArrayList = new ArrayList<>();
			for (int i = 0; i < cupBoardhaoBeanArrayList.size(); i++) {
				// Only type "1" cells are offered, so the wheel is shorter than
				// cupBoardhaoBeanArrayList and its positions do not match list indexes.
				if (cupBoardhaoBeanArrayList.get(i).getType().equals("1")) {
					stringArrayList.add(cupBoardhaoBeanArrayList.get(i).getNum().replace("number", "") + getResources().getString(R.string.cupboard_new_text_five));
				}

			}
			// selectHao is a position in the filtered wheel, and the filtered list shrinks or
			// shifts after each choice; a stale position at or beyond its end falls back to
			// poastation.
			if (selectHao == -1 || selectHao >= stringArrayList.size()) {
				postation = poastation(stringArrayList);
			} else {
				postation = selectHao;
			}
			// Every cell can be something other than type "1", which leaves nothing to pick, so a
			// no_data toast is shown in place of an empty wheel.
			if (stringArrayList.size() > 0) {
				AddressWheelDialog dialogFragment = AddressWheelDialog.newInstance(postation, getResources().getString(R.string.delect_five), stringArrayList);
				dialogFragment.setOnMonthSetListener(onAddressSelectListener);
				dialogFragment.show(getFragmentManager(), "province");
			} else {
				ToastUtils.showShort(R.string.no_data);

			}

		} else if (v == tvSureOpen) {
			// Joins each stored name with its level suffix into the text shown for confirmation.
			// The last level uses cupboard_new_text_five_two, not the suffix shown in the wheel.
			String s = selectbuildingName + getResources().getString(R.string.cupboard_new_text_one)
					+ selectfloorName + getResources().getString(R.string.cupboard_new_text_two)
					+ selectceName + getResources().getString(R.string.cupboard_new_text_three)
					+ selectzuName + getResources().getString(R.string.cupboard_new_text_four)
					+ selectzuHap + getResources().getString(R.string.cupboard_new_text_five_two);
			CupBoardThreeDialog cupBoardThreeDialog = new CupBoardThreeDialog(this, s);
			cupBoardThreeDialog.setListener(new CupBoardThreeDialog.OnConfirmListener() {
				@Override
				public void onConfirm() {
					// The change is submitted only from the confirm callback; closing the dialog
					// any other way sends nothing.
					getSummit();
				}
			});
			cupBoardThreeDialog.show();
			// Applied after show, so from then on a tap outside the dialog does not close it.
			cupBoardThreeDialog.setCanceledOnTouchOutside(false);
		}
	}

	/**
	 * Chooses a default wheel position from the list size alone: 1 item gives 0, 2 or 3 items give
	 * 1, and anything else gives 2, for example 5 items give 2. An empty list also falls into the
	 * last branch and yields 2.
	 */
	private int poastation(ArrayList<String> stringArrayList) {
		int postaions;
		if (stringArrayList.size() == 1) {
			postaions = 0;
		} else if (stringArrayList.size() == 2 || stringArrayList.size() == 3) {
			postaions = 1;
		} else {
			postaions = 2;
		}
		return postaions;
	}

	/**
	 * 获取栋
	 */
	private void getLuo() {
		// Sends the encrypted user token under emp_no. Called once from onCreate; nothing in this
		// file calls it again or clears its list.
		ArrayMap<String, String> arrayMap = new ArrayMap<>();
		arrayMap.put("emp_no", CipherUtils.encrypt(App.getInstance().getUserToken()));
		arrayMap.put("accessToken", "ACCESS_TOKEN_PLACEHOLDER");
		// Logged through mapForLog, so accessToken is removed; strLang is added after this line,
		// so it does not appear in this log.
		Logger2.log("map==", mapForLog(arrayMap) + "==" + "CHANGELOKERSTA==" + " https://lockers.example/APPService/CDLockerService.asmx/ChangeLokerStart");
		arrayMap.put("strLang",""+App.getLanguageCode());
		VolleyUtils.getInstance(this).postJson(" https://lockers.example/APPService/CDLockerService.asmx/ChangeLokerStart", arrayMap, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				Logger2.log("response==", "" + response.toString());
				try {
					// A STATE other than "Y" means MESSAGE holds text for the toast, not the
					// key/array object; a missing STATE or MESSAGE throws JSONException, which is
					// only printed.
					if (response.getString("STATE").equals("Y")) {
						JSONObject jsonObject = response.getJSONObject("MESSAGE");
						Iterator<String> iterator = jsonObject.keys();
						while (iterator.hasNext()) {
							String key = iterator.next() + "";
							Logger2.log("key==", key.toString());
							CupBoardbuildingBean cupBoardbuildingBean = new CupBoardbuildingBean();
							cupBoardbuildingBean.setBulid(key);
							JSONArray jsonArray = jsonObject.getJSONArray("" + key);
							Logger2.log("jsonArray==", jsonArray.toString());
							// The JSON array is converted with Gson into a string list. Example:
							// key "A" with ["1","2"] gives an entry whose getBulid() is "A" and
							// whose getArrayList() is ["1","2"].
							if (!TextUtils.isEmpty(jsonArray.toString())) {
								ArrayList<String> cupBoardlukuoBeanmodel = new Gson().fromJson(jsonArray.toString(), new TypeToken<ArrayList<String>>() {
								}.getType());
								cupBoardbuildingBean.setArrayList(cupBoardlukuoBeanmodel);
							}
							Logger2.log("cupBoardbuildingBean==", cupBoardbuildingBean.toString());
							// Entries are appended in the order jsonObject.keys() yields them, and
							// that order is the wheel order that selectbuilding indexes.
							cupBoardbuildingBeanArrayList.add(cupBoardbuildingBean);
						}
					} else {
						ToastUtils.showShort(response.getString("MESSAGE") + "");

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A network or server failure is only logged; the list stays empty and the tvDong
				// click shows the select_one toast.
				Logger2.log("error=data=", error.toString());

			}
		});

	}

	/**
	 * 获取方向
	 */
	private void getCe() {
		ArrayMap<String, String> arrayMap = new ArrayMap<>();
		arrayMap.put("emp_no", CipherUtils.encrypt(App.getInstance().getUserToken()));
		// LD and LC are the stripped first- and second-level names, so this must run after both
		// listeners have stored them, as the tvLou listener does.
		arrayMap.put("LD", selectbuildingName);
		arrayMap.put("LC", selectfloorName);
		arrayMap.put("accessToken", "ACCESS_TOKEN_PLACEHOLDER");
		Logger2.log("map==", mapForLog(arrayMap) + "==" + "CHANGELOKERSTA==" + " https://lockers.example/APPService/CDLockerService.asmx/GetLokerData1");
		arrayMap.put("strLang",""+App.getLanguageCode());
		VolleyUtils.getInstance(this).postJson(" https://lockers.example/APPService/CDLockerService.asmx/GetLokerData1", arrayMap, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				Logger2.log("response==", "" + response.toString());
				try {
					if (response.getString("STATE").equals("Y")) {
						JSONObject jsonObject = response.getJSONObject("MESSAGE");
						Iterator<String> iterator = jsonObject.keys();

						while (iterator.hasNext()) {
							String key = iterator.next() + "";
							Logger2.log("key==", key.toString());
							CupBoardbuildingBean cupBoardbuildingBean = new CupBoardbuildingBean();
							cupBoardbuildingBean.setBulid(key);
							JSONArray jsonArray = jsonObject.getJSONArray("" + key);
							Logger2.log("jsonArray==", jsonArray.toString());
							if (!TextUtils.isEmpty(jsonArray.toString())) {
								ArrayList<String> cupBoardlukuoBeanmodel = new Gson().fromJson(jsonArray.toString(), new TypeToken<ArrayList<String>>() {
								}.getType());
								cupBoardbuildingBean.setArrayList(cupBoardlukuoBeanmodel);
							}
							Logger2.log("cupBoardbuildingBean==", cupBoardbuildingBean.toString());
							// Same parsing as getLuo, but the entries go to the tvFangxaing/tvZhu
							// list, which the caller has just cleared.
							cupBoardcegBeanArrayList.add(cupBoardbuildingBean);
						}
					} else {
						ToastUtils.showShort(response.getString("MESSAGE") + "");

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Logger2.log("error=data=", error.toString());

			}
		});

	}

	/**
	 * 获取柜号
	 */
	private void getMark() {
		ArrayMap<String, String> arrayMap = new ArrayMap<>();
		arrayMap.put("emp_no", CipherUtils.encrypt(App.getInstance().getUserToken()));
		arrayMap.put("LD", selectbuildingName);
		arrayMap.put("LC", selectfloorName);
		// Converts the localized tvFangxaing label back to the letter code; a name that matched
		// none of the four labels is sent unchanged.
		if (selectceName.contains(getResources().getString(R.string.cupboard_e))) {
			arrayMap.put("CE", "E");
		} else if (selectceName.contains(getResources().getString(R.string.cupboard_w))) {
			arrayMap.put("CE", "W");
		} else if (selectceName.contains(getResources().getString(R.string.cupboard_s))) {
			arrayMap.put("CE", "S");
		} else if (selectceName.contains(getResources().getString(R.string.cupboard_n))) {
			arrayMap.put("CE", "N");
		} else {
			arrayMap.put("CE", selectceName);
		}
		arrayMap.put("ZU", selectzuName);
		arrayMap.put("accessToken", "ACCESS_TOKEN_PLACEHOLDER");
		arrayMap.put("strLang",""+App.getLanguageCode());
		Logger2.log("map==", mapForLog(arrayMap) + "==" + "CHANGELOKERSTA==" + " https://lockers.example/APPService/CDLockerService.asmx/GetLokerData2");
		// The progress dialog is dismissed in both the response and the error listener, so neither
		// path leaves it on screen.
		progressDialogShow(R.string.progressing);
		VolleyUtils.getInstance(this).postJson(" https://lockers.example/APPService/CDLockerService.asmx/GetLokerData2", arrayMap, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				Logger2.log("response==", "" + response.toString());
				dismissProgressDialog();
				try {
					if (response.getString("STATE").equals("Y")) {
						JSONObject jsonObject = response.getJSONObject("MESSAGE");
						Iterator<String> iterator = jsonObject.keys();
						while (iterator.hasNext()) {
							String key = iterator.next() + "";
							Logger2.log("key==", key.toString());
							CupBoardBean cupBoardBean = new CupBoardBean();
							cupBoardBean.setNum(key);
							// Each key becomes a cell number and its string value becomes the cell
							// type, the same type codes the tvHao wheel and listener compare
							// against ("1" is offered, "0" marks the current choice).
							if (!TextUtils.isEmpty(key)) {
								cupBoardBean.setType(jsonObject.getString("" + key));
							}

							cupBoardhaoBeanArrayList.add(cupBoardBean);
						}
						cupBoardhaoBeanArrayListOld.addAll(cupBoardhaoBeanArrayList);
						// setHao reads indexes 0 to 47, so the response must hold at least 48
						// cells; with fewer, get throws IndexOutOfBoundsException inside this
						// listener.
						setHao();
					} else {
						ToastUtils.showShort(response.getString("MESSAGE") + "");

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Logger2.log("error=data=", error.toString());
				dismissProgressDialog();
			}
		});

	}

	/**
	 * Each clear* helper resets one level's index to -1, empties its name, and restores the
	 * label's suffix-only text; clearhao and clearce also empty the data lists that feed their
	 * wheels.
	 */
	private void clearlou() {
		selectfloor = -1;
		selectfloorName = "";
		tvLou.setText("" + getResources().getString(R.string.cupboard_new_text_two));
	}

	private void clearzu() {
		selectzuName = "";
		selectzu = -1;
		tvZhu.setText("" + getResources().getString(R.string.cupboard_new_text_four));
	}

	/**
	 * Also resets selectzuHapOld, so the next tvHao choice has no previous cell to restore in a
	 * list that is about to be replaced.
	 */
	private void clearhao() {
		cupBoardhaoBeanArrayList.clear();
		selectHao = -1;
		selectzuHap = "";
		selectzuHapOld = -1;
		tvHao.setText("" + getResources().getString(R.string.cupboard_new_text_five));
		tvSureOpen.setEnabled(false);
	}

	private void clearce() {
		cupBoardcegBeanArrayList.clear();
		selectce = -1;
		selectceName = "";
		tvFangxaing.setText("" + getResources().getString(R.string.cupboard_new_text_three));
	}

	/**
	 * Rebuilds the placeholder grids in the existing list objects and pushes them to the adapters,
	 * matching the layout built in ininView.
	 */
	private void clearxiangzhi() {
		cupBoardBeanArrayListone.clear();
		cupBoardBeanArrayListtwo.clear();
		cupBoardBeanArrayListthree.clear();

		for (int i = 0; i < 16; i++) {
			CupBoardBean cupBoardBean = new CupBoardBean();
			cupBoardBean.setNum("" + i);
			cupBoardBean.setType("3");
			cupBoardBeanArrayListone.add(cupBoardBean);
		}
		for (int i = 0; i < 16; i++) {
			CupBoardBean cupBoardBean = new CupBoardBean();
			if (i == 5) {
				cupBoardBean.setNum("" + i);
				cupBoardBean.setType("4");
			} else {
				cupBoardBean.setNum("" + i);
				cupBoardBean.setType("3");
			}
			cupBoardBeanArrayListtwo.add(cupBoardBean);
		}
		for (int i = 0; i < 16; i++) {
			CupBoardBean cupBoardBean = new CupBoardBean();
			cupBoardBean.setNum("" + i);
			cupBoardBean.setType("3");
			cupBoardBeanArrayListthree.add(cupBoardBean);
		}
		cupBoardAapterone.setItems(cupBoardBeanArrayListone);
		cupBoardAaptertwo.setItems(cupBoardBeanArrayListtwo);
		cupBoardAapterthree.setItems(cupBoardBeanArrayListthree);

	}


	/**
	 * 确定更换鞋柜
	 */
	private void getSummit() {
		// Uses the same letter mapping as getMark, so the submitted code matches the one used to
		// load the cells.
		String ce;
		if (selectceName.contains(getResources().getString(R.string.cupboard_e))) {
			ce = "E";
		} else if (selectceName.contains(getResources().getString(R.string.cupboard_w))) {
			ce = "W";
		} else if (selectceName.contains(getResources().getString(R.string.cupboard_s))) {
			ce = "S";
		} else if (selectceName.contains(getResources().getString(R.string.cupboard_n))) {
			ce = "N";
		} else {
			ce = selectceName;
		}
		ArrayMap<String, String> arrayMap = new ArrayMap<>();
		arrayMap.put("strEmpNo", CipherUtils.encrypt(App.getInstance().getUserToken()));
		// Example: names "A", "3", "E" and "2" give MachineName "A_3E_2"; the letter code follows
		// the second-level name with no separator.
		arrayMap.put("MachineName", selectbuildingName + "_" + selectfloorName + ce + "_" + selectzuName);
		// selectzuHap was already stripped in the tvHao listener, so these replace calls leave
		// plain digits unchanged.
		arrayMap.put("XH", "" + selectzuHap.replace("number", "").replace(getResources().getString(R.string.cupboard_new_text_five), ""));
		arrayMap.put("accessToken", "ACCESS_TOKEN_PLACEHOLDER");
		arrayMap.put("strLang",""+App.getLanguageCode());
		Logger2.log("map==", mapForLog(arrayMap) + "==" + "CHANGELOKERSTA==" + " https://lockers.example/APPService/CDLockerService.asmx/SubmitEmpLokerData");
		VolleyUtils.getInstance(this).postJson(" https://lockers.example/APPService/CDLockerService.asmx/SubmitEmpLokerData", arrayMap, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				Logger2.log("response==", "" + response.toString());
				try {
					// On success a toast is shown and the screen closes; on a refusal the server's
					// MESSAGE is shown in a CupBoardTwoDialog and the screen stays open for
					// another choice.
					if (response.getString("STATE").equals("Y")) {
						response.getString("MESSAGE");
						ToastUtils.showShort(getResources().getString(R.string.cupboard_change_success) + "");
						finish();
					} else {
						String message = response.getString("MESSAGE") + "";
						CupBoardTwoDialog cupBoardTwoDialog = new CupBoardTwoDialog(CupBoardChangeCdaActivity.this, message, getResources().getString(R.string.cupboard_change_fail));
						cupBoardTwoDialog.show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
					// Parse and network failures both end in the same cupboard_change_fail toast,
					// with the screen left open.
					ToastUtils.showShort(getResources().getString(R.string.cupboard_change_fail));
				}

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Logger2.log("error=data=", error.toString());
				ToastUtils.showShort(getResources().getString(R.string.cupboard_change_fail));

			}
		});

	}

	/**
	 * Number of the cell currently marked type "0", or -1 when none is marked; the tvHao listener
	 * uses it to restore that cell to type "1" on the next choice.
	 */
	private int selectzuHapOld = -1;
	private CupBoardBean cupBoardhaoBeanold = new CupBoardBean();
	/**
	 * All cells from the last getMark response, in response order; the tvHao listener edits it by
	 * index, and setHao splits it into the three grids.
	 */
	private ArrayList<CupBoardBean> cupBoardhaoBeanArrayList = new ArrayList<>();
	private ArrayList<CupBoardBean> cupBoardhaoBeanArrayListOld = new ArrayList<>();

	/**
	 * Copies the cells into the three grid lists, so the grids keep their own list objects and
	 * their adapters receive a fresh setItems call.
	 */
	private void setHao() {
		cupBoardBeanArrayListone.clear();
		cupBoardBeanArrayListone.addAll(getArrayListOne(cupBoardhaoBeanArrayList));
		cupBoardBeanArrayListtwo.clear();
		cupBoardBeanArrayListtwo.addAll(getArrayListTwo(cupBoardhaoBeanArrayList));
		cupBoardBeanArrayListthree.clear();
		cupBoardBeanArrayListthree.addAll(getArrayListThree(cupBoardhaoBeanArrayList));
		cupBoardAapterone.setItems(cupBoardBeanArrayListone);
		cupBoardAaptertwo.setItems(cupBoardBeanArrayListtwo);
		cupBoardAapterthree.setItems(cupBoardBeanArrayListthree);
	}

	/**
	 * Takes cells 0 to 15 and transposes them as a 4x4 block: output position r*4+c takes input
	 * index c*4+r. For example, output position 1 holds input 4 and output position 4 holds input
	 * 1.
	 */
	private ArrayList<CupBoardBean> getArrayListOne(ArrayList<CupBoardBean> cupBoardhaoBeanArrayList) {
		ArrayList<CupBoardBean> cupBoardBeanArrayListone = new ArrayList<>();
		cupBoardBeanArrayListone.add(cupBoardhaoBeanArrayList.get(0));
		cupBoardBeanArrayListone.add(cupBoardhaoBeanArrayList.get(4));
		cupBoardBeanArrayListone.add(cupBoardhaoBeanArrayList.get(8));
		cupBoardBeanArrayListone.add(cupBoardhaoBeanArrayList.get(12));
		cupBoardBeanArrayListone.add(cupBoardhaoBeanArrayList.get(1));
		cupBoardBeanArrayListone.add(cupBoardhaoBeanArrayList.get(5));
		cupBoardBeanArrayListone.add(cupBoardhaoBeanArrayList.get(9));
		cupBoardBeanArrayListone.add(cupBoardhaoBeanArrayList.get(13));
		cupBoardBeanArrayListone.add(cupBoardhaoBeanArrayList.get(2));
		cupBoardBeanArrayListone.add(cupBoardhaoBeanArrayList.get(6));
		cupBoardBeanArrayListone.add(cupBoardhaoBeanArrayList.get(10));
		cupBoardBeanArrayListone.add(cupBoardhaoBeanArrayList.get(14));
		cupBoardBeanArrayListone.add(cupBoardhaoBeanArrayList.get(3));
		cupBoardBeanArrayListone.add(cupBoardhaoBeanArrayList.get(7));
		cupBoardBeanArrayListone.add(cupBoardhaoBeanArrayList.get(11));
		cupBoardBeanArrayListone.add(cupBoardhaoBeanArrayList.get(15));
		return cupBoardBeanArrayListone;
	}

	/**
	 * Same 4x4 transpose as getArrayListOne, applied to cells 16 to 31; output position 1 holds
	 * input 20.
	 */
	private ArrayList<CupBoardBean> getArrayListTwo(ArrayList<CupBoardBean> cupBoardhaoBeanArrayList) {
		ArrayList<CupBoardBean> cupBoardBeanArrayListone = new ArrayList<>();
		cupBoardBeanArrayListone.add(cupBoardhaoBeanArrayList.get(16));
		cupBoardBeanArrayListone.add(cupBoardhaoBeanArrayList.get(20));
		cupBoardBeanArrayListone.add(cupBoardhaoBeanArrayList.get(24));
		cupBoardBeanArrayListone.add(cupBoardhaoBeanArrayList.get(28));
		cupBoardBeanArrayListone.add(cupBoardhaoBeanArrayList.get(17));
		cupBoardBeanArrayListone.add(cupBoardhaoBeanArrayList.get(21));
		cupBoardBeanArrayListone.add(cupBoardhaoBeanArrayList.get(25));
		cupBoardBeanArrayListone.add(cupBoardhaoBeanArrayList.get(29));
		cupBoardBeanArrayListone.add(cupBoardhaoBeanArrayList.get(18));
		cupBoardBeanArrayListone.add(cupBoardhaoBeanArrayList.get(22));
		cupBoardBeanArrayListone.add(cupBoardhaoBeanArrayList.get(26));
		cupBoardBeanArrayListone.add(cupBoardhaoBeanArrayList.get(30));
		cupBoardBeanArrayListone.add(cupBoardhaoBeanArrayList.get(19));
		cupBoardBeanArrayListone.add(cupBoardhaoBeanArrayList.get(23));
		cupBoardBeanArrayListone.add(cupBoardhaoBeanArrayList.get(27));
		cupBoardBeanArrayListone.add(cupBoardhaoBeanArrayList.get(31));
		return cupBoardBeanArrayListone;
	}

	/**
	 * Same 4x4 transpose applied to cells 32 to 47, the last cells setHao reads; any cell past
	 * index 47 is not shown.
	 */
	private ArrayList<CupBoardBean> getArrayListThree(ArrayList<CupBoardBean> cupBoardhaoBeanArrayList) {
		ArrayList<CupBoardBean> cupBoardBeanArrayListone = new ArrayList<>();
		cupBoardBeanArrayListone.add(cupBoardhaoBeanArrayList.get(32));
		cupBoardBeanArrayListone.add(cupBoardhaoBeanArrayList.get(36));
		cupBoardBeanArrayListone.add(cupBoardhaoBeanArrayList.get(40));
		cupBoardBeanArrayListone.add(cupBoardhaoBeanArrayList.get(44));
		cupBoardBeanArrayListone.add(cupBoardhaoBeanArrayList.get(33));
		cupBoardBeanArrayListone.add(cupBoardhaoBeanArrayList.get(37));
		cupBoardBeanArrayListone.add(cupBoardhaoBeanArrayList.get(41));
		cupBoardBeanArrayListone.add(cupBoardhaoBeanArrayList.get(45));
		cupBoardBeanArrayListone.add(cupBoardhaoBeanArrayList.get(34));
		cupBoardBeanArrayListone.add(cupBoardhaoBeanArrayList.get(38));
		cupBoardBeanArrayListone.add(cupBoardhaoBeanArrayList.get(42));
		cupBoardBeanArrayListone.add(cupBoardhaoBeanArrayList.get(46));
		cupBoardBeanArrayListone.add(cupBoardhaoBeanArrayList.get(35));
		cupBoardBeanArrayListone.add(cupBoardhaoBeanArrayList.get(39));
		cupBoardBeanArrayListone.add(cupBoardhaoBeanArrayList.get(43));
		cupBoardBeanArrayListone.add(cupBoardhaoBeanArrayList.get(47));
		return cupBoardBeanArrayListone;
	}

	/**
	 * 日志用的参数文本，不含 accessToken
	 */
	private static String mapForLog(ArrayMap<String, String> arrayMap) {
		// Works on a copy, so removing accessToken for the log text leaves the map that is sent
		// untouched.
		ArrayMap<String, String> logMap = new ArrayMap<>(arrayMap);
		logMap.remove("accessToken");
		return logMap.toString();
	}

}
