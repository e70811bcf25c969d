package com.zentaria.iportal.utils;

import android.text.TextUtils;
import com.zentaria.iportal.bean.BannerDetail;
import com.zentaria.iportal.bean.BannerListResult;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.EntranceException;
import com.zentaria.iportal.bean.EntranceExceptionList;
import com.zentaria.iportal.bean.EntranceTotal;
import com.zentaria.iportal.bean.EntranceTotalItem;
import com.zentaria.iportal.bean.EntranceTotalUp;
import com.zentaria.iportal.bean.GetLeaveInfoResult;
import com.zentaria.iportal.bean.GetYear;
import com.zentaria.iportal.bean.GetYearInCome;
import com.zentaria.iportal.bean.GetYearIncomeResult;
import com.zentaria.iportal.bean.InternalRecommandDetailOneStatusEntity;
import com.zentaria.iportal.bean.InternalRecommandDetailTwoStatusEntity;
import com.zentaria.iportal.bean.NotWork;
import com.zentaria.iportal.bean.NotWorkList;
import com.zentaria.iportal.bean.PlanPostLevelList;
import com.zentaria.iportal.bean.RechargeBean;
import com.zentaria.iportal.bean.RechargeChoiceBean;
import com.zentaria.iportal.bean.VacateBigType;
import com.zentaria.iportal.bean.VacateSmallType;
import com.zentaria.iportal.bean.WorkPlanResult;
import com.zentaria.iportal.heart.bean.HeartBean;
import com.zentaria.iportal.heart.bean.HeartReasonBean;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each parse method reads one response wrapped under a single result key. A null response gives
 * null. A JSONException is printed and then swallowed, so the caller gets whatever fields were set
 * before the failure.
 */
public class ResponseParser {
	
	/**
	 * Returns null only when requestRaw gives null. Any missing key leaves a partly filled
	 * EntranceException, and setList is then never called on it.
	 */
	public EntranceException parseGuardInfo(String url){
        String string = requestRaw(url);
        if (string != null) {
        	EntranceException  entrance= new EntranceException();
            JSONObject object;
            try {
                // getString throws when a key is absent, which aborts every step after it. It also
                // turns numbers into text and a JSON null into the text "null".
                object = new JSONObject(string).getJSONObject("GetGuardInfoDetailResult");                
                entrance.setIsOk(object.getString("IsOK"));
                entrance.setMsg(object.getString("Msg"));
                entrance.setTotalPages(object.getString("TotalPages"));
                entrance.setTotalRecords(object.getString("TotalRecords"));
                // An empty GuardInfoDetail array still reaches setList, as an empty list.
                JSONArray array=object.getJSONArray("GuardInfoDetail");
                List<EntranceExceptionList> elist=new ArrayList<EntranceExceptionList>();
                for (int i = 0; i < array.length(); i++) {
                	EntranceExceptionList ee= new EntranceExceptionList();
                	JSONObject object1=array.getJSONObject(i);
                	ee.setFloor(object1.getString("Floor"));
                	ee.setGateCentryName(object1.getString("Gate"));
                	ee.setEffectiveTime(object1.getString("EffectDate"));
                	ee.setStatus(object1.getString("GateStatus"));
                	elist.add(ee);
				}
                entrance.setList(elist);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            
            return entrance;

        }
        return null;
    }
	
	/**
	 * Leave types in two flat lists. Small types refer to their big type through PARENT_HLT_CODE,
	 * and the two lists are not linked here.
	 */
	public GetLeaveInfoResult parseLeaveInfo(String url){
        String string = requestRaw(url);
        if (string != null) {
        	GetLeaveInfoResult  glir= new GetLeaveInfoResult();
            JSONObject object;
            try {
            	object = new JSONObject(string).getJSONObject("GetLeaveInfoResult"); 
            	glir.setIsOk(object.getString("IsOK"));
            	glir.setMsg(object .getString("Msg"));
            	List<VacateBigType> vblist=new ArrayList<VacateBigType>();
            	// Reading BigType through getString and re-parsing it accepts both a nested JSON
            	// array and a string that holds the array text.
            	JSONArray array=new JSONArray(object.getString("BigType"));
            	for (int i = 0; i < array.length(); i++) {
            		JSONObject jsonObject = array.getJSONObject(i);
            		VacateBigType vb = new VacateBigType();
            		vb.setHltComment(jsonObject.getString("HLT_COMMENT"));
            		vb.setParentHltCode(jsonObject.getString("PARENT_HLT_CODE"));
            		vb.setParentHltName(jsonObject.getString("PARENT_HLT_NAME"));
            		vb.setLeave_unit(jsonObject.getString("LEAVE_UNIT"));
            		// The test searches the whole response text, not this item. Once IS_SHOW
            		// appears anywhere, every big and small type must carry it. Otherwise
            		// getString throws and neither list is set.
            		if (string.contains("IS_SHOW")) {
            			vb.setIsShow(jsonObject.getString("IS_SHOW"));
					}
            		
            		vblist.add(vb);
            	}
            	List<VacateSmallType> vslist=new ArrayList<VacateSmallType>();
            	// SmallType is parsed only after every BigType entry succeeds. A bad big type
            	// leaves both lists unset.
            	JSONArray arraySmall=new JSONArray(object.getString("SmallType"));
            	for (int i = 0; i < arraySmall.length(); i++) {
            		JSONObject jsonSmall=arraySmall.getJSONObject(i);
            		VacateSmallType vsmall=new VacateSmallType();
            		vsmall.setParentHltCode(jsonSmall.getString("PARENT_HLT_CODE"));
            		vsmall.setChildHltCode(jsonSmall.getString("CHILD_HLT_CODE"));
            		vsmall.setChildHltName(jsonSmall.getString("CHILD_HLT_NAME"));
            		vsmall.setLeave_unit(jsonSmall.getString("LEAVE_UNIT"));
            		// Same whole-response test as for the big types.
            		if (string.contains("IS_SHOW")) {
            			vsmall.setIsShow(jsonSmall.getString("IS_SHOW"));
            		}
            		vslist.add(vsmall);
            	}
            	glir.setVbtList(vblist);
            	glir.setVstList(vslist);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The return holds IsOK and Msg but no lists if a later step threw.
            return glir;
        }
        return null;
    }
	
	
	/**
	 * 心跳-异常上报原因(异常&原因)
	 * @param url
	 * @return HeartBean
	 */
	public HeartBean parseAbnormalList(String url){
        String string = requestRaw(url);
        if (string != null) {
        HeartBean heartBean=new HeartBean();
        JSONObject object;
        try {
	        object = new JSONObject(string).getJSONObject("GetAbnormalListResult"); 
	        heartBean.setIsOk(object.getString("IsOK"));
	        heartBean.setMsg(object .getString("Msg"));
	        JSONArray array=object.getJSONArray("AbnormalList");
	        List<HeartReasonBean> heartList=new ArrayList<HeartReasonBean>();
	        for(int i=0;i<array.length();i++){
	        	JSONObject stepObj = array.getJSONObject(i);
	        	HeartReasonBean heartReason=new HeartReasonBean();
	        	heartReason.setId(stepObj.getString("AimCodeID"));
	        	heartReason.setCategory(stepObj.getString("AimCodeName"));
	        	heartReason.setCategoryCode(stepObj.getString("SourceCodeID"));
	        	heartReason.setReason(stepObj.getString("SourceCodeName"));
	        	heartList.add(heartReason);
	        }
	        // Stays unset if any list entry lacks one of its four keys.
	        heartBean.setNormalList(heartList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return heartBean;
        }
        return null;
	}
	
	/**
	 * 充值流量包、充值电话费
	 * @param url
	 * @return RechargeBean
	 */
	public RechargeBean parseRechargePhoneBill2(String url){
        String string = requestRaw(url);
        if (string != null) {
        	RechargeBean rechargeBean=new RechargeBean();
	        JSONObject object;
	        try {
		        object = new JSONObject(string).getJSONObject("RechargePhoneBillListResult"); 
		        rechargeBean.setIsOk(object.getString("IsOK"));
		        rechargeBean.setMsg(object .getString("Msg"));
		        rechargeBean.setFirstTitle(object.getString("FirstTitle"));	//第一个title内容
		        rechargeBean.setSecondTitle(object.getString("SecondTitle"));	//第二个title内容
		        rechargeBean.setRegion(object.getString("Region"));
		        // FirstTitle, SecondTitle and Region must all be present before Choice is read.
		        // Otherwise the choice list stays unset.
		        JSONArray array=object.getJSONArray("Choice");
		        List<RechargeChoiceBean> choiceList=new ArrayList<RechargeChoiceBean>();
		        for(int i=0;i<array.length();i++){
		        	JSONObject stepObj = array.getJSONObject(i);
		        	RechargeChoiceBean choiceBean=new RechargeChoiceBean();
		        	choiceBean.setCost(stepObj.getString("Cost"));
		        	choiceBean.setPrice(stepObj.getString("Price"));	//价格
		        	choiceBean.setFavorable(stepObj.getString("Favorable"));	//优惠
		        	choiceBean.setId(stepObj.getString("ID"));	//ID
		        	choiceBean.setOrderType(stepObj.getString("OrderType"));
		        	choiceBean.setPackageId(stepObj.getString("PackageId"));	//PackageId
		        	choiceList.add(choiceBean);
		        }
		        rechargeBean.setChoiceList(choiceList);
	        } catch (JSONException e) {
	            e.printStackTrace();
	        }
	        return rechargeBean;
        }
        return null;
	}
	
	/**
	 * 提交使用体验打分的结果
	 *
	 */
	public CommonResult parseSubmitExperience(String url){
        String string = requestRaw(url);
        if (string != null) {
        	CommonResult commonResult=new CommonResult();
	        JSONObject object;
	        try {
		        object = new JSONObject(string).getJSONObject("SubmitExperienceResult"); 
		        commonResult.setIsOk(object.getString("IsOK"));
		        commonResult.setMsg(object .getString("Msg"));
	        } catch (JSONException e) {
	            e.printStackTrace();
	        }
	        return commonResult;
        }
        return null;
	}
	
	/**
	 * 考核计划获取
	 * @param url
	 * @return
	 */
	public WorkPlanResult parseWorkPlan2(String url){
        String string = requestRaw(url);
        WorkPlanResult workPlanResult = null;
        if (string != null) {
	        JSONObject object;
	        try {
		        object = new JSONObject(string).getJSONObject("GetWorkPlan2Result");
		        
		        // From here on a failure returns a partly filled result, not null.
		        workPlanResult=new WorkPlanResult();
		        workPlanResult.setIsOk(object.getString("IsOK"));
		        workPlanResult.setMsg(object .getString("Msg"));
		        workPlanResult.setCommittee(object .getString("Committee"));
		        workPlanResult.setEmpName(object .getString("EmpName"));
		        workPlanResult.setPostLevel(object .getString("PostLevel"));
		        workPlanResult.setPostRank(object .getString("PostRank"));
		        workPlanResult.setRemark(object.getString("Remark"));
		        
		        // Remark is required. Without it the plan list is never read.
		        JSONArray array=object.getJSONArray("PlanPostLevelSumList");
		        List<PlanPostLevelList> planPostLevelList=new ArrayList<PlanPostLevelList>();
		        for(int i=0;i<array.length();i++){
		        	JSONObject stepObj = array.getJSONObject(i);
		        	PlanPostLevelList planPostLevel=new PlanPostLevelList();
		        	planPostLevel.setActualCourse(stepObj.getString("ActualCourse"));
		        	planPostLevel.setPlanCourse(stepObj.getString("PlanCourse"));
		        	planPostLevel.setPostLevel(stepObj.getString("PostLevel"));
		        	planPostLevel.setCourseRate(stepObj.getString("CourseRate"));
		        	planPostLevelList.add(planPostLevel);
		        }
		        workPlanResult.setPlanPostLevelList(planPostLevelList);
	        } catch (JSONException e) {
	            e.printStackTrace();
	        }
        }
        return workPlanResult;
	}
	
	/**
	 * 获取图片、视频列表
	 * @param url
	 * @param keyResult
	 * @return
	 */
	public BannerListResult parseBannerList(String url,final String keyResult) {
		String string = requestRaw(url);
		// isEmpty also rejects an empty string, which the other parsers would pass on to
		// JSONObject and then catch.
		if (!TextUtils.isEmpty(string)) {
			BannerListResult mBl = new BannerListResult();
			try {
				JSONObject jsonObjectAPP = new JSONObject(string).getJSONObject(keyResult);
				mBl.setIsOk(jsonObjectAPP.getString("IsOK"));
				mBl.setMsg(jsonObjectAPP.getString("Msg"));
				// All thirteen keys are required on every banner entry. One entry missing a share
				// field stops the loop and leaves the list unset.
				JSONArray array = jsonObjectAPP.getJSONArray("BannerDetail");
				List<BannerDetail> bList = new ArrayList<BannerDetail>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject jsonObject = array.getJSONObject(i);
					BannerDetail bBean = new BannerDetail();
					bBean.setType(jsonObject.getString("TYPE"));
					bBean.setPicUrl(jsonObject.getString("PIC_URL"));
					bBean.setLinkUrl(jsonObject.getString("LINK_URL"));
					bBean.setFunctionName(jsonObject.getString("FUNCTION_NAME"));
					bBean.setIsJumpin(jsonObject.getString("IS_JUMPIN"));
					bBean.setFunReturnName(jsonObject.getString("FUN_RETURN_NAME"));
					bBean.setKey(jsonObject.getString("Key"));
					bBean.setId(jsonObject.getString("ID"));
					bBean.setIsCount(jsonObject.getString("IS_COUNT"));
					bBean.setShare(jsonObject.getString("Share"));
					bBean.setShareDes(jsonObject.getString("ShareDes"));
					bBean.setShareIcon(jsonObject.getString("ShareIcon"));
					bBean.setShareTitle(jsonObject.getString("ShareTitle"));
					bList.add(bBean);
				}
				mBl.setList(bList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return mBl;
		}
		return null;
	}

	/**
	 * 获取门岗总数
	 * @param url
	 * @return
	 */
	public EntranceTotal parseGuardInfoTotal(String url){
        String string = requestRaw(url);
        if (string != null) {
        	EntranceTotal  entranceTotal= new EntranceTotal();
            JSONObject object;
            try {
                object = new JSONObject(string).getJSONObject("GetGuardInfoTotalResult");                
                entranceTotal.setIsOk(object.getString("IsOK"));
                entranceTotal.setMsg(object.getString("Msg"));
                entranceTotal.setGuardPicUrl(object.getString("GuardPicUrl"));
                entranceTotal.setDefaultGuardPic(object.getString("DefaultGuardPic"));
                JSONArray array=object.getJSONArray("GuardInfoTotal");
                List<EntranceTotalUp> elist=new ArrayList<EntranceTotalUp>();
                object.getString("DefaultGuardPic");
                // An empty array skips the loop and still sets an empty list.
                if(array.length()!=0){
                    for (int i = 0; i < array.length(); i++) {
                        EntranceTotalUp ee= new EntranceTotalUp();
                        JSONObject object1=array.getJSONObject(i);
                        ee.setCaseArea(object1.getString("Area"));
                        
                        List<EntranceTotalItem> elistItem=new ArrayList<EntranceTotalItem>();
                        // Every area must carry its own GuardInfoTotalList array, even an empty
                        // one. A missing array ends the parse, and no areas are set.
                        JSONArray arrayItem=object1.getJSONArray("GuardInfoTotalList");
                        for (int k =0; k < arrayItem.length(); k++) {
                        	EntranceTotalItem etItem= new EntranceTotalItem();
                        	JSONObject object2=arrayItem.getJSONObject(k);
                        	etItem.setBu(object2.getString("BU"));
                        	etItem.setEffective(object2.getString("ValidCount"));
                        	etItem.setForbid(object2.getString("InvalidCount"));
                        	elistItem.add(etItem);
                        }
                        ee.setList(elistItem);
                        elist.add(ee);
                    }
                }
                entranceTotal.setList(elist);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return entranceTotal;
        }
        return null;
    }
	
	/**
	 * 请假类型
	 * @param jsonStr
	 * @return
	 */
	public GetLeaveInfoResult parseLeaveInfoFromJson(String jsonStr){
        if (jsonStr != null) {
        	GetLeaveInfoResult  glir= new GetLeaveInfoResult();
            JSONObject object;
            try {
            	object = new JSONObject(jsonStr).getJSONObject("GetLeaveInfoResult"); 
            	glir.setIsOk(object.getString("IsOK"));
            	glir.setMsg(object .getString("Msg"));
            	List<VacateBigType> vblist=new ArrayList<VacateBigType>();
            	JSONArray array=new JSONArray(object.getString("BigType"));
            	for (int i = 0; i < array.length(); i++) {
            		JSONObject jsonObject = array.getJSONObject(i);
            		VacateBigType vb = new VacateBigType();
            		vb.setHltComment(jsonObject.getString("HLT_COMMENT"));
            		vb.setParentHltCode(jsonObject.getString("PARENT_HLT_CODE"));
            		vb.setParentHltName(jsonObject.getString("PARENT_HLT_NAME"));
            		vb.setLeave_unit(jsonObject.getString("LEAVE_UNIT"));
            		// Searches the whole input text, so one IS_SHOW anywhere makes it required on
            		// every entry.
            		if (jsonStr.contains("IS_SHOW")) {
            			vb.setIsShow(jsonObject.getString("IS_SHOW"));
					}
            		vblist.add(vb);
            	}
            	List<VacateSmallType> vslist=new ArrayList<VacateSmallType>();
            	JSONArray arraySmall=new JSONArray(object.getString("SmallType"));
            	for (int i = 0; i < arraySmall.length(); i++) {
            		JSONObject jsonSmall=arraySmall.getJSONObject(i);
            		VacateSmallType vsmall=new VacateSmallType();
            		vsmall.setParentHltCode(jsonSmall.getString("PARENT_HLT_CODE"));
            		vsmall.setChildHltCode(jsonSmall.getString("CHILD_HLT_CODE"));
            		vsmall.setChildHltName(jsonSmall.getString("CHILD_HLT_NAME"));
            		vsmall.setLeave_unit(jsonSmall.getString("LEAVE_UNIT"));
            		if (jsonStr.contains("IS_SHOW")) {
            			vsmall.setIsShow(jsonSmall.getString("IS_SHOW"));
            		}
            		vslist.add(vsmall);
            	}
            	glir.setVbtList(vblist);
            	glir.setVstList(vslist);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return glir;
        }
        return null;
    }
	
	/**
	 * 获取员工旷工信息
	 * @param url
	 * @return
	 */
	public NotWork parseAbsentInfo(String url){
        String string = requestRaw(url);
        if (string != null) {
        	NotWork  entranceTotal= new NotWork();
            JSONObject object;
            try {
                object = new JSONObject(string).getJSONObject("GetAbsentInfoResult");                
                entranceTotal.setIsOk(object.getString("IsOK"));
                entranceTotal.setMsg(object.getString("Msg"));
                entranceTotal.setCount(object.getString("Absent_TTL"));
                entranceTotal.setRemarkUrl(object.getString("Remark_Url"));
                entranceTotal.setLeaveWraing(object.getString("Leave_Rate"));
                JSONArray array=object.getJSONArray("AbsentDetail");
                List<NotWorkList> elist=new ArrayList<NotWorkList>();
                if(array.length()!=0){
                    for (int i = 0; i < array.length(); i++) {
                        NotWorkList ee= new NotWorkList();
                        JSONObject object1=array.getJSONObject(i);
                        ee.setNotWorkDate(object1.getString("AbsentDate"));
                        ee.setNotWorkCountTime(object1.getString("AbsentHours"));
                        ee.setNotWorkType(object1.getString("AbsentType"));
                        ee.setNotWorkDataSource(object1.getString("DataSource"));
                        ee.setNotWorkAffirmDate(object1.getString("ConfirmDate"));
                        elist.add(ee);
                    }
                }
                entranceTotal.setList(elist);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return entranceTotal;
        }
        return null;
    }
	
	/**
	 * 员工内推进度追踪
	 * @param url
	 * @return
	 */
	public List<InternalRecommandDetailOneStatusEntity> parseProcessTrack(String url){
        String string = requestRaw(url);
        List<InternalRecommandDetailOneStatusEntity> oneList=new ArrayList<InternalRecommandDetailOneStatusEntity>();
        if (string != null) {
        		try {
	        		JSONArray jExperiments = null;
					// Here the result key holds an array directly. Each element carries its own
					// IsOK and Msg.
					jExperiments = new JSONObject(string).getJSONArray("GetEmpProcessTrackResult");
	    	        if(jExperiments != null && jExperiments.length() > 0){
	    				for(int i=0;i<jExperiments.length();i++){
	    					JSONObject stepObj = jExperiments.getJSONObject(i);
	    					InternalRecommandDetailOneStatusEntity oneStatus=new InternalRecommandDetailOneStatusEntity();
	    					oneStatus.setIsOk(stepObj.getString("IsOK"));
	    					oneStatus.setMsg(stepObj.getString("Msg"));
	    					oneStatus.setStatus(stepObj.getString("Status"));
	    					oneStatus.setName(stepObj.getString("Name"));
	    					oneStatus.setTelephone(stepObj.getString("Telephone"));
	    					oneStatus.setStatusID(stepObj.getString("StatusID"));
	    					JSONArray arrayEx=stepObj.getJSONArray("ProcessList");
	    					List<InternalRecommandDetailTwoStatusEntity> twoList=new ArrayList<InternalRecommandDetailTwoStatusEntity>();
	    					// An empty ProcessList stores a null list, not an empty one. Readers
	    					// of getTwoList must allow for null.
	    					if(arrayEx != null && arrayEx.length() > 0){
	    						for(int j=0;j<arrayEx.length();j++){
	        						JSONObject stepObjEx = arrayEx.getJSONObject(j);
	        						InternalRecommandDetailTwoStatusEntity twoStatus=new InternalRecommandDetailTwoStatusEntity();
	        						twoStatus.setProgressDate(stepObjEx.getString("Date"));
	        						twoStatus.setStatus(stepObjEx.getString("Status"));
	        						twoList.add(twoStatus);
	        					}
	    						oneStatus.setTwoList(twoList);
	    					}else{
	    						oneStatus.setTwoList(null);
	    					}
	    					oneList.add(oneStatus);
	    				}
	    				// Returned inside the check, so an empty array falls through to the null
	    				// at the end.
	    				return oneList;
	    			}
				} catch (JSONException e) {
					e.printStackTrace();
					// Entries added before the failing element stay in the list that is returned.
					return oneList;
				}
        	
        }
        return null;
    }
	
	/**
	 * 签到提交结果
	 * @param url
	 * @return
	 */
	public CommonResult parseSignPaResult(String url){
        String string = requestRaw(url);
        if (string != null) {
        	CommonResult  entranceTotal= new CommonResult();
            JSONObject object;
            try {
                object = new JSONObject(string).getJSONObject("SignPaScreenResult");                
                entranceTotal.setIsOk(object.getString("IsOK"));
                entranceTotal.setMsg(object.getString("Msg"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return entranceTotal;
        }
        return null;
    }
	
	/**
	 * 获取员工年收入等信息
	 * @param url
	 * @return
	 */
	public GetYearIncomeResult parseYearIncome(String url){
        String string = requestRaw(url);
        if (string != null) {
        	GetYearIncomeResult  entranceTotal= new GetYearIncomeResult();
            JSONObject object;
            try {
                object = new JSONObject(string).getJSONObject("GetYearIncomeResult");                
                entranceTotal.setIsOk(object.getString("IsOK"));
                entranceTotal.setMsg(object.getString("Msg"));
                JSONArray array=object.getJSONArray("data");
                List<GetYear> elist=new ArrayList<GetYear>();
                if(array.length()!=0){
                    for (int i = 0; i < array.length(); i++) {
                        GetYear ee= new GetYear();
                        JSONObject object1=array.getJSONObject(i);
                        ee.setIsShow(object1.getString("IsShow"));
                        ee.setPageNO(object1.getString("PageNO"));
                        
                        List<GetYearInCome> gList=new ArrayList<GetYearInCome>();
                        // Every page must have a dic array. A page without one ends the parse, and
                        // no pages are set.
                        JSONArray arrayGe=object1.getJSONArray("dic");
                        for (int j = 0; j < arrayGe.length(); j++) {
                        	GetYearInCome gCome=new GetYearInCome();
                        	JSONObject object2=arrayGe.getJSONObject(j);
                        	gCome.setContent(object2.getString("Content"));
                        	// The key is spelled "Titile", matching setTitile. Changing either
                        	// spelling alone breaks the match.
                        	gCome.setTitile(object2.getString("Titile"));
                        	gList.add(gCome);
                        }
                        ee.setListCome(gList);
                        elist.add(ee);
                    }
                }
                entranceTotal.setList(elist);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return entranceTotal;
        }
        return null;
    }

}
