package com.zentaria.iportal.nettest;

import java.io.Serializable;

/**
 * One row of the network test: the project name, the address to reach, and the result
 * ("1" reachable, "0" not; the header row holds a caption).
 */
public class NetTestBean implements Serializable {
    private String project;
    private String address;
    private String status;

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
