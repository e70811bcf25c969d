/*
 * Shows one line of text per element of a list of arbitrary objects, letting a single adapter back
 * many different pick lists. getView inflates the row layout once per view, keeps its lone
 * TextView in a DataWrapper set as the tag, then tests the element against a fixed chain of bean
 * types and shows the one display field that type exposes, such as a name, description or number.
 * The count treats a null list as empty, while getItem and getView assume they are only called for
 * positions below that count.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentaria.iportal.bean.AtyResearchClass;
import com.zentaria.iportal.bean.AtyResearchClassName;
import com.zentaria.iportal.bean.AtyResearchCodeDesc;
import com.zentaria.iportal.bean.IWantRecommandRewardsFactory;
import com.zentaria.iportal.bean.IWantRecommandRewardsType;
import com.zentaria.iportal.bean.LeaveItemBean;
import com.zentaria.iportal.bean.LeaveItemListBean;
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
import com.zentaria.iportal.safe.bean.FireExitsAreaBean;
import com.zentaria.iportal.safe.bean.FireExitsFloorBean;
import com.zentaria.iportal.safe.bean.FireExitsbulidBean;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class LeaveApplicationAdapter extends BaseAdapter {
    private Context context;
    private int item;
    /**
     * Typed as Object so elements of different bean types can share the list; each row is labelled
     * by its element's runtime type, not by the declared type.
     */
    private List<Object> data;
    private LayoutInflater inflater;

    /**
     * The caller's list is held by reference, so later changes to it are seen by the next getCount
     * and getView calls.
     */
    public LeaveApplicationAdapter(Context context, List<Object> data, int item) {
        this.context = context;
        this.data = data;
        this.item = item;
        // Fetched once here and reused for every inflated row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so a list widget given a null list shows no rows and
        // asks for no items or views.
        return (data == null) ? 0 : data.size();
    }

    @Override
    public Object getItem(int i) {
        // Reached only for indices below getCount, so a null list, counted as zero rows, never
        // gets here.
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so they shift when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        TextView tv_title = null;
        // 获得记录集及其他控件
        if (convertView == null) {
            // The inflated layout must contain leave_application_simaple_item_tv; its TextView is
            // the only view this adapter writes.
            convertView = inflater.inflate(item, null);
            tv_title = (TextView) convertView.findViewById(R.id.leave_application_simaple_item_tv);
            convertView.setTag(new DataWrapper(tv_title));
        } else {
            // Recycled views carry the holder set on inflation, so the lookup is done once per
            // view rather than once per bind.
            DataWrapper dataWrapper = (DataWrapper) convertView.getTag();
            tv_title = dataWrapper.tv_title;
        }
        Object o = data.get(i);
        // The tests run top to bottom and the first type that matches sets the text; if any listed
        // type extends another, the one placed earlier decides the label.
        if (o instanceof TLeaveReason) {
            tv_title.setText(((TLeaveReason) o).getLRName());
        } else if (o instanceof TLeaveTypeDetail) {
            tv_title.setText(((TLeaveTypeDetail) o).getLTDNAME());
        } else if (o instanceof TLeaveMainType) {
            tv_title.setText(((TLeaveMainType) o).getLMTName());
        } else if (o instanceof TLeaveSubType) {
            tv_title.setText(((TLeaveSubType) o).getLSTNAME());
        } else if (o instanceof TGJJTransfer) {
            tv_title.setText(((TGJJTransfer) o).getGjjname());
        } else if (o instanceof TSBtransfer) {
            tv_title.setText(((TSBtransfer) o).getSBTNAME());
        } else if (o instanceof TRelationToMe) {
            tv_title.setText(((TRelationToMe) o).getTRTMNAME());
        } else if (o instanceof IWantRecommandRewardsType) {// 奖励类别
            tv_title.setText(((IWantRecommandRewardsType) o).getName());
        } else if (o instanceof TGraduation) {// 学历
            tv_title.setText(((TGraduation) o).getTDName());
        } else if (o instanceof TMarriageStatus) {// 婚姻状况
            tv_title.setText(((TMarriageStatus) o).getTMSName());
        } else if (o instanceof TCommonType) {
            tv_title.setText(((TCommonType) o).getTCCHILDNAME());
        } else if (o instanceof TLastWorkLeaveReason) {// 最后一工离职理由
            tv_title.setText(((TLastWorkLeaveReason) o).getTLWLRName());
        } else if (o instanceof IWantRecommandRewardsFactory) {// 推荐人所在厂区
            tv_title.setText(((IWantRecommandRewardsFactory) o).getName());
        } else if (o instanceof ToDayEveryDayList) {// 今日一说
            tv_title.setText(((ToDayEveryDayList) o).getText());
        } else if (o instanceof LifeClothesTakeList) {// 领取地点
            // LifeClothesTakeList and LifeClothesChangeSiteList both label their rows with
            // getValue.
            tv_title.setText(((LifeClothesTakeList) o).getValue());
        } else if (o instanceof LifeClothesChangeTypeList) {// 作业服异动类型
            tv_title.setText(((LifeClothesChangeTypeList) o).getTypeName());
        } else if (o instanceof LifeClothesChangeSiteList) {// 领取地点
            tv_title.setText(((LifeClothesChangeSiteList) o).getValue());
        } else if (o instanceof LifeResiceRepairItem) {// 入住报修：装修大类
            tv_title.setText(((LifeResiceRepairItem) o).getBigTypeName());
        } else if (o instanceof LifeResiceRepairList) {// 入住报修：装修小类
            tv_title.setText(((LifeResiceRepairList) o).getSmallTypeName());
        } else if (o instanceof FireExitsAreaBean) {// 区域
            tv_title.setText(((FireExitsAreaBean) o).getAreaName());
        } else if (o instanceof FireExitsbulidBean) {// 楼栋
            tv_title.setText(((FireExitsbulidBean) o).getBulidName());
        } else if (o instanceof FireExitsFloorBean) {// 楼层
            tv_title.setText(((FireExitsFloorBean) o).getFloorName());
        } else if (o instanceof AtyResearchClass) {// 问卷调查
            // For this type the label is the value of getClassId; the class name is shown by the
            // AtyResearchClassName branch below.
            tv_title.setText(((AtyResearchClass) o).getClassId());
        } else if (o instanceof AtyResearchClassName) {
            tv_title.setText(((AtyResearchClassName) o).getClassName());
        } else if (o instanceof AtyResearchCodeDesc) {
            tv_title.setText(((AtyResearchCodeDesc) o).getCodeDesc());
        } else if (o instanceof Area) {// 区域
            tv_title.setText(((Area) o).getArea_name());
        } else if (o instanceof Floor) {// 楼层
            tv_title.setText(((Floor) o).getFloor_name());
        } else if (o instanceof ShoeCaseInfo) {// 鞋柜号
            tv_title.setText(((ShoeCaseInfo) o).getShoeCaseNo());
        } else if (o instanceof DormAreaBean) {// 入住新增宿舍：区域
            tv_title.setText(((DormAreaBean) o).getDormAreaName());
        } else if (o instanceof DormBulidBean) {// 入住新增宿舍：楼栋
            tv_title.setText(((DormBulidBean) o).getDormBulidName());
        } else if (o instanceof DormFloorBean) {// 入住新增宿舍：楼层
            tv_title.setText(((DormFloorBean) o).getDormFloorName());
        } else if (o instanceof DormTypeBean) {// 入住新增宿舍：房间类型
            tv_title.setText(((DormTypeBean) o).getDormType());
        } else if (o instanceof TTYSSHukouAddress) {// 户口归属:归属地
            tv_title.setText(((TTYSSHukouAddress) o).getTAName());
        } else if (o instanceof TTYSSHukouType) {// 户口归属:户口原类别
            tv_title.setText(((TTYSSHukouType) o).getTTName());
        }else if(o instanceof LeaveItemListBean){
            tv_title.setText(((LeaveItemListBean) o).getCodeDesc());
        }else if(o instanceof LeaveItemBean){
            tv_title.setText(((LeaveItemBean) o).getCodeDesc());
        }
        // When the element is null or of none of the listed types, no branch runs and the text is
        // left as it was: the layout's default on a fresh row, or the previous row's label on a
        // recycled one.
        return convertView;
    }


    /**
     * Caches the single title TextView of an inflated row so recycled rows skip findViewById.
     */
    private class DataWrapper {
        TextView tv_title = null;

        public DataWrapper( TextView tv_title) {

            this.tv_title = tv_title;
        }
    }
}
