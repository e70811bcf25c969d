package com.zentaria.iportal.utils;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.bean.BookInfo;
import com.zentaria.iportal.bean.CheckMountGuard;
import com.zentaria.iportal.bean.CheckMountGuardDeptInfo;
import com.zentaria.iportal.bean.CheckMountGuardLineInfo;
import com.zentaria.iportal.bean.CheckMountGuardStationInfo;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GetNewsList;
import com.zentaria.iportal.bean.HappyTiemStandardList;
import com.zentaria.iportal.bean.HappyTimeTestGetResult;
import com.zentaria.iportal.bean.HappyTimeTitleList;
import com.zentaria.iportal.bean.HappyTimeTitleListInfo;
import com.zentaria.iportal.bean.HappyTimeWisdomRingResult;
import com.zentaria.iportal.bean.RewardDetail;
import com.zentaria.iportal.bean.RewardInfoResult;
import com.zentaria.iportal.bean.ShareInfo;
import com.zentaria.iportal.bean.SimpleKeyValue;
import com.zentaria.iportal.food.bean.Order;
import com.zentaria.iportal.food.bean.OrderChange;
import com.zentaria.iportal.food.bean.OrderListResult;
import com.zentaria.iportal.life.bean.ReturnBoxInfoResult;
import com.zentaria.iportal.life.bean.ShoeCaseInfo;
import com.zentaria.iportal.microclass.bean.MCCourseSerie;
import com.zentaria.iportal.microclass.bean.MCCourseSeries;
import com.zentaria.iportal.send.blessings.bean.GetThemeBGInfoResult;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理返回的数据
 */
public class ResponseParser {


    /**
     * 检测是否首次登录
     * 
     * @return CommonResult 返回类型
     */
    public CommonResult parseCheckFirstLogin(String result) {
        // Stays null only when requestRaw gives null; a missing CheckIsFirstLoginResult, IsOK or
        // Msg returns a result holding the fields read so far.
        CommonResult commonResult = null;
        JSONObject key = null;
        String s = requestRaw(result);
        if (s != null) {
            commonResult = new CommonResult();
            try {
                key = new JSONObject(s);
                // IsOK and Msg sit inside a CheckIsFirstLoginResult object, so the variable is
                // rebound to that inner object before reading them.
                key = key.getJSONObject("CheckIsFirstLoginResult");
                commonResult.setIsOk(key.getString("IsOK"));
                commonResult.setMsg(key.getString("Msg"));
            } catch (JSONException e) {

                e.printStackTrace();
            }
        }
        return commonResult;
    }
    
    public GetNewsList parseNewsList3(String result) {
        GetNewsList getNewsList = null;
        String s = requestRaw(result);
        if (s != null) {
            // fastjson binds the whole text here with no try block, so a binding error reaches the
            // caller; requestRaw giving null returns null.
            getNewsList = JSON.parseObject(s, GetNewsList.class);
        }
        return getNewsList;
    }

    /**
     * Returns null only when requestRaw gives null. The sections are read in the order station,
     * salary, line, and each is attached only after its loop ends, so a missing key keeps the
     * sections already attached and drops the rest.
     */
    public CheckMountGuard parseMountGuard(String result) {
        CheckMountGuard checkMountGuard = null;
        String s = requestRaw(result);
        if (s != null) {
            checkMountGuard = new CheckMountGuard();
            try {
                JSONObject jsonObject = new JSONObject(s);
                JSONObject data = jsonObject.getJSONObject("GetEmpStationInfoResult");
                checkMountGuard.setIsOk(data.getString("IsOK"));
                checkMountGuard.setMsg(data.getString("Msg"));
                CheckMountGuardDeptInfo checkMountGuardDeptInfo = new CheckMountGuardDeptInfo();
                CheckMountGuardLineInfo checkMountGuardLineInfo = new CheckMountGuardLineInfo();
                CheckMountGuardStationInfo checkMountGuardStationInfo = new CheckMountGuardStationInfo();
                JSONArray ArrageStationInfo = data.getJSONArray("ArrageStationInfo");
                if (ArrageStationInfo != null) {
                    for (int i = 0; i < ArrageStationInfo.length(); i++) {
                        JSONObject jsonObject1 = ArrageStationInfo.getJSONObject(i);
                        checkMountGuardStationInfo.setStationName(jsonObject1.getString("StationName"));
                        checkMountGuardStationInfo.setKeyStation(jsonObject1.getString("KeyStation"));
                        checkMountGuardStationInfo.setWorkSiteMatching(jsonObject1.getString("StationMatch"));
                        checkMountGuardStationInfo.setSkillLevel(jsonObject1.getString("SkillLevel"));
                        checkMountGuardStationInfo.setRainingFlag(jsonObject1.getString("TrainFlag"));
                        checkMountGuardStationInfo.setTrainingCycleTime(jsonObject1.getString("TrainCycle"));
                    }
                    checkMountGuard.setCheckMountGuardStationInfo(checkMountGuardStationInfo);
                }
                JSONArray KeyStationSalaryInfo = data.getJSONArray("KeyStationSalaryInfo");
                if (KeyStationSalaryInfo != null) {
                    for (int i = 0; i < KeyStationSalaryInfo.length(); i++) {
                        JSONObject jsonObject1 = KeyStationSalaryInfo.getJSONObject(i);
                        checkMountGuardDeptInfo.setExceptionType(jsonObject1.getString("ExceptionType"));
                        checkMountGuardDeptInfo.setExceptionReason(jsonObject1.getString("ExceptionDesc"));
                        checkMountGuardDeptInfo.setAffirmStation(jsonObject1.getString("ConfirmStatus"));
                        checkMountGuardDeptInfo.setWhetherHavePay(jsonObject1.getString("IsSalary"));
                    }
                    checkMountGuard.setCheckMountGuardDeptInfo(checkMountGuardDeptInfo);
                }
                JSONArray LineInfo = data.getJSONArray("LineInfo");
                if (LineInfo != null) {
                    for (int i = 0; i < LineInfo.length(); i++) {
                        JSONObject jsonObject1 = LineInfo.getJSONObject(i);
                        checkMountGuardLineInfo.setLineName(jsonObject1.getString("LineName"));
                        checkMountGuardLineInfo.setHaveMoney(jsonObject1.getString("HaveMoney"));
                        checkMountGuardLineInfo.setFloorName(jsonObject1.getString("FloorName"));
                        checkMountGuardLineInfo.setMfgProcess(jsonObject1.getString("MFGProcess"));
                        checkMountGuardLineInfo.setPreLine(jsonObject1.getString("PreLine"));
                        checkMountGuardLineInfo.setLineType(jsonObject1.getString("LineType"));
                    }
                    checkMountGuard.setCheckMountGuardLineInfo(checkMountGuardLineInfo);
                }
            } catch (JSONException e) {

                e.printStackTrace();
            }
        }
        return checkMountGuard;
    }
    
    public HappyTimeTestGetResult parseTestResult(String result) {
        // Created up front and nulled only when requestRaw gives null, so a parse failure still
        // returns this instance with the header fields read so far.
        HappyTimeTestGetResult HappyTimeTestGetResult = new HappyTimeTestGetResult();
        List<HappyTiemStandardList> list = new ArrayList<HappyTiemStandardList>();
        String s = requestRaw(result);
        if (s != null) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                JSONObject jsonObject2 = jsonObject.getJSONObject("GetTestResultResult");
                HappyTimeTestGetResult.setIsOk(jsonObject2.getString("IsOK"));
                HappyTimeTestGetResult.setMsg(jsonObject2.getString("Msg"));
                HappyTimeTestGetResult.setResReport(jsonObject2.getString("res_report"));
                HappyTimeTestGetResult.setServerIp(jsonObject2.getString("SERVER_IP"));
                HappyTimeTestGetResult.setResDetail(jsonObject2.getString("res_detail"));
                HappyTimeTestGetResult.setUserNo(jsonObject2.getString("user_no"));
                JSONArray testlibrary = jsonObject2.getJSONArray("standard_list");
                for (int i = 0; i < testlibrary.length(); i++) {
                    HappyTiemStandardList HappyTiemStandardList = new HappyTiemStandardList();
                    JSONObject jsonObject3 = testlibrary.getJSONObject(i);
                    HappyTiemStandardList.setMaxScore(jsonObject3.getString("max_score"));
                    HappyTiemStandardList.setMinScore(jsonObject3.getString("min_score"));
                    HappyTiemStandardList.setRes(jsonObject3.getString("res"));
                    list.add(HappyTiemStandardList);
                }
                // The list is attached only after every entry parses, so a failure in any entry
                // leaves it unset even though earlier entries were read.
                HappyTimeTestGetResult.setHappyTiemStandardList(list);
            } catch (JSONException e) {

                e.printStackTrace();
            }
        } else {
            HappyTimeTestGetResult = null;
        }
        return HappyTimeTestGetResult;
    }
    
    /**
     * Title, Rows and Cols are all read as strings; a missing key or SeriesList stops parsing and
     * keeps what was set before it.
     */
    public MCCourseSeries parseSeriesHome(String result) {
        MCCourseSeries courseSeries = null;
        String s = requestRaw(result);
        if (s != null) {
            courseSeries = new MCCourseSeries();
            try {
                JSONObject jsonObject = new JSONObject(s);
                JSONObject jsonObject2 = jsonObject.getJSONObject("GetSeriesHomeResult");
                courseSeries.setIsOK(jsonObject2.getString("IsOK"));
                courseSeries.setMsg(jsonObject2.getString("Msg"));
                courseSeries.setSeriesName(jsonObject2.getString("Title"));
                courseSeries.setRowNum(jsonObject2.getString("Rows"));
                courseSeries.setColumnNum(jsonObject2.getString("Cols"));
                JSONArray seriesList = jsonObject2.getJSONArray("SeriesList");
                for (int i = 0; i < seriesList.length(); i++) {
                    JSONObject jsonObject3 = seriesList.getJSONObject(i);
                    MCCourseSerie courseSerie = new MCCourseSerie();
                    courseSerie.setSerieId(jsonObject3.getString("Series_ID"));
                    courseSerie.setSerieName(jsonObject3.getString("Series_Name"));
                    courseSerie.setSerieCover(jsonObject3.getString("Conver_URL"));
                    // Entries are appended one at a time, so after a failure the series keeps
                    // every entry read before it.
                    courseSeries.getSerieList().add(courseSerie);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return courseSeries;
    }

    /**
     * Every header key and the List array are required; the first missing one stops parsing, and
     * the order keeps the fields set before it.
     */
    public Order parseOrder(String result) {
        Order order = null;
        String s = requestRaw(result);
        if (s != null) {
            order = new Order();
            try {
                JSONObject jsonObject = new JSONObject(s);
                JSONObject jsonObject2 = jsonObject.getJSONObject("GetOrderResult");
                order.setIsOk(jsonObject2.getString("IsOK"));
                order.setMsg(jsonObject2.getString("Msg"));
                order.setContent(jsonObject2.getString("Descn"));
                order.setCost(jsonObject2.getString("Cost"));
                order.setOrderNO(jsonObject2.getString("OrderNO"));
                order.setStatus(jsonObject2.getString("Status"));
                order.setTime(jsonObject2.getString("Time"));
                order.setTheme(jsonObject2.getString("Title"));
                order.setType(jsonObject2.getString("Type"));
                order.setAliPayNo(jsonObject2.getString("PayNO"));
                order.setPhone(jsonObject2.getString("Tel"));
                JSONArray list = jsonObject2.getJSONArray("List");
                List<OrderChange> orderChange = new ArrayList<OrderChange>();
                for (int i = 0; i < list.length(); i++) {
                    // An element of List that is not a JSON object raises ClassCastException,
                    // which is not caught here.
                    JSONObject tempJson = (JSONObject)list.get(i);
                    OrderChange change = new OrderChange();
                    change.setDescn(tempJson.getString("Cont"));
                    change.setTime(tempJson.getString("Time"));
                    orderChange.add(change);
                }
                // Set only after every change entry parses; a missing List or a bad entry returns
                // the order with its header fields and no changes.
                order.setOrderChanges(orderChange);
            } catch (JSONException e) {

                e.printStackTrace();
            }
        }
        return order;
    }

    /**
     * 获取归还鞋箱数据，解析失败时返回 null
     */
    public ReturnBoxInfoResult parseReturnBoxInfo(String result) {
        ReturnBoxInfoResult returnBoxInfoResult = null;
        String s = requestRaw(result);
        if (s != null) {
            // Filled in a separate local so that returnBoxInfoResult stays null until the last
            // step has succeeded.
            ReturnBoxInfoResult parsed = new ReturnBoxInfoResult();
            try {
                JSONObject jsonObject = new JSONObject(s);
                JSONObject jsonObject1 = jsonObject.getJSONObject("GetShoeBoxReturntInfoResult");
                parsed.setIsOk(jsonObject1.getString("IsOK"));
                parsed.setMsg(jsonObject1.getString("Msg"));
                parsed.setEmp_no(jsonObject1.getString("strEmpNO"));
                parsed.setGate_site(jsonObject1.getString("strInOutGate"));
                parsed.setWork_area(jsonObject1.getString("strWorkArea"));
                JSONArray ShoeBoxCodeList = jsonObject1.getJSONArray("ShoeBoxCodeList");
                List<ShoeCaseInfo> shoeCaseInfos = new ArrayList<ShoeCaseInfo>();
                // Every box entry needs both strShoeBoxID and strShoeBox_Area; one missing key
                // makes the whole method return null.
                for (int i = 0; i < ShoeBoxCodeList.length(); i++) {
                    JSONObject jsonObject2 = ShoeBoxCodeList.getJSONObject(i);
                    ShoeCaseInfo shoeCaseInfo = new ShoeCaseInfo();
                    shoeCaseInfo.setShoeCaseNo(jsonObject2.getString("strShoeBoxID"));
                    shoeCaseInfo.setShoeCaseArea(jsonObject2.getString("strShoeBox_Area"));
                    shoeCaseInfos.add(shoeCaseInfo);
                }
                parsed.setShoeBoxList(shoeCaseInfos);
                JSONArray ShoeBoxReturntType = jsonObject1.getJSONArray("ShoeBoxReturntType");
                List<SimpleKeyValue> simpleKeyValues = new ArrayList<SimpleKeyValue>();
                // Each return type entry needs ID and VAL; one missing key makes the whole method
                // return null.
                for (int i = 0; i < ShoeBoxReturntType.length(); i++) {
                    JSONObject jsonObject2 =
                            ShoeBoxReturntType.getJSONObject(i);
                    SimpleKeyValue simpleKeyValue = new SimpleKeyValue();
                    simpleKeyValue.setKey(jsonObject2.getString("ID"));
                    simpleKeyValue.setValue(jsonObject2.getString("VAL"));
                    simpleKeyValues.add(simpleKeyValue);
                }
                parsed.setReturnTypeList(simpleKeyValues);
                // The result is published only after every field and both lists have parsed, so a
                // failure at any step leaves the method returning null instead of a half-filled
                // object.
                returnBoxInfoResult = parsed;
            } catch (JSONException e) {

                e.printStackTrace();
            }
        }
        return returnBoxInfoResult;
    }
    
    public HappyTimeWisdomRingResult parseWisdomRingResult(String result) {
        String s = requestRaw(result);
        HappyTimeWisdomRingResult happyTimeWisdomRingResult = null;
        if (s != null) {
            try {
                // Created inside the try but before parsing, so any non-null text yields a
                // non-null result, even text that is not JSON; fields read before a failure stay
                // set.
                happyTimeWisdomRingResult = new HappyTimeWisdomRingResult();
                JSONObject jsonObject = new JSONObject(s);
                jsonObject = jsonObject.getJSONObject("GetRingResultResult");
                happyTimeWisdomRingResult.setIsOk(jsonObject.getString("IsOK"));
                happyTimeWisdomRingResult.setMsg(jsonObject.getString("Msg"));
                happyTimeWisdomRingResult.setResult(jsonObject.getString("result"));
                happyTimeWisdomRingResult.setNum(jsonObject.getString("num"));
                happyTimeWisdomRingResult.setRewardPic(jsonObject.getString("reward_pic"));
                happyTimeWisdomRingResult.setRewardType(jsonObject.getString("reward_type"));
               } catch (JSONException e) {

                e.printStackTrace();
            }
        }
        return happyTimeWisdomRingResult;
    }
    public CommonResult parsePreAddCost(String result) {
        String s = requestRaw(result);
        CommonResult commonResult = null;
        if (s != null) {
            commonResult = new CommonResult();
            try {
                JSONObject jsonObject = new JSONObject(s);
                JSONObject jsonObject1 = jsonObject.getJSONObject("PreAddCostResult");
                commonResult.setIsOk(jsonObject1.getString("IsOK"));
                commonResult.setMsg(jsonObject1.getString("Msg"));
                // NextAction is required; when it is missing the exception comes after IsOK and
                // Msg are set, so the returned result has those two and no next action.
                commonResult.setNextAction(jsonObject1.getString("NextAction"));
            } catch (JSONException e) {

                e.printStackTrace();
            }
        }
        return commonResult;
    }

    /**
     * All six keys are required; the first missing one stops parsing, and the result keeps the
     * fields set before it.
     */
    public ShareInfo parseShareInfo(String result) {
        String s = requestRaw(result);
        ShareInfo shareInfo = null;
        if (s != null) {
            shareInfo = new ShareInfo();
            try {
                JSONObject jsonObject = new JSONObject(s);
                JSONObject jsonObject1 = jsonObject.getJSONObject("GetShareInfoResult");
                shareInfo.setIsOk(jsonObject1.getString("IsOK"));
                shareInfo.setMsg(jsonObject1.getString("Msg"));
                shareInfo.setContent(jsonObject1.getString("Content"));
                shareInfo.setIconURL(jsonObject1.getString("IconURL"));
                shareInfo.setPageURL(jsonObject1.getString("PageURL"));
                shareInfo.setTitle(jsonObject1.getString("Title"));
            } catch (JSONException e) {

                e.printStackTrace();
            }
        }
        return shareInfo;
    }

    public CommonResult parseSetPassword(String result) {
        String s = requestRaw(result);
        CommonResult commonResult = null;
        if (s != null) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                // Created only after the text parses as JSON. Text that is not JSON returns null,
                // while a missing SetPWDNewResult, IsOK or Msg returns an empty or partly filled
                // CommonResult.
                commonResult = new CommonResult();
                jsonObject = jsonObject.getJSONObject("SetPWDNewResult");
                String IsOK = jsonObject.getString("IsOK");
                String Msg = jsonObject.getString("Msg");
                
                commonResult.setIsOk(IsOK);
                commonResult.setMsg(Msg);
            } catch (JSONException e) {

                e.printStackTrace();
            }
        }
        return commonResult;
    }
    
    public HappyTimeTitleList parseTestListPage(String result) {
        // Created up front and nulled only when requestRaw gives null, so a parse failure still
        // returns this instance with whatever IsOK and Msg were read.
        HappyTimeTitleList HappyTimeTitleList = new HappyTimeTitleList();
        List<HappyTimeTitleListInfo> list = new ArrayList<HappyTimeTitleListInfo>();
        String s = requestRaw(result);
        if (s != null) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                JSONObject jsonObject2 = jsonObject.getJSONObject("GetTestListPageResult");
                HappyTimeTitleList.setIsOk(jsonObject2.getString("IsOK"));
                HappyTimeTitleList.setMsg(jsonObject2.getString("Msg"));
                JSONArray testlibrary = jsonObject2.getJSONArray("testlibrary");
                for (int i = 0; i < testlibrary.length(); i++) {
                    HappyTimeTitleListInfo happyTimeTitleListInfo = new HappyTimeTitleListInfo();
                    JSONObject jsonObject3 = testlibrary.getJSONObject(i);
                    happyTimeTitleListInfo.setPraiseTimes(jsonObject3.getString("praise_times"));
                    happyTimeTitleListInfo.setTestId(jsonObject3.getString("test_id"));
                    happyTimeTitleListInfo.setTestName(jsonObject3.getString("test_name"));
                    happyTimeTitleListInfo.setTestTimes(jsonObject3.getString("test_times"));
                    happyTimeTitleListInfo.setTypeId(jsonObject3.getString("type_id"));
                    happyTimeTitleListInfo.setTypeName(jsonObject3.getString("type_name"));
                    happyTimeTitleListInfo.setPraiseFlag(jsonObject3.getString("praise_flag"));
                    happyTimeTitleListInfo.setIsNew(jsonObject3.getString("is_new"));
                    list.add(happyTimeTitleListInfo);
                }
                // Attached only after every test entry parses; a failure in any entry leaves the
                // list unset.
                HappyTimeTitleList.setHappyTimeTitleInfolist(list);
            } catch (JSONException e) {

                e.printStackTrace();
            }
        } else {
            HappyTimeTitleList = null;
        }
        return HappyTimeTitleList;
    }
    
    public MCCourseSeries parseBooksByType2(String result) {
        MCCourseSeries bookSeries = null;
        String s = requestRaw(result);
        if(s != null) {
            bookSeries = new MCCourseSeries();
            try {
                JSONObject jsonObject = new JSONObject(s);
                JSONObject jsonObject2 = jsonObject.getJSONObject("GetBooksByTypeTotalResult");
                bookSeries.setIsOK(jsonObject2.getString("IsOK"));
                bookSeries.setMsg(jsonObject2.getString("Msg"));
                JSONArray bookTypes = jsonObject2.getJSONArray("BookType");
                for (int i = 0; i < bookTypes.length(); i++) {
                    JSONObject obj = bookTypes.getJSONObject(i);
                    MCCourseSerie bookSerie = new MCCourseSerie();
                    bookSerie.setSerieId(obj.getString("TypeID"));
                    bookSerie.setSerieName(obj.getString("TypeName"));
                    // Every type must carry a BookList array; a missing one ends parsing for this
                    // type and all later ones.
                    JSONArray bookList = obj.getJSONArray("BookList");
                    for (int j = 0; j < bookList.length(); j++) {
                        BookInfo info = new BookInfo();
                        JSONObject bookItem = bookList.getJSONObject(j);
                        info.setAuthor(bookItem.getString("AUTHOR"));
                        info.setBookType(bookItem.getString("BOOK_TYPE"));
                        info.setBriefInfo(bookItem.getString("BRIEF_INTRO"));
                        info.setBookCoverUrl(bookItem.getString("COVER_URL"));
                        info.setDownTimes(bookItem.getString("DOWN_TIMES"));
                        info.setBookId(bookItem.getString("ID"));
                        info.setIsDown(bookItem.getString("IS_DOWN"));
                        info.setIsNew(bookItem.getString("IS_NEW"));
                        info.setIsOnline(bookItem.getString("IS_ONLINE"));
                        info.setLookTimes(bookItem.getString("LOOK_TIMES"));
                        info.setPrice(bookItem.getString("PRICE"));
                        info.setPublishTime(bookItem.getString("PUBLISH_TIME"));
                        info.setShowSize(bookItem.getString("SIZE"));
                        info.setStyleFlag(bookItem.getString("STYLE_FLAG"));
                        info.setSummary(bookItem.getString("SUMMARY"));
                        info.setTitle(bookItem.getString("TITLE"));
                        info.setType(bookItem.getString("TYPE"));
                        info.setUpTiems(bookItem.getString("UP_TIMES"));
                        info.setWebUrl(bookItem.getString("WEB_URL"));
                        bookSerie.getBooks().add(info);
                    }
                    // A type is appended only after all of its books parse, so after a failure the
                    // result holds the complete types read before it and nothing of the failing
                    // one.
                    bookSeries.getSerieList().add(bookSerie);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        
        return bookSeries;
    }
    
    /**
     * flag must not be null. "1" or "2" puts that digit in front of each order's Status, for
     * example flag "2" and Status "3" give "23"; "0" keeps Status as it is; any other value leaves
     * Status unset.
     */
    public OrderListResult parseOrderList(String result, String flag) {
        String s = requestRaw(result);
        OrderListResult orderListResult = null;
        if (s != null) {
            orderListResult = new OrderListResult();
            try {
                JSONObject jsonObject = new JSONObject(s);
                JSONObject jsonObject1 = jsonObject.getJSONObject("GetOrderListResult");
                orderListResult.setIsOk(jsonObject1.getString("IsOK"));
                orderListResult.setMsg(jsonObject1.getString("Msg"));
                // Orders are read only when IsOK is exactly "1"; otherwise the result carries IsOK
                // and Msg and no order list.
                if ("1".equals(orderListResult.getIsOk())) {
                    JSONArray list = jsonObject1.getJSONArray("List");
                    List<Order> orders = new ArrayList<Order>();
                    for (int i = 0; i < list.length(); i++) {
                        // An element of List that is not a JSON object raises ClassCastException,
                        // which this method does not catch.
                        JSONObject tempJson = (JSONObject)list.get(i);
                        Order order = new Order();
                        order.setContent(tempJson.getString("Descn"));
                        order.setCost(tempJson.getString("Cost"));
                        order.setOrderNO(tempJson.getString("OrderNO"));
                        if (flag.equals("1")) {
                            order.setStatus("1" + tempJson.getString("Status"));
                        } else if (flag.equals("2")) {
                            order.setStatus("2" + tempJson.getString("Status"));
                        } else if (flag.equals("0")) {
                            order.setStatus(tempJson.getString("Status"));
                        }
                        order.setTime(tempJson.getString("Time"));
                        order.setTheme(tempJson.getString("Title"));
                        order.setType(tempJson.getString("Type"));
                        order.setEmpNo(tempJson.getString("UserNO"));
                        order.setStars(tempJson.getString("Stars"));
                        orders.add(order);
                    }
                    // Set only after the whole list parses, so one bad order leaves the result
                    // without any orders.
                    orderListResult.setOrders(orders);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return orderListResult;
    }
    
    public RewardInfoResult parseRewardInfo(String result) {
        RewardInfoResult rewardInfoResult = null;
        String s = requestRaw(result);
        if (s != null) {
            rewardInfoResult = new RewardInfoResult();
            try {
                JSONObject jsonObject = new JSONObject(s);
                JSONObject childJson = jsonObject.getJSONObject("GetRewardInfoResult");
                rewardInfoResult.setIsOk(childJson.getString("IsOK"));
                rewardInfoResult.setMsg(childJson.getString("Msg"));
                // Details are read only when IsOK is "1"; any other value returns just IsOK and
                // Msg.
                if(rewardInfoResult.getIsOk().equals("1")) {
                    JSONArray rewardDetail = childJson.getJSONArray("RewardDetail");
                    if(rewardDetail != null) {
                        List<RewardDetail> details = new ArrayList<RewardDetail>();
                        for (int i = 0; i < rewardDetail.length(); i++) {
                            JSONObject detailJson = rewardDetail.getJSONObject(i);
                            RewardDetail detail = new RewardDetail();
                            detail.setReward_date(detailJson.getString("REWARD_DATE"));
                            detail.setReward_name(detailJson.getString("REWARD_NAME"));
                            detail.setReward_reason(detailJson.getString("REWARD_REASON"));
                            detail.setReward_status(detailJson.getString("REWARD_STATUS"));
                            detail.setReward_type(detailJson.getString("REWARD_TYPE"));
                            details.add(detail);
                        }
                        // Attached only after every detail parses, so a bad entry leaves the
                        // result with no list.
                        rewardInfoResult.setList(details);
                    }
                }
            } catch (JSONException e) {

                e.printStackTrace();
            }
        }
        return rewardInfoResult;
    }
    
    public GetThemeBGInfoResult parseThemeBackground(String result) {
        String s = requestRaw(result);
        GetThemeBGInfoResult getThemeBGInfoResult = null;
        if (s != null) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                // This empty instance is what gets returned when GetThemeBGInfoResult is missing,
                // because getString on the next line throws before the reassignment.
                getThemeBGInfoResult = new GetThemeBGInfoResult();
                // Only org.json's JSONException is caught here, so an error thrown by fastjson
                // while binding the inner text reaches the caller.
                getThemeBGInfoResult = JSON.parseObject(jsonObject.getString("GetThemeBGInfoResult"),GetThemeBGInfoResult.class);
            } catch (JSONException e) {

                e.printStackTrace();
            }
        }
        return getThemeBGInfoResult;
    }
    
    /**
     * Returns null only when requestRaw gives null; a missing SetOrderStatusResult, IsOK or Msg
     * returns a result with the fields read so far.
     */
    public CommonResult parseSetOrderStatus(String result) {
        String s = requestRaw(result);
        CommonResult commonResult = null;
        if (s != null) {
            commonResult = new CommonResult();
            try {
                JSONObject jsonObject = new JSONObject(s);
                JSONObject jsonObject1 = jsonObject.getJSONObject("SetOrderStatusResult");
                commonResult.setIsOk(jsonObject1.getString("IsOK"));
                commonResult.setMsg(jsonObject1.getString("Msg"));
            } catch (JSONException e) {

                e.printStackTrace();
            }
        }
        return commonResult;
    }
}
