package com.zentaria.iportal.utils;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GetPushListResult;
import com.zentaria.iportal.bean.MicroClassAttendanceInfo;
import com.zentaria.iportal.bean.PerfectAccountInfo;
import com.zentaria.iportal.bean.ProxyInfo;
import com.zentaria.iportal.bean.PushData;
import com.zentaria.iportal.bean.SubmitIDCardImgsResult;
import com.zentaria.iportal.bean.ToDayEveryDay;
import com.zentaria.iportal.bean.ToDayEveryDayList;
import com.zentaria.iportal.bean.TopNewsResult;
import com.zentaria.iportal.bean.TopNewsResultDetail;
import com.zentaria.iportal.hospital.bean.HospitalBean;
import com.zentaria.iportal.hospital.bean.HospitalEntry;
import com.zentaria.iportal.life.bean.LifeClothesTakeMsg;
import com.zentaria.iportal.safe.bean.ChildListBean;
import com.zentaria.iportal.safe.bean.ChildMenuBean;
import com.zentaria.iportal.safe.bean.ParentMenuBean;
import com.zentaria.iportal.safe.bean.PoliceNousBean;
import com.zentaria.iportal.safe.bean.PoliceNousItemBean;
import com.zentaria.iportal.safe.bean.SafeBean;
import com.zentaria.iportal.send.blessings.bean.HotRequestInfo;
import com.zentaria.iportal.send.blessings.bean.HotSingerInfo;
import com.zentaria.iportal.send.blessings.bean.HotSingerSongListResult;
import com.zentaria.iportal.send.blessings.bean.HotSongInfo;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each parser fetches with requestRaw, unwraps a "<Name>Result" object where one is used, and
 * copies fields into a bean. A JSONException is printed and swallowed, so a returned bean may be
 * only partly filled. Most methods return null only when no response string came back.
 */
public class ResponseParser {
    public HospitalBean parseHospitalIcons(String url) {
        String responseStr = requestRaw(url);
        HospitalBean hospitalBean = null;
        if (responseStr != null) {
            try {
                // The bean is created before parsing. A failure in the icon loop therefore returns
                // a bean with IsOK and Msg set but no list.
                hospitalBean = new HospitalBean();
                JSONObject outObject = new JSONObject(responseStr);
                JSONObject postObject = outObject.getJSONObject("GetIconInfoResult");
                hospitalBean.setIsOk(postObject.getString("IsOK"));
                hospitalBean.setMsg(postObject.getString("Msg"));
                JSONArray jsonArray = postObject.getJSONArray("iconInfoList");
                List<HospitalEntry> entries = new ArrayList<HospitalEntry>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    HospitalEntry entry = new HospitalEntry();
                    entry.setIconUrl(jsonObject.getString("iconUrl"));
                    entries.add(entry);

                }
                hospitalBean.setList(entries);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return hospitalBean;

    }

    public CommonResult parseSignQrCodeResult(String url) {
        String responseString = requestRaw(url);
        CommonResult signQrCodeResult = null;
        if (responseString != null) {
            try {
                signQrCodeResult = new CommonResult();
                // The bean exists before parsing, so malformed JSON or a missing wrapper still
                // returns an empty CommonResult. Null means only that requestRaw gave no response.
                JSONObject jsonObject = new JSONObject(responseString).getJSONObject("GeSignQRCodeResult");
                signQrCodeResult.setIsOk(jsonObject.getString("IsOK"));
                signQrCodeResult.setMsg(jsonObject.getString("Msg"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return signQrCodeResult;
    }

    public ProxyInfo parseProxyInfo(String userNo, String deviceId) {
        String url = String.format(new RequestUrls().proxyInfoUrl, userNo, deviceId);
        // The bean is created before the request, so this method never returns null. A null or
        // empty response yields an empty ProxyInfo. Fields come from the top-level object, with no
        // wrapper.
        ProxyInfo proxyInfo = new ProxyInfo();
        String responseString = requestRaw(url);
        if (!TextUtils.isEmpty(responseString)) {
            try {
                JSONObject jsonObject = new JSONObject(responseString);
                proxyInfo.setIsOk(jsonObject.getString("IsOK"));
                proxyInfo.setMsg(jsonObject.getString("Msg"));
                proxyInfo.setEmpNo(jsonObject.getString("EmpNO"));
                proxyInfo.setEmpName(jsonObject.getString("EmpName"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return proxyInfo;
    }

    public SafeBean parseMenuList2(String url) {
        String responseStr = requestRaw(url);
        SafeBean safeBean = null;
        if (responseStr != null) {
            safeBean = new SafeBean();
            try {
                JSONObject jsonObject = new JSONObject(responseStr).getJSONObject("GetMenuListResult");
                safeBean.setIsOk(jsonObject.getString("IsOK"));
                safeBean.setMsg(jsonObject.getString("Msg"));
                JSONArray parentArray = jsonObject.getJSONArray("parentMenu");
                List<ParentMenuBean> parentList = new ArrayList<ParentMenuBean>();
                for (int i = 0; i < parentArray.length(); i++) {
                    JSONObject parentJsonObject = parentArray.getJSONObject(i);
                    ParentMenuBean parentBean = new ParentMenuBean();
                    parentBean.setAndroidClass(CommonUtils.loadClassByName(parentJsonObject.getString("ANDROID_CLASS")));
                    parentBean.setChildType(parentJsonObject.getString("Child_TYPE"));
                    parentBean.setMenuIcon(parentJsonObject.getString("MenuIcon"));
                    parentBean.setMenuName(parentJsonObject.getString("MenuName"));
                    parentBean.setMenuType(parentJsonObject.getString("MenuType"));
                    parentBean.setMenuUrl(parentJsonObject.getString("MenuURL"));
                    // childMenu and childList are both required on every parent. If either array
                    // is missing, the whole parse aborts and the parent list is never set on
                    // safeBean.
                    JSONArray childArray = parentJsonObject.getJSONArray("childMenu");
                    List<ChildMenuBean> cList = new ArrayList<ChildMenuBean>();
                    for (int j = 0; j < childArray.length(); j++) {
                        JSONObject childObject = childArray.getJSONObject(j);
                        ChildMenuBean childBean = new ChildMenuBean();
                        childBean.setAndroidClass(CommonUtils.loadClassByName(childObject.getString("ANDROID_CLASS")));
                        childBean.setMenuIcon(childObject.getString("MenuIcon"));
                        childBean.setMenuName(childObject.getString("MenuName"));
                        childBean.setMenuType(childObject.getString("MenuType"));
                        childBean.setMenuUrl(childObject.getString("MenuURL"));
                        cList.add(childBean);
                    }
                    parentBean.setChildList(cList);
                    JSONArray childListArray = parentJsonObject.getJSONArray("childList");
                    List<ChildListBean> childListBeans = new ArrayList<ChildListBean>();
                    for (int k = 0; k < childListArray.length(); k++) {
                        JSONObject childListJson = childListArray.getJSONObject(k);
                        ChildListBean childListBean = new ChildListBean();
                        childListBean.setDesc(childListJson.getString("DESC"));
                        childListBean.setDetailUrl(childListJson.getString("DETAIL_URL"));
                        childListBean.setPraiseCount(childListJson.getString("PRAISE_COUNT"));
                        childListBean.setPublishDate(childListJson.getString("PUBLISH_DATE"));
                        childListBean.setReadCount(childListJson.getString("READ_COUNT"));
                        childListBean.setType(childListJson.getString("TYPE"));
                        childListBean.setId(childListJson.getString("ID"));
                        childListBean.setIsPraise(childListJson.getString("IS_PRAISE"));
                        childListBean.setIsShare(childListJson.getString("IsShare"));
                        childListBean.setShareDesc(childListJson.getString("ShareDesc"));
                        childListBean.setShareIcon(childListJson.getString("ShareIcon"));
                        childListBean.setShareTitle(childListJson.getString("ShareTitle"));
                        childListBeans.add(childListBean);
                    }
                    parentBean.setList(childListBeans);
                    parentList.add(parentBean);
                }
                safeBean.setParentList(parentList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return safeBean;
    }

    public ToDayEveryDay parseTaskTypes(String url) {
        String responseString = requestRaw(url);
        ToDayEveryDay everyDay = null;
        if (responseString != null) {
            try {
                everyDay = new ToDayEveryDay();
                JSONObject jsonObject = new JSONObject(responseString).getJSONObject("GetChildTaskTypeResult");
                everyDay.setIsOk(jsonObject.getString("IsOK"));
                everyDay.setMsg(jsonObject.getString("Msg"));
                List<ToDayEveryDayList> list = new ArrayList<ToDayEveryDayList>();
                // Text/Value pairs are kept in server order. A missing basecode array leaves the
                // list unset after IsOK and Msg are filled.
                JSONArray array = jsonObject.getJSONArray("basecode");
                for (int i = 0; i < array.length(); i++) {
                    ToDayEveryDayList everyDayList = new ToDayEveryDayList();
                    JSONObject object = array.getJSONObject(i);
                    everyDayList.setText(object.getString("Text"));
                    everyDayList.setValue(object.getString("Value"));
                    list.add(everyDayList);
                }
                everyDay.setList(list);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return everyDay;
    }

    public SubmitIDCardImgsResult parseIdCardImgsResult(String url) {
        String responseString = requestRaw(url);
        SubmitIDCardImgsResult idCardImgResult = null;
        if (responseString != null) {
            try {
                JSONObject jsonObject = new JSONObject(responseString);
                idCardImgResult = new SubmitIDCardImgsResult();
                // getString returns the nested object as JSON text, which fastjson then maps onto
                // the bean by property name. If the key is missing, the empty bean created just
                // above is returned.
                idCardImgResult = JSON.parseObject(jsonObject.getString("SubmitIDCardImgsResult"), SubmitIDCardImgsResult.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return idCardImgResult;
    }

    public PerfectAccountInfo parseCardCheckResult(String url) {
        String responseString = requestRaw(url);
        PerfectAccountInfo cardCheckResult = null;
        if (responseString != null) {
            cardCheckResult = new PerfectAccountInfo();
            try {
                JSONObject jsonObject = new JSONObject(responseString).getJSONObject("CheckCardNoExitsResult");
                cardCheckResult.setIsOk(jsonObject.getString("IsOK"));
                cardCheckResult.setMsg(jsonObject.getString("Msg"));
                cardCheckResult.setRoleID(jsonObject.getString("RoleID"));
                // Server keys differ from bean names: AccountID maps to uid, AccountName to
                // userName and EmpNO to userNO.
                cardCheckResult.setUid(jsonObject.getString("AccountID"));
                cardCheckResult.setUserName(jsonObject.getString("AccountName"));
                cardCheckResult.setUserNO(jsonObject.getString("EmpNO"));
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
        return cardCheckResult;
    }

    public LifeClothesTakeMsg parseClothApplyData(String url) {
        String responseString = requestRaw(url);
        LifeClothesTakeMsg clothesTakeMsg = null;
        if (responseString != null) {
            clothesTakeMsg = new LifeClothesTakeMsg();
            try {
                // Every key is required. If one is missing, the setters before it have already
                // run, the rest stay unset, and the partly filled bean is still returned.
                JSONObject jsonObject = new JSONObject(responseString).getJSONObject("GetClothApplyDataResult");
                clothesTakeMsg.setIsOk(jsonObject.getString("IsOK"));
                clothesTakeMsg.setMsg(jsonObject.getString("Msg"));
                clothesTakeMsg.setId(jsonObject.getString("ID"));
                clothesTakeMsg.setHeight(jsonObject.getString("HEIGHT"));
                clothesTakeMsg.setWeight(jsonObject.getString("WEIGHT"));
                clothesTakeMsg.setSendType(jsonObject.getString("SEND_TYPE"));
                clothesTakeMsg.setCloseStyle(jsonObject.getString("CLOSE_STYLE"));
                clothesTakeMsg.setApplyDate(jsonObject.getString("APPLY_DATE"));
                clothesTakeMsg.setApplyStatus(jsonObject.getString("APPLY_STATUS"));
                clothesTakeMsg.setStatusDesc(jsonObject.getString("STATUS_DESC"));
                clothesTakeMsg.setReceiveDate(jsonObject.getString("RECEIVE_DATE"));
                clothesTakeMsg.setBtnCancelStatus(jsonObject.getString("BTN_CANCEL_STATUS"));
                clothesTakeMsg.setBtnConfirmStatus(jsonObject.getString("BTN_CONFIRM_STATUS"));
                clothesTakeMsg.setSendContent(jsonObject.getString("SEND_CONTENT"));
                clothesTakeMsg.setSendDate(jsonObject.getString("SEND_DATE"));
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
        return clothesTakeMsg;
    }

    public HotSingerSongListResult parseHotSingerSongList(String url) {
        String responseString = requestRaw(url);
        // The result is allocated up front, so this method never returns null. A null or
        // unparseable response yields an empty result.
        HotSingerSongListResult songListResult = new HotSingerSongListResult();
        if (responseString != null) {
            songListResult = new HotSingerSongListResult();
            try {
                JSONObject jsonObject = new JSONObject(responseString).getJSONObject("GetHotSingerSongListResult");
                songListResult.setIsOk(jsonObject.getString("IsOK"));
                songListResult.setMsg(jsonObject.getString("Msg"));
                List<HotRequestInfo> requestInfos = new ArrayList<HotRequestInfo>();
                JSONArray hotSingerInfoJSONArray = jsonObject.getJSONArray("hotSingerInfo");//热门歌手
                HotRequestInfo hotRequestInfo = new HotRequestInfo();
                // getJSONArray throws instead of returning null when the key is missing. A
                // response without hotSingerInfo therefore skips both sections, and
                // hotRequestInfos stays unset. An empty array skips only this section.
                if (hotSingerInfoJSONArray != null && hotSingerInfoJSONArray.length() > 0) {
                    List<HotSingerInfo> hotSingerInfos = new ArrayList<HotSingerInfo>();
                    for (int i = 0; i < hotSingerInfoJSONArray.length(); i++) {
                        JSONObject hotSingerObject = hotSingerInfoJSONArray.getJSONObject(i);
                        HotSingerInfo hotSingerInfo = new HotSingerInfo();
                        hotSingerInfo.setNum(hotSingerObject.getString("num"));
                        hotSingerInfo.setSinger(hotSingerObject.getString("singer"));
                        hotSingerInfo.setSinger_pic_url(hotSingerObject.getString("singer_pic_url"));
                        hotSingerInfos.add(hotSingerInfo);
                    }
                    hotRequestInfo.setHotSingerInfos(hotSingerInfos);
                    hotRequestInfo.setType("singer");
                    hotRequestInfo.setTitle("热门歌手");
                    // Sections are added singer first, songs second, and either may be skipped, so
                    // the list holds zero, one or two entries.
                    requestInfos.add(hotRequestInfo);
                }
                HotRequestInfo hotSongRequest = new HotRequestInfo();//热门歌曲
                JSONArray hotSongInfoJSONArray = jsonObject.getJSONArray("hotSongInfo");
                if (hotSongInfoJSONArray != null && hotSongInfoJSONArray.length() > 0) {
                    List<HotSongInfo> songInfos = new ArrayList<HotSongInfo>();
                    for (int i = 0; i < hotSongInfoJSONArray.length(); i++) {
                        JSONObject hotSingerObject = hotSongInfoJSONArray.getJSONObject(i);
                        HotSongInfo hotSongInfo = new HotSongInfo();
                        hotSongInfo.setNum(hotSingerObject.getString("num"));
                        hotSongInfo.setSong_name(hotSingerObject.getString("song_name"));
                        hotSongInfo.setSong_pic_url(hotSingerObject.getString("song_pic_url"));
                        songInfos.add(hotSongInfo);
                    }
                    hotSongRequest.setHotSongInfos(songInfos);
                    hotSongRequest.setType("songs");
                    hotSongRequest.setTitle("热门歌曲");
                    requestInfos.add(hotSongRequest);
                }
                songListResult.setHotRequestInfos(requestInfos);

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
        return songListResult;
    }


    public MicroClassAttendanceInfo parseAttendanceRate(String url) {
        String responseString = requestRaw(url);
        MicroClassAttendanceInfo attendanceInfo = null;
        if (responseString != null) {
            attendanceInfo = new MicroClassAttendanceInfo();
            try {
                JSONObject jsonObject = new JSONObject(responseString).getJSONObject("GeAttendanceRateResult");
                attendanceInfo.setIsOk(jsonObject.getString("IsOK"));
                attendanceInfo.setMsg(jsonObject.getString("Msg"));
                attendanceInfo.setNextAction(jsonObject.getString("NextAction"));
                attendanceInfo.setCourseSignDue(jsonObject.getString("Course_SignDue"));
                attendanceInfo.setCourseSignEnter(jsonObject.getString("Course_SignEnter"));
                attendanceInfo.setCourseSignOut(jsonObject.getString("Course_SignOut"));
                attendanceInfo.setCourseSignRegister(jsonObject.getString("Course_SignRegister"));
                attendanceInfo.setCourseSignVacate(jsonObject.getString("Course_SignVacate"));
                attendanceInfo.setCourseAbsentcnt(jsonObject.getString("Course_AbsentCnt"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return attendanceInfo;

    }

    public GetPushListResult parsePushList2(String url) {
        String responseString = requestRaw(url);
        GetPushListResult pushListResult = null;
        // Unlike most parsers here, an empty string counts as no response. The bean is created
        // only after the wrapper is found, so malformed JSON or a missing GetPushListResult also
        // returns null.
        if (!TextUtils.isEmpty(responseString)) {
            try {
                JSONObject jsonObject = new JSONObject(responseString).getJSONObject("GetPushListResult");
                pushListResult = new GetPushListResult();
                pushListResult.setIsOk(jsonObject.getString("IsOK"));
                pushListResult.setMsg(jsonObject.getString("Msg"));
                JSONArray messageArray = jsonObject.getJSONArray("PushData");
                List<PushData> pushDatas = new ArrayList<PushData>();
                for (int i = 0; i < messageArray.length(); i++) {
                    JSONObject msgJson = messageArray.getJSONObject(i);
                    PushData pushData = new PushData();
                    // All twelve keys are required on every message. One missing key aborts the
                    // loop and the list is never set, though IsOK and Msg stay filled.
                    pushData.setContent(msgJson.getString("Content"));
                    pushData.setPushDate(msgJson.getString("PushDate"));
                    pushData.setPushTime(msgJson.getString("PushTime"));
                    pushData.setTitle(msgJson.getString("Title"));
                    pushData.setEventType(msgJson.getString("EventType"));
                    pushData.setEventArgs(msgJson.getString("EventArgs"));
                    pushData.setPageTitle(msgJson.getString("PageTitle"));
                    pushData.setReadFlag(msgJson.getString("ReadFlag"));
                    pushData.setMsgID(msgJson.getString("MsgID"));
                    pushData.setValueData(msgJson.getString("ValueData"));
                    pushData.setTitle_color(msgJson.getString("TitleColor"));
                    pushData.setIcon_type_url(msgJson.getString("IconUrl"));
                    pushDatas.add(pushData);
                }
                pushListResult.setList(pushDatas);


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return pushListResult;
    }

    public PoliceNousBean parseCommonSenseList(String url) {
        String responseString = requestRaw(url);
        PoliceNousBean policeNousBean = null;
        if (responseString != null) {
            policeNousBean = new PoliceNousBean();
            try {
                JSONObject commonSenseObject = new JSONObject(responseString).getJSONObject("GetCommonSense2Result");
                policeNousBean.setIsOk(commonSenseObject.getString("IsOK"));
                policeNousBean.setMsg(commonSenseObject.getString("Msg"));
                JSONArray senseArray = commonSenseObject.getJSONArray("SenseList");
                List<PoliceNousItemBean> senseList = new ArrayList<PoliceNousItemBean>();
                for (int i = 0; i < senseArray.length(); i++) {
                    JSONObject sense = senseArray.getJSONObject(i);
                    PoliceNousItemBean policeNousItemBean = new PoliceNousItemBean();
                    // The server key ABSTRACT is stored through setAbs, and SENSE_TYPE through
                    // setSenesType.
                    policeNousItemBean.setAbs(sense.getString("ABSTRACT"));
                    policeNousItemBean.setDetailUrl(sense.getString("DETAIL_URL"));
                    policeNousItemBean.setPraiseCount(sense.getString("PRAISE_COUNT"));
                    policeNousItemBean.setPublishDate(sense.getString("PUBLISH_DATE"));
                    policeNousItemBean.setReadCount(sense.getString("READ_COUNT"));
                    policeNousItemBean.setSenesType(sense.getString("SENSE_TYPE"));
                    policeNousItemBean.setId(sense.getString("ID"));
                    policeNousItemBean.setIsPraise(sense.getString("IS_PRAISE"));
                    policeNousItemBean.setIsShare(sense.getString("IsShare"));
                    policeNousItemBean.setShareDesc(sense.getString("ShareDesc"));
                    policeNousItemBean.setShareIcon(sense.getString("ShareIcon"));
                    policeNousItemBean.setShareTitle(sense.getString("ShareTitle"));
                    senseList.add(policeNousItemBean);
                }
                policeNousBean.setList(senseList);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return policeNousBean;
    }

    public TopNewsResult parseNewsList4(String url) {
        String responseString = requestRaw(url);
        TopNewsResult topNewsResult = null;
        if (responseString != null) {
            topNewsResult = new TopNewsResult();
            try {
                JSONObject resultObject = new JSONObject(responseString).getJSONObject("GetNewsListResult");
                topNewsResult.setIsOk(resultObject.getString("IsOK"));
                topNewsResult.setMsg(resultObject.getString("Msg"));
                // Items are read only when IsOK is exactly the string "1". Any other status leaves
                // the details list unset, so callers must not assume it is non-null.
                if (topNewsResult.getIsOk().equals("1")) {
                    JSONArray newsArray = resultObject.getJSONArray("news_list");
                    List<TopNewsResultDetail> detailList = new ArrayList<TopNewsResultDetail>();
                    for (int i = 0; i < newsArray.length(); i++) {
                        TopNewsResultDetail newsResultDetail = new TopNewsResultDetail();
                        JSONObject newsObject = newsArray.getJSONObject(i);
                        newsResultDetail.setNew_id(newsObject.getString("news_id"));
                        newsResultDetail.setUrl(newsObject.getString("url"));
                        newsResultDetail.setTitle(newsObject.getString("title"));
                        newsResultDetail.setSource(newsObject.getString("source"));
                        newsResultDetail.setImage_num(newsObject.getString("image_num"));
                        newsResultDetail.setPub_date(newsObject.getString("pub_date"));
                        // news_category is the only optional key. Every other key goes through
                        // getString, which throws when the key is absent and ends the parse.
                        if (newsObject.has("news_category")) {
                            newsResultDetail.setNews_category(newsObject.getString("news_category"));
                        }
                        JSONArray imagesArray = newsObject.getJSONArray("image_url");
                        // An empty image_url array leaves img_urls unset rather than setting an
                        // empty list.
                        if (imagesArray.length() != 0) {
                            List<String> images = new ArrayList<String>();
                            for (int j = 0; j < imagesArray.length(); j++) {
                                // A non-string entry in image_url throws ClassCastException here.
                                // The broad catch below then drops the whole news list, not just
                                // this item.
                                images.add((String) imagesArray.get(j));
                            }
                            newsResultDetail.setImg_urls(images);
                        }
                        detailList.add(newsResultDetail);

                    }
                    topNewsResult.setDetails(detailList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return topNewsResult;

    }
    /**
     * 上传图片
     */
    public CommonResult uploadImage3(Bitmap bitmap, String userNo, String deviceId) {
        CommonResult result = null;
        try {
            // Without a user number, no request is sent and null is returned.
            if (!TextUtils.isEmpty(userNo)) {
                // Request body: "r" holds the identity fields, with deviceId and userNo inserted
                // as string values, and "d" holds the output of CommonUtils.encodeBitmapJpeg.
                String description = "{\"r\":{\"Sys\":\"2\",\"UserID\":\"YOUR_USER_ID\",\"Pwd\":\"YOUR_PASSWORD\",\"AppID\":\"1\",\"DeviceID\":\""
                        + deviceId + "\",\"UserNO\":\"" + userNo + "\"},\"d\":\"" + CommonUtils.encodeBitmapJpeg(bitmap) + "\"}";
                String url = new RequestUrls().uploadImageUrl;
                String responseString = postToServer(url, description);
                // A null or empty reply returns null. A failure before the bean is created also
                // returns null, and a failure after it returns the bean with whatever was set.
                if (responseString != null && !TextUtils.isEmpty(responseString)) {
                    result = new CommonResult();
                    JSONObject jsonObject = new JSONObject(responseString);
                    JSONObject postObject = jsonObject.getJSONObject("UploadImgResult");
                    result.setIsOk(postObject.getString("IsOK"));
                    result.setMsg(postObject.getString("Msg"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public CommonResult parseTelephoneExistsResult(String url){
        String responseString=requestRaw(url);
        CommonResult commonResult=null;
        if(responseString!=null){
            try {
                commonResult=new CommonResult();
                // Like parseSignQrCodeResult, but any Exception is caught, so the caller gets an
                // empty CommonResult for every kind of parse failure.
                JSONObject postObject=new JSONObject(responseString).getJSONObject("CheckTelephoneExistsResult");
                String isOk=postObject.getString("IsOK");
                String msg=postObject.getString("Msg");
                commonResult.setIsOk(isOk);
                commonResult.setMsg(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return commonResult;

    }
    public LifeClothesTakeMsg parseClothConfirmResult(String url){
        String responseString=requestRaw(url);
        LifeClothesTakeMsg clothesTakeMsg=null;
        if(responseString!=null){
            clothesTakeMsg=new LifeClothesTakeMsg();
            try {
                // A confirmation reply fills only IsOK and Msg. All other LifeClothesTakeMsg
                // fields stay unset.
                JSONObject postObject=new JSONObject(responseString).getJSONObject("ConfirmClothApplyResult");
                clothesTakeMsg.setIsOk(postObject.getString("IsOK"));
                clothesTakeMsg.setMsg(postObject.getString("Msg"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return clothesTakeMsg;
    }

}
