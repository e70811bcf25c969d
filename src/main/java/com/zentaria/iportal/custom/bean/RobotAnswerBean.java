/*
 * Holds one robot answer: its id, content, update time, type, source, name and url, flags for
 * resolved and hasMore, a list of related questions as ReplyBean items, and a nested
 * AnswerItemBean with detail fields. Objects start empty and are filled through setters. Nothing
 * is checked or converted, so strings stay null and flags stay false until they are set.
 */
package com.zentaria.iportal.custom.bean;

import java.util.List;

public class RobotAnswerBean {
    private String id;
    private String content;
    private String updateTime;
    private List<ReplyBean> relatedQuestions;
    private String type;
    private String source;
    private String name;
    /**
     * This field is separate from AnswerItemBean's own url, and the two are set independently.
     */
    private String url;
    /**
     * A plain boolean cannot be null, so false means either not resolved or never set.
     */
    private boolean resolved;
    private boolean hasMore;
    private AnswerItemBean detail;

    /**
     * Returns the list stored by setRelatedQuestions, not a copy, or null if none was set.
     */
    public List<ReplyBean> getRelatedQuestions() {
        return relatedQuestions;
    }

    public String getContent() {
        return content;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public AnswerItemBean getDetail() {
        return detail;
    }

    public String getType() {
        return type;
    }

    public String getSource() {
        return source;
    }

    /**
     * Because of the is prefix, bean introspection names this property hasMore, which matches the
     * field.
     */
    public boolean isHasMore() {
        return hasMore;
    }

    public boolean isResolved() {
        return resolved;
    }

    public void setHasMore(boolean value) {
        hasMore = value;
    }

    /**
     * Stored as given, so the caller and this object share the same list.
     */
    public void setRelatedQuestions(List<ReplyBean> value) {
        relatedQuestions = value;
    }

    public void setContent(String value) {
        content = value;
    }

    public void setUpdateTime(String value) {
        updateTime = value;
    }

    public void setId(String value) {
        id = value;
    }

    public void setUrl(String value) {
        url = value;
    }

    public void setName(String value) {
        name = value;
    }

    /**
     * Keeps a reference to the given detail, so later changes to that object show through
     * getDetail.
     */
    public void setDetail(AnswerItemBean value) {
        detail = value;
    }

    public void setResolved(boolean value) {
        this.resolved = value;
    }

    public void setType(String value) {
        type = value;
    }

    public void setSource(String value) {
        source = value;
    }

    /**
     * Static, so it can be created without an enclosing RobotAnswerBean; it carries the detail
     * record set through setDetail.
     */
    public static class AnswerItemBean {
        private String id;
        private String title;
        private String body;
        private String imageUrl;
        private String linkUrl;
        private String footnote;
        private String name;
        private String kind;
        private String label;
        /**
         * enabled and visible default to false until they are set.
         */
        private boolean enabled;
        private boolean visible;
        /**
         * startTime and endTime are kept as plain strings, and their format is never checked.
         */
        private String startTime;
        private String endTime;
        private String remark;
        /** The answer's source address, which the feedback call sends as its answer and knowledge ids. */
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String value) {
            url = value;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getFootnote() {
            return footnote;
        }

        public String getName() {
            return name;
        }

        public String getKind() {
            return kind;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getRemark() {
            return remark;
        }

        public String getLabel() {
            return label;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public boolean isVisible() {
            return visible;
        }

        public void setId(String value) {
            id = value;
        }

        public void setTitle(String value) {
            title = value;
        }

        public void setBody(String value) {
            body = value;
        }

        public void setEnabled(boolean value) {
            enabled = value;
        }

        public void setVisible(boolean value) {
            visible = value;
        }

        public void setImageUrl(String value) {
            imageUrl = value;
        }

        public void setLinkUrl(String value) {
            linkUrl = value;
        }

        public void setFootnote(String value) {
            footnote = value;
        }

        public void setName(String value) {
            name = value;
        }

        public void setKind(String value) {
            kind = value;
        }

        public void setStartTime(String value) {
            startTime = value;
        }

        public void setEndTime(String value) {
            endTime = value;
        }
    }
}
