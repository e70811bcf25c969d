/*
 * Wraps a list of Kind records on top of CommonResult, each one a pair of Id and Code strings.
 */
package com.zentaria.iportal.welfare.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.io.Serializable;
import java.util.List;

public class GetKind extends CommonResult {
    private List<Kind> list;

    public List<Kind> getList() {
        // No null fallback: the field is returned unchanged, so callers must check for null before
        // iterating.
        return list;
    }

    public void setList(List<Kind> list) {
        this.list = list;
    }

    public static class Kind  implements Serializable{
        private String Id;
        private String Code;

        public String getId() {
            return Id;
        }

        public String getCode() {
            return Code;
        }

        public void setId(String id) {
            Id = id;
        }

        public void setCode(String code) {
            Code = code;
        }
    }

}
