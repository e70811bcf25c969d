package com.zentaria.iportal.utils;

import android.text.TextUtils;
import com.zentaria.iportal.bean.ActivityEnrollItemDetail;
import com.zentaria.iportal.bean.CalendarInfo;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.EWalletMenuResult;
import com.zentaria.iportal.bean.GetThemePath;
import com.zentaria.iportal.bean.HappyTimeWisdomHomeDetailList;
import com.zentaria.iportal.bean.HappyTimeWisdomStageHomeBean;
import com.zentaria.iportal.bean.InviteInfo;
import com.zentaria.iportal.bean.InvitePrizeRuleInfo;
import com.zentaria.iportal.bean.NewsDetail;
import com.zentaria.iportal.bean.OverTimeBookBean;
import com.zentaria.iportal.bean.RechargeBean;
import com.zentaria.iportal.bean.RechargeRecordItemBean;
import com.zentaria.iportal.bean.RechargeRecordListBean;
import com.zentaria.iportal.bean.SimpleKeyValue;
import com.zentaria.iportal.bean.WeekNewsItemResult;
import com.zentaria.iportal.bean.WeekNewsResult;
import com.zentaria.iportal.bean.WeekNewsResultDetail;
import com.zentaria.iportal.heart.bean.AttendanceBean;
import com.zentaria.iportal.heart.bean.HeartBean;
import com.zentaria.iportal.microclass.bean.AttendCourseToday;
import com.zentaria.iportal.microclass.bean.AttendCourseToday.CourseTodayLT;
import com.zentaria.iportal.microclass.bean.AttendStatusReport;
import com.zentaria.iportal.microclass.bean.AttendStatusReport.AttendStatusLT;
import com.zentaria.iportal.safe.bean.NdaDialogResult;
import com.zentaria.iportal.workinfo.bean.EnrollGroupBean;
import com.zentaria.iportal.workinfo.bean.EnrollItemBean;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Turns raw server responses into beans for the various screens.
public class ResponseParser {

	/**
	 * 获取主题信息
	 * @param json
	 * @return
	 */
	public GetThemePath parseThemePath(String json) {
		GetThemePath getpath=null;
		// The result is null only when requestRaw gives null. On a JSONException the bean is still
		// returned, holding whatever fields were set before the failure.
		json=requestRaw(json);
		if(json!=null){
			getpath=new GetThemePath();
			try {
				JSONObject jsb = new JSONObject(json);
				JSONObject themepath=jsb.getJSONObject("GetThemePathResult");
				getpath.setIsOk(themepath.getString("IsOK"));
				getpath.setMsg(themepath.getString("Msg"));
				getpath.setPath(themepath.getString("Path"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return getpath;
	}
	
	
	/**
	 * 本周新闻新闻详情
	 * 
	 * @param json
	 * @return
	 */
	public WeekNewsItemResult parseNewsDetail(String json) {
		WeekNewsItemResult result = null;
		json=requestRaw(json);
		if (json != null) {
			result=new WeekNewsItemResult();
			try {
				JSONObject jsb = new JSONObject(json);
				JSONObject newsdetailsresult = jsb
						.getJSONObject("GetNewsDetailsResult");
				result.setIsOk(newsdetailsresult.getString("IsOK"));
				result.setMsg(newsdetailsresult.getString("Msg"));
				// page_num is read before IsOK is checked, so a response without it throws and
				// leaves only IsOk and Msg set. The catch here takes any Exception, not only
				// JSONException.
				result.setPages(newsdetailsresult.getString("page_num"));
				if (result.getIsOk().equals("1")) {
					JSONArray details = newsdetailsresult
							.getJSONArray("news_details");
					List<NewsDetail> newsdetails = new ArrayList<NewsDetail>();
					for (int i = 0; i < details.length(); i++) {
						NewsDetail detail=new NewsDetail();
						JSONObject json1 = details.getJSONObject(i);
						detail.setImg_url(json1.getString("image_url"));
						detail.setContent(json1.getString("content"));
						detail.setPage_no(json1.getString("page_no"));
						newsdetails.add(detail);
					}
					result.setNews(newsdetails);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return result;
	}
	
	/**
	 * 申请归属倒休时数
	 * @param json
	 * @return
	 */
	public CommonResult parseApplyTxHours(String json) {
		CommonResult result=null;
		json=requestRaw(json);
		if(json!=null){
			result=new CommonResult();
			try {
				JSONObject jsb=new JSONObject(json);
				JSONObject commonresult=jsb.getJSONObject("GetApplyTXHoursResult");
				result.setIsOk(commonresult.getString("IsOK"));
				result.setMsg(commonresult.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * 基础代码检索
	 * @param json
	 * @return
	 */
	public EnrollGroupBean parseBaseCode(String json) {
		json=requestRaw(json);
		EnrollGroupBean result =null;
		if(json!=null){
			result=new EnrollGroupBean();
			try {
				JSONObject jsb = new JSONObject(json);
				JSONObject baseresult=jsb.getJSONObject("GetBaseCodeResult");
				// This bean keeps IsOK in id and Msg in name. Items are set only when that id
				// equals "1" and otherwise stay unset.
				result.setId(baseresult.getString("IsOK"));
				result.setName(baseresult.getString("Msg"));
				if(result.getId()!=null&&result.getId().equals("1")){
					List<EnrollItemBean> groupdata=new ArrayList<EnrollItemBean>();
					JSONArray commoncode=baseresult.getJSONArray("commoncode");
					for(int i=0;i<commoncode.length();i++){
						EnrollItemBean databean=new EnrollItemBean();
						ActivityEnrollItemDetail detailbean=new ActivityEnrollItemDetail();
						JSONObject json1=commoncode.getJSONObject(i);
						// Each row becomes its own item holding a single detail, so rows that
						// share a TypeValue are not merged.
						databean.setId(json1.getString("TypeValue"));
						databean.setName(json1.getString("ParentValue"));
						detailbean.setId(json1.getString("Value"));
						detailbean.setItem_name(json1.getString("Text"));
						databean.setDetail(detailbean);
						groupdata.add(databean);
					}
					result.setItems(groupdata);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	
	/**
	 * 邀请信息检索
	 * @param json
	 * @return
	 */
	public InviteInfo parseInviteInfo(String json) {
		json=requestRaw(json);
		InviteInfo result=null;
		if(json!=null){
			result=new InviteInfo();
			try {
				JSONObject jsb=new JSONObject(json);
				JSONObject info=jsb.getJSONObject("GetInviteInfoResult");
				result.setIsOk(info.getString("IsOK"));
				result.setMsg(info.getString("Msg"));
				result.setImgurl(info.getString("ImgURL"));
				result.setInvite_qrcode_str(info.getString("QRCode"));
				result.setInvited_success_num(info.getString("InviteQty"));
				List<InvitePrizeRuleInfo> ruleInfos=new ArrayList<InvitePrizeRuleInfo>();
				// IPRList is read whatever IsOK says. If it is missing, the rule list stays unset
				// while IsOk, Msg and the other fields are already filled.
				JSONArray rule=info.getJSONArray("IPRList");
				for(int i=0;i<rule.length();i++){
					InvitePrizeRuleInfo ruleinfo=new InvitePrizeRuleInfo();
					JSONObject json1=rule.getJSONObject(i);
					ruleinfo.setRule_prize_standard(json1.getString("InviteCnt"));
					ruleinfo.setRule_prize_number(json1.getString("PrizeCnt"));
					ruleinfo.setRule_prize_type(json1.getString("Prize"));
					ruleInfos.add(ruleinfo);
				}
				result.setRuleInfo(ruleInfos);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 获取支援管控区及其他工段
	 * @param json
	 * @return
	 */
	public NdaDialogResult parseControlAndProject(String json) {
		json=requestRaw(json);
		NdaDialogResult resultLT=null;
		if(json!=null){
			resultLT=new NdaDialogResult();
			try {
				JSONObject jsb=new JSONObject(json);
				JSONObject controlAndProject=jsb.getJSONObject("GetControlAndProjectResult");
				resultLT.setIsOk(controlAndProject.getString("IsOK"));
				resultLT.setMsg(controlAndProject.getString("Msg"));
				// A missing IsSelectAll throws here, before either list is built, and the catch
				// below then returns null.
				resultLT.setIsSelectAll(controlAndProject.getString("IsSelectAll"));
				
				List<SimpleKeyValue> controlTypes=new ArrayList<SimpleKeyValue>();
				JSONArray controlLt=controlAndProject.getJSONArray("ControlList");
				for(int i=0;i<controlLt.length();i++){
					JSONObject json1=controlLt.getJSONObject(i);
					SimpleKeyValue bean=new SimpleKeyValue();
					bean.setKey(json1.getString("ControlID"));
					bean.setValue(json1.getString("ControlName"));
					controlTypes.add(bean);
				}
				resultLT.setControlTypes(controlTypes);
				
				List<SimpleKeyValue> projectNames=new ArrayList<SimpleKeyValue>();
				JSONArray projectLt=controlAndProject.getJSONArray("ProjectList");
				for(int i=0;i<projectLt.length();i++){
					JSONObject json1=projectLt.getJSONObject(i);
					SimpleKeyValue bean=new SimpleKeyValue();
					bean.setKey(json1.getString("ProjectID"));
					bean.setValue(json1.getString("ProjectName"));
					// Status is 0 only when IsSelectAll is exactly "N", compared case-sensitively.
					// Any other value gives 1 for every project.
					if (TextUtils.equals(controlAndProject.getString("IsSelectAll"), "N")) {
						bean.setStatus(0);
					} else {
						bean.setStatus(1);
					}
					
					projectNames.add(bean);
				}
				resultLT.setProjectNames(projectNames);
			} catch (JSONException e) {
				e.printStackTrace();
				// a partly parsed result is not handed out
				resultLT=null;
			}
		}
		return resultLT;
	}
	
	
	/**
	 * 更新话费充值
	 * @param json
	 * @return
	 */
	public RechargeBean parseInsertRechargePhoneBill(String json) {
		json=requestRaw(json);
		RechargeBean result=null;
		if(json!=null){
			result=new RechargeBean();
			try {
				JSONObject jsb=new JSONObject(json);
				JSONObject info=jsb.getJSONObject("InsertRechargePhoneBillResult");
				result.setIsOk(info.getString("IsOK"));
				result.setMsg(info.getString("Msg"));
				result.setOrderId(info.getString("OrderID"));
				result.setOrderDesc(info.getString("OrderDesc"));
				result.setOrderPrice(info.getString("Price"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}


	/**
	 * This returns the requestRaw output unchanged, for callers that parse the body themselves.
	 */
	public  String unwrapResponse(String json) {
		return requestRaw(json);
	}


	
	/**
	 * 本周新闻新闻列表
	 * 
	 * @param json
	 * @return
	 */
	public WeekNewsResult parseNewsList(String json) {
		WeekNewsResult result = null;
		json=requestRaw(json);
		if (json != null) {
			result=new WeekNewsResult();
			try {
				JSONObject jsb = new JSONObject(json);
				JSONObject newslistreulst = jsb
						.getJSONObject("GetNewsListResult");
				result.setIsOk(newslistreulst.getString("IsOK"));
				result.setMsg(newslistreulst.getString("Msg"));
				// The news list is set only when IsOK is "1". Any exception inside the loop leaves
				// the details unset.
				if (result.getIsOk().equals("1")) {
					JSONArray array = newslistreulst
							.getJSONArray("news_list");
					List<WeekNewsResultDetail> details = new ArrayList<WeekNewsResultDetail>();
					for (int i = 0; i < array.length(); i++) {
						WeekNewsResultDetail detail=new WeekNewsResultDetail();
						JSONObject json1 = array.getJSONObject(i);
						detail.setImg_url(json1.getString("image_url"));
						detail.setTitle(json1.getString("title"));
						detail.setSource(json1.getString("source"));
						detail.setPeriod(json1.getString("period"));
						detail.setDate(json1.getString("pub_date"));
						details.add(detail);
					}
					result.setDetails(details);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return result;
	}
	
	
	/**
	 * 微课学习打卡签到信息检索
	 * @param json
	 * @return
	 */
	public AttendCourseToday parseAttendCourseToday(String json) {
		json=requestRaw(json);
		AttendCourseToday courseToday=null;
		if(json!=null){
			courseToday=new AttendCourseToday();
			try {
				JSONObject jsb=new JSONObject(json);
				JSONObject course=jsb.getJSONObject("GetAttendCourseTodayResult");
				courseToday.setIsOk(course.getString("IsOK"));
				courseToday.setMsg(course.getString("Msg"));
				// The course list is set only when IsOK is "1", and otherwise stays unset.
				if(courseToday.getIsOk().equals("1")){
					JSONArray courseTodayLT=course.getJSONArray("CourseTodayLT");
					List<CourseTodayLT> courseList=new ArrayList<AttendCourseToday.CourseTodayLT>();
					for(int i=0;i<courseTodayLT.length();i++){
						JSONObject json1=courseTodayLT.getJSONObject(i);
						CourseTodayLT courseItem=courseToday.new CourseTodayLT();
						courseItem.setAttendFlag(json1.getString("AttendFlag"));
						courseItem.setCourseName(json1.getString("Course_Name"));
						courseItem.setDayTime(json1.getString("Day_Time"));
						courseItem.setSignInTime(json1.getString("Ecard_On_Time"));
						courseItem.setSignOutTime(json1.getString("Ecard_Off_Time"));
						courseList.add(courseItem);
					}
					courseToday.setList(courseList);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return courseToday;
	}	
	
	/**
	 * 获取ewallet菜单权限2
	 * 
	 * @param json
	 * @return
	 */
	public EWalletMenuResult parseHomeType2(String json) {
		EWalletMenuResult result = null;
		// Both a null and an empty unwrapped string return null here. The other parsers check only
		// for null, so an empty string there gives an empty bean after the JSON parse fails.
		if (TextUtils.isEmpty(json = requestRaw(json))) {
			return null;
		}

		try {
			JSONObject jsb = new JSONObject(json);

			JSONObject fingerprintsetres = jsb.getJSONObject("GetHomeType2Result");

			String sIsOK = fingerprintsetres.getString("IsOK");
			// The bean is created only after GetHomeType2Result and IsOK have been read, so if
			// either is missing the method returns null instead of an empty bean.
			result = new EWalletMenuResult();
			result.setIsOk(sIsOK);
			
			if("1".equals(sIsOK)){
				// Only the first HomeType entry is used. An empty array throws, and the catch
				// leaves a result with only IsOk set.
				JSONObject o = fingerprintsetres.getJSONArray("HomeType").getJSONObject(0);
				result.setStatus(o.getString("Status"));
				result.setLinkUrl(o.getString("LinkUrl"));
				result.setProAccount(o.getString("ProAccount"));
				result.setPageClass(o.getString("PageClass"));
				result.setChannelJnNo(o.getString("ChannelJnNo"));
				result.setBankType(o.getString("BankType"));
			} else {
				// Msg is read only on failure, so a successful result never carries it.
				result.setMsg(fingerprintsetres.getString("Msg"));
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	/**
	 * 关键岗位加班日历查询
	 * @param json
	 * @return
	 */
	public OverTimeBookBean parseKeyStationCalendar(String json) {
		json=requestRaw(json);
		OverTimeBookBean overTimeBookBean=null;
		if(json!=null){
			overTimeBookBean = new OverTimeBookBean();
			try {
				JSONObject jsb=new JSONObject(json);
				JSONObject calendar=jsb.getJSONObject("GetKeyStationCalendarResult");
				String isok = calendar.getString("IsOK"); 
				overTimeBookBean.setIsOk(calendar.getString("IsOK"));
				overTimeBookBean.setMsg(calendar.getString("Msg"));
				if(isok.equals("1")){
					JSONArray arr = calendar.getJSONArray("KeyStationDate");
					List<CalendarInfo> calendarInfoList = new ArrayList<CalendarInfo>();
					// An empty KeyStationDate array gives an empty list. The list is null only
					// when IsOK is not "1".
					if(arr.length() != 0){
						for(int i=0;i<arr.length();i++){
							CalendarInfo calendarInfo = new CalendarInfo();
							JSONObject json1 = arr.getJSONObject(i);
							calendarInfo.setOvertimeHours(json1.getString("KEY_TYPE"));
							calendarInfo.setWorkdate(json1.getString("WORK_DATE"));
							calendarInfo.setWorkDateType(json1.getString("WORK_DATE_TYPE"));
							calendarInfoList.add(calendarInfo);
						}
					}
					overTimeBookBean.setCalendarInfo(calendarInfoList);
				} else {
					overTimeBookBean.setCalendarInfo(null);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return overTimeBookBean;
	}
	
	
	/**
	 * 考勤异常名单查询
	 * @param json
	 * @return
	 */
	public HeartBean parseAttendanceList(String json) {
		json=requestRaw(json);
		HeartBean heartBean=null;
		if(json != null){
			heartBean = new HeartBean();
			try {
				JSONObject jsb=new JSONObject(json);
				JSONObject attandance=jsb.getJSONObject("GetAttendanceListResult");
				heartBean.setIsOk(attandance.getString("IsOK"));
				heartBean.setMsg(attandance.getString("Msg"));
				// EmpAttendanceList is required even when IsOK is not "1". Without it the bean
				// keeps IsOk and Msg but has no list.
				JSONArray attArr = attandance.getJSONArray("EmpAttendanceList");
				List<AttendanceBean> beanList = new ArrayList<AttendanceBean>();
				for(int i=0;i<attArr.length();i++){
					JSONObject jso = attArr.getJSONObject(i);
					AttendanceBean bean = new AttendanceBean();
					bean.setAbnormalDate(jso.getString("AbnormalDate"));
					bean.setAbNormalInfo(jso.getString("AbNormalInfo"));
					bean.setAttendanceId(jso.getString("AttendanceID"));
					bean.setEmpName(jso.getString("EmpName"));
					bean.setEmpNo(jso.getString("EmpNo"));
					bean.setIsMatch(jso.getString("IsMatch"));
					bean.setRemark(jso.getString("Remark"));
					beanList.add(bean);
				}
				heartBean.setAttendanceList(beanList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return heartBean;
	}
	
	
	/**
	 * 话费充值历史记录查询
	 * @param json
	 * @return
	 */
	public RechargeBean parseRechargePhoneList(String json) {
		json=requestRaw(json);
		RechargeBean rechargeBean = null;
		if(json!=null){
			rechargeBean = new RechargeBean();
			try {
				JSONObject jsb=new JSONObject(json);
				JSONObject recharge=jsb.getJSONObject("GetRechargePhoneListResult");
				rechargeBean.setIsOk(recharge.getString("IsOK"));
				rechargeBean.setMsg(recharge.getString("Msg"));
				// DateList, and the history array inside each month, are required even on failure
				// responses. One bad month stops the whole parse, and the record list is then left
				// unset.
				JSONArray recharge1 = recharge.getJSONArray("DateList");
				List<RechargeRecordListBean> rechargeRecordLtBeanList = new ArrayList<RechargeRecordListBean>();
				for(int i=0;i<recharge1.length();i++){
					JSONObject rechargej = recharge1.getJSONObject(i);
					RechargeRecordListBean rechargeListBean = new RechargeRecordListBean();
					rechargeListBean.setAddMonth(rechargej.getString("Addmonth"));
					// The key is spelled "Histroy" and must match the response exactly.
					JSONArray rechargeHistory = rechargej.getJSONArray("Histroy");
					List<RechargeRecordItemBean> recordItemList = new ArrayList<RechargeRecordItemBean>(); 
					for(int k=0;k<rechargeHistory.length();k++){
						JSONObject history = rechargeHistory.getJSONObject(k);
						RechargeRecordItemBean item = new RechargeRecordItemBean();
						item.setAddDay(history.getString("AddDay"));
						item.setAddWeeks(history.getString("AddWeeks"));
						item.setDesc(history.getString("Desc"));
						item.setImgUrl(history.getString("ImgUrl"));
						item.setPayCost(history.getString("Paycost"));
						item.setStatus(history.getString("Status"));
						recordItemList.add(item);
					}
					rechargeListBean.setRecordList(recordItemList);
					rechargeRecordLtBeanList.add(rechargeListBean);
				}
				rechargeBean.setRecordList(rechargeRecordLtBeanList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return rechargeBean;
	}
	
	/**
	 * 考勤异常名单查询事由提交
	 * @param json
	 * @return
	 */
	public CommonResult parseSubmitCheckIn(String json) {
		CommonResult result=null;
		// The unwrapped text goes into its own variable, and the json parameter keeps the text as
		// it was passed in.
		String response2 = requestRaw(json);
		if(response2!= null){
			result = new CommonResult();
			JSONObject jso;
			try {
				jso = new JSONObject(response2);
				JSONObject cr=jso.getJSONObject("SubmitCheckInResult");
				result.setIsOk(cr.getString("IsOK"));
				result.setMsg(cr.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return result;
	}
	
	
	/**
	 * 环环乐乐清排行榜查询
	 * @param json
	 * @return
	 */
	public HappyTimeWisdomStageHomeBean parseRingMain(String json) {
		json=requestRaw(json);
		HappyTimeWisdomStageHomeBean bean =null;
		if(json!=null){
			try {
				JSONObject jsb=new JSONObject(json);
				JSONObject ring=jsb.getJSONObject("GetRingMainResult");
				// The bean is created only once GetRingMainResult is found, so a missing result
				// object returns null. A failure later in the list still returns the partly filled
				// bean.
				bean = new HappyTimeWisdomStageHomeBean();
				bean.setIsOk(ring.getString("IsOK"));
				bean.setMsg(ring.getString("Msg"));
				JSONArray ringarr=ring.getJSONArray("ringclass_list");
				List<HappyTimeWisdomHomeDetailList> beanList=new ArrayList<HappyTimeWisdomHomeDetailList>();
				for(int i=0;i<ringarr.length();i++){
					HappyTimeWisdomHomeDetailList bean2 = new HappyTimeWisdomHomeDetailList();
					JSONObject json1=ringarr.getJSONObject(i);
					bean2.setTypeId(json1.getString("type_id"));
					bean2.setTypeName(json1.getString("type_name"));
					bean2.setUserNum(json1.getString("user_no"));
					bean2.setUserName(json1.getString("user_name"));
					bean2.setLevel(json1.getString("level"));
					bean2.setHeadPicUrl(json1.getString("head_pic_url"));
					bean2.setBest_Score(json1.getString("best_score"));
					bean2.setWinDays(json1.getString("win_days"));
					bean2.setWinRate(json1.getString("win_rate"));
					bean2.setUserDept(json1.getString("user_dept"));
					bean2.setGameTime(json1.getString("game_time"));
					bean2.setChallengeWinRate(json1.getString("challenge_win_rate"));
					beanList.add(bean2);
				}
				bean.setList(beanList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return bean;
	}
	
	
	/**
	 * 获取微课学习每个月打卡上签记录
	 * @param json
	 * @param dateInfo
	 * @return
	 */
	public AttendStatusReport parseAttendStatusReport(String json, List<AttendStatusLT> dateInfo) {
		// The caller's dateInfo list is changed in place, and the same list is then stored in the
		// report. It is only read or changed when IsOK is "1".
		json=requestRaw(json);
		AttendStatusReport statusReport=null;
		if(json!=null){
			statusReport=new AttendStatusReport();
			try {
				JSONObject jsb=new JSONObject(json);
				JSONObject report=jsb.getJSONObject("GetAttendStatusReportResult");
				statusReport.setIsOk(report.getString("IsOK"));
				statusReport.setMsg(report.getString("Msg"));
				if(statusReport.getIsOk().equals("1")){
					JSONArray array=report.getJSONArray("AttendStatusLT");
					JSONObject json1;
					for(int i=0;i<array.length();i++){
						json1=array.getJSONObject(i);
						for (int j = 0; j < dateInfo.size(); j++) {
							AttendStatusLT temp = dateInfo.get(j);
							// the day of month sits at positions 8-9 of AttendDate
							if(temp.isInCurrentMon() && temp.getAttendDate() == Integer.valueOf(json1.getString("AttendDate").subSequence(8, 10).toString()).intValue() && !temp.getAttendFlag().equals("0")){
								dateInfo.get(j).setAttendFlag(json1.getString("AttendFlag"));
							}
						}
					}
					statusReport.setList(dateInfo);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return statusReport;
	}	
}
