/*
 * Wraps a list of ImporvMethod records on top of CommonResult, each holding a project name, an
 * improvement-method text and a condition name as strings.
 */
package com.zentaria.iportal.welfare.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.io.Serializable;
import java.util.List;

public class GetImporvMethod extends CommonResult {
    private List<ImporvMethod> list;

    public List<ImporvMethod> getList() {
        // Returns the field as is, so a bean whose list was never set gives null here, unlike the
        // detail beans that substitute an empty list.
        return list;
    }

    public void setList(List<ImporvMethod> list) {
        this.list = list;
    }

    public static class ImporvMethod  implements Serializable{
        private String ProjectName;
        private String ImproveMethod;
        private String ConditionName;

        public String getProjectName() {
            return ProjectName;
        }

        public String getImproveMethod() {
            return ImproveMethod;
        }

        public String getConditionName() {
            return ConditionName;
        }

        public void setProjectName(String projectName) {
            ProjectName = projectName;
        }

        public void setImproveMethod(String improveMethod) {
            ImproveMethod = improveMethod;
        }

        public void setConditionName(String conditionName) {
            ConditionName = conditionName;
        }
    }

}
