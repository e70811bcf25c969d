package com.zentaria.iportal.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;
import com.zentaria.iportal.bean.CalendarInfo;
import com.zentaria.iportal.bean.CheckMountGuard;
import com.zentaria.iportal.bean.CheckMountGuardDeptInfo;
import com.zentaria.iportal.bean.CheckMountGuardLineInfo;
import com.zentaria.iportal.bean.CheckMountGuardStationInfo;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.InternalRecommendHistoryInfo;
import com.zentaria.iportal.bean.InternalRecommendRecordsLineChart;
import com.zentaria.iportal.bean.LineChartNode;
import com.zentaria.iportal.bean.MyIdea;
import com.zentaria.iportal.bean.MyIdeaMessageInfo;
import com.zentaria.iportal.bean.OTConfirmStatus;
import com.zentaria.iportal.bean.OverTimeAgreeBean;
import com.zentaria.iportal.bean.OverTimeBookBean;
import com.zentaria.iportal.bean.ReportTYSocialBean;
import com.zentaria.iportal.bean.ShoeQueryResult;
import com.zentaria.iportal.bean.ShoeQueryResultDetail;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns service replies into beans. Most methods read IsOK and Msg from a wrapper object named
 * after the call. A null reply gives null. A JSONException is only printed, so the caller may get
 * a bean filled up to the field that failed.
 */
public class JsonAccount {

	/*
	 * 员工岗位信息查询
	 */
	public CheckMountGuard getCheckMountGuard(String url) {
		CheckMountGuard cResult = null;
		JSONObject jObject = null;
		// The bean is created before parsing, so any non-null reply gives a non-null result, even
		// when the JSON is malformed or the wrapper key is missing.
		String result = initData(url);
		if (result != null) {
			cResult = new CheckMountGuard();
			try {
				jObject = new JSONObject(result);
				JSONObject jObject2 = jObject.getJSONObject("GetEmpStationInfoResult");
				cResult.setIsOk(jObject2.getString("IsOK"));
				cResult.setMsg(jObject2.getString("Msg"));

				CheckMountGuardDeptInfo cmg = new CheckMountGuardDeptInfo();
				CheckMountGuardLineInfo cmgli = new CheckMountGuardLineInfo();
				CheckMountGuardStationInfo cmgs = new CheckMountGuardStationInfo();
				// getJSONArray throws JSONException when the key is absent or is not an array.
				// That skips the KeyStationSalaryInfo and LineInfo sections as well, so the order
				// of the three sections decides what survives a bad reply.
				JSONArray jsonArray3 = jObject2.getJSONArray("ArrageStationInfo");
				if (jsonArray3 != null) {
					
					for (int i = 0; i < jsonArray3.length(); i++) {
						JSONObject jsonObject3 = jsonArray3.getJSONObject(i);
						// 工作岗位
						cmgs.setStationName(jsonObject3.getString("StationName"));
						// 重点岗位
						cmgs.setKeyStation(jsonObject3.getString("KeyStation"));
						// 工站匹配
						cmgs.setWorkSiteMatching(jsonObject3.getString("StationMatch"));
						// 技能等级
						cmgs.setSkillLevel(jsonObject3.getString("SkillLevel"));
						// 是否需要訓練
						cmgs.setRainingFlag(jsonObject3.getString("TrainFlag"));
						// 训练周期
						cmgs.setTrainingCycleTime(jsonObject3.getString("TrainCycle"));
					}
					
					cResult.setCheckMountGuardStationInfo(cmgs);
				}
				
				// 重点岗位津贴
				JSONArray jsonArray1 = jObject2.getJSONArray("KeyStationSalaryInfo");
				if (jsonArray1 != null) {
					for (int i = 0; i < jsonArray1.length(); i++) {
						JSONObject jsonObject3 = jsonArray1.getJSONObject(i);
						// 异常类型
						cmg.setExceptionType(jsonObject3.getString("ExceptionType"));
						// 异常原因
						cmg.setExceptionReason(jsonObject3.getString("ExceptionDesc"));
						// 确认状态
						cmg.setAffirmStation(jsonObject3.getString("ConfirmStatus"));
						// 是否已经发钱
						cmg.setWhetherHavePay(jsonObject3.getString("IsSalary"));
					}
					cResult.setCheckMountGuardDeptInfo(cmg);
				}
				
				// 产线信息
				JSONArray jsonArray2 = jObject2.getJSONArray("LineInfo");
				if (jsonArray2 != null) {
					for (int i = 0; i < jsonArray2.length(); i++) {
						JSONObject jsonObject4 = jsonArray2.getJSONObject(i);
						// 产线名称
						cmgli.setLineName(jsonObject4.getString("LineName"));
						// 是否有產線津贴
						cmgli.setHaveMoney(jsonObject4.getString("HaveMoney"));
						// 楼层
						cmgli.setFloorName(jsonObject4.getString("FloorName"));
						// 工序
						cmgli.setMfgProcess(jsonObject4.getString("MFGProcess"));
						// 前道工序
						cmgli.setPreLine(jsonObject4.getString("PreLine"));
						// 產线类型
						cmgli.setLineType(jsonObject4.getString("LineType"));
					}
					cResult.setCheckMountGuardLineInfo(cmgli);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return cResult;
	}
	
	/*
	 * 加班确认状态
	 */
	public OverTimeAgreeBean getOverTimeAgreeBean(String url) {
		OverTimeAgreeBean cResult = null;
		JSONObject jObject = null;
		String result = initData(url);
		if (result != null) {
			cResult = new OverTimeAgreeBean();
			try {
				jObject = new JSONObject(result);
				JSONObject jObject2 = jObject.getJSONObject("GetOverTimeStatusResult");
				cResult.setIsOk(jObject2.getString("IsOK"));
				cResult.setMsg(jObject2.getString("Msg"));
				
				// An empty OTConfirmStatus array still sets an empty list, never null. A missing
				// key throws before the list is set, leaving it unset on the bean.
				List<OTConfirmStatus> list = new ArrayList<OTConfirmStatus>();
				JSONArray jsonArray = jObject2.getJSONArray("OTConfirmStatus");
				if (jsonArray.length() != 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						OTConfirmStatus ot = new OTConfirmStatus();
						JSONObject jsonObject3 = jsonArray.getJSONObject(i);
						// 确认日期 
						ot.setConfirmDate(jsonObject3.getString("CONFIRM_DATE"));
						// 确认状态
						ot.setConfirmStatus(jsonObject3.getString("CONFIRM_STATUS"));
						// 薪资年月
						ot.setSalaryMonth(jsonObject3.getString("SALARY_MONTH"));
						// 发送时间
						ot.setSendDate(jsonObject3.getString("SEND_DATE"));
						ot.setG1(jsonObject3.getString("G1"));
						ot.setG2(jsonObject3.getString("G2"));
						ot.setG3(jsonObject3.getString("G3"));
						list.add(ot);
					}
				}

				cResult.setOtconfirmStatus(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return cResult;
	}
	
	/*
	 * 加班同意书日历
	 */
	public OverTimeBookBean getOverTimeBookBean(String url) {
		OverTimeBookBean cResult = null;
		JSONObject jObject = null;
		String result = initData(url);
		if (result != null) {
			cResult = new OverTimeBookBean();
			try {
				jObject = new JSONObject(result);
				JSONObject jObject2 = jObject.getJSONObject("OvertimeAgreeFormResult");
				cResult.setIsOk(jObject2.getString("IsOK"));
				cResult.setMsg(jObject2.getString("Msg"));
				
				JSONArray jsonArray = jObject2.getJSONArray("OTAgreeCalendar");
				List<CalendarInfo> list = new ArrayList<CalendarInfo>();
				// Same handling as getAffirmBookBean: an empty calendar array stores an empty
				// list, not null.
				if (jsonArray.length() != 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						CalendarInfo cd = new CalendarInfo();
						JSONObject jsonObject3 = jsonArray.getJSONObject(i);
						// 加班小时数
						cd.setOvertimeHours(jsonObject3.getString("OVERTIME_HOURS"));
						// 工作日期
						cd.setWorkdate(jsonObject3.getString("WORK_DATE"));
						// 工作日类型
						cd.setWorkDateType(jsonObject3.getString("WORK_DATE_TYPE"));
						list.add(cd);
					}
				}
				
				cResult.setCalendarInfo(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return cResult;
	}
	
	/*
	 * 加班确认信息日历
	 */
	public OverTimeBookBean getAffirmBookBean(String url) {
		OverTimeBookBean cResult = null;
		JSONObject jObject = null;
		String result = initData(url);
		if (result != null) {
			cResult = new OverTimeBookBean();
			try {
				jObject = new JSONObject(result);
				// Reads the same OTAgreeCalendar array as getOverTimeBookBean; only the wrapper
				// key differs.
				JSONObject jObject2 = jObject.getJSONObject("GetOverTimeConfirmInfoResult");
				cResult.setIsOk(jObject2.getString("IsOK"));
				cResult.setMsg(jObject2.getString("Msg"));
				
				JSONArray jsonArray = jObject2.getJSONArray("OTAgreeCalendar");
				List<CalendarInfo> list = new ArrayList<CalendarInfo>();
				if (jsonArray.length() != 0) {
					
					for (int i = 0; i < jsonArray.length(); i++) {
						CalendarInfo cd = new CalendarInfo();
						JSONObject jsonObject3 = jsonArray.getJSONObject(i);
						// 加班小时数
						cd.setOvertimeHours(jsonObject3.getString("OVERTIME_HOURS"));
						// 工作日期
						cd.setWorkdate(jsonObject3.getString("WORK_DATE"));
						// 工作日类型
						cd.setWorkDateType(jsonObject3.getString("WORK_DATE_TYPE"));
						list.add(cd);
					}
				}
				
				cResult.setCalendarInfo(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return cResult;
	}
	
	/*
	 * 提交加班确认（含签名图片）
	 */
	public CommonResult updateAffirmOverTime(String month, String type, Bitmap img, String empNo, String diviceId) {
		CommonResult cResult = null;
		// Catching Exception means a failed encode, request or parse is only printed. The result
		// is then null, or a bean holding just the fields set before the failure.
		try {
			// A null or empty empNo skips the request entirely and returns null.
			if (!TextUtils.isEmpty(empNo)) {
				Map<String, String> rawParams = new HashMap<String, String>();
				// Only EMPNO and SALARYMONTH go through AES256Cipher here; TYPE, APPID and
				// DEVICEID are sent as given.
				rawParams.put("EMPNO", AES256Cipher.AES_Encode(empNo));
				rawParams.put("SALARYMONTH", AES256Cipher.AES_Encode(month));
				rawParams.put("IMAGE", AppUtil.enCodeBase64Bitmap(img));
				rawParams.put("TYPE", type);
				rawParams.put("APPID", "1");
				rawParams.put("DEVICEID", diviceId);
				String result = new HttpClientUtil().postRequest(new UrlUtil().AffirmImg, rawParams);
				// An empty reply string also gives null. The GET parsers test only for null, so
				// for them an empty string reaches new JSONObject and leaves an empty bean.
				if (!TextUtils.isEmpty(result)) {
					cResult = new CommonResult();
					JSONObject jsonObject = new JSONObject(result);
					JSONObject jObject2 = jsonObject.getJSONObject("AgreeOverTimeListResult");
					cResult.setIsOk(jObject2.getString("IsOK"));
					cResult.setMsg(jObject2.getString("Msg"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cResult;
	}
	
	/*
	 * 提交评分（含签名图片）
	 */
	public CommonResult updateTDKSubmit(String teamId, String scores, Bitmap img, String empNo, String diviceId) {
		CommonResult cResult = null;
		try {
			// A null or empty empNo returns null without posting.
			if (!TextUtils.isEmpty(empNo)) {
				Map<String, String> rawParams = new HashMap<String, String>();
				rawParams.put("EMPNO", AES256Cipher.AES_Encode(empNo));
				rawParams.put("TEAMID", teamId);
				rawParams.put("IMAGE", AppUtil.enCodeBase64Bitmap(img));
				rawParams.put("SCORES", AES256Cipher.AES_Encode(scores));
				rawParams.put("APPID", "1");
				// Here DEVICEID and SCORES are AES-encoded too, while TEAMID is sent as given,
				// unlike updateAffirmOverTime.
				rawParams.put("DEVICEID", AES256Cipher.AES_Encode(diviceId));
				String result = new HttpClientUtil().postRequest(new UrlUtil().TDKImg, rawParams);
				if (!TextUtils.isEmpty(result)) {
					cResult = new CommonResult();
					JSONObject jsonObject = new JSONObject(result);
					JSONObject jObject2 = jsonObject.getJSONObject("SubmitScoreResult");
					cResult.setIsOk(jObject2.getString("IsOK"));
					cResult.setMsg(jObject2.getString("Msg"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cResult;
	}

	/**
	 * 鞋柜查询
	 */
	public ShoeQueryResult getShoeQueryResult(String url) {
		// The bean exists up front, but null is still returned when initData yields null. A parse
		// error returns the bean, and if the error comes before the loop ends, the detail list is
		// never set.
		ShoeQueryResult shoeQueryResult = new ShoeQueryResult();
		String result = null;
		JSONObject jsonObject1 = null;
		List<ShoeQueryResultDetail> shoeQueryResultDetail_list = new ArrayList<ShoeQueryResultDetail>();

		result = initData(url);

		if (result != null) {
			try {
				jsonObject1 = new JSONObject(result);
				JSONObject jsonObject2 = jsonObject1
						.getJSONObject("GetShoeBoxInfoResult");
				shoeQueryResult.setIsOk(jsonObject2.getString("IsOK"));
				shoeQueryResult.setMsg(jsonObject2.getString("Msg"));
				JSONArray jsonArray = jsonObject2.getJSONArray("ShoeBoxDetail");

				// Every entry must carry all thirteen keys. One missing key aborts the whole list,
				// not just that entry.
				for (int i = 0; i < jsonArray.length(); i++) {
					ShoeQueryResultDetail shoeQueryResultDetail = new ShoeQueryResultDetail();
					JSONObject jsonObject3 = jsonArray.getJSONObject(i);
					shoeQueryResultDetail.setShoeAddress(jsonObject3
							.getString("BOX_AREA"));
					shoeQueryResultDetail.setShoeState(jsonObject3
							.getString("BOX_STATUS"));
					shoeQueryResultDetail.setShoeNumber(jsonObject3
							.getString("BOX_CODE"));
					shoeQueryResultDetail.setShoeOldNumber(jsonObject3
							.getString("ORIGIN_BOX_CODE"));
					shoeQueryResultDetail.setShoeFloorNumber(jsonObject3
							.getString("BOX_FLOOR"));
					shoeQueryResultDetail.setShoeRowsNumber(jsonObject3
							.getString("BOX_COLUMN"));
					shoeQueryResultDetail.setShoeLockType(jsonObject3
							.getString("LOCK_TYPE"));
					shoeQueryResultDetail.setShoeDepartment(jsonObject3
							.getString("BU_NAME"));
					shoeQueryResultDetail.setShoeKeyBorrow(jsonObject3
							.getString("TOOL_STATUS"));
					shoeQueryResultDetail.setShoeStartDays(jsonObject3
							.getString("USE_START_DT"));
					shoeQueryResultDetail.setShoeEndDays(jsonObject3
							.getString("USE_END_DT"));
					shoeQueryResultDetail.setShoeBoxMap(jsonObject3
							.getString("SHOE_BOX_MAP"));
					shoeQueryResultDetail.setShoeBoxWay(jsonObject3
							.getString("SHOE_BOX_WAY"));
					
					shoeQueryResultDetail_list.add(shoeQueryResultDetail);

				}
				shoeQueryResult.setShoeQueryResultList(shoeQueryResultDetail_list);

			} catch (JSONException e) {
				e.printStackTrace();
			}
			return shoeQueryResult;
		} else {
			return null;
		}
	}

	/**
	 * 我的意见查询
	 */
	
	public MyIdea getMyIdea(String url) {
		MyIdea result = null;
		String jsonString =initData(url);
		if (jsonString!=null) {
			try {
				result = new MyIdea();
				JSONObject jsonObject = new JSONObject(jsonString);
				JSONObject jsonObject_result = jsonObject.getJSONObject("GetMyMessageInfoResult");
				
				// IsOK and Msg are held in locals and set only after the list is built. A JSON
				// error anywhere therefore leaves the returned MyIdea with none of IsOK, Msg or
				// list set.
				String isOk = jsonObject_result.getString("IsOK");
				String msg = jsonObject_result.getString("Msg");
				//得到data数据
				JSONArray jsonArray =jsonObject_result.getJSONArray("MessageInfo");
				List<MyIdeaMessageInfo> list = new ArrayList<MyIdeaMessageInfo>();
				if (jsonArray.length()!=0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						MyIdeaMessageInfo m = new MyIdeaMessageInfo();
						JSONObject jsonObject_data = jsonArray.getJSONObject(i);
						m.setAnswer(jsonObject_data.getString("ANSWER"));
						m.setAnswerdate(jsonObject_data.getString("ANSWER_DATE"));
						m.setContent(jsonObject_data.getString("CONTENT"));
						m.setQuestionDate(jsonObject_data.getString("QUESTION_DATE"));
						m.setStatus(jsonObject_data.getString("STATUS"));
						m.setSubject(jsonObject_data.getString("SUBJECT"));
						list.add(m);
					}
				}
				//传入参数
				result.setIsOk(isOk);
				result.setMsg(msg);
				result.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public ReportTYSocialBean ReportOnline(String url){
		String result = initData(url);
		ReportTYSocialBean commonResult = null;
		if (result != null) {
			try {
				// The bean is created only after the text parses, so malformed text returns null.
				// The setters run after all four reads, so a missing wrapper or field returns an
				// empty bean.
				JSONObject jsonObject = new JSONObject(result);
				commonResult = new ReportTYSocialBean();
				JSONObject jsonObject2 = jsonObject.getJSONObject("LoginNewResult");
				String isOk = jsonObject2.getString("IsOK");
				String msg = jsonObject2.getString("Msg");
				String nextAction = jsonObject2.getString("NextAction");
				String isTyUser = jsonObject2.getString("IsTyUser");
				commonResult.setIsOk(isOk);
				commonResult.setMsg(msg);
				commonResult.setNextAction(nextAction);
				commonResult.setUserType(isTyUser);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return commonResult;
	}

    public CommonResult getOnlineCode(String url) {
        String result = initData(url);
        CommonResult commonResult = null;
        if (result != null) {
            try {
                // As in ReportOnline: malformed text gives null, and a missing SendSMSResult or
                // field gives an empty CommonResult.
                JSONObject jsonObject = new JSONObject(result);
                commonResult = new CommonResult();
                JSONObject jsonObject2 = jsonObject.getJSONObject("SendSMSResult");
                String isOk = jsonObject2.getString("IsOK");
                String msg = jsonObject2.getString("Msg");
                String nextAction = jsonObject2.getString("NextAction");
                commonResult.setIsOk(isOk);
                commonResult.setMsg(msg);
                commonResult.setNextAction(nextAction);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return commonResult;
    }

	public InternalRecommendHistoryInfo getInternalRecommendHistory(String url){
		InternalRecommendHistoryInfo cResult = null;
		JSONObject jObject = null;
		String result = initData(url);
		if (result != null) {
			cResult = new InternalRecommendHistoryInfo();
			try {
				jObject = new JSONObject(result);
				JSONObject jObject2 = jObject.getJSONObject("GetRecommendNumResult");
				cResult.setIsOk(jObject2.getString("IsOK"));
				cResult.setMsg(jObject2.getString("Msg"));
				// The counts are kept as strings exactly as the server sends them; nothing here
				// checks that they are numeric.
				cResult.setHisTotal(jObject2.getString("HisTotal"));
				cResult.setHisSuccess(jObject2.getString("HisSuccess"));
				cResult.setCurYearTotal(jObject2.getString("CurYearTotal"));
				cResult.setCurYearSuccess(jObject2.getString("CurYearSuccess"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return cResult;
	}

	public InternalRecommendHistoryInfo getInternalRecommendHistoryRecurit(String parm){
		InternalRecommendHistoryInfo cResult = null;
		JSONObject jObject = null;
		// Posts parm to url_post instead of fetching a GET url. The reply is read at top level
		// with no wrapper object, unlike getInternalRecommendHistory.
		String result =initData(new UrlUtil().url_post, parm);
		if (result != null) {
			cResult = new InternalRecommendHistoryInfo();
			try {
				jObject = new JSONObject(result);
				cResult.setIsOk(jObject.getString("IsOK"));
				cResult.setMsg(jObject.getString("Msg"));
				cResult.setHisTotal(jObject.getString("HisTotal"));
				cResult.setHisSuccess(jObject.getString("HisSuccess"));
				cResult.setCurYearTotal(jObject.getString("CurYearTotal"));
				cResult.setCurYearSuccess(jObject.getString("CurYearSuccess"));
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return cResult;
	}
	
	public InternalRecommendRecordsLineChart getInternalRecommendLineChart(String url){
		InternalRecommendRecordsLineChart cResult = null;
		JSONObject jObject = null;
		String result = initData(url);
		if (result != null) {
			cResult = new InternalRecommendRecordsLineChart();
			try {
				jObject = new JSONObject(result);
				JSONObject jObject2 = jObject.getJSONObject("GetRewardProcessResult");
				cResult.setIsOk(jObject2.getString("IsOK"));
				cResult.setMsg(jObject2.getString("Msg"));
				// The cash totals stay strings; no sum of the nodes below is checked against them.
				cResult.setSendCash(jObject2.getString("SendCash"));
				cResult.setSumCash(jObject2.getString("SumCash"));
				cResult.setWaitCash(jObject2.getString("WaitCash"));
				JSONArray jsonArray = jObject2.getJSONArray("ProcessList");
				List<LineChartNode> list_sendNode = new ArrayList<LineChartNode>();
				List<LineChartNode> list_waitNode = new ArrayList<LineChartNode>();
				if ((jsonArray !=null) && (jsonArray.length()>0)) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject3 = jsonArray.getJSONObject(i);
						
						// 状态为 "1" 的节点归入已发放，其余归入待发放
						String status = jsonObject3.getString("Status");
						// Any status other than exactly "1" counts as waiting. For example,
						// statuses "1", "0", "1" give two sent nodes and one waiting node, each
						// kept in array order.
						if (status.equals("1")) {
							LineChartNode  node   = new LineChartNode();
							node.setCash(jsonObject3.getString("Cash"));
							node.setMouth(jsonObject3.getString("Month"));
							list_sendNode.add(node);
						}else{
							LineChartNode  node   = new LineChartNode();
							node.setCash(jsonObject3.getString("Cash"));
							node.setMouth(jsonObject3.getString("Month"));
							list_waitNode.add(node);
						}
					}
					// An empty group is stored as null rather than an empty list, so callers must
					// null-check both sendNode and waitNode.
					if ((list_sendNode !=null) && (list_sendNode.size()>0)) {
						cResult.setSendNode(list_sendNode);
					}else{
						cResult.setSendNode(null);
					}
					if ((list_waitNode !=null) && (list_waitNode.size()>0)) {
						cResult.setWaitNode(list_waitNode);
					}else{
						cResult.setWaitNode(null);
					}
				}else{
					// An empty ProcessList also gives null for both groups. A missing ProcessList
					// key throws and leaves both unset.
					cResult.setSendNode(null);
					cResult.setWaitNode(null);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return cResult;
	}

}
