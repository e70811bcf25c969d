package com.zentaria.iportal.utils;
import android.text.TextUtils;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.HrmBean;
import com.zentaria.iportal.bean.HrmFiveList;
import com.zentaria.iportal.bean.HrmFourList;
import com.zentaria.iportal.bean.HrmSevenList;
import com.zentaria.iportal.bean.HrmSixList;
import com.zentaria.iportal.bean.HrmThreeList;
import com.zentaria.iportal.bean.HrmTwoList;
import com.zentaria.iportal.bean.ToDayQuery;
import com.zentaria.iportal.bean.ToDayQueryList;
import com.zentaria.iportal.life.bean.LifeClothesTakeMsg;
import com.zentaria.iportal.safe.bean.FirePromotion;
import com.zentaria.iportal.safe.bean.FirePromotionItem;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns server responses into beans and builds the personnel upload request. JSON errors are
 * printed rather than thrown, so callers must check the returned object instead of catching.
 */
public class ResponseParser {
	
	/**
	 * 解析安全promotion类型列表
	 */
	public FirePromotion parseFirePromotion(String requestJson) {
		// Null only when requestRaw yields null. Otherwise a FirePromotion is returned even if the
		// JSON fails to parse, holding whatever fields were set before the failure.
		FirePromotion result=null;
		String response=requestRaw(requestJson);
		if(null!=response){
			result=new FirePromotion();
			try {
				JSONObject jsonObj = new JSONObject(response);
				JSONObject jsonResult = jsonObj.getJSONObject("GetSafetyPromotionTypeResult");
				result.setIsOk(jsonResult.getString("IsOK"));
				result.setMsg(jsonResult.getString("Msg"));
				
				JSONArray jsonArray = jsonResult.getJSONArray("TypeList");
				
				// The list is built locally and attached only after every entry has parsed. A bad
				// TypeList entry leaves the list unset while IsOk and Msg stay filled.
				List<FirePromotionItem> list = new ArrayList<FirePromotionItem>();
				
				// An empty TypeList gives an empty list, not null.
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jo = jsonArray.getJSONObject(i);
					FirePromotionItem item = new FirePromotionItem();
					item.setPromotionTypeItem((jo.getString("PromotionTypeItem")));
					item.setPromotionTypeName((jo.getString("PromotionTypeName")));
					list.add(item);
				}	
				result.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * 解析当日工作内容查询结果
	 */
	public ToDayQuery parseToDayQuery(String requestJson) {
		// Same contract as parseFirePromotion: null only for a null response, otherwise a possibly
		// partly filled result.
		ToDayQuery result=null;
		String response=requestRaw(requestJson);
		if(null!=response){
			result=new ToDayQuery();
			try {
				JSONObject jsonObj = new JSONObject(response);
				JSONObject jsonResult = jsonObj.getJSONObject("QueryToDayContentResult");
				result.setIsOk(jsonResult.getString("IsOK"));
				result.setMsg(jsonResult.getString("Msg"));
				List<ToDayQueryList> ToDayQueryList_list = new ArrayList<ToDayQueryList>();
				JSONArray jsonArray = jsonResult.getJSONArray("ContentList");
				// Each ContentList entry must have DTaskName, DWorkHours and DWorkContent. A
				// missing key throws and leaves the calendar list unset, while IsOk and Msg stay
				// filled.
				for (int i = 0; i < jsonArray.length(); i++) {
					ToDayQueryList item = new ToDayQueryList();
					JSONObject jo = jsonArray.getJSONObject(i);
					item.setAttendHours(jo.getString("DTaskName"));
					item.setToDayHours(jo.getString("DWorkHours"));
					item.setWorkDate(jo.getString("DWorkContent"));
					ToDayQueryList_list.add(item);
				}	
				result.setCalendarList(ToDayQueryList_list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
  
	/**
	 * 拼接并提交全部人事资料
	 */
	public CommonResult uploadHrmInfo(String userNo,String mac, HrmBean beanList) {
		// Stays null when userNo is empty, when the response is null or empty, or when a failure
		// happens before the response is parsed.
		CommonResult result = null;
		try {
		// An empty or null userNo sends nothing and returns null.
		if(!TextUtils.isEmpty(userNo)) {
			// The "r" header sits directly in the outer JSON, so its values are escaped once.
			// Everything after "d": is the inner document serialized as a string, which is why its
			// keys use \\\" and its values go through escapeNested.
			String tag = "{\"r\":{\"Sys\":\"2\",\"UserID\":\"YOUR_USER_ID\",\"Pwd\":\"YOUR_PASSWORD\",\"AppID\":\"1\",\"DeviceID\":\""
					+ escape(mac)
					+ "\",\"UserNO\":\""
					+ escape(userNo)
					+ "\"},"
					+ "\"d\":\"{\\\"P1\\\":{\\\"PoliticalStatusVal\\\":\\\"" 
		    		+ escapeNested(beanList.getHrmOne().getPoliticalStatusVal())
		    		+ "\\\",\\\"DormAddress\\\":\\\""
		    		+ escapeNested(beanList.getHrmOne().getDormAddress())
		    		+ "\\\",\\\"OfficeTel\\\":\\\""
		    		+ escapeNested(beanList.getHrmOne().getOfficeTel())
		    		+ "\\\",\\\"OfficeEmail\\\":\\\""
		    		+ escapeNested(beanList.getHrmOne().getOfficeEmail())
		    		+ "\\\",\\\"MarrageStatus\\\":\\\""
		    		+ escapeNested(beanList.getHrmOne().getMarriageStatusVal())
		    		+ "\\\",\\\"MarriagePhoto\\\":\\\""
		    		+ escapeNested(beanList.getHrmOne().getStrImgName())
		       		+ "\\\"},"
		       		+ "\\\"P2\\\":[";
			
			String StringTmep = "";
			List<HrmTwoList> tmp = beanList.getHrmTwoList();
			if(tmp != null && beanList.getHrmTwoList().size() > 0) {
			for(int i = 0; i < beanList.getHrmTwoList().size(); i++) {
	    		// Each section is written item by item. Every item but the last ends with "},",
	    		// and the last closes the array and opens the next key, so sections P2 to P6 each
	    		// leave "Pn+1":[ open for the following section.
	    		if(i == beanList.getHrmTwoList().size()-1) {
	    			StringTmep = "{\\\"Id\\\":\\\""
	    					+ escapeNested(beanList.getHrmTwoList().get(i).getId())
	    					+ "\\\",\\\"Education\\\":\\\""
	    					+ escapeNested(beanList.getHrmTwoList().get(i).getEducationVal())
	    					+ "\\\",\\\"EducationType\\\":\\\""
	    					+ escapeNested(beanList.getHrmTwoList().get(i).getEducationTypeVal())
	    					+ "\\\",\\\"Scholl\\\":\\\""
	    					+ escapeNested(beanList.getHrmTwoList().get(i).getSchool())
	    					+ "\\\",\\\"Major\\\":\\\""
	    					+ escapeNested(beanList.getHrmTwoList().get(i).getMajorVal())
	    					+ "\\\",\\\"StartDate\\\":\\\""
	    					+ escapeNested(beanList.getHrmTwoList().get(i).getStartDate())
	    					+ "\\\",\\\"EndDate\\\":\\\""
	    					+ escapeNested(beanList.getHrmTwoList().get(i).getEndDate())
	    					+ "\\\",\\\"CertificateNo\\\":\\\""
	    					+ escapeNested(beanList.getHrmTwoList().get(i).getCertificateNo())
	    			     	+ "\\\"}],"
	    			     	+ "\\\"P3\\\":[";
	    			}else {
	    				StringTmep = "{\\\"Id\\\":\\\""
    					+ escapeNested(beanList.getHrmTwoList().get(i).getId())
    					+ "\\\",\\\"Education\\\":\\\""
    					+ escapeNested(beanList.getHrmTwoList().get(i).getEducationVal())
    					+ "\\\",\\\"EducationType\\\":\\\""
    					+ escapeNested(beanList.getHrmTwoList().get(i).getEducationTypeVal())
    					+ "\\\",\\\"Scholl\\\":\\\""
    					+ escapeNested(beanList.getHrmTwoList().get(i).getSchool())
    					+ "\\\",\\\"Major\\\":\\\""
    					+ escapeNested(beanList.getHrmTwoList().get(i).getMajorVal())
    					+ "\\\",\\\"StartDate\\\":\\\""
    					+ escapeNested(beanList.getHrmTwoList().get(i).getStartDate())
    					+ "\\\",\\\"EndDate\\\":\\\""
    					+ escapeNested(beanList.getHrmTwoList().get(i).getEndDate())
    					+ "\\\",\\\"CertificateNo\\\":\\\""
    					+ escapeNested(beanList.getHrmTwoList().get(i).getCertificateNo())
    			     	+ "\\\"},";
	    			}
	    			
				    tag = tag + StringTmep;
				}
			}else {
				// An empty or null list closes the still-open array as [] and opens the next key,
				// keeping the same chain as the non-empty path.
				StringTmep = "],\\\"P3\\\":[";
				tag = tag + StringTmep;
			}
			
			List<HrmThreeList> tmpListThree = beanList.getHrmThreeList();
			if(tmpListThree != null && beanList.getHrmThreeList().size() > 0) {
	    		for(int i = 0; i < beanList.getHrmThreeList().size(); i++) {
	    			if(i == beanList.getHrmThreeList().size()-1) {
	    				StringTmep = "{\\\"Id\\\":\\\""
	    						+ escapeNested(beanList.getHrmThreeList().get(i).getId())
	    						+ "\\\",\\\"Kinship\\\":\\\""
	    						+ escapeNested(beanList.getHrmThreeList().get(i).getKinshipVal())
	    						+ "\\\",\\\"Name\\\":\\\""
	    						+ escapeNested(beanList.getHrmThreeList().get(i).getName())
	    						+ "\\\",\\\"Nationality\\\":\\\""
	    						+ escapeNested(beanList.getHrmThreeList().get(i).getNationalityVal())
	    						+ "\\\",\\\"Education\\\":\\\""
	    						+ escapeNested(beanList.getHrmThreeList().get(i).getEducationVal())
	    						+ "\\\",\\\"MarriageStatus\\\":\\\""
	    						+ escapeNested(beanList.getHrmThreeList().get(i).getMarriageStatusVal())
	    						+ "\\\",\\\"Address\\\":\\\""
	    						+ escapeNested(beanList.getHrmThreeList().get(i).getAddress())
	    						+ "\\\",\\\"WorkUnit\\\":\\\""
	    						+ escapeNested(beanList.getHrmThreeList().get(i).getWorkUnit())
	    						+ "\\\",\\\"JobPosition\\\":\\\""
	    						+ escapeNested(beanList.getHrmThreeList().get(i).getJobPosition())
	    						+ "\\\",\\\"Birthday\\\":\\\""
	    						+ escapeNested(beanList.getHrmThreeList().get(i).getBirthday())
	    						+ "\\\",\\\"Tel\\\":\\\""
	    						+ escapeNested(beanList.getHrmThreeList().get(i).getTel())			     	
	    				+ "\\\"}],\\\"P4\\\":[";
	    			}else {
	    				StringTmep = "{\\\"Id\\\":\\\""
	    					+ escapeNested(beanList.getHrmThreeList().get(i).getId())
	    					+ "\\\",\\\"Kinship\\\":\\\""
	    					+ escapeNested(beanList.getHrmThreeList().get(i).getKinshipVal())
	    					+ "\\\",\\\"Name\\\":\\\""
	    					+ escapeNested(beanList.getHrmThreeList().get(i).getName())
	    					+ "\\\",\\\"Nationality\\\":\\\""
	    					+ escapeNested(beanList.getHrmThreeList().get(i).getNationalityVal())
	    					+ "\\\",\\\"Education\\\":\\\""
	    					+ escapeNested(beanList.getHrmThreeList().get(i).getEducationVal())
	    					+ "\\\",\\\"MarriageStatus\\\":\\\""
	    					+ escapeNested(beanList.getHrmThreeList().get(i).getMarriageStatusVal())
	    					+ "\\\",\\\"Address\\\":\\\""
	    					+ escapeNested(beanList.getHrmThreeList().get(i).getAddress())
	    					+ "\\\",\\\"WorkUnit\\\":\\\""
	    					+ escapeNested(beanList.getHrmThreeList().get(i).getWorkUnit())
	    					+ "\\\",\\\"JobPosition\\\":\\\""
	    					+ escapeNested(beanList.getHrmThreeList().get(i).getJobPosition())
	    					+ "\\\",\\\"Birthday\\\":\\\""
	    					+ escapeNested(beanList.getHrmThreeList().get(i).getBirthday())
	    					+ "\\\",\\\"Tel\\\":\\\""
	    					+ escapeNested(beanList.getHrmThreeList().get(i).getTel())		     	
	    			     	+ "\\\"},";
	    			}
	    			
				    tag = tag + StringTmep;
				}
	    	}else {
				StringTmep = "],\\\"P4\\\":[";
				tag = tag + StringTmep;
			}
			
			List<HrmFourList> tmpListFour = beanList.getHrmFourList();
			if(tmpListFour != null && beanList.getHrmFourList().size() > 0) {
	    		for(int i = 0; i < beanList.getHrmFourList().size(); i++) {
	    			if(i == beanList.getHrmFourList().size()-1) {
	    				StringTmep = "{\\\"Id\\\":\\\""
	    						+ escapeNested(beanList.getHrmFourList().get(i).getId())
	    						+ "\\\",\\\"Kinship\\\":\\\""
	    						+ escapeNested(beanList.getHrmFourList().get(i).getKinshipVal())
	    						+ "\\\",\\\"EmpNo\\\":\\\""
	    						+ escapeNested(beanList.getHrmFourList().get(i).getEmpNo())
				     	+ "\\\"}],\\\"P5\\\":[";
	    			}else {
	    				StringTmep = "{\\\"Id\\\":\\\""
	    					+ escapeNested(beanList.getHrmFourList().get(i).getId())
	    					+ "\\\",\\\"Kinship\\\":\\\""
	    					+ escapeNested(beanList.getHrmFourList().get(i).getKinshipVal())
	    					+ "\\\",\\\"EmpNo\\\":\\\""
	    					+ escapeNested(beanList.getHrmFourList().get(i).getEmpNo())
			     	+ "\\\"},";
	    			}
	    			
				    tag = tag + StringTmep;
				}
	    	}else {
				StringTmep = "],\\\"P5\\\":[";
				tag = tag + StringTmep;
			}
			
			List<HrmFiveList> tmpListFive = beanList.getHrmFiveList();
			if(tmpListFive != null && beanList.getHrmFiveList().size() > 0) {
	    		for(int i = 0; i < beanList.getHrmFiveList().size(); i++) {
	    			if(i == beanList.getHrmFiveList().size()-1) {
	    				StringTmep = "{\\\"Id\\\":\\\""
	    						+ escapeNested(beanList.getHrmFiveList().get(i).getId())
	    						+ "\\\",\\\"SkillType\\\":\\\""
	    						+ escapeNested(beanList.getHrmFiveList().get(i).getSkillTypeValue())
	    						+ "\\\",\\\"SkillName\\\":\\\""
	    						+ escapeNested(beanList.getHrmFiveList().get(i).getSkillNameValue()) 
	    						+ "\\\",\\\"SkillDescn\\\":\\\"" 
	    						+ escapeNested(beanList.getHrmFiveList().get(i).getSkillDescnValue())
	    				+ "\\\"}],\\\"P6\\\":[";
	    			}else {
	    				StringTmep = "{\\\"Id\\\":\\\""
	    					+ escapeNested(beanList.getHrmFiveList().get(i).getId())
	    					+ "\\\",\\\"SkillType\\\":\\\""
	    					+ escapeNested(beanList.getHrmFiveList().get(i).getSkillTypeValue())
	    					+ "\\\",\\\"SkillName\\\":\\\""
	    					+ escapeNested(beanList.getHrmFiveList().get(i).getSkillNameValue())
	    					+ "\\\",\\\"SkillDescn\\\":\\\""
	    					+ escapeNested(beanList.getHrmFiveList().get(i).getSkillDescnValue())
	    			+ "\\\"},";
	    			}
	    			
				    tag = tag + StringTmep;
				}
	    	}else {
				StringTmep = "],\\\"P6\\\":[";
				tag = tag + StringTmep;
			}
			
			List<HrmSixList> tmpListSix = beanList.getHrmSixList();
			if(tmpListSix != null && beanList.getHrmSixList().size() > 0) {
	    		for(int i = 0; i < beanList.getHrmSixList().size(); i++) {
	    			if(i == beanList.getHrmSixList().size()-1) {
	    				StringTmep = "{\\\"Id\\\":\\\""
	    						+ escapeNested(beanList.getHrmSixList().get(i).getId())
	    						+ "\\\",\\\"LicenseType\\\":\\\""
	    						+ escapeNested(beanList.getHrmSixList().get(i).getLicenseTypeVal())
	    						+ "\\\",\\\"LicenseName\\\":\\\""
	    						+ escapeNested(beanList.getHrmSixList().get(i).getLicenseNameVal())
	    						+ "\\\",\\\"IssuingAgency\\\":\\\""
	    						+ escapeNested(beanList.getHrmSixList().get(i).getIssuingAgencyText()) 
	    						+ "\\\",\\\"LicenseNo\\\":\\\""
	    						+ escapeNested(beanList.getHrmSixList().get(i).getLicenseNo())
	    						+ "\\\",\\\"ExpiryDate\\\":\\\""
	    						+ escapeNested(beanList.getHrmSixList().get(i).getExpiryDate())	    						
	    				+ "\\\"}],\\\"P7\\\":[";
	    			}else {
	    				StringTmep = "{\\\"Id\\\":\\\""
	    					+ escapeNested(beanList.getHrmSixList().get(i).getId())
	    					+ "\\\",\\\"LicenseType\\\":\\\""
	    					+ escapeNested(beanList.getHrmSixList().get(i).getLicenseTypeVal())
	    					+ "\\\",\\\"LicenseName\\\":\\\""
	    					+ escapeNested(beanList.getHrmSixList().get(i).getLicenseNameVal())
	    					+ "\\\",\\\"IssuingAgency\\\":\\\""
	    					+ escapeNested(beanList.getHrmSixList().get(i).getIssuingAgencyText())
	    					+ "\\\",\\\"LicenseNo\\\":\\\""
	    					+ escapeNested(beanList.getHrmSixList().get(i).getLicenseNo())
	    					+ "\\\",\\\"ExpiryDate\\\":\\\""
	    					+ escapeNested(beanList.getHrmSixList().get(i).getExpiryDate())	    					
	    			+ "\\\"},";
	    			}
	    			
				    tag = tag + StringTmep;
				}
	    	}else {
				StringTmep = "],\\\"P7\\\":[";
				tag = tag + StringTmep;
			}
			
			List<HrmSevenList> tmpListSeven = beanList.getHrmSevenList();
			if(tmpListSeven != null && beanList.getHrmSevenList().size() > 0) {
	    		for(int i = 0; i < beanList.getHrmSevenList().size(); i++) {
	    			// The last P7 item ends with "}" only: unlike P2 to P6, its closing bracket
	    			// comes from the line after the loop.
	    			if(i == beanList.getHrmSevenList().size()-1) {
	    				StringTmep = "{\\\"Id\\\":\\\""
	    						+ escapeNested(beanList.getHrmSevenList().get(i).getId())
	    						+ "\\\",\\\"CompanyName\\\":\\\""
	    						+ escapeNested(beanList.getHrmSevenList().get(i).getCompanyName())
	    						+ "\\\",\\\"StartDate\\\":\\\""
	    						+ escapeNested(beanList.getHrmSevenList().get(i).getStartDate())
	    						+ "\\\",\\\"EndDate\\\":\\\""
	    						+ escapeNested(beanList.getHrmSevenList().get(i).getEndDate())	    						
	    						+ "\\\",\\\"Industry\\\":\\\""
	    						+ escapeNested(beanList.getHrmSevenList().get(i).getIndustryVal())
	    						+ "\\\",\\\"Size\\\":\\\""
	    						+ escapeNested(beanList.getHrmSevenList().get(i).getSizeVal())
	    						+ "\\\",\\\"Department\\\":\\\""
	    						+ escapeNested(beanList.getHrmSevenList().get(i).getDepartment()) 
	    						+ "\\\",\\\"Post\\\":\\\""
	    						+ escapeNested(beanList.getHrmSevenList().get(i).getPost())
	    						+ "\\\",\\\"Type\\\":\\\""
	    						+ escapeNested(beanList.getHrmSevenList().get(i).getTypeVal())
	    						+ "\\\",\\\"Descn\\\":\\\""
	    						+ escapeNested(beanList.getHrmSevenList().get(i).getDescn().replaceAll("\n", "\\n"))
	    						+ "\\\",\\\"Performance\\\":\\\""
								+ escapeNested(beanList.getHrmSevenList().get(i).getPerformance().replaceAll("\n", "\\n"))
	    						+ "\\\",\\\"LeavingReason\\\":\\\""
	    						+ escapeNested(beanList.getHrmSevenList().get(i).getLeavingReason().replaceAll("\n", "\\n")) 
	    				+ "\\\"}";
	    			}else {
	    				StringTmep = "{\\\"Id\\\":\\\""
	    					+ escapeNested(beanList.getHrmSevenList().get(i).getId())
	    					+ "\\\",\\\"CompanyName\\\":\\\""
	    					+ escapeNested(beanList.getHrmSevenList().get(i).getCompanyName())
	    					+ "\\\",\\\"StartDate\\\":\\\""
	    					+ escapeNested(beanList.getHrmSevenList().get(i).getStartDate())
	    					+ "\\\",\\\"EndDate\\\":\\\""
	    					+ escapeNested(beanList.getHrmSevenList().get(i).getEndDate()) 
	    					+ "\\\",\\\"Industry\\\":\\\""
	    					+ escapeNested(beanList.getHrmSevenList().get(i).getIndustryVal())
	    					+ "\\\",\\\"Size\\\":\\\""
	    					+ escapeNested(beanList.getHrmSevenList().get(i).getSizeVal())
	    					+ "\\\",\\\"Department\\\":\\\""
	    					+ escapeNested(beanList.getHrmSevenList().get(i).getDepartment())
	    					+ "\\\",\\\"Post\\\":\\\""
	    					+ escapeNested(beanList.getHrmSevenList().get(i).getPost()) 
	    					+ "\\\",\\\"Type\\\":\\\""
	    					+ escapeNested(beanList.getHrmSevenList().get(i).getTypeVal())
	    					+ "\\\",\\\"Descn\\\":\\\""
	    					+ escapeNested(beanList.getHrmSevenList().get(i).getDescn().replaceAll("\n", "\\n"))
	    					+ "\\\",\\\"Performance\\\":\\\""
							+ escapeNested(beanList.getHrmSevenList().get(i).getPerformance().replaceAll("\n", "\\n"))
	    					+ "\\\",\\\"LeavingReason\\\":\\\""
	    					+ escapeNested(beanList.getHrmSevenList().get(i).getLeavingReason().replaceAll("\n", "\\n"))
	    			+ "\\\"},";
	    			}
	    			
				    tag = tag + StringTmep;
				}
	    	}
	    	// Closes the P7 array, the inner document, the "d" string and the outer object. This
	    	// is why P7 needs no empty-list branch: with an empty or null P7 list the output here
	    	// is "P7":[] followed by the closings.
	    	tag = tag + "]}\"}";
			
		String parmCon = tag;
		String address = new UrlConstants().hrmInfoUrl;
		// The request is fully built before any network call. An exception while building, for
		// example from a null HrmOne, a null list element or a null Descn before replaceAll, means
		// nothing is posted.
		String response=postToServer(address, parmCon);
		if(null != response && !TextUtils.isEmpty(response)){
			// result is created before parsing, so a response without SetAllDataResult, IsOK or
			// Msg returns a CommonResult with unset fields rather than null.
			result=new CommonResult();
			JSONObject jsonObject=new JSONObject(response);
			jsonObject=jsonObject.getJSONObject("SetAllDataResult");
			result.setIsOk(jsonObject.getString("IsOK"));
			result.setMsg(jsonObject.getString("Msg"));
			}
		}
		}catch(Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
     *  取消制服申請
     */
    public LifeClothesTakeMsg parseCancelClothesApply(String requestJson) {
        // Null only for a null response. A response without CancelClothApplyResult, IsOK or Msg
        // still returns a LifeClothesTakeMsg with those fields unset.
        LifeClothesTakeMsg result=null;
        String response=requestRaw(requestJson);
        if(null!=response){
            result=new LifeClothesTakeMsg();
            try {
                JSONObject jsonObj = new JSONObject(response);
                JSONObject jsonResult = jsonObj.getJSONObject("CancelClothApplyResult");
                result.setIsOk(jsonResult.getString("IsOK"));
                result.setMsg(jsonResult.getString("Msg"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns the JSON-escaped text of value without its surrounding quotes, so it can be spliced
     * between quotes already written in the template. A null value becomes the four letters null,
     * not an empty string, because String.valueOf(null) yields "null".
     */
    private static String escape(Object value) {
        String quoted = JSONObject.quote(String.valueOf(value));
        return quoted.substring(1, quoted.length() - 1);
    }

    /**
     * Values inside "d" are escaped twice because "d" is itself a JSON string that holds a JSON
     * document. The first pass escapes for the inner document and the second for the outer string.
     * A quote character becomes \" after the first pass and \\\" after the second.
     */
    private static String escapeNested(Object value) {
        return escape(escape(value));
    }

}
