package com.zentaria.iportal.utils;
import android.graphics.Bitmap;
import android.text.TextUtils;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GetGuidePicResult;
import com.zentaria.iportal.bean.LuckyTurntableAward;
import com.zentaria.iportal.bean.LuckyTurntableAwardInfo;
import com.zentaria.iportal.bean.PerfectBean;
import com.zentaria.iportal.bean.PerfectCommonTypeBean;
import com.zentaria.iportal.bean.RechargeChangeBean;
import com.zentaria.iportal.bean.RechargeChangeListBean;
import com.zentaria.iportal.bean.ResignationAttendance;
import com.zentaria.iportal.bean.ResignationAttendanceItem;
import com.zentaria.iportal.bean.TaxQueryBean;
import com.zentaria.iportal.bean.TaxQueryBeanList;
import com.zentaria.iportal.bean.TaxQueryBeanSubList;
import com.zentaria.iportal.food.bean.FoodMineTeam;
import com.zentaria.iportal.food.bean.FoodMineTeamItem;
import com.zentaria.iportal.life.bean.LifeResiceRepair;
import com.zentaria.iportal.lovereading.bean.LoveReadingBook;
import com.zentaria.iportal.lovereading.bean.LoveReadingBookResult;
import com.zentaria.iportal.microclass.bean.ChampionInfo;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns server JSON replies into beans. Most parsers share one rule set. A null reply gives null.
 * Any missing key, wrong type or malformed JSON stops at that key. Setters already applied stay
 * set, and the partly filled bean is returned rather than null.
 */
public class ResponseParser {

	private static String TAG = "q0";

	/** 获取所有公司列表 */
	public PerfectBean parseCompanyList(String postString) {
		PerfectBean perfectBean = null;
		String content = requestRaw(postString);
		if (content != null) {
			// The bean exists before parsing starts. An empty or malformed reply, or one without
			// GetCompanyListResult, still returns a non-null bean with no fields set.
			perfectBean = new PerfectBean();
			try {
				JSONObject companyListJSONObject = new JSONObject(content).getJSONObject("GetCompanyListResult");
				perfectBean.setIsOk(companyListJSONObject.getString("IsOK"));
				perfectBean.setMsg(companyListJSONObject.getString("Msg"));

				// getJSONArray throws if companylist is missing or not an array. IsOk and Msg are
				// then already set but the list stays unset. An empty array gives an empty list.
				JSONArray typeArray = companyListJSONObject.getJSONArray("companylist");
				List<PerfectCommonTypeBean> list = new ArrayList<PerfectCommonTypeBean>();
				for (int i = 0; i < typeArray.length(); i++) {
					JSONObject typeObject = typeArray.getJSONObject(i);
					PerfectCommonTypeBean bean = new PerfectCommonTypeBean();
					// getString coerces numbers and booleans to text, so a numeric IsSelect of 1
					// is stored as "1".
					bean.setIsSelect(typeObject.getString("IsSelect"));
					bean.setCompanyName(typeObject.getString("CompanyName"));// 公司名称
					bean.setCompanyID(typeObject.getString("CompanyID"));// 公司Id
					list.add(bean);
				}
				perfectBean.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return perfectBean;
	}

	/** 获取所有类型列表 */
	public PerfectBean parseCardTypeList(String postString) {
		PerfectBean perfectBean = null;
		String content = requestRaw(postString);
		if (content != null) {
			perfectBean = new PerfectBean();
			try {
				JSONObject cardTypeListJSONObject = new JSONObject(content).getJSONObject("GetCardTypeListResult");
				perfectBean.setIsOk(cardTypeListJSONObject.getString("IsOK"));
				perfectBean.setMsg(cardTypeListJSONObject.getString("Msg"));

				JSONArray typeArray = cardTypeListJSONObject.getJSONArray("TypeList");
				List<PerfectCommonTypeBean> list = new ArrayList<PerfectCommonTypeBean>();
				for (int i = 0; i < typeArray.length(); i++) {
					JSONObject typeObject = typeArray.getJSONObject(i);
					PerfectCommonTypeBean bean = new PerfectCommonTypeBean();
					bean.setIsSelect(typeObject.getString("IsSelect"));
					bean.setTypeID(typeObject.getString("TypeID"));// 类型ID
					bean.setTypeName(typeObject.getString("TypeName"));// 类型名称

					list.add(bean);
				}
				perfectBean.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return perfectBean;
	}

	/** 获取会员信息 */
	public PerfectBean parseAccountInfo2(String postString) {
		PerfectBean perfectBean = null;
		String content = requestRaw(postString);
		if (content != null) {
			perfectBean = new PerfectBean();
			try {
				// All of these keys must be present. The first missing one aborts the rest, so the
				// bean holds only the fields set before it.
				JSONObject accountInfoJSONObject = new JSONObject(content).getJSONObject("GetAccountInfoResult");
				perfectBean.setIsOk(accountInfoJSONObject.getString("IsOK"));
				perfectBean.setMsg(accountInfoJSONObject.getString("Msg"));
				perfectBean.setCompanyID(accountInfoJSONObject.getString("CompanyID"));
				perfectBean.setCompanyName(accountInfoJSONObject.getString("CompanyName"));
				perfectBean.setHeadPhoto(accountInfoJSONObject.getString("HeadPhoto"));
				perfectBean.setTelNO(accountInfoJSONObject.getString("TelNO"));
				perfectBean.setTypeID(accountInfoJSONObject.getString("TypeID"));
				perfectBean.setTypeModifyFlag(accountInfoJSONObject.getString("TypeModifyFlag"));
				perfectBean.setTypeName(accountInfoJSONObject.getString("TypeName"));
				perfectBean.setUserBirth(accountInfoJSONObject.getString("UserBirth"));
				perfectBean.setUserBlog(accountInfoJSONObject.getString("UserBlog"));
				perfectBean.setUserCardNO(accountInfoJSONObject.getString("UserCardNO"));
				perfectBean.setUserMail(accountInfoJSONObject.getString("UserMail"));
				perfectBean.setUserName(accountInfoJSONObject.getString("UserName"));
				perfectBean.setUserQQ(accountInfoJSONObject.getString("UserQQ"));
				perfectBean.setUserSex(accountInfoJSONObject.getString("UserSex"));
				perfectBean.setUserWechat(accountInfoJSONObject.getString("UserWechat"));
				perfectBean.setNeedCardNO(accountInfoJSONObject.getString("NeedCardNO"));
				perfectBean.setNeedCompany(accountInfoJSONObject.getString("NeedCompany"));
				perfectBean.setCardTypeID(accountInfoJSONObject.getString("CardTypeID"));
				perfectBean.setCardTypeName(accountInfoJSONObject.getString("CardTypeName"));
				perfectBean.setScanTime(accountInfoJSONObject.getString("ScanTime"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return perfectBean;
	}

	public GetGuidePicResult parseGuidePic(String postString) {
		GetGuidePicResult result = null;
		String content = requestRaw(postString);
		if (content != null) {
			try {
				// The bean is created only after the root object is found. A reply without
				// GetGuidePicResult therefore returns null, unlike parseCompanyList.
				JSONObject getGuidePicResult = new JSONObject(content).getJSONObject("GetGuidePicResult");
				result = new GetGuidePicResult();

				result.setIsOk(getGuidePicResult.getString("IsOK"));
				result.setMsg(getGuidePicResult.getString("Msg"));

				result.setUrl(getGuidePicResult.getString("Url"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * 幸运大转盘 奖品列表
	 */
	public LuckyTurntableAward parseLuckyTurntableAward(String postString) {
		// Created up front and reset to null only when the reply is null. JSON errors still return
		// this bean with whatever fields were set before the failure.
		LuckyTurntableAward awardMain = new LuckyTurntableAward();

		List<LuckyTurntableAwardInfo> luckyTurntableAwardList = new ArrayList<LuckyTurntableAwardInfo>();

		String content = requestRaw(postString);
		if (content != null) {
			try {
				JSONObject getDrawAwardMainResult = new JSONObject(content).getJSONObject("GetDrawAwardMainResult");
				awardMain.setIsOk(getDrawAwardMainResult.getString("IsOK"));
				awardMain.setMsg(getDrawAwardMainResult.getString("Msg"));

				awardMain.setBgColor(getDrawAwardMainResult.getString("BG_COLOR"));
				awardMain.setDrawId(getDrawAwardMainResult.getString("DRAW_ID"));
				awardMain.setDrawRuleDesc(getDrawAwardMainResult.getString("DRAW_RULE_DESC"));
				awardMain.setDrawRulePic(getDrawAwardMainResult.getString("DRAW_RULE_PIC"));
				awardMain.setDrawTitle(getDrawAwardMainResult.getString("DRAW_TITLE"));
				awardMain.setDrawTitlPic(getDrawAwardMainResult.getString("DRAW_TITLE_PIC"));
				awardMain.setEmpName(getDrawAwardMainResult.getString("EMP_NAME"));
				awardMain.setEmpNo(getDrawAwardMainResult.getString("EMP_NO"));
				awardMain.setIsDraw(getDrawAwardMainResult.getString("IS_DRAW"));
				awardMain.setPointerOutPic(getDrawAwardMainResult.getString("POINTER_OUT_PIC"));
				awardMain.setPointerPic(getDrawAwardMainResult.getString("POINTER_PIC"));
				awardMain.setTurnTablePic(getDrawAwardMainResult.getString("TURNTABLE_PIC"));
				awardMain.setRestTimes(getDrawAwardMainResult.getString("RESTTIMES"));

				// List:ANDROID_AWARD:AWARD_BG_COLOR,AWARD_NAME,AWARD_NUM,AWARD_PIC,ID
				JSONArray awardArray = getDrawAwardMainResult.getJSONArray("ANDROID_AWARD");
				for (int i = 0; i < awardArray.length(); i++) {
					LuckyTurntableAwardInfo luckyTurntableAwardInfo = new LuckyTurntableAwardInfo();

					JSONObject catalogObject = awardArray.getJSONObject(i);
					luckyTurntableAwardInfo.setAwardBgColor(catalogObject.getString("AWARD_BG_COLOR"));
					luckyTurntableAwardInfo.setAwardName(catalogObject.getString("AWARD_NAME"));
					luckyTurntableAwardInfo.setAwardNum(catalogObject.getString("AWARD_NUM"));
					luckyTurntableAwardInfo.setAwardPic(catalogObject.getString("AWARD_PIC"));
					luckyTurntableAwardInfo.setId(catalogObject.getString("ID"));

					luckyTurntableAwardList.add(luckyTurntableAwardInfo);
				}

				// The list is attached only after every entry has parsed. A bad entry mid-array
				// leaves the award list unset, even though the header fields are filled.
				awardMain.setLuckyTurntableAwardInfo_list(luckyTurntableAwardList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			awardMain = null;
		}

		return awardMain;
	}

	public RechargeChangeBean parseDdmExchangeList(String postString) {
		RechargeChangeBean ddmExchangeList = null;

		String content = requestRaw(postString);
		if (content != null) {
			ddmExchangeList = new RechargeChangeBean();
			try {
				JSONObject ddmExchangeListResult = new JSONObject(content).getJSONObject("GetDDMExchangeListResult");
				ddmExchangeList.setIsOk(ddmExchangeListResult.getString("IsOK"));
				ddmExchangeList.setMsg(ddmExchangeListResult.getString("Msg"));
				ddmExchangeList.setLinkTo(ddmExchangeListResult.getString("LinkTo"));
				ddmExchangeList.setTitle(ddmExchangeListResult.getString("Title"));

				// List ConnectUrl,DDM,DDMID,Img,Title
				JSONArray typeArray = ddmExchangeListResult.getJSONArray("List");
				List<RechargeChangeListBean> list = new ArrayList<RechargeChangeListBean>();
				for (int i = 0; i < typeArray.length(); i++) {
					JSONObject typeObject = typeArray.getJSONObject(i);
					RechargeChangeListBean bean = new RechargeChangeListBean();

					bean.setConnectUrl(typeObject.getString("ConnectUrl"));
					bean.setDdm(typeObject.getString("DDM"));
					bean.setDdmId(typeObject.getString("DDMID"));
					bean.setImg(typeObject.getString("Img"));
					bean.setTitle(typeObject.getString("Title"));

					list.add(bean);
				}
				ddmExchangeList.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return ddmExchangeList;
	}

	/**
	 * 离职预沟通 考勤Main
	 */
	public ResignationAttendance parseDimiAttendance(String postString) {
		ResignationAttendance dimiAttendance = null;

		String content = requestRaw(postString);
		if (content != null) {
			try {
				// Created before the root lookup, so a reply without GetDimiAttendDataResult still
				// returns a non-null, empty bean.
				dimiAttendance = new ResignationAttendance();
				JSONObject dimiAttendanceResult = new JSONObject(content).getJSONObject("GetDimiAttendDataResult");
				dimiAttendance.setIsOK(dimiAttendanceResult.getString("IsOK"));
				dimiAttendance.setMsg(dimiAttendanceResult.getString("Msg"));

				// ConfirmDate,ConfirmStatus,EMPNAME,EMPNO,NextAction

				dimiAttendance.setNextAction(dimiAttendanceResult.getString("NextAction"));
				dimiAttendance.setConfirmDate(dimiAttendanceResult.getString("ConfirmDate"));
				dimiAttendance.setConfirmStatus(dimiAttendanceResult.getString("ConfirmStatus"));
				dimiAttendance.setEMPNAME(dimiAttendanceResult.getString("EMPNAME"));
				dimiAttendance.setEMPNO(dimiAttendanceResult.getString("EMPNO"));

				// List:AttendanceData:ItemKey,ItemValue

				JSONArray typeArray = dimiAttendanceResult.getJSONArray("AttendanceData");
				List<ResignationAttendanceItem> list = new ArrayList<ResignationAttendanceItem>();
				for (int i = 0; i < typeArray.length(); i++) {
					ResignationAttendanceItem bean = new ResignationAttendanceItem();

					bean.setItemKey(typeArray.getJSONObject(i).getString("ItemKey"));
					bean.setItemValue(typeArray.getJSONObject(i).getString("ItemValue"));

					list.add(bean);
				}
				dimiAttendance.setAttendanceData(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return dimiAttendance;
	}

	/**
	 * 上传跑腿人员资料
	 */
	public CommonResult setRunner(String udid, String EID, String name, String phone, String studentID,
			String remark, Bitmap imgZZ, Bitmap imgJD, Bitmap imgRZ) {
		CommonResult commonResult = null;

		try {
			// With a null or empty EID nothing is built or sent, and null is returned.
			if (!TextUtils.isEmpty(EID)) {
				JSONObject jsonObject = new JSONObject();

				JSONObject r = new JSONObject();
				r.put("Sys", "2");
				r.put("UserID", "YOUR_USER_ID");
				r.put("Pwd", "YOUR_PASSWORD");
				r.put("AppID", "1");
				r.put("DeviceID", udid);
				r.put("UserNO", CommonUtils.encodeText(EID));

				jsonObject.put("r", r);

				// Text entries "00" to "04" carry the encoded EID, name, phone, studentID and
				// remark in that order. "05P" to "07P" carry JPEG encodings of imgZZ, imgJD and
				// imgRZ. Keys and order go into the request as they stand.
				JSONArray array = new JSONArray();

				JSONObject object00 = new JSONObject();
				object00.put("key", "00");
				object00.put("value", CommonUtils.encodeText(EID));
				array.put(object00);

				JSONObject object01 = new JSONObject();
				object01.put("key", "01");
				object01.put("value", CommonUtils.encodeText(name));
				array.put(object01);

				JSONObject object02 = new JSONObject();
				object02.put("key", "02");
				object02.put("value", CommonUtils.encodeText(phone));
				array.put(object02);

				JSONObject object03 = new JSONObject();
				object03.put("key", "03");
				object03.put("value", CommonUtils.encodeText(studentID));
				array.put(object03);

				JSONObject object04 = new JSONObject();
				object04.put("key", "04");
				object04.put("value", CommonUtils.encodeText(remark));
				array.put(object04);

				JSONObject object05 = new JSONObject();
				object05.put("key", "05P");
				object05.put("value", CommonUtils.encodeBitmapJpeg(imgZZ));
				array.put(object05);

				JSONObject object06 = new JSONObject();
				object06.put("key", "06P");
				object06.put("value", CommonUtils.encodeBitmapJpeg(imgJD));
				array.put(object06);

				JSONObject object07 = new JSONObject();
				object07.put("key", "07P");
				object07.put("value", CommonUtils.encodeBitmapJpeg(imgRZ));
				array.put(object07);

				jsonObject.put("l", array);

				// The whole request, including the three encoded images, is passed to appendToFile
				// with json.txt under BOOK_DIR. This happens on every call and before the post, so
				// the local write runs even when the upload later fails.
				CommonUtils.appendToFile(jsonObject.toString(), AppContants.PathConstants.BOOK_DIR + "json.txt");

				UrlConstants urlConstants = new UrlConstants();
				String content = postToServer(urlConstants.setRunnerUrl, jsonObject.toString());
				// A null or empty reply returns null at once, without a CommonResult.
				if (content != null && !TextUtils.isEmpty(content)) {

					commonResult = new CommonResult();
					JSONObject setRunnerJSONObject = new JSONObject(content).getJSONObject("SetRunnerResult");

					commonResult.setIsOk(setRunnerJSONObject.getString("IsOK"));
					commonResult.setMsg(setRunnerJSONObject.getString("Msg"));

				} else {
					return null;
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return commonResult;
	}

	public CommonResult parseActivityGift(String postString) {
		CommonResult commonResult = null;

		String content = requestRaw(postString);

		// isEmpty also rejects "", so an empty reply yields null here. Other parsers let "" reach
		// new JSONObject, which throws, and return an empty bean instead.
		if (!TextUtils.isEmpty(content)) {
			try {

				commonResult = new CommonResult();
				JSONObject getActivityGiftResult = new JSONObject(content).getJSONObject("GetActivityGiftResult");

				commonResult.setIsOk(getActivityGiftResult.getString("IsOK"));
				commonResult.setMsg(getActivityGiftResult.getString("Msg"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return commonResult;
	}

	public LoveReadingBookResult parseHomeBooks(String postString) {
		LoveReadingBookResult result = null;

		String content = requestRaw(postString);
		if (content != null) {
			try {
				result = new LoveReadingBookResult();
				JSONObject getHomeBooksResult = new JSONObject(content).getJSONObject("GetHomeBooksResult");

				result.setIsOk(getHomeBooksResult.getString("IsOK"));
				result.setMsg(getHomeBooksResult.getString("Msg"));

				JSONArray bookTypeList = getHomeBooksResult.getJSONArray("BookTypeList");
				List<LoveReadingBook> loveReadingBookInfoList = new ArrayList<LoveReadingBook>();
				for (int i = 0; i < bookTypeList.length(); i++) {
					LoveReadingBook loveReadingBookInfo = new LoveReadingBook();
					JSONObject bookTypeListObject = bookTypeList.getJSONObject(i);

					loveReadingBookInfo.setBookId(bookTypeListObject.getString("BookID"));
					loveReadingBookInfo.setBookTitle(bookTypeListObject.getString("BookTitle"));
					loveReadingBookInfo.setBookTypeId(bookTypeListObject.getString("BookTypeID"));
					loveReadingBookInfo.setBookUrl(bookTypeListObject.getString("BookURL"));
					loveReadingBookInfo.setBookPic(bookTypeListObject.getString("BookPic"));

					loveReadingBookInfoList.add(loveReadingBookInfo);
				}
				result.setLoveReadingBookInfoList(loveReadingBookInfoList);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	public LifeResiceRepair parseDormRepairResult(String postString) {
		LifeResiceRepair lifeResiceRepair = null;
		String content = requestRaw(postString);
		if (content != null) {
			// Created before the root lookup, so an unparsable reply still returns a non-null bean
			// without IsOk or Msg.
			lifeResiceRepair = new LifeResiceRepair();
			try {
				// Repair:IsOK/Msg
				JSONObject dormRepairResult = new JSONObject(content).getJSONObject("SubmitDormRepairApplyResult");
				lifeResiceRepair.setIsOk(dormRepairResult.getString("IsOK"));
				lifeResiceRepair.setMsg(dormRepairResult.getString("Msg"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return lifeResiceRepair;
	}

	/** 获取个税查询结果-明细 */
	public TaxQueryBean parseIncomeTax(String postString) {
		TaxQueryBean taxQueryBean = null;
		String content = requestRaw(postString);
		if (content != null) {
			try {

				taxQueryBean = new TaxQueryBean();
				JSONObject object = new JSONObject(content).getJSONObject("GetIncomeTaxResult");
				// IsOK, Msg, TaxGroup
				taxQueryBean.setIsOk(object.getString("IsOK"));
				taxQueryBean.setMsg(object.getString("Msg"));

				// Two-level structure: each TaxGroup entry has a GroupName and a TaxItem array of
				// TaxName/TaxValue pairs. For example, two groups with 3 and 1 items give two
				// TaxQueryBeanList entries whose sublists hold 3 and 1 pairs.
				JSONArray taxGroupList =  object.getJSONArray("TaxGroup");
				List<TaxQueryBeanList> list = new ArrayList<TaxQueryBeanList>();
				for (int i = 0; i < taxGroupList.length(); i++) {
					
					TaxQueryBeanList bean1 = new TaxQueryBeanList();
					
					JSONObject itemObject0 =  taxGroupList.getJSONObject(i);
					bean1.setTitle(itemObject0.getString("GroupName"));
					
					JSONArray taxItemList = itemObject0.getJSONArray("TaxItem");
					
					List<TaxQueryBeanSubList> list2 = new ArrayList<TaxQueryBeanSubList>();
					for (int j = 0; j < taxItemList.length(); j++) {
						
						TaxQueryBeanSubList bean2 = new TaxQueryBeanSubList();
						JSONObject itemObject =  taxItemList.getJSONObject(j);
						bean2.setKey(itemObject.getString("TaxName"));
						bean2.setValue(itemObject.getString("TaxValue"));
						list2.add(bean2);
						
					}
					// A group is added only after all its items parse. A bad item drops that group
					// and every later one.
					bean1.setList(list2);
					list.add(bean1);
					
				}
				taxQueryBean.setList(list);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return taxQueryBean;
	}

	/** Posts the request and decodes the "r" field of the response. */
	public String postAndDecode(String url, String params) {
		String result = null;
		if (url != null) {
			String content = postToServer(url, params);
			if (content != null) {
				try {
					// The reply must be an object whose "r" field holds the encoded payload, which
					// decodeText turns back into text. If "r" is missing, or the reply is not
					// JSON, null is returned.
					result = new JSONObject(content).getString("r");
					result = CommonUtils.decodeText(result);
					LogUtil.debug(TAG, "\u670d\u52a1\u5668\u8fd4\u56de\u7684\u6570\u636e\u4e3a\uff1a" + result);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	public ChampionInfo parseRingMain(String postString) {
		ChampionInfo info = null;
		String content = requestRaw(postString);
		if (content != null) {
			info = new ChampionInfo();
			try {
				JSONObject ringMainResult = new JSONObject(content).getJSONObject("GetRingMainResult");
				info.setIsOk(ringMainResult.getString("IsOK"));
				info.setMsg(ringMainResult.getString("Msg"));
				// Champions are read only when IsOK is "1". Any other value leaves the champion
				// list as the bean built it, with IsOk and Msg still set.
				if ("1".equals(ringMainResult.getString("IsOK"))) {
					JSONArray ringClassArray = ringMainResult.getJSONArray("ringclass_list");
					for (int i = 0; i < ringClassArray.length(); i++) {
						// A non-object element throws ClassCastException, not JSONException. The
						// broad catch below stops the loop and keeps the champions added so far.
						JSONObject ringClassObject = (JSONObject) ringClassArray.get(i);
						// Champion is an inner class of ChampionInfo, so each one is created
						// through this info instance.
						ChampionInfo.Champion champion = info.new Champion();
						champion.setTypeId(ringClassObject.getString("type_id"));
						champion.setTypeName(ringClassObject.getString("type_name"));
						champion.setUserNo(ringClassObject.getString("user_no"));
						champion.setUserName(ringClassObject.getString("user_name"));
						champion.setUserDept(ringClassObject.getString("user_dept"));
						champion.setLevel(ringClassObject.getString("level"));
						champion.setHeadPicUrl(ringClassObject.getString("head_pic_url"));
						champion.setBestScore(ringClassObject.getString("best_score"));
						champion.setWinDays(ringClassObject.getString("win_days"));
						champion.setWinRate(ringClassObject.getString("win_rate"));
						champion.setChallengeWinRate(ringClassObject.getString("challenge_win_rate"));
						champion.setGameTime(ringClassObject.getString("game_time"));
						info.getChampions().add(champion);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return info;
	}

	public FoodMineTeam parseGroupBuyOrderList(String postString) {
		FoodMineTeam team = null;
		String content = requestRaw(postString);
		if (content != null) {
			team = new FoodMineTeam();
			try {
				JSONObject orderListResult = new JSONObject(content).getJSONObject("GetGBOrderListResult");
				team.setIsOk(orderListResult.getString("IsOK"));
				team.setMsg(orderListResult.getString("Msg"));
				// The order list is set only when IsOK is "1". Otherwise setList is never called
				// and the bean carries just IsOk and Msg.
				if (orderListResult.getString("IsOK").equals("1")) {
					JSONArray orderArray = orderListResult.getJSONArray("List");
					List<FoodMineTeamItem> list = new ArrayList<FoodMineTeamItem>();
					for (int i = 0; i < orderArray.length(); i++) {
						JSONObject orderObject = orderArray.getJSONObject(i);
						FoodMineTeamItem item = new FoodMineTeamItem();
						item.setExpiration(orderObject.getString("Expiration"));
						item.setImgUrl(orderObject.getString("ImgURL"));
						item.setName(orderObject.getString("Name"));
						item.setOid(orderObject.getString("OID"));
						item.setQty(orderObject.getString("QTY"));
						item.setStatus(orderObject.getString("Status"));
						item.setTotalPrice(orderObject.getString("TotalPrice"));
						list.add(item);
					}
					team.setList(list);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return team;
	}

	/**
	 * A null url returns null without any request. The url and raw reply are logged at debug level
	 * on every call.
	 */
	public String postToServer(String url, String params) {
		String content = null;
		if (url != null) {
			content = new HttpRequester().post(url, params);
			LogUtil.debug(TAG, " url = " + url);
			LogUtil.debug(TAG, "\u670d\u52a1\u5668\u8fd4\u56de\u7684\u6570\u636e\u4e3a\uff1a" + content);
		}
		return content;
	}

	public CommonResult parseInsertMyBookSheet(String postString) {
		CommonResult result = null;
		String content = requestRaw(postString);
		if (content != null) {
			try {
				// The bean is created after the reply parses as JSON but before the root lookup.
				// Malformed JSON returns null, while valid JSON without InsertMyBookSheetResult
				// returns an empty bean.
				JSONObject object = new JSONObject(content);
				result = new CommonResult();
				JSONObject insertResult = object.getJSONObject("InsertMyBookSheetResult");
				String isOk = insertResult.getString("IsOK");
				String msg = insertResult.getString("Msg");
				result.setIsOk(isOk);
				result.setMsg(msg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
}
