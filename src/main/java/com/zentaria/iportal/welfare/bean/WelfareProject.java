/*
 * Lists welfare project items, each with an Id, a WelfareType, a ProjectName and a DataUrl, all
 * stored as strings.
 */
package com.zentaria.iportal.welfare.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.io.Serializable;
import java.util.List;

public class WelfareProject extends CommonResult{
    private List<WelfareProjectItem> list;

    public List<WelfareProjectItem> getList() {
        // Returns the field unchanged, so an unset list gives null; check it before iterating.
        return list;
    }

    public void setList(List<WelfareProjectItem> list) {
        this.list = list;
    }

    public static class WelfareProjectItem  implements Serializable{
        private String Id;
        /**
         * Kept as a String with no default, unlike SingleStatu, whose WelfareType starts as "0".
         */
        private String WelfareType;
        private String ProjectName;
        private String DataUrl;

        public String getId() {
            return Id;
        }

        public String getWelfareType() {
            return WelfareType;
        }

        public String getProjectName() {
            return ProjectName;
        }

        public String getDataUrl() {
            return DataUrl;
        }

        public void setId(String id) {
            Id = id;
        }

        public void setWelfareType(String welfareType) {
            WelfareType = welfareType;
        }

        public void setProjectName(String projectName) {
            ProjectName = projectName;
        }

        public void setDataUrl(String dataUrl) {
            DataUrl = dataUrl;
        }
    }
}
