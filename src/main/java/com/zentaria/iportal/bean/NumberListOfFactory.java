/*
 * Holds one phone entry as strings: dept_desc, tel_id and tel_no. Serializable with a fixed id of
 * 1, and NumberListOfCategory holds lists of these.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class NumberListOfFactory implements Serializable {


	private static final long serialVersionUID = 1L;


	private String dept_desc;

	private String tel_id;

	private String tel_no;
	
	public String getDept_desc() {
		return dept_desc;
	}

	public String getTel_id() {
		return tel_id;
	}

	public String getTel_no() {
		return tel_no;
	}

	public void setDept_desc(String dept_desc) {
		this.dept_desc = dept_desc;
	}

	public void setTel_id(String tel_id) {
		this.tel_id = tel_id;
	}

	public void setTel_no(String tel_no) {
		this.tel_no = tel_no;
	}

}
