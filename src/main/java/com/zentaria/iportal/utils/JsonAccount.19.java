package com.zentaria.iportal.utils;
import android.graphics.Bitmap;
import android.text.TextUtils;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.CourseDetailList;
import com.zentaria.iportal.bean.CourseInfoList;
import com.zentaria.iportal.bean.FactoryBaseInfo;
import com.zentaria.iportal.bean.PlanPostLevelList;
import com.zentaria.iportal.bean.PriceBean;
import com.zentaria.iportal.bean.RechargeBean;
import com.zentaria.iportal.bean.RechargeChangeBean;
import com.zentaria.iportal.bean.RechargeChangeListBean;
import com.zentaria.iportal.bean.RechargeChoiceBean;
import com.zentaria.iportal.bean.RechargeFlowBean;
import com.zentaria.iportal.bean.RechargeNoteInfoBean;
import com.zentaria.iportal.bean.RechargeNoteRight;
import com.zentaria.iportal.bean.RechargeNoteRightBean;
import com.zentaria.iportal.bean.RechargeRecordItemBean;
import com.zentaria.iportal.bean.RechargeRecordListBean;
import com.zentaria.iportal.bean.RechargeSaleBean;
import com.zentaria.iportal.bean.RechargeSaleListBean;
import com.zentaria.iportal.bean.WorkPlanResult;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns service responses into beans. Each parser takes the request string, passes it to initData,
 * and reads the reply's single wrapper object, whose key differs per call. Nothing here throws to
 * the caller: JSON errors are printed and whatever has been filled so far is returned.
 */
public class JsonAccount {

	/* 用户申请跑腿权限 */
	public CommonResult ApplyRunner(String deviceID, String userNO, String idCardN, String place, String phoneNum, String alipayNO, Bitmap img_front, Bitmap img_back, Bitmap img_people)
	{
		// Stays null when userNO is empty, when the reply is empty, or when anything in the try
		// block throws. Callers must check for null before reading IsOK.
		CommonResult cResult = null;
		try{		
			// Only userNO is checked. Empty or null values in the other fields are still sent.
			if (!TextUtils.isEmpty(userNO))
			{
				JSONObject jsonBase = new JSONObject();
				JSONObject rParam = new JSONObject();
				rParam.put("Sys", "2");
				rParam.put("UserID", "CDTFRAME");
				rParam.put("Pwd", "YOUR_SERVICE_PASSWORD");
				rParam.put("AppID", "1");
				rParam.put("DeviceID", deviceID);
				// The user number is sent encrypted twice: here in the "r" header and again as
				// item "00" in the "l" list.
				rParam.put("UserNO", AppUtil.getStrByAES(userNO));
				
				jsonBase.put("r", rParam);
				
				// Each field goes in as a {key, value} pair, and the keys are the only thing that
				// tells the entries apart. Keys ending in "P" carry a Base64 JPEG of a bitmap; the
				// others carry AES-encrypted text.
				JSONArray jsonArray = new JSONArray();
				JSONObject item00 = new JSONObject();
				item00.put("key", "00");
				item00.put("value", AppUtil.getStrByAES(userNO));
				jsonArray.put(item00);
				
				JSONObject item01 = new JSONObject();
				item01.put("key", "01");
				item01.put("value", AppUtil.getStrByAES(idCardN));
				jsonArray.put(item01);
				
				JSONObject item02 = new JSONObject();
				item02.put("key", "02");
				item02.put("value", AppUtil.getStrByAES(place));
				jsonArray.put(item02);
				
				JSONObject item03 = new JSONObject();
				item03.put("key", "03");
				item03.put("value", AppUtil.getStrByAES(phoneNum));
				jsonArray.put(item03);
				
				JSONObject item04 = new JSONObject();
				item04.put("key", "04");
				item04.put("value", AppUtil.getStrByAES(alipayNO));
				jsonArray.put(item04);
				
				JSONObject item05 = new JSONObject();
				item05.put("key", "05P");
				item05.put("value", AppUtil.enCodeBase64BitmapByJPEG(img_front));
				jsonArray.put(item05);
				
				JSONObject item06 = new JSONObject();
				item06.put("key", "06P");
				item06.put("value", AppUtil.enCodeBase64BitmapByJPEG(img_back));
				jsonArray.put(item06);
				
				JSONObject item07 = new JSONObject();
				item07.put("key", "07P");
				item07.put("value", AppUtil.enCodeBase64BitmapByJPEG(img_people));
				jsonArray.put(item07);
				
				jsonBase.put("l", jsonArray);	
				
				// This request has its own post method and URL constant instead of going through
				// initData.
				String json = new HttpClientUtil().applyRunnerPostRequest(new UrlUtil().APPLY_RUNNER, jsonBase.toString());	
				if (!TextUtils.isEmpty(json))
				{
		        	// The result is created before the reply is parsed. If "SetRunnerResult" or
		        	// one of its fields is missing, the catch below still returns this object with
		        	// fields unset.
		        	cResult = new CommonResult();
		        	JSONObject responseObject = new JSONObject(json);
		        	JSONObject jsonObject = responseObject.getJSONObject("SetRunnerResult");
		        	
		        	cResult.setIsOk(jsonObject.getString("IsOK"));
		        	cResult.setMsg(jsonObject.getString("Msg"));
				}
			}
		}
		catch(Exception e)
		{   
			e.printStackTrace();
		}
		return cResult;
	}

	/**
	 * Returns null only when initData gives null. A malformed reply still returns a CommonResult
	 * whose unread fields stay unset.
	 */
	public CommonResult getWebViewUrl(String builder)
	{
		String json = initData(builder);
		CommonResult result = null;
		if (json != null)
		{
			result = new CommonResult();
			try
			{
				JSONObject responseObject = new JSONObject(json);
				JSONObject jsonObject2 = responseObject.getJSONObject("GetWebMenuURLResult");
				result.setIsOk(jsonObject2.getString("IsOK"));
				result.setMsg(jsonObject2.getString("Msg"));
				// The menu URL is carried in nextAction. There is no separate URL field.
				result.setNextAction(jsonObject2.getString("URL"));
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return result;
	}
	public FactoryBaseInfo getFactoryInfo(String builder)
	{
		String json = initData(builder);
		FactoryBaseInfo cResult = null;
		if (json != null)
		{
			cResult = new FactoryBaseInfo();
			try
			{
				JSONObject jsonObject = new JSONObject(json);
				JSONObject jObject2 = jsonObject.getJSONObject("GetBaseInfoResult");
				cResult.setIsOk(jObject2.getString("IsOK"));
				cResult.setMsg(jObject2.getString("Msg"));
				cResult.setFactoryID(jObject2.getString("FactoryID"));
				cResult.setPersonalID(jObject2.getString("PersonalID"));
				cResult.setrPRID(jObject2.getString("RPRID"));
			} catch (JSONException e)
			{
				e.printStackTrace();
			}

		}
		return cResult;
	}

	/**
	 * Like the other list parsers, this sets the list only after the whole array is read. If an
	 * element is bad, the list stays unset while the header fields above are already filled.
	 */
	public RechargeBean getRechargeResult(String builder)
	{
		String json = initData(builder);
		RechargeBean result = null;
		if (json != null)
		{
			result = new RechargeBean();
			try
			{
				JSONObject responseObject = new JSONObject(json);
				JSONObject jsonObject = responseObject.getJSONObject("RechargePhoneBillResult");
				result.setIsOk(jsonObject.getString("IsOK"));
				result.setMsg(jsonObject.getString("Msg"));
				result.setFirstTitle(jsonObject.getString("FirstTitle"));
				result.setSecondTitle(jsonObject.getString("SecondTitle"));
				result.setRegion(jsonObject.getString("Region"));
				// An empty "Choice" array gives an empty list, not null.
				JSONArray array = jsonObject.getJSONArray("Choice");
				List<RechargeChoiceBean> list = new ArrayList<RechargeChoiceBean>();
				for(int i=0;i<array.length();i++)
				{
					JSONObject jObject = array.getJSONObject(i);
					RechargeChoiceBean bean = new RechargeChoiceBean();
					bean.setCost(jObject.getString("Cost"));
					bean.setPrice(jObject.getString("Price"));
					bean.setFavorable(jObject.getString("Favorable"));
					bean.setId(jObject.getString("ID"));
					list.add(bean);
				}
				result.setChoiceList(list);
			} 
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return result;
	}
	public RechargeChangeBean getChangeResult(String builder)
	{
		String json = initData(builder);
		RechargeChangeBean result = null;
		if (json != null)
		{
			result = new RechargeChangeBean();
			try
			{
				JSONObject jsonObject = new JSONObject(json);
				JSONObject object = jsonObject.getJSONObject("GetDDMExchangeListResult");
				result.setIsOk(object.getString("IsOK"));
				result.setMsg(object.getString("Msg"));
				result.setLinkTo(object.getString("LinkTo"));
				result.setTitle(object.getString("Title"));
				// A missing "List" key throws here, after the header fields are set, so a result
				// comes back without a list.
				JSONArray array = object.getJSONArray("List");
				List<RechargeChangeListBean> list= new ArrayList<RechargeChangeListBean>();
				for(int i=0;i<array.length();i++)
				{
					JSONObject jObject = array.getJSONObject(i);
					RechargeChangeListBean bean = new RechargeChangeListBean();
					bean.setConnectUrl(jObject.getString("ConnectUrl"));
					bean.setDdm(jObject.getString("DDM"));
					bean.setDdmId(jObject.getString("DDMID"));
					bean.setImg(jObject.getString("Img"));
					bean.setTitle(jObject.getString("Title"));
					list.add(bean);
				}
				result.setList(list);
			} catch (JSONException e)
			{
				e.printStackTrace();
			}

		}
		return result;
	}
	public RechargeSaleBean getSaleResult(String builder)
	{
		String json = initData(builder);
		RechargeSaleBean result = null;
		if (json != null)
		{
			result = new RechargeSaleBean();
			try
			{
				JSONObject jsonObject = new JSONObject(json);
				JSONObject object = jsonObject.getJSONObject("GetFoxSaleListResult");
				result.setIsOk(object.getString("IsOK"));
				result.setMsg(object.getString("Msg"));
				result.setImg(object.getString("Img"));
				result.setUrl(object.getString("Url"));
				JSONArray array = object.getJSONArray("List");
				List<RechargeSaleListBean> list = new ArrayList<RechargeSaleListBean>();
				for(int i=0;i<array.length();i++)
				{
					JSONObject jObject = array.getJSONObject(i);
					RechargeSaleListBean bean = new RechargeSaleListBean();
					bean.setConnectUrl(jObject.getString("ConnectUrl"));
					bean.setSaleId(jObject.getString("SaleID"));
					bean.setLinkUrl(jObject.getString("LinkUrl"));
					bean.setImg(jObject.getString("Img"));
					bean.setTitle(jObject.getString("Title"));
					list.add(bean);
				}
				result.setList(list);
			} catch (JSONException e)
			{
				e.printStackTrace();
			}

		}
		return result;
	}
	/**
	 * Several reply shapes share RechargeBean. Only the fields for this reply are filled, and the
	 * rest stay at their defaults.
	 */
	public RechargeBean getRechargeFlowResult(String builder)
	{
		String json = initData(builder);
		RechargeBean result = null;
		if (json != null)
		{
			result = new RechargeBean();
			try
			{
				JSONObject jsonObject = new JSONObject(json);
				JSONObject object = jsonObject.getJSONObject("RechargePhoneDataResult");
				result.setIsOk(object.getString("IsOK"));
				result.setMsg(object.getString("Msg"));
				result.setPhoneDesc(object.getString("PHONE_DESC"));
				JSONArray array = object.getJSONArray("DataItem");
				List<RechargeFlowBean> list = new ArrayList<RechargeFlowBean>();
				for(int i=0;i<array.length();i++)
				{
					JSONObject jObject = array.getJSONObject(i);
					RechargeFlowBean bean = new RechargeFlowBean();
					// "RUNOFF" is stored through setPrice. In the inner loop, "PRICE" goes to cost
					// and "RUNOFF_AREA" goes to region. Code reading these beans has to follow
					// this mapping, not the field names.
					bean.setPrice(jObject.getString("RUNOFF"));
					JSONArray array1 = jObject.getJSONArray("PriceList");
					List<PriceBean> tList = new ArrayList<PriceBean>();
					for(int n=0;n<array1.length();n++)
					{
						JSONObject j = array1.getJSONObject(n);
						PriceBean p = new PriceBean();
						p.setCost(j.getString("PRICE"));
						p.setFavorable(j.getString("Favorable"));
						p.setId(j.getString("ID"));
						p.setRuleDesc(j.getString("RULE_DESC"));
						p.setRegion(j.getString("RUNOFF_AREA"));
						tList.add(p);
					}
					bean.setPriceList(tList);
					list.add(bean);
				}
				result.setFlowList(list);
			} catch (JSONException e)
			{
				e.printStackTrace();
			}

		}
		return result;
	}
	/**
	 * Replies are grouped by month. Each "DateList" entry holds one month and its own "Histroy"
	 * array of records.
	 */
	public RechargeBean getRechargeRecordResult(String builder)
	{
		String json = initData(builder);
		RechargeBean result = null;
		if (json != null)
		{
			result = new RechargeBean();
			try
			{
				JSONObject jsonObject = new JSONObject(json);
				JSONObject object = jsonObject.getJSONObject("GetRechargePhoneListResult");
				result.setIsOk(object.getString("IsOK"));
				result.setMsg(object.getString("Msg"));
				JSONArray array = object.getJSONArray("DateList");
				List<RechargeRecordListBean> list = new ArrayList<RechargeRecordListBean>();
				for(int i=0;i<array.length();i++)
				{
					JSONObject jObject = array.getJSONObject(i);
					RechargeRecordListBean bean = new RechargeRecordListBean();
					// Keys are case-sensitive and must match the reply exactly, including
					// "Addmonth", "Histroy" and "Paycost".
					bean.setAddMonth(jObject.getString("Addmonth"));
					JSONArray array1 = jObject.getJSONArray("Histroy");
					List<RechargeRecordItemBean> tList = new ArrayList<RechargeRecordItemBean>();
					for(int a=0;a<array1.length();a++)
					{
						JSONObject jObject1 = array1.getJSONObject(a);
						RechargeRecordItemBean beana = new RechargeRecordItemBean();
						beana.setAddDay(jObject1.getString("AddDay"));
						beana.setAddWeeks(jObject1.getString("AddWeeks"));
						beana.setDesc(jObject1.getString("Desc"));
						beana.setImgUrl(jObject1.getString("ImgUrl"));
						beana.setPayCost(jObject1.getString("Paycost"));
						beana.setStatus(jObject1.getString("Status"));
						tList.add(beana);
					}
					bean.setRecordList(tList);
					list.add(bean);
				}
				result.setRecordList(list);
			} catch (JSONException e)
			{
				e.printStackTrace();
			}

		}
		return result;
	}
	
	public RechargeNoteInfoBean getRechargeNoteInfo(String builder)
	{
		String json = initData(builder);
		RechargeNoteInfoBean result = null;
		if (json != null)
		{
			result = new RechargeNoteInfoBean();
			try
			{
				JSONObject jsonObject = new JSONObject(json);
				JSONObject object = jsonObject.getJSONObject("GetDDMInfoResult");
				result.setIsOk(object.getString("IsOK"));
				result.setMsg(object.getString("Msg"));
				result.setDdm(object.getString("DDM"));
				result.setDdmLevel( object.getString("DDMLevel"));
				result.setNickName(object.getString("NickName"));
				result.setPhoto(object.getString("Photo"));
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return result;
		
	}
	
	/**
	 * Returns a RechargeNoteInfoBean, the same type as getRechargeNoteInfo. Here only isOk, msg
	 * and the month-grouped list are filled.
	 */
	public RechargeNoteInfoBean getRechargeNoteRight(String builder)
	{
		String json = initData(builder);
		RechargeNoteInfoBean result = null;
		if (json != null)
		{
			result = new RechargeNoteInfoBean();
			try
			{
				JSONObject jsonObject = new JSONObject(json);
				JSONObject object = jsonObject.getJSONObject("GetDDMExchangeHistoryResult");
				result.setIsOk(object.getString("IsOK"));
				result.setMsg(object.getString("Msg"));
				JSONArray array = object.getJSONArray("List");
				List<RechargeNoteRight> list = new ArrayList<RechargeNoteRight>();
				for(int i=0;i<array.length();i++)
				{
					JSONObject jObject = array.getJSONObject(i);
					RechargeNoteRight bean = new RechargeNoteRight();
					bean.setAddMonth(jObject.getString("Addmonth"));
					JSONArray array1 = jObject.getJSONArray("Histroy");
					List<RechargeNoteRightBean> tList = new ArrayList<RechargeNoteRightBean>();
					for(int a=0;a<array1.length();a++)
					{
						JSONObject jObject1 = array1.getJSONObject(a);
						RechargeNoteRightBean b = new RechargeNoteRightBean();
						b.setCode(jObject1.getString("Code"));
						b.setDdm(jObject1.getString("DDM"));
						b.setState(jObject1.getString("State"));
						b.setTime(jObject1.getString("Time"));
						b.setTitle(jObject1.getString("Title"));
						tList.add(b);
					}
					bean.setListRight(tList);
					list.add(bean);
				}
				result.setList(list);
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * This parser and getRechargePhoneOrderResult differ only in the wrapper key they read.
	 */
	public RechargeBean getRechargeFlowOrderResult(String builder)
	{
		String json = initData(builder);
		RechargeBean result = null;
		if (json != null)
		{
			result = new RechargeBean();
			try
			{
				JSONObject jsonObject = new JSONObject(json);
				JSONObject object = jsonObject.getJSONObject("InsertRechargePhoneDataResult");
				result.setIsOk(object.getString("IsOK"));
				result.setMsg(object.getString("Msg"));
				result.setOrderId(object.getString("OrderID"));
				result.setOrderDesc(object.getString("OrderDesc"));
				result.setOrderPrice(object.getString("Price"));
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return result;
	}
	
	public RechargeBean getRechargePhoneOrderResult(String builder)
	{
		String json = initData(builder);
		RechargeBean result = null;
		if (json != null)
		{
			result = new RechargeBean();
			try
			{
				JSONObject jsonObject = new JSONObject(json);
				JSONObject object = jsonObject.getJSONObject("InsertRechargePhoneBillResult");
				result.setIsOk(object.getString("IsOK"));
				result.setMsg(object.getString("Msg"));
				result.setOrderId(object.getString("OrderID"));
				result.setOrderDesc(object.getString("OrderDesc"));
				result.setOrderPrice(object.getString("Price"));
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Only IsOK and Msg are read. Any other fields in the reply are ignored.
	 */
	public RechargeBean getAlipayResult(String builder)
	{
		String json = initData(builder);
		RechargeBean result = null;
		if (json != null)
		{
			result = new RechargeBean();
			try
			{
				JSONObject jsonObject = new JSONObject(json);
				JSONObject object = jsonObject.getJSONObject("UpdateRechargePhoneOrderResult");
				result.setIsOk(object.getString("IsOK"));
				result.setMsg(object.getString("Msg"));
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return result;
	}

	public RechargeBean getFlowAlipayResult(String builder)
	{
		String json = initData(builder);
		RechargeBean result = null;
		if (json != null)
		{
			result = new RechargeBean();
			try
			{
				JSONObject jsonObject = new JSONObject(json);
				JSONObject object = jsonObject.getJSONObject("UpdateRechargeDataOrderResult");
				result.setIsOk(object.getString("IsOK"));
				result.setMsg(object.getString("Msg"));
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * Unlike the parsers above, the result is created only after the wrapper object is found. A
	 * missing "GetWorkPlan2Result" therefore returns null, but a later error still returns a
	 * partly filled result.
	 */
	public WorkPlanResult getWorkPlanResult(String builder)
	{
		String json = initData(builder);
		WorkPlanResult workPlanResult = null;
		if (json != null)
		{
			try
			{
				JSONObject jsonObject = new JSONObject(json);
				JSONObject object = jsonObject.getJSONObject("GetWorkPlan2Result");
				workPlanResult = new WorkPlanResult();
				workPlanResult.setIsOk(object.getString("IsOK"));
				workPlanResult.setMsg(object.getString("Msg"));
				workPlanResult.setCommittee(object.getString("Committee"));
				workPlanResult.setEmpName(object.getString("EmpName"));
				workPlanResult.setPostLevel(object.getString("PostLevel"));
				workPlanResult.setPostRank(object.getString("PostRank"));
				workPlanResult.setRemark(object.getString("Remark"));
				// Reads the summary array "PlanPostLevelSumList". The detail call reads
				// "PlanPostLevelList" instead, and both fill the same setter.
				JSONArray jsonArray = object.getJSONArray("PlanPostLevelSumList");
				List<PlanPostLevelList> planPostLevelLists = new ArrayList<PlanPostLevelList>();
				for (int i = 0; i < jsonArray.length(); i++)
				{
					JSONObject object2 = jsonArray.getJSONObject(i);
					PlanPostLevelList planPostLevelList = new PlanPostLevelList();
					planPostLevelList.setActualCourse(object2.getString("ActualCourse"));
					planPostLevelList.setPlanCourse(object2.getString("PlanCourse"));
					planPostLevelList.setPostLevel(object2.getString("PostLevel"));
					planPostLevelList.setCourseRate(object2.getString("CourseRate"));
					planPostLevelLists.add(planPostLevelList);
				}
				workPlanResult.setPlanPostLevelList(planPostLevelLists);
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return workPlanResult;

	}

	/**
	 * Three nested levels: post level, then course info, then course detail. One bad entry at any
	 * depth leaves planPostLevelList unset on the result.
	 */
	public WorkPlanResult getWorkPlanDetailResult(String builder)
	{
		String json = initData(builder);
		WorkPlanResult workPlanResult = null;
		if (json != null)
		{
			try
			{
				JSONObject jsonObject = new JSONObject(json);
				JSONObject object = jsonObject.getJSONObject("GetWorkPlanResult");
				workPlanResult = new WorkPlanResult();
				workPlanResult.setIsOk(object.getString("IsOK"));
				workPlanResult.setMsg(object.getString("Msg"));
				JSONArray jsonArray = object.getJSONArray("PlanPostLevelList");
				List<PlanPostLevelList> planPostLevelLists = new ArrayList<PlanPostLevelList>();
				for (int i = 0; i < jsonArray.length(); i++)
				{
					JSONObject object2 = jsonArray.getJSONObject(i);
					PlanPostLevelList planPostLevelList = new PlanPostLevelList();
					planPostLevelList.setPostLevel(object2.getString("PostLevel"));
					JSONArray array = object2.getJSONArray("CourseInfoList");
					List<CourseInfoList> courseInfoLists = new ArrayList<CourseInfoList>();
					for (int j = 0; j < array.length(); j++)
					{
						JSONObject object3 = array.getJSONObject(j);
						CourseInfoList courseInfoList = new CourseInfoList();
						courseInfoList.setClassType(object3.getString("ClassType"));
						// "CurCourseRate" is stored through setCurManCourseRate.
						courseInfoList.setCurManCourseRate(object3.getString("CurCourseRate"));
						courseInfoList.setPlanCourseRate(object3.getString("PlanCourseRate"));
						JSONArray array2 = object3.getJSONArray("CourseDetailList");
						List<CourseDetailList> courseDetailLists = new ArrayList<CourseDetailList>();
						for (int k = 0; k < array2.length(); k++)
						{
							JSONObject object4 = array2.getJSONObject(k);
							CourseDetailList courseDetailList = new CourseDetailList();
							courseDetailList.setCourseDate(object4.getString("CourseDate"));
							courseDetailList.setCourseName(object4.getString("CourseName"));
							courseDetailList.setResource(object4.getString("Resource"));
							courseDetailList.setStudyFlag(object4.getString("StudyFlag"));
							courseDetailList.setCourseHours(object4.getString("CourseHours"));
							courseDetailList.setCourseTeacher(object4.getString("CourseTeacher"));
							courseDetailList.setCourseIntro(object4.getString("CourseIntro"));
							courseDetailList.setScore(object4.getString("Score"));
							courseDetailLists.add(courseDetailList);
						}
						courseInfoList.setCourseDetailList(courseDetailLists);
						courseInfoLists.add(courseInfoList);
					}
					planPostLevelList.setCourseInfoList(courseInfoLists);
					planPostLevelLists.add(planPostLevelList);
				}
				workPlanResult.setPlanPostLevelList(planPostLevelLists);
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return workPlanResult;
	}

}
