package com.zentaria.iportal.utils;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.DistributeBean;
import com.zentaria.iportal.bean.EntranceException;
import com.zentaria.iportal.bean.EntranceExceptionItem;
import com.zentaria.iportal.bean.EntranceExceptionList;
import com.zentaria.iportal.bean.EntranceTotal;
import com.zentaria.iportal.bean.EntranceTotalItem;
import com.zentaria.iportal.bean.EntranceTotalUp;
import com.zentaria.iportal.bean.GetYear;
import com.zentaria.iportal.bean.GetYearInCome;
import com.zentaria.iportal.bean.GetYearIncomeResult;
import com.zentaria.iportal.bean.HitEggInit;
import com.zentaria.iportal.bean.HitEggResult;
import com.zentaria.iportal.bean.NumberListOfFactory;
import com.zentaria.iportal.bean.TaxQueryBean;
import com.zentaria.iportal.bean.TaxQueryBeanList;
import com.zentaria.iportal.bean.TelNumberByFactoryResult;
import com.zentaria.iportal.bean.TelNumberCategories;
import com.zentaria.iportal.bean.TelNumberDetails;
import com.zentaria.iportal.bean.TelNumberFactory;
import com.zentaria.iportal.bean.TelNumberList;
import com.zentaria.iportal.microclass.bean.BannerInfo;
import com.zentaria.iportal.microclass.bean.MicroClassHomeResult;
import com.zentaria.iportal.microclass.bean.MicroCollectInfo;
import com.zentaria.iportal.microclass.bean.MicroCollectResult;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns JSON responses into result beans. Every method follows the same contract. It returns null
 * only when initData returns null. Otherwise it returns a bean even if parsing fails, filled with
 * whatever was set before the first JSONException. So a non-null result may still lack its lists.
 */
public class JsonAccount {

	/**
	 * Builds a two-level summary: one EntranceTotalUp per "Area", each holding the per-BU valid
	 * and invalid counts. A missing key aborts the rest of the parse, and the list is then never
	 * set on the result.
	 */
	public EntranceTotal getEntranceTotal(String url) {
		EntranceTotal data = null;
		String jsonData = initData(url);
		if (jsonData != null) {
			data = new EntranceTotal();
			try {
				JSONObject jObject = new JSONObject(jsonData).getJSONObject("GetGuardInfoTotalResult");
				data.setIsOk(jObject.getString("IsOK"));
				data.setMsg(jObject.getString("Msg"));
				List<EntranceTotalUp> list = new ArrayList<>();
				JSONArray array = jObject.getJSONArray("GuardInfoTotal");
				if (array.length() != 0) {
					for (int i = 0; i < array.length(); i++) {
						EntranceTotalUp ot = new EntranceTotalUp();
						JSONObject jsonObject3 = array.getJSONObject(i);
						ot.setCaseArea(jsonObject3.getString("Area"));
						List<EntranceTotalItem> listTwo = new ArrayList<>();
						JSONArray array1 = jsonObject3.getJSONArray("GuardInfoTotalList");
						for (int m = 0; m < array1.length(); m++) {
							EntranceTotalItem et = new EntranceTotalItem();
							JSONObject jsonObject4 = array1.getJSONObject(m);
							et.setBu(jsonObject4.getString("BU"));
							et.setEffective(jsonObject4.getString("ValidCount"));
							et.setForbid(jsonObject4.getString("InvalidCount"));
							listTwo.add(et);
						}
						ot.setList(listTwo);
						list.add(ot);
					}
				}
				// Set only after every area parses, so the caller sees either the full list or
				// none.
				data.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return data;
	}

	/**
	 * Parses one page of gate detail rows. TotalPages and TotalRecords are stored as strings,
	 * exactly as received.
	 */
	public EntranceException getEntranceExceptionDetail(String url) {
		EntranceException data = null;
		String jsonData = initData(url);
		if (jsonData != null) {
			data = new EntranceException();
			try {
				// getJSONObject and getString throw JSONException when a key is absent. Any
				// missing field ends the parse here.
				JSONObject jObject = new JSONObject(jsonData).getJSONObject("GetGuardInfoDetailResult");
				data.setIsOk(jObject.getString("IsOK"));
				data.setMsg(jObject.getString("Msg"));
				data.setTotalPages(jObject.getString("TotalPages"));
				data.setTotalRecords(jObject.getString("TotalRecords"));
				List<EntranceExceptionList> list = new ArrayList<>();
				JSONArray array = jObject.getJSONArray("GuardInfoDetail");
				for (int m = 0; m < array.length(); m++) {
					EntranceExceptionList el = new EntranceExceptionList();
					JSONObject jObject3 = array.getJSONObject(m);
					el.setFloor(jObject3.getString("Floor"));
					// The gate name and date come from "Gate" and "EffectDate".
					// getEntranceException fills the same bean fields from "GateCentryName" and
					// "CardTime".
					el.setGateCentryName(jObject3.getString("Gate"));
					el.setEffectiveTime(jObject3.getString("EffectDate"));
					el.setStatus(jObject3.getString("GateStatus"));
					list.add(el);
				}
				data.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return data;
	}

	/**
	 * Parses two arrays into one result: summary title/value pairs first, then detail rows.
	 */
	public EntranceException getEntranceException(String url) {
		EntranceException data = null;
		String jsonData = initData(url);
		if (jsonData != null) {
			data = new EntranceException();
			try {
				JSONObject jObject = new JSONObject(jsonData).getJSONObject("GetEntranceGuardExceptionResult");
				data.setIsOk(jObject.getString("IsOK"));
				data.setMsg(jObject.getString("Msg"));
				data.setTotalPages(jObject.getString("TotalPages"));
				data.setTotalRecords(jObject.getString("TotalRecords"));
				List<EntranceExceptionItem> listItem = new ArrayList<>();
				JSONArray array = jObject.getJSONArray("GuardExceptionTotal");
				for (int i = 0; i < array.length(); i++) {
					EntranceExceptionItem et = new EntranceExceptionItem();
					JSONObject jObject3 = array.getJSONObject(i);
					et.setTitle(jObject3.getString("Title"));
					et.setValue(jObject3.getString("Value"));
					listItem.add(et);
				}
				// The summary list is attached before the detail array is read. If a detail row
				// fails, the caller gets listItem but no list.
				data.setListItem(listItem);

				List<EntranceExceptionList> list = new ArrayList<>();
				JSONArray array1 = jObject.getJSONArray("GuardExceptionDetail");
				for (int m = 0; m < array1.length(); m++) {
					// Unlike getEntranceExceptionDetail, no status is read here, so setStatus is
					// never called on these rows.
					EntranceExceptionList el = new EntranceExceptionList();
					JSONObject jObject4 = array1.getJSONObject(m);
					el.setFloor(jObject4.getString("Floor"));
					el.setGateCentryName(jObject4.getString("GateCentryName"));
					el.setEffectiveTime(jObject4.getString("CardTime"));
					list.add(el);
				}
				data.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return data;
	}

	/**
	 * Flat mapping of one employee record. Fields after the first missing key are left unset.
	 */
	public DistributeBean getDistribute(String url) {
		DistributeBean data = null;
		String jsonData = initData(url);
		if (jsonData != null) {
			data = new DistributeBean();

			try {
				JSONObject jObject = new JSONObject(jsonData).getJSONObject("GetDistributeInfoResult");
				data.setIsOk(jObject.getString("IsOK"));
				data.setMsg(jObject.getString("Msg"));
				data.setEmpno(jObject.getString("EmpNO"));
				data.setEmpname(jObject.getString("EmpName"));
				data.setEmpsex(jObject.getString("EmpSex"));
				data.setTraining_pos(jObject.getString("TrainingPos"));
				data.setIndate(jObject.getString("InDate"));
				data.setDistribute_date(jObject.getString("DistributeDate"));
				data.setDistribute_span(jObject.getString("DistributeSpan"));
				data.setDept_code(jObject.getString("DeptCode"));
				data.setDept_name(jObject.getString("DeptName"));
				data.setWork_floor(jObject.getString("WorkFloor"));
				data.setHr_dri(jObject.getString("HRDRI"));
				data.setHr_dri_tel(jObject.getString("HRDRITel"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return data;
	}

	/**
	 * Reads the initial state of the egg game, including the remaining tries ("resttimes").
	 */
	public HitEggInit gethitEggInitInfo(String url) {
		HitEggInit result = null;
		String jsonData = initData(url);
		if (jsonData != null) {
			try {
				// The bean is created before any parsing inside the try. A parse failure therefore
				// still returns a bean rather than null.
				result = new HitEggInit();
				JSONObject jobj2 = new JSONObject(jsonData).getJSONObject("GetKingEggInitResult");
				result.setIsOk(jobj2.getString("IsOK"));
				result.setMsg(jobj2.getString("Msg"));
				result.setTitlepic(jobj2.getString("titlepic"));
				result.setRegulardesc(jobj2.getString("regulardesc"));
				result.setResttimes(jobj2.getString("resttimes"));
				result.setActId(jobj2.getString("actid"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Reads the outcome of one play. "resttimes" is read again so the caller can update the
	 * remaining count.
	 */
	public HitEggResult gethitEggResult(String url) {
		HitEggResult result = null;
		String jsonData = initData(url);
		if (jsonData != null) {
			try {
				result = new HitEggResult();
				JSONObject jobj2 = new JSONObject(jsonData).getJSONObject("ActionKingEggResult");
				result.setIsOk(jobj2.getString("IsOK"));
				result.setMsg(jobj2.getString("Msg"));
				result.setWinresult(jobj2.getString("winresult"));
				result.setResttimes(jobj2.getString("resttimes"));
				result.setPicUrl(jobj2.getString("GiftPic"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Each "TaxItem" entry becomes a title/value pair taken from TaxName/TaxValue.
	 */
	public TaxQueryBean getTaxQueryResult(String url) {
		TaxQueryBean result = null;
		String jsonData = initData(url);
		if (jsonData != null) {
			try {
				result = new TaxQueryBean();
				JSONObject jobj2 = new JSONObject(jsonData).getJSONObject("GetIncomeTaxResult");
				result.setIsOk(jobj2.getString("IsOK"));
				result.setMsg(jobj2.getString("Msg"));
				List<TaxQueryBeanList> list = new ArrayList<>();
				JSONArray array1 = jobj2.getJSONArray("TaxItem");
				for (int m = 0; m < array1.length(); m++) {
					TaxQueryBeanList el = new TaxQueryBeanList();
					JSONObject jObject4 = array1.getJSONObject(m);
					el.setTitle(jObject4.getString("TaxName"));
					el.setValue(jObject4.getString("TaxValue"));
					list.add(el);
				}
				result.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Only IsOK and Msg are read. What they mean for a first login is left to the caller.
	 */
	public CommonResult isUserFirstLogin(String url) {
		CommonResult result = null;
		String jsonData = initData(url);
		if (jsonData != null) {
			result = new CommonResult();
			try {
				JSONObject jObject = new JSONObject(jsonData).getJSONObject("CheckIsFirstLoginResult");
				result.setIsOk(jObject.getString("IsOK"));
				result.setMsg(jObject.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Each "data" entry is one page (IsShow, PageNO) with its own list of content/title pairs from
	 * "dic".
	 */
	public GetYearIncomeResult getYearResult(String url) {
		GetYearIncomeResult result = null;
		String jsonData = initData(url);
		if (jsonData != null) {
			result = new GetYearIncomeResult();
			try {
				JSONObject jobj2 = new JSONObject(jsonData).getJSONObject("GetYearIncomeResult");
				result.setIsOk(jobj2.getString("IsOK"));
				result.setMsg(jobj2.getString("Msg"));

				List<GetYear> list = new ArrayList<>();
				JSONArray array1 = jobj2.getJSONArray("data");
				for (int m = 0; m < array1.length(); m++) {
					GetYear gg = new GetYear();
					JSONObject jsonObject3 = array1.getJSONObject(m);
					gg.setIsShow(jsonObject3.getString("IsShow"));
					gg.setPageNO(jsonObject3.getString("PageNO"));
					List<GetYearInCome> listCome = new ArrayList<>();
					JSONArray array2 = jsonObject3.getJSONArray("dic");
					for (int n = 0; n < array2.length(); n++) {
						GetYearInCome gc = new GetYearInCome();
						JSONObject jsonObject4 = array2.getJSONObject(n);
						gc.setContent(jsonObject4.getString("Content"));
						// The key is looked up verbatim and must match the response spelling.
						gc.setTitile(jsonObject4.getString("Titile"));
						listCome.add(gc);
					}
					gg.setListCome(listCome);
					list.add(gg);
				}
				result.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Groups phone entries by factory. Each factory carries its own NumberList.
	 */
	public TelNumberByFactoryResult getTelNumberResult(String url) {
		TelNumberByFactoryResult result = null;
		String jsonData = initData(url);
		if (jsonData != null) {
			result = new TelNumberByFactoryResult();
			try {
				JSONObject jobj2 = new JSONObject(jsonData).getJSONObject("GetTelNumberByFactoryResult");
				result.setIsOk(jobj2.getString("IsOK"));
				result.setMsg(jobj2.getString("Msg"));

				List<TelNumberList> lists = new ArrayList<>();
				JSONArray array1 = jobj2.getJSONArray("Tel_List");
				for (int i = 0; i < array1.length(); i++) {
					TelNumberList tel_list = new TelNumberList();
					JSONObject jsonObject3 = array1.getJSONObject(i);
					tel_list.setFactory(jsonObject3.getString("Factory"));
					tel_list.setTips(jsonObject3.getString("Tips"));
					List<NumberListOfFactory> detail_list = new ArrayList<>();
					JSONArray array2 = jsonObject3.getJSONArray("NumberList");
					for (int j = 0; j < array2.length(); j++) {
						NumberListOfFactory number_detail = new NumberListOfFactory();
						JSONObject jsonObject4 = array2.getJSONObject(j);
						number_detail.setDept_desc(jsonObject4.getString("DEPT_DESC"));
						number_detail.setTel_id(jsonObject4.getString("TEL_ID"));
						number_detail.setTel_no(jsonObject4.getString("TEL_NO"));
						detail_list.add(number_detail);
					}
					tel_list.setDiffFaclists(detail_list);
					lists.add(tel_list);
				}
				result.setLists(lists);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Three levels of nesting: factory, then category, then phone entry. Each level's list is
	 * attached to its parent only after all its children parse.
	 */
	public TelNumberByFactoryResult getTelNumberResult2(String url) {
		TelNumberByFactoryResult result = null;
		String jsonData = initData(url);
		if (jsonData != null) {
			result = new TelNumberByFactoryResult();

			try {
				JSONObject jobj = new JSONObject(jsonData);
				JSONObject jobj2 = jobj.getJSONObject("GetBestToneResult");
				result.setIsOk(jobj2.getString("IsOK"));
				result.setMsg(jobj2.getString("Msg"));

				List<TelNumberFactory> tel_factories = new ArrayList<>();
				JSONArray array1 = jobj2.getJSONArray("Fac_List");
				for (int i = 0; i < array1.length(); i++) {
					TelNumberFactory tel_factory = new TelNumberFactory();
					JSONObject jsonObject3 = array1.getJSONObject(i);
					// The factory name comes from the "FactoryList" key.
					tel_factory.setFactory(jsonObject3.getString("FactoryList"));
					List<TelNumberCategories> tel_cates = new ArrayList<>();
					JSONArray array2 = jsonObject3.getJSONArray("Cat_List");
					for (int j = 0; j < array2.length(); j++) {
						TelNumberCategories cate = new TelNumberCategories();
						JSONObject jsonObject4 = array2.getJSONObject(j);
						cate.setCategory(jsonObject4.getString("CategoryName"));

						List<TelNumberDetails> tel_details = new ArrayList<>();
						JSONArray array3 = jsonObject4.getJSONArray("Item_List");
						for (int k = 0; k < array3.length(); k++) {
							TelNumberDetails detail = new TelNumberDetails();
							JSONObject jsonObject5 = array3.getJSONObject(k);
							detail.setTel_id(jsonObject5.getString("Tel_ID"));
							detail.setTel_name(jsonObject5.getString("Name"));
							detail.setTel_number(jsonObject5.getString("Tel"));
							detail.setCall_tel_number(jsonObject5.getString("CalTelNo"));
							tel_details.add(detail);
						}
						cate.setTelDetails(tel_details);
						tel_cates.add(cate);
					}
					tel_factory.setTelCategories(tel_cates);
					tel_factories.add(tel_factory);
				}
				result.setTelFactory(tel_factories);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Maps each "CDInfoList" entry to one collected course. All eight keys are required per entry.
	 */
	public MicroCollectResult getMicroCollectInfoResult(String url) {
		MicroCollectResult result = null;
		String jsonData = initData(url);
		if (jsonData != null) {
			result = new MicroCollectResult();
			try {
				JSONObject jobj2 = new JSONObject(jsonData).getJSONObject("GetMyCourseCollectResult");
				result.setIsOk(jobj2.getString("IsOK"));
				result.setMsg(jobj2.getString("Msg"));

				List<MicroCollectInfo> list = new ArrayList<>();
				JSONArray array = jobj2.getJSONArray("CDInfoList");
				for (int i = 0; i < array.length(); i++) {
					MicroCollectInfo microCollectInfo = new MicroCollectInfo();
					JSONObject jsonObject3 = array.getJSONObject(i);
					microCollectInfo.setClassImg(jsonObject3.getString("PIC_URL"));
					microCollectInfo.setClassName(jsonObject3.getString("COURSE_NAME"));
					microCollectInfo.setClassTime(jsonObject3.getString("COURSE_TIME"));
					microCollectInfo.setCourseId(jsonObject3.getString("COURSE_ID"));
					microCollectInfo.setDataId(jsonObject3.getString("DATA_ID"));
					microCollectInfo.setStudyHours(jsonObject3.getString("STUDY_HOURS"));
					microCollectInfo.setUrl(jsonObject3.getString("COURSE_DETAIL_URL"));
					microCollectInfo.setSchId(jsonObject3.getString("SCH_ID"));
					list.add(microCollectInfo);
				}
				result.setMicroiCollectInfo_list(list);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Banner details are parsed only when IsOK is anything other than "0". For "0", the banner
	 * list is never set.
	 */
	public BannerInfo getMicroClassBanner(String url) {
		BannerInfo bannerInfo = null;
		String jsonData = initData(url);
		if (jsonData != null) {
			bannerInfo = new BannerInfo();
			try {
				JSONObject jobj = new JSONObject(jsonData).getJSONObject("GetBannerInfoResult");
				bannerInfo.setIsOk(jobj.getString("IsOK"));
				bannerInfo.setMsg(jobj.getString("Msg"));
				// The comparison is against the string "0", so IsOK must arrive in a form whose
				// getString value is exactly "0".
				if (!bannerInfo.getIsOk().equals("0")) {
					List<BannerInfo.BannerDetail> bannerDetails = new ArrayList<>();
					JSONArray array = jobj.getJSONArray("BannerDetail");
					for (int i = 0; i < array.length(); i++) {
						JSONObject jObject = array.getJSONObject(i);

						// BannerDetail is an inner class and needs an enclosing instance. Each
						// detail is bound to this bannerInfo.
						BannerInfo.BannerDetail bannerDetail = bannerInfo.new BannerDetail();
						bannerDetail.setBannerDetail(jObject.getString("CLASS_ID"), jObject.getString("LINK_URL"), jObject.getString("PIC_URL"), jObject.getString("DATA_ID"), jObject.getString("IS_COLLECT"),
								jObject.getString("SCH_ID"));

						bannerDetails.add(bannerDetail);
					}
					bannerInfo.setBannerDetails(bannerDetails);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return bannerInfo;
	}

	/**
	 * Parses the course home page. Course types each hold their courses, and courses are built
	 * before their type.
	 */
	public MicroClassHomeResult getMicroClassHomeInfo(String url) {
		MicroClassHomeResult microClassHomeResult = null;
		String jsonData = initData(url);

		if (jsonData != null) {
			microClassHomeResult = new MicroClassHomeResult();

			try {
				JSONObject job = new JSONObject(jsonData);
				JSONObject jobj = job.getJSONObject("GetTrainingMainResult");
				microClassHomeResult.setIsOk(jobj.getString("IsOK"));
				microClassHomeResult.setMsg(jobj.getString("Msg"));
				// As with the banner, an IsOK of "0" skips the course list entirely.
				if (!microClassHomeResult.getIsOk().equals("0")) {
					List<MicroClassHomeResult.CourseType> courseTypes = new ArrayList<>();
					JSONArray array = jobj.getJSONArray("CourseTypeList");
					for (int i = 0; i < array.length(); i++) {
						JSONObject object = array.getJSONObject(i);

						List<MicroClassHomeResult.CourseInfo> courseInfos = new ArrayList<>();
						JSONArray jsonArray = object.getJSONArray("CourseList");
						for (int j = 0; j < jsonArray.length(); j++) {
							JSONObject object2 = jsonArray.getJSONObject(j);

							// CourseInfo is an inner class of MicroClassHomeResult.
							// microClassHomeResult is non-null here because it was assigned before
							// the try.
							MicroClassHomeResult.CourseInfo courseInfo = Objects.requireNonNull(microClassHomeResult).new CourseInfo();
							courseInfo.setCourseInfo(object2.getString("COURSE_DETAIL_URL"), object2.getString("COURSE_ID"), object2.getString("COURSE_NAME"), object2.getString("COURSE_SCHEDULE"),
									object2.getString("COURSE_SIZE"), object2.getString("ENROLL_NUMBER"), object2.getString("IS_ONLINE"), object2.getString("IS_SERIES"), object2.getString("LIMIT_NUMBER"),
									object2.getString("PIC_URL"), object2.getString("TIME_LENGTH"), object2.getString("SCH_ID"), object2.getString("IS_COLLECT"));

							courseInfos.add(courseInfo);
						}
						// The type is created after its courses because setCourseType takes the
						// finished course list.
						MicroClassHomeResult.CourseType courseType = Objects.requireNonNull(microClassHomeResult).new CourseType();
						courseType.setCourseType(object.getString("TYPE_ID"), object.getString("TYPE_NAME"), courseInfos);
						courseTypes.add(courseType);

					}
					microClassHomeResult.setCourseTypes(courseTypes);

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return microClassHomeResult;
	}

}
