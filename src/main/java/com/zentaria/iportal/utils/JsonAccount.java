package com.zentaria.iportal.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppSharedPreference;
import com.zentaria.iportal.bean.AccountLoginResult;
import com.zentaria.iportal.bean.CheckLoginResult;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GetAPPNewsResult;
import com.zentaria.iportal.bean.MenuNews;
import com.zentaria.iportal.bean.MessageTypeResult;
import com.zentaria.iportal.bean.NetWorkResult;
import com.zentaria.iportal.bean.SalaryConfirmResult;
import com.zentaria.iportal.bean.UserBaseInfoResult;
import com.zentaria.iportal.bean.VersionInfo;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonAccount {

    private static String TAG_2 = JsonAccount.class.getSimpleName();

    /**
     * GETs the URL and returns the raw body, logging both the URL and the body. A null url returns
     * null without a request.
     */
    public String initData(String url) {
        String entity = null;
        if (url != null) {
            entity = new HttpClientUtil().getRequest(url);
            L.d(TAG_2, " url = " + url);
            L.d(TAG_2, "服务器返回的数据为：" + entity);
        }

        return entity;
    }

    /**
     * POSTs rawParams and expects a JSON envelope whose "r" field holds an encoded payload, which
     * is decoded before it is returned. Returns null when url is null, when nothing comes back,
     * when the body is not JSON or lacks "r", or on any other exception. Callers cannot tell these
     * cases apart.
     */
    public String initData(String url, String rawParams) {
        String s_result_Decode = null;

        if (url != null) {

            try {
                HttpClientUtil httpClientUtil = new HttpClientUtil();
                String entity = httpClientUtil.postRequest2(url, rawParams);
                if (entity != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(entity);
                        s_result_Decode = jsonObject.getString("r");
                        s_result_Decode = AppUtil.getDecodeStrForiRecruit(s_result_Decode);//解码
                        L.d(TAG_2, "服务器返回的数据为：" + s_result_Decode);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return s_result_Decode;
    }

    public NetWorkResult getnetWorkResultModifyPwd(String url) {
        NetWorkResult netWorkResult = null;
        String json = this.initData(url);
        // Unlike the other GET parsers, an empty string is treated like null here, so an empty
        // body returns null instead of an unfilled result.
        if (json != null && !"".equals(json)) {
            netWorkResult = new NetWorkResult();
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONObject jsonObject2 = jsonObject.getJSONObject("CheckMobileType2Result");
                String isOk = jsonObject2.getString("IsOK");
                String msg = jsonObject2.getString("Msg");
                netWorkResult.setIsOk(isOk);
                netWorkResult.setMsg(msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return netWorkResult;
    }

    public CommonResult dynamicUserLogin(String url) {
        String json = this.initData(url);
        CommonResult commonResult = null;
        if (json != null) {
            try {
                // The result is built before the body is parsed. Any non-null body that fails to
                // parse, including "", returns a CommonResult with IsOK and Msg unset, not null.
                commonResult = new CommonResult();
                JSONObject jsonObject = new JSONObject(json);
                JSONObject jsonObject2 = jsonObject.getJSONObject("UpdatePSWStatus2Result");
                String isOk = jsonObject2.getString("IsOK");
                String msg = jsonObject2.getString("Msg");
                commonResult.setIsOk(isOk);
                commonResult.setMsg(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return commonResult;
    }

    /**
     * 设置密码
     *
     * @param url
     * @return
     */
    public CommonResult setPassword(String url) {
        String json = this.initData(url);
        CommonResult commonResult = null;
        if (json != null) {
            try {
                // Parsing comes first, so a body that is not JSON returns null. A valid body
                // missing the wrapper or a key returns a non-null result with fields unset.
                JSONObject jsonObject = new JSONObject(json);
                commonResult = new CommonResult();
                JSONObject jsonObject2 = jsonObject.getJSONObject("SetNewPWD2Result");
                String isOk = jsonObject2.getString("IsOK");
                String msg = jsonObject2.getString("Msg");
                commonResult.setIsOk(isOk);
                commonResult.setMsg(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return commonResult;
    }

    /**
     * 判断是否第一次登录
     *
     * @param url
     * @return
     */
    public CommonResult isFirstLogin(String url) {
        String json = this.initData(url);
        CommonResult commonResult = null;
        if (json != null) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                commonResult = new CommonResult();
                JSONObject jsonObject2 = jsonObject.getJSONObject("APPFirstStepInResult");
                String isOk = jsonObject2.getString("IsOK");
                String msg = jsonObject2.getString("Msg");
                commonResult.setIsOk(isOk);
                commonResult.setMsg(msg);
                String nextAction = jsonObject2.getString("NextAction");
                commonResult.setNextAction(nextAction);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return commonResult;
    }

    /**
     * Only JSONException is caught here. Any other runtime exception from parsing reaches the
     * caller.
     */
    public CommonResult getCheckNewPwdResult(String url) {
        String json = this.initData(url);
        CommonResult commonResult = null;
        if (json != null) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                commonResult = new CommonResult();
                JSONObject jsonObject2 = jsonObject.getJSONObject("SetPWDNewResult");
                String isOk = jsonObject2.getString("IsOK");
                String msg = jsonObject2.getString("Msg");
                commonResult.setIsOk(isOk);
                commonResult.setMsg(msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return commonResult;
    }

    /**
     * flag names the wrapper object to read, so one parser serves several login responses. Each
     * getString throws on a missing key. Fields before the missing one stay set, and the result is
     * returned non-null.
     */
    public CheckLoginResult Login(String url,String flag) {
        CheckLoginResult checkLoginResult = null;
        String json = this.initData(url);
        if (json != null) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                checkLoginResult = new CheckLoginResult();
                JSONObject jsonObject2 = jsonObject.getJSONObject(flag);
                String isOk = jsonObject2.getString("IsOK");
                String msg = jsonObject2.getString("Msg");
                checkLoginResult.setIsOk(isOk);
                checkLoginResult.setMsg(msg);
                String nextAction = jsonObject2.getString("NextAction");
                checkLoginResult.setNextAction(nextAction);
                checkLoginResult.setRoleID(jsonObject2.getString("RoleID"));
                checkLoginResult.setUserName(jsonObject2.getString("UserName"));
                checkLoginResult.setUserNO(jsonObject2.getString("UserNO"));
                checkLoginResult.setUserTelNum(jsonObject2.getString("Telephone"));
                checkLoginResult.setUid(jsonObject2.getString("Uid"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return checkLoginResult;
    }

    public UserBaseInfoResult getUserBaseInfo(String accountNo, String deviceId) {
        UserBaseInfoResult userBaseInfoResult = null;
        // The account number is AES-encrypted and then URL-encoded, because the ciphertext can
        // contain characters that are not valid in a query string.
        String url = String.format(new UrlUtil().userBaseInfo, URLEncoder.encode(AppUtil.getStrByAES(accountNo)), URLEncoder.encode(deviceId));
        String json = this.initData(url);
        if (json != null) {
            // Created before parsing, so a JSON failure returns a non-null object. Fields are
            // copied in order and stop at the first missing key, so later fields such as the ones
            // below stay unset.
            userBaseInfoResult = new UserBaseInfoResult();
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONObject jsonObject2 = jsonObject.getJSONObject("GetEmpBaseInfoResult");
                userBaseInfoResult.setCommittee(jsonObject2.getString("Committee"));
                userBaseInfoResult.setDeptName(jsonObject2.getString("DeptName"));
                userBaseInfoResult.setEmpNo(jsonObject2.getString("EmpNO"));
                userBaseInfoResult.setEmpName(jsonObject2.getString("EmpName"));
                userBaseInfoResult.setEmployeeType(jsonObject2.getString("EmployeeType"));
                userBaseInfoResult.setGroupEmail(jsonObject2.getString("GroupEmail"));
                userBaseInfoResult.setHeadShip(jsonObject2.getString("HeadShip"));
                userBaseInfoResult.setInZentariaDate(jsonObject2.getString("InZentariaDate"));
                userBaseInfoResult.setInGroupDate(jsonObject2.getString("InGroupDate"));
                userBaseInfoResult.setInYears(jsonObject2.getString("InYears"));
                userBaseInfoResult.setIsKey(jsonObject2.getString("IsKey"));
                userBaseInfoResult.setIsOK(jsonObject2.getString("IsOK"));
                userBaseInfoResult.setLine(jsonObject2.getString("Line"));
                userBaseInfoResult.setMobileTEL(jsonObject2.getString("MobileTEL"));
                userBaseInfoResult.setMsg(jsonObject2.getString("Msg"));
                userBaseInfoResult.setOfficeTEL(jsonObject2.getString("OfficeTEL"));
                userBaseInfoResult.setOvertimeMode(jsonObject2.getString("OvertimeMode"));
                userBaseInfoResult.setPostLevel(jsonObject2.getString("PostLevel"));
                userBaseInfoResult.setPostRank(jsonObject2.getString("PostRank"));
                userBaseInfoResult.setQq(jsonObject2.getString("QQ"));
                userBaseInfoResult.setShortTEL(jsonObject2.getString("ShortTEL"));
                userBaseInfoResult.setSuiXian(jsonObject2.getString("SuiXian"));
                userBaseInfoResult.setUrgentMan(jsonObject2.getString("UrgentMan"));
                userBaseInfoResult.setUrgentTel(jsonObject2.getString("UrgentTel"));

                userBaseInfoResult.setPrpTypeID(jsonObject2.getString("RPRTypeID"));
                userBaseInfoResult.setFactoryID(jsonObject2.getString("FactoryID"));
                userBaseInfoResult.setPersonID(jsonObject2.getString("PersonID"));
                userBaseInfoResult.setWeiBo(jsonObject2.getString("WeiBO"));
                userBaseInfoResult.setWeiXin(jsonObject2.getString("WeiXin"));
                userBaseInfoResult.setWorkFactory(jsonObject2.getString("WorkFactory"));
                userBaseInfoResult.setCorporation(jsonObject2.getString("Corporation"));
                userBaseInfoResult.setPostAbility(jsonObject2.getString("PostAbility"));
                userBaseInfoResult.setControlSystem(jsonObject2.getString("ControlSystem"));
                userBaseInfoResult.setdLIDL(jsonObject2.getString("DLIDL"));
                userBaseInfoResult.setCardEndDate(jsonObject2.getString("CardEndDate"));

                userBaseInfoResult.setEducation(jsonObject2.getString("Education"));
                userBaseInfoResult.setPoliticalAspect(jsonObject2.getString("PoliticalAspect"));
                userBaseInfoResult.setRecruitmentAddress(jsonObject2.getString("RecruitmentAddress"));
                userBaseInfoResult.setRprType(jsonObject2.getString("RprType"));
                userBaseInfoResult.setRprAddress(jsonObject2.getString("RprAddress"));
                userBaseInfoResult.setMarryState(jsonObject2.getString("MarryState"));
                userBaseInfoResult.setLiveStatus(jsonObject2.getString("LiveStatus"));
                userBaseInfoResult.setLiveAddress(jsonObject2.getString("LiveAddress"));
                userBaseInfoResult.setInsuranceNO(jsonObject2.getString("InsuranceNO"));
                userBaseInfoResult.setComputerNO(jsonObject2.getString("ComputerNO"));
                userBaseInfoResult.setInsuranceArea(jsonObject2.getString("InsuranceArea"));
                userBaseInfoResult.setProfessionalName(jsonObject2.getString("ProfessionalName"));
                userBaseInfoResult.setTechnologyName(jsonObject2.getString("TechnologyName"));


            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return userBaseInfoResult;
    }

    /**
     * The wrapper key is "AccountLoginResult", not a password-specific name. A parse failure still
     * returns a non-null result.
     */
    public AccountLoginResult modifyPWD(String url) {
        String json = this.initData(url);
        AccountLoginResult accountLoginResult = null;
        if (json != null) {
            try {
                accountLoginResult = new AccountLoginResult();
                JSONObject jsonObject = new JSONObject(json);
                JSONObject jsonObject2 = jsonObject.getJSONObject("AccountLoginResult");
                accountLoginResult.setIsOk(jsonObject2.getString("IsOK"));
                accountLoginResult.setMsg(jsonObject2.getString("Msg"));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return accountLoginResult;
    }


    /**
     * Never returns null. On any failure the caller gets a VersionInfo whose fields are partly or
     * wholly unset.
     */
    public VersionInfo getVersion(final String account, final String deviceId) {
        VersionInfo versionInfo = new VersionInfo();
        UrlUtil urlUtil = new UrlUtil();
        String url = String.format(urlUtil.checkUpdate, URLEncoder.encode(AppUtil.getStrByAES(account)), deviceId);
        try {
            String json = this.initData(url);
            if (json != null) {
                JSONObject jsonObject = new JSONObject(json);
                JSONObject jsonObject2 = jsonObject.getJSONObject("GetVersionInfoResult");
                versionInfo.setAndroid_update_url(jsonObject2.getString("ANDROID_UPDATE_URL"));
                versionInfo.setAndroid_ver(jsonObject2.getString("ANDROID_VER"));
                versionInfo.setIsOk(jsonObject2.getString("IsOK"));
                versionInfo.setMsg(jsonObject2.getString("Msg"));
                versionInfo.setAndroid_version_desc(jsonObject2.getString("ANDROID_VERSION_DESC"));
                // This tests the whole response text, not jsonObject2, so the key appearing
                // anywhere enables the parse. A non-numeric code such as "abc" throws
                // NumberFormatException into the outer catch, leaving the fields above already
                // set. "12" gives 12.
                if (json.contains("ANDROID_VERSION_CODE")) {
                    versionInfo.setAndroid_version_code(Integer.valueOf(jsonObject2.getString("ANDROID_VERSION_CODE")));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionInfo;
    }

    /**
     * The result is non-null whenever a body arrives, even if parsing fails. NextAction is read
     * last, so it is the first field lost when keys are missing.
     */
    public CommonResult getFeedBackResult(String url) {
        String json = this.initData(url);
        CommonResult feedBackResult = null;
        if (json != null) {
            feedBackResult = new CommonResult();
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONObject jsonObject2 = jsonObject.getJSONObject("InsertMessageResult");
                feedBackResult.setIsOk(jsonObject2.getString("IsOK"));
                feedBackResult.setMsg(jsonObject2.getString("Msg"));
                String nextAction = jsonObject2.getString("NextAction");
                feedBackResult.setNextAction(nextAction);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return feedBackResult;
    }

    /**
     * Same contract as getFeedBackResult, without NextAction.
     */
    public CommonResult getCrashBackResult(String url) {
        String json = this.initData(url);
        CommonResult result = null;
        if (json != null) {
            result = new CommonResult();
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONObject jsonObject2 = jsonObject.getJSONObject("InsertAPPExceptionResult");
                result.setIsOk(jsonObject2.getString("IsOK"));
                result.setMsg(jsonObject2.getString("Msg"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public String getUserImg(String empNo,String role){
        String ImgPath = null;
        try {
            // The head-icon path doubles as a cache key. An existing file is returned without any
            // network call, and a fresh download is saved to the same path.
            String usericon_dirpath = AppContants.SYS_DIR_CONF.getHeadIconPath(empNo);
            if(new File(usericon_dirpath).exists()){
                ImgPath =  usericon_dirpath;
            }else{
                String url = String.format(new UrlUtil().userImg,role,empNo);
                L.d(TAG_2, "url========"+url);
                HttpClientUtil http = new HttpClientUtil();
                Bitmap bit = http.show(url);
                // Returns null when the download yields no bitmap or anything throws, so callers
                // must handle a missing image.
                if(bit != null){
                    ImgPath = ImageViewUtil.saveToLocal(bit, usericon_dirpath);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ImgPath;
    }

    public String getFactoryUserImg(String empNo){
        String ImgPath = null;
        try {
            // The "_factory" suffix keeps this image apart from the one getUserImg caches for the
            // same employee. For example, "A123" is cached under "A123_factory".
            String usericon_dirpath = AppContants.SYS_DIR_CONF.getHeadIconPath(empNo + "_factory");
            if(new File(usericon_dirpath).exists()){
                ImgPath =  usericon_dirpath;
            }else{
                String url = String.format(new UrlUtil().factoryuserImg,empNo);
                HttpClientUtil http = new HttpClientUtil();
                Bitmap bit = http.show(url);
                if(bit != null){
                    ImgPath = ImageViewUtil.saveToLocal(bit, usericon_dirpath);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ImgPath;
    }


    /**
     * 薪资确认
     *
     * @param year
     * @return
     */
    public List<SalaryConfirmResult> getSalaryConfirm(String year, String deviceId) {
        List<SalaryConfirmResult> list = null;
        try {
            String accountNo = App.getInstance().getSysUserID();
            String url = String.format(new UrlUtil().salaryConfirm, URLEncoder.encode(AES256Cipher.AES_Encode(accountNo)), URLEncoder.encode(year), deviceId);
            L.d("getSalaryConfirm", url);
            String json = this.initData(url);
            if (json != null) {
                // The list exists before parsing starts, so unparsable JSON gives an empty list,
                // not null. A bad element mid-loop keeps the entries added so far. Null comes back
                // only when no response arrives or building the URL throws.
                list = new ArrayList<SalaryConfirmResult>();
                JSONObject object = new JSONObject(json);
                // getString coerces the value to text, so this parses whether the server sends the
                // array as an embedded JSON string or as a nested array.
                JSONArray jsonArray = new JSONArray(object.getString("GetConfirmState2Result"));
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    SalaryConfirmResult salaryConfirmResult = new SalaryConfirmResult();
                    salaryConfirmResult.setIsOk(jsonObject.getString("IsOK"));
                    salaryConfirmResult.setMsg(jsonObject.getString("Msg"));
                    salaryConfirmResult.setPro1(jsonObject.getString("Pro1"));
                    salaryConfirmResult.setPro2(jsonObject.getString("Pro2"));
                    salaryConfirmResult.setPro3(jsonObject.getString("Pro3"));
                    salaryConfirmResult.setPro4(jsonObject.getString("Pro4"));
                    salaryConfirmResult.setPro5(jsonObject.getString("Pro5"));
                    list.add(salaryConfirmResult);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;

    }

    /**
     * 上传确认单
     *
     * @param status
     * @param img
     * @return
     */
    public CommonResult updateManualSign(String status, Bitmap img) {
        CommonResult cResult = null;
        try {
            String accountNo = App.getInstance().getSysUserID();
            Map<String, String> rawParams = new HashMap<String, String>();
            rawParams.put("EMPNO", AES256Cipher.AES_Encode(accountNo));
            // The status argument is sent as the SALARYMONTH field. The bitmap travels
            // Base64-encoded in the IMAGE field.
            rawParams.put("SALARYMONTH", status);
            rawParams.put("IMAGE", AppUtil.enCodeBase64Bitmap(img));
            HttpClientUtil httpClientUtil = new HttpClientUtil();
            // This uses postRequest, not postRequest2, and the response is read as plain JSON with
            // no "r" envelope or decoding step.
            String json = httpClientUtil.postRequest(new UrlUtil().UpdateImg, rawParams);

            // isEmpty covers both null and "", so a missing response returns null.
            if (!TextUtils.isEmpty(json)) {
                cResult = new CommonResult();
                JSONObject jsonObject = new JSONObject(json);
                JSONObject jsonObject2 = jsonObject.getJSONObject("ConfirmSalaryList2Result");
                cResult.setIsOk(jsonObject2.getString("IsOK"));
                cResult.setMsg(jsonObject2.getString("Msg"));
                cResult.setNextAction(jsonObject2.getString("NextAction"));
                L.d(getClass(), "updateJson:" + cResult.toString() + " status " + status);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cResult;

    }

    /**
     * 获取消息类别
     *
     * @return
     */
    public List<MessageTypeResult> getMessageType(String url) {
        // Never returns null. Failures give an empty or partly filled list, and only JSONException
        // is caught.
        List<MessageTypeResult> list = new ArrayList<MessageTypeResult>();
        try {
            // This logs the UrlUtil MessageType template. The request itself uses the url
            // argument.
            L.d(getClass(), new UrlUtil().MessageType);
            String json = this.initData(url);
            if (!TextUtils.isEmpty(json)) {
                JSONObject object = new JSONObject(json);
                JSONArray jsonArray = object.getJSONArray("GetMessageTypeResult");
                for (int i = 0; i < jsonArray.length(); i++) {
                    MessageTypeResult mResult = new MessageTypeResult();
                    JSONObject jObject = jsonArray.getJSONObject(i);
                    mResult.setIsOk(jObject.getString("IsOK"));
                    mResult.setMessageURL(jObject.getString("MessageURL"));
                    mResult.setMsg(jObject.getString("Msg"));
                    mResult.setmType(jObject.getString("MType"));
                    list.add(mResult);
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;

    }



    /**
     * 获取菜单消息任务数量
     * @param menuID
     * @param mContext
     * @return
     */
    public GetAPPNewsResult getAppNews(String menuID,Context mContext){

        GetAPPNewsResult appNewsResult = null;
        String accountNo = App.getInstance().getSysUserID();
        try{
            String url = String.format(new UrlUtil().GetAppNews,
                    URLEncoder.encode(AppUtil.getIMEIByAes(mContext)),URLEncoder.encode(AppUtil.getStrByAES(accountNo)),URLEncoder.encode(AppUtil.getStrByAES(menuID)));
            String json = this.initData(url);
            // Filled only when the response is non-empty. It is attached to the result even if the
            // loop stops early on an exception.
            List<MenuNews> list_menuNews = new ArrayList<MenuNews>();
            if(!TextUtils.isEmpty(json)){
                // Created before parsing, so a response that is non-empty but malformed yields a
                // non-null result with nothing set.
                appNewsResult = new GetAPPNewsResult();
                JSONObject jsonObject = new JSONObject(json);
                JSONObject jsonObject2 = jsonObject.getJSONObject("GetBubbleResult");
                String isOk = jsonObject2.getString("IsOK");
                String msg = jsonObject2.getString("Msg");
                JSONArray jsonArray_menuNews = jsonObject2.getJSONArray("MenuNews");
                if(jsonArray_menuNews.length() > 0){
                    for (int i = 0; i < jsonArray_menuNews.length(); i++){
                        MenuNews menuNews = new MenuNews();
                        JSONObject jsonObject3 = jsonArray_menuNews.getJSONObject(i);
                        menuNews.setNewsCount(jsonObject3.getString("NewsCount"));
                        menuNews.setNewsModuleID(jsonObject3.getString("NewsModuleID"));
                        // module "-1" carries the count stored as the have-news flag
                        if(menuNews.getNewsModuleID().equals("-1")){
                            // Integer.valueOf throws on a non-numeric count, for example "", and
                            // the outer catch then returns appNewsResult with IsOK and Msg unset,
                            // because they are only copied after the loop. A count of "3" stores
                            // 3.
                            AppSharedPreference.setHaveNews(mContext, Integer.valueOf(menuNews.getNewsCount()));
                        }
                        list_menuNews.add(menuNews);
                    }
                }else{
                    // An empty MenuNews array is reported as null, not an empty list, so callers
                    // must null-check before iterating.
                    list_menuNews = null;
                }
                appNewsResult.setMenuNews(list_menuNews);
                appNewsResult.setIsOk(isOk);
                appNewsResult.setMsg(msg);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return appNewsResult;

    }

}
