/*
 * Holds id, name and grade strings for one entry; all start as null and are set without checks.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class MicroMyPlanListItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String name;
    /**
     * A string, so any numeric grade must be parsed by the caller.
     */
    private String grade;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }
}
