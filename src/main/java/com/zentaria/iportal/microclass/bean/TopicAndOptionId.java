/*
 * Pairs a topic id with a chosen option id, but equals and hashCode read only topicId. Two answers
 * to the same topic with different options are therefore equal, and a HashSet keeps only the first
 * one added.
 */
package com.zentaria.iportal.microclass.bean;

public class TopicAndOptionId {

	private String topicId;
	private String optionId;
	public TopicAndOptionId(){};
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Uses an exact class check, so a subclass instance is never equal to this one.
		if (TopicAndOptionId.class != obj.getClass())
			return false;
		TopicAndOptionId other = (TopicAndOptionId) obj;
		if (topicId == null) {
			if (other.topicId != null)
				return false;
		} else if (!topicId.equals(other.topicId))
			return false;
		return true;
	}

	public String getOptionId() {
		return optionId;
	}
	public String getTopicId() {
		return topicId;
	}
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// With a null topicId the hash is 31 * 1 + 0 = 31.
		result = prime * result + ((topicId == null) ? 0 : topicId.hashCode());
		return result;
	}
	public void setOptionId(String optionId) {
		this.optionId = optionId;
	}
	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}
	@Override
	public String toString() {
		return "TopicAndOptionId [topicId=" + topicId + ", optionId=" + optionId + "]";
	}

}
