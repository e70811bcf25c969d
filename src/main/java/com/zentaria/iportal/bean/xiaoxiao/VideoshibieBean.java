/*
 * Models a recognition result: a nested ResultBean with raw text, post-processed text and a
 * sentence list, plus the cost time as a double. Accessors only read and assign, so every value is
 * null or 0.0 until set.
 */
package com.zentaria.iportal.bean.xiaoxiao;

import java.util.List;

public class VideoshibieBean {


    /**
     * result : {"sentences":[],"text":"", "text_postprocessed":""}
     * cost_time : 0.01732802391052246
     */

    private ResultBean result;
    /**
     * Fractional, as in the sample's 0.0173…, hence a double rather than an int; it stays 0.0 when
     * never set.
     */
    private double cost_time;

    public ResultBean getResult() {
        // May be null when no result was set, so check it before reading text.
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public double getCost_time() {
        return cost_time;
    }

    public void setCost_time(double cost_time) {
        this.cost_time = cost_time;
    }

    public static class ResultBean {
        /**
         * sentences : []
         * text :
         * text_postprocessed :
         */

        private String text;
        private String text_postprocessed;
        /**
         * The wildcard element type lets callers read elements only as Object and add nothing but
         * null.
         */
        private List<?> sentences;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getText_postprocessed() {
            return text_postprocessed;
        }

        public void setText_postprocessed(String text_postprocessed) {
            this.text_postprocessed = text_postprocessed;
        }

        public List<?> getSentences() {
            return sentences;
        }

        public void setSentences(List<?> sentences) {
            this.sentences = sentences;
        }
    }
}
