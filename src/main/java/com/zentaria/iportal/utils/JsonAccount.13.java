package com.zentaria.iportal.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import com.zentaria.iportal.bean.AtyCard;
import com.zentaria.iportal.bean.AtyCardItem;
import com.zentaria.iportal.bean.AtyInsureQueryBean;
import com.zentaria.iportal.bean.AtyReservedFundsQueryBean;
import com.zentaria.iportal.food.bean.FoodBaseItem;
import com.zentaria.iportal.food.bean.FoodBean;
import com.zentaria.iportal.food.bean.FoodFilter;
import com.zentaria.iportal.food.bean.FoodFilterFilter;
import com.zentaria.iportal.food.bean.FoodFilterFilterItem;
import com.zentaria.iportal.food.bean.FoodFilterLocation;
import com.zentaria.iportal.food.bean.FoodFilterLocationChild;
import com.zentaria.iportal.food.bean.FoodGroupBuying;
import com.zentaria.iportal.food.bean.FoodGroupBuyingItem;
import com.zentaria.iportal.food.bean.FoodHome;
import com.zentaria.iportal.food.bean.FoodHomeArea;
import com.zentaria.iportal.food.bean.FoodHomeList;
import com.zentaria.iportal.food.bean.FoodHomeListItem;
import com.zentaria.iportal.food.bean.FoodMineBean;
import com.zentaria.iportal.food.bean.ShoppingCartBean;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the JSON text behind a URL into beans. Each method returns null only when its text is
 * null; otherwise it returns a bean. A parse failure part way leaves that bean partly filled,
 * because the exception is caught and only printed. Fields set before the failure keep their
 * values, and a list whose loop failed is never set.
 */
public class JsonAccount {
	public AtyCard getCardList(String url) {
		String infos = initData(url);
		AtyCard atyPromotion = null;
		// getString and getJSONArray throw on a missing key. Any absent field therefore ends
		// parsing here, and the caller can tell this from success only by the unset fields.
		if (infos != null) {
			atyPromotion = new AtyCard();
			try {
				JSONObject END_json = new JSONObject(infos);
				JSONObject jsonObject = END_json.getJSONObject("GetCardNTicketResult");
				atyPromotion.setIsOk(jsonObject.getString("IsOK"));
				atyPromotion.setMsg(jsonObject.getString("Msg"));
				
				List<AtyCardItem> lists = new ArrayList<AtyCardItem>();
				// An empty "List" gives an empty list. A missing one leaves IsOk and Msg set but
				// the list unset.
				JSONArray jsonArray = jsonObject.getJSONArray("List");
				for (int i = 0; i < jsonArray.length(); i++) {
					AtyCardItem atyPItem = new AtyCardItem();
					JSONObject json = jsonArray.getJSONObject(i);
					atyPItem.setType(json.getString("Type"));
					atyPItem.setImgUrl(json.getString("PicURL"));
					atyPItem.setWebUrl(json.getString("ViewURL"));

					lists.add(atyPItem);
				}
				atyPromotion.setList(lists);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return atyPromotion;
	}
	
	public AtyInsureQueryBean getInsureQuery(String url) {
		String inFos = initData(url);
		AtyInsureQueryBean atyInsureQuery = null;
		if (inFos != null) {
			atyInsureQuery = new AtyInsureQueryBean();
			try {
				JSONObject json = new JSONObject(inFos);
				JSONObject jsonObject = json.getJSONObject("GetMySocietyInsuranceResult");
				// All three sub-objects are fetched before IsOK and Msg are read. If any one of
				// them is missing, even IsOk and Msg stay unset, and reading the status first
				// would change that.
				JSONObject baseInsuInfo = jsonObject.getJSONObject("BaseInsuInfo");
				JSONObject cardInfo = jsonObject.getJSONObject("CardInfo");
				JSONObject personalInfo = jsonObject.getJSONObject("PersonalInfo");
				
				atyInsureQuery.setIsOk(jsonObject.getString("IsOK"));
				atyInsureQuery.setMsg(jsonObject.getString("Msg"));
				
				atyInsureQuery.setEndowment(baseInsuInfo.getString("Endowment"));
				atyInsureQuery.setEueStatus(baseInsuInfo.getString("EueStatus"));
				atyInsureQuery.setMedicaStatus(baseInsuInfo.getString("MedicaStatus"));
				atyInsureQuery.setMaternityStatus(baseInsuInfo.getString("MaternityStatus"));
				atyInsureQuery.setInjury(baseInsuInfo.getString("Injury"));
				atyInsureQuery.setMaternity(baseInsuInfo.getString("Maternity"));
				atyInsureQuery.setMedica(baseInsuInfo.getString("Medica"));
				atyInsureQuery.setPolicyDesc(baseInsuInfo.getString("PolicyDesc"));
				atyInsureQuery.setUnemploy(baseInsuInfo.getString("Unemploy"));
				
				atyInsureQuery.setCardArea(cardInfo.getString("CardArea"));
				atyInsureQuery.setCardDesc(cardInfo.getString("CardDesc"));
				atyInsureQuery.setiCardRemark(cardInfo.getString("ICardRemark"));
				atyInsureQuery.setIsCard(cardInfo.getString("IsCard"));
				
				atyInsureQuery.setEndowmentNo(personalInfo.getString("EndowmentNo"));
				atyInsureQuery.setEndowmentStart(personalInfo.getString("EndowmentStart"));
				atyInsureQuery.setLoseDesc(personalInfo.getString("LoseDesc"));
				atyInsureQuery.setMedicaNo(personalInfo.getString("MedicaNo"));
				atyInsureQuery.setMedicaStart(personalInfo.getString("MedicaStart"));
				atyInsureQuery.setRemark(personalInfo.getString("Remark"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return atyInsureQuery;
	}
	
	public AtyReservedFundsQueryBean getFundsQuery(String url) {
		String funds = initData(url);
		AtyReservedFundsQueryBean atyReservedFundsQuery = null;
		if (funds != null) {
			atyReservedFundsQuery = new AtyReservedFundsQueryBean();
			try {
				JSONObject json = new JSONObject(funds);
				JSONObject jsonObject = json.getJSONObject("GetMyHousingFundResult");
				// The same order applies as in getInsureQuery. The variable named baseInsuInfo
				// holds the "BaseFundInfo" block.
				JSONObject baseInsuInfo = jsonObject.getJSONObject("BaseFundInfo");
				JSONObject cardInfo = jsonObject.getJSONObject("CardInfo");
				JSONObject personalInfo = jsonObject.getJSONObject("PersonalInfo");
				
				atyReservedFundsQuery.setIsOk(jsonObject.getString("IsOK"));
				atyReservedFundsQuery.setMsg(jsonObject.getString("Msg"));
				
				atyReservedFundsQuery.setFundPersonal(baseInsuInfo.getString("FundPersonal"));
				atyReservedFundsQuery.setFundStatus(baseInsuInfo.getString("FundStatus"));
				
				atyReservedFundsQuery.setBankCardNo(cardInfo.getString("BankCardNo"));
				atyReservedFundsQuery.setCardBank(cardInfo.getString("CardBank"));
				atyReservedFundsQuery.setCardDesc(cardInfo.getString("CardDesc"));
				atyReservedFundsQuery.setfCardRemark(cardInfo.getString("FCardRemark"));
				atyReservedFundsQuery.setIsCard(cardInfo.getString("IsCard"));
				
				
				atyReservedFundsQuery.setFundNo(personalInfo.getString("FundNo"));
				atyReservedFundsQuery.setFundStart(personalInfo.getString("FundStart"));
				atyReservedFundsQuery.setLoseDesc(personalInfo.getString("LoseDesc"));
				atyReservedFundsQuery.setPersonalRemark(personalInfo.getString("PersonalRemark"));
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return atyReservedFundsQuery;
	}
	/**
	 * 获取食堂首页信息
	 * @param url
	 * @param context
	 * @return
	 */
	public FoodHome getFoodHomeInfo(String url,Context context) {
		//获取图片SD sdcard的路径
		final String filePath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/food/" + "getFoodHomeInfo.txt";
		// A null or empty url reads the copy saved by an earlier call instead of calling initData;
		// TextUtils.isEmpty covers both cases. The path is built first because the read and the
		// later save both use it.
		String infos = "";
		if(TextUtils.isEmpty(url))
			infos = AppUtil.readFileSdcard(filePath);
		else
			infos = initData(url);
		FoodHome foodHome = null;
		// Whichever source was used, only a null result skips both parsing and saving.
		if (infos != null) {
			foodHome = new FoodHome();
			try {
				JSONObject json = new JSONObject(infos);
				JSONObject jsonObject = json.getJSONObject("GetIndexResult");
				foodHome.setIsOk(jsonObject.getString("IsOK"));
				foodHome.setMsg(jsonObject.getString("Msg"));

				List<FoodBaseItem> banners = new ArrayList<FoodBaseItem>();
				// Banner and Button entries share one shape: Mode, Text, Value and URL. Text goes
				// to title and URL to imgUrl. Button entries become the menus.
				JSONArray Banner_jsonArray = jsonObject.getJSONArray("Banner");
				for (int i = 0; i < Banner_jsonArray.length(); i++) {
					JSONObject json_Banner = Banner_jsonArray.getJSONObject(i);
					FoodBaseItem item = new FoodBaseItem();
					item.setMode(json_Banner.getString("Mode"));
					item.setTitle(json_Banner.getString("Text"));
					item.setValue(json_Banner.getString("Value"));
					item.setImgUrl(json_Banner.getString("URL"));
					banners.add(item);
				}
				foodHome.setBanners(banners);

				List<FoodBaseItem> menus = new ArrayList<FoodBaseItem>();
				JSONArray Button_jsonArray = jsonObject.getJSONArray("Button");
				for (int i = 0; i < Button_jsonArray.length(); i++) {
					JSONObject json_Banner = Button_jsonArray.getJSONObject(i);
					FoodBaseItem item = new FoodBaseItem();
					item.setMode(json_Banner.getString("Mode"));
					item.setTitle(json_Banner.getString("Text"));
					item.setValue(json_Banner.getString("Value"));
					item.setImgUrl(json_Banner.getString("URL"));
					menus.add(item);
				}
				foodHome.setMenus(menus);
				
				List<FoodHomeList> Litems = new ArrayList<FoodHomeList>();
				JSONArray Module_jsonArray = jsonObject.getJSONArray("Module");
				for (int i = 0; i < Module_jsonArray.length(); i++) {
					JSONObject json_Module = Module_jsonArray.getJSONObject(i);
					FoodHomeList Litem = new FoodHomeList();
					Litem.setMode(json_Module.getString("Mode"));
					Litem.setTitle(json_Module.getString("Text"));
					Litem.setValue(json_Module.getString("Value"));
					Litem.setImgUrl(json_Module.getString("URL"));
					Litem.setType(json_Module.getString("Type"));

					// Each module carries its own item list. One item missing any of its nine keys
					// aborts the whole parse, leaving modules unset while banners and menus are
					// already set.
					JSONArray json_Array = json_Module.getJSONArray("List");
					List<FoodHomeListItem> items = new ArrayList<FoodHomeListItem>();
					for (int j = 0; j < json_Array.length(); j++) {
						JSONObject json_item = json_Array.getJSONObject(j);
						FoodHomeListItem item = new FoodHomeListItem();
						item.setMode(json_item.getString("Mode"));
						item.setTitle(json_item.getString("Text"));
						item.setValue(json_item.getString("Value"));
						item.setImgUrl(json_item.getString("URL"));
						item.setColor(json_item.getString("Color"));
						item.setProp1(json_item.getString("Prop1"));
						item.setProp2(json_item.getString("Prop2"));
						item.setProp3(json_item.getString("Prop3"));
						item.setSubTitle(json_item.getString("SubText"));

						items.add(item);
					}
					Litem.setItems(items);
					Litems.add(Litem);
				}
				foodHome.setModules(Litems);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			//将获取到的内容保存到SDCARD，无url时从此读取
			final String s = infos;
			new Thread(new Runnable() {
				@Override
				public void run() {
					AppUtil.writeStringToSDCard(s, filePath);
				}
			}).start();
		}
		return foodHome;
	}
	
	
	/*
	 * 获取购物车
	 */
	public FoodBean getShoppingCarts(String url) {
		// Only JSONException is caught here, unlike the other methods, so any other runtime
		// exception from parsing reaches the caller. Quantity and unit price are kept as the
		// strings getString returns.
		String shopping = initData(url);
		FoodBean foodBean = null;
		if (shopping != null) {
			foodBean = new FoodBean();
			try {
				JSONObject json = new JSONObject(shopping);
				JSONObject jsonObject = json.getJSONObject("GetCartListResult");
				foodBean.setIsOk(jsonObject
						.getString("IsOK"));
				foodBean.setMsg(jsonObject
						.getString("Msg"));

				List<ShoppingCartBean> beanLists = new ArrayList<ShoppingCartBean>();
				JSONArray Cart_jsonArray = jsonObject
						.getJSONArray("List");
				for (int i = 0; i < Cart_jsonArray.length(); i++) {
					JSONObject json_cart = Cart_jsonArray
							.getJSONObject(i);
					ShoppingCartBean bean = new ShoppingCartBean();
					bean.setCid(json_cart
							.getString("CID"));
					bean.setUrl(json_cart
							.getString("ImgURL"));
					bean.setFname(json_cart
							.getString("Name"));
					bean.setCount(json_cart
							.getString("QTY"));
					bean.setPrice(json_cart
							.getString("UnitPrice"));

					beanLists.add(bean);
				}
				foodBean.setBeanLists(beanLists);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return foodBean;
	}
	
	public  FoodFilter getFoodFilterInfo(String url){
		String infos = initData(url);
		FoodFilter foodFilter = null;
		if (infos != null) {
			foodFilter = new FoodFilter();
			try {
				JSONObject json = new JSONObject(infos);
				JSONObject jsonObject = json.getJSONObject("GetIndexFilterResult");
				foodFilter.setIsOk(jsonObject.getString("IsOK"));
				foodFilter.setMsg(jsonObject.getString("Msg"));

				List<FoodBaseItem> styles = new ArrayList<FoodBaseItem>();
				JSONArray Style_jsonArray = jsonObject.getJSONArray("Style");
				for (int i = 0; i < Style_jsonArray.length(); i++) {
					JSONObject json_Style = Style_jsonArray.getJSONObject(i);
					FoodBaseItem item = new FoodBaseItem();
					item.setTitle(json_Style.getString("Text"));
					item.setValue(json_Style.getString("Value"));
					styles.add(item);
				}
				foodFilter.setStyles(styles);

				List<FoodBaseItem> orders = new ArrayList<FoodBaseItem>();
				JSONArray Order_jsonArray = jsonObject.getJSONArray("Order");
				for (int i = 0; i < Order_jsonArray.length(); i++) {
					JSONObject json_Order = Order_jsonArray.getJSONObject(i);
					FoodBaseItem item = new FoodBaseItem();
					item.setTitle(json_Order.getString("Text"));
					item.setValue(json_Order.getString("Value"));
					orders.add(item);
				}
				foodFilter.setOrders(orders);
				
				// The locations nest three levels deep: each location holds groups ("Group"), and
				// each group holds items whose "Count" is stored in desc1.
				JSONArray Location_jsonArray = jsonObject.getJSONArray("Location");
				List<FoodFilterLocation> pItems = new ArrayList<FoodFilterLocation>();
				for (int i = 0; i < Location_jsonArray.length(); i++) {
					JSONObject json_location = Location_jsonArray.getJSONObject(i);
					FoodFilterLocation  Litem = new FoodFilterLocation();
					Litem.setText(json_location.getString("Text"));
					Litem.setValue(json_location.getString("Value"));
					JSONArray jsonList = json_location.getJSONArray("List");
					List<FoodFilterLocationChild> cLocations = new ArrayList<FoodFilterLocationChild>();
					for (int k = 0; k < jsonList.length(); k++) {
						JSONObject jsonList_object = jsonList.getJSONObject(k);
						FoodFilterLocationChild filterLocationChild = new FoodFilterLocationChild();
						filterLocationChild.setGroup(jsonList_object.getString("Group"));
						JSONArray jsonLists = jsonList_object.getJSONArray("List");
						List<FoodBaseItem> foodBaseItems = new ArrayList<FoodBaseItem>();
						for (int j = 0; j < jsonLists.length(); j++) {
							JSONObject json_item = jsonLists.getJSONObject(j);
							FoodBaseItem item = new FoodBaseItem();
							item.setTitle(json_item.getString("Text"));
							item.setValue(json_item.getString("Value"));
							item.setDesc1(json_item.getString("Count"));
							foodBaseItems.add(item);
						}
						filterLocationChild.setFoodBaseItem(foodBaseItems);
						cLocations.add(filterLocationChild);
					}
					Litem.setcLocations(cLocations);
					pItems.add(Litem);
				}
				foodFilter.setpLocations(pItems);

				List<FoodFilterFilter> filters = new ArrayList<FoodFilterFilter>();
				FoodFilterFilter fifter=new FoodFilterFilter();
				// Only the first element of "Filter" is read, and any others are ignored. An empty
				// array throws here, leaving filters unset after styles, orders and locations were
				// already set. On success, filters always holds exactly one entry.
				JSONArray Filter_jsonArray = jsonObject.getJSONArray("Filter");
				JSONObject json_object = Filter_jsonArray.getJSONObject(0);
				
				List<FoodBaseItem> multis = new ArrayList<FoodBaseItem>();
				JSONArray Multi_jsonArray = json_object.getJSONArray("Multi");
				for (int j = 0; j < Multi_jsonArray.length(); j++) {
					JSONObject jSONObject_Multi = Multi_jsonArray
							.getJSONObject(j);
					FoodBaseItem item = new FoodBaseItem();
					item.setTitle(jSONObject_Multi.getString("Text"));
					item.setValue(jSONObject_Multi.getString("Value"));
					multis.add(item);
				}
				fifter.setMultis(multis);

				List<FoodFilterFilterItem> Singles = new ArrayList<FoodFilterFilterItem>();
				JSONArray Singles_Array = json_object.getJSONArray("Single");
				for (int m = 0; m < Singles_Array.length(); m++) {
					JSONObject jSONObject_list = Singles_Array.getJSONObject(m);
					FoodFilterFilterItem foodFilterFilterItem = new FoodFilterFilterItem();
					foodFilterFilterItem.setText(jSONObject_list.getString("Text"));
					JSONArray jsonArray_item = jSONObject_list
							.getJSONArray("List");
					List<FoodBaseItem> items=new ArrayList<FoodBaseItem>();
					for (int n = 0; n < jsonArray_item.length(); n++) {
						JSONObject jSONObject_item = jsonArray_item
								.getJSONObject(n);
						FoodBaseItem item = new FoodBaseItem();
						item.setTitle(jSONObject_item.getString("Text"));
						item.setValue(jSONObject_item.getString("Value"));
						items.add(item);
					}
					foodFilterFilterItem.setItems(items);
					Singles.add(foodFilterFilterItem);
				}
				fifter.setSingles(Singles);
				filters.add(fifter);
				foodFilter.setFilters(filters);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return foodFilter;
	}
	
	/**
	 * 获得区域的方法
	 */

	public FoodHomeArea getFoodHomeArea(String url,Context context) {
		//获取图片SD sdcard的路径
		final String filePath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/food/" + "getFoodHomeArea.txt";
		// This uses the same scheme as getFoodHomeInfo, with its own file. An empty url reads
		// getFoodHomeArea.txt; otherwise the text comes from initData and is saved back in the
		// background.
		String jsonStr = "";
		if(TextUtils.isEmpty(url))
			jsonStr = AppUtil.readFileSdcard(filePath);
		else
			jsonStr = initData(url);
		FoodHomeArea houseArea = null;
		if (jsonStr != null) {
			houseArea = new FoodHomeArea();
			try {
				JSONObject END_json = new JSONObject(jsonStr);
				JSONObject jsonObject = END_json.getJSONObject("GetRegionResult");

				houseArea.setIsOk(jsonObject.getString("IsOK"));
				houseArea.setMsg(jsonObject.getString("Msg"));

				List<FoodBaseItem> areas = new ArrayList<FoodBaseItem>();
				JSONArray Style_jsonArray = jsonObject.getJSONArray("List");
				for (int i = 0; i < Style_jsonArray.length(); i++) {
					JSONObject json = Style_jsonArray.getJSONObject(i);
					FoodBaseItem item = new FoodBaseItem();
					// Name maps to title and Code maps to vid.
					item.setTitle(json.getString("Name"));
					item.setVid(json.getString("Code"));
					areas.add(item);
				}
				houseArea.setArea(areas);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// This is a final copy for the Runnable, since jsonStr is reassigned above. It is
			// written whether or not parsing succeeded.
			final String s = jsonStr;
			new Thread(new Runnable() {
				@Override
				public void run() {
					AppUtil.writeStringToSDCard(s, filePath);
				}
			}).start();
		}
		return houseArea;
	}
	
	 //团购食堂信息
	public FoodGroupBuying getFoodGroupBuyingInfos(String url) {
		String groupBuyingInfos = initData(url);
		FoodGroupBuying groupBuying = null;
		if (groupBuyingInfos != null) {
			groupBuying = new FoodGroupBuying();
			try {
				JSONObject END_json = new JSONObject(groupBuyingInfos);
				JSONObject jsonObject = END_json.getJSONObject("GetShopListResult");

				groupBuying.setIsOk(jsonObject.getString("IsOK"));
				groupBuying.setMsg(jsonObject.getString("Msg"));

				List<FoodGroupBuyingItem> areas = new ArrayList<FoodGroupBuyingItem>();
				JSONArray Style_jsonArray = jsonObject.getJSONArray("List");
				for (int i = 0; i < Style_jsonArray.length(); i++) {
					JSONObject json = Style_jsonArray.getJSONObject(i);
					FoodGroupBuyingItem item = new FoodGroupBuyingItem();
					item.setImgURL(json.getString("ImgURL"));
					item.setLocation(json.getString("Location"));
					item.setName(json.getString("Name"));
					item.setPrice(json.getString("Price"));
					item.setStar(json.getString("Star"));
					item.setStyle(json.getString("Style"));
					
					// Each shop nests its own "List" of Text and URL pairs. A shop without that
					// list aborts the whole result, leaving the items unset.
					JSONArray jsonArr = json.getJSONArray("List");
					List<FoodBaseItem> bitems = new ArrayList<FoodBaseItem>();
					for(int j =0 ;j < jsonArr.length();j++){
						JSONObject jitem = jsonArr.getJSONObject(j);
						FoodBaseItem bitem = new FoodBaseItem();
						bitem.setTitle(jitem.getString("Text"));
						bitem.setImgUrl(jitem.getString("URL"));
						bitems.add(bitem);
					}
					item.setItems(bitems);
					areas.add(item);
				}
				groupBuying.setItems(areas);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return groupBuying;
	}
	
	 // 我的 详情
	public FoodMineBean getMineQuery(String url) {
		String infos = initData(url);
	    FoodMineBean foodMine = null;
		if (infos != null) {
			foodMine = new FoodMineBean();
			try {
				JSONObject json = new JSONObject(infos);
				// The counts are read straight from the result object, with no nested blocks or
				// lists. All eight keys must be present; otherwise the fields from the first
				// missing key onward stay unset.
				JSONObject jsonObject = json.getJSONObject("GetMineIndexResult");
				
				foodMine.setIsOk(jsonObject.getString("IsOK"));
				foodMine.setMsg(jsonObject.getString("Msg"));
				
				foodMine.setComment(jsonObject.getString("Comment"));
				foodMine.setFav(jsonObject.getString("Fav"));
				foodMine.setMoney(jsonObject.getString("Money"));
				foodMine.setMsgCount(jsonObject.getString("MsgCount"));
				foodMine.setRefund(jsonObject.getString("Refund"));
				foodMine.setTicket(jsonObject.getString("Ticket"));
				foodMine.setUnPaid(jsonObject.getString("UnPaid"));
				foodMine.setUnUsed(jsonObject.getString("UnUsed"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return foodMine;
	}
}
