package com.zentaria.iportal.utils;
import com.zentaria.iportal.bean.BookInfo;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.MicroClassQuestionsInfoForOnlineCourse;
import com.zentaria.iportal.bean.OverTimeWorkTypeInfo;
import com.zentaria.iportal.bean.OvertimeEmpBaseInfo;
import com.zentaria.iportal.life.bean.LifeWalkGPSBean;
import com.zentaria.iportal.lovereading.bean.LoveReadingActivityInfo;
import com.zentaria.iportal.lovereading.bean.LoveReadingActivityResult;
import com.zentaria.iportal.lovereading.bean.LoveReadingBannerInfo;
import com.zentaria.iportal.lovereading.bean.LoveReadingBookInfo;
import com.zentaria.iportal.lovereading.bean.LoveReadingBookResult;
import com.zentaria.iportal.lovereading.bean.LoveReadingDetailResult;
import com.zentaria.iportal.lovereading.bean.LoveReadingReadInPerson;
import com.zentaria.iportal.lovereading.bean.LoveReadingReadInPersonItem;
import com.zentaria.iportal.microclass.bean.MCCourseSerie;
import com.zentaria.iportal.microclass.bean.MCCourseSeries;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns service response text into beans. Every method follows one shape. The text goes through
 * initData, and a null from it makes the method return null. Otherwise a fresh bean is filled from
 * one wrapper object such as "GetCarGPSResult". Parse errors are printed and swallowed, so a
 * non-null result can still be only partly filled. Fields are set in order up to the first missing
 * key, since JSONObject.getString throws JSONException for an absent key.
 */
public class JsonAccount {

	//请求LifeWalk中GPS的值
	public LifeWalkGPSBean getGPSResult(String gpsResult){
		String strResult="";
		LifeWalkGPSBean lifeWalkGPSBean=null;
		// A null here makes the method return null. Any other value, even text that does not
		// parse, yields a bean.
		strResult=initData(gpsResult);
	
		if (strResult!=null) {
			lifeWalkGPSBean=new LifeWalkGPSBean();
			try {
				JSONObject jsonObject=new JSONObject(strResult);
				JSONObject jsonObject1=jsonObject.getJSONObject("GetCarGPSResult");
				
				// Latitude, Longitude and Speed are set in this order, so a response lacking Speed
				// still leaves the first two set.
				lifeWalkGPSBean.setLatitude(jsonObject1.getString("Latitude"));
				lifeWalkGPSBean.setLongitude(jsonObject1.getString("Longitude"));
				lifeWalkGPSBean.setSpeed(jsonObject1.getString("Speed"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}		
		return lifeWalkGPSBean;
	}

	/**
	 * Reads the series home page: its title, its grid size from Rows and Cols, and the SeriesList
	 * entries. Exception is caught, not only JSONException, so any runtime failure while filling
	 * the list also ends in a partial bean instead of reaching the caller.
	 */
	public MCCourseSeries getMCCourseSeries(String value) {
		String strResult="";
		MCCourseSeries mcCourseSeries=null;
		strResult=initData(value);
	
		if (strResult!=null) {
			mcCourseSeries=new MCCourseSeries();
			try {
				JSONObject jsonObject=new JSONObject(strResult);
				JSONObject jsonObject2=jsonObject.getJSONObject("GetSeriesHomeResult");
				mcCourseSeries.setIsOK(jsonObject2.getString("IsOK"));
				mcCourseSeries.setMsg(jsonObject2.getString("Msg"));
				mcCourseSeries.setSeriesName(jsonObject2.getString("Title"));
				mcCourseSeries.setRowNum(jsonObject2.getString("Rows"));
				mcCourseSeries.setColumnNum(jsonObject2.getString("Cols"));
				
				// Series already added stay in the list when a later entry fails.
				JSONArray jsonArray=jsonObject2.getJSONArray("SeriesList");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsObject=jsonArray.getJSONObject(i);
					MCCourseSerie mcCourseSerie=new MCCourseSerie();
					mcCourseSerie.setSerieId(jsObject.getString("Series_ID"));
					mcCourseSerie.setSerieName(jsObject.getString("Series_Name"));
					// The response key is spelled "Conver_URL" and must match exactly.
					mcCourseSerie.setSerieCover(jsObject.getString("Conver_URL"));
					mcCourseSeries.getSerieList().add(mcCourseSerie);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}		
		return mcCourseSeries;
	}

	/**
	 * Reads books grouped by type under "GetBooksByTypeTotalResult". MCCourseSerie serves as the
	 * group, with TypeID and TypeName as its id and name. Only JSONException is caught here, so
	 * other runtime exceptions reach the caller.
	 */
	public MCCourseSeries getMCCourses(String value) {
		String strResult="";
		MCCourseSeries mcCourseSeries=null;
		strResult=initData(value);
	
		if (strResult!=null) {
			mcCourseSeries=new MCCourseSeries();
			try {
				JSONObject jsonObject=new JSONObject(strResult);
				JSONObject jsonObject2=jsonObject.getJSONObject("GetBooksByTypeTotalResult");
				mcCourseSeries.setIsOK(jsonObject2.getString("IsOK"));
				mcCourseSeries.setMsg(jsonObject2.getString("Msg"));				
				JSONArray jsonArray=jsonObject2.getJSONArray("BookType");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject3=jsonArray.getJSONObject(i);
					MCCourseSerie mcCourseSerie=new MCCourseSerie();
					mcCourseSerie.setSerieId(jsonObject3.getString("TypeID"));
					mcCourseSerie.setSerieName(jsonObject3.getString("TypeName"));
					
					// A group is appended only after all its books parse. A failing book drops its
					// whole group, while earlier groups remain.
					JSONArray jsonArray2=jsonObject3.getJSONArray("BookList");
					for (int j = 0; j < jsonArray2.length(); j++) {
						BookInfo bookInfo=new BookInfo();
						JSONObject jsonObject4=jsonArray2.getJSONObject(j);
						bookInfo.setAuthor(jsonObject4.getString("AUTHOR"));
						bookInfo.setBookType(jsonObject4.getString("BOOK_TYPE"));
						bookInfo.setBriefInfo(jsonObject4.getString("BRIEF_INTRO"));
						bookInfo.setBookCoverUrl(jsonObject4.getString("COVER_URL"));
						bookInfo.setDownTimes(jsonObject4.getString("DOWN_TIMES"));
						bookInfo.setBookId(jsonObject4.getString("ID"));
						bookInfo.setIsDown(jsonObject4.getString("IS_DOWN"));
						bookInfo.setIsNew(jsonObject4.getString("IS_NEW"));
						bookInfo.setIsOnline(jsonObject4.getString("IS_ONLINE"));
						bookInfo.setLookTimes(jsonObject4.getString("LOOK_TIMES"));
						bookInfo.setPrice(jsonObject4.getString("PRICE"));
						bookInfo.setPublishTime(jsonObject4.getString("PUBLISH_TIME"));
						bookInfo.setShowSize(jsonObject4.getString("SIZE"));
						bookInfo.setStyleFlag(jsonObject4.getString("STYLE_FLAG"));
						bookInfo.setSummary(jsonObject4.getString("SUMMARY"));
						bookInfo.setTitle(jsonObject4.getString("TITLE"));						
						bookInfo.setType(jsonObject4.getString("TYPE"));
						bookInfo.setUpTiems(jsonObject4.getString("UP_TIMES"));
						bookInfo.setWebUrl(jsonObject4.getString("WEB_URL"));
						mcCourseSerie.getBooks().add(bookInfo);
					}					
					mcCourseSeries.getSerieList().add(mcCourseSerie);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}		
		return mcCourseSeries;
	}

	/**
	 * Reads the same book fields as getMCCourses, but from one flat BookList under
	 * "GetBooksByTypeDetailResult". The returned MCCourseSerie gets IsOK and Msg but no id or
	 * name.
	 */
	public MCCourseSerie getMCCourseSerie(String value) {
		String strResult="";
		MCCourseSerie mcCourseSerie=null;
		strResult=initData(value);
		
		if (strResult!=null) {
			mcCourseSerie=new MCCourseSerie();
			try {
				JSONObject jsonObject=new JSONObject(strResult);
				JSONObject jsonObject2=jsonObject.getJSONObject("GetBooksByTypeDetailResult");
				mcCourseSerie.setIsOK(jsonObject2.getString("IsOK"));
				mcCourseSerie.setMsg(jsonObject2.getString("Msg"));				
				JSONArray jsonArray2=jsonObject2.getJSONArray("BookList");
				for (int j = 0; j < jsonArray2.length(); j++) {
					JSONObject jsonObject3=jsonArray2.getJSONObject(j);
					BookInfo bookInfo=new BookInfo();
					bookInfo.setAuthor(jsonObject3.getString("AUTHOR"));
					bookInfo.setBookType(jsonObject3.getString("BOOK_TYPE"));
					bookInfo.setBriefInfo(jsonObject3.getString("BRIEF_INTRO"));
					bookInfo.setBookCoverUrl(jsonObject3.getString("COVER_URL"));
					bookInfo.setDownTimes(jsonObject3.getString("DOWN_TIMES"));
					bookInfo.setBookId(jsonObject3.getString("ID"));
					bookInfo.setIsDown(jsonObject3.getString("IS_DOWN"));
					bookInfo.setIsNew(jsonObject3.getString("IS_NEW"));
					bookInfo.setIsOnline(jsonObject3.getString("IS_ONLINE"));
					bookInfo.setLookTimes(jsonObject3.getString("LOOK_TIMES"));
					bookInfo.setPrice(jsonObject3.getString("PRICE"));
					bookInfo.setPublishTime(jsonObject3.getString("PUBLISH_TIME"));
					bookInfo.setShowSize(jsonObject3.getString("SIZE"));
					bookInfo.setStyleFlag(jsonObject3.getString("STYLE_FLAG"));
					bookInfo.setSummary(jsonObject3.getString("SUMMARY"));
					bookInfo.setTitle(jsonObject3.getString("TITLE"));						
					bookInfo.setType(jsonObject3.getString("TYPE"));
					bookInfo.setUpTiems(jsonObject3.getString("UP_TIMES"));
					bookInfo.setWebUrl(jsonObject3.getString("WEB_URL"));
					mcCourseSerie.getBooks().add(bookInfo);
				}					
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}		
		return mcCourseSerie;
	}

	/**
	 * Builds a test with its topics and each topic's answers.
	 */
	public MicroClassQuestionsInfoForOnlineCourse getQuestionsInfoForOnlineCourse(String address) {

		// 从返回的Json中获取对应的返回需要的结果
		String strResult = "";
		MicroClassQuestionsInfoForOnlineCourse microClassQuestionsInfoForOnlineCourse = null;
		strResult = initData(address);
		if (strResult != null) {
			microClassQuestionsInfoForOnlineCourse = new MicroClassQuestionsInfoForOnlineCourse();
			ArrayList<MicroClassQuestionsInfoForOnlineCourse.TopicList> topicLists = new ArrayList<MicroClassQuestionsInfoForOnlineCourse.TopicList>();


			try {
				JSONObject jsonObject = new JSONObject(strResult);
				JSONObject jsonObject2 = jsonObject.getJSONObject("GetTestsResult");
				microClassQuestionsInfoForOnlineCourse.setIsOk(jsonObject2.getString("IsOK"));
				microClassQuestionsInfoForOnlineCourse.setMsg(jsonObject2.getString("Msg"));
				microClassQuestionsInfoForOnlineCourse.setLimitSeconds(jsonObject2.getString("limit_seconds"));
				microClassQuestionsInfoForOnlineCourse.setTestId(jsonObject2.getString("test_id"));
				microClassQuestionsInfoForOnlineCourse.setTestName(jsonObject2.getString("test_name"));
				microClassQuestionsInfoForOnlineCourse.setTopicQty(jsonObject2.getString("topic_qty"));

				JSONArray jArray = jsonObject2.getJSONArray("topic_list");
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jsonObject3 = jArray.getJSONObject(i);
					// TopicList and AnswerList are inner classes, so each instance is created
					// through the outer bean.
					MicroClassQuestionsInfoForOnlineCourse.TopicList topicList = microClassQuestionsInfoForOnlineCourse.new TopicList();
					topicList.setPicUrl(jsonObject3.getString("pic_url"));
					topicList.setTitle(jsonObject3.getString("title"));
					topicList.setTopicId(jsonObject3.getString("topic_id"));
                    // Every topic is marked single_choice whatever the response holds, since no
                    // type field is read from the JSON.
                    topicList.setTopicType("single_choice");

					JSONArray jArray2 = jsonObject3.getJSONArray("answer_list");
					ArrayList<MicroClassQuestionsInfoForOnlineCourse.AnswerList> answerLists = new ArrayList<MicroClassQuestionsInfoForOnlineCourse.AnswerList>();
					for(int j=0;j<jArray2.length();j++){
						JSONObject jsonObject4 = jArray2.getJSONObject(j);
						MicroClassQuestionsInfoForOnlineCourse.AnswerList answerList = microClassQuestionsInfoForOnlineCourse.new AnswerList();
						answerList.setDesc(jsonObject4.getString("desc"));
						answerList.setId(jsonObject4.getString("id"));
						// The order value is passed through Util.numberString2CharSequence, so the
						// raw string is not what gets stored.
						answerList.setOrder(Util.numberString2CharSequence(jsonObject4.getString("order")));
						answerList.setPicUrl(jsonObject4.getString("pic_url"));
						answerList.setScore(jsonObject4.getString("score"));

						answerLists.add(answerList);
					}
					topicList.setAnswerList(answerLists);
					topicLists.add(topicList);
				}

				// The topic list is handed over only after every topic and answer parses. Any
				// failure leaves it unset, while the header fields read earlier stay filled.
				microClassQuestionsInfoForOnlineCourse.setTopicList(topicLists);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return microClassQuestionsInfoForOnlineCourse;
	}

    /**
     * Reads the home banners. Each entry passes LINK_URL, PIC_URL and ID to setBannerDetail in
     * that order.
     */
    public LoveReadingBannerInfo getLoveReadingBanner(String address) {

        // 从返回的Json中获取对应的返回需要的结果
        String strResult = "";
        LoveReadingBannerInfo loveReadingBannerInfo = null;
        strResult = initData(address);
        if (strResult != null) {
            loveReadingBannerInfo = new LoveReadingBannerInfo();
            List<LoveReadingBannerInfo.BannerDetail> bannerDetails = new ArrayList<LoveReadingBannerInfo.BannerDetail>();

            try {
                JSONObject jsonObject = new JSONObject(strResult);
                JSONObject jsonObject2 = jsonObject.getJSONObject("GetHomeBannerResult");
                loveReadingBannerInfo.setIsOk(jsonObject2.getString("IsOK"));
                loveReadingBannerInfo.setMsg(jsonObject2.getString("Msg"));

                // When IsOK is "0" the BannerDetail array is not read, so a failure reply without
                // that array still parses. The details list is then never set.
                if (!loveReadingBannerInfo.getIsOk().equals("0")) {

                    JSONArray jArray = jsonObject2.getJSONArray("BannerDetail");
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jsonObject3 = jArray.getJSONObject(i);
                        LoveReadingBannerInfo.BannerDetail bannerDetail = loveReadingBannerInfo.new BannerDetail();
                        bannerDetail.setBannerDetail(jsonObject3.getString("LINK_URL"), jsonObject3.getString("PIC_URL"), jsonObject3.getString("ID"));
                        bannerDetails.add(bannerDetail);
                    }
                    loveReadingBannerInfo.setBannerDetails(bannerDetails);
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return loveReadingBannerInfo;
    }

    /**
     * The array key is "BookTypeList", but each entry is read as one book from BookID, BookTitle,
     * BookTypeID, BookURL and BookPic.
     */
    public LoveReadingBookResult getLoveReadingBookResult(String address) {

        // 从返回的Json中获取对应的返回需要的结果
        String strResult = "";
        LoveReadingBookResult loveReadingResult = null;
        strResult = initData(address);
        if (strResult != null) {
            loveReadingResult = new LoveReadingBookResult();


            try {
                JSONObject jsonObject = new JSONObject(strResult);
                JSONObject jsonObject2 = jsonObject.getJSONObject("GetHomeBooksResult");
                loveReadingResult.setIsOk(jsonObject2.getString("IsOK"));
                loveReadingResult.setMsg(jsonObject2.getString("Msg"));
                List<LoveReadingBookInfo> bookInfos = new ArrayList<LoveReadingBookInfo>();

                JSONArray jArray = jsonObject2.getJSONArray("BookTypeList");
                for (int i = 0; i < jArray.length(); i++) {

                    LoveReadingBookInfo loveReadingBookInfo = new LoveReadingBookInfo();
                    JSONObject jsonObject3 = jArray.getJSONObject(i);
                    loveReadingBookInfo.setBookId(jsonObject3.getString("BookID"));
                    loveReadingBookInfo.setBookTitle(jsonObject3.getString("BookTitle"));
                    loveReadingBookInfo.setBookTypeId(jsonObject3.getString("BookTypeID"));
                    loveReadingBookInfo.setBookUrl(jsonObject3.getString("BookURL"));
                    loveReadingBookInfo.setBoolPic(jsonObject3.getString("BookPic"));
                    bookInfos.add(loveReadingBookInfo);
                }
                // Set only after all entries parse. Since Exception is caught, any failure leaves
                // the list unset.
                loveReadingResult.setLoveReadingBookInfoList(bookInfos);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return loveReadingResult;
    }

    /**
     * Unlike the other methods, the bean here is created before initData runs. It is replaced by
     * null only when initData returns null.
     */
    public LoveReadingActivityResult getloveReadingActivityResult(String address) {

        LoveReadingActivityResult loveReadingActivityResult = new LoveReadingActivityResult();
        String strResult = "";
        strResult = initData(address);
        if (strResult != null) {
            try {
                JSONObject jsonObject0 = new JSONObject(strResult);
                JSONObject jsonObject = jsonObject0.getJSONObject("GetActivityListResult");
                loveReadingActivityResult.setIsOk(jsonObject.getString("IsOK"));
                loveReadingActivityResult.setMsg(jsonObject.getString("Msg"));
                JSONArray lArray = jsonObject.getJSONArray("ActivityList");
                List<LoveReadingActivityInfo> loveReadingActivityInfos = new ArrayList<LoveReadingActivityInfo>();
                for (int i = 0; i < lArray.length(); i++) {

                    JSONObject jObject1 = lArray.getJSONObject(i);
                    LoveReadingActivityInfo loveReadingActivityInfo = new LoveReadingActivityInfo();
                    loveReadingActivityInfo.setBannerPic(jObject1.getString("Banner_Pic"));
                    loveReadingActivityInfo.setBannerTitle(jObject1.getString("Banner_Title"));
                    loveReadingActivityInfo.setBannerUrl(jObject1.getString("Banner_URL"));
                    loveReadingActivityInfo.setPublishDate(jObject1.getString("Publish_Date"));

                    JSONArray jArray = jObject1.getJSONArray("DetailList");
                    List<LoveReadingDetailResult> loveReadingDetailResults = new ArrayList<LoveReadingDetailResult>();
                    for (int j = 0; j < jArray.length(); j++) {
                        JSONObject jObject2 = jArray.getJSONObject(j);
                        LoveReadingDetailResult loveReadingDetailResult = new LoveReadingDetailResult();
                        loveReadingDetailResult.setActivityTitle(jObject2.getString("Activity_Title"));
                        loveReadingDetailResult.setActivityUrl(jObject2.getString("Activity_URL"));
                        loveReadingDetailResult.setPicUrl(jObject2.getString("Pic_URL"));
                        loveReadingDetailResults.add(loveReadingDetailResult);
                    }
                    loveReadingActivityInfo.setLoveReadingDetailResults(loveReadingDetailResults);
                    loveReadingActivityInfos.add(loveReadingActivityInfo);
                    // The same list object is set again on every pass. So the bean holds the
                    // activities completed before a failure, and an empty ActivityList means the
                    // list is never set.
                    loveReadingActivityResult.setLoveReadingActivityInfo_list(loveReadingActivityInfos);
                }


            } catch (JSONException e) {
                e.printStackTrace();

            }
        } else {
            loveReadingActivityResult = null;

        }
        return loveReadingActivityResult;
    }

    /**
     * Reads the child reading list.
     */
    public LoveReadingReadInPerson getReadInPersonBookResult(String address) {

        // 从返回的Json中获取对应的返回需要的结果
        String strResult = "";
        LoveReadingReadInPerson loveReadingReadInPerson = null;
        strResult = initData(address);
        if (strResult != null) {
            loveReadingReadInPerson = new LoveReadingReadInPerson();


            try {
                JSONObject jsonObject = new JSONObject(strResult);
                JSONObject jsonObject2 = jsonObject.getJSONObject("GetChildReadListResult");
                loveReadingReadInPerson.setIsOk(jsonObject2.getString("IsOK"));
                loveReadingReadInPerson.setMsg(jsonObject2.getString("Msg"));
                List<LoveReadingReadInPersonItem> readInPersonItems = new ArrayList<LoveReadingReadInPersonItem>();
                JSONArray jArray = jsonObject2.getJSONArray("ChildrenBookList");
                for (int i = 0; i < jArray.length(); i++) {
                    LoveReadingReadInPersonItem loveReadingReadInPersonItem = new LoveReadingReadInPersonItem();
                    JSONObject jsonObject3 = jArray.getJSONObject(i);
                    loveReadingReadInPersonItem.setBookName(jsonObject3.getString("Book_Name"));
                    loveReadingReadInPersonItem.setBookSummary(jsonObject3.getString("Book_Summary"));
                    loveReadingReadInPersonItem.setBuyUrl(jsonObject3.getString("Buy_URL"));
                    loveReadingReadInPersonItem.setIsBuy(jsonObject3.getString("Is_Buy"));
                    loveReadingReadInPersonItem.setIsListen(jsonObject3.getString("Is_Listen"));
                    loveReadingReadInPersonItem.setListenUrl(jsonObject3.getString("Listen_URL"));
                    loveReadingReadInPersonItem.setPicUrl(jsonObject3.getString("Pic_URL"));
                    readInPersonItems.add(loveReadingReadInPersonItem);
                }
                // Set only after every entry parses. Any Exception leaves the items unset, while
                // IsOK and Msg stay filled.
                loveReadingReadInPerson.setLoveReadingReadInPersonItems(readInPersonItems);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return loveReadingReadInPerson;
    }

    /**
     * Reads an employee's base data for overtime. Only JSONException is caught. ChuDept and ZuDept
     * fill the IsChuDeptSign and IsZuDeptSign fields.
     */
    public OvertimeEmpBaseInfo getBaseInfo(String address) {

        // 从返回的Json中获取对应的返回需要的结果
        String strResult = "";
        OvertimeEmpBaseInfo overtimeBaseInfo = null;
        strResult = initData(address);
        if (strResult != null) {
            overtimeBaseInfo = new OvertimeEmpBaseInfo();

            try {
                JSONObject jsonObject = new JSONObject(strResult);
                JSONObject jsonObject1 = jsonObject.getJSONObject("GetPublicEmpBaseInfoResult");

                overtimeBaseInfo.setIsOk(jsonObject1.getString("IsOK"));
                overtimeBaseInfo.setMsg(jsonObject1.getString("Msg"));
                overtimeBaseInfo.setEmpNo(jsonObject1.getString("EmpNo"));
                overtimeBaseInfo.setEmpName(jsonObject1.getString("EmpName"));
                overtimeBaseInfo.setDeptId(jsonObject1.getString("DeptId"));
                overtimeBaseInfo.setDeptName(jsonObject1.getString("DeptName"));
                overtimeBaseInfo.setPostLevel(jsonObject1.getString("PostLevel"));
                overtimeBaseInfo.setSupportDept(jsonObject1.getString("SupportDept"));

                overtimeBaseInfo.setOverType(jsonObject1.getString("OverType"));
                overtimeBaseInfo.setIsChuDeptSign(jsonObject1.getString("ChuDept"));
                overtimeBaseInfo.setIsZuDeptSign(jsonObject1.getString("ZuDept"));
                overtimeBaseInfo.setTotalHours(jsonObject1.getString("TotalHours"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return overtimeBaseInfo;
    }

    /**
     * Reads one work date's settings. Several keys map to differently named fields: DateTypeID to
     * TimeTypeCode, WorkTimeCode to WorkTimeType, LimitHours to DayLimits, and MLimitHours to
     * MonthLimits. Three start times but only two end times are read.
     */
    public OverTimeWorkTypeInfo getOverTimeTypeInfo(String address) {

        // 从返回的Json中获取对应的返回需要的结果
        String strResult = "";
        OverTimeWorkTypeInfo overtimeWorkTypeInfo = null;
        strResult = initData(address);
        if (strResult != null) {
            overtimeWorkTypeInfo = new OverTimeWorkTypeInfo();

            try {
                JSONObject jsonObject = new JSONObject(strResult);
                JSONObject jsonObject1 = jsonObject.getJSONObject("GetWorkDateInfoResult");

                overtimeWorkTypeInfo.setIsOk(jsonObject1.getString("IsOK"));
                overtimeWorkTypeInfo.setMsg(jsonObject1.getString("Msg"));
                overtimeWorkTypeInfo.setTimeTypeCode(jsonObject1.getString("DateTypeID"));
                overtimeWorkTypeInfo.setDateType(jsonObject1.getString("DateType"));
                overtimeWorkTypeInfo.setWorkTimeType(jsonObject1.getString("WorkTimeCode"));
                overtimeWorkTypeInfo.setIsProject(jsonObject1.getString("IsProject"));
                overtimeWorkTypeInfo.setSalaryType(jsonObject1.getString("SalaryType"));

                overtimeWorkTypeInfo.setStartTime1(jsonObject1.getString("StartTime1"));
                overtimeWorkTypeInfo.setEndTime1(jsonObject1.getString("EndTime1"));
                overtimeWorkTypeInfo.setStartTime2(jsonObject1.getString("StartTime2"));
                overtimeWorkTypeInfo.setEndTime2(jsonObject1.getString("EndTime2"));
                overtimeWorkTypeInfo.setStartTime3(jsonObject1.getString("StartTime3"));
                overtimeWorkTypeInfo.setDayLimits(jsonObject1.getString("LimitHours"));
                overtimeWorkTypeInfo.setMonthLimits(jsonObject1.getString("MLimitHours"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return overtimeWorkTypeInfo;
    }

    /**
     * Reads only IsOK and Msg from the overtime submit reply. A missing Msg still leaves IsOK set.
     */
    public CommonResult getOverTimeBackResult(String address) {

        // 从返回的Json中获取对应的返回需要的结果
        String strResult = "";
        CommonResult commonResult = null;
        strResult = initData(address);
        if (strResult != null) {
            commonResult = new CommonResult();
            try {
                JSONObject jsonObject = new JSONObject(strResult);
                JSONObject jsonObject2 = jsonObject.getJSONObject("SubmitSaveOverTimeResult");
                commonResult.setIsOk(jsonObject2.getString("IsOK"));
                commonResult.setMsg(jsonObject2.getString("Msg"));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return commonResult;
    }

}
