package com.zentaria.iportal.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.HomePageResult;
import com.zentaria.iportal.bean.MemberCenterInfo;
import com.zentaria.iportal.bean.MemberEquityInfo;
import com.zentaria.iportal.bean.MessageTypeResult;
import com.zentaria.iportal.bean.ProxyInfo;
import com.zentaria.iportal.bean.SetIDCardUpdateResult;
import com.zentaria.iportal.bean.ToDayQuery;
import com.zentaria.iportal.bean.ToDayQueryList;
import com.zentaria.iportal.heart.bean.HeartMarkBean;
import com.zentaria.iportal.life.bean.Life;
import com.zentaria.iportal.life.bean.LifeClothesChange;
import com.zentaria.iportal.life.bean.LifeClothesChangeSiteList;
import com.zentaria.iportal.life.bean.LifeClothesChangeTypeList;
import com.zentaria.iportal.life.bean.LifeClothesTake;
import com.zentaria.iportal.life.bean.LifeClothesTakeList;
import com.zentaria.iportal.safe.bean.FireExitsAreaBean;
import com.zentaria.iportal.safe.bean.FireExitsBean;
import com.zentaria.iportal.safe.bean.FireExitsFloorBean;
import com.zentaria.iportal.safe.bean.FireExitsbulidBean;
import com.zentaria.iportal.safe.bean.FirePromotionBean;
import com.zentaria.iportal.safe.bean.FirePromotionItemBean;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each method turns one server response into a bean. The pattern for most methods is the same:
 * they return null only when there is no response at all. Once the bean is created, a missing key
 * or bad JSON is caught, and the caller gets a partly filled bean instead of null. Every value,
 * including counts and dates, is kept as a String.
 */
public class ResponseParser {

	public CommonResult updateTaskFinished(String taskSysID, String comment,
			String closeTypeCode, String UserName) {
		CommonResult result = null;
		try {
			// The body is a JSON object whose single "input" value is itself a JSON string, so
			// each inner quote is escaped twice. The four arguments are spliced into that inner
			// string as they are, and "_culture" is always "zh-TW".
			String json = "{\"input\":\"{\\\"actionname\\\":\\\"UpdateTaskFinished\\\",\\\"@RemotingServiceName\\\":\\\"ToDay\\\",\\\"V2\\\":\\\"V2\\\",\\\"taskSysID\\\":\\\""
					+ taskSysID
					+ "\\\",\\\"comment\\\":\\\""
					+ comment
					+ "\\\",\\\"closeTypeCode\\\":\\\""
					+ closeTypeCode
					+ "\\\",\\\"UserName\\\":\\\""
					+ UserName
					+ "\\\",\\\"_culture\\\":\\\"zh-TW\\\"}\"}";

			String url = new UrlConstants().updateTaskFinishedUrl;
			String strResult = postToServer(url, json);
			if (strResult != null && !TextUtils.isEmpty(strResult)) {
				result = new CommonResult();
				JSONObject object = new JSONObject(strResult);
				// In this response an empty "d" means success, and any other text in "d" is the
				// error message, with isOk set to "0". If "d" is missing, the exception is caught
				// and the CommonResult created above is returned with no fields set.
				String dString = object.getString("d");
				if (dString.equals("")) {
					result.setIsOk("1");
					result.setMsg("");
				} else {
					result.setIsOk("0");
					result.setMsg(dString);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Returns null when the server returns null or empty text, or when building or posting the
		// request throws, because every Exception is caught here.
		return result;
	}

	public SetIDCardUpdateResult parseSetIdCardUpdate(String body) {
		String response = requestRaw(body);
		SetIDCardUpdateResult setIDCardUpdateResult = null;
		if (response != null) {
			try {
				JSONObject object = new JSONObject(response);
				// This empty bean is what gets returned if "SetIDCardUpdateResult" is missing,
				// because getString throws before the assignment below can replace it.
				setIDCardUpdateResult = new SetIDCardUpdateResult();
				setIDCardUpdateResult = JSON.parseObject(
						object.getString("SetIDCardUpdateResult"),
						SetIDCardUpdateResult.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return setIDCardUpdateResult;
	}

	public LifeClothesChange getClothChangeInit(String body) {
		String response = requestRaw(body);
		LifeClothesChange lifeClothesChange = null;
		if (response != null) {
			lifeClothesChange = new LifeClothesChange();
			try {
				JSONObject object = new JSONObject(response);
				JSONObject object2 = object
						.getJSONObject("GetClothChangeInitResult");
				lifeClothesChange.setIsOk(object2.getString("IsOK"));
				lifeClothesChange.setMsg(object2.getString("Msg"));
				lifeClothesChange.setChangeDesc(object2
						.getString("CHANGE_DESC"));
				lifeClothesChange.setChangeUrl(object2
						.getString("CHANGE_PROJECT_URL"));
				JSONArray array = object2.getJSONArray("ChangeTypeList");
				List<LifeClothesChangeTypeList> temp = new ArrayList<LifeClothesChangeTypeList>();
				// The lists keep the server's order. If one entry is missing a key, parsing stops
				// and neither this list nor the site list is set on the bean.
				for (int i = 0; i < array.length(); i++) {
					JSONObject object3 = array.getJSONObject(i);
					LifeClothesChangeTypeList list = new LifeClothesChangeTypeList();
					list.setGoodsId(object3.getString("GoodsID"));
					list.setGoodsName(object3.getString("GoodsName"));
					list.setTypeId(object3.getString("TypeID"));
					list.setTypeName(object3.getString("TypeName"));
					temp.add(list);
				}
				lifeClothesChange.setTypeList(temp);
				JSONArray array2 = object2.getJSONArray("SiteList");
				List<LifeClothesChangeSiteList> temp2 = new ArrayList<LifeClothesChangeSiteList>();
				for (int i = 0; i < array2.length(); i++) {
					JSONObject object3 = array2.getJSONObject(i);
					LifeClothesChangeSiteList list = new LifeClothesChangeSiteList();
					list.setKey(object3.getString("Key"));
					list.setValue(object3.getString("Value"));
					temp2.add(list);
				}
				lifeClothesChange.setSiteList(temp2);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return lifeClothesChange;
	}
	public HomePageResult getHomePage(Context context, String body) {
		String response = requestRaw(body);
		// Returns null only when there is no response. Otherwise the result comes from
		// parseHomePage, reading the "GetAKDHomepage3Result" key.
		if (response != null) {
			HomePageResult result = parseHomePage(context, response,
					"GetAKDHomepage3Result");
			return result;
		}
		return null;
	}

	public HeartMarkBean getInteralInfo(String body) {
		String response = requestRaw(body);
		HeartMarkBean markBean = null;
		if (response != null) {
			markBean = new HeartMarkBean();
			try {
				JSONObject object = new JSONObject(response);
				JSONObject object2 = object.getJSONObject("GetInteralInfoResult");
				markBean.setIsOk(object2.getString("IsOK"));
				markBean.setMsg(object2.getString("Msg"));
				markBean.setEndDate(object2.getString("EndDate"));
				markBean.setStartDate(object2.getString("StartDate"));
				markBean.setTotalMoney(object2.getString("TotalMoney"));
				markBean.setTotalPoint(object2.getString("TotalPoint"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return markBean;
	}

	public CommonResult praiseCommonSense(String body) {
		String result = requestRaw(body);
		CommonResult commonResult = null;
		if (result != null) {
			commonResult = new CommonResult();
			try {
				JSONObject object = new JSONObject(result);
				JSONObject object2 = object.getJSONObject("PraiseCommonSenseResult");
				commonResult.setIsOk(object2.getString("IsOK"));
				commonResult.setMsg(object2.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return commonResult;
	}

	public FireExitsBean getProductSafetyExits(String body) {
		String result = requestRaw(body);
		FireExitsBean fireExitsBean = null;
		if (result != null) {
			fireExitsBean = new FireExitsBean();
			try {
				JSONObject object = new JSONObject(result);
				JSONObject object2 = object.getJSONObject("GetProductSafetyExitsResult");
				fireExitsBean.setIsOk(object2.getString("IsOK"));
				fireExitsBean.setMsg(object2.getString("Msg"));
				// The tree is Area, then "bulid", then "floor", and each list is attached only
				// after its inner loop finishes. If one floor is missing a key, the whole area
				// list stays unset, while isOk and Msg are already filled.
				JSONArray array = object2.getJSONArray("Area");
				List<FireExitsAreaBean> areaBeanList = new ArrayList<FireExitsAreaBean>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject object3 = array.getJSONObject(i);
					FireExitsAreaBean fireExitsAreaBean = new FireExitsAreaBean();
					fireExitsAreaBean.setAreaName(object3.getString("AreaName"));
					// "bulid" and "BulidName" must be spelled exactly as the server sends them.
					JSONArray array2 = object3.getJSONArray("bulid");
					List<FireExitsbulidBean> buildBeanList = new ArrayList<FireExitsbulidBean>();
					for (int i2 = 0; i2 < array2.length(); i2++) {
						JSONObject object4 = array2.getJSONObject(i2);
						FireExitsbulidBean fireExitsbulidBean = new FireExitsbulidBean();
						fireExitsbulidBean.setBulidName(object4.getString("BulidName"));
						
						JSONArray array3 = object4.getJSONArray("floor");
						List<FireExitsFloorBean> floorBeanList = new ArrayList<FireExitsFloorBean>();
						for (int i3 = 0; i3 < array3.length(); i3++) {
							JSONObject object5 = array3.getJSONObject(i3);
							FireExitsFloorBean floorBean = new FireExitsFloorBean();
							floorBean.setFloorName(object5.getString("FloorName"));
							floorBean.setSafetyMapUrl(object5.getString("SAFETY_MAP_URL"));
							floorBeanList.add(floorBean);
						}
						fireExitsbulidBean.setFloorList(floorBeanList);
						buildBeanList.add(fireExitsbulidBean);
					}
					fireExitsAreaBean.setBuildList(buildBeanList);
					areaBeanList.add(fireExitsAreaBean);
				}
				fireExitsBean.setAreaList(areaBeanList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return fireExitsBean;
	}
	public CommonResult recordWorkHours(String body) {
		String response = requestRaw(body);
		CommonResult commonResult = null;
		if (response != null) {
			commonResult = new CommonResult();
			try {
				JSONObject object = new JSONObject(response);
				JSONObject jsonObject = object.getJSONObject("RecordWorkHoursResult");
				commonResult.setIsOk(jsonObject.getString("IsOK"));
				commonResult.setMsg(jsonObject.getString("Msg"));
				// Unlike most CommonResult responses, this one also needs "NextAction". If it is
				// missing, the exception leaves isOk and Msg set but NextAction unset.
				commonResult.setNextAction(jsonObject.getString("NextAction"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return commonResult;
	}
	public CommonResult uploadImage2(Bitmap bp, String userNo, String deviceID) {
		CommonResult result = null;
		try {

			if (!TextUtils.isEmpty(userNo)) {
				// Nothing is sent when userNo is empty, and the method then returns null. The
				// image goes into "d" as whatever CommonUtils.encodeBitmapJpeg returns, inside the
				// same JSON text as the fixed "r" header fields.
				String json = "{\"r\":{\"Sys\":\"2\",\"UserID\":\"CDTFRAME\",\"Pwd\":\"PWD_PLACEHOLDER\",\"AppID\":\"1\",\"DeviceID\":\""
						+ deviceID
						+ "\",\"UserNO\":\""
						+ userNo
						+ "\"},\"d\":\""
						+ CommonUtils.encodeBitmapJpeg(bp) + "\"}";
				String url = new UrlConstants().uploadImageUrl;
				String strResult = postToServer(url, json);
				if (strResult != null && !TextUtils.isEmpty(strResult)) {
					result = new CommonResult();
					JSONObject object = new JSONObject(strResult);
					// Both upload methods read the reply from "UploadImgResult", whatever URL they
					// posted to.
					JSONObject dObject = object.getJSONObject("UploadImgResult");
					result.setIsOk(dObject.getString("IsOK"));
					result.setMsg(dObject.getString("Msg"));
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	public LifeClothesChange submitClothChange(String body) {
		String response = requestRaw(body);
		LifeClothesChange lifeClothesChange = null;
		if (response != null) {
			lifeClothesChange = new LifeClothesChange();
			try {
				JSONObject object = new JSONObject(response);
				JSONObject jsonObject = object.getJSONObject("SubmitClothChangeResult");
				lifeClothesChange.setIsOk(jsonObject.getString("IsOK"));
				lifeClothesChange.setMsg(jsonObject.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return lifeClothesChange;
	}
	public Life getFirstPage(String body) {
		String result = requestRaw(body);
		Life life = null;
		if (result != null) {
			life = new Life();
			try {
				JSONObject jsonObject = new JSONObject(result);
				JSONObject jsonObject2 = jsonObject.getJSONObject("GetFirstPageResult");
				life.setIsOk(jsonObject2.getString("IsOK"));
				life.setMsg(jsonObject2.getString("Msg"));
				// MENU_TYPE, BLOCK_URL and ANDROID_CLASS are all required. If any one is missing,
				// the fields after it stay unset.
				life.setMenuType(jsonObject2.getString("MENU_TYPE"));
				life.setBlockUrl(jsonObject2.getString("BLOCK_URL"));
				life.setAndroidClass(jsonObject2.getString("ANDROID_CLASS"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return life;
	}

	public MemberCenterInfo getMemberCenter(String body) {
		String result = requestRaw(body);
		MemberCenterInfo memberCenterInfo = null;
		if (result != null) {
			memberCenterInfo = new MemberCenterInfo();
			try {
				JSONObject jsonObject = new JSONObject(result);
				// Key names must match the response exactly, including "GetMenberCenterResult" and
				// "CardCNT".
				JSONObject jsonObject2 = jsonObject.getJSONObject("GetMenberCenterResult");
				memberCenterInfo.setIsOk(jsonObject2.getString("IsOK"));
				memberCenterInfo.setMsg(jsonObject2.getString("Msg"));
				memberCenterInfo.setCardCTN(jsonObject2.getString("CardCNT"));
				memberCenterInfo.setCardNo(jsonObject2.getString("CardNO"));
				memberCenterInfo.setCoin(jsonObject2.getString("Coin"));
				memberCenterInfo.setLevels(jsonObject2.getString("Levels"));
				memberCenterInfo.setNextAction(jsonObject2.getString("NextAction"));
				// "Rights" holds an array. org.json's getString turns it into its JSON text, and
				// the same key is parsed item by item below.
				memberCenterInfo.setRights(jsonObject2.getString("Rights"));
				memberCenterInfo.setServerIp(jsonObject2.getString("SERVER_IP"));
				memberCenterInfo.setVipImg(jsonObject2.getString("VipImg"));
				
				//权益
				JSONArray array = jsonObject2.getJSONArray("Rights");
				List<MemberEquityInfo> equityInfos = new ArrayList<MemberEquityInfo>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject jsonObject3 = array.getJSONObject(i);
					MemberEquityInfo equityInfo = new MemberEquityInfo();
					equityInfo.setContent(jsonObject3.getString("Content"));
					equityInfos.add(equityInfo);
				}
				memberCenterInfo.setMemberEquityInfos(equityInfos);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return memberCenterInfo;
	}

	public CommonResult updateCartInfoCount(String body) {
		String result = requestRaw(body);
		CommonResult commonResult = null;
		if (result != null) {
			commonResult = new CommonResult();
			try {
				JSONObject jsonObject = new JSONObject(result);
				JSONObject jsonObject2 = jsonObject.getJSONObject("UpdateCartInfoCountResult");
				commonResult.setIsOk(jsonObject2.getString("IsOK"));
				commonResult.setMsg(jsonObject2.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return commonResult;
	}
	public FirePromotionBean getSafetyPromotion(String body) {
		String result = requestRaw(body);
		FirePromotionBean firePromotionBean = null;
		if (result != null) {
			firePromotionBean = new FirePromotionBean();
			try {
				JSONObject jsonObject = new JSONObject(result);
				// The response key carries the "2" suffix, so it has to be
				// "GetSafetyPromotion2Result".
				JSONObject jsonObject2 = jsonObject.getJSONObject("GetSafetyPromotion2Result");
				firePromotionBean.setIsOk(jsonObject2.getString("IsOK"));
				firePromotionBean.setMsg(jsonObject2.getString("Msg"));
				JSONArray array = jsonObject2.getJSONArray("PromotionList");
				List<FirePromotionItemBean> firePromotionItemBeans = new ArrayList<FirePromotionItemBean>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject jsonObject3 = array.getJSONObject(i);
					FirePromotionItemBean firePromotionItemBean = new FirePromotionItemBean();
					firePromotionItemBean.setDetailUrl(jsonObject3.getString("DETAIL_URL"));
					firePromotionItemBean.setIconUrl(jsonObject3.getString("ICON_URL"));
					// PRAISE_COUNT and READ_COUNT stay strings, so callers must parse them before
					// doing arithmetic.
					firePromotionItemBean.setPraiseCount(jsonObject3.getString("PRAISE_COUNT"));
					firePromotionItemBean.setPromotionType(jsonObject3.getString("PROMOTION_TYPE"));
					firePromotionItemBean.setPublishDate(jsonObject3.getString("PUBLISH_DATE"));
					firePromotionItemBean.setReadCount(jsonObject3.getString("READ_COUNT"));
					firePromotionItemBean.setTitle(jsonObject3.getString("TITLE"));
					firePromotionItemBean.setId(jsonObject3.getString("ID"));
					firePromotionItemBean.setIsShare(jsonObject3.getString("IsShare"));
					firePromotionItemBean.setShareDesc(jsonObject3.getString("ShareDesc"));
					firePromotionItemBean.setShareIcon(jsonObject3.getString("ShareIcon"));
					firePromotionItemBean.setShareTitle(jsonObject3.getString("ShareTitle"));
					firePromotionItemBeans.add(firePromotionItemBean);
				}
				firePromotionBean.setList(firePromotionItemBeans);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return firePromotionBean;
	}
	public ToDayQuery queryToDayHours(String body) {
		String result = requestRaw(body);
		ToDayQuery toDayQuery = null;
		if (result != null ) {
			toDayQuery = new ToDayQuery();
			try {
				JSONObject jsonObject = new JSONObject(result);
				JSONObject jsonObject2 = jsonObject.getJSONObject("QueryToDayHoursResult");
				toDayQuery.setIsOk(jsonObject2.getString("IsOK"));
				toDayQuery.setMsg(jsonObject2.getString("Msg"));
				toDayQuery.setmAttendHours(jsonObject2.getString("MAttendHours"));
				toDayQuery.setmHoursRate(jsonObject2.getString("MHoursRate"));
				toDayQuery.setmLeaveHours(jsonObject2.getString("MLeaveHours"));
				toDayQuery.setmOTHours(jsonObject2.getString("MOTHours"));
				toDayQuery.setmTDHours(jsonObject2.getString("MTDHours"));
				
				// Calendar days are kept in the order the server sends them. Nothing here sorts
				// them by WorkDate.
				List<ToDayQueryList> toDayQueryLists = new ArrayList<ToDayQueryList>();
				JSONArray jsonArray = jsonObject2.getJSONArray("Calendar");
				for (int i = 0; i < jsonArray.length(); i++) {
					ToDayQueryList toDayQueryList = new ToDayQueryList();
					JSONObject jsonObject3 = jsonArray.getJSONObject(i);
					toDayQueryList.setAttendHours(jsonObject3.getString("AttendHours"));
					toDayQueryList.setToDayHours(jsonObject3.getString("ToDayHours"));
					toDayQueryList.setWorkDate(jsonObject3.getString("WorkDate"));
					toDayQueryLists.add(toDayQueryList);
				}
				toDayQuery.setCalendarList(toDayQueryLists);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return toDayQuery;
	}
	public CommonResult uploadImageAlt(Bitmap bp,String userNo,String deviceID) {
		CommonResult result = null;
		try {
			if (!TextUtils.isEmpty(userNo)) {
				// This payload is the same as the one in uploadImage2. Only the target URL
				// differs.
				String json = "{\"r\":{\"Sys\":\"2\",\"UserID\":\"CDTFRAME\",\"Pwd\":\"PWD_PLACEHOLDER\",\"AppID\":\"1\",\"DeviceID\":\""
						+ deviceID
						+ "\",\"UserNO\":\""
						+ userNo
						+ "\"},\"d\":\""
						+ CommonUtils.encodeBitmapJpeg(bp) + "\"}";
				String url = new UrlConstants().uploadImageAltUrl;
				String strResult = postToServer(url, json);
				if (strResult != null && !TextUtils.isEmpty(strResult)) {
					result = new CommonResult();
					JSONObject object = new JSONObject(strResult);
					JSONObject dObject = object
							.getJSONObject("UploadImgResult");
					result.setIsOk(dObject.getString("IsOK"));
					result.setMsg(dObject.getString("Msg"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public LifeClothesTake getClothApplyInit(String body) {
		String result = requestRaw(body);
		LifeClothesTake take = null;
		if (result != null) {
			take = new LifeClothesTake();
			try {
				JSONObject jsonObject = new JSONObject(result);
				JSONObject jsonObject2 = jsonObject.getJSONObject("GetClothApplyInitResult");
				take.setIsOk(jsonObject2.getString("IsOK"));
				take.setMsg(jsonObject2.getString("Msg"));
				take.setApplyDesc(jsonObject2.getString("ApplyDesc"));
				take.setClothType(jsonObject2.getString("ClothType"));
				take.setEmpName(jsonObject2.getString("EmpName"));
				take.setEmpNo(jsonObject2.getString("EmpNo"));
				take.setExceptionDesc(jsonObject2.getString("ExceptionDesc"));
				take.setPageStatus(jsonObject2.getString("PageStatus"));
				take.setPicUrl(jsonObject2.getString("PicUrl"));
				take.setReferPic(jsonObject2.getString("ReferPic"));
				take.setSendTime(jsonObject2.getString("SendTime"));
				
				//衣服尺寸
				JSONArray jsonArray = jsonObject2.getJSONArray("ClothSize");
				// ClothSize, HeightSize and WeightSize all use the same Key/Value shape. They are
				// read in that order, so a bad entry in an earlier list leaves the later lists
				// unset.
				List<LifeClothesTakeList> lifeClothesTakeLists = new ArrayList<LifeClothesTakeList>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject3 = jsonArray.getJSONObject(i);
					LifeClothesTakeList takeList = new LifeClothesTakeList();
					takeList.setKey(jsonObject3.getString("Key"));
					takeList.setValue(jsonObject3.getString("Value"));
					lifeClothesTakeLists.add(takeList);
				}
				take.setClothSizeList(lifeClothesTakeLists);
				
				//身高
				JSONArray jsonArray2 = jsonObject2.getJSONArray("HeightSize");
				List<LifeClothesTakeList> lifeClothesTakeLists2 = new ArrayList<LifeClothesTakeList>();
				for (int i = 0; i < jsonArray2.length(); i++) {
					JSONObject jsonObject3 = jsonArray2.getJSONObject(i);
					LifeClothesTakeList takeList = new LifeClothesTakeList();
					takeList.setKey(jsonObject3.getString("Key"));
					takeList.setValue(jsonObject3.getString("Value"));
					lifeClothesTakeLists2.add(takeList);
				}
				take.setHeightSizeList(lifeClothesTakeLists2);
				
				//体重
				JSONArray jsonArray3 = jsonObject2.getJSONArray("WeightSize");
				List<LifeClothesTakeList> lifeClothesTakeLists3 = new ArrayList<LifeClothesTakeList>();
				for (int i = 0; i < jsonArray3.length(); i++) {
					JSONObject jsonObject3 = jsonArray3.getJSONObject(i);
					LifeClothesTakeList takeList = new LifeClothesTakeList();
					takeList.setKey(jsonObject3.getString("Key"));
					takeList.setValue(jsonObject3.getString("Value"));
					lifeClothesTakeLists3.add(takeList);
				}
				take.setWeightSizeList(lifeClothesTakeLists3);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return take;
	}

	/**
	 * 获取消息分类
	 * 
	 * @param json 请求内容
	 * @return 消息分类列表
	 */
	public List<MessageTypeResult> getMessageTypes(String json) {
		// This method never returns null. It gives an empty list when there is no response, and on
		// a parse error it keeps only the items read before the error.
		List<MessageTypeResult> list = new ArrayList<MessageTypeResult>();
		try {
			// This only logs the message-type URL. The request itself goes through requestRaw with
			// the given body.
			AppLog.debugTagged(getClass(), new UrlConstants().messageTypeUrl);
			String result = requestRaw(json);
			if (!TextUtils.isEmpty(result)) {
				JSONObject object = new JSONObject(result);
				// In this response the top-level value is an array of message types, not an object
				// with IsOK and Msg.
				JSONArray array = object.getJSONArray("GetMessageTypeResult");
				for (int i = 0; i < array.length(); i++) {
					MessageTypeResult m = new MessageTypeResult();
					JSONObject jsonObject = array.getJSONObject(i);
					m.setIsOk(jsonObject.getString("IsOK"));
					m.setMessageURL(jsonObject.getString("MessageURL"));
					m.setMsg(jsonObject.getString("Msg"));
					m.setmType(jsonObject.getString("MType"));
					list.add(m);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}
	public ProxyInfo getProxyInfo(String body) {
		// This method always returns a bean, even one with no fields set when the response is
		// empty or cannot be parsed.
		ProxyInfo info = new ProxyInfo();
		String response = requestRaw(body);
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject object = new JSONObject(response);
				// These fields are read from the top level of the response, not from a nested
				// "...Result" object as in the other methods.
				info.setIsOk(object.getString("IsOK"));
				info.setMsg(object.getString("Msg"));
				info.setEmpName(object.getString("EmpName"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return info;

	}
}
