/*
 * Fetches JSON from PZ service URLs and turns each response into the app's bean objects. Every
 * parsing method calls initData, which sends the request through HttpClientUtil.getRequest and
 * logs the URL and the raw text. The method then opens the one top-level object named after the
 * service call, such as GetLeaveInfoResult, and copies its fields, nearly all as strings read with
 * getString. The class has no fields, so calls share no state and can run in any order. Every
 * method returns null when initData returns null. On a parse failure, whether the caller gets null
 * or a partly filled object depends on where that method creates its result.
 */
package com.zentaria.iportal.pz.utils;

import android.text.TextUtils;

import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.EntranceException;
import com.zentaria.iportal.bean.EntranceExceptionItem;
import com.zentaria.iportal.bean.EntranceExceptionList;
import com.zentaria.iportal.bean.EntranceTotal;
import com.zentaria.iportal.bean.EntranceTotalItem;
import com.zentaria.iportal.bean.EntranceTotalUp;
import com.zentaria.iportal.bean.PerformanceInfo;
import com.zentaria.iportal.bean.PerformanceInfoList;
import com.zentaria.iportal.bean.UserBaseInfoResult;
import com.zentaria.iportal.pz.bean.EmpBaseInfo;
import com.zentaria.iportal.pz.bean.EmpBaseInfo.EmpInfo;
import com.zentaria.iportal.pz.bean.FormContentList;
import com.zentaria.iportal.pz.bean.FormDeatilInfo;
import com.zentaria.iportal.pz.bean.FormSignDetail;
import com.zentaria.iportal.pz.bean.FormSignListResult;
import com.zentaria.iportal.pz.bean.FormSignMain;
import com.zentaria.iportal.pz.bean.FormSignTableTitle;
import com.zentaria.iportal.pz.bean.FormSignTableValue;
import com.zentaria.iportal.pz.bean.FormSignTypeDetail;
import com.zentaria.iportal.pz.bean.FormSignTypeFormDetail;
import com.zentaria.iportal.pz.bean.FormTrackHome;
import com.zentaria.iportal.pz.bean.FormTrackMessage;
import com.zentaria.iportal.pz.bean.FormTrackMessageDown;
import com.zentaria.iportal.pz.bean.FormTrackMessageFinish;
import com.zentaria.iportal.pz.bean.FormTrackMessageUp;
import com.zentaria.iportal.pz.bean.LeaveRecordInfo;
import com.zentaria.iportal.pz.bean.LeaveRecordsResult;
import com.zentaria.iportal.pz.bean.LiaisonDetails;
import com.zentaria.iportal.pz.bean.LiaisonDetails.AttachList;
import com.zentaria.iportal.pz.bean.LiaisonDetails.BaseInfo;
import com.zentaria.iportal.pz.bean.LiaisonDetails.ButtonList;
import com.zentaria.iportal.pz.bean.LiaisonDetails.SignRecord;
import com.zentaria.iportal.pz.bean.LiaisonList;
import com.zentaria.iportal.pz.bean.LiaisonListDetail;
import com.zentaria.iportal.pz.bean.OvertimeWorkingInfo;
import com.zentaria.iportal.pz.bean.OvetimeWorkingDetials;
import com.zentaria.iportal.pz.bean.PZAttendance;
import com.zentaria.iportal.pz.bean.PZAttendanceList;
import com.zentaria.iportal.pz.bean.PZVacateDateResult;
import com.zentaria.iportal.pz.bean.WaitSignListResult;
import com.zentaria.iportal.pz.bean.WaitSignTypeTotalResult;
import com.zentaria.iportal.pz.bean.WaitSignTypeTotalResult.TotalType;
import com.zentaria.iportal.utils.AppUtil;
import com.zentaria.iportal.utils.HttpClientUtil;
import com.zentaria.iportal.utils.L;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能: 解析PZ接口返回的Json<br>
 */
public class PZJsonAccount {

	/**
	 * 功能： 在服务器取JSONObjec数据
	 */
	public String initData(String url) {
		// Returns null without sending anything when url is null. Otherwise it returns whatever
		// HttpClientUtil.getRequest gives back, and every caller checks that for null before
		// parsing. A new HttpClientUtil is created on each call, so requests share no client
		// state.
		String result = null;

		if (url != null) {
			HttpClientUtil httpClientUtil = new HttpClientUtil();
			result = httpClientUtil.getRequest(url);
			// The full URL and the full response body are written to the debug log on every call,
			// including any values built into the URL's query.
			L.d(getClass(), "URL -- " + url);
			L.d(this.getClass(), "服务器返回的数据为：" + result);
		}

		return result;
	}

	/**
	 * 功能：PZ 登录员工基本信息
	 */
	public UserBaseInfoResult getUserBaseInfo(String account, String device_ID) {
		// The account is passed through AppUtil.getStrByAES and then URL-encoded, and the result
		// fills the first slot of the USER_BASE_INFO format string. device_ID fills the second
		// slot as it stands, with no encoding, so it must already be fit to appear in a URL.
		String url = String.format(new PZUrlUtil().USER_BASE_INFO, URLEncoder
				.encode(AppUtil.getStrByAES(account)), device_ID);
		UserBaseInfoResult uResult = null;
		String jsonResult = initData(url);
		if (jsonResult != null) {
			uResult = new UserBaseInfoResult();

			try {
				// Every field below is read with getString, so a missing key throws JSONException.
				// The object created above is then discarded and null is returned. getString also
				// turns numbers and booleans into their text form.
				JSONObject jObject2 = new JSONObject(jsonResult)
						.getJSONObject("GetEmpBaseInfoResult");

				// Twenty-six fields are read from GetEmpBaseInfoResult before any setter runs, so
				// a response that lacks one of them never reaches the setters.
				String liveAddress = jObject2.getString("Address");
				String assiName = jObject2.getString("AssiName");
				String assiNotes = jObject2.getString("AssiNotes");
				String assiTel = jObject2.getString("AssiTel");
				String commitee = jObject2.getString("Commitee");
				String deptName = jObject2.getString("DeptName");
				String education = jObject2.getString("Education");
				String empName = jObject2.getString("EmpName");
				String empNO = jObject2.getString("EmpNO");
				String foreinType = jObject2.getString("ForeinType");
				String forTypeID = jObject2.getString("ForTypeID");
				String groupEmail = jObject2.getString("GroupEmail");
				String headShip = jObject2.getString("HeadShip");
				String inDate = jObject2.getString("InDate");
				String inYears = jObject2.getString("InYears");
				String isOK = jObject2.getString("IsOK");
				String liveStatus = jObject2.getString("LiveStatus");
				String mainCountry = jObject2.getString("MainCountry");
				String mainWorkFactory = jObject2.getString("MainWorkFactory");
				String mobileTEL = jObject2.getString("MobileTEL");
				String msg = jObject2.getString("Msg");
				String officeTEL = jObject2.getString("OfficeTEL");
				String outType = jObject2.getString("OutType");
				String postLevel = jObject2.getString("PostLevel");
				String postRank = jObject2.getString("PostRank");
				// The response key ShortNO fills the shortTEL field, so the key and the setter
				// have different names here.
				String shortTEL = jObject2.getString("ShortNO");

				uResult.setLiveAddress(liveAddress);
				uResult.setAssiName(assiName);
				uResult.setAssiNotes(assiNotes);
				uResult.setAssiTel(assiTel);
				uResult.setCommittee(commitee);
				uResult.setDeptName(deptName);
				uResult.setEducation(education);
				uResult.setEmpName(empName);
				uResult.setEmpNo(empNO);
				uResult.setForeinType(foreinType);
				uResult.setForTypeID(forTypeID);
				uResult.setGroupEmail(groupEmail);
				uResult.setHeadShip(headShip);
				// inDate goes to setInYears and inYears to setInZentariaDate. Callers reading these
				// two fields rely on this pairing.
				uResult.setInYears(inDate);
				uResult.setInZentariaDate(inYears);
				uResult.setIsOK(isOK);
				uResult.setLiveStatus(liveStatus);
				uResult.setMainCountry(mainCountry);
				uResult.setMainWorkFactory(mainWorkFactory);
				uResult.setMobileTEL(mobileTEL);
				uResult.setMsg(msg);
				uResult.setOfficeTEL(officeTEL);
				uResult.setOutType(outType);
				uResult.setPostLevel(postLevel);
				uResult.setPostRank(postRank);
				uResult.setShortTEL(shortTEL);

			} catch (JSONException e) {

				e.printStackTrace();
				uResult = null;
			}

		}
		return uResult;
	}

	/**
	 * 功能：PZ考勤帮助
	 * 
	 */
	public PZAttendanceList getAttendanceList(String url) {
		PZAttendanceList pa = null;
		String jsonResult = initData(url);
		if (jsonResult != null) {
			List<PZAttendance> list_pa = null;
			try {
				// The GetFrmCardAttendResult wrapper and all six header fields are required even
				// when there are no card rows. A missing one throws before pa is built, so the
				// method returns null.
				JSONObject jobObject = new JSONObject(jsonResult);
				JSONObject jObject = jobObject
						.getJSONObject("GetFrmCardAttendResult");

				String isOK = jObject.getString("IsOK");
				String msg = jObject.getString("Msg");
				String result_Flag = jObject.getString("RESULT_FLAG");
				String attend_Result = jObject.getString("Attend_Result");
				String hwt_Code = jObject.getString("HWT_CODE");
				String hwt_Detail = jObject.getString("HWT_DETAIL");

				// An empty CARD_DETAIL array skips the loop and still gives an empty, non-null
				// attendance list. A missing CARD_DETAIL key throws instead, and the method
				// returns null.
				JSONArray array = jObject.getJSONArray("CARD_DETAIL");
				list_pa = new ArrayList<PZAttendance>();
				if (array.length() != 0) {
					for (int i = 0; i < array.length(); i++) {
						PZAttendance pAttendance = new PZAttendance();

						JSONObject jo = array.getJSONObject(i);
						String time = jo.getString("Card_TIME");
						String position = jo.getString("CARD_POSITION");

						pAttendance.setCard_Time(time);
						pAttendance.setCard_Position(position);
						list_pa.add(pAttendance);

					}
				}
				// pa is built only here, after every header field and card row has been read. Any
				// JSONException above therefore returns null, never a half-filled
				// PZAttendanceList.
				pa = new PZAttendanceList();
				pa.setIsOK(isOK);
				pa.setMsg(msg);
				pa.setResult_Flag(result_Flag);
				pa.setAttend_Result(attend_Result);
				pa.setHwt_Code(hwt_Code);
				pa.setHwt_Detail(hwt_Detail);
				pa.setAttendanceList(list_pa);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return pa;
	}

	/**
	 * 功能：门岗异常页面详情
	 */
	public EntranceException getEntranceExceptionDetail(String url) {
		EntranceException cResult = null;
		String jsonResult = initData(url);
		if (jsonResult != null) {
			// Unlike getAttendanceList, the result is created before parsing. On a JSONException
			// the caller gets an object holding whatever setters ran before the failure, for
			// example IsOK and Msg but no list.
			cResult = new EntranceException();
			try {
				JSONObject jObject = new JSONObject(jsonResult);
				JSONObject jObject2 = jObject
						.getJSONObject("GetGuardInfoDetailResult");

				String isOK = jObject2.getString("IsOK");
				String msg = jObject2.getString("Msg");
				String totalPages = jObject2.getString("TotalPages");
				String totalRecords = jObject2.getString("TotalRecords");

				cResult.setIsOk(isOK);
				cResult.setMsg(msg);
				cResult.setTotalPages(totalPages);
				cResult.setTotalRecords(totalRecords);

				List<EntranceExceptionList> list = new ArrayList<EntranceExceptionList>();

				// Each GuardInfoDetail row becomes one EntranceExceptionList. Floor gives the
				// floor, Gate the gate name, EffectDate the effective time and GateStatus the
				// status.
				JSONArray jsonArray = jObject2.getJSONArray("GuardInfoDetail");
				for (int m = 0; m < jsonArray.length(); m++) {
					EntranceExceptionList el = new EntranceExceptionList();
					JSONObject jObject3 = jsonArray.getJSONObject(m);
					String floorName = jObject3.getString("Floor");
					String gateCentryName = jObject3.getString("Gate");
					String effectiveTime = jObject3.getString("EffectDate");
					String status = jObject3.getString("GateStatus");

					el.setFloor(floorName);
					el.setGateCentryName(gateCentryName);
					el.setEffectiveTime(effectiveTime);
					el.setStatus(status);

					list.add(el);
				}
				// The row list is stored only after every row has parsed. A bad row leaves the
				// list unset while the four header values stay set.
				cResult.setList(list);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return cResult;
	}

	/**
	 * 功能：门岗异常按区域详情
	 * 
	 */
	public EntranceTotal getEntranceTotal(String url) {
		EntranceTotal cResult = null;
		String jsonResult = initData(url);
		List<EntranceTotalUp> list = null;
		if (jsonResult != null) {
			// The result is created before parsing, so a malformed response still returns a
			// non-null EntranceTotal. list is handed over only at the end, so it stays unset if
			// any area fails to parse.
			cResult = new EntranceTotal();
			try {
				JSONObject jObject = new JSONObject(jsonResult);
				JSONObject jObject2 = jObject
						.getJSONObject("GetGuardInfoTotalResult");

				String isOK = jObject2.getString("IsOK");
				String msg = jObject2.getString("Msg");

				cResult.setIsOk(isOK);
				cResult.setMsg(msg);

				list = new ArrayList<EntranceTotalUp>();

				JSONArray jsonArray = jObject2.getJSONArray("GuardInfoTotal");
				// An empty GuardInfoTotal array falls through to setList with an empty list, so
				// callers see zero areas rather than null.
				if (jsonArray.length() == 0) {

				} else {
					// This is a two-level walk. Each area becomes an EntranceTotalUp whose own
					// list holds one EntranceTotalItem per BU, with ValidCount stored as effective
					// and InvalidCount as forbid. For example, an area with two BU rows gives one
					// EntranceTotalUp holding two items.
					for (int i = 0; i < jsonArray.length(); i++) {
						EntranceTotalUp ot = new EntranceTotalUp();

						JSONObject jsonObject3 = jsonArray.getJSONObject(i);
						String title = jsonObject3.getString("Area");
						ot.setCaseArea(title);

						List<EntranceTotalItem> listTwo = new ArrayList<EntranceTotalItem>();
						JSONArray jsonArray1 = jsonObject3
								.getJSONArray("GuardInfoTotalList");
						for (int m = 0; m < jsonArray1.length(); m++) {
							EntranceTotalItem et = new EntranceTotalItem();

							JSONObject jsonObject4 = jsonArray1.getJSONObject(m);
							String BU = jsonObject4.getString("BU");
							String Effective = jsonObject4
									.getString("ValidCount");
							String Forbid = jsonObject4
									.getString("InvalidCount");

							et.setBu(BU);
							et.setEffective(Effective);
							et.setForbid(Forbid);

							listTwo.add(et);
						}
						ot.setList(listTwo);

						list.add(ot);

					}
				}

				cResult.setList(list);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return cResult;
	}

	/**
	 * 功能：门岗异常
	 */
	public EntranceException getEntranceException(String url) {
		EntranceException cResult = null;
		String jsonResult = initData(url);

		if (jsonResult != null) {
			// IsOK, Msg and both paging values are set before either array is read. A failure in
			// an array therefore still returns those four header values in a non-null object.
			cResult = new EntranceException();
			try {
				JSONObject jObject = new JSONObject(jsonResult);
				JSONObject jObject2 = jObject
						.getJSONObject("GetEntranceGuardExceptionResult");

				String isOK = jObject2.getString("IsOK");
				String msg = jObject2.getString("Msg");
				String totalPages = jObject2.getString("TotalPages");
				String totalRecords = jObject2.getString("TotalRecords");

				cResult.setIsOk(isOK);
				cResult.setMsg(msg);
				cResult.setTotalPages(totalPages);
				cResult.setTotalRecords(totalRecords);

				List<EntranceExceptionItem> listItem = null;
				List<EntranceExceptionList> list = null;

				listItem = new ArrayList<EntranceExceptionItem>();

				// GuardExceptionTotal supplies title/value summary pairs, stored through
				// setListItem. GuardExceptionDetail below supplies per-gate rows. If the detail
				// array is missing, listItem has already been stored but list has not.
				JSONArray jsonArray = jObject2
						.getJSONArray("GuardExceptionTotal");
				for (int i = 0; i < jsonArray.length(); i++) {
					EntranceExceptionItem et = new EntranceExceptionItem();
					JSONObject jObject3 = jsonArray.getJSONObject(i);
					String title = jObject3.getString("Title");
					String value = jObject3.getString("Value");
					et.setTitle(title);
					et.setValue(value);
					listItem.add(et);
				}

				cResult.setListItem(listItem);

				list = new ArrayList<EntranceExceptionList>();

				JSONArray jsonArray1 = jObject2
						.getJSONArray("GuardExceptionDetail");
				for (int m = 0; m < jsonArray1.length(); m++) {
					EntranceExceptionList el = new EntranceExceptionList();
					JSONObject jObject4 = jsonArray1.getJSONObject(m);
					String floorName = jObject4.getString("Floor");
					String gateCentryName = jObject4
							.getString("GateCentryName");
					// Here the effective time comes from CardTime and the gate name from
					// GateCentryName, and no status is set. This differs from the GuardInfoDetail
					// rows that getEntranceExceptionDetail parses into the same type.
					String effectiveTime = jObject4.getString("CardTime");

					el.setFloor(floorName);
					el.setGateCentryName(gateCentryName);
					el.setEffectiveTime(effectiveTime);

					list.add(el);
				}
				cResult.setList(list);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return cResult;
	}

	/**
	 * 功能：待签核表单跟踪已完成
	 */
	public FormTrackHome getFormTrackFinishResult(String url) {
		FormTrackHome result = null;
		String jsonResult = initData(url);
		if (jsonResult != null) {
			try {
				// Text that is not valid JSON throws before result exists, so the method returns
				// null. Once the top-level object parses, later failures leave a partly filled
				// result. The catch takes Exception, so runtime errors thrown while grouping are
				// also printed and swallowed here.
				JSONObject obj = new JSONObject(jsonResult);
				result = new FormTrackHome();
				JSONObject object = obj.getJSONObject("FrmCloseFormTrackingResult");
				result.setIsOk(object.getString("IsOK"));
				result.setMsg(object.getString("Msg"));
				// First pass: each FrmCloseForm entry becomes a FormTrackMessage holding its form
				// name, type id, month and the title/value pairs from its CloseFormTracking array.
				JSONArray array = object.getJSONArray("FrmCloseForm");
				List<FormTrackMessage> ftmList = new ArrayList<FormTrackMessage>(); 
				for (int i = 0; i < array.length(); i++) {
					FormTrackMessage ftm = new FormTrackMessage();
					JSONObject objectOne = array.getJSONObject(i);
					ftm.setTitleName(objectOne.getString("FORM_NAME"));
					ftm.setFormTypeId(objectOne.getString("FORM_TYPE_ID"));
					ftm.setMonth(objectOne.getString("MONTH"));
						JSONArray arrayOne = objectOne.getJSONArray("CloseFormTracking");
						List<FormTrackMessageUp> msgList = new ArrayList<FormTrackMessageUp>(); 
						for (int m = 0; m < arrayOne.length(); m++) {
							FormTrackMessageUp msg = new FormTrackMessageUp();
							JSONObject objectTwo = arrayOne.getJSONObject(m);
							msg.setTitle(objectTwo.getString("Title"));
							msg.setContent(objectTwo.getString("Value"));
							// A pair is dropped only when both Title and Value are empty strings.
							// A pair with just one side empty is kept.
							if(msg.getTitle().equals("") && msg.getContent().equals("")){
								
							}else{
								msgList.add(msg);
							}
						}
						ftm.setUp(msgList);
					ftmList.add(ftm);
				}
				// Group the finished forms by month
				List<FormTrackMessage> nowList = new ArrayList<FormTrackMessage>();
				// oneList holds one FormTrackMessageUp per distinct month, with the month text as
				// its title, and serves as the set of months already seen. nowList holds the
				// matching group objects in the order each month first appears.
				List<FormTrackMessageUp> oneList = new ArrayList<FormTrackMessageUp>();
				for(int a = 0; a < ftmList.size(); a++){
					FormTrackMessage nowFtm = new FormTrackMessage();
					// The first form always opens a new month group. In each of the three
					// branches, the pair whose title is exactly 發單時間: is moved out of the form's
					// pairs into publishName and publishTime. The remaining pairs become the
					// form's message list.
					if(a == 0){
						nowFtm.setMonth(ftmList.get(a).getMonth());
						FormTrackMessageUp one = new FormTrackMessageUp();
						one.setTitle(ftmList.get(a).getMonth());
						oneList.add(one);
						List<FormTrackMessageFinish>	finishList = new ArrayList<FormTrackMessageFinish>();
						FormTrackMessageFinish formFinish = new FormTrackMessageFinish(); 
						for(int b = 0; b < ftmList.get(a).getUp().size(); b++){
							// The match is on the exact title text, including the trailing colon.
							// A form without that pair keeps publishName and publishTime unset.
							if(((FormTrackMessageUp) ftmList.get(a).getUp().get(b)).getTitle().equals("發單時間:")){
								formFinish.setPublishName(((FormTrackMessageUp) ftmList.get(a).getUp().get(b)).getTitle());
								formFinish.setPublishTime(((FormTrackMessageUp) ftmList.get(a).getUp().get(b)).getContent());
								ftmList.get(a).getUp().remove(b);
							}
						}
						formFinish.setTitleName(ftmList.get(a).getTitleName());
						formFinish.setMsg(ftmList.get(a).getUp());
						finishList.add(formFinish);
						nowFtm.setList(finishList);
						nowList.add(nowFtm);
					}else{
						// For each later form, flag becomes "1" if the form's month is already in
						// oneList, and the form then joins that month's group. Trace: forms with
						// months A, B, A give nowList [A holding forms 1 and 3, B holding form 2].
						String flag = "0";
						for(int c = 0; c < oneList.size(); c++){
							if(ftmList.get(a).getMonth().equals(oneList.get(c).getTitle())){
								FormTrackMessageFinish formFinish = new FormTrackMessageFinish();
								for(int b = 0; b < ftmList.get(a).getUp().size(); b++){
									if(((FormTrackMessageUp) ftmList.get(a).getUp().get(b)).getTitle().equals("發單時間:")){
										formFinish.setPublishName(((FormTrackMessageUp) ftmList.get(a).getUp().get(b)).getTitle());
										formFinish.setPublishTime(((FormTrackMessageUp) ftmList.get(a).getUp().get(b)).getContent());
										ftmList.get(a).getUp().remove(b);
									}
								}
								formFinish.setTitleName(ftmList.get(a).getTitleName());
								formFinish.setMsg(ftmList.get(a).getUp());
								// nowList is searched for the group whose month equals the matched
								// key, and the finished form is appended to that group's existing
								// list instead of opening a new one.
								for(int d = 0; d < nowList.size(); d++){
									if(nowList.get(d).getMonth().equals(oneList.get(c).getTitle())){
										nowList.get(d).getList().add(formFinish);
									}
								}
								flag = "1";
							}
						}
						// This branch runs when no month in oneList matched. It opens a new group
						// the same way as for the first form and adds the month to oneList, so
						// later forms with that month join this group.
						if(flag == "0"){
							nowFtm.setMonth(ftmList.get(a).getMonth());
							FormTrackMessageUp one = new FormTrackMessageUp();
							one.setTitle(ftmList.get(a).getMonth());
							oneList.add(one);
							List<FormTrackMessageFinish>	finishList = new ArrayList<FormTrackMessageFinish>();
							FormTrackMessageFinish formFinish = new FormTrackMessageFinish(); 
							for(int b = 0; b < ftmList.get(a).getUp().size(); b++){
								if(((FormTrackMessageUp) ftmList.get(a).getUp().get(b)).getTitle().equals("發單時間:")){
									formFinish.setPublishName(((FormTrackMessageUp) ftmList.get(a).getUp().get(b)).getTitle());
									formFinish.setPublishTime(((FormTrackMessageUp) ftmList.get(a).getUp().get(b)).getContent());
									ftmList.get(a).getUp().remove(b);
								}
							}
							formFinish.setTitleName(ftmList.get(a).getTitleName());
							formFinish.setMsg(ftmList.get(a).getUp());
							finishList.add(formFinish);
							nowFtm.setList(finishList);
							nowList.add(nowFtm);
						}
					}
				}
				// Only the grouped list is stored and ftmList is dropped. Callers see forms
				// grouped by month, with months in first-seen order and forms within a month in
				// response order.
				result.setFtm(nowList);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 功能：待签核表单跟踪
	 */
	public FormTrackHome getFormTrackResult(String url) {
		FormTrackHome result = null;
		String jsonResult = initData(url);
		if (jsonResult != null) {
			try {
				// The same null and partial rules apply as in getFormTrackFinishResult: null for
				// unparseable text, otherwise a result whose ftm list is set only after every form
				// has been read.
				JSONObject obj = new JSONObject(jsonResult);
				result = new FormTrackHome();
				JSONObject object = obj
						.getJSONObject("FrmOngoingFormTrackingResult");
				result.setIsOk(object.getString("IsOK"));
				result.setMsg(object.getString("Msg"));
				JSONArray array = object.getJSONArray("FrmOngoingFormTracking");
				List<FormTrackMessage> ftmList = new ArrayList<FormTrackMessage>();
				for (int i = 0; i < array.length(); i++) {
					FormTrackMessage ftm = new FormTrackMessage();
					JSONObject objectOne = array.getJSONObject(i);
					ftm.setTitleName(objectOne.getString("FORM_NAME"));
					ftm.setFormTypeId(objectOne.getString("FORM_TYPE_ID"));
					// Each ongoing form carries two arrays. BaseFormInfo title/value pairs become
					// the up list, and FormSignLog entries with time, route description and route
					// flag become the down list. Unlike the finished-form parser, no empty pairs
					// are filtered out and no month grouping is done.
					JSONArray arrayOne = objectOne
							.getJSONArray("BaseFormInfo");
					List<FormTrackMessageUp> upList = new ArrayList<FormTrackMessageUp>();
					for (int m = 0; m < arrayOne.length(); m++) {
						FormTrackMessageUp up = new FormTrackMessageUp();
						JSONObject objectTwo = arrayOne.getJSONObject(m);
						up.setTitle(objectTwo.getString("Title"));
						up.setContent(objectTwo.getString("Value"));
						upList.add(up);
					}
					ftm.setUp(upList);
					JSONArray arrayTwo = objectOne.getJSONArray("FormSignLog");
					List<FormTrackMessageDown> downList = new ArrayList<FormTrackMessageDown>();
					for (int n = 0; n < arrayTwo.length(); n++) {
						FormTrackMessageDown down = new FormTrackMessageDown();
						JSONObject objectThree = arrayTwo.getJSONObject(n);
						down.setOptTime(objectThree.getString("OPT_TIME"));
						down.setRouteDesc(objectThree.getString("ROUTE_DESC"));
						down.setRouteFlag(objectThree.getString("ROUTE_FLAG"));
						downList.add(down);
					}
					ftm.setDown(downList);
					ftmList.add(ftm);
				}
				result.setFtm(ftmList);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * PZ签核表单撤回获取信息
	 */
	public CommonResult getFormSubmitResult(String urlStr) {
		CommonResult result = null;
		String jsonResult = initData(urlStr);
		// TextUtils.isEmpty is true for both null and an empty body, so this is the one method
		// that also returns null when the server sends back empty text.
		if (TextUtils.isEmpty(jsonResult)) {
			return result;
		}
		try {
			// The CommonResult exists before the parse. Malformed JSON or a missing
			// CancelFrmFormInfoResult therefore yields an empty, non-null result instead of null.
			result = new CommonResult();
			JSONObject jobObject = new JSONObject(jsonResult).getJSONObject("CancelFrmFormInfoResult");
			result.setIsOk(jobObject.getString("IsOK"));
			result.setMsg(jobObject.getString("Msg"));

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 申请记录
	 */
	public LeaveRecordsResult getLeaveRecordsResult(String url) {
		// The result and its list are created before the request. The result is set to null only
		// when there is no response, so a JSONException returns a partly filled object.
		LeaveRecordsResult getLeaveRecordsResult = new LeaveRecordsResult();
		List<LeaveRecordInfo> leaveRecordInfo_list = new ArrayList<LeaveRecordInfo>();
		String jsonResult = initData(url);
		if (jsonResult != null) {
			try {
				JSONObject jobObject = new JSONObject(jsonResult);
				JSONObject jObject = jobObject
						.getJSONObject("GetLeaveInfoResult");
				// Eighteen header values, IsOK and Msg included, are read one to one as strings
				// before the record array. A missing key among them stops parsing with that key
				// and every later value unset.
				String IsOK = jObject.getString("IsOK");
				String Msg = jObject.getString("Msg");
				String Leave_THours = jObject.getString("LEAVE_THOURS");
				String TX_THours = jObject.getString("TX_THOURS");
				String REST_YHours = jObject.getString("REST_YHOURS");
				String BUFA_YHours = jObject.getString("BUFA_YHOURS");
				String LIU_YHours = jObject.getString("LIU_YHOURS");
				String SICK_YHours = jObject.getString("SICK_YHOURS");
				String NOSA_YHours = jObject.getString("NOSA_YHOURS");
				String REST_AllDay = jObject.getString("REST_ALLDAY");
				String REST_LeaveDay = jObject.getString("REST_LEAVEDAY");
				String REST_RemainDay = jObject.getString("REST_REMAINDAY");
				String BUFA_AllDay = jObject.getString("BUFA_ALLDAY");
				String BUFA_LeaveDay = jObject.getString("BUFA_LEAVEDAY");
				String BUFA_RemainDay = jObject.getString("BUFA_REMAINDAY");
				String LIU_AllDay = jObject.getString("LIU_ALLDAY");
				String LIU_LeaveDay = jObject.getString("LIU_LEAVEDAY");
				String LIU_RemainDay = jObject.getString("LIU_REMAINDAY");
				getLeaveRecordsResult.setIsOk(IsOK);
				getLeaveRecordsResult.setMsg(Msg);
				getLeaveRecordsResult.setLeaveThours(Leave_THours);
				getLeaveRecordsResult.setTxThours(TX_THours);
				getLeaveRecordsResult.setRestYhours(REST_YHours);
				getLeaveRecordsResult.setBufaYhours(BUFA_YHours);
				getLeaveRecordsResult.setLiuYhours(LIU_YHours);
				getLeaveRecordsResult.setSickYhours(SICK_YHours);
				getLeaveRecordsResult.setNosaYhours(NOSA_YHours);
				getLeaveRecordsResult.setRestAllday(REST_AllDay);
				getLeaveRecordsResult.setRestLeaveday(REST_LeaveDay);
				getLeaveRecordsResult.setRestRemainday(REST_RemainDay);
				getLeaveRecordsResult.setBufaAllday(BUFA_AllDay);
				getLeaveRecordsResult.setBufaLeaveday(BUFA_LeaveDay);
				getLeaveRecordsResult.setBufaRemainday(BUFA_RemainDay);
				getLeaveRecordsResult.setLiuAllday(LIU_AllDay);
				getLeaveRecordsResult.setLiuLeaveday(LIU_LeaveDay);
				getLeaveRecordsResult.setLiuRemainday(LIU_RemainDay);
				JSONArray array = jObject.getJSONArray("FrmLeaveRecord");
				// An empty FrmLeaveRecord array stores null, not an empty list, so callers must
				// null-check the record list. A non-empty array stores every row in response
				// order.
				if (array != null && array.length() > 0) {
					for (int i = 0; i < array.length(); i++) {
						LeaveRecordInfo leaveRecordInfo = new LeaveRecordInfo();
						JSONObject jo = array.getJSONObject(i);
						// Each record row needs all six keys. A row missing one ends the loop
						// before setLeaveRecordInfo runs, so no rows are stored, although the
						// header values stay set.
						String Leave_Type = jo.getString("Leave_Type");
						String Leave_Hours = jo.getString("Leave_Hours");
						String Start_Time = jo.getString("Start_Time");
						String End_Time = jo.getString("End_Time");
						String Form_Status = jo.getString("Form_Status");
						String Leave_Reason = jo.getString("Leave_Reason");
						leaveRecordInfo.setLeave_type(Leave_Type);
						leaveRecordInfo.setLeave_hours(Leave_Hours);
						leaveRecordInfo.setStart_time(Start_Time);
						leaveRecordInfo.setEnd_time(End_Time);
						leaveRecordInfo.setForm_status(Form_Status);
						leaveRecordInfo.setLeave_reason(Leave_Reason);
						leaveRecordInfo_list.add(leaveRecordInfo);
					}
					getLeaveRecordsResult
							.setLeaveRecordInfo(leaveRecordInfo_list);
				} else {
					getLeaveRecordsResult.setLeaveRecordInfo(null);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			getLeaveRecordsResult = null;
		}
		return getLeaveRecordsResult;
	}

	/**
	 * 假别
	 */
	public PZVacateDateResult getVacateDateResult(String url) {
		PZVacateDateResult sResult = null;
		String jsonResult = initData(url);

		if (jsonResult != null) {
			// The result is created before parsing, so a failure still returns a non-null object.
			// IsOK and Msg are set before the four leave fields, so they are kept even when one of
			// those fields is missing.
			sResult = new PZVacateDateResult();
			try {
				JSONObject jObject = new JSONObject(jsonResult);
				JSONObject jObject2 = jObject
						.getJSONObject("GetLeaveBaseInfoResult");

				String isOK = jObject2.getString("IsOK");
				String msg = jObject2.getString("Msg");

				sResult.setIsOk(isOK);
				sResult.setMsg(msg);

				String HAEA_CODE = jObject2.getString("HAEA_CODE");
				String HAEA_TIMES = jObject2.getString("HAEA_TIMES");
				String SysHours = jObject2.getString("SysHours");
				String LeaveHours = jObject2.getString("LeaveHours");

				sResult.setHaeaCode(HAEA_CODE);
				sResult.setHaeaTimes(HAEA_TIMES);
				sResult.setSysHours(SysHours);
				sResult.setLeaveHours(LeaveHours);

			} catch (JSONException e) {

				e.printStackTrace();
			}
		}
		return sResult;
	}

	/**
	 * 加班申请
	 */
	public OvertimeWorkingInfo getOvertimeWorkingInfo(String url) {
		// The result is created before the request and set to null only when there is no response.
		// A JSONException returns the object with whatever fields were set up to that point.
		OvertimeWorkingInfo overtimeWorkingInfo = new OvertimeWorkingInfo();
		List<OvetimeWorkingDetials> ovetimeWorkingDetials_list = new ArrayList<OvetimeWorkingDetials>();
		String jsonResult = initData(url);
		if (jsonResult != null) {
			try {
				JSONObject jobObject = new JSONObject(jsonResult);
				JSONObject jObject = jobObject
						.getJSONObject("GetFrmOverTimeResult");
				String IsOk = jObject.getString("IsOK");
				String Msg = jObject.getString("Msg");
				String G_1 = jObject.getString("G1");
				String G_2 = jObject.getString("G2");
				String G_3 = jObject.getString("G3");
				String PRE_G_1 = jObject.getString("PRE_G1");
				String PRE_G_2 = jObject.getString("PRE_G2");
				String PRE_G_3 = jObject.getString("PRE_G3");
				overtimeWorkingInfo.setIsOk(IsOk);
				overtimeWorkingInfo.setMsg(Msg);
				overtimeWorkingInfo.setG1(G_1);
				overtimeWorkingInfo.setG2(G_2);
				overtimeWorkingInfo.setG3(G_3);
				overtimeWorkingInfo.setPre_g1(PRE_G_1);
				overtimeWorkingInfo.setPre_g2(PRE_G_2);
				overtimeWorkingInfo.setPre_g3(PRE_G_3);
				// The detail values are read from the same top-level object, not from an array.
				// When parsing succeeds, the detail list therefore always holds exactly one entry.
				// If any detail key is missing, the list is never attached.
				OvetimeWorkingDetials ovetimeWorkingDetials1 = new OvetimeWorkingDetials();
				String End_Time = jObject.getString("END_TIME");
				String Hours = jObject.getString("OT_HOURS");
				String Reason = jObject.getString("OT_REASON");
				String Status = jObject.getString("OT_STATUS");
				String Type = jObject.getString("OT_TYPE");
				String Start_Time = jObject.getString("START_TIME");
				String Salary_Flag = jObject.getString("SALARY_FLAG");
				ovetimeWorkingDetials1.setEnd_time(End_Time);
				ovetimeWorkingDetials1.setHours(Hours);
				ovetimeWorkingDetials1.setReason(Reason);
				ovetimeWorkingDetials1.setStatus(Status);
				ovetimeWorkingDetials1.setType(Type);
				ovetimeWorkingDetials1.setStart_time(Start_Time);
				ovetimeWorkingDetials1.setSalary_flag(Salary_Flag);
				ovetimeWorkingDetials_list.add(ovetimeWorkingDetials1);
				overtimeWorkingInfo
						.setOvetimeWorkingDetials(ovetimeWorkingDetials_list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			overtimeWorkingInfo = null;
		}
		return overtimeWorkingInfo;
	}

	/**
	 * 录入违规记录
	 */
	public CommonResult getViolateRecord(String url) {
		CommonResult result = null;
		String jsonResult = initData(url);
		if (jsonResult != null) {
			try {
				// The text is parsed before result is created, so unparseable JSON leaves result
				// null. A missing GetRewardSignResult object or field leaves an empty
				// CommonResult. Catching Exception means runtime errors end the same way.
				JSONObject object = new JSONObject(jsonResult);
				result = new CommonResult();
				JSONObject object2 = object.getJSONObject("GetRewardSignResult");
				String isOk = object2.getString("IsOK");
				String msg = object2.getString("Msg");
				result.setIsOk(isOk);
				result.setMsg(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 考績
	 */
	public PerformanceInfoList getPerformanceInfoList(String url) {
		// This method returns null only when there is no response. A JSONException keeps IsOK and
		// Msg if they were read, but leaves the performance list unset, because the list is stored
		// after the loop.
		PerformanceInfoList performanceInfoList = new PerformanceInfoList();
		List<PerformanceInfo> performanceInfo_list = new ArrayList<PerformanceInfo>();
		String jsonResult = initData(url);
		if (jsonResult != null) {
			try {
				JSONObject jobObject = new JSONObject(jsonResult);
				JSONObject jObject = jobObject
						.getJSONObject("GetAssessInfoResult");
				String IsOk = jObject.getString("IsOK");
				String Msg = jObject.getString("Msg");
				performanceInfoList.setIsOk(IsOk);
				performanceInfoList.setMsg(Msg);
				JSONArray array = jObject.getJSONArray("AssessDetail");
				// Rows keep response order. YEAR_NO, YEAR_PERIOD and ASSESS_LEVEL fill year,
				// period and level, all as strings.
				for (int i = 0; i < array.length(); i++) {
					PerformanceInfo performanceInfo = new PerformanceInfo();
					JSONObject jo = array.getJSONObject(i);
					String YEAR_NO = jo.getString("YEAR_NO");
					String YEAR_PERIOD = jo.getString("YEAR_PERIOD");
					String ASSESS_LEVEL = jo.getString("ASSESS_LEVEL");
					performanceInfo.setYear(YEAR_NO);
					performanceInfo.setYearPeriod(YEAR_PERIOD);
					performanceInfo.setAssessLevel(ASSESS_LEVEL);
					performanceInfo_list.add(performanceInfo);
				}
				performanceInfoList.setPerformanceInfolist(performanceInfo_list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			performanceInfoList = null;
		}
		return performanceInfoList;
	}

	/**
	 * PZ统计签核种类详细
	 */
	public WaitSignTypeTotalResult getFormNewsTotal(String url) {
		WaitSignTypeTotalResult waitSignTypeTotalResult = null;
		String jsonResult = initData(url);
		if (jsonResult != null) {
			try {
				JSONObject jobject = new JSONObject(jsonResult);
				// The result is created only after the GetWaitSignTypeTotalResult object is found.
				// A missing wrapper returns null, while a field missing later returns a partial
				// result.
				JSONObject object = jobject.getJSONObject("GetWaitSignTypeTotalResult");
				waitSignTypeTotalResult = new WaitSignTypeTotalResult();
				waitSignTypeTotalResult.setIsOk(object.getString("IsOK"));
				waitSignTypeTotalResult.setMsg(object.getString("Msg"));
				JSONArray jArray = object.getJSONArray("ToatlType");
				List<TotalType> list = new ArrayList<TotalType>();
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jObject = jArray.getJSONObject(i);
					// TotalType is an inner class, so each instance has to be created through the
					// enclosing result object.
					TotalType totalType = waitSignTypeTotalResult.new TotalType();
					totalType.setBatchID(jObject.getString("BATCH_ID"));
					totalType.setPageID(jObject.getString("PAGE_ID"));
					totalType.setPageName(jObject.getString("PAGE_NAME"));
					totalType.setTotals(jObject.getString("TOTALS"));
					list.add(totalType);
				}
				waitSignTypeTotalResult.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return waitSignTypeTotalResult;
	}

	/**
	 * PZ待签核列表
	 */
	public WaitSignListResult getFormSignTotalList(String url) {
		WaitSignListResult waitSignListResult = null;
		String jsonResult = initData(url);
		if (jsonResult != null) {
			try {
				JSONObject jo = new JSONObject(jsonResult);
				// This is a two-level walk. Each listDetail entry is a type group with a TypeName,
				// and its TypeDetail array lists the forms in that group with id, name and waiting
				// count.
				JSONObject object = jo.getJSONObject("GetWaitSignTotalDResult");
				waitSignListResult = new WaitSignListResult();
				waitSignListResult.setIsOk(object.getString("IsOK"));
				waitSignListResult.setMsg(object.getString("Msg"));
				JSONArray jArray = object.getJSONArray("listDetail");
				List<FormSignTypeDetail> list = new ArrayList<FormSignTypeDetail>();
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jObject = jArray.getJSONObject(i);
					FormSignTypeDetail formSignTitleInfo = new FormSignTypeDetail();
					formSignTitleInfo.setTyepName(jObject.getString("TypeName"));
					JSONArray jArray2 = jObject.getJSONArray("TypeDetail");
					List<FormSignTypeFormDetail> formDetails = new ArrayList<FormSignTypeFormDetail>();
					for (int j = 0; j < jArray2.length(); j++) {
						JSONObject jObject2 = jArray2.getJSONObject(j);
						FormSignTypeFormDetail formDetail = new FormSignTypeFormDetail();
						formDetail.setFormId(jObject2.getString("FormID"));
						formDetail.setFormName(jObject2.getString("FormName"));
						formDetail.setWaitNum(jObject2.getString("WaitNum"));
						// No model id is read from this response, so each form detail is given an
						// empty string for it.
						formDetail.setModelId("");
						formDetails.add(formDetail);
					}
					formSignTitleInfo.setList(formDetails);					
					list.add(formSignTitleInfo);
				}
				waitSignListResult.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return waitSignListResult;
	}

	/**
	 * PZ获取签核栏详细表列表
	 */
	public FormSignDetail getFormSignDetailList(String url) {
		FormSignDetail formSignDetail = null;
		String jsonResult = initData(url);
		if (jsonResult != null) {
			// The result is created before parsing, so a failure returns a partly filled
			// FormSignDetail. The content list is stored only after every block has been read.
			formSignDetail = new FormSignDetail();
			try {
				JSONObject jo = new JSONObject(jsonResult);
				JSONObject object = jo.getJSONObject("GetWaitSignListResult");
				formSignDetail.setIsOk(object.getString("IsOK"));
				formSignDetail.setMsg(object.getString("Msg"));
				formSignDetail.setBatchID(object.getString("BatchID"));
				formSignDetail.setReminder(object.getString("Reminder"));
				JSONArray jArray = object.getJSONArray("FormContentList");
				List<FormContentList> formContentLists = new ArrayList<FormContentList>();
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jObject = jArray.getJSONObject(i);
					FormContentList formContentList = new FormContentList();
					int column = 0;
					// column is read only when IsOK is "1". Otherwise it stays 0, no TitleN or
					// ValueN keys are read, and the title and value lists come out empty. A
					// non-numeric Column throws NumberFormatException, which the JSONException
					// handler does not catch.
					if (formSignDetail.getIsOk().equals("1")) {
						column = Integer.valueOf(jObject.getString("Column"));
						formContentList.setColumn(column);
					}
					JSONArray jArray2 = jObject.getJSONArray("SignMain");
					List<FormSignMain> formSignMains = new ArrayList<FormSignMain>();
					for (int j = 0; j < jArray2.length(); j++) {
						JSONObject jObject2 = jArray2.getJSONObject(j);
						FormSignMain formSignMain = new FormSignMain();
						formSignMain.setTitle(jObject2.getString("Title"));
						formSignMain.setColor(jObject2.getString("Color"));
						formSignMain.setContent(jObject2.getString("Content"));
						formSignMains.add(formSignMain);
					}
					formContentList.setFormSignMains(formSignMains);
					FormSignTableTitle formSignTableTitle = new FormSignTableTitle();
					JSONArray jArray3 = jObject.getJSONArray("SignTableTitle");
					// Only the first SignTableTitle element is read. An empty array throws
					// JSONException and ends parsing for the whole response.
					JSONObject jObject3 = jArray3.getJSONObject(0);
					formSignTableTitle.setRowId(jObject3.getString("RowID"));
					formSignTableTitle.setBgColor(jObject3.getString("Color"));
					formSignTableTitle.setBatchId(jObject3.getString("BatchID"));
					formSignTableTitle.setKeyId(jObject3.getString("KeyID"));
					List<String> list = new ArrayList<String>();
					// Headings come from numbered keys, so column = 3 reads Title1, Title2 and
					// Title3 in that order. Any key from 1 to column that is missing throws.
					for (int k = 1; k <= column; k++) {
						list.add(jObject3.getString("Title" + k));
					}
					formSignTableTitle.setTitles(list);
					formContentList.setFormSignTableTitle(formSignTableTitle);
					JSONArray jArray4 = jObject.getJSONArray("SignTableValue");
					List<FormSignTableValue> formSignTableValues = new ArrayList<FormSignTableValue>();
					for (int m = 0; m < jArray4.length(); m++) {
						JSONObject jObject4 = jArray4.getJSONObject(m);
						FormSignTableValue formSignTableValue = new FormSignTableValue();
						formSignTableValue.setBatchId(jObject4.getString("BatchID"));
						formSignTableValue.setKeyId(jObject4.getString("KeyID"));
						formSignTableValue.setRowId(jObject4.getString("RowID"));
						formSignTableValue.setBgColor(jObject4.getString("Color"));
						List<Map<String, String>> list2 = new ArrayList<Map<String,String>>();
						// Each ValueN is an array whose first element supplies the cell text and
						// its color. With column = 2, a row yields two maps, each with the keys
						// Value and Color.
						for (int n = 1; n <= column; n++) {
							JSONArray jArray5 = jObject4.getJSONArray("Value" + n);
							Map<String, String> map = new HashMap<String, String>();
							map.put("Value", jArray5.getJSONObject(0).getString("Value"));
							map.put("Color", jArray5.getJSONObject(0).getString("Color"));
							list2.add(map);
						}
						formSignTableValue.setValues(list2);
						formSignTableValues.add(formSignTableValue);
					}
					formContentList.setFormSignTableValues(formSignTableValues);
					formContentLists.add(formContentList);
				}
				formSignDetail.setFormContentList(formContentLists);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return formSignDetail;
	}

	/**
	 * PZ获取待签列表
	 */
	public FormSignListResult getFormSignListResult(String url) {
		FormSignListResult formSignListResult = null;
		String jsonResult = initData(url);
		if (jsonResult != null) {
			try {
				formSignListResult = new FormSignListResult();
				JSONObject jo = new JSONObject(jsonResult);
				JSONObject object = jo.getJSONObject("GetWaitSignDetailResult");
				formSignListResult.setIsOk(object.getString("IsOK"));
				formSignListResult.setMsg(object.getString("Msg"));
				formSignListResult.setBatchId(object.getString("BatchID"));
				formSignListResult.setReminder(object.getString("Reminder"));
				// Columns, TotalRecords and TotalPages are parsed only when IsOK is "1" and stay 0
				// otherwise. SubmitUrl and the table keys are read in both cases, so a response
				// without them stops parsing there. A non-numeric count throws
				// NumberFormatException, which the handler below does not catch.
				int column = 0;
				if (formSignListResult.getIsOk().equals("1")) {
					column = Integer.valueOf(object.getString("Columns"));
				}
				formSignListResult.setColumn(column);
				formSignListResult.setSubmitUrl(object.getString("SubmitUrl"));
				int total_records = 0;
				if (formSignListResult.getIsOk().equals("1")) {
					total_records = Integer.valueOf(object.getString("TotalRecords"));
				}
				formSignListResult.setTotalRecords(total_records);
				int total_pages = 0;
				if (formSignListResult.getIsOk().equals("1")) {
					total_pages = Integer.valueOf(object.getString("TotalPages"));
				}
				formSignListResult.setTotalPages(total_pages);
				// The header row is the first SignTableTitle element. Its Title1 to TitleN fields
				// give the column headings, where N is the column count above. With N = 0 the
				// heading list is empty.
				JSONArray jArray = object.getJSONArray("SignTableTitle");
				JSONObject jObject = jArray.getJSONObject(0);
				FormSignTableTitle formSignTableTitle = new FormSignTableTitle();
				formSignTableTitle.setBgColor(jObject.getString("Color"));
				formSignTableTitle.setRowId(jObject.getString("RowID"));
				formSignTableTitle.setKeyId(jObject.getString("KeyID"));
				formSignTableTitle.setBatchId(jObject.getString("BatchID"));
				List<String> list = new ArrayList<String>();
				for (int i = 1; i <= column; i++) {
					list.add(jObject.getString("Title" + i));
				}
				formSignTableTitle.setTitles(list);
				formSignListResult.setFormSignTableTitle(formSignTableTitle);
				List<FormSignTableValue> formSignTableValues = new ArrayList<FormSignTableValue>();
				JSONArray jArray2 = object.getJSONArray("SignTableValue");
				// Each SignTableValue row yields N cell maps, built from the first element of
				// Value1 to ValueN, plus a list of title/value pairs from its DetailInfo array.
				// Every row must have a DetailInfo array, even an empty one.
				for (int i = 0; i < jArray2.length(); i++) {
					FormSignTableValue formSignTableValue = new FormSignTableValue();
					JSONObject jObject2 = jArray2.getJSONObject(i);
					formSignTableValue.setBatchId(jObject2.getString("BatchID"));
					formSignTableValue.setKeyId(jObject2.getString("KeyID"));
					formSignTableValue.setBgColor(jObject2.getString("Color"));
					formSignTableValue.setRowId(jObject2.getString("RowID"));
					List<Map<String, String>> valueList = new ArrayList<Map<String,String>>();
					for (int j = 1; j <= column; j++) {
						JSONArray jArray3 = jObject2.getJSONArray("Value" + j);
						Map<String, String> map = new HashMap<String, String>();
						map.put("Value", jArray3.getJSONObject(0).getString("Value"));
						map.put("Color", jArray3.getJSONObject(0).getString("Color"));
						valueList.add(map);
					}
					JSONArray jArray4 = jObject2.getJSONArray("DetailInfo");
					List<FormDeatilInfo> formDeatilInfos = new ArrayList<FormDeatilInfo>();
					for (int j = 0; j < jArray4.length(); j++) {
						JSONObject jObject4 = jArray4.getJSONObject(j);
						FormDeatilInfo fDetail = new FormDeatilInfo();
						fDetail.setTitle(jObject4.getString("Title"));
						fDetail.setValue(jObject4.getString("Value"));
						formDeatilInfos.add(fDetail);
					}
					formSignTableValue.setFormDeatilInfo(formDeatilInfos);
					formSignTableValue.setValues(valueList);
					formSignTableValues.add(formSignTableValue);
				}
				formSignListResult.setFormSignTableValues(formSignTableValues);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return formSignListResult;
	}
	
	/**
	 * PZ签核表单联络单列表
	 */
	public LiaisonList getLiaisonList(String url) {
		LiaisonList liaisonList = null;
		String jsonResult = initData(url);
		if (jsonResult != null) {
			// The result is created before parsing. When IsOK is not "1", only IsOK and Msg are
			// set and the list is never assigned, so callers must check IsOK before reading it.
			liaisonList = new LiaisonList();
			try {
				JSONObject jo = new JSONObject(jsonResult);
				JSONObject object = jo.getJSONObject("GetWaitLiaisonListResult");
				liaisonList.setIsOk(object.getString("IsOK"));
				liaisonList.setMsg(object.getString("Msg"));
				if (liaisonList.getIsOk().equals("1")) {
					List<LiaisonListDetail> liaisonListDetails = new ArrayList<LiaisonListDetail>();
					JSONArray jArray = object.getJSONArray("LiaisonList");
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject jObject = jArray.getJSONObject(i);
						LiaisonListDetail liaisonListDetail = new LiaisonListDetail();
						liaisonListDetail.setFormCode(jObject.getString("formcode"));
						liaisonListDetail.setTitle(jObject.getString("title"));
						// Each liaison entry's briefList becomes a list of maps with the keys
						// Title and Value, kept in response order. The entry keys formcode and
						// title are lower-case, unlike the other keys in this class.
						JSONArray jArray2 = jObject.getJSONArray("briefList");
						List<Map<String, String>> briefList = new ArrayList<Map<String,String>>();
						for (int j = 0; j < jArray2.length(); j++) {
							JSONObject jObject2 = jArray2.getJSONObject(j);
							Map<String, String> brief = new HashMap<String, String>();
							brief.put("Title", jObject2.getString("Title"));
							brief.put("Value", jObject2.getString("Value"));
							briefList.add(brief);
						}
						liaisonListDetail.setList(briefList);
						liaisonListDetails.add(liaisonListDetail);
					}
					liaisonList.setList(liaisonListDetails);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return liaisonList;
	}
	
	/**
	 * PZ待签列表详情
	 */
	public LiaisonDetails getLiaisonDetails(String url) {
		LiaisonDetails liaisonDetails = null;
		String jsonResult = initData(url);
		if (jsonResult != null) {
			// Only IsOK and Msg are filled unless IsOK is "1". That gate also keeps the content
			// URL and the four arrays from being read for a failed response.
			liaisonDetails = new LiaisonDetails();
			try {
				JSONObject jo = new JSONObject(jsonResult);
				JSONObject object = jo
						.getJSONObject("GetWaitLiaisonDetailResult");
				liaisonDetails.setIsOk(object.getString("IsOK"));
				liaisonDetails.setMsg(object.getString("Msg"));
				if (liaisonDetails.getIsOk().equals("1")) {
					// The four arrays are parsed into local lists and handed over in one
					// setLiaisonDetails call at the end. A failure in any of them leaves the
					// details without content URL, route, buttons, attachments, base info or sign
					// records.
					String contentUrl = object.getString("ContentURL");
					String approveRoute = object.getString("ApproveRoute");
					JSONArray array = object.getJSONArray("ButtonList");
					List<ButtonList> buttonLists = new ArrayList<LiaisonDetails.ButtonList>();
					for (int i = 0; i < array.length(); i++) {
						JSONObject jObject = array.getJSONObject(i);
						// ButtonList, AttachList, BaseInfo and SignRecord are inner classes, so
						// each is created through the liaisonDetails instance and filled with a
						// single setter call.
						LiaisonDetails.ButtonList buttonList = liaisonDetails.new ButtonList();
						buttonList.setBtnInfo(jObject.getString("btn_id"),
								jObject.getString("btn_name"),
								jObject.getString("btn_code"));
						buttonLists.add(buttonList);
					}
					JSONArray array2 = object.getJSONArray("AttachList");
					List<AttachList> attachLists = new ArrayList<LiaisonDetails.AttachList>();
					for (int i = 0; i < array2.length(); i++) {
						JSONObject jObject = array2.getJSONObject(i);
						LiaisonDetails.AttachList attachList = liaisonDetails.new AttachList();
						attachList.setAttachList(
								jObject.getString("attachName"),
								jObject.getString("attachSize"),
								jObject.getString("attachURL"));
						attachLists.add(attachList);
					}
					JSONArray array3 = object.getJSONArray("BaseInfo");
					List<BaseInfo> baseInfos = new ArrayList<LiaisonDetails.BaseInfo>();
					for (int i = 0; i < array3.length(); i++) {
						JSONObject jObject = array3.getJSONObject(i);
						LiaisonDetails.BaseInfo baseInfo = liaisonDetails.new BaseInfo();
						baseInfo.setBaseInfo(jObject.getString("Key"),
								jObject.getString("Value"));
						baseInfos.add(baseInfo);
					}
					JSONArray array4 = object.getJSONArray("SignRecord");
					List<SignRecord> signRecords = new ArrayList<LiaisonDetails.SignRecord>();
					for (int i = 0; i < array4.length(); i++) {
						JSONObject jObject = array4.getJSONObject(i);
						LiaisonDetails.SignRecord signRecord = liaisonDetails.new SignRecord();
						signRecord.setSignRecord(jObject.getString("Type"),
								jObject.getString("Title"),
								jObject.getString("Advice"),
								jObject.getString("Date"),
								jObject.getString("Status"));
						signRecords.add(signRecord);
					}
					liaisonDetails.setLiaisonDetails(buttonLists, contentUrl,
							approveRoute, attachLists, baseInfos, signRecords);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return liaisonDetails;
	}

	/**
	 * PZ获取用户基本信息
	 */
	public EmpBaseInfo getEmpBaseInfo(String url) {
		EmpBaseInfo empBaseInfo = null;
		String jsonResult = initData(url);
		if (jsonResult != null) {
			// The object is set back to null in the catch, so a parse failure returns null. A
			// non-"1" IsOK still returns an object holding only IsOK and Msg.
			empBaseInfo = new EmpBaseInfo();
			try {
				JSONObject jo = new JSONObject(jsonResult);
				JSONObject object = jo.getJSONObject("GetEmpBaseInfoResult");
				empBaseInfo.setIsOk(object.getString("IsOK"));
				empBaseInfo.setMsg(object.getString("Msg"));
				if (empBaseInfo.getIsOk().equals("1")) {
					List<EmpInfo> empInfos = new ArrayList<EmpInfo>();
					JSONArray jArray = object.getJSONArray("EmpInfo");
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject jObject = jArray.getJSONObject(i);
						// EmpInfo's constructor takes name, number, department and mail in that
						// order, matching the EmpName, EmpNo, DeptName and EmpMail keys of each
						// row.
						EmpInfo empInfo = empBaseInfo.new EmpInfo(jObject.getString("EmpName"),
								jObject.getString("EmpNo"), jObject.getString("DeptName"),
								jObject.getString("EmpMail"));
						empInfos.add(empInfo);						
					}
					empBaseInfo.setEmpInfos(empInfos);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				empBaseInfo = null;
			}
		}
		return empBaseInfo;
	}
}
