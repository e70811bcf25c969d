package com.zentaria.iportal.utils;

import android.content.Context;
import android.text.TextUtils;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.AtyResearch;
import com.zentaria.iportal.bean.AtyResearchAnswer;
import com.zentaria.iportal.bean.AtyResearchAnswerList;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.DistributeBean;
import com.zentaria.iportal.bean.GetAPPNewsResult;
import com.zentaria.iportal.bean.InternalRecommendRecordsLineChart;
import com.zentaria.iportal.bean.LineChartNode;
import com.zentaria.iportal.bean.MenuNews;
import com.zentaria.iportal.bean.MyOrderInfoList;
import com.zentaria.iportal.bean.MyRightResult;
import com.zentaria.iportal.bean.OrderInfo;
import com.zentaria.iportal.bean.RechargeBean02;
import com.zentaria.iportal.bean.RechargeNoteInfoBean;
import com.zentaria.iportal.bean.RechargeNoteRight;
import com.zentaria.iportal.bean.RechargeNoteRightBean;
import com.zentaria.iportal.bean.RightDetail;
import com.zentaria.iportal.bean.ShoeQueryResult;
import com.zentaria.iportal.bean.ShoeQueryResultDetail;
import com.zentaria.iportal.life.bean.LifeWalkDetailBean;
import com.zentaria.iportal.life.bean.LifeWalkGPSBean;
import com.zentaria.iportal.life.bean.LifeWalkLine;
import com.zentaria.iportal.life.bean.LifeWalkStationBean;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each method sends its request, unwraps the service's result object and copies every value into a
 * bean as a string. A null response gives null. A JSON error is printed, not thrown, so the caller
 * gets a bean filled only up to the failing key. Each getString call throws on a missing key,
 * which ends parsing at that field.
 */
public class ResponseParser {

	/**
	 * 查询班车明细信息
	 */
	public LifeWalkDetailBean parseCarDetail(String param) {
		// A null response returns null. Any later JSON error still returns the bean created here,
		// with only the fields read before the error.
		String responseResult = requestRaw(param);
		
		LifeWalkDetailBean resultBean = null;
		
		if (responseResult != null) {
			resultBean = new LifeWalkDetailBean();
			try {
				JSONObject temp = new JSONObject(responseResult);
				JSONObject rootObj = temp.getJSONObject("GetCarDetailNewResult");

				resultBean.setIsOk(rootObj.getString("IsOK"));
				resultBean.setMsg(rootObj.getString("Msg"));
				resultBean.setCarNo(rootObj.getString("CarNo"));
				resultBean.setClassLine(rootObj.getString("ClassLine"));
				resultBean.setDriTel(rootObj.getString("DriTel"));
				resultBean.setDriver(rootObj.getString("Driver"));
				resultBean.setEndStation(rootObj.getString("EndStation"));
				resultBean.setStartStation(rootObj.getString("StartStation"));
				resultBean.setTimeSpan(rootObj.getString("TimeSpan"));
				resultBean.setWeek(rootObj.getString("Week"));
				resultBean.setOpenGPSFlag(rootObj.getString("OpenGPSFlag"));
				resultBean.setCarPic(rootObj.getString("CarPic"));
				resultBean.setCarPosition(rootObj.getString("CarPosition"));
				resultBean.setCarRule(rootObj.getString("CarRule"));
				
				// GPS is a single object, not an array, so the bean gets exactly one position
				// item.
				JSONObject gpsJson = rootObj.getJSONObject("GPS");
				LifeWalkGPSBean.LifeWalkGPSItem item = new LifeWalkGPSBean.LifeWalkGPSItem();
				item.setLatitude(gpsJson.getString("Latitude"));
				item.setLongitude(gpsJson.getString("Longitude"));
				item.setSpeed(gpsJson.getString("Speed"));
				resultBean.setGps(item);
				
				List<LifeWalkStationBean> stationList = new ArrayList<>();
				JSONObject JSONObject1 = null;
				// Stations keep server order, and a missing StationTime in any entry abandons this
				// list and lineList.
				JSONArray arraystationList = rootObj.getJSONArray("stationList");
				for(int i = 0; i < arraystationList.length(); i++){
					JSONObject1 = arraystationList.getJSONObject(i);
					LifeWalkStationBean stationBean = new LifeWalkStationBean();
					stationBean.setStationID(JSONObject1.getString("StationID"));
					stationBean.setStationName(JSONObject1.getString("StationName"));
					stationBean.setStationTime(JSONObject1.getString("StationTime"));
					stationList.add(stationBean);
				}
				resultBean.setList(stationList);
				
				List<LifeWalkLine> lineList = new ArrayList<>();
				JSONObject JSONObject2 = null;
				JSONArray arraylineList = rootObj.getJSONArray("lineList");
				for(int i = 0; i < arraylineList.length(); i++){
					JSONObject2 = arraylineList.getJSONObject(i);
					LifeWalkLine lineBean = new LifeWalkLine();
					lineBean.setLatitude(JSONObject2.getString("Latitude"));
					lineBean.setLongitude(JSONObject2.getString("Longitude"));
					lineList.add(lineBean);
				}
				resultBean.setLineList(lineList);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return resultBean;
	}
	/**
	 * 员工客户满意度调查报告list总内容
	 */
	public AtyResearch parseResearch2(String param) {
		AtyResearch mAtyResearch = null;
		try {
			String responseResult = requestRaw2(new UrlConstants().recruitApiUrl, param);

			// Both null and empty responses return null before any bean exists.
			if( responseResult==null || TextUtils.isEmpty(responseResult))
				return null;
			
			mAtyResearch = new AtyResearch();
			JSONObject temp = new JSONObject(responseResult);
			// The payload is a string under "r" that must pass through CommonUtils.decodeTextAlt
			// before it parses as JSON.
			String decodeR = temp.getString("r");
			decodeR=CommonUtils.decodeTextAlt(decodeR);
			JSONObject rootObj = new JSONObject(decodeR);

			mAtyResearch.setIsOk(rootObj.getString("IsOK"));
			mAtyResearch.setMsg(rootObj.getString("Msg"));
			
			List<AtyResearchAnswer> listAnswer = new ArrayList<>();
			JSONObject JSONObjectAnswer = null;
			// Questions and their options both sit under the key "List", one level apart.
			JSONArray arrayAnswer = rootObj.getJSONArray("List");
			for (int i = 0; i < arrayAnswer.length(); i++) {
				JSONObjectAnswer = arrayAnswer.getJSONObject(i);
				
				AtyResearchAnswer AtyResearchAnswer=new AtyResearchAnswer();
				AtyResearchAnswer.setTypeId(JSONObjectAnswer.getString("TypeId"));
				AtyResearchAnswer.setQuestionId(JSONObjectAnswer.getString("QuestionId"));
				AtyResearchAnswer.setQuestion(JSONObjectAnswer.getString("Question"));
				AtyResearchAnswer.setFactor(JSONObjectAnswer.getString("Factor"));
				AtyResearchAnswer.setIsImportant(JSONObjectAnswer.getString("IsImportant"));
				AtyResearchAnswer.setOptionNum(JSONObjectAnswer.getString("OptionNum"));
				AtyResearchAnswer.setCheckType(JSONObjectAnswer.getString("CheckType"));
				 
				List<AtyResearchAnswerList> AtyResearchAnswerList = new ArrayList<>();
				JSONObject JSONObjectAtyResearchAnswerList = null;
				JSONArray arrayAnswerList = JSONObjectAnswer.getJSONArray("List");
				for (int k = 0; k < arrayAnswerList.length(); k++) {
					JSONObjectAtyResearchAnswerList=arrayAnswerList.getJSONObject(k);
					
					AtyResearchAnswerList AtyResearchAnswerListBean=new AtyResearchAnswerList();
					AtyResearchAnswerListBean.setOptionId(JSONObjectAtyResearchAnswerList.getString("OptionId"));
					AtyResearchAnswerListBean.setOptionName(JSONObjectAtyResearchAnswerList.getString("OptionName"));
					AtyResearchAnswerListBean.setOptionOrder(JSONObjectAtyResearchAnswerList.getString("OptionOrder"));
					AtyResearchAnswerListBean.setOptionScope(JSONObjectAtyResearchAnswerList.getString("OptionScore"));
					AtyResearchAnswerListBean.setIsDefault(JSONObjectAtyResearchAnswerList.getString("IsDefault"));
					// Every option starts with FlagClick "0" whatever the server sends.
					AtyResearchAnswerListBean.setFlagClick("0");
					
					AtyResearchAnswerList.add(AtyResearchAnswerListBean);
				}
				AtyResearchAnswer.setList(AtyResearchAnswerList);
				
				listAnswer.add(AtyResearchAnswer);
			}
			mAtyResearch.setListAnswer(listAnswer);
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return mAtyResearch;
	}
	/**
	 * 员工客户赞
	 */
	public CommonResult parseNoticePraise(String param) {
		String responseResult = requestRaw(param);
		
		CommonResult result = null;
		
		if (responseResult != null) {
			result = new CommonResult();
			try {
				JSONObject temp = new JSONObject(responseResult);
				// Only IsOK and Msg are returned. A missing SetNoticePraiseResult gives a non-null
				// result with nothing set.
				JSONObject rootObj = temp.getJSONObject("SetNoticePraiseResult");
				result.setIsOk(rootObj.getString("IsOK"));
				result.setMsg(rootObj.getString("Msg"));
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	/**
	 * 查询内推奖励进度
	 */
	public InternalRecommendRecordsLineChart parseRewardProcess(String param) {
		String sJson = requestRaw(param);

		if (sJson == null)
			return null;

		InternalRecommendRecordsLineChart mInternalRecommendRecordsLineChart = new InternalRecommendRecordsLineChart();
		
		try {
			JSONObject temp = new JSONObject(sJson);
			JSONObject rootObj = temp.getJSONObject("GetRewardProcessResult");

			mInternalRecommendRecordsLineChart.setIsOk(rootObj.getString("IsOK"));
			mInternalRecommendRecordsLineChart.setMsg(rootObj.getString("Msg"));
			mInternalRecommendRecordsLineChart.setSendCash(rootObj.getString("SendCash"));
			mInternalRecommendRecordsLineChart.setSumCash(rootObj.getString("SumCash"));
			mInternalRecommendRecordsLineChart.setWaitCash(rootObj.getString("WaitCash"));
			
			JSONArray cardsArray = rootObj.getJSONArray("ProcessList");
			List<LineChartNode> sendNode = new ArrayList<LineChartNode>();
			List<LineChartNode> waitNode = new ArrayList<LineChartNode>();

			// An empty ProcessList sets both node lists to null, not to empty lists.
			if(cardsArray!=null && cardsArray.length()>0){
				for (int i = 0; i < cardsArray.length(); i++) {
					JSONObject temp1 = cardsArray.getJSONObject(i);
					// Only Status "1" counts as sent. Any other value, including unknown ones,
					// goes to the waiting list. For example, statuses 1, 0, 2 give one sent node
					// and two waiting nodes.
					if(temp1.getString("Status").equals("1")){
						LineChartNode mLineChartNode1 = new LineChartNode();
						mLineChartNode1.setCash(temp1.getString("Cash"));
						mLineChartNode1.setMouth(temp1.getString("Month"));
						sendNode.add(mLineChartNode1);
					}else{
						LineChartNode mLineChartNode2 = new LineChartNode();
						mLineChartNode2.setCash(temp1.getString("Cash"));
						mLineChartNode2.setMouth(temp1.getString("Month"));
						waitNode.add(mLineChartNode2);
					}
				}
				// A side with no entries is passed on as null, so callers test for null rather
				// than size.
				if(sendNode.size()<=0){
					sendNode=null;
				}
				if(waitNode.size()<=0){
					waitNode=null;
				}
				mInternalRecommendRecordsLineChart.setSendNode(sendNode);
				mInternalRecommendRecordsLineChart.setWaitNode(waitNode);
			}else{
				mInternalRecommendRecordsLineChart.setSendNode(null);
				mInternalRecommendRecordsLineChart.setWaitNode(null);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mInternalRecommendRecordsLineChart;
	}
	
	/**
	 * 我的订单
	 */
	public MyOrderInfoList parseMyOrders(String param) {
		String responseResult = requestRaw(param);
		if (responseResult == null) {
			return null;
		}
		MyOrderInfoList result = null;
		try {
			// The bean is created only after the text parses. Malformed text returns null, but a
			// missing GetMyOrderResult returns an empty bean.
			JSONObject temp = new JSONObject(responseResult);
			result = new MyOrderInfoList();
			JSONObject getMyOrderResult = temp.getJSONObject("GetMyOrderResult");
			result.setIsOk(getMyOrderResult.getString("IsOK"));
			result.setMsg(getMyOrderResult.getString("Msg"));
			JSONArray orderList = getMyOrderResult.getJSONArray("orderList");

			List<OrderInfo> infoList = new ArrayList<OrderInfo>();
			for (int i = 0; i < orderList.length(); i++) {
				OrderInfo info = new OrderInfo();
				JSONObject json = orderList.getJSONObject(i);

				// OrderNO is stored as the order id and OrderURL as the web URL.
				info.setOrderId(json.getString("OrderNO"));
				info.setWebUrl(json.getString("OrderURL"));
				info.setOrderImageUrl(json.getString("PicURL"));
				info.setProductDesc(json.getString("ProductDesc"));
				info.setProductName(json.getString("ProductName"));

				infoList.add(info);
			}
			result.setOrderInfos(infoList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * 积分兑换历史记录
	 */
	public RechargeNoteInfoBean parseExchangeHistory(String param) {
		String sJson = requestRaw(param);

		if (sJson == null)
			return null;
		
		RechargeNoteInfoBean mRechargeNoteInfoBean=new RechargeNoteInfoBean();
		
		try {
			JSONObject temp = new JSONObject(sJson);
			// The outer list is grouped by Addmonth, and each group carries its own Histroy array.
			// The key is spelled as the server sends it.
			JSONObject GetDDMExchangeHistoryResult = temp.getJSONObject("GetDDMExchangeHistoryResult");
			mRechargeNoteInfoBean.setIsOk(GetDDMExchangeHistoryResult.getString("IsOK"));
			mRechargeNoteInfoBean.setMsg(GetDDMExchangeHistoryResult.getString("Msg"));
			JSONArray List = GetDDMExchangeHistoryResult.getJSONArray("List");
			List<RechargeNoteRight> mListRechargeNoteRight = new ArrayList<RechargeNoteRight>();
			for (int i = 0; i < List.length(); i++) {
				JSONObject temp1 = List.getJSONObject(i);
				RechargeNoteRight mRechargeNoteRight=new RechargeNoteRight();
				mRechargeNoteRight.setAddMonth(temp1.getString("Addmonth"));
				
				JSONArray arrayHistroy = temp1.getJSONArray("Histroy");
				List<RechargeNoteRightBean> mListRechargeNoteRightBean = new ArrayList<RechargeNoteRightBean>();
				for (int k = 0; k < arrayHistroy.length(); k++) {
					RechargeNoteRightBean mRechargeNoteRightBean=new RechargeNoteRightBean();
					JSONObject temp2 = arrayHistroy.getJSONObject(k);
					mRechargeNoteRightBean.setCode(temp2.getString("Code"));
					mRechargeNoteRightBean.setDdm(temp2.getString("DDM"));
					mRechargeNoteRightBean.setState(temp2.getString("State"));
					mRechargeNoteRightBean.setTime(temp2.getString("Time"));
					mRechargeNoteRightBean.setTitle(temp2.getString("Title"));
					mListRechargeNoteRightBean.add(mRechargeNoteRightBean);
				}
				mRechargeNoteRight.setListRight(mListRechargeNoteRightBean);
				mListRechargeNoteRight.add(mRechargeNoteRight);
			}
			mRechargeNoteInfoBean.setList(mListRechargeNoteRight);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mRechargeNoteInfoBean;
	}
	/**
	 * 查询鞋盒
	 */
	public ShoeQueryResult parseShoeBoxInfo(String param) {
		// The result exists before the request so the JSON path can fill it. A null response
		// replaces it with null at the else branch.
		ShoeQueryResult result = new ShoeQueryResult();
		List<ShoeQueryResultDetail> list = new ArrayList<ShoeQueryResultDetail>();
		String responseResult = requestRaw(param);
		if (responseResult != null) {
			try {
				JSONObject temp = new JSONObject(responseResult);
				JSONObject rootObj = temp.getJSONObject("GetShoeBoxInfoResult");
				
				result.setIsOk(rootObj.getString("IsOK"));
				result.setMsg(rootObj.getString("Msg"));
				
				JSONArray array = rootObj.getJSONArray("ShoeBoxDetail");
				int len = array.length();
				for (int i = 0; i < len; i++) {
					ShoeQueryResultDetail detail = new ShoeQueryResultDetail();
					JSONObject objectDetail = array.getJSONObject(i);
					detail.setShoeAddress(objectDetail.getString("BOX_AREA"));
					detail.setShoeState(objectDetail.getString("BOX_STATUS"));
					detail.setShoeNumber(objectDetail.getString("BOX_CODE"));
					detail.setShoeOldNumber(objectDetail.getString("ORIGIN_BOX_CODE"));
					detail.setShoeFloorNumber(objectDetail.getString("BOX_FLOOR"));
					detail.setShoeRowsNumber(objectDetail.getString("BOX_COLUMN"));
					detail.setShoeLockType(objectDetail.getString("LOCK_TYPE"));
					detail.setShoeDepartment(objectDetail.getString("BU_NAME"));
					detail.setShoeKeyBorrow(objectDetail.getString("TOOL_STATUS"));
					detail.setShoeStartDays(objectDetail.getString("USE_START_DT"));
					detail.setShoeEndDays(objectDetail.getString("USE_END_DT"));
					detail.setShoeBoxMap(objectDetail.getString("SHOE_BOX_MAP"));
					detail.setShoeBoxWay(objectDetail.getString("SHOE_BOX_WAY"));
					detail.setBoxNmu(objectDetail.getString("BOX_NO"));
					detail.setCntdisobey(objectDetail.getString("CNT_DISOBEY"));
					list.add(detail);
				}
				
				// The list is attached only after every entry parses, so one bad entry leaves the
				// result without any list.
				result.setShoeQueryResultList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
        } else {
            result = null;
        }
		
		return result;
	}
	/**
	 * 获取WebMenuUrl
	 */
	public CommonResult parseWebMenuUrl(String param) {
		String responseResult = requestRaw(param);
		
		CommonResult result = null;
		
		if (responseResult != null) {
			result = new CommonResult();
			try {
				JSONObject temp = new JSONObject(responseResult);
				JSONObject rootObj = temp.getJSONObject("GetWebMenuURLResult");
				result.setIsOk(rootObj.getString("IsOK"));
				result.setMsg(rootObj.getString("Msg"));
				// The URL is returned through the NextAction field of CommonResult.
				result.setNextAction(rootObj.getString("URL"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	/**
	 * 得到气泡数字
	 */
	public GetAPPNewsResult parseBubbleNews(String param, Context context) {
		GetAPPNewsResult mGetAPPNewsResult = null;
		// The user token goes in the query as the employee number.
		String empNo = App.getInstance().getUserToken();// 用户身份

		try {
			// The argument order must match the placeholders in bubbleUrl: device id, then token,
			// then param. URL encoding comes after encodeText so its output travels as one query
			// value. The one-argument URLEncoder.encode uses the platform default charset.
			String responseResult = requestRaw(String.format(new UrlConstants().bubbleUrl,
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)),
					URLEncoder.encode(CommonUtils.encodeText(empNo)),
					URLEncoder.encode(CommonUtils.encodeText(param))));

			List<MenuNews> mListMenuNews = new ArrayList<MenuNews>();
			// TextUtils.isEmpty covers both null and empty, and either returns null.
			if (!TextUtils.isEmpty(responseResult)) {
				mGetAPPNewsResult = new GetAPPNewsResult();
				JSONObject temp = new JSONObject(responseResult);
				JSONObject rootObj = temp.getJSONObject("GetBubbleResult");

				String isOk = rootObj.getString("IsOK");
				String msg = rootObj.getString("Msg");
				// An empty MenuNews array sets the list to null.
				JSONArray arrayMenuNews = rootObj.getJSONArray("MenuNews");
				if (arrayMenuNews.length() > 0) {
					for (int i = 0; i < arrayMenuNews.length(); i++) {
						MenuNews mMenuNews = new MenuNews();
						JSONObject temp1 = arrayMenuNews.getJSONObject(i);
						mMenuNews.setNewsCount(temp1.getString("NewsCount"));
						mMenuNews.setNewsModuleID(temp1.getString("NewsModuleID"));
						// The entry with module ID "-1" carries the overall count, which is
						// written to AppPrefs while parsing. That write stays even if a later
						// entry fails.
						if (mMenuNews.getNewsModuleID().equals("-1")) {
							// A non-numeric NewsCount throws NumberFormatException. The broad
							// catch then returns the bean from above with no menu list, IsOK or
							// Msg set.
							int newscount = Integer.valueOf(mMenuNews.getNewsCount());
							AppPrefs.setHaveNews(context, newscount);
						}
						mListMenuNews.add(mMenuNews);
					}
				} else {
					mListMenuNews = null;
				}

				// The setters run only after the whole array is read, so any failure in the loop
				// returns an empty bean.
				mGetAPPNewsResult.setMenuNews(mListMenuNews);
				mGetAPPNewsResult.setIsOk(isOk);
				mGetAPPNewsResult.setMsg(msg);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return mGetAPPNewsResult;
	}
	/**
	 * 查询配发信息
	 */
	public DistributeBean parseDistributeInfo(String param) {
		String responseResult = requestRaw(param);
		
		DistributeBean bean = null;
		
		if (responseResult != null) {
			bean = new DistributeBean();
			try {
				JSONObject temp = new JSONObject(responseResult);
				JSONObject rootObj = temp.getJSONObject("GetDistributeInfoResult");

				bean.setIsOk(rootObj.getString("IsOK"));
				bean.setMsg(rootObj.getString("Msg"));
				bean.setEmpno(rootObj.getString("EmpNO"));
				bean.setEmpname(rootObj.getString("EmpName"));
				bean.setEmpsex(rootObj.getString("EmpSex"));
				bean.setTraining_pos(rootObj.getString("TrainingPos"));
				bean.setIndate(rootObj.getString("InDate"));
				bean.setDistribute_date(rootObj.getString("DistributeDate"));
				bean.setDistribute_span(rootObj.getString("DistributeSpan"));
				bean.setDept_code(rootObj.getString("DeptCode"));
				bean.setDept_name(rootObj.getString("DeptName"));
				bean.setWork_floor(rootObj.getString("WorkFloor"));
				bean.setHr_dri(rootObj.getString("HRDRI"));
				bean.setHr_dri_tel(rootObj.getString("HRDRITel"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return bean;
	}
	
	/**
	 * 查询现金奖励进度图
	 */
	public InternalRecommendRecordsLineChart parseCashRewardChart(String param) {
		UrlConstants mUrlConstants = new UrlConstants();
		
		// This endpoint returns the fields at the top level, with no wrapping result object. Nodes
		// come under "List" instead of "ProcessList".
		String sJson = requestJson(mUrlConstants.recruitApiUrl, param);

		if (sJson == null)
			return null;
		
		InternalRecommendRecordsLineChart mInternalRecommendRecordsLineChart = new InternalRecommendRecordsLineChart();

		try {
			JSONObject rootObj = new JSONObject(sJson);
			mInternalRecommendRecordsLineChart.setIsOk(rootObj.getString("IsOK"));
			mInternalRecommendRecordsLineChart.setMsg(rootObj.getString("Msg"));
			mInternalRecommendRecordsLineChart.setSendCash(rootObj.getString("SendCash"));
			mInternalRecommendRecordsLineChart.setSumCash(rootObj.getString("SumCash"));
			mInternalRecommendRecordsLineChart.setWaitCash(rootObj.getString("WaitCash"));
			
			JSONArray List = rootObj.getJSONArray("List");
			List<LineChartNode> sendNode = new ArrayList<LineChartNode>();
			List<LineChartNode> waitNode = new ArrayList<LineChartNode>();
			
			// The split matches parseRewardProcess: Status "1" is sent, anything else is waiting,
			// and empty sides become null.
			if(List!=null && List.length()>0){
				for (int i = 0; i < List.length(); i++) {
					JSONObject temp1 = List.getJSONObject(i);
					if(temp1.getString("Status").equals("1")){
						LineChartNode mLineChartNode1 = new LineChartNode();
						mLineChartNode1.setCash(temp1.getString("Cash"));
						mLineChartNode1.setMouth(temp1.getString("Month"));
						sendNode.add(mLineChartNode1);
					}else{
						LineChartNode mLineChartNode2 = new LineChartNode();
						mLineChartNode2.setCash(temp1.getString("Cash"));
						mLineChartNode2.setMouth(temp1.getString("Month"));
						waitNode.add(mLineChartNode2);
					}
				}
				if(sendNode.size()<=0){
					sendNode=null;
				}
				if(waitNode.size()<=0){
					waitNode=null;
				}
				mInternalRecommendRecordsLineChart.setSendNode(sendNode);
				mInternalRecommendRecordsLineChart.setWaitNode(waitNode);
			}else{
				mInternalRecommendRecordsLineChart.setSendNode(null);
				mInternalRecommendRecordsLineChart.setWaitNode(null);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return mInternalRecommendRecordsLineChart;
	}
	
	/**
	 * 我的权益
	 */
	public MyRightResult parseMyRights(String param) {
		String responseResult = requestRaw(param);

		MyRightResult result = null;
		
		// Unlike the null checks in the other methods, an empty string also returns null here and
		// is never parsed.
		if (!TextUtils.isEmpty(responseResult)) {
			result = new MyRightResult();
			try {
				JSONObject temp = new JSONObject(responseResult);
				JSONObject rootObj = temp.getJSONObject("GetMyRightResult");
				result.setIsOk(rootObj.getString("IsOK"));
				result.setMsg(rootObj.getString("Msg"));

				JSONArray array = rootObj.getJSONArray("RightDetail");
				List<RightDetail> list = new ArrayList<RightDetail>();
				int len = array.length();
				for (int i = 0; i < len; i++) {
					JSONObject objectDetail = array.getJSONObject(i);
					RightDetail detail = new RightDetail();
					detail.setAddress(objectDetail.getString("Address"));
					detail.setName(objectDetail.getString("Name"));
					detail.setPicURL(objectDetail.getString("PicURL"));
					detail.setRight(objectDetail.getString("Right"));
					detail.setSpecial(objectDetail.getString("Special"));
					detail.setStarLevel(objectDetail.getString("StarLevel"));
					list.add(detail);
				}
				result.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	/**
	 * 充值生成订单
	 */
	public RechargeBean02 parseRechargeOrder(String param) {
		String responseResult = requestRaw(param);
		
		RechargeBean02 recharge = null;
		
		if (responseResult != null) {
			recharge = new RechargeBean02();
			try {
				JSONObject temp = new JSONObject(responseResult);
				// Status fields use capitalised keys, while the order fields below use lowercase
				// keys exactly as the service sends them.
				JSONObject rootObj = temp.getJSONObject("InsertRechargePhoneOrFlowFareResult");

				recharge.setIsOk(rootObj.getString("IsOK"));
				recharge.setMsg(rootObj.getString("Msg"));
				recharge.setNextAction(rootObj.getString("NextAction"));
				
				// Any missing order field stops the copy. The bean keeps IsOK, Msg and NextAction
				// plus any order fields read before it.
				recharge.setAmount(rootObj.getString("amount"));
				recharge.setCellphone(rootObj.getString("cellphone"));
				recharge.setChargestatus(rootObj.getString("chargestatus"));
				recharge.setOrderid(rootObj.getString("orderid"));
				recharge.setOrdertime(rootObj.getString("ordertime"));
				recharge.setOrdertype(rootObj.getString("ordertype"));
				recharge.setPackageid(rootObj.getString("packageid"));
				recharge.setRemark(rootObj.getString("remark"));
				recharge.setReturnurl(rootObj.getString("returnurl"));
				recharge.setVol(rootObj.getString("vol"));
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return recharge;
	}
}
