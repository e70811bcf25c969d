package com.zentaria.iportal.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;
import com.zentaria.iportal.bean.AccountBaseInfo;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.PerfectAccountInfo;
import com.zentaria.iportal.bean.PerfectBean;
import com.zentaria.iportal.bean.PerfectCompanyBean;
import com.zentaria.iportal.bean.PerfectCredentialsBean;
import com.zentaria.iportal.bean.PerfectUserTypeBean;
import com.zentaria.iportal.bean.SimpleKeyValue;
import com.zentaria.iportal.heart.bean.EmpAttendanceBean;
import com.zentaria.iportal.heart.bean.HeartBean;
import com.zentaria.iportal.heart.bean.HeartHelpBean;
import com.zentaria.iportal.heart.bean.HeartMarkBean;
import com.zentaria.iportal.heart.bean.HeartMenuBean;
import com.zentaria.iportal.heart.bean.HeartMonthSurvey;
import com.zentaria.iportal.heart.bean.HeartNormalBean;
import com.zentaria.iportal.life.bean.LifeTravelDormitoryQueryDetail;
import com.zentaria.iportal.safe.bean.NdaDialogResult;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the JSON envelopes returned for a url. Each getter reads one named top-level object and
 * copies its fields into a bean with getString, which throws on any missing key. Fields are read
 * in order, so a missing key stops the filling there. The bean is still returned, with the fields
 * read so far set and the rest left unset. Only getNdaDialogData turns a parse failure into null.
 */
public class JsonAccount {

	/**
	 * Returns null only when initData gives null. Otherwise it returns a HeartBean, which may be
	 * partly filled if the response lacks a key.
	 */
	public HeartBean getHelpResult(String url) {
		String initData = initData(url);
		HeartBean helpResult = null;
		if (initData != null) {
			helpResult = new HeartBean();
			try {
				JSONObject obj = new JSONObject(initData);
				// IsOK, Msg and userType are read before the list, so they survive a bad list.
				// With no "HelpList" key, those three are set and the help list stays unset.
				JSONObject jsonObject = obj.getJSONObject("GetHelpListResult");
				helpResult.setIsOk(jsonObject.getString("IsOK"));
				helpResult.setMsg(jsonObject.getString("Msg"));
				helpResult.setUserType(jsonObject.getString("userType"));

				JSONArray array = jsonObject.getJSONArray("HelpList");
				// An empty HelpList array yields an empty list, not null.
				List<HeartHelpBean> helpList = new ArrayList<HeartHelpBean>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject jObject = array.getJSONObject(i);
					HeartHelpBean hBean = new HeartHelpBean();
					hBean.setCommentDesc(jObject.getString("CommentDesc"));
					hBean.setDeptName(jObject.getString("DeptName"));
					hBean.setId(jObject.getString("ID"));
					hBean.setMatchStatus(jObject.getString("MatchStatus"));
					hBean.setUserName(jObject.getString("UserName"));
					hBean.setUserNative(jObject.getString("UserNative"));
					hBean.setUserNo(jObject.getString("UserNO"));
					hBean.setUserSex(jObject.getString("UserSex"));
					hBean.setUserTel(jObject.getString("UserTel"));
					helpList.add(hBean);
				}
				helpResult.setHelpList(helpList);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return helpResult;
	}

	/**
	 * Same contract as getHelpResult, reading GetAttendanceListResult and its EmpAttendanceList
	 * array.
	 */
	public HeartBean getNewAttendance(String url) {
		String initData = initData(url);
		HeartBean result = null;
		if (initData != null) {
			result = new HeartBean();
			try {
				JSONObject obj = new JSONObject(initData);
				JSONObject jsonObject = obj
						.getJSONObject("GetAttendanceListResult");
				result.setIsOk(jsonObject.getString("IsOK"));
				result.setMsg(jsonObject.getString("Msg"));

				JSONArray array = jsonObject.getJSONArray("EmpAttendanceList");
				List<EmpAttendanceBean> attendanceList = new ArrayList<EmpAttendanceBean>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject jObject = array.getJSONObject(i);
					EmpAttendanceBean eaBean = new EmpAttendanceBean();
					eaBean.setAbnormalDate(jObject.getString("AbnormalDate"));
					eaBean.setAbNormalInfo(jObject.getString("AbNormalInfo"));
					eaBean.setAttendanceID(jObject.getString("AttendanceID"));
					eaBean.setEmpName(jObject.getString("EmpName"));
					eaBean.setEmpNo(jObject.getString("EmpNo"));
					eaBean.setIsMatch(jObject.getString("IsMatch"));
					eaBean.setRemark(jObject.getString("Remark"));
					attendanceList.add(eaBean);
				}
				result.setAttendanceList(attendanceList);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * Reads the same GetAbnormalListResult envelope as getHelperNormalList but skips AbnormalId,
	 * so it also accepts responses that lack that key.
	 */
	public HeartBean getNormalList(String url) {
		String initData = initData(url);
		HeartBean result = null;
		if (initData != null) {
			result = new HeartBean();
			try {
				JSONObject obj = new JSONObject(initData);
				JSONObject jsonObject = obj
						.getJSONObject("GetAbnormalListResult");
				result.setIsOk(jsonObject.getString("IsOK"));
				result.setMsg(jsonObject.getString("Msg"));
				JSONArray array = jsonObject.getJSONArray("AbnormalList");
				List<HeartNormalBean> list = new ArrayList<HeartNormalBean>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject jObject = array.getJSONObject(i);
					HeartNormalBean nBean = new HeartNormalBean();
					nBean.setAimCodeID(jObject.getString("AimCodeID"));
					nBean.setAimCodeName(jObject.getString("AimCodeName"));
					nBean.setSourceCodeID(jObject.getString("SourceCodeID"));
					nBean.setSourceCodeName(jObject.getString("SourceCodeName"));
					list.add(nBean);
				}
				result.setNormalList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	public HeartBean getHelperNormalList(String url) {
		String initData = initData(url);
		HeartBean result = null;
		if (initData != null) {
			result = new HeartBean();
			try {
				JSONObject obj = new JSONObject(initData);
				JSONObject jsonObject = obj.getJSONObject("GetAbnormalListResult");
				result.setIsOk(jsonObject.getString("IsOK"));
				result.setMsg(jsonObject.getString("Msg"));
				// AbnormalId is read before AbnormalList. A response without it throws here and
				// leaves the normal list unset, even when AbnormalList is present.
				result.setAbnormalId(jsonObject.getString("AbnormalId"));
				JSONArray array = jsonObject.getJSONArray("AbnormalList");
				List<HeartNormalBean> list = new ArrayList<HeartNormalBean>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject jObject = array.getJSONObject(i);
					HeartNormalBean nBean = new HeartNormalBean();
					nBean.setAimCodeID(jObject.getString("AimCodeID"));
					nBean.setAimCodeName(jObject.getString("AimCodeName"));
					nBean.setSourceCodeID(jObject.getString("SourceCodeID"));
					nBean.setSourceCodeName(jObject.getString("SourceCodeName"));
					list.add(nBean);
				}
				result.setNormalList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Reads scalars only; no list. getString returns numeric JSON values in their text form, so
	 * TotalMoney and TotalPoint arrive as strings, e.g. 12.5 becomes "12.5".
	 */
	public HeartMarkBean getMarkResult(String url) {
		String initData = initData(url);
		HeartMarkBean result = null;
		if (initData != null) {
			result = new HeartMarkBean();
			try {
				JSONObject obj = new JSONObject(initData);
				JSONObject jsonObject = obj
						.getJSONObject("GetInteralInfoResult");
				result.setIsOk(jsonObject.getString("IsOK"));
				result.setMsg(jsonObject.getString("Msg"));
				result.setEndDate(jsonObject.getString("EndDate"));
				result.setStartDate(jsonObject.getString("StartDate"));
				result.setTotalMoney(jsonObject.getString("TotalMoney"));
				result.setTotalPoint(jsonObject.getString("TotalPoint"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Same contract as the other getters. Flag and MonthTip are read after IsOK and Msg, so a
	 * response missing Flag leaves MonthTip unset as well.
	 */
	public HeartMonthSurvey getMonthSurvey(String url) {
		String initData = initData(url);
		HeartMonthSurvey result = null;
		if (initData != null) {
			result = new HeartMonthSurvey();
			try {
				JSONObject obj = new JSONObject(initData);
				JSONObject jsonObject = obj
						.getJSONObject("GetMonthSurveyInfoResult");
				result.setIsOk(jsonObject.getString("IsOK"));
				result.setMsg(jsonObject.getString("Msg"));
				result.setFlag(jsonObject.getString("Flag"));
				result.setMonthTip(jsonObject.getString("MonthTip"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	public HeartBean getHeartMenuResult(String url) {
		String initData = initData(url);
		HeartBean heartMenu = null;
		if (initData != null) {
			heartMenu = new HeartBean();
			try {
				JSONObject obj = new JSONObject(initData);
				JSONObject jsonObject = obj.getJSONObject("GetMenuListResult");
				heartMenu.setIsOk(jsonObject.getString("IsOK"));
				heartMenu.setMsg(jsonObject.getString("Msg"));
				JSONArray array = jsonObject.getJSONArray("MenuList");
				List<HeartMenuBean> menuList = new ArrayList<HeartMenuBean>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject jObject = array.getJSONObject(i);
					HeartMenuBean mBean = new HeartMenuBean();
					mBean.setIcon(jObject.getString("Icon"));
					mBean.setLinkTo(jObject.getString("LinkTo"));
					mBean.setLinkType(jObject.getString("LinkType"));
					mBean.setMenuName(jObject.getString("MenuName"));
					// The name is passed through AppUtil.classNameToClass for each entry as it is
					// read. The bean stores what that call returns, not the name.
					String androidClass = jObject.getString("AndroidClass");
					mBean.setAndroidClass(AppUtil.classNameToClass(androidClass));
					menuList.add(mBean);
				}
				heartMenu.setMenuList(menuList);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return heartMenu;
	}

	/**
	 * 获取用户类型
	 * 
	 * @param url
	 * @return
	 */
	public PerfectBean getPerfectUserType(String url) {
		// Returns null only when initData gives null; otherwise a PerfectBean whose list is set
		// only if every entry parsed.
		String initData = initData(url);
		PerfectBean pBean = null;
		if (initData != null) {
			pBean = new PerfectBean();
			try {
				JSONObject obj = new JSONObject(initData);
				JSONObject jObject = obj
						.getJSONObject("GetUserTypeListResult");
				pBean.setIsOk(jObject.getString("IsOK"));
				pBean.setMsg(jObject.getString("Msg"));
				// The array key is "userTypeList" with a lowercase first letter, unlike the
				// capitalized keys elsewhere.
				JSONArray array = jObject.getJSONArray("userTypeList");
				List<PerfectUserTypeBean> userTypeList = new ArrayList<PerfectUserTypeBean>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject jsonObject = array.getJSONObject(i);
					PerfectUserTypeBean utBean = new PerfectUserTypeBean();
					utBean.setIsSelect(jsonObject.getString("IsSelect"));
					utBean.setNeedCardNO(jsonObject.getString("NeedCardNO"));
					utBean.setNeedCompany(jsonObject.getString("NeedCompany"));
					utBean.setTypeID(jsonObject.getString("TypeID"));
					utBean.setTypeName(jsonObject.getString("TypeName"));
					userTypeList.add(utBean);
				}
				pBean.setUserTypeList(userTypeList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return pBean;
	}

	/**
	 * 提交完善个人信息--01
	 * 
	 * @param url
	 * @return
	 */
	public PerfectAccountInfo getSubmitPerfectInfo(String url) {
		// Telephone is read last, so a response missing any earlier key leaves it unset too.
		String initData = initData(url);
		PerfectAccountInfo pInfo = null;
		if (initData != null) {
			pInfo = new PerfectAccountInfo();
			try {
				JSONObject obj = new JSONObject(initData);
				JSONObject jObject = obj
						.getJSONObject("SubmitAccountInfoV211Result");
				pInfo.setIsOk(jObject.getString("IsOK"));
				pInfo.setMsg(jObject.getString("Msg"));
				pInfo.setRoleID(jObject.getString("RoleID"));
				pInfo.setUid(jObject.getString("Uid"));
				pInfo.setUserName(jObject.getString("UserName"));
				pInfo.setUserNO(jObject.getString("UserNO"));
				pInfo.setTelephone(jObject.getString("Telephone"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return pInfo;
	}

	public PerfectAccountInfo checkCardNo(String url) {
		String initData = initData(url);
		PerfectAccountInfo pInfo = null;
		if (initData != null) {
			pInfo = new PerfectAccountInfo();
			try {
				JSONObject obj = new JSONObject(initData);
				JSONObject jObject = obj
						.getJSONObject("CheckCardNoExitsResult");
				pInfo.setIsOk(jObject.getString("IsOK"));
				pInfo.setMsg(jObject.getString("Msg"));
				pInfo.setRoleID(jObject.getString("RoleID"));
				// This response names its fields differently from SubmitAccountInfoV211Result:
				// AccountID, AccountName and EmpNO fill Uid, UserName and UserNO. Telephone is not
				// read, so it stays unset.
				pInfo.setUid(jObject.getString("AccountID"));
				pInfo.setUserName(jObject.getString("AccountName"));
				pInfo.setUserNO(jObject.getString("EmpNO"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return pInfo;
	}

	/**
	 * 完善个人信息--02 //公司列表
	 * 
	 * @param url
	 * @return
	 */
	public PerfectBean getPerfectCompany(String url) {
		String initData = initData(url);
		PerfectBean pBean = null;
		if (initData != null) {
			pBean = new PerfectBean();
			try {
				JSONObject obj = new JSONObject(initData);
				JSONObject jObject = obj.getJSONObject("GetCompanyListResult");
				pBean.setIsOk(jObject.getString("IsOK"));
				pBean.setMsg(jObject.getString("Msg"));
				// "companylist" is all lowercase; getJSONArray would throw on "CompanyList".
				JSONArray array = jObject.getJSONArray("companylist");
				List<PerfectCompanyBean> companyList = new ArrayList<PerfectCompanyBean>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject jsonObject = array.getJSONObject(i);
					PerfectCompanyBean utBean = new PerfectCompanyBean();
					utBean.setIsSelect(jsonObject.getString("IsSelect"));
					utBean.setCompanyName(jsonObject.getString("CompanyName"));
					utBean.setCompanyID(jsonObject.getString("CompanyID"));
					companyList.add(utBean);
				}
				pBean.setCompanyList(companyList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return pBean;
	}

	/**
	 * 完善个人信息--03 //证件类型
	 * 
	 * @param url
	 * @return
	 */
	public PerfectBean getPerfectCredentials(String url) {
		String initData = initData(url);
		PerfectBean pBean = null;
		if (initData != null) {
			pBean = new PerfectBean();
			try {
				JSONObject obj = new JSONObject(initData);
				JSONObject jObject = obj.getJSONObject("GetCardTypeListResult");
				pBean.setIsOk(jObject.getString("IsOK"));
				pBean.setMsg(jObject.getString("Msg"));
				JSONArray array = jObject.getJSONArray("TypeList");
				List<PerfectCredentialsBean> credentialList = new ArrayList<PerfectCredentialsBean>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject jsonObject = array.getJSONObject(i);
					PerfectCredentialsBean utBean = new PerfectCredentialsBean();
					utBean.setIsSelect(jsonObject.getString("IsSelect"));
					utBean.setTypeID(jsonObject.getString("TypeID"));
					utBean.setTypeName(jsonObject.getString("TypeName"));
					credentialList.add(utBean);
				}
				pBean.setCredentialsList(credentialList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return pBean;
	}

	/**
	 * 上传头像
	 * 
	 * @param accountId
	 * @param headImg
	 * @return
	 */
	public CommonResult uploadPerfectHeadImg(String accountId, Bitmap headImg) {
		// Returns null when accountId is null or empty (no request is sent) or when the response
		// is null or empty. It also returns null when encoding, posting or parsing throws, since
		// the catch covers every Exception.
		CommonResult cResult = null;
		try {
			if (!TextUtils.isEmpty(accountId)) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("AccountID", AppUtil.getStrByAES(accountId));
				params.put("Photo",
						AppUtil.enCodeBase64BitmapByJPEG(headImg));
				String url = new UrlUtil().PERFECT_HEADIMG;
				String postRequest = new HttpClientUtil().postRequest(url,
						params);
				if (!TextUtils.isEmpty(postRequest)) {
					// The result exists before parsing starts. A non-empty response that is not
					// the expected JSON returns a CommonResult with IsOk and Msg unset rather than
					// null.
					cResult = new CommonResult();
					JSONObject jObject = new JSONObject(postRequest);
					jObject = jObject.getJSONObject("UpdUserPhotoResult");
					cResult.setIsOk(jObject.getString("IsOK"));
					cResult.setMsg(jObject.getString("Msg"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cResult;
	}

	/**
	 * 扫一扫--用户信息
	 * 
	 * @param url
	 * @return
	 */
	public PerfectBean getPerfectUserInfo(String url) {
		String initData = initData(url);
		PerfectBean pBean = null;
		if (initData != null) {
			pBean = new PerfectBean();
			try {
				JSONObject obj = new JSONObject(initData);
				// Every key listed below must be present. A response without, say, UserQQ leaves
				// UserQQ and every field after it unset, while the earlier fields keep their
				// values.
				JSONObject jObject = obj.getJSONObject("GetAccountInfoResult");
				pBean.setIsOk(jObject.getString("IsOK"));
				pBean.setMsg(jObject.getString("Msg"));
				pBean.setCompanyID(jObject.getString("CompanyID"));
				pBean.setCompanyName(jObject.getString("CompanyName"));
				pBean.setHeadPhoto(jObject.getString("HeadPhoto"));
				pBean.setTelNO(jObject.getString("TelNO"));
				pBean.setTypeID(jObject.getString("TypeID"));
				pBean.setTypeModifyFlag(jObject.getString("TypeModifyFlag"));
				pBean.setTypeName(jObject.getString("TypeName"));
				pBean.setUserBirth(jObject.getString("UserBirth"));
				pBean.setUserBlog(jObject.getString("UserBlog"));
				pBean.setUserCardNO(jObject.getString("UserCardNO"));
				pBean.setUserMail(jObject.getString("UserMail"));
				pBean.setUserName(jObject.getString("UserName"));
				pBean.setUserQQ(jObject.getString("UserQQ"));
				pBean.setUserSex(jObject.getString("UserSex"));
				pBean.setUserWechat(jObject.getString("UserWechat"));
				pBean.setNeedCardNO(jObject.getString("NeedCardNO"));
				pBean.setNeedCompany(jObject.getString("NeedCompany"));
				pBean.setCardTypeID(jObject.getString("CardTypeID"));
				pBean.setCardTypeName(jObject.getString("CardTypeName"));
				pBean.setScanTime(jObject.getString("ScanTime"));
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return pBean;
	}

	/**
	 * 扫一扫--根据链接获取用户信息
	 * 
	 * @param url
	 * @return
	 */
	public AccountBaseInfo getOriginAccountInfoResult(String url) {
		String initData = initData(url);
		AccountBaseInfo pBean = null;
		if (initData != null) {
			pBean = new AccountBaseInfo();
			try {
				JSONObject obj = new JSONObject(initData);
				JSONObject jObject = obj
						.getJSONObject("GetOriginAccountInfoResult");
				pBean.setIsOk(jObject.getString("IsOK"));
				pBean.setMsg(jObject.getString("Msg"));
				pBean.setAccountID(jObject.getString("AccountID"));
				pBean.setAccountName(jObject.getString("AccountName"));
				pBean.setEmpNo(jObject.getString("EmpNO"));
				pBean.setRoleID(jObject.getString("RoleID"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return pBean;
	}

	/**
	 * 生活--员工旅宿 返回 封装 LifeTravelDormitoryQueryDetail 对象
	 * 
	 * @param url
	 * 
	 * @return
	 */
	public LifeTravelDormitoryQueryDetail getTravelDormitoryResult(String url) {
		String initData = initData(url);
		LifeTravelDormitoryQueryDetail lfeTravelDormitoryQueryDetail = null;
		if (initData != null) {
			try {
				// The bean is created inside the try but before anything can throw. A parse
				// failure therefore still returns a non-null, partly filled object, as in the
				// other getters.
				lfeTravelDormitoryQueryDetail = new LifeTravelDormitoryQueryDetail();
				JSONObject obj = new JSONObject(initData);
				JSONObject jsonObject = obj.getJSONObject("GetTravelInfoByEmpNOResult");
				lfeTravelDormitoryQueryDetail.setIsOk(jsonObject.getString("IsOK"));
				lfeTravelDormitoryQueryDetail.setMsg(jsonObject.getString("Msg"));
				// The keys below are snake_case, unlike IsOK and Msg and the keys used elsewhere;
				// getString matches them case-sensitively.
				lfeTravelDormitoryQueryDetail.setBedClothes(jsonObject.getString("bed_clothes"));
				lfeTravelDormitoryQueryDetail.setCheckinInfo(jsonObject.getString("checkin_info"));
				lfeTravelDormitoryQueryDetail.setContactEmpName(jsonObject.getString("contact_emp_name"));
				lfeTravelDormitoryQueryDetail.setContacthelp(jsonObject.getString("contact_help"));
				lfeTravelDormitoryQueryDetail.setContactTel(jsonObject.getString("contact_tel"));
				lfeTravelDormitoryQueryDetail.setDutyTel(jsonObject.getString("duty_tel"));
				lfeTravelDormitoryQueryDetail.setEmpName(jsonObject.getString("emp_name"));
				lfeTravelDormitoryQueryDetail.setEmpNo(jsonObject.getString("emp_no"));
				lfeTravelDormitoryQueryDetail.setLiveInfo(jsonObject.getString("live_info"));
				lfeTravelDormitoryQueryDetail.setTravelFactory(jsonObject.getString("travel_factory"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return lfeTravelDormitoryQueryDetail;
	}

	public NdaDialogResult getNdaDialogData(String url) {
		String initData = initData(url);
		NdaDialogResult result = null;
		if (initData != null) {
			result = new NdaDialogResult();
			try {
				JSONObject obj = new JSONObject(initData);
				JSONObject jsonObject = obj.getJSONObject("GetControlAndProjectResult");
				result.setIsOk(jsonObject.getString("IsOK"));
				result.setMsg(jsonObject.getString("Msg"));

				List<SimpleKeyValue> controlList = new ArrayList<SimpleKeyValue>();
				JSONArray jsonArray = jsonObject.getJSONArray("ControlList");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject object = jsonArray.getJSONObject(i);
					SimpleKeyValue bean = new SimpleKeyValue();
					// Control and project entries both map to SimpleKeyValue, with the ID as key
					// and the name as value.
					bean.setKey(object.getString("ControlID"));
					bean.setValue(object.getString("ControlName"));
					controlList.add(bean);
				}
				result.setControlTypes(controlList);

				List<SimpleKeyValue> projectList = new ArrayList<SimpleKeyValue>();
				JSONArray array = jsonObject.getJSONArray("ProjectList");
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					SimpleKeyValue bean = new SimpleKeyValue();
					bean.setKey(object.getString("ProjectID"));
					bean.setValue(object.getString("ProjectName"));
					projectList.add(bean);
				}
				result.setProjectNames(projectList);
			} catch (JSONException e) {
				e.printStackTrace();
				// Unlike the other getters, any parse failure discards the whole result. A
				// response without ProjectList yields null even though the control list was
				// already read.
				result = null;
			}
		}
		return result;
	}
}
