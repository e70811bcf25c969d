package com.zentaria.iportal.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import com.zentaria.iportal.bean.CalendarInfo;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.HitEggInit;
import com.zentaria.iportal.bean.HitEggResult;
import com.zentaria.iportal.bean.OverTimeBookBean;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportal.food.bean.FoodBaseItem;
import com.zentaria.iportal.food.bean.FoodHome;
import com.zentaria.iportal.food.bean.FoodHomeArea;
import com.zentaria.iportal.food.bean.FoodModule;
import com.zentaria.iportal.food.bean.FoodModuleItem;
import com.zentaria.iportal.life.bean.CardInfoBean;
import com.zentaria.iportal.life.bean.CardInfoItemBean;
import com.zentaria.iportal.life.bean.LifeResiceOut;
import com.zentaria.iportal.life.bean.LifeResiceRepair;
import com.zentaria.iportal.life.bean.LifeResiceRepairItem;
import com.zentaria.iportal.life.bean.LifeResideBean;
import com.zentaria.iportal.life.bean.LifeResideDormFlowBean;
import com.zentaria.iportal.life.bean.LifeResideItemBean;
import com.zentaria.iportal.life.bean.LifeWalkBaseBean;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns service JSON into beans. Each parser reads one "...Result" object and returns null only
 * when there is no text to parse. Otherwise it returns a bean, which may be partly filled:
 * getString throws JSONException on a missing key, the catch only logs it, and fields after the
 * failing key keep their defaults.
 */
public class ResponseParser {
	
	private static String TAG = "q0";
	
	public LifeResiceOut parseSubmitOutDormApply(String data) {
		data = requestRaw(data);
		if (data != null) {
			LifeResiceOut result = new LifeResiceOut();
			try {
				JSONObject obj = new JSONObject(data);
				obj = obj.getJSONObject("SubmitOutDormApplyResult");
	
				// IsOK and Msg are read first, so a failure in a later key still leaves the status
				// and message set.
				result.setIsOk(obj.getString("IsOK"));
				result.setMsg(obj.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}
		return null;
	}
	
	public SuspendBean parseMoreList(String data) {
		data = requestRaw(data);
		if (data != null) {
			SuspendBean result = new SuspendBean();
			try {
				JSONObject obj = new JSONObject(data);
				obj = obj.getJSONObject("GetMoreListResult");
	
				result.setIsOk(obj.getString("IsOK"));
				result.setMsg(obj.getString("Msg"));
	
				// If the Menu array or any of its keys is missing, the list is never set on the
				// result.
				JSONArray array = obj.getJSONArray("Menu");
				List<SuspendMenuBean> list = new ArrayList<SuspendMenuBean>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					SuspendMenuBean bean = new SuspendMenuBean();
	
					bean.setIconName(object.getString("IconName"));
					bean.setMenuName(object.getString("MenuName"));
					bean.setMenuType(object.getString("MenuType"));
					bean.setWebURL(object.getString("LinkUrl"));
					bean.setAndroidClassName(AppUtils.getClassByName(object
							.getString("AndroidClassName")));
	
					list.add(bean);
				}
	
				result.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}
		return null;
	}
	
	public HitEggInit parseHitEggInit(String data) {
		data = requestRaw(data);
		if (data != null) {
			HitEggInit result = new HitEggInit();
			try {
				JSONObject obj = new JSONObject(data);
				obj = obj.getJSONObject("GetKingEggInitResult");
	
				result.setIsOk(obj.getString("IsOK"));
				result.setMsg(obj.getString("Msg"));
				result.setTitlepic(obj.getString("titlepic"));
				result.setRegulardesc(obj.getString("regulardesc"));
				result.setResttimes(obj.getString("resttimes"));
				result.setActId(obj.getString("actid"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}
		return null;
	}
	
	public CardInfoBean parseCardInfoList(String data) {
		data = requestRaw(data);
		if (data != null) {
			CardInfoBean result = new CardInfoBean();
			try {
				JSONObject obj = new JSONObject(data);
				obj = obj.getJSONObject("GetCardInfoListResult");
	
				result.setIsOk(obj.getString("IsOK"));
				result.setMsg(obj.getString("Msg"));
	
				JSONArray array = obj.getJSONArray("cartInfoList");
				List<CardInfoItemBean> list = new ArrayList<CardInfoItemBean>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					CardInfoItemBean bean = new CardInfoItemBean();
	
					bean.setId(object.getString("id"));
					bean.setInfoTitle(object.getString("infoTitle"));
					bean.setPraiseCount(object.getString("praiseCount"));
					bean.setPublishDate(object.getString("publishDate"));
					bean.setViewCount(object.getString("viewCount"));
					bean.setIsPraise(object.getString("ispraise"));
	
					list.add(bean);
				}
	
				result.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}
		return null;
	}
	
	public FoodHomeArea parseFoodHomeArea(String data, final Context context) {
		// The path is built before the empty check because both branches need it. This is the same
		// file that parseFoodHome reads and writes.
		final String path = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/food/getFoodHomeInfo.txt";
		// Without fresh data, fall back to the cached copy on disk
		if (TextUtils.isEmpty(data)) {
			data = AppUtils.readFileToString(path);
		} else {
			data = requestRaw(data);
		}
		if (data != null) {
			FoodHomeArea result = new FoodHomeArea();
			try {
				JSONObject obj = new JSONObject(data);
				obj = obj.getJSONObject("GetRegionResult");
				
				result.setIsOk(obj.getString("IsOK"));
				result.setMsg(obj.getString("Msg"));
				
				List<FoodBaseItem> list = new ArrayList<FoodBaseItem>();
				JSONArray array = obj.getJSONArray("List");
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					FoodBaseItem bean = new FoodBaseItem();
					
					// Name goes to the price field and Code to the subtitle field, so readers of
					// these items must look there.
					bean.setPrice(object.getString("Name"));
					bean.setSubtitle(object.getString("Code"));
					
					list.add(bean);
				}
				
				result.setArea(list);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// The anonymous Runnable can only capture an effectively final local, and data is
			// reassigned above, hence the copy.
			final String temp = data;
			// This runs whenever data is non-null: after a parse failure, and also when data was
			// just read from this same file. The write runs on a background thread so the caller
			// does not wait on file I/O.
			new Thread(new Runnable() {
				@Override
				public void run() {
					AppUtils.appendToFile(temp, path);
				}
			}).start();
			
			return result;
		}
		return null;
	}

	public LifeResideBean parseDormInfo(String data) {
		data = requestRaw(data);
		if (data != null) {
			LifeResideBean result = new LifeResideBean();
			try {
				JSONObject obj = new JSONObject(data);
				obj = obj.getJSONObject("GetDormInfoResult");
	
				result.setIsOk(obj.getString("IsOK"));
				result.setMsg(obj.getString("Msg"));
	
				JSONArray array = obj.getJSONArray("baseInfo");
				List<LifeWalkBaseBean> list = new ArrayList<LifeWalkBaseBean>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					LifeWalkBaseBean bean = new LifeWalkBaseBean();
	
					bean.setFunIconUrl(object.getString("FunIconUrl"));
					bean.setFunText(object.getString("FunText"));
					bean.setFunType(object.getString("FunType"));
					bean.setFunDetailUrl(object.getString("FunDetailUrl"));
					// When FunType is "3", AndroidClass is kept as the raw string. Any other value
					// resolves it through AppUtils.getClassByName into the intent class.
					if (bean.getFunType().equals("3")) {
						bean.setAndroidClass(object.getString("AndroidClass"));
					} else {
						bean.setIntentClass(AppUtils.getClassByName(object
								.getString("AndroidClass")));
					}
	
					list.add(bean);
				}
	
				// The three arrays are parsed in order. A failure in baseInfo leaves the flow and
				// item lists unset, and a failure in dormFlow leaves the item list unset.
				result.setBaseList(list);
	
				JSONArray array2 = obj.getJSONArray("dormFlow");
				List<LifeResideDormFlowBean> list2 = new ArrayList<LifeResideDormFlowBean>();
				for (int i = 0; i < array2.length(); i++) {
					JSONObject object = array2.getJSONObject(i);
					LifeResideDormFlowBean bean = new LifeResideDormFlowBean();
	
					bean.setFlowName(object.getString("FlowName"));
					bean.setFlowIconUrl(object.getString("FlowIconUrl"));
					bean.setFlowPageUrl(object.getString("FlowPageUrl"));
					bean.setIntentClass(AppUtils.getClassByName(object
							.getString("AndroidClass")));
					bean.setFunType(object.getString("FunType"));
					bean.setName(object.getString("Name"));
					bean.setTypeId(object.getString("TypeId"));
	
					list2.add(bean);
				}
	
				result.setFlowList(list2);
	
				JSONArray array3 = obj.getJSONArray("dormList");
				List<LifeResideItemBean> list3 = new ArrayList<LifeResideItemBean>();
				for (int i = 0; i < array3.length(); i++) {
					JSONObject object = array3.getJSONObject(i);
					LifeResideItemBean bean = new LifeResideItemBean();
	
					bean.setDormID(object.getString("DormID"));
					bean.setDormName(object.getString("DormName"));
					bean.setDormPicUrl(object.getString("DormPicUrl"));
					bean.setDormSite(object.getString("DormSite"));
					bean.setDormHours(object.getString("DormHours"));
					bean.setDormProperty(object.getString("DormProperty"));
	
					list3.add(bean);
				}
	
				result.setItemList(list3);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}
		return null;
	}
	
	public OverTimeBookBean parseOvertimeAgreeForm(String data) {
		data = requestRaw(data);
		if (data != null) {
			OverTimeBookBean result = new OverTimeBookBean();
			try {
				JSONObject obj = new JSONObject(data);
				obj = obj.getJSONObject("OvertimeAgreeFormResult");
	
				result.setIsOk(obj.getString("IsOK"));
				result.setMsg(obj.getString("Msg"));
	
				JSONArray array = obj.getJSONArray("OTAgreeCalendar");
				List<CalendarInfo> list = new ArrayList<CalendarInfo>();
				
				// An empty OTAgreeCalendar still yields an empty list, never null, once the array
				// itself is present.
				if(array.length() != 0){
		
					for (int i = 0; i < array.length(); i++) {
						
						CalendarInfo info = new CalendarInfo();
						JSONObject jsonObject = array.getJSONObject(i);
						
						info.setOvertimeHours(jsonObject.getString("OVERTIME_HOURS"));
						info.setWorkdate(jsonObject.getString("WORK_DATE"));
						info.setWorkDateType(jsonObject.getString("WORK_DATE_TYPE"));
						
						list.add(info);
					}
				}
				
				result.setCalendarInfo(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}
		return null;
	}
	
	public LifeResiceRepair parseDormRepairInit(String data) {
		data = requestRaw(data);		
		if (data != null) {
			LifeResiceRepair result = new LifeResiceRepair();
			try {
				JSONObject obj = new JSONObject(data);
				obj = obj.getJSONObject("GetDormRepairInitResult");
	
				result.setIsOk(obj.getString("IsOK"));
				result.setMsg(obj.getString("Msg"));
				result.setExceptionDesc(obj.getString("ExceptionDesc"));
				result.setPageStatus(obj.getString("PageStatus"));
				result.setPicUrl(obj.getString("PicUrl"));
				result.setTelephone(obj.getString("Telephone"));
				result.setDescUrl(obj.getString("DescUrl"));
	
				JSONArray array = obj.getJSONArray("TypeRelation");
				List<LifeResiceRepairItem> list = new ArrayList<LifeResiceRepairItem>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					LifeResiceRepairItem bean = new LifeResiceRepairItem();
	
					bean.setBigTypeId(object.getString("BigTypeID"));
					bean.setBigTypeName(object.getString("BigTypeName"));
					bean.setSmallTypeId(object.getString("SmallTypeID"));
					bean.setSmallTypeName(object.getString("SmallTypeName"));
	
					list.add(bean);
				}
	
				result.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}
		return null;
	}
	
	public SuspendBean parseMoreList2(String data) {
		data = requestRaw(data);
		if (data != null) {
			SuspendBean result = new SuspendBean();
			try {
				JSONObject obj = new JSONObject(data);
				// The same shape as parseMoreList under a different root key, plus top-level Icon,
				// IsShow and Name. Those three are read before Menu, so they survive a bad menu
				// entry.
				obj = obj.getJSONObject("GetMoreList2Result");
	
				result.setIsOk(obj.getString("IsOK"));
				result.setMsg(obj.getString("Msg"));
				result.setIconName(obj.getString("Icon"));
				result.setIsShow(obj.getString("IsShow"));
				result.setName(obj.getString("Name"));
	
				JSONArray array = obj.getJSONArray("Menu");
				List<SuspendMenuBean> list = new ArrayList<SuspendMenuBean>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					SuspendMenuBean bean = new SuspendMenuBean();
	
					bean.setIconName(object.getString("IconName"));
					bean.setMenuName(object.getString("MenuName"));
					bean.setMenuType(object.getString("MenuType"));
					bean.setWebURL(object.getString("LinkUrl"));
					bean.setAndroidClassName(AppUtils.getClassByName(object
							.getString("AndroidClassName")));
	
					list.add(bean);
				}
	
				result.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}
		return null;
	}
	
	public HitEggResult parseHitEggResult(String data) {
		data = requestRaw(data);		
		if (data != null) {
			HitEggResult result = new HitEggResult();	
			try {
				JSONObject obj = new JSONObject(data);
				obj = obj.getJSONObject("ActionKingEggResult");	
				result.setIsOk(obj.getString("IsOK"));
				result.setMsg(obj.getString("Msg"));
				result.setWinresult(obj.getString("winresult"));
				result.setResttimes(obj.getString("resttimes"));
				// GiftPic is stored via setPicUrl.
				result.setPicUrl(obj.getString("GiftPic"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}
		return null;
	}
	
	public CommonResult parseUpdateCartInfoCount(String data) {
		data = requestRaw(data);
		if (data != null) {
			CommonResult result = new CommonResult();
			try {
				JSONObject obj = new JSONObject(data);
				obj = obj.getJSONObject("UpdateCartInfoCountResult");

				result.setIsOk(obj.getString("IsOK"));
				result.setMsg(obj.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}
		return null;
	}
	
	public FoodHome parseFoodHome(String data, Context context) {
		// This is the same cache file that parseFoodHomeArea uses. Whichever parser wrote it last
		// determines what the other reads back on empty input.
		final String path = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/food/getFoodHomeInfo.txt";
		// Without fresh data, fall back to the cached copy on disk
		if (TextUtils.isEmpty(data)) {
			data = AppUtils.readFileToString(path);
		} else {
			data = requestRaw(data);
		}
		if (data != null) {
			FoodHome result = new FoodHome();
			try {
				JSONObject obj = new JSONObject(data);
				obj = obj.getJSONObject("GetIndexResult");

				result.setIsOk(obj.getString("IsOK"));
				result.setMsg(obj.getString("Msg"));
				
				// Banner and Button entries map Mode to title, Text to price, Value to icon and
				// URL to code.
				List<FoodBaseItem> list = new ArrayList<FoodBaseItem>();
				JSONArray array = obj.getJSONArray("Banner");
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					FoodBaseItem bean = new FoodBaseItem();
					
					bean.setTitle(object.getString("Mode"));
					bean.setPrice(object.getString("Text"));
					bean.setIcon(object.getString("Value"));
					bean.setCode(object.getString("URL"));
					
					list.add(bean);
				}
				result.setBanners(list);
				
				List<FoodBaseItem> list2 = new ArrayList<FoodBaseItem>();
				JSONArray array2 = obj.getJSONArray("Button");
				for (int i = 0; i < array2.length(); i++) {
					JSONObject object = array2.getJSONObject(i);
					FoodBaseItem bean = new FoodBaseItem();
					
					bean.setTitle(object.getString("Mode"));
					bean.setPrice(object.getString("Text"));
					bean.setIcon(object.getString("Value"));
					bean.setCode(object.getString("URL"));
					
					list2.add(bean);
				}
				result.setMenus(list2);
				
				List<FoodModule> list5 = new ArrayList<FoodModule>();
				// Modules are parsed after Banner and Button. A failure here keeps both of those
				// lists but leaves modules unset.
				JSONArray array5 = obj.getJSONArray("Module");
				for (int i = 0; i < array5.length(); i++) {
					JSONObject object = array5.getJSONObject(i);
					FoodModule bean = new FoodModule();
						
					bean.setMode(object.getString("Mode"));
					bean.setText(object.getString("Text"));
					bean.setValue(object.getString("Value"));
					bean.setLink(object.getString("URL"));
					// Type is stored as the module's name.
					bean.setName(object.getString("Type"));
					
					// Every module must carry its own List array. A module without one aborts all
					// remaining modules, and the ones already built are dropped with it, because
					// setModules is never reached.
					JSONArray array3 = object.getJSONArray("List");
					List<FoodModuleItem> list3 = new ArrayList<FoodModuleItem>();
					for (int j = 0; j < array3.length(); j++) {
						JSONObject object2 = array3.getJSONObject(j);
						FoodModuleItem bean2 = new FoodModuleItem();
						
						bean2.setMode(object2.getString("Mode"));
						bean2.setText(object2.getString("Text"));
						bean2.setValue(object2.getString("Value"));
						bean2.setLink(object2.getString("URL"));
						// The field mapping differs from the module's: Color goes to name, Prop1
						// to url, Prop2 to type and Prop3 to extra.
						bean2.setName(object2.getString("Color"));
						bean2.setUrl(object2.getString("Prop1"));
						bean2.setType(object2.getString("Prop2"));
						bean2.setExtra(object2.getString("Prop3"));
						bean2.setSubText(object2.getString("SubText"));
						
						list3.add(bean2);
					}
					bean.setItems(list3);
					
					list5.add(bean);
				}
				result.setModules(list5);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// The copy is needed because the Runnable can only capture an effectively final local,
			// and data is reassigned above.
			final String temp = data;
			// The write-back happens even after a parse failure and even when data came from this
			// file. It runs off the calling thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					AppUtils.appendToFile(temp, path);
				}
			}).start();

			return result;
		}
		return null;
		
	}

}
