package com.zentaria.iportal.utils;

import android.text.TextUtils;

import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.CreditQuery;
import com.zentaria.iportal.bean.CreditQueryList;
import com.zentaria.iportal.bean.CreditTargetList;
import com.zentaria.iportal.bean.CreditTtlTime;
import com.zentaria.iportal.bean.IWantRecommandPhoneAndRewards;
import com.zentaria.iportal.bean.IWantRecommandRewardsFactory;
import com.zentaria.iportal.bean.IWantRecommandRewardsType;
import com.zentaria.iportal.bean.InternalRecommandDetailOneStatusEntity;
import com.zentaria.iportal.bean.InternalRecommandDetailTwoStatusEntity;
import com.zentaria.iportal.bean.InternalRecommendDetailResult;
import com.zentaria.iportal.bean.InternalRecommendRecordsLineChart;
import com.zentaria.iportal.bean.LeaveApplicationTrace;
import com.zentaria.iportal.bean.LeaveApplicationTraceDetail;
import com.zentaria.iportal.bean.LeaveApplicationTraceNode;
import com.zentaria.iportal.bean.LeaveFormTrackingResult;
import com.zentaria.iportal.bean.LeaveSignLog;
import com.zentaria.iportal.bean.LineChartNode;
import com.zentaria.iportal.bean.NameAddressBookResult;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each method fetches a response through initData, parses it with org.json and copies the fields
 * into beans. getString and getJSONArray throw JSONException when a key is missing. That exception
 * is only printed, so the caller gets back an object filled up to the failing key rather than
 * null.
 */
public class JsonAccount {

	/**
	 * Posts parm to url_post and splits the List entries by Status into sent and waiting chart
	 * nodes. For example, statuses "1", "0", "2" give one sent node and two waiting nodes.
	 */
	public InternalRecommendRecordsLineChart getInternalRecommendLineChartRecruit(String parm) {
		InternalRecommendRecordsLineChart cResult = null;
		String sResult = initData(new UrlUtil().url_post, parm);
		if (sResult != null) {
			cResult = new InternalRecommendRecordsLineChart();
			try {
				JSONObject jObject2 = new JSONObject(sResult);
				cResult.setIsOk(jObject2.getString("IsOK"));
				cResult.setMsg(jObject2.getString("Msg"));
				cResult.setSendCash(jObject2.getString("SendCash"));
				cResult.setSumCash(jObject2.getString("SumCash"));
				cResult.setWaitCash(jObject2.getString("WaitCash"));
				JSONArray jsonArray = jObject2.getJSONArray("List");
				List<LineChartNode> list_sendNode = new ArrayList<LineChartNode>();
				List<LineChartNode> list_waitNode = new ArrayList<LineChartNode>();
				if (jsonArray != null && jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject3 = jsonArray.getJSONObject(i);
						// "1": 已返现，其余状态计入待返现；status 是字符串类型
						if (jsonObject3.getString("Status").equals("1")) {
							LineChartNode node = new LineChartNode();
							node.setCash(jsonObject3.getString("Cash"));
							node.setMouth(jsonObject3.getString("Month"));
							list_sendNode.add(node);
						} else {
							LineChartNode node = new LineChartNode();
							node.setCash(jsonObject3.getString("Cash"));
							node.setMouth(jsonObject3.getString("Month"));
							list_waitNode.add(node);
						}
					}
					// Neither list can be null here, so only the size test matters: an empty list
					// is handed on as null. For example, statuses "1", "1", "1" give three sent
					// nodes and a null wait list. Callers must test for null, not for size.
					if (list_sendNode == null || list_sendNode.size() <= 0) {
						list_sendNode = null;
					}
					if (list_waitNode == null || list_waitNode.size() <= 0) {
						list_waitNode = null;
					}
					cResult.setSendNode(list_sendNode);
					cResult.setWaitNode(list_waitNode);
				} else {
					cResult.setSendNode(null);
					cResult.setWaitNode(null);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			cResult = null;
		}
		return cResult;
	}

	/**
	 * The BaseCodeList array is parsed before the FactoryList array. If FactoryList is missing,
	 * the rewards are already set while the factories stay unset.
	 */
	public IWantRecommandPhoneAndRewards getPhoneAndRewards(String url) {
		IWantRecommandPhoneAndRewards cResult = null;
		String sResult = initData(url);
		if (sResult != null) {
			cResult = new IWantRecommandPhoneAndRewards();
			try {
				JSONObject jObject = new JSONObject(sResult);
				JSONObject jObject2 = jObject
						.getJSONObject("GetRewardTypeResult");
				cResult.setIsOk(jObject2.getString("IsOK"));
				cResult.setMsg(jObject2.getString("Msg"));
				cResult.setTelephone(jObject2.getString("Telephone"));
				JSONArray jsonArray = jObject2.getJSONArray("BaseCodeList");
				List<IWantRecommandRewardsType> list = new ArrayList<IWantRecommandRewardsType>();
				if (jsonArray != null && jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject3 = jsonArray.getJSONObject(i);
						IWantRecommandRewardsType node = new IWantRecommandRewardsType();
						node.setID(jsonObject3.getString("ID"));
						node.setName(jsonObject3.getString("Name"));
						node.setOrder(jsonObject3.getString("Order"));
						list.add(node);
					}
					if (list == null || list.size() <= 0) {
						list = null;
					}
					cResult.setRewards(list);
				} else {
					cResult.setRewards(null);
				}
				JSONArray jsonArrayFactory = jObject2.getJSONArray("FactoryList");
				List<IWantRecommandRewardsFactory> listFactory = new ArrayList<IWantRecommandRewardsFactory>();
				if (jsonArrayFactory != null && jsonArrayFactory.length() > 0) {
					for (int j = 0; j < jsonArrayFactory.length(); j++) {
						JSONObject jsonObject3 = jsonArrayFactory.getJSONObject(j);
						IWantRecommandRewardsFactory node = new IWantRecommandRewardsFactory();
						node.setID(jsonObject3.getString("ID"));
						// The factory name is read from the FactoryName key, not from Name as in
						// the reward types above.
						node.setName(jsonObject3.getString("FactoryName"));
						node.setOrder(jsonObject3.getString("Order"));
						listFactory.add(node);
					}
					if (listFactory == null || listFactory.size() <= 0) {
						listFactory = null;
					}
					cResult.setFactorys(listFactory);
				} else {
					cResult.setFactorys(null);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			cResult = null;
		}
		return cResult;
	}

	/**
	 * Null comes back both when initData returns null and when the top array is empty, but a
	 * JSONException returns the list built so far, which may be empty and is never null.
	 */
	public List<InternalRecommandDetailOneStatusEntity> getRecommendHistoryDetail(
			String url) {
		List<InternalRecommandDetailOneStatusEntity> cResult = new ArrayList<InternalRecommandDetailOneStatusEntity>();
		String sResult = initData(url);
		if (sResult != null) {
				try {
					JSONObject jObject = new JSONObject(sResult);
					JSONArray jsonArray_one = jObject
							.getJSONArray("GetEmpProcessTrackResult");
					if (jsonArray_one != null && jsonArray_one.length() > 0) {
						for (int j = 0; j < jsonArray_one.length(); j++) {
							JSONObject jObject2 = jsonArray_one.getJSONObject(j);
							InternalRecommandDetailOneStatusEntity onelist = new InternalRecommandDetailOneStatusEntity();
							onelist.setIsOk(jObject2.getString("IsOK"));
							onelist.setMsg(jObject2.getString("Msg"));
							onelist.setStatus(jObject2.getString("Status"));
							onelist.setName(jObject2.getString("Name"));
							onelist.setTelephone(jObject2.getString("Telephone"));
							onelist.setStatusID(jObject2.getString("StatusID"));
							JSONArray jsonArray = jObject2.getJSONArray("ProcessList");
							List<InternalRecommandDetailTwoStatusEntity> twolist = new ArrayList<InternalRecommandDetailTwoStatusEntity>();
							if (jsonArray != null && jsonArray.length() > 0) {
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jsonObject3 = jsonArray
											.getJSONObject(i);
									InternalRecommandDetailTwoStatusEntity node = new InternalRecommandDetailTwoStatusEntity();
									node.setProgressDate(jsonObject3.getString("Date"));
									node.setStatus(jsonObject3.getString("Status"));
									twolist.add(node);
								}
								onelist.setTwoList(twolist);
							} else {
								// An empty ProcessList is stored as null, not as an empty list, so
								// consumers must test for null.
								twolist = null;
								onelist.setTwoList(twolist);
							}
							cResult.add(onelist);
						}
					} else {
						cResult = null;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
		} else {
			cResult = null;
		}
		return cResult;

	}

	/**
	 * On a JSONException the result is still returned, not null, because it is created inside the
	 * try before parsing. It then holds whatever fields were set before the failure.
	 */
	public InternalRecommendDetailResult getRecommendHistoryRecruitDetail(
			String parm) {
		InternalRecommendDetailResult cResult = null;
		String sResult = initData(new UrlUtil().url_post, parm);
		if (sResult != null) {
				try {
					cResult = new InternalRecommendDetailResult();
					JSONObject jObject = new JSONObject(sResult);
					cResult.setIsOK(jObject.getString("IsOK"));
					cResult.setMsg(jObject.getString("Msg"));
					JSONArray jsonArray_one = jObject.getJSONArray("List");
					List<InternalRecommandDetailOneStatusEntity> oneList = new ArrayList<InternalRecommandDetailOneStatusEntity>();
					if (jsonArray_one != null && jsonArray_one.length() > 0) {
						for (int j = 0; j < jsonArray_one.length(); j++) {
							JSONObject jObject2 = jsonArray_one.getJSONObject(j);
							InternalRecommandDetailOneStatusEntity oneNode = new InternalRecommandDetailOneStatusEntity();
							oneNode.setStatus(jObject2.getString("Status"));
							oneNode.setName(jObject2.getString("Name"));
							// This response uses the keys MoblePhNo, StatusId and a nested List
							// with LogDate, not the Telephone, StatusID, ProcessList and Date keys
							// of getRecommendHistoryDetail. The spellings must match the server
							// exactly.
							oneNode.setTelephone(jObject2.getString("MoblePhNo"));
							oneNode.setStatusID(jObject2.getString("StatusId"));
							JSONArray jsonArray = jObject2.getJSONArray("List");
							List<InternalRecommandDetailTwoStatusEntity> twolist = new ArrayList<InternalRecommandDetailTwoStatusEntity>();
							if (jsonArray != null && jsonArray.length() > 0) {
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jsonObject3 = jsonArray
											.getJSONObject(i);
									InternalRecommandDetailTwoStatusEntity node = new InternalRecommandDetailTwoStatusEntity();
									node.setProgressDate(jsonObject3.getString("LogDate"));
									node.setStatus(jsonObject3.getString("Status"));
									twolist.add(node);
								}
								oneNode.setTwoList(twolist);
							} else {
								twolist = null;
								oneNode.setTwoList(twolist);
							}
							oneList.add(oneNode);
						}
					} else {
						// An empty outer array is stored as a null list, while the wrapper object
						// itself stays non-null.
						oneList = null;
					}
					cResult.setmOnelist(oneList);
				} catch (JSONException e) {
					e.printStackTrace();
				}
		} else {
			cResult = null;
		}
		return cResult;
	}

	/**
	 *
	 * @param url
	 * @return
	 * @description 名址簿
	 */
	public List<NameAddressBookResult> getAddressBookResult(String url) {
		// The list is created before parsing, so an empty contact array yields an empty list, not
		// null. Null is returned only when initData returns null. Every entry carries its own IsOK
		// and Msg instead of one shared status.
		List<NameAddressBookResult> nlist = null;
		String sResult = initData(url);
		if (sResult != null) {
			try {
				nlist = new ArrayList<NameAddressBookResult>();
				JSONObject jObject = new JSONObject(sResult);
				JSONArray jsonArray = jObject
						.getJSONArray("GetEmpContactInfoResult");
				if (jsonArray.length() != 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						NameAddressBookResult m = new NameAddressBookResult();
						JSONObject jsonObject3 = jsonArray.getJSONObject(i);
						m.setBumen(jsonObject3.getString("DeptName"));
						m.setIsOk(jsonObject3.getString("IsOK"));
						m.setMsg(jsonObject3.getString("Msg"));
						m.setOffice_number(jsonObject3.getString("OfficeTEL"));
						m.setPhone_number(jsonObject3.getString("MobileTEL"));
						m.setShort_number(jsonObject3.getString("ShortTEL"));
						m.setEmail(jsonObject3.getString("GroupEmail"));
						m.setQq(jsonObject3.getString("QQ"));
						m.setWeixin(jsonObject3.getString("WeiXin"));
						m.setUrgent_man(jsonObject3.getString("UrgentMan"));
						m.setUrgent_number(jsonObject3.getString("UrgentTel"));
						nlist.add(m);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return nlist;
	}

	/**
	 *
	 * @param url
	 * @return
	 * @description 离职申请单追踪
	 */
	public LeaveApplicationTrace getLeaveApplicationTraceInfo(String url) {
		LeaveApplicationTrace cResult = null;
		String sResult = initData(url);
		if (sResult != null) {
			cResult = new LeaveApplicationTrace();
			try {
				JSONObject jObject1 = new JSONObject(sResult);
				JSONObject jObject2 = jObject1
						.getJSONObject("DimissionFormTrackingResult");
				cResult.setIsOk(jObject2.getString("IsOK"));
				cResult.setMsg(jObject2.getString("Msg"));
				// The sign log and detail arrays are read only when IsOK is exactly the string
				// "1". Any other value leaves node and lDetail unset, with only IsOK and Msg
				// filled.
				if (jObject2.getString("IsOK").equals("1")) {
					JSONArray jsonArray1 = jObject2
							.getJSONArray("DimissionSignLog");
					List<LeaveApplicationTraceNode> list1 = new ArrayList<LeaveApplicationTraceNode>();
					if (jsonArray1 != null && jsonArray1.length() > 0) {
						for (int i = 0; i < jsonArray1.length(); i++) {
							JSONObject jsonObject3 = jsonArray1
									.getJSONObject(i);
							LeaveApplicationTraceNode node = new LeaveApplicationTraceNode();
							node.setOPT_TIME(jsonObject3.getString("OPT_TIME"));
							node.setROUTE_DESC(jsonObject3
									.getString("ROUTE_DESC"));
							node.setROUTE_FLAG(jsonObject3
									.getString("ROUTE_FLAG"));
							node.setFORM_CODE(jsonObject3
									.getString("FORM_CODE"));
							node.setFORM_STATUS(jsonObject3
									.getString("FORM_STATUS"));
							list1.add(node);
						}
						cResult.setNode(list1);
					} else {
						cResult.setNode(null);
					}
					JSONArray jsonArray2 = jObject2
							.getJSONArray("DimissionInfo");
					List<LeaveApplicationTraceDetail> list2 = new ArrayList<LeaveApplicationTraceDetail>();
					if (jsonArray2 != null && jsonArray2.length() > 0) {
						for (int i = 0; i < jsonArray2.length(); i++) {
							JSONObject jsonObject4 = jsonArray2
									.getJSONObject(i);
							LeaveApplicationTraceDetail detail = new LeaveApplicationTraceDetail();
							detail.setDIMISSION_EXPLAIN(jsonObject4
									.getString("DIMISSION_EXPLAIN"));
							// The DIMISSION_REASON key fills the first reason field, while the
							// second and third reasons come from keys carrying a suffix.
							detail.setDIMISSION_REASON1(jsonObject4
									.getString("DIMISSION_REASON"));
							detail.setDIMISSION_REASON2(jsonObject4
									.getString("DIMISSION_REASON2"));
							detail.setDIMISSION_REASON3(jsonObject4
									.getString("DIMISSION_REASON3"));
							detail.setDIMISSION_SUGGEST(jsonObject4
									.getString("DIMISSION_SUGGEST"));
							detail.setDIMISSION_TYPE(jsonObject4
									.getString("DIMISSION_TYPE"));
							// The name comes from EMP_NAME even though the setter is named for a
							// user name.
							detail.setUSER_NAME(jsonObject4
									.getString("EMP_NAME"));
							detail.setIS_CITY(jsonObject4.getString("IS_CITY"));
							detail.setMOBILE_TEL(jsonObject4.getString("MOBILE_TEL"));
							detail.setSINCE_WAY(jsonObject4.getString("SINCE_WAY"));
							detail.setTAKE_WORK(jsonObject4.getString("TAKE_WORK"));
							detail.setINSURANCE_CHANGE_INFO(jsonObject4.getString("INSURANCE_CHANGE_INFO"));
							detail.setLAST_WORK_DATE(jsonObject4.getString("LAST_WORK_DATE"));
							list2.add(detail);
						}
						cResult.setlDetail(list2);
					} else {
						cResult.setlDetail(null);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			cResult = null;
		}
		return cResult;
	}

	public LeaveFormTrackingResult getMODaysOffTrack(String url) {
		LeaveFormTrackingResult lResult = null;
		String sResult = initData(url);
		L.d(getClass(), "请假追踪： " + url);
		// TextUtils.isEmpty also treats an empty string as no response. Most other methods here
		// check only for null, so an empty string reaches the JSON parser and throws.
		if (!TextUtils.isEmpty(sResult)) {
			try {
				lResult = new LeaveFormTrackingResult();
				JSONObject jObject = new JSONObject(sResult);
				JSONObject jObject2 = jObject
						.getJSONObject("LeaveFormTrackingResult");
				lResult.setIsOk(jObject2.getString("IsOK"));
				lResult.setMsg(jObject2.getString("Msg"));
				lResult.setFormCode(jObject2.getString("FormCode"));
				lResult.setFormStatus(jObject2.getString("FormStatus"));
				lResult.setLeaveType(jObject2.getString("LeaveType"));
				lResult.setStartTime(jObject2.getString("StartTime"));
				lResult.setEndTime(jObject2.getString("EndTime"));
				lResult.setLeaveHours(jObject2.getString("LeaveHours"));
				lResult.setDeputyName(jObject2.getString("DeputyName"));
				lResult.setLeaveReason(jObject2.getString("LeaveReason"));
				JSONArray jsonArray = jObject2.getJSONArray("LeaveSignLog");
				List<LeaveSignLog> list = new ArrayList<LeaveSignLog>();
				if (jsonArray.length() != 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						LeaveSignLog s = new LeaveSignLog();
						JSONObject jsonObject3 = jsonArray.getJSONObject(i);
						s.setRouteDesc(jsonObject3.getString("ROUTE_DESC"));
						s.setOptTime(jsonObject3.getString("OPT_TIME"));
						s.setRouteFlag(jsonObject3.getString("ROUTE_FLAG"));
						list.add(s);
					}
				}
				// The sign log list is always set once this line is reached, and it is empty
				// rather than null when the array has no entries.
				lResult.setLeaveSignLogList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return lResult;
	}

	/**
	 * Null only when the response is null or empty. A parse failure returns a CommonResult that
	 * may lack IsOK and Msg.
	 */
	public CommonResult getMODaysOffTrackResult(String url) {
		CommonResult result = null;
		String sResult = initData(url);
		if (!TextUtils.isEmpty(sResult)) {
			try {
				result = new CommonResult();
				JSONObject jObject = new JSONObject(sResult);
				JSONObject jObject2 = jObject
						.getJSONObject("OptLeaveFormResult");
				result.setIsOk(jObject2.getString("IsOK"));
				result.setMsg(jObject2.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * The result object exists before parsing starts. A malformed response therefore returns a
	 * non-null CommonResult whose IsOK and Msg may be unset.
	 */
	public CommonResult getSubmitExperienceResult(String url) {
		CommonResult cResult = null;
		String sResult = initData(url);
		if (sResult != null) {
			cResult = new CommonResult();
			try {
				JSONObject jObject = new JSONObject(sResult);
				JSONObject jObject2 = jObject
						.getJSONObject("SubmitExperienceResult");
				cResult.setIsOk(jObject2.getString("IsOK"));
				cResult.setMsg(jObject2.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return cResult;
	}
	
	/**
	 * Same shape as above, with the status under SubmitCheckInResult.
	 */
	public CommonResult getSubmitCheckInResult(String url) {
		CommonResult cResult = null;
		String sResult = initData(url);
		if (sResult != null) {
			cResult = new CommonResult();
			try {
				JSONObject jObject = new JSONObject(sResult);
				JSONObject jObject2 = jObject.getJSONObject("SubmitCheckInResult");
				cResult.setIsOk(jObject2.getString("IsOK"));
				cResult.setMsg(jObject2.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return cResult;
	}
	/**
	 * Same shape as above, with the status under PostCheckInResult.
	 */
	public CommonResult getSubmitCheckInResultFromSocial(String url) {
		CommonResult cResult = null;
		String sResult = initData(url);
		if (sResult != null) {
			cResult = new CommonResult();
			try {
				JSONObject jObject = new JSONObject(sResult);
				JSONObject jObject2 = jObject.getJSONObject("PostCheckInResult");
				cResult.setIsOk(jObject2.getString("IsOK"));
				cResult.setMsg(jObject2.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return cResult;
	}

	/**
	 * All three arrays are read before any list is filled. If any one of the keys is missing, no
	 * list is set at all. Once the arrays are read, each list is always set, and it stays empty,
	 * not null, when its array has no entries.
	 */
	public CreditQuery getCreditQuery(String url) {
		CreditQuery cResult = null;
		String sResult = initData(url);
		if (sResult != null) {
			cResult = new CreditQuery();
			try {
				JSONObject jObject = new JSONObject(sResult);
				JSONObject jObject2 = jObject
						.getJSONObject("GetCreditInfoResult");
				cResult.setIsOk(jObject2.getString("IsOK"));
				cResult.setMsg(jObject2.getString("Msg"));
				
				List<CreditQueryList> list = new ArrayList<CreditQueryList>();
				List<CreditTargetList> list1 = new ArrayList<CreditTargetList>();
				List<CreditTtlTime> list2 = new ArrayList<CreditTtlTime>();
				
				JSONArray jsonArray = jObject2.getJSONArray("CreditDetail");// 学分达成情况
				JSONArray jsonArray1 = jObject2.getJSONArray("CreditTarget");// 学分达成统计
				JSONArray jsonArray2 = jObject2.getJSONArray("CreditTTL");// 学分达成情况按年度

				if (jsonArray2.length() != 0) {
					for (int i = 0; i < jsonArray2.length(); i++) {
						CreditTtlTime ctt= new CreditTtlTime();
						JSONObject jObject5 = jsonArray2.getJSONObject(i);
						ctt.setTtlScore(jObject5.getString("TTL_SCORE"));
						ctt.setYearDefine(jObject5.getString("YEAR_DEFINE"));
						list2.add(ctt);
					}
				}
				cResult.setCtt(list2);
				
				if (jsonArray.length() != 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						CreditQueryList cq= new CreditQueryList();
						JSONObject jsonObject3 = jsonArray.getJSONObject(i);
						cq.setCreditClass(jsonObject3.getString("STUDY_CLASS"));
						cq.setCreditType(jsonObject3.getString("CLASS_TYPE"));
						cq.setCreditCount(jsonObject3.getString("CREDIT_SCORE"));
						cq.setCreditTime(jsonObject3.getString("STUDY_DATE"));
						cq.setCreditYesOrNo(jsonObject3.getString("IS_TEACHER"));
						list.add(cq);
					}
				}
				cResult.setList(list);
				
				if (jsonArray1.length() != 0) {
					for (int i = 0; i < jsonArray1.length(); i++) {
						CreditTargetList ct = new CreditTargetList();
						JSONObject jsonObject4 = jsonArray1.getJSONObject(i);
						ct.setClassType(jsonObject4.getString("CLASS_TYPE"));
						ct.setPlanScore(jsonObject4.getString("PLAN_SCORE"));
						ct.setActualScore(jsonObject4.getString("ACTUAL_SCORE"));
						ct.setIsTtl(jsonObject4.getString("IS_TTL"));
						// These keys are lowercase or mixed case, unlike the rest of the object.
						// JSON keys are case sensitive, so they must stay exactly as written.
						ct.setMinScore(jsonObject4.getString("min_score"));
						ct.setAchieveRate(jsonObject4.getString("Achieve_rate"));
						list1.add(ct);
					}
				}
				cResult.setList1(list1);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return cResult;
	}

}
