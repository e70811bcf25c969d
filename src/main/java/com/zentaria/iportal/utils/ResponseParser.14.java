package com.zentaria.iportal.utils;
import android.text.TextUtils;
import com.zentaria.iportal.bean.AtyCard;
import com.zentaria.iportal.bean.AtyCardItem;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.LimitedSpikeResult;
import com.zentaria.iportal.bean.OverTimeWorkTypeInfo;
import com.zentaria.iportal.bean.OvertimeWorkingInfo;
import com.zentaria.iportal.bean.OvetimeWorkingDetials;
import com.zentaria.iportal.bean.SpikeList;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportal.bean.SysDaysOffResult;
import com.zentaria.iportal.life.bean.LifeResiceRepairDetail;
import com.zentaria.iportal.life.bean.LifeWalkBaseBean;
import com.zentaria.iportal.life.bean.LifeWalkBean;
import com.zentaria.iportal.life.bean.LifeWalkCarBean;
import com.zentaria.iportal.life.bean.LifeWalkCarTypeBean;
import com.zentaria.iportal.life.bean.LifeWalkStationBean;
import com.zentaria.iportal.lovereading.bean.LoveReadingActivityDetail;
import com.zentaria.iportal.lovereading.bean.LoveReadingActivityInfo;
import com.zentaria.iportal.lovereading.bean.LoveReadingActivityResult;
import com.zentaria.iportal.lovereading.bean.LoveReadingBannerInfo;
import com.zentaria.iportal.lovereading.bean.LoveReadingBannerInfo.BannerItem;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each parse method fetches a URL through requestRaw and unwraps the single object named after the
 * service result. It then copies fields into a bean. A null response yields null. getString throws
 * on a missing key, and the JSONException is only printed, so a bean that was already created is
 * returned holding just the fields set before the failing key.
 */
public class ResponseParser {
	private static String TAG = "q0";

	/**
	 * The three arrays are parsed in order: baseInfo, carList, then CarTypeList. A failure in a
	 * later array leaves the earlier lists set on the bean and the later ones unset.
	 */
	public LifeWalkBean parseLifeWalkBean(String url) {
		LifeWalkBean bean = null;
		String rawdata = requestRaw(url);
		if (null != rawdata) {
			bean = new LifeWalkBean();
			try {
				JSONObject json = new JSONObject(rawdata)
						.getJSONObject("GetCarInfoNewResult");
				bean.setIsOk(json.getString("IsOK"));
				bean.setMsg(json.getString("Msg"));
				bean.setIsRefresh(json.getString("isRefresh"));

				JSONArray jsonArray = json.getJSONArray("baseInfo");
				List<LifeWalkBaseBean> list = new ArrayList<LifeWalkBaseBean>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject json_temp = jsonArray.getJSONObject(i);
					LifeWalkBaseBean baseBean = new LifeWalkBaseBean();
					baseBean.setFunIconUrl(json_temp.getString("FunIconUrl"));
					baseBean.setFunText(json_temp.getString("FunText"));
					baseBean.setFunType(json_temp.getString("FunType"));
					baseBean.setFunDetailUrl(json_temp
							.getString("FunDetailUrl"));
					// Function type "3" keeps the class name as plain text. Every other type
					// resolves it to a Class up front through AppUtils.loadClassByName.
					if (baseBean.getFunType().equals("3")) {

						baseBean.setAndroidClass(json_temp
								.getString("AndroidClass"));
					} else {
						Class<?> cls = AppUtils.loadClassByName(json_temp
								.getString("AndroidClass"));
						baseBean.setIntentClass(cls);
					}
					list.add(baseBean);
				}
				bean.setList(list);
				// Each car carries its own nested stationList, and a missing stationList on any
				// car stops parsing of the remaining cars and car types.
				jsonArray = json.getJSONArray("carList");
				List<LifeWalkCarBean> walkcarlists = new ArrayList<LifeWalkCarBean>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject json_temp = jsonArray.getJSONObject(i);
					LifeWalkCarBean carBean = new LifeWalkCarBean();
					carBean.setCarID(json_temp.getString("CarID"));
					carBean.setCarNO(json_temp.getString("CarNO"));
					carBean.setStartStation(json_temp
							.getString("StartStation"));
					carBean.setEndStation(json_temp.getString("EndStation"));

					JSONArray jsonArray1 = json_temp
							.getJSONArray("stationList");
					List<LifeWalkStationBean> lifeWalkStationlist = new ArrayList<LifeWalkStationBean>();
					for (int j = 0; j < jsonArray1.length(); j++) {
						JSONObject json_temp1 = jsonArray1.getJSONObject(j);
						LifeWalkStationBean lifeWalkStationBean = new LifeWalkStationBean();
						lifeWalkStationBean.setStationID(json_temp1
								.getString("StationID"));
						lifeWalkStationBean.setStationName(json_temp1
								.getString("StationName"));
						lifeWalkStationBean.setStationTime(json_temp1
								.getString("StationTime"));
						lifeWalkStationlist.add(lifeWalkStationBean);
					}
					carBean.setStationList(lifeWalkStationlist);
					walkcarlists.add(carBean);
				}
				bean.setData(walkcarlists);
				jsonArray = json.getJSONArray("CarTypeList");
				List<LifeWalkCarTypeBean> waklwalkCarTypeBeanlists = new ArrayList<LifeWalkCarTypeBean>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject json_temp = jsonArray.getJSONObject(i);
					LifeWalkCarTypeBean typeBean = new LifeWalkCarTypeBean();
					typeBean.setCarTypeKey(json_temp.getString("CarTypeKey"));
					typeBean.setCarTypeVal(json_temp.getString("CarTypeVal"));
					waklwalkCarTypeBeanlists.add(typeBean);
				}
				bean.setCarTypeList(waklwalkCarTypeBeanlists);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return bean;
	}

	/**
	 * The keys are renamed on the way in: DateTypeID fills timeTypeCode, WorkTimeCode fills
	 * workTimeType, LimitHours fills dayLimits and MLimitHours fills monthLimits.
	 */
	public OverTimeWorkTypeInfo parseOverTimeWorkType(String url) {
		OverTimeWorkTypeInfo bean = null;
		String rawdata = requestRaw(url);
		if (null != rawdata) {
			bean = new OverTimeWorkTypeInfo();
			try {
				JSONObject json = new JSONObject(rawdata)
						.getJSONObject("GetWorkDateInfoResult");
				bean.setIsOk(json.getString("IsOK"));
				bean.setMsg(json.getString("Msg"));
				bean.setTimeTypeCode(json.getString("DateTypeID"));
				bean.setDateType(json.getString("DateType"));
				bean.setWorkTimeType(json.getString("WorkTimeCode"));
				bean.setIsProject(json.getString("IsProject"));
				bean.setSalaryType(json.getString("SalaryType"));
				bean.setStartTime1(json.getString("StartTime1"));
				bean.setEndTime1(json.getString("EndTime1"));
				bean.setStartTime2(json.getString("StartTime2"));
				bean.setEndTime2(json.getString("EndTime2"));
				bean.setStartTime3(json.getString("StartTime3"));
				bean.setDayLimits(json.getString("LimitHours"));
				bean.setMonthLimits(json.getString("MLimitHours"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bean;
	}

	/** 确定宿舍维修 */
	public LifeResiceRepairDetail parseConfirmDormRepair(String url) {
		LifeResiceRepairDetail bean = null;
		String rawdata = requestRaw(url);
		if (null != rawdata) {
			bean = new LifeResiceRepairDetail();
			try {
				JSONObject json = new JSONObject(rawdata)
						.getJSONObject("ConfirmDormRepairResult");
				bean.setIsOk(json.getString("IsOK"));
				bean.setMsg(json.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return bean;
	}

	/** 悬浮图标 */
	public SuspendBean parseSuspendBean(String url) {
		SuspendBean bean = null;
		String rawdata = requestRaw(url);
		if (null != rawdata) {
			bean = new SuspendBean();
			try {
				JSONObject json = new JSONObject(rawdata)
						.getJSONObject("GetMoreList3Result");
				bean.setIsOk(json.getString("IsOK"));
				bean.setMsg(json.getString("Msg"));
				bean.setIconName(json.getString("IconName"));
				bean.setIsShow(json.getString("IsShow"));
				bean.setName(json.getString("Name"));
				bean.setLinkType(json.getString("LinkType"));
				// The class name is resolved when the response is parsed, not when the icon is
				// used.
				bean.setAndroidClassName(AppUtils.loadClassByName(json
						.getString("AndroidClassName")));
				bean.setLinkUrl(json.getString("LinkUrl"));
				bean.setShowType(json.getString("ShowType"));
				bean.setMenuId(json.getString("MenuId"));
				bean.setaDImg(json.getString("ADImg"));
				bean.setaDUrl(json.getString("ADUrl"));
				JSONArray jsonArray = json.getJSONArray("Menu");
				List<SuspendMenuBean> list = new ArrayList<SuspendMenuBean>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject json_temp = jsonArray.getJSONObject(i);
					SuspendMenuBean menuBean = new SuspendMenuBean();
					menuBean.setIconName(json_temp.getString("IconName"));
					menuBean.setMenuName(json_temp.getString("MenuName"));
					// The menu's LinkType and LinkUrl keys fill menuType and webURL.
					menuBean.setMenuType(json_temp.getString("LinkType"));
					menuBean.setWebURL(json_temp.getString("LinkUrl"));
					menuBean.setMenuId(json_temp.getString("MenuId"));
					menuBean.setAndroidClassName(AppUtils.loadClassByName(json_temp.getString("AndroidClassName")));
					list.add(menuBean);
				}
				bean.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return bean;
	}

	/** 获取活动列表 */
	public LoveReadingActivityResult parseLoveReadingActivity(String url) {
		// The bean is created before the request so that parse failures still return an object.
		// Only a null response turns it into null.
		LoveReadingActivityResult bean = new LoveReadingActivityResult();
		String rawdata = requestRaw(url);
		if (null != rawdata) {
			try {

				JSONObject json = new JSONObject(rawdata)
						.getJSONObject("GetActivityListResult");
				bean.setIsOk(json.getString("IsOK"));
				bean.setMsg(json.getString("Msg"));
				JSONArray jsonArray = json.getJSONArray("ActivityList");
				List<LoveReadingActivityInfo> lists = new ArrayList<LoveReadingActivityInfo>();

				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject json_temp = jsonArray.getJSONObject(i);
					LoveReadingActivityInfo info = new LoveReadingActivityInfo();
					info.setPicture(json_temp.getString("Banner_Pic"));
					info.setTitle(json_temp.getString("Banner_Title"));
					info.setLinkUrl(json_temp.getString("Banner_URL"));
					// The info's id holds the Publish_Date value.
					info.setId(json_temp.getString("Publish_Date"));

					JSONArray jsonArray_temp = json_temp
							.getJSONArray("DetailList");
					List<LoveReadingActivityDetail> banneritemlists = new ArrayList<LoveReadingActivityDetail>();
					for (int j = 0; j < jsonArray_temp.length(); j++) {
						JSONObject json_temp1 = jsonArray_temp
								.getJSONObject(j);
						LoveReadingActivityDetail detailItem = new LoveReadingActivityDetail();
						detailItem.setTitle((json_temp1
								.getString("Activity_Title")));
						detailItem.setUrl((json_temp1
								.getString("Activity_URL")));
						detailItem.setPicUrl((json_temp1.getString("Pic_URL")));
						banneritemlists.add(detailItem);

					}
					info.setItems(banneritemlists);
					lists.add(info);
					bean.setLoveReadingActivityInfo_list(lists);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			// A null response is reported as null, unlike a malformed one, which returns the empty
			// bean.
			bean = null;
		}
		return bean;
	}

	/**
	 * The item keys PicURL and ViewURL fill imgUrl and webUrl.
	 */
	public AtyCard parseAtyCard(String url) {
		AtyCard atyCard = null;
		String rawdata = requestRaw(url);
		if (null != rawdata) {
			atyCard = new AtyCard();
			try {

				JSONObject json = new JSONObject(rawdata)
						.getJSONObject("GetCardNTicketResult");
				atyCard.setIsOk(json.getString("IsOK"));
				atyCard.setMsg(json.getString("Msg"));
				List<AtyCardItem> list = new ArrayList<AtyCardItem>();

				JSONArray jsonArray = json.getJSONArray("List");
				for (int i = 0; i < jsonArray.length(); i++) {
					AtyCardItem item = new AtyCardItem();
					JSONObject json_temp = jsonArray.getJSONObject(i);
					item.setType(json_temp.getString("Type"));
					item.setImgUrl(json_temp.getString("PicURL"));
					item.setWebUrl(json_temp.getString("ViewURL"));
					list.add(item);
				}
				atyCard.setList(list);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return atyCard;

	}

	public CommonResult parsePageUrl(String url) {
		CommonResult result = null;
		String rawdata = requestRaw(url);
		if (null != rawdata) {
			try {
				// The result is created inside the try but before parsing, so a malformed body
				// still returns a non-null, empty result.
				result = new CommonResult();
				JSONObject json = new JSONObject(rawdata)
						.getJSONObject("GetPageUrlResult");
				result.setIsOk(json.getString("IsOK"));
				result.setMsg(json.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public LimitedSpikeResult parseLimitedSpike(String url) {
		String rawdata = requestRaw(url);
		LimitedSpikeResult result = null;
		// TextUtils.isEmpty also treats an empty body as no response and returns null. The methods
		// that check only for null would instead fail parsing "" and return an empty bean.
		if (!TextUtils.isEmpty(rawdata)) {
			try {
				// The result exists before parsing, so a malformed body returns an empty result
				// rather than null.
				result = new LimitedSpikeResult();
				JSONObject json = new JSONObject(rawdata).getJSONObject("GetLimitedSpikeResult");
				result.setIsOk(json.getString("IsOK"));
				result.setMsg(json.getString("Msg"));
				JSONArray array = json.getJSONArray("SpikeList");
				List<SpikeList> list = new ArrayList<SpikeList>();
				for (int i = 0; i < array.length(); i++) {
					SpikeList item = new SpikeList();
					JSONObject json_temp = array.getJSONObject(i);
					item.setActivityID(json_temp.getString("ActivityID"));
					item.setActivityName(json_temp.getString("ActivityName"));
					item.setActivityDetail(json_temp.getString("ActivityDetail"));
					item.setActivityStatus(json_temp.getString("ActivityStatus"));
					item.setActivityURL(json_temp.getString("ActivityURL"));
					item.setMaxNum(json_temp.getString("MaxNum"));
					item.setRestNum(json_temp.getString("RestNum"));
					list.add(item);
				}
				result.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public OvertimeWorkingInfo parseOvertimeWorking(String url) {
		OvertimeWorkingInfo info = new OvertimeWorkingInfo();
		List<OvetimeWorkingDetials> lists = new ArrayList<OvetimeWorkingDetials>();
		String rawdata = requestRaw(url);
		if (null != rawdata) {
			try {
				JSONObject json = new JSONObject(rawdata)
						.getJSONObject("GetOverTimeResult");
				info.setIsOk(json.getString("IsOK"));
				info.setMsg(json.getString("Msg"));
				info.setG1(json.getString("G1"));
				info.setG2(json.getString("G2"));
				info.setG3(json.getString("G3"));
				info.setPre_g1(json.getString("PRE_G1"));
				info.setPre_g2(json.getString("PRE_G2"));
				info.setPre_g3(json.getString("PRE_G3"));

				// This is created before the null check but only added to the list when all six
				// fields are present.
				OvetimeWorkingDetials ovDetails = new OvetimeWorkingDetials();
				// org.json's getString turns a JSON null into the text "null", so the check
				// compares against that string. If any one of the six fields is null, the details
				// are set to null. Otherwise they are a one-element list, never an empty one.
				if (json.getString("END_TIME").equals("null")
						|| json.getString("OT_REASON").equals("null")
						|| json.getString("OT_STATUS").equals("null")
						|| json.getString("OT_TYPE").equals("null")
						|| json.getString("START_TIME").equals("null")
						|| json.getString("OT_HOURS").equals("null")) {
					info.setOvetimeWorkingDetials(null);
				} else {
					ovDetails.setEnd_time(json.getString("END_TIME"));
					ovDetails.setHours(json.getString("OT_HOURS"));
					ovDetails.setReason(json.getString("OT_REASON"));
					ovDetails.setStatus(json.getString("OT_STATUS"));
					ovDetails.setType(json.getString("OT_TYPE"));
					ovDetails.setStart_time(json.getString("START_TIME"));
					lists.add(ovDetails);
					info.setOvetimeWorkingDetials(lists);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			info = null;
		}

		return info;
	}

	/** 宿舍维修方法 */
	public LifeResiceRepairDetail parseDormRepairDetail(String url) {
		LifeResiceRepairDetail bean = null;
		String rawdata = requestRaw(url);
		if (null != rawdata) {
			bean = new LifeResiceRepairDetail();
			try {
				JSONObject json = new JSONObject(rawdata)
						.getJSONObject("GetDormRepairDetailResult");
				bean.setIsOk(json.getString("IsOK"));
				bean.setMsg(json.getString("Msg"));
				bean.setContent(json.getString("Content"));
				bean.setDate(json.getString("Date"));
				bean.setDisposeContent(json.getString("DisposeContent"));
				bean.setDisposeTime(json.getString("DisposeTime"));
				bean.setId(json.getString("ID"));
				bean.setSite(json.getString("Site"));
				bean.setStatusDesc(json.getString("StatusDesc"));
				bean.setStatusId(json.getString("StatusID"));
				bean.setTelephone(json.getString("Telephone"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return bean;

	}

	/** 获取系统调休时数 */
	public SysDaysOffResult parseSysDaysOff(String url) {
		SysDaysOffResult bean = null;
		String rawdata = requestRaw(url);
		if (null != rawdata) {
			bean = new SysDaysOffResult();
			try {
				JSONObject json = new JSONObject(rawdata)
						.getJSONObject("GetSysTiaoXiuHoursResult");
				// The HAEA fields are read before IsOK, so a response missing them leaves even the
				// status unset.
				bean.setHaea_code(json.getString("HAEA_CODE"));
				bean.setHaea_times(json.getString("HAEA_TIMES"));
				bean.setIsOk(json.getString("IsOK"));
				bean.setMsg(json.getString("Msg"));
				bean.setSysHours(json.getString("SysHours"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return bean;

	}

	/**
	 * A null url returns null without making a request. Otherwise the url and whatever
	 * HttpHelper.get returns are logged at debug level, and that value, null included, is passed
	 * back unchanged.
	 */
	public String requestRaw(String url) {
		String r = null;
		if (null != url) {
			HttpHelper http = new HttpHelper();
			r = http.get(url);
			LogUtils2.debugWithTag(TAG, " url = " + url);
			LogUtils2.debugWithTag(TAG, "服务器返回的数据为：" + r);
		}
		return r;
	}

	/** 参加活动 */
	public CommonResult parseActionSeckill(String url) {
		// An empty body is treated like no response and yields null.
		String jsonString = requestRaw(url);
		CommonResult result = null;
		if (!TextUtils.isEmpty(jsonString)) {
			try {
				result = new CommonResult();
				JSONObject json = new JSONObject(jsonString)
						.getJSONObject("ActionSeckillResult");
				result.setIsOk(json.getString("IsOK"));
				result.setMsg(json.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/** 获取证照类 */
	public com.zentaria.iportal.workinfo.bean.QualificationGroupBean parseSpecCertList(
			String url) {
		com.zentaria.iportal.workinfo.bean.QualificationGroupBean bean = null;
		String rawdata = requestRaw(url);
		if (null != rawdata) {
			bean = new com.zentaria.iportal.workinfo.bean.QualificationGroupBean();
			try {
				JSONObject json = new JSONObject(rawdata)
						.getJSONObject("GetSpecCertListResult");
				// The group bean reuses its fields: IsOK goes into id, Msg into name and URL into
				// code.
				bean.setId(json.getString("IsOK"));
				bean.setName(json.getString("Msg"));
				bean.setCode(json.getString("URL"));
				// The certificate list is read only when IsOK is "1". Any other status leaves
				// items unset, and PersonalInformation is not required to be present.
				if (bean.getId() != null && bean.getId().equals("1")) {
					JSONArray jsonArray = json
							.getJSONArray("PersonalInformation");
					List<com.zentaria.iportal.workinfo.bean.QualificationBean> list = new ArrayList<com.zentaria.iportal.workinfo.bean.QualificationBean>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject json_temp = jsonArray.getJSONObject(i);
						com.zentaria.iportal.workinfo.bean.QualificationBean certBean = new com.zentaria.iportal.workinfo.bean.QualificationBean();
						certBean.setId(json_temp.getString("ID"));
						// The generic InfoIDn and InfoDescn keys are mapped by position onto named
						// certificate fields, so a change on the server side to that order shifts
						// every field.
						certBean.setName(json_temp.getString("InfoID1"));
						certBean.setIssuer(json_temp.getString("InfoDesc1"));
						certBean.setIssueDate(json_temp.getString("InfoID2"));
						certBean.setExpireDate(json_temp.getString("InfoDesc2"));
						certBean.setRemark(json_temp.getString("InfoID3"));
						certBean.setCategory(json_temp.getString("InfoDesc3"));
						certBean.setStatus(json_temp.getString("InfoID4"));
						certBean.setCode(json_temp.getString("InfoDesc4"));
						list.add(certBean);
					}
					bean.setItems(list);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return bean;
	}

	/** 抽礼券 */
	public CommonResult parseDrawGift(String url) {
		// An empty body is treated like no response and yields null.
		String jsonString = requestRaw(url);
		CommonResult result = null;
		if (!TextUtils.isEmpty(jsonString)) {
			try {
				result = new CommonResult();
				JSONObject json = new JSONObject(jsonString)
						.getJSONObject("GetDrawGiftResult");
				result.setIsOk(json.getString("IsOK"));
				result.setMsg(json.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	// 获取滚动图片
	public LoveReadingBannerInfo parseHomeBanner(String url) {
		LoveReadingBannerInfo bean = null;
		String rawdata = requestRaw(url);
		if (null != rawdata) {
			bean = new LoveReadingBannerInfo();
			try {
				JSONObject json = new JSONObject(rawdata)
						.getJSONObject("GetHomeBannerResult");
				bean.setIsOk(json.getString("IsOK"));
				bean.setMsg(json.getString("Msg"));
				// Status "0" skips BannerDetail entirely and leaves the banner list unset.
				if (!bean.getIsOk().equals("0")) {// 如果IsOK返回不是0的状态，就说说明访问成功
					List<BannerItem> items = new ArrayList<LoveReadingBannerInfo.BannerItem>();
					JSONArray jsonArray = json.getJSONArray("BannerDetail");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject json_temp = jsonArray.getJSONObject(i);
						// BannerItem is an inner class of LoveReadingBannerInfo, so it needs the
						// enclosing bean to be constructed.
						BannerItem bannerItem = bean.new BannerItem();
						// fill takes the link, then the picture, then the id.
						bannerItem.fill(json_temp.getString("LINK_URL"),
								json_temp.getString("PIC_URL"),
								json_temp.getString("ID"));
						items.add(bannerItem);
					}
					bean.setBannerDetails(items);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return bean;
	}
}
