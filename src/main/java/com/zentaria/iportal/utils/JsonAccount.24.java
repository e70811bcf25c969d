package com.zentaria.iportal.utils;
import com.zentaria.iportal.bean.FrgStrategyBean;
import com.zentaria.iportal.bean.FrgStrategyItemBean;
import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.bean.HomePageResult;
import com.zentaria.iportal.bean.HomeSecondItem;
import com.zentaria.iportal.bean.LeaveBean;
import com.zentaria.iportal.bean.LeaveItemBean;
import com.zentaria.iportal.bean.LeaveItemListBean;
import com.zentaria.iportal.bean.MyInfoTipsResult;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportal.bean.TextSwitcherItem;
import com.zentaria.iportal.life.bean.DormAreaBean;
import com.zentaria.iportal.life.bean.DormBulidBean;
import com.zentaria.iportal.life.bean.DormFloorBean;
import com.zentaria.iportal.life.bean.DormTypeBean;
import com.zentaria.iportal.life.bean.LifeDormitoryPlanBean;
import com.zentaria.iportal.life.bean.ShoeCaseInfo;
import com.zentaria.iportal.life.bean.ShoeCaseReturnInfo;
import com.zentaria.iportal.life.bean.ShoeCaseReturnTrackResult;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns JSON replies into beans. Each method fetches text with initData, reads one fixed root
 * object and copies fields by exact key. org.json keys are case-sensitive, so spellings such as
 * "SuBTitleColor" and "Dormbulid" must match the reply as written.
 */
public class JsonAccount {

    /**
     * Returns null when initData yields null or when any key is missing. Otherwise one
     * ShoeCaseReturnInfo is returned per element of ShoeBoxReturnFormTraceDetail, in reply order.
     */
    public ShoeCaseReturnTrackResult trackShoeCaseReturnList(String url) {
        ShoeCaseReturnTrackResult result = null;
        String str = initData(url);

        if (null != str) {

            result = new ShoeCaseReturnTrackResult();

            try {

                JSONObject jobj = new JSONObject(str);
                JSONObject resultObj = jobj
                        .getJSONObject("GetShoeBoxReturnFormTraceByIDResult");

                // getString throws on a missing key. One absent field in any row aborts the whole
                // parse, and the catch below then discards the partly filled result.
                result.setIsOk(resultObj.getString("IsOK"));
                result.setMsg(resultObj.getString("Msg"));

                List<ShoeCaseReturnInfo> returnList = new ArrayList<ShoeCaseReturnInfo>();

                JSONArray array = resultObj
                        .getJSONArray("ShoeBoxReturnFormTraceDetail");
                for (int i = 0; i < array.length(); i++) {

                    JSONObject obj = array.getJSONObject(i);

                    ShoeCaseReturnInfo info = new ShoeCaseReturnInfo();
                    info.setFormNo(obj.getString("strRETURN_BATCH"));
                    info.setHandleAdvice(obj.getString("strRETURN_DESC"));
                    info.setStateId(obj.getString("strRETURN_STATUS"));
                    info.setHandleState(obj.getString("strSTATUS_DESC"));
                    info.setReturnType(obj.getString("strRETURN_TYPE_DESC"));
                    // A new ShoeCaseInfo per row keeps rows from sharing box details. The box code
                    // and area come from the same flat row as the return fields.
                    ShoeCaseInfo caseInfo = new ShoeCaseInfo();
                    caseInfo.setShoeCaseNo(obj.getString("strRETURN_BOX_CODE"));
                    caseInfo.setShoeCaseArea(obj.getString("strBOX_CODE_AREA"));
                    info.setShoeCaseInfo(caseInfo);
                    returnList.add(info);
                }
                result.setReturnList(returnList);

            } catch (JSONException e) {
                e.printStackTrace();
                // On failure, callers get null rather than a half-filled result, so a non-null
                // result always has its list set.
                result = null;
            }
        }

        return result;
    }
 
    /**
     * Builds a four-level tree: area, then building, then floor, then type, each with its own
     * list. Every level must carry its child array key, even when the array is empty, or parsing
     * stops.
     */
    public LifeDormitoryPlanBean getLifeDormMap(String url) {
        LifeDormitoryPlanBean ldp = null;
        String str = initData(url);
        if (null != str) {
            ldp = new LifeDormitoryPlanBean();

            try {
                JSONObject jobj = new JSONObject(str);
                JSONObject jobj2 = jobj.getJSONObject("GetDormMapListResult");
                ldp.setIsOk(jobj2.getString("IsOK"));
                ldp.setMsg(jobj2.getString("Msg"));

                JSONArray jarray = jobj2.getJSONArray("Dormarea");

                List<DormAreaBean> dab_list = new ArrayList<DormAreaBean>();

                // Any JSONException in this nest leaves ldp returned with IsOK and Msg possibly
                // set. The area list is then never assigned, because the catch below does not
                // reset ldp.
                for (int i = 0; i < jarray.length(); i++) {
                    JSONObject jobj3 = jarray.getJSONObject(i);

                    DormAreaBean dab = new DormAreaBean();

                    dab.setDormAreaName(jobj3.getString("DormAreaName"));

                    JSONArray jarray2 = jobj3.getJSONArray("Dormbulid");

                    List<DormBulidBean> dbb_list = new ArrayList<DormBulidBean>();

                    for (int j = 0; j < jarray2.length(); j++) {

                        JSONObject jobj4 = jarray2.getJSONObject(j);

                        DormBulidBean dbb = new DormBulidBean();
                        dbb.setDormBulidName(jobj4.getString("DormBulidName"));

                        JSONArray jarray3 = jobj4.getJSONArray("Dormfloor");
                        List<DormFloorBean> dfb_list = new ArrayList<DormFloorBean>();

                        for (int k = 0; k < jarray3.length(); k++) {

                            JSONObject jobj5 = jarray3.getJSONObject(k);

                            DormFloorBean dfb = new DormFloorBean();
                            dfb.setDormFloorName(jobj5
                                    .getString("DormFloorName"));

                            JSONArray jarray4 = jobj5.getJSONArray("Dormtype");

                            List<DormTypeBean> dtb_list = new ArrayList<DormTypeBean>();

                            for (int l = 0; l < jarray4.length(); l++) {
                                JSONObject jobj6 = jarray4.getJSONObject(l);

                                DormTypeBean dtb = new DormTypeBean();
                                dtb.setDormType(jobj6.getString("TypeName"));
                                dtb.setSafetyMapUrl(jobj6
                                        .getString("DORM_MAP_URL"));
                                dtb_list.add(dtb);
                            }
                            // Attached only after the inner loop finishes, so each floor gets the
                            // complete list of its types.
                            dfb.setDromType_list(dtb_list);

                            dfb_list.add(dfb);
                        }
                        dbb.setDormFloor_list(dfb_list);

                        dbb_list.add(dbb);
                    }
                    dab.setDormBulid_list(dbb_list);

                    dab_list.add(dab);
                }

                ldp.setDormAreaBean_list(dab_list);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return ldp;
    }

    /**
     * Unlike the shoe-case and tips parsers, a JSONException here is only printed. The returned
     * result may hold the header fields without setHomeFirstItems ever having been called.
     */
    public HomePageResult getHomePageResult(String url) {
        HomePageResult result = null;
        String str = initData(url);
        if (null != str) {
            result = new HomePageResult();

            try {
                JSONObject jobj = new JSONObject(str);
                JSONObject resultObj = jobj
                        .getJSONObject("GetAKDHomepage2Result");
                result.setIsOk(resultObj.getString("IsOK"));
                result.setMsg(resultObj.getString("Msg"));
                result.setIsShow(resultObj.getString("IsShow"));
                result.setLinkUrl(resultObj.getString("LinkUrl"));

                List<HomeFirstItem> homeFirstItems = new ArrayList<HomeFirstItem>();
                JSONArray jArray = resultObj.getJSONArray("List");
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jObject = jArray.getJSONObject(i);
                    HomeFirstItem homeFirstItem = new HomeFirstItem();
                    homeFirstItem.setAndroidClass(jObject
                            .getString("AndroidClass"));
                    homeFirstItem.setAndroidFontSize(jObject
                            .getString("AndroidFontSize"));
                    homeFirstItem.setBgColor(jObject.getString("BgColor"));
                    homeFirstItem.setBgColor2(jObject.getString("BgColor2"));
                    homeFirstItem.setLinkType(jObject.getString("LinkType"));
                    homeFirstItem.setLinkUrl(jObject.getString("LinkUrl"));
                    homeFirstItem.setPicUrl(jObject.getString("PicUrl"));
                    homeFirstItem.setSectionId(jObject.getString("SectionId"));
                    homeFirstItem.setSectionType(jObject
                            .getString("SectionType"));
                    homeFirstItem.setSubTitle(jObject.getString("SubTitle"));
                    homeFirstItem.setTitle(jObject.getString("Title"));
                    homeFirstItem.setTitleAlign(jObject.getString("TitleAlign"));
                    homeFirstItem.setTitleColor(jObject.getString("TitleColor"));
                    homeFirstItem.setTitleIcon(jObject.getString("TitleIcon"));
                    homeFirstItem.setBulletin(jObject.getString("Bulletin"));
                    homeFirstItem.setS9ID(jObject.getString("S9ID"));

                    // The nested array reuses the key "List", like the outer one, but holds
                    // second-level items with a different field set.
                    JSONArray ja = jObject.getJSONArray("List");
                    List<HomeSecondItem> items = new ArrayList<HomeSecondItem>();

                    // Two lists built in step with items. For every second-level item, index i of
                    // tItems1 carries its Title and TitleColor, and index i of tItems2 its
                    // SubTitle and SuBTitleColor. All three lists always have the same length.
                    List<TextSwitcherItem> tItems1 = new ArrayList<TextSwitcherItem>();
                    List<TextSwitcherItem> tItems2 = new ArrayList<TextSwitcherItem>();

                    for (int j = 0; j < ja.length(); j++) {
                        JSONObject j2 = ja.getJSONObject(j);

                        HomeSecondItem homeSecondItem = new HomeSecondItem();
                        homeSecondItem
                                .setAndroidClass(j2.getString("AndroidClass"));
                        homeSecondItem.setAndroidSubTitleFontSize(j2
                                .getString("AndroidSubTitleFontSize"));
                        homeSecondItem.setAndroidTitleFontSize(j2
                                .getString("AndroidTitleFontSize"));
                        homeSecondItem.setBgColor(j2.getString("BgColor"));
                        homeSecondItem.setBgColor2(j2.getString("BgColor2"));
                        homeSecondItem.setCompanyId(j2.getString("CompanyId"));
                        homeSecondItem.setCurrentIndex(j2
                                .getString("CurrentIndex"));
                        homeSecondItem.setiD(j2.getString("ID"));
                        homeSecondItem.setImgScale(j2.getString("ImgScale"));
                        homeSecondItem.setLinkType(j2.getString("LinkType"));
                        homeSecondItem.setLinkUrl(j2.getString("LinkUrl"));
                        homeSecondItem.setPicUrl(j2.getString("PicUrl"));
                        homeSecondItem.setPlaceType(j2.getString("PlaceType"));
                        homeSecondItem.setRowNum(j2.getString("RowNum"));
                        homeSecondItem.setSectionId(j2.getString("SectionId"));
                        homeSecondItem.setSectionType(j2
                                .getString("SectionType"));
                        homeSecondItem.setSubTitle(j2.getString("SubTitle"));
                        homeSecondItem.setSuBTitleColor(j2
                                .getString("SuBTitleColor"));
                        homeSecondItem.setTitle(j2.getString("Title"));
                        homeSecondItem.setTitleColor(j2.getString("TitleColor"));
                        homeSecondItem.setWidthScale(j2.getString("WidthScale"));
                        homeSecondItem.setNextAndroidClass(j2
                                .getString("NextAndroidClass"));
                        homeSecondItem.setNextLinkType(j2
                                .getString("NextLinkType"));

                        items.add(homeSecondItem);

                        // Link, id and section fields are copied into both switcher items. A tap
                        // on either line then resolves to the same target as the matching
                        // HomeSecondItem.
                        TextSwitcherItem tItem1 = new TextSwitcherItem();
                        TextSwitcherItem tItem2 = new TextSwitcherItem();

                        tItem1.setAndroidClass(j2.getString("AndroidClass"));
                        tItem1.setLinkType(j2.getString("LinkType"));
                        tItem1.setLinkUrl(j2.getString("LinkUrl"));
                        tItem1.setTitle(j2.getString("Title"));
                        tItem1.setColor(j2.getString("TitleColor"));
                        tItem1.setId(j2.getString("ID"));
                        tItem1.setSectionId(j2.getString("SectionId"));
                        tItem1.setSectionType(j2.getString("SectionType"));

                        tItem2.setAndroidClass(j2.getString("AndroidClass"));
                        tItem2.setLinkType(j2.getString("LinkType"));
                        tItem2.setLinkUrl(j2.getString("LinkUrl"));
                        tItem2.setTitle(j2.getString("SubTitle"));
                        tItem2.setColor(j2.getString("SuBTitleColor"));
                        tItem2.setId(j2.getString("ID"));
                        tItem2.setSectionId(j2.getString("SectionId"));
                        tItem2.setSectionType(j2.getString("SectionType"));

                        tItems1.add(tItem1);
                        tItems2.add(tItem2);
                    }
                    homeFirstItem.setHomeSecondItems(items);
                    homeFirstItem.settItems1(tItems1);
                    homeFirstItem.settItems2(tItems2);
                    homeFirstItems.add(homeFirstItem);
                }
                result.setHomeFirstItems(homeFirstItems);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * A flat reply with no arrays. Any missing key gives null, not a partial result.
     */
    public MyInfoTipsResult getMyInfoTips(String url) {
        MyInfoTipsResult result = null;
        String str = initData(url);
        if (null != str) {
            result = new MyInfoTipsResult();

            try {
                JSONObject jobj = new JSONObject(str);
                JSONObject resultObj = jobj.getJSONObject("GetMineAlertResult");
                result.setIsOk(resultObj.getString("IsOK"));
                result.setMsg(resultObj.getString("Msg"));

                result.setDesc(resultObj.getString("Desc"));
                result.setIsShow(resultObj.getString("IsShow"));
                result.setIcon(resultObj.getString("Icon"));
            } catch (JSONException e) {
                e.printStackTrace();
                result = null;
            }
        }
        return result;
    }

    /**
     * MaxNum is kept as the raw string, with no numeric check here.
     */
    public FrgStrategyBean getFrgStrategy(String url) {
        FrgStrategyBean result = null;
        String str = initData(url);
        if (null != str) {
            result = new FrgStrategyBean();

            try {
                JSONObject jobj = new JSONObject(str);
                JSONObject resultObj = jobj.getJSONObject("GetGongLueResult");

                result.setIsOk(resultObj.getString("IsOK"));
                result.setMsg(resultObj.getString("Msg"));
                result.setMaxNum(resultObj.getString("MaxNum"));

                List<FrgStrategyItemBean> returnList = new ArrayList<FrgStrategyItemBean>();

                JSONArray array = resultObj.getJSONArray("List");
                for (int i = 0; i < array.length(); i++) {

                    JSONObject obj = array.getJSONObject(i);

                    FrgStrategyItemBean info = new FrgStrategyItemBean();
                    info.setBigPicUrl(obj.getString("BigPicUrl"));
                    // The bean setter is named setNenu, but the JSON key read is "Menu".
                    info.setNenu(obj.getString("Menu"));
                    info.setTitle(obj.getString("Title"));
                    info.setTitleIcon(obj.getString("TitleIcon"));

                    returnList.add(info);
                }
                result.setList(returnList);

            } catch (JSONException e) {
                e.printStackTrace();
                result = null;
            }
        }
        return result;
    }

    /**
     * Reads three independent arrays from one reply. A missing key in a later array still leaves
     * the earlier lists set on the returned bean, because the catch does not reset result.
     */
    public LeaveBean getLeaveResult(String url) {
        LeaveBean result = null;
        String str = initData(url);
        if (null != str) {
            result = new LeaveBean();

            try {
                JSONObject jobj = new JSONObject(str);
                JSONObject resultObj = jobj
                        .getJSONObject("GetDimissionInitResult");

                result.setIsOk(resultObj.getString("IsOK"));
                result.setMsg(resultObj.getString("Msg"));

                JSONArray DimissionType = resultObj
                        .getJSONArray("DimissionType");
                List<LeaveItemBean> DimissionType_list = new ArrayList<LeaveItemBean>();

                for (int i = 0; i < DimissionType.length(); i++) {
                    JSONObject temp = DimissionType.getJSONObject(i);

                    LeaveItemBean itemBean = new LeaveItemBean();
                    // Both fields must be read before the inner loop. That loop reassigns temp to
                    // each sub-entry, so reading them afterwards would take the last sub-entry's
                    // values.
                    itemBean.setCodeDesc(temp.getString("CODE_DESC"));
                    itemBean.setId(temp.getString("ID"));

                    JSONArray subDataList = temp.getJSONArray("subDataList");
                    List<LeaveItemListBean> item_sublist = new ArrayList<LeaveItemListBean>();

                    for (int j = 0; j < subDataList.length(); j++) {
                        // Reuses temp for the sub-entry. From here on, temp no longer refers to
                        // the outer DimissionType element.
                        temp = subDataList.getJSONObject(j);

                        LeaveItemListBean itemListBean = new LeaveItemListBean();
                        itemListBean.setCodeDesc(temp.getString("CODE_DESC"));
                        itemListBean.setId(temp.getString("ID"));

                        item_sublist.add(itemListBean);
                    }
                    itemBean.setSubDataList(item_sublist);

                    DimissionType_list.add(itemBean);

                }
                result.setDimissionType(DimissionType_list);

                // GJJDataList and SBDataList use the same CODE_DESC/ID shape as the sub-entries,
                // so they share LeaveItemListBean.
                JSONArray GJJDataList = resultObj.getJSONArray("GJJDataList");
                List<LeaveItemListBean> GJJDataList_list = new ArrayList<LeaveItemListBean>();

                for (int i = 0; i < GJJDataList.length(); i++) {
                    JSONObject temp = GJJDataList.getJSONObject(i);

                    LeaveItemListBean itemListBean = new LeaveItemListBean();
                    itemListBean.setCodeDesc(temp.getString("CODE_DESC"));
                    itemListBean.setId(temp.getString("ID"));

                    GJJDataList_list.add(itemListBean);
                }
                result.setgJJDataList(GJJDataList_list);

                JSONArray SBDataList = resultObj.getJSONArray("SBDataList");
                List<LeaveItemListBean> SBDataList_list = new ArrayList<LeaveItemListBean>();

                for (int i = 0; i < SBDataList.length(); i++) {
                    JSONObject temp = SBDataList.getJSONObject(i);

                    LeaveItemListBean itemListBean = new LeaveItemListBean();
                    itemListBean.setCodeDesc(temp.getString("CODE_DESC"));
                    itemListBean.setId(temp.getString("ID"));

                    SBDataList_list.add(itemListBean);
                }
                result.setsBDataList(SBDataList_list);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Reads root GetMoreListResult. getSuspendList_S parses the same Menu entries under
     * GetMoreList2Result, plus Icon, IsShow and Name.
     */
    public SuspendBean getSuspendList(String url) {
        SuspendBean result = null;
        String str = initData(url);
        if (null != str) {
            result = new SuspendBean();

            try {
                JSONObject jobj = new JSONObject(str);
                JSONObject resultObj = jobj.getJSONObject("GetMoreListResult");

                result.setIsOk(resultObj.getString("IsOK"));
                result.setMsg(resultObj.getString("Msg"));

                JSONArray array = resultObj.getJSONArray("Menu");
                List<SuspendMenuBean> list = new ArrayList<SuspendMenuBean>();

                for (int i = 0; i < array.length(); i++) {
                    JSONObject j = array.getJSONObject(i);

                    SuspendMenuBean b = new SuspendMenuBean();

                    b.setIconName(j.getString("IconName"));
                    b.setMenuName(j.getString("MenuName"));
                    b.setMenuType(j.getString("MenuType"));
                    // The JSON key is "LinkUrl", stored through setWebURL.
                    b.setWebURL(j.getString("LinkUrl"));
                    // The class name string goes through AppUtil.classNameToClass before being
                    // stored. Any JSONException thrown here ends the loop, and the menu list is
                    // never set.
                    b.setAndroidClassName(AppUtil.classNameToClass(j
                            .getString("AndroidClassName")));

                    list.add(b);
                }
                result.setList(list);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * The menu-row mapping is identical to getSuspendList, so changes to one usually belong in
     * both. The root key differs, and three header fields are read first; a missing one of these
     * skips the menu entirely.
     */
    public SuspendBean getSuspendList_S(String url) {
        SuspendBean result = null;
        String str = initData(url);
        if (null != str) {
            result = new SuspendBean();

            try {
                JSONObject jobj = new JSONObject(str);
                JSONObject resultObj = jobj.getJSONObject("GetMoreList2Result");

                result.setIsOk(resultObj.getString("IsOK"));
                result.setMsg(resultObj.getString("Msg"));
                result.setIcon(resultObj.getString("Icon"));
                result.setIsShow(resultObj.getString("IsShow"));
                result.setName(resultObj.getString("Name"));

                JSONArray array = resultObj.getJSONArray("Menu");
                List<SuspendMenuBean> list = new ArrayList<SuspendMenuBean>();

                for (int i = 0; i < array.length(); i++) {
                    JSONObject j = array.getJSONObject(i);

                    SuspendMenuBean b = new SuspendMenuBean();

                    b.setIconName(j.getString("IconName"));
                    b.setMenuName(j.getString("MenuName"));
                    b.setMenuType(j.getString("MenuType"));
                    b.setWebURL(j.getString("LinkUrl"));
                    b.setAndroidClassName(AppUtil.classNameToClass(j
                            .getString("AndroidClassName")));

                    list.add(b);
                }
                result.setList(list);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

}
