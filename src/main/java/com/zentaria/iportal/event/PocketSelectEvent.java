package com.zentaria.iportal.event;

/**
 * EventBus message from the pocket manager to the home tabs: which section (type and id) to
 * show, and where to go ("baping" the section, "fangyi" the epidemic page).
 */
public class PocketSelectEvent {

    public final String typeId;
    public final String selectId;
    public final String gotoWhere;

    public PocketSelectEvent(String typeId, String selectId, String gotoWhere) {
        this.typeId = typeId;
        this.selectId = selectId;
        this.gotoWhere = gotoWhere;
    }
}
