/*
 * Holds one employee's salary detail on top of CommonResult: profile strings, a confirmation flag,
 * a month awaiting confirmation, and a set of A- and C-coded pay items. Every value is a String
 * kept exactly as its setter receives it, with no parsing, validation or arithmetic, so each
 * getter returns null until its setter runs. SalaryDetailInfoIPEG carries a subset of the same
 * item codes plus its own IP items.
 */
package com.zentaria.iportal.bean;

/**
 * 薪资明细
 */
public class SalaryDetailInfo extends CommonResult {
	/**
	 * Same value as SalaryDetailInfoIPEG's serialVersionUID. It only matters under Java
	 * serialization, where changing it makes earlier serialized forms unreadable.
	 */
	private static final long serialVersionUID = -5486401562389812887L;
	/**
	 * Profile fields, dates included, are plain text. No format is enforced, so sorting or
	 * comparing the dates needs parsing by the caller.
	 */
	private String emp_name; // 员工姓名
	private String emp_no; // 员工工号
	private String dept_name; // 部门
	private String in_zentaria_date; // 入职日期
	private String post_level; // 职等
	private String salary_stage; // 薪资阶段
	private String salary_send_date; // 发放日期
	private String mobile_no;
	/**
	 * This is a String, not a boolean, and any text is accepted. Test it with
	 * "true".equals(getIsConfirm()), which also treats null as not confirmed.
	 */
	private String IsConfirm; // 是否已确认，true/false
	/**
	 * Pay items are keyed by code, with 40 A-codes and 8 C-codes here. Amounts, counts and hours
	 * are all strings. No method in this class derives a total such as A020 or A026 from the
	 * others, so each holds only the value it was given.
	 */
	private String A013; // 底薪
	private String A014; // 奖金1
	private String A015; // 奖金2
	private String A016; // 奖金5
	private String A018; // 不休假加班费
	private String A019; // 休假加班费工资+加班费
	private String A020; // 应发金额
	private String A025; // 补贴款
	private String A026; // 实发薪资
	private String A027; // 银行卡实发金额
	private String A028; // 所得税
	private String A029; // 扣款金额
	private String A030; // 应扣零星劳健保保险
	private String A031; // 基本保险费
	private String A033; // 应扣团险费
	private String A034; // 应扣补充保险费
	private String A036; // 未休年休假工资
	private String A041; // 出勤天数
	private String A043; // 迟到次数
	private String A044; // 乱上班次数
	private String A045; // 零星事假时数
	private String A046; // 旷工时数
	private String A049; // 公差天数
	private String A054; // 婚假时数
	private String A055; // 丧假时数
	private String A061; // 全勤扣款金额
	private String A064; // 同意零星劳健保金额
	private String A066; // 同意团险金额
	private String A070; // 交通费
	private String A099; // 界外补款
	private String A105; // 年休假
	private String A106; // 留抵年休假
	private String A120; // 净额
	private String A138; // 未休年休假抵工资
	private String A142; // 通讯补助
	private String A143; // 租房补助
	private String A144; // 住房津贴
	private String A148; // 结余年休假抵工资
	private String A150; // 健康检查费
	private String A240; // 代扣所得税
	/**
	 * C-coded items follow the same rules as the A-codes: they are strings, unvalidated, and null
	 * until set.
	 */
	private String C001; // 计件
	private String C002; // 计时
	private String C003; // 月份生产
	private String C004; // 按月计算绩效总分数
	private String C005; // 绩效分数
	private String C006; // 绩效奖
	private String C007; // 出勤天数(季)
	private String C008; // 个人收入所得税
	/**
	 * Free text with no month format checked. It is independent of IsConfirm, and nothing here
	 * keeps the two consistent.
	 */
	private String waitConfirmMonth;

	/**
	 * Getters hand back the stored reference unchanged. A caller summing items must parse each
	 * one, and parsing a null or blank string, for example with Double.parseDouble, throws.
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

	public String getA018() {
		return A018;
	}

	public String getA019() {
		return A019;
	}

	public String getA020() {
		return A020;
	}

	public String getA025() {
		return A025;
	}

	public String getA026() {
		return A026;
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

	public String getA033() {
		return A033;
	}

	public String getA034() {
		return A034;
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

	public String getA066() {
		return A066;
	}

	public String getA070() {
		return A070;
	}

	public String getA099() {
		return A099;
	}

	public String getA105() {
		return A105;
	}

	public String getA106() {
		return A106;
	}

	public String getA120() {
		return A120;
	}

	public String getA138() {
		return A138;
	}

	public String getA142() {
		return A142;
	}

	public String getA143() {
		return A143;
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

	public String getA240() {
		return A240;
	}

	public String getC001() {
		return C001;
	}

	public String getC002() {
		return C002;
	}

	public String getC003() {
		return C003;
	}

	public String getC004() {
		return C004;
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

	public String getDept_name() {
		return dept_name;
	}

	public String getEmp_name() {
		return emp_name;
	}

	public String getEmp_no() {
		return emp_no;
	}

	public String getIn_zentaria_date() {
		return in_zentaria_date;
	}

	/**
	 * Returns the raw text, so "TRUE" or "1" would not match a case-sensitive "true" test.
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

	/**
	 * Returns null unless setWaitConfirmMonth has been called.
	 */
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

	public void setA018(String a018) {
		A018 = a018;
	}

	public void setA019(String a019) {
		A019 = a019;
	}

	public void setA020(String a020) {
		A020 = a020;
	}

	public void setA025(String a025) {
		A025 = a025;
	}

	public void setA026(String a026) {
		A026 = a026;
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

	public void setA033(String a033) {
		A033 = a033;
	}

	public void setA034(String a034) {
		A034 = a034;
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

	public void setA066(String a066) {
		A066 = a066;
	}

	public void setA070(String a070) {
		A070 = a070;
	}

	public void setA099(String a099) {
		A099 = a099;
	}

	public void setA105(String a105) {
		A105 = a105;
	}

	public void setA106(String a106) {
		A106 = a106;
	}

	public void setA120(String a120) {
		A120 = a120;
	}

	public void setA138(String a138) {
		A138 = a138;
	}

	public void setA142(String a142) {
		A142 = a142;
	}

	public void setA143(String a143) {
		A143 = a143;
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

	public void setA240(String a240) {
		A240 = a240;
	}

	/**
	 * C-code setters behave the same way: plain assignment, with no trimming or numeric check.
	 */
	public void setC001(String c001) {
		C001 = c001;
	}

	public void setC002(String c002) {
		C002 = c002;
	}

	public void setC003(String c003) {
		C003 = c003;
	}

	public void setC004(String c004) {
		C004 = c004;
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
	 * Profile setters need this. because their parameters share the field names exactly. Without
	 * it the parameter would be assigned to itself, and the field would stay null.
	 */
	public void setDept_name(String dept_name) {
		this.dept_name = dept_name;
	}

	public void setEmp_name(String emp_name) {
		this.emp_name = emp_name;
	}

	public void setEmp_no(String emp_no) {
		this.emp_no = emp_no;
	}

	public void setIn_zentaria_date(String in_zentaria_date) {
		this.in_zentaria_date = in_zentaria_date;
	}

	/**
	 * The field name starts with a capital and the parameter with a lower-case letter, so the
	 * assignment needs no this.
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
	 * Like the other setters, this one does not touch IsConfirm, so the pending month and the
	 * confirmed flag are set separately.
	 */
	public void setWaitConfirmMonth(String waitConfirmMonth) {
		this.waitConfirmMonth = waitConfirmMonth;
	}
}
