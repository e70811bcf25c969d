/*
 * Serializable pair of a travel number and its description, both strings, used as the element type
 * of the list in SupportTravel.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

/*
 随访旅游,交通工具type,描述
 */
public class SupportTravelNo implements Serializable {
    private String TravelDesc;
    private String TravelNo;

    public String getTravelDesc() {
        return TravelDesc;
    }

    public String getTravelNo() {
        return TravelNo;
    }

    public void setTravelDesc(String travelDesc) {
        TravelDesc = travelDesc;
    }

    public void setTravelNo(String travelNo) {
        TravelNo = travelNo;
    }
}
