/*
 * Pairs a travel type and its display name with a list of SupportTravelNo entries, and is
 * Serializable. The fastjson @JSONField annotations bind the JSON key "TravelType" to
 * getTravelType and setTravelType, and bind the key "TravelName" to getTravelTypeCn and
 * setTravelTypeCn. As a result, the display name travels under a JSON name that differs from its
 * Java property.
 */
package com.zentaria.iportal.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class SupportTravel implements  Serializable {
    /*
  随访旅游，交通工具描述
   */
    private List<SupportTravelNo> List;
    private String TravelType;
    private String TravelTypeCn;

    public List<SupportTravelNo> getList() {
        return List;
    }

    @JSONField (name = "TravelType")
    public String getTravelType() {
        return TravelType;
    }

    @JSONField (name = "TravelName")
    public String getTravelTypeCn() {
        return TravelTypeCn;
    }

    public void setList(List<SupportTravelNo> list) {
        List = list;
    }

    @JSONField (name = "TravelType")
    public void setTravelType(String travelType) {
        TravelType = travelType;
    }

    @JSONField (name = "TravelName")
    public void setTravelTypeCn(String travelTypeCn) {
        TravelTypeCn = travelTypeCn;
    }
}
