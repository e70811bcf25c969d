/*
 * Extends NewsResult with a result field of type InnerResult, which holds msg, status and a list
 * of strings.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;
import java.util.List;

public class GetNewsChannel extends NewsResult {

    private InnerResult result;

    public InnerResult getResult() {
        return result;
    }

    public void setResult(InnerResult result) {
        this.result = result;
    }

    /**
     * The outer and inner fields are both named result, so the string list is reached as
     * getResult().getResult(), and the first call returns null until setResult is called.
     */
    public static class InnerResult implements Serializable {
        private String msg;
        private List<String> result;
        private String status;

        public String getMsg() {
            return msg;
        }

        public List<String> getResult() {
            return result;
        }

        public String getStatus() {
            return status;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setResult(List<String> result) {
            this.result = result;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
