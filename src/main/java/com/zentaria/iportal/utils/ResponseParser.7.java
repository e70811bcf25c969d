package com.zentaria.iportal.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.bean.ActivityEnrollItemDetail;
import com.zentaria.iportal.bean.Attendance;
import com.zentaria.iportal.bean.AttendanceList;
import com.zentaria.iportal.bean.BannerListResult;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.CourseDetailList;
import com.zentaria.iportal.bean.CourseInfoList;
import com.zentaria.iportal.bean.EntranceException;
import com.zentaria.iportal.bean.EntranceExceptionItem;
import com.zentaria.iportal.bean.EntranceExceptionList;
import com.zentaria.iportal.bean.GetNewsChannel;
import com.zentaria.iportal.bean.IWantEnrollActivityItem;
import com.zentaria.iportal.bean.KeyPostAllowance;
import com.zentaria.iportal.bean.KeyPostAllowanceInfo;
import com.zentaria.iportal.bean.LeaveApplicationTrace;
import com.zentaria.iportal.bean.LeaveApplicationTraceDetail;
import com.zentaria.iportal.bean.LeaveApplicationTraceNode;
import com.zentaria.iportal.bean.NewsPreUrl;
import com.zentaria.iportal.bean.PlanPostLevelList;
import com.zentaria.iportal.bean.RechargeBean;
import com.zentaria.iportal.bean.RechargeChoiceBean;
import com.zentaria.iportal.bean.RechargeRecordItemBean;
import com.zentaria.iportal.bean.RechargeRecordListBean;
import com.zentaria.iportal.bean.WorkPlanResult;
import com.zentaria.iportal.workinfo.bean.WorkExperienceBean;
import com.zentaria.iportal.workinfo.bean.WorkExperienceGroupBean;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each parse method fetches its response with requestRaw and returns null when that gives null.
 * Otherwise the result depends on where parsing stops. getString, getJSONObject and getJSONArray
 * throw when a key is missing. The exception is only printed, and the method returns whatever the
 * bean holds at that point. Key lookups are case-sensitive, so every key must stay exactly as
 * written.
 */
public class ResponseParser {
	

	/**
	 * 解析活动报名项目
	 * @param url
	 * @return
	 */
	
	public IWantEnrollActivityItem parseActivityItem(String url) {
		String responseResult = requestRaw(url);
		IWantEnrollActivityItem mIWantEnrollActivityItem = null;
		if (responseResult != null) {

			try {
				JSONObject jsonResponse = new JSONObject(responseResult);

				// The bean is created only after the text parses as JSON, so malformed text
				// returns null. A response without GetActivityItemResult returns a bean with
				// nothing set.
				mIWantEnrollActivityItem = new IWantEnrollActivityItem();

				JSONObject jsonObject = jsonResponse
						.getJSONObject("GetActivityItemResult");

				String isOK = jsonObject.getString("IsOK");
				String msg = jsonObject.getString("Msg");

				// Only the exact string "1" counts as success. Any other value skips the item list
				// and leaves it unset.
				if (isOK.equals("1")) {
					ActivityEnrollItemDetail mActivityEnrollItemDetail;
					JSONArray jsonItemList = jsonObject.getJSONArray("ItemList");
					List<ActivityEnrollItemDetail> mActivityItemLists = new ArrayList<ActivityEnrollItemDetail>();
					for (int i = 0; i < jsonItemList.length(); i++) {
						mActivityEnrollItemDetail = new ActivityEnrollItemDetail();

						JSONObject jsonItemDetail = jsonItemList.getJSONObject(i);
						mActivityEnrollItemDetail.setId(jsonItemDetail
								.getString("ID"));
						mActivityEnrollItemDetail.setItem_name(jsonItemDetail
								.getString("ITEM_NAME"));
						mActivityItemLists.add(mActivityEnrollItemDetail);

					}
					mIWantEnrollActivityItem.setActivityItems(mActivityItemLists);
				}
				
				// IsOk and Msg are stored after the item list is built, so a bad item leaves both
				// unset even though they were already read.
				mIWantEnrollActivityItem.setIsOk(isOK);
				mIWantEnrollActivityItem.setMsg(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return mIWantEnrollActivityItem;
	}
	
	

	public KeyPostAllowance parseKeyPostAllowance(String url) {

		String responseResult = requestRaw(url);

		KeyPostAllowance keyPostAllowance = null;
		if (responseResult != null) {
			// The bean exists before parsing starts, so malformed JSON returns an empty bean, not
			// null.
			keyPostAllowance = new KeyPostAllowance();

			JSONObject jsonResponse = null;
			try {
				jsonResponse = new JSONObject(responseResult);

				JSONObject jsonObject = jsonResponse
						.getJSONObject("GetKeyStationSalaryConfirmResult");

				String isOK = jsonObject.getString("IsOK");

				keyPostAllowance.setIsOk(jsonObject.getString("IsOK"));
				keyPostAllowance.setMsg(jsonObject.getString("Msg"));

				JSONArray jsonArray = null;
				List<KeyPostAllowanceInfo> keyPostAllowanceInfos;

				if (isOK.equals("1")) {

					keyPostAllowanceInfos = new ArrayList<KeyPostAllowanceInfo>();

					jsonArray = jsonObject.getJSONArray("KeyStationConfirm");
					if (jsonArray.length() != 0) {
						for (int i = 0; i < jsonArray.length(); i++) {
							KeyPostAllowanceInfo mKeyPostAllowanceInfo = new KeyPostAllowanceInfo();

							JSONObject jsonObjectInfo = jsonArray
									.getJSONObject(i);

							mKeyPostAllowanceInfo.setMonth(jsonObjectInfo
									.getString("Month"));
							mKeyPostAllowanceInfo.setConfirmStatus(jsonObjectInfo
									.getString("Status"));
							mKeyPostAllowanceInfo.setConfirmDate(jsonObjectInfo
									.getString("ConfirmDate"));
							mKeyPostAllowanceInfo.setSendDate(jsonObjectInfo
									.getString("FaBuDate"));
							mKeyPostAllowanceInfo.setK(jsonObjectInfo
									.getString("K_Days"));

							keyPostAllowanceInfos.add(mKeyPostAllowanceInfo);

						}
					}
					// An empty KeyStationConfirm array stores an empty list, and only a non-"1"
					// IsOK stores null. Here null means failure and empty means no records.
					keyPostAllowance.setKeyPostAllowanceInfos(keyPostAllowanceInfos);

				} else {
					keyPostAllowance.setKeyPostAllowanceInfos(null);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return keyPostAllowance;
	}
	
	
	/**
	 * Unlike the other methods, this maps the whole top-level object onto GetNewsChannel instead
	 * of unwrapping a Result key. Text that is not a JSON object returns null, because the bean is
	 * assigned only after the org.json check.
	 */
	public GetNewsChannel parseNewsChannel(String request){
		String responseResult = requestRaw(request);

		GetNewsChannel getNewsChannel = null;
		if (responseResult != null) {
			JSONObject jsonResponse = null;
			try {
				// validates the response as JSON before mapping it
				jsonResponse = new JSONObject(responseResult);	
				
				getNewsChannel = new GetNewsChannel();
				getNewsChannel = JSON.parseObject(responseResult,GetNewsChannel.class);
					
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return getNewsChannel;
	}
	
	
	public RechargeBean parseRechargeRecord(String url) {
		String responseResult = requestRaw(url);

		RechargeBean rechargeBean = null;
		if (responseResult != null) {
			rechargeBean = new RechargeBean();

			JSONObject jsonResponse = null;
			try {
				jsonResponse = new JSONObject(responseResult);

				JSONObject jsonObject = jsonResponse
						.getJSONObject("GetRechargeRecordListResult");
				rechargeBean.setIsOk(jsonObject.getString("IsOK"));
				rechargeBean.setMsg(jsonObject.getString("Msg"));
				// DateList is read without checking IsOK, so a failure reply lacking it returns a
				// bean with IsOk and Msg but no record list.
				JSONArray jsonArray = jsonObject.getJSONArray("DateList");

				JSONObject jsonObject2 = null;
				JSONArray jsonArray2 = null;
				List<RechargeRecordListBean> recordLists = new ArrayList<RechargeRecordListBean>();
				for (int i = 0; i < jsonArray.length(); i++) {
					jsonObject2 = jsonArray.getJSONObject(i);
					RechargeRecordListBean rechargeRecordListBean = new RechargeRecordListBean();
					rechargeRecordListBean.setAddMonth(jsonObject2
							.getString("Addmonth"));

					// Every month entry must carry its own history array. One entry without it
					// stops the whole parse and leaves the record list unset.
					jsonArray2 = jsonObject2.getJSONArray("Histroy");

					JSONObject jsonObject3 = null;
					List<RechargeRecordItemBean> recordItemBeans = new ArrayList<RechargeRecordItemBean>();
					for (int j = 0; j < jsonArray2.length(); j++) {
						jsonObject3 = jsonArray2.getJSONObject(j);
						RechargeRecordItemBean rechargeRecordItemBean = new RechargeRecordItemBean();
						rechargeRecordItemBean.setAddDay(jsonObject3
								.getString("AddDay"));
						rechargeRecordItemBean.setAddWeeks(jsonObject3
								.getString("AddWeeks"));
						rechargeRecordItemBean.setDesc(jsonObject3
								.getString("Desc"));
						rechargeRecordItemBean.setImgUrl(jsonObject3
								.getString("ImgUrl"));
						rechargeRecordItemBean.setPayCost(jsonObject3
								.getString("Paycost"));
						rechargeRecordItemBean.setStatus(jsonObject3
								.getString("Status"));
						recordItemBeans.add(rechargeRecordItemBean);
					}
					rechargeRecordListBean.setRecordList(recordItemBeans);
					recordLists.add(rechargeRecordListBean);
				}
				rechargeBean.setRecordList(recordLists);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return rechargeBean;
	}
	
	public CommonResult parseCheckInResult(String url) {
		String responseResult = requestRaw(url);

		CommonResult mCommonResult = null;
		if (responseResult != null) {
			mCommonResult = new CommonResult();

			JSONObject jsonResponse = null;
			try {
				jsonResponse = new JSONObject(responseResult);

				JSONObject jsonObject = jsonResponse.getJSONObject("PostCheckInResult");

				mCommonResult.setIsOk(jsonObject.getString("IsOK"));
				mCommonResult.setMsg(jsonObject.getString("Msg"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return mCommonResult;
	}
	
	public WorkExperienceGroupBean parseWorkLiveList(String url) {
		String responseResult = requestRaw(url);

		WorkExperienceGroupBean mWorkExperienceGroupBean = null;
		if (responseResult != null) {
			mWorkExperienceGroupBean = new WorkExperienceGroupBean();

			JSONObject jsonResponse = null;
			try {
				jsonResponse = new JSONObject(responseResult);

				JSONObject jsonObject = jsonResponse
						.getJSONObject("GetWorkLiveListResult");
				String IsOK = jsonObject.getString("IsOK");
				String Msg = jsonObject.getString("Msg");

				mWorkExperienceGroupBean.setIsOk(IsOK);
				mWorkExperienceGroupBean.setMsg(Msg);
				// URL is read before IsOK is checked, so a response without it stops parsing even
				// on success and leaves the experience list unset.
				mWorkExperienceGroupBean.setUrl(jsonObject.getString("URL"));

				// The experience list is set only when IsOK is "1"; otherwise it stays unset.
				if (IsOK != null && IsOK.equals("1")) {

					JSONArray jsonArray = jsonObject.getJSONArray("PersonalInformation");
					List<WorkExperienceBean> workExperienceBeans = new ArrayList<WorkExperienceBean>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject2 = jsonArray.getJSONObject(i);
						WorkExperienceBean bean = new WorkExperienceBean();
						bean.setId(jsonObject2.getString("ID"));
						bean.setInfoDesc1(jsonObject2.getString("InfoDesc1"));
						bean.setInfoId2(jsonObject2.getString("InfoID2"));
						bean.setInfoDesc2(jsonObject2.getString("InfoDesc2"));
						bean.setInfoId3(jsonObject2.getString("InfoID3"));
						bean.setInfoDesc3(jsonObject2.getString("InfoDesc3"));
						bean.setInfoDesc4(jsonObject2.getString("InfoDesc4"));
						bean.setInfoDesc5(jsonObject2.getString("InfoDesc5"));
						bean.setInfoId6(jsonObject2.getString("InfoID6"));
						bean.setInfoDesc6(jsonObject2.getString("InfoDesc6"));
						workExperienceBeans.add(bean);
					}
					mWorkExperienceGroupBean.setWorkExperienceList(workExperienceBeans);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return mWorkExperienceGroupBean;
	}
	
	public AttendanceList parseCardAttend(String url) {

		String responseResult = requestRaw(url);
		AttendanceList mAttendanceList = null;

		if (responseResult != null) {

			List<Attendance> mAttendances = new ArrayList<Attendance>();
			JSONObject jsonObject = null;

			try {
				jsonObject = new JSONObject(responseResult);
				jsonObject = jsonObject.getJSONObject("GetCardAttendResult");

				String IsOK = jsonObject.getString("IsOK");
				String msg = jsonObject.getString("Msg");
				String results_Flag = jsonObject.getString("RESULT_FLAG");
				String attend_Result = jsonObject.getString("Attend_Result");
				String hwt_Code = jsonObject.getString("HWT_CODE");
				String hwt_Detail = jsonObject.getString("HWT_DETAIL");
				String remark_Url = jsonObject.getString("Remark_Url");
				String tip_s = jsonObject.getString("Tips");

				// The bean is created only after all eight header fields are read, so a response
				// missing any one of them returns null rather than a partly filled result.
				mAttendanceList = new AttendanceList();

				mAttendanceList.setIsOk(IsOK);
				mAttendanceList.setMsg(msg);
				mAttendanceList.setResult_Flag(results_Flag);
				mAttendanceList.setAttend_Result(attend_Result);
				mAttendanceList.setHwt_Code(hwt_Code);
				mAttendanceList.setHwt_Detail(hwt_Detail);
				mAttendanceList.setRemark_Url(remark_Url);
				mAttendanceList.setTips(tip_s);

				// CARD_DETAIL is read whatever IsOK says. If it is absent, the bean keeps its
				// header fields but gets no attendance list. An empty array gives an empty list,
				// not null.
				JSONArray jsonArray = jsonObject.getJSONArray("CARD_DETAIL");
				if (jsonArray.length() != 0) {

					for (int i = 0; i < jsonArray.length(); i++) {
						Attendance mAttendance = new Attendance();
						JSONObject jsonDeatail = jsonArray.getJSONObject(i);

						mAttendance.setCard_Time(jsonDeatail
								.getString("Card_TIME"));
						mAttendance.setCard_Position(jsonDeatail
								.getString("CARD_POSITION"));

						mAttendances.add(mAttendance);

					}

				}

				mAttendanceList.setAttendanceList(mAttendances);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return mAttendanceList;
	}

	public EntranceException parseEntranceException(String request) {
		String response_String = requestRaw(request);
		EntranceException entranceException = null;
		if (response_String != null) {

			entranceException = new EntranceException();

			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(response_String);
				jsonObject = jsonObject
						.getJSONObject("GetEntranceGuardExceptionResult");

				entranceException.setIsOk(jsonObject.getString("IsOK"));
				entranceException.setMsg(jsonObject.getString("Msg"));
				entranceException.setTotalPages(jsonObject
						.getString("TotalPages"));
				entranceException.setTotalRecords(jsonObject
						.getString("TotalRecords"));

				// The summary list is stored before the detail array is read, so a response
				// missing GuardExceptionDetail returns the summary items with no detail list.
				JSONArray jsonArray = jsonObject.getJSONArray("GuardExceptionTotal");
				List<EntranceExceptionItem> entranceExceptionItems = new ArrayList<EntranceExceptionItem>();

				for (int i = 0; i < jsonArray.length(); i++) {
					EntranceExceptionItem entranceExceptionItem = new EntranceExceptionItem();
					JSONObject jsonItem = jsonArray.getJSONObject(i);
					entranceExceptionItem
							.setTitle(jsonItem.getString("Title"));
					entranceExceptionItem.setValue(jsonItem
							.getString("Value"));
					entranceExceptionItems.add(entranceExceptionItem);

				}

				entranceException.setListItem(entranceExceptionItems);

				JSONArray detailArray = jsonObject
						.getJSONArray("GuardExceptionDetail");
				List<EntranceExceptionList> entranceExceptionLists = new ArrayList<EntranceExceptionList>();

				for (int i = 0; i < detailArray.length(); i++) {
					EntranceExceptionList entranceExceptionList = new EntranceExceptionList();
					JSONObject jsonItem = detailArray.getJSONObject(i);
					entranceExceptionList
							.setFloor(jsonItem.getString("Floor"));
					entranceExceptionList.setGateCentryName(jsonItem
							.getString("GateCentryName"));
					// The response field CardTime is stored as the effective time; the names
					// differ.
					entranceExceptionList.setEffectiveTime(jsonItem
							.getString("CardTime"));

					entranceExceptionLists.add(entranceExceptionList);

				}

				entranceException.setList(entranceExceptionLists);

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return entranceException;
	}
	
	/**
	 * 解析离职申请流程
	 * 
	 * @param request
	 */

	public LeaveApplicationTrace parseDimissionTrace(String request) {
		String response = requestRaw(request);
		LeaveApplicationTrace leaveApplicationTrace = null;

		if (response != null) {
			leaveApplicationTrace = new LeaveApplicationTrace();
			JSONObject json = null;
			try {
				json = new JSONObject(response);
				JSONObject jsonObject;
				jsonObject = json.getJSONObject("DimissionFormTrackingResult");
				leaveApplicationTrace.setIsOk(jsonObject.getString("IsOK"));
				leaveApplicationTrace.setMsg(jsonObject.getString("Msg"));

				// Both lists are parsed only when IsOK is exactly "1".
				if (jsonObject.getString("IsOK").equals("1")) {

					// 解析离职申请--审批轨迹
					JSONArray jsonArray = jsonObject
							.getJSONArray("DimissionSignLog");
					List<LeaveApplicationTraceNode> node = new ArrayList<LeaveApplicationTraceNode>();
					// An empty sign log stores null rather than an empty list, so callers must
					// read null as "no entries" as well as failure. When IsOK is not "1", neither
					// list is set at all.
					if (jsonArray != null && jsonArray.length() > 0) {
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonItem = jsonArray.getJSONObject(i);
							LeaveApplicationTraceNode entity = new LeaveApplicationTraceNode();
							entity.setOPT_TIME(jsonItem.getString("OPT_TIME"));
							entity.setROUTE_DESC(jsonItem
									.getString("ROUTE_DESC"));
							entity.setROUTE_FLAG(jsonItem
									.getString("ROUTE_FLAG"));
							entity.setFORM_CODE(jsonItem.getString("FORM_CODE"));
							entity.setFORM_STATUS(jsonItem.getString("FORM_STATUS"));
							
							node.add(entity);
						}
						leaveApplicationTrace.setNode(node);
					} else {
						leaveApplicationTrace.setNode(null);
					}

					// 离职申请--申请明细
					JSONArray issueArray = jsonObject
							.getJSONArray("DimissionInfo");
					List<LeaveApplicationTraceDetail> detail = new ArrayList<LeaveApplicationTraceDetail>();
					if (issueArray != null && issueArray.length() > 0) {
						for (int i = 0; i < issueArray.length(); i++) {
							JSONObject jsonItem = issueArray.getJSONObject(i);
							LeaveApplicationTraceDetail entity = new LeaveApplicationTraceDetail();
							entity.setDIMISSION_EXPLAIN(jsonItem
									.getString("DIMISSION_EXPLAIN"));
							// The response key DIMISSION_REASON fills reason 1, while reasons 2
							// and 3 keep their numbered keys.
							entity.setDIMISSION_REASON1(jsonItem
									.getString("DIMISSION_REASON"));
							entity.setDIMISSION_REASON2(jsonItem
									.getString("DIMISSION_REASON2"));
							entity.setDIMISSION_REASON3(jsonItem
									.getString("DIMISSION_REASON3"));
							entity.setDIMISSION_SUGGEST(jsonItem
									.getString("DIMISSION_SUGGEST"));
							entity.setDIMISSION_TYPE(jsonItem
									.getString("DIMISSION_TYPE"));
							// The response key EMP_NAME fills the user name.
							entity.setUSER_NAME(jsonItem.getString("EMP_NAME"));
							entity.setIS_CITY(jsonItem.getString("IS_CITY"));
							entity.setMOBILE_TEL(jsonItem
									.getString("MOBILE_TEL"));
							entity.setSINCE_WAY(jsonItem
									.getString("SINCE_WAY"));
							entity.setTAKE_WORK(jsonItem
									.getString("TAKE_WORK"));
							entity.setINSURANCE_CHANGE_INFO(jsonItem
									.getString("INSURANCE_CHANGE_INFO"));
							entity.setLAST_WORK_DATE(jsonItem
									.getString("LAST_WORK_DATE"));
							
							detail.add(entity);
						}
						leaveApplicationTrace.setlDetail(detail);
					}  else {
						leaveApplicationTrace.setlDetail(null);
					}
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return leaveApplicationTrace;
	}

	
	/**
	 * 获取新闻动态路径
	 * @param url
	 * @return
	 */
	
	public NewsPreUrl parseNewsUrl(String url){
		String response = requestRaw(url);
		NewsPreUrl newsPreUrl = null;
		if (response != null) {
			newsPreUrl = new NewsPreUrl();
			
			try {
				// This catches every exception, so any failure returns the bean with whatever
				// fields were set before it.
				JSONObject jsonObject = new JSONObject(response);		
				jsonObject = jsonObject.getJSONObject("GetNewsResult");		
				newsPreUrl.setIsOk(jsonObject.getString("IsOK"));
				newsPreUrl.setMsg(jsonObject.getString("Msg"));
				
				newsPreUrl.setDailyNewsUrl(jsonObject.getString("DailyNewsURL"));
				newsPreUrl.setWeeklyViewUrl(jsonObject.getString("WeeklyViewURL"));
				newsPreUrl.setWeeklyViewDetailUrl(jsonObject.getString("WeeklyViewDetailURL"));
			} catch (Exception e) {
				e.printStackTrace();
			}
					
		}	
		
		return newsPreUrl;
	}
	
	
	public RechargeBean parseRechargePhoneBill(String url) {
		String responseResult = requestRaw(url);

		RechargeBean rechargeBean = null;
		if (responseResult != null) {
			rechargeBean = new RechargeBean();

			JSONObject jsonResponse = null;
			try {
				jsonResponse = new JSONObject(responseResult);

				JSONObject jsonObject = jsonResponse
						.getJSONObject("RechargePhoneBillResult");
				rechargeBean.setIsOk(jsonObject.getString("IsOK"));
				rechargeBean.setMsg(jsonObject.getString("Msg"));
				rechargeBean.setFirstTitle(jsonObject.getString("FirstTitle"));
				rechargeBean.setSecondTitle(jsonObject
						.getString("SecondTitle"));
				rechargeBean.setRegion(jsonObject.getString("Region"));
				// Choice is read regardless of IsOK, so a failure reply without it returns the
				// titles and region but no choice list.
				JSONArray jsonArray = jsonObject.getJSONArray("Choice");
				JSONObject jsonObject2 = null;
				List<RechargeChoiceBean> choiceBeans = new ArrayList<RechargeChoiceBean>();
				for (int i = 0; i < jsonArray.length(); i++) {
					jsonObject2 = jsonArray.getJSONObject(i);
					RechargeChoiceBean radioButton = new RechargeChoiceBean();
					radioButton.setCost(jsonObject2.getString("Cost"));
					radioButton.setPrice(jsonObject2.getString("Price"));
					radioButton.setFavorable(jsonObject2.getString("Favorable"));
					radioButton.setId(jsonObject2.getString("ID"));
					choiceBeans.add(radioButton);
				}
				rechargeBean.setChoiceList(choiceBeans);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return rechargeBean;
	}
	
	
	/**
	 * 提交挑休
	 * 
	 * @param requestUrl
	 * @return
	 */
	public CommonResult parseTiaoXiuSubmitResult(String requestUrl) {
		String responseResult = requestRaw(requestUrl);

		CommonResult mCommonResult = null;
		if (responseResult != null) {
			mCommonResult = new CommonResult();

			JSONObject jsonResponse = null;
			try {
				jsonResponse = new JSONObject(responseResult);

				JSONObject jsonObject = jsonResponse
						.getJSONObject("SubmitTiaoXiuFormResult");

				mCommonResult.setIsOk(jsonObject.getString("IsOK"));
				mCommonResult.setMsg(jsonObject.getString("Msg"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return mCommonResult;
	}
	
	
	/**
	 * Builds a three-level tree: post levels, each holding course groups, each holding courses. A
	 * missing key at any depth stops the parse and leaves the plan list unset.
	 */
	public WorkPlanResult parseWorkPlan(String requestUrl) {
		String responseResult = requestRaw(requestUrl);
		WorkPlanResult mWorkPlanResult = null;
		if (responseResult != null) {

			JSONObject jsonResult = null;
			JSONArray jsonArray = null;
			try {
				JSONObject jsonObject = new JSONObject(responseResult);
				jsonResult = jsonObject.getJSONObject("GetWorkPlanResult");

				// The bean is created only after GetWorkPlanResult is found, so a response without
				// it returns null.
				mWorkPlanResult = new WorkPlanResult();
				mWorkPlanResult.setIsOk(jsonResult.getString("IsOK"));
				mWorkPlanResult.setMsg(jsonResult.getString("Msg"));

				PlanPostLevelList mPlanPostLevelList;
				jsonArray = jsonResult.getJSONArray("PlanPostLevelList");		
				List<PlanPostLevelList> mPlanPostLevelLists = new ArrayList<PlanPostLevelList>();
				for (int j = 0; j < jsonArray.length(); j++) {
					mPlanPostLevelList = new PlanPostLevelList();
					JSONObject jsonObject3 = jsonArray.getJSONObject(j);
					mPlanPostLevelList.setPostLevel(jsonObject3
							.getString("PostLevel"));

					// Both nested levels use the key "List". Here it holds the course groups, and
					// one level down it holds the courses of a group.
					JSONArray jsonArray2 = jsonObject3.getJSONArray("List");
					CourseInfoList mCourseInfoList;
					List<CourseInfoList> mCourseInfoLists = new ArrayList<CourseInfoList>();
					for (int k = 0; k < jsonArray2.length(); k++) {
						mCourseInfoList = new CourseInfoList();

						JSONObject jsonObject4 = jsonArray2.getJSONObject(k);
						mCourseInfoList.setClassType(jsonObject4
								.getString("ClassType"));
						mCourseInfoList.setCurManCourseRate(jsonObject4
								.getString("CurCourseRate"));
						mCourseInfoList.setPlanCourseRate(jsonObject4
								.getString("PlanCourseRate"));

						JSONArray jsonArray3 = jsonObject4.getJSONArray("List");
						CourseDetailList mCourseDetailList;
						List<CourseDetailList> mCourseDetailLists = new ArrayList<CourseDetailList>();

						for (int l = 0; l < jsonArray3.length(); l++) {
							mCourseDetailList = new CourseDetailList();

							JSONObject jsonObject5 = jsonArray3
									.getJSONObject(l);
							mCourseDetailList.setCourseDate(jsonObject5
									.getString("CourseDate"));
							mCourseDetailList.setCourseName(jsonObject5
									.getString("CourseName"));
							mCourseDetailList.setResource(jsonObject5
									.getString("Resource"));
							mCourseDetailList.setStudyFlag(jsonObject5
									.getString("StudyFlag"));
							mCourseDetailList.setCourseHours(jsonObject5
									.getString("CourseHours"));
							mCourseDetailList.setCourseTeacher(jsonObject5
									.getString("CourseTeacher"));
							mCourseDetailList.setCourseIntro(jsonObject5
									.getString("CourseIntro"));
							mCourseDetailList.setScore(jsonObject5
									.getString("Score"));

							mCourseDetailLists.add(mCourseDetailList);

						}

						mCourseInfoList.setCourseDetailList(mCourseDetailLists);
						mCourseInfoLists.add(mCourseInfoList);

					}

					mPlanPostLevelList.setCourseInfoList(mCourseInfoLists);
					mPlanPostLevelLists.add(mPlanPostLevelList);

				}
				mWorkPlanResult.setPlanPostLevelList(mPlanPostLevelLists);

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return mWorkPlanResult;
	}


	/**
	 * Returns null when no response arrives. Otherwise the raw text, context and imei are handed
	 * to parseBannerListJson.
	 */
	public BannerListResult parseBannerList(Context context, String url, String imei) {

		String responseResult = requestRaw(url);
		BannerListResult result = null;
		if (responseResult != null) {
			result = parseBannerListJson(context, responseResult, imei);
		}
		return result;
	}
	
	
}
