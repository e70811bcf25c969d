package com.zentaria.iportal.utils;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.IWantRecommandPhoneAndRewards;
import com.zentaria.iportal.bean.IWantRecommandRewardsFactory;
import com.zentaria.iportal.bean.IWantRecommandRewardsType;
import com.zentaria.iportal.bean.PersonnelChangesDetail;
import com.zentaria.iportal.bean.PersonnelChangesInfo;
import com.zentaria.iportal.bean.ToDayHomeList;
import com.zentaria.iportal.heart.bean.AbnormalReason;
import com.zentaria.iportal.heart.bean.HeartBean;
import com.zentaria.iportal.life.bean.LifeClothesChangeMsg;
import com.zentaria.iportal.life.bean.LifeClothesChangeMsgItem;
import com.zentaria.iportal.life.bean.LifeHomeBaseBean;
import com.zentaria.iportal.life.bean.LifeWalkBaseBean;
import com.zentaria.iportal.safe.bean.FireExitsAreaBean;
import com.zentaria.iportal.safe.bean.FireExitsBean;
import com.zentaria.iportal.safe.bean.FireExitsFloorBean;
import com.zentaria.iportal.safe.bean.FireExitsbulidBean;
import com.zentaria.iportal.safe.bean.FirePromotion;
import com.zentaria.iportal.safe.bean.FirePromotionItem;
import com.zentaria.iportal.send.blessings.bean.GetMainPicResult;
import com.zentaria.iportal.send.blessings.bean.GetThemeToastsInfoResult;
import com.zentaria.iportal.workinfo.bean.MajorFieldBean;
import com.zentaria.iportal.workinfo.bean.MajorFieldResult;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Turns raw server responses into beans.
 */
public class ResponseParser {
	/**
	 * 祝福
	 **/
	public GetThemeToastsInfoResult parseThemeToastsInfo(String url) {
		String result = requestRaw(url);
		GetThemeToastsInfoResult getMainPicResult = null;
		if (result != null) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				getMainPicResult = new GetThemeToastsInfoResult();
				getMainPicResult = JSON.parseObject(
						jsonObject.getString("GetThemeToastsInfoResult"),
						GetThemeToastsInfoResult.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return getMainPicResult;
	}
	public CommonResult parseSignPaScreen(String url) {
		String result = requestRaw(url);
		CommonResult r = null;
		if (result != null) {
			try {
				JSONObject reader = new JSONObject(result);
				r = new CommonResult();
				JSONObject arrayObj =
						reader.getJSONObject("SignPaScreenResult");
				String istrue = arrayObj.getString("IsOK");
				String msg = arrayObj.getString("Msg");

				r.setIsOk(istrue);
				r.setMsg(msg);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return r;
	}
	//签协议
	public CommonResult parseSignClause(String url) {
		String result = requestRaw(url);
		CommonResult r = null;
		if (result != null) {
			try {
				JSONObject reader = new JSONObject(result);
				r = new CommonResult();
				JSONObject arrayObj =
						reader.getJSONObject("SignClauseResult");
				String istrue = arrayObj.getString("IsOK");
				String msg = arrayObj.getString("Msg");

				r.setIsOk(istrue);
				r.setMsg(msg);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return r;
	}
	/*--------------------------生活--------------------------------*/
	public LifeClothesChangeMsg parseClothChangeList(String url) {
		LifeClothesChangeMsg lifeClothesChangeMsg = null;
		String result = requestRaw(url);
		if (result != null) {
			lifeClothesChangeMsg = new LifeClothesChangeMsg();
			try {
				JSONObject jsonObject = new JSONObject(result);
				JSONObject getClothChangeListResult =
						jsonObject.getJSONObject("GetClothChangeListResult");
				lifeClothesChangeMsg.setIsOk(getClothChangeListResult
						.getString("IsOK"));
				lifeClothesChangeMsg.setMsg(getClothChangeListResult
						.getString("Msg"));

				JSONArray clothChangeArr =
						getClothChangeListResult.getJSONArray("ClothChange");
				List<LifeClothesChangeMsgItem> lifeClothesChangeMsgItems =
						new ArrayList();
				for (int i = 0; i < clothChangeArr.length(); i++) {
					JSONObject jsonO = clothChangeArr.getJSONObject(i);
					LifeClothesChangeMsgItem lifeClothesChangeMsgItem =
							new LifeClothesChangeMsgItem();
					lifeClothesChangeMsgItem.setApplyDate(jsonO
							.getString("APPLY_DATE"));
					lifeClothesChangeMsgItem.setApplyStatus(jsonO
							.getString("APPLY_STATUS"));
					lifeClothesChangeMsgItem.setChangeGoods(jsonO
							.getString("CHANGE_GOODS"));
					lifeClothesChangeMsgItem.setChangeType(jsonO
							.getString("CHANGE_TYPE"));
					lifeClothesChangeMsgItem.setConfirmDate(jsonO
							.getString("CONFIRM_DATE"));
					lifeClothesChangeMsgItem.setId(jsonO.getString("ID"));
					lifeClothesChangeMsgItem.setStatusDesc(jsonO
							.getString("STATUS_DESC"));
					lifeClothesChangeMsgItem.setFlag("0");
					lifeClothesChangeMsgItems.add(lifeClothesChangeMsgItem);
				}
				lifeClothesChangeMsg.setList(lifeClothesChangeMsgItems);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return lifeClothesChangeMsg;
	}

	/**
	 * 解析关怀项
	 */
	public HeartBean parseAbnormalList2(String url) {
		String result = requestRaw(url);
		HeartBean bean = null;
		if (result != null) {
			bean = new HeartBean();
			try {
				JSONObject rootObj = new JSONObject(result);
				JSONObject obj = rootObj.getJSONObject("GetAbnormalListResult");
				bean.setIsOk(obj.getString("IsOK"));
				bean.setMsg(obj.getString("Msg"));
				bean.setAbnormalId(obj.getString("AbnormalId"));
				JSONArray array = obj.getJSONArray("AbnormalList");
				List<AbnormalReason> li = new ArrayList<AbnormalReason>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject childObj = array.getJSONObject(i);
					AbnormalReason reason = new AbnormalReason();
					reason.setAimCodeId(childObj.getString("AimCodeID"));
					reason.setAimCodeName(childObj.getString("AimCodeName"));
					reason.setSourceCodeId(childObj.getString("SourceCodeID"));
					reason.setSourceCodeName(childObj.getString("SourceCodeName"));
					li.add(reason);
				}
				bean.setNormalList(li);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return bean;
	}

	public GetMainPicResult parseMainPic(String url) {
		String result = requestRaw(url);
		GetMainPicResult getMainPicResult = null;
		if (result != null) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				getMainPicResult = new GetMainPicResult();
				getMainPicResult =
						JSON.parseObject(jsonObject.getString("GetMainPicResult"),
								GetMainPicResult.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return getMainPicResult;
	}

	public PersonnelChangesInfo parseMoveInfo(String url) {
		PersonnelChangesInfo infoPersonnelChangesInfo = null;
		String result = null;
		PersonnelChangesDetail personnelChangesDetail = null;
		List<PersonnelChangesDetail> listPersonnelChangesDetails = new ArrayList<PersonnelChangesDetail>();
		infoPersonnelChangesInfo = new PersonnelChangesInfo();
		result = requestRaw(url);
		if (result != null) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				JSONObject moveObject =
						jsonObject.getJSONObject("GetMoveInfoResult");
				infoPersonnelChangesInfo.setIsOk(moveObject.getString("IsOK"));
				infoPersonnelChangesInfo.setMsg(moveObject.getString("Msg"));
				JSONArray moveArray = moveObject.getJSONArray("MoveRecord");

				if (moveArray != null && moveArray.length() > 0) {

					for (int i = 0; i < moveArray.length(); i++) {
						personnelChangesDetail = new PersonnelChangesDetail();
						JSONObject detailObject = moveArray.getJSONObject(i);
						personnelChangesDetail.setMove_type(detailObject
								.getString("MOVE_TYPE"));
						personnelChangesDetail.setMove_date(detailObject
								.getString("MOVE_DATE"));
						personnelChangesDetail.setEffective_date(detailObject
								.getString("EFFECTIVE_DATE"));
						personnelChangesDetail.setMove_before(detailObject
								.getString("MOVE_BEFORE"));
						personnelChangesDetail.setMove_after(detailObject
								.getString("MOVE_AFTER"));
						personnelChangesDetail.setMove_reason(detailObject
								.getString("MOVE_REASON"));
						listPersonnelChangesDetails.add(personnelChangesDetail);
					}
					infoPersonnelChangesInfo
							.setPersonneChangesDetail(listPersonnelChangesDetails);
				} else {
					infoPersonnelChangesInfo.setPersonneChangesDetail(null);

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			infoPersonnelChangesInfo = null;
		}

		return infoPersonnelChangesInfo;
	}

	public FirePromotion parseEnvironmentTypes(String url) {
		FirePromotion firePromotion = null;
		String result = requestRaw(url);
		if (result != null) {
			firePromotion = new FirePromotion();
			try {
				JSONObject jsonObject = new JSONObject(result);
				JSONObject promotionObject =
						jsonObject.getJSONObject("GetProEnvironmentTypeResult");
				firePromotion.setIsOk(promotionObject.getString("IsOK"));
				firePromotion.setMsg(promotionObject.getString("Msg"));

				JSONArray promotionArray =
						promotionObject.getJSONArray("TypeList");
				List<FirePromotionItem> firePromotionItems =
						new ArrayList<FirePromotionItem>();

				for (int i = 0; i < promotionArray.length(); i++) {
					JSONObject promotionItem = promotionArray.getJSONObject(i);

					FirePromotionItem firePromotionItem =
							new FirePromotionItem();
					firePromotionItem.setPromotionTypeItem(promotionItem
							.getString("PromotionTypeItem"));
					firePromotionItem.setPromotionTypeName(promotionItem
							.getString("PromotionTypeName"));
					firePromotionItems.add(firePromotionItem);
				}
				firePromotion.setList(firePromotionItems);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return firePromotion;
	}

	/**
	 * 获取待办事项
	 */
	public List<ToDayHomeList> getTodayTasks(String userName, String startDate,
			String endDate) {
		List<ToDayHomeList> todayList = null;

		try {
			StringBuilder sb = new StringBuilder();
			sb.append("{\"input\":\"");
			sb.append("{\\\"actionname\\\":\\\"SelectMyTasks_IDPBGMobile\\\"");
			sb.append(",\\\"@RemotingServiceName\\\":\\\"ToDay\\\"");
			sb.append(",\\\"V2\\\":\\\"V2\\\"");
			sb.append(",\\\"userName\\\":\\\"" + userName + "\\\"");
			sb.append(",\\\"expectFinishDtFrom\\\":\\\"" + startDate + "\\\"");
			sb.append(",\\\"expectFinishDtTo\\\":\\\"" + endDate + "\\\"}\"");
			sb.append("}");
			String JSON = sb.toString();
			String uri = new UrlConstants().todayTasksUrl;
			String result = postToServer(uri, JSON);

			if (null != result && !TextUtils.isEmpty(result)) {
				todayList = new ArrayList<ToDayHomeList>();
				JSONObject jsonObject = new JSONObject(result);
				String string = jsonObject.getString("d");
				String singleResult =
						string.replace("\r", "").replace("\n", "")
								.replace(" ", "");
				JSONArray array = new JSONArray(singleResult);
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					ToDayHomeList todayObject = new ToDayHomeList();
					todayObject.setSysID(obj.getString("sysID"));
					todayObject.setTaskNo(obj.getString("taskNo"));
					todayObject.setSubject(obj.getString("subject"));
					todayObject.setStatusCode(obj.getString("statusCode"));
					todayObject.setStatus(obj.getString("status"));
					todayObject.setOriginNo(obj.getString("originNo"));
					todayObject.setOriginDesc(obj.getString("originDesc"));
					todayObject.setTaskTypeCode(obj.getString("taskTypeCode"));
					todayObject.setTaskType(obj.getString("taskType"));
					todayObject.setTaskDesc(obj.getString("taskDesc"));
					todayObject.setCategoryCode(obj.getString("categoryCode"));
					todayObject.setWorkType(obj.getString("workType"));
					todayObject.setCategory(obj.getString("category"));
					todayObject.setComplexityCode(obj
							.getString("complexityCode"));
					todayObject.setComplexity(obj.getString("complexity"));
					todayObject.setExpectStartDt(obj.getString("expectStartDt"));
					todayObject.setExpectFinishDt(obj
							.getString("expectFinishDt"));
					todayObject.setExpectHours(obj.getString("expectHours"));
					todayObject.setEstimateHours(obj.getString("estimateHours"));
					todayObject
							.setActualFinishDt(obj.getString("actualFinishDt"));
					todayObject.setOwnerPersonNo(obj.getString("ownerPersonNo"));
					todayObject.setTakenDt(obj.getString("takenDt"));
					todayObject.setPriorityCode(obj.getString("priorityCode"));
					todayObject.setPriority(obj.getString("priority"));
					todayObject.setDuration(obj.getString("duration"));
					todayObject.setOverDue(obj.getString("overDue"));
					todayObject.setPreAssignPoints(obj
							.getString("preAssignPoints"));
					todayObject.setActualAssignPoints(obj
							.getString("actualAssignPoints"));
					todayObject.setTotalWorkingHours(obj
							.getString("totalWorkingHours"));
					todayObject.setAllowClose(obj.getString("allowClose"));
					todayObject.setAllowViewWorkLog(obj
							.getString("allowViewWorkLog"));
					todayObject.setAllowViewTaskLog(obj
							.getString("allowViewTaskLog"));
					todayObject.setOrderBy(obj.getString("expectStartDt"));// --
																			// 用于待办事项按时间进行排序时，可用;从小到大
					todayList.add(todayObject);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return todayList;
	}

	public CommonResult uploadImage(Bitmap bitmap, String userno,
			String deviceId) {
		CommonResult commonResult = null;
		try {
			if (!TextUtils.isEmpty(userno)) {
				StringBuilder sb = new StringBuilder();
				sb.append("{\"r\":");
				sb.append("{");
				sb.append("\"Sys\":\"2\"");
				sb.append(",\"UserID\":\"YOUR_USER_ID\"");
				sb.append(",\"Pwd\":\"YOUR_PASSWORD\"");
				sb.append(",\"AppID\":\"1\"");
				sb.append(",\"DeviceID\":\"" + deviceId + "\"");
				sb.append(",\"UserNO\":\"" + userno + "\"");
				sb.append("}");
				sb.append(",\"d\":");
				sb.append("\"" + CommonUtils.encodeBitmap(bitmap) + "\"");
				sb.append("}");
				String JSON = sb.toString();
				String uri = new UrlConstants().uploadImageUrl;
				String result = postToServer(uri, JSON);

				if (null != result && !TextUtils.isEmpty(result)) {
					commonResult = new CommonResult();
					JSONObject jsonObject = new JSONObject(result);
					JSONObject resultObj =
							jsonObject.getJSONObject("UploadImgResult");
					commonResult.setIsOk(resultObj.getString("IsOK"));
					commonResult.setMsg(resultObj.getString("Msg"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return commonResult;
	}

	public LifeClothesChangeMsg parseConfirmClothChange(String url) {
		LifeClothesChangeMsg lifeClothesChangeMsg = null;
		String result = requestRaw(url);
		if (result != null) {
			lifeClothesChangeMsg = new LifeClothesChangeMsg();
			try {
				JSONObject jsonObject = new JSONObject(result);
				JSONObject getClothChangeListResult =
						jsonObject.getJSONObject("ConfirmClothChangeResult");
				lifeClothesChangeMsg.setIsOk(getClothChangeListResult
						.getString("IsOK"));
				lifeClothesChangeMsg.setMsg(getClothChangeListResult
						.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return lifeClothesChangeMsg;
	}

	public LifeHomeBaseBean parseWorkClothes(String url) {
		LifeHomeBaseBean lifeHomeBaseBean = null;
		String result = requestRaw(url);
		if (result != null) {
			lifeHomeBaseBean = new LifeHomeBaseBean();
			try {
				JSONObject jsonObject = new JSONObject(result);
				JSONObject getClothChangeListResult =
						jsonObject.getJSONObject("GetWorkClothesResult");
				lifeHomeBaseBean.setIsOk(getClothChangeListResult
						.getString("IsOK"));
				lifeHomeBaseBean
						.setMsg(getClothChangeListResult.getString("Msg"));

				JSONArray clothChangeArr =
						getClothChangeListResult.getJSONArray("baseInfo");
				List<LifeWalkBaseBean> lifeWalkBaseBeans = new ArrayList();
				for (int i = 0; i < clothChangeArr.length(); i++) {
					JSONObject jsonO = clothChangeArr.getJSONObject(i);
					LifeWalkBaseBean lifeWalkBaseBean = new LifeWalkBaseBean();
					lifeWalkBaseBean.setFunIconUrl(jsonO
							.getString("FunIconUrl"));
					lifeWalkBaseBean.setFunText(jsonO.getString("FunText"));
					lifeWalkBaseBean.setFunType(jsonO.getString("FunType"));
					lifeWalkBaseBean.setFunDetailUrl(jsonO
							.getString("FunDetailUrl"));
					lifeWalkBaseBean.setIntentClass(
							CommonUtils.loadClassByName(jsonO.getString("AndroidClass")));
					lifeWalkBaseBeans.add(lifeWalkBaseBean);
				}
				lifeHomeBaseBean.setBaseList(lifeWalkBaseBeans);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return lifeHomeBaseBean;
	}

	/***---------------------工作信息栏目数据解析-----------------------*/
	public MajorFieldResult parseSpecSkillList(String url) {
		MajorFieldResult list = null;
		String result = requestRaw(url);
		if (result != null) {
			list = new MajorFieldResult();
			try {
				JSONObject jo = new JSONObject(result);
				JSONObject jsonO = jo.getJSONObject("GetSpecSkillListResult");
				list.setIsOk(jsonO.getString("IsOK"));
				list.setMsg(jsonO.getString("Msg"));
				list.setUrl(jsonO.getString("URL"));
				if (list.getIsOk() != null && list.getIsOk().equals("1")) {
					JSONArray array = jsonO.getJSONArray("PersonalInformation");
					List<MajorFieldBean> la = new ArrayList<MajorFieldBean>();
					for (int i = 0; i < array.length(); i++) {
						JSONObject childObj = array.getJSONObject(i);
						MajorFieldBean bean = new MajorFieldBean();
						bean.setId(childObj.getString("ID"));
						bean.setMajorCateId(childObj.getString("InfoID1"));
						bean.setMajorCategory(childObj.getString("InfoDesc1"));
						bean.setMajorNameId(childObj.getString("InfoID2"));
						bean.setMajorName(childObj.getString("InfoDesc2"));
						bean.setMajorDescId(childObj.getString("InfoID3"));
						bean.setMajorDesc(childObj.getString("InfoDesc3"));
						la.add(bean);
					}
					list.setList(la);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/*-------推荐列表----------*/
	public IWantRecommandPhoneAndRewards parseRewardTypes(String url) {
		String result = requestRaw(url);
		if (result != null) {
			IWantRecommandPhoneAndRewards recommandPhoneAndRewards =
					new IWantRecommandPhoneAndRewards();
			try {
				JSONObject jsonObject = new JSONObject(result);
				JSONObject proEnvironmentObject =
						jsonObject.getJSONObject("GetRewardTypeResult");
				recommandPhoneAndRewards.setIsOk(proEnvironmentObject
						.getString("IsOK"));
				recommandPhoneAndRewards.setMsg(proEnvironmentObject
						.getString("Msg"));
				recommandPhoneAndRewards.setTelephone(proEnvironmentObject
						.getString("Telephone"));

				// 推荐奖励类型
				JSONArray rewardsArray =
						proEnvironmentObject.getJSONArray("BaseCodeList");
				List<IWantRecommandRewardsType> recommandRewardsTypes =
						new ArrayList<IWantRecommandRewardsType>();

				if (rewardsArray != null && rewardsArray.length() > 0) {
					for (int i = 0; i < rewardsArray.length(); i++) {
						JSONObject rewardsItem = rewardsArray.getJSONObject(i);

						IWantRecommandRewardsType recommandRewardsType =
								new IWantRecommandRewardsType();
						recommandRewardsType.setID(rewardsItem.getString("ID"));
						recommandRewardsType.setName(rewardsItem
								.getString("Name"));
						recommandRewardsType.setOrder(rewardsItem
								.getString("Order"));
						recommandRewardsTypes.add(recommandRewardsType);
					}
					if (recommandRewardsTypes.size() <= 0) {
						recommandPhoneAndRewards.setRewards(null);
					} else {
						recommandPhoneAndRewards
								.setRewards(recommandRewardsTypes);
					}

				} else {
					recommandPhoneAndRewards.setRewards(null);
				}

				// 厂区列表
				JSONArray factoryArray = 
						proEnvironmentObject.getJSONArray("FactoryList");
				List<IWantRecommandRewardsFactory> recommandRewardsFactorys =
						new ArrayList<IWantRecommandRewardsFactory>();

				if (factoryArray != null && factoryArray.length() > 0) {
					for (int i = 0; i < factoryArray.length(); i++) {
						JSONObject factoryItem = factoryArray.getJSONObject(i);

						IWantRecommandRewardsFactory rewardsFactory =
								new IWantRecommandRewardsFactory();
						rewardsFactory.setID(factoryItem.getString("ID"));
						rewardsFactory.setName(factoryItem
								.getString("FactoryName"));
						rewardsFactory.setOrder(factoryItem.getString("Order"));
						recommandRewardsFactorys.add(rewardsFactory);
					}
					if (recommandRewardsFactorys.size() <= 0) {
						recommandPhoneAndRewards.setFactorys(null);
					} else {
						recommandPhoneAndRewards
								.setFactorys(recommandRewardsFactorys);
					}
				} else {
					recommandPhoneAndRewards.setFactorys(null);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			return recommandPhoneAndRewards;
		} else {
			return null;
		}

	}

	/* 逃生路线地图查看 */
	public FireExitsBean parseSafetyExits(String url) {
		String result = requestRaw(url);
		FireExitsBean fireExitsBean = null;
		if (result != null) {
			fireExitsBean = new FireExitsBean();
			try {
				JSONObject fireExitsData =
						new JSONObject(result)
								.getJSONObject("GetSafetyExitsResult");
				fireExitsBean.setIsOk(fireExitsData.getString("IsOK"));
				fireExitsBean.setMsg(fireExitsData.getString("Msg"));
				JSONArray areaArray = fireExitsData.getJSONArray("Area");
				List<FireExitsAreaBean> fireExitsAreaBeans =
						new ArrayList<FireExitsAreaBean>();
				for (int i = 0; i < areaArray.length(); i++) {
					JSONObject areaObj = areaArray.getJSONObject(i);
					FireExitsAreaBean fireExitsAreaBean =
							new FireExitsAreaBean();
					fireExitsAreaBean.setAreaName(areaObj.getString("AreaName"));
					JSONArray buildArray = areaObj.getJSONArray("bulid");
					List<FireExitsbulidBean> buildBeans =
							new ArrayList<FireExitsbulidBean>();
					for (int j = 0; j < buildArray.length(); j++) {
						JSONObject buildObj = buildArray.getJSONObject(j);
						FireExitsbulidBean fireExitsbulidBean =
								new FireExitsbulidBean();
						fireExitsbulidBean.setBulidName(buildObj
								.getString("BulidName"));
						JSONArray floorArray = buildObj.getJSONArray("floor");
						List<FireExitsFloorBean> floorBeans =
								new ArrayList<FireExitsFloorBean>();
						for (int k = 0; k < floorArray.length(); k++) {
							JSONObject floorObj = floorArray.getJSONObject(k);
							FireExitsFloorBean fireExitsFloorBean =
									new FireExitsFloorBean();
							fireExitsFloorBean.setFloorName(floorObj
									.getString("FloorName"));
							fireExitsFloorBean.setSafetyMapUrl(floorObj
									.getString("SAFETY_MAP_URL"));
							floorBeans.add(fireExitsFloorBean);
						}
						fireExitsbulidBean.setFloorList(floorBeans);
						buildBeans.add(fireExitsbulidBean);
					}
					fireExitsAreaBean.setBuildList(buildBeans);
					fireExitsAreaBeans.add(fireExitsAreaBean);
				}
				fireExitsBean.setAreaList(fireExitsAreaBeans);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return fireExitsBean;
	}
}
