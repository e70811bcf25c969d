package com.zentaria.iportal.utils;
import android.text.TextUtils;
import com.zentaria.iportal.bean.ActivityLogResult;
import com.zentaria.iportal.bean.BookAgenda;
import com.zentaria.iportal.bean.BookAgendaResult;
import com.zentaria.iportal.bean.BookCommentList;
import com.zentaria.iportal.bean.BookCommentResult;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.FactoryBaseInfo;
import com.zentaria.iportal.bean.GetLeaveRecordsResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.InternalRecommandDetailOneStatusEntity;
import com.zentaria.iportal.bean.InternalRecommandDetailTwoStatusEntity;
import com.zentaria.iportal.bean.InternalRecommendDetailResult;
import com.zentaria.iportal.bean.LeaveBean;
import com.zentaria.iportal.bean.LeaveItemBean;
import com.zentaria.iportal.bean.LeaveItemListBean;
import com.zentaria.iportal.bean.LeaveRecordInfo;
import com.zentaria.iportal.bean.NoticeDeliver;
import com.zentaria.iportal.bean.NoticeDeliverDetail;
import com.zentaria.iportal.bean.OvertimeEmpBaseInfo;
import com.zentaria.iportal.bean.SeckillRecord;
import com.zentaria.iportal.life.bean.FactoryBean;
import com.zentaria.iportal.life.bean.FactoryItemBean;
import com.zentaria.iportal.life.bean.LifeMyRecordBean;
import com.zentaria.iportal.life.bean.LifeMyRecordItemBean;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each parser turns one service reply into a bean, and a null reply gives null. Most parsers
 * unwrap one object named after the call with a "Result" suffix, then copy its keys in the order
 * written. A missing key or bad JSON stops copying at that key. The exception is only printed, and
 * the half-filled bean is still returned, so only its unset fields show that parsing stopped
 * early.
 */
public class ResponseParser{

	/**
	 * 加班员工基本信息
	 */
	public OvertimeEmpBaseInfo parseOvertimeEmpBaseInfo(String requestTag) {
		String responseStr = requestRaw(requestTag);
		OvertimeEmpBaseInfo empbaseInfo = null;
		if (responseStr != null) {
			empbaseInfo = new OvertimeEmpBaseInfo();
			try {
				JSONObject json = new JSONObject(responseStr);
				json = json.getJSONObject("GetPublicEmpBaseInfoResult");

				empbaseInfo.setIsOk(json.getString("IsOK"));
				empbaseInfo.setMsg(json.getString("Msg"));
				empbaseInfo.setEmpNo(json.getString("EmpNo"));
				empbaseInfo.setEmpName(json.getString("EmpName"));
				empbaseInfo.setDeptId(json.getString("DeptId"));
				empbaseInfo.setDeptName(json.getString("DeptName"));
				empbaseInfo.setPostLevel(json.getString("PostLevel"));
				empbaseInfo.setSupportDept(json.getString("SupportDept"));
				empbaseInfo.setOverType(json.getString("OverType"));
				// The keys are ChuDept and ZuDept, while the setters are named IsChuDeptSign and
				// IsZuDeptSign; renaming one side will not rename the other.
				empbaseInfo.setIsChuDeptSign(json.getString("ChuDept"));
				empbaseInfo.setIsZuDeptSign(json.getString("ZuDept"));
				empbaseInfo.setTotalHours(json.getString("TotalHours"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return empbaseInfo;
	}

	/**
	 * 提交意见结果
	 */
	public CommonResult parseSetCommentResult(String requestTag) {
		String responseStr = requestRaw(requestTag);
		CommonResult result = null;
		if (responseStr != null){
			result = new CommonResult();
			try {
				JSONObject json = new JSONObject(responseStr);
				json = json.getJSONObject("SetCommentResult");

				result.setIsOk(json.getString("IsOK"));
				result.setMsg(json.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 获取员工假单记录
	 * */
	public GetLeaveRecordsResult parseLeaveRecords(String requestTag) {
		// The result is built before the request so the try block can fill it. It is set back to
		// null below when no reply arrives, which matches the other parsers.
		GetLeaveRecordsResult mResult = new GetLeaveRecordsResult();
		List<LeaveRecordInfo> records = new ArrayList<LeaveRecordInfo>();

		String responseStr = requestRaw(requestTag);
		if (responseStr != null) {
			try {
				JSONObject json = new JSONObject(responseStr);
				json = json.getJSONObject("GetLeaveByMResult");
				mResult.setIsOk(json.getString("IsOK"));
				mResult.setMsg(json.getString("Msg"));
				// LEAVE_THOURS and TX_THOURS are kept as strings; nothing here parses them as
				// numbers.
				mResult.setThours(json.getString("LEAVE_THOURS"));
				mResult.setTx_thours(json.getString("TX_THOURS"));

				JSONArray recordarray = json.getJSONArray("LeaveRecord");
				// An empty LeaveRecord array stores null rather than an empty list, so callers
				// must check for null. A missing LeaveRecord key throws before this point and
				// leaves the list unset.
				if (recordarray != null && recordarray.length() > 0) {
					for (int i = 0; i < recordarray.length(); i++) {
						LeaveRecordInfo info = new LeaveRecordInfo();
						JSONObject object = recordarray.getJSONObject(i);
						info.setLeave_type(object.getString("Leave_Type"));
						info.setLeave_hours(object.getString("Leave_Hours"));
						info.setStart_time(object.getString("Start_Time"));
						info.setEnd_time(object.getString("End_Time"));
						info.setForm_status(object.getString("Form_Status"));
						info.setLeave_reason(object.getString("Leave_Reason"));
						records.add(info);
					}
					mResult.setLeaveRecordInfo(records);
				} else {
					mResult.setLeaveRecordInfo(null);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			mResult = null;
		}

		return mResult;
	}

	/**
	 * 通知列表
	 */
	public NoticeDeliver parseNoticeDeliver(String requestTag) {
		String responseStr = requestRaw(requestTag);
		NoticeDeliver deliver = null;
		if (responseStr != null) {
			deliver = new NoticeDeliver();
			try {
				JSONObject json = new JSONObject(responseStr);
				json = json.getJSONObject("RefreshNoticeListResult");

				deliver.setIsOk(json.getString("IsOK"));
				deliver.setMsg(json.getString("Msg"));

				List<NoticeDeliverDetail> list = new ArrayList<NoticeDeliverDetail>();
				JSONArray jsonArray = json.getJSONArray("NoticeDetail");
				// Unlike the leave and recommendation parsers, an empty NoticeDetail array still
				// yields an empty, non-null list.
				if (jsonArray.length() != 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						NoticeDeliverDetail noticeDetail = new NoticeDeliverDetail();

						JSONObject object = jsonArray.getJSONObject(i);
						noticeDetail.setNoticeId(object.getString("NoticeID"));
						noticeDetail.setPublishTime(object.getString("PublishTime"));
						noticeDetail.setSubject(object.getString("Subject"));
						noticeDetail.setSummary(object.getString("Summary"));
						noticeDetail.setTipURL(object.getString("TipURL"));
						noticeDetail.setId(object.getString("ID"));
						noticeDetail.setIsNew(object.getString("IsNew"));
						noticeDetail.setIsUp(object.getString("IsUp"));
						noticeDetail.setLookTimes(object.getString("LookTimes"));
						noticeDetail.setUpTimes(object.getString("UpTimes"));
						noticeDetail.setShare(object.getString("Share"));
						noticeDetail.setLinkTo(object.getString("LinkTo"));

						list.add(noticeDetail);
					}
				}
				deliver.setDetailList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return deliver;
	}

	/**
	 * 获取用户内推职位的进度
	 */
	public InternalRecommendDetailResult parseInternalRecommendDetail(String requestTag) {
		// This call builds its own endpoint and uses fetchResultField instead of requestRaw. The
		// reply is read directly, with no "...Result" wrapper to unwrap.
		String jsonUrl = new UrlConstants().recruitApiUrl;

		String responseStr = fetchResultField(jsonUrl, requestTag);
		InternalRecommendDetailResult result = null;
		if (responseStr != null) {
			try {
				// The bean is created inside the try, but a failure on a later key still returns
				// it partly filled.
				result = new InternalRecommendDetailResult();
				JSONObject json = new JSONObject(responseStr);

				result.setIsOK(json.getString("IsOK"));
				result.setMsg(json.getString("Msg"));

				JSONArray jsonArray = json.getJSONArray("List");
				List<InternalRecommandDetailOneStatusEntity> oneStatusEntities = new ArrayList<InternalRecommandDetailOneStatusEntity>();
				// An empty top-level List stores null, not an empty list. The loop and the add
				// below run only when it has entries.
				if (jsonArray == null || jsonArray.length() <= 0) {
					oneStatusEntities = null;
				} else {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject object = jsonArray.getJSONObject(i);
						InternalRecommandDetailOneStatusEntity entity = new InternalRecommandDetailOneStatusEntity();
						entity.setStatus(object.getString("Status"));
						entity.setName(object.getString("Name"));
						// The phone number comes from the key "MoblePhNo", spelled as the reply
						// sends it.
						entity.setTelephone(object.getString("MoblePhNo"));
						entity.setStatusID(object.getString("StatusId"));

						// Every outer entry must carry its own List array, or the whole parse
						// aborts, not just that entry. An empty inner array gives that entry a
						// null second-level list.
						JSONArray array = object.getJSONArray("List");
						List<InternalRecommandDetailTwoStatusEntity> twoStatusEntities = new ArrayList<InternalRecommandDetailTwoStatusEntity>();
						if (array == null || array.length() <= 0) {
							entity.setTwoList(null);
						} else {
							for (int j = 0; j < array.length(); j++) {
								JSONObject twoObject = array.getJSONObject(j);
								InternalRecommandDetailTwoStatusEntity twoEntity = new InternalRecommandDetailTwoStatusEntity();
								twoEntity.setProgressDate(twoObject.getString("LogDate"));
								twoEntity.setStatus(twoObject.getString("Status"));
								twoStatusEntities.add(twoEntity);
							}
							entity.setTwoList(twoStatusEntities);
						}

						oneStatusEntities.add(entity);
					}
				}

				result.setmOnelist(oneStatusEntities);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * 提交消息结果
	 */
	public CommonResult parseSubmitMessageResult(String requestTag) {
		String responseStr = requestRaw(requestTag);
		CommonResult result = null;
		if (responseStr != null) {
			result = new CommonResult();
			try {
				JSONObject json = new JSONObject(responseStr);
				json = json.getJSONObject("SubmitMessageResult");

				result.setIsOk(json.getString("IsOK"));
				result.setMsg(json.getString("Msg"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * 获取易丰收URL
	 */
	public GridViewItemInfo parseYfsGridItem(String requestTag) {
		String responseStr = requestRaw(requestTag);
		GridViewItemInfo gridViewItemInfo = null;
		if (responseStr != null) {
			gridViewItemInfo = new GridViewItemInfo();
			try {
				JSONObject json = new JSONObject(responseStr);
				json = json.getJSONObject("GetYFS_URLResult");

				// IsOK and Msg go into the extra name and value fields of the grid item. The menu
				// name and the flag of 1 are fixed here and are not read from the reply.
				gridViewItemInfo.setExtraName(json.getString("IsOK"));
				gridViewItemInfo.setExtraValue(json.getString("Msg"));
				gridViewItemInfo.setMenuName("易丰收");
				gridViewItemInfo.setWebURL(json.getString("PAGE_URL"));
				gridViewItemInfo.setFlag(1);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return gridViewItemInfo;
	}
	
	/**
	 * 查询书籍章节
	 */
	public BookAgendaResult parseBookAgenda(String requestTag) {
		String responseStr = requestRaw(requestTag);
		BookAgendaResult result = null;
		if (responseStr != null) {
			result = new BookAgendaResult();
			try {
				JSONObject json = new JSONObject(responseStr);
				json = json.getJSONObject("GetBookAgendaResult");

				// BookID is read before IsOK, so a reply without BookID leaves even the status and
				// message unset.
				result.setBookID(json.getString("BookID"));
				result.setIsOk(json.getString("IsOK"));
				result.setMsg(json.getString("Msg"));

				JSONArray jsonArray = json.getJSONArray("Agenda");
				List<BookAgenda> bookAgendas = new ArrayList<BookAgenda>();
				// Agenda entries keep the reply's order, and an empty array gives an empty list,
				// not null.
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject object = jsonArray.getJSONObject(i);
					BookAgenda bookAgenda = new BookAgenda();
					bookAgenda.setChapterNum(object.getString("CHAPTER_NUM"));
					bookAgenda.setChapterTitle(object.getString("CHAPTER_TITLE"));
					bookAgenda.setChapterUrl(object.getString("CHAPTER_URL"));
					
					bookAgendas.add(bookAgenda);
				}
				
				result.setList(bookAgendas);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * 获取员工基本信息
	 */
	public FactoryBaseInfo parseFactoryBaseInfo(String requestTag) {
		String responseStr = requestRaw(requestTag);
		FactoryBaseInfo bean = null;
		if (responseStr != null){
			bean = new FactoryBaseInfo();
			try {
				JSONObject json = new JSONObject(responseStr);
				json = json.getJSONObject("GetBaseInfoResult");

				bean.setIsOk(json.getString("IsOK"));
				bean.setMsg(json.getString("Msg"));
				bean.setFactoryID(json.getString("FactoryID"));
				bean.setPersonalID(json.getString("PersonalID"));
				bean.setrPRID(json.getString("RPRID"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return bean;
	}
	
	/**
	 * 离职申请初始化
	 */
	public LeaveBean parseDimissionInit(String requestTag) {
		String responseStr = requestRaw(requestTag);
		LeaveBean result = null;
		if (responseStr != null) {
			result = new LeaveBean();
			try {
				JSONObject json = new JSONObject(responseStr);
				json = json.getJSONObject("GetDimissionInitResult");

				result.setIsOk(json.getString("IsOK"));
				result.setMsg(json.getString("Msg"));

				// 获取离职类型
				JSONArray jsonArray = json.getJSONArray("DimissionType");
				List<LeaveItemBean> list = new ArrayList<LeaveItemBean>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = jsonArray.getJSONObject(i);
					LeaveItemBean bean = new LeaveItemBean();
					bean.setCodeDesc(obj.getString("CODE_DESC"));
					bean.setId(obj.getString("ID"));

					// Each dimission type must have a subDataList array, even an empty one. One
					// missing array aborts the remaining types and all three lists that follow.
					JSONArray dataListArray = obj.getJSONArray("subDataList");
					List<LeaveItemListBean> itemlist = new ArrayList<LeaveItemListBean>();
					for (int j = 0; j < dataListArray.length(); j++) {
						JSONObject data = dataListArray.getJSONObject(j);
						LeaveItemListBean itemBean = new LeaveItemListBean();
						itemBean.setCodeDesc(data.getString("CODE_DESC"));
						itemBean.setId(data.getString("ID"));

						itemlist.add(itemBean);
					}
					bean.setSubDataList(itemlist);

					list.add(bean);
				}
				// The type list is stored before the fund, insurance and injury arrays are read. A
				// failure in any of those still leaves it set, while later lists stay unset.
				result.setDimissionType(list);

				// 获取公积金列表
				JSONArray gjjjsonArray = json.getJSONArray("GJJDataList");
				List<LeaveItemListBean> gjjlist = new ArrayList<LeaveItemListBean>();
				for (int i = 0; i < gjjjsonArray.length(); i++) {
					JSONObject obj = gjjjsonArray.getJSONObject(i);
					LeaveItemListBean bean = new LeaveItemListBean();
					bean.setCodeDesc(obj.getString("CODE_DESC"));
					bean.setId(obj.getString("ID"));

					gjjlist.add(bean);
				}
				result.setgJJDataList(gjjlist);

				// 获取社保列表
				JSONArray sbjsonArray = json.getJSONArray("SBDataList");
				List<LeaveItemListBean> sblist = new ArrayList<LeaveItemListBean>();
				for (int i = 0; i < sbjsonArray.length(); i++) {
					JSONObject obj = sbjsonArray.getJSONObject(i);
					LeaveItemListBean bean = new LeaveItemListBean();
					bean.setCodeDesc(obj.getString("CODE_DESC"));
					bean.setId(obj.getString("ID"));

					sblist.add(bean);
				}
				result.setsBDataList(sblist);

				// 获取工伤列表
				JSONArray gsjsonArray = json.getJSONArray("InjuryDataList");
				List<LeaveItemListBean> gslist = new ArrayList<LeaveItemListBean>();
				for (int i = 0; i < gsjsonArray.length(); i++) {
					JSONObject obj = gsjsonArray.getJSONObject(i);
					LeaveItemListBean bean = new LeaveItemListBean();
					bean.setCodeDesc(obj.getString("CODE_DESC"));
					bean.setId(obj.getString("ID"));

					gslist.add(bean);
				}
				result.setInjuryDataList(gslist);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * 获取活动消息
	 */
	public CommonResult parseMsgResult(String LDAP, String actID, String msgID) {
		UrlConstants mUrl = new UrlConstants();
		// The three values are encoded separately and fill getMsgUrl's placeholders in the order
		// LDAP, actID, msgID. Encoding keeps characters like '&' or spaces from breaking the
		// query. The one-argument encode uses the platform default charset and throws on a null
		// argument.
		String requestTag = String.format(mUrl.getMsgUrl, URLEncoder.encode(LDAP),
				URLEncoder.encode(actID), URLEncoder.encode(msgID));
		String responseStr = requestRaw(requestTag);
		CommonResult result = null;
		if (responseStr != null) {
			result = new CommonResult();
			try {
				JSONObject json = new JSONObject(responseStr);
				json = json.getJSONObject("GetMsgResult");

				result.setIsOk(json.getString("IsOK"));
				result.setMsg(json.getString("Msg"));
				// NextAction is required. A reply without it still returns a result, but with only
				// status and message set.
				result.setNextAction(json.getString("NextAction"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * 获取用户乘车记录
	 */
	public LifeMyRecordBean parseCarRecord(String requestTag) {
		String responseStr = requestRaw(requestTag);
		LifeMyRecordBean bean = null;
		if (responseStr != null) {
			bean = new LifeMyRecordBean();
			try {
				JSONObject json = new JSONObject(responseStr);
				json = json.getJSONObject("GetCarRecordResult");
				bean.setIsOk(json.getString("IsOK"));
				bean.setMsg(json.getString("Msg"));
				bean.setCarType(json.getString("CarType"));
				bean.setCarRoute(json.getString("CarRoute"));
				bean.setCarStation(json.getString("CarStation"));
				// TTLTimes is stored as sent; nothing checks it against the number of CarRecord
				// entries.
				bean.setTtlTimes(json.getString("TTLTimes"));

				// CarRecord must be present even when empty. Without it the summary fields are set
				// but the list stays unset.
				JSONArray jsonArray = json.getJSONArray("CarRecord");
				List<LifeMyRecordItemBean> itemBeans = new ArrayList<LifeMyRecordItemBean>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject object = jsonArray.getJSONObject(i);
					LifeMyRecordItemBean item = new LifeMyRecordItemBean();
					item.setCarTimes(object.getString("CarTimes"));
					item.setCarDate(object.getString("CarDate"));
					itemBeans.add(item);
				}
				bean.setList(itemBeans);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return bean;
	}
	
	/**
	 * 离职申请(新)
	 */
	public CommonResult parseSubmitDimissionResult(String requestTag) {
		String responseStr = requestRaw(requestTag);
		CommonResult result = null;
		if (responseStr != null) {
			result = new CommonResult();
			try {
				JSONObject json = new JSONObject(responseStr);
				json = json.getJSONObject("SubmitDimissionNewResult");

				result.setIsOk(json.getString("IsOK"));
				result.setMsg(json.getString("Msg"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * 获取个人成功抢福利列表
	 */
	public ActivityLogResult parseActivityLog(String requestTag) {
		String responseStr = requestRaw(requestTag);
		ActivityLogResult result = null;
		// Only this parser treats an empty reply like a missing one and returns null. The others
		// would fail to parse "" and return an empty bean.
		if (!TextUtils.isEmpty(responseStr)) {
			result = new ActivityLogResult();
			try {
				JSONObject json = new JSONObject(responseStr);
				json = json.getJSONObject("GetActivityLogResult");

				result.setIsOk(json.getString("IsOK"));
				result.setMsg(json.getString("Msg"));

				JSONArray jsonArray = json.getJSONArray("ActivityLogDetail");
				List<SeckillRecord> list = new ArrayList<SeckillRecord>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = jsonArray.getJSONObject(i);
					SeckillRecord record = new SeckillRecord();
					record.setActID(obj.getString("ACTID"));
					record.setAddress(obj.getString("Address"));
					record.setGetTime(obj.getString("GetTime"));
					record.setGiftName(obj.getString("GiftName"));
					record.setId(obj.getString("ID"));
					record.setIsGet(obj.getString("IsGet"));
					record.setName(obj.getString("Name"));
					record.setPicURL(obj.getString("PicURL"));
					record.setSuccessTime(obj.getString("SuccessTime"));

					list.add(record);
				}
				result.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * 获取书籍评论列表
	 */
	public BookCommentResult parseBookComment(String requestTag) {
		String responseStr = requestRaw(requestTag);
		BookCommentResult result = null;
		if (responseStr != null) {
			result = new BookCommentResult();
			try {
				JSONObject json = new JSONObject(responseStr);
				json = json.getJSONObject("GetBookCommentResult");

				result.setIsOk(json.getString("IsOK"));
				result.setMsg(json.getString("Msg"));

				List<BookCommentList> list = new ArrayList<BookCommentList>();
				JSONArray jsonArray = json.getJSONArray("Comments");
				// An empty Comments array yields an empty list, not null.
				if (jsonArray.length() != 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						BookCommentList comments = new BookCommentList();
						JSONObject obj = jsonArray.getJSONObject(i);
						comments.setUser(obj.getString("USER"));
						comments.setContent(obj.getString("CONTENT"));
						comments.setPublishTime(obj.getString("PUBLISH_TIME"));
						comments.setUpDowm(obj.getString("UP_DOWN"));
						list.add(comments);
					}
				}
				result.setList(list);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * 获取厂别列表
	 */
	public FactoryBean parseFactoryInfo(String requestTag) {
		String responseStr = requestRaw(requestTag);
		FactoryBean bean = null;
		if (responseStr != null) {
			bean = new FactoryBean();
			try {
				JSONObject json = new JSONObject(responseStr);
				json = json.getJSONObject("GetFactoryInfoResult");
				bean.setIsOk(json.getString("IsOK"));
				bean.setMsg(json.getString("Msg"));

				// The key "factoryList" starts in lower case, unlike the other keys, and JSON keys
				// are case-sensitive.
				JSONArray jsonArray = json.getJSONArray("factoryList");
				List<FactoryItemBean> lists = new ArrayList<FactoryItemBean>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject object = jsonArray.getJSONObject(i);
					FactoryItemBean itemBean = new FactoryItemBean();
					itemBean.setFactoryID(object.getString("FactoryID"));
					itemBean.setFactoryName(object.getString("FactoryName"));
					lists.add(itemBean);
				}
				bean.setList(lists);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return bean;
	}
}
