/*
 * Carries a salary login result on top of CommonResult: a list of SalaryAdditionInfo items, a
 * SalaryDetailInfo and a SalaryDetailInfoIPEG side by side, and stage, tips and worker_type
 * strings. The class has no JSONField annotations, and nothing here requires that only one of the
 * two detail objects be set.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class SalaryLoginResult extends CommonResult {

	/**
	 * A fixed serialization id lets Java serialization keep reading stored or sent instances as
	 * long as the fields stay compatible; changing it makes older serialized forms fail to load.
	 */
	private static final long serialVersionUID = -4948239432560919334L;
	
	 private List<SalaryAdditionInfo> items;
     private SalaryDetailInfo salaryDetailInfo;
     private SalaryDetailInfoIPEG salaryDetailInfoIPEG;
     private String salaryStage;
     private String tips;
     private String worker_type;
     
     
	public List<SalaryAdditionInfo> getItems() {
		return items;
	}
	public SalaryDetailInfo getSalaryDetailInfo() {
		return salaryDetailInfo;
	}
	public SalaryDetailInfoIPEG getSalaryDetailInfoIPEG() {
		return salaryDetailInfoIPEG;
	}
	public String getSalaryStage() {
		return salaryStage;
	}
	public String getTips() {
		return tips;
	}
	public String getWorker_type() {
		return worker_type;
	}
	public void setItems(List<SalaryAdditionInfo> items) {
		this.items = items;
	}
	public void setSalaryDetailInfo(SalaryDetailInfo salaryDetailInfo) {
		this.salaryDetailInfo = salaryDetailInfo;
	}
	public void setSalaryDetailInfoIPEG(
			SalaryDetailInfoIPEG salaryDetailInfoIPEG) {
		this.salaryDetailInfoIPEG = salaryDetailInfoIPEG;
	}
	public void setSalaryStage(String salaryStage) {
		this.salaryStage = salaryStage;
	}
	public void setTips(String tips) {
		this.tips = tips;
	}
	public void setWorker_type(String worker_type) {
		this.worker_type = worker_type;
	}
     
}
