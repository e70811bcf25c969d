/*
 * Holds one process-wide integer status. The holder is created on the first getInstance call, and
 * the status stays -1 until setStatus changes it.
 */
package com.zentaria.iportal.app;

public class AppStatus {

    public static AppStatus instance;
    public int status= -1;

    private AppStatus(){}

    public static AppStatus getInstance(){
        if(instance == null){
            instance = new AppStatus();
        }
        return instance;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
