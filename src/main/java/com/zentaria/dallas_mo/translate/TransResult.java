/*
 * Holds a translation reply: the from and to language codes plus a list of TransResultBean
 * entries, each pairing a source text src with its translation dst. All members are plain
 * accessors, so a reply without entries leaves trans_result null and callers must check it before
 * reading.
 */
package com.zentaria.dallas_mo.translate;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the translation API: source and target language and the translated lines.
 */
public class TransResult implements Serializable {
    private String from;
    private String to;
    /**
     * Entries keep the order in which they were set; nothing here links a dst back to any input
     * other than through its own src.
     */
    private List<TransResult.TransResultBean> trans_result;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public List<TransResult.TransResultBean> getTrans_result() {
        return trans_result;
    }

    public void setTrans_result(List<TransResult.TransResultBean> trans_result) {
        this.trans_result = trans_result;
    }

    /**
     * One translated line.
     */
    public static class TransResultBean implements Serializable {
        /**
         * The nested class is static, so entries can be created or deserialized without an outer
         * TransResult instance.
         */
        private String src;
        private String dst;

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public String getDst() {
            return dst;
        }

        public void setDst(String dst) {
            this.dst = dst;
        }
    }
}
