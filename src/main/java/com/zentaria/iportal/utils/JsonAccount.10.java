package com.zentaria.iportal.utils;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.CreditQuery;
import com.zentaria.iportal.bean.CreditQueryList;
import com.zentaria.iportal.bean.CreditTargetList;
import com.zentaria.iportal.bean.CreditTtlTime;
import com.zentaria.iportal.bean.MicroMyPlan;
import com.zentaria.iportal.bean.MicroMyPlanList;
import com.zentaria.iportal.bean.MicroMyPlanListItem;
import com.zentaria.iportal.bean.MicroMyVacateBean;
import com.zentaria.iportal.bean.MicroMyVacateBeanList;
import com.zentaria.iportal.bean.SeniorityInfo;
import com.zentaria.iportal.bean.UserBaseInfoResult;
import com.zentaria.iportal.microclass.bean.MicroClassAnswerOptionInfo;
import com.zentaria.iportal.microclass.bean.MicroClassMyCourseDetail;
import com.zentaria.iportal.microclass.bean.MicroClassMyCourseOfDate;
import com.zentaria.iportal.microclass.bean.MicroClassMyCourseResult;
import com.zentaria.iportal.microclass.bean.MicroClassQuestionInfoResult;
import com.zentaria.iportal.microclass.bean.MicroClassTopicInfo;
import com.zentaria.iportal.microclass.bean.MicroNotificationInfo;
import com.zentaria.iportal.microclass.bean.MicroNotificationResult;
import com.zentaria.iportal.microclass.bean.TestOnlineListItem;
import com.zentaria.iportal.microclass.bean.TestOnlineLists;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches JSON responses from URLs and maps their fields onto bean objects for
 * courses, tests, notices, plans, credits and user details.
 */
public class JsonAccount {

	/**
	 * Parses the GetMyCourseLeaveInfoResult envelope. Every key read with getString is required,
	 * and a missing key throws and ends parsing at that point.
	 */
	public MicroMyVacateBean getMicroMyVacate(String url) {
		MicroMyVacateBean mResult = null;

		// If initData returns null, the method returns null. Once the bean exists, a parse failure
		// returns it with only the fields set before the exception.
		String result = initData(url);
		if (result != null) {
			mResult = new MicroMyVacateBean();
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(result);

				JSONObject jObject2 = jsonObject
						.getJSONObject("GetMyCourseLeaveInfoResult");
				mResult.setIsOk(jObject2.getString("IsOK"));
				mResult.setMsg(jObject2.getString("Msg"));

				List<MicroMyVacateBeanList> list = new ArrayList<MicroMyVacateBeanList>();
				JSONArray jsonArray1 = jObject2.getJSONArray("CDInfoList");
				for (int i = 0; i < jsonArray1.length(); i++) {
					MicroMyVacateBeanList m = new MicroMyVacateBeanList();
					JSONObject jObject3 = jsonArray1.getJSONObject(i);
					m.setCourseId(jObject3.getString("COURSE_ID"));
					m.setCourseName(jObject3.getString("COURSE_NAME"));
					m.setCoursetime(jObject3.getString("COURSE_TIME"));
					m.setEduScore(jObject3.getString("EDU_SCORE"));
					m.setIsLeave(jObject3.getString("IS_LEAVE"));
					m.setLeaveTime(jObject3.getString("LEAVE_TIME"));
					m.setLeaveDate(jObject3.getString("LEAVE_DATE"));
					m.setPicUrl(jObject3.getString("PIC_URL"));
					list.add(m);
				}
				// The list is assigned only after every entry parsed, so a bad entry leaves the
				// list unset rather than partial.
				mResult.setList(list);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return mResult;

	}

	/**
	 * Parses GetExamTestOnlineInfoResult into a list of online tests. Only JSONException is
	 * caught. Every listed key is required for each entry, or the list is never assigned.
	 */
	public TestOnlineLists getTestOnlineList(String url) {
		TestOnlineLists mResult = null;
		String result = initData(url);
		if (result != null) {
			mResult = new TestOnlineLists();
			try {
				JSONObject jsObject = new JSONObject(result);
				JSONObject object2 = jsObject
						.getJSONObject("GetExamTestOnlineInfoResult");
				mResult.setIsOk(object2.getString("IsOK"));
				mResult.setMsg(object2.getString("Msg"));
				JSONArray jsArray2 = object2.getJSONArray("ExamSourceInfo");
				ArrayList<TestOnlineListItem> testOnline = new ArrayList<TestOnlineListItem>();
				for (int i = 0; i < jsArray2.length(); i++) {
					TestOnlineListItem ti = new TestOnlineListItem();
					JSONObject object4 = jsArray2.getJSONObject(i);
					ti.setCourse_id(object4.getString("COURSE_ID"));
					ti.setCourse_name(object4.getString("COURSE_NAME"));
					ti.setCourse_limit(object4.getString("LEVEL_EMP"));
					ti.setCourse_category(object4.getString("COURSE_TYPE"));
					ti.setExam_end_date(object4.getString("EXAM_END_DATE"));
					ti.setExam_emp_num(object4.getString("ONLINE_TEST_TIMES"));
					ti.setEnd_eum_emp(object4.getString("END_EUM_EMP"));
					ti.setPic_url(object4.getString("PIC_URL"));
					ti.setPass_score(object4.getString("PASS_SCORE"));
					ti.setLimit_time(object4.getString("ONLINE_TEST_TIMES"));
					ti.setStatus_flag(object4.getString("STATUS_FLAG"));
					ti.setSchedule_id(object4.getString("SCHEDULE_ID"));
					ti.setTopic_num(object4.getString("TOPIC_NUM"));
					ti.setTest_comment(object4.getString("TEST_COMMENT"));
					ti.setLIB_ID(object4.getString("LIB_ID"));

					testOnline.add(ti);
				}
				mResult.setListItem(testOnline);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return mResult;
	}

	/**
	 * Parses GetSourceDetailInfoResult into the test header plus its topics. Each topic holds its
	 * own option list from OptionsList.
	 */
	public MicroClassQuestionInfoResult getQuestionInfoResult(String url) {
		MicroClassQuestionInfoResult mResult = null;
		String result = initData(url);
		if (result != null) {
			mResult = new MicroClassQuestionInfoResult();
			try {
				JSONObject jsObject = new JSONObject(result);
				JSONObject jObject2 = jsObject
						.getJSONObject("GetSourceDetailInfoResult");
				mResult.setIsOk(jObject2.getString("IsOK"));
				mResult.setMsg(jObject2.getString("Msg"));
				mResult.setCourse_name(jObject2.getString("COURSE_NAME"));
				mResult.setOnline_test_times(jObject2
						.getString("ONLINE_TEST_TIMES"));
				mResult.setTopic_num(jObject2.getString("TOPIC_NUM"));
				mResult.setPass_score(jObject2.getString("PASS_SCORE"));
				List<MicroClassTopicInfo> topicInfos = new ArrayList<MicroClassTopicInfo>();
				JSONArray jsArray2 = jObject2.getJSONArray("TopicInfo");
				for (int i = 0; i < jsArray2.length(); i++) {
					MicroClassTopicInfo topicInfo = new MicroClassTopicInfo();
					JSONObject jObject3 = jsArray2.getJSONObject(i);
					topicInfo.setTopic_id(jObject3.getString("TOPIC_ID"));
					topicInfo
							.setSubject_desc(jObject3.getString("SUBJECT_DESC"));
					topicInfo.setTest_type(jObject3.getString("TEST_TYPE"));
					topicInfo.setIs_necessary(jObject3
							.getString("IS_NECESSARY"));
					// Each topic starts with an empty answer list, filled later by the caller.
					topicInfo.setAnswer(new ArrayList<>());
					List<MicroClassAnswerOptionInfo> answerOptions = new ArrayList<MicroClassAnswerOptionInfo>();
					JSONArray jsArray3 = jObject3.getJSONArray("OptionsList");
					for (int j = 0; j < jsArray3.length(); j++) {
						MicroClassAnswerOptionInfo answerOption = new MicroClassAnswerOptionInfo();
						JSONObject jObject4 = jsArray3.getJSONObject(j);
						answerOption.setOption_id(jObject4.getString("OPTION_ID"));
						answerOption.setOption_name(jObject4.getString("OPTION_NAME"));
						answerOption.setOption_order(jObject4.getString("OPTION_ORDER"));
						answerOption.setScore_num(jObject4.getString("SCORE_NUM"));
						// Every option starts unselected, so no answer is preselected when the
						// question is shown.
						answerOption.setSelected(false);
						answerOptions.add(answerOption);
					}
					topicInfo.setOptions(answerOptions);
					topicInfos.add(topicInfo);
				}
				mResult.setTopicInfos(topicInfos);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return mResult;

	}

	/**
	 * Parses GetMyCourseInfoResult into courses grouped by date. Each CourseDateList entry holds
	 * its own CDInfoList of course details.
	 */
	public MicroClassMyCourseResult getMyCourseResult(String url) {
		MicroClassMyCourseResult mResult = null;

		String result = initData(url);
		if (result != null) {
			JSONObject jsObject;
			mResult = new MicroClassMyCourseResult();
			try {
				jsObject = new JSONObject(result);

				JSONObject jObject2 = jsObject
						.getJSONObject("GetMyCourseInfoResult");
				mResult.setIsOk(jObject2.getString("IsOK"));
				mResult.setMsg(jObject2.getString("Msg"));
				// The date list is parsed only when IsOK is exactly the string "1". Any other
				// value returns the result with only IsOK and Msg set and no course dates
				// assigned.
				if ("1".equals(mResult.getIsOk())) {

					List<MicroClassMyCourseOfDate> list = new ArrayList<MicroClassMyCourseOfDate>();
					JSONArray jsonArray1 = jObject2
							.getJSONArray("CourseDateList");
					for (int i = 0; i < jsonArray1.length(); i++) {
						MicroClassMyCourseOfDate m = new MicroClassMyCourseOfDate();
						JSONObject jsObject2 = jsonArray1.getJSONObject(i);
						m.setCourse_date(jsObject2.getString("Course_Date"));

						List<MicroClassMyCourseDetail> details = new ArrayList<MicroClassMyCourseDetail>();
						JSONArray jsonArray2 = jsObject2
								.getJSONArray("CDInfoList");
						for (int j = 0; j < jsonArray2.length(); j++) {
							MicroClassMyCourseDetail det = new MicroClassMyCourseDetail();
							JSONObject jsObject3 = jsonArray2.getJSONObject(j);
							det.setAttendance_status(jsObject3
									.getString("ATTENDANCE_STATUS"));
							det.setCourseDetail(jsObject3
									.getString("COURSE_DETAIL_URL"));
							det.setCourseId(jsObject3.getString("COURSE_ID"));
							det.setCourseName(jsObject3.getString("COURSE_NAME"));
							det.setCourseLength(jsObject3.getString("COURSE_TIME"));
							det.setData_id(jsObject3.getString("DATA_ID"));
							det.setEdu_score(jsObject3.getString("EDU_SCORE"));
							det.setIs_leave(jsObject3.getString("IS_LEAVE"));
							det.setLeave_date(jsObject3.getString("LEAVE_DATE"));
							det.setLeave_time(jsObject3.getString("LEAVE_TIME"));
							det.setPic_url(jsObject3.getString("PIC_URL"));
							det.setSch_id(jsObject3.getString("SCH_ID"));
							det.setStudy_address(jsObject3.getString("STUDY_ADDRESS"));
							det.setStudy_hours(jsObject3.getString("STUDY_HOURS"));
							det.setStudy_time(jsObject3.getString("STUDY_TIME"));
							det.setCourseLecturer(jsObject3.getString("TEACHER_NAME"));
							det.setTest_lib_id(jsObject3.getString("TEST_LIB_ID"));
							// isNull is true both when the key is absent and when it maps to JSON
							// null. These four test fields are therefore optional and are left
							// unset in either case.
							if (!jsObject3.isNull("ONLINE_TEST_TIMES")) {
								det.setTest_limit_time(jsObject3.getString("ONLINE_TEST_TIMES"));
							}
							if (!jsObject3.isNull("PASS_SCORE")) {
								det.setPass_score(jsObject3.getString("PASS_SCORE"));
							}
							if (!jsObject3.isNull("TOPIC_NUM")) {
								det.setTopic_num(jsObject3.getString("TOPIC_NUM"));
							}
							if (!jsObject3.isNull("TEST_COMMENT")) {
								det.setTestComment(jsObject3.getString("TEST_COMMENT"));
								
							}
							// has() checks only that the key is present, unlike the isNull checks
							// above. A key that is present with a JSON null value still reaches
							// getString.
							if(jsObject3.has("SERIES_ID")){
								det.setSeries_id(jsObject3.getString("SERIES_ID"));
							}
							if(jsObject3.has("SERIES_NAME")){
								det.setSeries_name(jsObject3.getString("SERIES_NAME"));
							}
							
							details.add(det);

						}
						m.setCourseDetails(details);
						list.add(m);
					}
					mResult.setCourseOfDates(list);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return mResult;
	}

	/**
	 * Uses the same bean as getMicroMyVacate but reads only IsOK and Msg from InsertMyLeaveResult,
	 * so the bean's list is never set here.
	 */
	public MicroMyVacateBean getMicroMyCourseVacate(String url) {
		MicroMyVacateBean mResult = null;

		String result = initData(url);
		if (result != null) {
			mResult = new MicroMyVacateBean();
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(result);

				JSONObject jObject2 = jsonObject
						.getJSONObject("InsertMyLeaveResult");
				mResult.setIsOk(jObject2.getString("IsOK"));
				mResult.setMsg(jObject2.getString("Msg"));

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return mResult;

	}

	/**
	 * Parses GetMyCoursePlanResult into months. Each month carries its PlanDetailList courses.
	 */
	public MicroMyPlan getMicroMyPlan(String url) {
		MicroMyPlan mResult = null;

		String result = initData(url);
		if (result != null) {
			mResult = new MicroMyPlan();
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(result);

				JSONObject jObject2 = jsonObject
						.getJSONObject("GetMyCoursePlanResult");
				mResult.setIsOk(jObject2.getString("IsOK"));
				mResult.setMsg(jObject2.getString("Msg"));

				List<MicroMyPlanList> list = new ArrayList<MicroMyPlanList>();
				JSONArray jsonArray1 = jObject2.getJSONArray("PlanMonthList");
				for (int i = 0; i < jsonArray1.length(); i++) {
					MicroMyPlanList m = new MicroMyPlanList();
					JSONObject jObject3 = jsonArray1.getJSONObject(i);
					m.setList(jObject3.getString("SUBJECT_NAME"));
					m.setMonth(jObject3.getString("YEAR_MONTH"));

					List<MicroMyPlanListItem> listItem = new ArrayList<MicroMyPlanListItem>();
					JSONArray jsonArray2 = jObject3.getJSONArray("PlanDetailList");
					for (int j = 0; j < jsonArray2.length(); j++) {
						MicroMyPlanListItem n = new MicroMyPlanListItem();
						JSONObject jObject4 = jsonArray2.getJSONObject(j);
						n.setId(jObject4.getString("COURSE_ID"));
						n.setName(jObject4.getString("COURSE_NAME"));
						n.setGrade(jObject4.getString("EDU_SCORE"));
						listItem.add(n);
					}
					m.setListItem(listItem);
					list.add(m);
				}
				mResult.setList(list);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return mResult;
	}

	/**
	 * Reads only IsOK and Msg from DeleteMyCourseCollectResult. Callers must check for null when
	 * the response is null.
	 */
	public CommonResult deleteMyCollect(String url) {
		CommonResult cResult = null;

		String result = initData(url);
		if (result != null) {
			cResult = new CommonResult();
			try {
				JSONObject jObject = new JSONObject(result);
				JSONObject jObject2 = jObject
						.getJSONObject("DeleteMyCourseCollectResult");
				cResult.setIsOk(jObject2.getString("IsOK"));
				cResult.setMsg(jObject2.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return cResult;
	}

	/**
	 * Reads GetWorkYearsInfoResult. The three year values are kept as the strings the response
	 * holds.
	 */
	public SeniorityInfo getSeniorityInfo(String url) {
		SeniorityInfo seniorityInfo = null;

		String result = initData(url);
		if (result != null) {
			try {
				// The bean is created inside the try, but before the first call that can throw. A
				// parse failure therefore still returns a non-null, partly filled bean.
				seniorityInfo = new SeniorityInfo();
				JSONObject jsonObject = new JSONObject(result);
				JSONObject jsonObject2 = jsonObject
						.getJSONObject("GetWorkYearsInfoResult");
				seniorityInfo.setIsOk(jsonObject2.getString("IsOK"));
				seniorityInfo.setMsg(jsonObject2.getString("Msg"));
				seniorityInfo.setCumYears(jsonObject2.getString("CUM_YEARS"));
				seniorityInfo.setOuterYears(jsonObject2
						.getString("OUTER_YEARS"));
				seniorityInfo.setInfoxYears(jsonObject2
						.getString("INFOX_YEARS"));
				seniorityInfo.setDescTitle(jsonObject2.getString("DescTitle"));
				seniorityInfo.setDescURL(jsonObject2.getString("DescURL"));
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return seniorityInfo;
	}

	/**
	 * Parses GetMyCourseNoticeResult. The key ID fills the notice id, and NOTICE_DESC fills the
	 * notice content.
	 */
	public MicroNotificationResult getMicroNoticeInfoResult(String url) {
		MicroNotificationResult result1 = null;

		String result = initData(url);
		if (result != null) {

			result1 = new MicroNotificationResult();
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(result);
				JSONObject jsonObject2 = jsonObject
						.getJSONObject("GetMyCourseNoticeResult");
				result1.setIsOk(jsonObject2.getString("IsOK"));
				result1.setMsg(jsonObject2.getString("Msg"));

				List<MicroNotificationInfo> micro_list = new ArrayList<MicroNotificationInfo>();

				JSONArray jsArray = jsonObject2.getJSONArray("MyNoticeList");
				for (int i = 0; i < jsArray.length(); i++) {
					MicroNotificationInfo microNotificationInfo = new MicroNotificationInfo();
					JSONObject object = jsArray.getJSONObject(i);
					microNotificationInfo.setIs_read(object.getString("IS_READ"));
					microNotificationInfo.setNotice_content(object.getString("NOTICE_DESC"));
					microNotificationInfo.setNotice_date(object.getString("NOTICE_DATE"));
					microNotificationInfo.setNotice_id(object.getString("ID"));
					microNotificationInfo.setNotice_time(object.getString("NOTICE_TIME"));
					microNotificationInfo.setNotice_type(object.getString("NOTICE_TYPE"));
					microNotificationInfo.setClass_name(object.getString("COURSE_NAME"));
					microNotificationInfo.setUrl(object.getString("LINK_URL"));
					microNotificationInfo.setSchId(object.getString("SCH_ID"));
					microNotificationInfo.setCourseId(object.getString("COURSE_ID"));
					micro_list.add(microNotificationInfo);

				}
				result1.setMicroNotificationInfo_list(micro_list);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return result1;
	}
	
	public CommonResult getVisitorLoginresult(String url){
		CommonResult result = null;
		String results = initData(url);
		// Unlike the other methods, an empty response string also returns null here instead of a
		// bean whose parsing failed.
		if(results != null && results.length() > 0){
			result = new CommonResult();
			try {
				JSONObject jsonObject = new JSONObject(results);
				JSONObject jObject2=jsonObject.getJSONObject("VisitorLoginResult");
				result.setIsOk(jObject2.getString("IsOK"));
				result.setMsg(jObject2.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	public UserBaseInfoResult getVisitorInfo(String url){
		UserBaseInfoResult result = null;
		String results = initData(url);
		// An empty response string returns null, the same as a null response.
		if(results != null && results.length() > 0){
			result = new UserBaseInfoResult();
			try {
				JSONObject jsonObject = new JSONObject(results);
				JSONObject jObject2=jsonObject.getJSONObject("GetPersonalInformationResult");
				result.setIsOK(jObject2.getString("IsOK"));
				result.setMsg(jObject2.getString("Msg"));
				result.setEmpNo(jObject2.getString("UserNO"));
				result.setMobileTEL(jObject2.getString("Tel"));
				result.setBornDate(jObject2.getString("Birth"));
				result.setEmpName(jObject2.getString("Name"));
				result.setSex(jObject2.getString("Sex"));
				result.setUrlHeadImg(jObject2.getString("ImgUrl"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Parses GetCreditInfoResult into three lists: totals per year, credit details and targets per
	 * class type.
	 */
	public CreditQuery getMicroMyCredit(String url) {
		CreditQuery cResult = null;

		String result = initData(url);
		if (result != null) {
			JSONObject jObject;
			cResult = new CreditQuery();
			try {
				jObject = new JSONObject(result);
				JSONObject jObject2 = jObject
						.getJSONObject("GetCreditInfoResult");
				cResult.setIsOk(jObject2.getString("IsOK"));
				cResult.setMsg(jObject2.getString("Msg"));

				List<CreditQueryList> list = new ArrayList<CreditQueryList>();
				List<CreditTargetList> list1 = new ArrayList<CreditTargetList>();
				List<CreditTtlTime> list2 = new ArrayList<CreditTtlTime>();
				// All three arrays are fetched before any is parsed. If any of the three keys is
				// missing, no list is set, although IsOK and Msg already are.
				JSONArray jsonArray = jObject2.getJSONArray("CreditDetail");
				JSONArray jsonArray1 = jObject2.getJSONArray("CreditTarget");
				JSONArray jsonArray2 = jObject2.getJSONArray("CreditTTL");
				if (jsonArray2.length() != 0) {
					for (int i = 0; i < jsonArray2.length(); i++) {
						CreditTtlTime ctt = new CreditTtlTime();
						JSONObject jObject5 = jsonArray2.getJSONObject(i);
						ctt.setTtlScore(jObject5.getString("TTL_SCORE"));
						ctt.setYearDefine(jObject5.getString("YEAR_DEFINE"));
						list2.add(ctt);
					}
				}
				// Each list is stored as soon as its loop ends, so a failure in a later array
				// leaves the earlier lists set. The order is CreditTTL, then CreditDetail, then
				// CreditTarget.
				cResult.setCtt(list2);

				if (jsonArray.length() != 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						CreditQueryList cq = new CreditQueryList();
						JSONObject jsonObject3 = jsonArray.getJSONObject(i);
						cq.setCreditClass(jsonObject3.getString("STUDY_CLASS"));
						cq.setCreditType(jsonObject3.getString("CLASS_TYPE"));
						cq.setCreditCount(jsonObject3.getString("CREDIT_SCORE"));
						cq.setCreditTime(jsonObject3.getString("STUDY_DATE"));
						cq.setCreditYesOrNo(jsonObject3.getString("IS_TEACHER"));
						cq.setStudyHours(jsonObject3.getString("STUDY_HOURS"));

						list.add(cq);
					}
				}
				cResult.setList(list);

				if (jsonArray1.length() != 0) {
					for (int i = 0; i < jsonArray1.length(); i++) {
						CreditTargetList ct = new CreditTargetList();
						JSONObject jsonObject4 = jsonArray1.getJSONObject(i);
						ct.setClassType(jsonObject4.getString("CLASS_TYPE"));
						ct.setPlanScore(jsonObject4.getString("PLAN_SCORE"));
						ct.setActualScore(jsonObject4
								.getString("ACTUAL_SCORE"));
						ct.setIsTtl(jsonObject4.getString("IS_TTL"));
						// JSON keys are case sensitive, so "min_score" and "Achieve_rate" must
						// match this mixed casing exactly.
						ct.setMinScore(jsonObject4.getString("min_score"));
						ct.setAchieveRate(jsonObject4
								.getString("Achieve_rate"));
						list1.add(ct);
					}
				}
				cResult.setList1(list1);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return cResult;

	}
	
}
