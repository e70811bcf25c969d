package com.zentaria.iportal.utils;
import com.zentaria.iportal.bean.SimpleKeyValue;
import com.zentaria.iportal.life.bean.Area;
import com.zentaria.iportal.life.bean.Floor;
import com.zentaria.iportal.life.bean.RepairShoeCaseTypeResult;
import com.zentaria.iportal.life.bean.ReturnBoxInfoResult;
import com.zentaria.iportal.life.bean.ShoeBoxMenu;
import com.zentaria.iportal.life.bean.ShoeBoxMenuResult;
import com.zentaria.iportal.life.bean.ShoeCaseExchangeResult;
import com.zentaria.iportal.life.bean.ShoeCaseExchangeTrack;
import com.zentaria.iportal.life.bean.ShoeCaseExchangeTrackResult;
import com.zentaria.iportal.life.bean.ShoeCaseInfo;
import com.zentaria.iportal.life.bean.ShoeCaseManagerQuery;
import com.zentaria.iportal.life.bean.ShoeCaseMapResult;
import com.zentaria.iportal.life.bean.ShoeCaseRepairQueryInfo;
import com.zentaria.iportal.life.bean.ShoeCaseRepairQueryResult;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps the JSON responses of the shoe-box services onto result beans. Every method follows the
 * same contract. It returns null when initData gives null or when any expected key is absent. An
 * empty JSON array gives an empty list, never null.
 */
public class JsonAccount {

	/**
	 * Fills the gate, work area, the user's shoe boxes and the selectable repair types. Each type
	 * becomes a key/value pair of RepairsTypeID to RepairsTypeName.
	 */
	public RepairShoeCaseTypeResult getRepairTypes(String url) {
		RepairShoeCaseTypeResult repairTypes = null;
		String content = initData(url);
		try {
			if (content != null) {
				repairTypes = new RepairShoeCaseTypeResult();
				// The payload sits under a single wrapper object named after the service call. If
				// that wrapper or any field read below is missing, a JSONException is thrown and
				// the method returns null, dropping everything already filled in.
				JSONObject json = new JSONObject(content).getJSONObject("GetShoeBoxRepairsInfoResult");
				repairTypes.setIsOk(json.getString("IsOK"));
				repairTypes.setMsg(json.getString("Msg"));
				repairTypes.setGate_site(json.getString("strInOutGate"));
				repairTypes.setWork_area(json.getString("strWorkArea"));
				
				List<SimpleKeyValue> types = new ArrayList<SimpleKeyValue>();
				// Both arrays are looked up before either loop runs, so a response missing either
				// one yields null rather than a half-filled result.
				JSONArray types_list = json.getJSONArray("RepairsTypeList");
				List<ShoeCaseInfo> shoeCases = new ArrayList<ShoeCaseInfo>();
				JSONArray shoeboxList = json.getJSONArray("ShoeBoxIDList");
				for (int j=0; j<shoeboxList.length(); j++) {
					JSONObject box = shoeboxList.getJSONObject(j);
					ShoeCaseInfo caseInfo = new ShoeCaseInfo();
					caseInfo.setShoeCaseNo(box.getString("strShoeBoxID"));
					caseInfo.setShoeCaseArea(box.getString("strShoeBox_Area"));
					shoeCases.add(caseInfo);
				}
				repairTypes.setShoeCases(shoeCases);
				for (int i=0; i<types_list.length(); i++) {
					SimpleKeyValue tp = new SimpleKeyValue();
					JSONObject _json = types_list.getJSONObject(i);
					tp.setKey(_json.getString("RepairsTypeID"));
					tp.setValue(_json.getString("RepairsTypeName"));
					types.add(tp);
				}
				repairTypes.setTypes(types);
			} 
		} catch (JSONException e) {
			e.printStackTrace();
			repairTypes = null;
		}
		return repairTypes;
	}
	
	/**
	 * Builds the exchange form data. The old boxes the employee can give up are listed first, then
	 * the new boxes offered with area, position and floor.
	 */
	public ShoeCaseExchangeResult getExchangeBoxInfos(String url) {
		ShoeCaseExchangeResult exchangeResult = null;
		String content = initData(url);
		try {
			if (content != null) {
				exchangeResult = new ShoeCaseExchangeResult();
				JSONObject json = new JSONObject(content).getJSONObject("QueryChangeShoeBoxInfoResult");
				exchangeResult.setIsOk(json.getString("IsOK"));
				exchangeResult.setMsg(json.getString("Msg"));
				exchangeResult.setEmp_no(json.getString("strEmpNo"));
				exchangeResult.setGate_site(json.getString("strInOutGate"));
				exchangeResult.setWork_area(json.getString("strWorkArea"));
				exchangeResult.setWarming_tips(json.getString("strWarmPrompt"));
			
				List<SimpleKeyValue> originalCases = new ArrayList<SimpleKeyValue>();
				JSONArray shoeCases = json.getJSONArray("OldShoeBoxList");
				for (int i=0; i<shoeCases.length(); i++) {
					SimpleKeyValue box = new SimpleKeyValue();
					JSONObject obj = shoeCases.getJSONObject(i);
					// Old boxes carry only an ID, so the same strShoeBoxID is used as both key and
					// value.
					box.setKey(obj.getString("strShoeBoxID"));
					box.setValue(obj.getString("strShoeBoxID"));
					originalCases.add(box);
				}
				exchangeResult.setOriginalBoxes(originalCases);
				List<ShoeCaseInfo> exchangeBoxes = new ArrayList<ShoeCaseInfo>();
				JSONArray shoeBoxes = json.getJSONArray("NewShoeBoxList");
				for (int i=0; i<shoeBoxes.length(); i++){
					ShoeCaseInfo exchangeBox = new ShoeCaseInfo();
					JSONObject obj = shoeBoxes.getJSONObject(i);
					exchangeBox.setShoeCaseNo(obj.getString("box_code"));
					exchangeBox.setShoeCaseArea(obj.getString("box_area"));
					exchangeBox.setShoeCaseLoc(obj.getString("box_position"));
					exchangeBox.setShoeCaseLayer(obj.getString("box_floor"));
					
					exchangeBoxes.add(exchangeBox);
				}
				exchangeResult.setExchangeBoxes(exchangeBoxes);
			} 
		} catch (JSONException e) {
			e.printStackTrace();
			exchangeResult = null;
		}
		return exchangeResult;
	}
	
	/**
	 * Returns the boxes that can be returned, plus the return reasons as ID/VAL pairs.
	 */
	public ReturnBoxInfoResult getReturnBoxInfos(String url) {
		ReturnBoxInfoResult resultInfos = null;
		String content = initData(url);
		try {
			if (content != null) {
				resultInfos = new ReturnBoxInfoResult();
				JSONObject json = new JSONObject(content).getJSONObject("GetShoeBoxReturntInfoResult");
				resultInfos.setIsOk(json.getString("IsOK"));
				resultInfos.setMsg(json.getString("Msg"));
				// The key here is "strEmpNO", while the exchange response uses "strEmpNo". JSON
				// keys are case-sensitive, so each spelling must match its own service.
				resultInfos.setEmp_no(json.getString("strEmpNO"));
				resultInfos.setGate_site(json.getString("strInOutGate"));
				resultInfos.setWork_area(json.getString("strWorkArea"));
				
				JSONArray shoeBoxes = json.getJSONArray("ShoeBoxCodeList");
				List<ShoeCaseInfo> boxInfos = new ArrayList<ShoeCaseInfo>();
				for (int i=0; i<shoeBoxes.length(); i++) {
					JSONObject obj = shoeBoxes.getJSONObject(i);
					ShoeCaseInfo box = new ShoeCaseInfo();
					box.setShoeCaseNo(obj.getString("strShoeBoxID"));
					box.setShoeCaseArea(obj.getString("strShoeBox_Area"));
					boxInfos.add(box);
				}
				resultInfos.setShoeBoxList(boxInfos);
				JSONArray returnTypes = json.getJSONArray("ShoeBoxReturntType");
				List<SimpleKeyValue> returnTypeList = new ArrayList<SimpleKeyValue>();
				for (int i=0; i<returnTypes.length(); i++) {
					JSONObject obj = returnTypes.getJSONObject(i);
					SimpleKeyValue type = new SimpleKeyValue();
					type.setKey(obj.getString("ID"));
					type.setValue(obj.getString("VAL"));
					returnTypeList.add(type);
				}
				resultInfos.setReturnTypeList(returnTypeList);
			} 
		} catch (JSONException e) {
			e.printStackTrace();
			resultInfos = null;
		}
		return resultInfos;
	}
	
	/**
	 * Every menu entry must provide all five fields, including ANDROID_CLASS and BLOCK_URL.
	 * Lacking any one of them, the whole menu comes back as null.
	 */
	public ShoeBoxMenuResult getShoeBoxServiceMenu(String url) {
		ShoeBoxMenuResult menuResult = null;
		String content = initData(url);
		try {
			if (content != null) {
				menuResult = new ShoeBoxMenuResult();
				JSONObject json = new JSONObject(content).getJSONObject("GetDormMenuListResult");
				menuResult.setIsOk(json.getString("IsOK"));
				menuResult.setMsg(json.getString("Msg"));
				List<ShoeBoxMenu> menus = new ArrayList<ShoeBoxMenu>();
				JSONArray _json = json.getJSONArray("DormMenuListDetail");
				for (int i=0; i<_json.length(); i++) {
					ShoeBoxMenu menu = new ShoeBoxMenu();
					JSONObject jsonMenu = _json.getJSONObject(i);
					menu.setMenu_icon(jsonMenu.getString("MENU_ICON"));
					menu.setMenu_name(jsonMenu.getString("MENU_NAME"));
					menu.setMenu_type(jsonMenu.getString("MENU_TYPE"));
					menu.setAndroid_class(jsonMenu.getString("ANDROID_CLASS"));
					menu.setWeb_url(jsonMenu.getString("BLOCK_URL"));
					menus.add(menu);
				}
				menuResult.setBoxMenuList(menus);
			} 
		} catch (JSONException e) {
			e.printStackTrace();
			menuResult = null;
		}
		return menuResult;
	}

	public ShoeCaseMapResult getShoeBoxFloorMap(String url) {
		ShoeCaseMapResult floorMap = null;
		String content = initData(url);
		try {
			if (content != null) {
				floorMap = new ShoeCaseMapResult();
				JSONObject json = new JSONObject(content).getJSONObject("GetShoeMapListResult");
				floorMap.setIsOk(json.getString("IsOK"));
				floorMap.setMsg(json.getString("Msg"));
				List<Area> areaList = new ArrayList<Area>();
				// The area list is read and set only when IsOK is exactly the string "1". On any
				// other status the "Area" array is not required and setAreaList is never called,
				// so callers must check IsOK before using the area list.
				if("1".equals(floorMap.getIsOk())){
					JSONArray areaJsonArr = json.getJSONArray("Area");
					for(int i=0;i<areaJsonArr.length();i++){
						Area area = new Area();
						JSONObject areaJson = areaJsonArr.getJSONObject(i);
						area.setArea_name(areaJson.getString("AreaName"));
						// Every area must carry its own "floor" array. A single area without one
						// makes the whole floor map null.
						JSONArray floorJsonArr = areaJson.getJSONArray("floor");
						List<Floor> floors = new ArrayList<Floor>();
						for(int j=0;j<floorJsonArr.length();j++){
							Floor floor = new Floor();
							JSONObject floorJson = floorJsonArr.getJSONObject(j);
							floor.setFloor_name(floorJson.getString("FloorName"));
							floor.setMap_url(floorJson.getString("SAFETY_MAP_URL"));
							floors.add(floor);
						}
						area.setFloors(floors);
						areaList.add(area);
					}
					floorMap.setAreaList(areaList);
				}
			} 
		} catch (JSONException e) {
			e.printStackTrace();
			floorMap = null;
		}
		return floorMap;
	}
	
	/**
	 * Loads the three option lists for the manager query screen: factories, repair states and
	 * repair types. All three arrays are required.
	 */
	public ShoeCaseManagerQuery getShoeCaseManageQueryInit(String url) {
		ShoeCaseManagerQuery query = null;
		String content = initData(url);
		try {
			if (content != null) {
				query = new ShoeCaseManagerQuery();
				JSONObject json = new JSONObject(content).getJSONObject("QueryAdminShoeBoxInfoResult");
				query.setIsOk(json.getString("IsOK"));
				query.setMsg(json.getString("Msg"));
				
				JSONArray factoryArray = json.getJSONArray("FactoryList");
				List<SimpleKeyValue> factoryList = new ArrayList<SimpleKeyValue>();
				for (int i=0; i<factoryArray.length(); i++) {
					JSONObject factory = factoryArray.getJSONObject(i);
					SimpleKeyValue keyValue = new SimpleKeyValue();
					keyValue.setKey(factory.getString("FactoryID"));
					keyValue.setValue(factory.getString("FactoryName"));
					factoryList.add(keyValue);
				}
				query.setFactoryList(factoryList);
				
				JSONArray repairStateArray = json.getJSONArray("RepairsStateList");
				List<SimpleKeyValue> stateList = new ArrayList<SimpleKeyValue>();
				for (int i=0; i<repairStateArray.length(); i++) {
					JSONObject state = repairStateArray.getJSONObject(i);
					SimpleKeyValue keyValue = new SimpleKeyValue();
					keyValue.setKey(state.getString("REPAIR_STATUS"));
					keyValue.setValue(state.getString("REPAIR_STATUS_DESC"));
					stateList.add(keyValue);
				}
				query.setRepairStateList(stateList);
				
				JSONArray repairTypeArray = json.getJSONArray("RepairsTypeList");
				List<SimpleKeyValue> typeList = new ArrayList<SimpleKeyValue>();
				for (int i=0; i<repairTypeArray.length(); i++) {
					JSONObject type = repairTypeArray.getJSONObject(i);
					SimpleKeyValue typeValue = new SimpleKeyValue();
					typeValue.setKey(type.getString("RepairsTypeID"));
					typeValue.setValue(type.getString("RepairsTypeName"));
					typeList.add(typeValue);
				}
				query.setRepairTypeList(typeList);
			} 
		} catch (JSONException e) {
			e.printStackTrace();
			query = null;
		}
		return query;
	}

	/**
	 * Each row in ShoeBoxList becomes one repair record. All nine string fields must be present in
	 * every row.
	 */
	public ShoeCaseRepairQueryResult getShoeCaseQueryResult(String url) {
		ShoeCaseRepairQueryResult queryResult = null;
		String content = initData(url);
		try {
			if (content != null) {
				queryResult = new ShoeCaseRepairQueryResult();
				JSONObject json = new JSONObject(content).getJSONObject("GetShoeBoxInfoResult");
				queryResult.setIsOk(json.getString("IsOK"));
				queryResult.setMsg(json.getString("Msg"));
				
				JSONArray boxArray = json.getJSONArray("ShoeBoxList");
				List<ShoeCaseRepairQueryInfo> formList = new ArrayList<ShoeCaseRepairQueryInfo>();
				for (int i=0; i<boxArray.length(); i++) {
					JSONObject obj = boxArray.getJSONObject(i);
					ShoeCaseRepairQueryInfo queryInfo = new ShoeCaseRepairQueryInfo();
					queryInfo.setEmp_no(obj.getString("strEmp_No"));
					queryInfo.setEmp_name(obj.getString("strEmp_Name"));
					queryInfo.setShoecase_no(obj.getString("strOld_ShoeBox"));
					queryInfo.setRepair_type(obj.getString("strRepairsType"));
					queryInfo.setRepair_date(obj.getString("strRepairsDate"));
					queryInfo.setRepair_ways(obj.getString("strRepairsWay"));
					queryInfo.setRepair_result(obj.getString("strRepairsResult"));
					queryInfo.setConfirm_result(obj.getString("strConfirmResult"));
					queryInfo.setRemark(obj.getString("strRemark"));
					formList.add(queryInfo);
				}
				queryResult.setQueryList(formList);
			} 
		} catch (JSONException e) {
			e.printStackTrace();
			queryResult = null;
		}
		return queryResult;
	}
	
	/**
	 * Each trace row holds both sides of a relocation. The *_OLD keys fill the original case and
	 * the *_NEW keys fill the new one. Layer is not set on either case.
	 */
	public ShoeCaseExchangeTrackResult trackExchangeForms(String url) {
		ShoeCaseExchangeTrackResult trackResult = null;
		String content = initData(url);
		try {
			if (content != null) {
				trackResult = new ShoeCaseExchangeTrackResult();
				JSONObject json = new JSONObject(content).getJSONObject("GetRelocationFormTraceByIDResult");
				trackResult.setIsOk(json.getString("IsOK"));
				trackResult.setMsg(json.getString("Msg"));
				
				JSONArray traceArray = json.getJSONArray("RelocationFormTraceDetail");
				List<ShoeCaseExchangeTrack> infoList = new ArrayList<ShoeCaseExchangeTrack>();
				for (int i=0; i<traceArray.length(); i++) {
					JSONObject obj = traceArray.getJSONObject(i);
					ShoeCaseExchangeTrack trackInfo = new ShoeCaseExchangeTrack();
					trackInfo.setFormNo(obj.getString("APPLY_NO"));
					trackInfo.setStateCode(obj.getString("APPLY_STATUS"));
					trackInfo.setHandleState(obj.getString("APPLY_STATUS_DESC"));
					trackInfo.setHandleAdvice(obj.getString("RESULT_DESC"));
					
					ShoeCaseInfo original = new ShoeCaseInfo();
					ShoeCaseInfo newShoeCase = new ShoeCaseInfo();
					original.setShoeCaseNo(obj.getString("BOX_CODE_OLD"));
					original.setShoeCaseArea(obj.getString("BOX_AREA_OLD"));
					original.setShoeCaseLoc(obj.getString("SHOEBOX_POSTION_OLD"));
					trackInfo.setOriginalCase(original);
					
					newShoeCase.setShoeCaseNo(obj.getString("BOX_CODE_NEW"));
					newShoeCase.setShoeCaseArea(obj.getString("BOX_AREA_NEW"));
					newShoeCase.setShoeCaseLoc(obj.getString("SHOEBOX_POSTION_NEW"));
					trackInfo.setNewCase(newShoeCase);
					
					infoList.add(trackInfo);
				}
				trackResult.setTrackList(infoList);
			} 
		} catch (JSONException e) {
			e.printStackTrace();
			trackResult = null;
		}
		return trackResult;
	}

	/**
	 * Reuses ShoeCaseRepairQueryResult for repair traces. Here the form number, area and state are
	 * filled, while employee and date fields stay unset.
	 */
	public ShoeCaseRepairQueryResult trackRepairList(String url) {
		ShoeCaseRepairQueryResult queryResult = null;
		String content = initData(url);
		try {
			if (content != null) {
				queryResult = new ShoeCaseRepairQueryResult();
				JSONObject json = new JSONObject(content).getJSONObject("GetShoeBoxRepairsFormTraceByIDResult");
				queryResult.setIsOk(json.getString("IsOK"));
				queryResult.setMsg(json.getString("Msg"));
				
				JSONArray traceArray = json.getJSONArray("shoeBoxRepairsFormTraceDetail");
				List<ShoeCaseRepairQueryInfo> repairList = new ArrayList<ShoeCaseRepairQueryInfo>();
				for (int i=0; i<traceArray.length(); i++) {
					JSONObject obj = traceArray.getJSONObject(i);
					ShoeCaseRepairQueryInfo repairInfo = new ShoeCaseRepairQueryInfo();
					repairInfo.setForm_no(obj.getString("strApplyNo"));
					repairInfo.setShoecase_no(obj.getString("strShoeBoxCode"));
					repairInfo.setRepair_result(obj.getString("strResultDesc"));
					repairInfo.setRepair_state(obj.getString("strRepairStatus"));
					repairInfo.setShoecase_area(obj.getString("strShoeBoxArea"));
					// strShoeBoxType is stored as the repair type.
					repairInfo.setRepair_type(obj.getString("strShoeBoxType"));
					// The remark field carries strStatus for trace rows.
					repairInfo.setRemark(obj.getString("strStatus"));
					repairList.add(repairInfo);
				}
				queryResult.setQueryList(repairList);
			} 
		} catch (JSONException e) {
			e.printStackTrace();
			queryResult = null;
		}
		return queryResult;
	}
}
