package com.zentaria.iportal.utils;

import android.text.TextUtils;
import com.zentaria.iportal.bean.BookAgenda;
import com.zentaria.iportal.bean.BookAgendaResult;
import com.zentaria.iportal.bean.BookCategoryResult;
import com.zentaria.iportal.bean.BookCommentList;
import com.zentaria.iportal.bean.BookCommentResult;
import com.zentaria.iportal.bean.BookDetailByTypeResult;
import com.zentaria.iportal.bean.BookInfo;
import com.zentaria.iportal.bean.BookRankingResult;
import com.zentaria.iportal.bean.BookRecommendResult;
import com.zentaria.iportal.bean.BookTypeInfo;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.HappyTimeAnswerList;
import com.zentaria.iportal.bean.HappyTimePrizeInfo;
import com.zentaria.iportal.bean.HappyTimePrizeResult;
import com.zentaria.iportal.bean.HappyTimeQuestionResult;
import com.zentaria.iportal.bean.HappyTimeTopicList;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns server JSON replies into bean objects for books, comments, rankings,
 * categories and the happy-time feature. Each method fetches a reply through
 * initData and parses the named section of it.
 */
public class JsonAccount {



	/**
	 * 解析获取图书评论列表信息的json数据
	 * @param url
	 * @return
	 */
	public BookCommentResult getBookCommentResult(String url) {
		// There are two failure shapes. If there is no reply, the method returns null. If the
		// reply is malformed, it returns a result holding only the fields parsed before the
		// JSONException, which is printed and swallowed. Callers must handle both.
		BookCommentResult cResult = null;
		String json = initData(url);
		if (json != null) {
			cResult = new BookCommentResult();
			try {
				JSONObject jObject1 = new JSONObject(json);
				// getJSONObject and getString throw when a key is missing, so every field read
				// here is mandatory. Android's getString turns numbers and booleans into text, so
				// "IsOK" may come back as "true" or "1" depending on what the server sends.
				JSONObject jObject2 = jObject1
						.getJSONObject("GetBookCommentResult");
				cResult.setIsOk(jObject2.getString("IsOK"));
				cResult.setMsg(jObject2.getString("Msg"));
				List<BookCommentList> list = new ArrayList<BookCommentList>();
				JSONArray jsonArray = jObject2.getJSONArray("Comments");
				// An empty Comments array still produces an empty list that is set on the result.
				// Only a missing array aborts the parse.
				if (jsonArray.length() != 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						BookCommentList bcl = new BookCommentList();
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						bcl.setUser(jsonObject.getString("USER"));
						bcl.setContent(jsonObject.getString("CONTENT"));
						bcl.setPublishTime(jsonObject.getString("PUBLISH_TIME"));
						bcl.setUpDowm(jsonObject.getString("UP_DOWN"));
						list.add(bcl);
					}
				}
				// The list is attached only after every comment has parsed. One bad entry leaves
				// the result without a list rather than with a partial one.
				cResult.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return cResult;
	}

	/**
	 * 解析获取发表图书评论的数据json数据
	 * @param url
	 * @return
	 */
	public BookCommentResult getBookCommentSubmit(String url) {
		BookCommentResult cResult = null;
		String json = initData(url);
		if (json != null) {
			cResult = new BookCommentResult();
			try {
				JSONObject jObject1 = new JSONObject(json);
				JSONObject jObject2 = jObject1
						.getJSONObject("PublishCommentResult");
				// Only the status pair is read. Any other keys in PublishCommentResult are
				// ignored.
				cResult.setIsOk(jObject2.getString("IsOK"));
				cResult.setMsg(jObject2.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return cResult;
	}

	

	/**
	 * 解析获取图书类别详细信息数据的json数据
	 * @param url
	 * @return
	 */
	public BookDetailByTypeResult getBookListByType(String url) {
		BookDetailByTypeResult cResult = null;
		String json = initData(url);
		if (json != null) {
			cResult = new BookDetailByTypeResult();
			try {
				JSONObject jObject1 = new JSONObject(json);
				JSONObject jObject2 = jObject1
						.getJSONObject("GetBooksByTypeDetailResult");
				cResult.setIsOk(jObject2.getString("IsOK"));
				cResult.setMsg(jObject2.getString("Msg"));
				List<BookInfo> list = new ArrayList<BookInfo>();
				JSONArray jsonArray = jObject2.getJSONArray("BookList");
				// An empty BookList yields an empty list on the result. A missing BookList aborts
				// the parse after IsOK and Msg have been set.
				if (jsonArray.length() != 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						BookInfo bi = new BookInfo();
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						bi.setBookId(jsonObject.getString("ID"));
						bi.setBookCoverUrl(jsonObject.getString("COVER_URL"));
						bi.setTitle(jsonObject.getString("TITLE"));
						bi.setSize(jsonObject.getString("SIZE"));
						bi.setPrice(jsonObject.getString("PRICE"));
						bi.setSummary(jsonObject.getString("SUMMARY"));
						bi.setAuthor(jsonObject.getString("AUTHOR"));
						bi.setPublishTime(jsonObject.getString("PUBLISH_TIME"));
						bi.setUpTiems(jsonObject.getString("UP_TIMES"));
						bi.setLookTimes(jsonObject.getString("LOOK_TIMES"));
						bi.setStyleFlag(jsonObject.getString("STYLE_FLAG"));
						bi.setWebUrl(jsonObject.getString("WEB_URL"));
						list.add(bi);
					}
				}
				cResult.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return cResult;
	}



	

	/**
	 * 解析发表图书评论的点赞数据
	 * @param url
	 */
	public BookCommentResult getBookPublishComment(String url) {
		BookCommentResult cResult = null;
		String json = initData(url);
		if (json != null) {
			cResult = new BookCommentResult();
			try {
				JSONObject jObject1 = new JSONObject(json);
				JSONObject jObject2 = jObject1
						.getJSONObject("PublishPraiseResult");
				// The reply is parsed into the same bean type as the comment list, but only IsOK
				// and Msg are filled. The list stays unset.
				cResult.setIsOk(jObject2.getString("IsOK"));
				cResult.setMsg(jObject2.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return cResult;
	}

	/**
	 * 解析获取图书排名列表信息的json数据
	 * @param url
	 * @return
	 */
	public BookRankingResult getbookRankingResult(String url) {
		String s = null;
		// The result is created up front so the try block can fill it, then swapped for null when
		// there is no reply. A parse failure still returns this object.
		BookRankingResult bookRankingResult = new BookRankingResult();
		JSONObject jsonObject = null;
		List<BookInfo> bookInfo_list = new ArrayList<BookInfo>();
		s = initData(url);
		if (s != null) {
			try {
				JSONObject jsonObject1 = new JSONObject(s);
				jsonObject = jsonObject1.getJSONObject("GetBooksByRankResult");
				bookRankingResult.setIsOk(jsonObject.getString("IsOK"));
				bookRankingResult.setMsg(jsonObject.getString("Msg"));
				JSONArray jsonArray = jsonObject.getJSONArray("BookList");
				for (int i = 0; i < jsonArray.length(); i++) {
					BookInfo bookInfo = new BookInfo();
					JSONObject jsonObject2 = jsonArray.getJSONObject(i);
					bookInfo.setBookId(jsonObject2.getString("ID"));
					bookInfo.setBookCoverUrl(jsonObject2.getString("COVER_URL"));
					bookInfo.setTitle(jsonObject2.getString("TITLE"));
					bookInfo.setSize(jsonObject2.getString("SIZE"));
					bookInfo.setPrice(jsonObject2.getString("PRICE"));
					bookInfo.setSummary(jsonObject2.getString("SUMMARY"));
					bookInfo.setUpTiems(jsonObject2.getString("UP_TIMES"));
					bookInfo.setLookTimes(jsonObject2.getString("LOOK_TIMES"));
					bookInfo.setAuthor(jsonObject2.getString("AUTHOR"));
					bookInfo.setPublishTime(jsonObject2.getString("PUBLISH_TIME"));
					bookInfo.setStyleFlag(jsonObject2.getString("STYLE_FLAG"));
					bookInfo.setWebUrl(jsonObject2.getString("WEB_URL"));
					bookInfo_list.add(bookInfo);
				}
				// This is set only after the whole BookList has parsed. Any entry missing one of
				// its twelve keys leaves the ranking list unset.
				bookRankingResult.setBook_ranking_list(bookInfo_list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			bookRankingResult = null;
		}
		return bookRankingResult;
	}

	/**
	 * 解析获取图书类别列表信息的json数据
	 * @param url
	 * @return
	 */
	public BookCategoryResult getbookCategoryResult(String url) {
		String s = null;
		// This follows the same null-versus-partial rule as the ranking method. Each BookType
		// entry must carry TypeID, TypeName and a BookList array, even an empty one.
		BookCategoryResult bookCategoryResult = new BookCategoryResult();
		JSONObject jsonObject = null;
		s = initData(url);
		if (s != null) {
			try {
				JSONObject jsonObject1 = new JSONObject(s);
				jsonObject = jsonObject1
						.getJSONObject("GetBooksByTypeTotalResult");
				bookCategoryResult.setIsOk(jsonObject.getString("IsOK"));
				bookCategoryResult.setMsg(jsonObject.getString("Msg"));
				JSONArray jsonArray = jsonObject.getJSONArray("BookType");
				List<BookTypeInfo> bookTypeInfos = new ArrayList<BookTypeInfo>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jObject1 = jsonArray.getJSONObject(i);
					BookTypeInfo bookTypeInfo = new BookTypeInfo();
					bookTypeInfo.setTypeId(jObject1.getString("TypeID"));
					bookTypeInfo.setTypeName(jObject1.getString("TypeName"));
					JSONArray jArray = jObject1.getJSONArray("BookList");
					List<BookInfo> bookInfos = new ArrayList<BookInfo>();
					// Each inner book needs the same twelve keys as a ranking entry. A single
					// incomplete book aborts every category after it.
					for (int j = 0; j < jArray.length(); j++) {
						JSONObject jObject2 = jArray.getJSONObject(j);
						BookInfo bookInfo = new BookInfo();
						bookInfo.setBookId(jObject2.getString("ID"));
						bookInfo.setBookCoverUrl(jObject2.getString("COVER_URL"));
						bookInfo.setTitle(jObject2.getString("TITLE"));
						bookInfo.setSize(jObject2.getString("SIZE"));
						bookInfo.setPrice(jObject2.getString("PRICE"));
						bookInfo.setSummary(jObject2.getString("SUMMARY"));
						bookInfo.setUpTiems(jObject2.getString("UP_TIMES"));
						bookInfo.setLookTimes(jObject2.getString("LOOK_TIMES"));
						bookInfo.setAuthor(jObject2.getString("AUTHOR"));
						bookInfo.setPublishTime(jObject2.getString("PUBLISH_TIME"));
						bookInfo.setStyleFlag(jObject2.getString("STYLE_FLAG"));
						bookInfo.setWebUrl(jObject2.getString("WEB_URL"));
						bookInfos.add(bookInfo);
					}
					bookTypeInfo.setBook_category_list(bookInfos);
					bookTypeInfos.add(bookTypeInfo);
					// This runs on every pass with the same growing list. If BookType is an empty
					// array it never runs, and the result keeps whatever list the bean holds by
					// default.
					bookCategoryResult.setBook_type_info_list(bookTypeInfos);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			bookCategoryResult = null;
		}
		return bookCategoryResult;
	}

	/**
	 * 解析获取图书详细信息的json数据
	 * @param url
	 * @return
	 */
	public BookInfo getBookInfoResult(String url) {
		BookInfo bookInfo = null;
		String json = initData(url);
		if (json != null) {
			try {
				// The bean is built inside the try, but it is not reset on failure. A missing key
				// such as LOOK_TIMES still returns a BookInfo with the earlier fields filled.
				bookInfo = new BookInfo();
				JSONObject jsonObject1 = new JSONObject(json);
				JSONObject jsonObject2 = jsonObject1.getJSONObject("GetBookDetail2Result");
				bookInfo.setIsOk(jsonObject2.getString("IsOK"));
				bookInfo.setMsg(jsonObject2.getString("Msg"));
				bookInfo.setBookId(jsonObject2.getString("ID"));
				bookInfo.setAuthor(jsonObject2.getString("AUTHOR"));
				bookInfo.setBookCoverUrl(jsonObject2.getString("COVER_URL"));
				bookInfo.setTitle(jsonObject2.getString("TITLE"));
				bookInfo.setSize(jsonObject2.getString("SIZE"));
				bookInfo.setPrice(jsonObject2.getString("PRICE"));
				bookInfo.setSummary(jsonObject2.getString("SUMMARY"));
				bookInfo.setIsOnline(jsonObject2.getString("IS_ONLINE"));
				bookInfo.setIsDown(jsonObject2.getString("IS_DOWNLOAD"));
				bookInfo.setBriefInfo(jsonObject2.getString("BRIEF_INTRO"));
				bookInfo.setUpTiems(jsonObject2.getString("UP_TIMES"));
				bookInfo.setDownTimes(jsonObject2.getString("DOWN_TIMES"));
				bookInfo.setPublishTime(jsonObject2.getString("PUBLISH_TIME"));
				bookInfo.setBookName(jsonObject2.getString("BOOK_NAME"));
				bookInfo.setBookPage(jsonObject2.getString("BOOK_PAGES"));
				bookInfo.setIsAddSheet(jsonObject2.getString("IS_ADD_SHEET"));
				bookInfo.setHasPraise(jsonObject2.getString("HAS_PRAISE"));
				bookInfo.setShowSize(jsonObject2.getString("SHOW_SIZE"));
				bookInfo.setStyleFlag(jsonObject2.getString("STYLE_FLAG"));
				bookInfo.setWebUrl(jsonObject2.getString("WEB_URL"));
				bookInfo.setLookTimes(jsonObject2.getString("LOOK_TIMES"));
				// IS_TEST is optional: isNull is true both when the key is absent and when it
				// holds JSON null, so either case skips both fields. Once IS_TEST is present,
				// TEST_TYPE becomes required. If it is missing, the exception leaves the BookInfo
				// returned with every earlier field already set.
				if(!jsonObject2.isNull("IS_TEST")){
					bookInfo.setIsTest(jsonObject2.getString("IS_TEST"));
					bookInfo.setTestType(jsonObject2.getString("TEST_TYPE"));
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return bookInfo;
	}

	/**
	 * 解析获取图书目录详细信息的json数据
	 * @param url
	 * @return
	 */
	public BookAgendaResult getBookAgendaResult(String url) {
		BookAgendaResult cResult = null;
		String json = initData(url);
		if (json != null) {
			cResult = new BookAgendaResult();
			try {
				JSONObject jObject1 = new JSONObject(json);
				JSONObject jObject2 = jObject1
						.getJSONObject("GetBookAgendaResult");
				// BookID is read before IsOK, so a failure reply that omits BookID loses its IsOK
				// and Msg as well.
				cResult.setBookID(jObject2.getString("BookID"));
				cResult.setIsOk(jObject2.getString("IsOK"));
				cResult.setMsg(jObject2.getString("Msg"));
				JSONArray jArray = jObject2.getJSONArray("Agenda");
				List<BookAgenda> list = new ArrayList<BookAgenda>();
				// Chapters keep the server's array order. Nothing here sorts them by CHAPTER_NUM.
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jObject = jArray.getJSONObject(i);
					BookAgenda bAgenda = new BookAgenda();
					bAgenda.setChapterNum(jObject.getString("CHAPTER_NUM"));
					bAgenda.setChapterTitle(jObject.getString("CHAPTER_TITLE"));
					bAgenda.setChapterUrl(jObject.getString("CHAPTER_URL"));
					list.add(bAgenda);
				}
				cResult.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return cResult;
	}

	/**
	 * 解析提交书籍的json数据
	 * @param url
	 * @return
	 */
	public CommonResult CommitBook(String url) {
		CommonResult commonResult = null;
		JSONObject jsonObject = null;
		JSONObject jsonObject2 = null;
		String isOk = null;
		String msg = null;
		String json = initData(url);

		if (json != null) {
			try {
				jsonObject = new JSONObject(json);
				// The result is created only after the reply has parsed. Text that is not JSON
				// therefore returns null here. A reply that parses but lacks the expected section
				// returns a CommonResult with no status set.
				commonResult = new CommonResult();
				jsonObject2 = jsonObject.getJSONObject("InsertMyBookSheetResult");
				isOk = jsonObject2.getString("IsOK");
				msg = jsonObject2.getString("Msg");
				commonResult.setIsOk(isOk);
				commonResult.setMsg(msg);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return commonResult;
	}

	/**
	 * 解析删除书籍的json数据
	 * @param url
	 * @return
	 */
	public CommonResult DeleteBook(String url) {
		CommonResult commonResult = null;
		JSONObject jsonObject = null;
		JSONObject jsonObject2 = null;
		String isOk = null;
		String msg = null;
		String json = initData(url);
		if (json != null) {
			try {
				jsonObject = new JSONObject(json);
				commonResult = new CommonResult();
				// The section name must match the server's exact casing, because JSON keys are
				// case-sensitive.
				jsonObject2 = jsonObject.getJSONObject("DeleteMyBOOKResult");
				isOk = jsonObject2.getString("IsOK");
				msg = jsonObject2.getString("Msg");
				commonResult.setIsOk(isOk);
				commonResult.setMsg(msg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return commonResult;
	}

	/**
	 * 解析下载书籍的json数据
	 * @param url
	 * @return
	 */
	public CommonResult downLoadBook(String url) {
		CommonResult commonResult = null;
		JSONObject jsonObject = null;
		JSONObject jsonObject2 = null;
		String isOk = null;
		String msg = null;
		String json = initData(url);
		// Unlike the other methods, an empty reply is treated like a null one here, so this method
		// returns null for it. Elsewhere an empty string reaches the JSONObject constructor,
		// throws, and an empty result object comes back.
		if (!TextUtils.isEmpty(json)) {
			try {
				jsonObject = new JSONObject(json);
				commonResult = new CommonResult();
				jsonObject2 = jsonObject.getJSONObject("DownloadBookResult");
				isOk = jsonObject2.getString("IsOK");
				msg = jsonObject2.getString("Msg");
				commonResult.setIsOk(isOk);
				commonResult.setMsg(msg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return commonResult;
	}

	/**
	 * 解析获取杂志列表信息的json数据
	 * @param url
	 * @return
	 */
	public BookRecommendResult getbookMagazineList(String url) {
		String s = null;
		BookRecommendResult bookRecommendResult = new BookRecommendResult();
		JSONObject jsonObject = null;
		List<BookInfo> bookInfo_list = new ArrayList<BookInfo>();
		s = initData(url);
		if (s != null) {
			try {
				JSONObject jsonObject1 = new JSONObject(s);
				jsonObject = jsonObject1
						.getJSONObject("GetPeriodicalListResult");
				// Magazine entries also require IS_NEW, which the ranking and category entries do
				// not read. A reply without it fails at the first entry.
				bookRecommendResult.setIsOk(jsonObject.getString("IsOK"));
				bookRecommendResult.setMsg(jsonObject.getString("Msg"));
				JSONArray jsonArray = jsonObject.getJSONArray("BookList");
				for (int i = 0; i < jsonArray.length(); i++) {
					BookInfo bookInfo = new BookInfo();
					JSONObject jsonObject2 = jsonArray.getJSONObject(i);
					bookInfo.setBookId(jsonObject2.getString("ID"));
					bookInfo.setBookCoverUrl(jsonObject2.getString("COVER_URL"));
					bookInfo.setTitle(jsonObject2.getString("TITLE"));
					bookInfo.setSize(jsonObject2.getString("SIZE"));
					bookInfo.setPrice(jsonObject2.getString("PRICE"));
					bookInfo.setSummary(jsonObject2.getString("SUMMARY"));
					bookInfo.setIsNew(jsonObject2.getString("IS_NEW"));
					bookInfo.setUpTiems(jsonObject2.getString("UP_TIMES"));
					bookInfo.setLookTimes(jsonObject2.getString("LOOK_TIMES"));
					bookInfo.setPublishTime(jsonObject2.getString("PUBLISH_TIME"));
					bookInfo.setAuthor(jsonObject2.getString("AUTHOR"));
					bookInfo.setStyleFlag(jsonObject2.getString("STYLE_FLAG"));
					bookInfo.setWebUrl(jsonObject2.getString("WEB_URL"));
					bookInfo_list.add(bookInfo);
				}
				bookRecommendResult.setBook_recommend_list(bookInfo_list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			bookRecommendResult = null;
		}
		return bookRecommendResult;
	}

	/**
	 * 解析获取用户欢乐时光奖品列表的json数据
	 * @param url
	 * @return
	 */
	public HappyTimePrizeResult getHappyTimePrizeResult(String url) {
		String s = null;
		HappyTimePrizeResult happyTimePrizeResult = new HappyTimePrizeResult();
		JSONObject jsonObject = null;
		List<HappyTimePrizeInfo> happyTimePrizeInfo_list = new ArrayList<HappyTimePrizeInfo>();
		s = initData(url);
		if (s != null) {
			try {
				JSONObject jsonObject1 = new JSONObject(s);
				jsonObject = jsonObject1.getJSONObject("GetUserAwardResult");
				happyTimePrizeResult.setIsOk(jsonObject.getString("IsOK"));
				happyTimePrizeResult.setMsg(jsonObject.getString("Msg"));
				// This section uses lower-case keys, unlike the upper-case ones in the book
				// replies, and the names must match exactly.
				JSONArray jsonArray = jsonObject.getJSONArray("award_list");
				for (int i = 0; i < jsonArray.length(); i++) {
					HappyTimePrizeInfo happyTimePrizeInfo = new HappyTimePrizeInfo();
					JSONObject jsonObject2 = jsonArray.getJSONObject(i);
					happyTimePrizeInfo.setPrizeType(jsonObject2.getString("award_desc"));
					happyTimePrizeInfo.setPrizeAmount(jsonObject2.getString("award_num"));
					happyTimePrizeInfo.setPrizeDetails(jsonObject2.getString("award_type"));
					happyTimePrizeInfo.setPrizeTime(jsonObject2.getString("award_time"));
					happyTimePrizeInfo_list.add(happyTimePrizeInfo);
				}
				// This is set only after every award entry has parsed. An empty award_list yields
				// an empty list rather than none.
				happyTimePrizeResult.setHappyTimePirzeInfo_lsit(happyTimePrizeInfo_list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			happyTimePrizeResult = null;
		}
		return happyTimePrizeResult;
	}

	/**
	 * 解析获取欢乐时光测试题列表信息的json数据
	 * @param url
	 * @return
	 */
	public HappyTimeQuestionResult gethappyTimeQuestionResult(String url) {
		String s = null;
		HappyTimeQuestionResult happyTimeQuestionResult = new HappyTimeQuestionResult();
		JSONObject jsonObject = null;
		s = initData(url);
		if (s != null) {
			try {
				JSONObject jsonObject1 = new JSONObject(s);
				jsonObject = jsonObject1.getJSONObject("GetTestsResult");
				happyTimeQuestionResult.setIsOk(jsonObject.getString("IsOK"));
				happyTimeQuestionResult.setMsg(jsonObject.getString("Msg"));
				// Each topic must carry pic_url, title, topic_id and an answer_list array. Each
				// answer must carry desc, order, pic_url and score.
				JSONArray jsonArray = jsonObject.getJSONArray("topic_list");
				List<HappyTimeTopicList> happyTimeTopicLists = new ArrayList<HappyTimeTopicList>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jObject1 = jsonArray.getJSONObject(i);
					HappyTimeTopicList happyTimeTopicList = new HappyTimeTopicList();
					happyTimeTopicList.setPicUrl(jObject1.getString("pic_url"));
					happyTimeTopicList.setTitle(jObject1.getString("title"));
					happyTimeTopicList.setPicUrl(jObject1.getString("topic_id"));
					JSONArray jArray = jObject1.getJSONArray("answer_list");
					List<HappyTimeAnswerList> happyTimeAnswerLists = new ArrayList<HappyTimeAnswerList>();
					for (int j = 0; j < jArray.length(); j++) {
						JSONObject jObject2 = jArray.getJSONObject(j);
						HappyTimeAnswerList happyTimeAnswerList = new HappyTimeAnswerList();
						happyTimeAnswerList.setDesc(jObject2.getString("desc"));
						happyTimeAnswerList.setOrder(jObject2.getString("order"));
						happyTimeAnswerList.setPicUrl(jObject2.getString("pic_url"));
						happyTimeAnswerList.setScore(jObject2.getString("score"));
						happyTimeAnswerLists.add(happyTimeAnswerList);
					}
					happyTimeTopicList.setHappyTimeAnswerList(happyTimeAnswerLists);
					happyTimeTopicLists.add(happyTimeTopicList);
					// As with the category list, this setter runs once per topic. An empty
					// topic_list leaves it uncalled.
					happyTimeQuestionResult.setHappyTimeTopicList(happyTimeTopicLists);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			happyTimeQuestionResult = null;
		}
		return happyTimeQuestionResult;
	}

}
