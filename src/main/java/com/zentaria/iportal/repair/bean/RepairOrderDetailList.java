/*
 * Serializable pair of a description and its score, where the score is held as a string.
 */
package com.zentaria.iportal.repair.bean;

import java.io.Serializable;

public class RepairOrderDetailList implements Serializable{

	private String descrip;
	private String score;
	public String getDescrip() {
		return descrip;
	}
	public String getScore() {
		return score;
	}
	public void setDescrip(String descrip) {
		this.descrip = descrip;
	}
	public void setScore(String score) {
		this.score = score;
	}
	
}
