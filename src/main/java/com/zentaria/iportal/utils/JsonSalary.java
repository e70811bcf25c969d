/*
 * Turns JSON bodies fetched over HTTP GET into the app's salary, login-check and password-reset
 * result beans. Each public method takes a full request URL and fetches the body, through
 * innitData or, for the dynamic-password call, JsonAccount.initData. It returns null when that
 * body is null or empty. Once a body is present, a result object or list is created before
 * parsing, so a JSONException is printed and a partly filled or empty result comes back rather
 * than null. The two salary readers share one shape: a LoginByKouLingResult array whose elements
 * carry status fields, a detailInfo object and an items array. They differ in which detail bean
 * and keys they fill; the class keeps no state between calls.
 */
package com.zentaria.iportal.utils;

import android.text.TextUtils;

import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.NetWorkResult;
import com.zentaria.iportal.bean.SalaryAdditionInfo;
import com.zentaria.iportal.bean.SalaryAdditionItem;
import com.zentaria.iportal.bean.SalaryDetailInfo;
import com.zentaria.iportal.bean.SalaryDetailInfoIPEG;
import com.zentaria.iportal.bean.SalaryLoginResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonSalary {

	/**
	 * Performs a GET on the given path and returns the body unchanged.
	 */
	private String innitData(String path) {
		// A new HttpClientUtil is created for every request; none is held on this class.
		HttpClientUtil http = new HttpClientUtil();
		String strResult = http.getRequest(path);
		// The null check keeps this log line from throwing, so a null body is logged as length 0
		// and still returned as null for callers to test.
		System.out.println("服务器返回的数据长度为："+(strResult == null ? 0 : strResult.length()));
		return strResult;
	}

	public NetWorkResult getnetWorkResult(String url) {
		// Stays null only when the body is null or empty; any non-empty body yields an object,
		// even if parsing then fails.
		NetWorkResult rs = null;
		String s = innitData(url);
		if (s != null && !"".equals(s)) {
			rs = new NetWorkResult();
			JSONObject jso = null;
			try {
				jso = new JSONObject(s);
				// The status is positional rather than keyed: index 0 is the network code, 1 the
				// message, 2 the ok flag, so {"getNetworkResult":["200","done","true"]} sets code
				// "200", msg "done" and isOk "true".
				JSONArray jsarr = jso.getJSONArray("getNetworkResult");
				rs.setNetWorkCode(jsarr.getString(0));
				rs.setMsg(jsarr.getString(1));
				rs.setIsOk(jsarr.getString(2));
			} catch (JSONException e) {
				e.printStackTrace();

			}
		}
		return rs;
	}

	public List<SalaryLoginResult> salaryLoginResults(String url) {
		// Null signals no body; the list built next is returned empty if the outer object or its
		// LoginByKouLingResult array cannot be read.
		List<SalaryLoginResult> sarry = null;
		String sa = innitData(url);
		if (sa != null && !"".equals(sa)) {
			sarry = new ArrayList<SalaryLoginResult>();
			JSONObject jso = null;
			try {
				jso = new JSONObject(sa);
				JSONArray jsarr = jso.getJSONArray("LoginByKouLingResult");
				// Replaces the empty list with the parsed one; entries that fail inside getsaList
				// are dropped there, so the result can be shorter than the JSON array.
				sarry = getsaList(jsarr);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return sarry;
	}

	/**
	 * Builds one SalaryLoginResult per array element, each parsed in its own try block, so one bad
	 * element is skipped with a printed stack trace while the rest still parse. Every key read
	 * with getString, getJSONObject or getJSONArray is required, and a single missing one drops
	 * the whole element, including its items.
	 */
	private List<SalaryLoginResult> getsaList(JSONArray list) {
		JSONArray listargs = list;
		List<SalaryLoginResult> sarry = new ArrayList<SalaryLoginResult>();
		for (int i = 0; i < listargs.length(); i++) {
			try {
				// A non-object element raises ClassCastException, which the catch below does not
				// handle, so it leaves this method.
				JSONObject jsonJb = (JSONObject) listargs.get(i);
				SalaryLoginResult re = new SalaryLoginResult();
				re.setIsOk(jsonJb.getString("IsOK"));
				re.setMsg(jsonJb.getString("Msg"));
				// salary_stage is read from the element itself here and again from detailInfo
				// below; the two values are stored on different beans.
				re.setSalaryStage(jsonJb.getString("salary_stage"));
				JSONObject jsonJceje = jsonJb.getJSONObject("detailInfo");
				// The worker type comes from detailInfo's sheet_Type, not from the element's top
				// level.
				re.setWorker_type(jsonJceje.getString("sheet_Type"));
				SalaryDetailInfo salaryDetailInfo = new SalaryDetailInfo();
				salaryDetailInfo.setA013(jsonJceje.getString("A013"));
				salaryDetailInfo.setA014(jsonJceje.getString("A014"));
				salaryDetailInfo.setA015(jsonJceje.getString("A015"));
				salaryDetailInfo.setA016(jsonJceje.getString("A016"));
				salaryDetailInfo.setA018(jsonJceje.getString("A018"));
				salaryDetailInfo.setA019(jsonJceje.getString("A019"));
				salaryDetailInfo.setA020(jsonJceje.getString("A020"));
				salaryDetailInfo.setA026(jsonJceje.getString("A026"));
				salaryDetailInfo.setA027(jsonJceje.getString("A027"));
				salaryDetailInfo.setA028(jsonJceje.getString("A028"));
				salaryDetailInfo.setA029(jsonJceje.getString("A029"));
				salaryDetailInfo.setA030(jsonJceje.getString("A030"));
				salaryDetailInfo.setA031(jsonJceje.getString("A031"));
				salaryDetailInfo.setA033(jsonJceje.getString("A033"));
				salaryDetailInfo.setA034(jsonJceje.getString("A034"));
				salaryDetailInfo.setA036(jsonJceje.getString("A036"));
				salaryDetailInfo.setA041(jsonJceje.getString("A041"));
				salaryDetailInfo.setA043(jsonJceje.getString("A043"));
				salaryDetailInfo.setA044(jsonJceje.getString("A044"));
				salaryDetailInfo.setA045(jsonJceje.getString("A045"));
				salaryDetailInfo.setA046(jsonJceje.getString("A046"));
				salaryDetailInfo.setA049(jsonJceje.getString("A049"));
				salaryDetailInfo.setA054(jsonJceje.getString("A054"));
				salaryDetailInfo.setA055(jsonJceje.getString("A055"));
				salaryDetailInfo.setA061(jsonJceje.getString("A061"));
				salaryDetailInfo.setA064(jsonJceje.getString("A064"));
				salaryDetailInfo.setA066(jsonJceje.getString("A066"));
				salaryDetailInfo.setA070(jsonJceje.getString("A070"));
				salaryDetailInfo.setA099(jsonJceje.getString("A099"));
				salaryDetailInfo.setA105(jsonJceje.getString("A105"));
				salaryDetailInfo.setA106(jsonJceje.getString("A106"));
				salaryDetailInfo.setA120(jsonJceje.getString("A120"));
				salaryDetailInfo.setA138(jsonJceje.getString("A138"));
				salaryDetailInfo.setA142(jsonJceje.getString("A142"));
				salaryDetailInfo.setA143(jsonJceje.getString("A143"));
				salaryDetailInfo.setA144(jsonJceje.getString("A144"));
				salaryDetailInfo.setA148(jsonJceje.getString("A148"));
				salaryDetailInfo.setA150(jsonJceje.getString("A150"));
				salaryDetailInfo.setA240(jsonJceje.getString("A240"));
				salaryDetailInfo.setC001(jsonJceje.getString("C001"));
				salaryDetailInfo.setC002(jsonJceje.getString("C002"));
				salaryDetailInfo.setC003(jsonJceje.getString("C003"));
				salaryDetailInfo.setC004(jsonJceje.getString("C004"));
				salaryDetailInfo.setC005(jsonJceje.getString("C005"));
				salaryDetailInfo.setC006(jsonJceje.getString("C006"));
				salaryDetailInfo.setC007(jsonJceje.getString("C007"));
				salaryDetailInfo.setC008(jsonJceje.getString("C008"));
				salaryDetailInfo.setIsOk(jsonJceje.getString("IsOK"));
				salaryDetailInfo.setMsg(jsonJceje.getString("Msg"));
				salaryDetailInfo.setWaitConfirmMonth(jsonJceje.getString("WaitConfirmMonth"));
				salaryDetailInfo.setDept_name(jsonJceje.getString("dept_name"));
				salaryDetailInfo.setEmp_name(jsonJceje.getString("emp_name"));
				salaryDetailInfo.setEmp_no(jsonJceje.getString("emp_no"));
				salaryDetailInfo.setIn_zentaria_date(jsonJceje.getString("in_zentaria_date"));
				salaryDetailInfo.setMobile_no(jsonJceje.getString("mobile_no"));
				salaryDetailInfo.setPost_level(jsonJceje.getString("post_level"));
				salaryDetailInfo.setSalary_stage(jsonJceje.getString("salary_stage"));
				salaryDetailInfo.setIsConfirm(jsonJceje.getString("IsConfirm"));
				salaryDetailInfo.setSalary_send_date(jsonJceje.getString("salary_send_date"));
				// The detail bean is attached only after all of its keys were read, so an element
				// with a missing detail key never reaches the list.
				re.setSalaryDetailInfo(salaryDetailInfo);
				// 记录补充信息
				JSONArray arr_infos = jsonJb.getJSONArray("items");
				List<SalaryAdditionInfo> infos = new ArrayList<>();
				// The length checks only skip the loops; an empty items or values array still
				// gives an empty list, not null.
				if (arr_infos.length() != 0) {
					for (int j = 0; j < arr_infos.length(); j++) {
						JSONObject jInfo = arr_infos.getJSONObject(j);
						SalaryAdditionInfo info = new SalaryAdditionInfo();
						info.setItemCode(jInfo.getString("ItemCode"));
						JSONArray arr_items = jInfo.getJSONArray("values");
						List<SalaryAdditionItem> items = new ArrayList<>();
						if (arr_items.length() != 0) {
							for (int k = 0; k < arr_items.length(); k++) {
								JSONObject jItem = arr_items.getJSONObject(k);
								SalaryAdditionItem item = new SalaryAdditionItem();
								item.setDesc(jItem.getString("Desc"));
								item.setValue(jItem.getString("Value"));
								items.add(item);
							}
						}
						info.setValues(items);
						infos.add(info);
					}
				}
				re.setItems(infos);
				// Reached only after every read for this element succeeded, so the list holds
				// complete entries only.
				sarry.add(re);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return sarry;
	}

	// 解析IPEG数据sheet
	public List<SalaryLoginResult> getSalaryInfosIPEG(String url) {
		// Same contract as salaryLoginResults: null for no body, an empty list when the outer
		// object cannot be parsed, otherwise the entries from getsaListIPEG.
		List<SalaryLoginResult> sarry = null;
		String sa = innitData(url);
		if (sa != null && !"".equals(sa)) {
			sarry = new ArrayList<SalaryLoginResult>();
			JSONObject jso;
			try {
				jso = new JSONObject(sa);
				// The IPEG sheet arrives under the same LoginByKouLingResult key as the standard
				// one, so the key alone does not tell them apart and the caller picks the method.
				JSONArray jsarr = jso.getJSONArray("LoginByKouLingResult");
				sarry = getsaListIPEG(jsarr);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return sarry;
	}

	/**
	 * Mirrors getsaList but fills a SalaryDetailInfoIPEG, with the IP fields, a smaller set of A
	 * and C keys and the extra C026; the per-element skip rules are the same, so any missing key
	 * among these drops that element.
	 */
	private List<SalaryLoginResult> getsaListIPEG(JSONArray list) {
		JSONArray listargs = list;
		List<SalaryLoginResult> sarry = new ArrayList<SalaryLoginResult>();
		for (int i = 0; i < listargs.length(); i++) {
			try {
				JSONObject jsonJb = (JSONObject) listargs.get(i);
				SalaryLoginResult re = new SalaryLoginResult();
				re.setIsOk(jsonJb.getString("IsOK"));
				re.setMsg(jsonJb.getString("Msg"));
				re.setSalaryStage(jsonJb.getString("salary_stage"));
				JSONObject jsonJceje = jsonJb.getJSONObject("detailInfo");
				re.setWorker_type(jsonJceje.getString("sheet_Type"));
				SalaryDetailInfoIPEG salaryDetailInfo = new SalaryDetailInfoIPEG();

				salaryDetailInfo.setIP01(jsonJceje.getString("IP01"));
				salaryDetailInfo.setIP02(jsonJceje.getString("IP02"));
				salaryDetailInfo.setIP03(jsonJceje.getString("IP03"));
				salaryDetailInfo.setIP04(jsonJceje.getString("IP04"));
				salaryDetailInfo.setIP05(jsonJceje.getString("IP05"));
				salaryDetailInfo.setIP06(jsonJceje.getString("IP06"));
				salaryDetailInfo.setIP07(jsonJceje.getString("IP07"));
				salaryDetailInfo.setIP08(jsonJceje.getString("IP08"));
				salaryDetailInfo.setIP09(jsonJceje.getString("IP09"));
				salaryDetailInfo.setIP10(jsonJceje.getString("IP10"));
				salaryDetailInfo.setIP11(jsonJceje.getString("IP11"));
				salaryDetailInfo.setIP12(jsonJceje.getString("IP12"));
				salaryDetailInfo.setIP13(jsonJceje.getString("IP13"));
				salaryDetailInfo.setIP14(jsonJceje.getString("IP14"));
				salaryDetailInfo.setIP15(jsonJceje.getString("IP15"));
				salaryDetailInfo.setIP16(jsonJceje.getString("IP16"));
				salaryDetailInfo.setIP17(jsonJceje.getString("IP17"));
				salaryDetailInfo.setIP18(jsonJceje.getString("IP18"));
				// Unlike IP01 to IP18, the IP31 to IP35 values are read from the element's top
				// level rather than from detailInfo, so they must be present there.
				salaryDetailInfo.setIP31(jsonJb.getString("IP31"));
				salaryDetailInfo.setIP32(jsonJb.getString("IP32"));
				salaryDetailInfo.setIP33(jsonJb.getString("IP33"));
				salaryDetailInfo.setIP35(jsonJb.getString("IP35"));
				salaryDetailInfo.setIP34(jsonJb.getString("IP34"));

				salaryDetailInfo.setA013(jsonJceje.getString("A013"));
				salaryDetailInfo.setA014(jsonJceje.getString("A014"));
				salaryDetailInfo.setA015(jsonJceje.getString("A015"));
				salaryDetailInfo.setA016(jsonJceje.getString("A016"));
				salaryDetailInfo.setA019(jsonJceje.getString("A019"));
				salaryDetailInfo.setA020(jsonJceje.getString("A020"));
				salaryDetailInfo.setA027(jsonJceje.getString("A027"));
				salaryDetailInfo.setA028(jsonJceje.getString("A028"));
				salaryDetailInfo.setA029(jsonJceje.getString("A029"));
				salaryDetailInfo.setA030(jsonJceje.getString("A030"));
				salaryDetailInfo.setA031(jsonJceje.getString("A031"));
				salaryDetailInfo.setA036(jsonJceje.getString("A036"));
				salaryDetailInfo.setA041(jsonJceje.getString("A041"));
				salaryDetailInfo.setA043(jsonJceje.getString("A043"));
				salaryDetailInfo.setA044(jsonJceje.getString("A044"));
				salaryDetailInfo.setA045(jsonJceje.getString("A045"));
				salaryDetailInfo.setA046(jsonJceje.getString("A046"));
				salaryDetailInfo.setA049(jsonJceje.getString("A049"));
				salaryDetailInfo.setA054(jsonJceje.getString("A054"));
				salaryDetailInfo.setA055(jsonJceje.getString("A055"));
				salaryDetailInfo.setA061(jsonJceje.getString("A061"));
				salaryDetailInfo.setA064(jsonJceje.getString("A064"));
				salaryDetailInfo.setA070(jsonJceje.getString("A070"));
				salaryDetailInfo.setA105(jsonJceje.getString("A105"));
				salaryDetailInfo.setA138(jsonJceje.getString("A138"));
				salaryDetailInfo.setA142(jsonJceje.getString("A142"));
				salaryDetailInfo.setA144(jsonJceje.getString("A144"));
				salaryDetailInfo.setA148(jsonJceje.getString("A148"));
				salaryDetailInfo.setA150(jsonJceje.getString("A150"));
				salaryDetailInfo.setC001(jsonJceje.getString("C001"));
				salaryDetailInfo.setC005(jsonJceje.getString("C005"));
				salaryDetailInfo.setC006(jsonJceje.getString("C006"));
				salaryDetailInfo.setC007(jsonJceje.getString("C007"));
				salaryDetailInfo.setC008(jsonJceje.getString("C008"));
				salaryDetailInfo.setC026(jsonJceje.getString("C026"));
				salaryDetailInfo.setIsOk(jsonJceje.getString("IsOK"));
				salaryDetailInfo.setMsg(jsonJceje.getString("Msg"));
				salaryDetailInfo.setWaitConfirmMonth(jsonJceje.getString("WaitConfirmMonth"));
				salaryDetailInfo.setDept_name(jsonJceje.getString("dept_name"));
				salaryDetailInfo.setEmp_name(jsonJceje.getString("emp_name"));
				salaryDetailInfo.setEmp_no(jsonJceje.getString("emp_no"));
				salaryDetailInfo.setIn_zentaria_date(jsonJceje.getString("in_zentaria_date"));
				salaryDetailInfo.setMobile_no(jsonJceje.getString("mobile_no"));
				salaryDetailInfo.setPost_level(jsonJceje.getString("post_level"));
				salaryDetailInfo.setSalary_stage(jsonJceje.getString("salary_stage"));
				salaryDetailInfo.setIsConfirm(jsonJceje.getString("IsConfirm"));
				salaryDetailInfo.setSalary_send_date(jsonJceje.getString("salary_send_date"));

				// These entries get their detail through the IPEG setter; this method does not set
				// the plain SalaryDetailInfo.
				re.setSalaryDetailInfoIPEG(salaryDetailInfo);
				// 记录补充信息
				JSONArray arr_infos = jsonJb.getJSONArray("items");
				List<SalaryAdditionInfo> infos = new ArrayList<>();
				if (arr_infos.length() != 0) {
					for (int j = 0; j < arr_infos.length(); j++) {
						JSONObject jInfo = arr_infos.getJSONObject(j);
						SalaryAdditionInfo info = new SalaryAdditionInfo();
						info.setItemCode(jInfo.getString("ItemCode"));
						JSONArray arr_items = jInfo.getJSONArray("values");
						List<SalaryAdditionItem> items = new ArrayList<>();
						if (arr_items.length() != 0) {
							for (int k = 0; k < arr_items.length(); k++) {
								JSONObject jItem = arr_items.getJSONObject(k);
								SalaryAdditionItem item = new SalaryAdditionItem();
								item.setDesc(jItem.getString("Desc"));
								item.setValue(jItem.getString("Value"));
								items.add(item);
							}
						}
						info.setValues(items);
						infos.add(info);
					}
				}
				re.setItems(infos);
				sarry.add(re);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return sarry;
	}

	/**
	 * Reads the dynamic-password response through JsonAccount.initData instead of innitData.
	 */
	public CommonResult getSendMessageResultModifyPwd(String url) {
		JsonAccount jsonA = new JsonAccount();
		CommonResult sendMsgResult = null;
		String result = jsonA.initData(url);
		try {
			// TextUtils.isEmpty is true for both null and "", so either one returns null.
			if (!TextUtils.isEmpty(result)) {
				sendMsgResult = new CommonResult();
				JSONObject jsonJb = new JSONObject(result);
				// IsOK, Msg and NextAction are all read before any setter runs, so if one is
				// missing the returned object is non-null but has none of them set.
				JSONObject sendMsgObject = jsonJb.getJSONObject("GetDynamicPassword2Result");
				String isOk = sendMsgObject.getString("IsOK");
				String msg = sendMsgObject.getString("Msg");
				String nextAction = sendMsgObject.getString("NextAction");
				sendMsgResult.setIsOk(isOk);
				sendMsgResult.setMsg(msg);
				sendMsgResult.setNextAction(nextAction);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return sendMsgResult;
	}

	public CommonResult getnetWorkResultModifyPwd(String URL) {

		// Returns null for a null or empty body; otherwise the CheckMobileTypeResult object
		// supplies the fields.
		CommonResult commonResult = null;

		String result = innitData(URL);
		try {
			if (result != null && !"".equals(result)) {
				commonResult = new CommonResult();
				JSONObject jsonJb = new JSONObject(result);
				JSONObject jsonJceje = jsonJb.getJSONObject("CheckMobileTypeResult");
				// Both keys are read before either setter, so a missing Msg leaves IsOK unset too
				// and the caller gets an empty, non-null result.
				String isOK = jsonJceje.getString("IsOK");
				String msg = jsonJceje.getString("Msg");
				commonResult.setIsOk(isOK);
				commonResult.setMsg(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();

		}
		return commonResult;
	}

}
