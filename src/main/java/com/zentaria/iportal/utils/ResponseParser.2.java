package com.zentaria.iportal.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.example.iddfacelibrary.R;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.AtyInsureQueryBean;
import com.zentaria.iportal.bean.AtyResearch;
import com.zentaria.iportal.bean.AtyResearchClass;
import com.zentaria.iportal.bean.AtyResearchClassName;
import com.zentaria.iportal.bean.AtyResearchCodeDesc;
import com.zentaria.iportal.bean.AtyResearchInfo;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.CustomMenuItem;
import com.zentaria.iportal.bean.CustomMenuListResult;
import com.zentaria.iportal.bean.CustomModuleBean;
import com.zentaria.iportal.bean.DailyDetailInfo;
import com.zentaria.iportal.bean.DailySalaryResult;
import com.zentaria.iportal.bean.NameAddressBookResult;
import com.zentaria.iportal.bean.QrcodeScanResult;
import com.zentaria.iportal.bean.SeniorityInfo;
import com.zentaria.iportal.microclass.bean.ChallengeInfos;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器返回数据类解析
 */
public class ResponseParser {

	/**
	 * 自定义菜单
	 */
	public CustomMenuListResult parseCustomMenuList(String response) {
		// A null response or any missing key returns null. The return sits inside the try, so a
		// partly parsed result is never handed out.
		if (response != null) {
			CustomMenuListResult customMenuListResult = new CustomMenuListResult();
			try {
				JSONObject jsonObject = new JSONObject(response);
				JSONObject results = jsonObject.getJSONObject("GetCustomerMenuList4Result");
				customMenuListResult.setIsOk(results.getString("IsOK"));
				customMenuListResult.setMsg(results.getString("Msg"));
				customMenuListResult.setSite(results.getString("Site"));
				// 成功处理module
				if ("1".equals(customMenuListResult.getIsOk())) {
					// Modules and their items are read only when IsOK is "1". Otherwise the result
					// carries IsOK, Msg and Site and no module list is set.
					List<CustomModuleBean> modulesList = new ArrayList<CustomModuleBean>();
					JSONArray modulesArray = results.getJSONArray("List");
					for (int i = 0; i < modulesArray.length(); i++) {
						CustomModuleBean customModule = new CustomModuleBean();
						JSONObject moduleObj = modulesArray.getJSONObject(i);
						customModule.setDeselectColor(moduleObj.getString("DeselectColor"));
						customModule.setSelectColor(moduleObj.getString("SelectColor"));
						customModule.setTitle(moduleObj.getString("Title"));
						customModule.setType(moduleObj.getString("Type"));
						List<CustomMenuItem> itemsList = new ArrayList<CustomMenuItem>();
						JSONArray itemsArray = moduleObj.getJSONArray("List");
						for (int j = 0; j < itemsArray.length(); j++) {
							CustomMenuItem item = new CustomMenuItem();
							JSONObject itemObj = itemsArray.getJSONObject(j);
							item.setIconPath(itemObj.getString("IconPath"));
							item.setName(itemObj.getString("Name"));
							item.setMenuId(itemObj.getString("MenuId"));
							item.setWebUrl(itemObj.getString("WebUrl"));
							item.setLinkType(itemObj.getString("LinkType"));
							item.setTypeId(itemObj.getString("TypeId"));
							item.setAndroidClass(itemObj.getString("AndroidClass"));
							itemsList.add(item);
						}
						customModule.setCustomMenuItems(itemsList);
						modulesList.add(customModule);
					}
					customMenuListResult.setModuleList(modulesList);
				}
				return customMenuListResult;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 问卷调查
	 */
	public AtyResearch parseResearch(String msg) {
		AtyResearch atyResearch = null;
		try {
			String url = new UrlConstants().recruitApiUrl;
			// A failure in postToServer is caught below and returns null, since the result does
			// not exist yet.
			String response = postToServer(url, msg);
			if (response != null && !TextUtils.isEmpty(response)) {
					// The result is created before parsing. A decode or parse failure then returns
					// it partly filled instead of null.
					atyResearch = new AtyResearch();
					JSONObject jsonProtocol = new JSONObject(response);
					// The reply is an envelope whose "r" field is passed through
					// CommonUtils.decodeTextAlt, and the decoded string is the JSON that holds
					// IsOK, Msg and the four lists.
					String base64 = jsonProtocol.getString("r");
					String jsonStr = CommonUtils.decodeTextAlt(base64);
					JSONObject jsonObject = new JSONObject(jsonStr);
					atyResearch.setIsOk(jsonObject.getString("IsOK"));
					atyResearch.setMsg(jsonObject.getString("Msg"));
					// The lists are read whatever IsOK says. A reply without List, List2, List3 or
					// List4 stops parsing there and leaves that list and the later ones unset.
					List<AtyResearchClass> listClass = new ArrayList<>();
					JSONArray jsonArray = jsonObject.getJSONArray("List");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject2 = jsonArray.getJSONObject(i);
						AtyResearchClass atyResearchClass = new AtyResearchClass();
						// ClassId gets the area resource string appended and ClassName gets "教室".
						// The List2 entries below get the same suffixes, so both lists carry the
						// same display form.
						atyResearchClass.setClassId(jsonObject2.getString("ClassId") 
								+ App.getContext().getResources().getString(R.string.area));
						List<AtyResearchClassName> listName = new ArrayList<>();
						JSONArray jsonArray2 = jsonObject2.getJSONArray("List");
						for (int j = 0; j < jsonArray2.length(); j++) {
							JSONObject jsonObject3 = jsonArray2.getJSONObject(j);
							AtyResearchClassName atyResearchClassName = new AtyResearchClassName();
							atyResearchClassName.setClassName(jsonObject3.getString("ClassName") + "教室");
							listName.add(atyResearchClassName);
						}
						atyResearchClass.setListClassName(listName);
						listClass.add(atyResearchClass);
					}
					atyResearch.setListClass(listClass);
					List<AtyResearchInfo> listInfo = new ArrayList<>();
					JSONArray jsonArray3 = jsonObject.getJSONArray("List2");
					for (int i = 0; i < jsonArray3.length(); i++) {
						JSONObject jsonObject2 = jsonArray3.getJSONObject(i);
						AtyResearchInfo atyResearchInfo = new AtyResearchInfo();
						atyResearchInfo.setSurveyId(jsonObject2.getString("SurveyId"));
						atyResearchInfo.setEmpNo(jsonObject2.getString("EmpNo"));
						atyResearchInfo.setEmpName(jsonObject2.getString("EmpName"));
						atyResearchInfo.setEmpSex(jsonObject2.getString("EmpSex"));
						atyResearchInfo.setEmpSexDesc(jsonObject2.getString("EmpSexDesc"));
						atyResearchInfo.setAge(jsonObject2.getString("Age"));
						atyResearchInfo.setEmpCardId(jsonObject2.getString("EmpCardId"));
						atyResearchInfo.setDomicile(jsonObject2.getString("Domicile"));
						atyResearchInfo.setTelephone(jsonObject2.getString("Telephone"));
						atyResearchInfo.setClassNo(jsonObject2.getString("ClassNo"));
						atyResearchInfo.setMarryState(jsonObject2.getString("MarryState"));
						atyResearchInfo.setMarryStateDesc(jsonObject2.getString("MarryStateDesc"));
						atyResearchInfo.setEduLevel(jsonObject2.getString("EduLevel"));
						atyResearchInfo.setEduLevelDesc(jsonObject2.getString("EduLevelDesc"));
						atyResearchInfo.setSpecialSkills(jsonObject2.getString("SpecialSkills"));
						atyResearchInfo.setLimitTimes(jsonObject2.getString("LimitTimes"));
						atyResearchInfo.setClassId(jsonObject2.getString("ClassId") 
								+ App.getContext().getResources().getString(R.string.area));
						atyResearchInfo.setClassName(jsonObject2.getString("ClassName") + "教室");
						listInfo.add(atyResearchInfo);
					}
					atyResearch.setListInfo(listInfo);
					
					// 婚姻状况代码描述
					List<AtyResearchCodeDesc> listMarry = new ArrayList<>();
					JSONArray jsonArray4 = jsonObject.getJSONArray("List3");
					for (int i = 0; i < jsonArray4.length(); i++) {
						JSONObject jsonObject2 = jsonArray4.getJSONObject(i);
						AtyResearchCodeDesc atyResearchCodeDesc = new AtyResearchCodeDesc();
						atyResearchCodeDesc.setSurveyId(jsonObject2.getString("SurveyId"));
						atyResearchCodeDesc.setId(jsonObject2.getString("Id"));
						// Both code tables take their text from "CodeDesc1", not from a key named
						// after the table.
						atyResearchCodeDesc.setCodeDesc(jsonObject2.getString("CodeDesc1"));
						listMarry.add(atyResearchCodeDesc);
					}
					atyResearch.setListMarry(listMarry);
					
					// 教育程度代码描述
					List<AtyResearchCodeDesc> listLevel = new ArrayList<>();
					JSONArray jsonArray5 = jsonObject.getJSONArray("List4");
					for (int i = 0; i < jsonArray5.length(); i++) {
						JSONObject jsonObject2 = jsonArray5.getJSONObject(i);
						AtyResearchCodeDesc atyResearchCodeDesc = new AtyResearchCodeDesc();
						atyResearchCodeDesc.setSurveyId(jsonObject2.getString("SurveyId"));
						atyResearchCodeDesc.setId(jsonObject2.getString("Id"));
						atyResearchCodeDesc.setCodeDesc(jsonObject2.getString("CodeDesc1"));
						listLevel.add(atyResearchCodeDesc);
					}
					atyResearch.setListLevel(listLevel);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return atyResearch;
	}
	
	/**
	 * 微课堂：解析我的挑战结果
	 */
	public ChallengeInfos parseChallengeInfos(String request) {
		String response = requestRaw(request);
		ChallengeInfos challengeInfos = null;
		if (response == null) {
			return null;
		}
		try {
			JSONObject jsonObject = new JSONObject(response);
			// A missing GetMyChallengeResult returns null, because the result object is created
			// only after this lookup. Later failures return it with the details parsed so far.
			JSONObject characteristicJson = jsonObject.getJSONObject("GetMyChallengeResult");
			challengeInfos = new ChallengeInfos();
			challengeInfos.setIsOk(characteristicJson.getString("IsOK"));
			challengeInfos.setMsg(characteristicJson.getString("Msg"));

			if ("1".equals(challengeInfos.getIsOk())) {
				JSONArray characteristicJsonArray = characteristicJson.getJSONArray("MyChallengeDetail");
				for (int i = 0; i < characteristicJsonArray.length(); i++) {
					// ChallengeDetail is an inner class, so each detail is created through its
					// owning challengeInfos instance.
					ChallengeInfos.ChallengeDetail characteristicDetail = challengeInfos.new ChallengeDetail();
					JSONObject characteristicJsonObject = (JSONObject) characteristicJsonArray.get(i);
					characteristicDetail.setBookId(characteristicJsonObject.getString("Book_ID"));
					characteristicDetail.setBookPic(characteristicJsonObject.getString("Book_Pic"));
					characteristicDetail.setTitle(characteristicJsonObject.getString("Title"));
					characteristicDetail.setAuthor(characteristicJsonObject.getString("Author"));
					characteristicDetail.setLastScore(characteristicJsonObject.getString("Last_Score"));
					characteristicDetail.setGameTime(characteristicJsonObject.getString("Game_Time"));
					characteristicDetail.setTopicRate(characteristicJsonObject.getString("Topic_Rate"));
					// Book_Pages and Book_Name are optional. isNull is true both when the key is
					// absent and when it holds JSON null, and the setter is then skipped.
					if (!characteristicJsonObject.isNull("Book_Pages")) {
						characteristicDetail.setBookPage(characteristicJsonObject.getString("Book_Pages"));
					}
					if (!characteristicJsonObject.isNull("Book_Name")) {
						characteristicDetail.setBookName(characteristicJsonObject.getString("Book_Name"));
					}
					// Details are appended to the list returned by getChallengeDetails, in the
					// order the server sends them.
					challengeInfos.getChallengeDetails().add(characteristicDetail);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return challengeInfos;
	}
	
	/*
	 * 领取卡券
	 */
	public CommonResult parseReceiveCardResult(String request) {
		
		String response = requestRaw(request);
		CommonResult ReceiveCardResult = null;
		if (response == null) {
			return null;
		}
		try {
			// The result is created before parsing, so a malformed reply returns an empty
			// CommonResult. Null means only that requestRaw gave no response.
			ReceiveCardResult = new CommonResult();
			JSONObject jsonObject = new JSONObject(response).getJSONObject("IsReceiveCardResult");
			ReceiveCardResult.setIsOk(jsonObject.getString("IsOK"));
			ReceiveCardResult.setMsg(jsonObject.getString("Msg"));
			ReceiveCardResult.setNextAction(jsonObject.getString("NextAction"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ReceiveCardResult;
	}

	/**
	 * 解析司龄信息
	 * 
	 * @param request
	 *            请求字符串
	 * @return 返回SeniorityInfo，无响应时返回null
	 */
	public SeniorityInfo parseSeniorityInfo(String request) {
		String response = requestRaw(request);
		SeniorityInfo seniorityInfo = null;
		if (response != null) {
			try {
				seniorityInfo = new SeniorityInfo();
				// Every field is read into a local before any setter runs. A single missing key
				// therefore returns the object with no fields set, not a partly filled one.
				JSONObject jsonObject = new JSONObject(response).getJSONObject("GetWorkYearsInfoResult");
				String isOk = jsonObject.getString("IsOK");
				String msg = jsonObject.getString("Msg");
				String cumYears = jsonObject.getString("CUM_YEARS");
				String outerYears = jsonObject.getString("OUTER_YEARS");
				String infoxYears = jsonObject.getString("INFOX_YEARS");
				String descTitle = jsonObject.getString("DescTitle");
				String descURL = jsonObject.getString("DescURL");
				seniorityInfo.setIsOk(isOk);
				seniorityInfo.setMsg(msg);
				seniorityInfo.setCumYears(cumYears);
				seniorityInfo.setOuterYears(outerYears);
				seniorityInfo.setInfoxYears(infoxYears);
				seniorityInfo.setDescTitle(descTitle);
				seniorityInfo.setDescURL(descURL);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return seniorityInfo;
	}

	/**
	 * 解析二维码图片信息
	 */
	public QrcodeScanResult parseQrcodeScanResult(String request) {
		QrcodeScanResult qrcodeScanResult = null;

		String response = requestRaw(request);
		if (response != null) {
			try {
				qrcodeScanResult = new QrcodeScanResult();
				// As in parseSeniorityInfo, every key is read before any setter. A missing key
				// returns an object with no fields set, and null means only that requestRaw gave
				// no response.
				JSONObject jsonObject = new JSONObject(response).getJSONObject("VerifyQRCodeResult");
				String isOK = jsonObject.getString("IsOK");
				String Msg = jsonObject.getString("Msg");
				String UserName = jsonObject.getString("UserName");
				String UserNO = jsonObject.getString("UserNO");
				String RoleID = jsonObject.getString("RoleID");
				String NextAction = jsonObject.getString("NextAction");
				qrcodeScanResult.setIsOk(isOK);
				qrcodeScanResult.setMsg(Msg);
				qrcodeScanResult.setUserName(UserName);
				qrcodeScanResult.setUserNo(UserNO);
				qrcodeScanResult.setRole(RoleID);
				qrcodeScanResult.setNextAction(NextAction);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return qrcodeScanResult;
	}
	
	/**
	 * 提交身份申述结果
	 */
	public CommonResult submitIdentityAppeal(String SUBMIT_TYPE, String ACCOUNT_ID, String EMP_ID, String EMP_Phone,
			Bitmap IMAGE_FRONT, Bitmap IMAGE_BACK, String IN_GROUP_DATE) {
		CommonResult operationResult = null;
		try {
			Map<String, String> paramMap = new HashMap<>();

			// SUBMIT_TYPE and ACCOUNT_ID are sent as given. The employee id, phone and date go
			// through CommonUtils.encodeText, and both images go through encodeBitmapJpeg.
			paramMap.put("SUBMIT_TYPE", SUBMIT_TYPE);

			paramMap.put("ACCOUNT_ID", ACCOUNT_ID);

			paramMap.put("EMP_ID", CommonUtils.encodeText(EMP_ID));

			paramMap.put("EMP_Phone", CommonUtils.encodeText(EMP_Phone));

			paramMap.put("IMAGE_FRONT", CommonUtils.encodeBitmapJpeg(IMAGE_FRONT));

			paramMap.put("IMAGE_BACK", CommonUtils.encodeBitmapJpeg(IMAGE_BACK));

			paramMap.put("IN_GROUP_DATE", CommonUtils.encodeText(IN_GROUP_DATE));

			paramMap.put("DEVICE_ID", CommonUtils.getEncodedDeviceId(App.getContext()));
			String url = new UrlConstants().internalRecommendDetailUrl;
			String response = new HttpHelper().postForm(url, paramMap);

			// A null or empty body returns null. So does any exception thrown before the result is
			// created, including during encoding or posting.
			if (TextUtils.isEmpty(response)) {
				return null;
			}

			// From here a failure returns the CommonResult with whatever was set, for example an
			// empty one when IdentityAppealResult is absent.
			operationResult = new CommonResult();
			JSONObject jsonProtocol = new JSONObject(response);
			JSONObject jsonObject = jsonProtocol.getJSONObject("IdentityAppealResult");

			String isOk = jsonObject.getString("IsOK");
			String msg = jsonObject.getString("Msg");

			operationResult.setIsOk(isOk);
			operationResult.setMsg(msg);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return operationResult;
	}

	/**
	 * 解析通讯录
	 */
	public List<NameAddressBookResult> parseNameAddressBook(String request) {
		List<NameAddressBookResult> addressList = null;
		String response = requestRaw(request);
		if (response != null) {
			try {
				// The list exists before parsing, so a bad entry returns the entries before it
				// rather than null. An empty array gives an empty list.
				addressList = new ArrayList<>();
				JSONObject jsonObject = new JSONObject(response);
				// GetEmpContactInfoResult is an array, and IsOK and Msg are carried on each entry
				// rather than once for the whole reply.
				JSONArray jsonArray = jsonObject.getJSONArray("GetEmpContactInfoResult");

				for (int i = 0; i < jsonArray.length(); i++) {
					NameAddressBookResult addressBook = new NameAddressBookResult();
					JSONObject jsonObject1 = jsonArray.getJSONObject(i);
					String DeptName = jsonObject1.getString("DeptName");
					String IsOK = jsonObject1.getString("IsOK");
					String Msg = jsonObject1.getString("Msg");
					String OfficeTEL = jsonObject1.getString("OfficeTEL");
					String MobileTEL = jsonObject1.getString("MobileTEL");
					String ShortTEL = jsonObject1.getString("ShortTEL");
					String GroupEmail = jsonObject1.getString("GroupEmail");
					String QQ = jsonObject1.getString("QQ");
					String WeiXin = jsonObject1.getString("WeiXin");
					String UrgentMan = jsonObject1.getString("UrgentMan");
					String UrgentTel = jsonObject1.getString("UrgentTel");
					addressBook.setBumen(DeptName);
					addressBook.setIsOk(IsOK);
					addressBook.setMsg(Msg);
					addressBook.setOffice_number(OfficeTEL);
					addressBook.setPhone_number(MobileTEL);
					addressBook.setShort_number(ShortTEL);
					addressBook.setEmail(GroupEmail);
					addressBook.setQq(QQ);
					addressBook.setWeixin(WeiXin);
					addressBook.setUrgent_man(UrgentMan);
					addressBook.setUrgent_number(UrgentTel);
					addressList.add(addressBook);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return addressList;
	}

	/**
	 * 每日工资
	 */
	public DailySalaryResult parseDailySalary(String request) {
		DailySalaryResult result = null;
		List<DailyDetailInfo> list1 = new ArrayList<>();
		String response = requestRaw(request);
		// TextUtils.isEmpty treats both null and an empty body as no response, and the method
		// returns null.
		if (!TextUtils.isEmpty(response)) {
			result = new DailySalaryResult();
			try {
				JSONObject jsonObject = new JSONObject(response);
				JSONObject jsonOne = jsonObject.getJSONObject("GetDailySalaryResult");
				String isOK = jsonOne.getString("IsOK");
				// DETAIL_LIST is read only when IsOK is "1". Any other value still sets an empty
				// detail list.
				if (isOK.equals("1")) {
					JSONArray jsonArray = jsonOne.getJSONArray("DETAIL_LIST");
					if (jsonArray != null) {
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject2 = jsonArray.getJSONObject(i);
							String salary = jsonObject2.getString("SALARY");
							String work_date = jsonObject2.getString("WORK_DATE");
							DailyDetailInfo dailyInfo = new DailyDetailInfo();
							dailyInfo.setSalary(salary);
							dailyInfo.setWork_date(work_date);
							list1.add(dailyInfo);
						}
					}
				}
				// The detail list is set before the summary fields. A missing summary key
				// therefore returns the result with details but without IsOK, Msg or the totals.
				result.setDetail_list(list1);
				String ALLOWANCE = jsonOne.getString("ALLOWANCE");
				String isOk = jsonOne.getString("IsOK");
				String monthSalary = jsonOne.getString("MonthSalary");
				String msg = jsonOne.getString("Msg");
				String overtime_salary = jsonOne.getString("OVERTIME_SALARY");
				String piece_bonus = jsonOne.getString("PIECE_BONUS");
				String stand_dsalary = jsonOne.getString("STAND_DSALARY");
				String total_dsalary = jsonOne.getString("TOTAL_DSALARY");
				String salaryDate = jsonOne.getString("SalaryDate");
				String monthSumSalary = jsonOne.getString("MonthSumSalary");
				String mouthActualSalary = jsonOne.getString("MouthActualSalary");
				result.setAllowance(ALLOWANCE);
				result.setIsOk(isOk);
				result.setMonthSalary(monthSalary);
				result.setMsg(msg);
				result.setOvertime_salary(overtime_salary);
				result.setPiece_bonus(piece_bonus);
				result.setStand_dsalary(stand_dsalary);
				result.setTotal_dsalary(total_dsalary);
				result.setSalaryDate(salaryDate);
				result.setMonthSumSalary(monthSumSalary);
				result.setMouthActualSalary(mouthActualSalary);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * 保险查询
	 */
	public AtyInsureQueryBean parseInsuranceQuery(String request) {
		AtyInsureQueryBean bean=null;
		String response=requestRaw(request);
		if (response!=null) {
		
			try {
				bean=new AtyInsureQueryBean();
				JSONObject jsonObject=new JSONObject(response).getJSONObject("GetMySocietyInsuranceResult");
				// All three sub-objects are fetched before any setter. If any of them is missing,
				// the bean is returned with no fields set. The broad catch also covers failures
				// that are not JSON errors.
				JSONObject job=jsonObject.getJSONObject("BaseInsuInfo");
				JSONObject cardInfoObject=jsonObject.getJSONObject("CardInfo");
				JSONObject personalObject=jsonObject.getJSONObject("PersonalInfo");
				
				bean.setIsOk(jsonObject.getString("IsOK"));
				bean.setMsg(jsonObject.getString("Msg"));
				bean.setEndowment(job.getString("Endowment"));
				bean.setEueStatus(job.getString("EueStatus"));
				bean.setMedicaStatus(job.getString("MedicaStatus"));
				bean.setMaternityStatus(job.getString("MaternityStatus"));
				bean.setInjury(job.getString("Injury"));
				bean.setMaternity(job.getString("Maternity"));
				bean.setMedica(job.getString("Medica"));
				bean.setPolicyDesc(job.getString("PolicyDesc"));
				bean.setUnemploy(job.getString("Unemploy"));
				
				bean.setCardArea(cardInfoObject.getString("CardArea"));
				bean.setCardDesc(cardInfoObject.getString("CardDesc"));
				bean.setiCardRemark(cardInfoObject.getString("ICardRemark"));
				bean.setIsCard(cardInfoObject.getString("IsCard"));
				
				bean.setEndowmentNo(personalObject.getString("EndowmentNo"));
				bean.setEndowmentStart(personalObject.getString("EndowmentStart"));
				bean.setLoseDesc(personalObject.getString("LoseDesc"));
				bean.setMedicaNo(personalObject.getString("MedicaNo"));
				bean.setMedicaStart(personalObject.getString("MedicaStart"));
				bean.setRemark(personalObject.getString("Remark"));
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		return bean;
	}
	
}
