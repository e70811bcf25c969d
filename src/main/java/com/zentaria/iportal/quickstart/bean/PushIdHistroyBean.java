package com.zentaria.iportal.quickstart.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The push ids whose page was already opened (kept as JSON in AppPrefs), so each opens once.
 */
public class PushIdHistroyBean implements Serializable {
    private List<String> pushIdList = new ArrayList<String>();

    public List<String> getPushIdList() {
        return pushIdList;
    }

    public void setPushIdList(List<String> pushIdList) {
        this.pushIdList = pushIdList;
    }
}
