/*
 * Holds one top-level lesson comment together with its second-level replies. Scalar data such as
 * the praise count, the time and the praise, reply and lock flags is kept as Strings. The replies
 * sit in a list of LessonCommentItemList objects, which forms a two-level tree with LessonComment
 * at the root. The accessors store and return values unchanged.
 */
package com.zentaria.iportal.microclass.bean;

import java.io.Serializable;
import java.util.List;

public class LessonCommentList implements Serializable
{
	private String accountId;// 用戶ID
	/**
	 * The count is text, so it must be parsed before any arithmetic; for example, "5" plus one
	 * needs parsing to give 6.
	 */
	private String commentPraiseCount;// 点赞数
	private String commentTime;// 评论时间
	private String content;// 评论内容
	private String empName;// 员工姓名
	private String icon;// 头像
	private String id;// 评论ID
	/**
	 * isPraise, isReplyComment and status are Strings, and this class does not define which values
	 * mean yes or locked.
	 */
	private String isPraise;// 是否点赞
	private String isReplyComment;// 用户是否可以回复该评论
	/**
	 * This list has no initializer, so getList returns null until setList is called; setList
	 * stores the reference it is given, so later changes to that list show through.
	 */
	private List<LessonCommentItemList> list;// 二级评论list
	private String parentCommentId;// 评论父id
	private String scheId;// 排期ID
	private String status;// 是否锁定

	public String getAccountId()
	{
		return accountId;
	}

	public String getCommentPraiseCount()
	{
		return commentPraiseCount;
	}

	public String getCommentTime()
	{
		return commentTime;
	}

	public String getContent()
	{
		return content;
	}

	public String getEmpName()
	{
		return empName;
	}

	public String getIcon()
	{
		return icon;
	}

	public String getId()
	{
		return id;
	}

	public String getIsPraise()
	{
		return isPraise;
	}

	public String getIsReplyComment()
	{
		return isReplyComment;
	}

	public List<LessonCommentItemList> getList()
	{
		return list;
	}

	public String getParentCommentId()
	{
		return parentCommentId;
	}

	public String getScheId()
	{
		return scheId;
	}

	public String getStatus()
	{
		return status;
	}

	public void setAccountId(String accountId)
	{
		this.accountId = accountId;
	}

	public void setCommentPraiseCount(String commentPraiseCount)
	{
		this.commentPraiseCount = commentPraiseCount;
	}

	public void setCommentTime(String commentTime)
	{
		this.commentTime = commentTime;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public void setEmpName(String empName)
	{
		this.empName = empName;
	}

	public void setIcon(String icon)
	{
		this.icon = icon;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public void setIsPraise(String isPraise)
	{
		this.isPraise = isPraise;
	}

	public void setIsReplyComment(String isReplyComment)
	{
		this.isReplyComment = isReplyComment;
	}

	public void setList(List<LessonCommentItemList> list)
	{
		this.list = list;
	}

	public void setParentCommentId(String parentCommentId)
	{
		this.parentCommentId = parentCommentId;
	}

	public void setScheId(String scheId)
	{
		this.scheId = scheId;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}

}
