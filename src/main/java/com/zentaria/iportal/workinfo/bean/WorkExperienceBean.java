/*
 * Holds one work-experience record as ten nullable strings that can be passed between screens as a
 * Parcelable. The list response fills it through the response-named setters, which write into
 * fields whose names describe a different form. For example, the start date from InfoDesc4 lands
 * in workContent and is read back through getWorkContent. Equality checks six fields, and hashing
 * uses the id alone.
 */
package com.zentaria.iportal.workinfo.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 基本信息-工作信息-工作信息
 */
public class WorkExperienceBean implements Parcelable{
    private String id;              //序号
    private String companyName;     //企业名称
    private String position;        //离职时职位
    private String department;      //离职时所在部门
    private String startTime;       //离职时工作开始时间
    private String endTime;         //离职时工作结束时间
    private String workContent;     //工作内容
    private String leaveReason;     //离职原因
    private String superior;     //直属上级（选填）
    private String remark;          //备注

    public String getWorkContent() {
        return workContent;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getLeaveReason() {
        return leaveReason;
    }

    public String getPosition() {
        return position;
    }

    public String getDepartment() {
        return department;
    }

    /**
     * Two beans are equal only when id, companyName, position, startTime, workContent and
     * leaveReason are non-null on both sides and match, and superior also matches, with two nulls
     * counting as a match. Department, endTime and remark are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        Class<?> myClass = obj.getClass();
        // This is an exact class comparison, so a subclass never compares equal to this type.
        if (WorkExperienceBean.class != myClass) {
            return false;
        }
        boolean isEqual = false;
        if(obj instanceof WorkExperienceBean){
            WorkExperienceBean o = (WorkExperienceBean) obj;
            // If any of the six is null on either side the answer is false, even against a
            // field-for-field copy. Only the identity check above lets such a bean equal itself.
            if (id != null && o.getId() != null
                    && companyName != null && o.getCompanyName() != null
                    && position != null && o.getPosition() != null
                    && startTime != null && o.getStartTime() != null
                    && workContent != null && o.getWorkContent() != null
                    && leaveReason != null && o.getLeaveReason() != null
            ) {
                // Calling equals on these fields cannot throw, because each receiver was checked
                // non-null above. Superior alone may be null, so it goes through TextUtils.equals.
                if (id.equals(o.getId())
                        && companyName.equals(o.getCompanyName())
                        && position.equals(o.getPosition())
                        && startTime.equals(o.getStartTime())
                        && workContent.equals(o.getWorkContent())
                        && leaveReason.equals(o.getLeaveReason())
                        && TextUtils.equals(superior, o.getSuperior())
                        ) {
                    isEqual = true;
                }
            }
        }
        return isEqual;

    }

    public String getRemark() {
        return remark;
    }

    public String getSuperior() {
        return superior;
    }

    public String getEndTime() {
        return endTime;
    }

    @Override
    public int hashCode() {
        // Uses the id alone. Equal beans always have equal ids, so equal beans share a hash.
        return 31 + getId().hashCode();
    }

    public String getStartTime() {
        return startTime;
    }

    public String getId() {
        return id;
    }

    public void setWorkContent(String experience) {
        this.workContent = experience;
    }

    public void setCompanyName(String company_name) {
        this.companyName = company_name;
    }

    public void setLeaveReason(String leave_reason) {
        this.leaveReason = leave_reason;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSuperior(String superior) {
        this.superior = superior;
    }

    public void setEndTime(String end_time) {
        this.endTime = end_time;
    }

    public void setStartTime(String start_time) {
        this.startTime = start_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    /*
     * The work-experience list parsers (GetWorkLiveListResult "PersonalInformation") set the
     * fields under the response's names; each lands in the field the screens read it from (see
     * AtyWorkExperienceDetail).
     */

    /** ID. */
    public void setwId(String value) {
        this.id = value;
    }

    /** InfoDesc1. */
    public void setInfoDesc1(String value) {
        this.companyName = value;
    }

    /** InfoID2, the job id. */
    public void setJobId(String value) {
        // This setter and setInfoId2 both write position, so when a parser calls both, the later
        // call wins. The same holds for each pair of setters below.
        this.position = value;
    }

    /** InfoID2. */
    public void setInfoId2(String value) {
        this.position = value;
    }

    /** InfoDesc2, the job label. */
    public void setJobName(String value) {
        this.department = value;
    }

    /** InfoDesc2. */
    public void setInfoDesc2(String value) {
        this.department = value;
    }

    /** InfoID3, the work item id. */
    public void setWorkId(String value) {
        this.startTime = value;
    }

    /** InfoID3. */
    public void setInfoId3(String value) {
        this.startTime = value;
    }

    /** InfoDesc3, the work item label. */
    public void setWorkDetail(String value) {
        this.endTime = value;
    }

    /** InfoDesc3. */
    public void setInfoDesc3(String value) {
        this.endTime = value;
    }

    /** InfoDesc4, the start date. */
    public void setBeginDate(String value) {
        this.workContent = value;
    }

    /** InfoDesc4. */
    public void setInfoDesc4(String value) {
        this.workContent = value;
    }

    /** InfoDesc5, the end date. */
    public void setEndDate(String value) {
        this.leaveReason = value;
    }

    /** InfoDesc5. */
    public void setInfoDesc5(String value) {
        this.leaveReason = value;
    }

    /** InfoID6, the validation state ("1" validated). */
    public void setStateId(String value) {
        // Because superior holds this state, equals compares the validation state of two beans
        // through its TextUtils.equals check.
        this.superior = value;
    }

    /** InfoID6. */
    public void setInfoId6(String value) {
        this.superior = value;
    }

    /** InfoDesc6, the validation text. */
    public void setState(String value) {
        this.remark = value;
    }

    /** InfoDesc6. */
    public void setInfoDesc6(String value) {
        this.remark = value;
    }

    /**
     * createFromParcel uses this no-argument constructor before filling each field through its
     * setter.
     */
    public WorkExperienceBean() {
        super();
    }

    @Override
    public int describeContents() {
        // Returns 0 because the bean holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the ten fields in declaration order, and createFromParcel must read them back in
        // exactly this order. A Parcel carries no field names, so a swapped pair would silently
        // move values between fields.
        dest.writeString(this.id);
        dest.writeString(this.companyName);
        dest.writeString(this.position);
        dest.writeString(this.department);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeString(this.workContent);
        dest.writeString(this.leaveReason);
        dest.writeString(this.superior);
        dest.writeString(this.remark);
    }

    /**
     * Rebuilds a bean from a Parcel written by writeToParcel. Android looks up this static CREATOR
     * field by name when unparcelling.
     */
    public static final Creator<WorkExperienceBean> CREATOR = new Creator<WorkExperienceBean>() {
        @Override
        public WorkExperienceBean createFromParcel(Parcel in) {
            WorkExperienceBean bean = new WorkExperienceBean();
            // Uses the plain setters, not the response-named ones, so each value returns to the
            // field it was written from.
            bean.setId(in.readString());
            bean.setCompanyName(in.readString());
            bean.setPosition(in.readString());
            bean.setDepartment(in.readString());
            bean.setStartTime(in.readString());
            bean.setEndTime(in.readString());
            bean.setWorkContent(in.readString());
            bean.setLeaveReason(in.readString());
            bean.setSuperior(in.readString());
            bean.setRemark(in.readString());
            return bean;
        }

        @Override
        public WorkExperienceBean[] newArray(int size) {
            // Returns an array of nulls of the requested length.
            return new WorkExperienceBean[size];
        }
    };
}
