package com.zentaria.iportal.utils;

import android.text.TextUtils;

import com.zentaria.iportal.bean.AccountBaseInfo;
import com.zentaria.iportal.bean.BookCommentResult;
import com.zentaria.iportal.bean.BookDetailByTypeResult;
import com.zentaria.iportal.bean.BookInfo;
import com.zentaria.iportal.bean.BookRankingResult;
import com.zentaria.iportal.bean.BookRecommendResult;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GetFiredInfoResult;
import com.zentaria.iportal.bean.MicroClassOnlineTestResult;
import com.zentaria.iportal.bean.RechargeBean;
import com.zentaria.iportal.bean.ReportOnlineCode;
import com.zentaria.iportal.food.bean.CResult;
import com.zentaria.iportal.food.bean.InstantMessage;
import com.zentaria.iportal.life.bean.LifeFoodBean;
import com.zentaria.iportal.life.bean.LifeFoodItemBean;
import com.zentaria.iportal.life.bean.LifeHomeBean;
import com.zentaria.iportal.life.bean.LifeHomeDetail;
import com.zentaria.iportal.life.bean.LifeHomeDetailItem;
import com.zentaria.iportal.life.bean.LifeHomeItemBean;
import com.zentaria.iportal.life.bean.LifeWalkBaseBean;
import com.zentaria.iportal.pz.bean.SubsidyAgreeBean;
import com.zentaria.iportal.pz.bean.SubsidyAgreeItemBean;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the service's JSON replies into bean objects. Each parser reads one wrapper object named
 * after the call and takes IsOK and Msg from it first. getString throws when a key is missing and
 * turns numbers and booleans into text, so a numeric IsOK of 1 arrives as "1". A JSONException is
 * printed and swallowed, and the bean is returned holding only the fields set before the failing
 * key.
 */
public class ResponseParser {
	
	/**
	 * Java原生代码解析IPortal--餐厅信息
	 * @param str
	 */
	public LifeFoodBean parseRestaurantInfo(String str){
		// Returns null when requestService gives null. Otherwise it returns a LifeFoodBean, which
		// is only partly filled if the reply breaks off.
		LifeFoodBean lifeFoodBean = null;
		//解析RestaurantInfo
		String result = requestService(str);
		if(result != null){
			lifeFoodBean = new LifeFoodBean();
			try {
				JSONObject jsonObject = new JSONObject(result);
				JSONObject detailJson = jsonObject.getJSONObject("GetRestaurantInfoResult");
				lifeFoodBean.setIsOk(detailJson.getString("IsOK"));
				lifeFoodBean.setMsg(detailJson.getString("Msg"));
				JSONArray array = detailJson.getJSONArray("baseInfo");
				List<LifeWalkBaseBean> baseList = new ArrayList<LifeWalkBaseBean>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					LifeWalkBaseBean lifeWalkBaseBean = new LifeWalkBaseBean();
					lifeWalkBaseBean.setFunIconUrl(obj.getString("FunIconUrl"));
					lifeWalkBaseBean.setFunText(obj.getString("FunText"));
					lifeWalkBaseBean.setFunType(obj.getString("FunType"));
					lifeWalkBaseBean.setFunDetailUrl(obj.getString("FunDetailUrl"));
					// Type "3" keeps AndroidClass as plain text, and every other type resolves it
					// to a Class through CommonUtils.loadClassByName. FunType comes from
					// getString, so it is never null here.
					if(lifeWalkBaseBean.getFunType().equals("3")){
						lifeWalkBaseBean.setAndroidClass(obj.getString("AndroidClass"));
					}else{
						lifeWalkBaseBean.setIntentClass(CommonUtils.loadClassByName(obj.getString("AndroidClass")));
					}
					lifeWalkBaseBean.setShowType(obj.getString("ShowType"));
					baseList.add(lifeWalkBaseBean);
				}
				// The function list is stored before RestList is read, so a failure inside
				// RestList still leaves these entries on the bean.
				lifeFoodBean.setBaseList(baseList);
				
				//解析外循环RestList部分
				JSONArray arrayRes = detailJson.getJSONArray("RestList");
				List<LifeFoodItemBean> restList = new ArrayList<LifeFoodItemBean>();
				for (int i = 0; i < arrayRes.length(); i++) {
					JSONObject obj = arrayRes.getJSONObject(i);
					// The seat-usage keys differ from the setter names. ResPercent feeds the usage
					// ratio, ResMin_Count the remaining seats, ResColor the progress bar colour
					// and ResStatisticsDate the statistics time.
					LifeFoodItemBean lifeFoodItemBean = new LifeFoodItemBean();
					lifeFoodItemBean.setRestName(obj.getString("RestName"));
					lifeFoodItemBean.setRestURL(obj.getString("RestURL"));
					lifeFoodItemBean.setRestSite(obj.getString("RestSite"));
					lifeFoodItemBean.setRestHours(obj.getString("RestHours"));
					lifeFoodItemBean.setRestFeature(obj.getString("RestFeature"));
					lifeFoodItemBean.setRestDetailURL(obj.getString("RestDetailURL"));
					//解析座位使用情况部分
					lifeFoodItemBean.setUsage_ratio(obj.getString("ResPercent"));   
	                lifeFoodItemBean.setRest_seats(obj.getString("ResMin_Count"));
					lifeFoodItemBean.setProgressBar_color(obj.getString("ResColor"));
                    lifeFoodItemBean.setStatistics_time(obj.getString("ResStatisticsDate"));
					restList.add(lifeFoodItemBean);
				}
				lifeFoodBean.setList(restList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return lifeFoodBean;
	}
	
	/**
	 * Java原生代码解析抽奖结果
	 * @param str
	 */
	public MicroClassOnlineTestResult parseDrawResult(String str){
		// Returns null when requestService gives null.
		MicroClassOnlineTestResult initialResult = null;
		String result = requestService(str);
		if (result != null) {
			initialResult = new MicroClassOnlineTestResult();
			try {
				JSONObject jsonObject = new JSONObject(result);
				JSONObject drawResultJSON = jsonObject.getJSONObject("GetRingResultResult");
				initialResult.setIsOk(drawResultJSON.getString("IsOK"));
				initialResult.setMsg(drawResultJSON.getString("Msg"));
				// Reward fields are read only when IsOK is exactly "1". A failed draw may leave
				// those keys out without throwing, and they stay unset on the bean.
				if("1".equals(initialResult.getIsOk())){
					initialResult.setResult(drawResultJSON.getString("result"));
					initialResult.setRewardType(drawResultJSON.getString("reward_type"));
					initialResult.setNum(drawResultJSON.getString("num"));
					initialResult.setRewardPic(drawResultJSON.getString("reward_pic"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return initialResult;
	}
	
	/**
	 * Java原生代码解析IPortal-->额度个人资料获取
	 * @param str
	 */
	public ReportOnlineCode parseCardLimitCheck(String str){
		// Returns null when requestService gives null. EmpNo and Name are required keys even when
		// IsOK reports a failure.
		ReportOnlineCode checkResult = null;
		String result = requestService(str);
		if (result != null) {
			checkResult = new ReportOnlineCode();
			try {
				JSONObject jsonObject = new JSONObject(result);
				JSONObject checkResultJSON = jsonObject.getJSONObject("CheckCardLimitResult");
				checkResult.setIsOk(checkResultJSON.getString("IsOK"));
				checkResult.setMsg(checkResultJSON.getString("Msg"));
				checkResult.setEmpNo(checkResultJSON.getString("EmpNo"));
				checkResult.setName(checkResultJSON.getString("Name"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return checkResult;
	}
	
	/**
	 * Java原生代码解析IPortal-->工作日志提交
	 * @param empID
	 * @param workingHours
	 * @param workingContents
	 * @param workingDate
	 * @param workingRefNo1
	 * @param workingRefNo2
	 */
	public CommonResult submitWorkLog(String empID,String workingHours,String workingContents,String workingDate,String workingRefNo1,String workingRefNo2){
		// Posts a work log entry and reduces the reply to IsOk "1" or "0". Returns null when the
		// reply is null or empty, or when anything throws before the reply is read.
		CommonResult commonResult  = null;
			try {
				JSONObject inputJson = new JSONObject();
				inputJson.put("actionname", "CreateWorkLog_IDPBGMobile");
				inputJson.put("@RemotingServiceName", "ToDay");
				inputJson.put("V2", "V2");
				inputJson.put("empID", empID);
				inputJson.put("workingHours", workingHours);
				inputJson.put("workingContents", workingContents);
				inputJson.put("workingDate", workingDate);
				inputJson.put("workingRefNo1", workingRefNo1);
				inputJson.put("workingRefNo2", workingRefNo2);
				JSONObject requestJson = new JSONObject();
				// The parameters are sent as one JSON string under "input" rather than as a nested
				// object, so the request body is JSON held inside a string.
				requestJson.put("input", inputJson.toString());
				String result = postService(new ServiceUrls().workLogUrl, requestJson.toString());
				if(result != null && !TextUtils.isEmpty(result)){
					commonResult = new CommonResult();
					JSONObject jsonObject = new JSONObject(result);
					// The "d" field carries a JSON array as text and has to be parsed a second
					// time.
					String str = jsonObject.getString("d");
					// Carriage returns, line feeds and every space are stripped before parsing,
					// including spaces inside values. Only the "Result" value is compared
					// afterwards.
					str = str.replace("\r", "");
					str = str.replace("\n", "");
					str = str.replace(" ", "");
					JSONArray getResultJSONArray = new JSONArray(str);
					// Every pass reads element 0, so the first element alone decides the outcome.
					// An empty array leaves IsOk unset on a non-null bean.
					for(int i = 0;i<getResultJSONArray.length();i++){
						if(getResultJSONArray.getJSONObject(0).getString("Result").equals("SUCCESS")){
							commonResult.setIsOk("1");
						}else{
							commonResult.setIsOk("0");
						}
					}
				}
				} catch (Exception e) {
					// This handler catches any Exception, not only JSONException. A bean that
					// already exists is marked "0", and a failure before it was created returns
					// null.
					if(commonResult != null){
						commonResult.setIsOk("0");
					}
					e.printStackTrace();
				}
		return commonResult;
	}
	
	/**
	 * Java原生代码解析IPortal_近期期刊
	 * @param str
	 */
	public BookRecommendResult parsePeriodicalList(String str){
		// The result is created up front but is replaced by null when requestService gives null.
		// Callers therefore get the same null-or-bean contract as the other parsers.
		BookRecommendResult bookRecommendResult = new BookRecommendResult();
		BookInfo bookInfo = null;
		List<BookInfo> bookRecommendInfoList = new ArrayList<BookInfo>();
		String result = requestService(str);
		if (result != null) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				JSONObject jsonObject2 = jsonObject.getJSONObject("GetPeriodicalListResult");
				bookRecommendResult.setIsOk(jsonObject2.getString("IsOK"));
				bookRecommendResult.setMsg(jsonObject2.getString("Msg"));
				JSONArray recommendArray = jsonObject2.getJSONArray("BookList");
				for ( int i = 0; i < recommendArray.length(); i++) {
					bookInfo = new BookInfo();
					JSONObject jObject = recommendArray.getJSONObject(i);
					bookInfo.setBookId(jObject.getString("ID"));
					//封面URL
					bookInfo.setBookCoverUrl(jObject.getString("COVER_URL"));
					bookInfo.setTitle(jObject.getString("TITLE"));
					//文件大小
					bookInfo.setSize(jObject.getString("SIZE"));
					//文件价格
					bookInfo.setPrice(jObject.getString("PRICE"));
					//文件摘要
					bookInfo.setSummary(jObject.getString("SUMMARY"));
					//是否是新的标记
					bookInfo.setIsNew(jObject.getString("IS_NEW"));
					//文件周赞次数
					bookInfo.setUpTiems(jObject.getString("UP_TIMES"));
					//文件查看次数
					bookInfo.setLookTimes(jObject.getString("LOOK_TIMES"));
					bookInfo.setPublishTime(jObject.getString("PUBLISH_TIME"));
					bookInfo.setAuthor(jObject.getString("AUTHOR"));
					bookInfo.setStyleFlag(jObject.getString("STYLE_FLAG"));
					//文件在线阅读URL
					bookInfo.setWebUrl(jObject.getString("WEB_URL"));
					bookRecommendInfoList.add(bookInfo);
				}
				bookRecommendResult.setBook_recommend_list(bookRecommendInfoList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			bookRecommendResult = null;
		}
		return bookRecommendResult;
	}
	
	/**
	 * Java原生代码解析IPortal_按类型获取书籍列表
	 * @param str
	 */
	public BookDetailByTypeResult parseBooksByType(String str){
		// Returns null when requestService gives null.
		BookDetailByTypeResult bookDetailByTypeResult = null;
		BookInfo bookInfo = null;
		List<BookInfo> bookByTypeInfoList = null;
		String result = requestService(str);
		if (result != null) {
			bookDetailByTypeResult = new BookDetailByTypeResult();
			try {
				JSONObject jsonObject = new JSONObject(result);
				JSONObject jsonObject2 = jsonObject.getJSONObject("GetBooksByTypeDetailResult");
				bookDetailByTypeResult.setIsOk(jsonObject2.getString("IsOK"));
				bookDetailByTypeResult.setMsg(jsonObject2.getString("Msg"));
				 // The list is created only after IsOK and Msg are read, so a failure before this
				 // point leaves the bean's list unset. An empty BookList gives an empty list.
				 bookByTypeInfoList = new ArrayList<BookInfo>();
				JSONArray typeArray = jsonObject2.getJSONArray("BookList");
				//拿到数据之后进行处理
				if(typeArray.length() != 0){
					for (int i = 0; i < typeArray.length(); i++) {
						bookInfo = new BookInfo();
						JSONObject jObject = typeArray.getJSONObject(i);
						bookInfo.setBookId(jObject.getString("ID"));
						//封面URL
						bookInfo.setBookCoverUrl(jObject.getString("COVER_URL"));
						bookInfo.setTitle(jObject.getString("TITLE"));
						//文件大小
						bookInfo.setSize(jObject.getString("SIZE"));
						//文件价格
						bookInfo.setPrice(jObject.getString("PRICE"));
						//文件摘要
						bookInfo.setSummary(jObject.getString("SUMMARY"));
						//作者
						bookInfo.setAuthor(jObject.getString("AUTHOR"));
						//出版时间
						bookInfo.setPublishTime(jObject.getString("PUBLISH_TIME"));
						//周赞次数
						bookInfo.setUpTiems(jObject.getString("UP_TIMES"));
						//查看次数
						bookInfo.setLookTimes(jObject.getString("LOOK_TIMES"));
						bookInfo.setStyleFlag(jObject.getString("STYLE_FLAG"));
						//文件在线阅读URL
						bookInfo.setWebUrl(jObject.getString("WEB_URL"));
						bookByTypeInfoList.add(bookInfo);
					}
				}
				bookDetailByTypeResult.setList(bookByTypeInfoList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			bookDetailByTypeResult = null;
		}
		return bookDetailByTypeResult;
	}
	
	/**
	 * Java原生代码解析IPortal--首页信息及签署状态
	 * @param str
	 */
	public GetFiredInfoResult parseMainPageInfo(String str){
		// A flat reply with no list. IsSign, IsSignClause and IsSignReward feed the isSigned
		// setters, and Button_Text feeds btn_text.
		GetFiredInfoResult getFiredInfoResult = null;
		String result = requestService(str);
		if (result != null) {
			getFiredInfoResult = new GetFiredInfoResult();
			try {
				JSONObject jsonObject = new JSONObject(result);
				JSONObject getResultJSONObject = jsonObject.getJSONObject("GetMainPageInfoResult");
				getFiredInfoResult.setIsOk(getResultJSONObject.getString("IsOK"));
				getFiredInfoResult.setMsg(getResultJSONObject.getString("Msg"));
				getFiredInfoResult.setBtn_text(getResultJSONObject.getString("Button_Text"));
				getFiredInfoResult.setContent_url(getResultJSONObject.getString("Content_URL"));
				getFiredInfoResult.setHasPaScreen(getResultJSONObject.getString("HasPaScreen"));
				getFiredInfoResult.setId(getResultJSONObject.getString("ID"));
				getFiredInfoResult.setIsSigned(getResultJSONObject.getString("IsSign"));
				getFiredInfoResult.setIsSignedClause(getResultJSONObject.getString("IsSignClause"));
				getFiredInfoResult.setIsSignedReward(getResultJSONObject.getString("IsSignReward"));
				getFiredInfoResult.setShowTitle(getResultJSONObject.getString("ShowTitle"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return getFiredInfoResult;
	}
	
	/**
	 * Java原生代码解析IPortal--获取首页生活导视图icon数据
	 * @param str
	 */
	public LifeHomeBean parseAreaList(String str){
		// Returns null when requestService gives null.
		LifeHomeBean lifeHomeBean = null;
		String result = requestService(str);
		if (result != null) {
			lifeHomeBean = new LifeHomeBean();
			try {
				JSONObject jsonObject = new JSONObject(result);
				JSONObject lifeResultJSONObject = jsonObject.getJSONObject("GetAreaListResult");
				lifeHomeBean.setIsOk(lifeResultJSONObject.getString("IsOK"));
				lifeHomeBean.setMsg(lifeResultJSONObject.getString("Msg"));
				lifeHomeBean.setFactoryPic(lifeResultJSONObject.getString("FactoryPic"));
				JSONArray lifeResultsJSONArray = lifeResultJSONObject.getJSONArray("AreaListDetail");
				List<LifeHomeItemBean> lifeHomeItemBeanList = new ArrayList<LifeHomeItemBean>();
				for (int i = 0 ; i < lifeResultsJSONArray.length(); i++) {
					JSONObject lifeResultJSONObject2 = lifeResultsJSONArray.getJSONObject(i);
					LifeHomeItemBean lifeHomeItemBean = new LifeHomeItemBean();
					// The item's ID is stored as its icon name, and AREA_LIST_URL as its icon URL.
					lifeHomeItemBean.setIconName(lifeResultJSONObject2.getString("ID"));
					lifeHomeItemBean.setIconURL(lifeResultJSONObject2.getString("AREA_LIST_URL"));
					lifeHomeItemBeanList.add(lifeHomeItemBean);
				}
				lifeHomeBean.setList(lifeHomeItemBeanList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			lifeHomeBean = null;
		}
		return lifeHomeBean;
	}
	
	/**
	 * description:解析IPortal-->获取我的餐点的消息列表
	 * @param str
	 */
	public CResult parsePushList(String str){
		// Returns null when requestService gives null.
		CResult cResult = null;
		String result = requestService(str);
		if (result != null) {
			cResult = new CResult();
			try {
				JSONObject jsonObject = new JSONObject(result);
				JSONObject getResultJSONObject = jsonObject.getJSONObject("GetPushListResult");
				cResult.setIsOk(getResultJSONObject.getString("IsOK"));
				cResult.setMsg(getResultJSONObject.getString("Msg"));
				JSONArray getResultJSONArray = getResultJSONObject.getJSONArray("OrderList");
				List<InstantMessage> list = new ArrayList<InstantMessage>();
				for (int i =0 ; i < getResultJSONArray.length(); i++) {
					// The element is cast rather than read with getJSONObject. A non-object entry
					// therefore raises ClassCastException, which the JSONException handler does
					// not catch.
					JSONObject messageObject = (JSONObject) getResultJSONArray.get(i);
					InstantMessage message = new InstantMessage();
					message.setOrderNo(messageObject.getString("OrderNO"));
					message.setText(messageObject.getString("Text"));
					list.add(message);
				}
				cResult.setItems(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			cResult = null;
		}
		return cResult;
	}
	
	/**
	 * Java原生代码解析bar code Submit 系统报障
	 * @param str
	 */
	public ReportOnlineCode parseBarCodeSubmit(String str){
		// Only IsOK and Msg are read from the submit reply. Returns null when requestService gives
		// null.
		ReportOnlineCode result = null;
		String s = requestService(str);
		if (s != null) {
			result = new ReportOnlineCode();
			try {
				JSONObject jsonObject = new JSONObject(s);
				JSONObject leaderresultJSONObject = jsonObject.getJSONObject("SubmitBarCodeResult");
				result.setIsOk(leaderresultJSONObject.getString("IsOK"));
				result.setMsg(leaderresultJSONObject.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			result = null;
		}
		return result;
	}
	
	/**
	 * Java原生代码解析IPortal--PZ-->获取PZ津贴补助同意列表（补助，津贴）
	 * @param str
	 */
	public SubsidyAgreeBean parseSubsidyList(String str){
		// Returns null when requestService gives null. Each list entry must carry ConfirmTime,
		// Month, SendTime and Status, or parsing stops at that entry.
		SubsidyAgreeBean subsidyAgreeBean = null;
		String result = requestService(str);
		if (result != null) {
			subsidyAgreeBean = new SubsidyAgreeBean();
			try {
				JSONObject jsonObject = new JSONObject(result);
				JSONObject subsidyResultJSONObject1 = jsonObject.getJSONObject("GetSubsidyListResult");
				subsidyAgreeBean.setIsOk(subsidyResultJSONObject1.getString("IsOK"));
				subsidyAgreeBean.setMsg(subsidyResultJSONObject1.getString("Msg"));
				List<SubsidyAgreeItemBean> subsidyItemList = new ArrayList<SubsidyAgreeItemBean>();
				JSONArray subsidyResultJSONArray = subsidyResultJSONObject1
						.getJSONArray("List");
				for (int i = 0; i < subsidyResultJSONArray.length(); i++) {
					JSONObject subsidyResultJSONObject2 = subsidyResultJSONArray
							.getJSONObject(i);
					SubsidyAgreeItemBean subsidyAgreeItemBean = new SubsidyAgreeItemBean();
					subsidyAgreeItemBean.setConfirmTime(subsidyResultJSONObject2.getString("ConfirmTime"));
					subsidyAgreeItemBean.setMonth(subsidyResultJSONObject2.getString("Month"));
					subsidyAgreeItemBean.setSendTime(subsidyResultJSONObject2.getString("SendTime"));
					subsidyAgreeItemBean.setStatus(subsidyResultJSONObject2.getString("Status"));
					subsidyItemList.add(subsidyAgreeItemBean);
				}
				subsidyAgreeBean.setList(subsidyItemList);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			subsidyAgreeBean = null;
		}
		return subsidyAgreeBean;
	}
	
	/**
	 * description:Java原生代码解析IPortal—图书排行
	 * @param str
	 */
	public BookRankingResult parseBooksByRank(String str){
		// The result is created up front and replaced by null when requestService gives null,
		// which matches the other parsers.
		BookRankingResult bookRankingResult = new BookRankingResult();
		BookInfo bookInfo = null;
		List<BookInfo> bookRankingInfoList = new ArrayList<BookInfo>();
		String result = requestService(str);
		if (result != null) {
			try {
				JSONObject json = new JSONObject(result);
				JSONObject json2 = json.getJSONObject("GetBooksByRankResult");
				//处理IsOK和Msg数据
				bookRankingResult.setIsOk(json2.getString("IsOK"));
				bookRankingResult.setMsg(json2.getString("Msg"));
				JSONArray rankingArray = json2.getJSONArray("BookList");
				//拿到数据之后进行处理
				for (int i = 0; i < rankingArray.length(); i++) {
					bookInfo = new BookInfo();
					JSONObject jObject = rankingArray.getJSONObject(i);
					bookInfo.setBookId(jObject.getString("ID"));
					//封面URL
					bookInfo.setBookCoverUrl(jObject.getString("COVER_URL"));
					bookInfo.setTitle(jObject.getString("TITLE"));
					//文件大小
					bookInfo.setSize(jObject.getString("SIZE"));
					//文件价格
					bookInfo.setPrice(jObject.getString("PRICE"));
					//文件摘要
					bookInfo.setSummary(jObject.getString("SUMMARY"));
					//周赞次数
					bookInfo.setUpTiems(jObject.getString("UP_TIMES"));
					//查看次数
					bookInfo.setLookTimes(jObject.getString("LOOK_TIMES"));
					//作者
					bookInfo.setAuthor(jObject.getString("AUTHOR"));
					//出版时间
					bookInfo.setPublishTime(jObject.getString("PUBLISH_TIME"));
					bookInfo.setStyleFlag(jObject.getString("STYLE_FLAG"));
					//文件在线阅读URL
					bookInfo.setWebUrl(jObject.getString("WEB_URL"));
					bookRankingInfoList.add(bookInfo);
				}
				bookRankingResult.setBook_ranking_list(bookRankingInfoList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			bookRankingResult = null;
		}
		return bookRankingResult;
	}
	
	/**
	 * description:Java原生代码解析IPortal_点赞结果文件
	 * @param str
	 */
	public BookCommentResult parsePraiseResult(String str){
		// Only IsOK and Msg are read. Returns null when requestService gives null.
		BookCommentResult bookCommentResult = null;
		String result = requestService(str);
		if (result != null) {
			bookCommentResult = new BookCommentResult();
			try {
				JSONObject jsonObject = new JSONObject(result);
				JSONObject jsonObject2 = jsonObject.getJSONObject("PublishPraiseResult");
				//IsOK
				bookCommentResult.setIsOk(jsonObject2.getString("IsOK"));
				//Msg
				bookCommentResult.setMsg(jsonObject2.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return bookCommentResult;
	}
	
	
	/**
	 * description:Java原生代码解析IPortal---提交充值成功的订单和微信订单号-->成功，失败
	 * @param str
	 */
	public RechargeBean parseRechargeOrderResult(String str){
		// Reports whether the recharge order update succeeded, through IsOK and Msg only. Returns
		// null when requestService gives null.
		RechargeBean rechargeBean = null;
		String result = requestService(str);
		if (result != null) {
			rechargeBean = new RechargeBean();
			try {
				JSONObject jsonObject = new JSONObject(result);
				JSONObject getResultJSONObject = jsonObject.getJSONObject("UpdateRechargeDataOrderResult");
				rechargeBean.setIsOk(getResultJSONObject.getString("IsOK"));
				rechargeBean.setMsg(getResultJSONObject.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			rechargeBean = null;
		}
		return rechargeBean;
	}
	
	/**
	 * Java原生代码解析IPortal--详细地图信息
	 * @param str
	 */
	public LifeHomeDetail parseAreaDetail(String str){
		// AREA_SHOW_NUM is kept as text, as are all other fields. The site list is stored only
		// after every entry has parsed.
		LifeHomeDetail lifeHomeDetail = null;
		String result = requestService(str);
		if (result != null) {
			lifeHomeDetail = new LifeHomeDetail();
			try {
				JSONObject jsonObject = new JSONObject(result);
				JSONObject getResultJSONObject = jsonObject.getJSONObject("GetAreaDetailResult");
				lifeHomeDetail.setIsOk(getResultJSONObject.getString("IsOK"));
				lifeHomeDetail.setMsg(getResultJSONObject.getString("Msg"));
				lifeHomeDetail.setAreaMapName(getResultJSONObject.getString("AREA_MAP_NAME"));
				lifeHomeDetail.setAreaMapUrl(getResultJSONObject.getString("AREA_MAP_URL"));
				lifeHomeDetail.setAreaShowNum(getResultJSONObject.getString("AREA_SHOW_NUM"));
				JSONArray getResultJSONArray = getResultJSONObject.getJSONArray("AreaSiteDetail");
				List<LifeHomeDetailItem> lifeDetailList = new ArrayList<LifeHomeDetailItem>();
				for (int i = 0 ; i < getResultJSONArray.length(); i++) {
					JSONObject itemJSONObject = getResultJSONArray.getJSONObject(i);
					LifeHomeDetailItem item = new LifeHomeDetailItem();
					item.setSiteIcon(itemJSONObject.getString("SITE_ICON"));
					item.setSiteId(itemJSONObject.getString("SITE_ID"));
					item.setSiteName(itemJSONObject.getString("SITE_NAME"));
					lifeDetailList.add(item);
				}
				lifeHomeDetail.setList(lifeDetailList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			lifeHomeDetail = null;
		}
		return lifeHomeDetail;
	}
	
	/**
	 * Java原生代码解析IPortal--点击人力资源原账号接入链接
	 * @param str
	 */
	public AccountBaseInfo parseOriginAccountInfo(String str){
		// Returns null when requestService gives null. The employee number key is "EmpNO" here,
		// unlike "EmpNo" in the card limit reply.
		AccountBaseInfo accountInfo = null;
		String result = requestService(str);
		if (result != null) {
			accountInfo = new AccountBaseInfo();
			try {
				JSONObject jsonObject = new JSONObject(result);
				JSONObject getResultJSONObject = jsonObject.getJSONObject("GetOriginAccountInfoResult");
				accountInfo.setIsOk(getResultJSONObject.getString("IsOK"));
				accountInfo.setMsg(getResultJSONObject.getString("Msg"));
				accountInfo.setAccountID(getResultJSONObject.getString("AccountID"));
				accountInfo.setAccountName(getResultJSONObject.getString("AccountName"));
				accountInfo.setEmpNo(getResultJSONObject.getString("EmpNO"));
				accountInfo.setRoleID(getResultJSONObject.getString("RoleID"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			accountInfo = null;
		}
		return accountInfo;
	}
}
