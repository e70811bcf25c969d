/*
 * Extends CommonResult with a score and a comment, both kept as strings and null until set.
 */
package com.zentaria.iportal.bean;

public class GetSatisfy extends CommonResult{
	private String Score;
	private String Comment;

	public void setScore(String score) {
		Score = score;
	}

	public void setComment(String comment) {
		Comment = comment;
	}

	public String getScore() {
		return Score;
	}

	public String getComment() {
		return Comment;
	}
}
