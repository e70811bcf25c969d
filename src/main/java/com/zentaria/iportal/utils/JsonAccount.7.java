package com.zentaria.iportal.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GetPushListResult;
import com.zentaria.iportal.bean.HappyTiemStandardList;
import com.zentaria.iportal.bean.HappyTimeAnswerList;
import com.zentaria.iportal.bean.HappyTimePraiseResult;
import com.zentaria.iportal.bean.HappyTimeQuestionResult;
import com.zentaria.iportal.bean.HappyTimeTestGetResult;
import com.zentaria.iportal.bean.HappyTimeTitleList;
import com.zentaria.iportal.bean.HappyTimeTitleListInfo;
import com.zentaria.iportal.bean.HappyTimeTopicList;
import com.zentaria.iportal.bean.HappyTimeUserInfo;
import com.zentaria.iportal.bean.HappyTimeWisdomHomeDetailList;
import com.zentaria.iportal.bean.HappyTimeWisdomRingResult;
import com.zentaria.iportal.bean.HappyTimeWisdomStageHomeBean;
import com.zentaria.iportal.bean.MalfeasanceAgreeBean;
import com.zentaria.iportal.bean.MyOrderInfoList;
import com.zentaria.iportal.bean.OrderInfo;
import com.zentaria.iportal.bean.PushData;
import com.zentaria.iportal.bean.TestBean;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps service responses to beans. Each method reads one named root object and copies fields with
 * getString, so every value, numbers included, arrives as text, and a missing key throws
 * JSONException. Exceptions are printed and swallowed. Whether the caller then gets null or a
 * half-filled bean depends on where each method creates its result.
 */
public class JsonAccount {

	/**
	 * Returns null when initData gives null, when the text is not JSON, or when
	 * "GetRingMainResult" is absent. If a later key is missing, the bean comes back with IsOk and
	 * Msg set and no list.
	 */
	public HappyTimeWisdomStageHomeBean getWisdomHomeList(String url){
		String json =initData(url);
		HappyTimeWisdomStageHomeBean  happyTimeWisdomStageHomeBean =null;
		if(json !=null){
			try {
				JSONObject object = new JSONObject(json);
				JSONObject logInfo = object.getJSONObject("GetRingMainResult");
				happyTimeWisdomStageHomeBean = new HappyTimeWisdomStageHomeBean();
				happyTimeWisdomStageHomeBean.setIsOk(logInfo.getString("IsOK"));
				happyTimeWisdomStageHomeBean.setMsg(logInfo.getString("Msg"));
				
				JSONArray ringclass_list = logInfo.getJSONArray("ringclass_list");
				List<HappyTimeWisdomHomeDetailList> list = new ArrayList<HappyTimeWisdomHomeDetailList>();
				
				for (int i = 0; i < ringclass_list.length(); i++) {
					HappyTimeWisdomHomeDetailList hd =  new HappyTimeWisdomHomeDetailList();
					JSONObject jsonObject = ringclass_list.getJSONObject(i);
					hd.setTypeId(jsonObject.getString("type_id"));
					hd.setTypeName(jsonObject.getString("type_name"));
					hd.setUserNum(jsonObject.getString("user_no"));
					hd.setUserName(jsonObject.getString("user_name"));
					hd.setLevel(jsonObject.getString("level"));
					hd.setHeadPicUrl(jsonObject.getString("head_pic_url"));
					hd.setBest_Score(jsonObject.getString("best_score"));
					hd.setWinDays(jsonObject.getString("win_days"));
					hd.setWinRate(jsonObject.getString("win_rate"));
					hd.setUserDept(jsonObject.getString("user_dept"));
					hd.setGameTime(jsonObject.getString("game_time"));
					hd.setChallengeWinRate(jsonObject.getString("challenge_win_rate"));
					
					list.add(hd);
				}
				
				// Reached only when every entry had all twelve keys; one incomplete entry leaves
				// the list unset rather than shortened.
				happyTimeWisdomStageHomeBean.setList(list);
			} catch (JSONException e) {
				
				e.printStackTrace();
			}
		}
		
		return happyTimeWisdomStageHomeBean;
	}
	
	/**
	 * The bean is created only after the root object is found, so bad JSON or a missing
	 * "GetUserInfoResult" yields null; a missing field after that yields a bean filled up to that
	 * field.
	 */
	public HappyTimeUserInfo getUserStageInfo(String url){
		HappyTimeUserInfo happyTimeUserInfo = null;
		String json =initData(url);
		if(json !=null){
			try {
				JSONObject object = new JSONObject(json);
				JSONObject userInfo = object.getJSONObject("GetUserInfoResult");
				
				happyTimeUserInfo  = new HappyTimeUserInfo();
				happyTimeUserInfo.setIsOk(userInfo.getString("IsOK"));
				happyTimeUserInfo.setMsg(userInfo.getString("Msg"));
				happyTimeUserInfo.setUserNum(userInfo.getString("user_no"));
				happyTimeUserInfo.setUserName(userInfo.getString("user_name"));
				happyTimeUserInfo.setDept(userInfo.getString("dept"));
				happyTimeUserInfo.setHeadUrl(userInfo.getString("head_url"));
				happyTimeUserInfo.setLevel(userInfo.getString("level"));
				happyTimeUserInfo.setRightRate(userInfo.getString("right_rate"));
				happyTimeUserInfo.setAllScore(userInfo.getString("all_score"));
				happyTimeUserInfo.setAllRightNum(userInfo.getString("all_right_num"));
				happyTimeUserInfo.setWinRate(userInfo.getString("win_rate"));
				
			} catch (JSONException e) {
				
				e.printStackTrace();
			}
		}
		
		return happyTimeUserInfo;
	}
	
	/**
	 * The result exists before parsing starts, so any non-null response, even an empty string or
	 * invalid JSON, returns a non-null bean; null alone cannot tell the caller that parsing
	 * failed.
	 */
	public HappyTimeQuestionResult getTestQuestionsResult(String url){
		HappyTimeQuestionResult happyTimeQuestionResult = null;
		JSONObject jsonObject = null;
		String json = initData(url);
		if(json!=null){
			try {
				happyTimeQuestionResult = new HappyTimeQuestionResult();
				jsonObject = new JSONObject(json);
				JSONObject happyTimeOj = jsonObject.getJSONObject("GetTestsResult");
				
				happyTimeQuestionResult.setIsOk(happyTimeOj.getString("IsOK"));
				happyTimeQuestionResult.setMsg(happyTimeOj.getString("Msg"));
				happyTimeQuestionResult.setTestId(happyTimeOj.getString("test_id"));
				happyTimeQuestionResult.setTopicQty(happyTimeOj.getString("topic_qty"));
				happyTimeQuestionResult.setLimitSeconds(happyTimeOj.getString("limit_seconds"));
				
				JSONArray topic_list = happyTimeOj.getJSONArray("topic_list");
				List<HappyTimeTopicList> list = new ArrayList<HappyTimeTopicList>();
				for (int i = 0; i < topic_list.length(); i++) {
					HappyTimeTopicList htt = new HappyTimeTopicList();
					JSONObject hp = topic_list.getJSONObject(i);
					htt.setPicUrl(hp.getString("pic_url"));
					htt.setTitle(hp.getString("title"));
					htt.setTopicId(hp.getString("topic_id"));
					
					// A topic without "answer_list", or an answer missing any of its five keys,
					// aborts the whole parse, so setHappyTimeTopicList is never called.
					JSONArray answer_list = hp.getJSONArray("answer_list");
					List<HappyTimeAnswerList> listOther = new ArrayList<HappyTimeAnswerList>();
					for (int j = 0; j < answer_list.length(); j++) {
						HappyTimeAnswerList hta = new HappyTimeAnswerList();
						JSONObject j2 = answer_list.getJSONObject(j);
						hta.setDesc(j2.getString("desc"));
						hta.setOrder(j2.getString("order"));
						hta.setPicUrl(j2.getString("pic_url"));
						hta.setScore(j2.getString("score"));
						hta.setAnswerId(j2.getString("id"));
						listOther.add(hta);
					}
					
					htt.setHappyTimeAnswerList(listOther);
					
					list.add(htt);
				}
				
				happyTimeQuestionResult.setHappyTimeTopicList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return happyTimeQuestionResult;
	}
	
	/**
	 * As in getTestQuestionsResult, a non-null response always gives a non-null bean, possibly
	 * with no fields set.
	 */
	public HappyTimeWisdomRingResult getTestRingResult(String url){
		HappyTimeWisdomRingResult happyTimeWisdomRingResult  = null;
		String json = initData(url);
		if(json!=null){
			try {
				happyTimeWisdomRingResult = new HappyTimeWisdomRingResult();
				JSONObject res = new JSONObject(json).getJSONObject("GetRingResultResult");
				happyTimeWisdomRingResult.setIsOk(res.getString("IsOK"));
				happyTimeWisdomRingResult.setMsg(res.getString("Msg"));
				happyTimeWisdomRingResult.setResult(res.getString("result"));
				happyTimeWisdomRingResult.setNum(res.getString("num"));
				happyTimeWisdomRingResult.setRewardPic(res.getString("reward_pic"));
				happyTimeWisdomRingResult.setRewardType(res.getString("reward_type"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return happyTimeWisdomRingResult;
	}
	
	/**
	 * 获取测试结果数据
	 * @param url
	 * @return
	 */
	public HappyTimeTestGetResult getHappyTimeTestGetResult(String url){
		// Starts non-null and is cleared only when initData returns null; a parse failure still
		// returns this bean with the fields read before the failure.
		HappyTimeTestGetResult appyTimeTestGetResult = new HappyTimeTestGetResult();
		List<HappyTiemStandardList> happyTiemStandardList_list = new ArrayList<HappyTiemStandardList>();
		String json =initData(url);
		if (json!=null) {
			
			try {
				JSONObject jsonObject =new JSONObject(json);
				JSONObject res_ojs = jsonObject.getJSONObject("GetTestResultResult");
				appyTimeTestGetResult.setIsOk(res_ojs.getString("IsOK"));
				appyTimeTestGetResult.setMsg(res_ojs.getString("Msg"));
				appyTimeTestGetResult.setResReport(res_ojs.getString("res_report"));
				appyTimeTestGetResult.setServerIp(res_ojs.getString("SERVER_IP"));
				appyTimeTestGetResult.setResDetail(res_ojs.getString("res_detail"));
				appyTimeTestGetResult.setUserNo(res_ojs.getString("user_no"));
				
				// min_score and max_score are copied as text; no numeric range check happens here.
				JSONArray ojArray=res_ojs.getJSONArray("standard_list");
				for (int i = 0; i < ojArray.length(); i++) {
					JSONObject jsonObject2 = ojArray.getJSONObject(i);
					HappyTiemStandardList happyTiemStandardList = new HappyTiemStandardList();
					happyTiemStandardList.setMaxScore(jsonObject2.getString("max_score"));
					happyTiemStandardList.setMinScore(jsonObject2.getString("min_score"));
					happyTiemStandardList.setRes(jsonObject2.getString("res"));
					happyTiemStandardList_list.add(happyTiemStandardList);
				}
				
				appyTimeTestGetResult.setHappyTiemStandardList(happyTiemStandardList_list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			appyTimeTestGetResult =null;
		}

		return appyTimeTestGetResult;
	}


	// 提交电子请假条签名
	public CommonResult updateVacateBookDialog(Bitmap img, String empNo, String type) {
		Map<String, String> rawParams = null;
		CommonResult cResult = null;
		try {
			if (!TextUtils.isEmpty(empNo)) {
				rawParams = new HashMap<String, String>();
				rawParams.put("IMAGE", AppUtil.enCodeBase64Bitmap(img));
				rawParams.put("empno", AES256Cipher.AES_Encode(empNo));
				// Keys here are lower-case "empno" and "type"; updateLeaveSign sends "EMPNO" and
				// "TYPE", and each request keeps its own spelling.
				rawParams.put("type", type);
				String response = null;
				response = new HttpClientUtil().postRequest(new UrlUtil().VacateImg, rawParams);
				if (!TextUtils.isEmpty(response)) {
					cResult = new CommonResult();
					JSONObject jsonObject = new JSONObject(response);
					// The reply is read under "AgreeOverTimeListResult", the same root key
					// updateLeaveSign reads.
					JSONObject userInfo = jsonObject.getJSONObject("AgreeOverTimeListResult");
					cResult.setIsOk(userInfo.getString("IsOK"));
					cResult.setMsg(userInfo.getString("Msg"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cResult;
	}
	
	/**
	 * 获取同意服务、条款、及满意度调查是否可以展现的状态
	 * @param url
	 * @return MalfeasanceAgreeBean
	 */
	public MalfeasanceAgreeBean getAgreeServiceTermsStatus(String url){
		String json = null;
		MalfeasanceAgreeBean malfeasanceAgreeBean = null;
		try {
			json = initData(url);
			if (json != null) {
				JSONObject jsonObject = new JSONObject(json);
				malfeasanceAgreeBean = new MalfeasanceAgreeBean();
				JSONObject userInfo = jsonObject.getJSONObject("GetMainPageInfoResult");
				String isOk = userInfo.getString("IsOK");
				String msg = userInfo.getString("Msg");
				String isSignClause = userInfo.getString("IsSignClause");
				String isSignReward = userInfo.getString("IsSignReward");
				String hasPaScreen = userInfo.getString("HasPaScreen");
				String showTitle = userInfo.getString("ShowTitle");
				String Id = userInfo.getString("ID");
				String Content_URL = userInfo.getString("Content_URL");
				String Button_Text = userInfo.getString("Button_Text");
				malfeasanceAgreeBean.setIsOk(isOk);
				malfeasanceAgreeBean.setMsg(msg);
				malfeasanceAgreeBean.setSignClause(isSignClause);
				malfeasanceAgreeBean.setSignReward(isSignReward);
				malfeasanceAgreeBean.setHasPaScreen(hasPaScreen);
				malfeasanceAgreeBean.setShowTitle(showTitle);
				malfeasanceAgreeBean.setId(Id);
				malfeasanceAgreeBean.setContentUrl(Content_URL);
				malfeasanceAgreeBean.setButtonText(Button_Text);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return malfeasanceAgreeBean;
	}
	
	/**
	 * Invalid JSON returns null; a parsable reply without "SignClauseResult" or its two fields
	 * returns a CommonResult with nothing set.
	 */
	public CommonResult agreeServiceTermsStatus(String url){
		String json = null;
		CommonResult cResult = null;
		try {
			json = initData(url);
			if (json != null) {
				JSONObject jsonObject = new JSONObject(json);
				 cResult = new CommonResult();
				JSONObject userInfo = jsonObject.getJSONObject("SignClauseResult");
				String isOk = userInfo.getString("IsOK");
				String msg = userInfo.getString("Msg") ;
				cResult.setIsOk(isOk);
				cResult.setMsg(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cResult;
	}
	
	// 更新用户签名
	public CommonResult updateLeaveSign(String type, Bitmap img, String empNo) {
		Map<String, String> rawParams = null;
		CommonResult cResult = null;
		try {
			if (!TextUtils.isEmpty(empNo)) {
				rawParams = new HashMap<String, String>();
				rawParams.put("IMAGE", AppUtil.enCodeBase64Bitmap(img));
				rawParams.put("EMPNO", AES256Cipher.AES_Encode(empNo));
				rawParams.put("TYPE", type);
				String response = null;
				response = new HttpClientUtil().postRequest(new UrlUtil().LEAVE_SIGN, rawParams);
				if (!TextUtils.isEmpty(response)) {
					cResult = new CommonResult();
					JSONObject jsonObject = new JSONObject(response);
					JSONObject userInfo = jsonObject.getJSONObject("AgreeOverTimeListResult");
					cResult.setIsOk(userInfo.getString("IsOK"));
					cResult.setMsg(userInfo.getString("Msg"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cResult;
	}

	/**
	 * Posts a fixed JSON body to LOAD_TODAY through postRequest2 rather than a form map.
	 */
	public TestBean getTestBean() {
		TestBean mTestBean = null;
		String otherParams = null;
		try {
			// JSON body whose "input" value is itself a JSON string
			otherParams ="{\"input\":\"{\\\"actionname\\\":\\\"SelectMyTasks\\\",\\\"@RemotingServiceName\\\":\\\"ToDay\\\",\\\"userName\\\":\\\"F0000000\\\",\\\"statusCode\\\":\\\"D\\\"}\"}";
			String response = null;
			response = new HttpClientUtil().postRequest2(new UrlUtil().LOAD_TODAY, otherParams);
			if (!TextUtils.isEmpty(response)) {
				mTestBean = new TestBean();
				JSONObject mData = new JSONObject(response);
				// "d" holds the array as a JSON string, so it is read with getString and parsed a
				// second time.
				String array = mData.getString("d");
				JSONArray jArray = new JSONArray(array);
				// Each entry overwrites the same bean, so only the last entry's values survive; an
				// empty array returns a bean with nothing set.
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject object = jArray.getJSONObject(i);
					mTestBean.setSysID(object.getString("sysID"));
					mTestBean.setTaskNo(object.getString("taskNo"));
					mTestBean.setStatus(object.getString("status"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return mTestBean;
	}

	/**
	 * 获取测试题目列表数据
	 * @param url
	 * @return
	 */
	public HappyTimeTitleList getHappyTimeTitleList(String url){
		HappyTimeTitleList happyTimeTitleList = new HappyTimeTitleList();
		List<HappyTimeTitleListInfo> HappyTimeTitleListInfo_list =new ArrayList<HappyTimeTitleListInfo>();
		
		String json = initData(url);
		if(json!=null){
			try {
				JSONObject object = new JSONObject(json);
				JSONObject logInfo = object.getJSONObject("GetTestListPageResult");
				happyTimeTitleList.setIsOk(logInfo.getString("IsOK"));
				happyTimeTitleList.setMsg(logInfo.getString("Msg"));
				
				JSONArray jsonArray=logInfo.getJSONArray("testlibrary");
				for (int i = 0; i < jsonArray.length(); i++) {
					HappyTimeTitleListInfo happyTimeTitleListInfo = new HappyTimeTitleListInfo();
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					happyTimeTitleListInfo.setPraiseTimes(jsonObject.getString("praise_times"));
					happyTimeTitleListInfo.setTestId(jsonObject.getString("test_id"));
					happyTimeTitleListInfo.setTestName(jsonObject.getString("test_name"));
					happyTimeTitleListInfo.setTestTimes(jsonObject.getString("test_times"));
					happyTimeTitleListInfo.setTypeId(jsonObject.getString("type_id"));
					happyTimeTitleListInfo.setTypeName(jsonObject.getString("type_name"));
					happyTimeTitleListInfo.setPraiseFlag(jsonObject.getString("praise_flag"));
					happyTimeTitleListInfo.setIsNew(jsonObject.getString("is_new"));
					
					HappyTimeTitleListInfo_list.add(happyTimeTitleListInfo);
				}
				
				happyTimeTitleList.setHappyTimeTitleInfolist(HappyTimeTitleListInfo_list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			happyTimeTitleList =null;
		}
		return happyTimeTitleList;
	}
	
	/**
	 * 提交评论
	 * @param url
	 * @return
	 */
	public HappyTimePraiseResult getHappyTimePublishComment(String url){
		String strRes = initData(url);
		HappyTimePraiseResult cResult=null;
		if (strRes != null) {
			cResult = new HappyTimePraiseResult();
			try {
				 JSONObject jObject= new JSONObject(strRes);
				 JSONObject jObject2=jObject.getJSONObject("SetPraiseResult");
				 cResult.setIsOk(jObject2.getString("IsOK"));
				 cResult.setMsg(jObject2.getString("Msg"));
				 cResult.setServerIp(jObject2.getString("SERVER_IP"));
				 cResult.setResFlag(jObject2.getString("res_flag"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return cResult;
	}
	
	/**
	 * Null or empty responses return null; unlike the null-only checks elsewhere, an empty string
	 * never reaches the JSON parser.
	 */
	public CommonResult connectPushServer(String url){
		String json = initData(url);
		CommonResult cResult = null;
		if (!TextUtils.isEmpty(json)) {
			cResult = new CommonResult();
			try {
				JSONObject object = new JSONObject(json);
				JSONObject object2 = object.getJSONObject("ConnectPushServerResult");
				cResult.setIsOk(object2.getString("IsOK"));;
				cResult.setMsg(object2.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return cResult;
	}
	
	/**
	 * The bean is created once the root object is found; a missing "PushData" array leaves IsOk
	 * and Msg set and the list unset.
	 */
	public GetPushListResult getPushListResult(String url){
		String json = initData(url);
		GetPushListResult getPushListResult = null;
		if (!TextUtils.isEmpty(json)) {
			try {
				JSONObject object = new JSONObject(json);
				JSONObject object2 = object.getJSONObject("GetPushListResult");
				getPushListResult = new GetPushListResult();
				getPushListResult.setIsOk(object2.getString("IsOK"));
				getPushListResult.setMsg(object2.getString("Msg"));
				
				JSONArray jArray = object2.getJSONArray("PushData");
				List<PushData> list =new ArrayList<PushData>();
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jObject2 = jArray.getJSONObject(i);
					PushData pData = new PushData();
					pData.setContent(jObject2.getString("Content"));
					pData.setPushDate(jObject2.getString("PushDate"));
					pData.setPushTime(jObject2.getString("PushTime"));
					pData.setTitle(jObject2.getString("Title"));
					pData.setEventType(jObject2.getString("EventType"));
					pData.setEventArgs(jObject2.getString("EventArgs"));
					pData.setPageTitle(jObject2.getString("PageTitle"));
					pData.setReadFlag(jObject2.getString("ReadFlag"));
					pData.setMsgID(jObject2.getString("MsgID"));
					pData.setValueData(jObject2.getString("ValueData"));
					// The JSON keys "TitleColor" and "IconUrl" feed setters with different names.
					pData.setTitle_color(jObject2.getString("TitleColor"));
					pData.setIcon_type_url(jObject2.getString("IconUrl"));
					list.add(pData);
				}
				getPushListResult.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return getPushListResult;
	}
	
	/**
	 * 解析以 flag 为键的通用结果
	 * @param url
	 * @param flag
	 * @return
	 */
	public CommonResult getCommonResult(String url ,String flag) {
		String jsonArray = initData(url);
		CommonResult commonResult = null;
		JSONObject jsonObject2;
		if (!TextUtils.isEmpty(jsonArray)) {
			commonResult = new CommonResult();
			try {
				JSONObject jObject = new JSONObject(jsonArray);
				jsonObject2 = jObject.getJSONObject(flag);
				commonResult.setIsOk(jsonObject2.getString("IsOK"));
				commonResult.setMsg(jsonObject2.getString("Msg"));
				commonResult.setNextAction(jsonObject2.getString("NextAction"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return commonResult;
	}

	public CommonResult getCheckPWDResult(String url) {
		String json = initData(url);
		CommonResult cResult = null;
		if (!TextUtils.isEmpty(json)) {
			cResult = new CommonResult();
			try {
				JSONObject object = new JSONObject(json);
				JSONObject object2 = object.getJSONObject("CheckPasswordResult");
				cResult.setIsOk(object2.getString("IsOK"));
				cResult.setMsg(object2.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return cResult;
	}
	
	/**
	 * Catches Exception, not just JSONException, so any runtime failure during parsing also
	 * returns the bean as far as it got.
	 */
	public MyOrderInfoList getMyOrdersInfo(String url){
		String json = initData(url);
		MyOrderInfoList result = null;
		if (json != null) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				result = new MyOrderInfoList();
				
				JSONObject orderObject = jsonObject.getJSONObject("GetMyOrderResult");
				
				result.setIsOk(orderObject.getString("IsOK"));
				result.setMsg(orderObject.getString("Msg"));
				
				JSONArray jsonArray = orderObject.getJSONArray("orderList");
				List<OrderInfo> orderInfos = new ArrayList<OrderInfo>();
				for (int i = 0; i < jsonArray.length(); i++) {
					OrderInfo orderInfo = new OrderInfo();
					JSONObject object = jsonArray.getJSONObject(i);
					
					orderInfo.setOrderId(object.getString("OrderNO"));
					orderInfo.setWebUrl(object.getString("OrderURL"));
					orderInfo.setOrderImageUrl(object.getString("PicURL"));
					orderInfo.setProductDesc(object.getString("ProductDesc"));
					orderInfo.setProductName(object.getString("ProductName"));
					
					orderInfos.add(orderInfo);
				}
				result.setOrderInfos(orderInfos);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * Non-null for any non-null response; fields are set only if "SetNoticePraiseResult" and both
	 * keys are present.
	 */
	public CommonResult getDianZanResult(String url) {
		String strRes = initData(url);
		CommonResult cResult=null;
		if (strRes != null) {
			cResult = new CommonResult();
			try {
				 JSONObject jObject= new JSONObject(strRes);
				 JSONObject jObject2=jObject.getJSONObject("SetNoticePraiseResult");
				 cResult.setIsOk(jObject2.getString("IsOK"));
				 cResult.setMsg(jObject2.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return cResult;
	}
}
