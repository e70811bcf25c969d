package com.zentaria.iportal.utils;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.bean.BookInfo;
import com.zentaria.iportal.bean.CheckCardLimit2Result;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GetNewsList;
import com.zentaria.iportal.bean.GetTempCardInfoResult;
import com.zentaria.iportal.bean.HappyTimeAnswerList;
import com.zentaria.iportal.bean.HappyTimePraiseResult;
import com.zentaria.iportal.bean.HappyTimePrizeInfo;
import com.zentaria.iportal.bean.HappyTimePrizeResult;
import com.zentaria.iportal.bean.HappyTimeQuestionResult;
import com.zentaria.iportal.bean.HappyTimeTopicList;
import com.zentaria.iportal.bean.LuckyTurntableAwardResult;
import com.zentaria.iportal.bean.LuckyTurntableAwardResultInfo;
import com.zentaria.iportal.bean.LuckyTurntablePrizeRecords;
import com.zentaria.iportal.bean.LuckyTurntablePrizeRecordsItem;
import com.zentaria.iportal.bean.PerfectBean;
import com.zentaria.iportal.bean.PerfectCommonTypeBean;
import com.zentaria.iportal.bean.PerformanceInfo;
import com.zentaria.iportal.bean.PerformanceInfoList;
import com.zentaria.iportal.bean.ResignationHandover;
import com.zentaria.iportal.bean.ResignationHandoverItem;
import com.zentaria.iportal.bean.RestYearResult;
import com.zentaria.iportal.bean.TelNumberByFactoryResult;
import com.zentaria.iportal.bean.TelNumberCategories;
import com.zentaria.iportal.bean.TelNumberDetails;
import com.zentaria.iportal.bean.TelNumberFactory;
import com.zentaria.iportal.microclass.bean.MCCourseSerie;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析请求返回的数据
 *
 */
public class ResponseParser {
	
	// /////////////////////////////////////////////////////////////////////////////////////
	// 离任交接
	public ResignationHandover parseResignationHandover(String urlString) {
		// Every parser here follows the same contract. Null means requestRaw returned null, or for
		// some parsers that the body was not valid JSON. Other parse errors are printed and
		// swallowed, so a non-null result may be only partly filled. Callers must check both the
		// reference and the fields they need.
		String result = requestRaw(urlString);
		ResignationHandover resignationHandover = null;
		if (result != null) {
			try {
				// The result is created before the body is parsed, so a malformed body returns an
				// empty object rather than null. IsOK through DimissionType are set before the
				// item list is read. They survive a bad item, but the item list is attached only
				// after every item parses.
				resignationHandover = new ResignationHandover();
				JSONObject jo = new JSONObject(result)
						.getJSONObject("GetDimissionConnectInfoResult");
				// 是否符合离职条件
				resignationHandover.setIsOK(jo.getString("IsOK"));
				resignationHandover.setNextAction(jo.getString("NextAction"));
				// 考勤确认状态
				resignationHandover.setAttendConfirmStatus(jo
						.getString("AttendConfirmStatus"));
				// 离职日期
				resignationHandover.setDimissionDate(jo
						.getString("DimissionDate"));
				// 离职办理手续链接
				resignationHandover.setDimissionDescURL(jo
						.getString("DimissionDescURL"));
				// 离职类型
				resignationHandover.setDimissionType(jo
						.getString("DimissionType"));

				JSONArray jsonArray = jo.getJSONArray("ItemDescList");
				List<ResignationHandoverItem> rhList = new ArrayList<ResignationHandoverItem>();
				for (int i = 0; i < jsonArray.length(); i++) {
					// 办理项名称
					// 办理项的细节页面
					ResignationHandoverItem resignationHandoverItem = new ResignationHandoverItem();
					resignationHandoverItem.setItemName(jsonArray
							.getJSONObject(i).getString("ItemName"));
					resignationHandoverItem.setItemURL(jsonArray
							.getJSONObject(i).getString("ItemURL"));
					rhList.add(resignationHandoverItem);
				}
				resignationHandover.setItemDescList(rhList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return resignationHandover;
	}


	// ///////////////电话目录/////////////
	public TelNumberByFactoryResult parseTelNumberByFactory(String urlString) {
		String result = requestRaw(urlString);
		TelNumberByFactoryResult telNumberByFactoryResult = null;
		if (result != null) {
			// The result is created before parsing, so a malformed body returns an empty object,
			// not null. Every exception type is caught below, not only JSONException.
			telNumberByFactoryResult = new TelNumberByFactoryResult();
			JSONObject jt = null;
			try {
				jt = new JSONObject(result);
				JSONObject jo = jt.getJSONObject("GetBestToneResult");
				telNumberByFactoryResult.setIsOk(jo.getString("IsOK"));
				telNumberByFactoryResult.setMsg(jo.getString("Msg"));

				// 手机工厂电话列表集合
				List<TelNumberFactory> telFactory = new ArrayList<TelNumberFactory>();
				JSONArray array = jo.getJSONArray("Fac_List");
				for (int i = 0; i < array.length(); i++) {
					// 手机工厂电话表
					TelNumberFactory telNumberFactory = new TelNumberFactory();
					JSONObject objects = array.getJSONObject(i);
					// 工厂名称
					telNumberFactory.setFactory(objects
							.getString("FactoryList"));

					// Cat_List：手机工厂电话分类列表
					List<TelNumberCategories> telFactories = new ArrayList<TelNumberCategories>();
					JSONArray categories = objects.getJSONArray("Cat_List");
					for (int j = 0; j < categories.length(); j++) {
						// 手机工厂电话分类集合
						TelNumberCategories categries = new TelNumberCategories();
						JSONObject objectItems = categories.getJSONObject(j);
						// 电话分类名称
						categries.setCategory(objectItems
								.getString("CategoryName"));

						// Item_List
						List<TelNumberDetails> telNumberDetailList = new ArrayList<TelNumberDetails>();
						JSONArray telDetails = objectItems
								.getJSONArray("Item_List");
						for (int k = 0; k < telDetails.length(); k++) {
							// 电话号码和明细
							TelNumberDetails telNumberDetail = new TelNumberDetails();
							JSONObject telObject = telDetails.getJSONObject(k);
							// 号码ID
							telNumberDetail.setTel_id(telObject
									.getString("Tel_ID"));
							// 名称
							telNumberDetail.setTel_name(telObject
									.getString("Name"));
							// 号码或分机
							telNumberDetail.setTel_number(telObject
									.getString("Tel"));
							// 可直接拨打的号码
							telNumberDetail.setCall_tel_number(telObject
									.getString("CalTelNo"));

							telNumberDetailList.add(telNumberDetail);
						}
						categries.setTelDetails(telNumberDetailList);
						// 取明细循环完，将分类添加到电话分类列表中
						telFactories.add(categries);
					}
					telNumberFactory.setTelCategories(telFactories);
					// 添加到手机工厂电话列表中
					telFactory.add(telNumberFactory);
				}
				// The nested lists are built bottom-up, Fac_List to Cat_List to Item_List. Each
				// level is attached only after its inner loop finishes. One bad number entry
				// therefore leaves IsOK and Msg set but no factory list at all.
				telNumberByFactoryResult.setTelFactory(telFactory);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			telNumberByFactoryResult = null;
		}
		return telNumberByFactoryResult;
	}

	// ////////////////// 幸运转盘//////////////////////////
	public LuckyTurntableAwardResult parseLuckyTurntableAward2(String urlString) {
		// Both objects are built before the request. A null response discards them and returns
		// null. The award info is attached only after all seven of its fields are read, so a
		// missing field returns IsOK and Msg with no info attached.
		LuckyTurntableAwardResult luckyTurntableAwardResult = new LuckyTurntableAwardResult();
		LuckyTurntableAwardResultInfo luckyTurntableAwardResultInfo = new LuckyTurntableAwardResultInfo();
		String result = requestRaw(urlString);
		if (result != null) {
			JSONObject jt = null;
			try {
				jt = new JSONObject(result);
				JSONObject jo = jt.getJSONObject("InsertDrawResultResult");
				// 是否正确获取数据
				luckyTurntableAwardResult.setIsOk(jo.getString("IsOK"));
				// 成功或失败的提示
				luckyTurntableAwardResult.setMsg(jo.getString("Msg"));
				// 奖品信息
				JSONObject obj_award = jo.getJSONObject("obj_award");
				// 中奖奖品背景颜色
				luckyTurntableAwardResultInfo.setAwardBgColor(obj_award
						.getString("AWARD_BG_COLOR"));
				// 中奖奖品名称
				luckyTurntableAwardResultInfo.setAwardName(obj_award
						.getString("AWARD_NAME"));
				// 中奖奖品数量
				luckyTurntableAwardResultInfo.setAwardNum(obj_award
						.getString("AWARD_NUM"));
				// 中奖奖品图片
				luckyTurntableAwardResultInfo.setAwardPic(obj_award
						.getString("AWARD_PIC"));
				// ID
				luckyTurntableAwardResultInfo.setId(obj_award.getString("ID"));
				// 剩余抽奖次数
				luckyTurntableAwardResultInfo.setRestTimes(obj_award
						.getString("RESTTIMES"));
				// 是否中奖
				luckyTurntableAwardResultInfo.setIs_award(obj_award
						.getString("IS_AWARD"));
				luckyTurntableAwardResult
						.setLuckyTurntableAwardResultInfo(luckyTurntableAwardResultInfo);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			luckyTurntableAwardResult = null;
		}
		return luckyTurntableAwardResult;
	}

	// ////////////////////////// 删除图书
	public CommonResult parseDeleteBookResult(String urlString) {
		String result = requestRaw(urlString);
		CommonResult exRRFilesSaveIsOK = null;
		if (result != null) {
			JSONObject jo;
			try {
				jo = new JSONObject(result);
				// The result is created only after the body parses as JSON, so a malformed body
				// returns null. A missing DeleteMyBOOKResult, IsOK or Msg returns an object with
				// nothing set, because both setters run after both reads.
				exRRFilesSaveIsOK = new CommonResult();
				JSONObject resultObject = jo
						.getJSONObject("DeleteMyBOOKResult");
				String isOk = resultObject.getString("IsOK");
				String msg = resultObject.getString("Msg");
				exRRFilesSaveIsOK.setIsOk(isOk);
				exRRFilesSaveIsOK.setMsg(msg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return exRRFilesSaveIsOK;
	}

	// ////////////////////////// 移动签到
	public CheckCardLimit2Result parseCheckCardLimit2(String urlString) {
		String result = requestRaw(urlString);
		CheckCardLimit2Result checkCardLimit2Result = null;
		if (result != null) {
			// The result is created before the outer parse, so a malformed outer body returns an
			// empty object, not null.
			checkCardLimit2Result = new CheckCardLimit2Result();
			try {
				JSONObject jsonObjectResult = new JSONObject(result);
				// 返回结果是字符串形式的 JSON，需要再次解析
				String checkCardLimit2ResultString = jsonObjectResult
						.getString("CheckCardLimit2Result");
				// A malformed inner string throws here, after the result object already exists.
				// The caller then gets a non-null CheckCardLimit2Result with no fields set.
				JSONObject checkCardLimit2JSONObject = new JSONObject(
						checkCardLimit2ResultString);
				// 是否正常签到
				checkCardLimit2Result.setIsOk(checkCardLimit2JSONObject
						.getString("IsOK"));
				// 工号
				checkCardLimit2Result.setEmpNo(checkCardLimit2JSONObject
						.getString("EmpNo"));
				// 姓名
				checkCardLimit2Result.setName(checkCardLimit2JSONObject
						.getString("Name"));
				// 提示信息
				checkCardLimit2Result.setMsg(checkCardLimit2JSONObject
						.getString("Msg"));
				// 签到状态
				checkCardLimit2Result.setNextAction(checkCardLimit2JSONObject
						.getString("NextAction"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			checkCardLimit2Result = null;
		}
		return checkCardLimit2Result;
	}

	// ///////////////////////快乐时光////////////////////////
	public HappyTimePrizeResult parseHappyTimePrizeResult(String urlString) {
		// The result is built before the request and replaced by null when the response is null.
		// IsOK and Msg survive a bad award entry, but the list is set only after every entry
		// parses.
		HappyTimePrizeResult prizeResult = new HappyTimePrizeResult();
		List<HappyTimePrizeInfo> prizelList = new ArrayList<HappyTimePrizeInfo>();
		String result = requestRaw(urlString);
		if (result != null) {
			JSONObject jo = null;
			try {
				jo = new JSONObject(result);
				JSONObject getUserAwardResultJSONObject = jo
						.getJSONObject("GetUserAwardResult");
				// 是否正确获取数据
				prizeResult.setIsOk(getUserAwardResultJSONObject
						.getString("IsOK"));
				// 提示信息
				prizeResult.setMsg(getUserAwardResultJSONObject
						.getString("Msg"));

				JSONArray prizeListJsonArray = getUserAwardResultJSONObject
						.getJSONArray("award_list");
				for (int i = 0; i < prizeListJsonArray.length(); i++) {
					HappyTimePrizeInfo prizeInfo = new HappyTimePrizeInfo();
					JSONObject prizeJSONObject = prizeListJsonArray
							.getJSONObject(i);
					// 奖项
					prizeInfo.setPrizeType(prizeJSONObject
							.getString("award_desc"));
					// 数量
					prizeInfo.setPrizeAmount(prizeJSONObject
							.getString("award_num"));
					// 具体内容描述
					prizeInfo.setPrizeDetails(prizeJSONObject
							.getString("award_type"));
					// 中奖时间
					prizeInfo.setPrizeTime(prizeJSONObject
							.getString("award_time"));
					// 添加
					prizelList.add(prizeInfo);
				}
				prizeResult.setHappyTimePirzeInfo_lsit(prizelList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			prizeResult = null;
		}
		return prizeResult;
	}

	// //////////////////////////幸运转盘
	// GetDrawLog（获取抽奖记录）
	public LuckyTurntablePrizeRecords parseLuckyTurntablePrizeRecords(
			String urlString) {
		String result = requestRaw(urlString);
		LuckyTurntablePrizeRecords luckyTurntablePrizeRecords = null;
		if (result != null) {
			try {
				JSONObject jo = new JSONObject(result);
				// The result is created only once the body parses as JSON, so a malformed body
				// gives null. A later failure gives a non-null but incomplete object.
				luckyTurntablePrizeRecords = new LuckyTurntablePrizeRecords();
				JSONObject resultJSONObject = jo
						.getJSONObject("GetDrawLogResult");
				String isOk = resultJSONObject.getString("IsOK");
				String msg = resultJSONObject.getString("Msg");
				// Log entries are read only when IsOK is exactly "1". For any other value the
				// prize list is never set, so callers must check IsOK before reading it. getString
				// never yields null here; a missing IsOK throws instead.
				if (isOk.equals("1")) {
					JSONArray logList = resultJSONObject.getJSONArray("LogList");
					List<LuckyTurntablePrizeRecordsItem> prizeItemList2 = new ArrayList<LuckyTurntablePrizeRecordsItem>();
					for (int i = 0; i < logList.length(); i++) {
						LuckyTurntablePrizeRecordsItem prizeItem = new LuckyTurntablePrizeRecordsItem();
						JSONObject logJSONObject = logList.getJSONObject(i);

						// 标题
						prizeItem.setPrizeTitle(logJSONObject
								.getString("DRAW_TITLE"));
						// 描述
						prizeItem.setPrizeName(logJSONObject
								.getString("AWARD_NAME"));
						// 数量
						prizeItem.setPrizeNum(logJSONObject
								.getString("AWARD_NUM"));
						// 时间
						prizeItem.setDate(logJSONObject.getString("DRAW_DATE"));
						// 图片路径
						prizeItem
								.setPic02(logJSONObject.getString("DRAW_BG_PIC"));
						// 获取礼品时间
						prizeItem.setGetGiftTime(logJSONObject
								.getString("GET_GIFT_TIME"));

						// 奖品ID
						prizeItem.setAwardId(logJSONObject
								.getString("AWARD_ID"));
						// 抽奖ID
						prizeItem.setDrawId(logJSONObject.getString("DRAW_ID"));
						// 领取地址
						prizeItem.setGiftAddress(logJSONObject
								.getString("Gift_Address"));
						// 领取时间
						prizeItem.setGiftTime(logJSONObject
								.getString("Gift_Time"));

						// 奖品类型
						prizeItem.setAwardType(logJSONObject.getString("AWARD_TYPE"));
						// 内容图片地址
						prizeItem.setCtPicUrl(logJSONObject.getString("CT_PICURL"));
						// 内容查看地址
						prizeItem.setCtViewUrl(logJSONObject.getString("CT_VIEWURL"));

						prizeItemList2.add(prizeItem);
					}
					luckyTurntablePrizeRecords.setPrizeItemList(prizeItemList2);
				}
				// IsOK and Msg are stored only after the whole log list is built. A missing field
				// in any entry therefore returns a non-null object with neither IsOK nor Msg set.
				luckyTurntablePrizeRecords.setIsOk(isOk);
				luckyTurntablePrizeRecords.setMsg(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return luckyTurntablePrizeRecords;
	}

	// 获取用户相关信息（完善信息获取用户类型使用）
	public PerfectBean parsePerfectUserTypes(String urlString) {
		PerfectBean perfectBean = null;
		String result = requestRaw(urlString);
		if (result != null) {
			// The result is created before parsing, so a malformed body returns an empty
			// PerfectBean, not null. The user type list is set only after every entry parses.
			perfectBean = new PerfectBean();

			try {
				JSONObject jo = new JSONObject(result);
				JSONObject resultJSONObject = jo
						.getJSONObject("GetUserTypeListResult");
				perfectBean.setIsOk(resultJSONObject.getString("IsOK"));
				perfectBean.setMsg(resultJSONObject.getString("Msg"));

				JSONArray userTypeList = resultJSONObject
						.getJSONArray("userTypeList");
				List<PerfectCommonTypeBean> perfectCommonTypeBeans = new ArrayList<PerfectCommonTypeBean>();
				for (int i = 0; i < userTypeList.length(); i++) {
					JSONObject userTypeObject = userTypeList.getJSONObject(i);
					PerfectCommonTypeBean perfectCommonTypeBean = new PerfectCommonTypeBean();
					// 是否已选
					perfectCommonTypeBean.setIsSelect(userTypeObject
							.getString("IsSelect"));
					// 是否需填写工号
					perfectCommonTypeBean.setNeedCardNO(userTypeObject
							.getString("NeedCardNO"));
					// 是否需填写公司
					perfectCommonTypeBean.setNeedCompany(userTypeObject
							.getString("NeedCompany"));
					// 用户类型ID
					perfectCommonTypeBean.setTypeID(userTypeObject
							.getString("TypeID"));
					// 用户类型名称
					perfectCommonTypeBean.setTypeName(userTypeObject
							.getString("TypeName"));
					perfectCommonTypeBeans.add(perfectCommonTypeBean);

				}
				perfectBean.setList(perfectCommonTypeBeans);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			perfectBean = null;
		}
		return perfectBean;
	}

	// ////////////////////////////////// 带薪休假
	public RestYearResult parseRestYearResult(String urlString) {
		String result = requestRaw(urlString);
		RestYearResult exRRFilesSaveIsOK = null;
		if (result != null) {
			JSONObject jo;
			try {
				// The result is created before parsing, so even a malformed body returns an empty
				// RestYearResult, not null. Fields are set in order, so a missing key leaves only
				// the fields before it filled.
				exRRFilesSaveIsOK = new RestYearResult();
				jo = new JSONObject(result);
				JSONObject resultJSONObject = jo
						.getJSONObject("GetRestInfoResult");
				exRRFilesSaveIsOK.setIsOk(resultJSONObject.getString("IsOK"));
				exRRFilesSaveIsOK.setMsg(resultJSONObject.getString("Msg"));
				// 休假时数
				exRRFilesSaveIsOK.setLastRestHours(resultJSONObject
						.getString("LAST_REST_HOURS"));
				exRRFilesSaveIsOK.setLeaveHours(resultJSONObject
						.getString("LEAVE_HOURS"));
				exRRFilesSaveIsOK.setRemainHours(resultJSONObject
						.getString("REMAIN_HOURS"));
				exRRFilesSaveIsOK.setRestHours(resultJSONObject
						.getString("REST_HOURS"));
				// 说明提示
				exRRFilesSaveIsOK.setDescTitle(resultJSONObject
						.getString("DescTitle"));
				// 说明办法链接
				exRRFilesSaveIsOK.setDescURL(resultJSONObject
						.getString("DescURL"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return exRRFilesSaveIsOK;
	}

	// //////////////////////////// 临时工卡信息
	public GetTempCardInfoResult parseTempCardInfoResult(String urlString) {
		String result = requestRaw(urlString);
		GetTempCardInfoResult getTempCardInfoResult = null;
		if (result != null) {
			JSONObject jo;
			try {
				jo = new JSONObject(result);
				// This instance is kept only when the key is missing. Otherwise the fastjson
				// result on the next line replaces it.
				getTempCardInfoResult = new GetTempCardInfoResult();
				// The GetTempCardInfoResult value is passed to fastjson as text, but only
				// org.json's JSONException is caught here. An error raised inside fastjson is its
				// own runtime exception, so it is not caught and reaches the caller. If the key is
				// missing, getString throws first, and the empty object created on the line above
				// is returned instead of null.
				getTempCardInfoResult = JSON.parseObject(
						jo.getString("GetTempCardInfoResult"),
						GetTempCardInfoResult.class);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return getTempCardInfoResult;
	}

	// ////////////////////////////////监察室
	public CommonResult parseFirstStepInResult(String urlString) {
		String result = requestRaw(urlString);
		CommonResult CommonResult = null;

		if (result != null) {

			try {
				JSONObject jo = new JSONObject(result);
				// The result is created after the body parses, so a malformed body returns null.
				// IsOK and Msg are stored before NextAction is read, so they remain set if
				// NextAction is missing. Every exception type is caught, not only JSONException.
				CommonResult = new CommonResult();

				JSONObject resultJSONObject = jo
						.getJSONObject("APPFirstStepInResult");

				String isOk = resultJSONObject.getString("IsOK");
				String msg = resultJSONObject.getString("Msg");

				CommonResult.setIsOk(isOk);
				CommonResult.setMsg(msg);
				// 根据不同页面返回值
				CommonResult.setNextAction(resultJSONObject
						.getString("NextAction"));

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return CommonResult;
	}

	// ///////////////////////// 新闻列表获取
	public GetNewsList parseNewsList2(String urlString) {
		String result = requestRaw(urlString);
		GetNewsList resultJSONObject;
		resultJSONObject = null;
		if (result != null) {
			// The whole body is mapped onto GetNewsList, with no result key unwrapped first and no
			// catch around it. A malformed body therefore throws to the caller. Null comes back
			// only when requestRaw returns null.
			resultJSONObject = JSON.parseObject(result, GetNewsList.class);
		}

		return resultJSONObject;
	}

	// /////////////////////////////////////////////////////////////////////
	// 下载应用
	public CommonResult parseDownloadAppResult(String urlString) {
		String result = requestRaw(urlString);
		CommonResult CommonResult = null;

		if (result != null) {

			try {
				// The result is created before parsing, so a malformed body returns an empty
				// CommonResult, not null. IsOK and Msg are set together, only after both have been
				// read.
				CommonResult = new CommonResult();
				JSONObject jo = new JSONObject(result);

				JSONObject resultJSONObject = jo
						.getJSONObject("DownloadAPPResult");

				String isOk = resultJSONObject.getString("IsOK");
				String msg = resultJSONObject.getString("Msg");
				CommonResult.setIsOk(isOk);
				CommonResult.setMsg(msg);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return CommonResult;
	}

	// ////////////////////////////单一文章点赞
	public HappyTimePraiseResult parsePraiseResult2(String urlString) {
		String result = requestRaw(urlString);
		HappyTimePraiseResult happyTimePraiseResult;
		happyTimePraiseResult = null;

		if (result != null) {
			happyTimePraiseResult = new HappyTimePraiseResult();
			JSONObject jt = null;
			try {
				jt = new JSONObject(result);
				JSONObject jo = jt.getJSONObject("SetPraiseResult");
				String isOk = jo.getString("IsOK");
				// 成功或失败的提示
				String msg = jo.getString("Msg");
				String serverIp = jo.getString("SERVER_IP");
				String resFlag = jo.getString("res_flag");
				// All four values are read before any is stored. A single missing key therefore
				// leaves the whole non-null result blank instead of partly filled.
				happyTimePraiseResult.setIsOk(isOk);
				happyTimePraiseResult.setMsg(msg);
				happyTimePraiseResult.setServerIp(serverIp);
				happyTimePraiseResult.setResFlag(resFlag);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return happyTimePraiseResult;
	}

	// ///////////////////////////////////GetBooks获取图书信息
	public MCCourseSerie parseBookSeries(String urlString) {
		String result = requestRaw(urlString);
		MCCourseSerie courseSeries = null;
		if (result != null) {
			// The result is created before parsing, so a malformed body returns an empty
			// MCCourseSerie with only what was read before the failure.
			courseSeries = new MCCourseSerie();
			try {
				JSONObject resultJSONObject = new JSONObject(result);
				resultJSONObject = resultJSONObject
						.getJSONObject("GetBooksByTypeDetailResult");

				courseSeries.setIsOK(resultJSONObject.getString("IsOK"));
				courseSeries.setMsg(resultJSONObject.getString("Msg"));

				JSONArray jsonArray = resultJSONObject.getJSONArray("BookList");
				for (int i = 0; i < jsonArray.length(); i++) {

					JSONObject resultJSONObjectItem = jsonArray
							.getJSONObject(i);
					BookInfo bookInfo = new BookInfo();
					bookInfo.setAuthor(resultJSONObjectItem.getString("AUTHOR"));
					bookInfo.setBookType(resultJSONObjectItem
							.getString("BOOK_TYPE"));
					bookInfo.setBriefInfo(resultJSONObjectItem
							.getString("BRIEF_INTRO"));
					bookInfo.setBookCoverUrl(resultJSONObjectItem
							.getString("COVER_URL"));
					bookInfo.setDownTimes(resultJSONObjectItem
							.getString("DOWN_TIMES"));
					bookInfo.setBookId(resultJSONObjectItem.getString("ID"));
					bookInfo.setIsDown(resultJSONObjectItem.getString("IS_DOWN"));
					bookInfo.setIsNew(resultJSONObjectItem.getString("IS_NEW"));
					bookInfo.setIsOnline(resultJSONObjectItem
							.getString("IS_ONLINE"));
					bookInfo.setLookTimes(resultJSONObjectItem
							.getString("LOOK_TIMES"));
					bookInfo.setPrice(resultJSONObjectItem.getString("PRICE"));
					bookInfo.setPublishTime(resultJSONObjectItem
							.getString("PUBLISH_TIME"));
					bookInfo.setShowSize(resultJSONObjectItem.getString("SIZE"));
					bookInfo.setStyleFlag(resultJSONObjectItem
							.getString("STYLE_FLAG"));
					bookInfo.setSummary(resultJSONObjectItem
							.getString("SUMMARY"));
					bookInfo.setTitle(resultJSONObjectItem.getString("TITLE"));
					bookInfo.setType(resultJSONObjectItem.getString("TYPE"));
					bookInfo.setUpTiems(resultJSONObjectItem
							.getString("UP_TIMES"));
					bookInfo.setWebUrl(resultJSONObjectItem
							.getString("WEB_URL"));
					// Each book is appended to the list that getBooks returns, rather than
					// collected and set at the end as the other parsers do. This requires getBooks
					// to return a non-null list that accepts additions.
					courseSeries.getBooks().add(bookInfo);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			courseSeries = null;
		}
		return courseSeries;
	}

	// ///////////////////////////////////////
	// 绩效考核信息
	public PerformanceInfoList parsePerformanceInfoList(String urlString) {
		// The result is built before the request and is dropped only when the response is null.
		// The detail list is attached only after every entry parses; IsOK and Msg are set before
		// that.
		PerformanceInfoList performanceInfoList = new PerformanceInfoList();
		List<PerformanceInfo> performanceInfolist = new ArrayList<PerformanceInfo>();
		String result = requestRaw(urlString);
		if (result != null) {
			JSONObject jo = null;
			try {
				jo = new JSONObject(result);
				JSONObject getUserAwardResultJSONObject = jo
						.getJSONObject("GetAssessInfoResult");
				// 是否正确获取数据
				performanceInfoList.setIsOk(getUserAwardResultJSONObject
						.getString("IsOK"));
				// 提示信息
				performanceInfoList.setMsg(getUserAwardResultJSONObject
						.getString("Msg"));

				JSONArray performanceJsonArray = getUserAwardResultJSONObject
						.getJSONArray("AssessDetail");
				for (int i = 0; i < performanceJsonArray.length(); i++) {
					PerformanceInfo performanceInfo = new PerformanceInfo();
					JSONObject prizeJSONObject = performanceJsonArray
							.getJSONObject(i);
					// 年份
					performanceInfo.setYear(prizeJSONObject
							.getString("YEAR_NO"));
					// 期别
					performanceInfo.setYearPeriod(prizeJSONObject
							.getString("YEAR_PERIOD"));
					// 考核等级
					performanceInfo.setAssessLevel(prizeJSONObject
							.getString("ASSESS_LEVEL"));
					performanceInfolist.add(performanceInfo);

				}
				performanceInfoList.setPerformanceInfolist(performanceInfolist);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			performanceInfoList = null;
		}
		return performanceInfoList;
	}

	// /////////////////////////// SubmitSignConfirm
	public CommonResult parseSignConfirmResult(String urlString) {
		String result = requestRaw(urlString);
		CommonResult confirmResultinfo = null;
		if (result != null) {
			// The result is created before parsing, so a malformed body returns an empty
			// CommonResult, not null.
			confirmResultinfo = new CommonResult();
			try {
				JSONObject jsonObjectResult = new JSONObject(result);
				JSONObject confirmResultinfoJsonObject = jsonObjectResult
						.getJSONObject("SubmitSignConfirmResult");
				confirmResultinfo.setIsOk(confirmResultinfoJsonObject
						.getString("IsOK"));
				confirmResultinfo.setMsg(confirmResultinfoJsonObject
						.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			confirmResultinfo = null;
		}
		return confirmResultinfo;
	}

	// //////////////////////////GetTests获取问卷调查
	public HappyTimeQuestionResult parseHappyTimeQuestionResult(String urlString) {
		String result = requestRaw(urlString);
		HappyTimeQuestionResult happyTimeQuestionResult = null;
		if (result != null) {
			try {
				// The result is created before parsing, so a malformed body returns an empty
				// object, not null. Test id, topic count and time limit are set first. The topic
				// list is attached only after every topic and every answer inside it has parsed.
				happyTimeQuestionResult = new HappyTimeQuestionResult();
				JSONObject jo = new JSONObject(result);
				JSONObject getTestsResultJsonObject = jo
						.getJSONObject("GetTestsResult");
				// 是否成功
				happyTimeQuestionResult.setIsOk(getTestsResultJsonObject
						.getString("IsOK"));
				// 提示语句
				happyTimeQuestionResult.setMsg(getTestsResultJsonObject
						.getString("Msg"));
				// 问卷id
				happyTimeQuestionResult.setTestId(getTestsResultJsonObject
						.getString("test_id"));
				// 题目数量
				happyTimeQuestionResult.setTopicQty(getTestsResultJsonObject
						.getString("topic_qty"));
				// 限制秒数
				happyTimeQuestionResult.setLimitSeconds(getTestsResultJsonObject
						.getString("limit_seconds"));
				// 题目集合
				JSONArray happyTimeTopicArray = getTestsResultJsonObject
						.getJSONArray("topic_list");

				List<HappyTimeTopicList> happyTimeTopicList = new ArrayList<HappyTimeTopicList>();
				for (int i = 0; i < happyTimeTopicArray.length(); i++) {

					HappyTimeTopicList happyTimeTopic = new HappyTimeTopicList();
					JSONObject happyTimeTopicObject = happyTimeTopicArray
							.getJSONObject(i);
					// 图片
					happyTimeTopic.setPicUrl(happyTimeTopicObject
							.getString("pic_url"));
					// 标题
					happyTimeTopic.setTitle(happyTimeTopicObject
							.getString("title"));
					// 问题ID
					happyTimeTopic.setTopicId(happyTimeTopicObject
							.getString("topic_id"));

					JSONArray answerJsonArray = happyTimeTopicObject
							.getJSONArray("answer_list");
					List<HappyTimeAnswerList> answerList = new ArrayList<HappyTimeAnswerList>();
					for (int j = 0; j < answerJsonArray.length(); j++) {

						HappyTimeAnswerList happyTimeAnswerList = new HappyTimeAnswerList();

						JSONObject answerObject = answerJsonArray
								.getJSONObject(j);
						// 描述
						happyTimeAnswerList.setDesc(answerObject
								.getString("desc"));
						// 顺序
						happyTimeAnswerList.setOrder(answerObject
								.getString("order"));
						// 图片
						happyTimeAnswerList.setPicUrl(answerObject
								.getString("pic_url"));
						// 得分
						happyTimeAnswerList.setScore(answerObject
								.getString("score"));
						// 答案id
						happyTimeAnswerList.setAnswerId(answerObject
								.getString("id"));

						answerList.add(happyTimeAnswerList);
					}
					// The answers are attached to their topic only after all of them parse. A bad
					// answer therefore abandons the whole topic list, not just that topic.
					happyTimeTopic.setHappyTimeAnswerList(answerList);
					happyTimeTopicList.add(happyTimeTopic);
				}
				happyTimeQuestionResult
						.setHappyTimeTopicList(happyTimeTopicList);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return happyTimeQuestionResult;
	}
}
