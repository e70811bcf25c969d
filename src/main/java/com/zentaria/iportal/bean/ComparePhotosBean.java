/*
 * Wraps a list of ListBean rows, each holding a name, a photo URL and a path as strings, with no
 * checks on any of them.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;
import java.util.List;

public class ComparePhotosBean implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The field is named List, so inside this class a bare List used as a value means this field,
     * while List used as a type still means java.util.List.
     */
    private List<ListBean> List;

    public List<ListBean> getList() {
        return List;
    }

    public void setList(List<ListBean> List) {
        this.List = List;
    }

    /**
     * Can be built empty and filled through its setters, or filled at once by the three-argument
     * constructor.
     */
    public static class ListBean implements Serializable {
        private String Name;
        private String PhotoUrl;
        private String Path;

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getPhotoUrl() {
            return PhotoUrl;
        }

        public void setPhotoUrl(String PhotoUrl) {
            this.PhotoUrl = PhotoUrl;
        }

        public String getPath() {
            return Path;
        }

        public void setPath(String Path) {
            this.Path = Path;
        }

        public ListBean() {
        }

        /**
         * The arguments map in order to Name, PhotoUrl and Path, and null values are kept as
         * given.
         */
        public ListBean(String Name, String PhotoUrl, String Path) {
            this.Name = Name;
            this.PhotoUrl = PhotoUrl;
            this.Path = Path;
        }
    }
}
