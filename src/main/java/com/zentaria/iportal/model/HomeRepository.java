/*
 * Fetches the data behind each home-screen module from the backend and keeps the last good reply
 * in local preferences. Most methods build a request from a Func value plus user identifiers, send
 * it through RestCall, decode the reply with CommonUtils, parse it with fastjson into a module
 * bean and compare its status with "1". On that status saveCache stores the text under a cache key
 * and clears that key's refresh flag, then the caller's ResultCallback receives the result; many
 * methods set the flag back to true on a bad status, an error or a failure. A few methods first
 * check the flag and the cached text, and send nothing while the cache is filled and no refresh is
 * flagged, so their callers then read getCachedData instead. The instance keeps no request state
 * of its own; the cached text and the flags live in AppPrefs.
 */
package com.zentaria.iportal.model;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.GsonUtils;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.AdvertisingResult;
import com.zentaria.iportal.bean.AppModuleRollBean;
import com.zentaria.iportal.bean.BannerListResult;
import com.zentaria.iportal.bean.ChannelResult;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GetApplyIconBean;
import com.zentaria.iportal.bean.GetModule54Data;
import com.zentaria.iportal.bean.GetMyCalendarBean;
import com.zentaria.iportal.bean.GetSalaryWeatherAndMore;
import com.zentaria.iportal.bean.GetWeatherBean;
import com.zentaria.iportal.bean.Gonggao;
import com.zentaria.iportal.bean.HomeClassRoomBean;
import com.zentaria.iportal.bean.HomeEnjoy62Result;
import com.zentaria.iportal.bean.HomeMoudleTypeBean;
import com.zentaria.iportal.bean.HomeMsgResult;
import com.zentaria.iportal.bean.HomeNotice55Result;
import com.zentaria.iportal.bean.HomeNotice60Result;
import com.zentaria.iportal.bean.HomeNotice61Result;
import com.zentaria.iportal.bean.HomeNotice63Result;
import com.zentaria.iportal.bean.HomeNotice64Result;
import com.zentaria.iportal.bean.HomeNotice65Result;
import com.zentaria.iportal.bean.HomeNoticeComplexResult;
import com.zentaria.iportal.bean.HomeNoticeNewResult;
import com.zentaria.iportal.bean.HomePageResult;
import com.zentaria.iportal.bean.KeyUrl;
import com.zentaria.iportal.bean.Mode58MessageBean;
import com.zentaria.iportal.bean.Moudle67Bean;
import com.zentaria.iportal.bean.OrderFoodBean;
import com.zentaria.iportal.bean.PocketAssistantResult;
import com.zentaria.iportal.bean.SanhuaEBean;
import com.zentaria.iportal.bean.WeatherResult;
import com.zentaria.iportal.bean.WorkLabelResult;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.PinyinUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页各模块数据的请求与缓存
 */
public class HomeRepository {

    /**
     * Lazily created single instance. The class has no other fields, so every caller shares one
     * repository, and all of its persistent state sits in AppPrefs.
     */
    private static HomeRepository instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static HomeRepository getInstance() {
        if (instance == null) {
            instance = new HomeRepository();
        }
        return instance;
    }

    /**
     * 读取本地缓存数据
     */
    public String getCachedData(String menuId) {
        // Returns the text the last saveCache stored under this key. The key is usually a module
        // key, but getGonggao, getAppModuleRoll and one branch of getOrderFood cache under the
        // caller's menu key itself, so callers must read with that same string. What is stored
        // also differs by method: some keep the decoded text and others keep the raw body.
        String cachedData = AppPrefs.getCacheData(menuId);
        return cachedData;
    }

    /* 获取天气*/
    public void getWeather(final ResultCallback callback) {
        // With no city stored, a fixed default city name is converted to lowercase pinyin and
        // sent. Otherwise the stored city is sent unchanged, so the server receives either that
        // pinyin form or whatever form the stored value has.
        String cityName = "";
        if (TextUtils.isEmpty(AppPrefs.getCity(App.getInstance()))) {
            String key = PinyinUtils.toPinyin(App.getInstance(), "深圳", net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.LOWERCASE);
            cityName = key;
        } else {
            cityName = AppPrefs.getCity(App.getInstance());
        }
        // CityId is sent as an empty string next to the name. No url is set on the builder, so the
        // Func entry is what selects the weather operation for this request.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("City", cityName);
        params.put("CityId", "");
        params.put("UserId", App.getUserUid());
        params.put("Func", "Weather-GetCityWeatherInfo");

        RestCall.builder()
                .params(params)
                .success(new SuccessCallback() {
                    // The reply is unwrapped in three layers. parseResultText decodes the body,
                    // fastjson reads that text as GetWeatherBean, and the bean's content string is
                    // itself JSON whose result field holds the weather data. No status field is
                    // checked here, so any reply whose content parses is cached and delivered.
                    @Override
                    public void onSuccess(String response) {
                        String result = CommonUtils.parseResultText(response);
                        AppLog.debugWithTag("Weather==", response);
                        GetWeatherBean getWeatherBean = JSON.parseObject(result, GetWeatherBean.class);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(getWeatherBean.getContent());
                            // getString throws JSONException when content has no result field,
                            // which skips both the cache write and the callback.
                            String resultStr = jsonObject.getString("result");
                            //存入缓存
                            saveCache(AppContants.MenuKey.Weather.toString(), resultStr);
                            WeatherResult wr = JSON.parseObject(resultStr, WeatherResult.class);
                            callback.onSuccess(wr);
                        } catch (JSONException e) {
                            // A malformed content string ends up here. The exception is only
                            // printed, and neither the cache nor the caller is updated.
                            e.printStackTrace();
                        }
                    }
                })
                .failure(new FailureCallback() {
                    // Failures are ignored: no flag is set, nothing is shown and the callback is
                    // not called.
                    @Override
                    public void onFailure() {
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                // Only an error reaches the user, as a toast of the server message. The Weather
                // refresh flag is not touched on any path except the success path, where saveCache
                // clears it.
                ToastUtils2.show(App.getInstance(), msg);
            }
        }).createBytesCallback()
                .post();
    }

    /* 获取广告*/
    public void getAdvertising(String menuKey, final ResultCallback callback) {
        // Always sends a request, with no cache guard. The user is identified by the employee
        // number and account id kept in AppPrefs, not by the token and uid held by App that many
        // later methods use.
        RestCall.builder()
                .param("Func", menuKey)
                .param("EmpNo", AppPrefs.getEmpNo(App.getInstance()))
                .param("AccountId", AppPrefs.getAccountId(App.getInstance()))
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // An empty body is dropped without touching the flag, so the previous
                        // cached copy and its refresh state stay as they were.
                        if (!TextUtils.isEmpty(response)) {
                            // The body is decoded twice, once for the cache and once for parsing.
                            // Both calls use the same input, so the cached text is exactly the
                            // text that was parsed.
                            String result = CommonUtils.parseResultText(response);
                            AdvertisingResult jr = JSON.parseObject(
                                    CommonUtils.parseResultText(response), AdvertisingResult.class);
                            // Status "1" stores the text and clears the Advertising flag, then
                            // delivers the bean. Any other status marks the key stale instead, and
                            // the caller hears nothing.
                            if (TextUtils.equals(jr.getIsOk(), "1")) {
                                saveCache(AppContants.MenuKey.Advertising.toString(), result);
                                callback.onSuccess(jr);
                            } else {
                                AppPrefs.setNeedRefresh(AppContants.MenuKey.Advertising.toString(), true);
                            }
                        }
                    }
                }).error(new ErrorCallback() {
            // Error and failure both mark the key stale without informing the caller. The callback
            // fires only on a successful status.
            @Override
            public void onError(int code, String msg) {
                AppPrefs.setNeedRefresh(AppContants.MenuKey.Advertising.toString(), true);
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                AppPrefs.setNeedRefresh(AppContants.MenuKey.Advertising.toString(), true);
            }
        }).createBytesCallback().post();
    }

    /* 获取公告*/
    public void getNotice(String menuKey, final ResultCallback callback) {
        // A request is sent only when the Notice flag is set or nothing is cached. Otherwise the
        // method returns at once without calling the callback, and the caller must use
        // getCachedData. The isEmpty call needs getCacheData to return a non-null string.
        if (AppPrefs.isNeedRefresh(AppContants.MenuKey.Notice.toString()) ||
                AppPrefs.getCacheData(AppContants.MenuKey.Notice.toString()).isEmpty()) {

            // After a successful fetch, saveCache clears the flag, so later calls are skipped
            // until a bad status, an error or a failure sets it again, or the cache is emptied.
            RestCall.builder()
                    .param("Func", menuKey)
                    .param("EmpNo", AppPrefs.getEmpNo(App.getInstance()))
                    .param("AccountId", AppPrefs.getAccountId(App.getInstance()))
                    .success(new SuccessCallback() {
                        @Override
                        public void onSuccess(String response) {
                            if (!TextUtils.isEmpty(response)) {
                                String result = CommonUtils.parseResultText(response);
                                BannerListResult jr = JSON.parseObject(
                                        CommonUtils.parseResultText(response), BannerListResult.class);
                                // A status of "1" refreshes the cache and delivers the
                                // BannerListResult. Any other status only flags the key, so the
                                // next call requests again even though a cached copy exists.
                                if (TextUtils.equals(jr.getIsOk(), "1")) {
                                    saveCache(AppContants.MenuKey.Notice.toString(), result);
                                    callback.onSuccess(jr);
                                } else {
                                    AppPrefs.setNeedRefresh(AppContants.MenuKey.Notice.toString(), true);
                                }
                            }
                        }
                    }).error(new ErrorCallback() {
                @Override
                public void onError(int code, String msg) {
                    AppPrefs.setNeedRefresh(AppContants.MenuKey.Notice.toString(), true);
                }
            }).failure(new FailureCallback() {
                @Override
                public void onFailure() {
                    AppPrefs.setNeedRefresh(AppContants.MenuKey.Notice.toString(), true);
                }
            }).createBytesCallback().post();

        }
    }

    /* 获取公告列表，只取第一项*/
    public void getNoticeList(final ResultCallback callback) {
        // Uses the same guard as getNotice, keyed by NoticeList. When the guard fails, the call
        // returns without a request or a callback.
        if (AppPrefs.isNeedRefresh(AppContants.MenuKey.NoticeList.toString()) ||
                AppPrefs.getCacheData(AppContants.MenuKey.NoticeList.toString()).isEmpty()) {
            // The URL comes from a format string filled with four URL-encoded arguments. The user
            // id and the fixed fourth value go through CommonUtils.encodeText first and URL
            // encoding second, so the server receives the URL-encoded form of the encoded text.
            String urlFormat = new UrlConstants().noticeListUrl;
            Object[] args = new Object[4];
            args[0] = URLEncoder.encode(CommonUtils.getDeviceId(App.getInstance()));
            args[1] = URLEncoder.encode(CommonUtils.getLanguage(App.getInstance()));
            App.getInstance();
            args[2] = URLEncoder.encode(CommonUtils.encodeText(App.getUserUid()));
            args[3] = URLEncoder.encode(CommonUtils.encodeText("4466"));
            String url = String.format(urlFormat, args);

            // Unlike the other requests, this one sets its own URL and is sent with get(), because
            // every argument is already embedded in that URL.
            RestCall.builder()
                    .url(url)
                    .success(new SuccessCallback() {
                        @Override
                        public void onSuccess(String response) {
                            // parseHomePage works on the raw body rather than on parseResultText
                            // output. It receives a result field name along with the body.
                            HomePageResult result = ResponseParser.parseHomePage(
                                    App.getInstance(), response, "GetNoticeDeliverResult");
                            // getIsOk is called without a null check, so the parser must return a
                            // result with a status. A status other than "1" leaves the flag
                            // unchanged. Only a "1" with an empty item list marks the key stale.
                            if (result.getIsOk().equals("1")) {
                                if (!ListUtils.isEmpty(result.getHomeFirstItems())) {
                                    // The raw response is cached because parseHomePage works
                                    // on the raw text. Only the first item reaches the callback.
                                    saveCache(AppContants.MenuKey.NoticeList.toString(), response);
                                    callback.onSuccess(result.getHomeFirstItems().get(0));
                                } else {
                                    AppPrefs.setNeedRefresh(AppContants.MenuKey.NoticeList.toString(), true);
                                }
                            }
                        }
                    })
                    .failure(new FailureCallback() {
                        @Override
                        public void onFailure() {
                            // Error and failure mark NoticeList stale, so the next call requests
                            // again even if an older copy is still cached.
                            AppPrefs.setNeedRefresh(AppContants.MenuKey.NoticeList.toString(), true);
                        }
                    }).error(new ErrorCallback() {
                @Override
                public void onError(int code, String msg) {
                    AppPrefs.setNeedRefresh(AppContants.MenuKey.NoticeList.toString(), true);
                }
            }).createBytesCallback().get();
        }
    }

    /**
     * Follows the same flow as getAdvertising, with HomeNotice55Result and the Notice55 key. It
     * always requests, and it marks the key stale on a bad status, an error or a failure.
     */
    public void getNotice55(String menuKey, final ResultCallback callback) {

        RestCall.builder()
                .param("Func", menuKey)
                .param("EmpNo", AppPrefs.getEmpNo(App.getInstance()))
                .param("AccountId", AppPrefs.getAccountId(App.getInstance()))
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (!TextUtils.isEmpty(response)) {
                            String result = CommonUtils.parseResultText(response);
                            HomeNotice55Result jr = JSON.parseObject(
                                    CommonUtils.parseResultText(response), HomeNotice55Result.class);
                            if (TextUtils.equals(jr.getIsOk(), "1")) {
                                saveCache(AppContants.MenuKey.Notice55.toString(), result);
                                callback.onSuccess(jr);
                            } else {
                                AppPrefs.setNeedRefresh(AppContants.MenuKey.Notice55.toString(), true);
                            }
                        }
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                AppPrefs.setNeedRefresh(AppContants.MenuKey.Notice55.toString(), true);
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                AppPrefs.setNeedRefresh(AppContants.MenuKey.Notice55.toString(), true);
            }
        }).createBytesCallback().post();

    }

    /**
     * The flow matches getNotice55, but the identifiers come from App: AccountId is the user uid
     * and EmpNo is the user token, not the AppPrefs values. The status is read through getIsOK on
     * HomeNoticeComplexResult.
     */
    public void getNotice57(String menuKey, final ResultCallback callback) {


        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", menuKey);
        params.put("AccountId", App.getUserUid());
        params.put("EmpNo", App.getInstance().getUserToken());


        RestCall.builder()
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (!TextUtils.isEmpty(response)) {
                            String result = CommonUtils.parseResultText(response);
                            HomeNoticeComplexResult jr = JSON.parseObject(
                                    CommonUtils.parseResultText(response), HomeNoticeComplexResult.class);
                            if (TextUtils.equals(jr.getIsOK(), "1")) {
                                saveCache(AppContants.MenuKey.Notice57.toString(), result);
                                callback.onSuccess(jr);
                            } else {
                                AppPrefs.setNeedRefresh(AppContants.MenuKey.Notice57.toString(), true);
                            }
                        }
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                AppPrefs.setNeedRefresh(AppContants.MenuKey.Notice57.toString(), true);
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                AppPrefs.setNeedRefresh(AppContants.MenuKey.Notice57.toString(), true);
            }
        }).createBytesCallback().post();

    }

    /* 获取三化E世界数据*/
    public void getSanhuaE(String menuKey, final ResultCallback callback) {

        // Only the part before the first comma becomes Func. For example, a menuKey "A,B" sends
        // "A", and a key with no comma is sent whole. The remaining parts are not used here.
        String[] split = menuKey.split(",");
        String func = split[0];
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", func);
        params.put("AccountId", App.getUserUid());
        params.put("EmpNo", App.getInstance().getUserToken());


        RestCall.builder()
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (!TextUtils.isEmpty(response)) {
                            String result = CommonUtils.parseResultText(response);
                            // The decoded text is logged at error level under a fixed tag before
                            // parsing. This happens on every non-empty reply, whatever its status.
                            Log.e("三化e世界", result);
                            SanhuaEBean jr = JSON.parseObject(
                                    CommonUtils.parseResultText(response), SanhuaEBean.class);
                            if (TextUtils.equals(jr.getIsOK(), "1")) {
                                saveCache(AppContants.MenuKey.SanhuaE.toString(), result);
                                callback.onSuccess(jr);
                            } else {
                                AppPrefs.setNeedRefresh(AppContants.MenuKey.SanhuaE.toString(), true);
                            }
                        }
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                AppPrefs.setNeedRefresh(AppContants.MenuKey.SanhuaE.toString(), true);
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                AppPrefs.setNeedRefresh(AppContants.MenuKey.SanhuaE.toString(), true);
            }
        }).createBytesCallback().post();
    }

    /*
     *
     * 腰带58类型
     *
     * */

    public void getMode58(String menuKey, final ResultCallback callback) {

        // Same flow as getNotice57, parsing Mode58MessageBean and caching under the yaodai58 key.
        // The decoded text is logged before parsing, as in getSanhuaE.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", menuKey);
        params.put("AccountId", App.getUserUid());
        params.put("EmpNo", App.getInstance().getUserToken());

        RestCall.builder()
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (!TextUtils.isEmpty(response)) {
                            String result = CommonUtils.parseResultText(response);
                            Log.e("腰带58类型", result);
                            Mode58MessageBean jr = JSON.parseObject(
                                    CommonUtils.parseResultText(response), Mode58MessageBean.class);
                            if (TextUtils.equals(jr.getIsOK(), "1")) {
                                saveCache(AppContants.MenuKey.yaodai58.toString(), result);
                                callback.onSuccess(jr);
                            } else {
                                AppPrefs.setNeedRefresh(AppContants.MenuKey.yaodai58.toString(), true);
                            }
                        }
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                AppPrefs.setNeedRefresh(AppContants.MenuKey.yaodai58.toString(), true);
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                AppPrefs.setNeedRefresh(AppContants.MenuKey.yaodai58.toString(), true);
            }
        }).createBytesCallback().post();

    }

    /*
     *
     * 腰带59类型
     *
     * */

    public void getMode59(String menuKey, final ResultCallback callback) {

        // Identical to getMode58 except that it caches and flags the yaodai59 key. It still parses
        // Mode58MessageBean, so both module types rely on the same reply shape.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", menuKey);
        params.put("AccountId", App.getUserUid());
        params.put("EmpNo", App.getInstance().getUserToken());

        RestCall.builder()
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (!TextUtils.isEmpty(response)) {
                            String result = CommonUtils.parseResultText(response);
                            Log.e("腰带59类型", result);
                            Mode58MessageBean jr = JSON.parseObject(
                                    CommonUtils.parseResultText(response), Mode58MessageBean.class);
                            if (TextUtils.equals(jr.getIsOK(), "1")) {
                                saveCache(AppContants.MenuKey.yaodai59.toString(), result);
                                callback.onSuccess(jr);
                            } else {
                                AppPrefs.setNeedRefresh(AppContants.MenuKey.yaodai59.toString(), true);
                            }
                        }
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                AppPrefs.setNeedRefresh(AppContants.MenuKey.yaodai59.toString(), true);
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                AppPrefs.setNeedRefresh(AppContants.MenuKey.yaodai59.toString(), true);
            }
        }).createBytesCallback().post();

    }

    /**
     * noticeLevel is sent as NoticeLevel, with NoticeType empty. pro1 is never sent to the server.
     * It is attached to the parsed result through setPro1 just before delivery, so the caller gets
     * its own value back alongside the reply, but the cached text does not contain it.
     */
    public void getNotice60(String menuKey, String noticeLevel, String pro1, final ResultCallback callback) {

        System.out.println("getNotice60Data--11-" + pro1);

        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", menuKey);
        params.put("AccountId", App.getUserUid());
        params.put("EmpNo", App.getInstance().getUserToken());
        params.put("NoticeType", "");
        params.put("NoticeLevel", noticeLevel);

        RestCall.builder()
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (!TextUtils.isEmpty(response)) {

                            System.out.println("getNotice60Data--11-result--" + pro1);

                            String result = CommonUtils.parseResultText(response);
                            HomeNotice60Result jr = JSON.parseObject(
                                    CommonUtils.parseResultText(response), HomeNotice60Result.class);
                            if (TextUtils.equals(jr.getIsOk(), "1")) {
                                // pro1 is captured by the callback from the method parameter, so
                                // each call delivers the value passed with that call, even if
                                // several calls are in flight at once.
                                jr.setPro1(pro1);
                                saveCache(AppContants.MenuKey.Notice60.toString(), result);
                                callback.onSuccess(jr);
                            } else {
                                AppPrefs.setNeedRefresh(AppContants.MenuKey.Notice60.toString(), true);
                            }
                        }
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                AppPrefs.setNeedRefresh(AppContants.MenuKey.Notice60.toString(), true);
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                AppPrefs.setNeedRefresh(AppContants.MenuKey.Notice60.toString(), true);
            }
        }).createBytesCallback().post();
    }


    /**
     * Requests only the first page (Page "1") with an empty NoticeType, and caches and flags the
     * Notice61 key.
     */
    public void getNotice61(String menuKey, final ResultCallback callback) {

        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", menuKey);
        params.put("AccountId", App.getUserUid());
        params.put("EmpNo", App.getInstance().getUserToken());
        params.put("NoticeType", "");
        params.put("Page", "1");

        RestCall.builder()
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (!TextUtils.isEmpty(response)) {
                            String result = CommonUtils.parseResultText(response);
                            HomeNotice61Result jr = JSON.parseObject(
                                    CommonUtils.parseResultText(response), HomeNotice61Result.class);
                            if (TextUtils.equals(jr.getIsOk(), "1")) {
                                saveCache(AppContants.MenuKey.Notice61.toString(), result);
                                callback.onSuccess(jr);
                            } else {
                                AppPrefs.setNeedRefresh(AppContants.MenuKey.Notice61.toString(), true);
                            }
                        }
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                AppPrefs.setNeedRefresh(AppContants.MenuKey.Notice61.toString(), true);
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                AppPrefs.setNeedRefresh(AppContants.MenuKey.Notice61.toString(), true);
            }
        }).createBytesCallback().post();
    }

    /**
     * ClockInDate and NoticeType are sent as empty strings. EmpNo and AccountId come from
     * AppPrefs, as in getAdvertising, rather than from App.
     */
    public void getEnjoy62(String menuKey, final ResultCallback callback) {

        RestCall.builder()
                .param("Func", menuKey)
                .param("ClockInDate", "")
                .param("NoticeType", "")
                .param("EmpNo", AppPrefs.getEmpNo(App.getInstance()))
                .param("AccountId", AppPrefs.getAccountId(App.getInstance()))
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (!TextUtils.isEmpty(response)) {
                            String result = CommonUtils.parseResultText(response);
                            HomeEnjoy62Result jr = JSON.parseObject(
                                    CommonUtils.parseResultText(response), HomeEnjoy62Result.class);
                            if (TextUtils.equals(jr.getIsOk(), "1")) {
                                saveCache(AppContants.MenuKey.Enjoy62.toString(), result);
                                callback.onSuccess(jr);
                            } else {
                                AppPrefs.setNeedRefresh(AppContants.MenuKey.Enjoy62.toString(), true);
                            }
                        }
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                AppPrefs.setNeedRefresh(AppContants.MenuKey.Enjoy62.toString(), true);
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                AppPrefs.setNeedRefresh(AppContants.MenuKey.Enjoy62.toString(), true);
            }
        }).createBytesCallback().post();

    }

    /**
     * Asks for page 1 with 10 items and every filter (Order, ActivityType, ActivityArea,
     * ActivityName) set to an empty string. No AccountId is sent, so the user is identified only
     * by the token in EmpNo.
     */
    public void getNotice63(String menuKey, final ResultCallback callback) {

        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", menuKey);
        params.put("EmpNo", App.getInstance().getUserToken());
        params.put("Order", "");
        params.put("ActivityType", "");
        params.put("ActivityArea", "");
        params.put("ActivityName", "");
        params.put("Page", "1");
        params.put("Size", "10");


        RestCall.builder()
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (!TextUtils.isEmpty(response)) {
                            String result = CommonUtils.parseResultText(response);
                            HomeNotice63Result jr = JSON.parseObject(
                                    CommonUtils.parseResultText(response), HomeNotice63Result.class);
                            if (TextUtils.equals(jr.getIsOk(), "1")) {
                                saveCache(AppContants.MenuKey.Notice63.toString(), result);
                                callback.onSuccess(jr);
                            } else {
                                AppPrefs.setNeedRefresh(AppContants.MenuKey.Notice63.toString(), true);
                            }
                        }
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                AppPrefs.setNeedRefresh(AppContants.MenuKey.Notice63.toString(), true);
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                AppPrefs.setNeedRefresh(AppContants.MenuKey.Notice63.toString(), true);
            }
        }).createBytesCallback().post();

    }

    /**
     * Sends the same parameters as getNotice61 (page 1, empty NoticeType), but parses
     * HomeNotice64Result and caches under the Notice64 key.
     */
    public void getNotice64Data(String menuKey, final ResultCallback callback) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", menuKey);
        params.put("AccountId", App.getUserUid());
        params.put("EmpNo", App.getInstance().getUserToken());
        params.put("NoticeType", "");
        params.put("Page", "1");
        RestCall.builder()
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (!TextUtils.isEmpty(response)) {
                            String result = CommonUtils.parseResultText(response);
                            HomeNotice64Result jr = JSON.parseObject(
                                    CommonUtils.parseResultText(response), HomeNotice64Result.class);
                            if (TextUtils.equals(jr.getIsOk(), "1")) {
                                saveCache(AppContants.MenuKey.Notice64.toString(), result);
                                callback.onSuccess(jr);
                            } else {
                                AppPrefs.setNeedRefresh(AppContants.MenuKey.Notice64.toString(), true);
                            }
                        }
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                AppPrefs.setNeedRefresh(AppContants.MenuKey.Notice64.toString(), true);
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                AppPrefs.setNeedRefresh(AppContants.MenuKey.Notice64.toString(), true);
            }
        }).createBytesCallback().post();
    }

    /**
     * Sends the same parameters as getNotice64Data, but parses HomeNotice65Result and caches under
     * the Notice65 key.
     */
    public void getNotice65Data(String menuKey, final ResultCallback callback) {

        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", menuKey);
        params.put("AccountId", App.getUserUid());
        params.put("EmpNo", App.getInstance().getUserToken());
        params.put("NoticeType", "");
        params.put("Page", "1");


        RestCall.builder()
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (!TextUtils.isEmpty(response)) {
                            String result = CommonUtils.parseResultText(response);
                            HomeNotice65Result jr = JSON.parseObject(
                                    CommonUtils.parseResultText(response), HomeNotice65Result.class);
                            if (TextUtils.equals(jr.getIsOk(), "1")) {
                                saveCache(AppContants.MenuKey.Notice65.toString(), result);
                                callback.onSuccess(jr);
                            } else {
                                AppPrefs.setNeedRefresh(AppContants.MenuKey.Notice65.toString(), true);
                            }
                        }
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                AppPrefs.setNeedRefresh(AppContants.MenuKey.Notice65.toString(), true);
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                AppPrefs.setNeedRefresh(AppContants.MenuKey.Notice65.toString(), true);
            }
        }).createBytesCallback().post();



    }


    /* 获取公告*/
    public void getGonggao(String menuKey, final ResultCallback callback) {

        WeakHashMap<String, Object> params = new WeakHashMap<>();
        // substring(1) drops the first character of the app's version name before it is sent as
        // AppVersion. The version name must therefore have at least one character.
        String versionNumberTemp = CommonUtils.getVersionName(App.getInstance());
        String versionNumber = versionNumberTemp.substring(1, versionNumberTemp.length());
        params.put("Func", menuKey);
        params.put("AccountId", App.getUserUid());
        params.put("AppVersion", versionNumber);
        // Site is always sent empty. No EmpNo is sent; only the uid identifies the user.
        params.put("Site", "");
        RestCall.builder()
                .params(params)
                .success(new SuccessCallback() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onSuccess(String response) {
                        // There is no empty-body check. The reply is decoded and parsed directly,
                        // and getIsOK is called on the result, so parseObject must return a
                        // non-null Gonggao.
                        Gonggao gonggao = JSON.parseObject(CommonUtils.parseResultText(response), Gonggao.class);

                        if (gonggao.getIsOK().equals("1")) {
                            // The raw body, not the decoded text, is cached, and under the
                            // caller's menuKey instead of a fixed key. A reader of that entry must
                            // decode it again. saveCache clears menuKey's flag, while every
                            // failure path sets the NoticeScroll flag, so the two refer to the
                            // same flag only when menuKey is that key's string.
                            saveCache(menuKey, response);
                            callback.onSuccess(gonggao);
                        } else {
                            AppPrefs.setNeedRefresh(AppContants.MenuKey.NoticeScroll.toString(), true);
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        AppPrefs.setNeedRefresh(AppContants.MenuKey.NoticeScroll.toString(), true);
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                AppPrefs.setNeedRefresh(AppContants.MenuKey.NoticeScroll.toString(), true);
            }
        }).createBytesCallback()
                .post();
    }


    /* 获取首页消息数据*/
    public void getHomeMsg(final ResultCallback callback, String menuKey) {

        // Sends token, uid and Func. Emptiness is checked on the decoded text, not on the raw
        // body, so a body that decodes to nothing is dropped silently.
        RestCall.builder()
                .param("EmpNo", App.getInstance().getUserToken())
                .param("AccountId", App.getUserUid())
                .param("Func", menuKey)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        String result = CommonUtils.parseResultText(response);
                        if (!TextUtils.isEmpty(result)) {
                            // HomeMsgResult is a subtype of CommonResult, so the status and
                            // message come from the base getters, while the callback still
                            // receives the full HomeMsgResult object.
                            CommonResult res = JSON.parseObject(
                                    result, HomeMsgResult.class);
                            // A status other than "1" shows the server message as a toast and
                            // leaves the cache and flag untouched. No path in this method sets the
                            // refresh flag.
                            if (res.getIsOk().equals("1")) {
                                saveCache(AppContants.CacheMenuKey.HomeMsg.toString(), result);
                                callback.onSuccess(res);
                            } else {
                                ToastUtils2.show(App.getInstance(), res.getMsg());
                            }
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.show(App.getInstance(), msg);
                    }
                }).failure(new FailureCallback() {
            // Network failures are ignored: no toast, no flag and no callback.
            @Override
            public void onFailure() {
            }
        }).createBytesCallback().post();
    }

    /* 获取Home新模块数据*/
    public void getHomeNoticeNew(final ResultCallback callback, String menuKey) {
        // Same flow as getHomeMsg, parsing HomeNoticeNewResult and caching under the HomeNoticeNew
        // key. A bad status or an error shows a toast, and a failure is ignored.
        RestCall.builder()
                .param("EmpNo", App.getInstance().getUserToken())
                .param("AccountId", App.getUserUid())
                .param("Func", menuKey)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        String result = CommonUtils.parseResultText(response);
                        if (!TextUtils.isEmpty(result)) {
                            CommonResult res = JSON.parseObject(
                                    result, HomeNoticeNewResult.class);
                            if (res.getIsOk().equals("1")) {
                                saveCache(AppContants.CacheMenuKey.HomeNoticeNew.toString(), result);
                                callback.onSuccess(res);
                            } else {
                                ToastUtils2.show(App.getInstance(), res.getMsg());
                            }
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.show(App.getInstance(), msg);
                    }
                }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
            }
        }).createBytesCallback().post();
    }

    /**
     * 有/无图公告文章
     *
     * @param callback
     * @param menuKey
     * @param type         52-无图公告 53-一图公告
     * @param likeFuncName
     */
    public void getHomeNoticeNewWithImg(final ResultCallback<HomeNoticeNewResult> callback, String menuKey, String type, String likeFuncName) {
        // The log prefix joins a fixed tag part, the class name and menuKey. The form map holds
        // the same three parameters only so they can be logged as JSON. The request itself is
        // built from separate param calls, so a change to one must be copied to the other.
        String logFormat = "Net-AKD-" + HomeRepository.class.getSimpleName() + "-" + menuKey + "-";
        Map<String, Object> form = new HashMap<>();
        form.put("EmpNo", App.getInstance().getUserToken());
        form.put("AccountId", App.getUserUid());
        form.put("Func", menuKey);
        AppLog.infoWithTag("AKDLog", logFormat + "请求参数-" + GsonUtils.toJson(form));

        RestCall.builder()
                .param("EmpNo", App.getInstance().getUserToken())
                .param("AccountId", App.getUserUid())
                .param("Func", menuKey)
                .success(response -> {
                    String result = CommonUtils.parseResultText(response);
                    AppLog.infoWithTag("AKDLog", logFormat + "请求结果-" + result);
                    if (!TextUtils.isEmpty(result)) {
                        HomeNoticeNewResult res = JSON.parseObject(result, HomeNoticeNewResult.class);
                        if (res.getIsOk().equals("1")) {
                            // likeFuncName is set on the bean just before delivery, so it reaches
                            // the caller but is not part of the cached text.
                            res.setLikeFuncName(likeFuncName);
                            // 根据情况切换缓存key
                            if ("52".equals(type)) {
                                saveCache(AppContants.CacheMenuKey.HomeNoticeNewNoImg.toString(),
                                        result);
                            } else if ("53".equals(type)) {
                                saveCache(AppContants.CacheMenuKey.HomeNoticeNewOneImg.toString(), result);
                            }
                            // Delivery happens for every type. Only "52" and "53" write a cache
                            // entry, so any other type is delivered without caching, and no
                            // refresh flag is cleared.
                            callback.onSuccess(res);
                        } else {
                            ToastUtils2.show(App.getInstance(), res.getMsg());
                        }
                    }
                })
                .error((code, msg) -> {
                    AppLog.errorWithTag("AKDLog", logFormat + "请求异常-" + code + "-" + msg);
                    ToastUtils2.show(App.getInstance(), msg);
                })
                .failure(() -> {
                    AppLog.errorWithTag("AKDLog", logFormat + "请求失败");
                })
                .createBytesCallback().post();
    }

    /* 获取首页模块类型数据*/
    public void getHomeMoudleType(final ResultCallback callback) {
        // Takes no menu key: Func is fixed, DeviceNum and Lang are sent empty, and only the uid
        // identifies the user.
        RestCall.builder()
                .param("AccountId", App.getUserUid())
                .param("DeviceNum", "")
                .param("Lang", "")
                .param("Func", "Tabbar-GetHomeNewPage")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // Decoding, parsing and the status check all sit in one try block. Any
                        // exception, including a null parse result reaching getIsOk, is printed
                        // and swallowed with no callback. A status other than "1" also does
                        // nothing.
                        try {
                            String result = CommonUtils.parseResultText(response);
                            CommonResult res = JSON.parseObject(
                                    result, HomeMoudleTypeBean.class);
                            if (res.getIsOk().equals("1")) {
                                saveCache(AppContants.MenuKey.HomeMoudleType.toString(), result);
                                callback.onSuccess(res);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils2.show(App.getInstance(), msg);
            }
        }).createBytesCallback().post();
    }

    /**
     * 工作标签
     */
    public void getWorkLabel(final ResultCallback callback, String menukey) {
        // Sends only AccountId and Func, with no EmpNo.
        RestCall.builder()
                .param("AccountId", App.getUserUid())
                .param("Func", menukey)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        String result = CommonUtils.parseResultText(response);
                        if (!TextUtils.isEmpty(result)) {
                            // The text is parsed twice. The first parse, as plain CommonResult,
                            // reads the status and message. On "1", the text is parsed again as
                            // WorkLabelResult, which is what the callback receives.
                            CommonResult res = JSON.parseObject(
                                    result, CommonResult.class);
                            if (res.getIsOk().equals("1")) {
                                saveCache(AppContants.CacheMenuKey.WorkLabel.toString(), result);
                                callback.onSuccess(JSON.parseObject(result, WorkLabelResult.class));
                            } else {
                                ToastUtils2.show(App.getInstance(), res.getMsg());
                            }
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.show(App.getInstance(), msg);
                    }
                }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
            }
        }).createBytesCallback().post();


    }

    /* 口袋助理*/
    public void getPocketAssistant(final ResultCallback callback, String func) {
        // Same flow as getHomeMsg, parsing PocketAssistantResult and caching the decoded text
        // under the PocketAssistant key.
        RestCall.builder()
                .param("EmpNo", App.getInstance().getUserToken())
                .param("AccountId", App.getUserUid())
                .param("Func", func)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        String processedResponse = CommonUtils.parseResultText(response);
                        if (!TextUtils.isEmpty(processedResponse)) {
                            CommonResult res = JSON.parseObject(
                                    processedResponse, PocketAssistantResult.class);
                            if (res.getIsOk().equals("1")) {
                                saveCache(AppContants.CacheMenuKey.PocketAssistant.toString(), processedResponse);
                                callback.onSuccess(res);
                            } else {
                                ToastUtils2.show(App.getInstance(), res.getMsg());
                            }
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.show(App.getInstance(), msg);
                    }
                }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
            }
        }).createBytesCallback().post();
    }

    /*
        口袋助理-新版
     */
    public void getPocketAssistantNew(final ResultCallback callback, String func) {
        // Matches getPocketAssistant, including the result type. Only the cache key differs, so
        // the two variants keep separate cached copies and do not overwrite each other.
        RestCall.builder()
                .param("EmpNo", App.getInstance().getUserToken())
                .param("AccountId", App.getUserUid())
                .param("Func", func)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        String processedResponse = CommonUtils.parseResultText(response);
                        if (!TextUtils.isEmpty(processedResponse)) {
                            CommonResult res = JSON.parseObject(
                                    processedResponse, PocketAssistantResult.class);
                            if (res.getIsOk().equals("1")) {
                                saveCache(AppContants.CacheMenuKey.PocketAssistantNew.toString(), processedResponse);
                                callback.onSuccess(res);
                            } else {
                                ToastUtils2.show(App.getInstance(), res.getMsg());
                            }
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.show(App.getInstance(), msg);
                    }
                }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
            }
        }).createBytesCallback().post();
    }

    /* 口袋*/
    public void getPocket(final ResultCallback callback) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        // Func comes from a UrlConstants field rather than from a caller argument, and only
        // AccountId identifies the user.
        String func = new UrlConstants().pocketFunc;
        params.put("AccountId", App.getUserUid());
        params.put("Func", func);

        RestCall.builder()
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // The decoded text is only logged, tagged with the Func value. The
                        // emptiness check, the cache and the callback all use the raw body, so the
                        // callback receives a String rather than a bean, and no status field is
                        // checked.
                        String actual_method = CommonUtils.parseResultText(response);
                        AppLog.infoWithTag(func, actual_method);
                        if (!TextUtils.isEmpty(response)) {
                            saveCache(AppContants.CacheMenuKey.Pocket.toString(), response);
                            callback.onSuccess(response);
                        }
                    }
                })
                .failure(new FailureCallback() {
                    // Failure is ignored. An error only shows the message; neither case changes
                    // the Pocket cache or flag.
                    @Override
                    public void onFailure() {

                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils2.show(App.getInstance(), msg);
            }
        }).createBytesCallback()
                .post();
    }

    /**
     * 公共方法-存入缓存并清除刷新标记
     */
    private void saveCache(String key, String result) {
        // Writing the data and clearing the flag together is what lets the guarded methods skip
        // their next request. The key given here is the one whose flag is cleared, which is not
        // always the key that the failure paths of the same method set.
        AppPrefs.saveCacheData(key, result);
        AppPrefs.setNeedRefresh(key, false);
    }


    /**
     * 工作日历
     *
     * @param keyUrlJson 解密用的KeyUrl列表json，为空则不解密
     * @param month
     * @param type
     * @param menuKey    为空时使用默认Func
     */
    public void getWorkCalendar(String keyUrlJson, String month, String type, String menuKey, final ResultCallback callback) {
        // keyUrlJson is a JSON array of KeyUrl, and only its first element is used, so a non-empty
        // string must hold at least one element. Without a string, keyUrl stays null and the reply
        // is decoded in mode 0.
        KeyUrl keyUrl = null;
        if (!TextUtils.isEmpty(keyUrlJson)){
            List<KeyUrl> keyUrls = JSON.parseArray(keyUrlJson, KeyUrl.class);
            keyUrl = keyUrls.get(0);
        }
        AppLog.debugWithTag("homeWorkPlace", "getCalendarFromServer");
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("EmpNo", App.getInstance().getUserToken());
        params.put("Month", month);
        params.put("Type", type);
        // null, an empty string and the literal text "NULL" all fall back to the default Func. For
        // example, menuKey "NULL" sends AppHomePage-GetMyCalendar.
        if (menuKey == null || "".equals(menuKey) || "NULL".equals(menuKey)) {
            params.put("Func", "AppHomePage-GetMyCalendar");
        } else {
            params.put("Func", menuKey);
        }
        // A final copy is needed because the anonymous callback can capture only effectively final
        // locals, and keyUrl is reassigned above.
        final KeyUrl finalKeyUrl = keyUrl;
        // The same KeyUrl object is handed to RestCall and later used to choose the decode mode
        // for the reply.
        RestCall.builder()
                .keyUrl(keyUrl)
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        AppLog.debugWithTag("homeWorkPlace", "getCalendarFromServer response");
                        // The mode is 0 without a KeyUrl and the KeyUrl's key otherwise. For
                        // example, with an empty keyUrlJson the call becomes
                        // parseResultTextByMode(response, 0).
                        String result = CommonUtils.parseResultTextByMode(response, finalKeyUrl == null ? 0 : finalKeyUrl.getKey());
                        GetMyCalendarBean calendarBean = JSON
                                .parseObject(result, GetMyCalendarBean.class);
                        // The bean is used only for the null check and the status. The callback
                        // receives the decoded JSON string, so callers parse it again. Any other
                        // status, or a failure, leaves the WorkCalander cache and flag as they
                        // were, and an error only shows a toast.
                        if (calendarBean != null) {
                            if ("1".equals(calendarBean.getIsOK())) {
                                saveCache(AppContants.MenuKey.WorkCalander.toString(), result);
                                callback.onSuccess(result);
                            }
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.show(App.getInstance(), msg);
                    }
                }).failure(new FailureCallback() {
            @Override
            public void onFailure() {

            }
        }).createBytesCallback()
                .post();
    }

    /**
     * 模块54
     */
    public void getModule54(String menuKey, final ResultCallback callback) {
        // Silent on every problem: a bad status, an error or a failure produces no toast, no flag
        // change and no callback. Only status "1" caches under Module54 and delivers.
        RestCall.builder()
                .param("EmpNo", App.getInstance().getUserToken())
                .param("AccountId", App.getUserUid())
                .param("Func", menuKey)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        String result = CommonUtils.parseResultText(response);
                        if (!TextUtils.isEmpty(result)) {
                            CommonResult res = JSON.parseObject(
                                    result, GetModule54Data.class);
                            if (res.getIsOk().equals("1")) {
                                saveCache(AppContants.CacheMenuKey.Module54.toString(), result);
                                callback.onSuccess(res);
                            }
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                    }
                }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
            }
        }).createBytesCallback().post();
    }

    /**
     * 模块67
     */
    public void getModule67(final ResultCallback callback, String menukey) {
        // Same flow as getHomeMsg, parsing Moudle67Bean and caching under the Module67 key. A bad
        // status or an error shows a toast, and a failure is ignored.
        RestCall.builder()
                .param("EmpNo", App.getInstance().getUserToken())
                .param("AccountId", App.getUserUid())
                .param("Func", menukey)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        String result = CommonUtils.parseResultText(response);
                        if (!TextUtils.isEmpty(result)) {
                            CommonResult res = JSON.parseObject(
                                    result, Moudle67Bean.class);
                            if (res.getIsOk().equals("1")) {
                                saveCache(AppContants.CacheMenuKey.Module67.toString(), result);
                                callback.onSuccess(res);
                            } else {
                                ToastUtils2.show(App.getInstance(), res.getMsg());
                            }

                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.show(App.getInstance(), msg);
                    }
                }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
            }
        }).createBytesCallback().post();

    }

    /**
     * 模块66-频道
     *
     * @param callback
     * @param menukey
     */
    public void getModule66(final ResultCallback callback, String menukey) {
        // Same flow as getModule67, parsing ChannelResult and caching under the Module66 key.
        RestCall.builder()
                .param("EmpNo", App.getInstance().getUserToken())
                .param("AccountId", App.getUserUid())
                .param("Func", menukey)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        String result = CommonUtils.parseResultText(response);
                        if (!TextUtils.isEmpty(result)) {
                            CommonResult res = JSON.parseObject(
                                    result, ChannelResult.class);
                            if (res.getIsOk().equals("1")) {
                                saveCache(AppContants.CacheMenuKey.Module66.toString(), result);
                                callback.onSuccess(res);
                            } else {
                                ToastUtils2.show(App.getInstance(), res.getMsg());
                            }
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.show(App.getInstance(), msg);
                    }
                }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
            }
        }).createBytesCallback().post();
    }

    /**
     * 首页滚动模块，按menukey缓存
     *
     * @param callback
     * @param menukey
     */
    public void getAppModuleRoll(String menukey, final ResultCallback callback) {
        // Caches under menukey itself, so each roll module keeps its own entry. The decoded text
        // is parsed without an empty check and getIsOk is called directly, so parseObject must
        // return a bean with a status. Only "1" caches and delivers; every other outcome is
        // silent.
        RestCall.builder()
                .param("EmpNo", App.getInstance().getUserToken())
                .param("Func", menukey)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        String result = CommonUtils.parseResultText(response);
                        AppModuleRollBean resultBean = JSON.parseObject(result, AppModuleRollBean.class);

                        if (resultBean.getIsOk().equals("1")) {
                            saveCache(menukey, result);
                            callback.onSuccess(resultBean);
                        } else if (resultBean.getIsOk().equals("0")) {
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                    }
                }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
            }
        }).createBytesCallback().post();
    }

    public void getQuickShow(String menuKey, String url, final ResultCallback callback) {
        // Guarded like getNotice, by the QuickShow flag and cached text. Here url is a JSON array
        // of KeyUrl, not an address, and its first element selects how the reply is decoded.
        if (AppPrefs.isNeedRefresh(AppContants.MenuKey.QuickShow.toString()) ||
                AppPrefs.getCacheData(AppContants.MenuKey.QuickShow.toString()).isEmpty()) {

            // WorkDate is the current time formatted with the yyyy/MM/dd pattern, so the server
            // receives a slash-separated year, month and day.
            String date = DateUtils3.formatTime(System.currentTimeMillis(), "yyyy/MM/dd");
            String cityName = "";
            // Uses the same city fallback as getWeather: the pinyin of a fixed default city when
            // none is stored, otherwise the stored value.
            if (TextUtils.isEmpty(AppPrefs.getCity(App.getInstance()))) {
                String cn = PinyinUtils.toPinyin(App.getInstance(), "深圳", net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.LOWERCASE);
                cityName = cn;
            } else {
                cityName = AppPrefs.getCity(App.getInstance());
            }
            WeakHashMap<String, Object> params = new WeakHashMap<>();
            params.put("EmpNo", App.getInstance().getUserToken());
            params.put("WorkDate", date);
            params.put("City", cityName);
            params.put("Func", menuKey);

            KeyUrl finalKeyUrl1 = null;
            // A non-empty url must parse to a list with at least one element, because get(0) is
            // taken without a size check.
            if (!TextUtils.isEmpty(url)){
                List<KeyUrl> list = JSON.parseArray(url, KeyUrl.class);
                finalKeyUrl1 = list.get(0);
            }
            final KeyUrl finalKeyUrl = finalKeyUrl1;
            RestCall.builder()
                    .keyUrl(finalKeyUrl1)
                    .params(params)
                    .success(new SuccessCallback() {
                        @Override
                        public void onSuccess(String response) {
                            String result = CommonUtils.parseResultTextByMode(response, finalKeyUrl == null ? 0 : finalKeyUrl.getKey());
                            AppLog.debugWithTag("Weather==", result);
                            // The text is cached only when its status is "1". Any other status
                            // sets the flag so the next call fetches again. Every decoded response
                            // is delivered.
                            CommonResult status = JSON.parseObject(result, CommonResult.class);
                            if (status != null && "1".equals(status.getIsOk())) {
                                saveCache(AppContants.MenuKey.QuickShow.toString(), result);
                            } else {
                                AppPrefs.setNeedRefresh(AppContants.MenuKey.QuickShow.toString(), true);
                            }
                            // A second parse turns the same text into the bean the callback
                            // receives. The earlier CommonResult parse served only the status
                            // check.
                            GetSalaryWeatherAndMore s = JSON
                                    .parseObject(result, GetSalaryWeatherAndMore.class);
                            callback.onSuccess(s);
                        }
                    })
                    .failure(new FailureCallback() {
                        // Error and failure change nothing. The next call requests again only if
                        // the cache is empty or the flag was set elsewhere.
                        @Override
                        public void onFailure() {
                        }
                    }).error(new ErrorCallback() {
                @Override
                public void onError(int code, String msg) {
                }
            }).createBytesCallback().post();
        }

    }

    /**
     * 应用
     *
     * @param menuKey
     * @param callback
     */
    public void getApplyBtn(String menuKey, final ResultCallback callback) {
        // Guarded by the ApplyBtn flag and cached text. A status other than "1" both shows the
        // message and marks the key stale, unlike getHomeMsg, which only shows the message.
        if (AppPrefs.isNeedRefresh(AppContants.MenuKey.ApplyBtn.toString()) ||
                AppPrefs.getCacheData(AppContants.MenuKey.ApplyBtn.toString()).isEmpty()) {

            WeakHashMap<String, Object> params = new WeakHashMap<>();
            params.put("EmpNo", App.getInstance().getUserToken());
            params.put("Func", menuKey);
            RestCall.builder()
                    .params(params)
                    .success(new SuccessCallback() {
                        @Override
                        public void onSuccess(String response) {
                            String result = CommonUtils.parseResultText(response);
                            GetApplyIconBean jr = JSON.parseObject(result, GetApplyIconBean.class);

                            // A null parse result skips the toast and only marks the key stale. An
                            // error shows its message and marks the key stale, and a failure only
                            // marks it.
                            if (jr != null) {
                                if ("1".equals(jr.getIsOK())) {
                                    saveCache(AppContants.MenuKey.ApplyBtn.toString(), result);
                                    callback.onSuccess(jr);
                                } else {
                                    ToastUtils2.show(App.getInstance(), jr.getMsg());
                                    AppPrefs.setNeedRefresh(AppContants.MenuKey.ApplyBtn.toString(), true);
                                }
                            } else {
                                AppPrefs.setNeedRefresh(AppContants.MenuKey.ApplyBtn.toString(), true);
                            }
                        }
                    })
                    .failure(new FailureCallback() {
                        @Override
                        public void onFailure() {
                            AppPrefs.setNeedRefresh(AppContants.MenuKey.ApplyBtn.toString(), true);
                        }
                    }).error(new ErrorCallback() {
                @Override
                public void onError(int code, String msg) {
                    ToastUtils2.show(App.getInstance(), msg);
                    AppPrefs.setNeedRefresh(AppContants.MenuKey.ApplyBtn.toString(), true);
                }
            }).createBytesCallback().post();

        }
    }

    /**
     * 小微报名
     *
     * @param callback
     * @param menuKey
     */
    public void getXiaoWeiSingUp(final ResultCallback callback, String menuKey) {
        // Same guard and status handling as getApplyBtn, parsing HomeClassRoomBean and using the
        // XiaoWeiSingUp key.
        if (AppPrefs.isNeedRefresh(AppContants.MenuKey.XiaoWeiSingUp.toString()) ||
                AppPrefs.getCacheData(AppContants.MenuKey.XiaoWeiSingUp.toString()).isEmpty()) {

            WeakHashMap<String, Object> params = new WeakHashMap<>();
            params.put("EmpNo", App.getInstance().getUserToken());
            params.put("Func", menuKey);
            RestCall.builder()
                    .params(params)
                    .success(new SuccessCallback() {
                        @Override
                        public void onSuccess(String response) {
                            String result = CommonUtils.parseResultText(response);
                            HomeClassRoomBean jr = JSON.parseObject(result, HomeClassRoomBean.class);
                            if (jr != null) {
                                if ("1".equals(jr.getIsOK())) {
                                    saveCache(AppContants.MenuKey.XiaoWeiSingUp.toString(), result);
                                    callback.onSuccess(jr);
                                } else {
                                    ToastUtils2.show(App.getInstance(), jr.getMsg());
                                    AppPrefs.setNeedRefresh(AppContants.MenuKey.XiaoWeiSingUp.toString(), true);
                                }
                            } else {
                                AppPrefs.setNeedRefresh(AppContants.MenuKey.XiaoWeiSingUp.toString(), true);
                            }
                        }
                    })
                    .failure(new FailureCallback() {
                        @Override
                        public void onFailure() {
                            AppPrefs.setNeedRefresh(AppContants.MenuKey.XiaoWeiSingUp.toString(), true);
                        }
                    }).error(new ErrorCallback() {
                @Override
                public void onError(int code, String msg) {
                    ToastUtils2.show(App.getInstance(), msg);
                    AppPrefs.setNeedRefresh(AppContants.MenuKey.XiaoWeiSingUp.toString(), true);
                }
            }).createBytesCallback().post();
        }
    }

    /**
     * 小微报名new
     *
     * @param callback
     * @param menuKey
     */
    public void getXiaoWeiSingUpNew(final ResultCallback callback, String menuKey) {

        // Uses the same parsing and status handling as getXiaoWeiSingUp but has no cache guard, so
        // it always requests. Its error path marks XiaoWeiSingUpNew stale without a toast.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("EmpNo", App.getInstance().getUserToken());
        params.put("Func", menuKey);
        RestCall.builder()
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        String result = CommonUtils.parseResultText(response);
                        HomeClassRoomBean jr = JSON.parseObject(result, HomeClassRoomBean.class);
                        if (jr != null) {
                            if ("1".equals(jr.getIsOK())) {
                                saveCache(AppContants.MenuKey.XiaoWeiSingUpNew.toString(), result);
                                callback.onSuccess(jr);
                            } else {
                                ToastUtils2.show(App.getInstance(), jr.getMsg());
                                AppPrefs.setNeedRefresh(AppContants.MenuKey.XiaoWeiSingUpNew.toString(), true);
                            }
                        } else {
                            AppPrefs.setNeedRefresh(AppContants.MenuKey.XiaoWeiSingUpNew.toString(), true);
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        AppPrefs.setNeedRefresh(AppContants.MenuKey.XiaoWeiSingUpNew.toString(), true);
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                AppPrefs.setNeedRefresh(AppContants.MenuKey.XiaoWeiSingUpNew.toString(), true);
            }
        }).createBytesCallback().post();
    }

    /**
     * 点餐后台；menuKey为空时直接请求newapi
     *
     * @param menuKey
     * @param newapi
     * @param callback
     */
    public void getOrderFood(String menuKey, String newapi, final ResultCallback callback) {
        // Only the exact empty string selects the direct request to newapi. A null menuKey takes
        // the RestCall branch and is sent as a null Func.
        if (!"".equals(menuKey)) {
            WeakHashMap<String, Object> params = new WeakHashMap<>();
            params.put("Func", menuKey);
            params.put("EmpNo", App.getInstance().getUserToken());
            RestCall.builder()
                    .params(params)
                    .success(new SuccessCallback() {
                        @SuppressLint("LongLogTag")
                        @Override
                        public void onSuccess(String response) {

                            // Any exception while decoding or parsing is swallowed, and error and
                            // failure are ignored, so the caller hears back only on status "1".
                            // The cache key is menuKey itself.
                            try {
                                String result = CommonUtils.parseResultText(response);
                                OrderFoodBean jr = JSON.parseObject(result, OrderFoodBean.class);
                                if (jr != null) {
                                    if ("1".equals(jr.getIsOk())) {
                                        saveCache(menuKey, result);
                                        callback.onSuccess(jr);
                                    }
                                }
                            } catch (Exception e) {

                            }
                        }
                    })
                    .failure(new FailureCallback() {
                        @Override
                        public void onFailure() {

                        }
                    }).error(new ErrorCallback() {
                @Override
                public void onError(int code, String msg) {

                }
            }).createBytesCallback().post();
        } else {
            // A new OkHttpClient is built for each call. The request is a plain GET to newapi, and
            // the body is parsed as JSON directly, without parseResultText.
            OkHttpClient mOkHttpClient = new OkHttpClient();
            //创建一个Request
            final Request request = new Request.Builder()
                    .url(newapi)
                    .build();
            //new call
            Call call = mOkHttpClient.newCall(request);
            //请求加入调度
            call.enqueue(new Callback() {
                // Network failures on the direct request are ignored: no cache change and no
                // callback.
                @Override
                public void onFailure(Call requestCall, IOException e) {

                }

                @Override
                public void onResponse(Call requestCall, Response response) throws IOException {
                    // The body is read as a string once, on the OkHttp thread that delivers the
                    // response.
                    String result = response.body().string();
                    OrderFoodBean jr;
                    try {
                        jr = JSON.parseObject(result, OrderFoodBean.class);
                    } catch (Exception e) {
                        // A body that fastjson cannot parse ends the handler quietly, with no
                        // callback.
                        return;
                    }
                    if (jr != null) {
                        if ("1".equals(jr.getIsOk())) {
                            // This branch caches under the fixed OrderFood key, because menuKey is
                            // empty here, and it delivers only on status "1".
                            saveCache(AppContants.CacheMenuKey.OrderFood.toString(), result);
                            // enqueue runs this handler off the main thread, so the callback is
                            // posted to the main looper. The RestCall branch calls the callback
                            // directly.
                            new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(jr));
                        }
                    }
                }
            });
        }
    }
}
