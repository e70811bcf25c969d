package com.zentaria.iportal.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import com.zentaria.iportal.bean.AbnormalAttendanceInfo;
import com.zentaria.iportal.bean.AbnormalReason;
import com.zentaria.iportal.bean.AbnormalWorkTypeInfo;
import com.zentaria.iportal.bean.CardType;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.MicroClassOnlineTestResult;
import com.zentaria.iportal.bean.NewsDetail;
import com.zentaria.iportal.bean.ScanQrcodeResult;
import com.zentaria.iportal.bean.TopNewsResult;
import com.zentaria.iportal.bean.TopNewsResultDetail;
import com.zentaria.iportal.bean.WeekNewsItemResult;
import com.zentaria.iportal.bean.WeekNewsResult;
import com.zentaria.iportal.bean.WeekNewsResultDetail;
import com.zentaria.iportal.food.bean.FoodBaseItem;
import com.zentaria.iportal.food.bean.PersonalTailorEveryWhere;
import com.zentaria.iportal.food.bean.PersonalTailorHome;
import com.zentaria.iportal.food.bean.PersonalTailorPassingly;
import com.zentaria.iportal.microclass.bean.ChampionInfo;
import com.zentaria.iportal.microclass.bean.MicroClassMyVacateCourse;
import com.zentaria.iportal.microclass.bean.MicroClassMyVacateList;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses server JSON replies into result beans for abnormal attendance,
 * training leave, micro-class, news, scan and food features.
 */
public class JsonAccount {

	/**
	 * Reads employee, department and approval fields plus the card type and reason lists. Returns
	 * null only when initData yields null. A JSON error returns the bean partly filled: fields set
	 * before the failing key keep their values and later ones stay unset.
	 */
	public AbnormalAttendanceInfo getAbnormalInfo(String url) {
		AbnormalAttendanceInfo abnormalAttendanceInfo = null;
		String Res = initData(url);
		if (Res != null) {
			JSONObject newsObj;
			abnormalAttendanceInfo = new AbnormalAttendanceInfo();
			try {
				JSONObject jsonObject = new JSONObject(Res);
				newsObj = jsonObject.getJSONObject("GetFoxEmpBaseInfoResult");
				abnormalAttendanceInfo.setIsOk(newsObj.getString("IsOK"));
				abnormalAttendanceInfo.setMsg(newsObj.getString("Msg"));
				abnormalAttendanceInfo
						.setDeptName(newsObj.getString("DeptName"));
				abnormalAttendanceInfo.setDeptId(newsObj.getString("DeptId"));
				abnormalAttendanceInfo
						.setDeptCode(newsObj.getString("DeptCode"));
				abnormalAttendanceInfo.setEmpNo(newsObj.getString("EmpNo"));
				abnormalAttendanceInfo.setEmpName(newsObj.getString("EmpName"));
				// The JSON key ZuDept feeds setIsZusign. Key and setter name differ, so keep the
				// key when renaming.
				abnormalAttendanceInfo.setIsZusign(newsObj.getString("ZuDept"));
				abnormalAttendanceInfo.setWorkFactory(newsObj
						.getString("WorkFactory"));
				abnormalAttendanceInfo.setApproveLevel(newsObj
						.getString("ApproveLevel"));

				// Both lists are read whatever IsOK says. A reply without FCardType ends parsing
				// here, and the reasons are never set.
				List<CardType> cardTypes = new ArrayList<CardType>();
				org.json.JSONArray jsonArray = newsObj
						.getJSONArray("FCardType");
				for (int i = 0; i < jsonArray.length(); i++) {
					CardType cardType = new CardType();
					JSONObject jo = jsonArray.getJSONObject(i);
					cardType.setCardTypeId(jo.getString("Id"));
					cardType.setCardType(jo.getString("ExCardType"));
					cardTypes.add(cardType);
				}
				// Card types are set only after the whole array parsed, so one bad element leaves
				// both lists unset.
				abnormalAttendanceInfo.setCardTypes(cardTypes);

				List<AbnormalReason> reasons = new ArrayList<AbnormalReason>();
				org.json.JSONArray jsonArray2 = newsObj.getJSONArray("FReason");
				for (int i = 0; i < jsonArray2.length(); i++) {
					AbnormalReason cardType = new AbnormalReason();
					JSONObject jo = jsonArray2.getJSONObject(i);
					cardType.setReason(jo.getString("EReason"));
					cardType.setReasonId(jo.getString("Id"));
					reasons.add(cardType);
				}
				abnormalAttendanceInfo.setReasons(reasons);

			} catch (JSONException e) {
				// Only JSONException is caught here, so any other runtime exception reaches the
				// caller.
				e.printStackTrace();
			}

		}
		return abnormalAttendanceInfo;
	}

	/**
	 * get information that include department, date, work type. etc.
	 * 
	 * @param url
	 * @return
	 */
	public AbnormalWorkTypeInfo getAbnormalWorkInfo(String url) {
		AbnormalWorkTypeInfo abnormalWorkTypeInfo = null;
		String Res = initData(url);
		if (Res != null) {
			JSONObject newsObj;
			abnormalWorkTypeInfo = new AbnormalWorkTypeInfo();
			try {
				JSONObject jsonObject = new JSONObject(Res);
				newsObj = jsonObject.getJSONObject("GetWorkDateResult");
				abnormalWorkTypeInfo.setIsOk(newsObj.getString("IsOK"));
				abnormalWorkTypeInfo.setMsg(newsObj.getString("Msg"));
				abnormalWorkTypeInfo.setHwtCode(newsObj.getString("HwtCode"));
				abnormalWorkTypeInfo.setStartTimeF(newsObj
						.getString("StartTimeF"));
				abnormalWorkTypeInfo
						.setEndTimeF(newsObj.getString("EndTimeF"));
				abnormalWorkTypeInfo.setStartTimeS(newsObj
						.getString("StartTimeS"));
				abnormalWorkTypeInfo.setEndTimeS(newsObj.getString("EndTimeS"));
				abnormalWorkTypeInfo.setStartTimeT(newsObj
						.getString("StartTimeT"));
				// DateType is stored through setIsWeekend. Key and setter name differ here too.
				abnormalWorkTypeInfo
						.setIsWeekend(newsObj.getString("DateType"));
				abnormalWorkTypeInfo
						.setRealDeptId(newsObj.getString("RealDeptId"));
				abnormalWorkTypeInfo.setDeptId(newsObj.getString("DeptId"));
				abnormalWorkTypeInfo.setWorkFac(newsObj.getString("WorkFac"));

			} catch (JSONException e) {
				// Only JSONException is caught, as in getAbnormalInfo.
				e.printStackTrace();
			}

		}
		return abnormalWorkTypeInfo;
	}

	/**
	 * Parses SubmitSaveExceResult, taking only IsOK and Msg. Any exception is caught, so a partial
	 * bean comes back.
	 */
	public CommonResult getAbnormalRepBackResult(String url) {
		CommonResult commonResult = null;
		String Res = initData(url);
		if (Res != null) {
			JSONObject newsObj;
			commonResult = new CommonResult();
			try {
				JSONObject jsonObject = new JSONObject(Res);
				newsObj = jsonObject
						.getJSONObject("SubmitSaveExceResult");
				commonResult.setIsOk(newsObj.getString("IsOK"));
				commonResult.setMsg(newsObj.getString("Msg"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return commonResult;
	}

	/**
	 * 获取擂台冠军信息
	 * 
	 * @param url
	 * @return
	 */
	public ChampionInfo getChampionInfo(String url) {
		String Res = initData(url);
		ChampionInfo championInfo = null;
		if (Res != null) {
			JSONObject newsObj;
			championInfo = new ChampionInfo();
			try {
				JSONObject jsonObject = new JSONObject(Res);
				newsObj = jsonObject.getJSONObject("GetRingMainResult");
				championInfo.setIsOk(newsObj.getString("IsOK"));
				championInfo.setMsg(newsObj.getString("Msg"));
				// Champions are read only when IsOK is exactly the string "1". Any other value
				// leaves just IsOK and Msg.
				if ("1".equals(newsObj.getString("IsOK"))) {
					org.json.JSONArray jsonArray = newsObj
							.getJSONArray("ringclass_list");
					for (int i = 0; i < jsonArray.length(); i++) {
						// A non-object element throws ClassCastException. The catch of Exception
						// below absorbs it, and the champions added so far remain.
						JSONObject jo = (JSONObject) jsonArray.get(i);
						// Champion is an inner class, so each instance is bound to this
						// championInfo.
						ChampionInfo.Champion champion = championInfo.new Champion();
						champion.setTypeId(jo.getString("type_id"));
						champion.setTypeName(jo.getString("type_name"));
						champion.setUserNo(jo.getString("user_no"));
						champion.setUserName(jo.getString("user_name"));
						champion.setUserDept(jo.getString("user_dept"));
						champion.setLevel(jo.getString("level"));
						champion.setHeadPicUrl(jo.getString("head_pic_url"));
						champion.setBestScore(jo.getString("best_score"));
						champion.setWinDays(jo.getString("win_days"));
						champion.setWinRate(jo.getString("win_rate"));
						champion.setChallengeWinRate(jo
								.getString("challenge_win_rate"));
						champion.setGameTime(jo.getString("game_time"));
						championInfo.getChampions().add(champion);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return championInfo;
	}

	/**
	 * 提交培训请假请求
	 * 
	 * @param url
	 * @return
	 */
	public CommonResult getTraningLeaveResult(String url) {
		String Res = initData(url);
		CommonResult commonResult = null;
		if (Res != null) {
			JSONObject newsObj;
			commonResult = new CommonResult();
			try {
				JSONObject jsonObject = new JSONObject(Res);
				newsObj = jsonObject.getJSONObject("SubmitTrainingLeaveResult");
				commonResult.setIsOk(newsObj.getString("IsOK"));
				commonResult.setMsg(newsObj.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return commonResult;
	}

	/**
	 * Parses GetMyLeaveResult into courses with schedule id, course, study date and time.
	 */
	public MicroClassMyVacateList getMyLeaveResult(String url) {
		String Res = initData(url);
		MicroClassMyVacateList microClassMyVacateList = null;
		if (Res != null) {
			JSONObject newsObj;
			microClassMyVacateList = new MicroClassMyVacateList();
			try {
				JSONObject jsonObject = new JSONObject(Res);
				newsObj = jsonObject.getJSONObject("GetMyLeaveResult");
				microClassMyVacateList.setIsOk(newsObj.getString("IsOK"));
				microClassMyVacateList.setMsg(newsObj.getString("Msg"));
				// LeaveList is required only on success. Otherwise the vacate list is never set.
				if ("1".equals(microClassMyVacateList.getIsOk())) {
					List<MicroClassMyVacateCourse> list = new ArrayList<MicroClassMyVacateCourse>();
					org.json.JSONArray jsonArray = newsObj
							.getJSONArray("LeaveList");
					for (int i = 0; i < jsonArray.length(); i++) {
						MicroClassMyVacateCourse microClassMyVacateCourse = new MicroClassMyVacateCourse();
						JSONObject jo = jsonArray.getJSONObject(i);
						microClassMyVacateCourse.setSchId(jo.getString("SchID"));
						microClassMyVacateCourse.setCourseId(jo
								.getString("CourseID"));
						microClassMyVacateCourse.setCourseName(jo
								.getString("CourseName"));
						microClassMyVacateCourse.setStudyDate(jo
								.getString("StudyDate"));
						microClassMyVacateCourse.setStudyTime(jo
								.getString("StudyTime"));
						list.add(microClassMyVacateCourse);
					}
					microClassMyVacateList.setVacateList(list);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return microClassMyVacateList;
	}

	/**
	 * Parses CancelTrainingLeaveResult, taking only IsOK and Msg.
	 */
	public CommonResult getCancelLeaveResult(String url) {
		String Res = initData(url);
		CommonResult commonResult = null;
		if (Res != null) {
			JSONObject newsObj;
			commonResult = new CommonResult();
			try {
				JSONObject jsonObject = new JSONObject(Res);
				newsObj = jsonObject
						.getJSONObject("CancelTrainingLeaveResult");
				commonResult.setIsOk(newsObj.getString("IsOK"));
				commonResult.setMsg(newsObj.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return commonResult;
	}

	/**
	 * 在线测试获取结果
	 * 
	 * @param url
	 * @return
	 */
	public MicroClassOnlineTestResult getOnlineTestResult(String url) {
		String Res = initData(url);
		MicroClassOnlineTestResult microClassOnlineTestResult = null;
		if (Res != null) {
			JSONObject newsObj;
			microClassOnlineTestResult = new MicroClassOnlineTestResult();
			try {
				JSONObject jsonObject = new JSONObject(Res);
				newsObj = jsonObject.getJSONObject("GetRingResultResult");
				microClassOnlineTestResult.setIsOk(newsObj.getString("IsOK"));
				microClassOnlineTestResult.setMsg(newsObj.getString("Msg"));
				// The result and reward fields are read only on "1", so a failure reply need not
				// carry them.
				if ("1".equals(microClassOnlineTestResult.getIsOk())) {
					microClassOnlineTestResult.setResult(newsObj
							.getString("result"));
					microClassOnlineTestResult.setRewardType(newsObj
							.getString("reward_type"));
					microClassOnlineTestResult.setNum(newsObj
							.getString("num"));
					microClassOnlineTestResult.setRewardPic(newsObj
							.getString("reward_pic"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return microClassOnlineTestResult;
	}

	/**
	 * 最新头条结果
	 * 
	 * @param url
	 * @return
	 */
	public TopNewsResult getTopsResult(String url) {
		String resultStr = initData(url);
		TopNewsResult result = null;
		if (resultStr != null) {
			JSONObject newsObj;
			result = new TopNewsResult();
			try {
				JSONObject onj = new JSONObject(resultStr);
				newsObj = onj.getJSONObject("GetNewsListResult");
				result.setIsOk(newsObj.getString("IsOK"));
				result.setMsg(newsObj.getString("Msg"));
				// getIsOk is never null here, since getString either returns a value or throws.
				if (result.getIsOk().equals("1")) {
					org.json.JSONArray jsonArray = newsObj
							.getJSONArray("news_list");
					List<TopNewsResultDetail> new_details = new ArrayList<TopNewsResultDetail>();
					for (int i = 0; i < jsonArray.length(); i++) {
						TopNewsResultDetail detail = new TopNewsResultDetail();
						JSONObject jo = jsonArray.getJSONObject(i);
						detail.setUrl(jo.getString("url"));
						detail.setTitle(jo.getString("title"));
						detail.setSource(jo.getString("source"));
						detail.setImage_num(jo.getString("image_num"));
						detail.setPub_date(jo.getString("pub_date"));
						// news_category is optional. Every other item key is required, and a
						// missing one stops the whole list, so setDetails is not reached.
						if (jo.has("news_category")) {
							detail.setNews_category(jo
									.getString("news_category"));
						}
						org.json.JSONArray jsonArray2 = jo
								.getJSONArray("image_url");
						// An empty image_url array leaves img_urls unset on the detail instead of
						// setting an empty list.
						if (jsonArray2.length() != 0) {
							List<String> img_urls = new ArrayList<String>();
							for (int j = 0; j < jsonArray2.length(); j++) {
								// A non-string element throws ClassCastException, which the catch
								// of Exception absorbs.
								String imgUrl = (String) jsonArray2.get(j);
								img_urls.add(imgUrl);
							}
							detail.setImg_urls(img_urls);
						}

						new_details.add(detail);
					}
					result.setDetails(new_details);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Uses the same wrapper key, GetNewsListResult, as getTopsResult. Only the item fields read
	 * differ.
	 */
	public WeekNewsResult getWeekNewsResult(String url) {
		String resultStr = initData(url);
		WeekNewsResult result = null;
		if (resultStr != null) {
			JSONObject newsObj;
			result = new WeekNewsResult();
			try {
				JSONObject onj = new JSONObject(resultStr);
				newsObj = onj.getJSONObject("GetNewsListResult");
				result.setIsOk(newsObj.getString("IsOK"));
				result.setMsg(newsObj.getString("Msg"));
				if (result.getIsOk().equals("1")) {
					org.json.JSONArray jsonArray = newsObj
							.getJSONArray("news_list");
					List<WeekNewsResultDetail> new_details = new ArrayList<WeekNewsResultDetail>();
					for (int i = 0; i < jsonArray.length(); i++) {
						WeekNewsResultDetail detail = new WeekNewsResultDetail();
						JSONObject jo = jsonArray.getJSONObject(i);
						detail.setImg_url(jo.getString("image_url"));
						detail.setTitle(jo.getString("title"));
						detail.setSource(jo.getString("source"));
						detail.setPeriod(jo.getString("period"));
						detail.setDate(jo.getString("pub_date"));
						new_details.add(detail);
					}
					result.setDetails(new_details);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Parses GetNewsDetailsResult into pages of image, content and page number.
	 */
	public WeekNewsItemResult getWeekNewsItemResult(String url) {
		String resultStr = initData(url);
		WeekNewsItemResult result = null;
		if (resultStr != null) {
			JSONObject newsObj;
			result = new WeekNewsItemResult();
			try {
				JSONObject onj = new JSONObject(resultStr);
				newsObj = onj.getJSONObject("GetNewsDetailsResult");
				result.setIsOk(newsObj.getString("IsOK"));
				result.setMsg(newsObj.getString("Msg"));
				// page_num is read before the IsOK check, so even a failure reply must carry it.
				result.setPages(newsObj.getString("page_num"));
				if (result.getIsOk().equals("1")) {
					org.json.JSONArray jsonArray = newsObj
							.getJSONArray("news_details");
					List<NewsDetail> new_details = new ArrayList<NewsDetail>();
					for (int i = 0; i < jsonArray.length(); i++) {
						NewsDetail detail = new NewsDetail();
						JSONObject jo = jsonArray.getJSONObject(i);
						detail.setImg_url(jo.getString("image_url"));
						detail.setContent(jo.getString("content"));
						detail.setPage_no(jo.getString("page_no"));
						new_details.add(detail);
					}
					result.setNews(new_details);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Parses a scan reply. The wrapper key and some field keys come from ScanQrcodeResult.TAG.
	 */
	public ScanQrcodeResult getScanResult(String url) {
		String resultStr = initData(url);
		ScanQrcodeResult result = null;
		if (resultStr != null) {
			JSONObject jsonObject;
			JSONObject newsObj;
			result = new ScanQrcodeResult();
			try {
				jsonObject = new JSONObject(resultStr);
				newsObj = jsonObject.getJSONObject(ScanQrcodeResult.TAG.ScanResult);
				result.setIsOk(newsObj.getString("IsOK"));
				result.setMsg(newsObj.getString("Msg"));
				result.setEventType(newsObj.getString(ScanQrcodeResult.TAG.EventType));
				// EventArgs is read before NextAction and Param. If it is missing, those two stay
				// unset.
				org.json.JSONArray jsonArray = newsObj
						.getJSONArray(ScanQrcodeResult.TAG.EventArgs);
				ArrayList<CommonResult> eventArgs = new ArrayList<CommonResult>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jo = jsonArray.getJSONObject(i);
					CommonResult commonResult = new CommonResult();
					// Each EventArgs entry keeps only its Name, stored through setNextAction on a
					// CommonResult.
					commonResult.setNextAction(jo.getString("Name"));
					eventArgs.add(commonResult);
				}
				result.setEventArgs(eventArgs);
				result.setNextAction(newsObj.getString("NextAction"));
				result.setParam(newsObj.getString(ScanQrcodeResult.TAG.Param));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 做成量身订制
	 * 
	 * @param url
	 */
	public PersonalTailorHome getPersonalTailorInfo(String url, Context context) {
		PersonalTailorHome personalTailorHome = null;
		// Requires external storage, because getExternalFilesDir returns null when it is
		// unavailable. The cache file sits in a food folder under the app's pictures directory.
		final String filePath = context.getExternalFilesDir(
				Environment.DIRECTORY_PICTURES).getAbsolutePath()
				+ "/food/" + "getPersonalTailorInfo.txt";
		String Res;
		// An empty or null url means no fetch. The reply cached at filePath is parsed instead.
		if (TextUtils.isEmpty(url)) {// url为空时读取本地的缓存
			Res = AppUtil.readFileSdcard(filePath);
		} else {
			Res = initData(url);
		}

		if (Res != null) {
			JSONObject newsObj;
			personalTailorHome = new PersonalTailorHome();
			try {
				JSONObject jsonObject = new JSONObject(Res);
				newsObj = jsonObject.getJSONObject("GetHomepageResult");
				personalTailorHome.setIsOk(newsObj.getString("IsOK"));
				personalTailorHome.setMsg(newsObj.getString("Msg"));
				// Sections are parsed in a fixed order: Banner, Passingly, Repast, Everywhere. A
				// missing key stops parsing at that section, and the sections before it stay set
				// on personalTailorHome.
				List<FoodBaseItem> banners = new ArrayList<FoodBaseItem>();
				org.json.JSONArray jsonArray = newsObj.getJSONArray("Banner");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jo = jsonArray.getJSONObject(i);
					FoodBaseItem banner = new FoodBaseItem();
					banner.setMode(jo.getString("Mode"));
					banner.setTitle(jo.getString("Text"));
					banner.setValue(jo.getString("Value"));
					banner.setImgUrl(jo.getString("URL"));
					banners.add(banner);
				}
				personalTailorHome.setBanners(banners);
				PersonalTailorPassingly passingly = new PersonalTailorPassingly();
				JSONObject newsObj2 = newsObj.getJSONObject("Passingly");
				passingly.setMode(newsObj2.getString("Mode"));
				passingly.setTitle(newsObj2.getString("Text"));
				passingly.setValue(newsObj2.getString("Value"));
				passingly.setImgUrl(newsObj2.getString("URL"));
				org.json.JSONArray jsonArray2 = newsObj2.getJSONArray("List");
				List<FoodBaseItem> items = new ArrayList<FoodBaseItem>();
				for (int i = 0; i < jsonArray2.length(); i++) {
					JSONObject jo = jsonArray2.getJSONObject(i);
					FoodBaseItem item = new FoodBaseItem();
					item.setMode(jo.getString("Mode"));
					item.setTitle(jo.getString("Text"));
					item.setValue(jo.getString("Value"));
					item.setImgUrl(jo.getString("URL"));
					items.add(item);
				}
				passingly.setItems(items);
				personalTailorHome.setPassingly(passingly);
				// Repast has the same shape as Passingly, so it reuses that bean.
				PersonalTailorPassingly repast = new PersonalTailorPassingly();
				JSONObject newsObj3 = newsObj.getJSONObject("Repast");
				repast.setMode(newsObj3.getString("Mode"));
				repast.setTitle(newsObj3.getString("Text"));
				repast.setValue(newsObj3.getString("Value"));
				repast.setImgUrl(newsObj3.getString("URL"));
				org.json.JSONArray jsonArray3 = newsObj3.getJSONArray("List");
				List<FoodBaseItem> items_r = new ArrayList<FoodBaseItem>();
				for (int i = 0; i < jsonArray3.length(); i++) {
					JSONObject jo = jsonArray3.getJSONObject(i);
					FoodBaseItem item = new FoodBaseItem();
					item.setMode(jo.getString("Mode"));
					item.setTitle(jo.getString("Text"));
					item.setValue(jo.getString("Value"));
					item.setImgUrl(jo.getString("URL"));
					items_r.add(item);
				}
				repast.setItems(items_r);
				personalTailorHome.setRepast(repast);
				PersonalTailorEveryWhere everyWhere = new PersonalTailorEveryWhere();
				JSONObject newsObj4 = newsObj.getJSONObject("Everywhere");
				everyWhere.setMode(newsObj4.getString("Mode"));
				everyWhere.setTitle(newsObj4.getString("Text"));
				everyWhere.setValue(newsObj4.getString("Value"));
				everyWhere.setImgUrl(newsObj4.getString("URL"));
				org.json.JSONArray jsonArray4 = newsObj4.getJSONArray("Food");
				List<FoodBaseItem> items_l = new ArrayList<FoodBaseItem>();
				for (int i = 0; i < jsonArray4.length(); i++) {
					JSONObject jo = jsonArray4.getJSONObject(i);
					FoodBaseItem item = new FoodBaseItem();
					item.setMode(jo.getString("Mode"));
					item.setTitle(jo.getString("Text"));
					item.setValue(jo.getString("Value"));
					item.setImgUrl(jo.getString("URL"));
					items_l.add(item);
				}
				everyWhere.setFoodItems(items_l);
				// Everywhere carries two lists: Food goes to the food items and View to the spot
				// items.
				org.json.JSONArray jsonArray5 = newsObj4.getJSONArray("View");
				List<FoodBaseItem> items_view = new ArrayList<FoodBaseItem>();
				for (int i = 0; i < jsonArray5.length(); i++) {
					JSONObject jo = jsonArray5.getJSONObject(i);
					FoodBaseItem item = new FoodBaseItem();
					item.setMode(jo.getString("Mode"));
					item.setTitle(jo.getString("Text"));
					item.setValue(jo.getString("Value"));
					item.setImgUrl(jo.getString("URL"));
					items_view.add(item);
				}
				everyWhere.setSpotsItems(items_view);
				personalTailorHome.setEveryWhere(everyWhere);

			} catch (Exception e) {
				e.printStackTrace();
			}
			// 将返回的数据缓存到本地
			final String SaveRes = Res;
			// Res is copied into the final SaveRes so the anonymous Runnable can capture it. The
			// write runs on its own thread, so the caller does not wait on file I/O. It runs after
			// parsing whenever Res is non-null, whether or not parsing succeeded, and also when
			// Res was just read from the cache.
			new Thread(new Runnable() {
				@Override
				public void run() {
					AppUtil.writeStringToSDCard(SaveRes, filePath);
				}
			}).start();
		}
		return personalTailorHome;
	}
}
