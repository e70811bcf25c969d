package com.zentaria.iportal.utils;

import android.text.TextUtils;
import com.zentaria.iportal.bean.ActivityLogResult;
import com.zentaria.iportal.bean.BannerDetail;
import com.zentaria.iportal.bean.BannerListResult;
import com.zentaria.iportal.bean.BookDetailResult;
import com.zentaria.iportal.bean.BookInfo;
import com.zentaria.iportal.bean.BookRecommendResult;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.IntegralSignInfo;
import com.zentaria.iportal.bean.IntegralSignItem;
import com.zentaria.iportal.bean.IntegralSignMoneyInfo;
import com.zentaria.iportal.bean.IntegralSignMoneyResult;
import com.zentaria.iportal.bean.LimitedSpikeResult;
import com.zentaria.iportal.bean.MyRightResult;
import com.zentaria.iportal.bean.NotWork;
import com.zentaria.iportal.bean.NotWorkList;
import com.zentaria.iportal.bean.NoticeDeliver;
import com.zentaria.iportal.bean.NoticeDeliverDetail;
import com.zentaria.iportal.bean.NoticeDeliverLoadPic;
import com.zentaria.iportal.bean.PerformanceInfo;
import com.zentaria.iportal.bean.PerformanceInfoList;
import com.zentaria.iportal.bean.RightDetail;
import com.zentaria.iportal.bean.SeckillRecord;
import com.zentaria.iportal.bean.SpikeList;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses service responses fetched by initData into result beans. Each response nests its payload
 * under one top-level key, and every parser reads IsOK and Msg from that wrapper as strings. A
 * JSONException never leaves these methods: it is printed, and a result that may be only partly
 * filled is returned. Null rules differ. Parsers that test TextUtils.isEmpty return null for null
 * or empty text. Parsers that test != null return null only for null text.
 */
public class JsonAccount {

	public NotWork getNotWork(String url)
	{
		String cJson = initData(url);
		NotWork cResult = null;
		// Only null is turned away. An empty or malformed body throws JSONException below and
		// returns a NotWork holding only the fields set before the throw.
		if (cJson!= null) {
			cResult = new NotWork();
			try {
				JSONObject jObject1 = new JSONObject(cJson);
				// Every key read with getString or getJSONArray is required. A missing one throws
				// and skips everything after it, including setList.
				JSONObject jObject2 = jObject1.getJSONObject("GetAbsentInfoResult");
				cResult.setIsOk(jObject2.getString("IsOK"));
				cResult.setMsg(jObject2.getString("Msg"));
				// getString also accepts numeric JSON values and returns their text form, so
				// counts and rates arrive here as strings.
				cResult.setCount(jObject2.getString("Absent_TTL"));
				cResult.setRemarkUrl(jObject2.getString("Remark_Url"));
				cResult.setLeaveWraing(jObject2.getString("Leave_Rate"));
				List<NotWorkList> list = new ArrayList<NotWorkList>();
				JSONArray jsonArray = jObject2.getJSONArray("AbsentDetail");
				
				//考勤明细内容
				if (jsonArray.length() != 0) {
					// List order follows the order of the AbsentDetail array. An empty array still
					// sets an empty list, not null.
					for (int i = 0; i < jsonArray.length(); i++) {
						NotWorkList nwl = new NotWorkList();
						JSONObject jsonObject3 = jsonArray.getJSONObject(i);
						nwl.setNotWorkDate(jsonObject3.getString("AbsentDate"));
						nwl.setNotWorkCountTime(jsonObject3.getString("AbsentHours"));
						nwl.setNotWorkType(jsonObject3.getString("AbsentType"));
						nwl.setNotWorkDataSource(jsonObject3.getString("DataSource"));
						nwl.setNotWorkAffirmDate(jsonObject3.getString("ConfirmDate"));
						list.add(nwl);
					}
				}
				cResult.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} 
		return cResult;
	}
	public LimitedSpikeResult getLimitedSpikeList(String initUrl) 
	{
		LimitedSpikeResult liResult = null;
		String  result = null;
		result = initData(initUrl);
		//解析json
		if (!TextUtils.isEmpty(result)) 
		{
			try 
			{
				// Created inside the try, so a parse failure returns this object with only the
				// fields set before the failing key. Null or empty text returns null without
				// parsing.
				liResult = new LimitedSpikeResult();

				JSONObject jsonObject = new JSONObject(result).getJSONObject("GetLimitedSpikeResult");
				liResult.setIsOk(jsonObject.getString("IsOK"));
				liResult.setMsg(jsonObject.getString("Msg"));
				JSONArray jArray = jsonObject.getJSONArray("SpikeList");
				List<SpikeList> list = new ArrayList<SpikeList>();
				for (int i=0; i<jArray.length(); i++) 
				{
					SpikeList sList = new SpikeList();
					JSONObject object=jArray.getJSONObject(i);
					
					sList.setActivityID(object.getString("ActivityID"));
					sList.setActivityName(object.getString("ActivityName"));
					sList.setActivityDetail(object.getString("ActivityDetail"));
					sList.setActivityStatus(object.getString("ActivityStatus"));
					sList.setActivityURL(object.getString("ActivityURL"));
					sList.setMaxNum(object.getString("MaxNum"));
					sList.setRestNum(object.getString("RestNum"));
					
					
					list.add(sList);
				}
				liResult.setList(list); 
			} 
			catch (JSONException e) 
			{
				e.printStackTrace();
			}
		}
		return liResult; 
	}
	/**
	 * Reads only IsOK and Msg from the ActionSeckillResult wrapper. Null or empty text yields
	 * null.
	 */
	public CommonResult ActionSeckillResult(String url)
	{
		CommonResult commonResult = null;
		String result = initData(url);
		if (!TextUtils.isEmpty(result)) 
		{
			try 
			{
				commonResult = new CommonResult();
				
				JSONObject jObject1 = new JSONObject(result);
				JSONObject jObject =jObject1.getJSONObject("ActionSeckillResult");
				
				commonResult.setIsOk(jObject.getString("IsOK"));
				commonResult.setMsg(jObject.getString("Msg"));
				
			} 
			catch (JSONException e) 
			{
				e.printStackTrace();
			}
		}
		return commonResult;
	}
	public BannerListResult getBannerList(String initUrl, String flag)
	{
		BannerListResult bannerListResult = null;
		String result  = null;
		result = initData(initUrl);
		//解析数据
		if (!TextUtils.isEmpty(result)) 
		{
			try 
			{
				bannerListResult = new BannerListResult();
				
				JSONObject object=new JSONObject(result);
				// flag is the top-level key to unwrap. Any response whose wrapper holds IsOK, Msg
				// and a BannerDetail array of this shape can be read with it.
				JSONObject jsonObject = object.getJSONObject(flag);
				bannerListResult.setIsOk(jsonObject.getString("IsOK"));
				bannerListResult.setMsg(jsonObject.getString("Msg"));
				JSONArray jArray = jsonObject.getJSONArray("BannerDetail");
				List<BannerDetail> list = new ArrayList<BannerDetail>();
				for (int i=0; i<jArray.length();i++) 
				{
					JSONObject jObject = jArray.getJSONObject(i);
					BannerDetail bDetail = new BannerDetail();
					
					// All thirteen keys are required in every element. One element lacking any of
					// them aborts the loop, and setBannerDetails never runs.
					bDetail.setType(jObject.getString("TYPE"));
					bDetail.setPicUrl(jObject.getString("PIC_URL"));
					bDetail.setLinkUrl(jObject.getString("LINK_URL"));
					bDetail.setFunctionName(jObject.getString("FUNCTION_NAME"));
					bDetail.setIsJumpin(jObject.getString("IS_JUMPIN"));
					bDetail.setFunReturnName(jObject.getString("FUN_RETURN_NAME"));
					bDetail.setKey(jObject.getString("Key"));
					bDetail.setId(jObject.getString("ID"));
					bDetail.setIsCount(jObject.getString("IS_COUNT"));
					bDetail.setShare(jObject.getString("Share"));
					bDetail.setShareDes(jObject.getString("ShareDes"));
					bDetail.setShareIcon(jObject.getString("ShareIcon"));
					bDetail.setShareTitle(jObject.getString("ShareTitle"));
					
					list.add(bDetail);
				}
				bannerListResult.setBannerDetails(list);
			} 
			catch (JSONException e) 
			{
				e.printStackTrace();
			}
		}
		return bannerListResult;
	}

	public PerformanceInfoList getPerformanceInfoList(String url) {
		// Because this is created before the fetch, a parse failure still returns a non-null
		// object. Only a null fetch result yields null.
		PerformanceInfoList performanceInfoList = new PerformanceInfoList();
		List<PerformanceInfo> performanceInfo_list = new ArrayList<PerformanceInfo>();
		String pJson = initData(url);
		if (pJson != null) {
			try {
				JSONObject jObject1 = new JSONObject(pJson);
				JSONObject jObject2 = jObject1.getJSONObject("GetAssessInfoResult");
				performanceInfoList.setIsOk(jObject2.getString("IsOK"));
				performanceInfoList.setMsg(jObject2.getString("Msg"));
				//绩效年份和等级情况
				JSONArray jsonArray = jObject2.getJSONArray("AssessDetail");
				for (int i = 0; i < jsonArray.length(); i++) {
					PerformanceInfo performanceInfo = new PerformanceInfo();
					JSONObject jsonObject3 = jsonArray.getJSONObject(i);
					performanceInfo.setYear(jsonObject3.getString("YEAR_NO"));
					performanceInfo.setYearPeriod(jsonObject3.getString("YEAR_PERIOD"));
					performanceInfo.setAssessLevel(jsonObject3.getString("ASSESS_LEVEL"));
					performanceInfo_list.add(performanceInfo);
				}
				performanceInfoList.setPerformanceInfolist(performanceInfo_list);
				// Success returns here. The trailing return is reached only after a JSONException.
				// It then hands back the object created above, with the fields set before the
				// failure and without setPerformanceInfolist having run.
				return performanceInfoList;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else
		{
			// Null only when initData gives null. An empty string reaches the parser and throws
			// instead.
			performanceInfoList = null;
		}
		return performanceInfoList;
	}
	
	public MyRightResult getMyRightResult(String initUrl)
	{
		String result  = null;
		MyRightResult myRightResult = null;
		result = initData(initUrl);
		if (!TextUtils.isEmpty(result)) 
		{
			// Created before the try. Non-empty text therefore always yields a non-null result,
			// even when parsing fails at the first key.
			myRightResult = new MyRightResult();
			try 
			{
				JSONObject jObject1 = new JSONObject(result);
				JSONObject jObject = jObject1.getJSONObject("GetMyRightResult");
				
				myRightResult.setIsOk(jObject.getString("IsOK"));
				myRightResult.setMsg(jObject.getString("Msg"));
				JSONArray jArray = jObject.getJSONArray("RightDetail");
				List<RightDetail> list = new ArrayList<RightDetail>();
				for (int i=0; i<jArray.length(); i++) 
				{
					JSONObject jsonObject = jArray.getJSONObject(i);
					RightDetail rightDetail = new RightDetail();
					rightDetail.setAddress(jsonObject.getString("Address"));
					rightDetail.setName(jsonObject.getString("Name"));
					rightDetail.setPicURL(jsonObject.getString("PicURL"));
					rightDetail.setRight(jsonObject.getString("Right"));
					rightDetail.setSpecial(jsonObject.getString("Special"));
					rightDetail.setStarLevel(jsonObject.getString("StarLevel"));
					list.add(rightDetail);
				}
				myRightResult.setList(list);
				
			} 
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return myRightResult;
	}
	/**
	 * Maps each ActivityLogDetail entry to a SeckillRecord. The same null and partial-result rules
	 * as getMyRightResult apply.
	 */
	public ActivityLogResult getaActivityLogResult(String initUrl)
	{
		ActivityLogResult aResult = null;
		String result = null;
		result = initData(initUrl);
		if (!TextUtils.isEmpty(result)) 
		{
			aResult = new ActivityLogResult();
			try 
			{
				JSONObject jsonObject = new JSONObject(result).getJSONObject("GetActivityLogResult");
				aResult.setIsOk(jsonObject.getString("IsOK"));
				aResult.setMsg(jsonObject.getString("Msg"));
				JSONArray jArray = jsonObject.getJSONArray("ActivityLogDetail");
				List<SeckillRecord> list = new ArrayList<SeckillRecord>();
				for (int i=0; i<jArray.length(); i++) 
				{
					JSONObject jObject = jArray.getJSONObject(i);
					SeckillRecord sRecord = new SeckillRecord();
					sRecord.setActID(jObject.getString("ACTID"));
					sRecord.setAddress(jObject.getString("Address"));
					sRecord.setGetTime(jObject.getString("GetTime"));
					sRecord.setGiftName(jObject.getString("GiftName"));
					sRecord.setId(jObject.getString("ID"));
					sRecord.setIsGet(jObject.getString("IsGet"));
					sRecord.setName(jObject.getString("Name"));
					sRecord.setPicURL(jObject.getString("PicURL"));
					sRecord.setSuccessTime(jObject.getString("SuccessTime"));
					
					list.add(sRecord);
				}
				aResult.setList(list);
			} 
			catch (JSONException e) 
			{
				e.printStackTrace();
			}
		}
		return aResult;
	}
	/**
	 * Same status-only pattern as ActionSeckillResult, under the GetActivityGiftResult key.
	 */
	public CommonResult getGiftResult(String url) 
	{
		CommonResult cResult = null;
		String cJson = null;
		cJson = initData(url);
		if (!TextUtils.isEmpty(cJson)) 
		{
			cResult = new CommonResult();
			try 
			{
				JSONObject jObject1 = new JSONObject(cJson);
				JSONObject jObject = jObject1.getJSONObject("GetActivityGiftResult");
				cResult.setIsOk(jObject.getString("IsOK"));
				cResult.setMsg(jObject.getString("Msg"));
			}
			catch (JSONException e) 
			{
				e.printStackTrace();
			}
		}
		return cResult;
	}

    public NoticeDeliver getNoticeDeliver(String url) {
        NoticeDeliverLoadPic nd;
        NoticeDeliverDetail ndd;

        NoticeDeliver cResult = null;
        String cJson = initData(url);
        if (cJson != null) {
            cResult = new NoticeDeliver();
            try {
                JSONObject jObject1 = new JSONObject(cJson);
                JSONObject jObject2 = jObject1.getJSONObject("GetLoadNoticeResult");
                cResult.setIsOk(jObject2.getString("IsOK"));
                cResult.setMsg(jObject2.getString("Msg"));

                // Both arrays are looked up before either loop. If NoticeDetail is missing, the
                // throw comes before setLoadList, so the result carries neither list, only IsOK
                // and Msg.
                List<NoticeDeliverLoadPic> list = new ArrayList<NoticeDeliverLoadPic>();
                List<NoticeDeliverDetail> list1 = new ArrayList<NoticeDeliverDetail>();
                //加载项的部分
                JSONArray jsonArray = jObject2.getJSONArray("LoadPic");

                //内容部分
                JSONArray jsonArray1 = jObject2.getJSONArray("NoticeDetail");

                //加载项的部分
                if (jsonArray.length() != 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        nd = new NoticeDeliverLoadPic();
                        JSONObject jsonObject3 = jsonArray.getJSONObject(i);
                        nd.setNoticeId(jsonObject3.getString("NoticeID"));
                        nd.setPicTitle(jsonObject3.getString("PicTitle"));
                        nd.setPicURL(jsonObject3.getString("PicURL"));
                        list.add(nd);
                    }
                }

                cResult.setLoadList(list);

                //内容部分
                if (jsonArray1.length() != 0) {
                    for (int i = 0; i < jsonArray1.length(); i++) {
                        ndd = new NoticeDeliverDetail();
                        JSONObject jsonObject4 = jsonArray1.getJSONObject(i);
                        ndd.setNoticeId(jsonObject4.getString("NoticeID"));
                        ndd.setPublishTime(jsonObject4.getString("PublishTime"));
                        ndd.setSubject(jsonObject4.getString("Subject"));
                        ndd.setSummary(jsonObject4.getString("Summary"));
                        ndd.setTipURL(jsonObject4.getString("TipURL"));

                        list1.add(ndd);
                    }
                }

                cResult.setDetailList(list1);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return cResult;
    }

    /**
     * Reads the same NoticeDetail array as getNoticeDeliver, but under RefreshNoticeListResult. It
     * also requires ID, IsNew, IsUp, LookTimes, UpTimes and Share in every element. A single
     * element lacking one of them aborts the whole list.
     */
    public NoticeDeliver getNoticeDetail(String url) {

        NoticeDeliverDetail ndd;
        NoticeDeliver cResult = null;
        String cJson = initData(url);

        if (cJson != null) {
            cResult = new NoticeDeliver();
            try {
                JSONObject jObject1 = new JSONObject(cJson);
                JSONObject jObject2 = jObject1.getJSONObject("RefreshNoticeListResult");
                cResult.setIsOk(jObject2.getString("IsOK"));
                cResult.setMsg(jObject2.getString("Msg"));

                List<NoticeDeliverDetail> list1 = new ArrayList<NoticeDeliverDetail>();

                //内容部分
                JSONArray jsonArray1 = jObject2.getJSONArray("NoticeDetail");

                //内容部分
                if (jsonArray1.length() != 0) {
                    for (int i = 0; i < jsonArray1.length(); i++) {
                        ndd = new NoticeDeliverDetail();
                        JSONObject jsonObject4 = jsonArray1.getJSONObject(i);
                        ndd.setNoticeId(jsonObject4.getString("NoticeID"));
                        ndd.setPublishTime(jsonObject4.getString("PublishTime"));
                        ndd.setSubject(jsonObject4.getString("Subject"));
                        ndd.setSummary(jsonObject4.getString("Summary"));
                        ndd.setTipURL(jsonObject4.getString("TipURL"));
                        ndd.setId(jsonObject4.getString("ID"));
                        ndd.setIsNew(jsonObject4.getString("IsNew"));
                        ndd.setIsUp(jsonObject4.getString("IsUp"));
                        ndd.setLookTimes(jsonObject4.getString("LookTimes"));
                        ndd.setUpTimes(jsonObject4.getString("UpTimes"));
                        ndd.setShare(jsonObject4.getString("Share"));
                        list1.add(ndd);
                    }
                }

                cResult.setDetailList(list1);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return cResult;
    }

	/**
	 *
	 * decription:function for sign
	 */
	public IntegralSignInfo getIntegralSignInfoResult(String url) {
		// Same contract as getPerformanceInfoList: null only for null text. A parse failure
		// returns this object partly filled, without the LevelRank list.
		IntegralSignInfo integralSignInfo = new IntegralSignInfo();
		List<IntegralSignItem> integralSignItem_list = new ArrayList<IntegralSignItem>();
		String pJson = initData(url);
		if (pJson != null) {
			try {
				JSONObject jObject1 = new JSONObject(pJson);
				JSONObject jObject2 = jObject1.getJSONObject("GetInitInfoResult");
				integralSignInfo.setIsOk(jObject2.getString("IsOK"));
				integralSignInfo.setMsg(jObject2.getString("Msg"));
				integralSignInfo.setCurRank(jObject2.getString("CUR_RANK"));
				integralSignInfo.setIsSign(jObject2.getString("IS_SIGN"));
				integralSignInfo.setNamePicUrl(jObject2.getString("NAME_PIC_URL"));
				integralSignInfo.setLevelPicUrl(jObject2.getString("LEVEL_PIC_URL"));
				integralSignInfo.setValidMoney(jObject2.getString("VALID_MONEY"));

				JSONArray jsonArray = jObject2.getJSONArray("LevelRank");
				for (int i = 0; i < jsonArray.length(); i++) {
					IntegralSignItem integralSignItem = new IntegralSignItem();
					JSONObject jsonObject3 = jsonArray.getJSONObject(i);
					integralSignItem.setName(jsonObject3.getString("NAME"));
					integralSignItem.setRank(jsonObject3.getString("RANK"));
					integralSignItem.setSumMoney(jsonObject3.getString("SUM_MONEY"));
					integralSignItem_list.add(integralSignItem);
				}
				integralSignInfo.setIntegralSignItemList(integralSignItem_list);
				// Success returns here. The final return is reached after a JSONException, or with
				// null when nothing was fetched.
				return integralSignInfo;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else
		{
			integralSignInfo = null;
		}
		return integralSignInfo;
	}


	/**
	 *
	 * decription:function for sign
	 */
	public IntegralSignMoneyResult getIntegralSignMoneyResult(String url) {
		// Same contract as getIntegralSignInfoResult, with the wrapper GetMoneyRecordResult and
		// the lowercase array key record.
		IntegralSignMoneyResult integralSignMoneyResult = new IntegralSignMoneyResult();
		List<IntegralSignMoneyInfo> integralSignMoneyInfo_list = new ArrayList<IntegralSignMoneyInfo>();
		String pJson = initData(url);
		if (pJson != null) {
			try {
				JSONObject jObject1 = new JSONObject(pJson);
				JSONObject jObject2 = jObject1.getJSONObject("GetMoneyRecordResult");
				integralSignMoneyResult.setIsOk(jObject2.getString("IsOK"));
				integralSignMoneyResult.setMsg(jObject2.getString("Msg"));

				JSONArray jsonArray = jObject2.getJSONArray("record");
				for (int i = 0; i < jsonArray.length(); i++) {
					IntegralSignMoneyInfo integralSignMoneyInfo = new IntegralSignMoneyInfo();
					JSONObject jsonObject3 = jsonArray.getJSONObject(i);
					integralSignMoneyInfo.setTypeName(jsonObject3.getString("TypeName"));
					integralSignMoneyInfo.setDate(jsonObject3.getString("Date"));
					integralSignMoneyInfo.setMoney(jsonObject3.getString("Money"));
					integralSignMoneyInfo_list.add(integralSignMoneyInfo);
				}
				integralSignMoneyResult.setIntegralSignMoneyInfoList(integralSignMoneyInfo_list);
				return integralSignMoneyResult;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			integralSignMoneyResult = null;
		}
		return integralSignMoneyResult;
	}

	/**
	 *
	 * decription:function for bookDetail
	 */
	public BookDetailResult getbookDetailResult(String url){
		// Same contract as getIntegralSignInfoResult. This parser and getbookRecommendResult fill
		// different BookInfo setters from the same BookList key. Setters not called here are left
		// unset.
		BookDetailResult bookDetailResult= new BookDetailResult();
		List<BookInfo> bookInfo_list = new ArrayList<BookInfo>();
		String pJson = initData(url);
		if (pJson != null){
			try {
				JSONObject jObject1 = new JSONObject(pJson);
				JSONObject jObject2 = jObject1.getJSONObject("GetMyBooksResult");
				bookDetailResult.setIsOk(jObject2.getString("IsOK"));
				bookDetailResult.setMsg(jObject2.getString("Msg"));

				JSONArray jsonArray = jObject2.getJSONArray("BookList");
				for (int i = 0; i < jsonArray.length(); i++) {
					BookInfo bookInfo = new BookInfo();
					JSONObject jsonObject3 = jsonArray.getJSONObject(i);

					bookInfo.setBookId(jsonObject3.getString("ID"));
					bookInfo.setBookCoverUrl(jsonObject3.getString("COVER_URL"));
					bookInfo.setBookIsFix(jsonObject3.getString("IS_FIX"));
					bookInfo.setBookType(jsonObject3.getString("TYPE"));
					bookInfo.setTitle(jsonObject3.getString("TITLE"));
					bookInfo.setStyleFlag(jsonObject3.getString("STYLE_FLAG"));
					bookInfo.setWebUrl(jsonObject3.getString("WEB_URL"));
					bookInfo_list.add(bookInfo);
				}
				bookDetailResult.setBookInfoList(bookInfo_list);
				return bookDetailResult;
			}catch (JSONException e){
				e.printStackTrace();
			}
		}else{
			bookDetailResult = null;
		}
		return bookDetailResult;
	}

	/**
	 *
	 * decription:function for recommendBook
	 */
	public BookRecommendResult getbookRecommendResult(String url){
		// Reads a wider set of BookInfo fields than getbookDetailResult. All thirteen keys are
		// required in each BookList element.
		BookRecommendResult bookRecommendResult = new BookRecommendResult();
		List<BookInfo> bookInfo_list = new ArrayList<BookInfo>();
		String pJson = initData(url);
		if (pJson != null){
			try {
				JSONObject jObject1 = new JSONObject(pJson);
				JSONObject jObject2 = jObject1.getJSONObject("GetBooksByRecomResult");
				bookRecommendResult.setIsOk(jObject2.getString("IsOK"));
				bookRecommendResult.setMsg(jObject2.getString("Msg"));

				JSONArray jsonArray = jObject2.getJSONArray("BookList");
				for (int i = 0; i < jsonArray.length(); i++) {
					BookInfo bookInfo = new BookInfo();
					JSONObject jsonObject3 = jsonArray.getJSONObject(i);

					bookInfo.setBookId(jsonObject3.getString("ID"));
					bookInfo.setBookCoverUrl(jsonObject3.getString("COVER_URL"));
					bookInfo.setTitle(jsonObject3.getString("TITLE"));
					bookInfo.setSize(jsonObject3.getString("SIZE"));
					bookInfo.setPrice(jsonObject3.getString("PRICE"));
					bookInfo.setSummary(jsonObject3.getString("SUMMARY"));
					bookInfo.setBriefInfo(jsonObject3.getString("BRIEF_INTRO"));
					bookInfo.setAuthor(jsonObject3.getString("AUTHOR"));
					bookInfo.setPublishTime(jsonObject3.getString("PUBLISH_TIME"));
					bookInfo.setUpTiems(jsonObject3.getString("UP_TIMES"));
					bookInfo.setLookTimes(jsonObject3.getString("LOOK_TIMES"));
					bookInfo.setStyleFlag(jsonObject3.getString("STYLE_FLAG"));
					bookInfo.setWebUrl(jsonObject3.getString("WEB_URL"));
					bookInfo_list.add(bookInfo);
				}
				bookRecommendResult.setBook_recommend_list(bookInfo_list);
				return bookRecommendResult;
			}catch (JSONException e){
				e.printStackTrace();
			}
		}else{
			bookRecommendResult = null;
		}
		return bookRecommendResult;
	}
}
