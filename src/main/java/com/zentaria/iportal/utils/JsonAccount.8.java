package com.zentaria.iportal.utils;

import com.zentaria.iportal.bean.ActivityEnrollItemDetail;
import com.zentaria.iportal.bean.ActivityInfoDetail;
import com.zentaria.iportal.bean.ActivityInfoItem;
import com.zentaria.iportal.bean.ActivityRecordList;
import com.zentaria.iportal.bean.CalendarInfo;
import com.zentaria.iportal.bean.CertificateInfo;
import com.zentaria.iportal.bean.CertificateInfoResult;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GetActivityRecordResult;
import com.zentaria.iportal.bean.HealthInfo;
import com.zentaria.iportal.bean.HealthInfoItem;
import com.zentaria.iportal.bean.IWantEnrollActivityItem;
import com.zentaria.iportal.bean.KeyPostAllowance;
import com.zentaria.iportal.bean.KeyPostAllowanceInfo;
import com.zentaria.iportal.bean.LuckyTurntableAward;
import com.zentaria.iportal.bean.LuckyTurntableAwardInfo;
import com.zentaria.iportal.bean.LuckyTurntableAwardResult;
import com.zentaria.iportal.bean.LuckyTurntableAwardResultInfo;
import com.zentaria.iportal.bean.LuckyTurntablePrizeRecords;
import com.zentaria.iportal.bean.LuckyTurntablePrizeRecordsItem;
import com.zentaria.iportal.bean.OverTimeBookBean;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the JSON text from initData(url) into result beans, one method per reply root key. A null
 * string from initData gives a null result. Parse errors are printed, not thrown, so a non-null
 * result may be only partly filled.
 */
public class JsonAccount {

	/**
	 * 获取关键岗位页面数据
	 */
	public KeyPostAllowance getKeyPostAllowanceList(
			String url){
		// Stays null only when initData returns null. After that, a JSONException returns the bean
		// with whatever was set before the failure.
		KeyPostAllowance cResult = null;
		String json = initData(url);
		if(json!=null){
			cResult = new KeyPostAllowance();
		try {
			JSONObject jObject1 = new JSONObject(json);
			JSONObject jObject2 = jObject1.getJSONObject("GetKeyStationSalaryConfirmResult");
			
			String isOk = jObject2.getString("IsOK");
			
			cResult.setIsOk(jObject2.getString("IsOK"));
			cResult.setMsg(jObject2.getString("Msg"));
			
			// Only IsOK "1" reads KeyStationConfirm. Any other value sets the list to null rather
			// than empty, so callers must null-check it.
			if(isOk.equals("1")){
			
			JSONArray jsonArray = jObject2.getJSONArray("KeyStationConfirm");//KeyStationConfirm 被确认的明细数组
			List<KeyPostAllowanceInfo> list = new ArrayList<KeyPostAllowanceInfo>();
			
			// An empty array still yields an empty list, which callers can tell apart from the
			// null list of a non-"1" reply.
			if(jsonArray.length()!=0){
				for (int i = 0; i < jsonArray.length(); i++) {
					KeyPostAllowanceInfo info = new KeyPostAllowanceInfo();
					JSONObject jsonObject3 = jsonArray
							.getJSONObject(i);
					info.setMonth(jsonObject3.getString("Month"));
					info.setConfirmStatus(jsonObject3.getString("Status"));
					info.setConfirmDate(jsonObject3
							.getString("ConfirmDate"));
					info.setSendDate(jsonObject3.getString("FaBuDate"));
					info.setK(jsonObject3.getString("K_Days"));
					list.add(info);
				}
			}
			cResult.setKeyPostAllowanceInfos(list);
			}else{
				cResult.setKeyPostAllowanceInfos(null);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		}
	return cResult;
	}
	//获取员工证照信息
	public CertificateInfoResult getcertificateResult(String url){
		// Created before parsing, so a JSONException part-way through returns this bean, not null.
		CertificateInfoResult certificateInfoResult = new CertificateInfoResult();
		List<CertificateInfo> certificateInfo_list = new ArrayList<CertificateInfo>() ;
		 String json = initData(url);
		 if (json!=null) {
		try {
			JSONObject jsonObject1 = new JSONObject(json);
			JSONObject jsonObject2 = jsonObject1.getJSONObject("GetEmpLicenseInfoResult");
			certificateInfoResult.setIsOk(jsonObject2.getString("IsOK"));
			certificateInfoResult.setMsg(jsonObject2.getString("Msg"));
			// LicenseInfoV2 is read whatever IsOK says. If a reply lacks it, IsOk and Msg stay set
			// but the certificate list is never assigned.
			JSONArray jsonArray = jsonObject2.getJSONArray("LicenseInfoV2");
			for (int i = 0; i < jsonArray.length(); i++) {
				CertificateInfo certificateInfo = new CertificateInfo();
				JSONObject jsonObject3 = jsonArray.getJSONObject(i);
				certificateInfo.setCertificateName(jsonObject3.getString("LicenseName"));
				certificateInfo.setTakeEffectTime(jsonObject3.getString("EffectiveDate"));
				certificateInfo.setLoseEffectTime(jsonObject3.getString("LoseDate"));
				certificateInfo.setCertificateState(jsonObject3.getString("LicenseStatus"));
				certificateInfo.setWorkSiteName(jsonObject3.getString("StationName"));
				certificateInfo.setWorkSiteFlag(jsonObject3.getString("StationType"));
				certificateInfo_list.add(certificateInfo);
			}
			certificateInfoResult.setCertificateInfoList(certificateInfo_list);
			// Early return on full success. The later return covers the null-JSON and exception
			// paths.
			return certificateInfoResult;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		 }else {
			 // Null is returned only when there is no JSON at all.
			 certificateInfoResult = null;
		 }
		return certificateInfoResult;
	}
	

	/**
	 * 获取关键岗位指定月所有日期
	 */
	public OverTimeBookBean getKeyPostAllowanceBean(
			String url){
		// Same rules as getKeyPostAllowanceList: null without JSON, partly filled after a
		// JSONException.
		OverTimeBookBean cResult = null;
		String json = initData(url);
		if(json!=null){
			cResult = new OverTimeBookBean();
		try {
			JSONObject jObject1 = new JSONObject(json);
			JSONObject jObject2 = jObject1.getJSONObject("GetKeyStationCalendarResult");
			String isOk = jObject2.getString("IsOK");
			
			cResult.setIsOk(jObject2.getString("IsOK"));
			cResult.setMsg(jObject2.getString("Msg"));
			
			// A non-"1" IsOK sets the calendar list to null, not an empty list.
			if(isOk.equals("1")){
			
			JSONArray jsonArray = jObject2.getJSONArray("KeyStationDate");//KeyStationDate 日历每天对象数组
			List<CalendarInfo> list = new ArrayList<CalendarInfo>();
			if(jsonArray.length()!=0){
				for (int i = 0; i < jsonArray.length(); i++) {
					CalendarInfo cd = new CalendarInfo();
					JSONObject jsonObject3 = jsonArray
							.getJSONObject(i);
					cd.setOvertimeHours(jsonObject3.getString("KEY_TYPE"));
					cd.setWorkdate(jsonObject3.getString("WORK_DATE"));
					cd.setWorkDateType(jsonObject3.getString("WORK_DATE_TYPE"));
					list.add(cd);
				}
			}
			cResult.setCalendarInfo(list);
			}else{
				cResult.setCalendarInfo(null);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		}
	return cResult;
	}

	/**
	 * 获取体检详情
	 */
	public HealthInfo getHealthinfo(String url){
		HealthInfo result = null;
		String json = initData(url);
		if (json!=null) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				// The bean is created only after the text parses as JSON. Unparsable text returns
				// null, while a missing key returns a HealthInfo with the fields read before it.
				result = new HealthInfo();
				// Every listed key is required. getString and getJSONArray throw on a missing key,
				// and the broad catch stops all later fields.
				JSONObject jsonObject1 = jsonObject.getJSONObject("GetPhysicalInfoNewResult");
				result.setIsOk(jsonObject1.getString("IsOK"));
				result.setMsg(jsonObject1.getString("Msg"));
				result.setPhysicalRes(jsonObject1.getString("PHYSICAL_RES"));
				result.setPhysicalType(jsonObject1.getString("PHYSICAL_TYPE"));
				result.setDocAdvices(jsonObject1.getString("DOC_ADVICES"));
				JSONArray jsonArray = jsonObject1.getJSONArray("ExList1");
				List<HealthInfoItem> listOne = new ArrayList<HealthInfoItem>();
				for (int i = 0; i < jsonArray.length(); i++) {
					HealthInfoItem hOne = new HealthInfoItem();
					JSONObject jsonObject2 = jsonArray.getJSONObject(i);
					hOne.setItem(jsonObject2.getString("ExItem"));
					hOne.setValue(jsonObject2.getString("ExValue"));
					// Only ExList1 entries carry ExLimits. ExList2 and NormalList items never have
					// limits set.
					hOne.setLimits(jsonObject2.getString("ExLimits"));
					listOne.add(hOne);
				}
				result.setListTwo(listOne);
				JSONArray jsonArray1 = jsonObject1.getJSONArray("ExList2");
				List<HealthInfoItem> listTwo = new ArrayList<HealthInfoItem>();
				for (int i = 0; i < jsonArray1.length(); i++) {
					HealthInfoItem hOne = new HealthInfoItem();
					JSONObject jsonObject3 = jsonArray1.getJSONObject(i);
					hOne.setItem(jsonObject3.getString("ExItem"));
					hOne.setValue(jsonObject3.getString("ExValue"));
					listTwo.add(hOne);
				}
				result.setListOne(listTwo);
				JSONArray jsonArray2 = jsonObject1.getJSONArray("NormalList");
				List<HealthInfoItem> listThree = new ArrayList<HealthInfoItem>();
				for (int i = 0; i < jsonArray2.length(); i++) {
					HealthInfoItem hOne = new HealthInfoItem();
					JSONObject jsonObject4 = jsonArray2.getJSONObject(i);
					hOne.setItem(jsonObject4.getString("NormaItem"));
					hOne.setValue(jsonObject4.getString("NormaResult"));
					listThree.add(hOne);
				}
				result.setListThree(listThree);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		return result;
	}
	/**
	 * 签署携带有毒品承诺书
	 */
	public CommonResult savemalfeasance(String url){
		CommonResult result = null;
		String json = initData(url);
		if (json!=null) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				// Created after the JSON text parses. Bad text returns null, while a missing
				// SignPaScreenResult returns a CommonResult with no status or message.
				result = new CommonResult();
				JSONObject jsonObject2 = jsonObject.getJSONObject("SignPaScreenResult");
				String isOk = jsonObject2.getString("IsOK");
				String msg = jsonObject2.getString("Msg");
				result.setIsOk(isOk);
				result.setMsg(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	/**
	 * 获取打卡违规次数
	 */
	public CommonResult getViolateRecord(String url){
		CommonResult result = null;
		String json = initData(url);
		if (json!=null) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				// Same null-versus-empty rule as savemalfeasance: null only for no JSON or
				// unparsable text.
				result = new CommonResult();
				JSONObject jsonObject2 = jsonObject.getJSONObject("GetRewardSignResult");
				String isOk = jsonObject2.getString("IsOK");
				String msg = jsonObject2.getString("Msg");
				result.setIsOk(isOk);
				result.setMsg(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * 
	 * 获取抽奖详情接口
	 */
	public LuckyTurntableAward getLuckyTurntableAward(String url){
		// Created up front, so a JSONException returns this bean with the fields set before the
		// failing key.
		LuckyTurntableAward luckyTurntableAward = new LuckyTurntableAward();
		List<LuckyTurntableAwardInfo> luckyTurntableAwardInfo_list = new ArrayList<LuckyTurntableAwardInfo>();
		String json = initData(url);
		if(json != null){
			try {
				JSONObject jsonObject1 = new JSONObject(json);
				JSONObject jsonObject2 = jsonObject1.getJSONObject("GetDrawAwardMainResult");
				// Every top-level key here is required. One absent key stops the rest, including
				// the award list.
				luckyTurntableAward.setIsOk(jsonObject2.getString("IsOK"));
				luckyTurntableAward.setMsg(jsonObject2.getString("Msg"));
				luckyTurntableAward.setBgColor(jsonObject2.getString("BG_COLOR"));
				luckyTurntableAward.setDrawId(jsonObject2.getString("DRAW_ID"));
				luckyTurntableAward.setDrawRuleDesc(jsonObject2.getString("DRAW_RULE_DESC"));
				luckyTurntableAward.setDrawRulePic(jsonObject2.getString("DRAW_RULE_PIC"));
				luckyTurntableAward.setDrawTitle(jsonObject2.getString("DRAW_TITLE"));
				luckyTurntableAward.setDrawTitlPic(jsonObject2.getString("DRAW_TITLE_PIC"));
				luckyTurntableAward.setEmpName(jsonObject2.getString("EMP_NAME"));
				luckyTurntableAward.setEmpNo(jsonObject2.getString("EMP_NO"));
				luckyTurntableAward.setIsDraw(jsonObject2.getString("IS_DRAW"));
				luckyTurntableAward.setPointerOutPic(jsonObject2.getString("POINTER_OUT_PIC"));
				luckyTurntableAward.setPointerPic(jsonObject2.getString("POINTER_PIC"));
				luckyTurntableAward.setServiceIp(jsonObject2.getString("SERVER_IP"));
				luckyTurntableAward.setTurnTablePic(jsonObject2.getString("TURNTABLE_PIC"));
				luckyTurntableAward.setRestTimes(jsonObject2.getString("RESTTIMES"));
				
				// Award entries keep the array's order. Each entry needs all five keys or parsing
				// stops at that entry.
				JSONArray jsonArray = jsonObject2.getJSONArray("ANDROID_AWARD");
				for(int i=0;i<jsonArray.length();i++){
					LuckyTurntableAwardInfo luckyTurntableAwardInfo = new LuckyTurntableAwardInfo();
					JSONObject jsonObject3 = jsonArray.getJSONObject(i);
					luckyTurntableAwardInfo.setAwardBgColor(jsonObject3.getString("AWARD_BG_COLOR"));
					luckyTurntableAwardInfo.setAwardName(jsonObject3.getString("AWARD_NAME"));
					luckyTurntableAwardInfo.setAwardNum(jsonObject3.getString("AWARD_NUM"));
					luckyTurntableAwardInfo.setAwardPic(jsonObject3.getString("AWARD_PIC"));
					luckyTurntableAwardInfo.setId(jsonObject3.getString("ID"));
					
					luckyTurntableAwardInfo_list.add(luckyTurntableAwardInfo);
				}
				luckyTurntableAward.setLuckyTurntableAwardInfo_list(luckyTurntableAwardInfo_list);
				return luckyTurntableAward;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			// Null only when there is no JSON. Parse failures return the partly filled bean.
			luckyTurntableAward = null;
		}
		return luckyTurntableAward;
	}
	
	/**
	 * 
	 *插入抽奖结果接口
	 */
	public LuckyTurntableAwardResult insertLuckyTurntableAwardResult(String url){
		LuckyTurntableAwardResult luckyTurntableAwardResult = new LuckyTurntableAwardResult();
		// Attached to the result only after all of obj_award's fields are read. A missing
		// obj_award or field leaves IsOk, Msg and ServiceIp set but no award info.
		LuckyTurntableAwardResultInfo luckyTurntableAwardResultInfo = new LuckyTurntableAwardResultInfo();
		String json = initData(url);
		if (json!=null) {
			try {
				JSONObject jsonObject1 = new JSONObject(json);
				JSONObject jsonObject2 = jsonObject1.getJSONObject("InsertDrawResultResult");
				luckyTurntableAwardResult.setIsOk(jsonObject2.getString("IsOK"));
				luckyTurntableAwardResult.setMsg(jsonObject2.getString("Msg"));
				luckyTurntableAwardResult.setServiceIp(jsonObject2.getString("SERVER_IP"));
				JSONObject jsonObject3 = jsonObject2.getJSONObject("obj_award");
				luckyTurntableAwardResultInfo.setAwardBgColor(jsonObject3.getString("AWARD_BG_COLOR"));
				luckyTurntableAwardResultInfo.setAwardName(jsonObject3.getString("AWARD_NAME"));
				luckyTurntableAwardResultInfo.setAwardNum(jsonObject3.getString("AWARD_NUM"));
				luckyTurntableAwardResultInfo.setAwardPic((jsonObject3.getString("AWARD_PIC")));
				luckyTurntableAwardResultInfo.setId(jsonObject3.getString("ID"));
				// RESTTIMES is read from obj_award here, not from the top level as in
				// getLuckyTurntableAward.
				luckyTurntableAwardResultInfo.setRestTimes(jsonObject3.getString("RESTTIMES"));
				luckyTurntableAwardResultInfo.setIs_award(jsonObject3.getString("IS_AWARD"));
				luckyTurntableAwardResult.setLuckyTurntableAwardResultInfo(luckyTurntableAwardResultInfo);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			// Null means there was no JSON. A non-null result may still lack award info after a
			// parse error.
			luckyTurntableAwardResult = null;
		}
		return luckyTurntableAwardResult;
	}
	/**
	 * 
	 * 获得中奖记录
	 */
	public LuckyTurntablePrizeRecords getLuckyTurntableRecords(String url){
		LuckyTurntablePrizeRecords result = null;
		String json = initData(url);
		if (json!=null) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				// Created after the text parses. Unparsable text returns null, while later
				// failures return a bean that is not null.
				result = new LuckyTurntablePrizeRecords();
				JSONObject jsonObject3 = jsonObject.getJSONObject("GetDrawLogResult");
				String isOk = jsonObject3.getString("IsOK");
				String msg = jsonObject3.getString("Msg");
				// Only IsOK "1" reads LogList. Otherwise the prize list is never assigned.
				if(isOk.equals("1")){
					JSONArray jsonArray = jsonObject3.getJSONArray("LogList");
					List<LuckyTurntablePrizeRecordsItem> list = new ArrayList<LuckyTurntablePrizeRecordsItem>();
					for (int i = 0; i < jsonArray.length(); i++) {
						LuckyTurntablePrizeRecordsItem item = new LuckyTurntablePrizeRecordsItem();
						JSONObject jsonObject2 = jsonArray.getJSONObject(i);
						item.setPrizeTitle(jsonObject2.getString("DRAW_TITLE"));
						item.setPrizeName(jsonObject2.getString("AWARD_NAME"));
						item.setPrizeNum(jsonObject2.getString("AWARD_NUM"));
						item.setDate(jsonObject2.getString("DRAW_DATE"));
						item.setPic02(jsonObject2.getString("DRAW_BG_PIC"));
						item.setGetGiftTime(jsonObject2.getString("GET_GIFT_TIME"));
						item.setAwardId(jsonObject2.getString("AWARD_ID"));
						item.setDrawId(jsonObject2.getString("DRAW_ID"));
						item.setGiftAddress(jsonObject2.getString("Gift_Address"));
						item.setGiftTime(jsonObject2.getString("Gift_Time"));
						item.setAwardType(jsonObject2.getString("AWARD_TYPE"));
						item.setCtPicUrl(jsonObject2.getString("CT_PICURL"));
						item.setCtViewUrl(jsonObject2.getString("CT_VIEWURL"));
						list.add(item);
					}
					result.setPrizeItemList(list);
				}
				// Status and message are set after the list. A failure inside LogList therefore
				// returns a bean with neither IsOk nor Msg set.
				result.setIsOk(isOk);
				result.setMsg(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * 
	 * 获取进行中的重大活动列表
	 */
	public ActivityInfoItem getActivityInfoItem(String url){
		ActivityInfoItem result = null;
		String json = initData(url);
		if (json!=null) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				// Same flow as getLuckyTurntableRecords: null only for no JSON or unparsable text.
				result = new ActivityInfoItem();
				JSONObject jsonObject3 = jsonObject.getJSONObject("GetActivityEnrollMainResult");
				String isOk = jsonObject3.getString("IsOK");
				String msg = jsonObject3.getString("Msg");
				// ActivityList is read only for IsOK "1". Other replies leave the detail list
				// unassigned.
				if(isOk.equals("1")){
					JSONArray jsonArray = jsonObject3.getJSONArray("ActivityList");
					List<ActivityInfoDetail> list = new ArrayList<ActivityInfoDetail>();
					for (int i = 0; i < jsonArray.length(); i++) {
						ActivityInfoDetail item = new ActivityInfoDetail();
						JSONObject jsonObject2 = jsonArray.getJSONObject(i);
						item.setActivity_icon(jsonObject2.getString("ACTIVITY_PIC"));
						item.setId(jsonObject2.getString("ID"));
						item.setLook_times(jsonObject2.getString("LOOK_TIMES"));
						item.setLocation(jsonObject2.getString("PLACE"));
						item.setStart_time(jsonObject2.getString("START_TIME"));
						item.setTheme(jsonObject2.getString("TITLE"));
						list.add(item);
					}
					result.setActivityInfoDetail(list);
				}
				// Skipped when ActivityList parsing throws, leaving a non-null bean without
				// status.
				result.setIsOk(isOk);
				result.setMsg(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * 
	 * 查询报名记录
	 */
	public GetActivityRecordResult getActivityEntryRecords(String url){
		GetActivityRecordResult records = null;
		String json = initData(url);
		if (json!=null) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				// Created after the text parses, so only no JSON or unparsable text gives null.
				records = new GetActivityRecordResult();
				JSONObject jsonObject3 = jsonObject.getJSONObject("GetActivityRecordResult");
				String isOk = jsonObject3.getString("IsOK");
				String msg = jsonObject3.getString("Msg");
				// RecordList is required only when IsOK is "1". Every record needs all ten keys or
				// parsing stops there.
				if (isOk.equals("1")) {
					JSONArray jsonArray = jsonObject3.getJSONArray("RecordList");
					List<ActivityRecordList> list = new ArrayList<ActivityRecordList>();
					for (int i = 0; i < jsonArray.length(); i++) {
						ActivityRecordList recordList = new ActivityRecordList();
						JSONObject jsonObject2 = jsonArray.getJSONObject(i);
						recordList.setActivity_id(jsonObject2.getString("ACTIVITY_ID"));
						recordList.setActivity_item_id(jsonObject2.getString("ACTIVITY_ITEM_ID"));
						recordList.setActivity_item_name(jsonObject2.getString("ACTIVITY_ITEM_NAME"));
						recordList.setActivity_pic(jsonObject2.getString("ACTIVITY_PIC"));
						recordList.setContacts(jsonObject2.getString("CONTACTS"));
						recordList.setEnroll_time(jsonObject2.getString("ENROLL_TIME"));
						recordList.setHost_unit(jsonObject2.getString("HOST_UNIT"));
						recordList.setPlace(jsonObject2.getString("PLACE"));
						recordList.setStart_time(jsonObject2.getString("START_TIME"));
						recordList.setTitle(jsonObject2.getString("TITLE"));
						list.add(recordList);
					}
					records.setActivityRecords(list);
				}
				// Not reached if a record fails to parse, so status and message stay unset on the
				// returned bean.
				records.setIsOk(isOk);
				records.setMsg(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return records;
	}
	
	/**
	 * 获取报名项目
	 */
	public IWantEnrollActivityItem getEnrollActivityItems(String url){
		IWantEnrollActivityItem activityItems = null;
		String json = initData(url);
		if (json != null) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				activityItems = new IWantEnrollActivityItem();
				JSONObject jsonObject3 = jsonObject.getJSONObject("GetActivityItemResult");
				String isOk = jsonObject3.getString("IsOK");
				String msg = jsonObject3.getString("Msg");
				// ItemList is read only for IsOK "1". Each item needs both ID and ITEM_NAME.
				if (isOk.equals("1")) {
					JSONArray jsonArray = jsonObject3.getJSONArray("ItemList");
					List<ActivityEnrollItemDetail> list = new ArrayList<ActivityEnrollItemDetail>();
					for (int i = 0; i < jsonArray.length(); i++) {
						ActivityEnrollItemDetail item = new ActivityEnrollItemDetail();
						JSONObject jsonObject2 = jsonArray.getJSONObject(i);
						item.setId(jsonObject2.getString("ID"));
						item.setItem_name(jsonObject2.getString("ITEM_NAME"));
						list.add(item);
					}
					activityItems.setActivityItems(list);
				}
				// Set after the item list, so a failing item leaves this non-null bean without
				// status.
				activityItems.setIsOk(isOk);
				activityItems.setMsg(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return activityItems;
	}
	
}
