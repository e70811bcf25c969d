package com.zentaria.iportal.utils;

import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.InternalRecommendHistoryInfo;
import com.zentaria.iportal.bean.MyInfos;
import com.zentaria.iportal.bean.PriceBean;
import com.zentaria.iportal.bean.RechargeBean;
import com.zentaria.iportal.bean.RechargeFlowBean;
import com.zentaria.iportal.bean.RechargeNoteInfoBean;
import com.zentaria.iportal.bean.SimpleKeyValue;
import com.zentaria.iportal.bean.UserBaseInfoResult;
import com.zentaria.iportal.bean.VoteInfo;
import com.zentaria.iportal.bean.VoteItemDetailInfo;
import com.zentaria.iportal.food.bean.DepositItem;
import com.zentaria.iportal.food.bean.DepositResult;
import com.zentaria.iportal.heart.bean.HeartBean;
import com.zentaria.iportal.heart.bean.HeartPolicyItem;
import com.zentaria.iportal.life.bean.ShoeBoxMenu;
import com.zentaria.iportal.life.bean.ShoeBoxMenuResult;
import com.zentaria.iportal.life.bean.ShoeCaseManagerQuery;
import com.zentaria.iportal.life.bean.ShoeCaseRepairQueryInfo;
import com.zentaria.iportal.life.bean.ShoeCaseRepairQueryResult;
import com.zentaria.iportal.microclass.bean.MicroClassMyVacateCourse;
import com.zentaria.iportal.microclass.bean.MicroClassMyVacateList;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析服务器返回结果
 */

public class ResponseParser {
	//充值参数
	/***
	 * 解析获取话费充值套餐列表
	 * @param rawResponse
	 * @return
	 */
	public RechargeBean parseRechargeFlows(String rawResponse) {
		RechargeBean RechargeFlowBean = null;
		String mResponse = requestRaw(rawResponse);
		if (mResponse != null) {
			// The bean exists before parsing starts. A JSONException leaves IsOk, Msg and
			// PhoneDesc set up to the failing key, and the flow list is never set because
			// setFlowList runs only after both loops finish.
			RechargeFlowBean = new RechargeBean();
			try {
				JSONObject ObjResponse = new JSONObject(mResponse);
				JSONObject mResult = ObjResponse.getJSONObject("RechargePhoneDataResult");

				RechargeFlowBean.setIsOk(mResult.getString("IsOK"));
				RechargeFlowBean.setMsg(mResult.getString("Msg"));
				RechargeFlowBean.setPhoneDesc(mResult.getString("PHONE_DESC"));
				JSONArray mDataItem = mResult.getJSONArray("DataItem");

				List<RechargeFlowBean> flows = new ArrayList<RechargeFlowBean>();
				// Flows keep the order of DataItem. An empty DataItem or PriceList gives an empty
				// list, not null.
				for (int i = 0; i < mDataItem.length(); i++) {
					JSONObject mFlow = mDataItem.getJSONObject(i);
					RechargeFlowBean flow = new RechargeFlowBean();
					flow.setPrice(mFlow.getString("RUNOFF"));
					JSONArray mPriceList = mFlow.getJSONArray("PriceList");
					List<PriceBean> priceList = new ArrayList<PriceBean>();
					for (int j = 0; j < mPriceList.length(); j++) {
						PriceBean price = new PriceBean();
						JSONObject mPriceitem = mPriceList.getJSONObject(j);
						price.setCost(mPriceitem.getString("PRICE"));
						price.setFavorable(mPriceitem.getString("Favorable"));
						price.setId(mPriceitem.getString("ID"));
						price.setRuleDesc(mPriceitem.getString("RULE_DESC"));
						price.setRegion(mPriceitem.getString("RUNOFF_AREA"));

						priceList.add(price);
					}
					flow.setPriceList(priceList);
					flows.add(flow);
				}
				RechargeFlowBean.setFlowList(flows);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return RechargeFlowBean;
	}
	
	/***
	 * 解析获取话费充值套餐列表
	 * @param rawResponse(套餐带OrderType、PackageId参数)
	 * @return
	 */
	public RechargeBean parseRechargeFlowsWithOrder(String rawResponse) {
		RechargeBean RechargeFlowBean = null;
		String mResponse = requestRaw(rawResponse);
		if (mResponse != null) {
			// This follows the same partial-result rule as parseRechargeFlows. The bean is
			// non-null whenever requestRaw returned non-null.
			RechargeFlowBean = new RechargeBean();
			try {
				JSONObject ObjResponse = new JSONObject(mResponse);
				JSONObject mResult = ObjResponse.getJSONObject("RechargePhoneDataResult");

				RechargeFlowBean.setIsOk(mResult.getString("IsOK"));
				RechargeFlowBean.setMsg(mResult.getString("Msg"));
				RechargeFlowBean.setPhoneDesc(mResult.getString("PHONE_DESC"));
				JSONArray mDataItem = mResult.getJSONArray("DataItem");

				List<RechargeFlowBean> flows = new ArrayList<RechargeFlowBean>();
				for (int i = 0; i < mDataItem.length(); i++) {
					JSONObject mFlow = mDataItem.getJSONObject(i);
					RechargeFlowBean flow = new RechargeFlowBean();
					flow.setPrice(mFlow.getString("RUNOFF"));
					JSONArray mPriceList = mFlow.getJSONArray("PriceList");
					List<PriceBean> priceList = new ArrayList<PriceBean>();
					for (int j = 0; j < mPriceList.length(); j++) {
						PriceBean price = new PriceBean();
						JSONObject mPriceitem = mPriceList.getJSONObject(j);
						price.setCost(mPriceitem.getString("PRICE"));
						price.setFavorable(mPriceitem.getString("Favorable"));
						price.setId(mPriceitem.getString("ID"));
						price.setRuleDesc(mPriceitem.getString("RULE_DESC"));
						price.setRegion(mPriceitem.getString("RUNOFF_AREA"));
						// Every price item must also carry OrderType and PackageId. One item
						// without them aborts the whole flow list, while the header fields stay
						// set.
						price.setOrderType(mPriceitem.getString("OrderType"));
						price.setPackageId(mPriceitem.getString("PackageId"));

						priceList.add(price);
					}
					flow.setPriceList(priceList);
					flows.add(flow);
				}
				RechargeFlowBean.setFlowList(flows);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return RechargeFlowBean;
	}
	
	/***
	 * 解析更新订单号
	 * @param rawResponse
	 * @return
	 */
	public RechargeBean parseRechargeOrderUpdate(String rawResponse) {
		RechargeBean RechargeBean = null;
		String mResponse = requestRaw(rawResponse);
		if (mResponse != null) {
			// Only IsOK and Msg are read. A response missing UpdateRechargePhoneOrderResult
			// returns an empty bean, not null.
			RechargeBean = new RechargeBean();
			JSONObject ObjResponse = null;
			try {
				ObjResponse = new JSONObject(mResponse);
				JSONObject mResult = ObjResponse.getJSONObject("UpdateRechargePhoneOrderResult");

				RechargeBean.setIsOk(mResult.getString("IsOK"));
				RechargeBean.setMsg(mResult.getString("Msg"));

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return RechargeBean;
	}
	/***
	 * 解析支付信息提交结果
	 * @param rawResponse
	 * @return
	 */

	public RechargeBean parsePayInfoResult(String rawResponse) {
		RechargeBean RechargeBean = null;
		String mResponse = requestRaw(rawResponse);
		if (mResponse != null) {
			RechargeBean = new RechargeBean();
			JSONObject ObjResponse = null;
			try {
				ObjResponse = new JSONObject(mResponse);
				JSONObject mResult = ObjResponse.getJSONObject("InsertPayInfoResult");

				RechargeBean.setIsOk(mResult.getString("IsOK"));
				RechargeBean.setMsg(mResult.getString("Msg"));
				// NextAction is stored as the bean's url. If it is missing, IsOk and Msg are
				// already set and url stays unset.
				RechargeBean.setUrl(mResult.getString("NextAction"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return RechargeBean;
	}
	//宿舍柜参数	
	public ShoeBoxMenuResult parseDormMenuList(String rawResponse) {
		ShoeBoxMenuResult menuResult = null;
		String mResponse = requestRaw(rawResponse);
		if (mResponse != null) {
			// This is filled in a separate object and published only after every list parses. Any
			// JSONException, including one on a single menu entry, makes the method return null
			// rather than a partial result.
			ShoeBoxMenuResult mMenuResult = new ShoeBoxMenuResult();
			JSONObject ObjResponse = null;
			try {
				ObjResponse = new JSONObject(mResponse);
				JSONObject mItem = ObjResponse.getJSONObject("GetDormMenuListResult");
				mMenuResult.setIsOk(mItem.getString("IsOK"));
				mMenuResult.setMsg(mItem.getString("Msg"));
				List<ShoeBoxMenu> menuList = new ArrayList<ShoeBoxMenu>();

				JSONArray mMenuList = mItem.getJSONArray("DormMenuListDetail");
				for (int j = 0; j < mMenuList.length(); j++) {
					ShoeBoxMenu menu = new ShoeBoxMenu();
					JSONObject itemmenu = mMenuList.getJSONObject(j);
					menu.setMenu_icon(itemmenu.getString("MENU_ICON"));
					menu.setMenu_name(itemmenu.getString("MENU_NAME"));
					menu.setMenu_type(itemmenu.getString("MENU_TYPE"));
					menu.setAndroid_class(itemmenu.getString("ANDROID_CLASS"));
					menu.setWeb_url(itemmenu.getString("BLOCK_URL"));
					menuList.add(menu);
				}
				mMenuResult.setBoxMenuList(menuList);
				// 解析完整时才返回结果
				menuResult = mMenuResult;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return menuResult;
	}
	
	/***
	 * 鞋柜管理员查询-厂区、维修状态及维修类型
	 * @param rawResponse
	 * @return
	 */
	public ShoeCaseManagerQuery parseShoeBoxAdminQuery(String rawResponse) {
		ShoeCaseManagerQuery mShoeCaseManagerQuery = null;
		String mResponse = requestRaw(rawResponse);
		if (mResponse != null) {
			// The three lists are parsed in order into a separate object, which is published only
			// after all succeed. A missing key in any list returns null.
			ShoeCaseManagerQuery mQuery = new ShoeCaseManagerQuery();
			JSONObject ObjResponse = null;
			try {
				ObjResponse = new JSONObject(mResponse);
				JSONObject mItem = ObjResponse.getJSONObject("QueryAdminShoeBoxInfoResult");
				mQuery.setIsOk(mItem.getString("IsOK"));
				mQuery.setMsg(mItem.getString("Msg"));

				List<SimpleKeyValue> mFactoryList = new ArrayList<SimpleKeyValue>();
				JSONArray mFactoryItem = mItem.getJSONArray("FactoryList");
				for (int i = 0; i < mFactoryItem.length(); i++) {
					JSONObject mFactory = mFactoryItem.getJSONObject(i);
					SimpleKeyValue mSimpleKeyValue = new SimpleKeyValue();
					mSimpleKeyValue.setKey(mFactory.getString("FactoryID"));
					mSimpleKeyValue.setValue(mFactory.getString("FactoryName"));
					mFactoryList.add(mSimpleKeyValue);
				}
				mQuery.setFactoryList(mFactoryList);

				List<SimpleKeyValue> mRepairStateList = new ArrayList<SimpleKeyValue>();
				JSONArray mRepairStateItem = mItem.getJSONArray("RepairsStateList");
				for (int i = 0; i < mRepairStateItem.length(); i++) {
					JSONObject mRepairState = mRepairStateItem.getJSONObject(i);
					SimpleKeyValue mSimpleKeyValue = new SimpleKeyValue();
					mSimpleKeyValue.setKey(mRepairState.getString("REPAIR_STATUS"));
					mSimpleKeyValue.setValue(mRepairState.getString("REPAIR_STATUS_DESC"));
					mRepairStateList.add(mSimpleKeyValue);
				}
				mQuery.setRepairStateList(mRepairStateList);

				List<SimpleKeyValue> mRepairTypeList = new ArrayList<SimpleKeyValue>();
				JSONArray mRepairTypeItem = mItem.getJSONArray("RepairsTypeList");
				for (int i = 0; i < mRepairTypeItem.length(); i++) {
					JSONObject mRepairType = mRepairTypeItem.getJSONObject(i);
					SimpleKeyValue mSimpleKeyValue = new SimpleKeyValue();
					mSimpleKeyValue.setKey(mRepairType.getString("RepairsTypeID"));
					mSimpleKeyValue.setValue(mRepairType.getString("RepairsTypeName"));
					mRepairTypeList.add(mSimpleKeyValue);
				}
				mQuery.setRepairTypeList(mRepairTypeList);
				// 解析完整时才返回结果
				mShoeCaseManagerQuery = mQuery;
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return mShoeCaseManagerQuery;
	}

	/***
	 * 获取鞋柜维修记录列表
	 * @param rawResponse
	 * @return
	 */
	public ShoeCaseRepairQueryResult parseShoeBoxRepairList(String rawResponse) {
		ShoeCaseRepairQueryResult mShoeCaseRepairQueryResult = null;
		String mResponse = requestRaw(rawResponse);
		if (mResponse != null) {
			// Any missing key in any record returns null. The result is never a partial list.
			ShoeCaseRepairQueryResult mQueryResult = new ShoeCaseRepairQueryResult();
			JSONObject ObjResponse = null;
			try {
				ObjResponse = new JSONObject(mResponse);
				JSONObject mItem = ObjResponse.getJSONObject("GetShoeBoxInfoResult");
				mQueryResult.setIsOk(mItem.getString("IsOK"));
				mQueryResult.setMsg(mItem.getString("Msg"));

				JSONArray mShoeRepairItem = mItem.getJSONArray("ShoeBoxList");
				List<ShoeCaseRepairQueryInfo> repairList = new ArrayList<ShoeCaseRepairQueryInfo>();
				for (int i = 0; i < mShoeRepairItem.length(); i++) {
					JSONObject mShoeRepair = mShoeRepairItem.getJSONObject(i);
					ShoeCaseRepairQueryInfo repairInfo = new ShoeCaseRepairQueryInfo();
					repairInfo.setEmp_no(mShoeRepair.getString("strEmp_No"));
					repairInfo.setEmp_name(mShoeRepair.getString("strEmp_Name"));
					repairInfo.setShoecase_no(mShoeRepair.getString("strOld_ShoeBox"));
					repairInfo.setRepair_type(mShoeRepair.getString("strRepairsType"));
					repairInfo.setRepair_date(mShoeRepair.getString("strRepairsDate"));
					repairInfo.setRepair_ways(mShoeRepair.getString("strRepairsWay"));
					repairInfo.setRepair_result(mShoeRepair.getString("strRepairsResult"));
					repairInfo.setConfirm_result(mShoeRepair.getString("strConfirmResult"));
					repairInfo.setRemark(mShoeRepair.getString("strRemark"));
					repairList.add(repairInfo);
				}
				mQueryResult.setQueryList(repairList);
				// 解析完整时才返回结果
				mShoeCaseRepairQueryResult = mQueryResult;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return mShoeCaseRepairQueryResult;
	}
	
	//心得政策列表
	public HeartBean parseHeartPolicyList(String rawResponse) {
		HeartBean mHeartPolicyList =null;
		String mResponse = requestRaw(rawResponse);
		if (mResponse != null) 
		{
			// The bean is created before parsing, so a failure inside the loop returns IsOk and
			// Msg without a policy list. setList runs only after every item has parsed.
			mHeartPolicyList=new HeartBean();
			JSONObject ObjResponse = null;

			try {
				ObjResponse = new JSONObject(mResponse);
				JSONObject mItem = ObjResponse.getJSONObject("GetHTHListResult");
				mHeartPolicyList.setIsOk(mItem.getString("IsOK"));
				mHeartPolicyList.setMsg(mItem.getString("Msg"));
				
				JSONArray mPolicyList=mItem.getJSONArray("PolicyList");
				
				List<HeartPolicyItem> list=new ArrayList<HeartPolicyItem>();
				for(int i=0;i<mPolicyList.length();i++)
				{
					JSONObject mPolicyItem=mPolicyList.getJSONObject(i);
					
					HeartPolicyItem mList =new  HeartPolicyItem();
					mList.setDeptName(mPolicyItem.getString("DeptName"));//部门
					mList.setId(mPolicyItem.getString("ID"));//政策ID
					mList.setLinkTo(mPolicyItem.getString("LinkTo"));//心得详情链接
					mList.setIsPraise(mPolicyItem.getString("IsPraise"));//是否点赞
					mList.setPolicyTitle(mPolicyItem.getString("PolicyTitle"));//政策标题
					mList.setPraiseTimes(mPolicyItem.getString("PraiseTimes"));//点赞数
					mList.setTipPicUrl(mPolicyItem.getString("TipPicUrl"));//政策标题图
					mList.setViewTimes(mPolicyItem.getString("ViewTimes"));//浏览数
					
					list.add(mList);
				}
				
				// This is reached only if every policy item had all eight keys. An empty
				// PolicyList sets an empty list.
				mHeartPolicyList.setList(list);
				
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return mHeartPolicyList;
	}

	/***
	 * 解析个人基本信息
	 * @param rawResponse
	 * @return
	 */
	public UserBaseInfoResult parseUserBaseInfo(String rawResponse) {
		UserBaseInfoResult mUserBaseInfo = null;
		String mResponse = requestRaw(rawResponse);
		// Unlike the other parsers, an empty response returns null here. Elsewhere an empty string
		// reaches new JSONObject, which throws, and an empty bean is returned.
		if (mResponse != null && mResponse.length() > 0) {
			mUserBaseInfo = new UserBaseInfoResult();
			JSONObject ObjResponse = null;
			try {
				ObjResponse = new JSONObject(mResponse);
				JSONObject mItem = ObjResponse.getJSONObject("GetPersonalInformationResult");
				mUserBaseInfo.setIsOK(mItem.getString("IsOK"));
				mUserBaseInfo.setMsg(mItem.getString("Msg"));
				mUserBaseInfo.setEmpNo(mItem.getString("UserNO"));
				mUserBaseInfo.setMobileTEL(mItem.getString("Tel"));
				mUserBaseInfo.setBornDate(mItem.getString("Birth"));
				mUserBaseInfo.setEmpName(mItem.getString("Name"));
				mUserBaseInfo.setSex(mItem.getString("Sex"));
				mUserBaseInfo.setUrlHeadImg(mItem.getString("ImgUrl"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return mUserBaseInfo;
	}

	/***
	 * 解析内部推荐人数统计
	 * @param rawResponse
	 * @return
	 */
	public InternalRecommendHistoryInfo parseRecommendNum(String rawResponse) {
		String mResponse = requestRaw(rawResponse);
		if (mResponse != null) {
			InternalRecommendHistoryInfo mHistoryInfo = new InternalRecommendHistoryInfo();
			JSONObject ObjResponse = null;
			try {
				ObjResponse = new JSONObject(mResponse);
				JSONObject mItem = ObjResponse.getJSONObject("GetRecommendNumResult");
				mHistoryInfo.setIsOk(mItem.getString("IsOK"));
				mHistoryInfo.setMsg(mItem.getString("Msg"));
				mHistoryInfo.setHisTotal(mItem.getString("HisTotal"));
				mHistoryInfo.setHisSuccess(mItem.getString("HisSuccess"));
				mHistoryInfo.setCurYearTotal(mItem.getString("CurYearTotal"));
				mHistoryInfo.setCurYearSuccess(mItem.getString("CurYearSuccess"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The bean is returned even if the catch above ran. A missing key gives a non-null
			// result whose later fields stay unset, and null comes back only when requestRaw
			// returns null.
			return mHistoryInfo;
		}
		return null;
	}

	/***
	 * 解析我的信息，并保存原始返回结果
	 * @param rawResponse
	 * @return
	 */
	public MyInfos parseMyInfos(String rawResponse) {
		String mResponse = requestRaw(rawResponse);
		// The unwrapped response is stored before any parsing is tried. The store runs even when
		// toMyInfos later fails or requestRaw returned null.
		AppPrefs.putString("Dingdangbi", mResponse);
		return toMyInfos(mResponse);
	}

	/***
	 * 解析投票列表
	 * @param rawResponse
	 * @return
	 */
	public VoteInfo parseVoteList(String rawResponse) {
		VoteInfo mVoteInfo = null;
		String mResponse = requestRaw(rawResponse);
		if (mResponse != null) {
			// The bean is non-null whenever requestRaw returned non-null. A failure after TitlePic
			// leaves the item list unset.
			mVoteInfo = new VoteInfo();
			JSONObject ObjResponse = null;
			try {
				ObjResponse = new JSONObject(mResponse);
				JSONObject mItem = ObjResponse.getJSONObject("GetVoteListResult");
				mVoteInfo.setIsOk(mItem.getString("IsOK"));
				mVoteInfo.setMsg(mItem.getString("Msg"));
				mVoteInfo.setPicUrl(mItem.getString("TitlePic"));
				List<VoteItemDetailInfo> voteList = new ArrayList<VoteItemDetailInfo>();

				JSONArray mVoteItem = mItem.getJSONArray("VoteItem");
				for (int i = 0; i < mVoteItem.length(); i++) {
					VoteItemDetailInfo voteDetail = new VoteItemDetailInfo();
					JSONObject mVote = mVoteItem.getJSONObject(i);
					voteDetail.setTeam_id(mVote.getString("Team_ID"));
					voteDetail.setTeam_head(mVote.getString("Pic_URL"));
					voteDetail.setTeam_name(mVote.getString("Team_Name"));
					voteDetail.setTeam_slogan(mVote.getString("Declare"));
					voteDetail.setVote_num(mVote.getString("Vote_Num"));
					voteDetail.setVote_rate(mVote.getString("Vote_Rate"));
					voteDetail.setIs_voted(mVote.getString("Is_Vote"));
					voteList.add(voteDetail);
				}
				// Items keep the order of VoteItem, and one item missing any key drops the whole
				// list.
				mVoteInfo.setItemInfo(voteList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return mVoteInfo;
	}

	/***
	 * 解析保证金记录列表
	 * @param rawResponse
	 * @return
	 */
	public DepositResult parseDepositList(String rawResponse) {
		DepositResult mDepositResult = null;
		String mResponse = requestRaw(rawResponse);
		if (mResponse != null) {
			mDepositResult = new DepositResult();
			JSONObject ObjResponse = null;
			try {
				ObjResponse = new JSONObject(mResponse);
				JSONObject mItem = ObjResponse.getJSONObject("GetBondListResult");
				mDepositResult.setIsOk(mItem.getString("IsOK"));
				mDepositResult.setMsg(mItem.getString("Msg"));
				// The top-level Bond goes to residue, while each entry's own Bond goes to that
				// item. Both are read as strings.
				mDepositResult.setResidue(mItem.getString("Bond"));

				JSONArray mDepositItem = mItem.getJSONArray("List");
				List<DepositItem> depositList = new ArrayList<DepositItem>();
				for (int i = 0; i < mDepositItem.length(); i++) {
					// The cast is outside JSONException handling. A List element that is not a
					// JSON object throws ClassCastException, which escapes this method instead of
					// being caught below.
					JSONObject mDeposit = (JSONObject) mDepositItem.get(i);
					DepositItem deposit = new DepositItem();
					deposit.setContent(mDeposit.getString("Cont"));
					deposit.setBond(mDeposit.getString("Bond"));
					deposit.setTime(mDeposit.getString("Time"));
					depositList.add(deposit);
				}
				// This is set only after every entry parses. A failing entry leaves residue set
				// and the deposit list unset.
				mDepositResult.setDeposits(depositList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return mDepositResult;
	}

	/***
	 * 查询内部推荐人数统计
	 * @param rawResponse
	 * @return
	 */
	public InternalRecommendHistoryInfo queryRecommendNum(String rawResponse) {
		String mResponse = requestByUrl(new ServiceUrls().recommendNumUrl, rawResponse);
		if (mResponse != null) {
			InternalRecommendHistoryInfo mHistoryInfo = new InternalRecommendHistoryInfo();
			try {
				JSONObject ObjResponse = new JSONObject(mResponse);
				// The counts are read from the top level of the response, with no
				// GetRecommendNumResult wrapper. This matches the shape requestByUrl returns, not
				// the one parseRecommendNum expects.
				mHistoryInfo.setIsOk(ObjResponse.getString("IsOK"));
				mHistoryInfo.setMsg(ObjResponse.getString("Msg"));
				mHistoryInfo.setHisTotal(ObjResponse.getString("HisTotal"));
				mHistoryInfo.setHisSuccess(ObjResponse.getString("HisSuccess"));
				mHistoryInfo.setCurYearTotal(ObjResponse.getString("CurYearTotal"));
				mHistoryInfo.setCurYearSuccess(ObjResponse.getString("CurYearSuccess"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// This returns the bean even after a parse failure, as parseRecommendNum does, so
			// callers must check the fields rather than rely on null.
			return mHistoryInfo;
		}
		return null;
	}

	/***
	 * 解析微课堂我的请假列表
	 * @param rawResponse
	 * @return
	 */
	public MicroClassMyVacateList parseMyVacateList(String rawResponse) {
		MicroClassMyVacateList mVacateList = null;
		String mResponse = requestRaw(rawResponse);
		if (mResponse != null) {
			mVacateList = new MicroClassMyVacateList();
			JSONObject ObjResponse = null;
			try {
				ObjResponse = new JSONObject(mResponse);
				JSONObject mItem = ObjResponse.getJSONObject("GetMyLeaveResult");
				mVacateList.setIsOk(mItem.getString("IsOK"));
				mVacateList.setMsg(mItem.getString("Msg"));
				// 仅在返回成功时解析请假列表
				if ("1".equals(mVacateList.getIsOk())) {
					List<MicroClassMyVacateCourse> courseList = new ArrayList<MicroClassMyVacateCourse>();
					// LeaveList is read only when IsOK is exactly "1". For any other value the key
					// may be absent, and the vacate list is left unset.
					JSONArray mLeaveList = mItem.getJSONArray("LeaveList");
					for (int i = 0; i < mLeaveList.length(); i++) {
						MicroClassMyVacateCourse course = new MicroClassMyVacateCourse();
						JSONObject mLeave = mLeaveList.getJSONObject(i);
						course.setSchId(mLeave.getString("SchID"));
						course.setCourseId(mLeave.getString("CourseID"));
						course.setCourseName(mLeave.getString("CourseName"));
						course.setStudyDate(mLeave.getString("StudyDate"));
						course.setStudyTime(mLeave.getString("StudyTime"));
						courseList.add(course);
					}
					mVacateList.setVacateList(courseList);
				}
			} catch (Exception e) {
				// This catches Exception, not just JSONException. A runtime error during parsing
				// also ends here, and the partly filled bean is still returned.
				e.printStackTrace();
			}
		}
		return mVacateList;
	}

	/***
	 * 解析叮当币信息
	 * @param rawResponse
	 * @return
	 */
	public RechargeNoteInfoBean parseRechargeNoteInfo(String rawResponse) {
		RechargeNoteInfoBean mNoteInfo = null;
		String mResponse = requestRaw(rawResponse);
		if (mResponse != null) {
			// The fields are read in order. The first missing key stops the rest, and the partly
			// filled bean is still returned.
			mNoteInfo = new RechargeNoteInfoBean();
			JSONObject ObjResponse = null;
			try {
				ObjResponse = new JSONObject(mResponse);
				JSONObject mItem = ObjResponse.getJSONObject("GetDDMInfoResult");
				mNoteInfo.setIsOk(mItem.getString("IsOK"));
				mNoteInfo.setMsg(mItem.getString("Msg"));
				mNoteInfo.setDdm(mItem.getString("DDM"));
				mNoteInfo.setDdmLevel(mItem.getString("DDMLevel"));
				mNoteInfo.setNickName(mItem.getString("NickName"));
				mNoteInfo.setPhoto(mItem.getString("Photo"));
				mNoteInfo.setIntegralDesc(mItem.getString("IntegralDesc"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return mNoteInfo;
	}

}
