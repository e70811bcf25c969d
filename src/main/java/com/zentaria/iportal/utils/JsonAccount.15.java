package com.zentaria.iportal.utils;
import android.graphics.Bitmap;
import android.text.TextUtils;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.life.bean.LifeHomeBean;
import com.zentaria.iportal.life.bean.LifeHomeDetail;
import com.zentaria.iportal.life.bean.LifeHomeDetailItem;
import com.zentaria.iportal.life.bean.LifeHomeItemBean;
import com.zentaria.iportal.life.bean.LifeMyQuestionBean;
import com.zentaria.iportal.life.bean.LifeMyQuestionItemBean;
import com.zentaria.iportal.life.bean.LifeMyRecordBean;
import com.zentaria.iportal.life.bean.LifeMyRecordItemBean;
import com.zentaria.iportal.life.bean.LifeResiceRepairDetail;
import com.zentaria.iportal.life.bean.LifeResideBean;
import com.zentaria.iportal.life.bean.LifeResideDetailBean;
import com.zentaria.iportal.life.bean.LifeResideDetailItemBean;
import com.zentaria.iportal.life.bean.LifeResideDormFlowBean;
import com.zentaria.iportal.life.bean.LifeResideItemBean;
import com.zentaria.iportal.life.bean.LifeWalkBaseBean;
import com.zentaria.iportal.life.bean.LifeWalkBean;
import com.zentaria.iportal.life.bean.LifeWalkCarBean;
import com.zentaria.iportal.life.bean.LifeWalkDetailBean;
import com.zentaria.iportal.life.bean.LifeWalkGPSBean;
import com.zentaria.iportal.life.bean.LifeWalkSearchBean;
import com.zentaria.iportal.life.bean.LifeWalkSearchItemBean;
import com.zentaria.iportal.life.bean.LifeWalkSearchItemsBean;
import com.zentaria.iportal.life.bean.LifeWalkStationBean;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns service responses into beans. Each getter fetches the text for url through initData and
 * reads one named wrapper object from it. A null from initData gives a null return. Once a bean is
 * created, a parse failure still returns it, filled up to the field that failed. A non-null result
 * therefore does not mean every field was read, and callers should check IsOk before using the
 * rest.
 */
public class JsonAccount {

	/**
	 * Reads only IsOK and Msg from the HasSurveyResult wrapper.
	 */
	public CommonResult getSurveyResult(String url) {
		String json = initData(url);
		CommonResult result = null;
		if (json != null) {
			result = new CommonResult();
			try {
				JSONObject jsonObject = new JSONObject(json);
				// getJSONObject and getString throw JSONException when a key is absent. The catch
				// below then leaves the bean with whatever was set before that key.
				JSONObject object = jsonObject.getJSONObject("HasSurveyResult");
				result.setIsOk(object.getString("IsOK"));
				result.setMsg(object.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public CommonResult getSubmitIdea(String url) {
		String json = initData(url);
		CommonResult result = null;
		if (json != null) {
			result = new CommonResult();
			try {
				JSONObject jsonObject = new JSONObject(json);
				JSONObject object = jsonObject.getJSONObject("SubmitMessageResult");
				result.setIsOk(object.getString("IsOK"));
				result.setMsg(object.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Returns null when empNo is empty, when the reply is empty, or when anything throws before
	 * the bean is created. Exceptions of every kind are caught here, not only JSONException, so
	 * image encoding and request errors also end in a null or partly filled result.
	 */
	public CommonResult submitLifePic(Bitmap img, String empNo,String diviceId) {
		CommonResult cResult = null;
		try {
			// Nothing is encoded or sent without an employee number.
			if (TextUtils.isEmpty(empNo))
				return cResult;
			// diviceId and empNo are pasted into the JSON text without escaping, so they must hold
			// no double quote or backslash. Such a character would end the string early and change
			// the request body.
			String rawParams = "{\"r\":{\"Sys\":\"2\",\"UserID\":\"YOUR_USER_ID\",\"Pwd\":\"YOUR_PASSWORD\",\"AppID\":\"1\",\"DeviceID\":\""
					+ diviceId
					+ "\",\"UserNO\":\""
					+ empNo
					+ "\"},\"d\":\""
					+ AppUtil.enCodeBase64BitmapByJPEG(img) + "\"}";
			UrlUtil cUrl = new UrlUtil();
			String json = new HttpClientUtil().postRequest2(cUrl.LifeImg,
					rawParams);
			// An empty reply counts the same as a missing one and leaves cResult null.
			if(!TextUtils.isEmpty(json)){
				cResult = new CommonResult();
				JSONObject jsonObject = new JSONObject(json);
				JSONObject object = jsonObject.getJSONObject("UploadImgResult");
				cResult.setIsOk(object.getString("IsOK"));
				cResult.setMsg(object.getString("Msg"));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return cResult;
	}

	/**
	 * Reads the summary fields, then the CarRecord list. The list reaches the bean only after
	 * every entry has parsed, so one bad entry leaves it unset rather than partial.
	 */
	public LifeMyRecordBean getRecordResult(String url) {
		String json = initData(url);
		LifeMyRecordBean result = null;
		if (json != null) {
			result = new LifeMyRecordBean();
			try {
				JSONObject jsonObject = new JSONObject(json);
				JSONObject object = jsonObject.getJSONObject("GetCarRecordResult");
				result.setIsOk(object.getString("IsOK"));
				result.setMsg(object.getString("Msg"));
				result.setCarType(object.getString("CarType"));
				result.setCarRoute(object.getString("CarRoute"));
				result.setCarStation(object.getString("CarStation"));
				// The key is spelled TTLTimes in the reply, with TTL in capitals.
				result.setTtlTimes(object.getString("TTLTimes"));
				JSONArray array = object.getJSONArray("CarRecord");
				List<LifeMyRecordItemBean> list = new ArrayList<LifeMyRecordItemBean>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject jObject = array.getJSONObject(i);
					LifeMyRecordItemBean cLt = new LifeMyRecordItemBean();
					cLt.setCarTimes(jObject.getString("CarTimes"));
					cLt.setCarDate(jObject.getString("CarDate"));
					list.add(cLt);
				}
				result.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public LifeHomeBean getLifeHomeResult(String url) {
		String json = initData(url);
		LifeHomeBean result = null;
		if (json != null) {
			result = new LifeHomeBean();
			try {
				JSONObject jsonObject = new JSONObject(json);
				JSONObject object = jsonObject.getJSONObject("GetFactoryMapResult");
				result.setIsOk(object.getString("IsOK"));
				result.setMsg(object.getString("Msg"));
				result.setHomeURL(object.getString("HomeURL"));
				JSONArray array = object.getJSONArray("IconList");
				List<LifeHomeItemBean> list = new ArrayList<LifeHomeItemBean>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject jObject = array.getJSONObject(i);
					LifeHomeItemBean cLt = new LifeHomeItemBean();
					cLt.setIconURL(jObject.getString("IconURL"));
					cLt.setIconName(jObject.getString("IconName"));
					cLt.setMapUrl(jObject.getString("MapURL"));
					list.add(cLt);
				}
				result.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Reuses LifeHomeItemBean for area entries. The item fields do not match the key names here:
	 * the area ID goes into IconName and AREA_LIST_URL goes into IconURL. Readers of this list
	 * must take them from those fields.
	 */
	public LifeHomeBean getLifeHomeList(String url) {
		String json = initData(url);
		LifeHomeBean result = null;
		if (json != null) {
			result = new LifeHomeBean();
			try {
				JSONObject jsonObject = new JSONObject(json);
				JSONObject object = jsonObject.getJSONObject("GetAreaListResult");
				result.setIsOk(object.getString("IsOK"));
				result.setMsg(object.getString("Msg"));
				result.setFactoryPic(object.getString("FactoryPic"));
				JSONArray array = object.getJSONArray("AreaListDetail");
				List<LifeHomeItemBean> list = new ArrayList<LifeHomeItemBean>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject jObject = array.getJSONObject(i);
					LifeHomeItemBean cLt = new LifeHomeItemBean();
					// IconName holds the ID, not a display name.
					cLt.setIconName(jObject.getString("ID"));
					cLt.setIconURL(jObject.getString("AREA_LIST_URL"));
					list.add(cLt);
				}
				result.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Reads an area, its map fields and its AreaSiteDetail list. The keys use upper case with
	 * underscores, unlike most other replies in this class.
	 */
	public LifeHomeDetail getLifeHomeListDetail(String url) {
		String json = initData(url);
		LifeHomeDetail result = null;
		if (json != null) {
			result = new LifeHomeDetail();
			try {
				JSONObject jsonObject = new JSONObject(json);
				JSONObject object = jsonObject.getJSONObject("GetAreaDetailResult");
				result.setIsOk(object.getString("IsOK"));
				result.setMsg(object.getString("Msg"));
				result.setAreaMapName(object.getString("AREA_MAP_NAME"));
				result.setAreaMapUrl(object.getString("AREA_MAP_URL"));
				result.setAreaShowNum(object.getString("AREA_SHOW_NUM"));
				JSONArray array = object.getJSONArray("AreaSiteDetail");
				List<LifeHomeDetailItem> list = new ArrayList<LifeHomeDetailItem>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject jObject = array.getJSONObject(i);
					LifeHomeDetailItem cLt = new LifeHomeDetailItem();
					cLt.setSiteIcon(jObject.getString("SITE_ICON"));
					cLt.setSiteId(jObject.getString("SITE_ID"));
					cLt.setSiteName(jObject.getString("SITE_NAME"));
					list.add(cLt);
				}
				result.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Fills the same LifeHomeDetail type as getLifeHomeListDetail, but from the SITE_* keys, so
	 * one screen can show an area or a site. Items here never get a site id, only an icon and a
	 * name.
	 */
	public LifeHomeDetail getLifeHomeListDetailItem(String url) {
		String json = initData(url);
		LifeHomeDetail result = null;
		if (json != null) {
			result = new LifeHomeDetail();
			try {
				JSONObject jsonObject = new JSONObject(json);
				JSONObject object = jsonObject.getJSONObject("GetSiteDetailResult");
				result.setIsOk(object.getString("IsOK"));
				result.setMsg(object.getString("Msg"));
				result.setAreaMapName(object.getString("SITE_MAP_NAME"));
				result.setAreaMapUrl(object.getString("SITE_MAP_URL"));
				// The key is SITE_SHOW_NUMBER, not SITE_SHOW_NUM as in the area reply.
				result.setAreaShowNum(object.getString("SITE_SHOW_NUMBER"));
				JSONArray array = object.getJSONArray("SiteIconList");
				List<LifeHomeDetailItem> list = new ArrayList<LifeHomeDetailItem>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject jObject = array.getJSONObject(i);
					LifeHomeDetailItem cLt = new LifeHomeDetailItem();
					// ICON_URL and ICON_NAME are stored in the site icon and site name fields.
					cLt.setSiteIcon(jObject.getString("ICON_URL"));
					cLt.setSiteName(jObject.getString("ICON_NAME"));
					list.add(cLt);
				}
				result.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Parses three lists in a fixed order: baseInfo, then dormFlow, then dormList. A failure in an
	 * earlier list stops the method, so the later lists are never set on the bean.
	 */
	public LifeResideBean getLifeResideResult(String url) {
		String json = initData(url);
		LifeResideBean result = null;
		if (json != null) {
			result = new LifeResideBean();
			try {
				JSONObject jsonObject = new JSONObject(json);
				JSONObject object = jsonObject.getJSONObject("GetDormInfoResult");
				result.setIsOk(object.getString("IsOK"));
				result.setMsg(object.getString("Msg"));
				JSONArray array = object.getJSONArray("baseInfo");
				List<LifeWalkBaseBean> baseList = new ArrayList<LifeWalkBaseBean>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject jObject = array.getJSONObject(i);
					LifeWalkBaseBean cLt = new LifeWalkBaseBean();
					cLt.setFunIconUrl(jObject.getString("FunIconUrl"));
					cLt.setFunText(jObject.getString("FunText"));
					cLt.setFunType(jObject.getString("FunType"));
					cLt.setFunDetailUrl(jObject.getString("FunDetailUrl"));
					// Each entry also carries the class named in AndroidClass, resolved through
					// AppUtil.classNameToClass.
					cLt.setIntentClass(AppUtil.classNameToClass(jObject.getString("AndroidClass")));
					baseList.add(cLt);
				}
				result.setBaseList(baseList);
				JSONArray array1 = object.getJSONArray("dormFlow");
				List<LifeResideDormFlowBean> list = new ArrayList<LifeResideDormFlowBean>();
				for (int i = 0; i < array1.length(); i++) {
					JSONObject jObject = array1.getJSONObject(i);
					LifeResideDormFlowBean cLt = new LifeResideDormFlowBean();
					cLt.setFlowName(jObject.getString("FlowName"));
					cLt.setFlowIconUrl(jObject.getString("FlowIconUrl"));
					cLt.setFlowPageUrl(jObject.getString("FlowPageUrl"));
					cLt.setIntentClass(AppUtil.classNameToClass(jObject.getString("AndroidClass")));
					cLt.setFunType(jObject.getString("FunType"));
					list.add(cLt);
				}
				result.setFlowList(list);
				JSONArray array2 = object.getJSONArray("dormList");
				List<LifeResideItemBean> list1 = new ArrayList<LifeResideItemBean>();
				for (int i = 0; i < array2.length(); i++) {
					JSONObject jObject = array2.getJSONObject(i);
					LifeResideItemBean cLt = new LifeResideItemBean();
					cLt.setDormID(jObject.getString("DormID"));
					cLt.setDormName(jObject.getString("DormName"));
					cLt.setDormPicUrl(jObject.getString("DormPicUrl"));
					cLt.setDormSite(jObject.getString("DormSite"));
					cLt.setDormHours(jObject.getString("DormHours"));
					cLt.setDormProperty(jObject.getString("DormProperty"));
					list1.add(cLt);
				}
				result.setItemList(list1);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public LifeResideDetailBean getResideDetailResult(String url) {
		String json = initData(url);
		LifeResideDetailBean result = null;
		if (json != null) {
			result = new LifeResideDetailBean();
			try {
				JSONObject jsonObject = new JSONObject(json);
				JSONObject object = jsonObject.getJSONObject("GetDormDetailResult");
				result.setIsOk(object.getString("IsOK"));
				result.setMsg(object.getString("Msg"));
				result.setDormName(object.getString("DormName"));
				result.setDormSite(object.getString("DormSite"));
				result.setDormHours(object.getString("DormHours"));
				result.setDormPost(object.getString("DormPost"));
				result.setDormAddress(object.getString("DormAddress"));
				result.setDormTel(object.getString("DormTel"));
				result.setDormPicUrl(object.getString("DormPicUrl"));
				result.setDormProperty(object.getString("DormProperty"));
				result.setDormPicContentUrl(object.getString("DormPicContentUrl"));
				JSONArray array = object.getJSONArray("buildList");
				List<LifeResideDetailItemBean> list = new ArrayList<LifeResideDetailItemBean>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject jObject = array.getJSONObject(i);
					LifeResideDetailItemBean cLt = new LifeResideDetailItemBean();
					cLt.setBuildName(jObject.getString("BuildName"));
					cLt.setBuildSex(jObject.getString("BuildSex"));
					cLt.setBuildLevel(jObject.getString("BuildLevel"));
					list.add(cLt);
				}
				result.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * The reply has no list, only scalar fields. Its ID and StatusID keys are spelled differently
	 * from the setters they feed.
	 */
	public LifeResiceRepairDetail getResideRepairDetail(String url) {
		String json = initData(url);
		LifeResiceRepairDetail result = null;
		if (json != null) {
			result = new LifeResiceRepairDetail();
			try {
				JSONObject jsonObject = new JSONObject(json);
				JSONObject object = jsonObject.getJSONObject("GetDormRepairDetailResult");
				result.setIsOk(object.getString("IsOK"));
				result.setMsg(object.getString("Msg"));
				result.setContent(object.getString("Content"));
				result.setDate(object.getString("Date"));
				result.setDisposeContent(object.getString("DisposeContent"));
				result.setDisposeTime(object.getString("DisposeTime"));
				result.setId(object.getString("ID"));
				result.setSite(object.getString("Site"));
				result.setStatusDesc(object.getString("StatusDesc"));
				result.setStatusId(object.getString("StatusID"));
				result.setTelephone(object.getString("Telephone"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Uses the repair-detail bean but reads only IsOK and Msg from ConfirmDormRepairResult. The
	 * other fields stay unset.
	 */
	public LifeResiceRepairDetail getResideRepairCheck(String url) {
		String json = initData(url);
		LifeResiceRepairDetail result = null;
		if (json != null) {
			result = new LifeResiceRepairDetail();
			try {
				JSONObject jsonObject = new JSONObject(json);
				JSONObject object = jsonObject.getJSONObject("ConfirmDormRepairResult");
				result.setIsOk(object.getString("IsOK"));
				result.setMsg(object.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public LifeMyQuestionBean getQuestionResult(String url) {
		String json = initData(url);
		LifeMyQuestionBean result = null;
		if (json != null) {
			result = new LifeMyQuestionBean();
			try {
				JSONObject jsonObject = new JSONObject(json);
				JSONObject object = jsonObject.getJSONObject("GetMessageResult");
				result.setIsOk(object.getString("IsOK"));
				result.setMsg(object.getString("Msg"));
				JSONArray array = object.getJSONArray("messageDetail");
				List<LifeMyQuestionItemBean> list = new ArrayList<LifeMyQuestionItemBean>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject jObject = array.getJSONObject(i);
					LifeMyQuestionItemBean cLt = new LifeMyQuestionItemBean();
					cLt.setMessageType(jObject.getString("MessageType"));
					cLt.setContentType(jObject.getString("ContentType"));
					cLt.setContent(jObject.getString("Content"));
					cLt.setCreateTime(jObject.getString("CreateTime"));
					cLt.setAnswer(jObject.getString("Answer"));
					cLt.setAnswerTime(jObject.getString("AnswerTime"));
					cLt.setMessageState(jObject.getString("MessageState"));
					list.add(cLt);
				}
				result.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * baseInfo entries here carry no AndroidClass, unlike in getLifeResideResult, so their intent
	 * class is never set. Every car must contain a stationList array. If one lacks it, parsing
	 * stops and carList is not set, even for the cars read before it.
	 */
	public LifeWalkBean getLifeWalkResult(String url) {
		String json = initData(url);
		LifeWalkBean result = null;
		if (json != null) {
			result = new LifeWalkBean();
			try {
				JSONObject jsonObject = new JSONObject(json);
				JSONObject object = jsonObject.getJSONObject("GetCarInfoResult");
				result.setIsOk(object.getString("IsOK"));
				result.setMsg(object.getString("Msg"));
				JSONArray array = object.getJSONArray("baseInfo");
				List<LifeWalkBaseBean> baseList = new ArrayList<LifeWalkBaseBean>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject jObject = array.getJSONObject(i);
					LifeWalkBaseBean cLt = new LifeWalkBaseBean();
					cLt.setFunIconUrl(jObject.getString("FunIconUrl"));
					cLt.setFunText(jObject.getString("FunText"));
					cLt.setFunType(jObject.getString("FunType"));
					cLt.setFunDetailUrl(jObject.getString("FunDetailUrl"));
					baseList.add(cLt);
				}
				result.setBaseList(baseList);
				JSONArray array1 = object.getJSONArray("carList");
				List<LifeWalkCarBean> carList = new ArrayList<LifeWalkCarBean>();
				for (int i = 0; i < array1.length(); i++) {
					JSONObject jObject = array1.getJSONObject(i);
					LifeWalkCarBean cLt = new LifeWalkCarBean();
					cLt.setCarID(jObject.getString("CarID"));
					cLt.setStartStation(jObject.getString("StartStation"));
					cLt.setEndStation(jObject.getString("EndStation"));
					// Each car's stations are read from its own nested array. Their order is kept
					// as the reply gives it.
					JSONArray array2 = jObject.getJSONArray("stationList");
					List<LifeWalkStationBean> stationList = new ArrayList<LifeWalkStationBean>();
					for (int a = 0; a < array2.length(); a++) {
						JSONObject jObject1 = array2.getJSONObject(a);
						LifeWalkStationBean s = new LifeWalkStationBean();
						s.setStationName(jObject1.getString("StationName"));
						s.setStationTime(jObject1.getString("StationTime"));
						stationList.add(s);
					}
					cLt.setStationList(stationList);
					carList.add(cLt);
				}
				result.setCarList(carList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Each Select group holds its own Selects options. One group without Selects stops the whole
	 * parse before the list is set.
	 */
	public LifeWalkSearchBean getWalkSearchResult(String url) {
		String json = initData(url);
		LifeWalkSearchBean result = null;
		if (json != null) {
			result = new LifeWalkSearchBean();
			try {
				JSONObject jsonObject = new JSONObject(json);
				JSONObject object = jsonObject.getJSONObject("GetCarConditionResult");
				result.setIsOk(object.getString("IsOK"));
				result.setMsg(object.getString("Msg"));
				JSONArray array = object.getJSONArray("Select");
				List<LifeWalkSearchItemBean> list = new ArrayList<LifeWalkSearchItemBean>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject jObject = array.getJSONObject(i);
					LifeWalkSearchItemBean cLt = new LifeWalkSearchItemBean();
					cLt.setSelectTitle(jObject.getString("SelectTitle"));
					// RowNum is kept as a string; it is not parsed as a number here.
					cLt.setRowNum(jObject.getString("RowNum"));
					JSONArray array1 = jObject.getJSONArray("Selects");
					List<LifeWalkSearchItemsBean> itemList = new ArrayList<LifeWalkSearchItemsBean>();
					for (int a = 0; a < array1.length(); a++) {
						JSONObject jObject1 = array1.getJSONObject(a);
						LifeWalkSearchItemsBean s = new LifeWalkSearchItemsBean();
						s.setValue(jObject1.getString("Value"));
						s.setText(jObject1.getString("Text"));
						// The reply has no flag, so every option starts at "0".
						s.setFlag("0");
						itemList.add(s);
					}
					cLt.setItemList(itemList);
					list.add(cLt);
				}
				result.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * The GPS object must be present. If it is missing, parsing stops before stationList, and both
	 * gps and the list stay unset.
	 */
	public LifeWalkDetailBean getWalkDetailResult(String url) {
		String json = initData(url);
		LifeWalkDetailBean result = null;
		if (json != null) {
			result = new LifeWalkDetailBean();
			try {
				JSONObject jsonObject = new JSONObject(json);
				JSONObject object = jsonObject.getJSONObject("GetCarDetailResult");
				result.setIsOk(object.getString("IsOK"));
				result.setMsg(object.getString("Msg"));
				result.setCarNo(object.getString("CarNo"));
				result.setClassLine(object.getString("ClassLine"));
				result.setDriTel(object.getString("DriTel"));
				result.setDriver(object.getString("Driver"));
				result.setEndStation(object.getString("EndStation"));
				result.setStartStation(object.getString("StartStation"));
				result.setTimeSpan(object.getString("TimeSpan"));
				result.setWeek(object.getString("Week"));
				// OpenGPSFlag is stored as given. The GPS values below are read whatever this flag
				// holds.
				result.setOpenGPSFlag(object.getString("OpenGPSFlag"));
				JSONObject object1 = object.getJSONObject("GPS");
				LifeWalkGPSBean gps = new LifeWalkGPSBean();
				// Latitude, longitude and speed are kept as strings; no numeric conversion happens
				// here.
				gps.setLatitude(object1.getString("Latitude"));
				gps.setLongitude(object1.getString("Longitude"));
				gps.setSpeed(object1.getString("Speed"));
				result.setGps(gps);
				// The list is created before the stationList lookup but is assigned only after the
				// loop. A bad station entry therefore never leaves a partial list on the bean.
				List<LifeWalkStationBean> list = new ArrayList<LifeWalkStationBean>();
				JSONArray array = object.getJSONArray("stationList");
				for (int i = 0; i < array.length(); i++) {
					JSONObject jObject = array.getJSONObject(i);
					LifeWalkStationBean cLt = new LifeWalkStationBean();
					cLt.setStationName(jObject.getString("StationName"));
					cLt.setStationTime(jObject.getString("StationTime"));
					list.add(cLt);
				}
				result.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}


}
