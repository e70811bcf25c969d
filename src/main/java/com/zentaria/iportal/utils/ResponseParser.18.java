package com.zentaria.iportal.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.bean.CheckLoginResult;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.HealthInfo;
import com.zentaria.iportal.bean.HealthInfoItem;
import com.zentaria.iportal.bean.LeaveFormTrackingResult;
import com.zentaria.iportal.bean.LeaveSignLog;
import com.zentaria.iportal.bean.ReportTYSocialBean;
import com.zentaria.iportal.food.bean.CResult;
import com.zentaria.iportal.food.bean.FoodBaseItem;
import com.zentaria.iportal.food.bean.FoodEverywhere;
import com.zentaria.iportal.food.bean.FoodSection;
import com.zentaria.iportal.food.bean.InstantMessage;
import com.zentaria.iportal.food.bean.PersonalTailorHome;
import com.zentaria.iportal.food.bean.PersonalTailorMine;
import com.zentaria.iportal.food.bean.PersonalTailorMineItem;
import com.zentaria.iportal.heart.bean.HeartBean;
import com.zentaria.iportal.heart.bean.HeartMenuBean;
import com.zentaria.iportal.life.bean.LifeClothesChangeMsg;
import com.zentaria.iportal.safe.bean.FirePromotionBean;
import com.zentaria.iportal.safe.bean.FirePromotionItemBean;
import com.zentaria.iportal.send.blessings.bean.GetThemeInfoResult;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the JSON returned by requestRaw into beans, one method per service call. Each reply is
 * wrapped in an object named after the call, such as CheckPasswordResult. A null response gives
 * null. A parse error is printed and the method returns whatever it had filled by then, or null
 * when the bean is created only after the body parses.
 */
public class ResponseParser {
    private static String TAG = "q0";

	/**
	 * The bean is created only after the body parses, so malformed or empty text returns null. A
	 * missing required key after that returns a partly filled bean.
	 */
	public CheckLoginResult parseCheckLogin(String url,String responseKey) {
		String response = requestRaw(url);
		if (response != null) {
			JSONObject json, result;
			CheckLoginResult bean = null;
			try {
				json = new JSONObject(response);
				bean = new CheckLoginResult();
				result = json.getJSONObject(responseKey);
				String isok = result.getString("IsOK");
				String msg = result.getString("Msg");
				bean.setIsOk(isok);
				bean.setMsg(msg);
				bean.setNextAction(result.getString("NextAction"));
				bean.setRoleID(result.getString("RoleID"));
				bean.setUserName(result.getString("UserName"));
				bean.setUserNO(result.getString("UserNO"));
				bean.setUserTelNum(result.getString("Telephone"));
				bean.setUid(result.getString("Uid"));
				bean.setIdCard(result.getString("IDCard"));
				bean.setWorkFactory(result.getString("WorkFactory"));
                // These three keys are optional. Every other key is required, and a missing one
                // stops parsing at that field.
                if (result.has("IsFaceChk")) {
                    bean.setIsFaceChk(result.getString("IsFaceChk"));
                }
                if (result.has("NeedFace")) {
                    bean.setNeedFace(result.getString("NeedFace"));
                }
                if (result.has("LogId")) {
                    bean.setLogId(result.getString("LogId"));
                }
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return bean;
		}
		return null;
	}

	/**
	 * Unlike the null checks elsewhere, an empty response also returns null. The bean exists
	 * before parsing, so a malformed body returns an empty CommonResult rather than null.
	 */
	public CommonResult parseCheckPassword(String url) {
		String response = requestRaw(url);
		CommonResult bean = null;
		if (!TextUtils.isEmpty(response)) {
			JSONObject json, result;
			bean = new CommonResult();
			try {
				json = new JSONObject(response);
				result = json.getJSONObject("CheckPasswordResult");
				bean.setIsOk(result.getString("IsOK"));
				bean.setMsg(result.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return bean;
	}

	/**
	 * Malformed JSON returns null because the bean is created only after the body parses. Any
	 * exception is caught, and a missing array leaves its list and every list after it unset.
	 * ExList1 fills listTwo and ExList2 fills listOne.
	 */
	public HealthInfo parseHealthInfo(String url) {
		String response = requestRaw(url);
		
		if(response != null){
			JSONObject json,result;
			HealthInfo bean = null;
			try {
				json = new JSONObject(response);
				bean = new HealthInfo();
				result = json.getJSONObject("GetPhysicalInfoNewResult");
				bean.setIsOk(result.getString("IsOK"));
				bean.setMsg(result.getString("Msg"));
				bean.setPhysicalRes(result.getString("PHYSICAL_RES"));
				bean.setPhysicalType(result.getString("PHYSICAL_TYPE"));
				bean.setDocAdvices(result.getString("DOC_ADVICES"));
				
				//第二组 :检测结果
				JSONArray arr = result.getJSONArray("ExList1");
				// Only ExList1 items carry limits. The other two lists leave them unset.
				List<HealthInfoItem> listTwo = new ArrayList<HealthInfoItem>();
				for (int i = 0; i < arr.length(); i++) {
					HealthInfoItem item = new HealthInfoItem();
					JSONObject obj = arr.getJSONObject(i);
					item.setItem(obj.getString("ExItem"));
					item.setValue(obj.getString("ExValue"));
					item.setLimits(obj.getString("ExLimits"));
					listTwo.add(item);
				}
				bean.setListTwo(listTwo);
				
				//第一组 :基础检测信息
				arr = result.getJSONArray("ExList2");
				List<HealthInfoItem> listOne = new ArrayList<HealthInfoItem>();
				for (int i = 0; i < arr.length(); i++) {
					HealthInfoItem item = new HealthInfoItem();
					JSONObject obj = arr.getJSONObject(i);
					item.setItem(obj.getString("ExItem"));
					item.setValue(obj.getString("ExValue"));
					listOne.add(item);
				}
				bean.setListOne(listOne);
				
				//第三组 :检测项目
				arr = result.getJSONArray("NormalList");
				List<HealthInfoItem> listThree = new ArrayList<HealthInfoItem>();
				for (int i = 0; i < arr.length(); i++) {
					HealthInfoItem item = new HealthInfoItem();
					JSONObject obj = arr.getJSONObject(i);
					// The keys here are NormaItem and NormaResult, not NormalItem and
					// NormalResult, and the lookup depends on that exact spelling.
					item.setItem(obj.getString("NormaItem"));
					item.setValue(obj.getString("NormaResult"));
					listThree.add(item);
				}
				bean.setListThree(listThree);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bean;
		}
		return null;
	}

	public LeaveFormTrackingResult parseLeaveFormTracking(String url) {
		String response = requestRaw(url);
        // The url is logged before the response is checked, so it is logged even when the call
        // returns nothing.
        AppLog.debugTagged(ResponseParser.class, "请假追踪： "+url);
		if (!TextUtils.isEmpty(response)) {
			JSONObject json;
			LeaveFormTrackingResult result = null;
			try {
				result = new LeaveFormTrackingResult();
				json = new JSONObject(response);
                json = json.getJSONObject("LeaveFormTrackingResult");
                result.setIsOk(json.getString("IsOK"));
                result.setMsg(json.getString("Msg"));
                result.setFormCode(json.getString("FormCode"));
                result.setFormStatus(json.getString("FormStatus"));
				result.setLeaveType(json.getString("LeaveType"));
				result.setStartTime(json.getString("StartTime"));
				result.setEndTime(json.getString("EndTime"));
				result.setLeaveHours(json.getString("LeaveHours"));
				result.setDeputyName(json.getString("DeputyName"));
				result.setLeaveReason(json.getString("LeaveReason"));
				
				JSONArray arr = json.getJSONArray("LeaveSignLog");
				List<LeaveSignLog> leaveSignLogList = new ArrayList<LeaveSignLog>();
				if (arr.length() !=0 ) {
					for (int i = 0; i < arr.length(); i++) {
						LeaveSignLog log = new LeaveSignLog();
						JSONObject item = arr.getJSONObject(i);
						log.setRouteDesc(item.getString("ROUTE_DESC"));
						log.setOptTime(item.getString("OPT_TIME"));
						log.setRouteFlag(item.getString("ROUTE_FLAG"));
						leaveSignLogList.add(log);
					}
				}
				// An empty LeaveSignLog array still yields an empty list, never null.
				result.setLeaveSignLogList(leaveSignLogList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			return result;
		}
		return null;
	}

	public PersonalTailorHome parsePersonalTailorHome(String url,Context context) {
		String response = null;
		// The path is built even for a network request because the response is saved to this same
		// file afterwards.
		String path = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath()+"/food/getPersonalTailorInfo.txt";
		// An empty or null url selects the cache: the last saved response is parsed and the
		// network is not called.
		if (TextUtils.isEmpty(url)) {
			response = CommonUtils.readFileToString(path); //取缓存信息
		} else {
			response = requestRaw(url);	//取网络请求信息
		}
		if (response != null) {
			JSONObject json, result;
			PersonalTailorHome bean = new PersonalTailorHome();
			try {
				json = new JSONObject(response);
				result = json.getJSONObject("GetHomepageResult");
				bean.setIsOk(result.getString("IsOK"));
				bean.setMsg(result.getString("Msg"));
				
				//广告列表
				List<FoodBaseItem> bannerList = new ArrayList<FoodBaseItem>();
				JSONArray banner_array = result.getJSONArray("Banner");
				for (int i = 0; i < banner_array.length(); i++) {
					JSONObject banner = banner_array.getJSONObject(i);
					FoodBaseItem banner_item = new FoodBaseItem();
					// Fields map by position, not by name. Mode becomes the title, Text the price,
					// Value the icon and URL the code. Every item list below uses the same
					// mapping.
					banner_item.setTitle(banner.getString("Mode"));
					banner_item.setPrice(banner.getString("Text"));
					banner_item.setIcon(banner.getString("Value"));
					banner_item.setCode(banner.getString("URL"));
					bannerList.add(banner_item);
				}
				bean.setBanners(bannerList);
				
				//路过特色
				FoodSection passinglys = new FoodSection();
				result = json.getJSONObject("GetHomepageResult").getJSONObject("Passingly");
				// Section headers map differently from items. Mode goes to the key, Text to the
				// name, Value to more and URL to the title.
				passinglys.setKey(result.getString("Mode"));
				passinglys.setName(result.getString("Text"));
				passinglys.setMore(result.getString("Value"));
				passinglys.setTitle(result.getString("URL"));
				
				JSONArray passingly_array = result.getJSONArray("List");
				List<FoodBaseItem> itemList = new ArrayList<FoodBaseItem>();
				for (int i = 0; i < passingly_array.length(); i++) {
					JSONObject passingly = passingly_array.getJSONObject(i);
					FoodBaseItem item = new FoodBaseItem();
					item.setTitle(passingly.getString("Mode"));
					item.setPrice(passingly.getString("Text"));
					item.setIcon(passingly.getString("Value"));
					item.setCode(passingly.getString("URL"));
					itemList.add(item);
				}
				passinglys.setItems(itemList);
				bean.setPassingly(passinglys);
				
				//每日餐厅特色
				FoodSection repasts = new FoodSection();
				result = json.getJSONObject("GetHomepageResult").getJSONObject("Repast");
				repasts.setKey(result.getString("Mode"));
				repasts.setName(result.getString("Text"));
				repasts.setMore(result.getString("Value"));
				repasts.setTitle(result.getString("URL"));
				
				JSONArray repast_array = result.getJSONArray("List");
				List<FoodBaseItem> repastList = new ArrayList<FoodBaseItem>();
				for (int i = 0; i < repast_array.length(); i++) {
					JSONObject repast = repast_array.getJSONObject(i);
					FoodBaseItem item = new FoodBaseItem();
					item.setTitle(repast.getString("Mode"));
					item.setPrice(repast.getString("Text"));
					item.setIcon(repast.getString("Value"));
					item.setCode(repast.getString("URL"));
					repastList.add(item);
				}
				repasts.setItems(repastList);
				bean.setRepast(repasts);
				
				//美食无处不在
				FoodEverywhere food = new FoodEverywhere();
				result = json.getJSONObject("GetHomepageResult").getJSONObject("Everywhere");
				food.setTitle(result.getString("Mode"));
				food.setPrice(result.getString("Text"));
				food.setIcon(result.getString("Value"));
				food.setCode(result.getString("URL"));
				JSONArray food_array = result.getJSONArray("Food");
				List<FoodBaseItem> foodItemList = new ArrayList<FoodBaseItem>();
				for (int i = 0; i < food_array.length(); i++) {
					JSONObject f = food_array.getJSONObject(i);
					FoodBaseItem item = new FoodBaseItem();
					item.setTitle(f.getString("Mode"));
					item.setPrice(f.getString("Text"));
					item.setIcon(f.getString("Value"));
					item.setCode(f.getString("URL"));
					foodItemList.add(item);
				}
				food.setItems(foodItemList);
				JSONArray view_array = result.getJSONArray("View");
				List<FoodBaseItem> viewItemList = new ArrayList<FoodBaseItem>();
				for (int i = 0; i < view_array.length(); i++) {
                    JSONObject f = view_array.getJSONObject(i);
                    FoodBaseItem item = new FoodBaseItem();
                    item.setTitle(f.getString("Mode"));
                    item.setPrice(f.getString("Text"));
                    item.setIcon(f.getString("Value"));
                    item.setCode(f.getString("URL"));
                    viewItemList.add(item);
				}
				food.setSubItems(viewItemList);
				bean.setEveryWhere(food);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			// response is reassigned above, so it is not effectively final and the anonymous
			// Runnable cannot capture it. This final copy can be captured.
			final String txt = response;
			// The save runs on its own thread so file IO does not hold up the caller. It runs
			// whether or not parsing succeeded, including when the text was read from the cache
			// file itself.
			new Thread(new Runnable() {
				@Override
				public void run() {
					CommonUtils.appendToFile(txt, path); //对应接口，保存到本地
				}
			}).start();
			return bean;
		}
		return null;
	}

    public CResult parseRunnerResult(String url) {
        String response = requestRaw(url);
        if (response != null) {
            JSONObject json, result;
            CResult bean = new CResult();
            try {
                json = new JSONObject(response);
                result = json.getJSONObject("GetRunnerResult");
                bean.setIsOk(result.getString("IsOK"));
                bean.setMsg(result.getString("Msg"));
                JSONArray arr = result.getJSONArray("List");
                List<InstantMessage> list = new ArrayList<>();
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject item = arr.getJSONObject(i);
                    InstantMessage team = new InstantMessage();
                    // Items here use lowercase key and value names, unlike the capitalised keys of
                    // the wrapper.
                    team.setKey(item.getString("key"));
                    team.setValue(item.getString("value"));
                    list.add(team);
                }
                bean.setItems(list);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return bean;
        }
        return null;
    }

	public GetThemeInfoResult parseThemeInfo(String url) {
		String response = requestRaw(url);
		if (response != null) {
			JSONObject json;
			GetThemeInfoResult bean = null;
			try {
				json = new JSONObject(response);
				bean = new GetThemeInfoResult();
				// json.getString returns the nested object as JSON text, which fastjson then maps
				// onto GetThemeInfoResult. If the key is missing, the empty instance made above is
				// returned. A malformed body gives null. An error raised inside fastjson is not an
				// org.json JSONException, so it is not caught here.
				bean = JSON.parseObject(json.getString("GetThemeInfoResult"), GetThemeInfoResult.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return bean;
		}
		return null;
	}

	/**
	 * The bean is created before parsing, so a malformed body still returns a non-null bean with
	 * nothing set.
	 */
	public CommonResult parseSetBond(String url) {
		String response = requestRaw(url);
		if (response != null) {
			JSONObject json,result;
			CommonResult bean = new CommonResult();
			try {
				json = new JSONObject(response);
				result = json.getJSONObject("SetBondResult");
				bean.setIsOk(result.getString("IsOK"));
				bean.setMsg(result.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return bean;
		}
		return null;
	}

	/**
	 * Every field is read before any setter runs. One missing key therefore throws before anything
	 * is set, and the caller gets a non-null bean with all fields unset.
	 */
	public ReportTYSocialBean parseLoginNew2(String url) {
		String response = requestRaw(url);
		if (response != null) {
			JSONObject json, result;
			ReportTYSocialBean bean = null;
			try {
				json = new JSONObject(response);
				bean = new ReportTYSocialBean();
				result = json.getJSONObject("LoginNew2Result");
				String isok = result.getString("IsOK");
				String msg = result.getString("Msg");
				String action = result.getString("NextAction");
				String userType = result.getString("IsTyUser");
				String trainer = result.getString("IsTrainer");
				result.getString("IsZzUser");
				String isLegalAge = result.getString("IsWeddingAge");
                bean.setIsOk(isok);
                bean.setMsg(msg);
                bean.setNextAction(action);
                bean.setUserType(userType);
                bean.setTrainer(trainer);
                bean.setIsLegalAge(isLegalAge);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return bean;
		}

		return null;
	}

	public LifeClothesChangeMsg parseClothChangeStatus(String url) {
		String response = requestRaw(url);
		if (response != null) {
			JSONObject json,result;
			LifeClothesChangeMsg bean = new LifeClothesChangeMsg();
			try {
				json = new JSONObject(response);
				result = json.getJSONObject("GetClothChangeStatusResult");
				bean.setIsOk(result.getString("IsOK"));
				bean.setMsg(result.getString("Msg"));
				bean.setConfirmStatus(result.getString("ConfirmStatus"));
				bean.setConfirmDate(result.getString("ConfirmDate"));
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return bean;
		}
		return null;
	}

	public HeartBean parseMenuList(String url) {
		String response = requestRaw(url);
		if (response != null) {
			HeartBean bean = new HeartBean();
			JSONObject json,result;
			try {
				json = new JSONObject(response);
				result = json.getJSONObject("GetMenuListResult");
				bean.setIsOk(result.getString("IsOK"));
				bean.setMsg(result.getString("Msg"));
				JSONArray arr = result.getJSONArray("MenuList");
				List<HeartMenuBean> list = new ArrayList<>();
				for (int i = 0; i < arr.length(); i++) {
					// result is reused for each menu entry. After the loop it no longer points at
					// the wrapper object.
					result = arr.getJSONObject(i);
					HeartMenuBean item = new HeartMenuBean();
					item.setIcon(result.getString("Icon"));
					item.setLinkTo(result.getString("LinkTo"));
					item.setLinkType(result.getString("LinkType"));
					item.setReminder(result.getString("MenuName"));		//菜单名称
					// The AndroidClass string is turned into a class through
					// CommonUtils.loadClassByName. What happens when no such class exists depends
					// on that helper.
					item.setAndroidClass(CommonUtils.loadClassByName((result.getString("AndroidClass"))));
					list.add(item);
				}
				bean.setMenuList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return bean;
		}
		return null;
	}

	/**
	 * As in parseCheckPassword, an empty response returns null and a malformed one returns an
	 * empty CommonResult.
	 */
	public CommonResult parseOptLeaveForm(String url) {
		String response = requestRaw(url);
		if (!TextUtils.isEmpty(response)) {
			JSONObject json,result;
			CommonResult bean = new CommonResult();
			try {
				json = new JSONObject(response);
				result = json.getJSONObject("OptLeaveFormResult");
				bean.setIsOk(result.getString("IsOK"));
				bean.setMsg(result.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return bean;
		}
		return null;
	}

	public PersonalTailorMine parseMine(String url) {
		String response = requestRaw(url);
		if (response != null) {
			JSONObject json,result;
			PersonalTailorMine bean = new PersonalTailorMine();
			try {
				json = new JSONObject(response);
				result = json.getJSONObject("GetMineResult");
				bean.setIsOk(result.getString("IsOK"));
				bean.setMsg(result.getString("Msg"));
				bean.setRunner(result.getString("IsRunner"));
				
				//发起
				PersonalTailorMineItem initiated = new PersonalTailorMineItem();
				result = json.getJSONObject("GetMineResult").getJSONObject("Publish");
                initiated.setAcceptance(result.getString("Acceptance"));
				initiated.setEvaluate(result.getString("Evaluate"));
				initiated.setOngoing(result.getString("OnGoing"));
				initiated.setWaiting(result.getString("Waiting"));
                initiated.setTostart(result.getString("ToStart"));
				bean.setInitiated_item(initiated);
				
				//领取
				PersonalTailorMineItem received = new PersonalTailorMineItem();
				// Take has no Waiting key, so the received item's waiting value is left unset.
				result = json.getJSONObject("GetMineResult").getJSONObject("Take");
                received.setTostart(result.getString("ToStart"));
				received.setEvaluate(result.getString("Evaluate"));
				received.setOngoing(result.getString("OnGoing"));
				received.setAcceptance(result.getString("Acceptance"));
				bean.setReceived_item(received);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return bean;
		}
		return null;
	}

	public FirePromotionBean parseProEnvironment(String url) {
		String response = requestRaw(url);
		if (response != null) {
			JSONObject json,result;
			FirePromotionBean bean = new FirePromotionBean();
			try {
				json = new JSONObject(response);
				result = json.getJSONObject("GetProEnvironmentResult");
				bean.setIsOk(result.getString("IsOK"));
				bean.setMsg(result.getString("Msg"));
				// The key is ProEvironmentList, without the n in Environment, and the lookup
				// depends on that exact spelling.
				JSONArray arr = result.getJSONArray("ProEvironmentList");
				List<FirePromotionItemBean> list = new ArrayList<FirePromotionItemBean>();
				for (int i = 0; i < arr.length(); i++) {
					result = arr.getJSONObject(i);
					FirePromotionItemBean item = new FirePromotionItemBean();
					item.setDetailUrl(result.getString("DETAIL_URL"));
					item.setIconUrl(result.getString("ICON_URL"));
					item.setPraiseCount(result.getString("PRAISE_COUNT"));
					// The NOTICE_TYPE field is stored as the promotion type.
					item.setPromotionType(result.getString("NOTICE_TYPE"));
					item.setPublishDate(result.getString("PUBLISH_DATE"));
					item.setReadCount(result.getString("READ_COUNT"));
					item.setTitle(result.getString("TITLE"));
					item.setId(result.getString("ID"));
					item.setIsShare(result.getString("IsShare"));
					item.setShareDesc(result.getString("ShareDesc"));
					item.setShareIcon(result.getString("ShareIcon"));
					item.setShareTitle(result.getString("ShareTitle"));
					list.add(item);
				}
				bean.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return bean;
		}
		return null;
	}
}
