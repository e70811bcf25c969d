/*
 * Holds the home screen's per-module data as LiveData streams and fills each one from one of two
 * sources, chosen by the isFirst flag: a cached JSON string read from the HomeRepository
 * singleton, or a repository request whose SuccessCallback posts the result. Each load method
 * writes only to its own stream, and the UI reads that stream through the matching getter, so for
 * the fixed fields the getter and the load can be called in either order. Module types that can
 * appear more than once keep their streams in a map keyed by module id, and for those the getter
 * must run before the load, because the load looks the entry up without creating it. Every write
 * goes through postValue, so loads may finish on any thread, and observers get the value on the
 * main thread.
 */
package com.zentaria.iportal.model;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.AdvertisingResult;
import com.zentaria.iportal.bean.AppModuleRollBean;
import com.zentaria.iportal.bean.BannerListResult;
import com.zentaria.iportal.bean.ChannelResult;
import com.zentaria.iportal.bean.GetApplyIconBean;
import com.zentaria.iportal.bean.GetModule54Data;
import com.zentaria.iportal.bean.GetMyCalendarBean;
import com.zentaria.iportal.bean.GetSalaryWeatherAndMore;
import com.zentaria.iportal.bean.Gonggao;
import com.zentaria.iportal.bean.HomeClassRoomBean;
import com.zentaria.iportal.bean.HomeEnjoy62Result;
import com.zentaria.iportal.bean.HomeFirstItem;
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
import com.zentaria.iportal.bean.Mode58MessageBean;
import com.zentaria.iportal.bean.Moudle67Bean;
import com.zentaria.iportal.bean.OrderFoodBean;
import com.zentaria.iportal.bean.PocketAssistantResult;
import com.zentaria.iportal.bean.PocketManagerMessageBean;
import com.zentaria.iportal.bean.SanhuaEBean;
import com.zentaria.iportal.bean.WeatherResult;
import com.zentaria.iportal.bean.WorkLabelResult;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.AppLog;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * A new instance starts with every stream empty until a load posts to it. Because it is a
 * ViewModel, the streams outlive a configuration change of the screen that owns it, so a recreated
 * view sees the last posted values without loading again.
 */
public class HomeViewModel extends ViewModel {

    /**
     * Filled by loadNotice, not by a method named after banners, and exposed through
     * getBannerLiveData.
     */
    private MutableLiveData<BannerListResult> bannerList = new MutableLiveData<>();

    private MutableLiveData<AdvertisingResult> advertising = new MutableLiveData<>();

    private MutableLiveData<HomeNotice55Result> notice55 = new MutableLiveData<>();

    private MutableLiveData<HomeEnjoy62Result> enjoy62 = new MutableLiveData<>();

    private MutableLiveData<WeatherResult> weather = new MutableLiveData<>();

    private MutableLiveData<HomeMoudleTypeBean> moudleType = new MutableLiveData<>();

    /**
     * Both calendar streams are filled from the same WorkCalander cache key and the same
     * getWorkCalendar request. Only the load method that posts to each one differs, so two views
     * can observe the calendar independently.
     */
    private MutableLiveData<GetMyCalendarBean> calendarFromServer = new MutableLiveData<>();
    private MutableLiveData<GetMyCalendarBean> calendar = new MutableLiveData<>();

    private MutableLiveData<PocketAssistantResult> pocketAssistant = new MutableLiveData<>();

    private MutableLiveData<HomeMsgResult> homeMsg = new MutableLiveData<>();

    private MutableLiveData<WorkLabelResult> workLabel = new MutableLiveData<>();
    /**
     * Same bean type as pocketAssistant, but filled from its own cache key and its own repository
     * request by loadPocketAssistantNew.
     */
    private MutableLiveData<PocketAssistantResult> pocketAssistantNew = new MutableLiveData<>();

    private MutableLiveData<ChannelResult> channel = new MutableLiveData<>();

    private MutableLiveData<Moudle67Bean> moudle67 = new MutableLiveData<>();

    private MutableLiveData<HomeNoticeNewResult> homeNoticeNew = new MutableLiveData<>();

    /**
     * Receives both newsType "52" and "53" results from loadNoticeNewByType, so whichever load
     * finishes last decides what observers see.
     */
    private MutableLiveData<HomeNoticeNewResult> homeNoticeNoImg = new MutableLiveData<>();

    /**
     * Holds the raw JSON text of the pocket response rather than a parsed bean.
     */
    private MutableLiveData<String> pocket = new MutableLiveData<>();

    private MutableLiveData<HomeFirstItem> homeFirstItem = new MutableLiveData<>();

    private MutableLiveData<GetApplyIconBean> applyIcon = new MutableLiveData<>();

    private MutableLiveData<HomeClassRoomBean> classRoom = new MutableLiveData<>();
    /**
     * Filled only from the network by loadClassRoomAlt. No cache path writes to it.
     */
    private MutableLiveData<HomeClassRoomBean> classRoomAlt = new MutableLiveData<>();

    private MutableLiveData<SanhuaEBean> sanhuaE = new MutableLiveData<>();
    private MutableLiveData<HomeNoticeComplexResult> notice57 = new MutableLiveData<>();
    private MutableLiveData<HomeNotice60Result> notice60 = new MutableLiveData<>();
    private MutableLiveData<HomeNotice65Result> notice65 = new MutableLiveData<>();
    private MutableLiveData<HomeNotice61Result> notice61 = new MutableLiveData<>();
    private MutableLiveData<HomeNotice63Result> notice63 = new MutableLiveData<>();
    private MutableLiveData<HomeNotice64Result> notice64 = new MutableLiveData<>();
    /**
     * One stream per module id, shared by getModuleRollLiveData, getGonggaoLiveData and
     * getOrderFoodLiveData. The values are raw MutableLiveData, so whichever getter first creates
     * an id's entry, all three getters return that same instance for the id. loadModuleRoll,
     * loadGonggao and loadOrderFood post into it by the same id.
     */
    private Map<String,MutableLiveData> gonggaoMap = new HashMap<>();
    private MutableLiveData<GetSalaryWeatherAndMore> salaryWeather = new MutableLiveData<>();

    private MutableLiveData<GetModule54Data> module54 = new MutableLiveData<>();

    private MutableLiveData<Mode58MessageBean> yaodai58 = new MutableLiveData<>();

    /**
     * Filled by loadYaodai58Alt, which shares its cache key with yaodai58 but requests through
     * getMode59.
     */
    private MutableLiveData<Mode58MessageBean> yaodai58Alt = new MutableLiveData<>();

    /**
     * When isFirst is true, reads the SanhuaE cache entry and posts it only if parsing yields an
     * object. When false, asks the repository with module66 and posts whatever the callback
     * delivers. This cache-or-network split is repeated by most load methods below.
     */
    public void loadSanhuaE(boolean isFirst, String module66) {
        if (isFirst) {
            String json = HomeRepository.getInstance().getCachedData(AppContants.MenuKey.SanhuaE.toString());
            SanhuaEBean sanhuaEBean = JSON.parseObject(json, SanhuaEBean.class);

            // Skipping the post when the cache holds nothing keeps the observers' previous value
            // instead of pushing null to them.
            if (sanhuaEBean != null) {
                sanhuaE.postValue(sanhuaEBean);
            }
        } else {
            HomeRepository.getInstance().getSanhuaE(module66, new SuccessCallback<SanhuaEBean>() {
                @Override
                public void onSuccess(SanhuaEBean bean) {
                    sanhuaE.postValue(bean);
                }
            });
        }
    }


    public LiveData<WeatherResult> getWeatherLiveData() {
        return weather;
    }

    /**
     * Same cache-or-network split with no module argument. Both paths post into weather, so a
     * refresh replaces the cached value.
     */
    public void loadWeather(boolean isFirst) {
        if (isFirst) {
            String json = HomeRepository.getInstance().getCachedData(AppContants.MenuKey.Weather.toString());
            WeatherResult data = JSON.parseObject(json, WeatherResult.class);
            if (data != null) {
                weather.postValue(data);
            }
        } else {
            HomeRepository.getInstance().getWeather(new SuccessCallback<WeatherResult>() {
                @Override
                public void onSuccess(WeatherResult data) {
                    weather.postValue(data);
                }
            });
        }
    }

    /**
     * The cache key comes from CacheMenuKey rather than MenuKey, and module107 is passed after the
     * callback. It is unused on the cache path.
     */
    public void loadWorkLabel(boolean isFirst, String module107) {
        if (isFirst) {
            String json = HomeRepository.getInstance().getCachedData(AppContants.CacheMenuKey.WorkLabel.toString());
            WorkLabelResult data = JSON.parseObject(json, WorkLabelResult.class);
            if (data != null) {
                workLabel.postValue(data);
            }
        } else {
            HomeRepository.getInstance().getWorkLabel(new SuccessCallback<WorkLabelResult>() {
                @Override
                public void onSuccess(WorkLabelResult data) {
                    workLabel.postValue(data);
                }
            },module107);
        }
    }

    public MutableLiveData<AdvertisingResult> getAdvertisingLiveData() {
        return advertising;
    }

    public MutableLiveData<ChannelResult> getChannelLiveData() {
        return channel;
    }

    public void bindOwner(LifecycleOwner owner) {

    }

    /**
     * On a refresh the advertise string is forwarded to getMode58. The cached bean comes from the
     * yaodai58 key.
     */
    public void loadYaodai58(boolean isFirst, String advertise) {
        if (isFirst) {
            String json = HomeRepository.getInstance().getCachedData(AppContants.MenuKey.yaodai58.toString());
            Mode58MessageBean data = JSON.parseObject(json, Mode58MessageBean.class);
            if (data != null) {
                yaodai58.postValue(data);
            }
        } else {
            HomeRepository.getInstance().getMode58(advertise, new SuccessCallback<Mode58MessageBean>() {
                @Override
                public void onSuccess(Mode58MessageBean data) {
                    yaodai58.postValue(data);
                }
            });
        }

    }

    public MutableLiveData<HomeEnjoy62Result> getEnjoy62LiveData() {
        return enjoy62;
    }

    /**
     * Reads the same yaodai58 cache key as loadYaodai58, so on a first load both streams receive
     * the same cached bean. Only the refresh path differs, calling getMode59 and posting into
     * yaodai58Alt.
     */
    public void loadYaodai58Alt(boolean isFirst, String advertise) {
        if (isFirst) {
            String json = HomeRepository.getInstance().getCachedData(AppContants.MenuKey.yaodai58.toString());
            Mode58MessageBean data = JSON.parseObject(json, Mode58MessageBean.class);
            if (data != null) {
                yaodai58Alt.postValue(data);
            }
        } else {
            HomeRepository.getInstance().getMode59(advertise, new SuccessCallback<Mode58MessageBean>() {
                @Override
                public void onSuccess(Mode58MessageBean data) {
                    yaodai58Alt.postValue(data);
                }
            });
        }

    }

    public MutableLiveData<HomeMoudleTypeBean> getMoudleTypeLiveData() {
        return moudleType;
    }

    /**
     * Creates the stream for moduleId on the first request and returns the stored one afterwards,
     * so repeated calls with one id return one instance. This must run before loadModuleRoll for
     * that id, since the load only looks the entry up.
     */
    public LiveData<AppModuleRollBean> getModuleRollLiveData(String moduleId) {
        if(!gonggaoMap.containsKey(moduleId)){
            MutableLiveData<AppModuleRollBean> data = new MutableLiveData<>();
            gonggaoMap.put(moduleId,data);
            return data;
        }else {
            return gonggaoMap.get(moduleId);
        }
    }

    public MutableLiveData<HomeMsgResult> getHomeMsgLiveData() {
        return homeMsg;
    }

    /**
     * module46 is sent only on the refresh path. The cache path uses the fixed Advertising key
     * whatever module is passed.
     */
    public void loadAdvertising(boolean isFirst,String module46) {
        if (isFirst) {
            String json = HomeRepository.getInstance().getCachedData(AppContants.MenuKey.Advertising.toString());
            AdvertisingResult data = JSON.parseObject(json, AdvertisingResult.class);
            if (data != null) {
                advertising.postValue(data);
            }
        } else {
            HomeRepository.getInstance().getAdvertising(module46,new SuccessCallback<AdvertisingResult>() {
                @Override
                public void onSuccess(AdvertisingResult data) {
                    advertising.postValue(data);
                }
            });
        }
    }
    public MutableLiveData<HomeNoticeNewResult> getHomeNoticeNoImgLiveData() {
        return homeNoticeNoImg;
    }

    /**
     * && binds tighter than ||, so the cache is used when isFirst is true, or when the ApplyBtn
     * menu flag is false and its menu value is non-empty. Example: isFirst false, flag false,
     * value "x" reads the cache. isFirst false with flag true goes to getApplyBtn.
     */
    public void loadApplyBtn(boolean isFirst,String menuId) {
        if (isFirst || !AppPrefs.getMenuBoolean(AppContants.MenuKey.ApplyBtn.toString()) && !AppPrefs.getMenuValue(AppContants.MenuKey.ApplyBtn.toString()).isEmpty()) {
            String json = HomeRepository.getInstance().getCachedData(AppContants.MenuKey.ApplyBtn.toString());
            GetApplyIconBean item = JSON.parseObject(json, GetApplyIconBean.class);
            if (item != null) {
                applyIcon.postValue(item);
            }
        } else {
            HomeRepository.getInstance().getApplyBtn(menuId,new SuccessCallback<GetApplyIconBean>() {
                @Override
                public void onSuccess(GetApplyIconBean data) {
                    applyIcon.postValue(data);
                }
            });
        }
    }

    public MutableLiveData<HomeNoticeNewResult> getHomeNoticeNewLiveData() {
        return homeNoticeNew;
    }

    /**
     * Uses the same flag rule as loadApplyBtn with the Notice keys. The result lands in
     * bannerList, which getBannerLiveData exposes.
     */
    public void loadNotice(boolean isFirst,String menuId) {
        if (isFirst || !AppPrefs.getMenuBoolean(AppContants.MenuKey.Notice.toString()) && !AppPrefs.getMenuValue(AppContants.MenuKey.Notice.toString()).isEmpty()) {
            String json = HomeRepository.getInstance().getCachedData(AppContants.MenuKey.Notice.toString());
            BannerListResult data = JSON.parseObject(json, BannerListResult.class);
            if (data != null) {
                bannerList.postValue(data);
            }
        } else {
            HomeRepository.getInstance().getNotice(menuId,new SuccessCallback<BannerListResult>() {
                @Override
                public void onSuccess(BannerListResult data) {
                    bannerList.postValue(data);
                }
            });
        }
    }

    public MutableLiveData<Moudle67Bean> getMoudle67LiveData() {
        return moudle67;
    }

    public LiveData<BannerListResult> getBannerLiveData() {
        return bannerList;
    }

    public MutableLiveData<HomeNotice55Result> getNotice55LiveData() {
        return notice55;
    }

    /**
     * The refresh callback receives raw text instead of a bean, so parsing happens here, after the
     * empty check. requestId, module53, moduleId and menuId are sent only on that path.
     */
    public void loadWorkCalendar(boolean isFirst,String requestId,String module53,String moduleId,String menuId) {
        if (isFirst) {
            String json = HomeRepository.getInstance().getCachedData(AppContants.MenuKey.WorkCalander.toString());
            GetMyCalendarBean data = JSON.parseObject(json, GetMyCalendarBean.class);
            if (data != null) {
                calendar.postValue(data);
            }
        } else {
            HomeRepository.getInstance().getWorkCalendar(requestId,module53,moduleId,menuId,new SuccessCallback<String>() {
                @Override
                public void onSuccess(String json) {
                    // An empty response is dropped before parsing, which keeps the previous
                    // calendar on screen.
                    if (!TextUtils.isEmpty(json)) {
                        GetMyCalendarBean data = JSON.parseObject(json, GetMyCalendarBean.class);
                        calendar.postValue(data);
                    }
                }
            });
        }
    }

    public MutableLiveData<HomeNoticeComplexResult> getNotice57LiveData() {
        return notice57;
    }

    /**
     * Same as loadWorkCalendar, except that it posts to calendarFromServer and logs the cache
     * path. Despite its name, isFirst true reads only the cache here too.
     */
    public void loadCalendarFromServer(boolean isFirst,String requestId,String module53,String moduleId,String menuId) {
        if (isFirst) {
            AppLog.debugWithTag("homeWorkPlace", "getCalendarFromServer local");
            String json = HomeRepository.getInstance().getCachedData(AppContants.MenuKey.WorkCalander.toString());
            GetMyCalendarBean data = JSON.parseObject(json, GetMyCalendarBean.class);
            if (data != null) {
                calendarFromServer.postValue(data);
            }
        } else {
            HomeRepository.getInstance().getWorkCalendar(requestId,module53,moduleId,menuId,new SuccessCallback<String>() {
                @Override
                public void onSuccess(String json) {
                    if (!TextUtils.isEmpty(json)) {
                        GetMyCalendarBean data = JSON.parseObject(json, GetMyCalendarBean.class);
                        calendarFromServer.postValue(data);
                    }
                }
            });
        }
    }
    public MutableLiveData<HomeNotice60Result> getNotice60LiveData() {
        return notice60;
    }

    /**
     * menuId matters only on a refresh, where it is passed after the callback. The first load
     * reads the fixed Module66 cache key into channel.
     */
    public void loadModule66(boolean isFirst,String menuId) {
        if (isFirst) {
            String json = HomeRepository.getInstance().getCachedData(AppContants.CacheMenuKey.Module66.toString());
            ChannelResult data = JSON.parseObject(json, ChannelResult.class);
            if (data != null) {
                channel.postValue(data);
            }
        } else {
            HomeRepository.getInstance().getModule66(new SuccessCallback<ChannelResult>() {
                @Override
                public void onSuccess(ChannelResult daat) {
                    channel.postValue(daat);
                }
            }, menuId);
        }
    }

    public MutableLiveData<HomeNotice61Result> getNotice61LiveData() {
        return notice61;
    }

    /**
     * Uses the same flag rule as loadApplyBtn, with the XiaoWeiSingUp menu keys. Either source
     * posts into classRoom.
     */
    public void loadXiaoWeiSingUp(boolean isFirst,String menuId){
        if (isFirst || !AppPrefs.getMenuBoolean(AppContants.MenuKey.XiaoWeiSingUp.toString()) && !AppPrefs.getMenuValue(AppContants.MenuKey.XiaoWeiSingUp.toString()).isEmpty()) {
            String json = HomeRepository.getInstance().getCachedData(AppContants.MenuKey.XiaoWeiSingUp.toString());
            HomeClassRoomBean data = JSON.parseObject(json, HomeClassRoomBean.class);
            if (data != null) {
                classRoom.postValue(data);
            }
        } else {
            HomeRepository.getInstance().getXiaoWeiSingUp(new SuccessCallback<HomeClassRoomBean>() {
                @Override
                public void onSuccess(HomeClassRoomBean data) {
                    classRoom.postValue(data);
                }
            },menuId);
        }
    }

    public MutableLiveData<HomeNotice63Result> getNotice63LiveData() {
        return notice63;
    }
    /**
     * isFirst is not consulted. Every call goes to getXiaoWeiSingUpNew, so this stream gets no
     * cached first value.
     */
    public void loadClassRoomAlt(boolean isFirst, String module52) {
        HomeRepository.getInstance().getXiaoWeiSingUpNew(new SuccessCallback<HomeClassRoomBean>() {
            @Override
            public void onSuccess(HomeClassRoomBean data) {
                classRoomAlt.postValue(data);
            }
        }, module52);
    }

    public MutableLiveData<HomeNotice64Result> getNotice64LiveData() {
        return notice64;
    }

    /**
     * Uses the same flag rule as loadApplyBtn, with the QuickShow keys. Both paths fill
     * salaryWeather, which getSalaryWeatherLiveData exposes.
     */
    public void loadQuickShow(boolean isFirst, String requestId, String menuId) {
        if (isFirst || !AppPrefs.getMenuBoolean(AppContants.MenuKey.QuickShow.toString()) && !AppPrefs.getMenuValue(AppContants.MenuKey.QuickShow.toString()).isEmpty()) {
            String json = HomeRepository.getInstance().getCachedData(AppContants.MenuKey.QuickShow.toString());
            GetSalaryWeatherAndMore data = JSON.parseObject(json, GetSalaryWeatherAndMore.class);
            if (data != null) {
                salaryWeather.postValue(data);
            }
        } else {
            HomeRepository.getInstance().getQuickShow(requestId,menuId, new SuccessCallback<GetSalaryWeatherAndMore>() {
                @Override
                public void onSuccess(GetSalaryWeatherAndMore data) {
                    salaryWeather.postValue(data);
                }
            });
        }
    }
    public MutableLiveData<HomeNotice65Result> getNotice65LiveData() {
        return notice65;
    }

    /**
     * Plain cache-or-network split. menuId is used only by getEnjoy62 on a refresh.
     */
    public void loadEnjoy62(boolean isFirst,String menuId) {
        if (isFirst) {
            String json = HomeRepository.getInstance().getCachedData(AppContants.MenuKey.Enjoy62.toString());
            HomeEnjoy62Result data = JSON.parseObject(json, HomeEnjoy62Result.class);
            if (data != null) {
                enjoy62.postValue(data);
            }
        } else {
            HomeRepository.getInstance().getEnjoy62(menuId,new SuccessCallback<HomeEnjoy62Result>() {
                @Override
                public void onSuccess(HomeEnjoy62Result data) {
                    enjoy62.postValue(data);
                }
            });
        }
    }

    public MutableLiveData<WorkLabelResult> getWorkLabelLiveData() {
        return workLabel;
    }

    public LiveData<GetApplyIconBean> getApplyIconLiveData() {
        return applyIcon;
    }
    public MutableLiveData<Mode58MessageBean> getYaodai58LiveData() {
        return yaodai58;
    }

    /**
     * The cache is keyed by the module id itself, and only here is the cached text passed through
     * CommonUtils.parseResultText before parsing. Both paths look up gonggaoMap by moduleID
     * without creating an entry, so getGonggaoLiveData(moduleID) must have run first.
     */
    public void loadGonggao(boolean isFirst,String moduleID) {
        if (isFirst) {
            String json = HomeRepository.getInstance().getCachedData(moduleID);
            json = CommonUtils.parseResultText(json);
            Gonggao data = JSON.parseObject(json, Gonggao.class);
            if (data != null) {
                gonggaoMap.get(moduleID).postValue(data);
            }
        } else {
            HomeRepository.getInstance().getGonggao(moduleID, new SuccessCallback<Gonggao>() {
                @Override
                public void onSuccess(Gonggao data) {
                    gonggaoMap.get(moduleID).postValue(data);
                }
            });
        }
    }

    public MutableLiveData<Mode58MessageBean> getYaodai58AltLiveData() {
        return yaodai58Alt;
    }

    /**
     * Creates and stores the stream on the first request for moduleID, then returns the stored
     * one. If another shared-map getter created the entry first, that same instance is returned
     * here.
     */
    public LiveData<Gonggao> getGonggaoLiveData(String moduleID) {
        if(!gonggaoMap.containsKey(moduleID)){
            MutableLiveData<Gonggao> data = new MutableLiveData<>();
            gonggaoMap.put(moduleID,data);
            return data;
        }else {
            return gonggaoMap.get(moduleID);
        }
    }
    public LiveData<HomeClassRoomBean> getClassRoomLiveData() {
        return classRoom;
    }

    public LiveData<HomeClassRoomBean> getClassRoomAltLiveData() {
        return classRoomAlt;
    }

    /**
     * Loads the home module type description, from the HomeMoudleType cache key or from
     * getHomeMoudleType, into moudleType.
     */
    public void loadMoudleType(boolean isFirst) {
        if (isFirst) {
            String json = HomeRepository.getInstance().getCachedData(AppContants.MenuKey.HomeMoudleType.toString());
            HomeMoudleTypeBean bean = JSON.parseObject(json, HomeMoudleTypeBean.class);
            if (bean != null) {
                moudleType.postValue(bean);
            }
        } else {
            HomeRepository.getInstance().getHomeMoudleType(new SuccessCallback<HomeMoudleTypeBean>() {
                @Override
                public void onSuccess(HomeMoudleTypeBean data) {
                    moudleType.postValue(data);
                }
            });
        }
    }

    /**
     * 首页消息中心
     *
     */
    public void loadHomeMsg(boolean isFirst,String moduleID) {
        // The cache key is CacheMenuKey.HomeMsg. On a refresh, moduleID follows the callback in
        // the repository call.
        if (isFirst) {
            String json = HomeRepository.getInstance().getCachedData(AppContants.CacheMenuKey.HomeMsg.toString());
            HomeMsgResult data = JSON.parseObject(json, HomeMsgResult.class);
            if (data != null) {
                homeMsg.postValue(data);
            }
        } else {
            HomeRepository.getInstance().getHomeMsg(new SuccessCallback<HomeMsgResult>() {
                @Override
                public void onSuccess(HomeMsgResult data) {
                    homeMsg.postValue(data);
                }
            },moduleID);
        }
    }
    /**
     * Like loadGonggao, it uses ModuleID as both the cache key and the map key, but it parses the
     * cached text directly, without parseResultText. getModuleRollLiveData(ModuleID) must have
     * created the entry first.
     */
    public void loadModuleRoll(boolean isFirst,String ModuleID) {
        if (isFirst) {
            String json = HomeRepository.getInstance().getCachedData(ModuleID);
            AppModuleRollBean data = JSON.parseObject(json, AppModuleRollBean.class);
            if (data != null) {
                gonggaoMap.get(ModuleID).postValue(data);
            }
        } else {
            HomeRepository.getInstance().getAppModuleRoll(ModuleID, new SuccessCallback<AppModuleRollBean>() {
                @Override
                public void onSuccess(AppModuleRollBean data) {
                    gonggaoMap.get(ModuleID).postValue(data);
                }
            });
        }
    }

    /**
     * Cache key HomeNoticeNew. The refresh path posts the getHomeNoticeNew result into
     * homeNoticeNew.
     */
    public void loadHomeNoticeNew(boolean isFirst,String moduleID) {
        if (isFirst) {
            String json = HomeRepository.getInstance().getCachedData(AppContants.CacheMenuKey.HomeNoticeNew.toString());
            HomeNoticeNewResult data = JSON.parseObject(json, HomeNoticeNewResult.class);
            if (data != null) {
                homeNoticeNew.postValue(data);
            }
        } else {
            HomeRepository.getInstance().getHomeNoticeNew(new SuccessCallback<HomeNoticeNewResult>() {
                @Override
                public void onSuccess(HomeNoticeNewResult data) {
                    homeNoticeNew.postValue(data);
                }
            },moduleID);

        }
    }

    /**
     * moduleIDWithToken serves as the cache key, the map key and the request argument, so
     * getOrderFoodLiveData must be called with exactly the same string before this runs. phone is
     * sent only on the refresh path.
     */
    public void loadOrderFood(boolean isFirst,String moduleIDWithToken,String phone) {
        if (isFirst) {
            String json = HomeRepository.getInstance().getCachedData(moduleIDWithToken);
            OrderFoodBean bean = JSON.parseObject(json, OrderFoodBean.class);
            if (bean != null) {
                gonggaoMap.get(moduleIDWithToken).postValue(bean);
            }
        } else {
            HomeRepository.getInstance().getOrderFood(moduleIDWithToken, phone, new SuccessCallback<OrderFoodBean>() {
                @Override
                public void onSuccess(OrderFoodBean data) {
                    gonggaoMap.get(moduleIDWithToken).postValue(data);
                }
            });
        }
    }

    /**
     * Only newsType "52" and "53" do anything. Any other value, including null, returns without
     * posting. Both types post into homeNoticeNoImg and differ only in their cache key
     * (HomeNoticeNewNoImg vs HomeNoticeNewOneImg) and in the newsType sent.
     */
    public void loadNoticeNewByType(boolean isFirst, String moduleID,String newsType) {
        if ("52".equals(newsType)) {
            if (isFirst) {
                String json = HomeRepository.getInstance().getCachedData(AppContants.CacheMenuKey.HomeNoticeNewNoImg.toString());
                HomeNoticeNewResult data = JSON.parseObject(json, HomeNoticeNewResult.class);
                if (data != null) {
                    homeNoticeNoImg.postValue(data);
                }
            } else {
                // A moduleID such as "301,7" is split, so "301" is sent as the module id and "7"
                // as the fourth argument. Without a comma, the whole string is the module id and
                // the fourth argument is null.
                if(moduleID.contains(",")){
                    String[] data = moduleID.split(",");
                    HomeRepository.getInstance().getHomeNoticeNewWithImg( result -> {
                        homeNoticeNoImg.postValue(result);
                    }, data[0],newsType,data[1]);
                }else {
                    HomeRepository.getInstance().getHomeNoticeNewWithImg( result -> {
                        homeNoticeNoImg.postValue(result);
                    }, moduleID,newsType,null);
                }

            }
        } else if ("53".equals(newsType)) {
            if (isFirst) {
                String json = HomeRepository.getInstance().getCachedData(AppContants.CacheMenuKey.HomeNoticeNewOneImg.toString());
                HomeNoticeNewResult data = JSON.parseObject(json, HomeNoticeNewResult.class);
                if (data != null) {
                    homeNoticeNoImg.postValue(data);
                }
            } else {
                // Same comma handling as the "52" branch, with "53" forwarded as newsType.
                if(moduleID.contains(",")){
                    String[] data = moduleID.split(",");
                    HomeRepository.getInstance().getHomeNoticeNewWithImg( result -> {
                        homeNoticeNoImg.postValue(result);
                    }, data[0],newsType,data[1]);
                }else {
                    HomeRepository.getInstance().getHomeNoticeNewWithImg( result -> {
                        homeNoticeNoImg.postValue(result);
                    }, moduleID,newsType,null);
                }

            }

        }
    }

    /**
     * Filled by loadWorkCalendar only. loadCalendarFromServer writes to the other calendar stream.
     */
    public LiveData<GetMyCalendarBean> getWorkCalendarLiveData(){
        return calendar;
    }

    public LiveData<GetMyCalendarBean> getCalendarFromServerLiveData(){
        return calendarFromServer;
    }

    /**
     * Plain cache-or-network split, with the Module54 cache key and menuId sent to getModule54.
     */
    public void loadModule54(boolean isFirst,String menuId){
        if (isFirst) {
            String json = HomeRepository.getInstance().getCachedData(AppContants.CacheMenuKey.Module54.toString());
            GetModule54Data data = JSON.parseObject(json, GetModule54Data.class);
            if (data != null) {
                module54.postValue(data);
            }
        } else {
            HomeRepository.getInstance().getModule54(menuId, new SuccessCallback<GetModule54Data>() {
                @Override
                public void onSuccess(GetModule54Data data) {
                    module54.postValue(data);
                }
            });
        }
    }

    public LiveData<GetModule54Data> getModule54LiveData(){
        return module54;
    }

    /**
     * menuId goes after the callback in getModule67. The first load reads the Module67 cache key.
     */
    public void loadModule67(boolean isFirst,String menuId){
        if (isFirst) {
            String json = HomeRepository.getInstance().getCachedData(AppContants.CacheMenuKey.Module67.toString());
            Moudle67Bean data = JSON.parseObject(json, Moudle67Bean.class);
            if (data != null) {
                moudle67.postValue(data);
            }
        } else {
            HomeRepository.getInstance().getModule67(new SuccessCallback<Moudle67Bean>() {
                @Override
                public void onSuccess(Moudle67Bean data) {
                    moudle67.postValue(data);
                }
            }, menuId);
        }
    }

    /**
     * The debug line concatenates isFirst, the NoticeList flag and the NoticeList value with no
     * separators.
     */
    public void loadNews(boolean isFirst){
        AppLog.debugWithTag("homeWorkPlace", "getNews " + isFirst + AppPrefs.getMenuBoolean(AppContants.MenuKey.NoticeList.toString()) + AppPrefs.getMenuValue(AppContants.MenuKey.NoticeList.toString()));
        // Precedence makes this (!isFirst && flag) || value is empty. An empty NoticeList menu
        // value forces the network even on the first load. Example: isFirst true with value "abc"
        // reads the cache. isFirst false with flag true fetches. isFirst false with flag false and
        // value "abc" reads the cache.
        if (!isFirst && AppPrefs.getMenuBoolean(AppContants.MenuKey.NoticeList.toString()) || TextUtils.isEmpty(AppPrefs.getMenuValue(AppContants.MenuKey.NoticeList.toString()))) {
            AppLog.debugWithTag("homeWorkPlace", "getNews HomeDataRepository");
            HomeRepository.getInstance().getNoticeList(new SuccessCallback<com.zentaria.iportal.bean.HomeFirstItem>() {
                @Override
                public void onSuccess(HomeFirstItem data) {
                    homeFirstItem.postValue(data);
                }
            });
        } else {
            // The cached text is parsed as a whole home page response under the
            // "GetNoticeDeliverResult" name, and only the first item is posted. A missing or empty
            // item list posts nothing.
            HomePageResult data = ResponseParser.parseHomePage(App.getInstance(), HomeRepository.getInstance().getCachedData(AppContants.MenuKey.NoticeList.toString()), "GetNoticeDeliverResult");
            if (data != null && data.getHomeFirstItems() != null && data.getHomeFirstItems().size() > 0) {
                homeFirstItem.postValue(data.getHomeFirstItems().get(0));
            }
        }
    }

    /**
     * Returns the same instance as getHomeFirstItemLiveData, so both names observe the single
     * stream that loadNews fills.
     */
    public LiveData<HomeFirstItem> getNewsLiveData() {
        return getHomeFirstItemLiveData();
    }

    /**
     * Delegates to loadClassRoomAlt, which ignores isFirst, so every call here goes to the
     * network.
     */
    public void loadClassRoomData(boolean isFirst, String module52) {
        loadClassRoomAlt(isFirst, module52);
    }

    public LiveData<HomeFirstItem> getHomeFirstItemLiveData(){
        return homeFirstItem;
    }

    /**
     * Cache key Notice55, with getNotice55 on a refresh. Both post into notice55.
     */
    public void loadNotice55(boolean isFirst, String moduleID) {
        if (isFirst) {
            String json = HomeRepository.getInstance().getCachedData(AppContants.MenuKey.Notice55.toString());
            HomeNotice55Result data = JSON.parseObject(json, HomeNotice55Result.class);
            if (data != null) {
                notice55.postValue(data);
            }
        } else {
            HomeRepository.getInstance().getNotice55(moduleID, new SuccessCallback<HomeNotice55Result>() {
                @Override
                public void onSuccess(HomeNotice55Result data) {
                    notice55.postValue(data);
                }
            });
        }
    }
    /**
     * The bean type is HomeNoticeComplexResult rather than a numbered notice result, and the
     * stream is exposed by getNotice57LiveData.
     */
    public void loadNotice57(boolean isFirst, String moduleID) {
        if (isFirst) {
            String json = HomeRepository.getInstance().getCachedData(AppContants.MenuKey.Notice57.toString());
            HomeNoticeComplexResult data = JSON.parseObject(json, HomeNoticeComplexResult.class);
            if (data != null) {
                notice57.postValue(data);
            }
        } else {
            HomeRepository.getInstance().getNotice57(moduleID, new SuccessCallback<HomeNoticeComplexResult>() {
                @Override
                public void onSuccess(HomeNoticeComplexResult data) {
                    notice57.postValue(data);
                }
            });
        }
    }
    /**
     * ding and moduleName are sent only on the refresh path. The cache path uses just the Notice60
     * key.
     */
    public void loadNotice60(boolean isFirst, String moduleID,String ding,String moduleName) {
        if (isFirst) {
            String json = HomeRepository.getInstance().getCachedData(AppContants.MenuKey.Notice60.toString());
            HomeNotice60Result data = JSON.parseObject(json, HomeNotice60Result.class);
            if (data != null) {
                notice60.postValue(data);
            }
        } else {
            HomeRepository.getInstance().getNotice60(moduleID, ding,moduleName, new SuccessCallback<HomeNotice60Result>() {
                @Override
                public void onSuccess(HomeNotice60Result data) {
                    System.out.println("getNotice60Data--33-result--"+moduleName+"--"+data.getPro1());
                    notice60.postValue(data);
                }
            });
        }
    }


    /**
     * Plain cache-or-network split into notice61, keyed by Notice61 in the cache.
     */
    public void loadNotice61(boolean isFirst, String moduleID) {
        if (isFirst) {
            String json = HomeRepository.getInstance().getCachedData(AppContants.MenuKey.Notice61.toString());
            HomeNotice61Result data = JSON.parseObject(json, HomeNotice61Result.class);
            if (data != null) {
                notice61.postValue(data);
            }
        } else {
            HomeRepository.getInstance().getNotice61(moduleID, new SuccessCallback<HomeNotice61Result>() {
                @Override
                public void onSuccess(HomeNotice61Result data) {
                    notice61.postValue(data);
                }
            });
        }
    }

    /**
     * Plain cache-or-network split into notice63, keyed by Notice63 in the cache.
     */
    public void loadNotice63(boolean isFirst, String moduleID) {
        if (isFirst) {
            String json = HomeRepository.getInstance().getCachedData(AppContants.MenuKey.Notice63.toString());
            HomeNotice63Result data = JSON.parseObject(json, HomeNotice63Result.class);
            if (data != null) {
                notice63.postValue(data);
            }
        } else {
            HomeRepository.getInstance().getNotice63(moduleID, new SuccessCallback<HomeNotice63Result>() {
                @Override
                public void onSuccess(HomeNotice63Result data) {
                    notice63.postValue(data);
                }
            });
        }
    }
    /**
     * The refresh call is getNotice64Data, not a getNotice64 that would match the other notice
     * methods. The cache key is Notice64.
     */
    public void loadNotice64(boolean isFirst, String moduleID) {
        if (isFirst) {
            String json = HomeRepository.getInstance().getCachedData(AppContants.MenuKey.Notice64.toString());
            HomeNotice64Result data = JSON.parseObject(json, HomeNotice64Result.class);
            if (data != null) {
                notice64.postValue(data);
            }
        } else {
            HomeRepository.getInstance().getNotice64Data(moduleID, new SuccessCallback<HomeNotice64Result>() {
                @Override
                public void onSuccess(HomeNotice64Result data) {
                    notice64.postValue(data);
                }
            });
        }
    }
    /**
     * The refresh call is getNotice65Data. The cache path reads the Notice65 key into notice65.
     */
    public void loadNotice65(boolean isFirst, String moduleID) {
        if (isFirst) {
            String json = HomeRepository.getInstance().getCachedData(AppContants.MenuKey.Notice65.toString());
            HomeNotice65Result data = JSON.parseObject(json, HomeNotice65Result.class);
            if (data != null) {
                notice65.postValue(data);
            }
        } else {
            HomeRepository.getInstance().getNotice65Data(moduleID, new SuccessCallback<HomeNotice65Result>() {
                @Override
                public void onSuccess(HomeNotice65Result data) {
                    notice65.postValue(data);
                }
            });
        }
    }
    /**
     * Same create-or-return rule as the other shared-map getters. moduleID must be exactly the
     * string later passed to loadOrderFood as moduleIDWithToken.
     */
    public LiveData<OrderFoodBean> getOrderFoodLiveData(String moduleID) {
        if(!gonggaoMap.containsKey(moduleID)){
            MutableLiveData<OrderFoodBean> data = new MutableLiveData<>();
            gonggaoMap.put(moduleID,data);
            return data;
        }else {
            return gonggaoMap.get(moduleID);
        }
    }

    public LiveData<PocketAssistantResult> getPocketAssistantLiveData() {
        return pocketAssistant;
    }

    public LiveData<PocketAssistantResult> getPocketAssistantNewLiveData() {
        return pocketAssistantNew;
    }

    /**
     * Cache key PocketAssistant. On a refresh, moduleID follows the callback.
     */
    public void loadPocketAssistant(boolean isFirst,String moduleID){
        if (isFirst) {
            String json = HomeRepository.getInstance().getCachedData(AppContants.CacheMenuKey.PocketAssistant.toString());
            PocketAssistantResult data = JSON.parseObject(json, PocketAssistantResult.class);
            if (data != null) {
                pocketAssistant.postValue(data);
            }
        } else {
            HomeRepository.getInstance().getPocketAssistant(new SuccessCallback<PocketAssistantResult>() {
                @Override
                public void onSuccess(PocketAssistantResult data) {
                    pocketAssistant.postValue(data);
                }
            },moduleID);
        }
    }
    /**
     * Mirrors loadPocketAssistant, with the PocketAssistantNew cache key and
     * getPocketAssistantNew, posting into the separate pocketAssistantNew stream.
     */
    public void loadPocketAssistantNew(boolean isFirst,String moduleID){
        if (isFirst) {
            String json = HomeRepository.getInstance().getCachedData(AppContants.CacheMenuKey.PocketAssistantNew.toString());
            PocketAssistantResult data = JSON.parseObject(json, PocketAssistantResult.class);
            if (data != null) {
                pocketAssistantNew.postValue(data);
            }
        } else {
            HomeRepository.getInstance().getPocketAssistantNew(new SuccessCallback<PocketAssistantResult>() {
                @Override
                public void onSuccess(PocketAssistantResult data) {
                    pocketAssistantNew.postValue(data);
                }
            },moduleID);
        }
    }

    public LiveData<String> getPocketLiveData(){
        return pocket;
    }

    /**
     * Unlike the other loads, a first call falls through to the network when the Pocket cache
     * entry is empty, so the stream still gets filled on first display. The cached text is read
     * once to test it and again to post it.
     */
    public void loadPocket(boolean isFirst){
        if(isFirst && !TextUtils.isEmpty(HomeRepository.getInstance().getCachedData(AppContants.CacheMenuKey.Pocket.toString()))){
            pocket.postValue(HomeRepository.getInstance().getCachedData(AppContants.CacheMenuKey.Pocket.toString()));
        }else {
            HomeRepository.getInstance().getPocket(new SuccessCallback<String>() {
                @Override
                public void onSuccess(String json) {
                    if(!TextUtils.isEmpty(json)) {
                        PocketManagerMessageBean bean = new Gson().fromJson(json, PocketManagerMessageBean.class);
                        // The raw response text is posted as is, so observers of getPocketLiveData
                        // receive JSON text rather than a bean. Empty responses never reach this
                        // line.
                        pocket.postValue(json);
                    }
                }
            });
        }
    }

    public LiveData<GetSalaryWeatherAndMore> getSalaryWeatherLiveData(){
        return salaryWeather;
    }
    public MutableLiveData<SanhuaEBean> getSanhuaELiveData() {
        return sanhuaE;
    }
}
