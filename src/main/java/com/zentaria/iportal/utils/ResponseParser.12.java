package com.zentaria.iportal.utils;

import com.zentaria.iportal.bean.BookInfo;
import com.zentaria.iportal.bean.BookRecommendResult;
import com.zentaria.iportal.bean.CertificateInfo;
import com.zentaria.iportal.bean.CertificateInfoResult;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.OTConfirmStatus;
import com.zentaria.iportal.bean.OverTimeAgreeBean;
import com.zentaria.iportal.food.bean.CResult;
import com.zentaria.iportal.food.bean.FoodBaseItem;
import com.zentaria.iportal.food.bean.FoodFilter;
import com.zentaria.iportal.food.bean.FoodFilterFilter;
import com.zentaria.iportal.food.bean.FoodFilterFilterItem;
import com.zentaria.iportal.food.bean.FoodFilterLocation;
import com.zentaria.iportal.food.bean.FoodFilterLocationChild;
import com.zentaria.iportal.food.bean.FoodGroupBuying;
import com.zentaria.iportal.food.bean.FoodGroupBuyingItem;
import com.zentaria.iportal.life.bean.LifeHomeBean;
import com.zentaria.iportal.life.bean.LifeHomeDetail;
import com.zentaria.iportal.life.bean.LifeHomeDetailItem;
import com.zentaria.iportal.life.bean.LifeHomeItemBean;
import com.zentaria.iportal.life.bean.LifeResiceOut;
import com.zentaria.iportal.life.bean.LifeResideDetailBean;
import com.zentaria.iportal.life.bean.LifeResideDetailItemBean;
import com.zentaria.iportal.pz.bean.SubsidyBean;
import com.zentaria.iportal.pz.bean.SubsidyItemBean;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析服务器返回的数据
 */
public class ResponseParser {
	// 查询宿舍信息
	public LifeResideDetailBean parseDormDetail(String request) {
		// Returns null only when requestRaw gives null. If any required key is missing, the
		// JSONException is caught and the partly filled bean is still returned, with the fields
		// before the failing key set and the rest left unset.
		LifeResideDetailBean bean = null;
		String rawString = requestRaw(request);
		if (rawString != null) {
			bean = new LifeResideDetailBean();
			JSONObject json;
			try {
				// Every response nests its payload under a single "<Method>Result" object, so the
				// top-level keys are never read directly.
				json = new JSONObject(rawString)
						.getJSONObject("GetDormDetailResult");
				bean.setIsOk(json.getString("IsOK"));
				bean.setMsg(json.getString("Msg"));
				bean.setDormName(json.getString("DormName"));
				bean.setDormSite(json.getString("DormSite"));
				bean.setDormHours(json.getString("DormHours"));
				bean.setDormPost(json.getString("DormPost"));
				bean.setDormAddress(json.getString("DormAddress"));
				bean.setDormTel(json.getString("DormTel"));
				bean.setDormPicUrl(json.getString("DormPicUrl"));
				bean.setDormProperty(json.getString("DormProperty"));
				bean.setDormPicContentUrl(json
						.getString("DormPicContentUrl"));
				// The building list is attached only after every element parses, so a bad element
				// leaves the bean's list unset rather than partly filled.
				JSONArray jsonArray1 = json.getJSONArray("buildList");
				List<LifeResideDetailItemBean> itemList = new ArrayList<LifeResideDetailItemBean>();
				for (int i = 0; i < jsonArray1.length(); i++) {
					JSONObject json1 = jsonArray1.getJSONObject(i);
					LifeResideDetailItemBean item = new LifeResideDetailItemBean();
					item.setBuildName(json1.getString("BuildName"));
					item.setBuildSex(json1.getString("BuildSex"));
					item.setBuildLevel(json1.getString("BuildLevel"));
					itemList.add(item);
				}
				bean.setList(itemList);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return bean;
	}

	// 查询授权补贴状态
	public SubsidyBean parseSubsidy(String request) {
		SubsidyBean bean = null;
		String rawString = requestRaw(request);
		if (rawString != null) {
			// Same contract as parseDormDetail: null when there is no raw response, otherwise a
			// bean that may be partly filled if parsing stops early.
			bean = new SubsidyBean();
			JSONObject json;
			try {
				json = new JSONObject(rawString)
						.getJSONObject("GetAccreditSubsidyResult");
				bean.setIsOk(json.getString("IsOK"));
				bean.setMsg(json.getString("Msg"));
				bean.setStatus(json.getString("Status"));

				List<SubsidyItemBean> itemList = new ArrayList<SubsidyItemBean>();
				// The array key here is "List", not "buildList" or "BookList"; each service names
				// its own array.
				JSONArray jsonArray = json.getJSONArray("List");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject json1 = jsonArray.getJSONObject(i);
					SubsidyItemBean item = new SubsidyItemBean();
					item.setStrUnit(json1.getString("strUnit"));
					item.setTitle(json1.getString("Title"));
					item.setType(json1.getString("type"));
					item.setValue(json1.getString("value"));
					itemList.add(item);
				}
				bean.setList(itemList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return bean;
	}

	// 查询推荐图书
	public BookRecommendResult parseBookRecommend(String request) {
		// Unlike most parsers here, the result object is built before the request and swapped for
		// null in the else branch, so the caller sees null for no response and a non-null result
		// otherwise.
		BookRecommendResult bookRecommendResult = new BookRecommendResult();
		List<BookInfo> bookRecommedList = new ArrayList<BookInfo>();
		String rawString = requestRaw(request);
		if (rawString != null) {
			JSONObject json;
			try {
				json = new JSONObject(rawString)
						.getJSONObject("GetBooksByRecomResult");
				bookRecommendResult.setIsOk(json.getString("IsOK"));
				bookRecommendResult.setMsg(json.getString("Msg"));
				JSONArray jsonArray = json.getJSONArray("BookList");
				for (int i = 0; i < jsonArray.length(); i++) {
					BookInfo bookInfo = new BookInfo();
					JSONObject json1 = jsonArray.getJSONObject(i);
					bookInfo.setBookId(json1.getString("ID"));
					bookInfo.setBookCoverUrl(json1.getString("COVER_URL"));
					bookInfo.setTitle(json1.getString("TITLE"));
					bookInfo.setSize(json1.getString("SIZE"));
					bookInfo.setPrice(json1.getString("PRICE"));
					bookInfo.setSummary(json1.getString("SUMMARY"));
					bookInfo.setBriefInfo(json1.getString("BRIEF_INTRO"));
					bookInfo.setAuthor(json1.getString("AUTHOR"));
					bookInfo.setPublishTime(json1.getString("PUBLISH_TIME"));
					bookInfo.setUpTiems(json1.getString("UP_TIMES"));
					bookInfo.setLookTimes(json1.getString("LOOK_TIMES"));
					bookInfo.setStyleFlag(json1.getString("STYLE_FLAG"));
					bookInfo.setWebUrl(json1.getString("WEB_URL"));
					bookRecommedList.add(bookInfo);
				}

				// Set only after the whole loop; if one book fails to parse, IsOK and Msg are
				// already set but the book list is never attached.
				bookRecommendResult.setBook_recommend_list(bookRecommedList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else
			bookRecommendResult = null;
		return bookRecommendResult;
	}

	// 解析取消在训假
	public CommonResult parseCancelTrainingLeave(String request) {
		// Only IsOK and Msg are read; a missing Msg throws after IsOK is set, leaving a result
		// with Msg unset.
		CommonResult result = null;
		String rawString = requestRaw(request);
		if (rawString != null) {
			result = new CommonResult();
			JSONObject json;
			try {
				json = new JSONObject(rawString)
						.getJSONObject("CancelTrainingLeaveResult");
				result.setIsOk(json.getString("IsOK"));
				result.setMsg(json.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	// 获取美食过滤器
	public FoodFilter parseFoodFilter(String request) {
		// The catch below takes any Exception, not only JSONException, so any runtime failure
		// while parsing also ends in a partly built filter.
		FoodFilter filter = null;
		String rawString = requestRaw(request);
		if (rawString != null) {
			filter = new FoodFilter();
			JSONObject json;
			try {
				json = new JSONObject(rawString)
						.getJSONObject("GetIndexFilterResult");
				filter.setIsOk(json.getString("IsOK"));
				filter.setMsg(json.getString("Msg"));
				// Sections are parsed in a fixed order: Style, Order, Location, Filter. A failure
				// in one keeps the earlier sections and leaves the later ones unset.
				List<FoodBaseItem> styles_list = new ArrayList<FoodBaseItem>();
				JSONArray styles = json.getJSONArray("Style");
				for (int i = 0; i < styles.length(); i++) {
					JSONObject json1 = styles.getJSONObject(i);
					FoodBaseItem item = new FoodBaseItem();
					// FoodBaseItem is used here as a text/value pair: Text is kept in its price
					// field and Value in its icon field, and readers of these lists look for them
					// there.
					item.setPrice(json1.getString("Text"));
					item.setIcon(json1.getString("Value"));
					styles_list.add(item);
				}
				filter.setStyles(styles_list);
				List<FoodBaseItem> orders_list = new ArrayList<FoodBaseItem>();
				JSONArray orders = json.getJSONArray("Order");
				for (int i = 0; i < orders.length(); i++) {
					JSONObject json1 = orders.getJSONObject(i);
					FoodBaseItem item = new FoodBaseItem();
					item.setPrice(json1.getString("Text"));
					item.setIcon(json1.getString("Value"));
					orders_list.add(item);
				}
				filter.setOrders(orders_list);

				// Locations are nested three levels deep: Location[] holds groups under "List",
				// and each group holds items under its own "List". Every level must have its
				// "List" key or parsing stops.
				JSONArray pLocations = json.getJSONArray("Location");
				List<FoodFilterLocation> pLocations_list = new ArrayList<FoodFilterLocation>();
				for (int i = 0; i < pLocations.length(); i++) {
					JSONObject json1 = pLocations.getJSONObject(i);
					FoodFilterLocation pLocation = new FoodFilterLocation();
					pLocation.setText(json1.getString("Text"));
					pLocation.setValue(json1.getString("Value"));
					JSONArray jsonArray1 = json1.getJSONArray("List");
					List<FoodFilterLocationChild> cLocations = new ArrayList<FoodFilterLocationChild>();
					for (int i1 = 0; i1 < jsonArray1.length(); i1++) {
						JSONObject json2 = jsonArray1.getJSONObject(i1);
						FoodFilterLocationChild cLocation = new FoodFilterLocationChild();
						cLocation.setGroup(json2.getString("Group"));
						JSONArray jsonArray2 = json2.getJSONArray("List");
						List<FoodBaseItem> cLocation_foodbase_list = new ArrayList<FoodBaseItem>();
						for (int i2 = 0; i2 < jsonArray2.length(); i2++) {
							JSONObject json3 = jsonArray2.getJSONObject(i2);
							FoodBaseItem base = new FoodBaseItem();
							base.setPrice(json3.getString("Text"));
							base.setIcon(json3.getString("Value"));
							// Leaf location items also carry "Count", kept in the link field; the
							// Style, Order and Filter items never read it.
							base.setLink(json3.getString("Count"));
							cLocation_foodbase_list.add(base);
						}
						cLocation.setFoodBaseItem(cLocation_foodbase_list);
						cLocations.add(cLocation);
					}
					pLocation.setcLocations(cLocations);
					pLocations_list.add(pLocation);
				}
				filter.setpLocations(pLocations_list);

				List<FoodFilterFilter> filters_list = new ArrayList<FoodFilterFilter>();
				FoodFilterFilter filters = new FoodFilterFilter();
				JSONArray filter_array = json.getJSONArray("Filter");
				// Only the first Filter element is read and any later ones are ignored. An empty
				// Filter array throws here and leaves the filters unset.
				JSONObject json1 = filter_array.getJSONObject(0);
				List<FoodBaseItem> multis = new ArrayList<FoodBaseItem>();
				JSONArray multi_array = json1.getJSONArray("Multi");
				for (int i = 0; i < multi_array.length(); i++) {
					JSONObject json2 = multi_array.getJSONObject(i);
					FoodBaseItem item = new FoodBaseItem();
					item.setPrice(json2.getString("Text"));
					item.setIcon(json2.getString("Value"));
					multis.add(item);
				}
				filters.setMultis(multis);
				List<FoodFilterFilterItem> singles = new ArrayList<FoodFilterFilterItem>();
				JSONArray signle_array = json1.getJSONArray("Single");
				for (int i = 0; i < signle_array.length(); i++) {
					JSONObject json2 = signle_array.getJSONObject(i);
					FoodFilterFilterItem item = new FoodFilterFilterItem();
					item.setText(json2.getString("Text"));
					JSONArray array = json2.getJSONArray("List");
					List<FoodBaseItem> list = new ArrayList<FoodBaseItem>();
					for (int i1 = 0; i1 < array.length(); i1++) {
						JSONObject json3 = array.getJSONObject(i1);
						FoodBaseItem base = new FoodBaseItem();
						base.setPrice(json3.getString("Text"));
						base.setIcon(json3.getString("Value"));
						list.add(base);
					}
					item.setItems(list);
					singles.add(item);
				}
				filters.setSingles(singles);
				// On success the filters list always holds exactly one element.
				filters_list.add(filters);
				filter.setFilters(filters_list);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return filter;
	}

	// 获取生活圈子详细信息
	public LifeHomeDetail parseSiteDetail(String request) {
		// Null only with no raw response. Map name, URL and show number are read before the icon
		// list, so a missing icon key still leaves them filled.
		LifeHomeDetail detail = null;
		String rawString = requestRaw(request);
		if (rawString != null) {
			detail = new LifeHomeDetail();
			JSONObject json;
			try {
				json = new JSONObject(rawString)
						.getJSONObject("GetSiteDetailResult");
				detail.setIsOk(json.getString("IsOK"));
				detail.setMsg(json.getString("Msg"));
				detail.setAreaMapName(json.getString("SITE_MAP_NAME"));
				detail.setAreaMapUrl(json.getString("SITE_MAP_URL"));
				detail.setAreaShowNum(json.getString("SITE_SHOW_NUMBER"));
				JSONArray jsonArray1 = json.getJSONArray("SiteIconList");
				List<LifeHomeDetailItem> itemList = new ArrayList<LifeHomeDetailItem>();
				for (int i = 0; i < jsonArray1.length(); i++) {
					JSONObject json1 = jsonArray1.getJSONObject(i);
					LifeHomeDetailItem item = new LifeHomeDetailItem();
					item.setSiteIcon(json1.getString("ICON_URL"));
					item.setSiteName(json1.getString("ICON_NAME"));
					itemList.add(item);
				}
				detail.setList(itemList);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return detail;
	}

	// 解析加班状态
	public OverTimeAgreeBean parseOverTimeStatus(String request) {
		OverTimeAgreeBean overTime = null;
		String rawString = requestRaw(request);
		if (rawString != null) {
			overTime = new OverTimeAgreeBean();
			JSONObject json;
			try {
				json = new JSONObject(rawString)
						.getJSONObject("GetOverTimeStatusResult");
				overTime.setIsOk(json.getString("IsOK"));
				overTime.setMsg(json.getString("Msg"));
				List<OTConfirmStatus> statusList = new ArrayList<OTConfirmStatus>();
				JSONArray jsonArray = json.getJSONArray("OTConfirmStatus");
				// This check does not change the result: an empty array still leads to an empty,
				// non-null list being attached below.
				if (jsonArray.length() != 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						OTConfirmStatus status = new OTConfirmStatus();
						JSONObject json1 = jsonArray.getJSONObject(i);
						status.setConfirmDate(json1.getString("CONFIRM_DATE"));
						status.setConfirmStatus(json1
								.getString("CONFIRM_STATUS"));
						status.setSalaryMonth(json1.getString("SALARY_MONTH"));
						status.setSendDate(json1.getString("SEND_DATE"));
						status.setG1(json1.getString("G1"));
						status.setG2(json1.getString("G2"));
						status.setG3(json1.getString("G3"));
						statusList.add(status);
					}
				}
				// Callers get an empty list, not null, when the server sends no confirmation rows.
				overTime.setOtconfirmStatus(statusList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return overTime;
	}

	// 获取退宿初始化信息
	public LifeResiceOut parseOutDormInit(String request) {
		// All seven fields are required. A missing key stops at that field and leaves the rest
		// unset in the returned object.
		LifeResiceOut init = null;
		String rawString = requestRaw(request);
		if (rawString != null) {
			init = new LifeResiceOut();
			JSONObject json;
			try {
				json = new JSONObject(rawString)
						.getJSONObject("GetOutDormInitResult");
				init.setIsOk(json.getString("IsOK"));
				init.setMsg(json.getString("Msg"));
				init.setDescUrl(json.getString("DescUrl"));
				init.setIdCard(json.getString("IDCard"));
				init.setTelePhone(json.getString("Telephone"));
				init.setOutDormFlowUrl(json.getString("OutDormFlowURL"));
				init.setDescContent(json.getString("DescContent"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return init;
	}

	// 查询是否填写过问卷
	public CommonResult parseHasSurvey(String request) {
		CommonResult result = null;
		String rawString = requestRaw(request);
		if (rawString != null) {
			result = new CommonResult();
			JSONObject json;
			try {
				json = new JSONObject(rawString)
						.getJSONObject("HasSurveyResult");
				result.setIsOk(json.getString("IsOK"));
				result.setMsg(json.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	// 获取证书信息
	public CertificateInfoResult parseCertificateInfo(String request) {
		// Same shape as parseBookRecommend: null only for no response, and on a parse failure IsOK
		// and Msg may be set while the certificate list stays unset.
		CertificateInfoResult certificateInfoResult = new CertificateInfoResult();
		List<CertificateInfo> certificateInfoList = new ArrayList<CertificateInfo>();
		String rawString = requestRaw(request);
		if (rawString != null) {
			JSONObject json;
			try {
				json = new JSONObject(rawString)
						.getJSONObject("GetEmpLicenseInfoResult");
				certificateInfoResult.setIsOk(json.getString("IsOK"));
				certificateInfoResult.setMsg(json.getString("Msg"));
				JSONArray jsonArray = json.getJSONArray("LicenseInfoV2");
				for (int i = 0; i < jsonArray.length(); i++) {
					CertificateInfo certificateInfo = new CertificateInfo();
					JSONObject json1 = jsonArray.getJSONObject(i);
					certificateInfo
							.setCertificateName(json1.getString("LicenseName"));
					certificateInfo.setTakeEffectTime(json1
							.getString("EffectiveDate"));
					certificateInfo
							.setLoseEffectTime(json1.getString("LoseDate"));
					certificateInfo.setCertificateState(json1
							.getString("LicenseStatus"));
					certificateInfo
							.setWorkSiteName(json1.getString("StationName"));
					certificateInfo.setWorkSiteFlag(json1
							.getString("StationType"));
					certificateInfoList.add(certificateInfo);
				}
				certificateInfoResult.setCertificateInfoList(certificateInfoList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else
			certificateInfoResult = null;
		return certificateInfoResult;
	}

	// 取消订单
	public CResult parseCancelOrder(String request) {
		// Only IsOK and Msg are read from the cancel response.
		CResult cResult = null;
		String rawString = requestRaw(request);
		if (rawString != null) {
			cResult = new CResult();
			JSONObject json;
			try {
				json = new JSONObject(rawString)
						.getJSONObject("CancelOrderResult");
				cResult.setIsOk(json.getString("IsOK"));
				cResult.setMsg(json.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return cResult;
	}

	// 获取商家列表
	public FoodGroupBuying parseShopList(String request) {
		// The catch takes any Exception, so a failure at any shop or nested link leaves the item
		// list unset while IsOK and Msg remain.
		FoodGroupBuying buying = null;
		String rawString = requestRaw(request);
		if (rawString != null) {
			buying = new FoodGroupBuying();
			JSONObject json;
			try {
				json = new JSONObject(rawString)
						.getJSONObject("GetShopListResult");
				buying.setIsOk(json.getString("IsOK"));
				buying.setMsg(json.getString("Msg"));
				List<FoodGroupBuyingItem> items = new ArrayList<FoodGroupBuyingItem>();
				JSONArray shops = json.getJSONArray("List");
				for (int i = 0; i < shops.length(); i++) {
					JSONObject json1 = shops.getJSONObject(i);
					FoodGroupBuyingItem item = new FoodGroupBuyingItem();
					item.setId(json1.getString("ImgURL"));
					item.setTitle(json1.getString("Location"));
					item.setIcon(json1.getString("Name"));
					item.setPrice(json1.getString("Price"));
					item.setSold(json1.getString("Star"));
					item.setDeadline(json1.getString("Style"));
					// Every shop must carry its own nested "List" of Text/URL pairs, even an empty
					// one; a missing key aborts the whole list.
					JSONArray shops_array = json1.getJSONArray("List");
					List<FoodBaseItem> list = new ArrayList<FoodBaseItem>();
					for (int i1 = 0; i1 < shops_array.length(); i1++) {
						JSONObject json2 = shops_array.getJSONObject(i1);
						FoodBaseItem base = new FoodBaseItem();
						base.setPrice(json2.getString("Text"));
						base.setCode(json2.getString("URL"));
						list.add(base);
					}
					item.setItems(list);
					items.add(item);
				}
				buying.setItems(items);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return buying;
	}

	// 查询厂区地图
	public LifeHomeBean parseFactoryMap(String request) {
		// HomeURL is required and is read before the icon list, so a missing HomeURL leaves the
		// list unset as well.
		LifeHomeBean bean = null;
		String rawString = requestRaw(request);
		if (rawString != null) {
			bean = new LifeHomeBean();
			JSONObject json;
			try {
				json = new JSONObject(rawString)
						.getJSONObject("GetFactoryMapResult");
				bean.setIsOk(json.getString("IsOK"));
				bean.setMsg(json.getString("Msg"));
				bean.setHomeURL(json.getString("HomeURL"));

				// Each icon needs IconURL, IconName and MapURL; any one missing drops the whole
				// list.
				JSONArray jsonArray1 = json.getJSONArray("IconList");
				List<LifeHomeItemBean> itemList = new ArrayList<LifeHomeItemBean>();
				for (int i = 0; i < jsonArray1.length(); i++) {
					JSONObject json1 = jsonArray1.getJSONObject(i);
					LifeHomeItemBean item = new LifeHomeItemBean();
					item.setIconURL(json1.getString("IconURL"));
					item.setIconName(json1.getString("IconName"));
					item.setMapUrl(json1.getString("MapURL"));
					itemList.add(item);
				}

				bean.setList(itemList);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		return bean;
	}

	// 保存加班单
	public CommonResult parseSaveOverTime(String request) {
		// Same as the other CommonResult parsers, but the catch is on Exception, so any runtime
		// error during parsing also returns the partly filled result.
		CommonResult result = null;
		String rawString = requestRaw(request);
		if (rawString != null) {
			result = new CommonResult();
			JSONObject json;
			try {
				json = new JSONObject(rawString)
						.getJSONObject("SubmitSaveOverTimeResult");
				result.setIsOk(json.getString("IsOK"));
				result.setMsg(json.getString("Msg"));

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return result;
	}
}
