package com.zentaria.iportal.utils;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.HrmBean;
import com.zentaria.iportal.bean.HrmFiveList;
import com.zentaria.iportal.bean.HrmFourList;
import com.zentaria.iportal.bean.HrmOne;
import com.zentaria.iportal.bean.QueryChangeShoeBoxAreaResult;
import com.zentaria.iportal.bean.QueryChangeShoeBoxInfo2Result;
import com.zentaria.iportal.food.bean.CResult;
import com.zentaria.iportal.life.bean.LifeClothesTake;
import com.zentaria.iportal.life.bean.LifeTravelDormitoryQueryDetail;
import com.zentaria.iportal.life.bean.ShoeCaseExchangeTrack;
import com.zentaria.iportal.life.bean.ShoeCaseExchangeTrackResult;
import com.zentaria.iportal.life.bean.ShoeCaseInfo;
import com.zentaria.iportal.microclass.bean.BannerInfo;
import com.zentaria.iportal.microclass.bean.MicroClassCourse;
import com.zentaria.iportal.microclass.bean.MicroClassCourseList;
import com.zentaria.iportal.microclass.bean.MicroClassHomeResult;
import com.zentaria.iportal.safe.bean.FirePromotion;
import com.zentaria.iportal.safe.bean.FirePromotionItem;
import com.zentaria.iportal.safe.bean.PoliceNousType;
import com.zentaria.iportal.safe.bean.PoliceNousTypeItem;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each parser reads one wrapper object named after the server call, copies IsOK and Msg, then the
 * payload. A null raw response gives null. A JSONException is caught and the object is returned
 * with only the fields set before the failure.
 */
public class ResponseParser {
	/**
	 * The List array is read whatever IsOK says. If "List" is missing, IsOk and Msg are already
	 * set but setHrmFiveList is never called.
	 */
	public HrmBean parseHrmFiveList(String request) {
		// A null raw response returns null. An empty string goes on to new JSONObject, which
		// throws, so an empty HrmBean is returned.
		String result = requestRaw(request);
		if (result != null) {
			HrmBean info = new HrmBean();
			JSONObject jObj;
			try {
				jObj = new JSONObject(result);
				JSONObject iDataInfo = jObj.getJSONObject("GetVDataResult");
				info.setIsOk(iDataInfo.getString("IsOK"));
				info.setMsg(iDataInfo.getString("Msg"));
				List<HrmFiveList> hrmFiveLists = new ArrayList<HrmFiveList>();
				JSONArray jArray = iDataInfo.getJSONArray("List");
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject obj = jArray.getJSONObject(i);
					HrmFiveList hrmFiveList = new HrmFiveList();
					hrmFiveList.setId(obj.getString("Id"));
					hrmFiveList.setItemCtrl(obj.getString("ItemCtrl"));
					hrmFiveList
							.setSkillDescnText(obj.getString("SkillDescnText"));
					hrmFiveList.setSkillDescnValue(obj
							.getString("SkillDescnValue"));
					hrmFiveList.setSkillNameText(obj
							.getString("SkillNameText"));
					hrmFiveList.setSkillNameValue(obj
							.getString("SkillNameValue"));
					hrmFiveList
							.setSkillTypeText(obj.getString("SkillTypeText"));
					hrmFiveList.setSkillTypeValue(obj
							.getString("SkillTypeValue"));
					hrmFiveLists.add(hrmFiveList);
				}
				info.setHrmFiveList(hrmFiveLists);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return info;
		}

		return null;
	}

	public BannerInfo parseBannerInfo(String request) {
		String result = requestRaw(request);
		if (result != null) {
			BannerInfo info = new BannerInfo();
			JSONObject jObj;
			try {
				jObj = new JSONObject(result);
				JSONObject iDataInfo = jObj.getJSONObject("GetBannerInfoResult");
				info.setIsOk(iDataInfo.getString("IsOK"));
				info.setMsg(iDataInfo.getString("Msg"));
				// IsOK "0" skips the banner array, so the details stay unset. A missing IsOK
				// throws before this comparison, so getIsOk() is never read unset here.
				if (!info.getIsOk().equals("0")) {
					List<BannerInfo.BannerDetail> bannerDetails = new ArrayList<BannerInfo.BannerDetail>();
					JSONArray jArray = iDataInfo.getJSONArray("BannerDetail");
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject obj = jArray.getJSONObject(i);
						// BannerDetail is an inner class, so each entry must be created from this
						// BannerInfo instance.
						BannerInfo.BannerDetail bannerDetail = info.new BannerDetail();
						bannerDetail.setBannerDetail(obj.getString("CLASS_ID"),
								obj.getString("LINK_URL"),
								obj.getString("PIC_URL"),
								obj.getString("DATA_ID"),
								obj.getString("IS_COLLECT"),
								obj.getString("SCH_ID"));
						bannerDetails.add(bannerDetail);
					}
					info.setBannerDetails(bannerDetails);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return info;
		}

		return null;
	}

	/**
	 * The CommonResult fields are reused here. Msg holds QRCode, Pro1 holds DEPT, Pro2 holds
	 * EMPStatus and Pro3 holds Warning.
	 */
	public CommonResult parseQrCodeResult(String request) {
		String result = requestRaw(request);
		// Starts as null so that both return paths give null when there is no raw response.
		CommonResult commonResult = null;
		if (result != null) {
			commonResult = new CommonResult();
			JSONObject jObj;
			try {
				jObj = new JSONObject(result);
				JSONObject iDataInfo = jObj.getJSONObject("GetQRCodeResult");
				commonResult.setIsOk(iDataInfo.getString("IsOK"));
				commonResult.setMsg(iDataInfo.getString("QRCode"));
				commonResult.setNextAction(iDataInfo.getString("NextAction"));
				commonResult.setPro1(iDataInfo.getString("DEPT"));
				commonResult.setPro2(iDataInfo.getString("EMPStatus"));
				commonResult.setPro3(iDataInfo.getString("Warning"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
			return commonResult;
		}
		return commonResult;
	}

	public PoliceNousType parseNousTypes(String request) {
		String result = requestRaw(request);
		if (result != null) {
			PoliceNousType info = new PoliceNousType();
			JSONObject jObj;
			try {
				jObj = new JSONObject(result);
				JSONObject iDataInfo = jObj
						.getJSONObject("GetCommonSenseTypeResult");
				info.setIsOk(iDataInfo.getString("IsOK"));
				info.setMsg(iDataInfo.getString("Msg"));
				JSONArray jArray = iDataInfo.getJSONArray("TypeList");
				List<PoliceNousTypeItem> list = new ArrayList<PoliceNousTypeItem>();
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject obj = jArray.getJSONObject(i);
					PoliceNousTypeItem typeItem = new PoliceNousTypeItem();
					typeItem.setSenseTypeItem(obj.getString("SenseTypeItem"));
					list.add(typeItem);
				}
				info.setNousTypeList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return info;
		}

		return null;
	}

	public CommonResult parseTrainingLeaveResult(String request) {
		String result = requestRaw(request);
		if (result != null) {
			CommonResult info = new CommonResult();
			JSONObject jObj;
			try {
				jObj = new JSONObject(result);
				JSONObject iDataInfo = jObj
						.getJSONObject("SubmitTrainingLeaveResult");
				info.setIsOk(iDataInfo.getString("IsOK"));
				info.setMsg(iDataInfo.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return info;
		}

		return null;
	}

	/**
	 * An empty or null userNo returns null without encoding or sending anything.
	 */
	public CommonResult uploadImage4(Bitmap bitmap, String userNo,
			String deviceId) {
        CommonResult commonResult = null;
        String imgStr;
        try {
            if (!TextUtils.isEmpty(userNo)) {
                imgStr = CommonUtils.encodeBitmapJpeg(bitmap);

                // The body has two parts. "r" holds the fixed request fields plus deviceId and
                // userNo, and "d" holds the encoded JPEG as a string.
                String json = "{\"r\":{\"Sys\":\"2\"," +
                        "\"UserID\":\"EXAMPLE_USER\"," +
                        "\"Pwd\":\"YOUR_PASSWORD\"," +
                        "\"AppID\":\"1\"," +
                        "\"DeviceID\":\"" + deviceId + "\"," +
                        "\"UserNO\":\"" + userNo + "\"},";
                json += ("\"d\":" + "\"" + imgStr + "\"" + "}");
                String url = new UrlConstants().upImgUrl;
                // Any exception from encoding, posting or parsing is caught below. The result is
                // null if no response object was created yet, or a partly filled one if it was.
                String result = postToServer(url, json);
                if (result != null && !TextUtils.isEmpty(result)) {
                    commonResult = new CommonResult();
                    JSONObject jObj = new JSONObject(result);
                    JSONObject iDataInfo = jObj.getJSONObject("UploadImgResult");
                    commonResult.setIsOk(iDataInfo.getString("IsOK"));
                    commonResult.setMsg(iDataInfo.getString("Msg"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

		return commonResult;
	}

	public CommonResult connectPushServer(String request) {
		String result = requestRaw(request);
		// TextUtils.isEmpty turns an empty response into null here. The other parsers only check
		// for null, so an empty response reaches new JSONObject there.
		if (!TextUtils.isEmpty(result)) {
			CommonResult info = new CommonResult();
			JSONObject jObj;
			try {
				jObj = new JSONObject(result);
				JSONObject iDataInfo = jObj
						.getJSONObject("ConnectPushServerResult");
				info.setIsOk(iDataInfo.getString("IsOK"));
				info.setMsg(iDataInfo.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return info;
		}

		return null;
	}

	public LifeClothesTake parseClothApplyResult(String request) {
		String result = requestRaw(request);
		if (result != null) {
			LifeClothesTake info = new LifeClothesTake();
			JSONObject jObj;
			try {
				jObj = new JSONObject(result);
				JSONObject iDataInfo = jObj
						.getJSONObject("SubmitClothApplyResult");
				info.setIsOk(iDataInfo.getString("IsOK"));
				info.setMsg(iDataInfo.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return info;
		}

		return null;
	}

	public HrmBean parseHrmFourList(String request) {
		String result = requestRaw(request);
		if (result != null) {
			HrmBean info = new HrmBean();
			JSONObject jObj;
			try {
				jObj = new JSONObject(result);
				JSONObject iDataInfo = jObj.getJSONObject("GetIVDataResult");
				info.setIsOk(iDataInfo.getString("IsOK"));
				info.setMsg(iDataInfo.getString("Msg"));
				List<HrmFourList> hrmFourLists = new ArrayList<HrmFourList>();
				JSONArray jArray = iDataInfo.getJSONArray("List");
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject obj = jArray.getJSONObject(i);
					HrmFourList hrmFourList = new HrmFourList();
					hrmFourList.setEmpNo(obj.getString("EmpNo"));
					hrmFourList.setId(obj.getString("Id"));
					hrmFourList.setItemCtrl(obj.getString("ItemCtrl"));
					hrmFourList.setKinshipText(obj.getString("KinshipText"));
					hrmFourList.setKinshipVal(obj.getString("KinshipVal"));
					hrmFourLists.add(hrmFourList);
				}
				info.setHrmFourList(hrmFourLists);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return info;
		}

		return null;
	}

	/**
	 * This catches Exception rather than JSONException, so any failure while reading a course
	 * still returns the partly filled list object.
	 */
	public MicroClassCourseList parseSignInCourses(String request) {
		String result = requestRaw(request);
		if (result != null) {
			MicroClassCourseList info = new MicroClassCourseList();
			JSONObject jObj;
			try {
				jObj = new JSONObject(result);
				// The key must match the server's field name exactly as written.
				JSONObject iDataInfo = jObj.getJSONObject("GeSignInfoResult");
				info.setIsOk(iDataInfo.getString("IsOK"));
				info.setMsg(iDataInfo.getString("Msg"));
				List<MicroClassCourse> courses = new ArrayList<MicroClassCourse>();
				JSONArray jArray = iDataInfo.getJSONArray("Course_List");
				for (int i = 0; i < jArray.length(); i++) {
					MicroClassCourse course = new MicroClassCourse();
					JSONObject obj = jArray.getJSONObject(i);
					course.setCalendar(obj.getString("Calendar"));
					course.setCourseLecturer(obj.getString("Course_Lecturer"));
					course.setCourseLength(obj.getString("Course_Length"));
					course.setCourseName(obj.getString("Course_Name"));
					course.setCoursePlace(obj.getString("Course_Place"));
					course.setCourseTime(obj.getString("Course_Time"));
					course.setCourseUrl(obj.getString("Course_Url"));
					course.setSchId(obj.getString("SCH_ID"));
					courses.add(course);
				}
				info.setCourseList(courses);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return info;
		}

		return null;
	}

	/**
	 * org.json pulls out the wrapper as a string, and fastjson maps it onto the bean.
	 */
	public QueryChangeShoeBoxAreaResult parseShoeBoxAreaResult(String request) {
		String result = requestRaw(request);
		if (result != null) {
			JSONObject jObj;
			QueryChangeShoeBoxAreaResult info = null;
			try {
				// If the whole response fails to parse, info stays null. If only the wrapper key
				// is missing, the empty bean created next is returned.
				jObj = new JSONObject(result);
				info = new QueryChangeShoeBoxAreaResult();
				// Only org.json's JSONException is caught here, so an exception thrown by fastjson
				// reaches the caller.
				info = JSON.parseObject(
						jObj.getString("QueryChangeShoeBoxAreaResult"),
						QueryChangeShoeBoxAreaResult.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return info;
		}

		return null;
	}

	public FirePromotion parseFirePromotionTypes(String request) {
		String result = requestRaw(request);
		if (result != null) {
			FirePromotion firePromotion = new FirePromotion();
			JSONObject jObj;
			try {
				jObj = new JSONObject(result);
				JSONObject iDataInfo = jObj
						.getJSONObject("GetProSafetyTypeResult");
				firePromotion.setIsOk(iDataInfo.getString("IsOK"));
				firePromotion.setMsg(iDataInfo.getString("Msg"));
				JSONArray jArray = iDataInfo.getJSONArray("TypeList");
				List<FirePromotionItem> list = new ArrayList<FirePromotionItem>();
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject obj = jArray.getJSONObject(i);
					FirePromotionItem item = new FirePromotionItem();
					item.setPromotionTypeItem(obj
							.getString("PromotionTypeItem"));
					item.setPromotionTypeName(obj
							.getString("PromotionTypeName"));
					list.add(item);
				}
				firePromotion.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return firePromotion;
		}

		return null;
	}

	public LifeTravelDormitoryQueryDetail parseTravelDormitoryDetail(
			String request) {
		String result = requestRaw(request);
		if (result != null) {
			LifeTravelDormitoryQueryDetail detail = null;
			JSONObject jObj;
			try {
				// The bean is created inside the try, but it is made before anything can throw, so
				// a parse failure still returns it with the fields set up to that point.
				detail = new LifeTravelDormitoryQueryDetail();
				jObj = new JSONObject(result);
				JSONObject iDataInfo = jObj
						.getJSONObject("GetTravelInfoByEmpNOResult");
				detail.setIsOk(iDataInfo.getString("IsOK"));
				detail.setMsg(iDataInfo.getString("Msg"));
				detail.setBedClothes(iDataInfo.getString("bed_clothes"));
				detail.setCheckinInfo(iDataInfo.getString("checkin_info"));
				detail.setContactEmpName(iDataInfo
						.getString("contact_emp_name"));
				detail.setContacthelp(iDataInfo.getString("contact_help"));
				detail.setContactTel(iDataInfo.getString("contact_tel"));
				detail.setDutyTel(iDataInfo.getString("duty_tel"));
				detail.setEmpName(iDataInfo.getString("emp_name"));
				detail.setEmpNo(iDataInfo.getString("emp_no"));
				detail.setLiveInfo(iDataInfo.getString("live_info"));
				detail.setTravelFactory(iDataInfo.getString("travel_factory"));
				detail.setLiveAddress(iDataInfo.getString("live_address"));
				detail.setLiveStatus(iDataInfo.getString("live_status"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return detail;
		}

		return null;
	}

	/**
	 * This parser returns the result only from inside the try. Any JSONException, including one
	 * from a single trace entry, gives null rather than a partial object.
	 */
	public ShoeCaseExchangeTrackResult parseRelocationTrace(String request) {
		String result0 = requestRaw(request);

        if (result0 != null) {
            ShoeCaseExchangeTrackResult traceResult = new ShoeCaseExchangeTrackResult();
            try {
                JSONObject jObject = new JSONObject(result0);
                JSONObject object = jObject.getJSONObject("GetRelocationFormTraceByIDResult");
                traceResult.setIsOk(object.getString("IsOK"));
                traceResult.setMsg(object.getString("Msg"));
                JSONArray array = object.getJSONArray("RelocationFormTraceDetail");
                List<ShoeCaseExchangeTrack> traceLists = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    ShoeCaseExchangeTrack track = new ShoeCaseExchangeTrack();
                    track.setFormNo(obj.getString("APPLY_NO"));
                    track.setStateCode(obj.getString("APPLY_STATUS"));
                    track.setHandleState(obj.getString("APPLY_STATUS_DESC"));
                    track.setHandleAdvice(obj.getString("RESULT_DESC"));
                    // Each trace entry gets two separate ShoeCaseInfo objects: one from the *_OLD
                    // fields and one from the *_NEW fields.
                    ShoeCaseInfo caseInfo = new ShoeCaseInfo();
                    ShoeCaseInfo origonCase = new ShoeCaseInfo();
                    origonCase.setShoeCaseNo(obj.getString("BOX_CODE_OLD"));
                    origonCase.setShoeCaseArea(obj.getString("BOX_AREA_OLD"));
                    origonCase.setShoeCaseLoc(obj.getString("SHOEBOX_POSTION_OLD"));
                    track.setOriginalCase(origonCase);
                    caseInfo.setShoeCaseNo(obj.getString("BOX_CODE_NEW"));
                    caseInfo.setShoeCaseArea(obj.getString("BOX_AREA_NEW"));
                    caseInfo.setShoeCaseLoc(obj.getString("SHOEBOX_POSTION_NEW"));
                    track.setNewCase(caseInfo);
                    traceLists.add(track);
                }
                traceResult.setTrackList(traceLists);
                return traceResult;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

		return null;
	}

	public CommonResult deleteCourseCollect(String request) {
		String result = requestRaw(request);
		if (result != null) {
			CommonResult info = new CommonResult();
			JSONObject jObj;
			try {
				jObj = new JSONObject(result);
				JSONObject iDataInfo = jObj
						.getJSONObject("DeleteMyCourseCollectResult");
				info.setIsOk(iDataInfo.getString("IsOK"));
				info.setMsg(iDataInfo.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return info;
		}

		return null;
	}

	/**
	 * Same layout as the QR code result, but it fills a CResult and reads Msg and NextAction only.
	 */
	public CResult parseAuthCodeResult(String request) {
		String result = requestRaw(request);
		if (result != null) {
			CResult commonResult = new CResult();
			JSONObject jObj;
			try {
				jObj = new JSONObject(result);
				JSONObject iDataInfo = jObj.getJSONObject("GetAuthCodeResult");
				commonResult.setIsOk(iDataInfo.getString("IsOK"));
				commonResult.setMsg(iDataInfo.getString("Msg"));
				commonResult.setNextAction(iDataInfo.getString("NextAction"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
			return commonResult;
		}
		return null;
	}

	/**
	 * All fields are read flat from the wrapper. If one key is missing, the fields after it stay
	 * unset.
	 */
	public HrmOne parseHrmPersonInfo(String request) {
		String result = requestRaw(request);
		if (result != null) {
			HrmOne info = new HrmOne();
			JSONObject jObj;
			try {
				jObj = new JSONObject(result);
				JSONObject iDataInfo = jObj.getJSONObject("GetIDataResult");
				info.setIsOk(iDataInfo.getString("IsOK"));
				info.setMsg(iDataInfo.getString("Msg"));
				info.setCheckStatus(iDataInfo.getString("CheckStatus"));
				info.setCheckStatusIcon(iDataInfo.getString("CheckStatusIcon"));
				info.setDormAddress(iDataInfo.getString("DormAddress"));
				info.setDormAddressCtrl(iDataInfo.getString("DormAddressCtrl"));
				info.setDormStatus(iDataInfo.getString("DormStatus"));
				info.setIDCard(iDataInfo.getString("IDCard"));
				info.setMarriagePhoto(iDataInfo.getString("MarriagePhoto"));
				info.setMarriageStatusCtrl(iDataInfo
						.getString("MarriageStatusCtrl"));
				info.setMarriageStatusText(iDataInfo
						.getString("MarriageStatusText"));
				info.setMarriageStatusVal(iDataInfo
						.getString("MarriageStatusVal"));
				info.setName(iDataInfo.getString("Name"));
				info.setOfficeEmail(iDataInfo.getString("OfficeEmail"));
				info.setOfficeTel(iDataInfo.getString("OfficeTel"));
				info.setPhoto(iDataInfo.getString("Photo"));
				info.setPoliticalStatusText(iDataInfo
						.getString("PoliticalStatusText"));
				info.setPoliticalStatusVal(iDataInfo
						.getString("PoliticalStatusVal"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return info;
		}

		return null;
	}

	/**
	 * Entries are nested: each course type owns its CourseList. IsOK "0" leaves CourseTypes unset.
	 */
	public MicroClassHomeResult parseTrainingMain(String request) {
		String result = requestRaw(request);
		if (result != null) {
			MicroClassHomeResult info = new MicroClassHomeResult();
			JSONObject jObj;
			try {
				jObj = new JSONObject(result);
				JSONObject iDataInfo = jObj
						.getJSONObject("GetTrainingMainResult");
				info.setIsOk(iDataInfo.getString("IsOK"));
				info.setMsg(iDataInfo.getString("Msg"));
				if (!info.getIsOk().equals("0")) {
					List<MicroClassHomeResult.CourseType> courseTypes = new ArrayList<MicroClassHomeResult.CourseType>();
					JSONArray jArray = iDataInfo.getJSONArray("CourseTypeList");
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject obj = jArray.getJSONObject(i);
						List<MicroClassHomeResult.CourseInfo> courseInfos = new ArrayList<MicroClassHomeResult.CourseInfo>();
						// A missing CourseList in any type throws, and setCourseTypes is never
						// called, so the whole list is lost, not just that type.
						JSONArray jArray2 = obj.getJSONArray("CourseList");
						for (int j = 0; j < jArray2.length(); j++) {
							JSONObject obj2 = jArray2.getJSONObject(j);
							// CourseInfo and CourseType are inner classes, so they are created
							// from this result instance.
							MicroClassHomeResult.CourseInfo courseInfo = info.new CourseInfo();
							courseInfo.setCourseInfo(
									obj2.getString("COURSE_DETAIL_URL"),
									obj2.getString("COURSE_ID"),
									obj2.getString("COURSE_NAME"),
									obj2.getString("COURSE_SCHEDULE"),
									obj2.getString("COURSE_SIZE"),
									obj2.getString("ENROLL_NUMBER"),
									obj2.getString("IS_ONLINE"),
									obj2.getString("IS_SERIES"),
									obj2.getString("LIMIT_NUMBER"),
									obj2.getString("PIC_URL"),
									obj2.getString("TIME_LENGTH"),
									obj2.getString("SCH_ID"),
									obj2.getString("IS_COLLECT"));
							courseInfos.add(courseInfo);
						}
						// The type is built after its courses, so setCourseType receives the
						// finished course list.
						MicroClassHomeResult.CourseType courseType = info.new CourseType();
						courseType.setCourseType(obj.getString("TYPE_ID"),
								obj.getString("TYPE_NAME"), courseInfos);
						courseTypes.add(courseType);
					}
					info.setCourseTypes(courseTypes);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return info;
		}

		return null;
	}

	/**
	 * Same pattern as parseShoeBoxAreaResult. The outcome is null on an unparseable response, an
	 * empty bean on a missing key, and uncaught fastjson errors reach the caller.
	 */
	public QueryChangeShoeBoxInfo2Result parseShoeBoxInfo2Result(String request) {
		String result = requestRaw(request);
		if (result != null) {
			JSONObject jObj;
			QueryChangeShoeBoxInfo2Result info = null;
			try {
				jObj = new JSONObject(result);
				info = new QueryChangeShoeBoxInfo2Result();
				info = JSON.parseObject(
						jObj.getString("QueryChangeShoeBoxInfo2Result"),
						QueryChangeShoeBoxInfo2Result.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return info;
		}

		return null;
	}
}
