/*
 * Shows a list of option records of many unrelated types as single-line text rows, as used for
 * pick lists. getView looks up one TextView per inflated row and caches it in a TextViewHolder
 * tag. It then walks an instanceof chain over the element's class and writes that type's display
 * field into the row. A list may mix any of the handled types, plain strings included.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentaria.iportal.bean.AbnormalReason;
import com.zentaria.iportal.bean.ActivityEnrollItemDetail;
import com.zentaria.iportal.bean.AtyResearchClass;
import com.zentaria.iportal.bean.AtyResearchClassName;
import com.zentaria.iportal.bean.AtyResearchCodeDesc;
import com.zentaria.iportal.bean.BankObject;
import com.zentaria.iportal.bean.CardType;
import com.zentaria.iportal.bean.DistributeTypeItem;
import com.zentaria.iportal.bean.IWantRecommandRewardsFactory;
import com.zentaria.iportal.bean.IWantRecommandRewardsType;
import com.zentaria.iportal.bean.LeaveItemBean;
import com.zentaria.iportal.bean.LeaveItemListBean;
import com.zentaria.iportal.bean.OutType;
import com.zentaria.iportal.bean.SupportRoll;
import com.zentaria.iportal.bean.SupportTravel;
import com.zentaria.iportal.bean.SupportTravelNo;
import com.zentaria.iportal.bean.SwipingItem;
import com.zentaria.iportal.bean.TCommonType;
import com.zentaria.iportal.bean.TGJJTransfer;
import com.zentaria.iportal.bean.TGraduation;
import com.zentaria.iportal.bean.TLastWorkLeaveReason;
import com.zentaria.iportal.bean.TLeaveMainType;
import com.zentaria.iportal.bean.TLeaveReason;
import com.zentaria.iportal.bean.TLeaveSubType;
import com.zentaria.iportal.bean.TLeaveTypeDetail;
import com.zentaria.iportal.bean.TMarriageStatus;
import com.zentaria.iportal.bean.TRelationToMe;
import com.zentaria.iportal.bean.TSBtransfer;
import com.zentaria.iportal.bean.TTYSSHukouAddress;
import com.zentaria.iportal.bean.TTYSSHukouType;
import com.zentaria.iportal.bean.ToDayEveryDayList;
import com.zentaria.iportal.bean.VacateBigType;
import com.zentaria.iportal.bean.VacateSmallType;
import com.zentaria.iportal.bean.jieneng.SelectTypeBean;
import com.zentaria.iportal.bean.xiaoxiao.DaixiuJiaMessageBean;
import com.zentaria.iportal.bean.xiaoxiao.XiaoyichangBean;
import com.zentaria.iportal.heart.bean.QuestionCategoryBean;
import com.zentaria.iportal.heart.bean.QuestionTypeBean;
import com.zentaria.iportal.life.bean.Area;
import com.zentaria.iportal.life.bean.DormAreaBean;
import com.zentaria.iportal.life.bean.DormBulidBean;
import com.zentaria.iportal.life.bean.DormFloorBean;
import com.zentaria.iportal.life.bean.DormTypeBean;
import com.zentaria.iportal.life.bean.Floor;
import com.zentaria.iportal.life.bean.LifeClothesChangeSiteList;
import com.zentaria.iportal.life.bean.LifeClothesChangeTypeList;
import com.zentaria.iportal.life.bean.LifeClothesTakeList;
import com.zentaria.iportal.life.bean.LifeResiceRepairItem;
import com.zentaria.iportal.life.bean.LifeResiceRepairList;
import com.zentaria.iportal.life.bean.ShoeCaseInfo;
import com.zentaria.iportal.module.bean.SubmitOptionItem;
import com.zentaria.iportal.repair.bean.RepairBaseData;
import com.zentaria.iportal.repair.bean.RepairType;
import com.zentaria.iportal.repair.bean.RepairTypeDetail;
import com.zentaria.iportal.safe.bean.FireExitsAreaBean;
import com.zentaria.iportal.safe.bean.FireExitsFloorBean;
import com.zentaria.iportal.safe.bean.FireExitsbulidBean;
import com.zentaria.iportal.safe.bean.FirePromotionItem;
import com.zentaria.iportal.safe.bean.PoliceNousTypeItem;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class TextListAdapter extends BaseAdapter{
	
	private Context context;
	
	/**
	 * Elements are typed as Object so any of the record types, or strings, can share one adapter.
	 */
	private List<Object> items;
	
	private LayoutInflater inflater;
	
	/**
	 * The layout must contain a TextView with id leave_application_simaple_item_tv, or the holder
	 * stores null and setText throws.
	 */
	private int layoutResId;
	
	public TextListAdapter(Context context, List<Object> items,int layoutId) {
		super();
		this.context = context;
		this.items = items;
		this.layoutResId = layoutId;
		// Fetching the inflater service gives the same inflater as LayoutInflater.from(context).
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so a list view never asks getItem or getView for an
		// element of it.
		return null == items ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the stored element unchanged; callers cast it back to whatever type they
		// supplied.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		TextView textView;
		
		if (null == convertView) {
			
			// No parent is passed, so layout params on the XML root are not applied.
			convertView = inflater.inflate(layoutResId, null);
			
			textView = (TextView) convertView.findViewById(R.id.leave_application_simaple_item_tv);
			
			convertView.setTag(new TextViewHolder(textView));
			
		} else {
			
			// A recycled row reuses its cached TextView and is simply overwritten below.
			textView = ((TextViewHolder)convertView.getTag()).textView;
		}
		
		Object object = items.get(position);
		
		// The first matching test wins. If one listed class extends another, the earlier test
		// decides which getter is used. An element that matches none of the types leaves the text
		// the recycled row held before, or the layout's own text in a new row.
		if (object instanceof TLeaveReason) {
			
			textView.setText(((TLeaveReason)object).getLRName());
			
		}else if (object instanceof TLeaveTypeDetail) {
			
			textView.setText(((TLeaveTypeDetail)object).getLTDNAME());
			
		}else if (object instanceof TLeaveMainType) {
			
			textView.setText(((TLeaveMainType)object).getLMTName());
			
		}else if (object instanceof TLeaveSubType) {
			
			textView.setText(((TLeaveSubType)object).getLSTNAME());
			
		}else if (object instanceof TGJJTransfer) {
			
			textView.setText(((TGJJTransfer)object).getGjjname());
			
		}else if (object instanceof TSBtransfer) {
			
			textView.setText(((TSBtransfer)object).getSBTNAME());
			
		}else if (object instanceof TRelationToMe) {
			
			textView.setText(((TRelationToMe)object).getTRTMNAME());
			
		}else if (object instanceof IWantRecommandRewardsType) {
			
			textView.setText(((IWantRecommandRewardsType)object).getName());
			
		}else if (object instanceof TGraduation) {
			
			textView.setText(((TGraduation)object).getTDName());
			
		}else if (object instanceof TMarriageStatus) {
			
			textView.setText(((TMarriageStatus)object).getTMSName());
			
		}else if (object instanceof TCommonType) {
			
			// Common types show their child name, not a parent name.
			textView.setText(((TCommonType)object).getTCCHILDNAME());
			
		}else if (object instanceof TLastWorkLeaveReason) {
			
			textView.setText(((TLastWorkLeaveReason)object).getTLWLRName());
			
		}else if (object instanceof IWantRecommandRewardsFactory) {
			
			textView.setText(((IWantRecommandRewardsFactory)object).getName());
			
		}else if (object instanceof ToDayEveryDayList) {
			
			textView.setText(((ToDayEveryDayList)object).getText());
			
		}else if (object instanceof LifeClothesTakeList) {
			
			textView.setText(((LifeClothesTakeList)object).getValue());
			
		}else if (object instanceof LifeClothesChangeTypeList) {
			
			textView.setText(((LifeClothesChangeTypeList)object).getTypeName());
			
		}else if (object instanceof LifeClothesChangeSiteList) {
			
			textView.setText(((LifeClothesChangeSiteList)object).getValue());
			
		}else if (object instanceof LifeResiceRepairItem) {
			
			// The repair item shows the big-type name, while the repair list below shows the
			// small-type name.
			textView.setText(((LifeResiceRepairItem)object).getBigTypeName());
			
		}else if (object instanceof LifeResiceRepairList) {
			
			textView.setText(((LifeResiceRepairList)object).getSmallTypeName());
			
		}else if (object instanceof FireExitsAreaBean) {
			
			// The area, building and floor records for fire exits each show their own name field.
			textView.setText(((FireExitsAreaBean)object).getAreaName());
			
		}else if (object instanceof FireExitsbulidBean) {
			
			textView.setText(((FireExitsbulidBean)object).getBulidName());
			
		}else if (object instanceof FireExitsFloorBean) {
			
			textView.setText(((FireExitsFloorBean)object).getFloorName());
			
		}else if (object instanceof AtyResearchClass) {
			
			// Shows the class id rather than a name; AtyResearchClassName below supplies the name
			// text.
			textView.setText(((AtyResearchClass)object).getClassId());
			
		}else if (object instanceof AtyResearchClassName) {
			
			textView.setText(((AtyResearchClassName)object).getClassName());
			
		}else if (object instanceof AtyResearchCodeDesc) {
			
			textView.setText(((AtyResearchCodeDesc)object).getCodeDesc());
			
		}else if (object instanceof Area) {
			
			// Area and Floor use underscore-style getters, unlike the dormitory beans that follow.
			textView.setText(((Area)object).getArea_name());
			
		}else if (object instanceof Floor) {
			
			textView.setText(((Floor)object).getFloor_name());
			
		}else if (object instanceof ShoeCaseInfo) {
			
			textView.setText(((ShoeCaseInfo)object).getShoeCaseNo());
			
		}else if (object instanceof DormAreaBean) {
			
			textView.setText(((DormAreaBean)object).getDormAreaName());
			
		}else if (object instanceof DormBulidBean) {
			
			textView.setText(((DormBulidBean)object).getDormBulidName());
			
		}else if (object instanceof DormFloorBean) {
			
			textView.setText(((DormFloorBean)object).getDormFloorName());
			
		}else if (object instanceof DormTypeBean) {
			
			textView.setText(((DormTypeBean)object).getDormType());
			
		}else if (object instanceof TTYSSHukouAddress) {
			
			textView.setText(((TTYSSHukouAddress)object).getTAName());
			
		}else if (object instanceof TTYSSHukouType) {
			
			textView.setText(((TTYSSHukouType)object).getTTName());
			
		}else if (object instanceof LeaveItemListBean) {
			
			// LeaveItemListBean and LeaveItemBean both show their code description.
			textView.setText(((LeaveItemListBean)object).getCodeDesc());
			
		}else if (object instanceof LeaveItemBean) {
			
			textView.setText(((LeaveItemBean)object).getCodeDesc());
			
		}else if (object instanceof VacateBigType) {
			
			// Vacate big and small types show the parent and child name fields respectively.
			textView.setText(((VacateBigType)object).getParentHltName());
			
		}else if (object instanceof VacateSmallType) {
			
			textView.setText(((VacateSmallType)object).getChildHltName());
			
		}else if (object instanceof ActivityEnrollItemDetail) {
			
			textView.setText(((ActivityEnrollItemDetail)object).getItem_name());
			
		}else if (object instanceof RepairBaseData) {
			
			textView.setText(((RepairBaseData)object).getText());
			
		}else if (object instanceof SelectTypeBean.ListBean) {
			
			// Matches the nested ListBean class, not the outer SelectTypeBean, so lists must hold
			// the nested records.
			textView.setText(((SelectTypeBean.ListBean)object).getPromotionTypeName());
			
		}else if (object instanceof RepairType) {
			
			textView.setText(((RepairType)object).getType());
			
		}else if (object instanceof RepairTypeDetail) {
			
			textView.setText(((RepairTypeDetail)object).getItem());
			
		}else if (object instanceof SupportTravel) {
			
			textView.setText(((SupportTravel)object).getTravelTypeCn());
			
		}else if (object instanceof SupportRoll) {
			
			textView.setText(((SupportRoll)object).getSupportName());
			
		}else if (object instanceof SupportTravelNo) {
			
			textView.setText(((SupportTravelNo)object).getTravelDesc());
			
		}else if (object instanceof PoliceNousTypeItem) {
			
			textView.setText(((PoliceNousTypeItem)object).getSenseTypeItem());
			
		}else if (object instanceof DistributeTypeItem) {
			
			textView.setText(((DistributeTypeItem)object).getTypeDesc());
			
		} else if (object instanceof FirePromotionItem) {
			
			textView.setText(((FirePromotionItem)object).getPromotionTypeName());
			
		}else if (object instanceof String) {
			
			// Plain strings are shown as they are, so a caller can pass ready labels with no
			// wrapper record.
			textView.setText((String)object);
			
		}else if (object instanceof QuestionTypeBean) {
			
			textView.setText(((QuestionTypeBean)object).getFeedbackType());
			
		}else if (object instanceof QuestionCategoryBean) {
			
			textView.setText(((QuestionCategoryBean)object).getFeedbackCategory());
			
		}else if (object instanceof BankObject) {
			
			textView.setText(((BankObject)object).getCodeDesc1());
			
		}else if (object instanceof CardType) {
			
			textView.setText(((CardType)object).getCardType());
			
		}else if (object instanceof AbnormalReason) {
			
			textView.setText(((AbnormalReason)object).getReason());
			
		}else if (object instanceof SubmitOptionItem) {
			
			// Submit options show their txt field.
			textView.setText(((SubmitOptionItem)object).getTxt());
			
		}else if (object instanceof OutType) {
			
			textView.setText(((OutType)object).getOutType());
			
		}else if (object instanceof DaixiuJiaMessageBean.ListBean) {
			
			// Like SelectTypeBean, only the nested ListBean is matched, not the outer message
			// bean.
			textView.setText(((DaixiuJiaMessageBean.ListBean)object).getHltName());
			
		}else if (object instanceof XiaoyichangBean.List2Bean) {
			
			// XiaoyichangBean's List2Bean and List3Bean are separate classes that show the same
			// base code description.
			textView.setText(((XiaoyichangBean.List2Bean)object).getBaseCodeDesc());
			
		}else if (object instanceof XiaoyichangBean.List3Bean) {
			
			textView.setText(((XiaoyichangBean.List3Bean)object).getBaseCodeDesc());
			
		}else if (object instanceof SwipingItem) {
			
			textView.setText(((SwipingItem)object).getTypeName());
			
		}
		// The row is returned even when no type matched, so an unknown element still takes up a
		// row.
		return convertView;
	}
	
	/**
	 * Holds the row's single TextView so recycled rows skip findViewById.
	 */
	private class TextViewHolder{
		TextView textView = null;
		public TextViewHolder(TextView textView) {
			super();
			this.textView = textView;
		}
	}

}
