package com.zentaria.iportal.utils;

import android.text.TextUtils;
import com.zentaria.iportal.bean.Attendance;
import com.zentaria.iportal.bean.AttendanceList;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.Consumer;
import com.zentaria.iportal.bean.ConsumerList;
import com.zentaria.iportal.bean.ContractResult;
import com.zentaria.iportal.bean.ContractResultDetail;
import com.zentaria.iportal.bean.DailyDetailInfo;
import com.zentaria.iportal.bean.DailySalaryResult;
import com.zentaria.iportal.bean.GetLeaveRecordsResult;
import com.zentaria.iportal.bean.LeaveRecordInfo;
import com.zentaria.iportal.bean.OvertimeWorkingInfo;
import com.zentaria.iportal.bean.OvetimeWorkingDetials;
import com.zentaria.iportal.bean.PersonnelChangesDetail;
import com.zentaria.iportal.bean.PersonnelChangesInfo;
import com.zentaria.iportal.bean.ProxyInfo;
import com.zentaria.iportal.bean.RestYearResult;
import com.zentaria.iportal.bean.RewardDetail;
import com.zentaria.iportal.bean.RewardInfoResult;
import com.zentaria.iportal.bean.SysDaysOffResult;
import com.zentaria.iportal.bean.VacateDateResult;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Fetches server responses and maps their JSON fields onto result beans for
 * salary, rewards, contracts, personnel moves, leave, overtime, attendance,
 * consumption and days-off requests.
 */
public class JsonAccount {
	/**
	 * 查询每日工资详情
	 * @param url
	 * @return
	 */
	public DailySalaryResult getDailySalary(String url){
		// Returns null only for a null or empty response, since TextUtils.isEmpty treats both
		// alike. A parse failure is only logged, and the caller still gets the object with
		// whatever was set before the exception.
		String json = initData(url);
		 DailySalaryResult dResult = null;
		 List<DailyDetailInfo> list = new ArrayList<DailyDetailInfo>();
	   if(!TextUtils.isEmpty(json)){
			dResult = new DailySalaryResult();
		   try{
			   JSONObject jObject = new JSONObject(json);
			   JSONObject jObject1 = jObject.getJSONObject("GetDailySalaryResult");
			   // Details are parsed only when IsOK is "1". For any other value the list stays
			   // empty, but the summary keys below are still read and must still be present.
			   if(jObject1.getString("IsOK").equals("1")){
				   JSONArray jArray = jObject1.getJSONArray("DETAIL_LIST");
				   if(jArray!=null){
					   for(int i=0;i<jArray.length();i++){
						   JSONObject jObject2 = jArray.getJSONObject(i);
						   DailyDetailInfo dInfo = new DailyDetailInfo();
						   dInfo.setSalary(jObject2.getString("SALARY"));
						   dInfo.setWork_date(jObject2.getString("WORK_DATE"));
						   list.add(dInfo);
					   }
				   }
			   }
			   
			   dResult.setDetail_list(list);
			   // getString throws on a missing key, so an absent ALLOWANCE leaves the detail list
			   // set but every summary field after it unset. The order of these calls decides what
			   // survives a partial response.
			   dResult.setAllowance(jObject1.getString("ALLOWANCE"));
			   dResult.setIsOk(jObject1.getString("IsOK"));
			   dResult.setMonthSalary(jObject1.getString("MonthSalary"));
			   dResult.setMsg(jObject1.getString("Msg"));
			   dResult.setOvertime_salary(jObject1.getString("OVERTIME_SALARY"));
			   dResult.setPiece_bonus(jObject1.getString("PIECE_BONUS"));
			   dResult.setStand_dsalary(jObject1.getString("STAND_DSALARY"));
			   dResult.setTotal_dsalary(jObject1.getString("TOTAL_DSALARY"));
			   dResult.setSalaryDate(jObject1.getString("SalaryDate"));
			   dResult.setMonthSumSalary(jObject1.getString("MonthSumSalary"));
			   dResult.setMouthActualSalary(jObject1.getString("MouthActualSalary"));
		   }catch(JSONException e){
			   e.printStackTrace();
		   }
	   }
		return dResult;
		
	}
	
	/**
	 * 查询奖惩信息
	 * @param url
	 * @return
	 */
	public RewardInfoResult getRewardDetail(String url){
		String json = initData(url);
		RewardInfoResult result = null;
		// Only null is caught here. An empty string reaches the JSONObject constructor, throws,
		// and returns a result with no fields set.
		if(json==null){
			
		}else{
			result = new RewardInfoResult();
			try {
				JSONObject jObject = new JSONObject(json);
				JSONObject jObject1 = jObject.getJSONObject("GetRewardInfoResult");
				result.setIsOk(jObject1.getString("IsOK"));
				result.setMsg(jObject1.getString("Msg"));
				// setList is called only when IsOK is "1". Otherwise callers get only IsOk and
				// Msg.
				if(result.getIsOk().equals("1")){
					JSONArray jArray = jObject1.getJSONArray("RewardDetail");
					if(jArray!=null){
					List<RewardDetail> list = new ArrayList<RewardDetail>();
					for(int i=0;i<jArray.length();i++){
						JSONObject jObject2 = jArray.getJSONObject(i);
						RewardDetail rDetail = new RewardDetail();
						rDetail.setReward_date(jObject2.getString("REWARD_DATE"));
						rDetail.setReward_name(jObject2.getString("REWARD_NAME"));
						rDetail.setReward_reason(jObject2.getString("REWARD_REASON"));
						rDetail.setReward_status(jObject2.getString("REWARD_STATUS"));
						rDetail.setReward_type(jObject2.getString("REWARD_TYPE"));
						list.add(rDetail);
					}
					result.setList(list);
					}
				}
				
				
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		
		}
		return result;
		
	}
	
	
	/**
	 * 查询合同相关信息
	 * @param url
	 * @return
	 */
	public ContractResult getContractResult(String url){
		ContractResult  contractResult = new ContractResult();
    	List<ContractResultDetail> contractResultDetail_list = new ArrayList<ContractResultDetail>();
    	String json = initData(url);
    	// The result is null only when the response is null. A parse failure returns the object
    	// with whatever was set before it.
    	if(json==null){
    		contractResult =null;
    	}else{
    		try {
				JSONObject jsonObject =new JSONObject(json);
				JSONObject  jsonObject2 = jsonObject.getJSONObject("GetContractInfoResult");
				contractResult.setIsOk(jsonObject2.getString("IsOK"));
				contractResult.setMsg(jsonObject2.getString("Msg"));
				// ContractDetail is read whatever IsOK says. If it is missing, the exception skips
				// setContractResultDetail and only IsOk and Msg are set.
				JSONArray jsonArray = jsonObject2.getJSONArray("ContractDetail");
				for(int i =0;i<jsonArray.length();i++){
					ContractResultDetail contranctResultDetail =new ContractResultDetail();
					JSONObject jsonObject3 =jsonArray.getJSONObject(i);
					contranctResultDetail.setContract_type(jsonObject3.getString("CONTRACT_TYPE"));
					contranctResultDetail.setEndTime(jsonObject3.getString("END_TIME"));
					contranctResultDetail.setLegal_person(jsonObject3.getString("LEGAL_PERSON"));
					contranctResultDetail.setStartTime(jsonObject3.getString("START_TIME"));
					contractResultDetail_list.add(contranctResultDetail);
				}
				contractResult.setContractResultDetail(contractResultDetail_list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
    		
    	}
		return contractResult;
		
	}
	
	/**
	 * 获取人事异动数据
	 * @param url
	 * @return
	 */
	public PersonnelChangesInfo getPersonnelChangesInfo(String url){
		PersonnelChangesInfo  personnelChangesInfo =new PersonnelChangesInfo();
		List<PersonnelChangesDetail> personnelChangesDetail_list =new ArrayList<PersonnelChangesDetail>();
		String json = initData(url);
		if(json==null){
			personnelChangesInfo =null;
		}else{
			
			try {
				JSONObject jsonObject =new JSONObject(json);
				JSONObject jsonObject2 = jsonObject.getJSONObject("GetMoveInfoResult");
				personnelChangesInfo.setIsOk(jsonObject2.getString("IsOK"));
				personnelChangesInfo.setMsg(jsonObject2.getString("Msg"));
				JSONArray jsonArray = jsonObject2.getJSONArray("MoveRecord");
				if(jsonArray!=null&&jsonArray.length()>0){
					for(int i=0;i<jsonArray.length();i++){
						PersonnelChangesDetail personnelChangesDetail =new PersonnelChangesDetail();
						JSONObject jsonObject3 =jsonArray.getJSONObject(i);
						personnelChangesDetail.setMove_type(jsonObject3.getString("MOVE_TYPE"));
						personnelChangesDetail.setMove_date(jsonObject3.getString("MOVE_DATE"));
						personnelChangesDetail.setEffective_date(jsonObject3.getString("EFFECTIVE_DATE"));
						personnelChangesDetail.setMove_before(jsonObject3.getString("MOVE_BEFORE"));
						personnelChangesDetail.setMove_after(jsonObject3.getString("MOVE_AFTER"));
						personnelChangesDetail.setMove_reason(jsonObject3.getString("MOVE_REASON"));
						personnelChangesDetail_list.add(personnelChangesDetail);
					}
				}else{
					// An empty MoveRecord array is stored as a null list, not an empty one, so
					// callers must null-check before iterating.
					personnelChangesDetail_list=null;
				}
				personnelChangesInfo.setPersonneChangesDetail(personnelChangesDetail_list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		return personnelChangesInfo;
		
	}
	
	/**
	 * 获取年休假信息
	 * @param url
	 * @return
	 */
	public RestYearResult getRestYearResult(String url){
		String json = initData(url);
		RestYearResult  restYearResult=null;
		    if(json==null){
		    	
		    }else{
		    	try {
		    		restYearResult = new RestYearResult();
					JSONObject jsonObject =new JSONObject(json);
					JSONObject jsonObject2 = jsonObject.getJSONObject("GetRestInfoResult");
					restYearResult.setIsOk(jsonObject2.getString("IsOK"));
					restYearResult.setMsg(jsonObject2.getString("Msg"));
					restYearResult.setLastRestHours(jsonObject2.getString("LAST_REST_HOURS"));
					restYearResult.setLeaveHours(jsonObject2.getString("LEAVE_HOURS"));
					restYearResult.setRemainHours(jsonObject2.getString("REMAIN_HOURS"));
					restYearResult.setRestHours(jsonObject2.getString("REST_HOURS"));
					restYearResult.setDescTitle(jsonObject2.getString("DescTitle"));
					restYearResult.setDescURL(jsonObject2.getString("DescURL"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
		    	
		    }
		    return restYearResult;
		
	}
	
	/**
	 * 获取请假记录
	 * @param url
	 * @return
	 */
	public GetLeaveRecordsResult getLeaveRecordsResult(String url){
		GetLeaveRecordsResult  getLeaveRecordsResult =new GetLeaveRecordsResult();
		List<LeaveRecordInfo>  leaveRecordInfo_list =new ArrayList<LeaveRecordInfo>();
		String json =initData(url);
		if(json==null){
			getLeaveRecordsResult =null;
		}else{
			try {
				JSONObject jsonObject =new JSONObject(json);
				JSONObject jsonObject2 = jsonObject.getJSONObject("GetLeaveByMResult");
				getLeaveRecordsResult.setIsOk(jsonObject2.getString("IsOK"));
				getLeaveRecordsResult.setMsg(jsonObject2.getString("Msg"));
				getLeaveRecordsResult.setThours(jsonObject2.getString("LEAVE_THOURS"));
				getLeaveRecordsResult.setTx_thours(jsonObject2.getString("TX_THOURS"));
				JSONArray jsonArray =jsonObject2.getJSONArray("LeaveRecord");
				if(jsonArray!=null&&jsonArray.length()>0){
					
					for(int i=0;i<jsonArray.length();i++){
						LeaveRecordInfo leaveRecordInfo =new LeaveRecordInfo();
						 JSONObject jsonObject3 = jsonArray.getJSONObject(i);
						 leaveRecordInfo.setLeave_type(jsonObject3.getString("Leave_Type"));
						 leaveRecordInfo.setLeave_hours(jsonObject3.getString("Leave_Hours"));
						 leaveRecordInfo.setStart_time(jsonObject3.getString("Start_Time"));
						 leaveRecordInfo.setEnd_time(jsonObject3.getString("End_Time"));
						 leaveRecordInfo.setForm_status(jsonObject3.getString("Form_Status"));
						 leaveRecordInfo.setLeave_reason(jsonObject3.getString("Leave_Reason"));
						 leaveRecordInfo_list.add(leaveRecordInfo);
					}
				}else{
					// As with move records, an empty LeaveRecord array is stored as null, not as
					// an empty list.
					leaveRecordInfo_list=null;
				}
				getLeaveRecordsResult.setLeaveRecordInfo(leaveRecordInfo_list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return getLeaveRecordsResult;
		
	}
	
	/**
	 * 获取加班结果
	 * @param url
	 * @return
	 */
	public OvertimeWorkingInfo getOvertimeWorkingInfo(String url){
		OvertimeWorkingInfo overtimeWorkingInfo =new OvertimeWorkingInfo();
		List<OvetimeWorkingDetials> ovetimeWorkingDetials_list =new ArrayList<OvetimeWorkingDetials>();
		
		String json = initData(url);
		if(json==null){
			overtimeWorkingInfo =null;
		}else{
			try {
				JSONObject jsonObject = new JSONObject(json);
				JSONObject jsonObject2 = jsonObject.getJSONObject("GetOverTimeResult");
				overtimeWorkingInfo.setIsOk(jsonObject2.getString("IsOK"));
				overtimeWorkingInfo.setMsg(jsonObject2.getString("Msg"));
				overtimeWorkingInfo.setG1(jsonObject2.getString("G1"));
				overtimeWorkingInfo.setG2(jsonObject2.getString("G2"));
				overtimeWorkingInfo.setG3(jsonObject2.getString("G3"));
				overtimeWorkingInfo.setPre_g1(jsonObject2.getString("PRE_G1"));
				overtimeWorkingInfo.setPre_g2(jsonObject2.getString("PRE_G2"));
				overtimeWorkingInfo.setPre_g3(jsonObject2.getString("PRE_G3"));
				OvetimeWorkingDetials ovetimeWorkingDetials =new OvetimeWorkingDetials();
				// org.json's getString returns a JSON null as the text "null", so this test
				// catches a null value in any of the six fields. A single such field drops the
				// whole record and leaves the list null rather than empty.
				if(jsonObject2.getString("END_TIME").equals("null")||jsonObject2.getString("OT_REASON").equals("null")||jsonObject2.getString("OT_STATUS").equals("null")||jsonObject2.getString("OT_TYPE").equals("null")||jsonObject2.getString("START_TIME").equals("null")||jsonObject2.getString("OT_HOURS").equals("null")){
					ovetimeWorkingDetials_list=null;
					overtimeWorkingInfo.setOvetimeWorkingDetials(ovetimeWorkingDetials_list);
				}else{
					 // The response carries at most one overtime record, flattened into the
					 // top-level object, so this list holds exactly one entry.
					 ovetimeWorkingDetials.setEnd_time(jsonObject2.getString("END_TIME"));
					 ovetimeWorkingDetials.setHours(jsonObject2.getString("OT_HOURS"));
					 ovetimeWorkingDetials.setReason(jsonObject2.getString("OT_REASON"));
					 ovetimeWorkingDetials.setStatus(jsonObject2.getString("OT_STATUS"));
					 ovetimeWorkingDetials.setType(jsonObject2.getString("OT_TYPE"));
					 ovetimeWorkingDetials.setStart_time(jsonObject2.getString("START_TIME"));
					 ovetimeWorkingDetials_list.add(ovetimeWorkingDetials);
					 overtimeWorkingInfo.setOvetimeWorkingDetials(ovetimeWorkingDetials_list);
				}
				 
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return overtimeWorkingInfo;
		
		
	}
	
	/**
	 * Returns null when the response is null or when any of the seven header keys is missing,
	 * because the bean is created only after all of them are read.
	 */
	public AttendanceList getAttendanceList(String url){
		String jsonString = initData(url);
		AttendanceList aList = null;
		if(jsonString != null){
			List<Attendance> list = new ArrayList<Attendance>();
			try {
				JSONObject jsonObject = new JSONObject(jsonString);
				JSONObject jsonObject1 = jsonObject.getJSONObject("GetCardAttendResult");
				//一级信息
				String isOk = jsonObject1.getString("IsOK");
				String msg = jsonObject1.getString("Msg");
				String result_Flag = jsonObject1.getString("RESULT_FLAG");
				String attend_Result = jsonObject1.getString("Attend_Result");
				String hwt_Code = jsonObject1.getString("HWT_CODE");
				String hwt_Detail = jsonObject1.getString("HWT_DETAIL");
				String remark_url = jsonObject1.getString("Remark_Url");
				aList = new AttendanceList();
				aList.setIsOk(isOk);
				aList.setMsg(msg);
				aList.setResult_Flag(result_Flag);
				aList.setAttend_Result(attend_Result);
				aList.setHwt_Code(hwt_Code);
				aList.setHwt_Detail(hwt_Detail);
				aList.setRemark_Url(remark_url);
				//二级信息 
				JSONArray jsonArray = jsonObject1.getJSONArray("CARD_DETAIL");
				// A missing CARD_DETAIL key throws before this point, so the bean keeps its header
				// fields but no list. An empty array gives an empty list, not null, unlike the
				// leave and move parsers.
				if(jsonArray.length()!=0){
					for(int i = 0;i<jsonArray.length();i++){
						Attendance	attendance = new Attendance();
						JSONObject jsonObject2 = jsonArray.getJSONObject(i);
						String card_Time = jsonObject2.getString("Card_TIME");
						String card_Position = jsonObject2.getString("CARD_POSITION");
						attendance.setCard_Time(card_Time);
						attendance.setCard_Position(card_Position);
						list.add(attendance);
					}
				}
				aList.setAttendanceList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return aList;
	}
/**
 * Same shape as getAttendanceList: null for a null response or a missing header key.
 */
public ConsumerList getConsumerList(String url){
		String jsonString = initData(url);
		ConsumerList cList = null;
		if(jsonString != null){
			List<Consumer> list = new ArrayList<Consumer>();
			try {
				JSONObject jsonObject = new JSONObject(jsonString);
				JSONObject jsonObject1 = jsonObject.getJSONObject("GetConsumeByMResult");
				//一级信息
				String isOk = jsonObject1.getString("IsOK");
				String msg = jsonObject1.getString("Msg");
				String consume_Tamount = jsonObject1.getString("Consume_TAmount");

				// This early instance is what the caller gets when ConsumeDetail is missing or
				// malformed: header values set, consumer list never set.
				cList = new ConsumerList();
				cList.setIsOk(isOk);
				cList.setMsg(msg);
				cList.setConsume_Tamount(consume_Tamount);

				//二级信息 
				JSONArray jsonArray = jsonObject1.getJSONArray("ConsumeDetail");
				
				if(jsonArray.length()!=0){
					for(int i = 0;i<jsonArray.length();i++){
						Consumer	consumer = new Consumer();
						JSONObject jsonObject2 = jsonArray.getJSONObject(i);
						String consume_Time = jsonObject2.getString("Consume_Time");
						String consume_Pos = jsonObject2.getString("Consume_Pos");
						String consume_Amount = jsonObject2.getString("Consume_Amount");
						consumer.setConsume_Time(consume_Time);
						consumer.setConsume_Pos(consume_Pos);
						consumer.setConsume_Amount(consume_Amount);
						list.add(consumer);
					}
				}
				// A second bean with the same header values replaces the one built above, and only
				// this one receives the list. A field added to the early instance must also be set
				// here, or it is lost on success.
				cList = new ConsumerList();
				cList.setIsOk(isOk);
				cList.setMsg(msg);
				cList.setConsume_Tamount(consume_Tamount);
				cList.setConsumerList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return cList;
	}
	

/**
 * 请假开始日期、类型
 * @param url
 * @return
 */
public VacateDateResult getVacateDateResult(String url){
	// Only a null response gives null. An empty or malformed one returns an object holding the
	// fields set before the failure, possibly none.
	String json = initData(url);
	 VacateDateResult sResult = null;
   if(json != null){
	   sResult = new VacateDateResult();
	   try {
		JSONObject jObject = new JSONObject(json); 
		   JSONObject jObject2 = jObject.getJSONObject("GetLeaveBaseInfoResult");
		   sResult.setIsOk(jObject2.getString("IsOK"));
		   sResult.setMsg(jObject2.getString("Msg"));
		   sResult.setHaeaCode(jObject2.getString("HAEA_CODE"));
		   sResult.setHaeaTimes(jObject2.getString("HAEA_TIMES"));
		   sResult.setSysHours(jObject2.getString("SysHours"));
	} catch (JSONException e) {
		e.printStackTrace();
	}
   }
	return sResult;
}

/**
 * Same rules as getVacateDateResult, with the keys under GetSysTiaoXiuHoursResult.
 */
public SysDaysOffResult getSysDaysOffResult(String url){
	String json = initData(url);
	SysDaysOffResult sResult = null;
	if(json != null ){
		sResult = new SysDaysOffResult();
		try {
			JSONObject jObject = new JSONObject(json);
			JSONObject jObject2 = jObject.getJSONObject("GetSysTiaoXiuHoursResult");
			sResult.setHaea_code(jObject2.getString("HAEA_CODE"));
			sResult.setHaea_times(jObject2.getString("HAEA_TIMES"));
			sResult.setIsOk(jObject2.getString("IsOK"));
			sResult.setMsg(jObject2.getString("Msg"));
			sResult.setSysHours(jObject2.getString("SysHours"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	return sResult;
}
//申请调休
public CommonResult getApplyDaysOff(String url){
	// Null only for a null response. On a parse failure the returned object may have neither IsOk
	// nor Msg set, so callers must not assume IsOk is present.
	String json = initData(url);
	CommonResult cResult = null;
	if(json != null){
		cResult = new CommonResult();
		JSONObject jObject = null;
		try {
			jObject = new JSONObject(json);
			JSONObject jObject2 = jObject.getJSONObject("GetApplyTXHoursResult");
			cResult.setIsOk(jObject2.getString("IsOK"));
			cResult.setMsg(jObject2.getString("Msg"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	return cResult;
}
//提交调休
public CommonResult getSubmitDaysOff(String url){
	String json = initData(url);
	CommonResult cResult = null;
	if(json != null ){
		cResult = new CommonResult();
		JSONObject jObject = null;
		try {
			jObject = new JSONObject(json);
			JSONObject jObject2 = jObject.getJSONObject("SubmitTiaoXiuFormResult");
			cResult.setIsOk(jObject2.getString("IsOK"));
			cResult.setMsg(jObject2.getString("Msg"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	return cResult;
}
/*
*@param empNo 员工号
*@param deviceId 设备号
*/
public ProxyInfo getProxyInfo(String empNo, String deviceId){
  // The two arguments fill the ProxyInfo format string by position, empNo first, then deviceId.
  String url = String.format(new UrlUtil().ProxyInfo,
		      empNo, deviceId);
  // Never returns null. A null or empty response leaves every field unset, and a parse failure
  // leaves the fields after the failing key unset.
  ProxyInfo info = new ProxyInfo();
  String json = initData(url);
  if(!TextUtils.isEmpty(json)){
	  JSONObject jObject = null;
	  try {
		jObject = new JSONObject(json);
		// Unlike the other responses, these keys sit at the top level, with no wrapper object.
		info.setIsOk(jObject.getString("IsOK"));
		info.setMsg(jObject.getString("Msg"));
		info.setEmpNo(jObject.getString("EmpNO"));
		info.setEmpName(jObject.getString("EmpName"));
	} catch (JSONException e) {
		e.printStackTrace();
	}
	  
  }
  return info;

}
//提交离职申请
public CommonResult getSubmitLeaveApplication(String url){
	// Same contract as getApplyDaysOff, with the keys under SubmitDimissionNewResult.
	String json = initData(url);
	CommonResult cResult = null;
	JSONObject jObject = null;
	if(json != null){
		cResult = new CommonResult();
		try {
			jObject = new JSONObject(json);
			JSONObject jObject2 = jObject.getJSONObject("SubmitDimissionNewResult");
			cResult.setIsOk(jObject2.getString("IsOK"));
			cResult.setMsg(jObject2.getString("Msg"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	return cResult;
}

}
