/*
 * Wraps a list of ProjectIntroduce records, each pairing a FileType string with its FileContent
 * string.
 */
package com.zentaria.iportal.welfare.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.io.Serializable;
import java.util.List;

public class GetProjectIntroduce extends CommonResult {
    private List<ProjectIntroduce> list;

    public List<ProjectIntroduce> getList() {
        // Returns null when no list was set; iterate only after a null check.
        return list;
    }

    public void setList(List<ProjectIntroduce> list) {
        this.list = list;
    }

    public static class ProjectIntroduce  implements Serializable{
        /**
         * Type and content are separate strings, and nothing here checks that they agree with each
         * other.
         */
        private String FileType;
        private String FileContent;

        public String getFileType() {
            return FileType;
        }

        public String getFileContent() {
            return FileContent;
        }

        public void setFileType(String fileType) {
            FileType = fileType;
        }

        public void setFileContent(String fileContent) {
            FileContent = fileContent;
        }
    }

}
