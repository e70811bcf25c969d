package com.zentaria.iportal.utils;
import android.text.TextUtils;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.DistributeType;
import com.zentaria.iportal.bean.DistributeTypeItem;
import com.zentaria.iportal.bean.HrmSelectBean;
import com.zentaria.iportal.bean.HrmSelectItemBean;
import com.zentaria.iportal.bean.MyInfoKeyList;
import com.zentaria.iportal.bean.MyInfos;
import com.zentaria.iportal.bean.SalaryConfirmResult;
import com.zentaria.iportal.bean.UserBaseInfoResult;
import com.zentaria.iportal.life.bean.ShoeCaseInfo;
import com.zentaria.iportal.life.bean.ShoeCaseRepairQueryInfo;
import com.zentaria.iportal.life.bean.ShoeCaseRepairQueryResult;
import com.zentaria.iportal.life.bean.ShoeCaseReturnInfo;
import com.zentaria.iportal.life.bean.ShoeCaseReturnTrackResult;
import com.zentaria.iportal.microclass.bean.MicroClassAnswerOptionInfo;
import com.zentaria.iportal.microclass.bean.MicroClassQuestionInfoResult;
import com.zentaria.iportal.microclass.bean.MicroClassTopicInfo;
import com.zentaria.iportal.microclass.bean.MicroCollectInfo;
import com.zentaria.iportal.microclass.bean.MicroCollectResult;
import com.zentaria.iportal.safe.bean.FirePromotionBean;
import com.zentaria.iportal.safe.bean.FirePromotionItemBean;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every parser reads keys with getString, which throws JSONException when a key is absent. That
 * exception is printed and swallowed, so a single missing key ends the parse early. Callers get
 * null when there is no response text. Otherwise they usually get an object, even if parsing
 * failed partway.
 */
public class ResponseParser {
	/**
	 * Returns null only when requestRaw gives null. If parsing fails, the returned bean keeps
	 * whatever was set before the failing key. Its list stays unset if the failure comes before
	 * setList.
	 */
	public FirePromotionBean parseFirePromotion2(String url){
		FirePromotionBean dataBean=null;
		String jsonStr=requestRaw(url);
		if(jsonStr!=null){
			dataBean=new FirePromotionBean();
			try {
				JSONObject jsonobject=new JSONObject(jsonStr);
				jsonobject=jsonobject.getJSONObject("GetProSafetyResult");
				dataBean.setIsOk(jsonobject.getString("IsOK"));
				dataBean.setMsg(jsonobject.getString("Msg"));
				// IsOK and Msg are read before this loop because the loop reassigns jsonobject to
				// each item. After the loop, jsonobject no longer points at the result node.
				JSONArray jsonarray=jsonobject.getJSONArray("ProSafetyList");
				List<FirePromotionItemBean> bean_list=new ArrayList<FirePromotionItemBean>();
				// An empty ProSafetyList yields an empty list, not null.
				for(int i=0;i<jsonarray.length();i++){
					jsonobject=jsonarray.getJSONObject(i);
					FirePromotionItemBean itemBean=new FirePromotionItemBean();
					itemBean.setDetailUrl(jsonobject.getString("DETAIL_URL"));
					itemBean.setIconUrl(jsonobject.getString("ICON_URL"));
					itemBean.setPraiseCount(jsonobject.getString("PRAISE_COUNT"));
					itemBean.setPromotionType(jsonobject.getString("NOTICE_TYPE"));
					itemBean.setPublishDate(jsonobject.getString("PUBLISH_DATE"));
					itemBean.setReadCount(jsonobject.getString("READ_COUNT"));
					itemBean.setTitle(jsonobject.getString("TITLE"));
					itemBean.setId(jsonobject.getString("ID"));
					itemBean.setIsShare(jsonobject.getString("IsShare"));
					itemBean.setShareDesc(jsonobject.getString("ShareDesc"));
					itemBean.setShareIcon(jsonobject.getString("ShareIcon"));
					itemBean.setShareTitle(jsonobject.getString("ShareTitle"));
					bean_list.add(itemBean);
				}
				dataBean.setList(bean_list);
			}catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return dataBean;
	}
	/**
	 * The text from fetchResultField is read as a flat object; no wrapping result node is
	 * unwrapped here. The bean is created inside the try, but before any parsing. So malformed
	 * text still returns an empty DistributeType rather than null.
	 */
	public DistributeType parseDistributeType(String phoneNumber){
		DistributeType distributeType=null;
		String url=new UrlConstants().recruitApiUrl;
		String rsp=fetchResultField(url, phoneNumber);
		if(rsp!=null){
			try {
				distributeType=new DistributeType();
				JSONObject jsonObject=new JSONObject(rsp);
				distributeType.setIsOk(jsonObject.getString("IsOK"));
				distributeType.setMsg(jsonObject.getString("Msg"));
				distributeType.setIsEdit(jsonObject.getString("IsEdit"));
				distributeType.setValueCur(jsonObject.getString("ValueCur"));
				List<DistributeTypeItem> typeList=new ArrayList<DistributeTypeItem>();
				JSONArray jsonArray=jsonObject.getJSONArray("List");
				if(jsonArray.length()>0){
					for(int i=0;i<jsonArray.length();i++){
						DistributeTypeItem item=new DistributeTypeItem();
						jsonObject=jsonArray.getJSONObject(i);
						item.setTypeDesc(jsonObject.getString("TypeDesc"));
						item.setTypeValue(jsonObject.getString("TypeValue"));
						typeList.add(item);
					}
				}
				distributeType.setList(typeList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return distributeType;
	}
	
	/**
	 * Unlike most parsers here, this returns null both when requestRaw gives null and when any key
	 * is missing.
	 */
	public ShoeCaseRepairQueryResult parseShoeCaseRepairQuery(String url){
		ShoeCaseRepairQueryResult result=null;
		String jsonStr=requestRaw(url);
		if(jsonStr!=null){
			ShoeCaseRepairQueryResult parsed=new ShoeCaseRepairQueryResult();
			try {
				JSONObject jsonObject=new JSONObject(jsonStr);
				jsonObject=jsonObject.getJSONObject("GetShoeBoxRepairsFormTraceByIDResult");
				parsed.setIsOk(jsonObject.getString("IsOK"));
				parsed.setMsg(jsonObject.getString("Msg"));
				// The key starts with a lower-case letter, unlike the matching key in
				// parseShoeCaseReturnTrack. Keys are case-sensitive.
				JSONArray jsonArray=jsonObject.getJSONArray("shoeBoxRepairsFormTraceDetail");
				List<ShoeCaseRepairQueryInfo> list=new ArrayList<ShoeCaseRepairQueryInfo>();
				for(int i=0;i<jsonArray.length();i++){
					jsonObject=jsonArray.getJSONObject(i);
					ShoeCaseRepairQueryInfo item=new ShoeCaseRepairQueryInfo();
					item.setForm_no(jsonObject.getString("strApplyNo"));//申请进度查询列表中的申请编号
					item.setShoecase_no(jsonObject.getString("strShoeBoxCode"));
					item.setRepair_result(jsonObject.getString("strResultDesc"));
					item.setRepair_state(jsonObject.getString("strRepairStatus"));
					item.setShoecase_area(jsonObject.getString("strShoeBoxArea"));
					item.setRepair_type(jsonObject.getString("strShoeBoxType"));
					item.setRemark(jsonObject.getString("strStatus"));
					list.add(item);
				}
				parsed.setQueryList(list);
				// only a fully parsed result is returned
				result=parsed;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * Takes response text rather than a URL. Null text gives null. Empty text makes the JSONObject
	 * constructor throw, which leaves an empty MyInfos.
	 */
	public MyInfos parseMyInfos2(String jsonStr){
		MyInfos myInfos=null;
		if(jsonStr!=null){
			myInfos=new MyInfos();
			try {
				JSONObject jsonobject=new JSONObject(jsonStr);
				jsonobject=jsonobject.getJSONObject("GetMyBaseInfoResult");
				myInfos.setIsOk(jsonobject.getString("IsOK"));
				myInfos.setMsg(jsonobject.getString("Msg"));
				myInfos.setIs_sign(jsonobject.getString("Is_Sign"));
				myInfos.setAccountNo(jsonobject.getString("Account_No"));
				myInfos.setSignDays(jsonobject.getString("Sign_Days"));
				myInfos.setSign_days_count(jsonobject.getString("Sign_Days_Cnt"));
				myInfos.setSign_Cnt(jsonobject.getString("Sign_Cnt"));
				List<MyInfoKeyList> list=new ArrayList<MyInfoKeyList>();
				// Account and sign fields above are read before jsonobject is reused for KeyList
				// entries.
				JSONArray jsonArray=jsonobject.getJSONArray("KeyList");
				for(int i=0;i<jsonArray.length();i++){
					jsonobject=jsonArray.getJSONObject(i);
					MyInfoKeyList keyList=new MyInfoKeyList();
					keyList.setKey(jsonobject.getString("key"));
					keyList.setValue(jsonobject.getString("value"));
					keyList.setColor(jsonobject.getString("color"));
					list.add(keyList);
				}
				myInfos.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return myInfos;
	}
	
	/**
	 * Null and empty text both return null here, because isEmpty covers both. The caller names the
	 * node that holds the fields. If that node is missing, an empty CommonResult is returned.
	 */
	public CommonResult parseSignCountResult(String url,String jsonNodeName){
		CommonResult result=null;
		String jsonStr=requestRaw(url);
		if(!TextUtils.isEmpty(jsonStr)){
			result=new CommonResult();
			try {
				JSONObject jsonObject=new JSONObject(jsonStr).getJSONObject(jsonNodeName);
				result.setIsOk(jsonObject.getString("IsOK"));
				result.setMsg(jsonObject.getString("Msg"));
				result.setNextAction(jsonObject.getString("NextAction"));
				result.setSignCnt(jsonObject.getString("SignCnt"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * Items keep server order. ParentValue is stored as given, and no hierarchy is built here.
	 */
	public HrmSelectBean parseHrmSelect(String url){
		HrmSelectBean hrmBean=null;
		String jsonStr=requestRaw(url);
		if(jsonStr!=null){
			hrmBean=new HrmSelectBean();
			try {
				JSONObject jsonobject=new JSONObject(jsonStr);
				jsonobject=jsonobject.getJSONObject("GetBaseCodeResult");
				hrmBean.setIsOk(jsonobject.getString("IsOK"));
				hrmBean.setMsg(jsonobject.getString("Msg"));
				List<HrmSelectItemBean> list=new ArrayList<HrmSelectItemBean>();
				JSONArray jsonArray=jsonobject.getJSONArray("commoncode");
				for(int i=0;i<jsonArray.length();i++){
					jsonobject=jsonArray.getJSONObject(i);
					HrmSelectItemBean selectItemBean=new HrmSelectItemBean();
					selectItemBean.setParentValue(jsonobject.getString("ParentValue"));
					selectItemBean.setText(jsonobject.getString("Text"));
					selectItemBean.setTypeValue(jsonobject.getString("TypeValue"));
					selectItemBean.setValue(jsonobject.getString("Value"));
					// Every item starts unselected, whatever the server sends.
					selectItemBean.setSelect(false);
					list.add(selectItemBean);
				}
				hrmBean.setSelectList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return hrmBean;
	}
	
	public MicroCollectResult parseMicroCollect(String url){
		MicroCollectResult result=null;
		String jsonStr=requestRaw(url);
		if(jsonStr!=null){
			result=new MicroCollectResult();
			try {
				JSONObject jsonObject=new JSONObject(jsonStr);
				jsonObject=jsonObject.getJSONObject("GetMyCourseCollectResult");
				result.setIsOk(jsonObject.getString("IsOK"));
				result.setMsg(jsonObject.getString("Msg"));
				List<MicroCollectInfo> list=new ArrayList<MicroCollectInfo>();
				JSONArray jsonArray=jsonObject.getJSONArray("CDInfoList");
				for(int i=0;i<jsonArray.length();i++){
					MicroCollectInfo mi=new MicroCollectInfo();
					jsonObject=jsonArray.getJSONObject(i);
					mi.setClassImg(jsonObject.getString("PIC_URL"));
					mi.setClassName(jsonObject.getString("COURSE_NAME"));
					mi.setClassTime(jsonObject.getString("COURSE_TIME"));
					mi.setCourseId(jsonObject.getString("COURSE_ID"));
					mi.setDataId(jsonObject.getString("DATA_ID"));
					mi.setStudyHours(jsonObject.getString("STUDY_HOURS"));
					mi.setUrl(jsonObject.getString("COURSE_DETAIL_URL"));
					mi.setSchId(jsonObject.getString("SCH_ID"));
					list.add(mi);
				}
				result.setMicroiCollectInfo_list(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * Parses the topics and, nested under each topic, its answer options. Any missing key in any
	 * option stops the whole parse. The result is then left without topics.
	 */
	public MicroClassQuestionInfoResult parseMicroClassQuestion(String url){
		MicroClassQuestionInfoResult result=null;
		String jsonStr=requestRaw(url);
		if(jsonStr!=null){
			result=new MicroClassQuestionInfoResult();
			try {
				JSONObject jsonObject=new JSONObject(jsonStr);
				jsonObject=jsonObject.getJSONObject("GetSourceDetailInfoResult");
				result.setIsOk(jsonObject.getString("IsOK"));
				result.setMsg(jsonObject.getString("Msg"));
				result.setCourse_name(jsonObject.getString("COURSE_NAME"));
				result.setOnline_test_times(jsonObject.getString("ONLINE_TEST_TIMES"));
				result.setTopic_num(jsonObject.getString("TOPIC_NUM"));
				result.setPass_score(jsonObject.getString("PASS_SCORE"));
				List<MicroClassTopicInfo> list=new ArrayList<MicroClassTopicInfo>();
				JSONArray jsonarray=jsonObject.getJSONArray("TopicInfo");
				for(int i=0;i<jsonarray.length();i++){
					MicroClassTopicInfo info=new MicroClassTopicInfo();
					jsonObject=jsonarray.getJSONObject(i);
					info.setTopic_id(jsonObject.getString("TOPIC_ID"));
					info.setSubject_desc(jsonObject.getString("SUBJECT_DESC"));
					info.setTest_type(jsonObject.getString("TEST_TYPE"));
					info.setIs_necessary(jsonObject.getString("IS_NECESSARY"));
					// Each topic starts with an empty, non-null answer list, so callers can add
					// answers without a null check.
					info.setAnswer(new ArrayList<>());
					List<MicroClassAnswerOptionInfo> options=new ArrayList<MicroClassAnswerOptionInfo>();
					// OptionsList must be read before the inner loop, because the inner loop
					// overwrites jsonObject with each option. After the inner loop, jsonObject
					// holds the last option, so no topic field may be read after it.
					JSONArray jsonarray1=jsonObject.getJSONArray("OptionsList");
					for(int j=0;j<jsonarray1.length();j++){
						MicroClassAnswerOptionInfo option=new MicroClassAnswerOptionInfo();
						jsonObject=jsonarray1.getJSONObject(j);
						option.setOption_id(jsonObject.getString("OPTION_ID"));
						option.setOption_name(jsonObject.getString("OPTION_NAME"));
						option.setOption_order(jsonObject.getString("OPTION_ORDER"));
						option.setScore_num(jsonObject.getString("SCORE_NUM"));
						// Options start unselected regardless of the response.
						option.setSelected(false);
						options.add(option);
					}
					info.setOptions(options);
					list.add(info);
				}
				result.setTopicInfos(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * Catches every Exception, including failures in encryption, encoding and formatting, and
	 * prints it. Returns null when no response arrives or when anything fails before the list is
	 * created. A failure inside the loop returns the entries parsed so far.
	 */
	public List<SalaryConfirmResult> fetchSalaryConfirm(String workNo,String month){
		List<SalaryConfirmResult> confirmList=null;
		try {
			String token=App.getInstance().getUserToken();
			String url=new UrlConstants().salaryConfirmUrl;
			// The URL template takes three values in this order: token, work number, month. The
			// token is encrypted first and then URL-encoded, so characters from the encrypted text
			// survive as a query value. The month is inserted without encoding.
			url=String.format(url, URLEncoder.encode(AesUtils.encrypt(token)),
					URLEncoder.encode(workNo),month);
			String jsonStr=requestRaw(url);
			if(jsonStr!=null){
				confirmList=new ArrayList<SalaryConfirmResult>();
				JSONObject jsonObject=new JSONObject(jsonStr);
				// The node value is read as text and then parsed a second time as a JSON array.
				JSONArray jsonArray=new JSONArray(jsonObject.getString("GetConfirmState2Result"));
				for(int i=0;i<jsonArray.length();i++){
					jsonObject=jsonArray.getJSONObject(i);
					SalaryConfirmResult result=new SalaryConfirmResult();
					result.setIsOk(jsonObject.getString("IsOK"));
					result.setMsg(jsonObject.getString("Msg"));
					result.setPro1(jsonObject.getString("Pro1"));
					result.setPro2(jsonObject.getString("Pro2"));
					result.setPro3(jsonObject.getString("Pro3"));
					result.setPro4(jsonObject.getString("Pro4"));
					result.setPro5(jsonObject.getString("Pro5"));
					confirmList.add(result);
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return confirmList;
	}
	
	/**
	 * All keys are case-sensitive and must match the server exactly, for example "EmpNO", "WeiBO"
	 * and "DLIDL". A missing key keeps the fields set before it and leaves the rest unset.
	 */
	public UserBaseInfoResult parseUserBaseInfo(String url){
		UserBaseInfoResult userInfo=null;
		String jsonStr=requestRaw(url);
		if(jsonStr!=null){
			userInfo=new UserBaseInfoResult();
			try {
				JSONObject jsonObject=new JSONObject(jsonStr);
				jsonObject=jsonObject.getJSONObject("GetEmpBaseInfoResult");
				userInfo.setCommittee(jsonObject.getString("Committee"));
				userInfo.setDeptName(jsonObject.getString("DeptName"));
				userInfo.setEmpNo(jsonObject.getString("EmpNO"));
				userInfo.setEmpName(jsonObject.getString("EmpName"));
				userInfo.setEmployeeType(jsonObject.getString("EmployeeType"));
				userInfo.setGroupEmail(jsonObject.getString("GroupEmail"));
				userInfo.setHeadShip(jsonObject.getString("HeadShip"));
				userInfo.setInZentariaDate(jsonObject.getString("InZentariaDate"));
				userInfo.setInGroupDate(jsonObject.getString("InGroupDate"));
				userInfo.setInYears(jsonObject.getString("InYears"));
				userInfo.setIsKey(jsonObject.getString("IsKey"));
				userInfo.setIsOK(jsonObject.getString("IsOK"));
				userInfo.setLine(jsonObject.getString("Line"));
				userInfo.setMobileTEL(jsonObject.getString("MobileTEL"));
				userInfo.setMsg(jsonObject.getString("Msg"));
				userInfo.setOfficeTEL(jsonObject.getString("OfficeTEL"));
				userInfo.setOvertimeMode(jsonObject.getString("OvertimeMode"));
				userInfo.setPostLevel(jsonObject.getString("PostLevel"));
				userInfo.setPostRank(jsonObject.getString("PostRank"));
				userInfo.setQq(jsonObject.getString("QQ"));
				userInfo.setShortTEL(jsonObject.getString("ShortTEL"));
				userInfo.setSuiXian(jsonObject.getString("SuiXian"));
				userInfo.setUrgentMan(jsonObject.getString("UrgentMan"));
				userInfo.setUrgentTel(jsonObject.getString("UrgentTel"));
				// The key "RPRTypeID" feeds setPrpTypeID; the names differ in spelling.
				userInfo.setPrpTypeID(jsonObject.getString("RPRTypeID"));
				userInfo.setFactoryID(jsonObject.getString("FactoryID"));
				userInfo.setPersonID(jsonObject.getString("PersonID"));
				userInfo.setWeiBo(jsonObject.getString("WeiBO"));
				userInfo.setWeiXin(jsonObject.getString("WeiXin"));
				userInfo.setWorkFactory(jsonObject.getString("WorkFactory"));
				userInfo.setCorporation(jsonObject.getString("Corporation"));
				userInfo.setPostAbility(jsonObject.getString("PostAbility"));
				userInfo.setControlSystem(jsonObject.getString("ControlSystem"));
				userInfo.setdLIDL(jsonObject.getString("DLIDL"));
				userInfo.setCardEndDate(jsonObject.getString("CardEndDate"));
				userInfo.setEducation(jsonObject.getString("Education"));
				userInfo.setPoliticalAspect(jsonObject.getString("PoliticalAspect"));
				userInfo.setRecruitmentAddress(jsonObject.getString("RecruitmentAddress"));
				userInfo.setRprType(jsonObject.getString("RprType"));
				userInfo.setRprAddress(jsonObject.getString("RprAddress"));
				userInfo.setMarryState(jsonObject.getString("MarryState"));
				userInfo.setLiveStatus(jsonObject.getString("LiveStatus"));
				userInfo.setLiveAddress(jsonObject.getString("LiveAddress"));
				userInfo.setInsuranceNO(jsonObject.getString("InsuranceNO"));
				userInfo.setComputerNO(jsonObject.getString("ComputerNO"));
				userInfo.setInsuranceArea(jsonObject.getString("InsuranceArea"));
				userInfo.setProfessionalName(jsonObject.getString("ProfessionalName"));
				userInfo.setTechnologyName(jsonObject.getString("TechnologyName"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return userInfo;
	}
	
	/**
	 * Returns null when requestRaw gives null and on any parse failure, as in
	 * parseShoeCaseRepairQuery.
	 */
	public ShoeCaseReturnTrackResult parseShoeCaseReturnTrack(String url){
		ShoeCaseReturnTrackResult result=null;
		String jsonStr=requestRaw(url);
		if(jsonStr!=null){
			ShoeCaseReturnTrackResult parsed=new ShoeCaseReturnTrackResult();
			try {
				JSONObject jsonObject=new JSONObject(jsonStr);
				jsonObject=jsonObject.getJSONObject("GetShoeBoxReturnFormTraceByIDResult");
				parsed.setIsOk(jsonObject.getString("IsOK"));
				parsed.setMsg(jsonObject.getString("Msg"));
				List<ShoeCaseReturnInfo> list=new ArrayList<ShoeCaseReturnInfo>();
				JSONArray jsonArray=jsonObject.getJSONArray("ShoeBoxReturnFormTraceDetail");
				for(int i=0;i<jsonArray.length();i++){
					jsonObject=jsonArray.getJSONObject(i);
					ShoeCaseReturnInfo info=new ShoeCaseReturnInfo();
					info.setFormNo(jsonObject.getString("strRETURN_BATCH"));
					info.setHandleAdvice(jsonObject.getString("strRETURN_DESC"));
					info.setStateId(jsonObject.getString("strRETURN_STATUS"));
					info.setHandleState(jsonObject.getString("strSTATUS_DESC"));
					info.setReturnType(jsonObject.getString("strRETURN_TYPE_DESC"));
					// Box code and area are grouped into a nested ShoeCaseInfo. Each entry gets
					// its own instance.
					ShoeCaseInfo shoeCaseInfo=new ShoeCaseInfo();
					shoeCaseInfo.setShoeCaseNo(jsonObject.getString("strRETURN_BOX_CODE"));
					shoeCaseInfo.setShoeCaseArea(jsonObject.getString("strBOX_CODE_AREA"));
					info.setShoeCaseInfo(shoeCaseInfo);
					list.add(info);
				}
				parsed.setReturnList(list);
				// only a fully parsed result is returned
				result=parsed;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * The CommonResult is created only after the text parses as JSON. Malformed text therefore
	 * returns null, while a missing DownloadBookResult node returns an empty CommonResult.
	 */
	public CommonResult parseDownloadBook(String url){
		CommonResult result=null;
		String jsonStr=requestRaw(url);
		if(!TextUtils.isEmpty(jsonStr)){
			try {
				JSONObject jsonObject=new JSONObject(jsonStr);
				result=new CommonResult();
				jsonObject=jsonObject.getJSONObject("DownloadBookResult");
				String isOK=jsonObject.getString("IsOK");
				String msg=jsonObject.getString("Msg");
				result.setIsOk(isOK);
				result.setMsg(msg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * Same as parseSignCountResult, minus SignCnt, and takes response text instead of fetching it.
	 * Null or empty text gives null. A missing node or key leaves a partly filled CommonResult.
	 */
	public CommonResult parseActionResult(String jsonString,String jsonNodeName){
		CommonResult result=null;
		if(!TextUtils.isEmpty(jsonString)){
			result=new CommonResult();
			try {
				JSONObject jsonObject=new JSONObject(jsonString).getJSONObject(jsonNodeName);
				result.setIsOk(jsonObject.getString("IsOK"));
				result.setMsg(jsonObject.getString("Msg"));
				result.setNextAction(jsonObject.getString("NextAction"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
