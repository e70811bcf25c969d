/*
 * Holds one nested reply under a lesson comment: an account id, the reply text and the name being
 * replied to. All are Strings with plain accessors.
 */
package com.zentaria.iportal.microclass.bean;

import java.io.Serializable;

public class LessonCommentItemList implements Serializable
{
	private String accountId;
	private String replyContent;
	private String replyToName;

	public String getAccountId()
	{
		return accountId;
	}

	public String getReplyContent()
	{
		return replyContent;
	}

	public String getReplyToName()
	{
		return replyToName;
	}

	public void setAccountId(String accountId)
	{
		this.accountId = accountId;
	}

	public void setReplyContent(String replyContent)
	{
		this.replyContent = replyContent;
	}

	public void setReplyToName(String replyToName)
	{
		this.replyToName = replyToName;
	}

}
