package com.zentaria.iportal.utils;

import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GetFiredInfoResult;
import com.zentaria.iportal.bean.MemberCenterInfo;
import com.zentaria.iportal.bean.MemberEquityInfo;
import com.zentaria.iportal.bean.NewsPreUrl;
import com.zentaria.iportal.food.bean.CResult;
import com.zentaria.iportal.food.bean.Deposit;
import com.zentaria.iportal.food.bean.DepositResult;
import com.zentaria.iportal.food.bean.Item;
import com.zentaria.iportal.food.bean.Order;
import com.zentaria.iportal.food.bean.OrderChange;
import com.zentaria.iportal.food.bean.OrderListResult;
import com.zentaria.iportal.food.bean.PersonalTailorMine;
import com.zentaria.iportal.food.bean.PersonalTailorMineItem;
import com.zentaria.iportal.microclass.bean.ChallengeInfos;
import com.zentaria.iportal.microclass.bean.CourseAbsentees;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Requests JSON payloads from URLs and maps their fields onto result beans.
 */
public class JsonAccount {

	/**
	 * 获取缺勤人员信息
	 *
	 * @param url
	 * @return
	 */
	public CourseAbsentees getAbsentees(String url) {
		String absentees_json_str = initData(url);
		CourseAbsentees courseAbsentees = null;
		// The result is null only when initData yields null. A parse failure prints the stack
		// trace and returns the bean with whatever was set before it.
		if (absentees_json_str != null) {
			try {
				// The bean is created before parsing, so a reply without GetCourseAbsentResult
				// still returns a non-null bean with unset fields. Only a null from initData gives
				// null.
				courseAbsentees = new CourseAbsentees();
				JSONObject jo = new JSONObject(absentees_json_str);
				jo = jo.getJSONObject("GetCourseAbsentResult");
				courseAbsentees.setIsOk(jo.getString("IsOK"));
				courseAbsentees.setMsg(jo.getString("Msg"));
				// Details are read only when IsOK is "1". Otherwise the bean carries just IsOK and
				// Msg. Both return paths hand back the same object.
				if ("1".equals(courseAbsentees.getIsOk())) {
					JSONArray absentees_arr = jo.getJSONArray("AbsentDetail");
					for (int i = 0; i < absentees_arr.length(); i++) {
						// This reuses jo for each array element. IsOK and Msg are read before the
						// loop, so moving any read of the result object below this point would
						// read from the last element instead.
						jo = absentees_arr.getJSONObject(i);
						CourseAbsentees.Absentee bean = courseAbsentees.new Absentee();
						bean.setName(jo.getString("Emp_Name"));
						bean.setNum(jo.getString("Emp_No"));
						bean.setItem(jo.getString("Item"));
						courseAbsentees.getAbsentees().add(bean);
					}
					return courseAbsentees;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return courseAbsentees;
	}

	/**
	 * 获取我的挑战的结果
	 *
	 * @param url
	 * @return
	 */
	public ChallengeInfos getMyChallengeResult(String url) {
		String challenge_json_str = initData(url);
		ChallengeInfos challengeResult = null;
		if (challenge_json_str != null) {
			try {
				JSONObject jo = new JSONObject(challenge_json_str);
				jo = jo.getJSONObject("GetMyChallengeResult");
				// Unlike getAbsentees, the bean is created only after GetMyChallengeResult is
				// found, so a reply without that key returns null.
				challengeResult = new ChallengeInfos();
				challengeResult.setIsOk(jo.getString("IsOK"));
				challengeResult.setMsg(jo.getString("Msg"));
				if ("1".equals(challengeResult.getIsOk())) {
					JSONArray array_course = jo.getJSONArray("MyChallengeDetail");
					for (int i = 0; i < array_course.length(); i++) {
						ChallengeInfos.ChallengeDetail bean = challengeResult.new ChallengeDetail();
						// A non-object element makes this cast throw ClassCastException, which the
						// JSONException handler does not catch. getJSONObject would throw
						// JSONException instead.
						JSONObject obj_c = (JSONObject) array_course.get(i);
						bean.setBookId(obj_c.getString("Book_ID"));
						bean.setBookPic(obj_c.getString("Book_Pic"));
						bean.setTitle(obj_c.getString("Title"));
						bean.setAuthor(obj_c.getString("Author"));
						bean.setLastScore(obj_c.getString("Last_Score"));
						bean.setGameTime(obj_c.getString("Game_Time"));
						bean.setTopicRate(obj_c.getString("Topic_Rate"));
						// Book_Pages and Book_Name are optional. isNull is true both when the key
						// is absent and when it holds JSON null, and the setter is then skipped.
						// Every other field is required, and a missing one ends the loop, keeping
						// the details added so far.
						if (!obj_c.isNull("Book_Pages"))
							bean.setBookPage(obj_c.getString("Book_Pages"));
						if (!obj_c.isNull("Book_Name"))
							bean.setBookName(obj_c.getString("Book_Name"));
						challengeResult.getChallengeDetails().add(bean);
					}
					return challengeResult;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return challengeResult;
	}

	/**
	 * 消息是否是最新
	 *
	 * @param deviceID
	 * @param userNo
	 * @param pushUrl
	 * @return
	 */
	public CommonResult getNoticeInfos(String deviceID, String userNo, String pushUrl) {
		// Each argument is URL-encoded with the platform default charset before filling
		// GET_NOTICE_INFOS in the order device ID, user number, push URL. A null argument throws
		// before any request is made. Example: "a b" becomes "a+b".
		String noticeDataUrl = String.format(new UrlUtil().GET_NOTICE_INFOS, URLEncoder.encode(deviceID),
				URLEncoder.encode(userNo), URLEncoder.encode(pushUrl));
		String getNoticeDataStr = initData(noticeDataUrl);
		CommonResult noticeData = null;
		if (getNoticeDataStr != null) {
			// The bean exists before parsing, so a missing GetMsgResult key or field still returns
			// a non-null result with the fields read so far.
			noticeData = new CommonResult();
			try {
				JSONObject jo = new JSONObject(getNoticeDataStr);
				JSONObject jChill = jo.getJSONObject("GetMsgResult");
				noticeData.setIsOk(jChill.getString("IsOK"));
				noticeData.setMsg(jChill.getString("Msg"));
				noticeData.setNextAction(jChill.getString("NextAction"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return noticeData;
	}

	/**
	 * 获取课程代码
	 *
	 * @param url
	 */
	public CommonResult getCourseCode(String url) {
		String course_json_str = initData(url);
		CommonResult courses = null;
		if (course_json_str != null) {
			try {
				courses = new CommonResult();
				JSONObject jo = new JSONObject(course_json_str);
				jo = jo.getJSONObject("GetMyCourseQRCodeResult");
				courses.setIsOk(jo.getString("IsOK"));
				courses.setMsg(jo.getString("Msg"));
				// NextAction is required. Without it, IsOK and Msg stay set and the JSONException
				// is only printed.
				courses.setNextAction(jo.getString("NextAction"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return courses;
	}

	/**
	 * 获取个人订单列表
	 *
	 * @param url
	 */
	public OrderListResult getPersonalOrderList(String url, String FinishFlag) {
		String personalOrderListStr = initData(url);
		OrderListResult posenalOrderList = null;
		if (personalOrderListStr != null) {
			posenalOrderList = new OrderListResult();
			try {
				JSONObject jo = new JSONObject(personalOrderListStr);
				jo = jo.getJSONObject("GetOrderListResult");
				posenalOrderList.setIsOk(jo.getString("IsOK"));
				posenalOrderList.setMsg(jo.getString("Msg"));
				if ("1".equals(posenalOrderList.getIsOk())) {
					JSONArray arr = jo.getJSONArray("List");
					List<Order> pOrders = new ArrayList<Order>();
					for (int i = 0; i < arr.length(); i++) {
						JSONObject jChill = (JSONObject) arr.get(i);
						Order order = new Order();
						order.setContent(jChill.getString("Descn"));
						order.setCost(jChill.getString("Cost"));
						order.setOrderNO(jChill.getString("OrderNO"));
						// the flag "1" or "2" is prefixed to the status; "0" keeps it as is
						if (FinishFlag.equals("1")) {
							order.setStatus("1" + jChill.getString("Status"));
						} else if (FinishFlag.equals("2")) {
							order.setStatus("2" + jChill.getString("Status"));
						} else if (FinishFlag.equals("0")) {
							order.setStatus(jChill.getString("Status"));
						}
						order.setTime(jChill.getString("Time"));
						order.setTheme(jChill.getString("Title"));
						order.setType(jChill.getString("Type"));
						order.setEmpNo(jChill.getString("UserNO"));
						order.setStars(jChill.getString("Stars"));
						pOrders.add(order);
					}
					// Orders are attached only after every element parses. One bad element leaves
					// the result with IsOK and Msg but no list set by this method.
					posenalOrderList.setOrders(pOrders);
					return posenalOrderList;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return posenalOrderList;
	}

	/**
	 * 获取订单详情
	 *
	 * @param url
	 */
	public Order getPersonalOrderDetail(String url) {
		String POrderDetailStr = initData(url);
		Order pOrder = null;
		if (POrderDetailStr != null) {
			pOrder = new Order();
			try {
				JSONObject jo = new JSONObject(POrderDetailStr);
				jo = jo.getJSONObject("GetOrderResult");
				pOrder.setIsOk(jo.getString("IsOK"));
				pOrder.setMsg(jo.getString("Msg"));
				pOrder.setContent(jo.getString("Descn"));
				pOrder.setCost(jo.getString("Cost"));
				pOrder.setOrderNO(jo.getString("OrderNO"));
				pOrder.setStatus(jo.getString("Status"));
				pOrder.setTime(jo.getString("Time"));
				pOrder.setTheme(jo.getString("Title"));
				pOrder.setType(jo.getString("Type"));
				pOrder.setAliPayNo(jo.getString("PayNO"));
				pOrder.setPhone(jo.getString("Tel"));
				// List is read whatever IsOK holds. If it is absent, the header fields already set
				// stay and OrderChanges is not set by this method.
				JSONArray arr = jo.getJSONArray("List");
				List<OrderChange> orderChangeDetails = new ArrayList<OrderChange>();
				for (int i = 0; i < arr.length(); i++) {
					JSONObject jChill = (JSONObject) arr.get(i);
					OrderChange orderChange = new OrderChange();
					orderChange.setDescn(jChill.getString("Cont"));
					orderChange.setTime(jChill.getString("Time"));
					orderChangeDetails.add(orderChange);
				}
				pOrder.setOrderChanges(orderChangeDetails);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return pOrder;
	}

	/**
	 * 获取保证金
	 *
	 * @param url
	 */
	public DepositResult getDepositResult(String url) {
		String DepositIStr = initData(url);
		DepositResult deposit = null;
		if (DepositIStr != null) {
			deposit = new DepositResult();
			try {
				JSONObject jo = new JSONObject(DepositIStr);
				jo = jo.getJSONObject("GetBondListResult");
				deposit.setIsOk(jo.getString("IsOK"));
				deposit.setMsg(jo.getString("Msg"));
				// The top-level Bond is the remaining balance, while the Bond inside each list
				// entry is that entry's own amount.
				deposit.setResidue(jo.getString("Bond"));

				// List is required even when IsOK is not "1". Without it the residue is kept but
				// Deposits is not set by this method.
				JSONArray arr = jo.getJSONArray("List");
				List<Deposit> Deposits = new ArrayList<Deposit>();
				for (int i = 0; i < arr.length(); i++) {
					JSONObject jChill = (JSONObject) arr.get(i);
					Deposit deposit1 = new Deposit();
					deposit1.setContent(jChill.getString("Cont"));
					deposit1.setMoney(jChill.getString("Bond"));
					deposit1.setTime(jChill.getString("Time"));
					Deposits.add(deposit1);
				}
				deposit.setDeposits(Deposits);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return deposit;
	}

	/**
	 * 我的个性化服务信息
	 *
	 * @param url
	 */
	public PersonalTailorMine getPersonalTailorMineInfo(String url) {
		String POrderDetailStr = initData(url);
		PersonalTailorMine pm = null;
		if (POrderDetailStr != null) {
			pm = new PersonalTailorMine();
			try {
				JSONObject jo = new JSONObject(POrderDetailStr);
				jo = jo.getJSONObject("GetMineResult");
				pm.setIsOk(jo.getString("IsOK"));
				pm.setMsg(jo.getString("Msg"));

				// IsRunner is a required field. If it is missing, neither Publish nor Take is
				// read.
				pm.setRunner(jo.getString("IsRunner"));

				// Publish and Take are both required objects. A failure in Take leaves the
				// initiated item set and the received item unset.
				JSONObject jis = jo.getJSONObject("Publish");
				PersonalTailorMineItem Initialized_item = new PersonalTailorMineItem();

				Initialized_item.setAcceptance(jis.getString("Acceptance"));
				Initialized_item.setEvaluate(jis.getString("Evaluate"));
				Initialized_item.setOngoing(jis.getString("OnGoing"));
				Initialized_item.setWaiting(jis.getString("Waiting"));
				Initialized_item.setTostart(jis.getString("ToStart"));

				pm.setInitiated_item(Initialized_item);

				// Take carries no Waiting value, so received_item's waiting is never set here,
				// unlike the Publish item.
				JSONObject jit = jo.getJSONObject("Take");

				PersonalTailorMineItem received_item = new PersonalTailorMineItem();
				received_item.setTostart(jit.getString("ToStart"));
				received_item.setEvaluate(jit.getString("Evaluate"));
				received_item.setOngoing(jit.getString("OnGoing"));
				received_item.setAcceptance(jit.getString("Acceptance"));

				pm.setReceived_item(received_item);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return pm;
	}

	/**
	 * 订单列表
	 *
	 * @param url
	 */
	public CResult getOrderListResult(String url) {
		String pListStr = initData(url);
		CResult pList = null;
		if (pListStr != null) {
			pList = new CResult();
			try {
				JSONObject jo = new JSONObject(pListStr);

				jo = jo.getJSONObject("GetPushListResult");
				pList.setIsOk(jo.getString("IsOK"));
				pList.setMsg(jo.getString("Msg"));

				// OrderList is read whatever IsOK holds. If it is missing, IsOK and Msg stay set
				// and Items is not set by this method.
				JSONArray arr = jo.getJSONArray("OrderList");
				List<Item> orderPush = new ArrayList<Item>();
				for (int i = 0; i < arr.length(); i++) {
					JSONObject jChill = (JSONObject) arr.get(i);
					Item item = new Item();

					// OrderNO goes into Pro1 and Text into Pro2.
					item.setPro1(jChill.getString("OrderNO"));
					item.setPro2(jChill.getString("Text"));

					orderPush.add(item);
				}
				pList.setItems(orderPush);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return pList;
	}

	/**
	 * 获取签订时的初次信息
	 *
	 * @param url
	 */
	public GetFiredInfoResult getFiredInfoResult(String url) {
		String initialResultStr = initData(url);
		GetFiredInfoResult getFiredInfoResult = null;
		if (initialResultStr != null) {
			getFiredInfoResult = new GetFiredInfoResult();
			try {
				JSONObject jo = new JSONObject(initialResultStr);
				jo = jo.getJSONObject("GetMainPageInfoResult");
				getFiredInfoResult.setIsOk(jo.getString("IsOK"));
				getFiredInfoResult.setMsg(jo.getString("Msg"));
				getFiredInfoResult.setBtn_text(jo.getString("Button_Text"));
				getFiredInfoResult.setContent_url(jo.getString("Content_URL"));
				getFiredInfoResult.setHasPaScreen(jo.getString("HasPaScreen"));
				getFiredInfoResult.setId(jo.getString("ID"));
				getFiredInfoResult.setIsSigned(jo.getString("IsSign"));
				getFiredInfoResult.setIsSignedClause(jo.getString("IsSignClause"));
				getFiredInfoResult.setIsSignedReward(jo.getString("IsSignReward"));
				getFiredInfoResult.setShowTitle(jo.getString("ShowTitle"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return getFiredInfoResult;
	}

	/**
	 * 提交签署的返回结果
	 *
	 * @param url
	 * @return
	 */
	public CommonResult getSubmitFiredResult(String url) {
		String submitFiredResultStr = initData(url);
		CommonResult submitFiredResult = null;
		if (submitFiredResultStr != null) {
			submitFiredResult = new CommonResult();
			try {
				JSONObject jo = new JSONObject(submitFiredResultStr);
				jo = jo.getJSONObject("SignPaScreenResult");
				submitFiredResult.setIsOk(jo.getString("IsOK"));
				submitFiredResult.setMsg(jo.getString("Msg"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return submitFiredResult;
	}

	/**
	 * 获取Runner资料
	 *
	 * @param runnerUrl
	 * @return
	 */
	public CResult getRunnerInfos(String runnerUrl) {
		String runnerListStr = initData(runnerUrl);
		CResult runnerResult = null;
		if (runnerListStr != null) {
			runnerResult = new CResult();
			try {
				JSONObject jo = new JSONObject(runnerListStr);
				jo = jo.getJSONObject("GetRunnerResult");
				runnerResult.setIsOk(jo.getString("IsOK"));
				runnerResult.setMsg(jo.getString("Msg"));

				JSONArray runner_arr = jo.getJSONArray("List");
				List<Item> runnerList = new ArrayList<Item>();
				for (int i = 0; i < runner_arr.length(); i++) {
					// This reuses jo per element after IsOK and Msg were read. Key goes into Pro1
					// and value into Pro2.
					jo = runner_arr.getJSONObject(i);
					Item item = new Item();
					item.setPro1(jo.getString("key"));
					item.setPro2(jo.getString("value"));
					runnerList.add(item);
				}
				runnerResult.setItems(runnerList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return runnerResult;
	}

	/**
	 * 取消订单
	 *
	 * @param url
	 * @return
	 */
	public CResult getCancleOrderPre(String url) {
		String cancleOrderStr = initData(url);
		CResult cancleOrders1 = null;
		if (cancleOrderStr != null) {
			cancleOrders1 = new CResult();
			try {
				JSONObject jo = new JSONObject(cancleOrderStr);
				jo = jo.getJSONObject("CancelOrderResult");
				cancleOrders1.setIsOk(jo.getString("IsOK"));
				cancleOrders1.setMsg(jo.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return cancleOrders1;
	}

	/**
	 * 接收订单前的查询
	 *
	 * @param url
	 */
	public CResult getReceiveOrderPre(String url) {
		String receiveOrderStr = initData(url);
		CResult receiveOrderPre = null;
		if (receiveOrderStr != null) {
			receiveOrderPre = new CResult();
			try {
				JSONObject jo = new JSONObject(receiveOrderStr);
				jo = jo.getJSONObject("TakeOrderResult");
				receiveOrderPre.setIsOk(jo.getString("IsOK"));
				receiveOrderPre.setMsg(jo.getString("Msg"));
				// Recharge, Bond and PreNO go into Pro1, Pro2 and Pro3 in that order.
				receiveOrderPre.setPro1(jo.getString("Recharge"));
				receiveOrderPre.setPro2(jo.getString("Bond"));
				receiveOrderPre.setPro3(jo.getString("PreNO"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return receiveOrderPre;
	}

	/**
	 * 更改订单状态
	 *
	 * @param url
	 */
	public CommonResult modifyOrderStatus(String url) {
		String modifyStr = initData(url);
		CommonResult modifyResult = null;
		if (modifyStr != null) {
			modifyResult = new CommonResult();
			try {
				JSONObject jo = new JSONObject(modifyStr);
				jo = jo.getJSONObject("SetOrderStatusResult");
				modifyResult.setIsOk(jo.getString("IsOK"));
				modifyResult.setMsg(jo.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return modifyResult;
	}

	/**
	 * 锁定订单的结果
	 *
	 * @param url
	 */

	public CommonResult lockOrder(String url) {
		String lockOrderStr = initData(url);
		CommonResult lockOrder = null;
		if (lockOrderStr != null) {
			lockOrder = new CommonResult();
			try {
				JSONObject jo = new JSONObject(lockOrderStr);
				jo = jo.getJSONObject("PreAddCostResult");
				lockOrder.setIsOk(jo.getString("IsOK"));
				lockOrder.setMsg(jo.getString("Msg"));
				// NextAction is required here too. A reply lacking it still returns IsOK and Msg.
				lockOrder.setNextAction(jo.getString("NextAction"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return lockOrder;
	}

	/**
	 * 提交订单的结果
	 *
	 * @param url
	 */

	public CResult getSubmitOrderResult(String url) {
		String SubmitOrderResultStr = initData(url);
		CResult submitOrderResult = null;
		if (SubmitOrderResultStr != null) {
			submitOrderResult = new CResult();
			try {
				JSONObject jo = new JSONObject(SubmitOrderResultStr);
				jo = jo.getJSONObject("SetOrderResult");
				submitOrderResult.setIsOk(jo.getString("IsOK"));
				// OrderNO is read after IsOK and Msg, so a reply without it still reports IsOK and
				// Msg.
				submitOrderResult.setMsg(jo.getString("Msg"));
				submitOrderResult.setPro1(jo.getString("OrderNO"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return submitOrderResult;
	}


	/**
	 * 当前是否可以领取卡片等信息
	 *
	 * @param receiveCardUrl
	 * @return
	 */
	public CommonResult getReceiveCardInfo(String receiveCardUrl) {
		String receiveCardDataStr = initData(receiveCardUrl);
		CommonResult receiveCard = null;
		if (receiveCardDataStr != null) {
			receiveCard = new CommonResult();
			try {
				JSONObject jo = new JSONObject(receiveCardDataStr);
				jo = jo.getJSONObject("IsReceiveCardResult");
				receiveCard.setIsOk(jo.getString("IsOK"));
				receiveCard.setMsg(jo.getString("Msg"));
				receiveCard.setNextAction(jo.getString("NextAction"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return receiveCard;
	}

	/**
	 * 订单评价的返回结果
	 *
	 * @param url
	 */

	public CommonResult getEvaluateOrderResult(String url) {
		String evaluateOrderResultStr = initData(url);

		CommonResult evaluateOrderResult = null;
		if (evaluateOrderResultStr != null) {
			evaluateOrderResult = new CommonResult();
			try {
				JSONObject jo = new JSONObject(evaluateOrderResultStr);
				jo = jo.getJSONObject("SetCommentResult");
				evaluateOrderResult.setIsOk(jo.getString("IsOK"));
				evaluateOrderResult.setMsg(jo.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return evaluateOrderResult;
	}


	/**
	 * 验证码获取
	 *
	 * @param url
	 */

	public CResult getCodeResult(String url) {
		String getCodeResultStr = initData(url);

		CResult getCodeResult = null;
		if (getCodeResultStr != null) {
			getCodeResult = new CResult();
			try {
				JSONObject jo = new JSONObject(getCodeResultStr);
				jo = jo.getJSONObject("GetAuthCodeResult");
				getCodeResult.setIsOk(jo.getString("IsOK"));
				getCodeResult.setMsg(jo.getString("Msg"));
				getCodeResult.setNextAction(jo.getString("NextAction"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return getCodeResult;
	}

	/**
	 * 新闻网页地址，每日新闻、周报新闻、周报列表
	 *
	 * @param newsPreUrl
	 * @return
	 */
	public NewsPreUrl getNewsPreUrl(String newsPreUrl) {
		String preUrlStr = initData(newsPreUrl);
		JSONObject object;
		NewsPreUrl preUrl = null;
		if (preUrlStr != null) {
			preUrl = new NewsPreUrl();
			try {
				object = new JSONObject(preUrlStr);
				object = object.getJSONObject("GetNewsResult");
				preUrl.setIsOk(object.getString("IsOK"));
				preUrl.setMsg(object.getString("Msg"));
				preUrl.setDailyNewsUrl(object.getString("DailyNewsURL"));
				preUrl.setWeeklyViewUrl(object.getString("WeeklyViewURL"));
				preUrl.setWeeklyViewDetailUrl(object.getString("WeeklyViewDetailURL"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return preUrl;
	}

	/**
	 * 获取会员中心信息
	 * @param url
	 * @return
	 */
	public MemberCenterInfo getMemberCenterResult(String url){
		String memberCenterInfoStr = initData(url);
		MemberCenterInfo memberCenterInfo = null;
		if(memberCenterInfoStr!=null){
			memberCenterInfo = new MemberCenterInfo();
			try {
				JSONObject mcJson = new JSONObject(memberCenterInfoStr);
				// The wrapper key is spelled GetMenberCenterResult, and the code depends on that
				// exact spelling.
				mcJson = mcJson.getJSONObject("GetMenberCenterResult");
				memberCenterInfo.setIsOk(mcJson.getString("IsOK"));
				memberCenterInfo.setMsg(mcJson.getString("Msg"));
				// CardCNT from the reply goes into setCardCTN under that spelling.
				memberCenterInfo.setCardCTN(mcJson.getString("CardCNT"));
				memberCenterInfo.setCardNo(mcJson.getString("CardNO"));
				memberCenterInfo.setCoin(mcJson.getString("Coin"));
				memberCenterInfo.setLevels(mcJson.getString("Levels"));
				memberCenterInfo.setNextAction(mcJson.getString("NextAction"));
				// Rights is read here as a string and again below as an array of objects with a
				// Content field. The header fields are set first, so they stay set if the array
				// part fails.
				memberCenterInfo.setRights(mcJson.getString("Rights"));
				memberCenterInfo.setServerIp(mcJson.getString("SERVER_IP"));
				memberCenterInfo.setVipImg(mcJson.getString("VipImg"));

				JSONArray equityDetail_arr = mcJson.getJSONArray("Rights");
				List<MemberEquityInfo> listEquityDetails = new ArrayList<MemberEquityInfo>();
				for (int i = 0; i < equityDetail_arr.length(); i++) {
					// This reuses mcJson for each element. Every top-level field is read above, so
					// none may be moved below this point.
					mcJson = equityDetail_arr.getJSONObject(i);
					MemberEquityInfo equity = new MemberEquityInfo();
					equity.setContent(mcJson.getString("Content"));
					listEquityDetails.add(equity);
				}
				memberCenterInfo.setMemberEquityInfos(listEquityDetails);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return memberCenterInfo;
	}

	/**
	 * 提交签署确认的返回结果
	 *
	 * @param url
	 * @return
	 */
	public CommonResult getResult(String url) {
		String result = initData(url);
		CommonResult sign = null;
		if (result != null) {
			sign = new CommonResult();
			try {
				JSONObject object = new JSONObject(result);
				object = object.getJSONObject("SubmitSignConfirmResult");
				sign.setIsOk(object.getString("IsOK"));
				sign.setMsg(object.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return sign;
	}

	/**
	 * 支付保证金
	 *
	 * @param url
	 * @return
	 */
	public CommonResult payBondResult(String url) {
		String result = initData(url);
		CommonResult payBond = null;
		if (result != null) {
			payBond = new CommonResult();
			try {
				JSONObject object = new JSONObject(result);
				object = object.getJSONObject("SetBondResult");
				payBond.setIsOk(object.getString("IsOK"));
				payBond.setMsg(object.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return payBond;
	}
}
