/*
 * Holds a result that adds to CommonResult a list of entries, each naming a program type, a path
 * and a program id. Getters return the fields exactly as they were last set, with no copying and
 * no checks.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;
import java.util.List;

public class GetApplet extends CommonResult {

    private List<GetAppletInfo> list;

    public List<GetAppletInfo> getList() {
        return list;
    }

    public void setList(List<GetAppletInfo> list) {
        this.list = list;
    }

    /**
     * Implements Serializable, so an entry can go wherever serialization is required. All three
     * fields start null.
     */
    public static class GetAppletInfo implements Serializable {
        private String miniprogramType;
        private String path;
        private String programId;

        public String getMiniprogramType() {
            return miniprogramType;
        }

        public String getPath() {
            return path;
        }

        public String getProgramId() {
            return programId;
        }

        public void setMiniprogramType(String miniprogramType) {
            this.miniprogramType = miniprogramType;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setProgramId(String programId) {
            this.programId = programId;
        }
    }
}
