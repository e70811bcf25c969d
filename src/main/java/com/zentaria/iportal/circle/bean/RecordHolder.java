/*
 * Keeps seven independent String values named key, label, hint, extra, detail, note and tag. They
 * are set either through the seven-argument constructor or one at a time. Unlike most beans in
 * this package, it is not Serializable.
 */
package com.zentaria.iportal.circle.bean;

public class RecordHolder {
	private String key;
	private String label;
	private String hint;
	private String extra;
	private String detail;
	private String note;
	private String tag;
	
	
	public String getNote() {
		return note;
	}
	public String getExtra() {
		return extra;
	}

	public String getDetail() {
		return detail;
	}

	public String getHint() {
		return hint;
	}

	public String getKey() {
		return key;
	}

	public String getTag() {
		return tag;
	}
	
	public String getLabel() {
		return label;
	}
	
	public void setNote(String note) {
		this.note = note;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}
	
	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
	
	public void setLabel(String label) {
		this.label = label;
	}
	
	/**
	 * Arguments are taken in the order key, label, hint, extra, detail, note, tag, which differs
	 * from the getter order. Because all are Strings, swapped arguments compile silently.
	 */
	public RecordHolder(String key, String label, String hint, String extra,
			String detail, String note, String tag) {
		super();
		this.key = key;
		this.label = label;
		this.hint = hint;
		this.extra = extra;
		this.detail = detail;
		this.note = note;
		this.tag = tag;
	}

	public RecordHolder() {
		super();
	}
	
}
