/*
 * Represents one employee entry with a name, number, loaded flag, content text and finish time.
 * Its identity is the employee number alone: equals and hashCode fold letter case the same way, so
 * entries whose numbers differ only in case are treated as equal.
 */
package com.zentaria.iportal.pz.bean;

import com.zentaria.iportal.utils.StringUtils2;

import java.io.Serializable;

/**
 * 员工用户信息实体类
 */
public class PZProxyUserInfo implements Serializable {
	// 员工姓名
	private String name;
	// 员工工号
	private String no;
	// 是否授权服务器端数据已经加载详情
	private boolean isloaded;
	// 员工授权内容
	private String content;
	// 授权完成时间
	private String finishTime;

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || PZProxyUserInfo.class != o.getClass()) {
			return false;
		}
		PZProxyUserInfo other = (PZProxyUserInfo) o;
		// Every other field is ignored. When StringUtils2.isEmpty reports this number empty, the
		// result is false even against an object with the same number, so such an entry only
		// matches itself.
		return !StringUtils2.isEmpty(no)
				&& no.equalsIgnoreCase(other.no);
	}

	public String getContent() {
		return content;
	}

	public String getFinishTime() {
		// Returns an empty string in place of a null finish time; the stored field itself stays
		// null.
		return finishTime == null ? "" : finishTime;
	}

	public String getName() {
		return name;
	}

	public String getNo() {
		return no;
	}

	@Override
	public int hashCode() {
		if (StringUtils2.isEmpty(no)) {
			return 0;
		}
		int h = 0;
		for (int i = 0; i < no.length(); i++) {
			// Passing each char through upper then lower case matches how equalsIgnoreCase
			// compares characters. For example, "ab" and "AB" both hash to 31*97+98 = 3105.
			h = 31 * h + Character.toLowerCase(Character.toUpperCase(no.charAt(i)));
		}
		return h;
	}

	public boolean isloaded() {
		return isloaded;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setFinishTime(String finishTime) {
		this.finishTime = finishTime;
	}

	public void setIsloaded(boolean isloaded) {
		this.isloaded = isloaded;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNo(String no) {
		this.no = no;
	}

}
