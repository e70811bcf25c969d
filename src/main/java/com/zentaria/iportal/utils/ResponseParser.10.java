package com.zentaria.iportal.utils;

import android.graphics.Bitmap;

import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.bean.BookCategoryResult;
import com.zentaria.iportal.bean.BookCommentResult;
import com.zentaria.iportal.bean.BookDetailResult;
import com.zentaria.iportal.bean.BookInfo;
import com.zentaria.iportal.bean.BookTypeInfo;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.PerfectAccountInfo;
import com.zentaria.iportal.bean.RemoveNameTrack;
import com.zentaria.iportal.bean.RemoveNameTrackItemDetail;
import com.zentaria.iportal.bean.RemoveNameTrackItemLog;
import com.zentaria.iportal.bean.SimpleKeyValue;
import com.zentaria.iportal.food.bean.CResult;
import com.zentaria.iportal.life.bean.DormAreaBean;
import com.zentaria.iportal.life.bean.DormBulidBean;
import com.zentaria.iportal.life.bean.DormFloorBean;
import com.zentaria.iportal.life.bean.DormTypeBean;
import com.zentaria.iportal.life.bean.LifeClothesBean;
import com.zentaria.iportal.life.bean.LifeClothesBlockBean;
import com.zentaria.iportal.life.bean.LifeClothesPicShowBean;
import com.zentaria.iportal.life.bean.LifeDormitoryPlanBean;
import com.zentaria.iportal.life.bean.LifeWalkBaseBean;
import com.zentaria.iportal.life.bean.RepairShoeCaseTypeResult;
import com.zentaria.iportal.life.bean.ShoeCaseInfo;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Response-parsing methods: each one fetches a raw server reply through
// requestRaw(String) and turns it into a bean or result object.
public class ResponseParser {

	/**
	 * Parses repair types and shoe boxes. Any missing key or array returns null rather than a
	 * partial result.
	 */
	public RepairShoeCaseTypeResult parseShoeCaseRepairTypes(String url) {
		RepairShoeCaseTypeResult result = null;
		String jsonStr = requestRaw(url);
		if (jsonStr != null) {
			RepairShoeCaseTypeResult parsed = new RepairShoeCaseTypeResult();
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				JSONObject obj = null;
				obj = jsonObject
						.getJSONObject("GetShoeBoxRepairsInfoResult");
				// getString throws JSONException on a missing key, so every field read here is
				// required.
				parsed.setIsOk(obj.getString("IsOK"));
				parsed.setMsg(obj.getString("Msg"));
				parsed.setGate_site(obj.getString("strInOutGate"));
				parsed.setWork_area(obj.getString("strWorkArea"));
				List<SimpleKeyValue> typeList = new ArrayList<SimpleKeyValue>();
				// Both arrays are looked up before either loop runs, so a missing RepairsTypeList
				// or ShoeBoxIDList fails before any shoe box is read.
				JSONArray typeArray = obj.getJSONArray("RepairsTypeList");
				List<ShoeCaseInfo> shoeCaseList = new ArrayList<ShoeCaseInfo>();
				JSONArray shoeCaseArray = obj.getJSONArray("ShoeBoxIDList");
				for (int j = 0; j < shoeCaseArray.length(); j++) {
					JSONObject o = shoeCaseArray.getJSONObject(j);
					ShoeCaseInfo shoeCase = new ShoeCaseInfo();
					shoeCase.setShoeCaseNo(o.getString("strShoeBoxID"));
					shoeCase.setShoeCaseArea(o.getString("strShoeBox_Area"));
					shoeCaseList.add(shoeCase);
				}
				// Shoe boxes are stored before the type loop runs, but the result is still
				// discarded if a type entry fails.
				parsed.setShoeCases(shoeCaseList);
				for (int i = 0; i < typeArray.length(); i++) {
					SimpleKeyValue item = new SimpleKeyValue();
					JSONObject typeObj = typeArray.getJSONObject(i);
					item.setKey(typeObj.getString("RepairsTypeID"));
					item.setValue(typeObj.getString("RepairsTypeName"));
					typeList.add(item);
				}
				parsed.setTypes(typeList);
				// only a fully parsed reply is returned
				result = parsed;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	public LifeClothesBean parseClothesInfo(String url){
		LifeClothesBean result = null;
		String jsonStr = requestRaw(url);
		if (null != jsonStr) {
			// The bean is created before parsing, so a reply missing any key still comes back
			// non-null with only the fields set before the failure. Null means requestRaw gave
			// nothing.
			result = new LifeClothesBean();
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				JSONObject obj = null;
				obj = jsonObject
						.getJSONObject("GetWorkClothesInfoResult");
				result.setIsOk(obj.getString("IsOK"));
				result.setMsg(obj.getString("Msg"));
				result.setPicShowTitle(obj.getString("PicShowTitle"));
				JSONArray baseArray = obj.getJSONArray("baseInfo");
				List<LifeWalkBaseBean> walkBaseList = new ArrayList<LifeWalkBaseBean>();
				for(int i = 0 ; i < baseArray.length() ; i++){
					JSONObject baseInfoObject = baseArray.getJSONObject(i);
					LifeWalkBaseBean baseInfo = new LifeWalkBaseBean();
					baseInfo.setFunIconUrl(baseInfoObject.getString("FunIconUrl"));
					baseInfo.setFunText(baseInfoObject.getString("FunText"));
					baseInfo.setFunType(baseInfoObject.getString("FunType"));
					baseInfo.setFunDetailUrl(baseInfoObject.getString("FunDetailUrl"));
					 
					// Type "3" keeps the class name as text, and every other type resolves it to a
					// class here. AndroidClass is required for each entry either way.
					if (baseInfo.getFunType().equals("3")) {
						baseInfo.setAndroidClass(baseInfoObject
								.getString("AndroidClass"));
					} else {
						baseInfo.setIntentClass(CommonUtils
								.loadClassByName(baseInfoObject
										.getString("AndroidClass")));
					}
					walkBaseList.add(baseInfo);
				}
				result.setBaseList(walkBaseList);
				
				// Picture entries carry only a URL. An empty PicShowList gives an empty list, not
				// an unset one.
				JSONArray picShowArray = obj.getJSONArray("PicShowList");
				List<LifeClothesPicShowBean> picShowList = new ArrayList<LifeClothesPicShowBean>();
				for(int i = 0 ; i < picShowArray.length() ; i++){
					JSONObject PicShowObject = picShowArray.getJSONObject(i);
					LifeClothesPicShowBean picShow = new LifeClothesPicShowBean();
					picShow.setCloPicURL(PicShowObject.getString("CloPicURL"));
					picShowList.add(picShow);
				}
				result.setPicList(picShowList);
				
				JSONArray cloArray = obj.getJSONArray("BlockList");
				List<LifeClothesBlockBean> cloList = new ArrayList<LifeClothesBlockBean>();
				for(int i = 0 ; i < cloArray.length() ; i++){
					JSONObject cloObject = cloArray.getJSONObject(i);
					LifeClothesBlockBean clo = new LifeClothesBlockBean();
					clo.setCloIcon(cloObject.getString("CloIcon"));
					clo.setCloName(cloObject.getString("CloName"));
					clo.setCloURL(cloObject.getString("CloURL"));
					clo.setFunType(cloObject.getString("FunType"));
					// Unlike the base entries, block entries always resolve AndroidClass to a
					// class, whatever their FunType.
					clo.setIntentClass(CommonUtils.loadClassByName(cloObject.getString("AndroidClass")));
					cloList.add(clo);
				}
				result.setBlockList(cloList);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	public CommonResult parseSendSmsResult(String url) {
		CommonResult result = null;
		String jsonStr = requestRaw(url);
		if (jsonStr != null) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				JSONObject obj = null;
				// Created only after the JSON text parses, so malformed text yields null. A
				// missing SendSMSResult or field yields an empty or partly filled result instead.
				result = new CommonResult();
				obj = jsonObject.getJSONObject("SendSMSResult");
				String isOk = obj.getString("IsOK");
				String msg = obj.getString("Msg");
				String nextAction = obj.getString("NextAction");
				result.setIsOk(isOk);
				result.setMsg(msg);

				result.setNextAction(nextAction);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Parses the absence tracking reply: status fields, then the absent hour details, then the
	 * sign log.
	 */
	public RemoveNameTrack parseAbsentFormTrack(String url) {
		RemoveNameTrack result = null;
		String jsonStr = requestRaw(url);
		if (jsonStr != null) {
			try {
				// Created before the text is parsed, so even malformed JSON returns a non-null,
				// empty result. Only a missing reply gives null.
				result = new RemoveNameTrack();
				JSONObject jsonObject = new JSONObject(jsonStr);
				JSONObject obj = null;
				obj = jsonObject.getJSONObject("AbsentFormTrackingResult");
				String isOk = obj.getString("IsOK");
				String msg = obj.getString("Msg");
				String nextAction = obj.getString("NextAction");
				String dimissionDate = obj.getString("DimissionDate");// 离职日期
				String leaveType = obj.getString("LeaveType");// 离职类型

				result.setIsOK(isOk);
				result.setMsg(msg);
				result.setNextAction(nextAction);
				result.setDimissionDate(dimissionDate);
				result.setLeaveType(leaveType);

				List<RemoveNameTrackItemDetail> listA = new ArrayList<RemoveNameTrackItemDetail>();
				// Each entry is fetched from the array again for every field. A missing key in any
				// entry stops parsing, and the detail list is then never set.
				JSONArray absentArray = obj.getJSONArray("AbsentHourDetail");
				for (int i = 0; i < absentArray.length(); i++) {
					RemoveNameTrackItemDetail detail = new RemoveNameTrackItemDetail();
					detail.setAbsentDate(absentArray.getJSONObject(i).getString(
							"AbsentDate"));
					detail.setAbsentType(absentArray.getJSONObject(i).getString(
							"AbsentType"));
					detail.setAbsentHours(absentArray.getJSONObject(i)
							.getString("AbsentHours"));
					listA.add(detail);
				}
				result.setAbsentHourDetail(listA);

				List<RemoveNameTrackItemLog> listB = new ArrayList<RemoveNameTrackItemLog>();
				// Same as the detail list: the log list is attached only once every entry has
				// parsed.
				JSONArray signArray = obj.getJSONArray("SignLog");
				for (int i = 0; i < signArray.length(); i++) {
					RemoveNameTrackItemLog log = new RemoveNameTrackItemLog();
					log.setOPT_TIME(signArray.getJSONObject(i).getString(
							"OPT_TIME"));
					log.setROUTE_DESC(signArray.getJSONObject(i).getString(
							"ROUTE_DESC"));
					log.setROUTE_FLAG(signArray.getJSONObject(i).getString(
							"ROUTE_FLAG"));
					listB.add(log);
				}
				result.setSignLog(listB);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Returns null only when there is no reply. Otherwise it returns a result that may be partly
	 * filled.
	 */
	public CResult parseSetOrderResult(String url) {
		CResult result = null;
		String jsonStr = requestRaw(url);
		if (jsonStr != null) {
			result = new CResult();
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				JSONObject obj = null;
				obj = jsonObject.getJSONObject("SetOrderResult");
				result.setIsOk(obj.getString("IsOK"));
				result.setMsg(obj.getString("Msg"));
				// The order number is carried back in pro1.
				result.setPro1(obj.getString("OrderNO"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public BookCategoryResult parseBookCategories(String url) {
		// The result exists from the start and is replaced by null only when there is no reply. A
		// parse failure returns it partly filled.
		BookCategoryResult result = new BookCategoryResult();
		String jsonStr = requestRaw(url);
		if (jsonStr != null) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				JSONObject obj = null;
				obj = jsonObject.getJSONObject("GetBooksByTypeTotalResult");
				result.setIsOk(obj.getString("IsOK"));
				result.setMsg(obj.getString("Msg"));
				JSONArray typeArray = obj.getJSONArray("BookType");
				List<BookTypeInfo> book_type_info_list = new ArrayList<BookTypeInfo>();
				for (int i = 0; i < typeArray.length(); i++) {
					JSONObject typeObj = typeArray.getJSONObject(i);
					BookTypeInfo typeinfo = new BookTypeInfo();
					typeinfo.setTypeId(typeObj.getString("TypeID"));
					typeinfo.setTypeName(typeObj.getString("TypeName"));
					JSONArray bookArray = typeObj.getJSONArray("BookList");
					List<BookInfo> book_category_list = new ArrayList<BookInfo>();
					for (int j = 0; j < bookArray.length(); j++) {
						JSONObject order_detail_object = bookArray
								.getJSONObject(j);
						BookInfo bookinfo = new BookInfo();
						bookinfo.setBookId(order_detail_object.getString("ID"));
						bookinfo.setBookCoverUrl((order_detail_object
								.getString("COVER_URL")));
						bookinfo.setTitle(order_detail_object
								.getString("TITLE"));
						bookinfo.setSize((order_detail_object.getString("SIZE")));
						bookinfo.setPrice(order_detail_object.getString("PRICE"));
						bookinfo.setSummary((order_detail_object
								.getString("SUMMARY")));
						bookinfo.setUpTiems((order_detail_object
								.getString("UP_TIMES")));
						bookinfo.setLookTimes(order_detail_object
								.getString("LOOK_TIMES"));
						bookinfo.setAuthor((order_detail_object
								.getString("AUTHOR")));
						bookinfo.setPublishTime((order_detail_object
								.getString("PUBLISH_TIME")));
						bookinfo.setStyleFlag((order_detail_object
								.getString("STYLE_FLAG")));
						bookinfo.setWebUrl((order_detail_object
								.getString("WEB_URL")));
						book_category_list.add(bookinfo);
					}
					typeinfo.setBook_category_list(book_category_list);
					book_type_info_list.add(typeinfo);
					// Set on every pass with the same list object, so it always holds the types
					// read so far. With an empty BookType array this setter is never called.
					result.setBook_type_info_list(book_type_info_list);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			result = null;
		}
		return result;
	}

	public BookCommentResult parsePublishCommentResult(String url) {
		BookCommentResult result = null;
		String jsonStr = requestRaw(url);
		if (jsonStr != null) {
			result = new BookCommentResult();
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				JSONObject obj = null;
				// Only IsOK and Msg are read. A missing one leaves the result partly filled but
				// non-null.
				obj = jsonObject.getJSONObject("PublishCommentResult");
				result.setIsOk(obj.getString("IsOK"));
				result.setMsg(obj.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public GridViewItemInfo parseGridViewItem(String url) {
		GridViewItemInfo result = null;
		String jsonStr = requestRaw(url);
		if (jsonStr != null) {
			result = new GridViewItemInfo();
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				JSONObject firstObj = jsonObject.getJSONObject("GetECURLNewResult");
				// The item's extra name and value hold the reply's IsOK and Msg.
				result.setExtraName(firstObj.getString("IsOK"));
				result.setExtraValue(firstObj.getString("Msg"));
				// The menu name is fixed here rather than read from the reply.
				result.setMenuName("口袋购");
				result.setWebURL(firstObj.getString("PAGE_URL"));
				
				// The flag is always 1 for an item built from this reply.
				result.setFlag(1);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Returns a local path to the factory image for cunTel, or null when it is neither cached nor
	 * fetched and saved.
	 */
	public String downloadAndCacheImage(String cunTel) {
		String filePath = null;
		try {
			String cachePath = AppContants.PathConstants
					.getHeadIconPath(cunTel + "_" + "factory");
			// An existing cached file is returned as is and never fetched again. The file is keyed
			// by cunTel plus "_factory", so "123" gives "123_factory".
			if (new File(cachePath).exists()) {
				filePath = cachePath;
			} else {
				UrlConstants urls = new UrlConstants();
				// cunTel goes through CommonUtils.encodeText first, and only that output is
				// URL-encoded before being formatted into the URL.
				String url = String.format(urls.factoryImageUrlFormat, URLEncoder.encode(CommonUtils.encodeText(cunTel)));
				HttpHelper hh = new HttpHelper();
				Bitmap b = hh.fetchBitmap(url);
				// A fetch that returns no bitmap leaves filePath null. Any exception, including
				// one while saving, also ends with null.
				if (b != null) {
					filePath = BitmapUtils2.saveBitmap(b, cachePath);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return filePath;
	}

	public LifeDormitoryPlanBean parseDormitoryPlan(String url) {
		LifeDormitoryPlanBean result = null;
		String jsonStr = requestRaw(url);
		if (jsonStr != null) {
			result = new LifeDormitoryPlanBean();
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				JSONObject obj = null;
				// Four levels nest here: area, building, floor, type. A missing key at any level
				// aborts the whole tree, leaving IsOK and Msg set but no area list.
				obj = jsonObject.getJSONObject("GetDormMapListResult");
				result.setIsOk(obj.getString("IsOK"));
				result.setMsg(obj.getString("Msg"));
				JSONArray areaArray = obj.getJSONArray("Dormarea");
				List<DormAreaBean> areaList = new ArrayList<DormAreaBean>();
				for (int i = 0; i < areaArray.length(); i++) {
					JSONObject areaObj = areaArray.getJSONObject(i);
					DormAreaBean area = new DormAreaBean();
					area.setDormAreaName(areaObj.getString("DormAreaName"));
					JSONArray buildArray = areaObj.getJSONArray("Dormbulid");
					List<DormBulidBean> buildList = new ArrayList<DormBulidBean>();
					for (int j = 0; j < buildArray.length(); j++) {
						JSONObject buildObj = buildArray.getJSONObject(j);
						DormBulidBean build = new DormBulidBean();
						build.setDormBulidName(buildObj.getString("DormBulidName"));
						JSONArray floorArray = buildObj.getJSONArray("Dormfloor");
						List<DormFloorBean> floorList = new ArrayList<DormFloorBean>();
						for (int k = 0; k < floorArray.length(); k++) {
							JSONObject floorObj = floorArray.getJSONObject(k);
							DormFloorBean floor = new DormFloorBean();
							floor.setDormFloorName(floorObj.getString("DormFloorName"));
							JSONArray typeArray = floorObj.getJSONArray("Dormtype");
							List<DormTypeBean> typeList = new ArrayList<DormTypeBean>();
							for (int m = 0; m < typeArray.length(); m++) {
								JSONObject typeObj = typeArray.getJSONObject(m);
								DormTypeBean type = new DormTypeBean();
								type.setDormType(typeObj.getString("TypeName"));
								type.setSafetyMapUrl(typeObj.getString("DORM_MAP_URL"));
								typeList.add(type);
							}
							floor.setDromType_list(typeList);
							floorList.add(floor);
						}
						build.setDormFloor_list(floorList);
						buildList.add(build);
					}
					area.setDormBulid_list(buildList);
					areaList.add(area);
				}
				// The area list is attached only after every level has parsed.
				result.setDormAreaBean_list(areaList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public CommonResult parseInsertMessageResult(String url) {
		CommonResult result = null;
		String jsonStr = requestRaw(url);
		if (jsonStr != null) {
			result = new CommonResult();
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				// Same pattern as the SMS reply, except the result exists before the JSON text is
				// parsed, so malformed text still returns a non-null result.
				JSONObject firstObj = jsonObject.getJSONObject("InsertMessageResult");
				result.setIsOk(firstObj.getString("IsOK"));
				result.setMsg(firstObj.getString("Msg"));
				result.setNextAction(firstObj.getString("NextAction"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public PerfectAccountInfo parseAccountInfo(String url) {
		PerfectAccountInfo result = null;
		String jsonStr = requestRaw(url);
		if (jsonStr != null) {
			result = new PerfectAccountInfo();
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				// All seven fields are required. The first missing one throws and leaves the rest
				// unset on the returned object.
				JSONObject firstObj = jsonObject.getJSONObject("SubmitAccountInfoV211Result");
				result.setIsOk(firstObj.getString("IsOK"));
				result.setMsg(firstObj.getString("Msg"));
				result.setRoleID(firstObj.getString("RoleID"));
				result.setUid(firstObj.getString("Uid"));
				result.setUserName(firstObj.getString("UserName"));
				result.setUserNO(firstObj.getString("UserNO"));
				result.setTelephone(firstObj.getString("Telephone"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public BookInfo parseBookDetail(String url) {
		BookInfo result = null;
		String jsonStr = requestRaw(url);
		if (jsonStr != null) {
			result = new BookInfo();
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				JSONObject obj = null;
				obj = jsonObject.getJSONObject("GetBookDetail2Result");
				result.setIsOk(obj.getString("IsOK"));
				result.setMsg(obj.getString("Msg"));
				result.setBookId(obj.getString("ID"));
				result.setAuthor(obj.getString("AUTHOR"));
				result.setBookCoverUrl(obj.getString("COVER_URL"));
				result.setTitle(obj.getString("TITLE"));
				result.setSize(obj.getString("SIZE"));
				result.setPrice(obj.getString("PRICE"));
				result.setSummary(obj.getString("SUMMARY"));
				result.setIsOnline(obj.getString("IS_ONLINE"));
				result.setIsDown(obj.getString("IS_DOWNLOAD"));
				result.setBriefInfo(obj.getString("BRIEF_INTRO"));
				result.setUpTiems(obj.getString("UP_TIMES"));
				result.setDownTimes(obj.getString("DOWN_TIMES"));
				result.setPublishTime(obj.getString("PUBLISH_TIME"));
				result.setBookName(obj.getString("BOOK_NAME"));
				result.setBookPage(obj.getString("BOOK_PAGES"));
				result.setIsAddSheet(obj.getString("IS_ADD_SHEET"));
				result.setHasPraise(obj.getString("HAS_PRAISE"));
				result.setShowSize(obj.getString("SHOW_SIZE"));
				result.setStyleFlag(obj.getString("STYLE_FLAG"));
				result.setWebUrl(obj.getString("WEB_URL"));
				result.setLookTimes(obj.getString("LOOK_TIMES"));
				// isNull is true both for an absent key and for a JSON null, so IS_TEST is
				// optional. Once it is present, TEST_TYPE is required, and its absence throws
				// after every other field is already set.
				if (!obj.isNull("IS_TEST")) {
					result.setIsTest(obj.getString("IS_TEST"));
					result.setTestType(obj.getString("TEST_TYPE"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public BookDetailResult parseMyBooks(String url) {
		// Non-null unless there is no reply. A parse failure returns it with whatever of IsOK and
		// Msg was read.
		BookDetailResult result = new BookDetailResult();
		List<BookInfo> bookInfoList = new ArrayList<BookInfo>();
		String jsonStr = requestRaw(url);
		if (jsonStr != null) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				JSONObject obj = null;
				obj = jsonObject.getJSONObject("GetMyBooksResult");
				result.setIsOk(obj.getString("IsOK"));
				result.setMsg(obj.getString("Msg"));
				JSONArray bookArray = obj.getJSONArray("BookList");
				for (int j = 0; j < bookArray.length(); j++) {
					BookInfo bookinfo = new BookInfo();
					JSONObject order_detail_object = bookArray
							.getJSONObject(j);
					bookinfo.setBookId(order_detail_object.getString("ID"));
					bookinfo.setBookCoverUrl((order_detail_object
							.getString("COVER_URL")));
					bookinfo.setBookIsFix((order_detail_object
							.getString("IS_FIX")));
					bookinfo.setBookType(order_detail_object
							.getString("TYPE"));
					bookinfo.setTitle(order_detail_object
							.getString("TITLE"));
					bookinfo.setStyleFlag(order_detail_object
							.getString("STYLE_FLAG"));
					bookinfo.setWebUrl(order_detail_object
							.getString("WEB_URL"));
					bookInfoList.add(bookinfo);
				}
				// The book list is attached only after the loop, so one bad entry leaves the
				// result without any books.
				result.setBookInfoList(bookInfoList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			result = null;
		}
		return result;
	}
}
