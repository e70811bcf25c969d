package com.zentaria.iportal.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.zentaria.iportal.bean.AdList;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.FuncList;
import com.zentaria.iportal.bean.HomeUsurpScreenResult;
import com.zentaria.iportal.bean.InviteInfo;
import com.zentaria.iportal.bean.InvitePrizeRuleInfo;
import com.zentaria.iportal.bean.MenuGuideList;
import com.zentaria.iportal.bean.MicroClassAttendanceInfo;
import com.zentaria.iportal.bean.QrcodeScanResult;
import com.zentaria.iportal.bean.ServicePhone;
import com.zentaria.iportal.bean.ShareInfo;
import com.zentaria.iportal.bean.TMenuGroup;
import com.zentaria.iportal.bean.TMenuGuide;
import com.zentaria.iportal.bean.TMenuTabBar;
import com.zentaria.iportal.microclass.bean.AttendCourseToday;
import com.zentaria.iportal.microclass.bean.AttendCourseToday.CourseTodayLT;
import com.zentaria.iportal.microclass.bean.AttendStatusReport;
import com.zentaria.iportal.microclass.bean.AttendStatusReport.AttendStatusLT;
import com.zentaria.iportal.microclass.bean.MicroClassCourse;
import com.zentaria.iportal.microclass.bean.MicroClassCourseList;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns server JSON replies into result beans. Each reader returns null when initData yields null.
 * Once the bean exists, a JSONException during parsing is only logged. The bean is then returned
 * holding just the fields set before the failing key, so a non-null result does not mean every
 * field was read. Every key read with getString, getJSONObject or getJSONArray must be present, or
 * parsing stops at that key.
 */
public class JsonAccount {

	//获取app的菜单栏目
	public  MenuGuideList getMenuResult(String url) {
		MenuGuideList  menuGuideList = null;
		String data = initData(url);
		if (data != null) {
			menuGuideList = new MenuGuideList();
			try {
				JSONObject mainJson = new JSONObject(data);
				JSONObject jsonObject = mainJson.getJSONObject("GetMenuListResult");
				menuGuideList.setIsOk(jsonObject.getString("IsOK"));
				menuGuideList.setMsg(jsonObject.getString("Msg"));

				//多语言主标题资源
				JSONArray custArray = jsonObject.getJSONArray("Cust");
				List<Map<String,String[]>> cust = new ArrayList<>();
				for(int i=0;i<custArray.length();i++){
					JSONObject custObj = custArray.getJSONObject(i);
					if(custObj.getString("Catg").equals("M")){
						Map<String, String[]> custValue = new HashMap<>();
						custValue.put("Key", new String[]{custObj.getString("Key")});
						JSONArray languageArray = custObj.getJSONArray("List");
						String languages[] = new String[languageArray.length()];
						for(int j=0;j<languageArray.length();j++){
							languages[j] = languageArray.getString(j);
						}
						custValue.put("List",languages);
						cust.add(custValue);
					}
				}
				JSONArray groupJsonArray = jsonObject.getJSONArray("Group");
				List<TMenuGroup> list0 = new ArrayList<>();
				for (int s = 0; s < groupJsonArray.length(); s++) {
					JSONObject jsonObjects = groupJsonArray.getJSONObject(s);
					TMenuGroup groupLs = new TMenuGroup();
					groupLs.setGroupTitle(jsonObjects.getString("GroupTitle"));
					groupLs.setGroupID(jsonObjects.getString("GroupID"));
					groupLs.setGroupHoriNum(jsonObjects.getString("GroupHoriNum"));
					groupLs.setGroupName(jsonObjects.getString("GroupName"));
					groupLs.setGroupType(jsonObjects.getString("GroupType"));
					groupLs.setGroupAddID(jsonObjects.getString("GroupAddId"));
					groupLs.setMenuIcon(jsonObjects.getString("MenuIcon"));
					groupLs.setMenuID(jsonObjects.getString("MenuID"));
					list0.add(groupLs);
				}
				// Each list is set on the bean as soon as it is built. A failure in a later
				// section therefore still returns the earlier lists.
				menuGuideList.setGroupList(list0);

				JSONArray jsonArray = jsonObject.getJSONArray("Menu");
				List<TMenuGuide> list = new ArrayList<>();
				for (int i = 0; i < jsonArray.length(); i++) {
					TMenuGuide tempMenu = new TMenuGuide();
					JSONObject tempObj = jsonArray.getJSONObject(i);
					tempMenu.setMenuID(tempObj.getString("MenuID"));
					tempMenu.setClassName(tempObj.getString("AndroidClassName"));
					tempMenu.setGroupID(tempObj.getString("GroupID"));
					tempMenu.setIconName(tempObj.getString("IconName"));
					tempMenu.setMenuName(tempObj.getString("MenuName"));
					String orderU = tempObj.getString("MenuOrder");
					// An empty or null MenuOrder leaves the item's order unset rather than
					// failing. A non-numeric value still throws NumberFormatException to the
					// caller.
					if(!TextUtils.isEmpty(orderU)&&orderU!=null)
						tempMenu.setMenuOrder(Integer.valueOf(orderU));
					tempMenu.setMenuState(tempObj.getString("MenuState"));
					tempMenu.setMenuType(tempObj.getString("MenuType"));
					tempMenu.setMenuPID(tempObj.getString("ParentMenuID"));
					tempMenu.setWebURL(tempObj.getString("WebURL"));
					tempMenu.setIsValidate(tempObj.getString("IsValidate"));
					tempMenu.setNewPath(tempObj.getString("NewPath"));
					tempMenu.setHotPath(tempObj.getString("HotPath"));
					tempMenu.setIsShow(tempObj.getString("IsShow"));
					tempMenu.setMyMenu(tempObj.getString("MyMenu"));
					tempMenu.setGroupAddId(tempObj.getString("GroupAddId"));
					String myOrderU = tempObj.getString("MyOrder");
					// MyOrder follows the same rule: empty leaves it unset, non-numeric throws.
					if(!TextUtils.isEmpty(myOrderU)&&myOrderU!=null)
						tempMenu.setMyOrder(Integer.valueOf(myOrderU));
					list.add(tempMenu);
				}
				menuGuideList.setMenuList(list);
				JSONArray jArray = jsonObject.getJSONArray("TabBar");
				List<TMenuTabBar> lists = new ArrayList<>();
				for(int i=0;i<jArray.length();i++){
					JSONObject tabObj = jArray.getJSONObject(i);
					TMenuTabBar mTabBar = new TMenuTabBar();
					mTabBar.setClassName(tabObj.getString("AndroidClassName"));
					mTabBar.setIconName(tabObj.getString("TabBarImage"));
					mTabBar.setMenuID(tabObj.getString("MenuID"));
					// Unlike menu items, tab entries have no empty check on MenuOrder. Every tab
					// must carry a numeric order, or NumberFormatException leaves this method.
					mTabBar.setMenuOrder(Integer.valueOf(tabObj.getString("MenuOrder")));
					mTabBar.setMenuPID(tabObj.getString("GroupID"));
					mTabBar.setTabBarTitle(tabObj.getString("TabBarTitle"));
					mTabBar.setTitle(tabObj.getString("NavigationTitle"));
					mTabBar.setWebURL(tabObj.getString("WebURL"));
					lists.add(mTabBar);
				}
				menuGuideList.setMenuTabBars(lists);
				menuGuideList.setRefreshCode(jsonObject.getString("RefreshCode"));
				return menuGuideList;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return menuGuideList;

	}

	//获取邀请二维码及规则信息
	public InviteInfo getInviteInfo(String url) {
		InviteInfo result = null;
		String data = initData(url);
		if (data != null) {
			result = new InviteInfo();
			try {
				JSONObject mainJsonObject = new JSONObject(data);
				JSONObject jsonObject = mainJsonObject.getJSONObject("GetInviteInfoResult");
				result.setIsOk(jsonObject.getString("IsOK"));
				result.setMsg(jsonObject.getString("Msg"));
				result.setImgurl(jsonObject.getString("ImgURL"));
				// The invite QR content comes from QRCode, and InviteQty is kept as a string.
				result.setInvite_qrcode_str(jsonObject.getString("QRCode"));
				result.setInvited_success_num(jsonObject.getString("InviteQty"));

				List<InvitePrizeRuleInfo> rule_list = new ArrayList<InvitePrizeRuleInfo>();
				JSONArray jsonIPR = jsonObject.getJSONArray("IPRList");
				for (int i = 0; i < jsonIPR.length(); i++) {
					InvitePrizeRuleInfo rule_tmp = new InvitePrizeRuleInfo();
					JSONObject tmpObj = jsonIPR.getJSONObject(i);
					// InviteCnt, PrizeCnt and Prize fill the rule's standard, number and type in
					// that order.
					rule_tmp.setRule_prize_standard(tmpObj.getString("InviteCnt"));
					rule_tmp.setRule_prize_number(tmpObj.getString("PrizeCnt"));
					rule_tmp.setRule_prize_type(tmpObj.getString("Prize"));
					rule_list.add(rule_tmp);
				}
				result.setRuleInfo(rule_list);
				return result;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	//扫码登陆
	public CommonResult getQrCode(String url) {
		CommonResult commonResult = null;
		String data = initData(url);
		if (data != null) {
			try {
				// The bean is created before the body is parsed. A malformed body therefore still
				// returns a non-null bean with no fields set, and the other readers below behave
				// the same way.
				commonResult = new CommonResult();
				JSONObject mainJsonObject = new JSONObject(data);
				JSONObject jsonObject = mainJsonObject.getJSONObject("GetQRCodeResult");
				commonResult.setIsOk(jsonObject.getString("IsOK"));
				// This reply has no Msg field. The Msg slot carries the QR code string, and Pro1,
				// Pro2 and Pro3 carry DEPT, EMPStatus and Warning, so readers of this result must
				// use that mapping.
				commonResult.setMsg(jsonObject.getString("QRCode"));
				commonResult.setNextAction(jsonObject.getString("NextAction"));
				commonResult.setPro1(jsonObject.getString("DEPT"));
				commonResult.setPro2(jsonObject.getString("EMPStatus"));
				commonResult.setPro3(jsonObject.getString("Warning"));
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
			}
		}
		return commonResult;
	}

	//二维码扫描登陆
	public QrcodeScanResult getVerifyQrCode(String url) {
		QrcodeScanResult qrcodeScanResult = null;
		String data = initData(url);
		if (data != null) {
			try {
				qrcodeScanResult = new QrcodeScanResult();
				JSONObject mainJsonObject = new JSONObject(data);
				JSONObject jsonObject = mainJsonObject.getJSONObject("VerifyQRCodeResult");
				qrcodeScanResult.setIsOk(jsonObject.getString("IsOK"));
				qrcodeScanResult.setMsg(jsonObject.getString("Msg"));
				qrcodeScanResult.setUserName(jsonObject.getString("UserName"));
				qrcodeScanResult.setUserNo(jsonObject.getString("UserNO"));
				// RoleID is stored as the role without conversion.
				qrcodeScanResult.setRole(jsonObject.getString("RoleID"));
				qrcodeScanResult.setNextAction(jsonObject.getString("NextAction"));
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
			}
		}
		return qrcodeScanResult;
	}
	
	//获取首页抢屏接口获取的数据
	public HomeUsurpScreenResult getUsurpScreenResult(String url) {
		String data = initData(url);
		HomeUsurpScreenResult homeUsurpScreenResult = null;
		if (data != null) {
			// Both AdList and FuncList must be present. An empty array gives an empty list, not
			// null.
			homeUsurpScreenResult = new HomeUsurpScreenResult();
			try {
				JSONObject mainJsonObject = new JSONObject(data);
				JSONObject jsonObject = mainJsonObject.getJSONObject("GetScreenListResult");
				homeUsurpScreenResult.setIsOk(jsonObject.getString("IsOK"));
				homeUsurpScreenResult.setMsg(jsonObject.getString("Msg"));
				List<AdList> adListResultList = new ArrayList<AdList>();
				JSONArray jsonArray = jsonObject.getJSONArray("AdList");
				for (int i = 0; i < jsonArray.length(); i++) {
					AdList adListResult = new AdList();
					JSONObject object = jsonArray.getJSONObject(i);
					adListResult.setDuration(object.getString("Duration"));
					adListResult.setUrl(object.getString("URL"));
					adListResultList.add(adListResult);
				}
				homeUsurpScreenResult.setAdList(adListResultList);
				List<FuncList> funcListResultList = new ArrayList<FuncList>();
				JSONArray funcArray = jsonObject.getJSONArray("FuncList");
				for (int k = 0; k < funcArray.length(); k++) {
					FuncList funcListResult = new FuncList();
					JSONObject object = funcArray.getJSONObject(k);
					funcListResult.setModuleId(object.getString("ModuleID"));
					funcListResult.setUrl(object.getString("URL"));
					funcListResultList.add(funcListResult);
				}
				homeUsurpScreenResult.setFuncList(funcListResultList);
				return homeUsurpScreenResult;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return homeUsurpScreenResult;
	}

	//获取服务热线
	public ServicePhone getServicePhone(String url){
		ServicePhone servicePhone = null;
		String data = initData(url);
		if(data != null){
			servicePhone = new ServicePhone();
			try {
				JSONObject mainJsonObject = new JSONObject(data);
				JSONObject jsonObject = mainJsonObject.getJSONObject("GetServerPhoneResult");
				servicePhone.setIsOk(jsonObject.getString("IsOK"));
				servicePhone.setMsg(jsonObject.getString("Msg"));
				servicePhone.setPhone(jsonObject.getString("Phone"));
				servicePhone.setWorkTime(jsonObject.getString("WorkTime"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return servicePhone;
	}

	//上传头像
	public CommonResult uploadHeadImg(String userno, Bitmap bitmap){
		CommonResult mCommonResult = null;
		try {
			// An empty user number skips the request and returns null. The catch takes any
			// Exception, so a failure in encoding, the POST or parsing also yields null. A reply
			// missing Msg yields a bean with only IsOk set.
			if (!TextUtils.isEmpty(userno)) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("UserNO", AppUtil.getStrByAES(userno));
				params.put("Photo", AppUtil.enCodeBase64BitmapByJPEG(bitmap));
				UrlUtil urlU = new UrlUtil();
				HttpClientUtil hcu = new HttpClientUtil();
				String data = hcu.postRequest(urlU.UPLOAD_HEADIMG, params);
				// An empty reply body also returns null. Only a non-empty body creates the result.
				if(!TextUtils.isEmpty(data)){
					mCommonResult = new CommonResult();
					JSONObject commonResult = new JSONObject(data).getJSONObject("UpdUserPhotoResult");
					mCommonResult.setIsOk(commonResult.getString("IsOK"));
					mCommonResult.setMsg(commonResult.getString("Msg"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mCommonResult;

	}

	//获取分享信息如图标 标题 等
	public ShareInfo GetShareInfo(String url){
		ShareInfo shareInfo = null;
		String data = initData(url);
		if(data != null){
			shareInfo = new ShareInfo();
			try {
				JSONObject mainJsonObject = new JSONObject(data);
				JSONObject jsonObject = mainJsonObject.getJSONObject("GetShareInfoResult");
				shareInfo.setIsOk(jsonObject.getString("IsOK"));
				shareInfo.setMsg(jsonObject.getString("Msg"));
				shareInfo.setContent(jsonObject.getString("Content"));
				shareInfo.setIconURL(jsonObject.getString("IconURL"));
				shareInfo.setPageURL(jsonObject.getString("PageURL"));
				shareInfo.setTitle(jsonObject.getString("Title"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return shareInfo;
	}

	//微课:  获取当前日期的课程
	public MicroClassCourseList getMicroClassCourseList(String url) {
		MicroClassCourseList microClassCourseList = null;
		String data = initData(url);
		if (data != null) {
			microClassCourseList = new MicroClassCourseList();
			try {
				JSONObject mainJsonObject = new JSONObject(data);
				JSONObject jsonObject = mainJsonObject.getJSONObject("GeSignInfoResult");
				microClassCourseList.setIsOk(jsonObject.getString("IsOK"));
				microClassCourseList.setMsg(jsonObject.getString("Msg"));
				List<MicroClassCourse> microClassCourseResultList = new ArrayList<MicroClassCourse>();
				JSONArray jsonArray = jsonObject.getJSONArray("Course_List");
				for (int i = 0; i < jsonArray.length(); i++) {
					MicroClassCourse microClassCourse = new MicroClassCourse();
					JSONObject object = jsonArray.getJSONObject(i);
					microClassCourse.setCalendar(object.getString("Calendar"));
					microClassCourse.setCourseLecturer(object.getString("Course_Lecturer"));
					microClassCourse.setCourseLength(object.getString("Course_Length"));
					microClassCourse.setCourseName(object.getString("Course_Name"));
					microClassCourse.setCoursePlace(object.getString("Course_Place"));
					microClassCourse.setCourseTime(object.getString("Course_Time"));
					microClassCourse.setCourseUrl(object.getString("Course_Url"));
					microClassCourse.setSchId(object.getString("SCH_ID"));
					microClassCourseResultList.add(microClassCourse);
				}
				microClassCourseList.setCourseList(microClassCourseResultList);
				return microClassCourseList;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return microClassCourseList;
	}
	
	//微课: 获取出勤率数据
	public AttendStatusReport getAttendStatus(String url, List<AttendStatusLT> atc) {
		AttendStatusReport attendStatusReport = null;
		String data = initData(url);
		if(data != null){
			attendStatusReport = new AttendStatusReport();
			try {
				JSONObject mainJsonObject = new JSONObject(data);
				JSONObject jsonObject = mainJsonObject.getJSONObject("GetAttendStatusReportResult");
				attendStatusReport.setIsOk(jsonObject.getString("IsOK"));
				attendStatusReport.setMsg(jsonObject.getString("Msg"));
				// Days are matched only when IsOK is "1". Any other value returns a report with
				// just IsOk and Msg set, and atc stays untouched.
				if(attendStatusReport.getIsOk().equals("1")){
					JSONArray jsonArray = jsonObject.getJSONArray("AttendStatusLT");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject object = jsonArray.getJSONObject(i);
						for (int j = 0; j < atc.size(); j++) {
							AttendStatusLT asltTMp = atc.get(j);
							// 按日期中的日（yyyy-MM-dd 的第 9、10 位）匹配当月条目
							if(asltTMp.isInCurrentMon() && asltTMp.getAttendDate()== Integer.valueOf(object.getString("AttendDate").subSequence(8,10).toString()).intValue() && !asltTMp.getAttendFlag().equals("0")){
								atc.get(j).setAttendFlag(object.getString("AttendFlag"));
							}
						}
					}
					// The caller's list is changed in place and handed back, so atc and the
					// report's list are the same object.
					attendStatusReport.setList(atc);
					return attendStatusReport;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return attendStatusReport;

	}
	
	//微课: 获取本日课程的打卡计量
	public AttendCourseToday getAttendCourseTodayResult(String url) {
		AttendCourseToday attendCourseToday = null;
		String data = initData(url);
		if(data != null){
			attendCourseToday = new AttendCourseToday();
			try {
				JSONObject mainJsonObject = new JSONObject(data);
				JSONObject jsonObject = mainJsonObject.getJSONObject("GetAttendCourseTodayResult");
				attendCourseToday.setIsOk(jsonObject.getString("IsOK"));
				attendCourseToday.setMsg(jsonObject.getString("Msg"));
				// Rows are read only when IsOK is "1". Otherwise the result keeps just IsOk and
				// Msg and has no list.
				if(attendCourseToday.getIsOk().equals("1")){
					JSONArray jsonArray = jsonObject.getJSONArray("CourseTodayLT");
					List<CourseTodayLT> list = new ArrayList<CourseTodayLT>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject object = jsonArray.getJSONObject(i);
						// CourseTodayLT is an inner class, so each row must be created through the
						// enclosing AttendCourseToday instance.
						CourseTodayLT couLT = attendCourseToday.new CourseTodayLT();
						couLT.setAttendFlag(object.getString("AttendFlag"));
						couLT.setCourseName(object.getString("Course_Name"));
						couLT.setDayTime(object.getString("Day_Time"));
						// Ecard_On_Time and Ecard_Off_Time map to the sign-in and sign-out times.
						couLT.setSignInTime(object.getString("Ecard_On_Time"));
						couLT.setSignOutTime(object.getString("Ecard_Off_Time"));
						list.add(couLT);
					}
					attendCourseToday.setList(list);
					return attendCourseToday;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return attendCourseToday;
	}
	
	//微课: 获取打卡率 及 缺勤数量
	public MicroClassAttendanceInfo getMicroClassAttendanceInfo(String url) {
		MicroClassAttendanceInfo microClassAttendanceInfo = null;
		String data = initData(url);
		if (data != null) {
			microClassAttendanceInfo = new MicroClassAttendanceInfo();
			try {
				JSONObject mainJsonObject = new JSONObject(data);
				JSONObject jsonObject = mainJsonObject.getJSONObject("GeAttendanceRateResult");
				microClassAttendanceInfo.setIsOk(jsonObject.getString("IsOK"));
				microClassAttendanceInfo.setMsg(jsonObject.getString("Msg"));
				microClassAttendanceInfo.setNextAction(jsonObject.getString("NextAction"));
				microClassAttendanceInfo.setCourseSignDue(jsonObject.getString("Course_SignDue"));
				microClassAttendanceInfo.setCourseSignEnter(jsonObject.getString("Course_SignEnter"));
				microClassAttendanceInfo.setCourseSignOut(jsonObject.getString("Course_SignOut"));
				microClassAttendanceInfo.setCourseSignRegister(jsonObject.getString("Course_SignRegister"));
				microClassAttendanceInfo.setCourseSignVacate(jsonObject.getString("Course_SignVacate"));
				microClassAttendanceInfo.setCourseAbsentcnt(jsonObject.getString("Course_AbsentCnt"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return microClassAttendanceInfo;
	}

	//微课：获取课堂签到签退二维码
	public CommonResult getMicroClaaSIO(String url){
		CommonResult commonResult = null;
		String data = initData(url);
		if(data != null){
			try {
				commonResult = new CommonResult();
				JSONObject mainJsonObject = new JSONObject(data);
				JSONObject jsonObject = mainJsonObject.getJSONObject("GeSignQRCodeResult");
				commonResult.setIsOk(jsonObject.getString("IsOK"));
				commonResult.setMsg(jsonObject.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return commonResult;
	}

	//是否需要判断版本 1 or  0
	public CommonResult getCheckFlag(String url){
		CommonResult commonResult = null;
		String data = initData(url);
		if(data != null){
			try {
				commonResult = new CommonResult();
				JSONObject mainJsonObject = new JSONObject(data);
				JSONObject jsonObject = mainJsonObject.getJSONObject("DownloadAPPResult");
				commonResult.setIsOk(jsonObject.getString("IsOK"));
				commonResult.setMsg(jsonObject.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return commonResult;
	}

	// 通用交流地址
	public CommonResult getFriendResult(String url)
	{
		CommonResult commitResult = null;
		String data = initData(url);
		if (data != null)
		{
			try
			{
				commitResult = new CommonResult();
				JSONObject mainJsonObject = new JSONObject(data);
				JSONObject jsonObject = mainJsonObject.getJSONObject("GetPageUrlResult");
				commitResult.setIsOk(jsonObject.getString("IsOK"));
				commitResult.setMsg(jsonObject.getString("Msg"));
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return commitResult;
	}

}
