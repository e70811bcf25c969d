package com.zentaria.iportal.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import com.zentaria.iportal.bean.CalendarInfo;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.CustomerListResult;
import com.zentaria.iportal.bean.CustomerService;
import com.zentaria.iportal.bean.DataByFactory;
import com.zentaria.iportal.bean.IWantRecommandRewardsType;
import com.zentaria.iportal.bean.IntegralSignInfo;
import com.zentaria.iportal.bean.IntegralSignItem;
import com.zentaria.iportal.bean.IntegralSignMoneyInfo;
import com.zentaria.iportal.bean.IntegralSignMoneyResult;
import com.zentaria.iportal.bean.MalfeasanceAgreeBean;
import com.zentaria.iportal.bean.MyIdea;
import com.zentaria.iportal.bean.MyIdeaMessageInfo;
import com.zentaria.iportal.bean.MyInfoTipsResult;
import com.zentaria.iportal.bean.OverTimeBookBean;
import com.zentaria.iportal.bean.RechargeBean;
import com.zentaria.iportal.bean.VersionInfo;
import com.zentaria.iportal.food.bean.CResult;
import com.zentaria.iportal.heart.bean.HeartBean;
import com.zentaria.iportal.life.bean.Area;
import com.zentaria.iportal.life.bean.Floor;
import com.zentaria.iportal.life.bean.ShoeCaseMapResult;
import com.zentaria.iportal.microclass.bean.MicroClassMyCourseDetail;
import com.zentaria.iportal.microclass.bean.MicroClassMyCourseOfDate;
import com.zentaria.iportal.microclass.bean.MicroClassMyCourseResult;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回结果数据解析类
 * 
 * 说明：
 *       负责解析网络返回的 Json 数据，并将序列化出 JavaBean，返回到各功能实体类。
 */
public class ResponseParser {

	/**
	 * This returns null when there is no response. Otherwise the result carries IsOk and Msg, plus
	 * the course list grouped by date when IsOk is "1".
	 */
	public MicroClassMyCourseResult getMyCourseInfo(String accountId) {

		String result = requestRaw(accountId);

		if (result == null)
			return null;

		MicroClassMyCourseResult courseResult = new MicroClassMyCourseResult();

		try {
			JSONObject courseInfoObject = new JSONObject(result)
					.getJSONObject("GetMyCourseInfoResult");
			
			courseResult.setIsOk(courseInfoObject.getString("IsOK"));
			courseResult.setMsg(courseInfoObject.getString("Msg"));
			
			String isOk = courseResult.getIsOk();
			
			// 仅当 IsOk 为 1 时才解析课程列表
			if(!"1".equals(isOk)) {
				// setCourseOfDates is never called on this path, so callers must check IsOk before
				// reading the course list.
				return courseResult;
			}
			
			List<MicroClassMyCourseOfDate> courseList = new ArrayList<MicroClassMyCourseOfDate>();

			JSONArray courseDateListObject = courseInfoObject
					.getJSONArray("CourseDateList");

			for (int i = 0; i < courseDateListObject.length(); i++) {
				MicroClassMyCourseOfDate courseOfDates = new MicroClassMyCourseOfDate();

				JSONObject CDInfoListRowObject = courseDateListObject
						.getJSONObject(i);

				courseOfDates.setCourse_date(CDInfoListRowObject
						.getString("Course_Date"));

				JSONArray CDInfoListArray = CDInfoListRowObject
						.getJSONArray("CDInfoList");

				List<MicroClassMyCourseDetail> courseDetails = new ArrayList<MicroClassMyCourseDetail>();

				for (int j = 0; j < CDInfoListArray.length(); j++) {
					MicroClassMyCourseDetail courseDetail = new MicroClassMyCourseDetail();

					JSONObject courseDetailObject = CDInfoListArray
							.getJSONObject(j);

					// 装入我的课程信息
					// 状态
					courseDetail.setAttendance_status(courseDetailObject
							.getString("ATTENDANCE_STATUS"));
					// 课程详细链接
					courseDetail.setCourseDetail(courseDetailObject
							.getString("COURSE_DETAIL_URL"));
					// 课程ID
					courseDetail.setCourseId(courseDetailObject
							.getString("COURSE_ID"));
					// 课程名称
					courseDetail.setCourseName(courseDetailObject
							.getString("COURSE_NAME"));
					// 课程时长
					courseDetail.setCourseLength(courseDetailObject
							.getString("COURSE_TIME"));
					// 数据ID
					courseDetail.setData_id(courseDetailObject
							.getString("DATA_ID"));
					// 课程学分
					courseDetail.setEdu_score(courseDetailObject
							.getString("EDU_SCORE"));
					// 是否请假
					courseDetail
							.setIs_leave(courseDetailObject.getString("IS_LEAVE"));
					// 请假日期
					courseDetail.setLeave_date(courseDetailObject
							.getString("LEAVE_DATE"));
					// 请假时间段
					courseDetail.setLeave_time(courseDetailObject
							.getString("LEAVE_TIME"));
					// 图片
					courseDetail.setPic_url(courseDetailObject
							.getString("PIC_URL"));
					// 课程安排ID
					courseDetail.setSch_id(courseDetailObject
							.getString("SCH_ID"));
					// 上课地址
					courseDetail.setStudy_address(courseDetailObject
							.getString("STUDY_ADDRESS"));
					// 学时
					courseDetail.setStudy_hours(courseDetailObject
							.getString("STUDY_HOURS"));
					// 上课时间
					courseDetail.setStudy_time(courseDetailObject
							.getString("STUDY_TIME"));
					// 讲师
					courseDetail.setCourseLecturer(courseDetailObject
							.getString("TEACHER_NAME"));
					// 考试库ID
					courseDetail.setTest_lib_id(courseDetailObject
							.getString("TEST_LIB_ID"));
				
					// 以下为可选字段
					// 是否显示文件
					if (!courseDetailObject.isNull("IS_SHOW_FILES"))
						courseDetail.setIs_show_files(courseDetailObject
								.getString("IS_SHOW_FILES"));
					// 在线考试次数限制
					if (!courseDetailObject.isNull("ONLINE_TEST_TIMES"))
						courseDetail.setTest_limit_time(courseDetailObject
								.getString("ONLINE_TEST_TIMES"));
					// 及格分数
					if (!courseDetailObject.isNull("PASS_SCORE"))
						courseDetail.setPass_score(courseDetailObject
								.getString("PASS_SCORE"));
					// 题目数
					if (!courseDetailObject.isNull("TOPIC_NUM"))
						courseDetail.setTopic_num(courseDetailObject
								.getString("TOPIC_NUM"));
					// 评语
					if (!courseDetailObject.isNull("TEST_COMMENT"))
						courseDetail.setTestComment(courseDetailObject
								.getString("TEST_COMMENT"));
					// 系列ID
					if (courseDetailObject.has("SERIES_ID")) {
						courseDetail.setSeries_id(courseDetailObject
								.getString("SERIES_ID"));
					}
					// 系列名称
					if (courseDetailObject.has("SERIES_NAME")) {
						courseDetail.setSeries_name(courseDetailObject
								.getString("SERIES_NAME"));
					}

					courseDetails.add(courseDetail);
				}

				courseOfDates.setCourseDetails(courseDetails);

				courseList.add(courseOfDates);
			}

			courseResult.setCourseOfDates(courseList);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return courseResult;
	}

	public CResult takeOrder(String result) {

		String returnResult = requestRaw(result);

		if (returnResult == null)
			return null;

		CResult cResult = new CResult();

		try {
			JSONObject takeOrderResultObject = new JSONObject(returnResult)
					.getJSONObject("TakeOrderResult");
			// Every key here is required. A missing one stops parsing, and the remaining fields
			// stay unset.
			cResult.setIsOk(takeOrderResultObject.getString("IsOK"));
			cResult.setMsg(takeOrderResultObject.getString("Msg"));
			// The generic fields are filled in a fixed order: pro1 is Recharge, pro2 is Bond and
			// pro3 is PreNO. Callers read them by that order.
			cResult.setPro1(takeOrderResultObject.getString("Recharge"));
			cResult.setPro2(takeOrderResultObject.getString("Bond"));
			cResult.setPro3(takeOrderResultObject.getString("PreNO"));

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		return cResult;
	}

	public CustomerListResult getServiceList(String params) {
		String result = requestRaw(params);
		
		if(result == null)
			return null;
		
		CustomerListResult customerListResult = new CustomerListResult();
		
		try {
			JSONObject jsonObject = new JSONObject(result)
					.getJSONObject("ServiceListResult");
			
			customerListResult.setIsOk(jsonObject.getString("IsOK"));
			
			List<CustomerService> resultList = new ArrayList<CustomerService>(); 
			
			// Tips and the service list are read only when IsOK is "1". On any other value only
			// IsOk is set.
			if("1".equals(customerListResult.getIsOk())) {
				customerListResult.setTips(jsonObject.getString("prompt"));
				
				JSONArray jArray = jsonObject.getJSONArray("service_list");
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject childObject = jArray.getJSONObject(i);
					CustomerService customerService = new CustomerService();
					customerService.setService_name(childObject.getString("service_name"));
					customerService.setService_type(childObject.getString("service_type"));
					customerService.setCount(childObject.getString("count"));
					resultList.add(customerService);
				}
				customerListResult.setCustomerList(resultList);
			}
			
			// Unlike most methods here, a JSON failure makes this return null instead of a partly
			// filled result.
			return customerListResult;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return null;
	}

	public VersionInfo getVersionInfo(Context context, String appId,
			String currVerCode, String versionName) {

		// The arguments must follow the placeholder order of versionInfoUrl: app id, current
		// version code, version name. The app id is passed through encodeText and then URL-encoded
		// so it can sit in the query string.
		String url = String.format(new BaseUrlConstants().versionInfoUrl,
				URLEncoder.encode(CommonUtils.encodeText(appId)),
				currVerCode, versionName);

		String result = requestRaw(url);

		if (result == null)
			return null;

		// Parsing is delegated so the context reaches parseVersionInfo.
		return parseVersionInfo(context, result);
	}

	public CommonResult uploadUserPhoto(final String userID, Bitmap bitmap) {

		if (TextUtils.isEmpty(userID))
			return null;

		CommonResult commonResult = null;

		try {

			Map<String, String> params = new HashMap<String, String>();
			// The account ID is sent through encodeText, and the bitmap is sent as a JPEG encoded
			// by encodeBitmapJpeg.
			params.put("AccountID", CommonUtils.encodeText(userID));
			params.put("Photo", CommonUtils.encodeBitmapJpeg(bitmap));

			HttpHelper httpHelper = new HttpHelper();
			String result = httpHelper.postForm(
					new BaseUrlConstants().uploadUserPhotoUrl, params);

			if (TextUtils.isEmpty(result))
				return null;

			// The result stays null for an empty response or for a failure before this point.
			// After this line, a JSON failure returns a CommonResult whose fields may be unset.
			commonResult = new CommonResult();

			JSONObject jsonObject = new JSONObject(result)
					.getJSONObject("UpdUserPhotoResult");

			commonResult.setIsOk(jsonObject.getString("IsOK"));
			commonResult.setMsg(jsonObject.getString("Msg"));

		} catch (Exception e) {
			e.printStackTrace();
		}

		return commonResult;
	}
	
	public OverTimeBookBean getOverTimeConfirmInfo(String accountId) {
		String result = requestRaw(accountId);
		
		if(result == null)
			return null;
		
		OverTimeBookBean overTimeBookBean = new OverTimeBookBean();
		
		try {
			JSONObject getOverTimeConfirmInfoResultObject = new JSONObject(
					result).getJSONObject("GetOverTimeConfirmInfoResult");
			
			overTimeBookBean.setIsOk(getOverTimeConfirmInfoResultObject
					.getString("IsOK"));
			overTimeBookBean.setMsg(getOverTimeConfirmInfoResultObject
					.getString("Msg"));
			// OTAgreeCalendar is required even when IsOK is not "1". If it is missing, the bean
			// keeps IsOk and Msg but never gets a calendar list.
			JSONArray agreeCalendarList = getOverTimeConfirmInfoResultObject
					.getJSONArray("OTAgreeCalendar");
			List<CalendarInfo> calendarList = new ArrayList<CalendarInfo>();
			// An empty array still yields an empty list, not an unset one.
			if(agreeCalendarList.length() != 0) {
				for(int i=0; i<agreeCalendarList.length(); i++) {
					CalendarInfo calendarInfo = new CalendarInfo();
					JSONObject agreeCalendarObject = agreeCalendarList
							.getJSONObject(i);
					calendarInfo.setOvertimeHours(agreeCalendarObject
							.getString("OVERTIME_HOURS"));
					calendarInfo.setWorkdate(agreeCalendarObject
							.getString("WORK_DATE"));
					calendarInfo.setWorkDateType(agreeCalendarObject
							.getString("WORK_DATE_TYPE"));
					calendarList.add(calendarInfo);
				}
			}
			overTimeBookBean.setCalendarInfo(calendarList);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return overTimeBookBean;
	}
	
	public DataByFactory getDataByFactory(String postUrl) {
		// This request goes through getResponseText with the recruit API base URL, not through
		// requestRaw.
		String result = getResponseText(new BaseUrlConstants().recruitApiUrl, postUrl);
		if (result == null)
			return null;
		DataByFactory data = null;
		try {
			data = new DataByFactory();
			// This response has its fields at the top level. There is no wrapping *Result object
			// as in the other methods.
			JSONObject result2 = new JSONObject(result);
			data.setIsOK(result2.getString("IsOK"));
			data.setExpectDate(result2.getString("ExpectDate"));
			data.setMsg(result2.getString("Msg"));
			List<IWantRecommandRewardsType> mList = new ArrayList<IWantRecommandRewardsType>();
			JSONArray recomList = result2.getJSONArray("List");
			if (recomList.length() > 0) {
				for (int i = 0; i < recomList.length(); i++) {
					IWantRecommandRewardsType listItem = new IWantRecommandRewardsType();
					JSONObject curItem = recomList.getJSONObject(i);
					// The server's Id and Txt keys map to ID and Name.
					listItem.setID(curItem.getString("Id"));
					listItem.setName(curItem.getString("Txt"));
					mList.add(listItem);
				}
			}
			data.setmList(mList);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}
	
	public IntegralSignInfo getIntegralSignInfo(String postUrl) {
		// The result object is built before the request. It is dropped to null only when there is
		// no response. A JSON failure returns it partly filled.
		IntegralSignInfo info = new IntegralSignInfo();
		List<IntegralSignItem> list = new ArrayList<IntegralSignItem>();
		String result = requestRaw(postUrl);
		if(result != null) {
			try {
				JSONObject getInitInfoResultObject = new JSONObject(result).getJSONObject("GetInitInfoResult");
				info.setIsOk(getInitInfoResultObject.getString("IsOK"));
				info.setMsg(getInitInfoResultObject.getString("Msg"));
				info.setCurRank(getInitInfoResultObject.getString("CUR_RANK"));
				info.setIsSign(getInitInfoResultObject.getString("IS_SIGN"));
				info.setNamePicUrl(getInitInfoResultObject.getString("NAME_PIC_URL"));
				info.setLevelPicUrl(getInitInfoResultObject.getString("LEVEL_PIC_URL"));
				info.setValidMoney(getInitInfoResultObject.getString("VALID_MONEY"));
				
				JSONArray levelRank = getInitInfoResultObject.getJSONArray("LevelRank");
				for(int i=0; i<levelRank.length(); i++) {
					IntegralSignItem item = new IntegralSignItem();
					JSONObject levelRankRowObject = levelRank.getJSONObject(i);
					item.setName(levelRankRowObject.getString("NAME"));
					item.setRank(levelRankRowObject.getString("RANK"));
					item.setSumMoney(levelRankRowObject.getString("SUM_MONEY"));
					list.add(item);
				}
				info.setIntegralSignItemList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			info = null;
		}
		
		return info;
	}
	
	public MyIdea getMyIdea(String url) {
		MyIdea myidea = null;
		String result = requestRaw(url);
		if(result != null) {
			try {
				myidea = new MyIdea();
				JSONObject GetMyMessageInfoResultObject = new JSONObject(result).getJSONObject("GetMyMessageInfoResult");
				String IsOK = GetMyMessageInfoResultObject.getString("IsOK");
				String Msg = GetMyMessageInfoResultObject.getString("Msg");
				JSONArray messageInfoList = GetMyMessageInfoResultObject.getJSONArray("MessageInfo");
				List<MyIdeaMessageInfo> list = new ArrayList<MyIdeaMessageInfo>();
				// The list is always passed to the bean, even when it is empty.
				if(messageInfoList.length() != 0) {
					for(int i=0; i<messageInfoList.length(); i++) {
						MyIdeaMessageInfo myIdeaMessageInfo = new MyIdeaMessageInfo();
						JSONObject messageInfoObject = messageInfoList.getJSONObject(i);
						myIdeaMessageInfo.setAnswer(messageInfoObject.getString("ANSWER"));
						myIdeaMessageInfo.setAnswerdate(messageInfoObject.getString("ANSWER_DATE"));
						myIdeaMessageInfo.setContent(messageInfoObject.getString("CONTENT"));
						myIdeaMessageInfo.setQuestionDate(messageInfoObject.getString("QUESTION_DATE"));
						myIdeaMessageInfo.setStatus(messageInfoObject.getString("STATUS"));
						myIdeaMessageInfo.setSubject(messageInfoObject.getString("SUBJECT"));
						list.add(myIdeaMessageInfo);
					}
				}
				// IsOk and Msg are stored only after every message row has parsed, so one bad row
				// leaves the returned MyIdea with no status at all, not just an empty list.
				myidea.setIsOk(IsOK);
				myidea.setMsg(Msg);
				myidea.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return myidea;
	}

	public RechargeBean insertRechargePhone(String url) {
		RechargeBean rechargeBean = null;
		String result = requestRaw(url);
		if (result != null) {
			rechargeBean = new RechargeBean();
			try {
				JSONObject insertRechargePhoneDataResultObject = new JSONObject(
						result)
						.getJSONObject("InsertRechargePhoneDataResult");
				rechargeBean.setIsOk(insertRechargePhoneDataResultObject
						.getString("IsOK"));
				rechargeBean.setMsg(insertRechargePhoneDataResultObject
						.getString("Msg"));
				rechargeBean.setOrderId(insertRechargePhoneDataResultObject
						.getString("OrderID"));
				rechargeBean.setOrderDesc(insertRechargePhoneDataResultObject
						.getString("OrderDesc"));
				// The server's Price key is stored as orderPrice.
				rechargeBean.setOrderPrice(insertRechargePhoneDataResultObject
						.getString("Price"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return rechargeBean;
	}
	
	public ShoeCaseMapResult getShoeMapList(String url) {
		ShoeCaseMapResult shoeCaseMapResult = null;

		String result = requestRaw(url);

		if (result == null)
			return null;

		shoeCaseMapResult = new ShoeCaseMapResult();

		try {
			JSONObject shoeMapListObject = new JSONObject(result)
					.getJSONObject("GetShoeMapListResult");
			shoeCaseMapResult.setIsOk(shoeMapListObject.getString("IsOK"));
			shoeCaseMapResult.setMsg(shoeMapListObject.getString("Msg"));
			List<Area> areaList = new ArrayList<Area>();

			// Areas and floors are parsed only when IsOK is "1". Otherwise the area list is never
			// set.
			if ("1".equals(shoeCaseMapResult.getIsOk())) {
				JSONArray areaArray = shoeMapListObject.getJSONArray("Area");
				for (int i = 0; i < areaArray.length(); i++) {
					Area area = new Area();
					JSONObject areaObject = areaArray.getJSONObject(i);
					area.setArea_name(areaObject.getString("AreaName"));
					JSONArray floorArray = areaObject.getJSONArray("floor");
					List<Floor> floorList = new ArrayList<Floor>();
					for (int j = 0; j < floorArray.length(); j++) {
						Floor floor = new Floor();
						JSONObject floorObject = floorArray.getJSONObject(j);
						floor.setFloor_name(floorObject.getString("FloorName"));
						// The floor map URL comes from SAFETY_MAP_URL, not from a FloorName-style
						// key.
						floor.setMap_url(floorObject.getString("SAFETY_MAP_URL"));
						floorList.add(floor);
					}
					area.setFloors(floorList);
					areaList.add(area);
				}
				shoeCaseMapResult.setAreaList(areaList);
			}
			// A JSON failure falls through to the null below. Callers cannot tell it apart from
			// having no response.
			return shoeCaseMapResult;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}
	
	public CommonResult getRewardSign(String url) {
		CommonResult commonResult = null;
		String result = requestRaw(url);
		if(result == null)
			return null;
		try {
			// A body that is not JSON gives null. A body without GetRewardSignResult, IsOK or Msg
			// gives an empty CommonResult, since the bean is created after this parse.
			JSONObject jsonObject = new JSONObject(result);
			commonResult = new CommonResult();
			JSONObject jsonObject2 = jsonObject.getJSONObject("GetRewardSignResult");
			String isOk = jsonObject2.getString("IsOK");
			String msg = jsonObject2.getString("Msg");
			commonResult.setIsOk(isOk);
			commonResult.setMsg(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return commonResult;
	}
	
	public MalfeasanceAgreeBean getMalfeasanceMainPage(String url) {
		MalfeasanceAgreeBean malfeasanceAgreeBean = null;
		String result = requestRaw(url);
		if(result == null)
			return null;
		try {
			// A body that is not JSON throws here, before the bean exists, so the method returns
			// null. A missing key throws after the bean exists, so an empty bean comes back.
			JSONObject jsonObject = new JSONObject(result);
			malfeasanceAgreeBean = new MalfeasanceAgreeBean();
			// Every field is read into a local before any setter runs. A single missing key
			// therefore leaves the bean wholly empty, never half filled.
			JSONObject jsonObject2 = jsonObject.getJSONObject("GetMainPageInfoResult");
			String isOk = jsonObject2.getString("IsOK");
			String msg = jsonObject2.getString("Msg");
			String signClause = jsonObject2.getString("IsSignClause");
			String signReward = jsonObject2.getString("IsSignReward");
			String hasPaScreen = jsonObject2.getString("HasPaScreen");
			String showTitle = jsonObject2.getString("ShowTitle");
			String id = jsonObject2.getString("ID");
			String contentUrl = jsonObject2.getString("Content_URL");
			String buttonText = jsonObject2.getString("Button_Text");
			
			malfeasanceAgreeBean.setIsOk(isOk);
			malfeasanceAgreeBean.setMsg(msg);
			malfeasanceAgreeBean.setSignClause(signClause);
			malfeasanceAgreeBean.setSignReward(signReward);
			malfeasanceAgreeBean.setHasPaScreen(hasPaScreen);
			malfeasanceAgreeBean.setShowTitle(showTitle);
			malfeasanceAgreeBean.setId(id);
			malfeasanceAgreeBean.setContentUrl(contentUrl);
			malfeasanceAgreeBean.setButtonText(buttonText);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return malfeasanceAgreeBean;
	}
	
	public HeartBean setPolicyPraise(String url) {
		HeartBean heartBean = null;
		String result = requestRaw(url);
		if(result != null) {
			heartBean = new HeartBean();
			try {
				// The key is matched exactly as written here. It must not be changed unless the
				// response changes too.
				JSONObject setPolcyPraiseResultObject = new JSONObject(result)
						.getJSONObject("SetPolcyPraiseResult");
				heartBean.setIsOk(setPolcyPraiseResultObject
						.getString("IsOK"));
				heartBean.setMsg(setPolcyPraiseResultObject
						.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return heartBean;
	}
	
	public IntegralSignMoneyResult getMoneyRecord(String url) {
		// The same pattern as getIntegralSignInfo applies: null only when there is no response,
		// and partly filled on a JSON failure.
		IntegralSignMoneyResult result = new IntegralSignMoneyResult();
		List<IntegralSignMoneyInfo> list = new ArrayList<IntegralSignMoneyInfo>();
		String response = requestRaw(url);
		if(response != null) {
			try {
				JSONObject jsonObject = new JSONObject(response).getJSONObject("GetMoneyRecordResult");
				result.setIsOk(jsonObject.getString("IsOK"));
				result.setMsg(jsonObject.getString("Msg"));
				JSONArray recordList = jsonObject.getJSONArray("record");
				for(int i=0; i<recordList.length(); i++) {
					IntegralSignMoneyInfo item = new IntegralSignMoneyInfo();
					JSONObject recordRowObject = recordList.getJSONObject(i);
					item.setTypeName(recordRowObject.getString("TypeName"));
					item.setDate(recordRowObject.getString("Date"));
					item.setMoney(recordRowObject.getString("Money"));
					list.add(item);
				}
				result.setIntegralSignMoneyInfoList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			result = null;
		}
		return result;
	}
	
	public MyInfoTipsResult getMineAlert(String url) {
		MyInfoTipsResult tipsResult = null;

		String result = requestRaw(url);

		if (result == null)
			return null;

		tipsResult = new MyInfoTipsResult();

		try {
			JSONObject alertObject = new JSONObject(result)
					.getJSONObject("GetMineAlertResult");
			tipsResult.setIsOk(alertObject.getString("IsOK"));
			tipsResult.setMsg(alertObject.getString("Msg"));
			tipsResult.setDesc(alertObject.getString("Desc"));
			tipsResult.setIsShow(alertObject.getString("IsShow"));
			tipsResult.setIcon(alertObject.getString("Icon"));
			// All five keys are required. If any is missing, the method returns null, not a partly
			// filled result.
			return tipsResult;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}
	
}
