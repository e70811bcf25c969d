package com.zentaria.iportal.bean;

/**
 * One team's entry in a vote. Counts, rate and the voted flag are kept as the strings received, so
 * parse vote_num and vote_rate before doing any arithmetic. Nothing here checks what is_voted
 * contains.
 */
public class VoteItemDetailInfo {
	private String team_id;
	private String team_head;
	private String team_name;
	private String team_slogan;
	private String vote_num;
	/**
	 * The rate is stored separately from vote_num, so it does not change when vote_num is set.
	 */
	private String vote_rate;
	private String is_voted;

	/**
	 * @return the team_id
	 */
	public String getTeam_id() {
		return team_id;
	}

	/**
	 * @param team_id
	 *            the team_id to set
	 */
	public void setTeam_id(String team_id) {
		this.team_id = team_id;
	}

	/**
	 * @return the team_head
	 */
	public String getTeam_head() {
		return team_head;
	}

	/**
	 * @param team_head
	 *            the team_head to set
	 */
	public void setTeam_head(String team_head) {
		this.team_head = team_head;
	}

	/**
	 * @return the team_name
	 */
	public String getTeam_name() {
		return team_name;
	}

	/**
	 * @param team_name
	 *            the team_name to set
	 */
	public void setTeam_name(String team_name) {
		this.team_name = team_name;
	}

	/**
	 * @return the team_slogan
	 */
	public String getTeam_slogan() {
		return team_slogan;
	}

	/**
	 * @param team_slogan
	 *            the team_slogan to set
	 */
	public void setTeam_slogan(String team_slogan) {
		this.team_slogan = team_slogan;
	}

	/**
	 * @return the vote_num
	 */
	public String getVote_num() {
		return vote_num;
	}

	/**
	 * @param vote_num
	 *            the vote_num to set
	 */
	public void setVote_num(String vote_num) {
		this.vote_num = vote_num;
	}

	/**
	 * @return the vote_rate
	 */
	public String getVote_rate() {
		return vote_rate;
	}

	/**
	 * @param vote_rate
	 *            the vote_rate to set
	 */
	public void setVote_rate(String vote_rate) {
		this.vote_rate = vote_rate;
	}

	/**
	 * @return the is_voted
	 */
	public String getIs_voted() {
		return is_voted;
	}

	/**
	 * @param is_voted
	 *            the is_voted to set
	 */
	public void setIs_voted(String is_voted) {
		this.is_voted = is_voted;
	}
}
