package com.zentaria.iportal.bean;

import java.util.List;

/**
 * Work-plan reply for one employee. PostLevel and PostRank here are separate from the same-named
 * values in UserBaseInfoResult, and nothing keeps the two in step. The fields start with an
 * upper-case letter, unlike the setters' parameters.
 */
public class WorkPlanResult extends CommonResult {
	private static final long serialVersionUID = 1L;
	private String Committee;
	private String EmpName;
	private String PostLevel;
	private String PostRank;
	private String Remark;
	/**
	 * The list stays null until setPlanPostLevelList is called. Its field name starts with a
	 * lower-case letter, unlike the other fields.
	 */
	private List<PlanPostLevelList> planPostLevelList;

	/**
	 * @return the empName
	 */
	public String getEmpName() {
		return EmpName;
	}

	/**
	 * @param empName
	 *            the empName to set
	 */
	public void setEmpName(String empName) {
		this.EmpName = empName;
	}

	/**
	 * @return the committee
	 */
	public String getCommittee() {
		return Committee;
	}

	/**
	 * @param committee
	 *            the committee to set
	 */
	public void setCommittee(String committee) {
		this.Committee = committee;
	}

	/**
	 * @return the postRank
	 */
	public String getPostRank() {
		return PostRank;
	}

	/**
	 * @param postRank
	 *            the postRank to set
	 */
	public void setPostRank(String postRank) {
		this.PostRank = postRank;
	}

	/**
	 * @return the postLevel
	 */
	public String getPostLevel() {
		return PostLevel;
	}

	/**
	 * @param postLevel
	 *            the postLevel to set
	 */
	public void setPostLevel(String postLevel) {
		this.PostLevel = postLevel;
	}

	/**
	 * @return the remark
	 */
	public String getRemark() {
		return Remark;
	}

	/**
	 * @param remark
	 *            the remark to set
	 */
	public void setRemark(String remark) {
		this.Remark = remark;
	}

	/**
	 * @return the planPostLevelList
	 */
	public List<PlanPostLevelList> getPlanPostLevelList() {
		return planPostLevelList;
	}

	/**
	 * @param planPostLevelList
	 *            the planPostLevelList to set
	 */
	public void setPlanPostLevelList(List<PlanPostLevelList> planPostLevelList) {
		this.planPostLevelList = planPostLevelList;
	}
}
