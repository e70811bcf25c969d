/*
 * Collects one person's submitted details as flat strings in two groups. The personal group holds
 * name, schooling, phone, marital status, spouse, an emergency contact, QQ and weixin numbers, and
 * two relatives, each with a relation, a name and a phone. The work group holds a single record:
 * company, position, dates, address and leave reason. Each field has a plain setter and getter
 * that store and return the value unchanged, with no parsing, trimming or validation, so callers
 * decide formats. toString joins every field into one readable line.
 */
package com.zentaria.iportal.bean;

public class ReportOnlineInfo {
		/**
		 * Declared apart from the personal group, but it is set and read like the other fields and
		 * is the first value toString prints.
		 */
		private String reportAccont;
		/**
		 * 个人信息
		 */
		private String reportName;
		private String educationBackground;// 教育背景
		private String graduationSchool;// 毕业学校
		private String reportProfessional;// 毕业专业
		private String phoneNumber;// 电话号码
		/**
		 * Stored as given; nothing here restricts the value to N or Y, so any other string or null
		 * is kept.
		 */
		private String maritalStatus;// 婚姻状况: N-未婚 Y-已婚
		/**
		 * The spouse fields are independent of maritalStatus: no setter clears them or requires
		 * them when the status changes.
		 */
		private String spouseNamne;// 配偶姓名
		private String spouseID;// 配偶Id
		private String emergencyName;// 紧急联系人
		private String emergencyRalation;// 与紧急联系人的关系
		private String emergencyPhonenumber;// 紧急联系人的电话号码
		private String qqNumber;// QQ号
		private String weixinNumber;// 微信号
		/**
		 * The two relatives are fixed slots, One and Two, rather than a list, so a third relative
		 * has no field here.
		 */
		private String relativesOne;// 直系亲属一的关系
		private String relativesOneName;// 亲属一名称
		private String relativesOnePhonenumber;// 直系亲属一电话
		private String relativesTwo;// 直系亲属二的关系
		private String relativesTwoName;// 亲属二名称
		private String relativesTwoPhonenumber;// 直系亲属二的电话
		/**
		 * 工作信息
		 */
		
		private  String  companyName;//公司的名称
		/**
		 * Declared with the work fields, but its getter and setter sit after toString at the
		 * bottom of the class.
		 */
		private  String  position; //所在部门
        /**
         * The dates are free-form strings; nothing checks that startDate comes before endDate.
         */
        private String startDate;//开始时间
        private String endDate;//结束时间
		private String workAddress;//工作地点
     	private  String  leaveReason;//离职原因
		
		
		/**
		 * Setters overwrite without checks, so passing null clears a field.
		 */
		public void setReportAccont(String reportAccont) {
			this.reportAccont = reportAccont;
		}
		public void setReportName(String reportName) {
			this.reportName = reportName;
		}
		
		public void setEducationBackground(String educationBackground) {
			this.educationBackground = educationBackground;
		}
		public void setGraduationSchool(String graduationSchool) {
			this.graduationSchool = graduationSchool;
		}
		public void setReportProfessional(String reportProfessional) {
			this.reportProfessional = reportProfessional;
		}
		public void setPhoneNumber(String phoneNumber) {
			this.phoneNumber = phoneNumber;
		}
		public void setMaritalStatus(String maritalStatus) {
			this.maritalStatus = maritalStatus;
		}
		public void setSpouseNamne(String spouseNamne) {
			this.spouseNamne = spouseNamne;
		}
		public void setSpouseID(String spouseID) {
			this.spouseID = spouseID;
		}
		public void setEmergencyName(String emergencyName) {
			this.emergencyName = emergencyName;
		}
		public void setEmergencyRalation(String emergencyRalation) {
			this.emergencyRalation = emergencyRalation;
		}
		public void setEmergencyPhonenumber(String emergencyPhonenumber) {
			this.emergencyPhonenumber = emergencyPhonenumber;
		}
		public void setQqNumber(String qqNumber) {
			this.qqNumber = qqNumber;
		}
		public void setWeixinNumber(String weixinNumber) {
			this.weixinNumber = weixinNumber;
		}
		public void setRelativesOne(String relativesOne) {
			this.relativesOne = relativesOne;
		}
		public void setRelativesOneName(String relativesOneName) {
			this.relativesOneName = relativesOneName;
		}
		public void setRelativesOnePhonenumber(String relativesOnePhonenumber) {
			this.relativesOnePhonenumber = relativesOnePhonenumber;
		}
		public void setRelativesTwo(String relativesTwo) {
			this.relativesTwo = relativesTwo;
		}
		public void setRelativesTwoName(String relativesTwoName) {
			this.relativesTwoName = relativesTwoName;
		}
		public void setRelativesTwoPhonenumber(String relativesTwoPhonenumber) {
			this.relativesTwoPhonenumber = relativesTwoPhonenumber;
		}
		public void setCompanyName(String companyName) {
			this.companyName = companyName;
		}
	
		public void setStartDate(String startDate) {
			this.startDate = startDate;
		}
		public void setEndDate(String endDate) {
			this.endDate = endDate;
		}
		public void setWorkAddress(String workAddress) {
			this.workAddress = workAddress;
		}
		public void setLeaveReason(String leaveReason) {
			this.leaveReason = leaveReason;
		}
		/**
		 * Getters return the stored string itself, which is null if its setter was never called.
		 */
		public String getReportAccont() {
			return reportAccont;
		}
		public String getReportName() {
			return reportName;
		}
		
		public String getEducationBackground() {
			return educationBackground;
		}
		public String getGraduationSchool() {
			return graduationSchool;
		}
		public String getReportProfessional() {
			return reportProfessional;
		}
		public String getPhoneNumber() {
			return phoneNumber;
		}
		public String getMaritalStatus() {
			return maritalStatus;
		}
		public String getSpouseNamne() {
			return spouseNamne;
		}
		public String getSpouseID() {
			return spouseID;
		}
		public String getEmergencyName() {
			return emergencyName;
		}
		public String getEmergencyRalation() {
			return emergencyRalation;
		}
		public String getEmergencyPhonenumber() {
			return emergencyPhonenumber;
		}
		public String getQqNumber() {
			return qqNumber;
		}
		public String getWeixinNumber() {
			return weixinNumber;
		}
		public String getRelativesOne() {
			return relativesOne;
		}
		public String getRelativesOneName() {
			return relativesOneName;
		}
		public String getRelativesOnePhonenumber() {
			return relativesOnePhonenumber;
		}
		public String getRelativesTwo() {
			return relativesTwo;
		}
		public String getRelativesTwoName() {
			return relativesTwoName;
		}
		public String getRelativesTwoPhonenumber() {
			return relativesTwoPhonenumber;
		}
		public String getCompanyName() {
			return companyName;
		}
		
		public String getStartDate() {
			return startDate;
		}
		public String getEndDate() {
			return endDate;
		}
		public String getWorkAddress() {
			return workAddress;
		}
		public String getLeaveReason() {
			return leaveReason;
		}
		
		/**
		 * Prints the fields in declaration order as name=value pairs inside "ReportOnlineInfo
		 * [...]", with position between companyName and startDate. String concatenation turns an
		 * unset field into the text null. For example, an object with only reportName set to A
		 * begins "ReportOnlineInfo [reportAccont=null, reportName=A, educationBackground=null".
		 */
		@Override
		public String toString() {
			return "ReportOnlineInfo [reportAccont=" + reportAccont + ", reportName=" + reportName + ", educationBackground=" + educationBackground + ", graduationSchool=" + graduationSchool + ", reportProfessional=" + reportProfessional + ", phoneNumber=" + phoneNumber + ", maritalStatus=" + maritalStatus + ", spouseNamne=" + spouseNamne + ", spouseID=" + spouseID + ", emergencyName=" + emergencyName + ", emergencyRalation=" + emergencyRalation + ", emergencyPhonenumber=" + emergencyPhonenumber + ", qqNumber=" + qqNumber + ", weixinNumber=" + weixinNumber + ", relativesOne="
					+ relativesOne + ", relativesOneName=" + relativesOneName + ", relativesOnePhonenumber=" + relativesOnePhonenumber + ", relativesTwo=" + relativesTwo + ", relativesTwoName=" + relativesTwoName + ", relativesTwoPhonenumber=" + relativesTwoPhonenumber + ", companyName=" + companyName + ", position=" + position + ","
					+ " startDate=" + startDate + ", endDate=" + endDate + ", workAddress=" + workAddress + ", leaveReason=" + leaveReason + "]";
		}
		/**
		 * toString reads the position field directly, so it does not depend on these accessors.
		 */
		public String getPosition() {
			return position;
		}
		public void setPosition(String position) {
			this.position = position;
		}
		
		
	

}
