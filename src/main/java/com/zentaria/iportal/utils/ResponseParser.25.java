package com.zentaria.iportal.utils;
import android.graphics.Bitmap;
import android.text.TextUtils;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.bean.AbnormalAttendanceInfo;
import com.zentaria.iportal.bean.AbnormalReason;
import com.zentaria.iportal.bean.CardType;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.ContractResult;
import com.zentaria.iportal.bean.ContractResultDetail;
import com.zentaria.iportal.bean.CreditQuery;
import com.zentaria.iportal.bean.CreditQueryList;
import com.zentaria.iportal.bean.CreditTargetList;
import com.zentaria.iportal.bean.CreditTtlTime;
import com.zentaria.iportal.bean.EmpBaseDataResult;
import com.zentaria.iportal.bean.EmpGroupList;
import com.zentaria.iportal.bean.EmpInfoList;
import com.zentaria.iportal.bean.HrmBean;
import com.zentaria.iportal.bean.HrmSevenList;
import com.zentaria.iportal.bean.HrmSixList;
import com.zentaria.iportal.bean.MicroMyVacateBean;
import com.zentaria.iportal.bean.QuestionnaireSurveyInfo;
import com.zentaria.iportal.bean.QuestionnaireSurveyResult;
import com.zentaria.iportal.bean.RechargeSaleBean;
import com.zentaria.iportal.bean.RechargeSaleListBean;
import com.zentaria.iportal.life.bean.LifeMyQuestionBean;
import com.zentaria.iportal.life.bean.LifeMyQuestionItemBean;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns JSON service replies into result beans. Each parser reads one wrapper object named after
 * the call, such as "GetVIIDataResult", and takes "IsOK" and "Msg" from it first. A null response
 * gives null. Once a response is present the bean is created before parsing, so a JSONException
 * midway returns a partly filled bean, not null.
 */
public class ResponseParser {
	private static String TAG = "q0";

	public HrmBean parseMenuList(String reqParam) {
		HrmBean bean = null;
		String response = requestRaw(reqParam);
		// Only null is turned away here. An empty string reaches the JSONObject constructor,
		// throws, and leaves a bean with no fields set.
		if (response != null) {
			bean = new HrmBean();
			try {
				JSONObject root = new JSONObject(response);
				JSONObject result = root.getJSONObject("GetVIIDataResult");
				bean.setIsOk(result.getString("IsOK"));
				bean.setMsg(result.getString("Msg"));
				
				List<HrmSevenList> hrmSevenList = new ArrayList<HrmSevenList>();
				// getJSONArray and every getString below throw when a key is missing, which ends
				// the whole loop. The list is attached only after the loop, so one bad element
				// leaves IsOk and Msg set and the list unset.
				JSONArray hrmSeven_list = result.getJSONArray("List");
				for(int i = 0; i < hrmSeven_list.length(); i++){
					JSONObject temp = hrmSeven_list.getJSONObject(i);
					HrmSevenList hrmSeven = new HrmSevenList();
					
					hrmSeven.setId(temp.getString("Id"));
					hrmSeven.setItemCtrl(temp.getString("ItemCtrl"));
					hrmSeven.setCheckStatus(temp.getString("CheckStatus"));
					hrmSeven.setCheckStatusIcon(temp.getString("CheckStatusIcon"));
					hrmSeven.setCompanyName(temp.getString("CompanyName"));
					hrmSeven.setDepartment(temp.getString("Department"));
					hrmSeven.setDescn(temp.getString("Descn"));
					hrmSeven.setEndDate(temp.getString("EndDate"));
					hrmSeven.setIndustryText(temp.getString("IndustryText"));
					hrmSeven.setIndustryVal(temp.getString("IndustryVal"));
					hrmSeven.setLeavingReason(temp.getString("LeavingReason"));
					hrmSeven.setPerformance(temp.getString("Performance"));
					hrmSeven.setPost(temp.getString("Post"));
					hrmSeven.setSizeText(temp.getString("SizeText"));
					hrmSeven.setSizeVal(temp.getString("SizeVal"));
					hrmSeven.setStartDate(temp.getString("StartDate"));
					hrmSeven.setTypeText(temp.getString("TypeText"));
					hrmSeven.setTypeVal(temp.getString("TypeVal"));
					
					hrmSevenList.add(hrmSeven);
					
				}
				bean.setHrmSevenList(hrmSevenList);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return bean;
	}
	/**
	 * 提交请假
	 * @param requestParameter
	 * @return
	 */
	public MicroMyVacateBean parseInsertMyLeave(String requestParameter) {
		// Any Exception is caught here, not just JSONException, so runtime errors while parsing
		// also yield a bean holding whatever was set before them.
		MicroMyVacateBean bean = null;
		String response = requestRaw(requestParameter);
		if (response != null) {
			bean = new MicroMyVacateBean();
			try {
				JSONObject root = new JSONObject(response);
				JSONObject result = root.getJSONObject("InsertMyLeaveResult");
				bean.setIsOk(result.getString("IsOK"));
				bean.setMsg(result.getString("Msg"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bean;
	}
	
	/**
	 * 获取消息列表信息
	 * @param requestParameter
	 * @return
	 */
	public LifeMyQuestionBean parseMessageList(String requestParameter) {
		LifeMyQuestionBean lifeMyQuestionBean = null;
		String response = requestRaw(requestParameter);
		if (response != null) {
			lifeMyQuestionBean = new LifeMyQuestionBean();
			try {
				JSONObject root = new JSONObject(response);
				JSONObject result = root.getJSONObject("GetMessageResult");
				lifeMyQuestionBean.setIsOk(result.getString("IsOK"));
				lifeMyQuestionBean.setMsg(result.getString("Msg"));
				JSONArray List = result.getJSONArray("messageDetail");
				// The list holds LifeMyQuestionItemBean items. All seven keys must be present in
				// every element, or the list is never attached.
				List dataList = null;
				dataList = new ArrayList();
				for (int i = 0; i < List.length(); i++) {
					JSONObject temp = List.getJSONObject(i);
					LifeMyQuestionItemBean item = new LifeMyQuestionItemBean();
					item.setMessageType(temp.getString("MessageType"));
					item.setContentType(temp.getString("ContentType"));
					item.setContent(temp.getString("Content"));
					item.setCreateTime(temp.getString("CreateTime"));
					item.setAnswer(temp.getString("Answer"));
					item.setAnswerTime(temp.getString("AnswerTime"));
					item.setMessageState(temp.getString("MessageState"));
					dataList.add(item);
				}
				lifeMyQuestionBean.setList(dataList);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return lifeMyQuestionBean;
	}
	
	/**
	 * 确认补助
	 * @param requestParameter
	 * @return
	 */
	public CommonResult parseConfirmSubsidy(String requestParameter) {
		CommonResult bean = null;
		String response = requestRaw(requestParameter);
		// isEmpty rejects both null and "" here, so an empty response returns null rather than an
		// empty CommonResult, unlike the null-only checks in the other parsers.
		if (!TextUtils.isEmpty(response)) {
			bean = new CommonResult();
			try {
				JSONObject root = new JSONObject(response);
				JSONObject result = root.getJSONObject("ConfirmSubsidyResult");
				bean.setIsOk(result.getString("IsOK"));
				bean.setMsg(result.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return bean;
	}
	
	//--------------------------获取个人基本信息-------------------------
		public EmpBaseDataResult parseEmpBaseData(String requestParam) {
			EmpBaseDataResult empBaseDataResult = null;
			String response = requestRaw(requestParam);
			if (response != null) {
				empBaseDataResult = new EmpBaseDataResult();
				
				try {
					JSONObject root = new JSONObject(response);
					JSONObject result = root.getJSONObject("GetEmpBaseDataResult");
					
					empBaseDataResult.setIsOk(result.getString("IsOK"));
					empBaseDataResult.setMsg(result.getString("Msg"));
					
					List<EmpGroupList> empGroupList_list = new ArrayList<EmpGroupList>();
					// The group list is read as a string and parsed again. This accepts the field
					// either as a JSON array or as a string holding array text, because getString
					// turns an array value into its JSON text.
					JSONArray empGroupList = new JSONArray(result.getString("EmpGroupList"));
					for(int i = 0; i < empGroupList.length(); i++){
						JSONObject temp = empGroupList.getJSONObject(i);
						EmpGroupList empGroup = new EmpGroupList();
						empGroup.setTitle(temp.getString("Title"));
						
						// The same string-then-parse rule applies to each group's nested
						// "EmpInfoList", and each group gets its own Key/Value list.
						JSONArray empInfoList = new JSONArray(temp.getString("EmpInfoList"));
						List<EmpInfoList> empInfoList_list = new ArrayList<EmpInfoList>();
						for( int j = 0 ; j < empInfoList.length(); j ++ ){
							JSONObject temp2 = empInfoList.getJSONObject(j);
							EmpInfoList empInfo = new EmpInfoList();
							empInfo.setKey(temp2.getString("Key"));
							empInfo.setValue(temp2.getString("Value"));
							empInfoList_list.add(empInfo);
						}
						empGroup.setEmpInfoList_list(empInfoList_list);
						
						empGroupList_list.add(empGroup);
					}
					
					empBaseDataResult.setEmpGroupList_list(empGroupList_list);
					
				}catch (JSONException e) {
					e.printStackTrace();
				}
			}

			return empBaseDataResult;
		}
		
		/**
		 * 提交薪资单图片
		 * 
		 * @param salaryMonth
		 *            薪资月份
		 * @param type
		 * @param bitmap
		 * @param empno
		 * @param deviceId
		 * @return
		 */
		public CommonResult submitSalaryImage(String salaryMonth, String type, Bitmap bitmap, String empno, String deviceId) {
			// Returns null without any request when empno is null or empty. It also returns null
			// for an empty reply, or when encryption, image encoding or posting throws.
			CommonResult commonResult = null;

			try {
				if (!TextUtils.isEmpty(empno)) {
					Map<String, String> paramsMap = new HashMap<String, String>();
					// Only EMPNO and SALARYMONTH go through AesUtils. IMAGE is PNG-encoded, while
					// TYPE, DEVICEID and the fixed APPID "1" are sent as given.
					paramsMap.put("EMPNO", AesUtils.encrypt(empno));
					paramsMap.put("SALARYMONTH", AesUtils.encrypt(salaryMonth));
					paramsMap.put("IMAGE", CommonUtils.encodeBitmapPng(bitmap));
					paramsMap.put("TYPE", type);
					paramsMap.put("APPID", "1");
					paramsMap.put("DEVICEID", deviceId);
					HttpHelper httpHelper = new HttpHelper();

					String response = httpHelper.postForm(new UrlConstants().salaryImageUploadUrl, paramsMap);
					if (!TextUtils.isEmpty(response)) {
						// The bean exists before parsing. A reply that is not valid JSON or lacks
						// the expected keys returns a CommonResult with fields unset, not null.
						commonResult = new CommonResult();
						JSONObject root;
						root = new JSONObject(response);
						JSONObject result = root.getJSONObject("AgreeOverTimeListResult");
						commonResult.setIsOk(result.getString("IsOK"));
						commonResult.setMsg(result.getString("Msg"));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return commonResult;
		}
		
		
		/**
		 * Fills department and employee fields, then card types, then abnormal reasons. A missing
		 * scalar key stops parsing before either list is read.
		 */
		public AbnormalAttendanceInfo parseFoxEmpBaseInfo(String reqParam){
			AbnormalAttendanceInfo info =null;
			
			String response=requestRaw(reqParam);
			if (response != null) {
				info=new AbnormalAttendanceInfo();
				try {
					JSONObject root=new JSONObject(response);
					JSONObject result=root.getJSONObject("GetFoxEmpBaseInfoResult");
					info.setIsOk(result.getString("IsOK"));
					info.setMsg(result.getString("Msg"));
					
					info.setDeptName(result.getString("DeptName"));
					info.setDeptId(result.getString("DeptId"));
					info.setDeptCode(result.getString("DeptCode"));
					info.setEmpNo(result.getString("EmpNo"));
					info.setEmpName(result.getString("EmpName"));
					info.setIsZusign(result.getString("ZuDept"));
					info.setWorkFactory(result.getString("WorkFactory"));
					info.setApproveLevel(result.getString("ApproveLevel"));
					
					List<CardType> cardTypes = new ArrayList<CardType>();
					JSONArray cards = result.getJSONArray("FCardType");
					for(int i=0;i<cards.length();i++){
						CardType cardType = new CardType();
						JSONObject temp = cards.getJSONObject(i);
						cardType.setCardTypeId(temp.getString("Id"));
						cardType.setCardType(temp.getString("ExCardType"));
						cardTypes.add(cardType);
					}
					info.setCardTypes(cardTypes);
					
					// Reasons are read only after card types are attached, so a failure here still
					// leaves the card types on the result.
					List<AbnormalReason> reasons = new ArrayList<AbnormalReason>();
					JSONArray reasonArray = result.getJSONArray("FReason");
					for(int i=0;i<reasonArray.length();i++){
						AbnormalReason reason = new AbnormalReason();
						JSONObject temp = reasonArray.getJSONObject(i);
						reason.setReason(temp.getString("EReason"));
						reason.setReasonId(temp.getString("Id"));
						reasons.add(reason);
					}
					info.setReasons(reasons);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			return info;
		}
		
		
		//-------------------温馨提示-------------------------------------------
		public CommonResult parseWarmTip(String urlStr) {
			CommonResult result = null;
			String response = requestRaw(urlStr);
			if (response != null) {
				result = new CommonResult();

				JSONObject root;
				try {
					root = new JSONObject(response);
					JSONObject responseResult = root.getJSONObject("GetWarmTipResult");
					result.setIsOk(responseResult.getString("IsOK"));
					result.setMsg(responseResult.getString("Msg"));

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return result;
		}
		
		//-----------------------证照维护--------------------------------------
		public HrmBean parseVIData(String url){
			// Same rule as parseMenuList: every "List" element must carry all eleven keys, or the
			// list stays unset.
			HrmBean hrmBean = null;
			String response = requestRaw(url);
			if(response != null){
				hrmBean = new HrmBean();
				try{
					JSONObject root = new JSONObject(response);
					JSONObject result = root.getJSONObject("GetVIDataResult");
					hrmBean.setIsOk(result.getString("IsOK"));
					hrmBean.setMsg(result.getString("Msg"));
					
					List<HrmSixList> hrmSixList = new ArrayList<HrmSixList>();
					JSONArray hrmSix_list = result.getJSONArray("List");
					for(int i = 0; i < hrmSix_list.length(); i++){
						JSONObject temp = hrmSix_list.getJSONObject(i);
						HrmSixList hrmSix = new HrmSixList();
						
						hrmSix.setId(temp.getString("Id"));
						hrmSix.setItemCtrl(temp.getString("ItemCtrl"));
						hrmSix.setCheckStatus(temp.getString("CheckStatus"));
						hrmSix.setCheckStatusIcon(temp.getString("CheckStatusIcon"));
						hrmSix.setExpiryDate(temp.getString("ExpiryDate"));
						// The "IssuingAgency" key fills the text field. Unlike license name and
						// type, it has no separate value key.
						hrmSix.setIssuingAgencyText(temp.getString("IssuingAgency"));
						hrmSix.setLicenseNameText(temp.getString("LicenseNameText"));
						hrmSix.setLicenseNameVal(temp.getString("LicenseNameVal"));
						hrmSix.setLicenseNo(temp.getString("LicenseNo"));
						hrmSix.setLicenseTypeText(temp.getString("LicenseTypeText"));
						hrmSix.setLicenseTypeVal(temp.getString("LicenseTypeVal"));
						
						hrmSixList.add(hrmSix);
					}
					hrmBean.setHrmSixList(hrmSixList);
				}catch(JSONException e){
					e.printStackTrace();
				}
			}
			return hrmBean;
		}
		
		//-----------------------学分查询--------------------------------------------------------
		public CreditQuery parseCreditInfo(String requestParam) {
			CreditQuery creditQuery = null;
			String response = requestRaw(requestParam);
			if (response != null) {
				creditQuery = new CreditQuery();
				
				try {
					JSONObject root = new JSONObject(response);
					JSONObject result = root.getJSONObject("GetCreditInfoResult");
					
					creditQuery.setIsOk(result.getString("IsOK"));
					creditQuery.setMsg(result.getString("Msg"));
					
					List<CreditQueryList> creditQueryList_List = new ArrayList<CreditQueryList>();
					List<CreditTargetList> creditTargetList_List = new ArrayList<CreditTargetList>();
					List<CreditTtlTime> ctt_List = new ArrayList<CreditTtlTime>();
					
					// All three arrays are fetched before any loop. If any one of the three keys
					// is missing, none of the lists is attached, even those whose arrays are
					// present.
					JSONArray creditquery_list = result.getJSONArray("CreditDetail");
					JSONArray credittarget_list = result.getJSONArray("CreditTarget");
					JSONArray creditttl_list = result.getJSONArray("CreditTTL");
					
					// An empty array skips the loop but still attaches an empty list, so a
					// complete parse always leaves all three lists non-null.
					if(creditttl_list.length() != 0){
						for(int k = 0; k < creditttl_list.length(); k++){
							CreditTtlTime creditTTL = new CreditTtlTime();
							JSONObject temp3 = creditttl_list.getJSONObject(k);
							
							creditTTL.setTtlScore(temp3.getString("TTL_SCORE"));
							creditTTL.setYearDefine(temp3.getString("YEAR_DEFINE"));
							ctt_List.add(creditTTL);
						}
					}
					// Lists are attached in the order TTL, detail, target. An exception in a later
					// loop leaves the earlier lists set and the later ones unset.
					creditQuery.setCtt(ctt_List);
					if(creditquery_list.length() != 0){
						for(int i = 0; i < creditquery_list.length(); i++){
							CreditQueryList creditQueryList = new CreditQueryList();
							JSONObject temp = creditquery_list.getJSONObject(i);
							
							creditQueryList.setCreditClass(temp.getString("STUDY_CLASS"));
							creditQueryList.setCreditType(temp.getString("CLASS_TYPE"));
							
							creditQueryList.setCreditCount(temp.getString("CREDIT_SCORE"));
							creditQueryList.setCreditTime(temp.getString("STUDY_DATE"));
							creditQueryList.setCreditYesOrNo(temp.getString("IS_TEACHER"));
							creditQueryList.setStudyHours(temp.getString("STUDY_HOURS"));
							
							creditQueryList_List.add(creditQueryList);
						}
					}
					creditQuery.setList(creditQueryList_List);
					
					if(credittarget_list.length() != 0){
						for(int j = 0; j < credittarget_list.length(); j++){
							CreditTargetList creditTargetList = new CreditTargetList();
							JSONObject temp2 =credittarget_list.getJSONObject(j);
							
							creditTargetList.setClassType(temp2.getString("CLASS_TYPE"));
							creditTargetList.setPlanScore(temp2.getString("PLAN_SCORE"));
							creditTargetList.setActualScore(temp2.getString("ACTUAL_SCORE"));
							creditTargetList.setIsTtl(temp2.getString("IS_TTL"));
							// These two keys use different casing from the other fields and must
							// match the reply exactly, since org.json keys are case-sensitive.
							creditTargetList.setMinScore(temp2.getString("min_score"));
							creditTargetList.setAchieveRate(temp2.getString("Achieve_rate"));
							// 接口返回中可能没有 Color 字段，需先判断
							if(temp2.has("Color")){
								creditTargetList.setColor(temp2.getString("Color"));
							}
							creditTargetList_List.add(creditTargetList);
						}
					}
					creditQuery.setList1(creditTargetList_List);
					
				}catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return creditQuery;
		}
		
		
		/**
		 * 调查问卷列表
		 * @param requestParameter
		 * @return
		 */
		public QuestionnaireSurveyResult parseSurveyList(String requestParameter) {
			// The result is built before the request and set to null only when the response is
			// null. A parse failure returns a non-null result whose survey list may be unset.
			QuestionnaireSurveyResult qsr = new QuestionnaireSurveyResult();
			List<QuestionnaireSurveyInfo> qsrInfo_list = new ArrayList<QuestionnaireSurveyInfo>();
			String response = requestRaw(requestParameter);

			if (response != null) {

				try {
					JSONObject root = new JSONObject(response);
					JSONObject result = root.getJSONObject("GetSurveyListResult");

					qsr.setIsOk(result.getString("IsOK"));
					qsr.setMsg(result.getString("Msg"));

					JSONArray surveyList = result.getJSONArray("SurveyList");
					for (int i = 0; i < surveyList.length(); i++) {

						QuestionnaireSurveyInfo qsrInfo = new QuestionnaireSurveyInfo();
						JSONObject temp = surveyList.getJSONObject(i);

						qsrInfo.setEmpNumber(temp.getString("EmpNum"));
						qsrInfo.setLinkTo(temp.getString("LinkTo"));
						qsrInfo.setSurveyID(temp.getString("SurveyID"));
						qsrInfo.setSurveyName(temp.getString("SurveyName"));

						qsrInfo_list.add(qsrInfo);

					}
					qsr.setQuestionnaireSurveyInfo_list(qsrInfo_list);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				qsr = null;
			}

			return qsr;

		}
		
		/**
		 * 充值营销接口:GetFoxSaleList
		 * @param requestParameter
		 * @return
		 */
		public RechargeSaleBean parseFoxSaleList(String requestParameter){
			// "Img" and "Url" at the top level are required along with IsOK and Msg. A missing one
			// stops parsing before the list is read.
			RechargeSaleBean rechargeSite = null;
			String response = requestRaw(requestParameter);
			if(response != null){
				rechargeSite = new RechargeSaleBean();
				try{
					JSONObject root = new JSONObject(response);
					JSONObject result = root.getJSONObject("GetFoxSaleListResult");
					rechargeSite.setIsOk(result.getString("IsOK"));
					rechargeSite.setMsg(result.getString("Msg"));
					rechargeSite.setImg(result.getString("Img"));
					rechargeSite.setUrl(result.getString("Url"));
					
					JSONArray rechargeSiteList =result.getJSONArray("List");
					List<RechargeSaleListBean> rechargeSaleListBean_list = new ArrayList<RechargeSaleListBean>();
					for(int i = 0; i < rechargeSiteList.length(); i++){
						JSONObject temp = rechargeSiteList.getJSONObject(i);
						RechargeSaleListBean rechargeSaleListBean = new RechargeSaleListBean();
						
						rechargeSaleListBean.setConnectUrl(temp.getString("ConnectUrl"));
						rechargeSaleListBean.setSaleId(temp.getString("SaleID"));
						rechargeSaleListBean.setLinkUrl(temp.getString("LinkUrl"));
						rechargeSaleListBean.setImg(temp.getString("Img"));
						rechargeSaleListBean.setTitle(temp.getString("Title"));
						
						rechargeSaleListBean_list.add(rechargeSaleListBean);
					}
					rechargeSite.setList(rechargeSaleListBean_list);
					
				}catch(JSONException e){
					e.printStackTrace();
				}
			}
			return rechargeSite;
			
		}
		/**
		 * 下载图片，本地已有保存的图片时直接返回其路径，不再下载
		 * 
		 * @param iconPath
		 * @param empno
		 * @return
		 */
		public String downloadImage(String iconPath, String empno) {
			// Acts as a file cache keyed by iconPath. Any existing file at the derived path is
			// returned without checking its contents, and a fresh download is saved to that same
			// path. Returns null when the fetch gives no bitmap or any step throws.
			String desFilePath = null;
			try {
				String iconFilePath = AppContants.PathConstants.getHeadIconPath(iconPath);
				File desFile = new File(iconFilePath);
				if (desFile.exists()) {
					desFilePath = iconFilePath;
				} else {

					// Both empno and iconPath go through CommonUtils.encodeText first and are then
					// URL-encoded before being placed into the format string.
					String url = String.format(new UrlConstants().imageDownloadUrl, URLEncoder.encode(CommonUtils.encodeText(empno)),
							URLEncoder.encode(CommonUtils.encodeText(iconPath)));
					LogUtils2.debugWithTag(TAG, "url========" + url);
					HttpHelper httpHelper = new HttpHelper();
					Bitmap bitmap = httpHelper.fetchBitmap(url);
					if (bitmap != null) {
						desFilePath = BitmapUtils2.saveBitmap(bitmap, iconFilePath);
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return desFilePath;
		}
		
		/**
		 * 上传图片
		 * 
		 * @param type
		 * @param bitmap
		 * @param empno
		 * @return
		 */
		public CommonResult submitImage(String type, Bitmap bitmap, String empno) {
			// Works like submitSalaryImage but sends only IMAGE, EMPNO and TYPE, and only EMPNO is
			// AES-encrypted. Returns null for an empty empno, an empty reply, or an exception
			// before the bean is created.
			CommonResult commonResult = null;

			try {
				if (!TextUtils.isEmpty(empno)) {
					Map<String, String> paramsMap = new HashMap<String, String>();
					paramsMap.put("IMAGE", CommonUtils.encodeBitmapPng(bitmap));
					paramsMap.put("EMPNO", AesUtils.encrypt(empno));
					paramsMap.put("TYPE", type);
					HttpHelper httpHelper = new HttpHelper();

					String response = httpHelper.postForm(new UrlConstants().submitImageUrl, paramsMap);
					if (!TextUtils.isEmpty(response)) {
						commonResult = new CommonResult();
						JSONObject root;
						root = new JSONObject(response);
						JSONObject result = root.getJSONObject("AgreeOverTimeListResult");
						commonResult.setIsOk(result.getString("IsOK"));
						commonResult.setMsg(result.getString("Msg"));

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return commonResult;
		}
		
		/**
		 * 提交保存结果
		 * @param requestParam
		 * @return
		 */
		public CommonResult parseSubmitSaveExce(String requestParam) {
			// Any Exception during parsing is caught, so the bean may come back with IsOk or Msg
			// unset.
			CommonResult commonResult = null;
			String response = requestRaw(requestParam);

			if (response != null) {
				commonResult = new CommonResult();
				try {
					JSONObject root = new JSONObject(response);
					JSONObject result = root.getJSONObject("SubmitSaveExceResult");
					commonResult.setIsOk(result.getString("IsOK"));
					commonResult.setMsg(result.getString("Msg"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			return commonResult;
		}
		
		/**
		 * 获取签约信息
		 * 
		 * @param requestParameter
		 * @return
		 */
		public ContractResult parseContractInfo(String requestParameter) {
			// Same shape as parseSurveyList: null only when the response is null. On a parse
			// failure the result is returned with the detail list possibly unset.
			ContractResult contractResult = new ContractResult();
			List<ContractResultDetail> contractList = new ArrayList<ContractResultDetail>();
			String response = requestRaw(requestParameter);

			if (response != null) {

				try {
					JSONObject root = new JSONObject(response);
					JSONObject result = root.getJSONObject("GetContractInfoResult");

					contractResult.setIsOk(result.getString("IsOK"));
					contractResult.setMsg(result.getString("Msg"));

					// Every element needs all four keys, or no detail list is attached.
					JSONArray contractInfo = result.getJSONArray("ContractDetail");
					for (int i = 0; i < contractInfo.length(); i++) {

						ContractResultDetail contractDetail = new ContractResultDetail();
						JSONObject temp = contractInfo.getJSONObject(i);

						contractDetail.setStartTime(temp.getString("START_TIME"));
						contractDetail.setContract_type(temp.getString("CONTRACT_TYPE"));
						contractDetail.setEndTime(temp.getString("END_TIME"));
						contractDetail.setLegal_person(temp.getString("LEGAL_PERSON"));

						contractList.add(contractDetail);

					}
					contractResult.setContractResultDetail(contractList);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				contractResult = null;
			}

			return contractResult;
		}

}
