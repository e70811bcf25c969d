package com.zentaria.iportal.utils;
import com.zentaria.iportal.food.bean.FoodMineTeam;
import com.zentaria.iportal.food.bean.FoodMineTeamItem;
import com.zentaria.iportal.life.bean.FactoryBean;
import com.zentaria.iportal.life.bean.FactoryItemBean;
import com.zentaria.iportal.life.bean.Life;
import com.zentaria.iportal.life.bean.LifeClothesBean;
import com.zentaria.iportal.life.bean.LifeClothesBlockBean;
import com.zentaria.iportal.life.bean.LifeClothesChange;
import com.zentaria.iportal.life.bean.LifeClothesChangeMsg;
import com.zentaria.iportal.life.bean.LifeClothesChangeMsgItem;
import com.zentaria.iportal.life.bean.LifeClothesChangeSiteList;
import com.zentaria.iportal.life.bean.LifeClothesChangeTypeList;
import com.zentaria.iportal.life.bean.LifeClothesPicShowBean;
import com.zentaria.iportal.life.bean.LifeClothesTake;
import com.zentaria.iportal.life.bean.LifeClothesTakeList;
import com.zentaria.iportal.life.bean.LifeClothesTakeMsg;
import com.zentaria.iportal.life.bean.LifeFoodBean;
import com.zentaria.iportal.life.bean.LifeFoodItemBean;
import com.zentaria.iportal.life.bean.LifeResiceOut;
import com.zentaria.iportal.life.bean.LifeResiceRepair;
import com.zentaria.iportal.life.bean.LifeResiceRepairItem;
import com.zentaria.iportal.life.bean.LifeWalkBaseBean;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析json信息
 */
public class JsonAccount {
	
	/**
	 * 团购订单列表
	 * 
	 * @param url
	 */
	public FoodMineTeam getTeamOrderResult(String url) {
		// Every method here follows one contract. Null is returned only when initData yields null.
		// Otherwise a new bean is returned even if parsing fails. A JSONException is only printed,
		// and the bean keeps just the fields set before the key that failed.
		FoodMineTeam foodTeam = null;
		String result = initData(url);

		if (result != null) {
			foodTeam = new FoodMineTeam();
			try {
				// getJSONObject throws JSONException when the wrapper key is absent. A response
				// under any other root name yields a bean with nothing set.
				JSONObject jsonObject1 = new JSONObject(result)
						.getJSONObject("GetGBOrderListResult");
				// IsOK and Msg are set first, so a later missing key still leaves the status and
				// message in the returned bean.
				foodTeam.setIsOk(jsonObject1.getString("IsOK"));
				foodTeam.setMsg(jsonObject1.getString("Msg"));

				// The list is parsed only when IsOK is exactly the string "1". For any other value
				// the bean holds only IsOK and Msg, and its list is never set.
				if (jsonObject1.getString("IsOK").equals("1")) {
					JSONArray jsonArray = jsonObject1.getJSONArray("List");

					List<FoodMineTeamItem> items = new ArrayList<FoodMineTeamItem>();
					// An empty List array gives an empty, non-null item list.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jb = jsonArray.getJSONObject(i);
						FoodMineTeamItem item = new FoodMineTeamItem();
						// Every item field is required. getString throws on a missing key, which
						// drops the whole list, not just this item.
						item.setExpiration(jb.getString("Expiration"));
						item.setImgURL(jb.getString("ImgURL"));
						item.setName(jb.getString("Name"));
						item.setOid(jb.getString("OID"));
						item.setQty(jb.getString("QTY"));
						item.setStatus(jb.getString("Status"));
						item.setTotalPrice(jb.getString("TotalPrice"));

						items.add(item);
					}
					foodTeam.setList(items);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return foodTeam;
	}

	/**
	 * 餐厅
	 * 
	 * @param url
	 */
	public LifeFoodBean getLifeFoodResult(String url) {
		LifeFoodBean lifeFood = null;
		String result = initData(url);

		if (result != null) {
			lifeFood = new LifeFoodBean();
			try {
				JSONObject jsonObject1 = new JSONObject(result)
						.getJSONObject("GetRestaurantInfoResult");
				lifeFood.setIsOk(jsonObject1.getString("IsOK"));
				lifeFood.setMsg(jsonObject1.getString("Msg"));

				// If baseInfo is missing, neither list is set. If only RestList is missing, the
				// base list is already set and the item list stays unset.
				JSONArray jArray1 = jsonObject1.getJSONArray("baseInfo");

				List<LifeWalkBaseBean> lifeWalkBaseBeans = new ArrayList<LifeWalkBaseBean>();
				for (int k = 0; k < jArray1.length(); k++) {
					JSONObject jb1 = jArray1.getJSONObject(k);
					LifeWalkBaseBean fooBaseBean = new LifeWalkBaseBean();
					// Unlike the work-clothes base entries, AndroidClass is not read here, so no
					// intent class is set on these items.
					fooBaseBean.setFunIconUrl(jb1.getString("FunIconUrl"));
					fooBaseBean.setFunText(jb1.getString("FunText"));
					fooBaseBean.setFunType(jb1.getString("FunType"));
					fooBaseBean.setFunDetailUrl(jb1.getString("FunDetailUrl"));

					lifeWalkBaseBeans.add(fooBaseBean);
				}
				lifeFood.setBaseList(lifeWalkBaseBeans);

				JSONArray jsonArray = jsonObject1.getJSONArray("RestList");

				List<LifeFoodItemBean> items = new ArrayList<LifeFoodItemBean>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jb = jsonArray.getJSONObject(i);
					LifeFoodItemBean item = new LifeFoodItemBean();
					item.setRestName(jb.getString("RestName"));
					item.setRestURL(jb.getString("RestURL"));
					item.setRestSite(jb.getString("RestSite"));
					item.setRestHours(jb.getString("RestHours"));
					item.setRestFeature(jb.getString("RestFeature"));
					item.setRestDetailURL(jb.getString("RestDetailURL"));

					items.add(item);

				}
				lifeFood.setList(items);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return lifeFood;
	}

	/**
	 * 工装
	 * 
	 * @param url
	 */
	public LifeClothesBean getLifeClothesResult(String url) {
		LifeClothesBean clothesBean = null;
		String result = initData(url);

		if (result != null) {
			clothesBean = new LifeClothesBean();
			try {
				JSONObject jsonObject1 = new JSONObject(result)
						.getJSONObject("GetWorkClothesInfoResult");
				clothesBean.setIsOk(jsonObject1.getString("IsOK"));
				clothesBean.setMsg(jsonObject1.getString("Msg"));

				JSONArray jArray1 = jsonObject1.getJSONArray("baseInfo");

				List<LifeWalkBaseBean> lifeWalkBaseBeans = new ArrayList<LifeWalkBaseBean>();
				for (int k = 0; k < jArray1.length(); k++) {
					JSONObject jb1 = jArray1.getJSONObject(k);
					LifeWalkBaseBean fooBaseBean = new LifeWalkBaseBean();
					fooBaseBean.setFunIconUrl(jb1.getString("FunIconUrl"));
					fooBaseBean.setFunText(jb1.getString("FunText"));
					fooBaseBean.setFunType(jb1.getString("FunType"));
					fooBaseBean.setFunDetailUrl(jb1.getString("FunDetailUrl"));
					// AndroidClass is a required key here and in BlockList. Its absence throws and
					// stops parsing of this list and every list after it.
					fooBaseBean.setIntentClass(AppUtil.classNameToClass(jb1
							.getString("AndroidClass")));
					lifeWalkBaseBeans.add(fooBaseBean);
				}
				clothesBean.setBaseList(lifeWalkBaseBeans);

				// Arrays are read in the order baseInfo, PicShowList, BlockList. A missing or
				// malformed array leaves it and all later lists unset.
				JSONArray jsonArray = jsonObject1.getJSONArray("PicShowList");

				List<LifeClothesPicShowBean> items = new ArrayList<LifeClothesPicShowBean>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jb = jsonArray.getJSONObject(i);
					LifeClothesPicShowBean item = new LifeClothesPicShowBean();
					item.setCloPicURL(jb.getString("CloPicURL"));

					items.add(item);
				}
				clothesBean.setPicList(items);
				JSONArray jsonArray1 = jsonObject1.getJSONArray("BlockList");

				List<LifeClothesBlockBean> items1 = new ArrayList<LifeClothesBlockBean>();
				for (int j = 0; j < jsonArray1.length(); j++) {
					JSONObject jb1 = jsonArray1.getJSONObject(j);
					LifeClothesBlockBean item1 = new LifeClothesBlockBean();
					item1.setCloIcon(jb1.getString("CloIcon"));
					item1.setCloName(jb1.getString("CloName"));
					item1.setCloURL(jb1.getString("CloURL"));
					item1.setFunType(jb1.getString("FunType"));
					item1.setIntentClass(AppUtil.classNameToClass(jb1
							.getString("AndroidClass")));

					items1.add(item1);
				}
				clothesBean.setBlockList(items1);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return clothesBean;
	}

	/**
	 * 劳务分遣地
	 * 
	 * @param url
	 */
	public FactoryBean getFactoryResult(String url) {
		FactoryBean factoryBean = null;
		String result = initData(url);

		if (result != null) {
			factoryBean = new FactoryBean();
			try {
				JSONObject jsonObject1 = new JSONObject(result)
						.getJSONObject("GetFactoryInfoResult");
				factoryBean.setIsOk(jsonObject1.getString("IsOK"));
				factoryBean.setMsg(jsonObject1.getString("Msg"));

				// The key is lowercase factoryList, unlike the capitalised list keys elsewhere,
				// and JSONObject key lookup is case-sensitive.
				JSONArray jsonArray = jsonObject1.getJSONArray("factoryList");

				List<FactoryItemBean> items = new ArrayList<FactoryItemBean>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jb = jsonArray.getJSONObject(i);
					FactoryItemBean item = new FactoryItemBean();
					item.setFactoryID(jb.getString("FactoryID"));
					item.setFactoryName(jb.getString("FactoryName"));

					items.add(item);
				}
				factoryBean.setList(items);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return factoryBean;
	}

	/**
	 * 首页信息
	 * 
	 * @param url
	 */
	public Life getHomeResult(String url) {
		Life liLife = null;
		String result = initData(url);

		if (result != null) {
			liLife = new Life();
			try {
				JSONObject jsonObject1 = new JSONObject(result)
						.getJSONObject("GetFirstPageResult");
				liLife.setIsOk(jsonObject1.getString("IsOK"));
				liLife.setMsg(jsonObject1.getString("Msg"));
				// The three menu fields are required as well. If MENU_TYPE is absent, BLOCK_URL
				// and ANDROID_CLASS stay unset while IsOK and Msg are kept.
				liLife.setMenuType(jsonObject1.getString("MENU_TYPE"));
				liLife.setBlockUrl(jsonObject1.getString("BLOCK_URL"));
				liLife.setAndroidClass(jsonObject1.getString("ANDROID_CLASS"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return liLife;
	}

	/**
	 * 工衣领用初始化
	 * 
	 * @param url
	 */
	public LifeClothesTake getClothesTake(String url) {
		LifeClothesTake lifeClothesTake = null;
		String result = initData(url);

		if (result != null) {
			lifeClothesTake = new LifeClothesTake();
			try {
				JSONObject jsonObject = new JSONObject(result)
						.getJSONObject("GetClothApplyInitResult");
				lifeClothesTake.setIsOk(jsonObject.getString("IsOK"));
				lifeClothesTake.setMsg(jsonObject.getString("Msg"));
				lifeClothesTake.setApplyDesc(jsonObject
						.getString("ApplyDesc"));
				lifeClothesTake.setClothType(jsonObject
						.getString("ClothType"));
				lifeClothesTake.setEmpName(jsonObject.getString("EmpName"));
				lifeClothesTake.setEmpNo(jsonObject.getString("EmpNo"));
				lifeClothesTake.setExceptionDesc(jsonObject
						.getString("ExceptionDesc"));
				lifeClothesTake.setPageStatus(jsonObject
						.getString("PageStatus"));
				lifeClothesTake.setPicUrl(jsonObject.getString("PicUrl"));
				lifeClothesTake.setReferPic(jsonObject.getString("ReferPic"));
				lifeClothesTake.setSendTime(jsonObject.getString("SendTime"));

				// ClothSize, HeightSize and WeightSize share the Key/Value item type and are
				// parsed in that order. A failure in one leaves the later ones unset.
				JSONArray jsonArray = jsonObject.getJSONArray("ClothSize");

				List<LifeClothesTakeList> lifeClothesTakeLists = new ArrayList<LifeClothesTakeList>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jb = jsonArray.getJSONObject(i);
					LifeClothesTakeList item = new LifeClothesTakeList();
					item.setKey(jb.getString("Key"));
					item.setValue(jb.getString("Value"));

					lifeClothesTakeLists.add(item);
				}
				lifeClothesTake.setClothSizeList(lifeClothesTakeLists);

				JSONArray jsonArray1 = jsonObject.getJSONArray("HeightSize");

				List<LifeClothesTakeList> lifeClothesTakeLists1 = new ArrayList<LifeClothesTakeList>();
				for (int j = 0; j < jsonArray1.length(); j++) {
					JSONObject jb1 = jsonArray1.getJSONObject(j);
					LifeClothesTakeList item1 = new LifeClothesTakeList();
					item1.setKey(jb1.getString("Key"));
					item1.setValue(jb1.getString("Value"));

					lifeClothesTakeLists1.add(item1);
				}
				lifeClothesTake.setHeightSizeList(lifeClothesTakeLists1);

				JSONArray jsonArray2 = jsonObject.getJSONArray("WeightSize");

				List<LifeClothesTakeList> lifeClothesTakeLists2 = new ArrayList<LifeClothesTakeList>();
				for (int k = 0; k < jsonArray2.length(); k++) {
					JSONObject jb2 = jsonArray2.getJSONObject(k);
					LifeClothesTakeList item2 = new LifeClothesTakeList();
					item2.setKey(jb2.getString("Key"));
					item2.setValue(jb2.getString("Value"));

					lifeClothesTakeLists2.add(item2);
				}
				lifeClothesTake.setWeightSizeList(lifeClothesTakeLists2);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return lifeClothesTake;
	}

	
	/**
	 * 工衣领用提交申请
	 * 
	 * @param url
	 */
	public LifeClothesTake getClothesTakeResult(String url) {
		LifeClothesTake lifeClothesTake = null;
		String result = initData(url);

		if (result != null) {
			lifeClothesTake = new LifeClothesTake();
			try {
				JSONObject jsonObject = new JSONObject(result)
						.getJSONObject("SubmitClothApplyResult");
				// Only IsOK and Msg are read from the submit response. The other fields of the
				// LifeClothesTake bean are never set by this method.
				lifeClothesTake.setIsOk(jsonObject.getString("IsOK"));
				lifeClothesTake.setMsg(jsonObject.getString("Msg"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return lifeClothesTake;
	}
	
	/**
	 * 工装确认
	 * 
	 * @param url
	 */
	public LifeClothesTakeMsg getClothesTakeOK(String url) {
		LifeClothesTakeMsg clothesTakeMsg = null;
		String result = initData(url);

		if (result != null) {
			clothesTakeMsg = new LifeClothesTakeMsg();
			try {
				// Confirm and cancel share LifeClothesTakeMsg with the apply-data call, but only
				// IsOK and Msg are set here.
				JSONObject jsonObject = new JSONObject(result).getJSONObject("ConfirmClothApplyResult");
				clothesTakeMsg.setIsOk(jsonObject.getString("IsOK"));
				clothesTakeMsg.setMsg(jsonObject.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return clothesTakeMsg;
	}
	
	/**
	 * 工装取消
	 * 
	 * @param url
	 */
	public LifeClothesTakeMsg getClothesTakeCancel(String url) {
		LifeClothesTakeMsg clothesTakeMsg = null;
		String result = initData(url);

		if (result != null) {
			clothesTakeMsg = new LifeClothesTakeMsg();
			try {
				JSONObject jsonObject = new JSONObject(result).getJSONObject("CancelClothApplyResult");
				clothesTakeMsg.setIsOk(jsonObject.getString("IsOK"));
				clothesTakeMsg.setMsg(jsonObject.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return clothesTakeMsg;
	}

	
	/**
	 * 工装申请信息
	 * 
	 * @param url
	 */
	public LifeClothesTakeMsg getClothesTakeMsg(String url) {
		LifeClothesTakeMsg clothesTakeMsg = null;
		String result = initData(url);

		if (result != null) {
			clothesTakeMsg = new LifeClothesTakeMsg();
			try {
				// All fifteen fields are required, and the first absent one ends parsing. For
				// example, without RECEIVE_DATE the two button statuses, SEND_CONTENT and
				// SEND_DATE stay unset.
				JSONObject jsonObject = new JSONObject(result).getJSONObject("GetClothApplyDataResult");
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

	/**
	 * 工衣更换初始化
	 * 
	 * @param url
	 */
	public LifeClothesChange getClothesChangeResult(String url) {
		LifeClothesChange lifeClothesChange = null;
		String result = initData(url);

		if (result != null) {
			lifeClothesChange = new LifeClothesChange();
			try {
				JSONObject jsonObject = new JSONObject(result)
						.getJSONObject("GetClothChangeInitResult");
				lifeClothesChange.setIsOk(jsonObject.getString("IsOK"));
				lifeClothesChange.setMsg(jsonObject.getString("Msg"));
				lifeClothesChange.setChangeDesc(jsonObject
						.getString("CHANGE_DESC"));
				// The value stored as the change URL comes from the CHANGE_PROJECT_URL key.
				lifeClothesChange.setChangeUrl(jsonObject
						.getString("CHANGE_PROJECT_URL"));

				// The type list is parsed before SiteList, so a missing SiteList still leaves the
				// type list set.
				JSONArray jsonArray = jsonObject.getJSONArray("ChangeTypeList");

				List<LifeClothesChangeTypeList> lifeClothesChangeTypeLists = new ArrayList<LifeClothesChangeTypeList>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jb = jsonArray.getJSONObject(i);
					LifeClothesChangeTypeList item = new LifeClothesChangeTypeList();
					item.setGoodsId(jb.getString("GoodsID"));
					item.setGoodsName(jb.getString("GoodsName"));
					item.setTypeId(jb.getString("TypeID"));
					item.setTypeName(jb.getString("TypeName"));

					lifeClothesChangeTypeLists.add(item);
				}
				lifeClothesChange.setTypeList(lifeClothesChangeTypeLists);

				JSONArray jsonArray1 = jsonObject.getJSONArray("SiteList");

				List<LifeClothesChangeSiteList> lifeClothesChangeSiteLists = new ArrayList<LifeClothesChangeSiteList>();
				for (int j = 0; j < jsonArray1.length(); j++) {
					JSONObject jb1 = jsonArray1.getJSONObject(j);
					LifeClothesChangeSiteList item1 = new LifeClothesChangeSiteList();
					item1.setKey(jb1.getString("Key"));
					item1.setValue(jb1.getString("Value"));

					lifeClothesChangeSiteLists.add(item1);
				}
				lifeClothesChange.setSiteList(lifeClothesChangeSiteLists);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return lifeClothesChange;
	}
	
	/**
	 * 工衣更换提交申请
	 * 
	 * @param url
	 */
	public LifeClothesChange getClothesChangeSubmit(String url) {
		LifeClothesChange lifeClothesChange = null;
		String result = initData(url);

		if (result != null) {
			lifeClothesChange = new LifeClothesChange();
			try {
				JSONObject jsonObject = new JSONObject(result).getJSONObject("SubmitClothChangeResult");
				lifeClothesChange.setIsOk(jsonObject.getString("IsOK"));
				lifeClothesChange.setMsg(jsonObject.getString("Msg"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return lifeClothesChange;
	}

	/**
	 * 工装更换申请信息
	 * 
	 * @param url
	 */
	public LifeClothesChangeMsg getClothesChangeList(String url) {
		LifeClothesChangeMsg lifeClothesChange = null;
		String result = initData(url);

		if (result != null) {
			lifeClothesChange = new LifeClothesChangeMsg();
			try {
				JSONObject jsonObject = new JSONObject(result).getJSONObject("GetClothChangeListResult");
				lifeClothesChange.setIsOk(jsonObject.getString("IsOK"));
				lifeClothesChange.setMsg(jsonObject.getString("Msg"));

				JSONArray jsonArray = jsonObject.getJSONArray("ClothChange");

				List<LifeClothesChangeMsgItem> lists = new ArrayList<LifeClothesChangeMsgItem>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject1 = jsonArray.getJSONObject(i);
					LifeClothesChangeMsgItem changeMsgItem = new LifeClothesChangeMsgItem();
					changeMsgItem.setApplyDate(jsonObject1.getString("APPLY_DATE"));
					changeMsgItem.setApplyStatus(jsonObject1.getString("APPLY_STATUS"));
					changeMsgItem.setChangeGoods(jsonObject1.getString("CHANGE_GOODS"));
					changeMsgItem.setChangeType(jsonObject1.getString("CHANGE_TYPE"));
					changeMsgItem.setConfirmDate(jsonObject1.getString("CONFIRM_DATE"));
					changeMsgItem.setId(jsonObject1.getString("ID"));
					changeMsgItem.setStatusDesc(jsonObject1.getString("STATUS_DESC"));
		             // The flag is not read from the response; every item parsed here starts with
		             // the value "0".
		             changeMsgItem.setFlag("0");
		            
					lists.add(changeMsgItem);
				}
				lifeClothesChange.setList(lists);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return lifeClothesChange;
	}
	
	/**
	 * 工装更换确认状态
	 * 
	 * @param url
	 */
	public LifeClothesChangeMsg getClothesChangeC(String url) {
		LifeClothesChangeMsg lifeClothesChange = null;
		String result = initData(url);

		if (result != null) {
			lifeClothesChange = new LifeClothesChangeMsg();
			try {
				JSONObject jsonObject = new JSONObject(result).getJSONObject("GetClothChangeStatusResult");
				lifeClothesChange.setIsOk(jsonObject.getString("IsOK"));
				lifeClothesChange.setMsg(jsonObject.getString("Msg"));
				// ConfirmStatus and ConfirmDate are read from the top level of the result, not
				// from a list, and both are required.
				lifeClothesChange.setConfirmStatus(jsonObject.getString("ConfirmStatus"));
				lifeClothesChange.setConfirmDate(jsonObject.getString("ConfirmDate"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return lifeClothesChange;
	}

	
	/**
	 * 工装更换确认
	 * 
	 * @param url
	 */
	public LifeClothesChangeMsg getClothesChangeListResult(String url) {
		// This uses the same bean type as getClothesChangeList, but only IsOK and Msg are set here
		// and the list is never touched.
		LifeClothesChangeMsg lifeClothesChange = null;
		String result = initData(url);

		if (result != null) {
			lifeClothesChange = new LifeClothesChangeMsg();
			try {
				JSONObject jsonObject = new JSONObject(result).getJSONObject("ConfirmClothChangeResult");
				lifeClothesChange.setIsOk(jsonObject.getString("IsOK"));
				lifeClothesChange.setMsg(jsonObject.getString("Msg"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return lifeClothesChange;
	}

	/**
	 * 宿舍离宿初始化
	 * 
	 * @param url
	 */
	public LifeResiceOut getResideInit(String url) {
		LifeResiceOut lifeResiceOut = null;
		String result = initData(url);

		if (result != null) {
			lifeResiceOut = new LifeResiceOut();
			try {
				// All seven fields are required. A missing key leaves the ones after it unset in
				// the order listed.
				JSONObject jsonObject = new JSONObject(result).getJSONObject("GetOutDormInitResult");
				lifeResiceOut.setIsOk(jsonObject.getString("IsOK"));
				lifeResiceOut.setMsg(jsonObject.getString("Msg"));
				lifeResiceOut.setDescUrl(jsonObject.getString("DescUrl"));
				lifeResiceOut.setIdCard(jsonObject.getString("IDCard"));
				lifeResiceOut.setTelePhone(jsonObject.getString("Telephone"));
				lifeResiceOut.setOutDormFlowUrl(jsonObject.getString("OutDormFlowURL"));
				lifeResiceOut.setDescContent(jsonObject.getString("DescContent"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return lifeResiceOut;
	}
	
	/**
	 * 宿舍离宿提交申请信息
	 * 
	 * @param url
	 */
	public LifeResiceOut getResideOutResult(String url) {
		LifeResiceOut lifeResiceOut = null;
		String result = initData(url);

		if (result != null) {
			lifeResiceOut = new LifeResiceOut();
			try {
				JSONObject jsonObject = new JSONObject(result).getJSONObject("SubmitOutDormApplyResult");
				lifeResiceOut.setIsOk(jsonObject.getString("IsOK"));
				lifeResiceOut.setMsg(jsonObject.getString("Msg"));
		
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return lifeResiceOut;
	}

	
	/**
	 * 宿舍报修初始化信息
	 * 
	 * @param url
	 */
	public LifeResiceRepair getResideRepair(String url) {
		LifeResiceRepair lifeResiceRepair = null;
		String result = initData(url);

		if (result != null) {
			lifeResiceRepair = new LifeResiceRepair();
			try {
				JSONObject jsonObject = new JSONObject(result).getJSONObject("GetDormRepairInitResult");
				lifeResiceRepair.setIsOk(jsonObject.getString("IsOK"));
				lifeResiceRepair.setMsg(jsonObject.getString("Msg"));
				lifeResiceRepair.setExceptionDesc(jsonObject.getString("ExceptionDesc"));
				lifeResiceRepair.setPageStatus(jsonObject.getString("PageStatus"));
				lifeResiceRepair.setPicUrl(jsonObject.getString("PicUrl"));
				lifeResiceRepair.setTelephone(jsonObject.getString("Telephone"));
				lifeResiceRepair.setDescUrl(jsonObject.getString("DescUrl"));

				// Each TypeRelation entry carries both its big type and its small type. The
				// resulting flat list keeps the response order.
				JSONArray jsonArray = jsonObject.getJSONArray("TypeRelation");

				List<LifeResiceRepairItem> lists = new ArrayList<LifeResiceRepairItem>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject1 = jsonArray.getJSONObject(i);
					LifeResiceRepairItem repairItem = new LifeResiceRepairItem();
					repairItem.setBigTypeId(jsonObject1.getString("BigTypeID"));
					repairItem.setBigTypeName(jsonObject1.getString("BigTypeName"));
					repairItem.setSmallTypeId(jsonObject1.getString("SmallTypeID"));
					repairItem.setSmallTypeName(jsonObject1.getString("SmallTypeName"));

					lists.add(repairItem);
				}
				lifeResiceRepair.setList(lists);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return lifeResiceRepair;
	}
	
	/**
	 * 宿舍报修提交申请
	 * 
	 * @param url
	 */
	public LifeResiceRepair getResideRepairSubmit(String url) {
		LifeResiceRepair lifeResiceRepair = null;
		String result = initData(url);

		if (result != null) {
			lifeResiceRepair = new LifeResiceRepair();
			try {
				// Only IsOK and Msg are read from the submit response. The init fields and type
				// list of LifeResiceRepair stay unset on this bean.
				JSONObject jsonObject = new JSONObject(result).getJSONObject("SubmitDormRepairApplyResult");
				lifeResiceRepair.setIsOk(jsonObject.getString("IsOK"));
				lifeResiceRepair.setMsg(jsonObject.getString("Msg"));
		
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return lifeResiceRepair;
	}


}
