package com.zentaria.iportal.utils;

import android.content.Context;
import android.text.TextUtils;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.ActivityInfoDetail;
import com.zentaria.iportal.bean.ActivityInfoItem;
import com.zentaria.iportal.bean.AdList;
import com.zentaria.iportal.bean.BannerDetail;
import com.zentaria.iportal.bean.BannerListResult;
import com.zentaria.iportal.bean.FuncList;
import com.zentaria.iportal.bean.HomeEditItem;
import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.bean.HomePageResult;
import com.zentaria.iportal.bean.HomeSecondItem;
import com.zentaria.iportal.bean.HomeUsurpScreenResult;
import com.zentaria.iportal.bean.TextSwitcherItem;
import com.zentaria.iportal.bean.VersionInfo;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {
	private static String TAG = "q0";

	/**
	 * Never returns null. On a JSONException the result keeps whatever fields were set before the
	 * failure, and homeFirstItems is only set when the whole List parses.
	 */
	public static HomePageResult parseHomePage(Context context,
			String resultStr, String methodName) {
		HomePageResult result = new HomePageResult();

		try {
			JSONObject jsonObject;
			// The Homepage3 and Workpage3 responses are read at the top level. Every other method
			// name is expected to wrap its payload in an object keyed by that same name.
			if (TextUtils.equals(methodName, "GetAKDHomepage3Result")
					|| TextUtils.equals(methodName, "GetAKDWorkpage3Result")) {
				jsonObject = new JSONObject(resultStr);
			} else {
				jsonObject = new JSONObject(resultStr)
						.getJSONObject(methodName);
			}
			// getString coerces non-string values, so a numeric IsOK of 1 still compares equal to
			// "1" below.
			result.setIsOk(jsonObject.getString("IsOK"));
			result.setMsg(jsonObject.getString("Msg"));
			// 把主页数据保存本地
			if (result.getIsOk().equals("1")) {
				if (methodName.equals("GetAKDHomepage3Result")) {
					AppPrefs.putMenuValue(
							AppContants.MenuKey.HomePage.toString(), resultStr);
				} else {
					if (methodName.equals("GetAKDWorkpage3Result")) {
						AppPrefs.putMenuValue(
								AppContants.MenuKey.WorkPage.toString(),
								resultStr);
					} else {
						if (methodName.equals("GetNoticeDeliverResult")) {
							AppPrefs.putMenuValue(
									AppContants.MenuKey.NoticeList.toString(),
									resultStr);
						}
					}

				}
                
			}
			result.setIsShow(jsonObject.getString("IsShow"));
			// 增加hasnewmesg
			if (jsonObject.has("HasNewMsg")) {
				result.setHasNewMsg(jsonObject.getString("HasNewMsg"));
			}

			result.setLinkUrl(jsonObject.getString("LinkUrl"));
			result.setShowSite(jsonObject.getString("ShowSite"));
			List<HomeFirstItem> homeFirstItems = new ArrayList<HomeFirstItem>();
			JSONArray array = jsonObject.getJSONArray("List");
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				HomeFirstItem item = new HomeFirstItem();
				item.setAndroidClass(object.getString("AndroidClass"));
				item.setAndroidFontSize(object.getString("AndroidFontSize"));
				item.setBgColor(object.getString("BgColor"));
				item.setBgColor2(object.getString("BgColor2"));
				item.setLinkType(object.getString("LinkType"));
				item.setLinkUrl(object.getString("LinkUrl"));
				item.setPicUrl(object.getString("PicUrl"));
				item.setSectionId(object.getString("SectionId"));
				item.setSectionType(object.getString("SectionType"));
				item.setSubTitle(object.getString("SubTitle"));
				item.setTitle(object.getString("Title"));
				item.setTitleAlign(object.getString("TitleAlign"));
				item.setTitleColor(object.getString("TitleColor"));
				item.setTitleIcon(object.getString("TitleIcon"));

				item.setBulletin(object.getString("Bulletin"));
				item.setS9ID(object.getString("S9ID"));
				item.setFuncName(object.getString("FuncName"));
				item.setGroupId(object.getString("GroupId"));
				item.setHasShowEdit(object.getString("HasShowEdit"));
				// 公告板块没有背景图和args

				if (!methodName.equals("GetNoticeDeliverResult")) {
					item.setHasBackground(object.getString("HasBackground"));
					item.setArgs(object.getString("Args"));

				}

				// Here List2 is required. getJSONArray throws when it is missing or JSON null,
				// which ends the parse with the items gathered so far not stored in the result.
				JSONArray subArray = object.getJSONArray("List");
				JSONArray subArray1 = object.getJSONArray("List2");
				List<HomeSecondItem> secondItems = new ArrayList<HomeSecondItem>();
				List<HomeSecondItem> secondItems2 = new ArrayList<HomeSecondItem>();
				List<HomeEditItem> editItems = new ArrayList<HomeEditItem>();
				List<TextSwitcherItem> items = new ArrayList<TextSwitcherItem>();
				List<TextSwitcherItem> itemsSub = new ArrayList<TextSwitcherItem>();
				// Each sub-entry feeds three lists at the same index: the HomeSecondItem, a title
				// switcher item and a subtitle switcher item. Entry j of tItems1 and tItems2
				// therefore describe the same source object.
				for (int j = 0; j < subArray.length(); j++) {
					JSONObject subObject = subArray.getJSONObject(j);
					HomeSecondItem secondItem = parseSecondItem(subObject);
					secondItems.add(secondItem);

					TextSwitcherItem itemTitle = new TextSwitcherItem();
					TextSwitcherItem itemSub = new TextSwitcherItem();

					itemTitle.setAndroidClass(subObject
							.getString("AndroidClass"));
					itemTitle.setLinkType(subObject.getString("LinkType"));
					itemTitle.setLinkUrl(subObject.getString("LinkUrl"));
					itemTitle.setTitle(subObject.getString("Title"));
					itemTitle.setColor(subObject.getString("TitleColor"));
					itemTitle.setId(subObject.getString("ID"));
					itemTitle.setSectionId(subObject.getString("SectionId"));
					itemTitle
							.setSectionType(subObject.getString("SectionType"));

					itemSub.setAndroidClass(subObject.getString("AndroidClass"));
					itemSub.setLinkType(subObject.getString("LinkType"));
					itemSub.setLinkUrl(subObject.getString("LinkUrl"));
					itemSub.setTitle(subObject.getString("SubTitle"));
					// getString is case sensitive, so the key must match the response exactly as
					// written.
					itemSub.setColor(subObject.getString("SuBTitleColor"));
					itemSub.setId(subObject.getString("ID"));
					itemSub.setSectionId(subObject.getString("SectionId"));
					itemSub.setSectionType(subObject.getString("SectionType"));
					itemSub.setIsShare(subObject.getString("IsShare"));
					itemSub.setShareDesc(subObject.getString("ShareDesc"));
					itemSub.setShareIcon(subObject.getString("ShareIcon"));
					itemSub.setShareTitle(subObject.getString("ShareTitle"));
					items.add(itemTitle);
					itemsSub.add(itemSub);

				}
				for (int j = 0; j < subArray1.length(); j++) {
					JSONObject subObject1 = subArray1.getJSONObject(j);
					HomeSecondItem secondItem = parseSecondItem(subObject1);
					secondItems2.add(secondItem);
				}
				// isNull is true for a missing key as well as JSON null. In that case setList3 is
				// never called and the item keeps whatever default it has.
				if (!object.isNull("List3")) {
					JSONArray subArray3 = object.getJSONArray("List3");
					for (int j = 0; j < subArray3.length(); j++) {
						JSONObject subObject3 = subArray3.getJSONObject(j);
						HomeEditItem editItem = new HomeEditItem();
						editItem.setIcon(subObject3.getString("Icon"));
						editItem.setTitle(subObject3.getString("Title"));
						editItem.setMenuId(subObject3.getString("MenuId"));
						editItems.add(editItem);
					}
					item.setList3(editItems);
				}

				item.setHomeSecondItems(secondItems);
				item.setList2(secondItems2);
				item.settItems1(items);
				item.settItems2(itemsSub);
				
				

				homeFirstItems.add(item);
			}
			result.setHomeFirstItems(homeFirstItems);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Same as parseHomePage, except that IsShow, HasNewMsg, LinkUrl and ShowSite are not read and
	 * List2 may be missing or null.
	 */
	public static HomePageResult parseHomePageOptional(Context context,
			String resultStr, String methodName) {
		HomePageResult result = new HomePageResult();
		try {
			JSONObject jsonObject;
			if (TextUtils.equals(methodName, "GetAKDHomepage3Result")
					|| TextUtils.equals(methodName, "GetAKDWorkpage3Result")) {
				jsonObject = new JSONObject(resultStr);
			} else {
				jsonObject = new JSONObject(resultStr)
						.getJSONObject(methodName);
			}
			result.setIsOk(jsonObject.getString("IsOK"));

			result.setMsg(jsonObject.getString("Msg"));
			// 把主页数据保存本地
			if (result.getIsOk().equals("1")) {
				if (methodName.equals("GetAKDHomepage3Result")) {
					AppPrefs.putMenuValue(
							AppContants.MenuKey.HomePage.toString(), resultStr);
				} else {
					if (methodName.equals("GetAKDWorkpage3Result")) {
						AppPrefs.putMenuValue(
								AppContants.MenuKey.WorkPage.toString(),
								resultStr);
					} else {
						if (methodName.equals("GetNoticeDeliverResult")) {
							AppPrefs.putMenuValue(
									AppContants.MenuKey.NoticeList.toString(),
									resultStr);
						}
					}

				}

			}

			List<HomeFirstItem> homeFirstItems = new ArrayList<HomeFirstItem>();
			JSONArray array = jsonObject.getJSONArray("List");
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				HomeFirstItem item = new HomeFirstItem();
				item.setAndroidClass(object.getString("AndroidClass"));
				item.setAndroidFontSize(object.getString("AndroidFontSize"));
				item.setBgColor(object.getString("BgColor"));
				item.setBgColor2(object.getString("BgColor2"));
				item.setLinkType(object.getString("LinkType"));
				item.setLinkUrl(object.getString("LinkUrl"));
				item.setPicUrl(object.getString("PicUrl"));
				item.setSectionId(object.getString("SectionId"));
				item.setSectionType(object.getString("SectionType"));
				item.setSubTitle(object.getString("SubTitle"));
				item.setTitle(object.getString("Title"));
				item.setTitleAlign(object.getString("TitleAlign"));
				item.setTitleColor(object.getString("TitleColor"));
				item.setTitleIcon(object.getString("TitleIcon"));

				item.setBulletin(object.getString("Bulletin"));
				item.setS9ID(object.getString("S9ID"));
				item.setFuncName(object.getString("FuncName"));
				item.setGroupId(object.getString("GroupId"));
				item.setHasShowEdit(object.getString("HasShowEdit"));
				// 公告板块没有背景图和args

				if (!methodName.equals("GetNoticeDeliverResult")) {
					item.setHasBackground(object.getString("HasBackground"));
					item.setArgs(object.getString("Args"));

				}

				JSONArray subArray = object.getJSONArray("List");
				List<HomeSecondItem> secondItems = new ArrayList<HomeSecondItem>();
				List<HomeSecondItem> secondItems2 = new ArrayList<HomeSecondItem>();
				List<HomeEditItem> editItems = new ArrayList<HomeEditItem>();
				List<TextSwitcherItem> itemsSub = new ArrayList<TextSwitcherItem>();
				List<TextSwitcherItem> itemsTitle = new ArrayList<TextSwitcherItem>();
				for (int j = 0; j < subArray.length(); j++) {
					JSONObject subObject = subArray.getJSONObject(j);

					HomeSecondItem secondItem = parseSecondItem(subObject);
					secondItems.add(secondItem);

					TextSwitcherItem itemTitle = new TextSwitcherItem();
					TextSwitcherItem itemSub = new TextSwitcherItem();

					itemTitle.setAndroidClass(subObject
							.getString("AndroidClass"));
					itemTitle.setLinkType(subObject.getString("LinkType"));
					itemTitle.setLinkUrl(subObject.getString("LinkUrl"));
					itemTitle.setTitle(subObject.getString("Title"));
					itemTitle.setColor(subObject.getString("TitleColor"));
					itemTitle.setId(subObject.getString("ID"));
					itemTitle.setSectionId(subObject.getString("SectionId"));
					itemTitle
							.setSectionType(subObject.getString("SectionType"));

					itemSub.setAndroidClass(subObject.getString("AndroidClass"));
					itemSub.setLinkType(subObject.getString("LinkType"));
					itemSub.setLinkUrl(subObject.getString("LinkUrl"));
					itemSub.setTitle(subObject.getString("SubTitle"));
					itemSub.setColor(subObject.getString("SuBTitleColor"));
					itemSub.setId(subObject.getString("ID"));
					itemSub.setSectionId(subObject.getString("SectionId"));
					itemSub.setSectionType(subObject.getString("SectionType"));
					itemSub.setIsShare(subObject.getString("IsShare"));
					itemSub.setShareDesc(subObject.getString("ShareDesc"));
					itemSub.setShareIcon(subObject.getString("ShareIcon"));
					itemSub.setShareTitle(subObject.getString("ShareTitle"));
					itemsTitle.add(itemTitle);
					itemsSub.add(itemSub);

				}
				// Unlike parseHomePage, a missing or null List2 just leaves List2 as an empty
				// list.
				if (!object.isNull("List2")) {
					JSONArray subArray1 = object.getJSONArray("List2");
					for (int j = 0; j < subArray1.length(); j++) {
						JSONObject subObject1 = subArray1.getJSONObject(j);
						HomeSecondItem secondItem = parseSecondItem(subObject1);
						secondItems2.add(secondItem);
					}
				}

				if (!object.isNull("List3")) {
					JSONArray subArray3 = object.getJSONArray("List3");
					for (int j = 0; j < subArray3.length(); j++) {
						JSONObject subObject3 = subArray3.getJSONObject(j);
						HomeEditItem editItem = new HomeEditItem();
						editItem.setIcon(subObject3.getString("Icon"));
						editItem.setTitle(subObject3.getString("Title"));
						editItem.setMenuId(subObject3.getString("MenuId"));
						editItems.add(editItem);
					}
					item.setList3(editItems);

				}
				item.setHomeSecondItems(secondItems);
				item.setList2(secondItems2);
				item.settItems1(itemsTitle);
				item.settItems2(itemsSub);

				homeFirstItems.add(item);
			}
			result.setHomeFirstItems(homeFirstItems);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Unlike the home page parsers, this one returns null on a JSONException instead of a partly
	 * filled result.
	 */
	public static HomeUsurpScreenResult parseScreenList(Context context,
			String resultStr) {
		HomeUsurpScreenResult result = new HomeUsurpScreenResult();
		try {
			JSONObject jsonObject = new JSONObject(resultStr)
					.getJSONObject("GetScreenListResult");

			result.setIsOk(jsonObject.getString("IsOK"));
			result.setMsg(jsonObject.getString("Msg"));
			List<AdList> adLists = new ArrayList<AdList>();
			JSONArray jsonArray = jsonObject.getJSONArray("AdList");
			for (int i = 0; i < jsonArray.length(); i++) {
				AdList ad = new AdList();
				JSONObject adObj = jsonArray.getJSONObject(i);
				ad.setDuration(adObj.getString("Duration"));
				ad.setUrl(adObj.getString("URL"));
				adLists.add(ad);
			}
			result.setAdList(adLists);

			List<FuncList> funcLists = new ArrayList<FuncList>();

			JSONArray jsonArray2 = jsonObject.getJSONArray("FuncList");
			for (int i = 0; i < jsonArray2.length(); i++) {
				AppPrefs.putMenuValue(
						AppContants.MenuKey.PopWindow.toString(), resultStr);
				FuncList funcList = new FuncList();
				JSONObject funcObj = jsonArray2.getJSONObject(i);
				funcList.setModuleId(funcObj.getString("ModuleID"));
				funcList.setUrl(funcObj.getString("URL"));
				funcLists.add(funcList);
			}
			result.setFuncList(funcLists);

			// 如果AdList和FuncList没有，缓存数据置空,清除本地数据
			if (result.getAdList().size() > 0 || result.getFuncList().size() > 0) {

				AppPrefs.putMenuValue(
						AppContants.MenuKey.PopWindow.toString(), resultStr);

			} else {
				AppPrefs.putMenuValue(
						AppContants.MenuKey.PopWindow.toString(), "");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return result;
	}

	/**
	 * Errors are swallowed here. A missing key stops filling at that point, so fields after it
	 * stay unset, and the item is still added by the caller.
	 */
	private static HomeSecondItem parseSecondItem(JSONObject object) {
		HomeSecondItem item = new HomeSecondItem();
		try {
			item.setAndroidSubTitleFontSize(object
					.getString("AndroidSubTitleFontSize"));
			item.setAndroidClass(object.getString("AndroidClass"));
			item.setAndroidTitleFontSize(object
					.getString("AndroidTitleFontSize"));
			item.setBgColor(object.getString("BgColor"));
			item.setBgColor2(object.getString("BgColor2"));
			item.setCompanyId(object.getString("CompanyId"));
			item.setCurrentIndex(object.getString("CurrentIndex"));
			item.setiD(object.getString("ID"));

			item.setImgScale(object.getString("ImgScale"));
			item.setLinkType(object.getString("LinkType"));
			item.setLinkUrl(object.getString("LinkUrl"));
			item.setPicUrl(object.getString("PicUrl"));
			item.setPlaceType(object.getString("PlaceType"));
			item.setRowNum(object.getString("RowNum"));
			item.setSectionId(object.getString("SectionId"));
			item.setSectionType(object.getString("SectionType"));
			item.setSubTitle(object.getString("SubTitle"));
			item.setSuBTitleColor(object.getString("SuBTitleColor"));
			item.setTitle(object.getString("Title"));
			item.setTitleColor(object.getString("TitleColor"));
			item.setWidthScale(object.getString("WidthScale"));
			item.setNextAndroidClass(object.getString("NextAndroidClass"));
			item.setNextLinkType(object.getString("NextLinkType"));
			item.setIsValidate(object.getString("IsValidate"));

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return item;
	}

	/**
	 * Returns null on any exception, including a missing GetVersionInfoResult wrapper or a bad
	 * version code. ANDROID_UPDATE_URL and ANDROID_VER are required before IsOK is even read.
	 */
	public static VersionInfo parseVersionInfo(Context context, String resultStr) {
		VersionInfo info = new VersionInfo();
		try {

			JSONObject jsonObject = new JSONObject(resultStr)
					.getJSONObject("GetVersionInfoResult");
			info.setAndroid_update_url(jsonObject
					.getString("ANDROID_UPDATE_URL"));
			info.setAndroid_ver(jsonObject.getString("ANDROID_VER"));
			info.setIsOk(jsonObject.getString("IsOK"));
			// Only IsOK "1" or "3" caches the raw response. The cache is written before Msg and
			// ANDROID_VERSION_DESC are read, so a later failure still returns null with the cache
			// already written.
			if (info.getIsOk().equals("1") || info.getIsOk().equals("3")) {
				AppPrefs.putMenuValue(
						AppContants.MenuKey.VersionUpdate.toString(), resultStr);
			}
			info.setMsg(jsonObject.getString("Msg"));
			info.setAndroid_version_desc(jsonObject
					.getString("ANDROID_VERSION_DESC"));
			// The key is looked for in the whole raw response text, not just in this object. A
			// non-numeric value makes Integer.valueOf throw NumberFormatException, which the catch
			// below turns into a null return.
			if (resultStr.contains("ANDROID_VERSION_CODE")) {
				info.setAndroid_version_code(Integer.valueOf(jsonObject.getString("ANDROID_VERSION_CODE")));
			}

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return info;
	}

	/**
	 * Returns null when requestRaw gives null. Otherwise the item is non-null, but an exception
	 * after its creation leaves IsOK and Msg unset.
	 */
	public ActivityInfoItem parseActivityInfo(String methodNameStr) {
		String result = requestRaw(methodNameStr);
		ActivityInfoItem activityInfo = null;
		if (result != null) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				activityInfo = new ActivityInfoItem();
				JSONObject jsonObject2 = jsonObject
						.getJSONObject("GetActivityEnrollMainResult");
				String isOk = jsonObject2.getString("IsOK");
				String msg = jsonObject2.getString("Msg");

				// The detail list is only set when IsOK is "1". For any other status the item
				// carries just IsOK and Msg.
				if (isOk.equals("1")) {
					JSONArray jsonArray = jsonObject2
							.getJSONArray("ActivityList");
					List<ActivityInfoDetail> activityInfoDetails = new ArrayList<ActivityInfoDetail>();
					for (int i = 0; i < jsonArray.length(); i++) {
						ActivityInfoDetail infoDetail = new ActivityInfoDetail();

						JSONObject jsonObject3 = jsonArray.getJSONObject(i);
						// ACTIVITY_PIC maps to the icon, PLACE to the location and TITLE to the
						// theme.
						infoDetail.setActivity_icon(jsonObject3
								.getString("ACTIVITY_PIC"));
						infoDetail.setId(jsonObject3.getString("ID"));
						infoDetail.setLook_times(jsonObject3
								.getString("LOOK_TIMES"));
						infoDetail.setLocation(jsonObject3.getString("PLACE"));
						infoDetail.setStart_time(jsonObject3
								.getString("START_TIME"));
						infoDetail.setTheme(jsonObject3.getString("TITLE"));

						activityInfoDetails.add(infoDetail);
					}
					activityInfo.setActivityInfoDetail(activityInfoDetails);
				}
				activityInfo.setIsOk(isOk);
				activityInfo.setMsg(msg);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return activityInfo;
	}

	/**
	 * The payload is always wrapped under methodName. A failure leaves the result partly filled
	 * rather than null.
	 */
	public static BannerListResult parseBannerList2(Context context,
			String resultStr, String methodName) {
		BannerListResult result = new BannerListResult();

		try {
			JSONObject jsonObject;

			jsonObject = new JSONObject(resultStr).getJSONObject(methodName);
			result.setIsOk(jsonObject.getString("IsOK"));

			// 把公告数据保存本地
			if (result.getIsOk().equals("1")) {

				AppPrefs.putMenuValue(AppContants.MenuKey.Notice.toString(),
						resultStr);

			}
			result.setMsg(jsonObject.getString("Msg"));

			JSONArray array = jsonObject.getJSONArray("BannerDetail");
			List<BannerDetail> details = new ArrayList<BannerDetail>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				BannerDetail detail = new BannerDetail();

				detail.setType(object.getString("TYPE"));
				detail.setPicUrl(object.getString("PIC_URL"));
				detail.setLinkUrl(object.getString("LINK_URL"));
				detail.setFunctionName(object.getString("FUNCTION_NAME"));
				detail.setIsJumpin(object.getString("IS_JUMPIN"));
				detail.setFunReturnName(object.getString("FUN_RETURN_NAME"));
				detail.setKey(object.getString("Key"));
				detail.setId(object.getString("ID"));
				detail.setIsCount(object.getString("IS_COUNT"));
				detail.setShare(object.getString("Share"));
				detail.setShareDes(object.getString("ShareDes"));
				detail.setShareIcon(object.getString("ShareIcon"));
				detail.setShareTitle(object.getString("ShareTitle"));
				details.add(detail);

			}
			result.setList(details);
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return result;
	}

}
