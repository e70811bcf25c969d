package com.zentaria.iportal.utils;

import android.text.TextUtils;
import com.zentaria.iportal.bean.AtyResearch;
import com.zentaria.iportal.bean.AtyResearchAnswer;
import com.zentaria.iportal.bean.AtyResearchAnswerList;
import com.zentaria.iportal.bean.AtyResearchClass;
import com.zentaria.iportal.bean.AtyResearchClassName;
import com.zentaria.iportal.bean.AtyResearchCodeDesc;
import com.zentaria.iportal.bean.AtyResearchInfo;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.CustomServiceResult;
import com.zentaria.iportal.bean.DataByFactory;
import com.zentaria.iportal.bean.EWalletMenuResult;
import com.zentaria.iportal.bean.FactoriesAndAwardWays;
import com.zentaria.iportal.bean.GetGuidePicResult;
import com.zentaria.iportal.bean.IWantRecommandRewardsFactory;
import com.zentaria.iportal.bean.IWantRecommandRewardsType;
import com.zentaria.iportal.bean.Questionnaire;
import com.zentaria.iportal.bean.QuestionnaireList;
import com.zentaria.iportal.bean.TRelationToMe;
import com.zentaria.iportal.heart.bean.HeartBean;
import com.zentaria.iportal.heart.bean.HeartDecreeBean;
import com.zentaria.iportal.safe.bean.FirePromotionBean;
import com.zentaria.iportal.safe.bean.FirePromotionItemBean;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns server JSON replies into bean objects. Each method returns null when there is no reply
 * text, and errors are printed rather than thrown. A bean can come back only partly filled if
 * parsing stops midway. Values are read with getString, which turns numeric JSON values into text,
 * so counts and flags are held as strings.
 */
public class JsonAccount {

	/**
	 * Reads the list from the GetSafetyPromotionResult wrapper. An empty reply string still
	 * reaches the parser, which throws, and that is caught.
	 */
	public FirePromotionBean getSafeFirePromotion(String url){
		String result = initData(url);
		FirePromotionBean p = null;
		if(result != null){
			// The bean is made before parsing, so on a JSON error the caller gets a non-null bean
			// whose list may be unset.
			p = new FirePromotionBean();
			try{
				JSONObject jsonObj1 = new JSONObject(result);
				JSONObject jobj = jsonObj1.getJSONObject("GetSafetyPromotionResult");
				p.setIsOk( jobj.getString("IsOK") );
				p.setMsg( jobj.getString("Msg") );
				
				// A missing PromotionList throws here, so IsOk and Msg stay set but setList is
				// never reached.
				JSONArray ja = jobj.getJSONArray("PromotionList");
				List<FirePromotionItemBean> pib = new ArrayList<FirePromotionItemBean>();
				for (int i = 0; i < ja.length(); i++) {
					JSONObject jobj2 = ja.getJSONObject(i);
					FirePromotionItemBean pi = new FirePromotionItemBean();
					pi.setDetailUrl( jobj2.getString("DETAIL_URL") );
					pi.setIconUrl( jobj2.getString("ICON_URL") );
					pi.setPraiseCount( jobj2.getString("PRAISE_COUNT") );
					pi.setPromotionType( jobj2.getString("PROMOTION_TYPE") );
					pi.setPublishDate( jobj2.getString("PUBLISH_DATE") );
					pi.setReadCount( jobj2.getString("READ_COUNT") );
					pi.setTitle( jobj2.getString("TITLE") );
					pi.setId( jobj2.getString("ID") );
					pib.add( pi );
				}
				p.setList( pib );
			}catch(JSONException e){
				e.printStackTrace();
			}
		}
		return p;
	}
	
	/**
	 * 获取导航引导页图片资源
	 */
	public GetGuidePicResult getGuidePic( String url ) {
		GetGuidePicResult r = null;
		String result = initData(url);
		if( result != null ) {
			try {
				JSONObject jsonObj = new JSONObject( result );
				JSONObject jsonObj1 = jsonObj.getJSONObject("GetGuidePicResult");
				// The bean is made only after the wrapper object is found, so a reply without
				// GetGuidePicResult gives null, not an empty result.
				r = new GetGuidePicResult();
				r.setIsOk( jsonObj1.getString("IsOK") );
				r.setMsg( jsonObj1.getString("Msg") );
				r.setUrl( jsonObj1.getString("Url") );
			} catch( JSONException e) {
				e.printStackTrace();
			}
		}
		return r;
	}
	
	/**
	 * 问卷调查
	 */
	public QuestionnaireList getInduction(String parm){
		// Exception is caught, not just JSONException, so decoding failures also end in a printed
		// trace and the value built so far.
		QuestionnaireList mCommonResult = null;
		try{
			UrlUtil mUrlUtil = new UrlUtil();
			HttpClientUtil mHttpClientUtil = new HttpClientUtil();
		   	
			String result = mHttpClientUtil.postRequest2( mUrlUtil.url_post, parm );
			// isEmpty turns away both a null and an empty reply before any parsing.
			if( !TextUtils.isEmpty(result) ) {
				// Made before parsing, so a malformed reply still gives a non-null bean with unset
				// fields.
				mCommonResult = new QuestionnaireList();
				JSONObject mJsonObject1 = new JSONObject(result);
				// The real payload is the text in "r". It is decoded and then parsed as a second
				// JSON document.
				String s_result = mJsonObject1.getString("r");
				String s_result_Decode = AppUtil.getDecodeStrForiRecruit( s_result );
				JSONObject mJsonObject = new JSONObject(s_result_Decode);
				mCommonResult.setIsOk( mJsonObject.getString("IsOK") );
				mCommonResult.setMsg( mJsonObject.getString("Msg") );
				
				JSONArray sJsonArray = mJsonObject.getJSONArray("List");
				List<Questionnaire> mlist = new ArrayList<Questionnaire>();
				for( int i=0; i<sJsonArray.length(); i++ ) {
					JSONObject jsonObj = sJsonArray.getJSONObject(i);
					Questionnaire s = new Questionnaire();
					s.setId( jsonObj.getString("Id") );
					s.setSchId( jsonObj.getString("SchId") );
					s.setIsShowTitle( jsonObj.getString("IsShowTitle") );
					s.setLimitTimes( jsonObj.getString("LimitTimes") );
					s.setQuestionNum( jsonObj.getString("QuestionNum") );
					s.setShowName( jsonObj.getString("ShowName") );
					mlist.add( s );
				}
				mCommonResult.setList(mlist);
				
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return mCommonResult;
	}
	
	/**
	 * Fills four lists from List, List2, List3 and List4 of the decoded payload. A failure in any
	 * of them stops the rest.
	 */
	public AtyResearch getInductionInfo(String parm){
		AtyResearch atyResearch = null;
		try {  
			UrlUtil mUrlUtil = new UrlUtil();
			HttpClientUtil mHttpClientUtil = new HttpClientUtil();
		   	
			String result = mHttpClientUtil.postRequest2( mUrlUtil.url_post, parm );
			if( !TextUtils.isEmpty(result) ) {
				atyResearch = new AtyResearch();
				JSONObject mJsonObject1 = new JSONObject(result);
				String s_result = mJsonObject1.getString("r");
				String s_result_Decode = AppUtil.getDecodeStrForiRecruit( s_result );
				JSONObject mJsonObject = new JSONObject(s_result_Decode);
				atyResearch.setIsOk( mJsonObject.getString("IsOK") );
				atyResearch.setMsg( mJsonObject.getString("Msg") );
				
				List<AtyResearchClass> listClass = new ArrayList<AtyResearchClass>();
				JSONArray pJsonArray = mJsonObject.getJSONArray("List");
				for (int i = 0; i < pJsonArray.length(); i++) {
					JSONObject jObj = pJsonArray.getJSONObject(i);
					AtyResearchClass mClass = new AtyResearchClass();
					// The "区" suffix is added here and again for List2 entries, so the ClassId
					// values in the two lists stay comparable.
					mClass.setClassId(jObj.getString("ClassId") + "区");
					
					List<AtyResearchClassName> listClassName = new ArrayList<AtyResearchClassName>();
					JSONArray nJsonArray = jObj.getJSONArray("List");
					for (int j = 0; j < nJsonArray.length(); j++) {
						JSONObject jObj1 = nJsonArray.getJSONObject(j);
						AtyResearchClassName mClassName = new AtyResearchClassName();
						// The "教室" suffix matches the one added to ClassName for List2 entries.
						mClassName.setClassName(jObj1.getString("ClassName") + "教室");
						listClassName.add(mClassName);
					}
					mClass.setListClassName(listClassName);
					listClass.add(mClass);
				}
				atyResearch.setListClass(listClass);
				
				List<AtyResearchInfo> listInfo = new ArrayList<AtyResearchInfo>();
				JSONArray qJsonArray = mJsonObject.getJSONArray("List2");
				for (int i = 0; i < qJsonArray.length(); i++) {
					JSONObject jObj = qJsonArray.getJSONObject(i);
					AtyResearchInfo info = new AtyResearchInfo();
					info.setSurveyId(jObj.getString("SurveyId"));
					info.setEmpNo(jObj.getString("EmpNo"));
					info.setEmpName(jObj.getString("EmpName"));
					info.setEmpSex(jObj.getString("EmpSex"));
					info.setEmpSexDesc(jObj.getString("EmpSexDesc"));
					info.setAge(jObj.getString("Age"));
					info.setEmpCardId(jObj.getString("EmpCardId"));
					info.setDomicile(jObj.getString("Domicile"));
					info.setTelephone(jObj.getString("Telephone"));
					info.setClassNo(jObj.getString("ClassNo"));
					info.setMarryState(jObj.getString("MarryState"));
					info.setMarryStateDesc(jObj.getString("MarryStateDesc"));
					info.setEduLevel(jObj.getString("EduLevel"));
					info.setEduLevelDesc(jObj.getString("EduLevelDesc"));
					info.setSpecialSkills(jObj.getString("SpecialSkills"));
					info.setLimitTimes(jObj.getString("LimitTimes"));
					// The same suffixes as the class list are used, so an info's ClassId and
					// ClassName match the entries built above.
					info.setClassId(jObj.getString("ClassId") + "区");
					info.setClassName(jObj.getString("ClassName") + "教室");
					listInfo.add(info);
				}
				atyResearch.setListInfo(listInfo);
				
				// List3 fills listMarry and List4 fills listLevel. Both take their text from
				// CodeDesc1.
				List<AtyResearchCodeDesc> listMarry = new ArrayList<AtyResearchCodeDesc>();
				JSONArray wJsonArray = mJsonObject.getJSONArray("List3");
				for (int i = 0; i < wJsonArray.length(); i++) {
					JSONObject jObj = wJsonArray.getJSONObject(i);
					AtyResearchCodeDesc info = new AtyResearchCodeDesc();
					info.setSurveyId(jObj.getString("SurveyId"));
					info.setId(jObj.getString("Id"));
					info.setCodeDesc(jObj.getString("CodeDesc1"));
					listMarry.add(info);
				}
				atyResearch.setListMarry(listMarry);
				
				List<AtyResearchCodeDesc> listLevel = new ArrayList<AtyResearchCodeDesc>();
				JSONArray eJsonArray = mJsonObject.getJSONArray("List4");
				for (int i = 0; i < eJsonArray.length(); i++) {
					JSONObject jObj = eJsonArray.getJSONObject(i);
					AtyResearchCodeDesc info = new AtyResearchCodeDesc();
					info.setSurveyId(jObj.getString("SurveyId"));
					info.setId(jObj.getString("Id"));
					info.setCodeDesc(jObj.getString("CodeDesc1"));
					listLevel.add(info);
				}
				atyResearch.setListLevel(listLevel);
			   	
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return atyResearch;
	}
	
	/**
	 * Reads only IsOK and Msg from the decoded "r" payload.
	 */
	public CommonResult getInfoResult(String parm){
		CommonResult mCommonResult = null;
		try{
			UrlUtil mUrlUtil = new UrlUtil();
			HttpClientUtil mHttpClientUtil = new HttpClientUtil();
		   	
			String result = mHttpClientUtil.postRequest2( mUrlUtil.url_post, parm );
			if( !TextUtils.isEmpty(result) ) {
				mCommonResult = new CommonResult();
				
				JSONObject mJsonObject1 = new JSONObject(result);
				String s_result = mJsonObject1.getString("r");
				String s_result_Decode = AppUtil.getDecodeStrForiRecruit(s_result);
				JSONObject mJsonObject = new JSONObject(s_result_Decode);
				mCommonResult.setIsOk( mJsonObject.getString("IsOK") );
				mCommonResult.setMsg( mJsonObject.getString("Msg") );
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return mCommonResult;
	}
	
	/**
	 * Each question carries its own nested List of options.
	 */
	public AtyResearch getAnswerList(String parm){
		AtyResearch atyResearch = null;
		try { 
			UrlUtil mUrlUtil = new UrlUtil();
			HttpClientUtil mHttpClientUtil = new HttpClientUtil();
		   	
			String result = mHttpClientUtil.postRequest2( mUrlUtil.url_post, parm );
			if( !TextUtils.isEmpty(result) ) {
				atyResearch = new AtyResearch();
				JSONObject mJsonObject1 = new JSONObject(result);
				String s_result = mJsonObject1.getString("r");
				String s_result_Decode = AppUtil.getDecodeStrForiRecruit( s_result );
				JSONObject mJsonObject = new JSONObject(s_result_Decode);
				atyResearch.setIsOk( mJsonObject.getString("IsOK") );
				atyResearch.setMsg( mJsonObject.getString("Msg") );
				
				List<AtyResearchAnswer> listAnswer = new ArrayList<AtyResearchAnswer>();
				JSONArray pJsonArray = mJsonObject.getJSONArray("List");
				for (int i = 0; i < pJsonArray.length(); i++) {
					JSONObject jObj = pJsonArray.getJSONObject(i);
					AtyResearchAnswer answer = new AtyResearchAnswer();
					answer.setTypeId(jObj.getString("TypeId"));
					answer.setQuestionId(jObj.getString("QuestionId"));
					answer.setQuestion(jObj.getString("Question"));
					answer.setFactor(jObj.getString("Factor"));
					answer.setIsImportant(jObj.getString("IsImportant"));
					answer.setOptionNum(jObj.getString("OptionNum"));
					answer.setCheckType(jObj.getString("CheckType"));
					
					List<AtyResearchAnswerList> list = new ArrayList<AtyResearchAnswerList>();
					JSONArray nJsonArray = jObj.getJSONArray("List");
					for (int j = 0; j < nJsonArray.length(); j++) {
						JSONObject jObj1 = nJsonArray.getJSONObject(j);
						AtyResearchAnswerList answerList = new AtyResearchAnswerList();
						answerList.setOptionId(jObj1.getString("OptionId"));
						answerList.setOptionName(jObj1.getString("OptionName"));
						answerList.setOptionOrder(jObj1.getString("OptionOrder"));
						// The value comes from the OptionScore key and is stored through
						// setOptionScope.
						answerList.setOptionScope(jObj1.getString("OptionScore"));
						answerList.setIsDefault(jObj1.getString("IsDefault"));
						// Every option starts with a flag of "0", whatever IsDefault says. The
						// server default stays separate in IsDefault.
						answerList.setFlagClick("0");
						list.add(answerList);
					}
					answer.setList(list);
					listAnswer.add(answer);
				}
				atyResearch.setListAnswer(listAnswer);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return atyResearch;
	}
	/**
	 * 点赞
	 */
	public CommonResult getPraiseResult( String url ) {
		CommonResult r = null;
		String result = initData(url);
		if( result != null ) {
			r = new CommonResult();
			try {
				JSONObject jsonObj1 = new JSONObject(result);
				JSONObject jsonObj2 = jsonObj1.getJSONObject("PraiseCommonSenseResult");
				r.setIsOk( jsonObj2.getString("IsOK") );
				r.setMsg( jsonObj2.getString("Msg") );
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return r;
	}
	/**
	 * 阅读+1
	 */
	public CommonResult getReadResult( String url ) {
		CommonResult r = null;
		String result = initData(url);
		if( result != null ) {
			r = new CommonResult();
			try {
				JSONObject jsonObj1 = new JSONObject(result);
				JSONObject jsonObj2 = jsonObj1.getJSONObject("NewReadCountResult");
					r.setIsOk( jsonObj2.getString("IsOK") );
					r.setMsg( jsonObj2.getString("Msg") );
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return r;
	}
	/**
	 * 获取工厂列表和有奖励推荐方式列表
	 */
	public FactoriesAndAwardWays getRecInit(String parm) {
		// Posts parm to url_post. The reply is read at the top level, with no wrapper object and
		// no "r" decoding.
		String result = initData(new UrlUtil().url_post,parm);
		FactoriesAndAwardWays facAndAwards = null;
		if (result != null) {
			try {
				JSONObject jObject = new JSONObject(result);
				facAndAwards = new FactoriesAndAwardWays();
				List<IWantRecommandRewardsFactory> factories = new ArrayList<IWantRecommandRewardsFactory>();
				List<IWantRecommandRewardsType> awardWays = new ArrayList<IWantRecommandRewardsType>();
				List<TRelationToMe> relations = new ArrayList<TRelationToMe>();
				
				facAndAwards.setIsOk(jObject.getString("IsOK"));
				facAndAwards.setMsg(jObject.getString("Msg"));
				facAndAwards.setUserPhone(jObject.getString("UserPhone"));
				facAndAwards.setUserCardId(jObject.getString("UserCardId"));
				
				JSONArray jsonArray1=jObject.getJSONArray("List");
				// This guard changes nothing, because an empty array already gives an empty list
				// through the loop.
				if(jsonArray1.length()>0){
					for(int i=0;i<jsonArray1.length();i++){
						JSONObject jsonObj=jsonArray1.getJSONObject(i);
						IWantRecommandRewardsFactory bean=new IWantRecommandRewardsFactory();
						bean.setID(jsonObj.getString("Id"));
						bean.setName(jsonObj.getString("Txt"));
						factories.add(bean);
					}
				}
				JSONArray jsonArray2=jObject.getJSONArray("List2");
				if(jsonArray2.length()>0){
					for(int i=0;i<jsonArray2.length();i++){
						IWantRecommandRewardsType bean=new IWantRecommandRewardsType();
						JSONObject jsonObj=jsonArray2.getJSONObject(i);
						bean.setID(jsonObj.getString("Id"));
						bean.setName(jsonObj.getString("Txt"));
						awardWays.add(bean);
					}
				}
				JSONArray jsonArray3=jObject.getJSONArray("List3");
				if(jsonArray3.length()>0){
					for(int i=0;i<jsonArray3.length();i++){
						TRelationToMe bean=new TRelationToMe();
						JSONObject jsonObj=jsonArray3.getJSONObject(i);
						bean.setTRTMID(jsonObj.getString("Id"));
						bean.setTRTMNAME(jsonObj.getString("Txt"));
						relations.add(bean);
					}
				}
				// The lists are attached only after all three arrays parse. A failure in any array
				// leaves IsOK, Msg and the user fields set but all lists unset.
				facAndAwards.setFactories(factories);
				facAndAwards.setAwardWays(awardWays);
				facAndAwards.setRelations(relations);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return facAndAwards;
	}
	
	/**
	 * 选择工厂获取到的推荐方式列表
	 */
	public DataByFactory getDataByFactory(String parm) {
		// Same top-level reply shape as getRecInit. ExpectDate is read between IsOK and Msg, so if
		// ExpectDate is missing, Msg stays unset.
		String result = initData(new UrlUtil().url_post, parm);
		DataByFactory mDataByFactory = null;
		if (result != null) {
			try {
				mDataByFactory = new DataByFactory();
				JSONObject jObject = new JSONObject(result);
				mDataByFactory.setIsOK(jObject.getString("IsOK"));
				mDataByFactory.setExpectDate(jObject.getString("ExpectDate"));
				mDataByFactory.setMsg(jObject.getString("Msg"));
				List<IWantRecommandRewardsType> mList=new ArrayList<IWantRecommandRewardsType>();
				JSONArray jsonArray3=jObject.getJSONArray("List");
				// Empty List gives an empty mList, not null.
				if(jsonArray3.length()>0){
					for(int i=0;i<jsonArray3.length();i++){
						IWantRecommandRewardsType bean=new IWantRecommandRewardsType();
						JSONObject jsonObj=jsonArray3.getJSONObject(i);
						bean.setID(jsonObj.getString("Id"));
						bean.setName(jsonObj.getString("Txt"));
						mList.add(bean);
					}
				}
				mDataByFactory.setmList(mList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return mDataByFactory;
	}

	/**
	 * 人资微服务
	 */
	public CustomServiceResult getCustomServiceResult( String url ) {
		CustomServiceResult mCustomServiceResult = null;
		String result = this.initData(url);
		if( result != null ) {
		// Unlike the other parsers, a JSON error here returns null, not a partly filled bean.
		try {
			mCustomServiceResult = new CustomServiceResult();
			JSONObject jsonObj = new JSONObject(result);
			JSONObject jobj = jsonObj.getJSONObject("result");
			String isOk = jobj.getString("IsOK");
			mCustomServiceResult.setIsOK(isOk);
			// Only "1" and "0" are handled. Any other IsOK value leaves both the service fields
			// and err_msg unset.
			if( isOk.equals("1") ) {
				mCustomServiceResult.setGet_service_success( jobj.getString("get_serivce_success") );
				// getString either returns text or throws, so this equals call cannot hit null.
				// designate_service is read only when the success flag is "1".
				if( mCustomServiceResult.getGet_service_success().equals("1") )
					mCustomServiceResult.setDesignate_service( jobj.getString("designate_service") );
			} else if( isOk.equals("0") ) {
				mCustomServiceResult.setErr_msg( jobj.getString("err_msg") );
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		}
		return mCustomServiceResult;
	}
	
	/**
	 * 校验访客手机号是否已录入
	 */
	public CommonResult checkVisitorPhone( String url ) {
		// Reads CheckTelephoneExistsResult. Any exception, not only JSON ones, leaves cr made but
		// possibly without IsOk and Msg.
		CommonResult cr = null;
		String result = this.initData(url);
		if( result != null ) {
			try {
				cr = new CommonResult();
				JSONObject json = new JSONObject(result);
				JSONObject json1= json.getJSONObject("CheckTelephoneExistsResult");
				String isOk = json1.getString("IsOK");
				String msg = json1.getString("Msg");
				cr.setIsOk(isOk);
				cr.setMsg(msg);
			} catch( Exception e ) {
				e.printStackTrace();
			}
		}
		return cr;
	}
	/**
	 * E钱包首页
	 */
	public EWalletMenuResult getEWalletMenu(String url) {
		EWalletMenuResult r = null;
		String result = this.initData(url);
		// Unlike most callers of initData here, an empty string is also turned away before
		// parsing.
		if( !TextUtils.isEmpty( result ) ) {
			try {
				JSONObject json = new JSONObject(result);
				JSONObject jobj1 = json.getJSONObject("GetHomeTypeResult");
				String isOk =jobj1.getString("IsOK");
				r = new EWalletMenuResult();
				r.setIsOk(isOk);
				// Only IsOK "1" reads HomeType. Every other value reads Msg instead.
				if( "1".equals( isOk ) ) {
					JSONArray ja = jobj1.getJSONArray("HomeType");
					// Only the first HomeType entry is used. An empty array throws, and that is
					// caught, leaving r with just IsOk set.
					JSONObject jobj2 = ja.getJSONObject(0);
					String status = jobj2.getString("Status");
					r.setStatus( status );
					r.setLinkUrl( jobj2.getString("LinkUrl") );
					r.setProAccount( jobj2.getString("ProAccount") );
					r.setPageClass( jobj2.getString("PageClass") );
					r.setChannelJnNo( jobj2.getString("ChannelJnNo") );
				} else {
					r.setMsg( jobj1.getString("Msg") );
				}
			} catch( Exception e ) {
				e.printStackTrace();
			}
		}
		return r;
	}

	/**
	 * 获取心灵政策列表
	 */
	public HeartBean getDecreeResult( String url ) {
		// HeartBean also serves as the praise result below, and only there is the list left unset.
		HeartBean atom = null;
		String result = initData(url);
		if( result != null ) {
			atom = new HeartBean();
			try {
				JSONObject json = new JSONObject(result);
				JSONObject jobj1 = json.getJSONObject("GetHTHListResult");
				atom.setIsOk( jobj1.getString("IsOK") );
				atom.setMsg( jobj1.getString("Msg") );
				// A missing PolicyList leaves IsOk and Msg set but the list unset.
				JSONArray ja = jobj1.getJSONArray("PolicyList");
				List<HeartDecreeBean> list = new ArrayList<HeartDecreeBean>();
				for( int i=0; i<ja.length(); i++ ) {
					JSONObject jobj2 = ja.getJSONObject(i);
					HeartDecreeBean d = new HeartDecreeBean();
					d.setDeptName( jobj2.getString("DeptName") );
					d.setId( jobj2.getString("ID") );
					d.setLinkTo( jobj2.getString("LinkTo") );
					d.setIsPraise( jobj2.getString("IsPraise") );
					d.setPolicyTitle( jobj2.getString("PolicyTitle") );
					d.setPraiseTimes( jobj2.getString("PraiseTimes") );
					d.setTipPicUrl( jobj2.getString("TipPicUrl") );
					d.setViewTimes( jobj2.getString("ViewTimes") );
					list.add(d);
				}
				atom.setList(list);
			}catch( JSONException e) {
				e.printStackTrace();
			}
		}
		return atom;
	}

	/**
	 * 心灵政策点赞
	 */
	public HeartBean getDecreePraiseResult(String url) {
		// Reads only IsOK and Msg from SetPolcyPraiseResult. The key is read as spelled.
		HeartBean r = null;
		String result = this.initData(url);
		if( result != null ) {
			r = new HeartBean();
			try {
				JSONObject json = new JSONObject(result);
				JSONObject json1 = json.getJSONObject("SetPolcyPraiseResult");
				r.setIsOk( json1.getString("IsOK") );
				r.setMsg( json1.getString("Msg") );
			} catch( JSONException e) {
				e.printStackTrace();
			}
		}
		return r;
	}
}
