/*
 * Holds one employee's salary detail in the IPEG layout on top of CommonResult. It has the same
 * profile strings as SalaryDetailInfo, a subset of that class's A- and C-coded items plus C026,
 * and two blocks of IP-coded items. Like that class, it stores every value as a String exactly as
 * set, computes nothing, and returns null from any getter whose setter has not run. Nothing here
 * links the two classes' fields, so an item wanted in both must be added to each by hand.
 */
package com.zentaria.iportal.bean;

/**
 * IPEG薪资详情
 */
public class SalaryDetailInfoIPEG extends CommonResult {
	/**
	 * Identical to SalaryDetailInfo's serialVersionUID, and the static getSerialversionuid at the
	 * end returns it. It only matters under Java serialization, where a change makes earlier
	 * serialized forms unreadable.
	 */
	private static final long serialVersionUID = -5486401562389812887L;
	
	/**
	 * 员工姓名
	 */
	private String emp_name;
	
	/**
	 * 员工工号
	 */
	private String emp_no;
	
	/**
	 * 部门
	 */
	private String dept_name;
	
	/**
	 * 入职日期
	 */
	private String in_zentaria_date;
	
	/**
	 * 职等
	 */
	private String post_level;
	
	/**
	 * 薪资阶段
	 */
	private String salary_stage;
	
	/**
	 * 发放日期
	 */
	private String salary_send_date;
	
	/**
	 * 电话
	 */
	private String mobile_no;
	
	/**
	 * 是否已确认，true/false
	 */
	private String IsConfirm;
	
	/**
	 * Free text with no month format checked, and it is set independently of IsConfirm.
	 */
	private String waitConfirmMonth;
	
	/**
	 * 项目列表
	 */
	private String A013;
	/**
	 * There are 29 A-codes and 6 C-codes in all. This layout lacks A018, A025, A026, A033, A034,
	 * A066, A099, A106, A120, A143, A240 and C002 to C004, which SalaryDetailInfo has, and it adds
	 * C026. Each is a String stored unvalidated.
	 */
	private String A014;
	private String A015;
	private String A016;
	private String A019;
	private String A020;
	private String A027;
	private String A028;
	private String A029;
	private String A030;
	private String A031;
	private String A036;
	private String A041;
	private String A043;
	private String A044;
	private String A045;
	private String A046;
	private String A049;
	private String A054;
	private String A055;
	private String A061;
	private String A064;
	private String A070;
	private String A105;
	private String A138;
	private String A142;
	private String A144;
	private String A148;
	private String A150;
	private String C001;
	private String C005;
	private String C006;
	private String C007;
	private String C008;
	/**
	 * C026 appears only in this class and follows the same rules: a string, null until set.
	 */
	private String C026;
	
	//IP项目
	private String IP01;
	/**
	 * There are 33 IP fields: IP01 to IP18 and IP31 to IP45, with the numbering jumping from IP18
	 * to IP31. All are Strings with no parsing.
	 */
	private String IP02;
	private String IP03;
	private String IP04;
	private String IP05;
	private String IP06;
	private String IP07;
	private String IP08;
	private String IP09;
	private String IP10;
	private String IP11;
	private String IP12;
	private String IP13;
	private String IP14;
	private String IP15;
	private String IP16;
	private String IP17;
	private String IP18;
	
	/**
	 * The second IP block starts at IP31, and its accessors follow the first block's in the same
	 * order.
	 */
	private String IP31;
	private String IP32;
	private String IP33;
	private String IP34;
	private String IP35;
	private String IP36;
	private String IP37;
	private String IP38;
	private String IP39;
	private String IP40;
	private String IP41;
	private String IP42;
	private String IP43;
	private String IP44;
	private String IP45;
	
	/**
	 * Getters return the stored reference unchanged. Callers summing items must parse each one,
	 * and parsing null or a blank string, for example with Double.parseDouble, throws.
	 */
	public String getA013() {
		return A013;
	}
	public String getA014() {
		return A014;
	}
	public String getA015() {
		return A015;
	}
	public String getA016() {
		return A016;
	}
	public String getA019() {
		return A019;
	}
	public String getA020() {
		return A020;
	}
	public String getA027() {
		return A027;
	}
	public String getA028() {
		return A028;
	}
	public String getA029() {
		return A029;
	}
	public String getA030() {
		return A030;
	}
	public String getA031() {
		return A031;
	}
	public String getA036() {
		return A036;
	}
	public String getA041() {
		return A041;
	}
	public String getA043() {
		return A043;
	}
	public String getA044() {
		return A044;
	}
	public String getA045() {
		return A045;
	}
	public String getA046() {
		return A046;
	}
	public String getA049() {
		return A049;
	}
	public String getA054() {
		return A054;
	}
	public String getA055() {
		return A055;
	}
	public String getA061() {
		return A061;
	}
	public String getA064() {
		return A064;
	}
	public String getA070() {
		return A070;
	}
	public String getA105() {
		return A105;
	}
	public String getA138() {
		return A138;
	}
	public String getA142() {
		return A142;
	}
	public String getA144() {
		return A144;
	}
	public String getA148() {
		return A148;
	}
	public String getA150() {
		return A150;
	}
	public String getC001() {
		return C001;
	}
	public String getC005() {
		return C005;
	}
	public String getC006() {
		return C006;
	}
	public String getC007() {
		return C007;
	}
	public String getC008() {
		return C008;
	}
	/**
	 * Null until setC026 runs; SalaryDetailInfo has no matching getter for this code.
	 */
	public String getC026() {
		return C026;
	}
	
	/**
	 * Profile getters return the stored text with no formatting, so dates come back exactly as
	 * set.
	 */
	public String getDept_name() {
		return dept_name;
	}
	public String getEmp_name() {
		return emp_name;
	}
	public String getEmp_no() {
		return emp_no;
	}
	
	/**
	 * IP getters mirror the fields, so there are no getters for IP19 to IP30 either.
	 */
	public String getIP01() {
		return IP01;
	}
	public String getIP02() {
		return IP02;
	}
	public String getIP03() {
		return IP03;
	}
	public String getIP04() {
		return IP04;
	}
	public String getIP05() {
		return IP05;
	}
	public String getIP06() {
		return IP06;
	}
	public String getIP07() {
		return IP07;
	}
	public String getIP08() {
		return IP08;
	}
	public String getIP09() {
		return IP09;
	}
	public String getIP10() {
		return IP10;
	}
	public String getIP11() {
		return IP11;
	}
	public String getIP12() {
		return IP12;
	}
	public String getIP13() {
		return IP13;
	}
	public String getIP14() {
		return IP14;
	}
	public String getIP15() {
		return IP15;
	}
	public String getIP16() {
		return IP16;
	}
	public String getIP17() {
		return IP17;
	}
	public String getIP18() {
		return IP18;
	}
	
	public String getIP31() {
		return IP31;
	}
	public String getIP32() {
		return IP32;
	}
	public String getIP33() {
		return IP33;
	}
	public String getIP34() {
		return IP34;
	}
	public String getIP35() {
		return IP35;
	}
	public String getIP36() {
		return IP36;
	}
	public String getIP37() {
		return IP37;
	}
	public String getIP38() {
		return IP38;
	}
	public String getIP39() {
		return IP39;
	}
	public String getIP40() {
		return IP40;
	}
	public String getIP41() {
		return IP41;
	}
	public String getIP42() {
		return IP42;
	}
	public String getIP43() {
		return IP43;
	}
	public String getIP44() {
		return IP44;
	}
	/**
	 * This is the last IP getter. Adding an item means adding a field, a getter and a setter by
	 * hand.
	 */
	public String getIP45() {
		return IP45;
	}
	public String getIn_zentaria_date() {
		return in_zentaria_date;
	}
	/**
	 * Returns raw text, not a boolean. "true".equals(getIsConfirm()) is a null-safe test, and
	 * "TRUE" would fail it.
	 */
	public String getIsConfirm() {
		return IsConfirm;
	}
	public String getMobile_no() {
		return mobile_no;
	}
	public String getPost_level() {
		return post_level;
	}
	public String getSalary_send_date() {
		return salary_send_date;
	}
	public String getSalary_stage() {
		return salary_stage;
	}
	public String getWaitConfirmMonth() {
		return waitConfirmMonth;
	}
	/**
	 * Setters overwrite without checks. null and "" are stored as-is, and the last call wins.
	 */
	public void setA013(String a013) {
		A013 = a013;
	}
	public void setA014(String a014) {
		A014 = a014;
	}
	public void setA015(String a015) {
		A015 = a015;
	}
	public void setA016(String a016) {
		A016 = a016;
	}
	public void setA019(String a019) {
		A019 = a019;
	}
	public void setA020(String a020) {
		A020 = a020;
	}
	public void setA027(String a027) {
		A027 = a027;
	}
	public void setA028(String a028) {
		A028 = a028;
	}
	public void setA029(String a029) {
		A029 = a029;
	}
	public void setA030(String a030) {
		A030 = a030;
	}
	public void setA031(String a031) {
		A031 = a031;
	}
	public void setA036(String a036) {
		A036 = a036;
	}
	public void setA041(String a041) {
		A041 = a041;
	}
	public void setA043(String a043) {
		A043 = a043;
	}
	public void setA044(String a044) {
		A044 = a044;
	}
	public void setA045(String a045) {
		A045 = a045;
	}
	public void setA046(String a046) {
		A046 = a046;
	}
	public void setA049(String a049) {
		A049 = a049;
	}
	public void setA054(String a054) {
		A054 = a054;
	}
	public void setA055(String a055) {
		A055 = a055;
	}
	public void setA061(String a061) {
		A061 = a061;
	}
	public void setA064(String a064) {
		A064 = a064;
	}
	public void setA070(String a070) {
		A070 = a070;
	}
	public void setA105(String a105) {
		A105 = a105;
	}
	public void setA138(String a138) {
		A138 = a138;
	}
	public void setA142(String a142) {
		A142 = a142;
	}
	public void setA144(String a144) {
		A144 = a144;
	}
	public void setA148(String a148) {
		A148 = a148;
	}
	public void setA150(String a150) {
		A150 = a150;
	}
	public void setC001(String c001) {
		C001 = c001;
	}
	public void setC005(String c005) {
		C005 = c005;
	}
	public void setC006(String c006) {
		C006 = c006;
	}
	public void setC007(String c007) {
		C007 = c007;
	}
	public void setC008(String c008) {
		C008 = c008;
	}
	/**
	 * Plain assignment like the others; no setter here touches more than its own field.
	 */
	public void setC026(String c026) {
		C026 = c026;
	}
	public void setDept_name(String dept_name) {
		this.dept_name = dept_name;
	}
	public void setEmp_name(String emp_name) {
		this.emp_name = emp_name;
	}
	/**
	 * Profile setters need this. because the parameter shares the field name. Without it the
	 * parameter would be assigned to itself, and the field would stay null.
	 */
	public void setEmp_no(String emp_no) {
		this.emp_no = emp_no;
	}
	
	/**
	 * IP setters assign the capitalised field from a lower-case parameter, so no this. is needed,
	 * and nothing checks the text.
	 */
	public void setIP01(String ip01) {
		IP01 = ip01;
	}
	public void setIP02(String ip02) {
		IP02 = ip02;
	}
	public void setIP03(String ip03) {
		IP03 = ip03;
	}
	public void setIP04(String ip04) {
		IP04 = ip04;
	}
	public void setIP05(String ip05) {
		IP05 = ip05;
	}
	public void setIP06(String ip06) {
		IP06 = ip06;
	}
	public void setIP07(String ip07) {
		IP07 = ip07;
	}
	public void setIP08(String ip08) {
		IP08 = ip08;
	}
	public void setIP09(String ip09) {
		IP09 = ip09;
	}
	public void setIP10(String ip10) {
		IP10 = ip10;
	}
	public void setIP11(String ip11) {
		IP11 = ip11;
	}
	public void setIP12(String ip12) {
		IP12 = ip12;
	}
	public void setIP13(String ip13) {
		IP13 = ip13;
	}
	public void setIP14(String ip14) {
		IP14 = ip14;
	}
	public void setIP15(String ip15) {
		IP15 = ip15;
	}
	public void setIP16(String ip16) {
		IP16 = ip16;
	}
	public void setIP17(String ip17) {
		IP17 = ip17;
	}
	public void setIP18(String ip18) {
		IP18 = ip18;
	}
	
	/**
	 * Setters for IP31 to IP45 do the same plain assignment.
	 */
	public void setIP31(String ip31) {
		IP31 = ip31;
	}
	public void setIP32(String ip32) {
		IP32 = ip32;
	}
	public void setIP33(String ip33) {
		IP33 = ip33;
	}
	public void setIP34(String ip34) {
		IP34 = ip34;
	}
	public void setIP35(String ip35) {
		IP35 = ip35;
	}
	public void setIP36(String ip36) {
		IP36 = ip36;
	}
	public void setIP37(String ip37) {
		IP37 = ip37;
	}
	public void setIP38(String ip38) {
		IP38 = ip38;
	}
	public void setIP39(String ip39) {
		IP39 = ip39;
	}
	public void setIP40(String ip40) {
		IP40 = ip40;
	}
	public void setIP41(String ip41) {
		IP41 = ip41;
	}
	public void setIP42(String ip42) {
		IP42 = ip42;
	}
	public void setIP43(String ip43) {
		IP43 = ip43;
	}
	public void setIP44(String ip44) {
		IP44 = ip44;
	}
	public void setIP45(String ip45) {
		IP45 = ip45;
	}
	public void setIn_zentaria_date(String in_zentaria_date) {
		this.in_zentaria_date = in_zentaria_date;
	}
	/**
	 * Accepts any string; nothing converts it to a boolean or limits it to true or false.
	 */
	public void setIsConfirm(String isConfirm) {
		IsConfirm = isConfirm;
	}
	public void setMobile_no(String mobile_no) {
		this.mobile_no = mobile_no;
	}
	public void setPost_level(String post_level) {
		this.post_level = post_level;
	}
	public void setSalary_send_date(String salary_send_date) {
		this.salary_send_date = salary_send_date;
	}
	public void setSalary_stage(String salary_stage) {
		this.salary_stage = salary_stage;
	}
	/**
	 * Does not touch IsConfirm, so the pending month and the confirmed flag are set separately.
	 */
	public void setWaitConfirmMonth(String waitConfirmMonth) {
		this.waitConfirmMonth = waitConfirmMonth;
	}
	/**
	 * Being static, it needs no instance. It returns the constant, whose value is the same as
	 * SalaryDetailInfo's serialVersionUID.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
